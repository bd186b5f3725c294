package com.st.microxplorer.plugins.clock.model.reversePath;

import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;
import com.st.microxplorer.plugins.clock.model.clocktree.InputConnection;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingWorker;

/**
 * A reverse path search: finds the multiplexer inputs and the values of the prescalers, multipliers
 * and fractional parts that bring a target output to a frequency (exact target) or into a range.
 * <p>
 * The paths from the enabled sources to the target are tried one after the other, each by an
 * EdgePath. A setting found is applied to the clock tree; it is kept only when the locked outputs
 * keep their frequency. The elements downstream of the target that the new frequency puts in error
 * are then fixed where the operators between the target and them allow it.
 * <p>
 * launchRound(true) tries the path the multiplexers currently select, launchRound(false) every other
 * path, fewest multiplexer changes first, then shortest first. A setting that leaves in error an
 * element it touches (a new error, an element downstream of the target, or an element whose frequency
 * it changes) is kept aside; launchRound(false) applies the first one kept aside when no path gives a
 * setting without such an error.
 */
public class Round {

	/** a round seen from one path: only named by EdgePath (its first constructor and rForPath), it holds nothing */
	public static class RoundForPath {
	}

	/** tolerance (Hz) when comparing frequencies computed by the tree */
	private static final double FREQ_TOLERANCE = 1e-6;

	private final ActiveOutput target;
	private final ClockTree clockTree;
	private final HashMap<ActiveOutputUI, Double> lockedElements;
	private final boolean exactTarget;
	private final double targetFrequency;
	private final double minFrequency;
	private final double maxFrequency;

	/** every path from an enabled source to the target */
	private final List<Path> paths = new ArrayList<Path>();
	/** number of multiplexers of each path that do not select the path now */
	private final Map<Path, Integer> pathChanges = new HashMap<Path, Integer>();
	/** elements in error before the round */
	private final Set<Element> erronousBefore = new HashSet<Element>();
	/** output frequency of each element before the round */
	private final Map<Element, Double> frequenciesBefore = new HashMap<Element, Double>();

	/** true when the tree may differ from the values saved before the round */
	private boolean treeChanged = false;
	/** first setting found that leaves an element in error, applied when nothing better is found */
	private EdgePath fallbackEdgePath = null;

	/**
	 * Search for an exact frequency.
	 * @param output the target output
	 * @param targetFrequency the frequency to reach, in Hz
	 * @param clockTree the clock tree
	 * @param lockedElements the locked outputs and their locked frequency
	 */
	public Round(ActiveOutput output, double targetFrequency, ClockTree clockTree, HashMap<ActiveOutputUI, Double> lockedElements) {
		this(output, true, targetFrequency, targetFrequency, targetFrequency, clockTree, lockedElements);
	}

	/**
	 * Search for any frequency of a range.
	 * @param output the target output
	 * @param minFrequency the lowest frequency accepted, in Hz
	 * @param maxFrequency the highest frequency accepted, in Hz
	 * @param clockTree the clock tree
	 * @param lockedElements the locked outputs and their locked frequency
	 */
	public Round(ActiveOutput output, double minFrequency, double maxFrequency, ClockTree clockTree, HashMap<ActiveOutputUI, Double> lockedElements) {
		this(output, false, minFrequency, minFrequency, maxFrequency, clockTree, lockedElements);
	}

	private Round(ActiveOutput output, boolean exactTarget, double targetFrequency, double minFrequency, double maxFrequency,
			ClockTree clockTree, HashMap<ActiveOutputUI, Double> lockedElements) {
		this.target = output;
		this.exactTarget = exactTarget;
		this.targetFrequency = targetFrequency;
		// Bounds given in reverse order are swapped. For an exact target, all three values are
		// equal.
		this.minFrequency = Math.min(minFrequency, maxFrequency);
		this.maxFrequency = Math.max(minFrequency, maxFrequency);
		this.clockTree = clockTree;
		this.lockedElements = lockedElements;

		// ActiveOutput saved the values to come back to when a setting is refused
		this.clockTree.refreshErronousElementList();
		erronousBefore.addAll(this.clockTree.getErronousElement());
		for (Element element : this.clockTree.getElements()) {
			frequenciesBefore.put(element, element.getOutputFrequency());
		}

		collectPaths(output, new LinkedList<Element>());
		for (Path path : paths) {
			pathChanges.put(path, countChanges(path));
		}
		// Sorts by multiplexer changes, then by length. The sort is stable, so ties keep the order
		// in which collectPaths found them.
		Collections.sort(paths, new Comparator<Path>() {
			@Override
			public int compare(Path p1, Path p2) {
				int byChanges = Integer.compare(pathChanges.get(p1), pathChanges.get(p2));
				if (byChanges != 0) {
					return byChanges;
				}
				return Integer.compare(p1.getElementsPathList().size(), p2.getElementsPathList().size());
			}
		});
	}

