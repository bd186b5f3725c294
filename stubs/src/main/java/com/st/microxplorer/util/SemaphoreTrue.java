// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.util;

import java.util.ArrayList;

/**
 * A semaphore that is always true (value 1), registered under a name such as
 * "&lt;element&gt;_TZSEC" while the condition it stands for holds.
 */
public class SemaphoreTrue implements IMXSemaphore {
	private final String name;

	public SemaphoreTrue(String name) {
		this.name = name;
	}

	/** It has no conditions of its own. */
	@Override
	public ArrayList<String> getConditions() {
		return new ArrayList<String>();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double getValue() {
		return 1;
	}

	/** It checks no condition, so it keeps no parser. */
	@Override
	public void setConditionParser(LogicalParser parser) {
	}
}
