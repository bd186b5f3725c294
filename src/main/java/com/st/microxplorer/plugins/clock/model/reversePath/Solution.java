package com.st.microxplorer.plugins.clock.model.reversePath;

import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;
import com.st.microxplorer.plugins.clock.model.clocktree.InputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;
import com.st.microxplorer.plugins.clock.model.clocktree.NumericElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting found by an EdgePath for one path: the value of each numeric element of the path,
 * the resulting frequency and the values of the fractional parts used.
 */
public class Solution {

	private final Path path;
	/** one value per NumericElement of the path, in path order, then the result frequency */
	private final List<Double> listOfVals = new ArrayList<Double>();
	private final double result;
	private final List<Fractional> fractElements = new ArrayList<Fractional>();
	private final List<Double> fractVals = new ArrayList<Double>();

	public Solution(Path path, List<Double> listOfVals, double result, List<Fractional> fractElements, List<Double> fractVals) {
		this.path = path;
		this.result = result;
		// A null list leaves this solution's list empty. The lists are copied, so later changes to
		// the caller's lists do not reach this solution.
		if (listOfVals != null) {
			this.listOfVals.addAll(listOfVals);
		}
		if (fractElements != null) {
			this.fractElements.addAll(fractElements);
		}
		if (fractVals != null) {
			this.fractVals.addAll(fractVals);
		}
	}

	/**
	 * Applies the solution to the clock tree: each multiplexer of the path selects the input coming
	 * from the previous element of the path, each numeric element gets its value, each fractional
	 * element its value; then the tree is refreshed.
	 * @param edgePath the search that found the solution
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void restoreEdgeSolution(EdgePath edgePath) {
		List<Element> elements = path.getElementsPathList();
		int valueIndex = 0;
		Element previous = null;
		for (Element element : elements) {
			// The first element has no predecessor, so a multiplexer at the head of the path keeps
			// its selection. A null input connection also leaves it unchanged.
			if (element instanceof Multiplexer && previous != null) {
				Multiplexer multiplexer = (Multiplexer) element;
				InputConnection input = multiplexer.getInputConnByFromElem(previous);
				if (input != null && input != multiplexer.getSelectedInput()) {
					multiplexer.setSelectedInput(input);
				}
			}
			// the last value of the list is the result, not an element value
			if (element instanceof NumericElement && valueIndex < listOfVals.size() - 1) {
				NumericElement numElement = (NumericElement) element;
				Double value = listOfVals.get(valueIndex++);
				// Integer-typed elements get the value truncated toward zero, e.g. 2.9 becomes 2.
				if (Integer.class.equals(numElement.getValuesType())) {
					numElement.setValue(Integer.valueOf(value.intValue()));
				} else {
					numElement.setValue(value);
				}
			}
			previous = element;
		}
		// Pairs are taken up to the shorter list; fractional elements without a value are left as
		// they are.
		for (int i = 0; i < fractElements.size() && i < fractVals.size(); i++) {
			Fractional fractional = fractElements.get(i);
			double value = fractVals.get(i);
			if (fractional.getSourceFrequency() != value) {
				fractional.setParameterValue(String.valueOf(value));
				fractional.SetFractional(value);
			}
		}

		// The tree is updated once, after every value is set, not once per element.
		ClockTree clockTree = edgePath.edgePathLaouchingElem.getClockTree();
		clockTree.updateElements();
		clockTree.refreshErronousElementList();
	}
}
