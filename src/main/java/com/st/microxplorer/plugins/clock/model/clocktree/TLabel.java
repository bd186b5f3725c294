/*
 * Describes a positioned text label tied to the RCC parameter whose name equals its id, plus an
 * optional list of enabling parameter names. Labels of type "dynamiConstraint" or "signal" can
 * take their text from that parameter's comment. isEnabled and isAvailable decide the label's
 * state from the enabling list, while the enabled field and setEnabledLabel carry the state
 * reported to listeners.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TLabel {

	private String id;
	private String text;

	private double positionX;
	private double positionY;
	/**
	 * Holds parameter names as strings; the constructor stores the caller's list itself, not a
	 * copy.
	 */
	private List refEnableParamList = new ArrayList<>();

	private String type;

	private RCCService rcc;
	/**
	 * Resolved once at construction, whereas getRefParameterID looks it up afresh on each call.
	 */
	private RefParameter refParameter;

	boolean enabled = true;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	

	public TLabel(String id, String text, double posx, double posY, String type, List refParamList) {
		this.id=id;
		this.text=text;
		this.type=type;
		this.positionX = posx;
		this.positionY = posY;
		this.refEnableParamList=refParamList;

		rcc = MxSystem.getMxMcu().getRCCService();
		refParameter =rcc.getRefParameter(id);
	}

	public void updateLabelText() {
		// The type match ignores case. Other types keep their text, and a missing parameter leaves
		// the text unchanged.
		if (type.equalsIgnoreCase("dynamiConstraint") || type.equalsIgnoreCase("signal")) {
			RefParameter refParameter = rcc.getRefParameter(id);
			if (refParameter != null) {
				setText(refParameter.getComment());
			}
		}
	}
	public RefParameter getRefParameter() {
		return refParameter;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getType() {
		return type;
	}
	public void setType (String type) {
		this.type=type;
	}
	public double getPositionX() {
		return positionX;
	}
	public void setPositionX(double posX) {
		this.positionX = posX;
	}
	public double getPositionY() {
		return positionY;
	}
	public void setPositionY(double posY) {
		this.positionY = posY;
	}

	public boolean isEnabledLabel() {
		return enabled;
	}

	public void setEnabledLabel(boolean isEnabled) {
		boolean isEnabledOld = enabled;
		enabled = isEnabled;
		changeSupport.firePropertyChange("labelEnabled", isEnabledOld, isEnabled);
	}
	/**
	 * A label becomes enabled when any of its enabling parameters is true
	 */
	public boolean isEnabled() {
		// An empty list always enables the label. Boolean.parseBoolean accepts only "true"
		// ignoring case, so any other value, including null, counts as false. For example, values
		// "false" and "TRUE" enable the label.
		if (refEnableParamList.isEmpty()) {
			return true;
		}

		Iterator<String> it = refEnableParamList.iterator();

		while (it.hasNext()) {
			RefParameter enableParam = rcc.getRefParameter(it.next());
			boolean enableParamValue = Boolean.parseBoolean(rcc.getParameterValue(enableParam));

			if (enableParamValue) {
				return true;
			}		
		}
		return false;
	}

	public boolean isAvailable() {
		// Uses the same any-of rule, but asks RCC whether each named parameter is available
		// instead of reading its value.
		if (refEnableParamList.isEmpty()) {
			return true;
		}

		Iterator<String> it = refEnableParamList.iterator();
		while (it.hasNext()) {
			String refEnableParamString = it.next();
			if (rcc.isParamAvailable(refEnableParamString)) {
				return true;
			}		
		}
		return false;
	}

	public RefParameter getRefParameterID() {
		return rcc.getRefParameter(id);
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
