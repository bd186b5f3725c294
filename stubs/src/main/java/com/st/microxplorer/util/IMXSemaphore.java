// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.util;

import java.util.ArrayList;

/**
 * A named value registered in a {@link LogicalParser}: a condition naming it is true
 * while {@link #getValue()} is not zero.
 */
public interface IMXSemaphore {

	/** Conditions attached to the semaphore's owner. */
	ArrayList<String> getConditions();

	/** Name of the semaphore. */
	String getName();

	/** Current value; non-zero means true. */
	double getValue();

	/** Gives the parser that the owner uses to check its conditions. */
	void setConditionParser(LogicalParser parser);
}
