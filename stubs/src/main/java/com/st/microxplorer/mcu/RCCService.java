// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.LogicalParser;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * The RCC parameters of an MCU and their current values. A parameter without a current
 * value has its default value. Values are strings; numbers are raw (e.g. Hz) and stay
 * parseable by Double.parseDouble.
 */
public class RCCService {
	private static final Logger log = Logger.getLogger(RCCService.class);

	/** Condition parser of this RCC (TrustZone semaphores, display expressions). */
	public LogicalParser parser = new LogicalParser();

	/** Names of the elements made TrustZone-secure. */
	public List<String> secureElement = Collections.synchronizedList(new ArrayList<String>());

	/** Names of the TrustZone-secure elements that are locked. */
	public List<String> secureLockedElement = Collections.synchronizedList(new ArrayList<String>());

	/** Names of locked elements. */
	public List<String> lockedElement = Collections.synchronizedList(new ArrayList<String>());

	private final Map<String, RefParameter> parameters;
	private final boolean tzEnable;
	private final Map<String, String> currentValues = new ConcurrentHashMap<String, String>();

	/**
	 * @param parameters the MCU's parameters, in database order
	 * @param tzEnable whether the MCU has TrustZone enabled
	 */
	RCCService(List<RefParameter> parameters, boolean tzEnable) {
		Map<String, RefParameter> byName = new LinkedHashMap<String, RefParameter>();
		for (RefParameter parameter : parameters) {
			byName.put(parameter.getName(), parameter);
		}
		this.parameters = Collections.unmodifiableMap(byName);
		this.tzEnable = tzEnable;
	}

	/** The parameter of that name, null when the MCU has none. */
	public RefParameter getRefParameter(String name) {
		return name == null ? null : parameters.get(name);
	}

	/** Same as {@link #getRefParameter(String)}. */
	public RefParameter getParameter(String name) {
		return getRefParameter(name);
	}

	/** Whether the MCU has a parameter of that name. */
	public boolean isParamAvailable(String name) {
		return getRefParameter(name) != null;
	}

	/** Current value of a parameter (its default when none was set); null for a null parameter. */
	public String getParameterValue(RefParameter refParameter) {
		if (refParameter == null) {
			return null;
		}
		String value = currentValues.get(refParameter.getName());
		return value != null ? value : refParameter.getDefaultValue();
	}

	/**
	 * Current value of a parameter, by name.
	 *
	 * @param context the host's context of the request (not used here)
	 * @return the value, null when the MCU has no such parameter
	 */
	public String getParameterValue(String name, String context) {
		return getParameterValue(getRefParameter(name));
	}

	/**
	 * Current value converted through the parameter's display expression (e.g. "8.0" for
	 * 8000000 with value/1000000); the value itself when it has no display expression or
	 * is not a number; null for a null parameter.
	 */
	public String getParameterDisplayValue(RefParameter refParameter) {
		String value = getParameterValue(refParameter);
		if (value == null || refParameter.getDisplay() == null) {
			return value;
		}
		Double number = parseNumber(value);
		if (number == null) {
			return value;
		}
		return Double.toString(refParameter.toDisplay(number));
	}

	/** Default value of a parameter, by name; null when the MCU has no such parameter. */
	public String getParameterDefaultValue(String name) {
		RefParameter parameter = getRefParameter(name);
		return parameter == null ? null : parameter.getDefaultValue();
	}

	/**
	 * Sets the current value of a parameter and marks the configuration modified. A null
	 * value brings the parameter back to its default. Names the MCU does not have are
	 * ignored.
	 */
	public void setParameterValue(String name, String value) {
		if (store(name, value)) {
			setModified();
		}
	}

	/** Same as {@link #setParameterValue(String, String)}, without marking anything. */
	public void setParameterValueNoFire(String name, String value) {
		store(name, value);
	}

