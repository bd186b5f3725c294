/*
 * Creates one JRadioButton per multiplexer input and keeps them in step with the Multiplexer
 * model. radioButtons and inputs share indices, so a clicked radio maps back to its
 * InputConnection, and the ButtonGroup keeps one selected. A click goes through selectInput, which
 * switches the model, refreshes the tree via ClockTreeUI and announces the change. Model events
 * return through propertyChange to update selection, enabled state, error marks and the security
 * menu items. setClockUI must be called before any click reaches selectInput, since clockTreeUI
 * starts null.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.InputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;
import com.st.microxplorer.plugins.clock.utils.TooltipHelper;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

/**
 * Radio buttons of a multiplexer, one per input, stacked at the multiplexer's position.
 */
public class MultiplexerUI implements PropertyChangeListener, ActionListener, GuiChangeEvents {

	/**
	 * Radios are 16 px and stacked 18 px apart: the input at index 2 sits 36 px below the first.
	 */
	private static final int RADIO_SIZE = 16;
	private static final int RADIO_STEP = 18;

	Multiplexer multiplexer;
	private ClockTreeUI clockTreeUI;
	private ButtonGroup group = new ButtonGroup();
	private List<JRadioButton> radioButtons = new ArrayList<JRadioButton>();
	private List<InputConnection> inputs = new ArrayList<InputConnection>();
	/**
	 * Read once at construction; the popup and the security state use this service.
	 */
	private RCCService rcc = MxSystem.getMxMcu().getRCCService();

	private JCheckBoxMenuItem subMenuSEC = new JCheckBoxMenuItem("Secure");
	private JCheckBoxMenuItem subMenuLockSEC = new JCheckBoxMenuItem("Lock");
	JPopupMenu popup = new JPopupMenu();

	public MultiplexerUI(Multiplexer multiplexer) {
		this.multiplexer = multiplexer;
		this.multiplexer.addPropertyChangeListener(this);

		int yOffset = 136;
		// F427/F437/F429/F439 devices use a slightly different vertical offset
		if (MxSystem.getMxMcu().getName().contains("F427") || MxSystem.getMxMcu().getName().contains("F437") || MxSystem.getMxMcu().getName().contains("F429") || MxSystem.getMxMcu().getName().contains("F439")) {
			yOffset = 140;
		}

		// A null list yields no radios; the popup then has no buttons to attach to.
		List<InputConnection> inputsForType = multiplexer.getInputsForType();
		if (inputsForType != null) {
			for (int i = 0; i < inputsForType.size(); i++) {
				InputConnection input = inputsForType.get(i);
				JRadioButton radio = new JRadioButton();
				radio.setOpaque(false);
				radio.setFont(STFonts.FONT_XSMALL_REGULAR);
				radio.setMargin(new Insets(0, 0, 0, 0));
				radio.setBounds((int) multiplexer.getPositionX() - 190, (int) multiplexer.getPositionY() - yOffset + i * RADIO_STEP, RADIO_SIZE, RADIO_SIZE);
				radio.setToolTipText(getSourceName(input));
				// The initial selection compares by identity with the model's selected input.
				radio.setSelected(input == multiplexer.getSelectedInput());
				radio.addActionListener(this);
				group.add(radio);
				radioButtons.add(radio);
				inputs.add(input);
			}
		}
		// The secure popup exists only for RCC-secure multiplexers, with the lock item disabled
		// until the element is secured.
		if (multiplexer.isRCCSecure()) {
			popup.add(subMenuSEC);
			popup.add(subMenuLockSEC);
			subMenuSEC.addActionListener(this);
			subMenuLockSEC.addActionListener(this);
			subMenuLockSEC.setEnabled(false);
			MouseAdapter rightClick = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The TrustZone state is checked at click time, so the popup stays hidden
					// while TrustZone is off.
					if (e.getButton() == MouseEvent.BUTTON3 && rcc.isTZEnable()) {
						popup.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			};
			for (JRadioButton radio : radioButtons) {
				radio.addMouseListener(rightClick);
			}
		}
		/*We need to do that in order to put the security and the lock at first time*/
		if (multiplexer.isPartOf(rcc.secureElement)) {
			// REFRESH is used here, where UPDATE is used for user actions from the popup.
			secure(true, Element.EventToSend.REFRESH);
		}
		if (multiplexer.isPartOf(rcc.secureLockedElement)) {
			multiplexer.lockSecureElement(true, Element.EventToSend.REFRESH);
		}
		updateRadiosButtonState();
	}

	public void secure(boolean state, Element.EventToSend event) {
		// The lock item is usable only while the element is secure; unsecuring first releases the
		// secure lock, then clears security.
		subMenuLockSEC.setEnabled(state);
		if (!state) {
			multiplexer.lockSecureElement(false, event);
		}
		multiplexer.setSecurity(state, event);
	}

	public void setClockUI(ClockTreeUI clockTreeUI) {
		this.clockTreeUI = clockTreeUI;
	}

