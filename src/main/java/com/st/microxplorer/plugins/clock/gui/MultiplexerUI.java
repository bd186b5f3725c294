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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Radio buttons of a multiplexer, one per input, stacked at the multiplexer's position.
 */
public class MultiplexerUI implements PropertyChangeListener, ActionListener, GuiChangeEvents {

	private static final int RADIO_SIZE = 16;
	private static final int RADIO_STEP = 18;

	Multiplexer multiplexer;
	private ClockTreeUI clockTreeUI;
	private ButtonGroup group = new ButtonGroup();
	private List<JRadioButton> radioButtons = new ArrayList<JRadioButton>();
	private List<InputConnection> inputs = new ArrayList<InputConnection>();

	public MultiplexerUI(Multiplexer multiplexer) {
		this.multiplexer = multiplexer;
		this.multiplexer.addPropertyChangeListener(this);

		int yOffset = 136;
		// F427/F437/F429/F439 devices use a slightly different vertical offset
		if (MxSystem.getMxMcu().getName().contains("F427") || MxSystem.getMxMcu().getName().contains("F437") || MxSystem.getMxMcu().getName().contains("F429") || MxSystem.getMxMcu().getName().contains("F439")) {
			yOffset = 140;
		}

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
				radio.setSelected(input == multiplexer.getSelectedInput());
				radio.addActionListener(this);
				group.add(radio);
				radioButtons.add(radio);
				inputs.add(input);
			}
		}
		updateRadiosButtonState();
	}

	public void setClockUI(ClockTreeUI clockTreeUI) {
		this.clockTreeUI = clockTreeUI;
	}

	@SuppressWarnings("unchecked")
	public ArrayList getComponents() {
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

			radio.setEnabled(multiplexerEnabled && inputEnabled);
			if (input == multiplexer.getSelectedInput()) {
				radio.setSelected(true);
			}

			if (erronousData != null && erronousData.equals(input.getSignal().getId())) {
				radio.setForeground(STGraphicChart.Fuchsia.getColor());
				radio.setBorder(BorderFactory.createLineBorder(STGraphicChart.Fuchsia.getColor(), 1, false));
				radio.setBorderPainted(true);
				radio.setToolTipText("<html><img src=\"" + TooltipHelper.class.getResource("not.png") + "\">&nbsp;&nbsp;"
						+ multiplexer.getErronousMessageForDisabledRadios());
			} else {
				radio.setForeground(STGraphicChart.DarkGray.getColor());
				radio.setBorderPainted(false);
				radio.setToolTipText(getSourceName(input));
			}
		}
	}

	private String getSourceName(InputConnection input) {
		if (input.getFromElement() != null) {
			return input.getFromElement().getElementName();
		}
		return input.getFromElementName();
	}

	/**
	 * Selects an input clicked by the user and refreshes the clock tree.
	 */
	private void selectInput(InputConnection input) {
		RCCService rcc = MxSystem.getMxMcu().getRCCService();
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
					for (int i = 0; i < inputs.size(); i++) {
						if (inputs.get(i) == selected) {
							radioButtons.get(i).setSelected(true);
						}
					}
				} else if (evt.getPropertyName().equals("Enabled")) {
					updateRadiosButtonState();
				} else if (evt.getPropertyName().equals("Constraint")) {
					updateRadiosButtonState();
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int index = radioButtons.indexOf(e.getSource());
		if (index < 0) {
			return;
		}
		InputConnection input = inputs.get(index);
		if (input != multiplexer.getSelectedInput()) {
			selectInput(input);
		}
	}
}
