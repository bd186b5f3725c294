package com.st.microxplorer.plugins.clock.model.clocktree;

/**
 * A link between two elements of the clock tree, carrying a signal.
 */
public class Connection {

	private Signal signal;

	/**
	 * The given signal is held as is; null is accepted.
	 */
	public Connection(Signal signal) {
		this.signal = signal;
	}

	public Signal getSignal() {
		return signal;
	}
}
