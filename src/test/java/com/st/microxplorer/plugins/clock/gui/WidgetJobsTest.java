/*
 * Drives the clock configuration widgets on the event thread the way a user does: clicking radios
 * and toggles, typing into fields and pressing Enter, picking combo items, using popup lock menus,
 * and typing clock commands. Each test then reads back both the RCC parameter values and the
 * widget texts, colors and tooltips. Every test starts from a freshly opened view of the sample
 * MCU and ends by closing leftover dialogs. Each action runs through onEdt followed by flush, so
 * assertions see the work the event thread does afterwards. dialog() polls for message boxes that
 * appear later still.
 */
package com.st.microxplorer.plugins.clock.gui;

import static com.st.microxplorer.plugins.clock.ClockTestSupport.element;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.flush;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.onEdt;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.st.components.util.CommandLineManager;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.ClockConfigurationView;
import com.st.microxplorer.plugins.clock.ClockTestSupport;

import java.awt.Color;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs done on the widgets ClockTreeUI builds in the opened view, driven as a user drives them.
 */
public class WidgetJobsTest {

	/**
	 * The widgets mark a flagged value with this color, so tests compare backgrounds and
	 * foregrounds against it rather than reading a state flag.
	 */
	private static final Color FUCHSIA = STGraphicChart.Fuchsia.getColor();

	private ClockConfigurationView view;
	private RCCService rcc;

	@Before
	public void setUp() throws Exception {
		// The view is opened before rcc is read, so rcc belongs to the MCU this view just loaded.
		view = ClockTestSupport.open(ClockTestSupport.SAMPLE_MCU);
		rcc = MxSystem.getMxMcu().getRCCService();
	}

	@After
	public void tearDown() throws Exception {
		// Closes any dialog a test left open so the next test starts without one; the text it
		// returns is ignored here.
		ClockTestSupport.closeDialogs();
	}

	// type a source frequency
	@Test
	public void typedSourceFrequencyIsPropagatedAndOutOfRangeIsFlagged() throws Exception {
		// HSE is made the system clock source first, so a value typed into HSE reaches the SYSCLK
		// and AHB outputs.
		click(radio("SysClkSource", "HSEOSC"));
		JTextField hse = (JTextField) ui(VariedSourceUI.class, "HSEOSC").getComponents().get(0);

		// The field is in MHz while HSE_VALUE holds Hz: typing 25 stores 25000000, and SYSCLK and
		// HCLK follow at 25.
		type(hse, "25");
		assertEquals("25000000", value("HSE_VALUE"));
		assertEquals("25", outputText("SysClkOutput"));
		assertEquals("25", activeText("AHBOutput"));
		assertNotEquals(FUCHSIA, hse.getBackground());

		// 60 is above the 48 MHz bound quoted in the tooltip, so the field turns fuchsia.
		type(hse, "60");
		assertEquals(FUCHSIA, hse.getBackground());
		assertTrue(hse.getToolTipText(), hse.getToolTipText().contains("must be >= 4MHz and =&lt; 48MHz"));
	}

	// pick a multiplexer input
	@Test
	public void radioSelectsMultiplexerInputAndFlagsASourceTakenOutOfThePinout() throws Exception {
		// Picking the PLL R input writes the multiplexer's parameter, and SYSCLK and HCLK follow
		// the PLL to 80 MHz.
		click(radio("SysClkSource", "PLLR"));
		assertEquals("RCC_SYSCLKSOURCE_PLLCLK", value("SYSCLKSource"));
		assertEquals("80", outputText("SysClkOutput"));
		assertEquals("80", activeText("AHBOutput"));

		JRadioButton hse = radio("SysClkSource", "HSEOSC");
		click(hse);
		assertEquals("8", outputText("SysClkOutput"));
		// HSE taken out of the pinout: the host sets EnableHSE and tells the plug-in
		rcc.setParameterValue("EnableHSE", "false");
		// The event is fired on the event thread, like host notifications, and flush lets the
		// plug-in react before the HSE radio and its field are checked.
		onEdt(() -> fire("EventMcuChangePin"));
		flush();
		assertEquals(FUCHSIA, hse.getForeground());
		assertTrue(hse.getToolTipText(), hse.getToolTipText().contains("not enabled"));
		// Besides the flagged radio, the HSE frequency field is disabled, so no value can be typed
		// for a source that is out of the pinout.
		assertFalse(((JTextField) ui(VariedSourceUI.class, "HSEOSC").getComponents().get(0)).isEnabled());
	}

