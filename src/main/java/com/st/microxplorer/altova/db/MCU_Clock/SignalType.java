/*
 * Wraps one signal element's DOM node and exposes its refParameter and id attributes as text.
 * Construction passes the node to TypeBase, then creates one accessor per attribute. Each accessor
 * is bound to this wrapper and to a MemberInfo chosen from MCU_Clock_TypeInfo.binder. Reads and
 * writes act on the live node at call time, so two SignalType wrappers over the same node see each
 * other's changes.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;

import org.w3c.dom.Node;

public class SignalType extends TypeBase {

	public static com.altova.xml.meta.ComplexType getStaticInfo() {
		return new com.altova.xml.meta.ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_SignalType]);
	}

	public SignalType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	/**
	 * The attribute each accessor targets is picked only by these index constants, so the
	 * constants and the binder's member table must agree.
	 */
	private void instantiateMembers() {
		refParameter = new MemberAttribute_refParameter(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_SignalType._refParameter]);
		id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_SignalType._id]);
	}

	


	public MemberAttribute_refParameter refParameter;
	public static class MemberAttribute_refParameter {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_refParameter(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		/**
		 * Tests presence through the owner's lookup without converting the value, unlike getValue.
		 */
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		/**
		 * Builds a new Attribute wrapper around the same member info on every call.
		 */
		public Attribute getInfo() { return new Attribute(info); }
	}

	public MemberAttribute_id id;
	public static class MemberAttribute_id {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_id(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() { return new Attribute(info); }
	}

}
