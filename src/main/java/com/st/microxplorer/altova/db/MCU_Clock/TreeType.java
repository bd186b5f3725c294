/*
 * Models one tree element that has an id attribute and two kinds of repeated children: Element
 * children wrapped as ElementType, and nested Tree children wrapped as TreeType, which makes the
 * structure recursive. Construction wraps the given DOM node and builds the three accessors from
 * the shared MCU_Clock_TypeInfo.binder member table. The accessors hold only the owner and the
 * member info and query the live node on each call, so wrappers over the same node see one
 * another's changes. Walking a whole tree means iterating Tree at each level and recursing into
 * each TreeType it returns.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class TreeType extends TypeBase {

	public static com.altova.xml.meta.ComplexType getStaticInfo() {
		return new com.altova.xml.meta.ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_TreeType]);
	}

	public TreeType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	/**
	 * None of these assignments reads another, so their order is free, but all three must be set
	 * before any public field is used.
	 */
	private void instantiateMembers() {
		id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_TreeType._id]);
		Element = new MemberElement_Element(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_TreeType._Element]);
		Tree = new MemberElement_Tree(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_TreeType._Tree]);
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

	public MemberElement_Element Element;
	
	public static class MemberElement_Element {
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Element_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Element member;

			/**
			 * Starts at the first Element child the owner reports; a null start makes hasNext
			 * return false at once.
			 */
			public MemberElement_Element_Iterator(MemberElement_Element member) {
				this.member = member;
				nextNode = this.member.owner.getElementFirst(this.member.info);
			}

			@Override
			public boolean hasNext() {
				// Advances past siblings that belong to other members, such as interleaved Tree
				// children, so the Element and Tree iterators over the same node each see only
				// their own kind.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(this.member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			@Override
			public Object next() {
				// Creates a new ElementType on each call, so two walks give distinct wrapper
				// objects over the same nodes.
				ElementType nx = new ElementType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
			}
		}

		public MemberElement_Element(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ElementType at(int index) {
			return new ElementType(owner.getElementAt(info, index));
		}

		public ElementType first() {
			return new ElementType(owner.getElementFirst(info));
		}

		public ElementType last() {
			return new ElementType(owner.getElementLast(info));
		}

		public ElementType append() {
			// The returned wrapper points at the node the owner just created, ready to be filled
			// through its own accessors.
			return new ElementType(owner.createElement(info));
		}

		public boolean exists() {
			// Derived from count: a count of 0 gives false.
			return count() > 0;
		}
	
		public int count() {
			return owner.countElement(info);
		}

		public void remove() {
			owner.removeElement(info);
		}

		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}

		public Iterator iterator() {
			return new MemberElement_Element_Iterator(this);
		}

		public Element getInfo() { return new Element(info); }
	}

	public MemberElement_Tree Tree;
	
	public static class MemberElement_Tree {
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Tree_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Tree member;

			public MemberElement_Tree_Iterator(MemberElement_Tree member) {
				this.member = member;
				// Looks only among this node's direct children; deeper levels need a new iterator
				// on each TreeType returned.
				nextNode = this.member.owner.getElementFirst(this.member.info);
			}

			@Override
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(this.member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			@Override
			public Object next() {
				// Each step builds a TreeType, whose constructor in turn builds its own id,
				// Element and Tree accessors, so a deep walk allocates one set of accessors per
				// visited node.
				TreeType nx = new TreeType(nextNode);
				// Moves to the raw next sibling without filtering; the following hasNext call does
				// the skipping.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
			}
		}

		public MemberElement_Tree(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public TreeType at(int index) {
			return new TreeType(owner.getElementAt(info, index));
		}

		public TreeType first() {
			return new TreeType(owner.getElementFirst(info));
		}

		public TreeType last() {
			return new TreeType(owner.getElementLast(info));
		}

		public TreeType append() {
			// Adds a nested tree under this node; it starts with no Element or Tree children of
			// its own until they are appended.
			return new TreeType(owner.createElement(info));
		}

		public boolean exists() {
			// A count of zero marks a leaf with no nested trees, so this returns false.
			return count() > 0;
		}
	
		public int count() {
			return owner.countElement(info);
		}

		public void remove() {
			owner.removeElement(info);
		}

		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}

		public Iterator iterator() {
			return new MemberElement_Tree_Iterator(this);
		}

		public Element getInfo() { return new Element(info); }
	}


}
