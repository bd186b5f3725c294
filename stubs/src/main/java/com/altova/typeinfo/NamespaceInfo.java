// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * One namespace of a generated schema binding and the range of type-table indexes
 * it covers. Nothing reads its values, so it keeps none.
 */
public class NamespaceInfo {
	public NamespaceInfo(InfoBinderInterface binder, String namespaceURI, String prefix, int typeBegin, int typeEnd) {
	}
}