	/**
	 * Runs one pass of the search, without a worker.
	 * @see #launchRound(boolean, SwingWorker)
	 */
	public Solution launchRound(boolean currentPath) {
		return launchRound(currentPath, null);
	}

	/**
	 * Runs one pass of the search.
	 * @param currentPath true to try only the path the multiplexers currently select, false to try every other path
	 * @param worker the worker running the search, or null; the search stops when it is cancelled
	 * @return the solution applied to the tree, or null
	 */
	public Solution launchRound(boolean currentPath, SwingWorker<Void, Void> worker) {
		// NaN also fails this test. A range search is not checked here.
		if (exactTarget && !(targetFrequency > 0 && targetFrequency < Double.POSITIVE_INFINITY)) {
			// no setting gives a null, negative or infinite frequency
			return null;
		}
		for (Path path : paths) {
			if (isCancelled(worker)) {
				return null;
			}
			// A path with no multiplexer change is the current path; each pass tries only one
			// kind.
			boolean isCurrentPath = pathChanges.get(path) == 0;
			if (isCurrentPath != currentPath) {
				continue;
			}
			Solution solution = searchPath(path, worker);
			if (solution != null) {
				return solution;
			}
		}
		// fallbackEdgePath is a field, so a setting kept aside during launchRound(true) can be
		// applied here.
		if (!currentPath && fallbackEdgePath != null && !isCancelled(worker)) {
			// no setting without error: take the first one found
			restoreTree();
			if (applySolution(fallbackEdgePath, worker) && checkLockedValues()) {
				return fallbackEdgePath.solution;
			}
			restoreTree();
		}
		return null;
	}

	// ----------------- search on one path -----------------

	/**
	 * Lets an EdgePath search the path, then applies the setting found.
	 * @return the solution kept, or null
	 */
	private Solution searchPath(Path path, SwingWorker<Void, Void> worker) {
		// collectPaths records only paths of two or more elements, and the first element is the
		// source.
		Element firstElement = path.getElementsPathList().get(0);
		double sourceFrequency = firstElement.getOutputFrequency();
		EdgePath edgePath = new EdgePath(firstElement, path, lockedElements);

		if (exactTarget) {
			edgePath.checkValuesForEdgePath1(sourceFrequency, firstElement, null, null, null, null, path, true, Double.valueOf(targetFrequency));
		} else {
			// on long paths EdgePath applies the settings it tries to the tree
			treeChanged = true;
			edgePath.checkValuesForEdgePath(sourceFrequency, firstElement, null, null, null, null, path, true);
		}
		// A cancelled search gives up even when a solution was found.
		if (edgePath.EP_noSolutionFound || edgePath.solution == null || isCancelled(worker)) {
			restoreTree();
			return null;
		}

		// The tree is reset first, so the solution is applied to the saved values, not to what
		// EdgePath tried last.
		restoreTree();
		if (!applySolution(edgePath, worker) || !checkLockedValues()) {
			// the setting moves a locked output or misses the target
			restoreTree();
			return null;
		}
		if (!isWithoutNewError()) {
			// Only the first setting with an error is kept. The tree is then reset, so the next
			// path starts from the saved values.
			if (fallbackEdgePath == null) {
				fallbackEdgePath = edgePath;
			}
			restoreTree();
			return null;
		}
		return edgePath.solution;
	}

	/**
	 * Applies the solution of an EdgePath, then fixes the elements downstream of the target in error.
	 * @return true when the target frequency is reached
	 */
	private boolean applySolution(EdgePath edgePath, SwingWorker<Void, Void> worker) {
		// Set before applying, so a later restoreTree undoes the setting even if the target is
		// missed.
		treeChanged = true;
		edgePath.solution.restoreEdgeSolution(edgePath);
		// When the target is missed, the downstream elements are left as they are and the caller
		// restores the tree.
		if (!isTargetReached()) {
			return false;
		}
		fixDownstreamElements(worker);
		clockTree.refreshErronousElementList();
		return true;
	}

	/**
	 * Fixes each element downstream of the target that is in error, with the values of the operators
	 * between the target and it.
	 */
	private void fixDownstreamElements(SwingWorker<Void, Void> worker) {
		clockTree.refreshErronousElementList();
		for (Element element : getDownstreamElements()) {
			if (isCancelled(worker)) {
				return;
			}
			if (!clockTree.getErronousElement().contains(element)) {
				continue;
			}
			Path path = target.getPathTo(element);
			// An empty path means the element cannot be reached from the target through the
			// outputs.
			if (path.getElementsPathList().size() < 2) {
				continue;
			}
			EdgePath edgePath = new EdgePath(target, path, lockedElements);
			edgePath.checkValuesForEdgePath(target.getOutputFrequency(), target, null, null, null, null, path, true);
			if (!edgePath.EP_noSolutionFound && edgePath.solution != null) {
				edgePath.solution.restoreEdgeSolution(edgePath);
			}
			// The errors are refreshed after each fix, so the nearer elements fixed first are not
			// counted as in error later.
			clockTree.refreshErronousElementList();
		}
	}

