/*
 * A multiplier node in the clock tree whose output frequency is its input signal's frequency times
 * its numeric value.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import java.util.List;

public class Multiplicator extends ArithmeticOperator{
	
	public boolean oldChekedState=true ;
	public String lastGoodValue ="";
	public Multiplicator(String name, int posX, int posY,List listOfVals,
			InputConnection input, List<OutputConnection> outputConns,
			String refParameterName, List refEnableParamList,String tzSecureRefParam,String tzLockRefParam,boolean isTzRes) {
		super(name, "X", posX, posY, listOfVals, input, outputConns, refParameterName, refEnableParamList,tzSecureRefParam,tzLockRefParam, isTzRes);
		
	}


	@Override
	public void initOutPutFrequency() {
		// Skipped when no value is set; e.g. 8000000.0 times "3" gives 24000000.0, and a
		// non-numeric value makes parseDouble throw.
		if (getValue()!=null) {
			setOutputFrequency(input.getSignal().getSignalFrequency() * Double.parseDouble(getValue()));
		}
	}

	
}
