/*
 * Loads the current MCU's clock tree from its XML description and keeps every element, label,
 * button and background whose conditions hold, with conditions evaluated by the RCC parser.
 * Element entries become typed Element objects in a nested Tree and share Signal objects by id.
 * The elements are linked and then ordered so that each comes after the elements feeding it;
 * frequencies are initialised in that order, and enable state, button, label and constraint state
 * are refreshed. The object then holds the lists the GUI reads, along with batch methods that
 * re-run those updates and keep TrustZone secure and lock bookkeeping. A description that cannot
 * be read stops construction with an IllegalStateException.
 */
package com.st.microxplorer.plugins.clock.model;

import com.st.microxplorer.altova.db.MCU_Clock.BButtonType;
import com.st.microxplorer.altova.db.MCU_Clock.BackgroundType;
import com.st.microxplorer.altova.db.MCU_Clock.ClockType;
import com.st.microxplorer.altova.db.MCU_Clock.ConditionType;
import com.st.microxplorer.altova.db.MCU_Clock.ElementType;
import com.st.microxplorer.altova.db.MCU_Clock.InputType;
import com.st.microxplorer.altova.db.MCU_Clock.LabelType;
import com.st.microxplorer.altova.db.MCU_Clock.OutputType;
import com.st.microxplorer.altova.db.MCU_Clock.SignalType;
import com.st.microxplorer.altova.db.MCU_Clock.TreeType;
import com.st.microxplorer.db.DbFinder;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.db.BackGroundTypeExt;
import com.st.microxplorer.plugins.clock.db.ElementTypeExt;
import com.st.microxplorer.plugins.clock.db.LabelTypeExt;
import com.st.microxplorer.plugins.clock.db.TButtonTypeExt;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.model.clocktree.BackGround;
import com.st.microxplorer.plugins.clock.model.clocktree.DistinctValsSource;
import com.st.microxplorer.plugins.clock.model.clocktree.Divisor;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.ExtPin;
import com.st.microxplorer.plugins.clock.model.clocktree.FixedSource;
import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;
import com.st.microxplorer.plugins.clock.model.clocktree.InputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplicator;
import com.st.microxplorer.plugins.clock.model.clocktree.MultiplicatorFractional;
import com.st.microxplorer.plugins.clock.model.clocktree.Output;
import com.st.microxplorer.plugins.clock.model.clocktree.OutputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.OutputPin;
import com.st.microxplorer.plugins.clock.model.clocktree.PixelClockSource;
import com.st.microxplorer.plugins.clock.model.clocktree.Signal;
import com.st.microxplorer.plugins.clock.model.clocktree.TButton;
import com.st.microxplorer.plugins.clock.model.clocktree.TLabel;
import com.st.microxplorer.plugins.clock.model.clocktree.Tree;
import com.st.microxplorer.plugins.clock.model.clocktree.VariedSource;
import com.st.microxplorer.util.IMXSemaphore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;

/**
 * The clock tree of the current MCU, read from plugins/clock/&lt;clockTreeName&gt;.xml with the
 * generated MCU_Clock classes. Elements, labels, buttons and backgrounds whose conditions fail
 * for the MCU are left out.
 */
public class ClockTree {

	static final Logger log = Logger.getLogger(ClockTree.class.getName());

	private RCCService rcc;
	private Tree tree;
	private List<Element> elements = new ArrayList<Element>();
	private List<TLabel> labels = new ArrayList<TLabel>();
	private List<TButton> tButtons = new ArrayList<TButton>();
	private List<BackGround> backGrounds = new ArrayList<BackGround>();
	/**
	 * Shared by id. signal() creates an entry on first use, so every connection naming the same id
	 * gets the same Signal object.
	 */
	private Map<String, Signal> signals = new HashMap<String, Signal>();
	/**
	 * Maps id to type for kept elements only. When an element is created, the map already holds
	 * the types of its own level, its ancestors, its own subtrees and the sibling subtrees built
	 * before it.
	 */
	private Map<String, String> elementTypes = new HashMap<String, String>();
	/**
	 * Rebuilt from scratch on every refreshErronousElementList call, and returned live by
	 * getErronousElement.
	 */
	private final HashSet<Element> erronousElements = new HashSet<Element>();
	/**
	 * Both TrustZone lists are snapshots, and are valid only right after their refresh methods
	 * run.
	 */
	private final List<Element> secureLockedElements = new ArrayList<Element>();
	private final List<Element> secureUnLockedElements = new ArrayList<Element>();