	/**
	 * Sets the current value of a parameter from a display value, inverting the display
	 * expression (e.g. "25" with value/1000000 stores "25000000"). A display value that is
	 * not a number is stored as it is.
	 */
	public void setParameterDisplayValue(String name, String displayValue) {
		RefParameter parameter = getRefParameter(name);
		if (parameter == null) {
			log.warn("Cannot set " + name + ": no such RCC parameter");
			return;
		}
		Double number = displayValue == null ? null : parseNumber(displayValue);
		if (number == null) {
			setParameterValue(name, displayValue);
		} else {
			setParameterValue(name, formatNumber(parameter.fromDisplay(number)));
		}
	}

	/**
	 * A value as a plain number string (hexadecimal "0x.." converted to decimal, no
	 * exponent, integral values without a fraction): "0" for a null or empty value, the value unchanged when
	 * it is not a number.
	 */
	public String getFormatParameterValue(String value) {
		if (value == null || value.trim().isEmpty()) {
			return "0";
		}
		Double number = parseNumber(value);
		return number == null ? value.trim() : formatNumber(number);
	}

	/** Brings a parameter back to its default value. */
	public void removeParameterCurrentValue(String name) {
		if (name != null) {
			currentValues.remove(name);
		}
	}

	/** Whether a current value has been set for the parameter. */
	public boolean ckeckParameterIsLoaded(String name) {
		return name != null && currentValues.containsKey(name);
	}

	/** Modes of the MCU's parameters (e.g. "AdvancedSettings"), in database order. */
	public List<String> getInUseRefModes() {
		List<String> modes = new ArrayList<String>();
		for (RefParameter parameter : parameters.values()) {
			if (!parameter.getMode().isEmpty() && !modes.contains(parameter.getMode())) {
				modes.add(parameter.getMode());
			}
		}
		return modes;
	}

	/** Parameters of a mode, in database order. */
	public List<RefParameter> getRefParameters(String refMode) {
		List<RefParameter> result = new ArrayList<RefParameter>();
		for (RefParameter parameter : parameters.values()) {
			if (parameter.getMode().equals(refMode)) {
				result.add(parameter);
			}
		}
		return result;
	}

	/** Whether the MCU has TrustZone enabled. */
	public boolean isTZEnable() {
		return tzEnable;
	}

	/** The host's bookkeeping: a batch of changes starts (true) or ends (false). */
	public void refreshing(boolean refreshing) {
	}

	/** The host's bookkeeping: the configuration has unsaved changes. */
	public void setModified() {
	}

	/** The host's bookkeeping: a view is being built (true) or done (false); changes meanwhile do not mark the configuration modified. */
	public void setInit(boolean init) {
	}

	/** The host's bookkeeping of parameters computed on its side: none in this stand-in. */
	public void setSpecialparam() {
	}

	/** The host's refresh of the parameters other IPs require: none in this stand-in. */
	public void getAllRequiredRefParameters() {
	}

	private boolean store(String name, String value) {
		if (getRefParameter(name) == null) {
			log.warn("Cannot set " + name + ": no such RCC parameter");
			return false;
		}
		if (value == null) {
			currentValues.remove(name);
		} else {
			currentValues.put(name, value);
		}
		log.debug(name + " = " + value);
		return true;
	}

	/** The number a value stands for (decimal or "0x" hexadecimal), null when it is not one. */
	private static Double parseNumber(String value) {
		String text = value.trim();
		try {
			if (text.startsWith("0x") || text.startsWith("0X")) {
				return (double) Long.parseLong(text.substring(2), 16);
			}
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A number as a plain string ("25000000", "0.5"), rounded to 15 significant digits to drop floating-point noise. */
	private static String formatNumber(double number) {
		if (Double.isInfinite(number) || Double.isNaN(number)) {
			return Double.toString(number);
		}
		return new BigDecimal(number).round(new MathContext(15)).stripTrailingZeros().toPlainString();
	}
}