	// pick a prescaler
	@Test
	public void prescalerComboSetsItsParameterAndClearsTheOutputPastItsLimit() throws Exception {
		click(radio("SysClkSource", "PLLR"));
		// With SYSCLK at 80 MHz and the starting APB1 prescaler, APB1 is above its 55 MHz limit
		// and starts flagged.
		JTextField apb1 = ui(OutputUI.class, "APB1Output").getOutputFreq();
		assertEquals(FUCHSIA, apb1.getBackground());

		// Setting the selected item fires the combo's listeners just as a user pick would; the
		// lambda returns null only to fit Callable.
		onEdt(() -> { ui(ArithmeticOperatorUI.class, "APB1Prescaler").chooser.setSelectedItem("/ 2"); return null; });
		flush();
		assertEquals("RCC_HCLK_DIV2", value("APB1CLKDivider"));
		// 80 MHz / 2 = 40 MHz, which is within the limit, so the flag clears.
		assertEquals("40", apb1.getText());
		assertNotEquals(FUCHSIA, apb1.getBackground());
	}

	// typed clock set
	@Test
	public void clockSetCommandTakesOnlyAListedValue() throws Exception {
		// The command is parsed from text. "2" is matched against the divider's listed choices and
		// stored as RCC_HCLK_DIV2. APB1 becomes 16 MHz / 2 = 8, using the starting HCLK of 16 MHz
		// seen later in the lock test.
		assertTrue(onEdt(() -> CommandLineManager.execute("clock set APB1CLKDivider 2")));
		assertEquals("RCC_HCLK_DIV2", value("APB1CLKDivider"));
		assertEquals("8", outputText("APB1Output"));

		// 7 is not a listed divider, so the command returns false and both the parameter and the
		// combo keep the / 2 set before.
		assertFalse(onEdt(() -> CommandLineManager.execute("clock set APB1CLKDivider 7")));
		assertEquals("RCC_HCLK_DIV2", value("APB1CLKDivider"));
		assertEquals("/ 2", ui(ArithmeticOperatorUI.class, "APB1Prescaler").chooser.getSelectedItem());
	}

	// pick a source's frequency from its list
	@Test
	public void distinctValueComboSetsTheSourceAndItsDownstream() throws Exception {
		click(radio("SysClkSource", "MSIRC"));
		assertEquals("4", outputText("SysClkOutput"));

		// Picking 8000 from the MSI list sets MSIClockRange to the matching range entry, and the
		// source and SYSCLK both move to 8 MHz.
		onEdt(() -> { ui(DistinctValsSourceUI.class, "MSIRC").getSrcFreqDisplay().setSelectedItem("8000"); return null; });
		flush();
		assertEquals("RCC_MSIRANGE_7", value("MSIClockRange"));
		assertEquals(8e6, element("MSIRC").getOutputFrequency(), 0);
		assertEquals("8", outputText("SysClkOutput"));

		// a project whose MSI range is none of the list opens, with no MSI frequency
		onEdt(() -> {
			rcc.setParameterValue("MSIClockRange", "RCC_MSIRANGE_12");
			// Firing the project-change event makes the plug-in reload from the RCC parameters as
			// it does when a project opens; the new value passed is the MCU name.
			MxSystem.MxFirePropertyChange("EventMxSystemChangeProject", null, ClockTestSupport.SAMPLE_MCU);
			return null;
		});
		flush();
		// The MSI element falls to 0 instead of keeping the 8 MHz it had before the reload.
		assertEquals(0, element("MSIRC").getOutputFrequency(), 0);
	}

	// type a fractional value, lock it
	@Test
	public void typedFractionalDrivesPllnAndALockedOneSurvivesASearch() throws Exception {
		FractionalUI fracn = ui(FractionalUI.class, "PLLFRACN");
		type(fracn.getCurrentFrequency(), "4096");
		// 16 MHz x (10 + 4096/8192)
		assertEquals("4096", value("PLLFRACN"));
		assertEquals(168e6, element("PLLN").getOutputFrequency(), 0);
		// The VCO parameter also reads 168 MHz, so the typed fraction reached both the model
		// element and the RCC parameters.
		assertEquals(168e6, Double.parseDouble(value("VCOOutputFreq_Value")), 0);

		// The first popup item locks the fractional value, and the field becomes read-only.
		onEdt(() -> { ((AbstractButton) fracn.popup.getComponent(0)).doClick(); return null; });
		assertFalse(fracn.getCurrentFrequency().isEditable());
		// Typing an HCLK target starts a search. 42 MHz is reached with PLLFRACN untouched, so
		// both its parameter and its field still read 4096.
		type(activeField("AHBOutput"), "42");
		assertEquals("42", activeText("AHBOutput"));
		assertEquals("4096", value("PLLFRACN"));
		assertEquals("4096", fracn.getCurrentFrequency().getText());
	}

