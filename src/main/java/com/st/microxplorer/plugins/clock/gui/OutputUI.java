/*
 * Shows an Output's parameter display value in a read-only, centered text field placed from the
 * Output's coordinates, and keeps that field in step with the Output by listening to its property
 * changes. The constructor registers the listener, builds the tooltip and the field, and sets the
 * starting enabled state. After that, propertyChange reacts to "Enabled", "Constraint" and
 * "outputFreq" events from the same Output. Callers put the field returned by getOutputFreq on
 * screen. One tooltip object is reused, and it is refilled from the Output whenever that Output's
 * state changes.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.Output;
import com.st.microxplorer.plugins.clock.utils.TextFormat;
import com.st.microxplorer.plugins.clock.utils.TooltipHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;
import javax.swing.JToolTip;

public class OutputUI implements PropertyChangeListener{

	/**
	 * The model element this view mirrors; propertyChange ignores events whose source is any other
	 * Output.
	 */
	Output  output;
	protected JTextField outPutFreqDisplay;
	/**
	 * Scratch tooltip that TooltipHelper fills from the Output; only its text is copied onto the
	 * field, so it is refilled before every copy.
	 */
	JToolTip tooltip;


	public OutputUI(Output output) {
		this.output = output;
		this.output.addPropertyChangeListener(this);

		tooltip = new JToolTip();
		TooltipHelper.configureTooltip(output,tooltip);

		// The starting text goes through TextFormat, as the outputFreq event path does, whereas
		// setOutPutFreq writes the raw number.
		outPutFreqDisplay = new textFieldForScale(TextFormat.getFromattedText(output.getParameterDisplayValue()));

		outPutFreqDisplay.setFont(STFonts.FONT_XSMALL_REGULAR.deriveFont(STFonts.FONT_XSMALL_REGULAR.getSize()+1));

		// F427/F437/F429/F439 devices use a slightly different vertical offset
		if ((MxSystem.getMxMcu().getName().contains("F427"))||(MxSystem.getMxMcu().getName().contains("F437"))||(MxSystem.getMxMcu().getName().contains("F429"))||(MxSystem.getMxMcu().getName().contains("F439"))){
			// Both branches share x, width 60 and height 24; only the y offset differs, by 4
			// pixels.
			outPutFreqDisplay.setBounds((int)output.getPositionX()-190,(int)output.getPositionY()-140, 60, 24);
		}else{
			outPutFreqDisplay.setBounds((int)output.getPositionX()-190,(int)output.getPositionY()-136, 60, 24);
		}

		outPutFreqDisplay.setToolTipText(tooltip.getToolTipText());

		outPutFreqDisplay.setHorizontalAlignment(JTextField.CENTER);

		outPutFreqDisplay.setBackground(STGraphicChart.WhiteBG.getColor());
		outPutFreqDisplay.setForeground(STGraphicChart.DarkGray.getColor());
		// The field only displays values and is never typed into.
		outPutFreqDisplay.setEditable(false);

		// The starting enabled state mirrors isEnabledElement; later changes arrive as Enabled
		// events.
		if(!output.isEnabledElement()){
			outPutFreqDisplay.setEnabled(false);
		}else{
			outPutFreqDisplay.setEnabled(true);
		}

	}

	/**
	 * Bypasses TextFormat, so a value of 48.0 shows as " 48.0" with a leading space rather than as
	 * the formatted display value.
	 */
	public void setOutPutFreq(double outPutFreqVal) {
		outPutFreqDisplay.setText(" "  + outPutFreqVal);
	}

	public JTextField getOutputFreq() {
		return outPutFreqDisplay;
	}

	public Output getOutput() {
		return output;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Only events whose source equals this view's Output are handled.
		if(evt.getSource() instanceof Output){
			Output out = (Output) evt.getSource();
			if(out.equals(output)){
				if(evt.getPropertyName().equals("Enabled")){//have a enable (visible) output

					// Both branches rebuild the tooltip, because its text is regenerated from the
					// Output's current state after the enable change.
					if(evt.getNewValue().equals(true)){//want enable visible 
						outPutFreqDisplay.setEnabled(true);

						TooltipHelper.configureTooltip(output,tooltip);	
						outPutFreqDisplay.setToolTipText(tooltip.getToolTipText());
					}else{
						outPutFreqDisplay.setEnabled(false);
						TooltipHelper.configureTooltip(output,tooltip);	
						outPutFreqDisplay.setToolTipText(tooltip.getToolTipText());
					}

				}else if(evt.getPropertyName().equals("Constraint")){
					// A true value restores the normal white background and a false value marks
					// the field fuchsia; the tooltip is rebuilt in either case.
					if(evt.getNewValue().equals(true)){
						outPutFreqDisplay.setBackground(STGraphicChart.WhiteBG.getColor());
						outPutFreqDisplay.setForeground(STGraphicChart.DarkGray.getColor());

						TooltipHelper.configureTooltip(output,tooltip);
						outPutFreqDisplay.setToolTipText(tooltip.getToolTipText());

						if(!output.isEnabledElement()){
							TooltipHelper.configureTooltip(output,tooltip);
							outPutFreqDisplay.setToolTipText(tooltip.getToolTipText());
						}
					}else{
						outPutFreqDisplay.setBackground(STGraphicChart.Fuchsia.getColor());	
						outPutFreqDisplay.setForeground(STGraphicChart.DarkGray.getColor());

						TooltipHelper.configureTooltip(output,tooltip);
						outPutFreqDisplay.setToolTipText(tooltip.getToolTipText()); 
					}

				}else if(evt.getPropertyName().equals("outputFreq")){

					// The event value is first stored as the Output's parameter value, and then
					// the display value read back is formatted, so the text shows what the Output
					// reports rather than the raw event value.
					output.setParameterValue(evt.getNewValue().toString());
					outPutFreqDisplay.setText(TextFormat.getFromattedText(output.getParameterDisplayValue()));
				}

			}
		}

	}
}
