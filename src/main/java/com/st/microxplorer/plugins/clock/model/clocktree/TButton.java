/*
 * Models a toggle button bound by name to a boolean RCC parameter. isEnabled reports whether
 * "true" is an allowed value, and isSelected whether the current value is "true"; both re-fetch
 * the parameter and overwrite the cached refParam. updateState and updateStateSelected copy these
 * results into the butonEnabled and butonSelected fields. Listeners hear about changes only
 * through setEnabled and setSelected. mainClockTree is only stored here.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.ClockTree;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class TButton {

	private String id;
	private String refParamterName;

	private double positionX;
	private double positionY;

	private String toggleText;

	/**
	 * Looked up once in the constructor and refreshed by every isEnabled or isSelected call; it
	 * may be null if the name does not resolve.
	 */
	private RefParameter refParam;

	protected ClockTree mainClockTree;

	final RCCService rcc = MxSystem.getMxMcu().getRCCService();

	boolean butonEnabled;
	boolean butonSelected;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	

	public TButton (String id, String text, double posX, double posY, String refParamName) {
		this.id=id;
		this.positionX = posX;
		this.positionY = posY;
		this.refParamterName=refParamName;
		this.toggleText=text;
		refParam = rcc.getRefParameter(refParamterName);
	}


	public String getRefParameterName() {
		return refParamterName;
	}
	public void setRefParameterName(String refParamName) {
		this.refParamterName=refParamName;
	}
	public RefParameter getRefParameter() {
		return refParam;
	}
	public void setRefParameter(RefParameter refParam) {
		this.refParam=refParam;
	}
	public RCCService getRcc() {
		return rcc;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getText() {
		return toggleText;
	}
	public void setText(String text) {
		this.toggleText = text;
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
	
	public boolean isEnabledButton() {
		return butonEnabled;
	}

	public boolean isSelectedButton() {
		return butonSelected;
	}



	/**
	 * Syncs the enabled state with whether the parameter accepts "true".
	 */
	public void updateState() {
		// Assigns the field directly, so unlike setEnabled this fires no "buttonEnabled" event.
		if (isEnabled()){
			butonEnabled = true;

		} 
		else {
			butonEnabled = false;
		}
	}

	/**
	 * This variant flips the button state in case parameter has changed outside of this button.
	 */
	public void updateStateSelected() {
		if (isEnabled()){
			butonEnabled = true;
			// Selection follows the parameter value and fires an event even when unchanged; a
			// disabled button keeps its previous selection.
			if (isSelected()) {
				setSelected(true);
			}
			else {
				setSelected(false);
			}
		} 
		else {
			butonEnabled = false;
		}
	}
	
	public void setEnabled(boolean isEnabled) {
		boolean isEnabledOld = butonEnabled;
		butonEnabled = isEnabled;
		// Fires only when the value actually changes, because PropertyChangeSupport drops events
		// whose boolean old and new values are equal.
		changeSupport.firePropertyChange("buttonEnabled", isEnabledOld, isEnabled);
	};

	/**
	 * Sets the selection state and always notifies listeners.
	 * @param isSelected new selection state
	 */
	public void setSelected(boolean isSelected) {
		butonSelected = isSelected;
		changeSupport.firePropertyChange("buttonSelected",true,false);
	};

	/**
	 * Sets the selection state without notifying listeners.
	 * @param isSelected new selection state
	 */
	public void setSelectedNoFire(boolean isSelected) {
		butonSelected = isSelected;
	};

	public boolean isEnabled() {
		refParam = rcc.getRefParameter(refParamterName);
		// Returns false when the parameter is missing or does not list "true" among its possible
		// values.
		if (refParam != null &&  refParam.isPossibleValue("true")) 
		{
			return true;
		} else {
			return false;
		}
	}

	public boolean isSelected() {
		refParam = rcc.getRefParameter(refParamterName);
		if (refParam != null && rcc.getParameterValue(refParam).equals("true")) 
		{
			return true;
		} else {
			return false;
		}
	}

	public void setClockTree(ClockTree clockTree) {
		mainClockTree = clockTree;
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