	// typed source, fractional and pixel clock values out of range or not numbers
	@Test
	public void badTypedValuesAreFlaggedOrDropped() throws Exception {
		JTextField hse = (JTextField) ui(VariedSourceUI.class, "HSEOSC").getComponents().get(0);
		// Non-numeric text is dropped: the field goes back to 8 and HSE_VALUE keeps 8000000.
		type(hse, "abc");
		assertEquals("8", hse.getText());
		assertEquals("8000000", value("HSE_VALUE"));

		JTextField fracn = ui(FractionalUI.class, "PLLFRACN").getCurrentFrequency();
		// 9000 is above the 8191 ceiling, so the field is flagged rather than rejected.
		type(fracn, "9000");
		assertEquals(FUCHSIA, fracn.getBackground());
		assertTrue(fracn.getToolTipText(), fracn.getToolTipText().contains("must be an integer >= 0 and =&lt; 8191"));

		// past its 40 MHz maximum, the pixel clock asks HCLK for 2.5 x 40 MHz only
		JTextField pixel = ui(PixelClockSourceUI.class, "DCMIPixelClock").getCurrentFrequency();
		type(pixel, "50");
		assertEquals(FUCHSIA, pixel.getBackground());
		assertEquals(100e6, rcc.getRefParameter("HCLKFreq_Value").getMin(), 0);
	}

	// type a pixel clock
	@Test
	public void pixelClockSetsTheMinimumOfTheElementFeedingIt() throws Exception {
		// 40 MHz x 2.5 = 100 MHz becomes HCLK's minimum. The starting 16 MHz HCLK is below it, so
		// HCLK is flagged with a tooltip naming the rule.
		type(ui(PixelClockSourceUI.class, "DCMIPixelClock").getCurrentFrequency(), "40");
		assertEquals(100e6, rcc.getRefParameter("HCLKFreq_Value").getMin(), 0);
		JComponent hclk = activeField("AHBOutput");
		assertEquals(FUCHSIA, hclk.getBackground());
		assertTrue(hclk.getToolTipText(), hclk.getToolTipText().contains("DCMI pixel clock * 2.5"));
	}

	// type a target frequency into an output
	@Test
	public void typedTargetIsReachedAndAnUnreachableOneIsRefused() throws Exception {
		JTextField hclk = activeField("AHBOutput");
		// Typing into an active output runs the reverse search. HCLK reaches 80 MHz, and APB1
		// shows 40, inside its 55 MHz limit.
		type(hclk, "80");
		assertEquals("80", hclk.getText());
		assertEquals(80e6, Double.parseDouble(value("HCLKFreq_Value")), 0);
		assertEquals("40", outputText("APB1Output"));

		// No setting gives 109.9999 MHz. The message box appears later on the event thread, so
		// dialog() polls for it, and the field is restored to the last reached 80.
		type(hclk, "109.9999");
		assertTrue(dialog().contains("No solution found for 109.9999 MHz"));
		assertEquals("80", hclk.getText());
		assertEquals(80e6, element("AHBOutput").getOutputFrequency(), 0);
	}

	// an output's lock menu
	@Test
	public void lockedOutputKeepsItsFrequencyUntilUnlocked() throws Exception {
		JTextField hclk = activeField("AHBOutput");
		JTextField usb = activeField("USBOutput");
		type(usb, "48");
		assertEquals("48", usb.getText());
		ActiveOutputUI usbUi = ui(ActiveOutputUI.class, "USBOutput");
		// The first popup item locks USB at 48 MHz and makes its field read-only.
		onEdt(() -> { ((AbstractButton) usbUi.popup.getComponent(0)).doClick(); return null; });
		assertFalse(usb.isEditable());

		// 80 MHz on HCLK needs a PLL that moves USB
		type(hclk, "80");
		// The only PLL giving 80 MHz would move the locked USB, so the search is refused, HCLK
		// falls back to 16 and USB stays at 48.
		assertTrue(dialog().contains("No solution found for 80 MHz"));
		assertEquals("16", hclk.getText());
		assertEquals("48", usb.getText());

		// The second popup item unlocks USB, after which the same 80 MHz target is reached.
		onEdt(() -> { ((AbstractButton) usbUi.popup.getComponent(1)).doClick(); return null; });
		assertTrue(usb.isEditable());
		type(hclk, "80");
		assertEquals("80", hclk.getText());
	}

