// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * One namespace of a generated schema binding and the range of type-table indexes
 * it covers. Only stores its values.
 */
public class NamespaceInfo {
	private final InfoBinderInterface binder;
	private final String namespaceURI;
	private final String prefix;
	private final int typeBegin;
	private final int typeEnd;

	public NamespaceInfo(InfoBinderInterface binder, String namespaceURI, String prefix, int typeBegin, int typeEnd) {
		this.binder = binder;
		this.namespaceURI = namespaceURI;
		this.prefix = prefix;
		this.typeBegin = typeBegin;
		this.typeEnd = typeEnd;
	}
}
