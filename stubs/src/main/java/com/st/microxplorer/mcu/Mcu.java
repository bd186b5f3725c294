// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.mcu;

/**
 * An MCU of the stand-in MCU database (see {@link McuDatabase}): its name, package,
 * clock-tree name, HAL support and RCC parameters.
 */
public class Mcu {
	private final String name;
	private final String packageName;
	private final String clockTreeName;
	private final boolean halSupported;
	private final RCCService rccService;

	Mcu(String name, String packageName, String clockTreeName, boolean halSupported, RCCService rccService) {
		this.name = name;
		this.packageName = packageName;
		this.clockTreeName = clockTreeName;
		this.halSupported = halSupported;
		this.rccService = rccService;
	}

	/**
	 * Loads an MCU from the stand-in MCU database.
	 *
	 * @throws IllegalArgumentException if there is no such MCU or its file is malformed
	 */
	public static Mcu load(String name) {
		return McuDatabase.loadMcu(name);
	}

	public String getName() {
		return name;
	}

	public String getPackage() {
		return packageName;
	}

	/** Name of the MCU's clock tree (and of its picture). */
	public String getclockTreeName() {
		return clockTreeName;
	}

	public boolean isHALSupported() {
		return halSupported;
	}

	public RCCService getRCCService() {
		return rccService;
	}

	/**
	 * A new RCCService of this MCU, read again from the database: same parameters, all at
	 * their default values, independent of {@link #getRCCService()} (e.g. to hold values
	 * to import).
	 */
	public RCCService createRCCService() {
		return McuDatabase.loadMcu(name).getRCCService();
	}
}
