// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml;

import com.altova.typeinfo.MemberInfo;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the generated *Type classes: wraps a W3C DOM node and gives access to its
 * attributes and child elements by {@link MemberInfo}.
 */
public class TypeBase {
	private final Node node;

	public TypeBase(Node init) {
		this.node = init;
	}

	public Node getNode() {
		return node;
	}

	/** Returns the attribute named by member, or null. */
	public Attr getAttribute(MemberInfo member) {
		return XmlTreeOperations.findAttribute(node, member);
	}

	public void removeAttribute(MemberInfo member) {
		Attr attr = getAttribute(member);
		if (attr != null)
			((Element) node).removeAttributeNode(attr);
	}

	/** Returns the index-th (zero-based) child element named by member, or null. */
	public Node getElementAt(MemberInfo member, int index) {
		if (index < 0)
			return null;
		for (Node child = getElementFirst(member); child != null; child = nextElement(member, child)) {
			if (index-- == 0)
				return child;
		}
		return null;
	}

	/** Returns the first child element named by member, or null. */
	public Node getElementFirst(MemberInfo member) {
		if (node == null)
			return null;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (memberEqualsNode(member, child))
				return child;
		}
		return null;
	}

	/** Returns the last child element named by member, or null. */
	public Node getElementLast(MemberInfo member) {
		if (node == null)
			return null;
		for (Node child = node.getLastChild(); child != null; child = child.getPreviousSibling()) {
			if (memberEqualsNode(member, child))
				return child;
		}
		return null;
	}

	/** Appends a new, empty child element named by member and returns it. */
	public Node createElement(MemberInfo member) {
		Document doc = node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
		String ns = member.getNamespaceURI();
		Element element = doc.createElementNS(ns.isEmpty() ? null : ns, member.getLocalName());
		node.appendChild(element);
		return element;
	}

	/** Counts the child elements named by member. */
	public int countElement(MemberInfo member) {
		int count = 0;
		for (Node child = getElementFirst(member); child != null; child = nextElement(member, child))
			count++;
		return count;
	}

	/** Removes every child element named by member. */
	public void removeElement(MemberInfo member) {
		Node child = getElementFirst(member);
		while (child != null) {
			Node next = nextElement(member, child);
			node.removeChild(child);
			child = next;
		}
	}

	/** Removes the index-th (zero-based) child element named by member, if there is one. */
	public void removeElementAt(MemberInfo member, int index) {
		Node child = getElementAt(member, index);
		if (child != null)
			node.removeChild(child);
	}

	/** Tells whether node is an element named by member. */
	public static boolean memberEqualsNode(MemberInfo member, Node node) {
		return node != null && node.getNodeType() == Node.ELEMENT_NODE
				&& XmlTreeOperations.nameMatches(node, member);
	}

	private static Node nextElement(MemberInfo member, Node from) {
		for (Node sibling = from.getNextSibling(); sibling != null; sibling = sibling.getNextSibling()) {
			if (memberEqualsNode(member, sibling))
				return sibling;
		}
		return null;
	}
}