	// ----------------- checks -----------------

	private boolean isTargetReached() {
		double frequency = target.getOutputFrequency();
		if (exactTarget) {
			// The tolerance is absolute, 1e-6 Hz. For a range, both bounds are widened by it.
			return Math.abs(frequency - targetFrequency) <= FREQ_TOLERANCE;
		}
		return frequency >= minFrequency - FREQ_TOLERANCE && frequency <= maxFrequency + FREQ_TOLERANCE;
	}

	/**
	 * @return true when every locked output still has its locked frequency
	 */
	private boolean checkLockedValues() {
		for (Map.Entry<ActiveOutputUI, Double> entry : lockedElements.entrySet()) {
			if (Math.abs(entry.getKey().activeOutput.getOutputFrequency() - entry.getValue()) > FREQ_TOLERANCE) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true when the only elements in error are ones in error before the round that the setting
	 * leaves alone (same frequency, not downstream of the target)
	 */
	private boolean isWithoutNewError() {
		Set<Element> downstream = getDownstreamElements();
		for (Element element : clockTree.getErronousElement()) {
			Double frequencyBefore = frequenciesBefore.get(element);
			// Any error on the target or downstream of it rejects the setting, even if it was
			// there before. Elsewhere, only errors that existed before the round, at an unchanged
			// frequency, are accepted.
			if (element == target || downstream.contains(element) || !erronousBefore.contains(element)
					|| frequencyBefore == null || Math.abs(frequencyBefore - element.getOutputFrequency()) > FREQ_TOLERANCE) {
				return false;
			}
		}
		return true;
	}

	// ----------------- tree state -----------------

	/**
	 * Restores the values saved before the round, when the search changed the tree.
	 */
	private void restoreTree() {
		// Does nothing when the tree is known to hold the saved values. Those values are the ones
		// the target saved.
		if (treeChanged) {
			target.resotreUserElementValues();
			clockTree.updateElements();
			clockTree.refreshErronousElementList();
			treeChanged = false;
		}
	}

	private static boolean isCancelled(SwingWorker<Void, Void> worker) {
		return worker != null && worker.isCancelled();
	}

	// ----------------- paths -----------------

	/**
	 * Walks backwards from an element through its inputs and records a path for each enabled source reached.
	 * @param element the element reached
	 * @param pathEnd the elements from the one after it to the target
	 */
	private void collectPaths(Element element, LinkedList<Element> pathEnd) {
		// An element already on the path stops a loop, and a disabled element cuts the path.
		if (element == null || pathEnd.contains(element) || !element.isEnabled()) {
			return;
		}
		pathEnd.addFirst(element);
		List<InputConnection> inputs = element.getInputsForType();
		if (inputs == null || inputs.isEmpty()) {
			// a source (the fractional parts are set with their multiplier, not reached as sources)
			if (!(element instanceof Fractional) && pathEnd.size() > 1) {
				Path path = new Path();
				path.getElementsPathList().addAll(pathEnd);
				paths.add(path);
			}
		} else {
			for (InputConnection input : inputs) {
				Element fromElement = input != null ? input.getFromElement() : null;
				if (fromElement == null) {
					continue;
				}
				// A multiplexer input reported as erroneous is not followed.
				if (element instanceof Multiplexer && ((Multiplexer) element).isErronousMultiplexer(fromElement)) {
					continue;
				}
				collectPaths(fromElement, pathEnd);
			}
		}
		// Backtracks, so pathEnd is unchanged when the call returns.
		pathEnd.removeFirst();
	}

	/**
	 * @return the number of multiplexers of the path whose selected input does not come from the previous element of the path
	 */
	private static int countChanges(Path path) {
		int changes = 0;
		Element previous = null;
		for (Element element : path.getElementsPathList()) {
			if (element instanceof Multiplexer && previous != null) {
				InputConnection selectedInput = ((Multiplexer) element).getSelectedInput();
				// A multiplexer with no selected input counts as a change.
				if (selectedInput == null || selectedInput.getFromElement() != previous) {
					changes++;
				}
			}
			previous = element;
		}
		return changes;
	}

	/**
	 * @return the enabled elements the target feeds, directly or not, nearest first
	 */
	private Set<Element> getDownstreamElements() {
		Set<Element> downstream = new LinkedHashSet<Element>();
		LinkedList<Element> toVisit = new LinkedList<Element>(target.getActiveNextElements());
		while (!toVisit.isEmpty()) {
			Element element = toVisit.removeFirst();
			// Breadth-first. Each element is visited once, and the target is left out even when a
			// loop leads back to it.
			if (element != target && downstream.add(element)) {
				toVisit.addAll(element.getActiveNextElements());
			}
		}
		return downstream;
	}
}
