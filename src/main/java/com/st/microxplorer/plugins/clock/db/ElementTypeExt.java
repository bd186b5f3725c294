/*
 * Wraps a clock-tree element with a list of availability conditions and a set of multiplexers it
 * depends on. isAvailable registers this object with the injected parser under the MCU package
 * name, with "/" turned into "_", and then tests each condition. setConditionParser must run
 * before isAvailable. Otherwise the null parser throws, the exception is caught, and the element
 * is reported unavailable.
 */
package com.st.microxplorer.plugins.clock.db;

import com.st.microxplorer.altova.db.MCU_Clock.ElementType;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;
import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;

import java.util.ArrayList;
import java.util.HashSet;

public class ElementTypeExt implements IMXSemaphore {

	private ElementType elementType;
	/**
	 * The multiplexers this element depends on. A HashSet keeps each one once, and setDependencies
	 * replaces the whole set reference instead of merging into it.
	 */
	private HashSet<Multiplexer> dependencies = new HashSet<Multiplexer>();
	private ArrayList<String> conditions = new ArrayList<String>();
	private LogicalParser conditionParser=null;

	public ElementTypeExt(ElementType _elementType) {
		setElementType(_elementType);
	}	
	/**
	 * All conditions are checked, without stopping early, and one false makes the result false. No
	 * conditions means available. Any exception, such as from a missing MCU or parser, also gives
	 * false.
	 */
	public boolean isAvailable(){
		boolean available = true;
		try{
			String mcuPackage = MxSystem.getMxMcu().getPackage();
			conditionParser.addSemaphore(mcuPackage.replaceAll("/", "_"), this);
			int pos =0;
			for (String condition : getConditions()) {
				if (!conditionParser.checkCondition(condition)) {
					available = false;
				}
				pos++;
			}
		}catch(Exception e){ available = false; }
		return available;
	}

	@Override
	public ArrayList<String> getConditions() {
		return conditions;
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public double getValue() {
		return 1;
	}

	@Override
	public void setConditionParser(LogicalParser parser) {
		conditionParser = parser;		
	}
	
	public void addCondition(String condition){
		conditions.add(condition);
	}

	public ElementType getElementType() {
		return elementType;
	}

	public void setElementType(ElementType elementType) {
		this.elementType = elementType;
	}

	public HashSet<Multiplexer> getDependencies() {
		return dependencies;
	}

	/**
	 * The caller's set is stored as is, so later changes the caller makes to it show up through
	 * getDependencies.
	 */
	public void setDependencies(HashSet<Multiplexer> dependencies) {
		this.dependencies = dependencies;
	}

}
