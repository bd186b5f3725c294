/*
 * Wraps a clock background entry and decides whether it applies to the current MCU. isAvailable
 * registers this object with the parser under the package name, with "/" replaced by "_", and then
 * checks every stored condition. setConditionParser must be called first: with no parser, the call
 * on the null field throws, the catch turns that into false, and the background is reported
 * unavailable.
 */
package com.st.microxplorer.plugins.clock.db;

import com.st.microxplorer.altova.db.MCU_Clock.BackgroundType;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;

import java.util.ArrayList;

public class BackGroundTypeExt implements IMXSemaphore {

	private BackgroundType backGroundType;
	private ArrayList<String> conditions = new ArrayList<String>();
	private LogicalParser conditionParser=null;
	
	public BackGroundTypeExt(BackgroundType _backGroundType) {
		backGroundType = _backGroundType;
	}	
	/**
	 * Every condition is evaluated even after one fails, and any single failure gives false. An
	 * empty condition list gives true, provided the parser and MCU calls succeed. For example,
	 * package "A/B" is registered as key "A_B".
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
	
	/**
	 * Conditions are kept in insertion order and duplicates are allowed, so the same condition may
	 * be checked twice.
	 */
	public void addCondition(String condition){
		conditions.add(condition);
	}

}
