/*
 * A clock-tree source with a fixed frequency, read once in the constructor as the numeric value of
 * its RCC reference parameter. Like the selectable source, it listens to its own
 * PropertyChangeSupport, so the output-frequency event from its setters is pushed to each output
 * signal in propertyChange. Secure-element events refresh the main clock tree's secure states.
 * TrustZone security is mirrored as a parser semaphore and an RCC name list. There is no selection
 * and no lock handling here.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.util.SemaphoreTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FixedSource extends Source implements PropertyChangeListener{

	private RefParameter refParam;
	/**
	 * Keeps the list reference exactly as passed in, while outputs receives a new ArrayList copy
	 * of it.
	 */
	private List<OutputConnection> outputConns;
		
	PropertyChangeSupport changeSupport              = new PropertyChangeSupport(this);
	
	public FixedSource(String srcName, int posX, int posY, List<OutputConnection>  _outputConns, String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes ){
		
		super(srcName, posX, posY, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
		
		addPropertyChangeListener(this);
		
		outputConns = _outputConns;
		refParam = rcc.getRefParameter(refParameterName);
		// Double.parseDouble throws NumberFormatException when the parameter value is not numeric,
		// so construction fails in that case.
		setSourceFrequency(Double.parseDouble(rcc.getParameterValue(refParam)));
		
		if(outputConns !=null) outputs = new ArrayList<OutputConnection>(outputConns);
	}
	
	public void setSourceFrequency(double frequency){
		// The old value comes from getSourceFrequency before the field is overwritten, so equal
		// frequencies send no event.
		changeSupport.firePropertyChange("SourceFrequency", getSourceFrequency(), frequency);
		sourceFrequency = frequency;
		setOutputFrequency(frequency);
	}
	
	public double getOutputFrequency() {
		return outputFrequency;
	}
	
	public void setOutputFrequency(double newValue) {
		// The event name here is "outputFreq", and propertyChange must match this exact spelling.
		changeSupport.firePropertyChange("outputFreq", outputFrequency,newValue);
		outputFrequency = newValue;
	}
	
    
	public void setSecurity(boolean value, EventToSend event) {
		// With TrustZone off nothing happens; when it is on, setModified runs even if the flag is
		// unchanged, but then no event fires.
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
	
	public List<OutputConnection> getOutputs() {
		return outputs;
	}
	
	
	public List<OutputConnection> getOutputConns() {
		return outputConns;
	}
	
	public RCCService getRcc() {
		return rcc;
	}
	
	public void setRcc(RCCService newRccService) {
		// refParam was looked up at construction and is not looked up again through a new service.
		rcc = newRccService;
	}
	
	public RefParameter getRefParameter() {
		return refParam;
	}
	
	public void updateElement() {
		return ;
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
	
	public boolean isEnabledOscillator(){
		return true;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getSource() instanceof FixedSource){
			FixedSource source= (FixedSource)evt.getSource();
			// Only events this instance fired itself are handled.
			if(this.equals(source)){	
				
				if(evt.getPropertyName().equals("outputFreq")){
					Iterator<Signal> it = getOutputSignals().iterator();
					while (it.hasNext()) {
						Signal signal = it.next();
						signal.setSignalFrequency((Double)evt.getNewValue());
					}		
				}
				
				else if(evt.getPropertyName().equals("UPDATE_SECURE_ELEMENTS")){
					// UPDATE recomputes all elements and the labels as well, while REFRESH only
					// re-checks the secure states and the error list.
					mainClockTree.updateElements();
					mainClockTree.checkSecureElementsState();
					mainClockTree.checkSecureLockedElementsState();
					mainClockTree.refreshErronousElementList();
					mainClockTree.updateLabelsState(); //update GUI panel
				}
					
				else if(evt.getPropertyName().equals("REFRESH_SECURE_ELEMENTS")){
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
