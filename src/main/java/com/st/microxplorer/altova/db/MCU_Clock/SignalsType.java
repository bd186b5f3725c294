/*
 * Wraps a container element whose repeated Signal children are reached through one collection
 * accessor. The accessor offers indexed, first and last lookups, append, count and removal, all
 * passed to TypeBase with the Signal member info. Each lookup wraps the returned node in a fresh
 * SignalType. Iteration walks the DOM sibling chain lazily from the first Signal child, so it
 * reflects the document as it stands at each step.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class SignalsType extends TypeBase {

	public static com.altova.xml.meta.ComplexType getStaticInfo() {
		return new com.altova.xml.meta.ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[MCU_Clock_TypeInfo._altova_ti_altova_SignalsType]);
	}

	public SignalsType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
		Signal = new MemberElement_Signal(this, MCU_Clock_TypeInfo.binder.getMembers()[MCU_Clock_TypeInfo._altova_mi_altova_SignalsType._Signal]);
	}

	


	public MemberElement_Signal Signal;
	
	public static class MemberElement_Signal {
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Raw Iterator: next returns Object, so callers cast each item to SignalType.
		 */
		public static class MemberElement_Signal_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Signal member;

			public MemberElement_Signal_Iterator(MemberElement_Signal member) {
				this.member = member;
				nextNode = this.member.owner.getElementFirst(this.member.info);
			}

			@Override
			public boolean hasNext() {
				// Skips siblings that are not Signal elements and leaves nextNode on the match, so
				// next can take it.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(this.member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			@Override
			public Object next() {
				// next relies on a preceding hasNext to skip non-matching siblings, because it
				// wraps whatever nextNode holds; after hasNext has returned false, nextNode is
				// null and the advance below throws.
				SignalType nx = new SignalType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			@Override
			public void remove() {
			}
		}

		public MemberElement_Signal(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public SignalType at(int index) {
			return new SignalType(owner.getElementAt(info, index));
		}

		public SignalType first() {
			return new SignalType(owner.getElementFirst(info));
		}

		public SignalType last() {
			return new SignalType(owner.getElementLast(info));
		}

		public SignalType append() {
			return new SignalType(owner.createElement(info));
		}

		public boolean exists() {
			// True when at least one Signal child is present; for example, a count of 0 gives
			// false.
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
			return new MemberElement_Signal_Iterator(this);
		}

		public Element getInfo() { return new Element(info); }
	}


}
