/*
 * Groups clock-tree Elements together with child trees. getAllElements merges this tree's elements
 * with each direct child's element list and drops duplicates through a HashSet, so order is not
 * preserved. The subtree constructor and addTree replace listOfElements with that merged list.
 * After that, initOutPutFrequencies, isValidDataElements and lookups also cover elements of the
 * trees added so far.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class Tree {

	private List<Element> listOfElements = null;
	private List<Tree> listOfTree = null;

	public Tree() {
		listOfElements=new ArrayList<Element>();
		listOfTree=new ArrayList<Tree>();
	}


	public Tree(int x, int y, int width, int hight, String refEnable) {
		this();
	}

	public Tree(List<Element> treeElements) {
		this.listOfElements = new ArrayList<Element>(treeElements);
		this.listOfTree=new ArrayList<Tree>();
	}


	public Tree(List<Element> treeElements, List<Tree> treeList) {
		this(treeElements);
		this.listOfTree = new ArrayList<Tree>(treeList);
		// The list is flattened right away, so a child's own children are reached only if that
		// child was flattened the same way.
		listOfElements = getAllElements();
	}

	public void addElement(Element element) {
		if (this.listOfElements == null) {
			this.listOfElements = new ArrayList<Element>();
		}
		this.listOfElements.add(element);
	}

	public void addElements(List<Element> elements) {
		if (this.listOfElements == null) {
			this.listOfElements = new ArrayList<Element>();
		}
		this.listOfElements.addAll(elements);
	}

	public void addTree(Tree tree) {
		if (this.listOfTree == null){
			this.listOfTree = new ArrayList<Tree>();
		}
		this.listOfTree.add(tree);
		listOfElements=getAllElements();
	}

	public List<Element> getAllElements(){
		List<Element> allElements=new ArrayList<Element>(listOfElements);
		Iterator<Tree> it =listOfTree.iterator();
		while (it.hasNext()) {
			Tree tree = it.next();
			allElements.addAll(tree.listOfElements);
		}

		//		Remove duplicated elements
		HashSet distinctElms = new HashSet();
		// Duplicates are judged by Element's equals and hashCode.
		distinctElms.addAll(allElements);
		allElements.clear();
		allElements.addAll(distinctElms);
		return allElements;
	}

	public void initOutPutFrequencies(){
		Iterator<Element> it =listOfElements.iterator();
		while (it.hasNext()) {
			Element element = it.next();
			element.initOutPutFrequency();
		}							
	}

	public boolean isValidDataElements() {
		boolean result = true;
		Iterator<Element> it =listOfElements.iterator();

		while ( it.hasNext() ){
			Element element = it.next();
			// Stops at the first element that fails, passing this tree to each check.
			if (!element.isValidData(this)) {
				result = false;
				return result;
			}
		}
		return result;
	}

	public Element getElement(String elemId) 
	{
		Element result = null;
		// Searches the merged list by element name and returns the first match, or null. With
		// duplicate names, which element matches depends on HashSet order.
		List<Element> allElements=getAllElements();
		Iterator<Element> elementIt = allElements.iterator();

		while (elementIt.hasNext())
		{
			Element element = elementIt.next();			
			if (element.getElementName().equals(elemId))
			{
				result=element;
				return result;
			}
		}
		return result ;
	}
}
