/*
 * Models a clock multiplexer that passes the frequency of one selected input to its output signals
 * and keeps an RCC parameter in step with that choice. The object listens to its own
 * changeSupport, and initOutPutFrequency also makes it listen to every input signal. Its setters
 * therefore fire events that propertyChange turns into work: a new frequency goes to the output
 * signals, a new selection writes the parameter and refreshes the clock tree, and disabling clears
 * lock and security. TZ state is mirrored into the shared rcc lists and parser semaphores. One
 * radio button per input, keyed by signal id, backs diagnostics that flag a selected input whose
 * source is disabled or whose ref value is not an allowed parameter value.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.util.SemaphoreTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Multiplexer extends Element implements PropertyChangeListener {

	/**
	 * Inputs in construction order; the order matters because initOutPutFrequency falls back to
	 * entry 0 when no default matches.
	 */
	List<InputConnection> listOfInputs;
	/**
	 * Fires events with this multiplexer as source; the constructor adds the multiplexer itself as
	 * a listener, so each setter below ends up in propertyChange.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Assigned without an event by initOutPutFrequency, and with a SelectedInput event by
	 * setSelectedInput.
	 */
	InputConnection selectedInput; // Input CUrrently Selected by the user.
	InputConnection defaultSelectedInput = null; // Radio  enabled by default.
	/**
	 * Looked up once at construction, so MxSystem must already hold the MCU when a multiplexer is
	 * built.
	 */
	private RCCService rcc = MxSystem.getMxMcu().getRCCService();
	String multName;
	/**
	 * Built once in the constructor with one entry per input, each holding that input's signal id.
	 */
	final List<RadioButton> radioButtonList; //For Diagnostic


	public Multiplexer(String name, int posX, int posY, List<InputConnection> inputConns, List<OutputConnection> outputConns, String refParameterName,
			List refEnableParamList,String tzSecureRefParam,boolean isTzRes) {
		super(name, posX, posY, false,refParameterName,refEnableParamList,tzSecureRefParam, isTzRes);
		// Registering before anything fires is what routes this object's own events back into
		// propertyChange.
		addPropertyChangeListener(this);
		this.multName=name;
		// outputs is only assigned when a list is given.
		if (outputConns != null)
			outputs = new ArrayList(outputConns);
		if (inputConns != null)
			listOfInputs = new ArrayList(inputConns);
		else
			listOfInputs = new ArrayList();
		// Each button stores its input's signal id; the diagnostics later map a button back to its
		// input through getInputConnBySignalId.
		radioButtonList = new ArrayList(listOfInputs.size());
		for (InputConnection input : listOfInputs) {
			radioButtonList.add(new RadioButton(input.getSignal().getId()));
		}
		isTZLocked = false;
	}

	public List getRadioButtonList() {
		return radioButtonList;
	}


	/**
	 * Diagnostic view of one input; its active state is read from the connection passed in, not
	 * from data.
	 */
	public class RadioButton {

		public RadioButton(String _data) {
			data = _data;
		}

		String data;
		/**
		 * An input without a source element counts as active; otherwise it follows the source's
		 * enabled state.
		 */
		public boolean isActiveRadioButton(InputConnection connection) {
			if(connection.getFromElement() != null){
				return connection.getFromElement().isEnabled();
			}
			return true;
		}
		public String getData(){
			return data;
		}
	}

	/**
	 * The SelectedInput event triggers the frequency, parameter and tree updates in
	 * propertyChange; PropertyChangeSupport skips events whose old and new values are equal and
	 * non-null, so reselecting the same input does nothing.
	 */
	public void setSelectedInput(InputConnection newInputSelected) {
		InputConnection old = selectedInput;
		selectedInput = newInputSelected;
		changeSupport.firePropertyChange("SelectedInput",old,newInputSelected);
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		boolean isEnabledOld = this.isEnabled;
		this.isEnabled = isEnabled;
		// Firing Enabled with a new value of false makes propertyChange unlock and unsecure the
		// element.
		changeSupport.firePropertyChange("Enabled", isEnabledOld, isEnabled);
	}

	@Override
	public void setIsAuto() {
		// setEnabled(false) runs first, so the disable handling in propertyChange happens before
		// the Auto event.
		setEnabled(false);
		// The two differing strings make this event fire on every call.
		changeSupport.firePropertyChange("Auto", "true", "false");

	}

	@Override
	public void setChekedConstraints(boolean chekedConstraints) {
		boolean oldCheckedConstraints = this.chekedConstraints;
		this.chekedConstraints = chekedConstraints;
		changeSupport.firePropertyChange("Constraint", oldCheckedConstraints, chekedConstraints);
	}


	@Override
	public double getOutputFrequency() {
		return outputFrequency;
	}

	@Override
	public void setOutputFrequency(double newValue) {
		// The event fires before the field changes, so a listener calling getOutputFrequency still
		// sees the old value; propertyChange uses evt.getNewValue instead. Equal boxed doubles
		// fire nothing, e.g. 8000000.0 to 8000000.0.
		changeSupport.firePropertyChange("outputFreq", outputFrequency, newValue);
		outputFrequency = newValue;
	}

	@Override
	public void setSecurity(boolean securityValue, EventToSend event) {

		// Does nothing while TZ is disabled or when the value is unchanged; event must be non-null
		// because equals is called on it.
		if (rcc.isTZEnable()) {
			boolean oldValue = isSecure;
			isSecure = securityValue;

			if (isSecure != oldValue) {
				if (isSecure) {
					// Securing registers a SemaphoreTrue named <element>_TZSEC with the parser and
					// adds the name to rcc.secureElement at most once.
					MxSystem.getMxMcu().getRCCService().parser.addSemaphore(this.getElementName() + "_TZSEC",
							new SemaphoreTrue(this.getElementName() + "_TZSEC"));
					if (this.isPartOf(rcc.secureElement) == false) {
						rcc.secureElement.add(this.getElementName());
					}
				} else {
					MxSystem.getMxMcu().getRCCService().parser.removeSemaphore(this.getElementName() + "_TZSEC");
					rcc.secureElement.remove(this.getElementName());
				}

				// Marks the shared RCC state changed before the listeners react.
				rcc.setModified();
				changeSupport.firePropertyChange("SECURE_THE_ELEMENT", oldValue, securityValue);
				// UPDATE runs the full element update in propertyChange, REFRESH only the list
				// refreshes; any other event value fires just SECURE_THE_ELEMENT.
				if(event.equals(EventToSend.UPDATE)) {
					changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, securityValue);
				} else if (event.equals(EventToSend.REFRESH)) {
					changeSupport.firePropertyChange("REFRESH_SECURE_ELEMENTS", oldValue, securityValue);
				}
			}
		}
	}

	@Override
	public void updateSecurity() {

		if (rcc.isTZEnable()) {
			// Elements flagged isTZRes keep their stored security here.
			if(!isTZRes) {
				boolean oldValue = isSecure;
				isSecure = isTZSecure();
				if (isSecure != oldValue) {
					if (isSecure) {
						if (this.isPartOf(rcc.secureElement) == false) {
							rcc.secureElement.add(this.getElementName());
						}
					} else {
						rcc.secureElement.remove(this.getElementName());
					}
					rcc.setModified();
				}

				// These fire even when nothing changed, but PropertyChangeSupport drops events
				// whose old and new booleans are equal, so listeners hear only real changes.
				changeSupport.firePropertyChange("SECURE_THE_ELEMENT", oldValue, this.isSecure);
				changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, this.isSecure);

			}
		}
	}

	@Override
	public boolean isTZSecure() {
		if (rcc.isTZEnable()) {
			// When isRCCSecure holds, the stored flag is the answer; otherwise the
			// tzSecureRefParam value decides, and Boolean.parseBoolean yields true only for "true"
			// in any letter case, so a missing or other value reads as false.
			if(isRCCSecure()) {
				return this.isSecure();
			} else {
				RefParameter enableParam = rcc.getRefParameter(tzSecureRefParam);
				boolean enableParamValue = Boolean.parseBoolean(rcc.getParameterValue(enableParam));
				if (enableParamValue) {
					return true;
				}
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean isTZLocked() {
		// Reports false while TZ is disabled, whatever the stored flag.
		if (rcc.isTZEnable()) {
			return isTZLocked;
		}
		return false;
	}

	@Override
	public void lockSecureElement(boolean lockValue, EventToSend event) {
		if (rcc.isTZEnable()) {
			boolean oldValue = isTZLocked;
			isTZLocked = lockValue;

			if (isTZLocked != oldValue) {
				if (isTZLocked) {
					// Only isTZRes elements get a <element>_TZLOCK semaphore, while every locked
					// element is tracked in rcc.secureLockedElement.
					if (isTZRes) {
						MxSystem.getMxMcu().getRCCService().parser.addSemaphore(this.getElementName() + "_TZLOCK",
								new SemaphoreTrue(this.getElementName() + "_TZLOCK"));
					}
					if (this.isPartOf(rcc.secureLockedElement) == false) {
						rcc.secureLockedElement.add(this.getElementName());
					}
				} else {
					if(isTZRes) {
						MxSystem.getMxMcu().getRCCService().parser.removeSemaphore(this.getElementName() + "_TZLOCK");
					}
					rcc.secureLockedElement.remove(this.getElementName());
				}

				rcc.setModified();
				changeSupport.firePropertyChange("LOCK_THE_ELEMENT", oldValue, isTZLocked);
				if(event.equals(EventToSend.UPDATE)) {
					changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, lockValue);
				} else if (event.equals(EventToSend.REFRESH)) {
					changeSupport.firePropertyChange("REFRESH_SECURE_ELEMENTS", oldValue, isTZLocked);
				}
			}
		}
	}

	public InputConnection getSelectedInput() {
		return selectedInput;
	}

	@Override
	public void initOutPutFrequency() {
		for (int i = 0; i < listOfInputs.size(); i++)
			listOfInputs.get(i).getSignal().addPropertyChangeListener(this);

		//Default Connection
		defaultSelectedInput = updateDefaultInputConnection();
		if(defaultSelectedInput!=null) {
			// Assigned directly, without a SelectedInput event, so the parameter is not rewritten
			// here; only the outputFreq event runs, pushing the frequency to the output signals.
			selectedInput = defaultSelectedInput;
			setOutputFrequency(getSelectedInput().getSignal().getSignalFrequency());
		} else {
			// no default value: fall back to the first input
			if (!listOfInputs.isEmpty()) {
				selectedInput = listOfInputs.get(0);
				setOutputFrequency(getSelectedInput().getSignal().getSignalFrequency());
			}
		}
	}

	public void setDefaultSelectedInput(InputConnection conn) {
		defaultSelectedInput = conn;
	}

	/**
	 * Recomputes from the current parameter value instead of returning the field set by
	 * setDefaultSelectedInput.
	 */
	public InputConnection getDefaultSelectedInput() {
		return updateDefaultInputConnection();
	}

	@Override
	public List<InputConnection> getInputsForType() {
		return listOfInputs;
	}

	@Override
	public void updateElement() {
		// refParameterName must be non-null; an empty name means no parameter is tied to this
		// multiplexer.
		if(!refParameterName.isEmpty()) {
			RefParameter refPar = rcc.getRefParameter(refParameterName);
			if (refPar!=null) {
				setParameterValue(getSelectedInput());
			}
		}
	}

	public void rccRefresh(boolean refreshValue) {
		rcc.refreshing(refreshValue);
	}

	public String getMultName(){
		return multName;
	}


	public boolean getCheckedConstraints(){
		return chekedConstraints;
	}

	/**
	 * Two passes: first an input whose ref value equals the parameter value, then, for a non-empty
	 * value, an input with an empty ref value whose source element's parameter holds that value.
	 * Example: value "A", inputs with ref values "B" and "" whose source parameter reads "A" gives
	 * the second input. Null when the parameter is missing or nothing matches.
	 */
	protected InputConnection updateDefaultInputConnection() {

		RefParameter refPar = rcc.getParameter(refParameterName);
		if(refPar!=null) {
			String defaultInputString = rcc.getParameterValue(refPar);
			if(listOfInputs!=null) {
				for (InputConnection intputConnection : listOfInputs) {
					if (intputConnection.getRefValue().equals(defaultInputString)) {
						return intputConnection;
					}
				}
			}
			// Inputs without a ref value match on the value of their source element
			if(!defaultInputString.isEmpty()) {
				for (InputConnection inputConnection : listOfInputs) {
					if (inputConnection.getRefValue().isEmpty()) {
						String previousRefParamName = inputConnection.getFromElement().getRefParameterName();
						String previousElementValue = rcc.getParameterValue(rcc.getParameter(previousRefParamName));
						if(previousElementValue != null && defaultInputString.equals(previousElementValue)) {
							return inputConnection;
						}
					}
				}
			}
		}
		return null;

	} 


	@Override
	public void addInput(InputConnection newInput) {
		// Only the input list grows; no radio button or signal listener is added for the new
		// input.
		if (listOfInputs == null)
			listOfInputs = new ArrayList();
		listOfInputs.add(newInput);
	}

	/**
	 * An input with a ref value is matched against the parameter's possible values; one without
	 * takes its source element's parameter value instead. Nothing happens for an empty name, a
	 * missing parameter or a null connection.
	 */
	public void setParameterValue(InputConnection newConnectionSelected) {
		// Companion parameter named <refParameterName>String, written only when RCC knows it.
		String stringRefParam=refParameterName+"String";
		if (! "".equals(refParameterName)) {
			RefParameter refPar = rcc.getRefParameter(refParameterName);
			if (refPar!=null) {
				List <RefParameter.ParamValue> possibleValues = refPar.getPossibleValues();
				String oldParamValue= rcc.getParameterValue(refPar);
				if(newConnectionSelected != null) {
					if(!newConnectionSelected.getRefValue().isEmpty()) {
						boolean refValueFound = false;
						for (RefParameter.ParamValue pval : possibleValues) {
							if (newConnectionSelected.getRefValue().equals(pval.getValue())) {
								if(oldParamValue!=null) {
									String newParamValue= pval.getValue();
									// checkDependencies runs only when the value really changes.
									if(!oldParamValue.equals(newParamValue)){
										rcc.setParameterValue(refParameterName, pval.getValue());
										checkDependencies(refParameterName);
									}
									else {
										// An unchanged value still refreshes the companion; e.g.
										// for name "MVirtual" the companion is "MVirtualString"
										// and the replace also writes "M", while for "M" the
										// replace leaves "MString" and writes it twice.
										if(rcc.getRefParameter(stringRefParam)!=null) {
											rcc.setParameterValue(stringRefParam, newConnectionSelected.getRefValue());
											rcc.setParameterValue(stringRefParam.replace("VirtualString", ""), newConnectionSelected.getRefValue());
										}
									}
								}
								else {
									rcc.setParameterValue(refParameterName, pval.getValue());
									checkDependencies(refParameterName);
								}
								refValueFound = true;
								break;
							} 
						}
						// A ref value outside the possible values reaches only the companion
						// parameter and leaves the main parameter as it was; the diagnostics below
						// report such a selection.
						if(refValueFound==false) {
							if(rcc.getRefParameter(stringRefParam)!=null) {
								rcc.setParameterValue(stringRefParam, newConnectionSelected.getRefValue());
							}
						}
					}
					else {
						// The source element must be non-null here; with no source parameter name
						// the value stays "" and is matched like any other.
						String previousRefParamName = newConnectionSelected.getFromElement().refParameterName;
						String previousRefParamValue="";
						if(previousRefParamName!=null) {
							previousRefParamValue = rcc.getParameterValue(rcc.getRefParameter(previousRefParamName));
						}
						if(previousRefParamValue!=null) {
							for (RefParameter.ParamValue pval : possibleValues) {
								if(previousRefParamValue.equals(pval.getValue())) {
									if(rcc.getRefParameter(stringRefParam)!=null) {
										rcc.setParameterValue(stringRefParam, pval.getValue());																
									}
									rcc.setParameterValue(refParameterName, pval.getValue());
									checkDependencies(refParameterName);
									break;
								}
							}
						}
						else {
							// A null source value is written as is, without checkDependencies.
							rcc.setParameterValue(refParameterName, previousRefParamValue);
						}
					}
					
				}
			}
		}
	}

	/*
	 * When the selected input has no ref value, sets this multiplexer's parameter
	 * to the possible value matching the parameter value of the given previous element.
	 */
	public void setParameterValueFromPreviousElement(Element fromElement) {
		if (!"".equals(refParameterName)) {
			RefParameter refPar = rcc.getRefParameter(refParameterName);
			if (refPar!=null) {
				List <RefParameter.ParamValue> possibleValues = refPar.getPossibleValues();
				rcc.getParameterValue(refPar);
				// Needs a selected input; when it has a ref value the method changes nothing.
				if(getSelectedInput().getRefValue().isEmpty()) {
					String previousRefParamName = fromElement.refParameterName;
					String previousRefParamValue="";
					if(previousRefParamName!=null) {
						previousRefParamValue = rcc.getParameterValue(rcc.getRefParameter(previousRefParamName));
					}
					if(previousRefParamValue!=null) {
						for (RefParameter.ParamValue pval : possibleValues) {
							if(previousRefParamValue.equals(pval.getValue())) {
								rcc.setParameterValue(refParameterName, pval.getValue());
								checkDependencies(refParameterName);
								break;
							}
						}
					}
					else {
						rcc.setParameterValue(refParameterName, previousRefParamValue);
					}
				}

			}
		}
	}


	/**
	 * Same matching as setParameterValue but for the input fed by fromElement, written through
	 * setParameterValueNoFire, with no companion parameter and no checkDependencies; fromElement
	 * must feed one of the inputs.
	 */
	public void setParameterValueNoFire(Element fromElement) {

		if (!"".equals(refParameterName)) {
			RefParameter refPar = rcc.getRefParameter(refParameterName);
			if (refPar!=null) {
				List <RefParameter.ParamValue> possibleValues = refPar.getPossibleValues();
				String oldParamValue= rcc.getParameterValue(refPar);
				InputConnection newConnectionSelected = getInputConnByFromElem(fromElement);
				if(!newConnectionSelected.getRefValue().isEmpty()) {
					for (RefParameter.ParamValue pval : possibleValues) {
						if (newConnectionSelected.getRefValue().equals(pval.getValue())) {
							if(oldParamValue!=null) {
								String newParamValue= pval.getValue();
								if(!oldParamValue.equals(newParamValue)){
									rcc.setParameterValueNoFire(refParameterName, pval.getValue());
								}
							}
							else {
								rcc.setParameterValueNoFire(refParameterName, pval.getValue());
							}
							// Stops at the first matching possible value; a ref value that matches
							// none leaves the parameter unchanged.
							return;
						}
					}
				}
				else {
					String previousRefParamName = fromElement.refParameterName;
					String previousRefParamValue="";
					if(previousRefParamName!=null) {
						previousRefParamValue = rcc.getParameterValue(rcc.getRefParameter(previousRefParamName));
					}
					if(previousRefParamValue!=null) {
						for (RefParameter.ParamValue pval : possibleValues) {
							if(previousRefParamValue.equals(pval.getValue())) {
								rcc.setParameterValueNoFire(refParameterName, pval.getValue());
								break;
							}
						}
					}
					else {
						rcc.setParameterValue(refParameterName, previousRefParamValue);
					}
				}

			}
		}	
	}

	/**
	 * First input whose signal id matches, or null if none.
	 */
	public InputConnection getInputConnBySignalId(String id) {
		for (InputConnection input : getInputsForType()) {
			if ( input.getSignal().getId().equals(id) )
				return input;
		}
		return null;
	}

	/**
	 * Returns the selected input's radio button when its source element is disabled, or when its
	 * non-empty ref value is not among the parameter's possible values; null otherwise, including
	 * when this element is not enabled.
	 */
	public RadioButton getErronousLabeledRadioButton() {
		boolean refValueFound;
		String signalId;
		InputConnection inputConn;

		if(!this.isEnabledElement()) {
			return null;
		}

		for (int i=0;i<radioButtonList.size();i++) {
			signalId = radioButtonList.get(i).getData();
			inputConn = getInputConnBySignalId(signalId);
			// Only the selected input's button passes this test, so at most that one button comes
			// back.
			if(this.getSelectedInput() != null && inputConn.getSignal().getId().equals(this.getSelectedInput().getSignal().getId())) {
				if (!radioButtonList.get(i).isActiveRadioButton(inputConn)) {
					return radioButtonList.get(i);
				} else {
					refValueFound = false;
					if (!"".equals(this.getRefParameterName())) {
						RefParameter refPar = this.getRefParameterID();
						if (refPar != null) {
							List<RefParameter.ParamValue> possibleValues = refPar.getPossibleValues();
							if (! this.getSelectedInput().getRefValue().isEmpty()) {
								for (RefParameter.ParamValue pval : possibleValues) {
									if (this.getSelectedInput().getRefValue().equals(pval.getValue())) {
										refValueFound = true;
									}
								}
								if (!refValueFound) {
									return radioButtonList.get(i);
								}
							}
						}
					}
				}
			}
		}
		return null;

	}

	public boolean isErronousMultiplexer () {
		if (getErronousLabeledRadioButton() == null) {
			return false;
		} 
		return true;
	}

	/**
	 * An element feeding no input leaves inputConn null, which getErronousRadioButton treats as
	 * not erroneous.
	 */
	public boolean isErronousMultiplexer (Element fromElement) {
		InputConnection inputConn = null;
		for(InputConnection input : listOfInputs) {
			if(input.getFromElement().equals(fromElement)) {
				inputConn = input;
				break;
			}
		}
		if (getErronousRadioButton(inputConn)== null) {
			return false;
		} 
		return true;

	}



	/**
	 * Same checks as getErronousLabeledRadioButton, but for the given connection and with the ref
	 * parameter looked up by name.
	 */
	private RadioButton getErronousRadioButton(InputConnection virtualInputConnection) {
		boolean refValueFound;
		String signalId;
		InputConnection inputConn;

		if(!this.isEnabledElement()) {
			return null;
		}

		for (int i=0;i<radioButtonList.size();i++) {
			signalId = radioButtonList.get(i).getData();
			inputConn = getInputConnBySignalId(signalId);
			if(virtualInputConnection != null && inputConn.getSignal().getId().equals(virtualInputConnection.getSignal().getId())) {
				if (!radioButtonList.get(i).isActiveRadioButton(inputConn)) {
					return radioButtonList.get(i);
				} else {
					refValueFound = false;
					if (!"".equals(refParameterName)) {
						RefParameter refPar = rcc.getRefParameter(refParameterName);
						if (refPar != null) {
							List<RefParameter.ParamValue> possibleValues = refPar.getPossibleValues();
							if (! (virtualInputConnection.getRefValue().isEmpty())) {
								for (RefParameter.ParamValue pval : possibleValues) {
									if (virtualInputConnection.getRefValue().equals(pval.getValue())) {
										refValueFound = true;
									}
								}
								// With no possible values listed, an input whose ref value equals
								// the parameter's default value is accepted.
								if (possibleValues.isEmpty()) {
									if (inputConn.getRefValue().equals(getRefParameter().getDefaultValue())) {
										refValueFound = true;
									}
								}

								if (!refValueFound) {
									return radioButtonList.get(i);
								}
							}
						}
					}
				}
			}
		}

		return null;

	}
	
	/**
	 * The fixed text takes priority; otherwise the parameter's diagnostic is returned, or "" when
	 * there is no parameter.
	 */
	public String getErronousMessageForDisabledRadios() {
		if (isSelectedRadioInactive()) {
			return "This source cannot be selected because it's not enabled,<br> Enable it from Pinout or choose another source";
		} else if (!"".equals(refParameterName)) {
			RefParameter refPar = rcc.getRefParameter(refParameterName);
			if (refPar != null) {
				return refPar.getDiagnostic();
				
			}
		}
		return "";
	}
	
	/**
	 * True when the selected input's source element exists and is disabled.
	 */
	private boolean isSelectedRadioInactive( ) {
		String signalId;
		InputConnection inputConn;
		for (int i=0;i<radioButtonList.size();i++) {
			signalId = radioButtonList.get(i).getData();
			inputConn = getInputConnBySignalId(signalId);
			if (this.getSelectedInput() != null && inputConn.getSignal().getId().equals(this.getSelectedInput().getSignal().getId()) && !radioButtonList.get(i).isActiveRadioButton(inputConn)) {
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * Compared with equals; returns the first input fed by fromElem, or null if none.
	 */
	public InputConnection getInputConnByFromElem(Element fromElem) {
		for (InputConnection input : listOfInputs) {
			if ( input.getFromElement().equals(fromElem) ) {
				return input;
			}
		}
		return null;
	}

	public RefParameter getRefParameterID() {
		return rcc.getRefParameter(refParameterName);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Signal events come from the inputs registered in initOutPutFrequency; only a Signal
		// event of the selected input updates the output.
		if (evt.getSource() instanceof  Signal) {
			Signal signal = (Signal) evt.getSource();
			if (this.selectedInput != null && this.selectedInput.getSignal().equals(signal))
				if (evt.getPropertyName().equals("Signal")) {
					this.setOutputFrequency(this.selectedInput.getSignal().getSignalFrequency());
				}
		} else {

			if(evt.getSource() instanceof  Multiplexer) {
				Multiplexer mult = (Multiplexer)evt.getSource();

				// Events from other multiplexers are ignored; only this object's own changeSupport
				// events are handled.
				if(this.equals(mult)) {
					if ( evt.getPropertyName().equals("outputFreq")) {
						for (Signal sig : getOutputSignals()) {
							// Each output signal gets the new value, which carries the frequency
							// further down the tree.
							sig.setSignalFrequency((Double) evt.getNewValue());
						}
					} else if (evt.getPropertyName().equals("SelectedInput") && selectedInput != null) {
						// Frequency and parameter are updated before the tree refreshes its
						// elements, error list and labels.
						setOutputFrequency(selectedInput.getSignal().getSignalFrequency());
						setParameterValue(selectedInput);
						mainClockTree.updateElements();
						mainClockTree.refreshErronousElementList();
						mainClockTree.updateLabelsState();
					} else if(evt.getPropertyName().equals("UPDATE_SECURE_ELEMENTS")) {
						mainClockTree.updateElements(); // elements update 
						mainClockTree.refreshSecureLockedElementList();
						mainClockTree.refreshSecureUnLockedElementList();
						mainClockTree.checkSecureElementsState();
						mainClockTree.checkSecureLockedElementsState();
						mainClockTree.refreshErronousElementList();
						mainClockTree.updateLabelsState(); // labels update
					} else if(evt.getPropertyName().equals("Enabled")){
						// Disabling clears the lock before security, each firing UPDATE, so the
						// tree refreshes its TZ lists.
						if(evt.getNewValue().equals(false)) {
							this.lockSecureElement(false, EventToSend.UPDATE);
							this.setSecurity(false,EventToSend.UPDATE);
						}
					} else if(evt.getPropertyName().equals("REFRESH_SECURE_ELEMENTS")) {
						// Unlike UPDATE, this skips updateElements and updateLabelsState.
						mainClockTree.refreshSecureLockedElementList();
						mainClockTree.refreshSecureUnLockedElementList();
						mainClockTree.checkSecureElementsState();
						mainClockTree.checkSecureLockedElementsState();
						mainClockTree.refreshErronousElementList();
					}
				}

			}
		}

	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

}
