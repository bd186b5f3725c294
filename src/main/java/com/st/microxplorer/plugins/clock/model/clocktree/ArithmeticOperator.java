/*
 * Keeps an operator's offered factors and its selected factor in step with its RCC parameter, and
 * broadcasts every change through its own PropertyChangeSupport. The instance listens both to
 * itself and to its input signal. A new input signal or a new selected factor makes it call
 * initOutPutFrequency. A new selected factor is also written back to the RCC parameter and makes
 * the owning clock tree refresh. Setting the output frequency fires "outputFreq", which the same
 * listener copies onto every output signal, and security or lock changes make the clock tree
 * recount its secure, locked and erroneous elements.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.util.SemaphoreTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base class of the prescalers and multipliers of the clock tree. The factors it offers come from
 * its RCC parameter: the comments of the possible values of a list parameter, else the integers
 * between the parameter's min and max. The selected factor is shown as "/ 2" or "X 4".
 */
public abstract class ArithmeticOperator extends Element implements PropertyChangeListener, NumericElement<Double> {

	protected InputConnection input;
	private String operatorSign;
	/**
	 * Starts empty and is only ever replaced by a non-empty list, so a parameter that yields no
	 * factors keeps the earlier list.
	 */
	private List<Double> listOfVals = new ArrayList<Double>();
	/**
	 * Stays null until a factor is read from the parameter or selected, and then the text getters
	 * return null.
	 */
	private Double selectedValue = null;
	/**
	 * Holds the listeners of this operator, and the constructor registers the operator itself
	 * among them.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArithmeticOperator(String name, String operatorSign, double posX, double posY, List listOfVals, InputConnection input,
			List<OutputConnection> outputConns, String refParamName, List refEnableParamList, String tzSecureRefParam,
			String tzLockRefParam, boolean isTZRes) {
		// The element starts enabled, and the constructor it delegates to leaves chekedConstraints
		// at true.
		super(name, posX, posY, true, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
		this.operatorSign = operatorSign;
		this.input = input;
		if (outputConns != null) {
			// Copied so later changes to the caller's list do not reach the element; when null,
			// outputs keeps Element's empty list.
			outputs = new ArrayList<OutputConnection>(outputConns);
		}
		if (listOfVals != null && !listOfVals.isEmpty()) {
			// The raw list is copied unchecked, so its elements are expected to be Double.
			this.listOfVals = new ArrayList<Double>(listOfVals);
		}
		// Runs after super has set rcc, which it reads through. It assigns selectedValue directly,
		// so construction fires no SelectedValue event.
		updateElement();
		// Self-registration routes every event fired by changeSupport back into propertyChange
		// with this operator as source.
		addPropertyChangeListener(this);
		// Input must be non-null, or this throws NullPointerException.
		input.getSignal().addPropertyChangeListener(this);
	}

	/**
	 * Reads the offered factors and the selected one from the RCC parameter.
	 */
	@Override
	public void updateElement() {
		RefParameter refParam = getRefParameter();
		if (refParam == null) {
			return;
		}
		List<Double> values = new ArrayList<Double>();
		// For a list parameter, each possible value's comment is parsed, and comments that are not
		// numbers are skipped. For example, comments "1", "2", "4" and "Off" give [1.0, 2.0, 4.0].
		if ("list".equals(refParam.getType())) {
			for (RefParameter.ParamValue possibleValue : refParam.getPossibleValues()) {
				try {
					values.add(Double.parseDouble(possibleValue.getComment()));
				} catch (NumberFormatException e) {
				}
			}
		} else if (refParam.getMin() != Double.NEGATIVE_INFINITY && refParam.getMax() != Double.POSITIVE_INFINITY) {
			// Takes the whole numbers between the bounds, both included. For example, min 1.5 and
			// max 4 give 2, 3 and 4; an infinite bound on either side gives no values.
			for (double value = Math.ceil(refParam.getMin()); value <= refParam.getMax(); value++) {
				values.add(value);
			}
		}
		if (!values.isEmpty()) {
			listOfVals = values;
		}
		// A value that cannot be turned into a number leaves the previous selection in place.
		Double current = toFactor(rcc.getParameterValue(refParam), refParam);
		if (current != null) {
			selectedValue = current;
		}
	}

