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
 * The original type is "ConditionType" in namespace "".
 * </p>
 * 
 *
 */
public class ConditionType extends TypeBase { 

	/** Static type information object */
    public static ComplexType getStaticInfo() {
        // Each call builds a new ComplexType over the binder's type table entry that the index
        // constant selects. The constant must name ConditionType, or the metadata of some other
        // type comes back.
        return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_ConditionType]);
	}

	/**
	 * Constructs a decorator object (to provide strongly-typed XML access) from an XML node.
	 * @param init an XML node
	 */
	public ConditionType(Node init) {
		super(init);
		// Members are created only after super(init) has stored the node. Every accessor reads the
		// node back through owner.getNode() on each call rather than keeping a copy.
		instantiateMembers();
	}
	
	/** Instantiate objects that decorate the XML subtree for strongly-typed access */
	private void instantiateMembers() {
		Expression = new MemberAttribute_Expression(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ConditionType._Expression]);
        Diagnostic = new MemberAttribute_Diagnostic(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ConditionType._Diagnostic]);
	}
	
    public MemberAttribute_Expression Expression; // attribute
	public static class MemberAttribute_Expression { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_Expression(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public String getValue() {
			// getValue does not consult exists(). A caller that must tell a missing Expression
			// from a present one checks exists() first.
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(String value) {
			 XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		/** Does the attribute exist? */
		public boolean exists() {
			// Presence is tested on the owner's attribute directly, independent of how getValue
			// would convert it.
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
    
	public MemberAttribute_Diagnostic Diagnostic; // attribute
	public static class MemberAttribute_Diagnostic { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_Diagnostic(TypeBase owner, MemberInfo info) {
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
