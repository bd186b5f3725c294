/*
 * Binds a TButton model element to a JToggleButton whose label reads "Enable X" when off and "X
 * Enabled" when on. A click flips the model's selection without firing an event. selectButton or
 * unselectButton then writes "true" or "false" to the RCC parameter, refreshes the clock tree GUI,
 * and fires EventGuiUpdateCSS unless called for undo/redo. The model events buttonEnabled and
 * buttonSelected drive the same path, and disabling forces the parameter to false. setClockUI must
 * be called before any of these paths, because each one uses clockTreeUI.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.TButton;
import com.st.microxplorer.plugins.clock.utils.ImageLoader;
import com.st.microxplorer.plugins.clock.utils.TooltipHelper;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToggleButton;

public class TButtonUI implements PropertyChangeListener,GuiChangeEvents{

	TButton button;
	ImageLoader imageLoader = new ImageLoader();

	ClockTreeUI clockTreeUI;

	final JToggleButton toggleButton;

	public TButtonUI(TButton newButton){

		button = newButton;
		button.addPropertyChangeListener(this);

		toggleButton = new ButtonForScale("Enable " + button.getText());
		toggleButton.setBounds( (int) button.getPositionX()-190 ,(int) 
				button.getPositionY()-137, 80, 20);

		toggleButton.setMargin(new Insets(0, 0, 0, 0));	

		toggleButton.setFont(STFonts.FONT_XSMALL_REGULAR);


		String tooltipText = button.getRefParameter().getComment();	
		// The tooltip is HTML: an icon loaded as a resource beside TooltipHelper, followed by the
		// reference parameter's comment.
		toggleButton.setToolTipText("<html><img src=\"" + TooltipHelper.class.getResource("about.gif") + "\">&nbsp;&nbsp;"+tooltipText);	

		// The starting text and selection mirror the model; nothing is written to the RCC service
		// here.
		if(button.isSelected()){
			toggleButton.setText(button.getText() + " Enabled" );
			toggleButton.setSelected(true);
		}
		if(!button.isEnabledButton()){
			toggleButton.setEnabled(false);
		}

		toggleButton.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) {
				if(button.isEnabledButton()){
					// The model flag changes through the no-fire setter, so no buttonSelected
					// event comes back into this class. On select the model is updated before the
					// RCC write; on unselect it is updated after.
					if(!button.isSelected()){//Change the state	
						button.setSelectedNoFire(true);
						selectButton(false);
					}
					else{
						unselectButton(false);
						button.setSelectedNoFire(false);
					}
				}
			}
		}); 
	}
	
	public void selectButton(boolean isUndoRedo){
		MxSystem.getMxMcu().getRCCService().refreshing(true);	// Prevent refreshing tree
		toggleButton.setText(button.getText() + " Enabled" );
		// The parameter is written as the string "true", and the GUI and labels are refreshed
		// while refreshing is on.
		button.getRcc().setParameterValue(button.getRefParameterName(), "true");
		clockTreeUI.updateGuiElements();
		clockTreeUI.updateLabelsText();
		MxSystem.getMxMcu().getRCCService().refreshing(false);	
		// Undo/redo replays pass true, so no further event is fired.
		if(isUndoRedo==false){
			MxSystem.MxFirePropertyChange("EventGuiUpdateCSS", "RCC", "Never Mind");
		}
	}
	
	public void unselectButton(boolean isUndoRedo){
		MxSystem.getMxMcu().getRCCService().refreshing(true);	// Prevent refreshing tree
		toggleButton.setText("Enable " + button.getText());
		button.getRcc().setParameterValue(button.getRefParameterName(), "false");
		clockTreeUI.updateGuiElements();
		clockTreeUI.updateLabelsText();
		MxSystem.getMxMcu().getRCCService().refreshing(false);	
		if(isUndoRedo==false){
			MxSystem.MxFirePropertyChange("EventGuiUpdateCSS", "RCC", "Never Mind");
		}
	}

	public TButton getTButton(){
		return button;
	}

	public JToggleButton getToggleButton() {
		return toggleButton;
	}

	public void setClockUI(ClockTreeUI _clockTreeUI){
		this.clockTreeUI = _clockTreeUI;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("buttonEnabled")){

			if(evt.getNewValue().equals(true)){
				toggleButton.setEnabled(true);
				toggleButton.setForeground(STGraphicChart.DarkGray.getColor());

			}else{

				// Disabling also deselects the toggle, resets its label and forces the RCC
				// parameter to false. Unlike unselectButton, it does not toggle refreshing or fire
				// EventGuiUpdateCSS, and it leaves the model's selection flag unchanged.
				toggleButton.setContentAreaFilled(true); 
				toggleButton.setOpaque(false);

				toggleButton.setEnabled(false);		
				toggleButton.setSelected(false);
				toggleButton.setText("Enable " + button.getText());	

				toggleButton.setForeground(STGraphicChart.LightGray.getColor());

				button.getRcc().setParameterValue(button.getRefParameterName(), "false");
				clockTreeUI.updateGuiElements();
				clockTreeUI.updateLabelsText();
			}
		}

		if(evt.getPropertyName().equals("buttonSelected")){

			// Reads the model's isSelectedButton rather than the event value, and always passes
			// false, so this path fires EventGuiUpdateCSS.
			if(button.isSelectedButton()){
				selectButton(false);
			}else{
				unselectButton(false);
			}	
		}

	}
}
