/*
 * Checks the clock tree model that opening the view builds for the sample MCU. One test walks
 * every element, collecting its class name and checking that each input connection has a path back
 * from its source element. It then checks the counts and ids of elements, labels, buttons and
 * backgrounds, and that LSE was left out. The other sets a multiplier on the event thread. It
 * shows that the constraint on the signal it drives is reported only after the enabling parameter
 * is true and the tree's state and error list are refreshed.
 */
package com.st.microxplorer.plugins.clock.model;

import static com.st.microxplorer.plugins.clock.ClockTestSupport.element;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.onEdt;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.tree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.ClockTestSupport;
import com.st.microxplorer.plugins.clock.model.clocktree.ArithmeticOperator;
import com.st.microxplorer.plugins.clock.model.clocktree.BackGround;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.InputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.MultiplicatorFractional;
import com.st.microxplorer.plugins.clock.model.clocktree.TButton;
import com.st.microxplorer.plugins.clock.model.clocktree.TLabel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The clock tree model of the sample MCU as the opened view loads it: elements, links and the constraint
 * checks the widgets show.
 */
public class ClockTreeTest {

	private RCCService rcc;

	@Before
	public void setUp() throws Exception {
		ClockTestSupport.open(ClockTestSupport.SAMPLE_MCU);
		rcc = MxSystem.getMxMcu().getRCCService();
	}

	@Test
	public void loadBuildsEveryKindLinksEveryConnectionAndDropsFailedConditions() {
		Set<String> kinds = new TreeSet<String>();
		for (Element element : tree().getElements()) {
			kinds.add(element.getClass().getSimpleName());
			List<InputConnection> inputs = element.getInputsForType();
			// An element with no inputs returns null here, which is treated as an empty list.
			for (InputConnection input : inputs == null ? Arrays.<InputConnection>asList() : inputs) {
				// the input knows its source element, whose outputs lead back here
				assertFalse(element.getElementName() + " <- " + input.getFromElementName(),
						input.getFromElement().getPathTo(element).getElementsPathList().isEmpty());
			}
		}
		// A TreeSet makes the comparison independent of order; there are eleven element kinds in
		// the sample tree.
		assertEquals(new TreeSet<String>(Arrays.asList("ActiveOutput", "DistinctValsSource", "Divisor", "FixedSource",
				"Fractional", "Multiplexer", "Multiplicator", "MultiplicatorFractional", "Output", "PixelClockSource",
				"VariedSource")), kinds);
		assertEquals(24, tree().getElements().size());
		// PLLN's fractional input is the very PLLFRACN element, and the path between them is two
		// elements long.
		assertSame(element("PLLFRACN"), ((MultiplicatorFractional) element("PLLN")).getInputFract());
		assertEquals(2, element("PLLFRACN").getPathTo(element("PLLN")).getElementsPathList().size());
		// LSE and its label are bonded on BGA only; the sample MCU is an LQFP144
		assertNull(element("LSEOSC"));
		Set<String> labels = new HashSet<String>();
		for (TLabel label : tree().getLabels()) {
			labels.add(label.getId());
		}
		// Compared as sets, so the order of the labels does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("HSELabel", "PLLSourceLabel", "SysClkLabel", "SYSCLKFreq_VALUE",
				"HCLKLabel", "APB1Constraint", "USBClockConstraint")), labels);
		List<TButton> buttons = tree().getTButtons();
		assertEquals(1, buttons.size());
		assertEquals("EnableCSS", buttons.get(0).getRefParameterName());
		List<BackGround> backgrounds = tree().getBackGrounds();
		assertEquals(1, backgrounds.size());
		assertEquals("STM32X5_TZ", backgrounds.get(0).getBGName());
	}

	@Test
	public void operatorIsCheckedAgainstTheSignalItDrivesOnlyWhileEnabled() throws Exception {
		ArithmeticOperator sai1n = (ArithmeticOperator) element("PLLSAI1N");
		// 16 MHz x 86 = 1376 MHz on the SAI1 VCO (64-344 MHz), but SAI1 is off (EnableSAI1 false)
		onEdt(() -> { sai1n.setSelectedValue(86); return null; });
		// 16 MHz x 86 = 1376 MHz on the element, while the parameter stores the factor 86 itself.
		assertEquals(1376e6, sai1n.getOutputFrequency(), 0);
		assertEquals(86, Double.parseDouble(rcc.getParameterValue(sai1n.getRefParameter())), 0);
		assertFalse(tree().getErronousElement().contains(sai1n));

		// The parameter is set, then the element states are updated and the error list rebuilt.
		// After these steps the test expects the element in the list.
		onEdt(() -> {
			rcc.setParameterValue("EnableSAI1", "true");
			tree().updateElementsState();
			tree().refreshErronousElementList();
			return null;
		});
		assertTrue(tree().getErronousElement().contains(sai1n));
		assertTrue(sai1n.getConstraintsMessage(), sai1n.getConstraintsMessage().contains("must be >= 64MHz and =&lt; 344MHz"));
	}
}
