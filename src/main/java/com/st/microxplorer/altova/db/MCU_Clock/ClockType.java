package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

/**
 * Typed view over the clock element. It holds one boolean attribute and five repeatable child
 * lists, each wrapped into its own type when read.
 */
public class ClockType extends TypeBase {

	public static ComplexType getStaticInfo()
	{
		// A new ComplexType is built per call from the binder table entry for this type.
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_ClockType]);
	}
	
	public ClockType(Node init) {
		super(init);
		instantiateMembers();
	}

	public MemberAttribute_savedConfig savedConfig;
	public MemberElement_Background Background;
	public MemberElement_Tree Tree;
	public MemberElement_Signals Signals;
	public MemberElement_Label Label;
	public MemberElement_BButton BButton;

	// Attribute or element member objects are instantiated when the type is instantiated.
	private void instantiateMembers() {
		// Every index constant must come from ClockType's member table. Swapping two would make
		// one list read, for example, Background elements as Tree.
		savedConfig = new MemberAttribute_savedConfig(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ClockType._savedConfig]);
		Background = new MemberElement_Background(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ClockType._Background]);
		Tree = new MemberElement_Tree(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ClockType._Tree]);
		Signals = new MemberElement_Signals(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ClockType._Signals]);
		Label = new MemberElement_Label(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ClockType._Label]);
		BButton = new MemberElement_BButton(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_ClockType._BButton]);
	}

	// Attribute savedConfig
	public static class MemberAttribute_savedConfig {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_savedConfig(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Return the atribute value.
		 */
		public boolean getValue() {
			// savedConfig goes through castToBool here and setValue(boolean) below, so it is a
			// boolean attribute in both directions.
			return XmlTreeOperations.castToBool( XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		
		/**
		 * Set the attribute value.
		 */
		public void setValue(boolean value) {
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

	// Element Background
	public static class MemberElement_Background {
		
		public static class MemberElement_Background_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Background member;

			public MemberElement_Background_Iterator(MemberElement_Background member) {
				this.member = member;
				// Positions on the first Background child. Any other siblings are skipped in
				// hasNext().
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			@Override
			public boolean hasNext() {
				// Walks siblings until one matches info, and stays on it. A second call without
				// next() returns the same answer.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();					
				}
				return false;
			}

			@Override
			public Object next() {
				// Wraps whatever nextNode holds, so hasNext() must be called before each next().
				// If nextNode is null, getNextSibling() below throws NullPointerException.
				BackgroundType nx = new BackgroundType(nextNode);
				// Reads the live tree. Appending or removing children while iterating alters the
				// remaining sequence.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
				
			}
		}
		
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Background(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/**
		 * Return the element at the specified position.
		 */		
		
		public BackgroundType at(int index) {
			// index is the position among Background children only, the numbering removeAt() uses
			// as well.
			return new BackgroundType(owner.getElementAt(info, index));
		}

		/**
		 * Return the first element.
		 */
		public BackgroundType first() {
			return new BackgroundType(owner.getElementFirst(info));
		}

		/**
		 * Return the last element.
		 */
		public BackgroundType last() {
			return new BackgroundType(owner.getElementLast(info));
		}

		/**
		 * Append a new element and return it.
		 */
		public BackgroundType append() {
			// Creates the child on the owner's node. The returned wrapper is the way to set its
			// attributes.
			return new BackgroundType(owner.createElement(info));
		}

		/**
		 * Returns true if a member of that name exists.
		 */
		public boolean exists() {
			// Counts all matching children, so this is as costly as count().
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
			// Each call returns a new iterator that starts over from the first element.
			return new MemberElement_Background_Iterator(this);
		}
		
		public Element getInfo() {
			return new Element(info);
		}
	}

	// Element Tree
	public static class MemberElement_Tree {
		
		public static class MemberElement_Tree_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Tree member;

			public MemberElement_Tree_Iterator(MemberElement_Tree member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			@Override
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();					
				}
				return false;
			}

			@Override
			public Object next() {
				// Same rule as the Background iterator: hasNext() must have positioned nextNode
				// before this wraps it.
				TreeType nx = new TreeType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
				
			}
		}
		
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Tree(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/**
		 * Return the element at the specified position.
		 */		
		
		public TreeType at(int index) {
			return new TreeType(owner.getElementAt(info, index));
		}

		/**
		 * Return the first element.
		 */
		public TreeType first() {
			return new TreeType(owner.getElementFirst(info));
		}

		/**
		 * Return the last element.
		 */
		public TreeType last() {
			return new TreeType(owner.getElementLast(info));
		}

		/**
		 * Append a new element and return it.
		 */
		public TreeType append() {
			return new TreeType(owner.createElement(info));
		}

		/**
		 * Returns true if a member of that name exists.
		 */
		public boolean exists() {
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
			return new MemberElement_Tree_Iterator(this);
		}
		
		public Element getInfo() {
			return new Element(info);
		}
	}

	// Element Signals
	public static class MemberElement_Signals {
		
		public static class MemberElement_Signals_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Signals member;

			public MemberElement_Signals_Iterator(MemberElement_Signals member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			@Override
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();					
				}
				return false;
			}

			@Override
			public Object next() {
				// Wraps nextNode without skipping, so callers pair each next() with a preceding
				// hasNext().
				SignalsType nx = new SignalsType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
				
			}
		}
		
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Signals(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/**
		 * Return the element at the specified position.
		 */		
		
		public SignalsType at(int index) {
			return new SignalsType(owner.getElementAt(info, index));
		}

		/**
		 * Return the first element.
		 */
		public SignalsType first() {
			return new SignalsType(owner.getElementFirst(info));
		}

		/**
		 * Return the last element.
		 */
		public SignalsType last() {
			return new SignalsType(owner.getElementLast(info));
		}

		/**
		 * Append a new element and return it.
		 */
		public SignalsType append() {
			return new SignalsType(owner.createElement(info));
		}

		/**
		 * Returns true if a member of that name exists.
		 */
		public boolean exists() {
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
			return new MemberElement_Signals_Iterator(this);
		}
		
		public Element getInfo() {
			return new Element(info);
		}
	}

	// Element Label
	public static class MemberElement_Label {
		
		public static class MemberElement_Label_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Label member;

			public MemberElement_Label_Iterator(MemberElement_Label member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			@Override
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();					
				}
				return false;
			}

			@Override
			public Object next() {
				// Relies on hasNext() having skipped non-Label siblings. A null nextNode throws
				// below.
				LabelType nx = new LabelType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
				
			}
		}
		
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Label(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/**
		 * Return the element at the specified position.
		 */		
		
		public LabelType at(int index) {
			return new LabelType(owner.getElementAt(info, index));
		}

		/**
		 * Return the first element.
		 */
		public LabelType first() {
			return new LabelType(owner.getElementFirst(info));
		}

		/**
		 * Return the last element.
		 */
		public LabelType last() {
			return new LabelType(owner.getElementLast(info));
		}

		/**
		 * Append a new element and return it.
		 */
		public LabelType append() {
			return new LabelType(owner.createElement(info));
		}

		/**
		 * Returns true if a member of that name exists.
		 */
		public boolean exists() {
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
			return new MemberElement_Label_Iterator(this);
		}
		
		public Element getInfo() {
			return new Element(info);
		}
	}

	// Element BButton
	public static class MemberElement_BButton {
		
		public static class MemberElement_BButton_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_BButton member;

			public MemberElement_BButton_Iterator(MemberElement_BButton member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			@Override
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();					
				}
				return false;
			}

			@Override
			public Object next() {
				// hasNext() must run first, because it is the only place non-matching siblings are
				// skipped.
				BButtonType nx = new BButtonType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
				
			}
		}
		
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_BButton(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		/**
		 * Return the element at the specified position.
		 */		
		
		public BButtonType at(int index) {
			// index counts BButton children only.
			return new BButtonType(owner.getElementAt(info, index));
		}

		/**
		 * Return the first element.
		 */
		public BButtonType first() {
			return new BButtonType(owner.getElementFirst(info));
		}

		/**
		 * Return the last element.
		 */
		public BButtonType last() {
			return new BButtonType(owner.getElementLast(info));
		}

		/**
		 * Append a new element and return it.
		 */
		public BButtonType append() {
			return new BButtonType(owner.createElement(info));
		}

		/**
		 * Returns true if a member of that name exists.
		 */
		public boolean exists() {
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
			return new MemberElement_BButton_Iterator(this);
		}
		
		public Element getInfo() {
			return new Element(info);
		}
	}

}
