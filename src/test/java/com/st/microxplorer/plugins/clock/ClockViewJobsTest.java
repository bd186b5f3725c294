/*
 * Drives the clock view as the host does and checks the model behind it. Before each test, open
 * reloads the sample MCU's defaults into the shared view; afterwards, leftover dialogs are closed.
 * Each test acts on the EDT through onEdt, lets the resulting events run with flush, and then
 * checks frequencies in MHz, RCC parameters and the set of erroneous elements. Typed commands go
 * through CommandLineManager on the EDT via command or runCommand, with a latch that opens when
 * the command returns. The resolution tests also poll for the message and progress dialogs with
 * waitFor.
 */
package com.st.microxplorer.plugins.clock;

import static com.st.microxplorer.plugins.clock.ClockTestSupport.NO_CLOCK_MCU;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.SAMPLE_MCU;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.closeDialogs;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.element;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.flush;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.onEdt;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.open;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.tree;
import static com.st.microxplorer.plugins.clock.ClockTestSupport.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.st.components.util.CommandLineManager;
import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.gui.ArithmeticOperatorUI;
import com.st.microxplorer.plugins.clock.gui.ClockTreeUI;
import com.st.microxplorer.plugins.clock.gui.DistinctValsSourceUI;
import com.st.microxplorer.plugins.clock.gui.LabelUI;
import com.st.microxplorer.plugins.clock.gui.MultiplexerUI;
import com.st.microxplorer.plugins.clock.gui.PixelClockSourceUI;
import com.st.microxplorer.plugins.clock.gui.VariedSourceUI;
import com.st.microxplorer.plugins.clock.gui.processingBarDialog;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the view as the host's main joins them: the view in the host's frame, its toolbar, the typed
 * commands run on the EDT through CommandLineManager, the host's calls and events.
 */
public class ClockViewJobsTest {

	/**
	 * Checked with contains against the collected dialog texts, not matched exactly.
	 */
	private static final String NO_SOLUTION = "Cannot found a solution for some constraints.";

	private ClockConfigurationView view;
	private RCCService rcc;

	@Before
	public void openSample() throws Exception {
		// Because the view is shared, this reload puts every test at the same start: HSI as SYSCLK
		// at 16 MHz and only USBOutput in error.
		view = open(SAMPLE_MCU);
		// Read after open, which has just selected the MCU.
		rcc = MxSystem.getMxMcu().getRCCService();
	}

	@After
	public void closeLeftDialogs() throws Exception {
		// The view and frame are shared, so a dialog left by a failed or cancelled test would
		// still be showing in the next test.
		closeDialogs();
	}

	// open the clock view
	@Test
	public void sampleOpensWithAWidgetPerElementLabelAndButtonInTheZoomPanel() throws Exception {
		Container zoomPanel = zoomPanel();
		ClockTreeUI treeUI = view.getClockTreeView().getClockTreeUI();
		assertEquals(new Dimension(1000, 460), zoomPanel.getPreferredSize()); // images/STM32X5.png
		// ui with Object.class accepts any widget kind and returns the first one bound to the
		// element.
		for (Element element : tree().getElements()) {
			assertTrue(element.getElementName(), placedIn(zoomPanel, ui(Object.class, element.getElementName())));
		}
		assertEquals(tree().getLabels().size(), treeUI.getLabelsUI().size());
		for (LabelUI label : treeUI.getLabelsUI()) {
			assertSame(label.getLabel().getText(), zoomPanel, label.getLabel().getParent());
		}
		// The first button is the CSS toggle.
		assertSame(zoomPanel, treeUI.getButtonsUI().get(0).getToggleButton().getParent());
	}

	// open the clock view of an MCU without a clock picture, where the TrustZone buttons are absent too
	@Test
	public void mcuWithoutClockPictureShowsNotAvailable() throws Exception {
		// open returns the same static view, so the view field still points at the view now
		// showing this MCU.
		open(NO_CLOCK_MCU);
		assertNull(view.getClockTreeView().getClockTreeUI());
		assertEquals("Clock configuration not available for STM32X0NOCLOCK",
				onEdt(() -> ((JLabel) view.getClockTreeView().getComponent(0)).getText()));
		assertFalse(button("Lock secure").isVisible());
		assertFalse(button("Unlock secure").isVisible());
	}

