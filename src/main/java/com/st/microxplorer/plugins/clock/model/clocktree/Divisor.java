/*
 * A clock-tree divider node, built as an ArithmeticOperator with the "/" operator, whose output
 * frequency is the input signal frequency divided by the selected value.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import java.util.List;

public class Divisor extends ArithmeticOperator {

	public boolean oldChekedState = true;
	public String lastGoodValue = "";
	public Divisor(String deviderName, double posX, double posY, List listOfVals, InputConnection inputCon, List<OutputConnection> outputConns, String refParamName, List refEnableParamList, String tzSecureRefParam, String tzLockRefParam, boolean isTZRes){
		super(deviderName, "/", posX, posY, listOfVals, inputCon,  outputConns, refParamName, refEnableParamList, tzSecureRefParam, tzLockRefParam,  isTZRes);
		
	}
	
	public void initOutPutFrequency() {
		double divisor = 1;
		// With no value, "None", a non-numeric value or any failure reading the input signal, the
		// output frequency is left unchanged; for example, an input of 16000000 with value "4"
		// gives 4000000.
		if (getValue() != null && !getValue().equals("None")) {
			try {
				divisor = Double.parseDouble(getValue());
				setOutputFrequency(input.getSignal().getSignalFrequency() / divisor);
			} catch (Exception e) {
				
			}
		}
	}
	
	
}
