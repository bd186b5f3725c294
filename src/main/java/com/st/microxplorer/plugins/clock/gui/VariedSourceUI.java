/*
 * Binds one typed-frequency clock source to a numeric text field and a range label on the clock
 * tree panel. The constructor builds and places both components and registers this object as
 * listener on the model and on the field. When the source is RCC-secure, it also adds a
 * right-click popup for security and lock. Input reaches applyInput on Enter or focus loss, then
 * refreshVariedSource, which writes the parameter and recomputes the whole tree through
 * clockTreeUI. setClockUI must therefore be called before the user can edit. Model property events
 * come back through propertyChange and update colours, border, menu checks or the shown value.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.VariedSource;
import com.st.microxplorer.plugins.clock.utils.NumericTextField;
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

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolTip;

/**
 * Field of a source whose frequency the user types (e.g. HSE), with its allowed range
 * shown below it.
 */
public class VariedSourceUI implements PropertyChangeListener, ActionListener, FocusListener, GuiChangeEvents {

	/**
	 * The model element this field edits; this object listens to it from the constructor on and
	 * filters events by identity.
	 */
	VariedSource variedSource;
	private NumericTextField currentFrequencyText;
	private JLabel labelConstraint = null;
	private JToolTip tooltip;
	/**
	 * Stays null until setClockUI is called, and refreshVariedSource dereferences it.
	 */
	private ClockTreeUI clockTreeUI;
	/**
	 * Taken once, when the object is built, from the MCU current at that time.
	 */
	private RCCService rcc = MxSystem.getMxMcu().getRCCService();

	/**
	 * These two items go into the popup only when the source is RCC-secure, but secure() and
	 * propertyChange still set their state in every case.
	 */
	private JCheckBoxMenuItem subMenuSEC = new JCheckBoxMenuItem("Secure");
	private JCheckBoxMenuItem subMenuLockSEC = new JCheckBoxMenuItem("Lock");
	JPopupMenu popup = new JPopupMenu();