	// resolve clock issues, typed
	@Test
	public void typedResolutionFixesTheErroneousElements() throws Exception {
		// At the defaults only USBOutput is in error. runCommand returns what
		// CommandLineManager.execute returned.
		assertEquals(Collections.singleton(element("USBOutput")), tree().getErronousElement());
		assertTrue(runCommand("clock resolution"));
		assertEquals(48, mhz("USBOutput"), 1e-9);
		assertTrue(tree().getErronousElement().isEmpty());

		clickRadio("SysClkSource", 3); // PLLR
		assertTrue(tree().getErronousElement().contains(element("APB1Output")));
		assertTrue(runCommand("clock resolution"));
		assertTrue(mhz("APB1Output") <= 55);
		assertTrue(tree().getErronousElement().isEmpty());

		clickRadio("SysClkSource", 2); // HSE, then taken out of the pinout
		// The parameter is changed first, then the pin event is fired so the view reads it; flush
		// lets the handlers run before the check.
		rcc.setParameterValue("EnableHSE", "false");
		MxSystem.MxFirePropertyChange("EventMcuChangePin", "RCC", "Disabled");
		flush();
		assertTrue(tree().getErronousElement().contains(element("SysClkSource")));
		assertTrue(runCommand("clock resolution"));
		// The resolution moves SYSCLK off the disabled HSE to MSI.
		assertEquals("RCC_SYSCLKSOURCE_MSI", parameter("SYSCLKSource"));
		assertTrue(tree().getErronousElement().isEmpty());
	}

	// resolve clock issues: PLLM and PLLN cannot be fixed with a 100 kHz MSI as PLL source (USB off, so no search moves it)
	@Test
	public void resolutionThatCannotFixEndsWithTheNoSolutionMessage() throws Exception {
		rcc.setParameterValue("EnableUSB", "false");
		MxSystem.MxFirePropertyChange("EventMcuChangePin", "USB", "Disabled");
		flush();
		onEdt(() -> {
			// Both changes run in one EDT task and are flushed together afterwards.
			ui(DistinctValsSourceUI.class, "MSIRC").getSrcFreqDisplay().setSelectedItem("100");
			radio("PLLSource", 0).doClick();
			return null;
		});
		flush();
		assertTrue(tree().getErronousElement().contains(element("PLLM")));

		// The command is started without waiting, because the message and progress dialogs must be
		// closed before the latch is awaited below.
		CountDownLatch done = command("clock resolution", new AtomicBoolean());
		waitFor("the message", () -> messageShowing());
		waitFor("the progress dialog with Cancel", () -> cancelButton() != null);
		String texts = closeDialogs();
		assertTrue(texts, texts.contains(NO_SOLUTION));
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Nothing was applied, so PLLM is still in error.
		assertTrue(tree().getErronousElement().contains(element("PLLM")));
	}

	// resolve clock issues: with USB locked at 48 MHz, HCLK reaches neither its maximum nor its pixel clock minimum,
	// so the resolution searches a frequency between them
	@Test
	public void resolutionSearchesHclkBetweenItsLimits() throws Exception {
		// The first resolution brings USB to 48 MHz, and it is then locked at that value.
		assertTrue(runCommand("clock resolution"));
		pickInMenu(ui(ActiveOutputUI.class, "USBOutput"), ui(ActiveOutputUI.class, "USBOutput").getActiveOutput(), "Lock");
		onEdt(() -> {
			JTextField pixel = ui(PixelClockSourceUI.class, "DCMIPixelClock").getCurrentFrequency();
			pixel.setText("30"); // HCLK at least 75 MHz
			// postActionEvent fires the field's action listeners as pressing Enter would.
			pixel.postActionEvent();
			return null;
		});
		flush();
		assertTrue(tree().getErronousElement().contains(element("AHBOutput")));
		assertTrue(runCommand("clock resolution"));
		// 96 MHz lies above the 75 MHz that the 30 MHz pixel clock needs, while USB stays at its
		// locked 48 MHz.
		assertEquals(96, mhz("AHBOutput"), 1e-9);
		assertEquals(48, mhz("USBOutput"), 1e-9);
		assertTrue(tree().getErronousElement().isEmpty());
	}

