package com.st.microxplorer.plugins.clock.model.reversePath;

import com.st.microxplorer.plugins.clock.model.clocktree.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered elements leading from a source of the clock tree to a target element.
 */
public class Path {

	/**
	 * Ordered from the first element to the last. Callers fill this list directly.
	 */
	private final List<Element> elementsPathList = new ArrayList<Element>();

	public Path() {
	}

	public List<Element> getElementsPathList() {
		return elementsPathList;
	}

	/**
	 * @return the element after the given one on the path, or null at its end
	 */
	public Element getNextElementInPath(Element element) {
		int index = elementsPathList.indexOf(element);
		// Both an unknown element and the last element give null. If an element appears twice, its
		// first occurrence counts.
		if (index < 0 || index + 1 >= elementsPathList.size()) {
			return null;
		}
		return elementsPathList.get(index + 1);
	}
}
