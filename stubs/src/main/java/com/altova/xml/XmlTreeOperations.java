// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml;

import com.altova.typeinfo.MemberInfo;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads and writes the attributes named by a {@link MemberInfo} on a W3C DOM node.
 */
public class XmlTreeOperations {

	/** Returns the attribute of node named by member, or null when node has none. */
	public static Attr findAttribute(Node node, MemberInfo member) {
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attr = attributes.item(i);
			if (nameMatches(attr, member))
				return (Attr) attr;
		}
		return null;
	}

	/** Returns the attribute value. */
	public static String castToString(Node node, MemberInfo member) {
		return node.getNodeValue();
	}

	/** Parses the attribute value as an int. */
	public static int castToInt(Node node, MemberInfo member) {
		return Integer.parseInt(node.getNodeValue().trim());
	}

	/** Parses the attribute value as an xs:boolean ("true" or "1"). */
	public static boolean castToBool(Node node, MemberInfo member) {
		String value = node.getNodeValue().trim();
		return value.equals("true") || value.equals("1");
	}

	public static void setValue(Node node, MemberInfo member, String value) {
		Attr attr = findAttribute(node, member);
		if (attr != null) {
			attr.setValue(value);
			return;
		}
		String ns = member.getNamespaceURI();
		((Element) node).setAttributeNS(ns.isEmpty() ? null : ns, member.getLocalName(), value);
	}

	public static void setValue(Node node, MemberInfo member, int value) {
		setValue(node, member, Integer.toString(value));
	}

	public static void setValue(Node node, MemberInfo member, boolean value) {
		setValue(node, member, value ? "true" : "false");
	}

	/**
	 * Tells whether the name of node is the member's name: local name and namespace
	 * when the DOM is namespace aware, else the plain node name.
	 */
	static boolean nameMatches(Node node, MemberInfo member) {
		String localName = node.getLocalName();
		if (localName == null)
			return node.getNodeName().equals(member.getLocalName());
		String ns = node.getNamespaceURI();
		return localName.equals(member.getLocalName())
				&& (ns == null ? "" : ns).equals(member.getNamespaceURI());
	}
}
