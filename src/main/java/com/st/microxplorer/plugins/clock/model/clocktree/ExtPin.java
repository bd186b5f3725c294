package com.st.microxplorer.plugins.clock.model.clocktree;

import java.util.List;

public class ExtPin extends Element{

	public ExtPin(String extPinName, String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes){
		// The TrustZone arguments are ignored. This always passes "" and false.
		super(extPinName, true, refParamName, refEnableParamList, "", false);
	}
	
	/**
	 * An external pin starts with no frequency.
	 */
	public void initOutPutFrequency() {
		setOutputFrequency(0.0);
	}
	
	public void updateElement() {
		return;
	}
	
	/**
	 * the getter for the inputs of element.
	 * An external pin has no inputs.
	 * @return null
	 */
	@Override
	public List<InputConnection> getInputsForType() {
		return null;
	}
	
	public double getOutputFrequency() {
		return outputFrequency;
	}

	/**
	 * No change event is fired, unlike the sources.
	 */
	public void setOutputFrequency(double newValue){
		outputFrequency = newValue;
	}
	
	
}
