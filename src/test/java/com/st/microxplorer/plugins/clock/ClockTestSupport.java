/*
 * Opens the plug-in's view in the host's main frame and gives the tests access to its widgets and
 * model. The view is built on the first open and kept in a static field, so every later open
 * reuses the same frame and view and only selects the MCU and reloads it through the
 * project-change event. onEdt runs work on the EDT and hands back its result or exception, and
 * flush waits for queued events to run. tree, element and ui all read the stored view, so open
 * must be called before any of them.
 */
package com.st.microxplorer.plugins.clock;

import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.maingui.MxPanel;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Opens the plug-in's view as the host's main does, and reaches its widgets and model, for the tests.
 */
public final class ClockTestSupport {

	public static final String SAMPLE_MCU = "STM32X5SAMPLE";
	public static final String NO_CLOCK_MCU = "STM32X0NOCLOCK";

	private static ClockConfigurationView view;

	private ClockTestSupport() {
	}

	/** The view in the host's frame, created once per test JVM, with the MCU's default values loaded again. */
	public static ClockConfigurationView open(final String mcuName) throws Exception {
		// The lock list is static, so entries left by an earlier test are cleared before the view
		// reloads.
		ActiveOutputUI.listLockElement.clear();
		onEdt(() -> {
			MxSystem.selectMcu(mcuName);
			// Only the first call builds the panel and shows the frame; later calls skip this
			// block.
			if (view == null) {
				JFrame frame = MicroXplorer.getIMainFrame().getRootFrame();
				MxPanel hostPanel = new MxPanel();
				view = new ClockConfigurationView();
				view.parentPanel = hostPanel;
				hostPanel.add(view, BorderLayout.CENTER);
				frame.getContentPane().add(hostPanel, BorderLayout.CENTER);
				frame.setSize(1200, 800);
				frame.setVisible(true);
			}
			// The view reloads the MCU's default values in response to this event, even when it
			// already existed before this call.
			MxSystem.MxFirePropertyChange("EventMxSystemChangeProject", null, mcuName);
			return null;
		});
		flush();
		return view;
	}

	public static <T> T onEdt(final Callable<T> task) throws Exception {
		final Object[] result = new Object[1];
		// One-element arrays let the lambda pass out its result and exception. The exception is
		// caught inside the task, so it is rethrown below as is instead of wrapped by
		// invokeAndWait.
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	/** Lets the events and workers already posted run. */
	public static void flush() throws Exception {
		// Each round sleeps 50 ms and then pushes an empty task through the EDT, so everything
		// queued before it has run. The three rounds (about 150 ms) also let events queued by
		// those events run.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	public static ClockTree tree() {
		return view.getClockTreeView().getClockTreeUI().getClockTree();
	}

	public static Element element(String name) {
		return tree().getTree().getElement(name);
	}

	/** The widget of ClockTreeUI that shows the named element. */
	public static <T> T ui(Class<T> type, String elementName) throws Exception {
		// A widget matches when any Element field, declared in its class or a superclass, holds an
		// element with that name. The first match is returned; an AssertionError is thrown when
		// none matches.
		for (Object ui : view.getClockTreeView().getClockTreeUI().getAllGuiElements()) {
			if (type.isInstance(ui)) {
				for (Class<?> c = ui.getClass(); c != null; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						if (Element.class.isAssignableFrom(field.getType())) {
							field.setAccessible(true);
							Element element = (Element) field.get(ui);
							if (element != null && element.getElementName().equals(elementName)) {
								return type.cast(ui);
							}
						}
					}
				}
			}
		}
		throw new AssertionError("No " + type.getSimpleName() + " for " + elementName);
	}

	/** Closes the dialogs that are showing and returns their texts. */
	public static String closeDialogs() throws Exception {
		return onEdt(() -> {
			StringBuilder texts = new StringBuilder();
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					texts.append(((JDialog) window).getTitle()).append(':').append(text(window)).append('\n');
					window.dispose();
				}
			}
			return texts.toString();
		});
	}

	/**
	 * Walks the component tree depth first, adding each label's or text component's text followed
	 * by a space.
	 */
	private static String text(Component component) {
		StringBuilder texts = new StringBuilder();
		if (component instanceof JLabel) {
			texts.append(((JLabel) component).getText()).append(' ');
		} else if (component instanceof JTextComponent) {
			texts.append(((JTextComponent) component).getText()).append(' ');
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				texts.append(text(child));
			}
		}
		return texts.toString();
	}
}
