/*
 * Checks clock-tree frequencies along element paths and searches for element settings that satisfy
 * every constraint. Two walks find failing elements and record them in shared fields.
 * checkCurrentElements follows the stored path one element after another, while checkNextElements
 * branches over every active next element from the launching element; both scale the frequency by
 * each divider or multiplier's selected value before passing it on. The two checkValuesForEdgePath
 * methods run a depth-first backtracking search over candidate divider and multiplier values along
 * a given path, stopping at the first accepted Solution by clearing EP_noSolutionFound, which no
 * method here sets back to true. Locked outputs and their required frequencies in ListLockElement
 * limit which final configurations are accepted.
 */
package com.st.microxplorer.plugins.clock.model.reversePath;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.model.clocktree.ActiveOutput;
import com.st.microxplorer.plugins.clock.model.clocktree.Divisor;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplicator;
import com.st.microxplorer.plugins.clock.model.clocktree.MultiplicatorFractional;
import com.st.microxplorer.plugins.clock.model.clocktree.NumericElement;
import com.st.microxplorer.plugins.clock.model.clocktree.Output;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class EdgePath {

	/**
	 * Set by checkCurrentElements to the first failing ActiveOutput not named AHBOutput, or by
	 * checkNextElements to a failing element; null while no failure is found.
	 */
	Element firstVirtualErronousElement=null;
	/**
	 * Set by checkCurrentElements to the first failing element that is not an ActiveOutput; it
	 * keeps that first value for the rest of the walk.
	 */
	Element lastVirtualErronousElement=null;
	Element edgePathLaouchingElem;
	/**
	 * Cached by getFistErronousPath; once non-null it is returned as is, even if
	 * firstVirtualErronousElement changes later.
	 */
	public Path firstVirtualErronousPath=null;
	/**
	 * Search flag of the checkValuesForEdgePath methods: while true the search runs; once a
	 * solution is accepted it becomes false and every pending recursive call and candidate loop
	 * returns.
	 */
	boolean EP_noSolutionFound=true;

	/**
	 * Holds the latest Solution built at the end of a path; in checkValuesForEdgePath it can hold
	 * a candidate that the locked-value check then rejected.
	 */
	public Solution solution=null;
	private Round.RoundForPath rForPath;
	
	/**
	 * Becomes true when checkCurrentElements passes an element named SysClkSource.
	 */
	public boolean sysExist=false;
	
		/**
		 * Stored path used by checkCurrentElements and by the six-element shortcut in
		 * checkValuesForEdgePath; the first constructor keeps this empty Path.
		 */
		private Path path=new Path();

		/**
		 * Maps each locked output to the frequency it must keep; read by existElement and
		 * chekLockedValues.
		 */
		public HashMap<ActiveOutputUI, Double> ListLockElement = new HashMap<ActiveOutputUI, Double>();

		/**
		 * Leaves path empty and the lock map empty; only this constructor sets rForPath.
		 */
		public EdgePath(Round.RoundForPath _rForPath, Element _laouchingElement) {		
			edgePathLaouchingElem = _laouchingElement;
			setrForPath(_rForPath);
		}
		
		/**
		 * Stores the given path and lock map themselves, not copies, so later changes the caller
		 * makes to either are seen here.
		 */
		public EdgePath(Element _laouchingElement,Path newPath,HashMap<ActiveOutputUI, Double> ListElementLock) {		
			edgePathLaouchingElem = _laouchingElement;
			path=newPath;	
			ListLockElement=ListElementLock;
		}		
		

		
		/**
		 * Starts at the first element of the stored path that is absent from selectedPath and
		 * walks from it to the end of the path; elements before it are skipped. Returns null if
		 * every element is in selectedPath or no qualifying ActiveOutput fails.
		 */
		public Element getFirstErronousForPath(double currentFreq,Path selectedPath) {
			
				List<Element> pathElementList =path.getElementsPathList();
				
				for(Element element:pathElementList){
					if (!selectedPath.getElementsPathList().contains(element)){
							checkCurrentElements(element,currentFreq);		
							break; // the walk goes on along the path with the scaled frequency
					}
					
				}
					
			
			
			return firstVirtualErronousElement;
		}

		/**
		 * Recursive walk along the stored path: computes the frequency this element passes on,
		 * records failures, then continues with the next element in the path. Example: 16 entering
		 * a divider set to "2" hands 8 to the next element. A null selected value leaves the
		 * frequency unchanged.
		 */
		public void checkCurrentElements(Element currentElement,double currentFreq) {

			double currentResult = currentFreq;


			// The type tests run in this order, so an element matching more than one type takes
			// the first branch.
			if (currentElement instanceof Divisor) {
				Divisor divElement = (Divisor) currentElement;
				String selectedValue = divElement.getValue();
				if (selectedValue != null) {
						currentResult = currentFreq / Double.parseDouble(selectedValue);	
				}
			} else if(currentElement instanceof Multiplicator) {
				Multiplicator multElement = (Multiplicator) currentElement;
				String selectedValue = multElement.getValue();
				if (selectedValue != null) {
							currentResult = currentFreq * Double.parseDouble(selectedValue);	
				}
			}else if(currentElement instanceof MultiplicatorFractional) {
			    Fractional fracPart=((MultiplicatorFractional)currentElement).getInputFract();
				MultiplicatorFractional multElement = (MultiplicatorFractional) currentElement;
				String selectedValue = multElement.getValue();
				if (selectedValue != null) {
							// The fractional part's output frequency is added to the integer value
							// before multiplying: value "10" with fractional output 0.5 turns 8
							// into 84.
							currentResult = currentFreq * (Double.parseDouble(selectedValue)+fracPart.getOutputFrequency());		
				}
			}
			
				// Constraints are checked against the frequency entering the element, not the
				// scaled one. Only the first failing ActiveOutput is kept, and an output named
				// AHBOutput is never recorded here.
				if(!currentElement.checkConstraints(currentFreq)) {
					if(firstVirtualErronousElement==null && currentElement instanceof ActiveOutput)
					{
						if(!currentElement.getElementName().equals("AHBOutput"))
						{
						firstVirtualErronousElement =  currentElement;
						}
					}
				}
					
			
			
			// Failing elements other than ActiveOutputs go to lastVirtualErronousElement, again
			// keeping only the first one found.
			if(!currentElement.checkConstraints(currentFreq)) {
				if(lastVirtualErronousElement==null && !(currentElement instanceof ActiveOutput))
				{
					lastVirtualErronousElement =  currentElement;
				}

			}

				
			
			Element nextElement = path.getNextElementInPath(currentElement);
			if (currentElement.getElementName().equals("SysClkSource"))
			{
				sysExist=true;
			}
			 
			// Recursion stops when the path has no next element.
			if(nextElement != null) {
				checkCurrentElements(nextElement,currentResult);
			}
		}
	
	/**
	 * Starts a branching check from each active successor of the launching element that is not in
	 * selectedPath; once a failure is recorded, the remaining successors are skipped. Returns null
	 * when nothing fails.
	 */
	public Element getFirstErronousElement(double currentFreq,Path selectedPath) {
			List<Element> nextActiveElements = edgePathLaouchingElem.getActiveNextElements();
			for(Element element:nextActiveElements){
				if (!selectedPath.getElementsPathList().contains(element)){
			 if(firstVirtualErronousElement == null) {
				checkNextElements(element, currentFreq);
			 }
	    }
	}
		return firstVirtualErronousElement;
	}
	
	
	/**
	 * Builds the path from the launching element to the failing element on the first call only;
	 * with no failing element it caches an empty Path.
	 */
	public Path getFistErronousPath(){
	if(firstVirtualErronousPath ==null){
		
	firstVirtualErronousPath = new Path();
		if (firstVirtualErronousElement != null){
		
			firstVirtualErronousPath=edgePathLaouchingElem.getPathTo(firstVirtualErronousElement);	

		}
	}	
		return firstVirtualErronousPath;
	} 
	
	/**
	 * Depth-first walk over all active next elements, not just one path. A failing element is
	 * recorded and its subtree is not visited, but sibling branches still run and each further
	 * failure overwrites the field, so the result is the last failing element met in that walk.
	 */
	public void checkNextElements(Element currentElement,double currentFreq) {
        double currentResult = currentFreq;


        if (currentElement instanceof Divisor) {
            Divisor divElement = (Divisor) currentElement;
            String selectedValue = divElement.getValue();
            if (selectedValue != null) {
                    currentResult = currentFreq / Double.parseDouble(selectedValue);
            }
        } else if(currentElement instanceof Multiplicator) {
            Multiplicator multElement = (Multiplicator) currentElement;
            String selectedValue = multElement.getValue();
            if (selectedValue != null) {
                        currentResult = currentFreq * Double.parseDouble(selectedValue);
            }
        }else if(currentElement instanceof MultiplicatorFractional) {
            Fractional fracPart=((MultiplicatorFractional)currentElement).getInputFract();
            MultiplicatorFractional multElement = (MultiplicatorFractional) currentElement;
            String selectedValue = multElement.getValue();
            if (selectedValue != null) {
                        currentResult = currentFreq * (Double.parseDouble(selectedValue)+fracPart.getOutputFrequency());      
            }
        }

		// As in checkCurrentElements, constraints use the incoming frequency.
		if(!currentElement.checkConstraints(currentFreq)) {
			firstVirtualErronousElement =  currentElement;
			return;
		}
		List<Element> nextElements = currentElement.getActiveNextElements();
		for(Element nextElement : nextElements) {
			checkNextElements(nextElement,currentResult);
		}
	}
	
	     
	       /**
	        * Backtracking search along currentEdgePath. currentResult is the frequency entering
	        * currentElem, listOfVals holds the values chosen so far, fractElements and fractVals
	        * hold the fractional elements and their chosen settings, and fractFraction holds the
	        * fractional contributions scaled by later stages. A call with correctConfigForPath
	        * false returns at once, which prunes that branch. When currentElem is null the path
	        * end is reached and a Solution is built and tested.
	        */
	       void checkValuesForEdgePath(double currentResult, Element currentElem,
	            List<Fractional> fractElements,List<Double> fractFraction, List<Double> fractVals,
	            List<Double> listOfVals, Path currentEdgePath,Boolean correctConfigForPath) { 
	    	   
	    	   if(correctConfigForPath && EP_noSolutionFound ) {
					if (currentElem != null && correctConfigForPath ) {
						boolean isCorrectConfig = true;
						Element nextElem = currentEdgePath.getNextElementInPath(currentElem);
						if (currentElem instanceof NumericElement) {
						NumericElement currentNumElement = (NumericElement)currentElem;
						List<Double> elementNumValues = currentNumElement.getValues();

	                    String refParameterName = currentElem.getRefParameterName();
	                    MxSystem.getMxMcu().getRCCService().getRefParameter(refParameterName);
	    			// Tries each candidate value of the element in list order; the loop ends as
	    			// soon as another branch has accepted a solution.
	    			for(int index=0;index<elementNumValues.size();index++) {
	    				if( !EP_noSolutionFound ) return;
	                     
	                    double calcResult = -1;
	                    double currentValue = elementNumValues.get(index);
	                    // Fresh copies per candidate so one branch's choices never leak into its
	                    // siblings.
	                    ArrayList<Double> listOfSelectedVal = new ArrayList<Double>();
	                    ArrayList<Double> fractFractiontemp=new ArrayList<Double>();
	                    ArrayList<Fractional> fractElementstemp=new ArrayList<Fractional>();
	                    ArrayList<Double> fractValstemp=new ArrayList<Double>();
			                        
	                    if(listOfVals != null) listOfSelectedVal.addAll(listOfVals);
	                    listOfSelectedVal.add(currentValue);
	    				
						if(fractElements != null) fractElementstemp.addAll(fractElements);
						if(fractVals !=null )fractValstemp.addAll(fractVals);

	                    // Fractional contributions recorded earlier are scaled with the frequency:
	                    // a divider of 4 turns 2.0 into 0.5.
	                    if (currentNumElement instanceof Divisor) {
	                        calcResult = currentResult / currentValue;
	    					if(fractFraction != null)	{
	        					for(int k=0;k<fractFraction.size();k++)	
	        					fractFractiontemp.add(Double.parseDouble(fractFraction.get(k).toString()) / currentValue);	
	    					
	    					}
	                    }else if (currentNumElement  instanceof Multiplicator) {
	                        calcResult = currentResult * currentValue;
	                        if(fractFraction != null) {
	                        
	                        for(int k=0;k<fractFraction.size();k++)	
	                        fractFractiontemp.add(Double.parseDouble(fractFraction.get(k).toString()) * currentValue);	
	                        }
	                   }
	             	      
	                    
			                  
	        			if (currentNumElement  instanceof MultiplicatorFractional) {
	               			Fractional fracElem = ((MultiplicatorFractional)currentElem).getInputFract();
	                        // The fractional search starts at the element's minimum setting; the
	                        // divider turns a setting into a fraction, e.g. setting 4096 with
	                        // divider 8192 adds 0.5 to the integer value, so 8 in with value 10
	                        // gives 84.
	                        int fracValue = (int)fracElem.getMinValue();
	                        int fracCVDivider = fracElem.getfracCVDivider();
	                        isCorrectConfig=false;

	                       
		     				// A locked fractional keeps its source frequency as the setting and is
		     				// tested once. Otherwise settings are scanned upward from the minimum
		     				// to the maximum inclusive, and the first one passing the constraints
		     				// is taken.
		     				if(fracElem.isLocked())
		     				{
				                calcResult = currentResult * (currentValue + fracElem.getSourceFrequency()/fracCVDivider);
				                fracValue = (int)fracElem.getSourceFrequency();
								if(currentElem.checkConstraints(calcResult))
				   			  		isCorrectConfig=true;
		     				}
		     				else
		     				{
	    		               while( !isCorrectConfig && fracValue<= fracElem.getMaxValue()){
			    					calcResult = currentResult * (currentValue + ((double)fracValue/fracCVDivider));
			    					if(currentElem.checkConstraints(calcResult))
			    						isCorrectConfig=true;
			    					else
			    						++fracValue;
	    		               }
			                     
			 				}
	    		               // On success the fractional element, the contribution
	    		               // currentResult/divider and the chosen setting are recorded before
	    		               // going on; on failure the recursive call with false only ends the
	    		               // branch.
	    		               if(isCorrectConfig == true) {
	    		        		   fractElementstemp.add(fracElem);
	    		        		   if(fractFraction != null)
	    		        		   {
		       		            		for(int k=0;k<fractFraction.size();k++)
		       		            		fractFractiontemp.add(Double.parseDouble(fractFraction.get(k).toString()) * currentValue);	
	    		        		   }
	    		        		   fractFractiontemp.add(currentResult / fracCVDivider);
	    		        		   fractValstemp.add((double)fracValue);
			                    	checkValuesForEdgePath(calcResult, nextElem,fractElementstemp, fractFractiontemp,fractValstemp, listOfSelectedVal, currentEdgePath ,isCorrectConfig);
			                    }
		 					    else {
			                    	checkValuesForEdgePath(calcResult, nextElem,fractElementstemp, fractFractiontemp,fractValstemp, listOfSelectedVal, currentEdgePath,isCorrectConfig);
	 						   }

	 					 }
	        			else{
	            		 // Dividers and multipliers are checked against the frequency they
	            		 // produce.
	            		 isCorrectConfig =true;
			             if(!currentElem.checkConstraints(calcResult)){
		   			  		isCorrectConfig=false;
			             } 	        				
	                    
	    					checkValuesForEdgePath(calcResult, nextElem, fractElementstemp, fractFractiontemp, fractValstemp, listOfSelectedVal, currentEdgePath, isCorrectConfig);
	    				}   				

	    			}
					} else
	                   if (currentElem instanceof ActiveOutput | currentElem instanceof Output) {
	                    // Output elements leave the frequency unchanged and only check it; the
	                    // lists are passed on as they are.
	                    String refParameterName = currentElem.getRefParameterName();
	                    MxSystem.getMxMcu().getRCCService().getRefParameter(refParameterName);
	                    isCorrectConfig =true;
			             if(!currentElem.checkConstraints( currentResult )){
		   			  		isCorrectConfig=false;
			             } 
			             
			             if(isCorrectConfig && currentElem instanceof ActiveOutput )
			             {
			            ActiveOutput activeOutput=((ActiveOutput)currentElem);
			             // A locked HCLK output must match the frequency locked for AHBOutput in
			             // ListLockElement exactly; with no such entry any value passes.
			             if( refParameterName.equalsIgnoreCase("HCLKFreq_Value") && activeOutput.islocked)
			             {			            	 
			            	Double lockedAhbFrequency =existElement();
			            	 if(lockedAhbFrequency!=null && lockedAhbFrequency!=currentResult)
			            	 { 
			            		 isCorrectConfig = false; 
			            		 }
			            	 } 
			             }

	    				checkValuesForEdgePath(currentResult,nextElem,fractElements , fractFraction,fractVals, listOfVals, currentEdgePath,isCorrectConfig);
	    			}else
	    			
	    			{ 
	    				// Other elements are passed through with the frequency and lists
	    				// unchanged.
	    				checkValuesForEdgePath(currentResult, nextElem, fractElements, fractFraction,fractVals, listOfVals, currentEdgePath,isCorrectConfig);
	                }   	    		
	    			

	    		} else {
	            // At the path end the final frequency is appended as the last entry of the value
	            // list. This list may be the caller's, since output elements pass it on without
	            // copying.
	            if(listOfVals != null) {
	            		listOfVals.add(currentResult);
	            } else {
	            		listOfVals = new ArrayList<Double>();
	            		listOfVals.add(currentResult);	
	            }		                
	            		if(correctConfigForPath) {
	            			solution =new Solution(currentEdgePath,listOfVals,  currentResult,fractElements, fractVals);				
	            			// For a stored path of six elements or fewer, the first complete
	            			// configuration is accepted without checking locked outputs; the size
	            			// is taken from the stored path, not from currentEdgePath.
	            			if(path.getElementsPathList().size()<=6)
	            			{
	            				EP_noSolutionFound = false;
	            				return;
	            			}
			                   
	            			// Longer paths apply the candidate and accept it only if every locked
	            			// output still has its locked frequency; otherwise the search
	            			// continues with the next candidate.
	            			solution.restoreEdgeSolution(this) ;
			            if(chekLockedValues())
			            {
			            	EP_noSolutionFound = false;
							return;
			            }
	            		}
                   

	            }
	    	
	    	   }
	    	                   
	    	   
	    	   
	       }
	       /**
	        * Same backtracking search as checkValuesForEdgePath, but a complete configuration is
	        * accepted only when the final frequency equals targetFrequency, with no path-size
	        * shortcut and no locked-value check.
	        */
	       void checkValuesForEdgePath1(double currentResult, Element currentElem,
		            List<Fractional> fractElements,List<Double> fractFraction, List<Double> fractVals,
		            List<Double> listOfVals, Path currentEdgePath,Boolean correctConfigForPath,Double targetFrequency) { 
		    	   
		    	   if(correctConfigForPath && EP_noSolutionFound ) {
						if (currentElem != null && correctConfigForPath ) {
							boolean isCorrectConfig = true;
							Element nextElem = currentEdgePath.getNextElementInPath(currentElem);
							if (currentElem instanceof NumericElement) {
							NumericElement currentNumElement = (NumericElement)currentElem;
							List<Double> elementNumValues = currentNumElement.getValues();

		                    String refParameterName = currentElem.getRefParameterName();
		                    MxSystem.getMxMcu().getRCCService().getRefParameter(refParameterName);
		    			for(int index=0;index<elementNumValues.size();index++) {
		    				if( !EP_noSolutionFound ) return;
		                     
		                    double calcResult = -1;
		                    double currentValue = elementNumValues.get(index);
		                    ArrayList<Double> listOfSelectedVal = new ArrayList<Double>();
		                    ArrayList<Double> fractFractiontemp=new ArrayList<Double>();
		                    ArrayList<Fractional> fractElementstemp=new ArrayList<Fractional>();
		                    ArrayList<Double> fractValstemp=new ArrayList<Double>();
				                        
		                    if(listOfVals != null) listOfSelectedVal.addAll(listOfVals);
		                    listOfSelectedVal.add(currentValue);
		    				
							if(fractElements != null) fractElementstemp.addAll(fractElements);
							if(fractVals !=null )fractValstemp.addAll(fractVals);

		                    if (currentNumElement instanceof Divisor) {
		                        calcResult = currentResult / currentValue;
		    					if(fractFraction != null)	{
		        					for(int k=0;k<fractFraction.size();k++)	
		        					fractFractiontemp.add(Double.parseDouble(fractFraction.get(k).toString()) / currentValue);	
		    					
		    					}
		                    }else if (currentNumElement  instanceof Multiplicator) {
		                        calcResult = currentResult * currentValue;
		                        if(fractFraction != null) {
		                        
		                        for(int k=0;k<fractFraction.size();k++)	
		                        fractFractiontemp.add(Double.parseDouble(fractFraction.get(k).toString()) * currentValue);	
		                        }
		                   }
		             	      
		                    
				                  
		        			if (currentNumElement  instanceof MultiplicatorFractional) {
		               			Fractional fracElem = ((MultiplicatorFractional)currentElem).getInputFract();
		                        int fracValue = (int)fracElem.getMinValue();
		                        int fracCVDivider = fracElem.getfracCVDivider();
		                        isCorrectConfig=false;

		                       
			     				if(fracElem.isLocked())
			     				{
					                calcResult = currentResult * (currentValue + fracElem.getSourceFrequency()/fracCVDivider);
					                fracValue = (int)fracElem.getSourceFrequency();
									if(currentElem.checkConstraints(calcResult))
					   			  		isCorrectConfig=true;
			     				}
			     				else
			     				{
		    		               while( !isCorrectConfig && fracValue<= fracElem.getMaxValue()){
				    					calcResult = currentResult * (currentValue + ((double)fracValue/fracCVDivider));
				    					if(currentElem.checkConstraints(calcResult))
				    						isCorrectConfig=true;
				    					else
				    						++fracValue;
		    		               }
				                     
				 				}
		    		               if(isCorrectConfig == true) {
		    		        		   fractElementstemp.add(fracElem);
		    		        		   if(fractFraction != null)
		    		        		   {
			       		            		for(int k=0;k<fractFraction.size();k++)
			       		            		fractFractiontemp.add(Double.parseDouble(fractFraction.get(k).toString()) * currentValue);	
		    		        		   }
		    		        		   fractFractiontemp.add(currentResult / fracCVDivider);
		    		        		   fractValstemp.add((double)fracValue);
				                    	checkValuesForEdgePath1(calcResult, nextElem,fractElementstemp, fractFractiontemp,fractValstemp, listOfSelectedVal, currentEdgePath ,isCorrectConfig,targetFrequency);
				                    }
			 					    else {
				                    	checkValuesForEdgePath1(calcResult, nextElem,fractElementstemp, fractFractiontemp,fractValstemp, listOfSelectedVal, currentEdgePath,isCorrectConfig,targetFrequency);
		 						   }

		 					 }
		        			else{
		            		 isCorrectConfig =true;
				             if(!currentElem.checkConstraints(calcResult)){
			   			  		isCorrectConfig=false;
				             } 	        				
		                    
		    					checkValuesForEdgePath1(calcResult, nextElem, fractElementstemp, fractFractiontemp, fractValstemp, listOfSelectedVal, currentEdgePath, isCorrectConfig,targetFrequency);
		    				}   				

		    			}
						} else
		                   if (currentElem instanceof ActiveOutput | currentElem instanceof Output) {
		                    String refParameterName = currentElem.getRefParameterName();
		                    MxSystem.getMxMcu().getRCCService().getRefParameter(refParameterName);
		                    isCorrectConfig =true;
				             if(!currentElem.checkConstraints( currentResult )){
			   			  		isCorrectConfig=false;
				             } 
				             
				             if(isCorrectConfig && currentElem instanceof ActiveOutput )
				             {
				            ActiveOutput activeOutput=((ActiveOutput)currentElem);
				             if( refParameterName.equalsIgnoreCase("HCLKFreq_Value") && activeOutput.islocked)
				             {			            	 
				            	Double lockedAhbFrequency =existElement();
				            	 if(lockedAhbFrequency!=null && lockedAhbFrequency!=currentResult)
				            	 { 
				            		 isCorrectConfig = false; 
				            		 }
				            	 } 
				             }

		    				checkValuesForEdgePath1(currentResult,nextElem,fractElements , fractFraction,fractVals, listOfVals, currentEdgePath,isCorrectConfig,targetFrequency);
		    			}else
		    			
		    			{ 
		    				checkValuesForEdgePath1(currentResult, nextElem, fractElements, fractFraction,fractVals, listOfVals, currentEdgePath,isCorrectConfig,targetFrequency);
		                }   	    		
		    			

		    		} else {
		            if(listOfVals != null) {
		            		listOfVals.add(currentResult);
		            } else {
		            		listOfVals = new ArrayList<Double>();
		            		listOfVals.add(currentResult);	
		            }		                
		            		Double resultFrequency=currentResult;
		            		// Exact comparison by Double.equals: 72.0 matches only 72.0, so a
		            		// result off by rounding, or a null target, is never accepted.
		            		if(resultFrequency.equals(targetFrequency)) {
		            			solution =new Solution(currentEdgePath,listOfVals,  currentResult,fractElements, fractVals);				
		            				EP_noSolutionFound = false;
		            				return;
				            		
		            		}
	                   

		            }
		    	
		    	   }
		    	                   
		    	   
		    	   
		       }         
	       
	       /**
	        * True when the parameter has at least one dependency name.
	        */
	       public boolean hasDependencies(RefParameter _refParameter) {
	           HashSet<String> dependantRefParamNames = _refParameter.getDependencies();
	           
	           if (dependantRefParamNames.isEmpty()) {
	               return false;
	           }
	           return true;
	       }
	       
	       /**
	        * Returns the locked frequency of the entry whose output is named AHBOutput, or null if
	        * none is locked.
	        */
	       private Double existElement(){
	    	  
	    	   Iterator iterator = ListLockElement.keySet().iterator();
	    	   while(iterator.hasNext()){

	    		   ActiveOutputUI activeOutputUI=(ActiveOutputUI)iterator.next();
	    		  if(activeOutputUI.activeOutput.getElementName().equals("AHBOutput"))
	    		   return  ListLockElement.get(activeOutputUI);
	    	  
	    	   }
	    	   return null ;
	       }
	       
	       /**
	        * True when every locked output currently runs at its locked frequency, and also when
	        * nothing is locked; returns false at the first mismatch.
	        */
	       private boolean chekLockedValues() {
	    	   Iterator<ActiveOutputUI> iterator = ListLockElement.keySet().iterator();
	           while(iterator.hasNext()){	        	   
	        	   ActiveOutputUI activeOutputUI = iterator.next();
	        	   Double lockedValue =ListLockElement.get(activeOutputUI);
	        	   if(activeOutputUI.activeOutput.getOutputFrequency() != lockedValue)
	        		   return false;
	        	   
	           }

	    	return true;
	}

		public Round.RoundForPath getrForPath() {
			return rForPath;
		}

		public void setrForPath(Round.RoundForPath rForPath) {
			this.rForPath = rForPath;
		}
	  
}
