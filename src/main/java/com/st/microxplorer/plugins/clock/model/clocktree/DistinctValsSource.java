/*
 * A clock-tree source whose frequency is picked from a list of discrete values tied to an RCC
 * reference parameter. The constructor takes the default selection from the parameter's display
 * value, or from that value's comment. It then converts the parameter's current value into a
 * frequency and copies the output connections. The object listens to its own
 * PropertyChangeSupport, so every setter's event comes back through propertyChange. There an
 * output-frequency change is pushed to the output signals, a selection change is written back to
 * the parameter and the tree is recomputed, and a secure-element event refreshes the main clock
 * tree's secure lists. The TrustZone secure and lock flags are mirrored as parser semaphores and
 * as entries in RCC name lists.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.SemaphoreTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DistinctValsSource extends Source implements PropertyChangeListener{
	public RCCService rcc = MxSystem.getMxMcu().getRCCService(); 
	/**
	 * Raw list passed in by the constructor; it stays null when the constructor gets null, and
	 * getListofVals returns it as is.
	 */
	private List listOfVals;
	private String selectedValue = null;
	public String defaultSelectedValue;
	public LogicalParser parser = null;
	
	PropertyChangeSupport changeSupport	= new PropertyChangeSupport(this);
		
	public DistinctValsSource(String srcName, int posX, int posY, List<OutputConnection> outputConns, List listOfVals, String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes){
		super(srcName, posX, posY, refParamName,refEnableParamList, tzSecureRefParam, isTZRes);
		 
		 // Registering before the first setSourceFrequency call means the initial frequency events
		 // already reach propertyChange.
		 addPropertyChangeListener(this);
		 
		 if(listOfVals != null) this.listOfVals = listOfVals;		 
		 
		 defaultSelectedValue = getDefaultSelectedValue(refParamName);
		 selectedValue  = defaultSelectedValue;
		 
		 // Turns the parameter's current value into the starting frequency; see
		 // getRealFrequencyValue for the 0 cases.
		 setSourceFrequency(getRealFrequencyValue(refParameterName));
		 
		 if(outputConns !=null) outputs = new ArrayList<OutputConnection>(outputConns);
	}
	
	public void setSourceFrequency(double frequency){
		double oldFrequency = sourceFrequency;
		sourceFrequency = frequency;
		// PropertyChangeSupport fires nothing when the old and new values are equal, so setting
		// the same frequency again sends no SourceFrequency event.
		changeSupport.firePropertyChange("SourceFrequency", oldFrequency, frequency);
		setOutputFrequency(frequency);
	}
	
	public double getOutputFrequency() {
		return outputFrequency;
	}
	
	public void setOutputFrequency(double newValue) {
		// The event fires before the field is updated, so the listener uses the new value from the
		// event rather than outputFrequency.
		changeSupport.firePropertyChange("OutputFreq", outputFrequency, newValue);
		outputFrequency = newValue;
	}
	
	public List getListofVals() {
		return listOfVals;
	}

	public void setSelectedValue(String value){
		String oldValue = selectedValue;
		selectedValue = value;
		// Handled in propertyChange exactly like SelectedValueWithoutClockRestore; only the event
		// name differs for other listeners.
		changeSupport.firePropertyChange("SelectedValue", oldValue , value);
	}
	
	public void setSelectedValueWithoutClockRestore(String value){
		String oldValue = selectedValue;
		selectedValue = value;
		changeSupport.firePropertyChange("SelectedValueWithoutClockRestore", oldValue , value);
	}
	
	public void setSecurity(boolean value, EventToSend event) {
		// With TrustZone off the call does nothing at all, not even setModified.
		if(rcc.isTZEnable()) {
			boolean oldValue = isSecure;
			isSecure = value;
		
			if(isTZRes) {
				if(isSecure) {
					MxSystem.getMxMcu().getRCCService().parser.addSemaphore(getElementName() + "_TZSEC", new SemaphoreTrue(getElementName() + "_TZSEC"));
					// The name is added only when isPartOf returns false.
					if (!isPartOf(rcc.secureElement))
						rcc.secureElement.add(getElementName());
				} else {
					MxSystem.getMxMcu().getRCCService().parser.removeSemaphore(getElementName() + "_TZSEC");
					rcc.secureElement.remove(getElementName());
				}
			}
			// This runs even when value equals the old flag, but then none of the events below
			// fire, because boolean events with equal values are dropped.
			rcc.setModified();
			changeSupport.firePropertyChange("SECURE_THE_ELEMENT", oldValue, value);
					
			if (event.equals(EventToSend.UPDATE)) {
				changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, value);
			}
		
			else if (event.equals(EventToSend.REFRESH)) {
				changeSupport.firePropertyChange("REFRESH_SECURE_ELEMENTS", oldValue, value);
			}
		}
	}
	
	public void lockSecureElement(boolean value, EventToSend event) {
		
		if(rcc.isTZEnable()) {
			boolean oldValue = isTZLocked;
			isTZLocked= value;			
			
			// Unlike setSecurity, an unchanged value here skips every step, including the list
			// update and setModified.
			if(isTZLocked!=oldValue) {
				
				if(isTZLocked) {				
					// The semaphore is kept only for isTZRes elements, but the locked-name list is
					// updated for every element.
					if(isTZRes) MxSystem.getMxMcu().getRCCService().parser.addSemaphore(getElementName() + "_TZLOCK", new SemaphoreTrue(getElementName() + "_TZLOCK"));
					if (!isPartOf(rcc.secureLockedElement))
						rcc.secureLockedElement.add(getElementName());
					
				} else {
					if(isTZRes) MxSystem.getMxMcu().getRCCService().parser.removeSemaphore(getElementName() + "_TZLOCK");
					rcc.secureLockedElement.remove(getElementName());
				}
						
				rcc.setModified();
				changeSupport.firePropertyChange("LOCK_THE_ELEMENT", oldValue, isTZLocked);
			
				if (event.equals(EventToSend.UPDATE)) {
					changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, isTZLocked);
				}
							
				else if (event.equals(EventToSend.REFRESH)) {					
					changeSupport.firePropertyChange("REFRESH_SECURE_ELEMENTS", oldValue, isTZLocked);
				}
			}		
		}	
	}
	
	public String getSelectedValue(){
		return selectedValue;
	}
	public void initOutPutFrequency() {
		// The signals are also set directly, because setOutputFrequency sends no event when the
		// frequency is unchanged.
		setOutputFrequency(getSourceFrequency());
		Iterator<Signal> it = getOutputSignals().iterator();
		while (it.hasNext()) {
			Signal signal = it.next();
			signal.setSignalFrequency(getSourceFrequency());
		}
	}
	
	public void updateElement() { 
		return;
	}
	
	
	public boolean isEnabledOscillator(){
		return true;
	}
	
	
	private String getDefaultSelectedValue(String refParamName) {
		// This checks the field refParameterName, while the lookup below uses the argument.
		if(! refParameterName.isEmpty()) {			
			RefParameter refParam;
			refParam = rcc.getRefParameter(refParamName);
			if(refParam != null) {
				String defaultValue= rcc.getParameterDisplayValue(refParam);
				if(defaultValue!= null && !defaultValue.isEmpty()) {
					String commentDefautValue = refParam.getComment(defaultValue);
					// The comment attached to the display value is preferred as the user-facing
					// choice; for example, a raw value with comment "8" returns "8".
					if(!commentDefautValue.isEmpty()) {
						return commentDefautValue;
					}else {
						return defaultValue;
					}
				}else {
					return null;
				}	
			}
		}
		return null;
	}

	public void setParameterValue(String newValue) {
		if(! refParameterName.isEmpty()) {
			RefParameter refParam = rcc.getRefParameter(refParameterName);
			
				// This maps a user-facing comment back to the raw parameter value; if no possible
				// value has a matching comment, the parameter is left untouched.
				for (RefParameter.ParamValue possibleValue : refParam.getPossibleValues()) {
					if(newValue.equals(possibleValue.getComment())) {
						rcc.setParameterValue(refParameterName, possibleValue.getValue());
						return;
					}
				}
		}		
	}
	

	public double getRealFrequencyValue(String refParamName) {
		RefParameter refParameter = rcc.getRefParameter(refParameterName);
		String paramValue = rcc.getParameterValue(refParameter);
		String commentValue = "";
		// This finds the comment of the possible value equal to the current raw value; with no
		// match, commentValue stays "" and the parse below returns 0.
		for (RefParameter.ParamValue possibleValue : refParameter.getPossibleValues()) {
			if(paramValue.equals(possibleValue.getValue())) {
				commentValue = possibleValue.getComment();
				break;
			}
		}

		double doubleCommentVal;
		try {
			doubleCommentVal = Double.parseDouble(commentValue);
		} catch (NumberFormatException e) {
			return 0; // a value that is not one of the list, or whose comment is not a number
		}
		try {
			if(refParameter.getDisplay() == null) return 0;
            parser = rcc.parser;
            // The display expression maps the raw frequency to the shown number, so inverting it
            // recovers the frequency from the comment.
            parser.setExpression(refParameter.getDisplay());
			return rcc.parser.evaluateInverse(doubleCommentVal);
		} catch (Exception e) {
			// If the parser fails, the text after the first "/" is taken as the unit; for example,
			// a display of "x/1000000" with comment 8 gives 8000000.
			String stringUnit = refParameter.getDisplay().split("/")[1];
			double unit = Double.parseDouble(stringUnit);
			return doubleCommentVal * unit;
		}
		
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getSource() instanceof DistinctValsSource){
			// Only this object's own events are handled, since each instance listens to its own
			// support object.
			if(this.equals(evt.getSource())){
				if(evt.getPropertyName().equals("OutputFreq")){
					Iterator<Signal> it = getOutputSignals().iterator();
					while (it.hasNext()) {
						Signal signal = it.next();
						signal.setSignalFrequency((Double)evt.getNewValue());
					}		
				}
				
				else if(evt.getPropertyName().equals("SelectedValue") || evt.getPropertyName().equals("SelectedValueWithoutClockRestore")){
					// The order matters: the parameter is written first so that
					// getRealFrequencyValue reads the new value before the tree is updated.
					setParameterValue(evt.getNewValue().toString());
					
					setSourceFrequency(getRealFrequencyValue(getRefParameterName()));
					getClockTree().updateElements();
					getClockTree().refreshErronousElementList();
					getClockTree().updateLabelsState();
				}
				
				else if(evt.getPropertyName().equals("UPDATE_SECURE_ELEMENTS")){
					
					// UPDATE also recomputes the elements and the labels, while REFRESH below only
					// rebuilds the secure lists and the error list.
					mainClockTree.updateElements();
					mainClockTree.refreshSecureLockedElementList();
					mainClockTree.refreshSecureUnLockedElementList();
					mainClockTree.checkSecureElementsState();
					mainClockTree.checkSecureLockedElementsState();
					mainClockTree.refreshErronousElementList();
					mainClockTree.updateLabelsState(); //update GUI panel
				}
					
				else if(evt.getPropertyName().equals("REFRESH_SECURE_ELEMENTS")){
					
					mainClockTree.refreshSecureLockedElementList();
					mainClockTree.refreshSecureUnLockedElementList();
					mainClockTree.checkSecureElementsState();
					mainClockTree.checkSecureLockedElementsState();
					mainClockTree.refreshErronousElementList();
				}
				
			}
	   }
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

}
