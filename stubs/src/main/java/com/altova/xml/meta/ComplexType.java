// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

/**
 * Meta information about a complex schema type; only wraps its table entry.
 */
public class ComplexType {
	private final TypeInfo info;

	public ComplexType(TypeInfo info) {
		this.info = info;
	}
}
