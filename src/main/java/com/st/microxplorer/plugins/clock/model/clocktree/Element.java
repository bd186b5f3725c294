/*
 * Holds the state shared by every clock-tree element: name, position, RCC parameter name, enabling
 * parameters, connections, output frequency and the enable, constraint and TrustZone flags. It
 * answers questions about that state through the RCC service taken from MxSystem at construction.
 * Enabling and constraint checks read the RCC parameters again on each call, so isEnabled can
 * differ from the stored isEnabled flag. Connections are first known by element name and become
 * usable for navigation only after generateInputConnectionsLink and generateOutputConnectionsLink
 * have resolved them against a tree. Dependency refresh needs the owning clock tree set through
 * setClockTree, and the security setters keep rcc's secure and locked name lists in step with the
 * flags.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.reversePath.Path;
import com.st.microxplorer.plugins.clock.utils.TextFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class of every element of the clock tree: sources, multiplexers, operators and outputs.
 * An element knows its RCC parameter, the parameters that enable it, its input and output
 * connections, its output frequency and the constraints this frequency must meet.
 */
public abstract class Element {

	/**
	 * Selects which follow-up event setSecurity / lockSecureElement fires.
	 */
	public enum EventToSend {
		/**
		 * In ArithmeticOperator, UPDATE also makes the clock tree update its elements and labels,
		 * while REFRESH only refreshes its secure, locked and erroneous lists.
		 */
		UPDATE,
		REFRESH
	}

	private String elementName;
	private double positionX;
	private double positionY;
	/**
	 * Returned by the default getInputsForType; subclasses that override that method ignore this
	 * list.
	 */
	private List<InputConnection> inputs = new ArrayList<InputConnection>();
	/**
	 * When not empty, getConstraintsMessage appends it after a "<br>".
	 */
	private String extraConstraintMessage = "";
	private boolean isAuto = false;

	/**
	 * An empty name means the element has no parameter, and then getRefParameter returns null
	 * without asking rcc.
	 */
	protected String refParameterName = "";
	protected double outputFrequency;
	protected List<OutputConnection> outputs = new ArrayList<OutputConnection>();
	protected boolean isEnabled = true;
	/**
	 * Chooses, in checkConstraints and getConstraintsMessage, between the parameter's own limits
	 * and the limits of the output signals.
	 */
	protected boolean isActiveField = false;
	protected boolean chekedConstraints = true;
	protected boolean isSecure = false;
	protected boolean isTZLocked = false;
	protected boolean isTZRes = false;
	@SuppressWarnings("rawtypes")
	protected List refEnableParamList = new ArrayList();
	protected String tzSecureRefParam = "";
	protected RCCService rcc;
	/**
	 * Null until setClockTree is called; checkDependencies does nothing while it is null.
	 */
	protected ClockTree mainClockTree;