	public VariedSourceUI(VariedSource variedSource) {
		this.variedSource = variedSource;
		this.variedSource.addPropertyChangeListener(this);

		// Starts with the source's display value; later updates set the value and the last good
		// value together.
		currentFrequencyText = new NumericTextField(variedSource.getParameterDisplayValue());
		currentFrequencyText.setFont(STFonts.FONT_XSMALL_REGULAR.deriveFont(STFonts.FONT_XSMALL_REGULAR.getSize() + 1));
		currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
		currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
		currentFrequencyText.setDisabledTextColor(STGraphicChart.LightGray.getColor());
		currentFrequencyText.setHorizontalAlignment(JTextField.CENTER);

		// A labelForScale records the bounds given by setBounds below as its default bounds, so
		// later zoom scaling starts from them.
		labelConstraint = new labelForScale(getConstraintText());
		labelConstraint.setForeground(STGraphicChart.LightBlue.getColor());

		// F427/F437/F429/F439 devices use a slightly different vertical offset
		if (MxSystem.getMxMcu().getName().contains("F427") || MxSystem.getMxMcu().getName().contains("F437") || MxSystem.getMxMcu().getName().contains("F429") || MxSystem.getMxMcu().getName().contains("F439")) {
			// The label sits 25 px under the field, in the same column. For example, with
			// positionY 300 the field y is 160 and the label y is 185 here, against 164 and 189 in
			// the other branch.
			currentFrequencyText.setBounds((int) variedSource.getPositionX() - 190, (int) variedSource.getPositionY() - 140, 55, 25);
			labelConstraint.setBounds((int) variedSource.getPositionX() - 190, (int) variedSource.getPositionY() + 25 - 140, 70, 20);
		} else {
			currentFrequencyText.setBounds((int) variedSource.getPositionX() - 190, (int) variedSource.getPositionY() - 136, 55, 25);
			labelConstraint.setBounds((int) variedSource.getPositionX() - 190, (int) variedSource.getPositionY() + 25 - 136, 70, 20);
		}

		currentFrequencyText.addActionListener(this);
		currentFrequencyText.addFocusListener(this);

		tooltip = new JToolTip();
		// Called after the tooltip exists, because updateState copies the tooltip text onto the
		// field.
		updateState();

		if (variedSource.isRCCSecure()) {
			popup.add(subMenuSEC);
			popup.add(subMenuLockSEC);
			subMenuSEC.addActionListener(this);
			subMenuLockSEC.addActionListener(this);
			// Lock stays unusable until the source is secured, since secure(true) is what enables
			// it.
			subMenuLockSEC.setEnabled(false);
			currentFrequencyText.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only a right click opens the menu, and only while rcc.isTZEnable() is true.
					if (e.getButton() == MouseEvent.BUTTON3 && rcc.isTZEnable()) {
						popup.show(currentFrequencyText, e.getX(), e.getY());
					}
				}
			});
		}
		/*We need to do that in order to put the security and the lock at first time*/
		if (variedSource.isPartOf(rcc.secureElement)) {
			// Uses REFRESH at construction, while menu actions use UPDATE, so the initial secure
			// and lock state is applied without the event a user change sends.
			secure(true, Element.EventToSend.REFRESH);
		}
		if (variedSource.isPartOf(rcc.secureLockedElement)) {
			variedSource.lockSecureElement(true, Element.EventToSend.REFRESH);
		}
	}

	/**
	 * Applies a new security state. Clearing it first unlocks the source, and only then removes
	 * security, so a lock is never left on an unsecured source. The Lock menu item is enabled only
	 * while the source is secure.
	 */
	public void secure(boolean state, Element.EventToSend event) {
		subMenuLockSEC.setEnabled(state);
		if (!state) {
			variedSource.lockSecureElement(false, event);
		}
		variedSource.setSecurity(state, event);
	}

	public void setClockUI(ClockTreeUI clockTreeUI) {
		this.clockTreeUI = clockTreeUI;
	}

	/**
	 * Reads the pinout mode of the source and enables the field when the source is on.
	 */
	public void updateSourceMode() {
		// The pinout mode is read before updateState, so the enabled check sees the new mode.
		variedSource.updatePinoutMode();
		updateState();
	}

	/**
	 * Refreshes the range and the value from the source's parameter.
	 */
	public void updateVariedSourceUI() {
		labelConstraint.setText(getConstraintText());
		double value = variedSource.getParameterDisplayValue();
		currentFrequencyText.setValue(value);
		currentFrequencyText.setLastGoodValue(value);
	}

	@SuppressWarnings("unchecked")
	public ArrayList getComponents() {
		ArrayList array = new ArrayList();
		array.add(currentFrequencyText);
		array.add(labelConstraint);
		return array;
	}

	/**
	 * Sets the source to the typed frequency (display unit) and refreshes the clock tree.
	 */
	private void refreshVariedSource(double newValue) {
		// The refreshing flag stays set while the parameter is written and the tree is recomputed,
		// and is cleared before updateState. The global frequency event goes out last, so
		// listeners see the recomputed tree.
		rcc.refreshing(true);

		// The value is stored as text, and the source frequency is then taken back from the stored
		// parameter value rather than from newValue.
		variedSource.setParameterValue(Double.toString(newValue));
		variedSource.setSourceFrequency(variedSource.getParameterValue());

		clockTreeUI.refreshClockTree();

		rcc.refreshing(false);
		updateState();

		ClockTreeUI.fireRccFrequenciesChanged();
	}

	private void applyInput() {
		// Only a value that differs from the model's triggers a tree refresh, so leaving the field
		// unchanged costs nothing. Afterwards the field always shows what the model now holds,
		// which may differ from what was typed.
		currentFrequencyText.parseAndFormatInput();
		double newValue = currentFrequencyText.getValue();
		if (newValue != variedSource.getParameterDisplayValue()) {
			refreshVariedSource(newValue);
		}
		double value = variedSource.getParameterDisplayValue();
		currentFrequencyText.setFromattedText(value);
		currentFrequencyText.setLastGoodValue(value);
	}

	// "min-max unit" of the source's parameter, or its unit alone when it has no range
	private String getConstraintText() {
		// A source without a reference parameter gets no range text at all.
		if (variedSource.getRefParameter() == null) {
			return "";
		}
		// A range is shown only when both bounds are finite, and the int casts truncate. For
		// example, display bounds 4.0 and 26.0 give "4-26 " followed by the unit, while 3.9 would
		// show as 3.
		if ((variedSource.getMinValue() > Double.NEGATIVE_INFINITY) && (variedSource.getMaxValue() < Double.POSITIVE_INFINITY)) {
			return (int) variedSource.getDisplayMinValue() + "-" + (int) variedSource.getDisplayMaxValue() + " " + variedSource.getUnit();
		}
		return variedSource.getUnit();
	}

	// colours and tooltip from the source's state: off in the pinout, erroneous or normal
	private void updateState() {
		// A disabled source is greyed out and never coloured by its constraint check.
		if (!variedSource.isEnabled()) {
			currentFrequencyText.setEnabled(false);
			currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
			labelConstraint.setEnabled(false);
		} else {
			// An enabled source stays uneditable while it is TZ-locked. Its background is fuchsia
			// when its constraints failed, light blue otherwise.
			currentFrequencyText.setEnabled(!variedSource.isTZLocked());
			labelConstraint.setEnabled(true);
			if (!variedSource.getCheckedConstraints()) {
				currentFrequencyText.setBackground(STGraphicChart.Fuchsia.getColor());
			} else {
				currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
			}
		}
		currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
		TooltipHelper.configureTooltip(variedSource, tooltip);
		currentFrequencyText.setToolTipText(tooltip.getToolTipText());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events from any other source are ignored, even if this object was registered on them.
		if (evt.getSource() instanceof VariedSource) {
			VariedSource source = (VariedSource) evt.getSource();
			if (source.equals(variedSource)) {
				if (evt.getPropertyName().equals("Enabled")) {
					updateState();
				} else if (evt.getPropertyName().equals("Constraint")) {
					updateState();
				} else if (evt.getPropertyName().equals("outputFreq")) {
					// Sets the value programmatically instead of going through applyInput, so a
					// frequency change from elsewhere does not recompute the tree again.
					double value = variedSource.getParameterDisplayValue();
					currentFrequencyText.setValue(value);
					currentFrequencyText.setLastGoodValue(value);
				} else if (evt.getPropertyName().equals("SECURE_THE_ELEMENT")) {
					// The new value is compared with Boolean true, so a secured source gets a 2 px
					// green border and any other value gets a 1 px grey one.
					subMenuSEC.setSelected(evt.getNewValue().equals(true));
					currentFrequencyText.setBorder(evt.getNewValue().equals(true)
							? BorderFactory.createLineBorder(STGraphicChart.LightGreen.getColor(), 2, false)
							: BorderFactory.createLineBorder(STGraphicChart.LightGray.getColor(), 1, false));
				} else if (evt.getPropertyName().equals("LOCK_THE_ELEMENT")) {
					subMenuLockSEC.setSelected(evt.getNewValue().equals(true));
					// Re-run because the lock changes whether the field is editable.
					updateState();
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Menu items are told apart by reference; any other action comes from the text field, when
		// Enter is pressed.
		if (e.getSource() == subMenuSEC) {
			secure(subMenuSEC.isSelected(), Element.EventToSend.UPDATE);
		} else if (e.getSource() == subMenuLockSEC) {
			variedSource.lockSecureElement(subMenuLockSEC.isSelected(), Element.EventToSend.UPDATE);
		} else {
			applyInput();
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Leaving the field commits the input just like Enter does.
		applyInput();
	}
}