	// output fields
	@Test
	public void outputFieldsShowComputedValuesAndFlagOutOfRange() throws Exception {
		// IWDG shows 32 with no user action. SAI1's output is disabled, with a tooltip, while SAI1
		// itself is not enabled.
		assertEquals("32", outputText("IWDGOutput"));
		JTextField sai1 = ui(OutputUI.class, "SAI1Output").getOutputFreq();
		assertFalse(sai1.isEnabled());
		assertTrue(sai1.getToolTipText(), sai1.getToolTipText().contains("enable SAI1 to use it"));

		click(radio("SysClkSource", "PLLR"));
		JTextField apb1 = ui(OutputUI.class, "APB1Output").getOutputFreq();
		assertEquals("80", apb1.getText());
		assertEquals(FUCHSIA, apb1.getBackground());
		// APB1 and APB2 both read 80, but only APB1 is flagged, because its 55 MHz limit is quoted
		// in the tooltip and APB2's is not exceeded.
		assertTrue(apb1.getToolTipText(), apb1.getToolTipText().contains("must be =&lt; 55MHz"));
		JTextField apb2 = ui(OutputUI.class, "APB2Output").getOutputFreq();
		assertEquals("80", apb2.getText());
		assertNotEquals(FUCHSIA, apb2.getBackground());
	}

	// toggle button
	@Test
	public void toggleButtonSwitchesItsParameter() throws Exception {
		// The sample tree has a single button, the CSS toggle, so it is taken as index 0.
		AbstractButton css = view.getClockTreeView().getClockTreeUI().getButtonsUI().get(0).getToggleButton();
		assertTrue(css.isEnabled());
		// Each click flips EnableCSS between "true" and "false" and switches the button text to
		// match.
		click(css);
		assertEquals("true", value("EnableCSS"));
		assertEquals("CSS Enabled", css.getText());
		click(css);
		assertEquals("false", value("EnableCSS"));
		assertEquals("Enable CSS", css.getText());
	}

	// labels
	@Test
	public void labelsShowStaticAndParameterTexts() throws Exception {
		// Covers a plain static text, an HTML text split with a line break, and texts shown for a
		// frequency and a constraint.
		assertEquals("HSE", label("HSELabel").getText());
		assertTrue(label("HCLKLabel").getText().contains("<br>"));
		assertEquals("SYSCLK (MHz)", label("SYSCLKFreq_VALUE").getText());
		assertEquals("48 MHz required", label("USBClockConstraint").getText());
	}

	// ----------------- helpers -----------------

	private String value(String parameter) {
		// Looks up the parameter by name, then reads its current value as a string.
		return rcc.getParameterValue(rcc.getRefParameter(parameter));
	}

	private static Object fire(String event) {
		// "RCC" and "Never Mind" go as the event's old and new values. Returning null lets the
		// call serve as a Callable body.
		MxSystem.MxFirePropertyChange(event, "RCC", "Never Mind");
		return null;
	}

	/** Types a value in a field and presses Enter. */
	private static void type(JTextField field, String text) throws Exception {
		// postActionEvent fires the field's action listeners, as pressing Enter does.
		run(() -> { field.setText(text); field.postActionEvent(); return null; });
	}

	private static void click(AbstractButton button) throws Exception {
		run(() -> { button.doClick(); return null; });
	}

	/**
	 * flush runs after onEdt so the follow-up work is finished before a test asserts.
	 */
	private static void run(Callable<Object> action) throws Exception {
		onEdt(action);
		flush();
	}

	/**
	 * Radios are matched by tooltip text equal to the source element's name; if none matches, the
	 * test fails.
	 */
	private static JRadioButton radio(String multiplexer, String from) throws Exception {
		for (Object radio : ui(MultiplexerUI.class, multiplexer).getComponents()) {
			if (((JRadioButton) radio).getToolTipText().equals(from)) {
				return (JRadioButton) radio;
			}
		}
		throw new AssertionError("no radio for " + from);
	}

	private static String outputText(String output) throws Exception {
		return ui(OutputUI.class, output).getOutputFreq().getText();
	}

	private static JTextField activeField(String output) throws Exception {
		// The active output widgets used here are text fields, hence the cast.
		return (JTextField) ui(ActiveOutputUI.class, output).getActiveOutput();
	}

	private static String activeText(String output) throws Exception {
		return activeField(output).getText();
	}

	/**
	 * Labels are found by the id of their model label, not by the displayed text.
	 */
	private JLabel label(String id) {
		for (LabelUI labelUI : view.getClockTreeView().getClockTreeUI().getLabelsUI()) {
			if (labelUI.getTlabel().getId().equals(id)) {
				return labelUI.getLabel();
			}
		}
		throw new AssertionError("no label " + id);
	}

	/** Closes the dialog opened later on the event thread and returns its text. */
	private static String dialog() throws Exception {
		// Polls up to 50 times at 100 ms, about 5 s, because the dialog is opened after the search
		// on the event thread. An empty result makes the callers' contains checks fail.
		for (int i = 0; i < 50; i++) {
			String text = ClockTestSupport.closeDialogs();
			if (!text.isEmpty()) {
				return text;
			}
			Thread.sleep(100);
		}
		return "";
	}
}
