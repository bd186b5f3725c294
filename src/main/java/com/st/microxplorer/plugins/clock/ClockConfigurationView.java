/*
 * Builds the clock configuration panel, a toolbar above a ClockTreeView, and keeps an undo history
 * of clock configurations in step with MxSystem events. Toolbar actions delegate to the tree view,
 * then call clockRefresh, which updates the ClockTreeUI widgets on the Swing event thread.
 * propertyChange opens a fresh undo session on the start-undo event. On frequency, lock or CSS
 * events it records a history entry, comparing the text snapshot from configText with
 * recordedConfig so that repeated events add nothing. After each such change, refreshToolBar
 * recomputes which buttons are enabled and whether the TrustZone pair is shown.
 */
package com.st.microxplorer.plugins.clock;

import com.st.microxplorer.maingui.MxPanel;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.gui.ClockTreeUI;
import com.st.microxplorer.plugins.clock.utils.UndoRedoManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The Clock Configuration view the host shows: a toolbar (zoom, center, reset, issues
 * resolution, undo/redo, TrustZone lock/unlock) over the clock tree view.
 */
public class ClockConfigurationView extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 6028470437710376491L;

	/** The host panel holding this view. */
	public MxPanel parentPanel = new MxPanel();

	private ClockTreeView clockTreeView;
	/**
	 * History of clock tree states; it is cleared and restarted on every EventGuiStartUndoRedo, so
	 * undo never reaches back before that event.
	 */
	private UndoRedoManager undoRedoManager = new UndoRedoManager();

	/** The configuration recorded last in the undo history (or restored by undo/redo), as text. */
	private String recordedConfig = "";

	private JToolBar toolBar;
	private JButton zoomInButton;
	private JButton zoomOutButton;
	private JButton fitButton;
	private JButton centerButton;
	private JButton resetButton;
	private JButton resolveButton;
	private JButton undoButton;
	private JButton redoButton;
	private JButton lockSecureButton;
	private JButton unlockSecureButton;

	public ClockConfigurationView() {
		setLayout(new BorderLayout());

		// the clock tree view registers first, so it handles each event before this view
		clockTreeView = new ClockTreeView(this);
		MxSystem.getMxSystem().addPropertyChangeListener(this);

		// The toolbar is built after clockTreeView exists, because refreshToolBar and the button
		// listeners dereference it.
		toolBar = createToolBar();
		add(toolBar, BorderLayout.NORTH);
		add(clockTreeView, BorderLayout.CENTER);

		// Runs last because it needs both the buttons and clockTreeView; if getClockTreeUI() is
		// still null here, every button starts disabled.
		refreshToolBar();
	}

	/********** Toolbar *******************/

	private JToolBar createToolBar() {
		JToolBar bar = new JToolBar();
		// A fixed toolbar keeps BorderLayout.NORTH holding the bar rather than a dragged-out
		// window.
		bar.setFloatable(false);

		zoomInButton = createButton(bar, "Zoom in", "Zoom in the clock tree", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clockTreeView.zoomIn();
			}
		});
		zoomOutButton = createButton(bar, "Zoom out", "Zoom out the clock tree", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clockTreeView.zoomOut();
			}
		});
		fitButton = createButton(bar, "Fit", "Show the clock tree at its own size", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clockTreeView.noZoom();
			}
		});
		centerButton = createButton(bar, "Center", "Center the clock tree", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clockTreeView.centerDisplay();
			}
		});
		bar.addSeparator();
		resetButton = createButton(bar, "Reset", "Reset the clock configuration to the loaded one", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				resetClock();
			}
		});
		resolveButton = createButton(bar, "Resolve clock issues", "Resolve the clock issues where possible", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clockTreeView.resolveIssues();
				// Resolving changes the model only; these two calls bring the widgets and the
				// button states up to date.
				clockRefresh();
				refreshToolBar();
			}
		});
		bar.addSeparator();
		undoButton = createButton(bar, "Undo", "Undo the last clock change", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				undo();
			}
		});
		redoButton = createButton(bar, "Redo", "Redo the last undone clock change", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				redo();
			}
		});
		bar.addSeparator();
		lockSecureButton = createButton(bar, "Lock secure", "Lock all the secure clock elements", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clockTreeView.lockSecureElements();
				clockRefresh();
			}
		});
		unlockSecureButton = createButton(bar, "Unlock secure", "Unlock all the secure clock elements", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clockTreeView.UnlockSecureElements();
				clockRefresh();
			}
		});
		return bar;
	}

	private JButton createButton(JToolBar bar, String text, String toolTip, ActionListener listener) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTip);
		// Clicking a toolbar button does not take keyboard focus away from a text field inside the
		// clock tree.
		button.setFocusable(false);
		button.addActionListener(listener);
		bar.add(button);
		return button;
	}

	// enables the buttons that need a clock tree, shows the TrustZone ones on a TrustZone MCU
	private void refreshToolBar() {
		boolean hasClockTree = clockTreeView.getClockTreeUI() != null;
		Mcu mcu = MxSystem.getMxMcu();
		// False when there is no MCU or no RCC service, so the TrustZone buttons stay hidden
		// instead of failing.
		boolean isTZ = mcu != null && mcu.getRCCService() != null && mcu.getRCCService().isTZEnable();

		zoomInButton.setEnabled(hasClockTree);
		zoomOutButton.setEnabled(hasClockTree);
		fitButton.setEnabled(hasClockTree);
		centerButton.setEnabled(hasClockTree);
		resetButton.setEnabled(hasClockTree);
		resolveButton.setEnabled(hasClockTree);
		// Undo and redo also depend on the history: with one recorded state there is nothing to
		// undo.
		undoButton.setEnabled(hasClockTree && undoRedoManager.isUndoAvailable());
		redoButton.setEnabled(hasClockTree && undoRedoManager.isRedoAvailable());
		// Visibility depends only on TrustZone, while enabling also needs a loaded tree.
		lockSecureButton.setVisible(isTZ);
		unlockSecureButton.setVisible(isTZ);
		lockSecureButton.setEnabled(hasClockTree && isTZ);
		unlockSecureButton.setEnabled(hasClockTree && isTZ);
		// Showing or hiding buttons changes the bar's layout, so it is laid out again before
		// repainting.
		toolBar.revalidate();
		toolBar.repaint();
	}

	/********** Actions *******************/

	private void resetClock() {
		if (clockTreeView.getClockTreeUI() == null) {
			return;
		}
		// Restores the loaded configuration, redraws the widgets, then announces the new
		// frequencies through ClockTreeUI.
		clockTreeView.restoreClock();
		clockRefresh();
		ClockTreeUI.fireRccFrequenciesChanged();
	}

	private void undo() {
		if (clockTreeView.getClockTreeUI() != null && undoRedoManager.isUndoAvailable()) {
			undoRedoManager.undo(clockTreeView);
			// recordedConfig follows the restored state, so recordChange sees no difference when
			// the resulting event arrives.
			recordedConfig = configText();
			clockRefresh();
		}
		// Runs even when nothing was undone, so the buttons match the history after any click.
		refreshToolBar();
	}

	private void redo() {
		if (clockTreeView.getClockTreeUI() != null && undoRedoManager.isRedoAvailable()) {
			undoRedoManager.redo(clockTreeView);
			recordedConfig = configText();
			clockRefresh();
		}
		refreshToolBar();
	}

	/**
	 * Refreshes every widget of the clock tree from the model. May be called from any thread.
	 */
	public void clockRefresh() {
		runOnEdt(new Runnable() {
			@Override
			public void run() {
				ClockTreeUI clockTreeUI = clockTreeView.getClockTreeUI();
				if (clockTreeUI != null) {
					// All three updates run on the event thread, since Swing widgets are changed
					// here.
					clockTreeUI.updateGuiElements();
					clockTreeUI.updateGuiElementState();
					clockTreeUI.updateLabelsText();
				}
				// Repaints even with no clock tree, so a cleared view is redrawn too.
				repaint();
			}
		});
	}

	private void runOnEdt(Runnable runnable) {
		// On the event thread the work runs at once and the caller sees its effect on return; from
		// any other thread it is queued and runs later.
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/********** Events *******************/

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only MxSystem events are handled; others are ignored.
		if (!(evt.getSource() instanceof MxSystem)) {
			return;
		}
		String name = evt.getPropertyName();
		// the undo history is read once the change under way is over (an event may come in the
		// middle of a search, or from a worker thread)
		if (name.equals("EventGuiStartUndoRedo")) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The old history is dropped first, then the current tree becomes the base of
					// the new session. recordedConfig is set so the first later event with the
					// same state is not recorded twice.
					undoRedoManager.clear();
					if (clockTreeView.getClockTreeUI() != null) {
						undoRedoManager.startSession(clockTreeView);
						recordedConfig = configText();
					}
					refreshToolBar();
				}
			});
		} else if (name.equals("EventGuiUpdateRccFrequencies")
				|| name.equals("EventGuiLockRccOutputs")
				|| name.equals("EventGuiUpdateCSS")) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (clockTreeView.getClockTreeUI() != null) {
						// Without a tree there is no configuration to snapshot, since configText
						// dereferences getClockTreeUI().
						recordChange();
					}
					refreshToolBar();
				}
			});
		} else if (name.equals("EventMxSystemChangeProject")) {
			// A project change only needs the toolbar and the layout refreshed; the history is
			// left to the start-undo event.
			runOnEdt(new Runnable() {
				@Override
				public void run() {
					refreshToolBar();
					clockTreeView.revalidate();
					clockTreeView.repaint();
				}
			});
		}
	}

	// records the configuration in the undo history unless it is the one recorded (or restored) last:
	// undo/redo send an event themselves, and a search may send several
	private void recordChange() {
		String config = configText();
		// For example, two frequency events with the same state: the first differs from
		// recordedConfig and adds an entry, the second equals it and adds nothing.
		if (!config.equals(recordedConfig)) {
			undoRedoManager.add(clockTreeView);
			recordedConfig = config;
		}
	}

	private String configText() {
		// Requires a non-null getClockTreeUI(). Each saved element gives seven space-separated
		// fields ending in ';': name, select value, display value, value, source element name,
		// selected flag and locked flag. A missing select input appends the text "null", so states
		// differing in any of these fields compare unequal.
		StringBuilder text = new StringBuilder();
		for (ClockTreeUI.ElementSave save : ((ClockTreeUI.ClockConfig) clockTreeView.getClockTreeUI().StoreConfig()).getAllElementsInConfig()) {
			text.append(save.getElementName()).append(' ').append(save.getSelectValue()).append(' ').append(save.getDisplayValue())
					.append(' ').append(save.getValue()).append(' ').append(save.getSelectInput() == null ? null : save.getSelectInput().getFromElementName())
					.append(' ').append(save.isSelected()).append(' ').append(save.isLocked()).append(';');
		}
		return text.toString();
	}

	/********** API for the host *******************/

	public ClockTreeView getClockTreeView() {
		return clockTreeView;
	}

	public RenderedImage getClockTreeImage() {
		return clockTreeView.getClockTreeImage();
	}

	/**
	 * Each import or search delegates to the tree view and returns its result unchanged;
	 * viewRebuilt then shows the rebuilt widgets.
	 */
	public boolean importConfig(RCCService initialRCCService) {
		boolean result = clockTreeView.importConfig(initialRCCService);
		viewRebuilt();
		return result;
	}

	public boolean importConfig(String searchFreqValue) {
		boolean result = clockTreeView.importConfig(searchFreqValue);
		viewRebuilt();
		return result;
	}

	public boolean searchFreq(String value, String refName) {
		boolean result = clockTreeView.searchFreq(value, refName);
		viewRebuilt();
		return result;
	}

	// the clock tree view builds its widgets again on import: show them
	private void viewRebuilt() {
		// Off the event thread both steps are queued through invokeLater, so the widget refresh
		// still runs before the toolbar and layout refresh.
		clockRefresh();
		runOnEdt(new Runnable() {
			@Override
			public void run() {
				refreshToolBar();
				clockTreeView.revalidate();
				clockTreeView.repaint();
			}
		});
	}
}
