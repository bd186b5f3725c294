/*
 * Runs the reverse path search on a ClockTree built directly for the sample MCU, without a view.
 * Locks live in the static ActiveOutputUI.listLockElement map, which is cleared before and after
 * each test so no lock carries over. snapshot records each element's frequency, selection and
 * parameter value, so a refused or cancelled search can be shown to change nothing. newWorker
 * supplies a SwingWorker that the tests never execute, used only as a cancellation handle for the
 * search overloads that take one.
 */
package com.st.microxplorer.plugins.clock.model.reversePath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.model.clocktree.ArithmeticOperator;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.SwingWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Reverse path search on the sample clock tree (reaching a typed target frequency): ActiveOutput.findClockSolution and
 * findClockAnySolution, which run Round, EdgePath and Solution.
 */
public class RoundTest {

	private ClockTree clockTree;
	private ActiveOutput hclk;
	private ActiveOutput usb;

	@Before
	public void setUp() {
		// The MCU is selected before the tree is built; the tree and rcc() both work on the
		// current MCU.
		MxSystem.selectMcu("STM32X5SAMPLE");
		clockTree = new ClockTree();
		hclk = (ActiveOutput) element("AHBOutput");
		usb = (ActiveOutput) element("USBOutput");
		ActiveOutputUI.listLockElement.clear();
	}

	@After
	public void tearDown() {
		ActiveOutputUI.listLockElement.clear();
	}

	@Test
	public void unreachableTargetLeavesEveryValue() {
		Map<String, String> before = snapshot();

		// 200 MHz is out of reach for HCLK: the search returns false and every value in the
		// snapshot is unchanged.
		assertFalse(hclk.findClockSolution(Double.valueOf(200.0)));
		assertEquals(before, snapshot());
	}

	@Test
	public void lockedOutputKeepsItsFrequency() {
		assertTrue(usb.findClockSolution(Double.valueOf(48.0)));
		// A lock is an entry in the static map from a wrapper UI to the locked frequency, here
		// USB's 48 MHz.
		ActiveOutputUI.listLockElement.put(new ActiveOutputUI(usb), usb.getOutputFrequency());
		// 96 MHz is reached with the PLL that gives USB its 48 MHz
		assertTrue(hclk.findClockSolution(Double.valueOf(96.0)));
		assertEquals(96000000.0, hclk.getOutputFrequency(), 0.0);
		assertEquals(48000000.0, usb.getOutputFrequency(), 0.0);
	}

	@Test
	public void cancelledWorkerStopsTheSearch() {
		SwingWorker<Void, Void> worker = newWorker();
		// The worker is cancelled before the search starts, so the search returns false for a
		// target that is otherwise valid and leaves the tree as it was.
		worker.cancel(false);
		Map<String, String> before = snapshot();

		assertFalse(hclk.findClockSolution(Double.valueOf(80.0), worker));
		assertEquals(before, snapshot());
	}

	@Test
	public void rangeSearchBringsAnErroneousOutputInRange() {
		// USB starts out of range in the sample tree, so it is in the error list before the
		// search.
		assertTrue(clockTree.getErronousElement().contains(usb));
		RefParameter limits = usb.getRefParameter();

		// The search gets the display bounds, while the result is checked against the raw min and
		// max.
		assertTrue(usb.findClockAnySolution(limits.getDisplayMin(), limits.getDisplayMax(), newWorker()));

		assertTrue(usb.getOutputFrequency() >= limits.getMin() && usb.getOutputFrequency() <= limits.getMax());
		clockTree.refreshErronousElementList();
		// names() with no arguments is an empty set, so after the range search no element is left
		// in error.
		assertEquals(names(), errorNames());
	}

	// ----------------- helpers -----------------

	private Element element(String name) {
		for (Element element : clockTree.getElements()) {
			if (element.getElementName().equals(name)) {
				return element;
			}
		}
		throw new AssertionError("no element " + name);
	}

	private static RCCService rcc() {
		return MxSystem.getMxMcu().getRCCService();
	}

	/** frequency, selected value or input, and RCC parameter value of every element */
	private Map<String, String> snapshot() {
		Map<String, String> values = new TreeMap<String, String>();
		for (Element element : clockTree.getElements()) {
			String value = String.valueOf(element.getOutputFrequency());
			if (element instanceof ArithmeticOperator) {
				value += " " + ((ArithmeticOperator) element).getValue();
			} else if (element instanceof Multiplexer && ((Multiplexer) element).getSelectedInput() != null) {
				value += " " + ((Multiplexer) element).getSelectedInput().getFromElement().getElementName();
			}
			if (element.getRefParameter() != null) {
				// Parameter values are normalized so that the same number written in different
				// forms compares equal across snapshots.
				value += " " + number(rcc().getParameterValue(element.getRefParameter()));
			}
			values.put(element.getElementName(), value);
		}
		return values;
	}

	/** a numeric RCC value in one form ("16000000" and "1.6E7" are the same value) */
	private static String number(String value) {
		try {
			return String.valueOf(Double.parseDouble(value));
		} catch (RuntimeException e) {
			return value;
		}
	}

	private Set<String> errorNames() {
		Set<String> names = new HashSet<String>();
		for (Element element : clockTree.getErronousElement()) {
			names.add(element.getElementName());
		}
		return names;
	}

	private static Set<String> names(String... names) {
		Set<String> set = new HashSet<String>();
		for (String name : names) {
			set.add(name);
		}
		return set;
	}

	private static SwingWorker<Void, Void> newWorker() {
		// doInBackground does nothing. The worker only carries its cancelled state into the
		// search.
		return new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				return null;
			}
		};
	}
}
