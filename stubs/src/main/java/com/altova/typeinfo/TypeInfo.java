// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * One schema type of a generated schema binding: its name, base type, the range of
 * member-table indexes it owns, its facets and value formatter. Nothing reads its
 * values, so it keeps none.
 */
public class TypeInfo {
	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin, int memberEnd, FacetInfo[] facets, int whitespace) {
		this(binder, namespaceIndex, localName, baseType, memberBegin, memberEnd, facets, whitespace, null);
	}

	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin, int memberEnd, FacetInfo[] facets, int whitespace, Object formatter) {
	}
}
