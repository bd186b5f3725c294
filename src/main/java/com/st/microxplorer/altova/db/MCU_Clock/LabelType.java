/*
 * Gives typed read and write access to one label element held in a DOM node. The constructor hands
 * the node to the base class and then builds one accessor object per attribute or child element,
 * each tied to a member descriptor picked from MCU_Clock_TypeInfo.binder by a fixed index.
 * Accessors keep no values of their own; every get, set, exists or remove call goes to the shared
 * owner node when it is made, so changes made through any accessor, or to the node directly, show
 * up at once in the others.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

public class LabelType extends com.altova.xml.TypeBase
{
	/**
	 * Builds a new ComplexType wrapper on each call, around the type descriptor at the LabelType
	 * index of the binder's type table.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_LabelType]);
	}

	public LabelType(Node init)
	{
		super(init);
		// Runs after super(init) so the owner passed to each accessor is fully built; until it
		// returns, the public member fields below are null.
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// Each accessor gets the descriptor at its own LabelType member index; if an index is off,
		// the accessor reads and writes a different attribute or element.
		id = new MemberAttribute_id(this,
			MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_LabelType._id]);//altova::AttributeInfo
		text = new MemberAttribute_text(this,
			MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_LabelType._text]);//altova::AttributeInfo
		type = new MemberAttribute_type(this,
			MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_LabelType._type]);//altova::AttributeInfo
		posX = new MemberAttribute_posX(this,
			MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_LabelType._posX]);//altova::AttributeInfo
		posY = new MemberAttribute_posY(this,
			MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_LabelType._posY]);//altova::AttributeInfo
		refEnable = new MemberAttribute_refEnable(this,
			MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_LabelType._refEnable]);//altova::AttributeInfo
		Condition = new MemberElement_Condition(this,
			MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_LabelType._Condition]);//altova::ElementInfo
	}

	/**
	 * Accessor for one attribute of the owner's node, holding only the owner and the attribute's
	 * descriptor.
	 */
	public static class MemberAttribute_id
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_id(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public java.lang.String getValue()
		{
			// Finds the attribute on the owner's current node at call time, then converts it
			// through castToString using the same descriptor.
			return (java.lang.String)(XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(
				owner.getNode(), info), info));
		}

		public void setValue(java.lang.String newValue)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, newValue);
		}

		public boolean exists()
		{
			// Tests for the attribute through the owner rather than through the value getter, so
			// no conversion takes place.
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

	} 

	public static class MemberAttribute_text
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_text(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public java.lang.String getValue()
		{
			return (java.lang.String)(XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(
				owner.getNode(), info), info));
		}

		public void setValue(java.lang.String newValue)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, newValue);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

	} 

	public static class MemberAttribute_type
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_type(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public java.lang.String getValue()
		{
			return (java.lang.String)(XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(
				owner.getNode(), info), info));
		}

		public void setValue(java.lang.String newValue)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, newValue);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

	} 

	public static class MemberAttribute_posX
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_posX(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public int getValue()
		{
			// Same lookup as the string accessors, but converted with castToInt and returned as a
			// primitive int.
			return (int)(XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(
				owner.getNode(), info), info));
		}

		public void setValue(int newValue)
		{
			// Uses the int overload of setValue, so the number is passed to XmlTreeOperations as
			// it is rather than as a string.
			XmlTreeOperations.setValue(owner.getNode(), info, newValue);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

	} 

	public static class MemberAttribute_posY
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_posY(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public int getValue()
		{
			// Reads posY the same way posX is read, through castToInt on the owner's node.
			return (int)(XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(
				owner.getNode(), info), info));
		}

		public void setValue(int newValue)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, newValue);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

	} 

	public static class MemberAttribute_refEnable
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_refEnable(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public java.lang.String getValue()
		{
			// Returned as a string as it is; no boolean conversion takes place here.
			return (java.lang.String)(XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(
				owner.getNode(), info), info));
		}

		public void setValue(java.lang.String newValue)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, newValue);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

	} 

	/**
	 * Accessor for the repeatable Condition child elements; each call wraps the matching DOM node
	 * in a new ConditionType.
	 */
	public static class MemberElement_Condition
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Condition_Iterator implements
			java.util.Iterator
		{
			private Node nextNode;
			private MemberElement_Condition member;
			public MemberElement_Condition_Iterator(MemberElement_Condition m)
			{
				member = m;
				// Starts at the first child that matches the descriptor, as found by the owner.
				nextNode = m.owner.getElementFirst(m.info);
			}

			public boolean hasNext()
			{
				// Skips siblings that do not match the descriptor. For children Condition, Other,
				// Condition, the first hasNext returns true; after next, nextNode is Other, and
				// the second hasNext moves on to the second Condition.
				while (nextNode != null)
				{
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				// Does no skipping of its own, so hasNext must run before each call; otherwise
				// nextNode may be a non-matching sibling or null.
				ConditionType tmp = new ConditionType(nextNode);
				nextNode = nextNode.getNextSibling();
				return tmp;
			}

			public void remove()
			{
			}

		} 

		public MemberElement_Condition(TypeBase owner,
			MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public ConditionType at(int pos)
		{
			// The position is passed straight to the owner's getElementAt for this descriptor; it
			// is not checked here.
			return new ConditionType(owner.getElementAt(info,pos));
		}

		public ConditionType first()
		{
			return new ConditionType(owner.getElementFirst(info));
		}

		public ConditionType last()
		{
			return new ConditionType(owner.getElementLast(info));
		}

		public ConditionType append()
		{
			// Creates a new Condition element through the owner and returns a wrapper for it.
			return new ConditionType(owner.createElement(info));
		}
		public boolean exists()
		{
			// Derived from count(), so it is true exactly when at least one Condition child is
			// counted.
			return count() > 0;
		}

		public int count()
		{
			return (owner.countElement(info));
		}

		public void remove()
		{
			owner.removeElement(info);
		}

		public void removeAt(int pos)
		{
			// Removes only the element at pos, while remove() above passes just the descriptor to
			// the owner.
			owner.removeElementAt(info, pos);
		}

		public java.util.Iterator iterator()
		{
			return new MemberElement_Condition.MemberElement_Condition_Iterator(
				this);
		}

		public Element getInfo()
		{
			return new Element(info);
		}

	} 

	/**
	 * Public accessor fields assigned once in instantiateMembers; each shares this object as its
	 * owner.
	 */
	public MemberAttribute_id id;
	public MemberAttribute_text text;
	public MemberAttribute_type type;
	public MemberAttribute_posX posX;
	public MemberAttribute_posY posY;
	public MemberAttribute_refEnable refEnable;
	public MemberElement_Condition Condition;
}
