/*
 * Models a clock-tree element whose output frequency is a raw parameter value from the RCC service
 * divided by a divider, which is 8192 unless the constructor's divider string parses as an
 * integer. The constructor reads the referenced parameter as either "0x" hex or formatted decimal
 * text and stores it through SetFractional, which fires an "outputFreq" property change. The
 * element listens to its own change support, so propertyChange pushes each new output frequency to
 * every output signal. Constraint checks compare the raw value with the parameter's min and max.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.utils.TextFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Fractional extends Element implements PropertyChangeListener{

	private RCCService rcc = MxSystem.getMxMcu().getRCCService();
	private final String refParamName;
	private RefParameter refParameter;
	
	private static String enabledMessageForSource = "Source enabled";

	private double maxValue;
	private double minValue;
	
	private PropertyChangeSupport changeSupport;
	protected double fracV;
	/**
	 * Output frequency is fracV / fracCVdiv, for example 4096 / 8192 = 0.5.
	 */
	protected int fracCVdiv =8192;
	protected boolean islocked= false;

	public Fractional(String srcName, int posX, int posY, List<OutputConnection> outputConns, String refParamName,
			String divfracCV, List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {
		super(srcName, posX, posY, false, true, refParamName, refEnableParamList,tzSecureRefParam, isTZRes);
		this.refParamName = refParamName;
		this.changeSupport = new PropertyChangeSupport(this);
		
		this.refParameter = rcc.getRefParameter(refParamName);		
		if(refParameter != null) {
			String parameterValue = rcc.getParameterValue(refParameter);
			// Hex text such as "0x1000" becomes 4096.0. If the hex parse fails, the stripped text
			// is parsed as a decimal instead.
			if(parameterValue.startsWith("0x")) {
				parameterValue = parameterValue.substring(2, parameterValue.length());
				try {
					fracV = (double) Integer.parseInt(parameterValue, 16);
				} catch( NumberFormatException nfe) {
					fracV = Double.parseDouble(parameterValue);
				}
			}else {
				fracV = Double.parseDouble(rcc.getFormatParameterValue(parameterValue));	
			}
			
			// At this point the divider string has not been parsed yet and no listener is
			// registered, so no signal receives this value. initOutPutFrequency later recomputes
			// the frequency with the current divider.
			SetFractional(fracV);

			// The limits are only read when the parameter exists; otherwise they stay 0.
			this.maxValue = refParameter.getMax();
			this.minValue = refParameter.getMin(); 
			
		}
		
			
		// An empty or non-integer divider string keeps the 8192 default.
		if(!divfracCV.isEmpty()){
				try {
					fracCVdiv = Integer.parseInt(divfracCV);
					
				}catch (NumberFormatException e) {}
			}		
		setEnabled(false);
		// An active field makes the constraint methods use the parameter's own limits instead of
		// the output signals' checks.
		isActiveField=true;
		
		if (outputConns != null) {
			// The outputs are copied into a new list, so later edits to the caller's list do not
			// change this element's outputs.
			this.outputs = new ArrayList<OutputConnection>(outputConns);
		}
		// Self-registration is what relays "outputFreq" events to the output signals.
		addPropertyChangeListener(this);	
	}

	public boolean isEnabledOscillator() {
		return false;
	}
	
	public void setLock(boolean lock) {
		islocked=lock;
		
	}
	public boolean isLocked(){
		return islocked;
	}
	
	/**
	 * For example, 16384 with divider 8192 gives an output of 2.0.
	 */
	public void SetFractional(double newValue) {
		this.fracV=newValue;
		this.setOutputFrequency(newValue/fracCVdiv);
	}
	public int getfracCVDivider(){
		return this.fracCVdiv;
	}
	
	@Override
	public double getOutputFrequency() {
		return outputFrequency;
	}
	
	@Override
	public void setOutputFrequency(double newValue) {
		double oldFrequency = this.outputFrequency;
		outputFrequency = newValue;
		// PropertyChangeSupport fires nothing when the boxed old and new values are equal, so
		// setting the same frequency again does not update the signals.
		changeSupport.firePropertyChange("outputFreq", oldFrequency,newValue);	
	}
	
	@Override
	public void setEnabled(boolean isEnabled) {
		boolean isEnabledOld= this.isEnabled;
		this.isEnabled = isEnabled;
		changeSupport.firePropertyChange("Enabled", isEnabledOld,isEnabled);	
	}
	
	@Override
	public void setChekedConstraints(boolean chekedConstraints) {
		boolean oldCheckedConstraints = this.chekedConstraints;
		this.chekedConstraints = chekedConstraints;
		changeSupport.firePropertyChange("Constraint", oldCheckedConstraints,chekedConstraints);	
	}

	@Override
	public RefParameter getRefParameter() {
		return refParameter;
	}
	
	/**
	 * Unlike getRefParameter, this looks the parameter up in the service on every call instead of
	 * returning the cached one.
	 */
	public RefParameter getRefParameterID() {
		return rcc.getRefParameter(refParamName);
	}
	
	public boolean getCheckedConstraints() {
		return chekedConstraints;
	}

	/**
	 * Returns 0 when there is no parameter name or no display text. If a "0x" value fails hex
	 * parsing, it falls through to a decimal parse of the stripped text.
	 */
	public double getParameterDisplayValue() {
		String displayValue = "";
		if(!refParameterName.isEmpty()) {				
			RefParameter refParam = rcc.getParameter(refParameterName);
			displayValue = rcc.getParameterDisplayValue(refParam);
		}
		
		if((displayValue == null) || (displayValue.isEmpty())) {
			return 0;
		}
		
		if(displayValue.startsWith("0x")) {
			displayValue = displayValue.substring(2, displayValue.length());
			try {
				return (double) Integer.parseInt(displayValue, 16);
			}catch( NumberFormatException nfe) {}
		}
		
		return Double.parseDouble(displayValue);
	}
	
	public String getParameterTextValue() {
		String displayValue = "";
		if(!refParameterName.isEmpty()) {				
			RefParameter refParam = rcc.getParameter(refParameterName);
			displayValue = rcc.getParameterDisplayValue(refParam);
		}
		
		if((displayValue == null) || (displayValue.isEmpty())) {
			return "";
		}
		
		
		return  displayValue;
	}

	@Override
	public void updateElement() {
		// Refreshes the cached limits from the service; the limits stay unchanged if the parameter
		// is missing.
		if(!refParameterName.isEmpty()) {			
			RefParameter refParam=rcc.getRefParameter(refParameterName);
			if(refParam != null) {
				maxValue = refParam.getMax();
				minValue = refParam.getMin();
			}
		}
	}
	
	public double getMaxValue() {
		return maxValue;
	}
	
	public double getMinValue() {
		return minValue;
	}
	
	public String getUnit() {
		return "";
	}
	
	@Override
	public String getConstraintsMessage() {
		String constraintsMessage="";
		if(isActiveField) {
			if(!refParameterName.isEmpty()) {			
				RefParameter refParam=rcc.getRefParameter(refParameterName);
				if(refParam != null) {
					String refParamReference = "<b>"+refParam.getComment()+"</b> frequency";
					final String constraintsRefParamName =refParameterName+"ConstraintsText";
					final RefParameter contraintsRefParam = rcc.getRefParameter(constraintsRefParamName);
					if((contraintsRefParam != null) && (!rcc.getParameterDefaultValue(constraintsRefParamName).equals(""))) {
						String message = rcc.getParameterDefaultValue(constraintsRefParamName);
						  // Escaping happens before the bold tags are inserted, so the tags
						  // themselves are not escaped.
						  if (message.contains("<")) {
					            message = message.replaceAll("<", "&lt;");
					        }
						  // turn each pair of double quotes into bold tags
						  while (message.contains("\"")) {
					            // Each pass removes at least one quote, so the loop ends. With an
					            // odd number of quotes, the last <b> has no closing tag.
					            message = message.replaceFirst("\"", "<b>");
					            message = message.replaceFirst("\"", "</b>");
					        }
						  return  message;
					}
						// For example, min = max = 5 gives "<b>comment</b> frequency must be an
						// integer = 5".
						if(refParam.getMin() == refParam.getMax()) {
							String displayMin=TextFormat.getFromattedText(refParam.getNoRoundDisplayMin());
							constraintsMessage = refParamReference+" must be an integer = "+displayMin;
						}else {
							if(refParam.getMin() != Double.NEGATIVE_INFINITY) {
								String displayMin=TextFormat.getFromattedText(refParam.getNoRoundDisplayMin());
								constraintsMessage = constraintsMessage + refParamReference+" must be an integer >= "+displayMin;
								}
							// With min 0 and max 8191 the message ends "must be an integer >= 0
							// and =&lt; 8191". With only a max it reads "must be =&lt; 8191".
							// Infinite bounds are left out of the message.
							if(refParam.getMax() != Double.POSITIVE_INFINITY) {
								String displayMax=TextFormat.getFromattedText(refParam.getNoRoundDisplayMax());
								if(!constraintsMessage.isEmpty()) {
									constraintsMessage = constraintsMessage+" and";
								}else {
									constraintsMessage = constraintsMessage+refParamReference+" must be";
								}
								constraintsMessage =constraintsMessage+" =&lt; "+displayMax;
							}
						}
				}
			}
		}else {
			List<Signal> signalList = getOutputSignals();
			if(!signalList.isEmpty())
			{
				for(Signal signal:signalList)
				{
					if(!signal.checkSignalFreqConstraints()) {
						constraintsMessage = constraintsMessage + signal.getSignalFreqConstraintsMessage(refParameterName);
					}
				}
			}
		}
		return constraintsMessage;
	}
	
	/**
	 * Both display bounds return 0 when there is no parameter name or parameter.
	 */
	public double getDisplayMinValue() {
		if(!refParameterName.isEmpty()) {			
			RefParameter refParam=rcc.getRefParameter(refParameterName);
			if(refParam != null) {
				return refParam.getNoRoundDisplayMin();
			}
		}
		
		return 0;
	}
	
	public double getDisplayMaxValue() {
		if(!refParameterName.isEmpty()) {			
			RefParameter refParam=rcc.getRefParameter(refParameterName);
			if(refParam != null) {
				return refParam.getNoRoundDisplayMax();
			}
		}
		
		return 0;
	}
	
	@Override
	public void initOutPutFrequency() {
		// Signals are also set directly, so they get the value even when it is unchanged and no
		// "outputFreq" event fires.
		setOutputFrequency(fracV/fracCVdiv);
		Iterator<Signal> it = getOutputSignals().iterator();
		while(it.hasNext()) {
			Signal currentSignal = it.next();
			currentSignal.setSignalFrequency(fracV/fracCVdiv);
		}
	}
	
	/**
	 * Only the service parameter is written, then its dependencies are checked; fracV and the
	 * output frequency are left unchanged here.
	 */
	public void setParameterValue(String newValue) {
		if(!refParameterName.isEmpty()) {							
			rcc.setParameterDisplayValue(refParameterName,newValue);
			checkDependencies(refParameterName);
		}
	}
	
	
	/**
	 * Reads the raw value instead of the display value. A bad hex string prints a message and
	 * returns 0 instead of trying a decimal parse.
	 */
	public double getParameterValue() {
		String displayValue = "";
		if(!refParameterName.isEmpty()) {				
			RefParameter refParam = rcc.getParameter(refParameterName);
			displayValue = rcc.getParameterValue(refParam);
		}
		
		if((displayValue == null) || (displayValue.isEmpty())) {
			return 0;
		}
		
		if(displayValue.startsWith("0x")) {
			displayValue = displayValue.substring(2, displayValue.length());
			try {
				return (double) Integer.parseInt(displayValue, 16);
			}catch( NumberFormatException nfe) {
				System.out.println("NumberFormatException FRACV");
				return 0;
			}
		}
		
		return Double.parseDouble(displayValue);
	}
	
	public String getTooltipText() {
		String tooltipText = "";
		try {
			// Takes the first word of the parameter comment. Any exception, such as a missing
			// parameter, leaves the tooltip empty.
			tooltipText =  rcc.getRefParameter(refParamName).getComment().split(" ")[0] +
			" " + enabledMessageForSource;	
		} catch (Exception e) {}
		return tooltipText;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		// Only "outputFreq" events from this element are handled; the new value is unboxed from
		// the event's Double.
		if(evt.getSource() instanceof Fractional) {
			if(this.equals(evt.getSource())) {
				if(evt.getPropertyName().equals("outputFreq")) {
					Iterator<Signal> it = getOutputSignals().iterator();
					while(it.hasNext()) {
						Signal currentSignal = it.next();
						currentSignal.setSignalFrequency((double) evt.getNewValue());
					}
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
	
	public double getSourceFrequency() {
		return fracV;
	}
	
	
	@Override
	public List<InputConnection> getInputsForType() {
		// This element has no input connections, so callers get null rather than a list.
		return null;
	}
	public void rccRefresh(boolean refreshing){
		rcc.refreshing(refreshing);
	}
	
	@Override
	public boolean checkOutputFreqConstraints() {
		// The raw fracV, not the divided output, is compared with the limits. For example, with
		// max 8191 a fracV of 9000 fails. List-type parameters always fail, infinite bounds are
		// skipped, and an inactive field always passes.
		if(isActiveField) {
			RefParameter refParameter = rcc.getRefParameter(refParameterName);
			if(refParameter != null) {
				if(refParameter.getType().equals("list")) {
					return false;
				}
				if(refParameter.getMax() != Double.POSITIVE_INFINITY) {
					if(fracV > refParameter.getMax()) {
						return false;
					}
				}
				
				if(refParameter.getMin() != Double.NEGATIVE_INFINITY) {
					if(fracV < refParameter.getMin()) {
						return false;
					}
				}
			}	
		}
		return true;
	}

}
