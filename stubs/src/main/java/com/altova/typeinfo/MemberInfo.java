// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * Describes an attribute or child element of a schema type: its local name and
 * namespace URI ("" meaning no namespace), plus the table indexes and occurrence
 * bounds of the generated type table.
 */
public class MemberInfo {
	private final InfoBinderInterface binder;
	private final String namespaceURI;
	private final String localName;
	private final int containingType;
	private final int dataType;
	private final int flags;
	private final int minOccurs;
	private final int maxOccurs;

	public MemberInfo(InfoBinderInterface binder, String namespaceURI, String localName, int containingType, int dataType, int flags, int minOccurs, int maxOccurs) {
		this.binder = binder;
		this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
		this.localName = localName;
		this.containingType = containingType;
		this.dataType = dataType;
		this.flags = flags;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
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
