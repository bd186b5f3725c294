package com.st.microxplorer.plugins.clock.model.reversePath;

import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;

import java.util.List;

public class Solution {

	public Solution(Path path, List<Double> listOfVals, double result, List<Fractional> fractElements, List<Double> fractVals) {
	}

	public void restoreEdgeSolution(EdgePath edgePath) {
	}
}
