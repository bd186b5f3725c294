package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * <p>
 * A complex type.
 * </p>
 * <p>
 * The original type is "ElementType" in namespace "".
 * </p>
 * 
 *
 */
public class ElementType extends TypeBase { 

	/** Static type information object */
    public static ComplexType getStaticInfo() {
        // A new ComplexType is built on every call. The index constant must name ElementType in
        // the binder's type table.
        return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_ElementType]);
	}

	/**
	 * Constructs a decorator object (to provide strongly-typed XML access) from an XML node.
	 * @param init an XML node
	 */
	public ElementType(Node init) {
		super(init);
		// This runs after super(init) because each member keeps a reference to this object and
		// reaches the node through owner.getNode().
		instantiateMembers();
	}
	
	/** Instantiate objects that decorate the XML subtree for strongly-typed access */
	private void instantiateMembers() {
		// Each member is bound to one MemberInfo, picked by its index constant. Swapping two
		// constants would silently make one field read and write the other's attribute or element.
		y = new MemberAttribute_y(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._y]);
		x = new MemberAttribute_x(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._x]);
		type = new MemberAttribute_type(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._type]);
		refParameter = new MemberAttribute_refParameter(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._refParameter]);
		orientation = new MemberAttribute_orientation(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._orientation]);
		isKey = new MemberAttribute_isKey(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._isKey]);
		id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._id]);
        refEnable = new MemberAttribute_refEnable(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._refEnable]);
        refSecure = new MemberAttribute_refSecure(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._refSecure]);
		isTZRes = new MemberAttribute_isTZRes(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._isTZRes]);
		refLock = new MemberAttribute_refLock(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._refLock]);
		// Condition, Input and Output are element members. Each stands for a list of child
		// elements, not a single value, and offers indexed, first, last and iterated access.
		Condition = new MemberElement_Condition(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._Condition]);
		Input = new MemberElement_Input(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._Input]);
		Output = new MemberElement_Output(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ElementType._Output]);
	}
	
    public MemberAttribute_y y; // attribute
	public static class MemberAttribute_y { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_y(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public int getValue() {
			// The result is a primitive int, so an absent y cannot come back as null. Use exists()
			// to tell absence from a stored number.
			return XmlTreeOperations.castToInt(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(int value) {
			 // This picks the int overload of setValue. The attribute text written for the number
			 // is produced by XmlTreeOperations.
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
    
	public MemberAttribute_x x; // attribute
	public static class MemberAttribute_x { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_x(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public int getValue() {
			// Like y, x comes back as a primitive int. Call exists() when absence matters.
			return XmlTreeOperations.castToInt(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(int value) {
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
    
	public MemberAttribute_type type; // attribute
	public static class MemberAttribute_type { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_type(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public String getValue() {
			// The type attribute is read as a plain string. No check against a fixed set of values
			// is made here.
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
    
	public MemberAttribute_refParameter refParameter; // attribute
	public static class MemberAttribute_refParameter { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_refParameter(TypeBase owner, MemberInfo info) {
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
    
	public MemberAttribute_orientation orientation; // attribute
	public static class MemberAttribute_orientation { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_orientation(TypeBase owner, MemberInfo info) {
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
    
	public MemberAttribute_isKey isKey; // attribute
	public static class MemberAttribute_isKey { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_isKey(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public boolean getValue() {
			// A primitive boolean cannot report absence. Check exists() before treating false as a
			// stored value.
			return XmlTreeOperations.castToBool(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(boolean value) {
			 // This picks the boolean overload of setValue on the owner's current node.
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
    
	public MemberAttribute_id id; // attribute
	public static class MemberAttribute_id { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_id(TypeBase owner, MemberInfo info) {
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
    public MemberAttribute_refEnable refEnable; // attribute
	public static class MemberAttribute_refEnable { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_refEnable(TypeBase owner, MemberInfo info) {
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
	public MemberAttribute_refSecure refSecure; // attribute
	public static class MemberAttribute_refSecure { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_refSecure(TypeBase owner, MemberInfo info) {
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
    
	public MemberAttribute_isTZRes isTZRes; // attribute
	public static class MemberAttribute_isTZRes { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_isTZRes(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the attribute value */
		public boolean getValue() {
			// As with isKey, a missing isTZRes cannot be told from a stored value through getValue
			// alone. Use exists().
			return XmlTreeOperations.castToBool(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		/** Set the attribute value */
		public void setValue(boolean value) {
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
    
	public MemberAttribute_refLock refLock; // attribute
	public static class MemberAttribute_refLock { 
		private TypeBase owner;
		private MemberInfo info;
		/** Constructor */
		public MemberAttribute_refLock(TypeBase owner, MemberInfo info) {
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
    
	public MemberElement_Condition Condition; // element
	public static class MemberElement_Condition { 
		protected TypeBase owner;
		protected MemberInfo info;
		/** Constructor */
		public MemberElement_Condition(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the element at the specified @a index.
		 * Note that the index is zero-based. */
		public ConditionType at(int index) {
			// Every call wraps the node in a new ConditionType. Two calls for the same index give
			// distinct objects over one DOM node, so compare getNode() results, not the wrappers.
			return new ConditionType(owner.getElementAt(info, index));
		}
		/** Get the first element. */
		public ConditionType first() {
			// The node from getElementFirst is wrapped without any count check. Call exists()
			// first when there may be no Condition child.
			return new ConditionType(owner.getElementFirst(info));
		}
		/** Get the last element. */
		public ConditionType last() {
			return new ConditionType(owner.getElementLast(info));
		}
		/** Append a new element. Returns the newly created element. */
		public ConditionType append() {
			// The child is created through owner.createElement, and a decorator over that new node
			// is returned ready for its attributes to be set.
			return new ConditionType(owner.createElement(info));
		}
		/** Does the element exist? */
		public boolean exists() {
			// exists() is defined as count() > 0, so the two always agree.
			return count() > 0;
		}
		/** Count the number of elements that exist.
		 * @see #exists()
		 */
		public int count() {
			return owner.countElement(info);
		}
		/** Remove all elements */
		public void remove() {
			// This removes every Condition child of the owner, not one. Use removeAt for a single
			// element.
			owner.removeElement(info);
		}
		/** Remove the element at the specified @a index.
		 * Note that the index is zero-based.
		 */
		public void removeAt(int index) {
			// Later indices shift down by one. Removing index 0 of three Condition children makes
			// the old index 1 the new index 0.
			owner.removeElementAt(info, index);
		}
		/** Get the info object containing meta information about the element */
		public Element getInfo() {
			return new Element(info);
		}
		/** An iterator implementation to iterate over all elements of the owning element type. */
		public Iterator iterator() {
			// The Iterator is raw, so next() returns Object and callers cast it to ConditionType.
			return new MemberElement_Condition_Iterator(this);
		}
		/** A class implementing the {@link java.util.Iterator} interface to allow iteration over
		 * all elements of a content-list. */
		public static class MemberElement_Condition_Iterator implements Iterator {
			/** the next node in the iteration process */
			private Node nextNode;
			/** the member over which we iterating */
			private MemberElement_Condition member;
			public MemberElement_Condition_Iterator(MemberElement_Condition member) {
				this.member = member;
				// Iteration starts at the first Condition child and then walks raw DOM siblings.
				// Those siblings can include text nodes and elements of other members, which
				// hasNext() skips.
				this.nextNode = member.owner.getElementFirst(member.info);
			}
			/** Tells us if there are more elements to iterate over (see {@link java.util.Iterator#hasNext()}) */
			public boolean hasNext() {
				// hasNext() advances nextNode past siblings that do not match this member and
				// stops on a match without consuming it. Calling it repeatedly before next()
				// changes nothing further.
				while (true) {
					if (nextNode == null)
						return false;
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
			}
			public Object next() {
				// next() does no skipping of its own. It relies on a preceding hasNext() to have
				// placed nextNode on a matching element. Called alone, it can wrap a non-matching
				// sibling or meet a null nextNode at the end.
				ConditionType nx = new ConditionType(nextNode); 
				// nextNode moves on before the wrapper is returned. The caller may therefore
				// detach the returned element from the DOM without losing the iterator's place.
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove() {
				// this method does currently not remove anything
			}
		}
	}
    
	public MemberElement_Input Input; // element
	public static class MemberElement_Input { 
		protected TypeBase owner;
		protected MemberInfo info;
		/** Constructor */
		public MemberElement_Input(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the element at the specified @a index.
		 * Note that the index is zero-based. */
		public InputType at(int index) {
			// A new InputType decorator is made for every call, even for the same index.
			return new InputType(owner.getElementAt(info, index));
		}
		/** Get the first element. */
		public InputType first() {
			return new InputType(owner.getElementFirst(info));
		}
		/** Get the last element. */
		public InputType last() {
			return new InputType(owner.getElementLast(info));
		}
		/** Append a new element. Returns the newly created element. */
		public InputType append() {
			return new InputType(owner.createElement(info));
		}
		/** Does the element exist? */
		public boolean exists() {
			return count() > 0;
		}
		/** Count the number of elements that exist.
		 * @see #exists()
		 */
		public int count() {
			// The count covers only Input children of this element, as selected by info.
			return owner.countElement(info);
		}
		/** Remove all elements */
		public void remove() {
			owner.removeElement(info);
		}
		/** Remove the element at the specified @a index.
		 * Note that the index is zero-based.
		 */
		public void removeAt(int index) {
			// Removing an Input shifts later indices down by one, so loop from the highest index
			// when removing several.
			owner.removeElementAt(info, index);
		}
		/** Get the info object containing meta information about the element */
		public Element getInfo() {
			return new Element(info);
		}
		/** An iterator implementation to iterate over all elements of the owning element type. */
		public Iterator iterator() {
			return new MemberElement_Input_Iterator(this);
		}
		/** A class implementing the {@link java.util.Iterator} interface to allow iteration over
		 * all elements of a content-list. */
		public static class MemberElement_Input_Iterator implements Iterator {
			/** the next node in the iteration process */
			private Node nextNode;
			/** the member over which we iterating */
			private MemberElement_Input member;
			public MemberElement_Input_Iterator(MemberElement_Input member) {
				this.member = member;
				// The walk begins at the first Input child and continues through all following DOM
				// siblings. Non-Input siblings are filtered out in hasNext().
				this.nextNode = member.owner.getElementFirst(member.info);
			}
			/** Tells us if there are more elements to iterate over (see {@link java.util.Iterator#hasNext()}) */
			public boolean hasNext() {
				while (true) {
					if (nextNode == null)
						return false;
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
			}
			public Object next() {
				// next() must follow a hasNext() that returned true. Otherwise the wrapped node
				// may not be an Input element.
				InputType nx = new InputType(nextNode); 
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove() {
				// this method does currently not remove anything
			}
		}
	}
    
	public MemberElement_Output Output; // element
	public static class MemberElement_Output { 
		protected TypeBase owner;
		protected MemberInfo info;
		/** Constructor */
		public MemberElement_Output(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/** Get the element at the specified @a index.
		 * Note that the index is zero-based. */
		public OutputType at(int index) {
			// A new OutputType decorator is made for every call, even for the same index.
			return new OutputType(owner.getElementAt(info, index));
		}
		/** Get the first element. */
		public OutputType first() {
			return new OutputType(owner.getElementFirst(info));
		}
		/** Get the last element. */
		public OutputType last() {
			return new OutputType(owner.getElementLast(info));
		}
		/** Append a new element. Returns the newly created element. */
		public OutputType append() {
			return new OutputType(owner.createElement(info));
		}
		/** Does the element exist? */
		public boolean exists() {
			return count() > 0;
		}
		/** Count the number of elements that exist.
		 * @see #exists()
		 */
		public int count() {
			return owner.countElement(info);
		}
		/** Remove all elements */
		public void remove() {
			// This removes all Output children at once. Use removeAt for just one.
			owner.removeElement(info);
		}
		/** Remove the element at the specified @a index.
		 * Note that the index is zero-based.
		 */
		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}
		/** Get the info object containing meta information about the element */
		public Element getInfo() {
			return new Element(info);
		}
		/** An iterator implementation to iterate over all elements of the owning element type. */
		public Iterator iterator() {
			return new MemberElement_Output_Iterator(this);
		}
		/** A class implementing the {@link java.util.Iterator} interface to allow iteration over
		 * all elements of a content-list. */
		public static class MemberElement_Output_Iterator implements Iterator {
			/** the next node in the iteration process */
			private Node nextNode;
			/** the member over which we iterating */
			private MemberElement_Output member;
			public MemberElement_Output_Iterator(MemberElement_Output member) {
				this.member = member;
				// The walk begins at the first Output child and continues through all following
				// DOM siblings. Non-Output siblings are skipped in hasNext().
				this.nextNode = member.owner.getElementFirst(member.info);
			}
			/** Tells us if there are more elements to iterate over (see {@link java.util.Iterator#hasNext()}) */
			public boolean hasNext() {
				while (true) {
					if (nextNode == null)
						return false;
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
			}
			public Object next() {
				// next() must follow a hasNext() that returned true. The advance happens before
				// returning, so removing the returned element is fine.
				OutputType nx = new OutputType(nextNode); 
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove() {
				// this method does currently not remove anything
			}
		}
	}
    
}
