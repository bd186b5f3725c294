package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * <p>
 * A complex type.
 * </p>
 * <p>
 * The original type is "InputType" in namespace "".
 * </p>
 * 
 *
 */
public class InputType extends TypeBase { 

	/** Static type information object */
    public static ComplexType getStaticInfo() {
        // Each call creates a new ComplexType over the binder's type entry selected for InputType.
        return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_InputType]);
	}

	/**
	 * Constructs a decorator object (to provide strongly-typed XML access) from an XML node.
	 * @param init an XML node
	 */
	public InputType(Node init) {
		super(init);
		// Members must be built after super(init), since their accessors read the node back
		// through owner.getNode() on every call.
		instantiateMembers();
	}
	
	/** Instantiate objects that decorate the XML subtree for strongly-typed access */
	private void instantiateMembers() {
		// The three members are bound by index constants into the shared member table. A wrong
		// constant makes a field act on another attribute.
		signalId = new MemberAttribute_signalId(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_InputType._signalId]);
		refValue = new MemberAttribute_refValue(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_InputType._refValue]);
		from = new MemberAttribute_from(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_InputType._from]);
	}
	
    public MemberAttribute_signalId signalId; // attribute
	public static class MemberAttribute_signalId { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_signalId(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public String getValue() {
			// getValue does not check exists(). Use exists() when a missing signalId has to be
			// told apart from a present one.
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(String value) {
			 // Writing goes to the owner's current node, so a decorator made earlier sees the new
			 // value at once.
			 XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		/** Does the attribute exist? */
		public boolean exists() {
			return (owner.getAttribute(info) != null);
		}
		/** Remove the attribute */
		public void remove() {
			owner.removeAttribute(info);
		}
		/** Get type info */
		public Attribute getInfo() {
			return new Attribute(info);   
		}
	}
    
	public MemberAttribute_refValue refValue; // attribute
	public static class MemberAttribute_refValue { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_refValue(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public String getValue() {
			// refValue is read as plain text. Nothing here resolves what it refers to.
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(String value) {
			 XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		/** Does the attribute exist? */
		public boolean exists() {
			return (owner.getAttribute(info) != null);
		}
		/** Remove the attribute */
		public void remove() {
			owner.removeAttribute(info);
		}
		/** Get type info */
		public Attribute getInfo() {
			return new Attribute(info);   
		}
	}
    
	public MemberAttribute_from from; // attribute
	public static class MemberAttribute_from { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_from(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public String getValue() {
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(String value) {
			 XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		/** Does the attribute exist? */
		public boolean exists() {
			// Presence is tested on the owner's attribute itself, independent of the string
			// conversion in getValue.
			return (owner.getAttribute(info) != null);
		}
		/** Remove the attribute */
		public void remove() {
			owner.removeAttribute(info);
		}
		/** Get type info */
		public Attribute getInfo() {
			return new Attribute(info);   
		}
	}
}