	@SuppressWarnings("unchecked")
	public ArrayList getComponents() {
		// A new list, so callers adding to it do not change radioButtons.
		ArrayList array = new ArrayList();
		array.addAll(radioButtons);
		return array;
	}

	/**
	 * Enables each radio whose source is enabled (when the multiplexer is), checks the
	 * selected input and flags the erroneous one with the multiplexer's message.
	 */
	public void updateRadiosButtonState() {
		boolean multiplexerEnabled = multiplexer.isEnabledElement();
		Multiplexer.RadioButton erronousRadio = multiplexer.getErronousLabeledRadioButton();
		String erronousData = erronousRadio != null ? erronousRadio.getData() : null;

		for (int i = 0; i < radioButtons.size(); i++) {
			JRadioButton radio = radioButtons.get(i);
			InputConnection input = inputs.get(i);
			Element fromElement = input.getFromElement();
			boolean inputEnabled = fromElement == null || fromElement.isEnabled();

			// A radio is enabled only when the multiplexer is enabled, its source is enabled or
			// unresolved, and the multiplexer is not TrustZone-locked.
			radio.setEnabled(multiplexerEnabled && inputEnabled && !multiplexer.isTZLocked());
			if (input == multiplexer.getSelectedInput()) {
				// Only sets true; the ButtonGroup clears the other radios.
				radio.setSelected(true);
			}

			// The error radio is matched by comparing the multiplexer's error data with the
			// input's signal id.
			if (erronousData != null && erronousData.equals(input.getSignal().getId())) {
				radio.setForeground(STGraphicChart.Fuchsia.getColor());
				radio.setBorder(BorderFactory.createLineBorder(STGraphicChart.Fuchsia.getColor(), 1, false));
				radio.setBorderPainted(true);
				radio.setToolTipText("<html><img src=\"" + TooltipHelper.class.getResource("not.png") + "\">&nbsp;&nbsp;"
						+ multiplexer.getErronousMessageForDisabledRadios());
			} else {
				radio.setForeground(STGraphicChart.DarkGray.getColor());
				radio.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGreen.getColor(), 2, false));
				// The green border is drawn only while the multiplexer is secure.
				radio.setBorderPainted(multiplexer.isSecure());
				radio.setToolTipText(getSourceName(input));
			}
		}
	}

	private String getSourceName(InputConnection input) {
		if (input.getFromElement() != null) {
			return input.getFromElement().getElementName();
		}
		// Falls back to the stored source name when the source element is not resolved.
		return input.getFromElementName();
	}

	/**
	 * Selects an input clicked by the user and refreshes the clock tree.
	 */
	private void selectInput(InputConnection input) {
		// The model change and tree refresh run between refreshing(true) and refreshing(false);
		// the radios and the event follow once refreshing is off.
		rcc.refreshing(true);

		multiplexer.setSelectedInput(input);

		clockTreeUI.refreshClockTree();

		rcc.refreshing(false);
		updateRadiosButtonState();

		ClockTreeUI.fireRccFrequenciesChanged();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() instanceof Multiplexer) {
			Multiplexer source = (Multiplexer) evt.getSource();
			if (source.equals(multiplexer)) {
				if (evt.getPropertyName().equals("SelectedInput")) {
					InputConnection selected = (InputConnection) evt.getNewValue();
					// Selection goes by identity; a value matching no input leaves the radios
					// unchanged.
					for (int i = 0; i < inputs.size(); i++) {
						if (inputs.get(i) == selected) {
							radioButtons.get(i).setSelected(true);
						}
					}
				} else if (evt.getPropertyName().equals("Enabled")) {
					updateRadiosButtonState();
				} else if (evt.getPropertyName().equals("Constraint")) {
					updateRadiosButtonState();
				} else if (evt.getPropertyName().equals("SECURE_THE_ELEMENT")) {
					// The new value is compared with Boolean true, so any other value unchecks the
					// item.
					subMenuSEC.setSelected(evt.getNewValue().equals(true));
					updateRadiosButtonState();
				} else if (evt.getPropertyName().equals("LOCK_THE_ELEMENT")) {
					subMenuLockSEC.setSelected(evt.getNewValue().equals(true));
					updateRadiosButtonState();
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == subMenuSEC) {
			secure(subMenuSEC.isSelected(), Element.EventToSend.UPDATE);
		} else if (e.getSource() == subMenuLockSEC) {
			multiplexer.lockSecureElement(subMenuLockSEC.isSelected(), Element.EventToSend.UPDATE);
		}
		// Menu items also reach this point, but they are not in radioButtons, so indexOf gives -1
		// and the method returns.
		int index = radioButtons.indexOf(e.getSource());
		if (index < 0) {
			return;
		}
		InputConnection input = inputs.get(index);
		// Clicking the radio of the already selected input changes nothing and sends no event.
		if (input != multiplexer.getSelectedInput()) {
			selectInput(input);
		}
	}
}