	public ClockTree() {
		rcc = MxSystem.getMxMcu().getRCCService();
		String path = DbFinder.getFilePathLinkedToMcu("plugins/clock/" + MxSystem.getMxMcu().getclockTreeName() + ".xml");
		ClockType clock;
		try {
			// Any parse or I/O failure is wrapped with the path, so construction never ends with a
			// half-built tree.
			clock = new ClockType(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the clock tree " + path, e);
		}
		// The Signals section is optional. A signal gets a reference parameter only when the XML
		// gives one.
		if (clock.Signals.exists()) {
			for (Iterator<?> it = clock.Signals.first().Signal.iterator(); it.hasNext();) {
				SignalType signal = (SignalType) it.next();
				signals.put(signal.id.getValue(), signal.refParameter.exists()
						? new Signal(signal.id.getValue(), signal.refParameter.getValue()) : new Signal(signal.id.getValue()));
			}
		}
		// Only the first top-level Tree entry is used as the root.
		tree = buildTree(clock.Tree.first());
		for (Iterator<?> it = clock.Label.iterator(); it.hasNext();) {
			LabelType label = (LabelType) it.next();
			LabelTypeExt ext = new LabelTypeExt(label);
			// Conditions go into the Ext through a method reference; isAvailable then decides
			// whether the label is kept.
			addConditions(ext, label.Condition.iterator(), ext::addCondition);
			if (ext.isAvailable()) {
				labels.add(new TLabel(label.id.getValue(), label.text.getValue(), label.posX.getValue(), label.posY.getValue(),
						label.type.getValue(), nameList(label.refEnable.exists() ? label.refEnable.getValue() : "")));
			}
		}
		for (Iterator<?> it = clock.BButton.iterator(); it.hasNext();) {
			BButtonType button = (BButtonType) it.next();
			TButtonTypeExt ext = new TButtonTypeExt(button);
			addConditions(ext, button.Condition.iterator(), ext::addCondition);
			if (ext.isAvailable()) {
				TButton tButton = new TButton(button.id.getValue(), button.text.getValue(), button.x.getValue(), button.y.getValue(),
						button.refParameter.getValue());
				tButton.setClockTree(this);
				tButtons.add(tButton);
			}
		}
		for (Iterator<?> it = clock.Background.iterator(); it.hasNext();) {
			BackgroundType background = (BackgroundType) it.next();
			BackGroundTypeExt ext = new BackGroundTypeExt(background);
			addConditions(ext, background.Condition.iterator(), ext::addCondition);
			if (ext.isAvailable()) {
				backGrounds.add(new BackGround(background.imageName.getValue(), background.x.getValue(), background.y.getValue()));
			}
		}

		// All links are built for every element before ordering, because inFlowOrder follows the
		// input links to their source elements.
		for (Element element : tree.getAllElements()) {
			element.generateInputConnectionsLink(tree, element);
			element.setClockTree(this);
			element.generateOutputConnectionsLink(tree);
		}
		// A link to a missing element is only logged, and construction carries on.
		if (!tree.isValidDataElements()) {
			log.error("The clock tree " + path + " links to elements it does not hold");
		}
		// Frequencies are initialised in flow order, so each element starts after the elements
		// feeding it.
		elements = inFlowOrder(tree.getAllElements());
		for (Element element : elements) {
			element.initOutPutFrequency();
		}
		updateElements();
		updateElementsState();
		updateTButtonsState();
		updateLabelsState();
		refreshErronousElementList();
	}

	/**
	 * Lets one helper feed the conditions of label, button, background and element Ext types.
	 */
	private interface ConditionSink {
		void addCondition(String condition);
	}

	/** Hands the conditions of an entry to its *TypeExt, with the RCC parser. */
	private void addConditions(IMXSemaphore ext, Iterator<?> conditions, ConditionSink sink) {
		// The parser is set before any condition is added.
		ext.setConditionParser(rcc.parser);
		while (conditions.hasNext()) {
			sink.addCondition(((ConditionType) conditions.next()).Expression.getValue());
		}
	}

	/**
	 * Builds one tree level. The condition filter runs first and registers types, subtrees are
	 * built recursively next, and this level's elements are created last. Unknown types come back
	 * as null and are dropped.
	 */
	private Tree buildTree(TreeType treeType) {
		List<ElementType> available = new ArrayList<ElementType>();
		for (Iterator<?> it = treeType.Element.iterator(); it.hasNext();) {
			ElementType elementType = (ElementType) it.next();
			ElementTypeExt ext = new ElementTypeExt(elementType);
			addConditions(ext, elementType.Condition.iterator(), ext::addCondition);
			if (ext.isAvailable()) {
				available.add(elementType);
				elementTypes.put(elementType.id.getValue(), elementType.type.getValue());
			}
		}
		List<Tree> subTrees = new ArrayList<Tree>();
		for (Iterator<?> it = treeType.Tree.iterator(); it.hasNext();) {
			subTrees.add(buildTree((TreeType) it.next()));
		}
		List<Element> treeElements = new ArrayList<Element>();
		for (ElementType elementType : available) {
			Element element = createElement(elementType);
			if (element != null) {
				treeElements.add(element);
			}
		}
		return new Tree(treeElements, subTrees);
	}

	@SuppressWarnings("rawtypes")
	private Element createElement(ElementType elementType) {
		String id = elementType.id.getValue();
		String type = elementType.type.getValue();
		int x = elementType.x.getValue();
		int y = elementType.y.getValue();
		String refParam = elementType.refParameter.getValue();
		List refEnable = nameList(elementType.refEnable.exists() ? elementType.refEnable.getValue() : "");
		String refSecure = elementType.refSecure.exists() ? elementType.refSecure.getValue() : "";
		String refLock = elementType.refLock.exists() ? elementType.refLock.getValue() : "";
		boolean isTZRes = elementType.isTZRes.exists() && elementType.isTZRes.getValue();

		List<InputConnection> inputs = new ArrayList<InputConnection>();
		InputConnection fractionalInput = null;
		for (Iterator<?> it = elementType.Input.iterator(); it.hasNext();) {
			InputType in = (InputType) it.next();
			InputConnection input = new InputConnection(in.from.getValue(), signal(in.signalId.getValue()),
					in.refValue.exists() ? in.refValue.getValue() : "");
			// For example, if an element has inputs from a divisor and from a fractional element,
			// only the divisor input counts as its input, and the fractional one becomes
			// fractionalInput.
			if ("fractional".equals(elementTypes.get(in.from.getValue()))) {
				fractionalInput = input;
			} else {
				inputs.add(input);
			}
		}
		InputConnection input = inputs.isEmpty() ? null : inputs.get(0);
		List<OutputConnection> outputs = new ArrayList<OutputConnection>();
		for (Iterator<?> it = elementType.Output.iterator(); it.hasNext();) {
			OutputType out = (OutputType) it.next();
			outputs.add(new OutputConnection(out.to.getValue(), signal(out.signalId.getValue())));
		}

		switch (type) {
		case "fixedSource":
			return new FixedSource(id, x, y, outputs, refParam, refEnable, refSecure, isTZRes);
		case "variedSource":
			return new VariedSource(id, x, y, outputs, refParam, refEnable, refSecure, isTZRes);
		case "distinctValsSource":
			List<String> values = new ArrayList<String>();
			// The values are the comments of the parameter's possible values; an unknown parameter
			// gives an empty list.
			RefParameter refParameter = rcc.getRefParameter(refParam);
			if (refParameter != null) {
				for (RefParameter.ParamValue value : refParameter.getPossibleValues()) {
					values.add(value.getComment());
				}
			}
			return new DistinctValsSource(id, x, y, outputs, values, refParam, refEnable, refSecure, isTZRes);
		case "fractional":
			return new Fractional(id, x, y, outputs, refParam, "", refEnable, refSecure, isTZRes);
		case "pixelClockSource":
			return new PixelClockSource(id, x, y, input, refParam, refEnable);
		case "multiplexer":
			return new Multiplexer(id, x, y, inputs, outputs, refParam, refEnable, refSecure, isTZRes);
		case "divisor":
			// Only divisor and multiplicator receive the lock reference.
			return new Divisor(id, x, y, null, input, outputs, refParam, refEnable, refSecure, refLock, isTZRes);
		case "multiplicator":
			return new Multiplicator(id, x, y, null, input, outputs, refParam, refEnable, refSecure, refLock, isTZRes);
		case "multiplicatorFractional":
			return new MultiplicatorFractional(id, x, y, null, input, outputs, refParam, refEnable, fractionalInput);
		case "activeOutput":
			return new ActiveOutput(id, x, y, input, outputs, refParam, refEnable, refSecure, isTZRes);
		case "output":
			return new Output(id, x, y, input, outputs, refParam, refEnable, refSecure, isTZRes);
		case "extPin":
			return new ExtPin(id, refParam, refEnable, refSecure, isTZRes);
		case "outputPin":
			return new OutputPin(id, x, y, input, refParam, refEnable, refSecure, isTZRes);
		default:
			log.error("Unknown clock element type " + type + " for " + id);
			return null;
		}
	}

	private Signal signal(String id) {
		Signal signal = signals.get(id);
		if (signal == null) {
			signal = new Signal(id);
			signals.put(id, signal);
		}
		return signal;
	}

	/**
	 * Splits a semicolon list, trims each name and drops blanks. For example, "A; ;B;" gives [A,
	 * B], and "" gives an empty list.
	 */
	private static List<String> nameList(String names) {
		List<String> list = new ArrayList<String>();
		for (String name : names.split(";")) {
			if (!name.trim().isEmpty()) {
				list.add(name.trim());
			}
		}
		return list;
	}

	/** Sources first, then each element after the elements feeding it. */
	private static List<Element> inFlowOrder(List<Element> all) {
		List<Element> ordered = new ArrayList<Element>();
		for (Element element : all) {
			List<InputConnection> inputs = element.getInputsForType();
			if (inputs == null || inputs.isEmpty()) {
				ordered.add(element);
			}
		}
		// size() is read again on every pass, so elements appended during the loop are visited
		// too.
		for (int i = 0; i < ordered.size(); i++) {
			for (Element next : all) {
				if (!ordered.contains(next)) {
					for (InputConnection input : next.getInputsForType()) {
						if (input != null && input.getFromElement() == ordered.get(i)) {
							ordered.add(next);
							break;
						}
					}
				}
			}
		}
		// Elements never reached from a source, for instance in a loop, are appended in their
		// original order, so no element is lost.
		for (Element element : all) {
			if (!ordered.contains(element)) {
				ordered.add(element);
			}
		}
		return ordered;
	}

	public Tree getTree() {
		return tree;
	}

	public List<Element> getElements() {
		return elements;
	}

	public List<TLabel> getLabels() {
		return labels;
	}

	public List<TButton> getTButtons() {
		return tButtons;
	}

	public List<BackGround> getBackGrounds() {
		return backGrounds;
	}

	public HashSet<Element> getErronousElement() {
		return erronousElements;
	}

	/** Each element reads its RCC parameter again. */
	public void updateElements() {
		for (Element element : elements) {
			element.updateElement();
		}
	}

	/** Each element is enabled or disabled by its enabling parameters. */
	public void updateElementsState() {
		for (Element element : elements) {
			// Pushes each element's computed enable state into its stored state.
			element.setEnabled(element.isEnabled());
		}
	}

	public void updateLabelsState() {
		for (TLabel label : labels) {
			label.setEnabledLabel(label.isEnabled());
			label.updateLabelText();
		}
	}

	public void updateTButtonsState() {
		for (TButton button : tButtons) {
			button.setEnabled(button.isEnabled());
			button.updateStateSelected();
		}
	}

	/** Checks the constraints of every enabled element and keeps the erroneous ones. */
	public void refreshErronousElementList() {
		// Disabled elements count as checked, so their flag is reset to true and they are never
		// listed as erroneous.
		erronousElements.clear();
		for (Element element : elements) {
			boolean checked = true;
			if (element.isEnabledElement()) {
				// A multiplexer must also pass its own error check.
				checked = element.checkOutputFreqConstraints()
						&& !(element instanceof Multiplexer && ((Multiplexer) element).isErronousMultiplexer());
			}
			element.setChekedConstraints(checked);
			if (!checked) {
				erronousElements.add(element);
			}
		}
	}

	/**
	 * Rebuilds the set, then logs one warning for each erroneous element.
	 */
	public void checkClockState() {
		refreshErronousElementList();
		for (Element element : erronousElements) {
			log.warn("Clock constraint not met by " + element.getElementName());
		}
	}

	// ----------------- TrustZone -----------------

	public void refreshSecureLockedElementList() {
		secureLockedElements.clear();
		for (Element element : elements) {
			if (element.isSecure() && element.isTZLocked()) {
				secureLockedElements.add(element);
			}
		}
	}

	public void refreshSecureUnLockedElementList() {
		secureUnLockedElements.clear();
		for (Element element : elements) {
			if (element.isSecure() && !element.isTZLocked()) {
				secureUnLockedElements.add(element);
			}
		}
	}

	/** Elements whose security follows another parameter update it. */
	public void checkSecureElementsState() {
		for (Element element : elements) {
			element.updateSecurity();
		}
	}

	/** A lock holds only on a secure, enabled element. */
	public void checkSecureLockedElementsState() {
		for (Element element : elements) {
			// Any locked element that is no longer secure or no longer enabled is unlocked.
			if (element.isTZLocked() && (!element.isSecure() || !element.isEnabledElement())) {
				element.lockSecureElement(false, Element.EventToSend.REFRESH);
			}
		}
	}

	public void lockSecureResources() {
		refreshSecureUnLockedElementList();
		// Works on a copy, so the loop is unaffected if the list is rebuilt while it runs.
		for (Element element : new ArrayList<Element>(secureUnLockedElements)) {
			element.lockSecureElement(true, Element.EventToSend.REFRESH);
		}
		// Both lists are recomputed afterwards, so they match the new lock states.
		refreshSecureLockedElementList();
		refreshSecureUnLockedElementList();
	}

	public void UnlockSecureResources() {
		refreshSecureLockedElementList();
		for (Element element : new ArrayList<Element>(secureLockedElements)) {
			element.lockSecureElement(false, Element.EventToSend.REFRESH);
		}
		refreshSecureLockedElementList();
		refreshSecureUnLockedElementList();
	}
}
