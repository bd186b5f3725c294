// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

/**
 * Meta information about an attribute member; nothing reads its table entry.
 */
public class Attribute {
	public Attribute(MemberInfo info) {
	}
}
