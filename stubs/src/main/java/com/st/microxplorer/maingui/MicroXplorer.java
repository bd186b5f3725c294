// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.maingui;

import com.st.components.util.CommandLineManager;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.ClockConfigurationView;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The host's entry point and main window.
 * <p>
 * {@code main [MCU name]} opens the root frame, selects the MCU (default
 * {@value #DEFAULT_MCU}) from the stand-in MCU database, shows the clock plug-in's view,
 * fires EventMxSystemChangeProject, then runs each line typed on standard input as a
 * console command, printing "OK: line" or "FAILED: line". The window stays open after
 * the end of the input; closing it ends the program.
 */
public class MicroXplorer {
	private static final String DEFAULT_MCU = "STM32X5SAMPLE";

	private static IMainFrame mainFrame;

	/** The main window, created on first use. */
	public static synchronized IMainFrame getIMainFrame() {
		if (mainFrame == null) {
			final JFrame frame = new JFrame("MicroXplorer");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().setLayout(new BorderLayout());
			mainFrame = new IMainFrame() {
				@Override
				public JFrame getRootFrame() {
					return frame;
				}
			};
		}
		return mainFrame;
	}

	public static void main(String[] args) throws Exception {
		final String mcuName = args.length > 0 ? args[0] : DEFAULT_MCU;
		SwingUtilities.invokeAndWait(() -> getIMainFrame());
		try {
			MxSystem.selectMcu(mcuName);
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(2);
		}

		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = getIMainFrame().getRootFrame();
			frame.setTitle("MicroXplorer - " + mcuName);
			MxPanel hostPanel = new MxPanel();
			ClockConfigurationView view = new ClockConfigurationView();
			view.parentPanel = hostPanel;
			hostPanel.add(view, BorderLayout.CENTER);
			frame.getContentPane().add(hostPanel, BorderLayout.CENTER);
			frame.setSize(1200, 800);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> MxSystem.MxFirePropertyChange("EventMxSystemChangeProject", null, mcuName));

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = input.readLine()) != null) {
			final String command = line.trim();
			if (command.isEmpty()) {
				continue;
			}
			final boolean[] succeeded = new boolean[1];
			SwingUtilities.invokeAndWait(() -> succeeded[0] = CommandLineManager.execute(command));
			System.out.println((succeeded[0] ? "OK: " : "FAILED: ") + command);
		}
	}
}
