// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

/**
 * Meta information about an attribute member; only wraps its table entry.
 */
public class Attribute {
	private final MemberInfo info;

	public Attribute(MemberInfo info) {
		this.info = info;
	}
}
