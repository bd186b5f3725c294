// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

/**
 * Meta information about a child element member; only wraps its table entry.
 */
public class Element {
	private final MemberInfo info;

	public Element(MemberInfo info) {
		this.info = info;
	}
}
