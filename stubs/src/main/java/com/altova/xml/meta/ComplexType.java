// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

/**
 * Meta information about a complex schema type; nothing reads its table entry.
 */
public class ComplexType {
	public ComplexType(TypeInfo info) {
	}
}