	@SuppressWarnings("rawtypes")
	public Element(String name, double posX, double posY, boolean isEnabled, boolean chekedConstraints, String refParamName,
			List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {
		this.elementName = name;
		this.positionX = posX;
		this.positionY = posY;
		this.isEnabled = isEnabled;
		this.chekedConstraints = chekedConstraints;
		if (refParamName != null) {
			this.refParameterName = refParamName;
		}
		if (refEnableParamList != null) {
			this.refEnableParamList = refEnableParamList;
		}
		if (tzSecureRefParam != null) {
			this.tzSecureRefParam = tzSecureRefParam;
		}
		this.isTZRes = isTZRes;
		// Taken once here, so every later RCC read and write of the element goes through this same
		// service.
		this.rcc = MxSystem.getMxMcu().getRCCService();
	}

	@SuppressWarnings("rawtypes")
	public Element(String name, double posX, double posY, boolean isEnabled, String refParamName, List refEnableParamList,
			String tzSecureRefParam, boolean isTZRes) {
		this(name, posX, posY, isEnabled, true, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
	}

	@SuppressWarnings("rawtypes")
	public Element(String name, boolean isEnabled, String refParamName, List refEnableParamList, String tzSecureRefParam,
			boolean isTZRes) {
		// No position given: the element is placed at (0, 0), with constraint checking on.
		this(name, 0, 0, isEnabled, true, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
	}

	@SuppressWarnings("rawtypes")
	public Element(String name, String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {
		// Like the one above, and the element also starts enabled.
		this(name, 0, 0, true, true, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
	}

	/**
	 * ArithmeticOperator calls it when its input signal or its selected factor changes.
	 */
	public abstract void initOutPutFrequency();

	public String getElementName() {
		return elementName;
	}

	public double getPositionX() {
		return positionX;
	}

	public double getPositionY() {
		return positionY;
	}

	public String getRefParameterName() {
		return refParameterName;
	}

	public RefParameter getRefParameter() {
		if (refParameterName.isEmpty()) {
			return null;
		}
		return rcc.getRefParameter(refParameterName);
	}

	public List<Signal> getOutputSignals() {
		List<Signal> signals = new ArrayList<Signal>();
		if (outputs != null) {
			for (OutputConnection output : outputs) {
				// Several output connections can share one signal; each signal is listed once, in
				// the order it first appears.
				if (!signals.contains(output.getSignal())) {
					signals.add(output.getSignal());
				}
			}
		}
		return signals;
	}

	public void addInput(InputConnection input) {
		inputs.add(input);
	}

	public List<InputConnection> getInputsForType() {
		return inputs;
	}

	public double getOutputFrequency() {
		return outputFrequency;
	}

	public void setOutputFrequency(double newValue) {
		outputFrequency = newValue;
	}

	/**
	 * Does nothing by default; checkDependencies calls it on every element whose parameter depends
	 * on a changed one.
	 */
	public void updateElement() {
	}

	// ----------------- enabling -----------------

	/**
	 * An element is enabled when it has no enabling parameter, or when one of them is "true".
	 */
	public boolean isEnabled() {
		// The enabling parameters are ORed together, and a parameter rcc does not know counts as
		// false. For example, ["A", "B"] with A "false" and B "true" gives true; the value is read
		// with Boolean.parseBoolean, so case does not matter.
		if (refEnableParamList.isEmpty()) {
			return true;
		}
		for (Object paramName : refEnableParamList) {
			RefParameter enableParam = rcc.getRefParameter((String) paramName);
			if (enableParam != null && Boolean.parseBoolean(rcc.getParameterValue(enableParam))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the enabled state last set on the element
	 */
	public boolean isEnabledElement() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getDisableMessage() {
		RefParameter refParam = getRefParameter();
		// Uses the parameter's comment when the parameter exists, else the element name. For
		// example, two enablers with comments X and Y add ",<br>enable X or Y to use it".
		String name = refParam != null ? refParam.getComment() : elementName;
		String message = "<b>" + name + "</b> is disabled";
		List<String> enablers = new ArrayList<String>();
		for (Object paramName : refEnableParamList) {
			RefParameter enableParam = rcc.getRefParameter((String) paramName);
			enablers.add(enableParam != null ? enableParam.getComment() : (String) paramName);
		}
		if (!enablers.isEmpty()) {
			message += ",<br>enable " + String.join(" or ", enablers) + " to use it";
		}
		return message;
	}

	public boolean isAuto() {
		return isAuto;
	}

	public void setIsAuto() {
		// No method here sets the flag back to false.
		isAuto = true;
	}

	// ----------------- constraints -----------------

	public boolean isChekedConstraints() {
		return chekedConstraints;
	}

	public void setChekedConstraints(boolean chekedConstraints) {
		this.chekedConstraints = chekedConstraints;
	}

	/**
	 * Checks a frequency against the limits of the element's parameter when the element is an
	 * active field, else against the limits of the signals on its outputs.
	 */
	public boolean checkConstraints(double frequency) {
		// The limits are inclusive and an infinite bound is ignored: with max 100, a frequency of
		// 100 passes and 100.1 fails. A missing parameter, or an element with no output signals,
		// always passes.
		if (isActiveField) {
			RefParameter refParameter = getRefParameter();
			if (refParameter != null) {
				if (refParameter.getMax() != Double.POSITIVE_INFINITY && frequency > refParameter.getMax()) {
					return false;
				}
				if (refParameter.getMin() != Double.NEGATIVE_INFINITY && frequency < refParameter.getMin()) {
					return false;
				}
			}
		} else {
			for (Signal signal : getOutputSignals()) {
				if (!signal.checkFrequency(frequency)) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean checkOutputFreqConstraints() {
		return checkConstraints(getOutputFrequency());
	}

	public void setExtraConstraintMessage(String message) {
		extraConstraintMessage = message;
	}

	public String getConstraintsMessage() {
		String constraintsMessage = "";
		if (isActiveField) {
			RefParameter refParam = getRefParameter();
			if (refParam != null) {
				String unit = refParam.getUnit();
				String base = "<b>" + refParam.getComment() + "</b> frequency";
				// Equal limits give a single "must be =" text; otherwise the lower and upper parts
				// are built separately.
				if (refParam.getMin() == refParam.getMax()) {
					constraintsMessage = base + " must be = " + TextFormat.getFromattedText(refParam.getNoRoundDisplayMin()) + unit;
				} else {
					if (refParam.getMin() != Double.NEGATIVE_INFINITY) {
						constraintsMessage = base + " must be >= " + TextFormat.getFromattedText(refParam.getNoRoundDisplayMin()) + unit;
					}
					if (refParam.getMax() != Double.POSITIVE_INFINITY) {
						// With no lower bound, the upper part starts the sentence; otherwise it is
						// joined with " and". The "=&lt;" is HTML-escaped text.
						constraintsMessage += constraintsMessage.isEmpty() ? base + " must be" : " and";
						constraintsMessage += " =&lt; " + TextFormat.getFromattedText(refParam.getNoRoundDisplayMax()) + unit;
					}
				}
			}
		} else {
			for (Signal signal : getOutputSignals()) {
				if (!signal.checkSignalFreqConstraints()) {
					// Messages of all failing signals are concatenated with no separator.
					constraintsMessage += signal.getSignalFreqConstraintsMessage(refParameterName);
				}
			}
		}
		if (!extraConstraintMessage.isEmpty()) {
			constraintsMessage += "<br>" + extraConstraintMessage;
		}
		return constraintsMessage;
	}

	/**
	 * Refreshes the elements whose parameter depends on the given one.
	 */
	public void checkDependencies(String refParameterName) {
		// The parameter here shadows the field, so the dependencies of the named parameter are
		// used, not those of this element.
		RefParameter refParam = rcc.getRefParameter(refParameterName);
		if (refParam == null || mainClockTree == null) {
			return;
		}
		for (String dependency : refParam.getDependencies()) {
			for (Element element : mainClockTree.getElements()) {
				// Every element other than this one whose parameter name matches a dependency is
				// refreshed; this costs one pass over all elements for each dependency.
				if (element != this && element.getRefParameterName().equals(dependency)) {
					element.updateElement();
				}
			}
		}
	}

	// ----------------- owner and neighbours -----------------

	public ClockTree getClockTree() {
		return mainClockTree;
	}

	public ClockTree getMainClockTree() {
		return mainClockTree;
	}

	public void setClockTree(ClockTree clockTree) {
		mainClockTree = clockTree;
	}

	public Element getElementByName(Tree tree, String name) {
		return tree.getElement(name);
	}

	/**
	 * @return the element feeding this one through its selected input
	 */
	public Element getPreviousSelectedElement() {
		InputConnection input = null;
		// A multiplexer follows its selected input; any other element follows its first input. The
		// result is null when there is no input or the link is unresolved.
		if (this instanceof Multiplexer) {
			input = ((Multiplexer) this).getSelectedInput();
		} else {
			List<InputConnection> inputsForType = getInputsForType();
			if (inputsForType != null && !inputsForType.isEmpty()) {
				input = inputsForType.get(0);
			}
		}
		return input != null ? input.getFromElement() : null;
	}

	/**
	 * @return the enabled elements this one feeds (a multiplexer only when this element is its selected input)
	 */
	public List<Element> getActiveNextElements() {
		List<Element> nextElements = new ArrayList<Element>();
		if (outputs != null) {
			for (OutputConnection output : outputs) {
				Element next = output.getToElement();
				// Duplicates, unresolved links and disabled elements are skipped.
				if (next != null && next.isEnabled() && !nextElements.contains(next)
						&& (!(next instanceof Multiplexer) || next.getPreviousSelectedElement() == this)) {
					nextElements.add(next);
				}
			}
		}
		return nextElements;
	}

	/**
	 * @return the elements leading from this element to the given one, both included (empty when none)
	 */
	public Path getPathTo(Element element) {
		Path path = new Path();
		fillPathTo(element, path.getElementsPathList());
		return path;
	}

	/**
	 * Searches depth-first along the outputs, in list order. The returned path is the first one
	 * found, not the shortest. The contains check stops cycles on the current branch.
	 */
	private boolean fillPathTo(Element target, List<Element> path) {
		if (path.contains(this)) {
			return false;
		}
		path.add(this);
		if (this == target) {
			return true;
		}
		if (outputs != null) {
			for (OutputConnection output : outputs) {
				Element next = output.getToElement();
				if (next != null && next.fillPathTo(target, path)) {
					return true;
				}
			}
		}
		// Each deeper call has already removed its own entry on failure, so the last entry is this
		// element; an unreachable target leaves the list empty.
		path.remove(path.size() - 1);
		return false;
	}

	public void generateInputConnectionsLink(Tree tree, Element element) {
		// Works on the inputs of the given element, not on this one's. Empty names are skipped,
		// and names the tree does not know leave the existing link unchanged.
		List<InputConnection> currentInputCncx = element.getInputsForType();
		if (currentInputCncx != null) {
			for (InputConnection inputConnection : currentInputCncx) {
				String currentFromElementName = inputConnection.getFromElementName();
				if (!currentFromElementName.equals("")) {
					Element currentFromElement = getElementByName(tree, currentFromElementName);
					if (currentFromElement != null) {
						inputConnection.setFromElement(currentFromElement);
					}
				}
			}
		}
	}

	public void generateOutputConnectionsLink(Tree tree) {
		for (OutputConnection output : outputs) {
			// Re-links each output by name on every call.
			output.setToElement(tree.getElement(output.getToElementName()));
		}
	}

	/**
	 * @return true when every connection of the element leads to an element of the tree
	 */
	public boolean isValidData(Tree tree) {
		List<InputConnection> inputsForType = getInputsForType();
		if (inputsForType != null) {
			for (InputConnection input : inputsForType) {
				// A null input also makes the data invalid.
				if (input == null || tree.getElement(input.getFromElementName()) == null) {
					return false;
				}
			}
		}
		for (Iterator<OutputConnection> it = outputs.iterator(); it.hasNext();) {
			if (tree.getElement(it.next().getToElementName()) == null) {
				return false;
			}
		}
		return true;
	}

	// ----------------- TrustZone -----------------

	public boolean isPartOf(List<String> names) {
		return names.contains(getElementName());
	}

	public boolean isRCCSecure() {
		// Returns the isTZRes flag given at construction, not the current secure state.
		return isTZRes;
	}

	public boolean isSecure() {
		return isSecure;
	}

	public boolean isTZSecure() {
		return isSecure;
	}

	public boolean isTZLocked() {
		return isTZLocked;
	}

	public void updateSecurity() {
	}

	public void setSecurity(boolean value, EventToSend event) {
		// The name is added to rcc's list only once and removed when the value is false.
		// setModified is called even when the value does not change.
		if (rcc.isTZEnable()) {
			isSecure = value;
			if (value && !isPartOf(rcc.secureElement)) {
				rcc.secureElement.add(getElementName());
			} else if (!value) {
				rcc.secureElement.remove(getElementName());
			}
			rcc.setModified();
		}
	}

	public void lockSecureElement(boolean value, EventToSend event) {
		if (rcc.isTZEnable()) {
			isTZLocked = value;
			// Same bookkeeping as setSecurity, but for the locked state and rcc's list of locked
			// elements.
			if (value && !isPartOf(rcc.secureLockedElement)) {
				rcc.secureLockedElement.add(getElementName());
			} else if (!value) {
				rcc.secureLockedElement.remove(getElementName());
			}
			rcc.setModified();
		}
	}
}