	// resolve clock issues: Cancel stops the resolution and brings the user's values back
	@Test
	public void cancelStopsARunningResolution() throws Exception {
		// reached opens when the worker thread hits the listener; release lets that thread
		// continue once Cancel has been clicked.
		final CountDownLatch reached = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicReference<Thread> worker = new AtomicReference<Thread>();
		// holds the resolution at its first change of USB, on the worker thread
		((ActiveOutput) element("USBOutput")).addPropertyChangeListener(evt -> {
			// Only the first change made off the EDT is held. compareAndSet lets later changes and
			// changes made on the EDT pass through.
			if (!SwingUtilities.isEventDispatchThread() && worker.compareAndSet(null, Thread.currentThread())) {
				reached.countDown();
				try {
					// The wait is bounded so that a failing test cannot leave the worker blocked
					// forever.
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
		CountDownLatch done = command("clock resolution", new AtomicBoolean());
		assertTrue(reached.await(10, TimeUnit.SECONDS));
		waitFor("the progress dialog with Cancel", () -> cancelButton() != null);
		onEdt(() -> {
			// Cancel is clicked while the worker is still held, so the resolution sees it before
			// it goes on.
			cancelButton().doClick();
			return null;
		});
		release.countDown();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// The latch only shows that execute returned. The worker thread can still be inside
		// resolveClockIssues, so its stack is polled until that method is gone.
		waitFor("the end of the resolution", () -> !Arrays.toString(worker.get().getStackTrace()).contains("resolveClockIssues"));
		flush();
		// 80 MHz is USB's default value before the resolution, which Cancel puts back.
		assertEquals(80, mhz("USBOutput"), 1e-9);
		assertTrue(tree().getErronousElement().contains(element("USBOutput")));
		// A cancelled resolution does not show the no-solution message.
		assertFalse(closeDialogs().contains(NO_SOLUTION));
	}

	// undo and redo
	@Test
	public void undoRestoresTheFirstChangeAndRedoTheSecond() throws Exception {
		select("APB1Prescaler", "/ 2");
		select("APB2Prescaler", "/ 4");
		clickRadio("SysClkSource", 3); // PLLCLK
		// The first undo takes back only the SYSCLK change: APB1 is 16 / 2 = 8 MHz and APB2 is 16
		// / 4 = 4 MHz, still on HSI.
		click("Undo");
		assertEquals(8, mhz("APB1Output"), 1e-9);
		assertEquals(4, mhz("APB2Output"), 1e-9);
		assertEquals("RCC_SYSCLKSOURCE_HSI", parameter("SYSCLKSource"));
		// The second undo takes back the APB2 prescaler, leaving 16 / 1 = 16 MHz.
		click("Undo");
		assertEquals(16, mhz("APB2Output"), 1e-9);
		assertEquals("/ 1", onEdt(() -> chooser("APB2Prescaler").getSelectedItem()));
		// Redoing both changes gives PLLCLK at 80 MHz, so APB1 is 80 / 2 = 40 and APB2 is 80 / 4 =
		// 20.
		click("Redo");
		click("Redo");
		assertEquals(40, mhz("APB1Output"), 1e-9);
		assertEquals(20, mhz("APB2Output"), 1e-9);
		assertEquals("RCC_SYSCLKSOURCE_PLLCLK", parameter("SYSCLKSource"));
	}

	// undo: a search changes many elements and sends several events, yet is one step of the history
	@Test
	public void oneUndoTakesBackAWholeFrequencySearch() throws Exception {
		onEdt(() -> {
			JTextField hclk = (JTextField) ui(ActiveOutputUI.class, "AHBOutput").getActiveOutput();
			// Entering a frequency in the HCLK field starts a search that sets several elements.
			hclk.setText("72");
			hclk.postActionEvent();
			return null;
		});
		flush();
		assertEquals(72, mhz("AHBOutput"), 1e-9);
		click("Undo");
		assertEquals(16, mhz("AHBOutput"), 1e-9);
		// After one step Undo is disabled, so the whole search made a single history entry since
		// the reload.
		assertFalse(button("Undo").isEnabled());
	}

	// reset to the loaded configuration
	@Test
	public void resetRestoresTheLoadedConfigurationAndChecksItAgain() throws Exception {
		clickRadio("SysClkSource", 3); // PLLR: APB1 over 55 MHz
		select("APB2Prescaler", "/ 4");
		assertTrue(tree().getErronousElement().contains(element("APB1Output")));
		// Reset goes back to the loaded values and checks the tree again, so USBOutput is again
		// the only element in error.
		click("Reset");
		assertEquals(16, mhz("APB1Output"), 1e-9);
		assertEquals(16, mhz("APB2Output"), 1e-9);
		assertEquals("RCC_SYSCLKSOURCE_HSI", parameter("SYSCLKSource"));
		assertEquals(Collections.singleton(element("USBOutput")), tree().getErronousElement());
	}

	// zoom in, out and to fit
	@Test
	public void zoomInOutAndFitRescaleTheWidgetsAndThePanel() throws Exception {
		Container zoomPanel = zoomPanel();
		AbstractButton css = view.getClockTreeView().getClockTreeUI().getButtonsUI().get(0).getToggleButton();
		// At the start the CSS button's font is one point larger than FONT_XSMALL_BOLD.
		assertEquals(STFonts.FONT_XSMALL_BOLD.deriveFont(STFonts.FONT_XSMALL_BOLD.getSize() + 1f), css.getFont());
		Component[] widgets = { ui(ActiveOutputUI.class, "AHBOutput").getActiveOutput(), chooser("AHBPrescaler"), css, radio("SysClkSource", 0) };
		Rectangle[] bounds = new Rectangle[widgets.length];
		int[] fontSizes = new int[widgets.length];
		for (int i = 0; i < widgets.length; i++) {
			bounds[i] = widgets[i].getBounds();
			fontSizes[i] = widgets[i].getFont().getSize();
		}
		Dimension size = zoomPanel.getPreferredSize();
		// a first Zoom out shrinks the text too
		for (Object[] step : new Object[][] { { "Zoom out", 0.8, -1 }, { "Zoom in", 1.0, 0 }, { "Zoom in", 1.25, 1 }, { "Fit", 1.0, 0 } }) {
			click((String) step[0]);
			double scale = (Double) step[1];
			assertEquals(step[0] + " " + scale, new Dimension((int) Math.round(size.width * scale), (int) Math.round(size.height * scale)),
					zoomPanel.getPreferredSize());
			for (int i = 0; i < widgets.length; i++) {
				assertScaled(bounds[i], scale, widgets[i].getBounds());
			}
			// Only the first three widgets are checked here.
			for (int i = 0; i < 3; i++) { // the radio keeps its font
				assertEquals(step[0] + " " + scale, fontSizes[i] + (Integer) step[2], widgets[i].getFont().getSize());
			}
		}
	}

	// the host exports the clock tree picture
	@Test
	public void clockTreeImageIsAPictureOfThePanelWithItsWidgets() throws Exception {
		Component zoomPanel = zoomPanel();
		// The picture has the panel's height and may be wider than the panel.
		BufferedImage image = (BufferedImage) onEdt(() -> view.getClockTreeImage());
		assertEquals(zoomPanel.getHeight(), image.getHeight());
		assertTrue(image.getWidth() >= zoomPanel.getWidth());
		Rectangle usb = ui(ActiveOutputUI.class, "USBOutput").getActiveOutput().getBounds(); // fuchsia: in error
		// The pixel 3 px inside the USB field's left edge, halfway down, shows the fuchsia used
		// for an element in error.
		assertEquals(STGraphicChart.Fuchsia.getColor().getRGB(), image.getRGB(usb.x + 3, usb.y + usb.height / 2));
		assertEquals(STGraphicChart.WhiteBG.getColor().getRGB(), image.getRGB(2, 2));
	}

	// the host imports a configuration
	@Test
	public void importConfigSetsHclkAndApbPrescalersAndSearchFreqReachesATarget() throws Exception {
		// The new service is filled with HCLK 32 MHz and APB dividers of 2 and 4, which should
		// give 32, 16 and 8 MHz.
		final RCCService imported = MxSystem.getMxMcu().createRCCService();
		imported.setParameterValue("HCLKFreq_Value", "32000000");
		imported.setParameterValue("APB1CLKDivider", "RCC_HCLK_DIV2");
		imported.setParameterValue("APB2CLKDivider", "RCC_HCLK_DIV4");
		assertTrue(onEdt(() -> view.importConfig(imported)));
		flush();
		assertEquals(32, mhz("AHBOutput"), 1e-9);
		assertEquals(16, mhz("APB1Output"), 1e-9);
		assertEquals(8, mhz("APB2Output"), 1e-9);
		assertEquals("32", onEdt(() -> ((JTextField) ui(ActiveOutputUI.class, "AHBOutput").getActiveOutput()).getText()));

		// searchFreq takes the frequency as a string in MHz and the element's name.
		assertTrue(onEdt(() -> view.searchFreq("24", "AHBOutput")));
		assertEquals(24, mhz("AHBOutput"), 1e-9);
	}

	// the host imports a configuration: no solution, or no HCLK given
	@Test
	public void importOfAnUnreachableHclkRestoresTheConfigurationAndFails() throws Exception {
		clickRadio("SysClkSource", 3); // PLLCLK
		// 500 MHz cannot be reached. The checks below expect the loaded HSI values, not the PLLCLK
		// set just before the import.
		assertFalse(onEdt(() -> view.importConfig("500")));
		flush();
		assertEquals(16, mhz("AHBOutput"), 1e-9);
		assertEquals(16, mhz("APB1Output"), 1e-9);
		assertEquals("RCC_SYSCLKSOURCE_HSI", parameter("SYSCLKSource"));
		assertEquals("RCC_PLLSOURCE_HSI", parameter("PLLSource"));

		// a configuration that gives neither HCLK nor HPRE
		File db = Files.createTempDirectory("mcu").toFile();
		Files.write(new File(db, SAMPLE_MCU + ".xml").toPath(), "<Mcu/>".getBytes());
		System.setProperty("mcu.db", db.getPath());
		RCCService noHclk = MxSystem.getMxMcu().createRCCService();
		System.clearProperty("mcu.db");
		// The failed import put HSI back, so PLLCLK is selected again before the second import.
		clickRadio("SysClkSource", 3);
		assertFalse(onEdt(() -> view.importConfig(noHclk)));
		flush();
		assertEquals("RCC_SYSCLKSOURCE_HSI", parameter("SYSCLKSource"));
	}

	// TrustZone: Secure and Lock menus, lock or unlock every secure resource
	@Test
	public void securedElementsGoGreenAndLockAllUnlockAllFollowThem() throws Exception {
		ArithmeticOperatorUI ahb = ui(ArithmeticOperatorUI.class, "AHBPrescaler");
		DistinctValsSourceUI msi = ui(DistinctValsSourceUI.class, "MSIRC");
		MultiplexerUI sysClk = ui(MultiplexerUI.class, "SysClkSource");
		JComponent ahbWidget = (JComponent) ahb.getChooser();
		JComponent msiWidget = msi.getSrcFreqDisplay();
		AbstractButton sysClkRadio = radio("SysClkSource", 0);
		pickInMenu(ahb, ahbWidget, "Secure");
		pickInMenu(msi, msiWidget, "Secure");
		pickInMenu(sysClk, sysClkRadio, "Secure");
		Set<String> secured = new HashSet<String>(Arrays.asList("AHBPrescaler", "MSIRC", "SysClkSource"));
		// secureElement holds the names of the secured elements.
		assertEquals(secured, new HashSet<String>(rcc.secureElement));
		assertEquals(STGraphicChart.LightGreen.getColor(), ((LineBorder) ahbWidget.getBorder()).getLineColor());
		assertEquals(STGraphicChart.LightGreen.getColor(), ((LineBorder) msiWidget.getBorder()).getLineColor());
		assertEquals(STGraphicChart.LightGreen.getColor(), ((LineBorder) sysClkRadio.getBorder()).getLineColor());
		// The radio paints its border only while it is secured, as the un-Secure check at the end
		// shows.
		assertTrue(sysClkRadio.isBorderPainted());

		// Lock secure locks every secured element and disables its widget; Unlock secure empties
		// the locked list again.
		click("Lock secure");
		assertEquals(secured, new HashSet<String>(rcc.secureLockedElement));
		assertFalse(ahbWidget.isEnabled());
		assertFalse(msiWidget.isEnabled());
		assertFalse(sysClkRadio.isEnabled());
		click("Unlock secure");
		assertTrue(rcc.secureLockedElement.isEmpty());
		assertTrue(ahbWidget.isEnabled());
		assertTrue(msiWidget.isEnabled());
		assertTrue(sysClkRadio.isEnabled());

		// Lock from the menu locks only that one element.
		pickInMenu(sysClk, sysClkRadio, "Lock");
		assertEquals(Collections.singletonList("SysClkSource"), rcc.secureLockedElement);
		assertFalse(sysClkRadio.isEnabled());
		pickInMenu(sysClk, sysClkRadio, "Secure"); // un-Secure also unlocks
		assertFalse(rcc.secureElement.contains("SysClkSource"));
		assertTrue(rcc.secureLockedElement.isEmpty());
		assertTrue(sysClkRadio.isEnabled());
		assertFalse(sysClkRadio.isBorderPainted());
	}

	// the host changes the pinout
	@Test
	public void pinoutChangeDisablesHseRefreshesLabelsAndButtonsAndChecksAgain() throws Exception {
		clickRadio("SysClkSource", 2); // HSE as SYSCLK
		rcc.setParameterValue("EnableHSE", "false");
		// Turning CSS on changes the text of the first toggle button.
		rcc.setParameterValue("EnableCSS", "true");
		MxSystem.MxFirePropertyChange("EventMcuChangePin", "RCC", "Disabled");
		flush();
		assertFalse(((Component) ui(VariedSourceUI.class, "HSEOSC").getComponents().get(0)).isEnabled());
		for (LabelUI label : view.getClockTreeView().getClockTreeUI().getLabelsUI()) {
			// After the pin change only the label reading HSE is disabled; every other label stays
			// enabled.
			assertEquals(label.getLabel().getText(), !label.getLabel().getText().equals("HSE"), label.getLabel().isEnabled());
		}
		assertEquals("CSS Enabled", view.getClockTreeView().getClockTreeUI().getButtonsUI().get(0).getToggleButton().getText());
		// SysClkSource is in error because it still selects the disabled HSE.
		assertTrue(tree().getErronousElement().contains(element("SysClkSource")));
	}

	/********** helpers *******************/

	private Container zoomPanel() {
		// The zoom panel is the first child of the tree view's panel.
		return (Container) view.getClockTreeView().getPanel().getComponent(0);
	}

	private String parameter(String name) {
		// getRefParameter turns the name into the parameter that getParameterValue reads.
		return rcc.getParameterValue(rcc.getRefParameter(name));
	}

	private static double mhz(String elementName) {
		// The model gives frequencies in Hz; dividing by 1e6 turns 48000000 into 48.
		return element(elementName).getOutputFrequency() / 1e6;
	}

	private static AbstractButton radio(String multiplexer, int input) throws Exception {
		// The input index is the component's position in the multiplexer widget's list.
		return (AbstractButton) ui(MultiplexerUI.class, multiplexer).getComponents().get(input);
	}

	private static void clickRadio(String multiplexer, int input) throws Exception {
		onEdt(() -> {
			radio(multiplexer, input).doClick();
			return null;
		});
		flush();
	}

	private static JComboBox<?> chooser(String operator) throws Exception {
		return (JComboBox<?>) ui(ArithmeticOperatorUI.class, operator).getChooser();
	}

	private static void select(String operator, String item) throws Exception {
		onEdt(() -> {
			chooser(operator).setSelectedItem(item);
			return null;
		});
		flush();
	}

	private AbstractButton button(String text) {
		// Searches the view's components depth first for a button with exactly this text, and
		// returns null when none has it.
		return find(view, AbstractButton.class, text);
	}

	private void click(String text) throws Exception {
		onEdt(() -> {
			button(text).doClick();
			return null;
		});
		flush();
	}

	/** Runs a typed line on the EDT as the host's main does; the latch opens when it returns. */
	private static CountDownLatch command(String line, AtomicBoolean result) {
		CountDownLatch done = new CountDownLatch(1);
		// invokeLater leaves the test thread free. While the command shows a modal dialog, Swing
		// keeps handling events, so onEdt calls still run in the meantime.
		SwingUtilities.invokeLater(() -> {
			result.set(CommandLineManager.execute(line));
			done.countDown();
		});
		return done;
	}

	private static boolean runCommand(String line) throws Exception {
		AtomicBoolean result = new AtomicBoolean();
		CountDownLatch done = command(line, result);
		// After 20 s the test fails, and the message lists the texts of the dialogs it closes.
		if (!done.await(20, TimeUnit.SECONDS)) {
			fail(line + " did not end; dialogs: " + closeDialogs());
		}
		flush();
		return result.get();
	}

	/**
	 * Returns the Cancel button of the progress dialog that is showing, or null when no progress
	 * dialog is showing.
	 */
	private static AbstractButton cancelButton() {
		for (Window window : Window.getWindows()) {
			if (window instanceof processingBarDialog && window.isShowing()) {
				return find(window, AbstractButton.class, "Cancel");
			}
		}
		return null;
	}

	private static boolean messageShowing() {
		for (Window window : Window.getWindows()) {
			// Any showing dialog other than the progress dialog counts as the message.
			if (window instanceof JDialog && !(window instanceof processingBarDialog) && window.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The condition is checked on the EDT every 50 ms for up to 10 s.
		for (long end = System.currentTimeMillis() + 10000; !onEdt(condition);) {
			if (System.currentTimeMillis() > end) {
				fail("no " + what + "; dialogs: " + closeDialogs());
			}
			Thread.sleep(50);
		}
	}

	private static <T extends AbstractButton> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			// The type and the text are checked before going into a child, so the first match in
			// depth-first order wins.
			if (type.isInstance(child) && text.equals(((AbstractButton) child).getText())) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Right-clicks the widget and picks the item in the menu it shows. */
	private static void pickInMenu(Object ui, JComponent widget, String item) throws Exception {
		// getDeclaredField looks only in the UI's own class, so popup must be declared there.
		Field field = ui.getClass().getDeclaredField("popup");
		field.setAccessible(true);
		JPopupMenu popup = (JPopupMenu) field.get(ui);
		onEdt(() -> {
			// The right click at (5, 5) is marked as a popup trigger, and the menu must show
			// before the item is clicked.
			widget.dispatchEvent(new MouseEvent(widget, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			assertTrue(popup.isVisible());
			find(popup, AbstractButton.class, item).doClick();
			return null;
		});
		flush();
	}

	/** Whether one of the widgets the UI object holds is in the panel. */
	private static boolean placedIn(Container panel, Object ui) throws Exception {
		// Every field in the class hierarchy is checked. A collection is checked item by item, and
		// any other value is checked as one widget.
		for (Class<?> c = ui.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				field.setAccessible(true);
				Object value = field.get(ui);
				for (Object widget : value instanceof Collection ? (Collection<?>) value : Collections.singleton(value)) {
					if (widget instanceof Component && ((Component) widget).getParent() == panel) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static void assertScaled(Rectangle unscaled, double scale, Rectangle actual) {
		String message = unscaled + " x " + scale + ": " + actual;
		// A 1-pixel tolerance absorbs rounding, for example 0.8 x 13 = 10.4 against 10.
		assertEquals(message, unscaled.x * scale, actual.x, 1);
		assertEquals(message, unscaled.y * scale, actual.y, 1);
		assertEquals(message, unscaled.width * scale, actual.width, 1);
		assertEquals(message, unscaled.height * scale, actual.height, 1);
	}
}
