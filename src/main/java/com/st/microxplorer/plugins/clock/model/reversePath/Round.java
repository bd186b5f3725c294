package com.st.microxplorer.plugins.clock.model.reversePath;

import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;

import java.util.HashMap;

import javax.swing.SwingWorker;

public class Round {

	public static class RoundForPath {
	}

	public Round(ActiveOutput output, double targetFrequency, ClockTree clockTree, HashMap<ActiveOutputUI, Double> lockedElements) {
	}

	public Round(ActiveOutput output, double minFrequency, double maxFrequency, ClockTree clockTree, HashMap<ActiveOutputUI, Double> lockedElements) {
	}

	public Solution launchRound(boolean b) {
		return null;
	}

	public Solution launchRound(boolean b, SwingWorker<Void, Void> worker) {
		return null;
	}
}
