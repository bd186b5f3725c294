// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.LogicalParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * An RCC parameter of an MCU, as described by the stand-in MCU database (see
 * {@link McuDatabase}). Its min and max are in raw units (e.g. Hz); the display
 * expression ({@code value}, {@code value/<number>} or {@code value*<number>}) turns a
 * raw value into the one shown (e.g. MHz). Its current value is held by the
 * {@link RCCService}.
 */
public class RefParameter {
	/** A possible value of a parameter and its comment (the text or number it stands for). */
	public static class ParamValue {
		private final String value;
		private final String comment;

		ParamValue(String value, String comment) {
			this.value = value;
			this.comment = comment;
		}

		public String getValue() {
			return value;
		}

		public String getComment() {
			return comment;
		}
	}

	private final String name;
	private final String comment;
	private final String type;
	private final String unit;
	private final String display;
	private double min;
	private final double max;
	private final String defaultValue;
	private final List<ParamValue> possibleValues;
	private final String diagnostic;
	private final HashSet<String> dependencies;
	private final String mode;

	// the display expression, parsed
	private final LogicalParser displayExpression = new LogicalParser();

	/**
	 * @param display the display expression, or null when values are shown as they are
	 * @throws IllegalArgumentException if the display expression is not of a supported form
	 */
	RefParameter(String name, String comment, String type, String unit, String display, double min, double max,
			String defaultValue, List<ParamValue> possibleValues, String diagnostic, HashSet<String> dependencies, String mode) {
		this.name = name;
		this.comment = comment;
		this.type = type;
		this.unit = unit;
		this.display = display;
		this.min = min;
		this.max = max;
		this.defaultValue = defaultValue;
		this.possibleValues = Collections.unmodifiableList(new ArrayList<ParamValue>(possibleValues));
		this.diagnostic = diagnostic;
		this.dependencies = dependencies;
		this.mode = mode;
		if (display != null) {
			displayExpression.setExpression(display);
		}
	}

	public String getName() {
		return name;
	}

	/** Human-readable label ("" when none). */
	public String getComment() {
		return comment;
	}

	/** Comment of one of the possible values, "" when the value is not one of them. */
	public String getComment(String value) {
		for (ParamValue possibleValue : possibleValues) {
			if (possibleValue.getValue().equals(value)) {
				return possibleValue.getComment();
			}
		}
		return "";
	}

	/** "list" when the parameter has possible values, else e.g. "integer", "double", "boolean", "string". */
	public String getType() {
		return type;
	}

	/** Display unit, e.g. "MHz" ("" when none). */
	public String getUnit() {
		return unit;
	}

	/** Display expression such as "value/1000000", null when values are shown as they are. */
	public String getDisplay() {
		return display;
	}

	/** Minimum in raw units, -infinity when none. */
	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	/** Maximum in raw units, +infinity when none. */
	public double getMax() {
		return max;
	}

	public double getNoRoundDisplayMin() {
		return toDisplay(min);
	}

	public double getNoRoundDisplayMax() {
		return toDisplay(max);
	}

	/** Display minimum, rounded to 3 decimals. */
	public double getDisplayMin() {
		return roundForDisplay(toDisplay(min));
	}

	/** Display maximum, rounded to 3 decimals. */
	public double getDisplayMax() {
		return roundForDisplay(toDisplay(max));
	}

	public String getMinString() {
		return Double.toString(getDisplayMin());
	}

	public String getMaxString() {
		return Double.toString(getDisplayMax());
	}

	/** Default value ("" when none). */
	public String getDefaultValue() {
		return defaultValue;
	}

	public List<ParamValue> getPossibleValues() {
		return possibleValues;
	}

	/**
	 * Whether the parameter may take that value: one of its possible values when it has
	 * some; else "true"/"false" for a boolean, a number within min-max for an integer or
	 * a double, anything for other types.
	 */
	public boolean isPossibleValue(String value) {
		if (!possibleValues.isEmpty()) {
			for (ParamValue possibleValue : possibleValues) {
				if (possibleValue.getValue().equals(value)) {
					return true;
				}
			}
			return false;
		}
		if (type.equals("boolean")) {
			return value.equals("true") || value.equals("false");
		}
		if (type.equals("integer") || type.equals("double")) {
			try {
				double number = Double.parseDouble(value.trim());
				return number >= min && number <= max;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	/** Names of the parameters this one depends on. */
	public HashSet<String> getDependencies() {
		return dependencies;
	}

	/** Diagnostic text ("" when none). */
	public String getDiagnostic() {
		return diagnostic;
	}

	/** The parameter's name (the plug-in uses it as a key). */
	@Override
	public String toString() {
		return name;
	}

	/** Mode the parameter belongs to ("" when none). */
	String getMode() {
		return mode;
	}

	/** A raw value converted through the display expression. */
	double toDisplay(double value) {
		return displayExpression.evaluate(value);
	}

	/** A display value converted back to a raw value. */
	double fromDisplay(double displayValue) {
		return displayExpression.evaluateInverse(displayValue);
	}

	private static double roundForDisplay(double value) {
		if (Double.isInfinite(value) || Double.isNaN(value)) {
			return value;
		}
		return Math.round(value * 1000.0) / 1000.0;
	}
}
