// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * One facet (restriction) of a schema simple type, as listed in the generated type table.
 * Only stores its values.
 */
public class FacetInfo {
	private final Object formatter;
	private final String facetName;
	private final String stringValue;
	private final int intValue;

	public FacetInfo(Object formatter, String facetName, String stringValue, int intValue) {
		this.formatter = formatter;
		this.facetName = facetName;
		this.stringValue = stringValue;
		this.intValue = intValue;
	}
}
