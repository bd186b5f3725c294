/*
 * Holds the frequency of one clock-tree signal and mirrors it into the RCC parameter named by
 * refParameterName. Each constructor registers the signal as a listener on its own change support.
 * As a result, setSignalFrequency fires a "Signal" event that propertyChange turns into an RCC
 * parameter write. The constraint checks and the HTML message builder read the limits, allowed
 * values and comments of that same RefParameter, looked up by name at each call.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.utils.TextFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

public class Signal implements PropertyChangeListener {

	private String id;
	/**
	 * Starts at 0.0, and checkSignalFreqConstraints treats a value of 0 as exempt from its bound
	 * checks.
	 */
	double signalFrequency;

	/**
	 * An empty name means there is no backing parameter: propertyChange then writes nothing and
	 * getParameterDisplayValue returns 0.0. The one-argument constructor leaves it empty.
	 */
	private String refParameterName = "";

	private RCCService rcc; 

	private PropertyChangeSupport changeSupport;

	public Signal(String id, String refParameterName) {
		this.id = id;
		rcc = MxSystem.getMxMcu().getRCCService();
		this.refParameterName = refParameterName;
		changeSupport = new PropertyChangeSupport(this);
		// Self-registration is what pushes each frequency change into the RCC parameter through
		// propertyChange.
		addPropertyChangeListener(this);
	}

	public Signal(String id) {
		this.id = id;
		changeSupport = new PropertyChangeSupport(this);
		rcc = MxSystem.getMxMcu().getRCCService();
		addPropertyChangeListener(this);
	}

	public void setSignalFrequency(double value) {
		double oldValue = signalFrequency; 
		signalFrequency = value;
		// PropertyChangeSupport skips firing when the boxed old and new values are equal, so
		// setting the same frequency again does not rewrite the parameter.
		changeSupport.firePropertyChange("Signal", oldValue, value);
	}

	public double getSignalFrequency() {
		return signalFrequency;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean checkSignalFreqConstraints() {
		boolean checked = true;
		RefParameter refParameter = rcc.getRefParameter(refParameterName);	
		
		if ( refParameter != null) {
			

			//Frequency must be one of the possible values
			if ((refParameter.getType().equals("list")) && ((refParameter.getUnit().equals("MHz") || refParameter.getUnit().equals("KHz")))) {

				// For list parameters in MHz or KHz, the frequency must exactly equal one possible
				// value's comment parsed as a number. For example, comments "8" and "16" accept
				// 16.0 and reject 12.0. A null list or no match returns false, and a non-numeric
				// comment makes Double.parseDouble throw.
				List <RefParameter.ParamValue> values = refParameter.getPossibleValues();
				if (values != null) {
					for (int i =0; i < values.size(); i++) {
						if (signalFrequency == Double.parseDouble(values.get(i).getComment())) {
							return true;
						}
					}
				}
				return false;
			}

			// Infinite bounds mean unbounded and are skipped, and a frequency of 0 passes both
			// checks. For example, max 80 rejects 100 but accepts 0. A missing parameter also
			// yields true.
			if (refParameter.getMax() != Double.POSITIVE_INFINITY) {
				if (((signalFrequency != 0) && (signalFrequency > refParameter.getMax()))){
					checked = false;
				}
			}
			if (refParameter.getMin() != Double.NEGATIVE_INFINITY) {
				if ((signalFrequency != 0) && (signalFrequency < refParameter.getMin())){
					checked = false;
				}
			}
		}
		return checked;
	}

	/**
	 * Builds an HTML message. If a "<name>ConstraintsText" parameter has a non-empty default
	 * value, that text is used with '<' escaped and double-quoted words bolded. Otherwise, when
	 * fromParamName resolves, the min and max bounds are spelled out. If neither applies, the
	 * result is empty.
	 */
	public String getSignalFreqConstraintsMessage(String fromParamName) {
		String constraintsMessage = "";

		RefParameter refParameter = rcc.getParameter(refParameterName);
		RefParameter refParameterFrom = rcc.getRefParameter(fromParamName);
		String constraintsRefParamName = refParameterName + "ConstraintsText";
		RefParameter contraintsRefParam = rcc.getRefParameter(constraintsRefParamName);
		
		if ((contraintsRefParam != null) && (!rcc.getParameterDefaultValue(constraintsRefParamName).equals(""))){
			String message = rcc.getParameterDefaultValue(constraintsRefParamName); 
		
			if (message.contains("<")) {
				message = message.replaceAll("<", "&lt;");
			}
			
			// Each pass replaces one opening and one closing quote, so `use "HSE" here` becomes
			// `use <b>HSE</b> here`. With an odd count the last quote gets only an opening tag,
			// and the loop still ends because each pass removes at least one quote.
			while (message.contains("\"")) {
				message = message.replaceFirst("\"", "<b>");
				message = message.replaceFirst("\"", "</b>");
			}
			
			// The comment of the named source parameter heads the message when that parameter
			// exists, falling back to this signal's own parameter.
			String base = "<b>" +(refParameterFrom != null ? refParameterFrom : refParameter).getComment()+"</b> output frequency"; 
			base += " is currently set to "  + TextFormat.getFromattedText(getParameterDisplayValue()) +  refParameter.getUnit() +",<br>"; 
			
			return base + message;
		}
		else if (refParameterFrom != null ) {
			String base = "<b>" +refParameterFrom.getComment()+"</b> output frequency"; 
			base += " is currently set to "  + TextFormat.getFromattedText(getParameterDisplayValue()) +  refParameter.getUnit()+",<br>"; 

			// Equal bounds give a single "must be =" clause. Otherwise each finite bound adds a
			// clause after the base text; for example, min 4 and max 26 MHz give "must be >= 4MHz
			// and =&lt; 26MHz".
			if (refParameter.getMin() == refParameter.getMax()) {
				String displayMin = TextFormat.getFromattedText(refParameter.getNoRoundDisplayMin());
				constraintsMessage = base + " must be = " + displayMin + refParameter.getUnit();
			}
			else {

				if (refParameter.getMin() != Double.NEGATIVE_INFINITY) {
					String displayMin = TextFormat.getFromattedText(refParameter.getNoRoundDisplayMin());
					constraintsMessage += base + " must be >= " + displayMin + refParameter.getUnit();
				}

				if (refParameter.getMax() != Double.POSITIVE_INFINITY) {
					String displayMax = TextFormat.getFromattedText(refParameter.getNoRoundDisplayMax());
					if (!constraintsMessage.isEmpty()) {
						constraintsMessage += " and";
					}
					else {
						constraintsMessage += base + " must be";
					}
					constraintsMessage += " =&lt; " + displayMax + refParameter.getUnit();
				}
			}
		}

		return constraintsMessage;
	}

	/**
	 * Applies the same finite-bound test as checkSignalFreqConstraints to an arbitrary frequency,
	 * but with no exemption for 0 and no list-value check.
	 */
	public boolean checkFrequency(double frequency) {
		boolean checked = true;
		RefParameter refParameter = rcc.getRefParameter(refParameterName);	

		if ( refParameter != null) {
			if (refParameter.getMax() != Double.POSITIVE_INFINITY) {
				if (((frequency > refParameter.getMax()))){
					checked = false;
				}
			}
			if (refParameter.getMin() != Double.NEGATIVE_INFINITY) {
				if (( frequency < refParameter.getMin())){
					checked = false;
				}
			}
		}
		return checked;
	}

	/**
	 * Reads the parameter's display string from RCC and parses it; a null display string gives
	 * 0.0.
	 */
	public double getParameterDisplayValue() {
		String displayValue = "";

		if (!refParameterName.isEmpty()) {
			RefParameter refParam = rcc.getRefParameter(refParameterName);
			displayValue = rcc.getParameterDisplayValue(refParam);
			if (displayValue != null) {
				return Double.parseDouble(rcc.getParameterDisplayValue(refParam));	
			}
			else {
				return 0.0;
			}
		}
		else if (displayValue.isEmpty()){
			return 0.0;
		}
		else {
			double doubleValue=Double.parseDouble(displayValue); 
			return Math.round(doubleValue*1000.0)/1000.0;
		}
	}

	public String getRefParameterName() {
		return refParameterName;
	}

	public RefParameter getRefParameter() {
		return rcc.getRefParameter(refParameterName);
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Acts only on this signal's own "Signal" events, writing the current frequency as a
		// decimal string into the parameter.
		if (evt.getSource() instanceof Signal) {
			if (this.equals(evt.getSource()) && evt.getPropertyName().equals("Signal")) {
				if (!refParameterName.isEmpty()) {
					rcc.setParameterValue(refParameterName, Double.toString(signalFrequency));	
				} 
			}
		}	      
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) 
	{
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) 
	{
		changeSupport.removePropertyChangeListener(listener);
	}
}
