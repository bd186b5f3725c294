package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

/**
 * Typed view over one DOM element. Every accessor reads or writes that node directly, so no values
 * are cached between calls.
 */
public class BButtonType extends TypeBase {

	public static ComplexType getStaticInfo()
	{
		// Builds a new ComplexType wrapper on each call from the binder's shared type table. The
		// index constant must point at this type's entry.
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_BButtonType]);
	}
	
	public BButtonType(Node init) {
		super(init);
		// Runs after super(init), so the member objects are bound to an owner that already holds
		// its node.
		instantiateMembers();
	}

	public MemberAttribute_text text;
	public MemberAttribute_y y;
	public MemberAttribute_x x;
	public MemberAttribute_refParameter refParameter;
	public MemberAttribute_id id;
	public MemberElement_Condition Condition;

	// Attribute or element member objects are instantiated when the type is instantiated.
	private void instantiateMembers() {
		// Each MemberInfo is picked by index from the shared binder table. A wrong constant would
		// bind the accessor to another member's name and value type.
		text = new MemberAttribute_text(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_BButtonType._text]);
		y = new MemberAttribute_y(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_BButtonType._y]);
		x = new MemberAttribute_x(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_BButtonType._x]);
		refParameter = new MemberAttribute_refParameter(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_BButtonType._refParameter]);
		id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_BButtonType._id]);
		Condition = new MemberElement_Condition(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_BButtonType._Condition]);
	}

	// Attribute text
	public static class MemberAttribute_text {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_text(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Return the atribute value.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		/**
		 * Set the attribute value.
		 */
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		
		/**
		 * Check if the attribute exists.
		 */
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		
		/**
		 * Remove the attribute.
		 */
		public void remove() {
			owner.removeAttribute(info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	// Attribute y
	public static class MemberAttribute_y {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_y(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Return the atribute value.
		 */
		public int getValue() {
			// y is read through castToInt and written through setValue(int), unlike text,
			// refParameter and id, which stay strings.
			return XmlTreeOperations.castToInt( XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		/**
		 * Set the attribute value.
		 */
		public void setValue(int value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		
		/**
		 * Check if the attribute exists.
		 */
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		
		/**
		 * Remove the attribute.
		 */
		public void remove() {
			owner.removeAttribute(info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	// Attribute x
	public static class MemberAttribute_x {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_x(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Return the atribute value.
		 */
		public int getValue() {
			return XmlTreeOperations.castToInt( XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		/**
		 * Set the attribute value.
		 */
		public void setValue(int value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		
		/**
		 * Check if the attribute exists.
		 */
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		
		/**
		 * Remove the attribute.
		 */
		public void remove() {
			owner.removeAttribute(info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	// Attribute refParameter
	public static class MemberAttribute_refParameter {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_refParameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Return the atribute value.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		/**
		 * Set the attribute value.
		 */
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		
		/**
		 * Check if the attribute exists.
		 */
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		
		/**
		 * Remove the attribute.
		 */
		public void remove() {
			owner.removeAttribute(info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	// Attribute id
	public static class MemberAttribute_id {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_id(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Return the atribute value.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		/**
		 * Set the attribute value.
		 */
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		
		/**
		 * Check if the attribute exists.
		 */
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		
		/**
		 * Remove the attribute.
		 */
		public void remove() {
			owner.removeAttribute(info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	// Element Condition
	public static class MemberElement_Condition {
		
		public static class MemberElement_Condition_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Condition member;

			public MemberElement_Condition_Iterator(MemberElement_Condition member) {
				this.member = member;
				// Starts at the first element of this member. hasNext() filters later siblings,
				// since the walk below covers every sibling node.
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			@Override
			public boolean hasNext() {
				// Skips siblings that do not match info, such as text nodes or other element
				// names. It stops on a match and leaves nextNode there, so repeated hasNext()
				// calls do not advance.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();					
				}
				return false;
			}

			@Override
			public Object next() {
				// Wraps nextNode as it is, without skipping. Call hasNext() first. With nextNode
				// null, getNextSibling() below throws NullPointerException.
				ConditionType nx = new ConditionType(nextNode);
				// Siblings are read from the live tree, so adding or removing elements during
				// iteration changes what is visited.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
				
			}
		}
		
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Condition(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/**
		 * Return the element at the specified position.
		 */		
		
		public ConditionType at(int index) {
			// index counts only elements of this member, the numbering removeAt() also takes.
			return new ConditionType(owner.getElementAt(info, index));
		}

		/**
		 * Return the first element.
		 */
		public ConditionType first() {
			return new ConditionType(owner.getElementFirst(info));
		}

		/**
		 * Return the last element.
		 */
		public ConditionType last() {
			return new ConditionType(owner.getElementLast(info));
		}

		/**
		 * Append a new element and return it.
		 */
		public ConditionType append() {
			// Adds a new child under the owner's node and wraps it. Its attributes are then filled
			// through the returned object.
			return new ConditionType(owner.createElement(info));
		}

		/**
		 * Returns true if a member of that name exists.
		 */
		public boolean exists() {
			// Counts every matching child, so this costs as much as count().
			return count() > 0;
		}

		/**
		 * Return the number of elements.
		 */
		public int count() {
			return owner.countElement(info);
		}

		/**
		 * Remove all members of that name.
		 */
		public void remove() {
			owner.removeElement(info);
		}

		/**
		 * Remove the n-th member of that name.
		 */
		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}

		/**
		 * Return iterator for that member.
		 */
		public java.util.Iterator iterator() {
			// Each call gives a fresh iterator that starts again at the first element.
			return new MemberElement_Condition_Iterator(this);
		}
		
		public Element getInfo() {
			return new Element(info);
		}
	}

}
