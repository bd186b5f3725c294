/*
 * Edits a PixelClockSource's frequency through a NumericTextField, with a label that shows the
 * allowed range or unit and a transparent scaling panel, all handed to the caller through
 * getComponents. Input arrives either from Enter (actionPerformed) or from a NumericTextField
 * property event. Both paths go through refreshPixelClockSource, which writes the value to the RCC
 * service and recomputes the clock tree while refreshing is switched on. propertyChange also
 * handles Enabled, Constraint and update events from the same PixelClockSource. An update event
 * calls updatePixelClockSourceUI, which works out editability, colours and the range label again
 * from the current min and max. setClockUI must be called before any refresh, because clockTreeUI
 * is dereferenced there.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.PixelClockSource;
import com.st.microxplorer.plugins.clock.utils.NumericTextField;
import com.st.microxplorer.plugins.clock.utils.TooltipHelper;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingWorker;

public class PixelClockSourceUI implements PropertyChangeListener, ActionListener, FocusListener,GuiChangeEvents {

	/**
	 * Handed out through getComponents; no children are added to it in this class.
	 */
	private PanelForScale panel;
	private NumericTextField currentFrequencyText;
	private JLabel labelConstraint = null;
	private JToolTip tooltip;
	PixelClockSource pixelClock;

	private ClockTreeUI clockTreeUI;

	public PixelClockSourceUI(PixelClockSource pixelClock) {

		this.pixelClock = pixelClock;
		this.pixelClock.addPropertyChangeListener(this);

		panel = new PanelForScale();

		panel.setLayout(new BorderLayout());
		panel.setOpaque(false);
		// Bounds are offset from the element's position; the +55 shifts the panel to the right of
		// the text field's x.
		panel.setBounds((int) (pixelClock.getPositionX() - 190.0)+55, (int) (pixelClock.getPositionY() - 134.0), 150, 25);

		currentFrequencyText = new NumericTextField(pixelClock.getParameterDisplayValue());
		currentFrequencyText.setFont(STFonts.FONT_XSMALL_REGULAR.deriveFont(STFonts.FONT_XSMALL_REGULAR.getSize()+1));

		currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
		currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
		currentFrequencyText.setDisabledTextColor(STGraphicChart.LightGray.getColor());

		// Stays empty when there is no reference parameter, so the label is then created blank.
		String constraintText = "";
		if(pixelClock.getRefParameter()!=null){
			// A finite range with distinct ends shows "min-max" plus the unit, truncated to ints,
			// so 10.5 and 75.9 with unit MHz give "10-75MHz". Equal ends lock the field to that
			// single value, and an open-ended range shows only the unit.
			if  ((pixelClock.getMinValue() > Double.NEGATIVE_INFINITY) && (pixelClock.getMaxValue() < Double.POSITIVE_INFINITY)){

				if(pixelClock.getMinValue()!=pixelClock.getMaxValue()){
					constraintText = (int) pixelClock.getRefParameter().getNoRoundDisplayMin() + "-"+ (int) pixelClock.getRefParameter().getNoRoundDisplayMax() + pixelClock.getRefParameter().getUnit();
					currentFrequencyText.setEnabled(true);    
				}
				else{
					// Fixed value: show it read-only
					currentFrequencyText.setEditable(false);
					currentFrequencyText.setValue(pixelClock.getMaxValue());
					currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());

				}

			}else{
				constraintText = pixelClock.getRefParameter().getUnit();
				currentFrequencyText.setEnabled(true);
			}

		}

		labelConstraint = new labelForScale(constraintText);

		labelConstraint.setBounds((int) this.pixelClock.getPositionX() + 2 - 190, (int) this.pixelClock.getPositionY() + 28 - 135, 60, 25);
		labelConstraint.setForeground(STGraphicChart.LightBlue.getColor());
		currentFrequencyText.setBounds(((int) this.pixelClock.getPositionX()-190),(int) this.pixelClock.getPositionY() - 135, 70, 40);

		currentFrequencyText.setHorizontalAlignment(JTextField.CENTER);

		// Enter commits through actionPerformed; losing focus only puts back the model's value and
		// commits nothing.
		currentFrequencyText.addActionListener(this);
		currentFrequencyText.addFocusListener(this);
		tooltip = new JToolTip();

		TooltipHelper.configureTooltip(pixelClock,tooltip);
		currentFrequencyText.setToolTipText(tooltip.getToolTipText());

		// A disabled element starts grey and disabled, with its label disabled too, matching the
		// false branch of the Enabled event.
		if(!pixelClock.isEnabledElement()){
			currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());	
			currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());

			getCurrentFrequency().setEnabled(false);
			if(labelConstraint!=null){
				labelConstraint.setEnabled(false);
			}
			TooltipHelper.configureTooltip(pixelClock,tooltip);
			getCurrentFrequency().setToolTipText(tooltip.getToolTipText());
		}

	}

	/**
	 * Get pixel clock associated to this controller
	 */
	public PixelClockSource getPixelClockSource() {
		return pixelClock;
	}

	/**
	 * Unlike the constructor, the range label here uses the element's own display min and max,
	 * with a space before the unit.
	 */
	public void updatePixelClockSourceUI() {

		if((pixelClock.getMinValue() > Double.NEGATIVE_INFINITY) && (pixelClock.getMaxValue() < Double.POSITIVE_INFINITY)){
			if(pixelClock.getMinValue()!=pixelClock.getMaxValue()){
				String constraintText =(int) pixelClock.getDisplayMinValue() + "-"+ (int) pixelClock.getDisplayMaxValue() + " " + pixelClock.getUnit();
				// The field is enabled only when the element is enabled, but it becomes editable
				// either way.
				if(pixelClock.isEnabledElement()){
					currentFrequencyText.setEnabled(true);
				}
				labelConstraint.setText(constraintText);
				TooltipHelper.configureTooltip(pixelClock,tooltip);
				getCurrentFrequency().setToolTipText(tooltip.getToolTipText());				
				// Force the value into editable state
				currentFrequencyText.setEditable(true);
				currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());

			}else{
				String constraintText = pixelClock.getUnit();
				// Force the pixel clock source to the max value
				Double newValue = pixelClock.getMaxValue();

				pixelClock.setParameterDisplayValue(newValue.toString());

				pixelClock.setOutputFrequency(newValue);
				double paramValue = pixelClock.getParameterDisplayValue();

				currentFrequencyText.setValue(paramValue);
				currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
				MxSystem.getMxMcu().getRCCService().setParameterDisplayValue(pixelClock.getRefParameterName(), Double.toString(paramValue));
				labelConstraint.setText(constraintText);
				currentFrequencyText.setEditable(false);
			}
		}else{
			// For an open-ended range, editability follows isEnabled rather than isEnabledElement.
			if(pixelClock.isEnabled()){
				currentFrequencyText.setEditable(true);
				currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
			}else{
				currentFrequencyText.setEditable(false);
				currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
			}
		}

		// Always ends by showing the element's current display value, whichever branch ran.
		currentFrequencyText.setFromattedText(pixelClock.getParameterDisplayValue());

	}

	public NumericTextField getCurrentFrequency() {
		return currentFrequencyText;
	}

	public void setClockUI(ClockTreeUI clockTreeUI) {
		this.clockTreeUI = clockTreeUI; 
	}

	/**
	 * With refreshing switched on, the steps run in this order: write the value through the RCC
	 * service, copy the parameter value into the output frequency, recompute the tree elements,
	 * refresh the GUI, then refresh the error list, clock state and labels.
	 */
	public void refreshPixelClockSource(final Number newValue, boolean isUndoRedo) {

		MxSystem.getMxMcu().getRCCService().refreshing(true);		

		MxSystem.getMxMcu().getRCCService().setParameterDisplayValue(pixelClock.getRefParameterName(),newValue.toString());

		pixelClock.setOutputFrequency(pixelClock.getParameterValue());

		pixelClock.getMainClockTree().updateElements();

		clockTreeUI.updateGuiElements();

		pixelClock.getMainClockTree().refreshErronousElementList();
		pixelClock.getMainClockTree().checkClockState();
		pixelClock.getMainClockTree().updateLabelsState();
		clockTreeUI.updateLabelsText();

		MxSystem.getMxMcu().getRCCService().refreshing(false);	

		// Undo/redo callers pass true and skip both notifications. Otherwise
		// EventGuiUpdateRccFrequencies fires on the worker thread, and EventGuiRefreshIPState
		// fires from done(), which SwingWorker runs on the event dispatch thread after
		// doInBackground finishes.
		if(isUndoRedo==false){			
			SwingWorker<String, String> worker = new SwingWorker<String, String>() {
				@Override
				protected String doInBackground() throws Exception {
					MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC", "Never Mind");
					return "";
				}
				@Override
				protected void done() {
					MxSystem.MxFirePropertyChange("EventGuiRefreshIPState", "BlockDiagram", "Never Mind");
					super.done();
				}
			};
			worker.execute();
		}		
	}	


	@SuppressWarnings("unchecked")
	public ArrayList getComponents() {
		ArrayList array = new ArrayList();
		array.add(getCurrentFrequency());
		array.add(labelConstraint);

		array.add(panel);
		return array;
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Handles two kinds of source: model events from this element, and value events from a
		// NumericTextField.
		if(evt.getSource() instanceof PixelClockSource){

			PixelClockSource source = (PixelClockSource) evt.getSource();
			if(source.equals(pixelClock)){

				if(evt.getPropertyName().equals("Enabled")){

					if(evt.getNewValue().equals(true)){

						getCurrentFrequency().setEnabled(true);
						currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
						currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());

						if(labelConstraint!=null){
							labelConstraint.setEnabled(true);
						}
						TooltipHelper.configureTooltip(pixelClock,tooltip);
						getCurrentFrequency().setToolTipText(tooltip.getToolTipText());
					}else{
						currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
						currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
						getCurrentFrequency().setEnabled(false);
						if(labelConstraint!=null){
							labelConstraint.setEnabled(false);
						}
						TooltipHelper.configureTooltip(pixelClock,tooltip);
						getCurrentFrequency().setToolTipText(tooltip.getToolTipText());
					}
				}else if(evt.getPropertyName().equals("Constraint")){
					if(evt.getNewValue().equals(true)){
						currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
						currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());

						TooltipHelper.configureTooltip(pixelClock,tooltip);
						getCurrentFrequency().setToolTipText(tooltip.getToolTipText());
					}else{
						getCurrentFrequency().setBackground(STGraphicChart.Fuchsia.getColor());		
						getCurrentFrequency().setForeground(STGraphicChart.DarkGray.getColor());							

						TooltipHelper.configureTooltip(pixelClock,tooltip);
						getCurrentFrequency().setToolTipText(tooltip.getToolTipText());
					}
				}else if(evt.getPropertyName().equals("update")){
					updatePixelClockSourceUI();			
				}
			}

		}else if(evt.getSource() instanceof NumericTextField ){

			// Commits the new value, then records the model's resulting display value as the
			// field's last good value.
			refreshPixelClockSource((Number) evt.getNewValue(),false);	
			currentFrequencyText.setLastGoodValue((pixelClock.getParameterDisplayValue()));
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Casts the event source, so this listener works only when registered on a
		// NumericTextField; parseAndFormatInput runs before getValue is read.
		NumericTextField textField = (NumericTextField) e.getSource();
		currentFrequencyText.parseAndFormatInput();
		refreshPixelClockSource(textField.getValue(),false);			
		currentFrequencyText.setLastGoodValue((pixelClock.getParameterDisplayValue()));
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {	
		// Leaving the field drops any uncommitted text, because both the last good value and the
		// shown text are reset to the model's display value.
		currentFrequencyText.setLastGoodValue(pixelClock.getParameterDisplayValue());
		currentFrequencyText.setFromattedText((pixelClock.getParameterDisplayValue()));
	}


}
