// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * One facet (restriction) of a schema simple type, as listed in the generated type table.
 * Nothing reads its values, so it keeps none.
 */
public class FacetInfo {
	public FacetInfo(Object formatter, String facetName, String stringValue, int intValue) {
	}
}
