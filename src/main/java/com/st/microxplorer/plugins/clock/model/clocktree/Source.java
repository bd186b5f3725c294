/*
 * Abstract oscillator element that stores its own source frequency and passes two fixed true
 * flags, along with its position and parameter names, to Element. It has no inputs and forwards
 * refresh toggling to the inherited RCC service.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import java.util.List;

public abstract class Source extends Element implements Oscillator {
	protected double sourceFrequency; 

	public Source(String srcName, int posX, int posY, String refParamName, List refEnableParamList, String tzSecureRefParam,
			boolean isTZRes) {
		super(srcName,posX,posY,true,true,refParamName, refEnableParamList, tzSecureRefParam,isTZRes);
	}

	public double getSourceFrequency() {
		return sourceFrequency;
	}

	public void setSourceFrequency(double frequency) {
		this.sourceFrequency= frequency;
	}

	/**
	 * Returns null, not an empty list, because a source has no inputs.
	 */
	@Override
	public List<InputConnection> getInputsForType() {
		//		Oscillators do not have inputs.
		return null;
	}

	public void rccRefresh(boolean refreshing) {
		rcc.refreshing(refreshing);
	}

}
