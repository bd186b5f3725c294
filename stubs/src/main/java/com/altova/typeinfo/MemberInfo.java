// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * Describes an attribute or child element of a schema type: its local name and
 * namespace URI ("" meaning no namespace).
 */
public class MemberInfo {
	private final String namespaceURI;
	private final String localName;

	public MemberInfo(InfoBinderInterface binder, String namespaceURI, String localName, int containingType, int dataType, int flags, int minOccurs, int maxOccurs) {
		this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
		this.localName = localName;
	}

	/** Local name of the attribute or element. */
	public String getLocalName() {
		return localName;
	}

	/** Namespace URI of the attribute or element, "" when it has none. */
	public String getNamespaceURI() {
		return namespaceURI;
	}
}
