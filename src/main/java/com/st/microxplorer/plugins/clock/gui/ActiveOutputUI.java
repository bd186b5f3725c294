package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.ClockConfigurationView;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.utils.MessageDialog;
import com.st.microxplorer.plugins.clock.utils.NumericTextField;
import com.st.microxplorer.plugins.clock.utils.TextFormat;
import com.st.microxplorer.plugins.clock.utils.TooltipHelper;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;

/**
 * Field of an active output (e.g. HCLK): shows the output frequency and, when a target
 * frequency is typed, searches a setting of the clock tree that reaches it.
 */
public class ActiveOutputUI implements PropertyChangeListener, ActionListener, FocusListener, GuiChangeEvents {

	private static final String rp_windowTitle = " Clock Wizard  ";

	/** Locked outputs and the output frequency they keep. */
	public static HashMap<ActiveOutputUI, Double> listLockElement = new HashMap<ActiveOutputUI, Double>();

	public ActiveOutput activeOutput;

	private NumericTextField outputFreqText;
	private Border defaultBorder;
	private JToolTip tooltip;
	private ClockConfigurationView clockConfig;
	private MessageDialog messageDialog = new MessageDialog();

	private JCheckBoxMenuItem subMenuLock = new JCheckBoxMenuItem("Lock");
	private JCheckBoxMenuItem subMenuUnlock = new JCheckBoxMenuItem("Unlock");
	JPopupMenu popup = new JPopupMenu();