	/**
	 * Maps a stored parameter value to its numeric factor. For a list parameter, the matching
	 * possible value's comment is parsed, so a value whose comment is "4" gives 4.0. With no
	 * match, the raw text itself is parsed. It returns null for null or non-numeric text.
	 */
	private Double toFactor(String parameterValue, RefParameter refParam) {
		if (parameterValue == null) {
			return null;
		}
		if ("list".equals(refParam.getType())) {
			for (RefParameter.ParamValue possibleValue : refParam.getPossibleValues()) {
				if (possibleValue.getValue().equals(parameterValue)) {
					parameterValue = possibleValue.getComment();
					break;
				}
			}
		}
		try {
			return Double.parseDouble(parameterValue);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Drops a trailing ".0": 2.0 gives "2" and 2.5 gives "2.5". Exponent forms such as "1.0E7" are
	 * kept as they are.
	 */
	private String format(double value) {
		String text = String.valueOf(value);
		return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
	}

	public InputConnection getInput() {
		return input;
	}

	@Override
	public List<InputConnection> getInputsForType() {
		// Builds a new one-element list on each call; the inputs list inherited from Element is
		// not used.
		List<InputConnection> inputsForType = new ArrayList<InputConnection>();
		inputsForType.add(input);
		return inputsForType;
	}

	public String getOperatorSign() {
		return operatorSign;
	}

	@Override
	public List<Double> getValues() {
		// Returns the internal list itself, so changes a caller makes to it change the offered
		// factors.
		return listOfVals;
	}

	public List<Double> getListofValues() {
		return getValues();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getValuesType() {
		return Double.class;
	}

	/**
	 * @return the selected factor as a number text, or null when none is selected
	 */
	public String getValue() {
		// Unlike getSelectedValue, no sign is added and no ".0" is dropped: 2.0 gives "2.0".
		return selectedValue == null ? null : String.valueOf(selectedValue);
	}

	/**
	 * @return the selected factor as the combo shows it, such as "/ 2"
	 */
	public String getSelectedValue() {
		// For example, sign "/" and factor 2.0 give "/ 2".
		return selectedValue == null ? null : operatorSign + " " + format(selectedValue);
	}

	public String getText() {
		String selected = getSelectedValue();
		return selected == null ? "" : selected;
	}

	/**
	 * @return true when the operator has a single fixed factor, shown as a text instead of a list
	 */
	public boolean isOptimized() {
		// An empty list also gives false.
		return listOfVals.size() == 1;
	}

	@Override
	public void setValue(Double value) {
		// A null value throws NullPointerException when unboxed.
		setSelectedValue(value.doubleValue());
	}

	/**
	 * Selects a factor given as the combo shows it ("/ 2", "X 4") or as a plain number.
	 */
	public void setSelectedValue(String value) {
		if (value == null) {
			return;
		}
		// Only the last space-separated token is parsed: "/ 2" gives 2.0 and "4" gives 4.0. Text
		// that cannot be parsed is ignored.
		String[] parts = value.trim().split(" ");
		try {
			setSelectedValue(Double.parseDouble(parts[parts.length - 1]));
		} catch (NumberFormatException e) {
		}
	}

	public void setSelectedValue(double value) {
		String oldValue = getSelectedValue();
		selectedValue = value;
		// PropertyChangeSupport does not fire when the old and new texts are equal and non-null,
		// so selecting the same factor again writes nothing back.
		changeSupport.firePropertyChange("SelectedValue", oldValue, getSelectedValue());
	}

	/**
	 * Sets the RCC parameter to the possible value whose comment is the given factor, or to the factor itself.
	 */
	public void setParameterValue(String value) {
		RefParameter refParam = getRefParameter();
		if (refParam == null) {
			return;
		}
		String parameterValue = value;
		// When no possible value maps to the factor, the factor text itself is written.
		if ("list".equals(refParam.getType())) {
			for (RefParameter.ParamValue possibleValue : refParam.getPossibleValues()) {
				Double factor = toFactor(possibleValue.getValue(), refParam);
				// Exact numeric comparison after unboxing; a value that is not a number throws
				// NumberFormatException here.
				if (factor != null && factor == Double.parseDouble(value)) {
					parameterValue = possibleValue.getValue();
					break;
				}
			}
		}
		// Writing only on a real change avoids a redundant set and a dependency refresh; a null
		// current value counts as a change.
		if (!parameterValue.equals(rcc.getParameterValue(refParam))) {
			rcc.setParameterValue(refParameterName, parameterValue);
			checkDependencies(refParameterName);
		}
	}

	@Override
	public void setOutputFrequency(double newValue) {
		double oldValue = outputFrequency;
		outputFrequency = newValue;
		// The self-registered listener copies the new frequency onto every output signal.
		changeSupport.firePropertyChange("outputFreq", oldValue, newValue);
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		boolean oldValue = this.isEnabled;
		this.isEnabled = isEnabled;
		// No branch of this class's propertyChange handles this event; only outside listeners see
		// it.
		changeSupport.firePropertyChange("EnabledProperty", oldValue, isEnabled);
	}

	@Override
	public void setChekedConstraints(boolean chekedConstraints) {
		boolean oldValue = this.chekedConstraints;
		this.chekedConstraints = chekedConstraints;
		changeSupport.firePropertyChange("checkedConstraints", oldValue, chekedConstraints);
	}

	@Override
	public void setSecurity(boolean value, EventToSend event) {
		boolean oldValue = isSecure;
		// With TrustZone disabled, or with no change, nothing happens, not even the update of the
		// rcc name lists in super.
		if (rcc.isTZEnable() && value != oldValue) {
			super.setSecurity(value, event);
			if (value) {
				// The semaphore named after the element plus "_TZSEC" exists exactly while the
				// element is secure.
				rcc.parser.addSemaphore(getElementName() + "_TZSEC", new SemaphoreTrue(getElementName() + "_TZSEC"));
			} else {
				rcc.parser.removeSemaphore(getElementName() + "_TZSEC");
			}
			changeSupport.firePropertyChange("SECURE_THE_ELEMENT", oldValue, value);
			fireSecureElementsEvent(event, oldValue, value);
		}
	}

	@Override
	public void lockSecureElement(boolean value, EventToSend event) {
		boolean oldValue = isTZLocked;
		if (rcc.isTZEnable() && value != oldValue) {
			super.lockSecureElement(value, event);
			changeSupport.firePropertyChange("LOCK_THE_ELEMENT", oldValue, value);
			fireSecureElementsEvent(event, oldValue, value);
		}
	}

	private void fireSecureElementsEvent(EventToSend event, boolean oldValue, boolean value) {
		// A null event fires no follow-up event.
		if (EventToSend.UPDATE.equals(event)) {
			changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, value);
		} else if (EventToSend.REFRESH.equals(event)) {
			changeSupport.firePropertyChange("REFRESH_SECURE_ELEMENTS", oldValue, value);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() instanceof Signal) {
			// Only the "Signal" property of this operator's own input signal triggers a
			// recomputation.
			if (input.getSignal().equals(evt.getSource()) && evt.getPropertyName().equals("Signal")) {
				initOutPutFrequency();
			}
		} else if (this.equals(evt.getSource())) {
			if (evt.getPropertyName().equals("SelectedValue")) {
				initOutPutFrequency();
				// The frequency is recomputed first; then the factor is written to the parameter,
				// which refreshes dependent elements, and only then is the whole tree updated.
				if (selectedValue != null) {
					setParameterValue(format(selectedValue));
				}
				// Before setClockTree is called there is no tree to refresh.
				if (mainClockTree != null) {
					mainClockTree.updateElements();
					mainClockTree.refreshErronousElementList();
					mainClockTree.updateLabelsState();
				}
			} else if (evt.getPropertyName().equals("outputFreq")) {
				for (Signal signal : getOutputSignals()) {
					// Unboxes the Double carried by the event.
					signal.setSignalFrequency((double) evt.getNewValue());
				}
			} else if (evt.getPropertyName().equals("UPDATE_SECURE_ELEMENTS")) {
				// UPDATE does everything REFRESH does, and also updates the elements and the
				// labels.
				mainClockTree.updateElements();
				mainClockTree.refreshSecureLockedElementList();
				mainClockTree.refreshSecureUnLockedElementList();
				mainClockTree.checkSecureElementsState();
				mainClockTree.checkSecureLockedElementsState();
				mainClockTree.refreshErronousElementList();
				mainClockTree.updateLabelsState();
			} else if (evt.getPropertyName().equals("REFRESH_SECURE_ELEMENTS")) {
				mainClockTree.refreshSecureLockedElementList();
				mainClockTree.refreshSecureUnLockedElementList();
				mainClockTree.checkSecureElementsState();
				mainClockTree.checkSecureLockedElementsState();
				mainClockTree.refreshErronousElementList();
			}
		}
	}

	/**
	 * Registers a listener once (MultiplicatorFractional registers itself again).
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Membership is checked with equals; registering the same listener twice would deliver
		// each event to it twice.
		if (!Arrays.asList(changeSupport.getPropertyChangeListeners()).contains(listener)) {
			changeSupport.addPropertyChangeListener(listener);
		}
	}
}
