/*
 * Holds one incoming link into a clock-tree element: the source element's name, a reference value
 * that defaults to empty, and the source element itself.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

public class InputConnection extends Connection{
	private String fromElementName;	
	/**
	 * Stays null until setFromElement is called. The name and the element are set separately, so
	 * nothing keeps them matched.
	 */
	private Element fromElement = null;
	private String refValue = ""; 

	public InputConnection(String fromElementName, Signal signal) {
		super(signal);
		this.fromElementName = fromElementName;
	}

	public InputConnection(String fromElementName, Signal signal, String refValue) {
		super(signal);
		this.fromElementName = fromElementName;
		this.refValue = refValue;
	}
	
	public String getFromElementName() {
		return fromElementName;
	}
	public void setFromElementName(String fromElementName) {
		this.fromElementName = fromElementName;
	}
	public String getRefValue() {
		return refValue;
	}
	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}
	public Element getFromElement() {
		return fromElement;
	}
	public void setFromElement(Element fromElement) {
		this.fromElement = fromElement;
	}	

}
