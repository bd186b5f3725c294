// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.typeinfo;

/**
 * Gives access to the type and member tables of a generated schema binding.
 */
public interface InfoBinderInterface {
	TypeInfo[] getTypes();

	MemberInfo[] getMembers();
}
