package com.st.microxplorer.plugins.clock.model.clocktree;

/**
 * Oscillator interface is used to indicate the elements of clock tree which represent oscillator.
 */
public interface Oscillator {

    /**
     * Gets enabling state of the oscillator.
     *
     * @return true if the oscillator is enabled, otherwise false
     */
    boolean isEnabledOscillator();
}