	public ActiveOutputUI(ActiveOutput activeOutput) {
		this.activeOutput = activeOutput;
		// the widget shown before for this output, when the view is rebuilt, stops following it
		for (PropertyChangeListener listener : activeOutput.getPropertyChangeListeners()) {
			if (listener instanceof ActiveOutputUI) {
				activeOutput.removePropertyChangeListener(listener);
			}
		}
		this.activeOutput.addPropertyChangeListener(this);

		tooltip = new JToolTip();

		outputFreqText = new NumericTextField(activeOutput.getParameterDisplayValue());
		outputFreqText.setText(TextFormat.getFromattedText(activeOutput.getParameterDisplayValue()));
		outputFreqText.setFont(STFonts.FONT_XSMALL_REGULAR.deriveFont(STFonts.FONT_XSMALL_REGULAR.getSize() + 1));
		outputFreqText.setForeground(STGraphicChart.DarkGray.getColor());
		outputFreqText.setDisabledTextColor(STGraphicChart.LightGray.getColor());
		outputFreqText.setHorizontalAlignment(JTextField.CENTER);
		defaultBorder = outputFreqText.getBorder();

		// F427/F437/F429/F439 devices use a slightly different vertical offset
		if ((MxSystem.getMxMcu().getName().contains("F427")) || (MxSystem.getMxMcu().getName().contains("F437")) || (MxSystem.getMxMcu().getName().contains("F429")) || (MxSystem.getMxMcu().getName().contains("F439"))) {
			// The field is 60x24 and placed from the element position minus the tree origin (190,
			// 136).
			outputFreqText.setBounds((int) activeOutput.getPositionX() - 190, (int) activeOutput.getPositionY() - 140, 60, 24);
		} else {
			outputFreqText.setBounds((int) activeOutput.getPositionX() - 190, (int) activeOutput.getPositionY() - 136, 60, 24);
		}

		popup.add(subMenuLock);
		popup.add(subMenuUnlock);
		subMenuLock.addActionListener(this);
		subMenuUnlock.addActionListener(this);
		// A new output starts unlocked, so only "Unlock" is checked.
		subMenuUnlock.setSelected(true);

		outputFreqText.addActionListener(this);
		outputFreqText.addFocusListener(this);
		outputFreqText.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The lock menu only appears on a right click of an enabled output that is locked
				// or has its constraints met.
				if (e.getButton() == MouseEvent.BUTTON3 && ActiveOutputUI.this.activeOutput.isEnabledElement()
						&& (ActiveOutputUI.this.activeOutput.islocked || ActiveOutputUI.this.activeOutput.getCheckedConstraints())) {
					popup.show(outputFreqText, e.getX(), e.getY());
				}
			}
		});

		// a widget rebuilt for an output already locked keeps the lock
		Double lockedValue = forgetLock();
		if (activeOutput.islocked) {
			listLockElement.put(this, lockedValue != null ? lockedValue : activeOutput.getOutputFrequency());
			outputFreqText.setEditable(false);
			outputFreqText.setFocusable(false);
			subMenuLock.setSelected(true);
			subMenuUnlock.setSelected(false);
		}

		updateState();
	}

	public void setClockConfig(ClockConfigurationView clockConfig) {
		this.clockConfig = clockConfig;
	}

	/**
	 * @return the field showing the output frequency
	 */
	public JComponent getActiveOutput() {
		return outputFreqText;
	}

	public ArrayList getComponents() {
		ArrayList array = new ArrayList();
		array.add(outputFreqText);
		return array;
	}

	/**
	 * Locks the output at its current frequency: searches keep it. Public for the
	 * Undo/Redo mechanism.
	 * @param isUndoRedo if true, no event is sent (the change comes from undo/redo).
	 */
	public void lock(final boolean isUndoRedo) {
		// The frequency at lock time is stored first: it is the value kept for this output.
		listLockElement.put(this, activeOutput.getOutputFrequency());
		activeOutput.islocked = true;
		outputFreqText.setEditable(false);
		outputFreqText.setFocusable(false);
		subMenuLock.setSelected(true);
		subMenuUnlock.setSelected(false);
		updateState();
		// The event is sent after the widget shows the new lock state.
		fireLockEvent(isUndoRedo);
	}

	/**
	 * Unlocks the output. Public for the Undo/Redo mechanism.
	 * @param isUndoRedo if true, no event is sent (the change comes from undo/redo).
	 */
	public void unlock(final boolean isUndoRedo) {
		listLockElement.remove(this);
		activeOutput.islocked = false;
		outputFreqText.setEditable(true);
		outputFreqText.setFocusable(true);
		subMenuUnlock.setSelected(true);
		subMenuLock.setSelected(false);
		updateState();
		fireLockEvent(isUndoRedo);
	}

	/**
	 * Searches a clock setting reaching the given frequency (display unit, e.g. MHz) when a
	 * configuration is imported. No message is shown.
	 * @return true if a setting was found
	 */
	public boolean searchFrequencyImport(double frequency) {
		RCCService rcc = MxSystem.getMxMcu().getRCCService();
		rcc.refreshing(true);
		boolean found = activeOutput.findClockSolution(Double.valueOf(frequency));
		rcc.refreshing(false);
		if (found && clockConfig != null) {
			clockConfig.clockRefresh();
		}
		// Runs even when no setting was found, so the field always shows the model's value.
		showCurrentValue();
		return found;
	}

	private void searchFrequency(final double newValue) {
		RCCService rcc = MxSystem.getMxMcu().getRCCService();
		rcc.refreshing(true);
		boolean found = activeOutput.findClockSolution(Double.valueOf(newValue));
		rcc.refreshing(false);

		// The tree is updated in this order: element values, the erroneous elements list, the
		// clock state, then the labels. The widgets are refreshed after that.
		ClockTree clockTree = activeOutput.getMainClockTree();
		clockTree.updateElements();
		clockTree.refreshErronousElementList();
		clockTree.checkClockState();
		clockTree.updateLabelsState();
		if (clockConfig != null) {
			clockConfig.clockRefresh();
		}
		showCurrentValue();
		updateState();

		if (found) {
			// An event is sent only when a setting was found. A failed search leaves nothing new
			// to record.
			ClockTreeUI.fireRccFrequenciesChanged();
		} else {
			RefParameter refParameter = activeOutput.getRefParameter();
			// Gives a suffix such as " MHz" when the parameter has a unit, and nothing otherwise.
			String unit = refParameter != null && refParameter.getUnit() != null ? " " + refParameter.getUnit() : "";
			final String message = "No solution found for " + TextFormat.getFromattedText(newValue) + unit;
			// shown once the field holds the last good value again
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					messageDialog.showErrorMessage(outputFreqText, message, rp_windowTitle, JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	}

	// shows the output's current value; it is also the value restored on a bad input
	private void showCurrentValue() {
		double value = activeOutput.getParameterDisplayValue();
		outputFreqText.setValue(value);
		// The value shown also becomes the one the field restores on unparsable input.
		outputFreqText.setLastGoodValue(value);
		outputFreqText.setText(TextFormat.getFromattedText(value));
	}

	// colours, border and tooltip from the output's state: disabled, erroneous, locked or normal
	private void updateState() {
		if (!activeOutput.isEnabledElement()) {
			outputFreqText.setEnabled(false);
			outputFreqText.setBorder(defaultBorder);
			outputFreqText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
		} else {
			outputFreqText.setEnabled(true);
			// An unmet constraint takes precedence over the locked look.
			if (!activeOutput.getCheckedConstraints()) {
				outputFreqText.setBorder(BorderFactory.createLineBorder(STGraphicChart.Fuchsia.getColor(), 2, false));
				outputFreqText.setBackground(STGraphicChart.Fuchsia.getColor());
			} else if (activeOutput.islocked) {
				outputFreqText.setBorder(BorderFactory.createLineBorder(STGraphicChart.VeryLightGray.getColor(), 2, false));
				outputFreqText.setBackground(STGraphicChart.VeryLightGray.getColor());
			} else {
				outputFreqText.setBorder(defaultBorder);
				outputFreqText.setBackground(STGraphicChart.LightBlue.getColor());
			}
		}
		outputFreqText.setForeground(STGraphicChart.DarkGray.getColor());
		TooltipHelper.configureTooltip(activeOutput, tooltip);
		outputFreqText.setToolTipText(tooltip.getToolTipText());
	}

	private void fireLockEvent(final boolean isUndoRedo) {
		if (!isUndoRedo) {
			// The event is sent from a worker thread. ClockConfigurationView moves its handling
			// back to the EDT.
			SwingWorker<Integer, Void> worker = new SwingWorker<Integer, Void>() {
				@Override
				protected Integer doInBackground() throws Exception {
					MxSystem.MxFirePropertyChange("EventGuiLockRccOutputs", "RCC", "Never Mind");
					return 1;
				}
			};
			worker.execute();
		}
	}

	// removes the entries of widgets shown before for this output or for another clock tree;
	// returns the value this output was locked at, if any
	private Double forgetLock() {
		Double lockedValue = null;
		Iterator<ActiveOutputUI> it = listLockElement.keySet().iterator();
		while (it.hasNext()) {
			ActiveOutputUI other = it.next();
			// Entries for this same model object hold the lock to carry over. Those with the same
			// element name or from another clock tree come from earlier widgets.
			if (other.activeOutput == activeOutput) {
				lockedValue = listLockElement.get(other);
				it.remove();
			} else if (other.activeOutput.getElementName().equals(activeOutput.getElementName())
					|| other.activeOutput.getMainClockTree() != activeOutput.getMainClockTree()) {
				// left from a clock tree loaded before
				it.remove();
			}
		}
		return lockedValue;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() instanceof ActiveOutput) {
			ActiveOutput source = (ActiveOutput) evt.getSource();
			if (source.equals(activeOutput)) {
				if (evt.getPropertyName().equals("outputFreq")) {
					showCurrentValue();
				} else if (evt.getPropertyName().equals("EnabledProperty")) {
					updateState();
				} else if (evt.getPropertyName().equals("checkedConstraints")) {
					updateState();
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == subMenuLock) {
			// A click toggles the check item, so clicking "Lock" on a locked output sets the check
			// again and changes nothing.
			if (activeOutput.islocked) {
				subMenuLock.setSelected(true);
			} else {
				lock(false);
			}
		} else if (e.getSource() == subMenuUnlock) {
			if (!activeOutput.islocked) {
				subMenuUnlock.setSelected(true);
			} else {
				unlock(false);
			}
		} else if (e.getSource() == outputFreqText) {
			// Enter on a locked or read-only field is ignored.
			if (activeOutput.islocked || !outputFreqText.isEditable()) {
				return;
			}
			outputFreqText.parseAndFormatInput();
			double newValue = outputFreqText.getValue();
			// An unchanged value only reformats the field and starts no search.
			if (newValue == activeOutput.getParameterDisplayValue()) {
				showCurrentValue();
				return;
			}
			searchFrequency(newValue);
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// a value typed without Enter is dropped
		showCurrentValue();
	}
}
