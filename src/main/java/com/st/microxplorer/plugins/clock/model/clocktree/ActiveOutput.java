/*
 * Models a clock output that follows the frequency of its single input signal, stores it in an RCC
 * reference parameter and passes it on to its output signals. It listens to its input signal for
 * "Signal" events and also to its own change support for "outputFreq" events. A new input
 * frequency therefore flows through setOutputFrequency, then through its own event, to the
 * parameter and every output signal. The findClockSolution and findClockAnySolution methods run
 * the reverse search. They snapshot every element into userValues, check constraints, run a Round
 * in two passes, and restore the snapshot if no solution is found or the worker is cancelled.
 */
package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.model.reversePath.Round;
import com.st.microxplorer.plugins.clock.model.reversePath.Solution;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * The class <b>RCC RedCode ActiveOutput</b> is used to define the elements that
 * correspond to RCC Clock outputs.
 * 
 * 
 */
public class ActiveOutput extends Element implements PropertyChangeListener {

  /**
   * Single upstream connection; getInputsForType wraps it in a one-element list and propertyChange
   * compares events against its signal.
   */
  private InputConnection input;
  public RCCService rccService;
  /**
   * Limits copied from the reference parameter in the constructor and in updateElement; they stay
   * 0.0 when no parameter is found.
   */
  private double minValue;
  private double maxValue;
  RefParameter refParam;
  /**
   * Change support owned by this class; the constructor registers this object on it, so each event
   * fired here is also handled by its own propertyChange.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  public boolean islocked = false;

  /**
   * Snapshot filled by saveUserElementValue and read by resotreUserElementValues, keyed by
   * element, with every value stored as a string; entries are overwritten on each save and not
   * cleared here.
   */
  public final HashMap<Element, String> userValues = new HashMap<Element, String>();

/**
 * Constructor
 *  @param name the name of the active output
 * @param posX the position along the X-axis of  the active output
 * @param posY the position along the Y-axis of  the active output
 * @param inputConn the input connection
 * @param refParamName the reference parameter name
 * @param refEnableParamList the reference enabling parameter list 
 * @param tzSecureRefParam the TrustZone reference parameter name
 * @param isTZRes indicates whether the  active output is TrustZone restricted or not
 *  
 * 
 */
  @SuppressWarnings("rawtypes")
  public ActiveOutput(String name, double posX, double posY,
      InputConnection inputConn, String refParamName,
      List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {
    super(name, posX, posY, true, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
    this.isActiveField = true;

    this.input = inputConn;
    // Subscribing to the input signal lets upstream frequency changes reach propertyChange; the
    // next line subscribes to this object's own events.
    this.input.getSignal().addPropertyChangeListener(this);
    this.addPropertyChangeListener(this);

    // Reads the RCC service from the MCU held by MxSystem, so an MCU must already be available
    // when the element is built.
    this.rccService = MxSystem.getMxMcu().getRCCService();

    this.refParam = this.rccService.getParameter(this.refParameterName);

    if (this.refParam != null) {
      this.maxValue = refParam.getMax();
      this.minValue = refParam.getMin();
    }


  }
/**
 *  Constructor
 * @param name the name of the active output 
 * @param posX the position along the X-axis of  the active output
 * @param posY the position along the Y-axis of  the active output
 * @param inputConn the input connection 
 * @param outputConns the output connections
 * @param refParamName the reference parameter name
 * @param refEnableParamList the reference enabling parameter list 
 * @param tzSecureRefParam the TrustZone reference parameter name
 * @param isTZRes indicates whether the  active output is TrustZone restricted or not
 * 
 */
  @SuppressWarnings("rawtypes")
  public ActiveOutput(String name, double posX, double posY,
      InputConnection inputConn, List<OutputConnection> outputConns, String refParamName, List refEnableParamList,String tzSecureRefParam, boolean isTZRes) {
    this(name, posX, posY, inputConn, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
         
    // The output list is replaced by a copy only when a list is given; with null, the outputs are
    // left as the other constructor set them.
    if (outputConns != null) {
      this.outputs = new ArrayList<OutputConnection>(outputConns);
    }
  }

  public void setInput(InputConnection input) {
    this.input = input;
  }

  public InputConnection getInput() {
    return this.input;
  }

  @Override
  public void initOutPutFrequency() {
    // Goes through setOutputFrequency, so it fires "outputFreq" and, through propertyChange,
    // writes the parameter and the output signals.
    setOutputFrequency(input.getSignal().getSignalFrequency());
  }

  @Override
  public double getOutputFrequency() {
    return this.outputFrequency;
  }

  @Override
  public void setOutputFrequency(double newValue) {
    // The event fires before the field changes, so a listener calling getOutputFrequency sees the
    // old value. The doubles are boxed, and PropertyChangeSupport fires nothing when old and new
    // are equal. Setting 8.0E7 twice therefore rewrites nothing the second time.
    this.changeSupport.firePropertyChange("outputFreq", this.outputFrequency, newValue);
    this.outputFrequency = newValue;
  }

  @Override
  public List<InputConnection> getInputsForType() {
    List<InputConnection> inputsForType = new ArrayList<InputConnection>();
    inputsForType.add(this.input);
    return inputsForType;
  }

  @Override
  public void updateElement() {
    // With an empty parameter name, the limits keep their previous values.
    if (!this.refParameterName.isEmpty()) {
      RefParameter refParam = rccService.getRefParameter(this.refParameterName);
      if (refParam != null) {
        this.maxValue = refParam.getMax();
        this.minValue=refParam.getMin();
      }
    }
  }
/**
 * Set the parameter value.
 * @param newValue the new parameter value
 * 
 */
  public void setParameterValue(String newValue) {
    // Writes only when the stored value differs numerically from the new one. A stored "8000000"
    // and a new "8000000.0" both parse to 8.0E6, so nothing is written and no dependency check
    // runs. A non-numeric newValue throws NumberFormatException from the comparison.
    if (!refParameterName.isEmpty()) {
      RefParameter refParam = this.rccService.getParameter(this.refParameterName);
      if (refParam != null) {
        if (this.rccService.getParameterValue(refParam) != null) {
          double oldParameterValue =
              Double.parseDouble(this.rccService.getParameterValue(refParam));
          if (oldParameterValue != Double.parseDouble(newValue)) {
            // Exceptions from the write or the dependency check are discarded here, while the
            // branch for a missing stored value below lets them propagate.
            try {
              this.rccService.setParameterValue(this.refParameterName, newValue);
              checkDependencies(this.refParameterName);
            } catch (Exception e) {

            }
          }
        } else {
          this.rccService.setParameterValue(this.refParameterName, newValue);
          checkDependencies(this.refParameterName);
        }
      }
    }
  }
/**
 * Get the parameter display value.
 * @return the parameter display value
 * 
 */
  public double getParameterDisplayValue() {
    // An empty parameter name leaves the value empty, so the method returns 0.0.
    String displayValue = "";
    if (!refParameterName.isEmpty()) {
      RefParameter refParam = rccService.getRefParameter(refParameterName);
      displayValue = rccService.getParameterDisplayValue(refParam);
    }
    if (displayValue != null && !displayValue.equals("")) {
      double doubleValue = Double.parseDouble(displayValue);
      // Rounds to six decimals: 1.23456789 becomes round(1234567.89) = 1234568, giving 1.234568.
      return Math.round(doubleValue * 1000000.0)/1000000.0;
    } else {
      return 0.0;
    }

  }
/**
 * Get the validity of the constraints
   * @return the validity of the result
 */
  public boolean getCheckedConstraints() {
    return this.chekedConstraints;
  }
/**
 * Set the parameter  to enabled mode
 * 
 * @param isEnabled true to enable the parameter, else false 
 * 
 */
  @Override
  public void setEnabled(boolean isEnabled) {
    // Fires "EnabledProperty" with the old and new flag; PropertyChangeSupport drops the event
    // when they are equal.
    boolean isEnabledOld=this.isEnabled;
    this.isEnabled=isEnabled;

    this.changeSupport.firePropertyChange("EnabledProperty",isEnabledOld,isEnabled);
  }
/**
 * Set the parameter checked  field
 
 * @param chekedConstraints the new checked field value 
 * 
 */
  @Override
  public void setChekedConstraints(boolean chekedConstraints) {
    boolean oldCheckedConstraints=this.chekedConstraints;
    this.chekedConstraints = chekedConstraints;


    // Fires "checkedConstraints" only when the flag actually changes, for the same reason.
    changeSupport.firePropertyChange("checkedConstraints", oldCheckedConstraints, chekedConstraints);
  }

  // -------------Listeners-------------//
/**
 * Handle a property change of the input signal or of this active output
 * @param evt the property change event 
 * 
 */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Input path: a "Signal" event from this output's own input signal sets the output frequency.
    // That synchronously fires "outputFreq", which the branch below handles before the parameter
    // is written again on the next lines; that second write is skipped because the value is
    // unchanged. The new value must be a Double, or the cast throws.
    if (evt.getSource() instanceof Signal) {
      Signal signal = (Signal) evt.getSource();
      if (this.input.getSignal().equals(signal) && evt.getPropertyName().equals("Signal")) {
        this.setOutputFrequency((Double) evt.getNewValue());
        setParameterValue(evt.getNewValue().toString());
      }
    } else if (evt.getSource() instanceof ActiveOutput) {
      ActiveOutput output = (ActiveOutput) evt.getSource();
      // Handles only its own "outputFreq" events: it writes the parameter, then pushes the same
      // frequency to each output signal.
      if (this.equals(output) && evt.getPropertyName().equals("outputFreq")) {
        setParameterValue(evt.getNewValue().toString());
        Iterator<Signal> it = this.getOutputSignals().iterator();
        while (it.hasNext()) {
          it.next().setSignalFrequency((Double) evt.getNewValue());
        }
      }
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.changeSupport.removePropertyChangeListener(listener);
  }

  public PropertyChangeListener[] getPropertyChangeListeners() {
    return this.changeSupport.getPropertyChangeListeners();
  }

  /**
   * The frequency argument is not read; only when the locked map has entries does it call
   * getPreviousSelectedElement on this output and on the activeOutput of each locked UI key.
   */
  public void chek(Double d, HashMap<ActiveOutputUI, Double> listLockElement) {
    

    if (!(listLockElement.isEmpty())) {
      
      getPreviousSelectedElement();

      Iterator it = listLockElement.keySet().iterator();
      while (it.hasNext()) {
        ActiveOutputUI lockedOutputUI = (ActiveOutputUI) it.next();
        Element lockedOutput = lockedOutputUI.activeOutput;
        lockedOutput.getPreviousSelectedElement();
      }
    }


  }

  /**
   * Clears the list of locked elements.
   * 
   */
  public void clearListOfLockedElement() {

    // The locked-element collection belongs to the shared RCC service, so clearing it affects
    // every element that uses that service.
    this.rccService.lockedElement.clear();

  }

  /**
   * Saves the current value of every element of the clock tree.
   */
  public void saveUserElementValue() {

    // Walks every element of the clock tree. The first matching type decides what is stored: an
    // operator value, a multiplexer's selected input reference value, an output frequency, a
    // fractional source frequency or a pixel clock parameter value. Elements of other types get no
    // entry.
    Iterator<Element> it = getClockTree().getElements().iterator();
    while (it.hasNext()) {
      Element element = it.next();
      if (element != null) {
        RefParameter refparam = element.getRefParameter();
        MxSystem.getMxMcu().getRCCService().getParameterValue(refparam);
        if (element instanceof ArithmeticOperator) {
          ArithmeticOperator arithmeticOperator = (ArithmeticOperator) element;
          this.userValues.put(element, arithmeticOperator.getValue());

        } else if (element instanceof Multiplexer) {
          Multiplexer multiplexer = (Multiplexer) element;
          this.userValues.put(element, multiplexer.getSelectedInput().getRefValue());
        } else if (element instanceof ActiveOutput | element instanceof Output) {
          String outputFreq = new Double(element.getOutputFrequency()).toString();
          this.userValues.put(element, outputFreq);
        } else if (element instanceof Fractional) {
          Fractional fractional = (Fractional) element;
          this.userValues.put(element, new Double(fractional.getSourceFrequency()).toString());

        } else if (element instanceof PixelClockSource) {
          PixelClockSource pixelClockSource = (PixelClockSource) element;
          this.userValues.put(element, new Double(pixelClockSource.getParameterValue()).toString());

        }

      }
    }
  }

  /**
   * Restores the element values saved by saveUserElementValue.
   */
  public void resotreUserElementValues() {

    // Unlike the save, these type checks are independent ifs, so an element matching several types
    // is restored once per match. Each branch parses or uses the saved string, so
    // saveUserElementValue must have run for these elements first.
    Iterator<Element> it = getClockTree().getElements().iterator();

    while (it.hasNext()) {

      Element element = it.next();
      if (element != null) {

        String currentParameterValue = userValues.get(element);

        if (element instanceof Fractional) {

          ((Fractional) element).setParameterValue(currentParameterValue);
          ((Fractional) element).SetFractional(Double.parseDouble((currentParameterValue)));
        }
        if (element instanceof PixelClockSource) {

          ((PixelClockSource) element).setParameterValue(currentParameterValue);

        }

        if (element instanceof NumericElement) {
          NumericElement currentNumElement = (NumericElement) element;
          Double currentNumValue = Double.parseDouble(currentParameterValue);

          // Integer-typed values are truncated after parsing: a saved "3.0" is set as 3.
          if ((currentNumElement.getValuesType().equals(Integer.class))) {

            currentNumElement.setValue(new Integer(currentNumValue.intValue()));
          } else {
            currentNumElement.setValue(currentNumValue);
          }
        }
        if (element instanceof Multiplexer) {

          Multiplexer multiplexer = (Multiplexer) element;
          InputConnection selectedInput = null;

          List<InputConnection> inputs = multiplexer.getInputsForType();
          // The loop keeps the last input whose reference value equals the saved string; if none
          // match, the multiplexer's selection is left unchanged.
          for (int i = 0; i < inputs.size(); i++) {

            if (inputs.get(i).getRefValue().equals(currentParameterValue)) {
              selectedInput = inputs.get(i);

            }
          }
          if (selectedInput != null) {
            multiplexer.setSelectedInput(selectedInput);
            multiplexer.setParameterValue(selectedInput);
          }

        }

        if (element instanceof ActiveOutput) {
          ActiveOutput activeOutput = (ActiveOutput) element;
          Double currentNumValue = Double.parseDouble(currentParameterValue);
          // Setting the frequency fires "outputFreq", which also updates this element's output
          // signals.
          activeOutput.setOutputFrequency(currentNumValue);
          activeOutput.setParameterValue(currentNumValue.toString());
        }

        if (element instanceof Output) {
          Output output = (Output) element;
          Double currentNumValue = Double.parseDouble(currentParameterValue);
          output.setOutputFrequency(currentNumValue);
          output.setParameterValue(currentNumValue.toString());
        }


      }

    }
    // Buttons refresh their selected state only after all element values have been restored.
    Iterator<TButton> buttonIterator = getClockTree().getTButtons().iterator();
    while (buttonIterator.hasNext()) {
      TButton button = buttonIterator.next();
      button.updateStateSelected();
    }

  }

  /**
   * The target arrives in display units and is scaled by the number after the first slash of the
   * display string. For example, 48 with "…/1000000" becomes 4.8E7. A display string without a
   * slash throws ArrayIndexOutOfBoundsException.
   */
  public boolean findClockSolution(Number newFreqValue) {

    double targetFrequency = newFreqValue.doubleValue();
    if (this.getRefParameter().getDisplay() != null) {
      String stringUnit = this.getRefParameter().getDisplay().split("/")[1];
      double unit = Double.parseDouble(stringUnit);
      targetFrequency = (newFreqValue.doubleValue()) * unit;
    }
    

    saveUserElementValue();
    // Fails before any round runs, so no restore is needed; the snapshot just taken is left in
    // userValues.
    if (!this.checkConstraints(targetFrequency)) {

      return false;
    }

    // Locked elements come from a static map on ActiveOutputUI, shared across outputs.
    Round round = new Round(this, targetFrequency, getClockTree(), ActiveOutputUI.listLockElement);
    // Tries launchRound(true) first and falls back to launchRound(false). Values are restored only
    // when both passes return null, and the erroneous-element list is refreshed on every path past
    // the constraint check.
    Solution retainedSol = round.launchRound(true);

    if (retainedSol == null) {
      retainedSol = round.launchRound(false);
      if (retainedSol == null) {
        resotreUserElementValues();
        getMainClockTree().refreshErronousElementList();
        return false;
      }
      else{
        getMainClockTree().refreshErronousElementList();
      }
    } else {
      getMainClockTree().refreshErronousElementList();

    }
    return true;
  }

  /**
   * Same flow with a worker that must be non-null. Cancellation is checked only after the rounds,
   * and a cancelled search restores the snapshot even when a solution was found.
   */
  public boolean findClockSolution(Number newFreqValue, SwingWorker<Void, Void> currentSW) {

    double targetFrequency = newFreqValue.doubleValue();
    if (this.getRefParameter().getDisplay() != null) {
      String stringUnit = this.getRefParameter().getDisplay().split("/")[1];
      double unit = Double.parseDouble(stringUnit);
      targetFrequency = (newFreqValue.doubleValue()) * unit;
    }

    saveUserElementValue();
    if (!this.checkConstraints(targetFrequency)) {

      return false;
    }

    Round round = new Round(this, targetFrequency, getClockTree(), ActiveOutputUI.listLockElement);
    Solution retainedSol = round.launchRound(true, currentSW);

    if (retainedSol == null) {
      retainedSol = round.launchRound(false, currentSW);
      if (retainedSol == null || currentSW.isCancelled()) {
        resotreUserElementValues();
        getMainClockTree().refreshErronousElementList();
        return false;
      }
      else{
        getMainClockTree().refreshErronousElementList();
      }
    } else {
      if(currentSW.isCancelled()){
        resotreUserElementValues();
        getMainClockTree().refreshErronousElementList();
        return false;
      }
      else{
        getMainClockTree().refreshErronousElementList();
      }
    }
    return true;
  }
  
  /**
   * Same as the worker overload above, taking the target as a primitive double.
   */
  public boolean findClockSolution(double targetFrequency, SwingWorker<Void, Void> currentSW) {

    // callers pass display units (MHz), as to the Number overload
    if (this.getRefParameter().getDisplay() != null) {
      targetFrequency = targetFrequency * Double.parseDouble(this.getRefParameter().getDisplay().split("/")[1]);
    }
    saveUserElementValue();
    if (!this.checkConstraints(targetFrequency)) {

      return false;
    }

    Round round = new Round(this, targetFrequency, getClockTree(), ActiveOutputUI.listLockElement);
    Solution retainedSol = round.launchRound(true, currentSW);

    if (retainedSol == null) {
      retainedSol = round.launchRound(false, currentSW);
      if (retainedSol == null || currentSW.isCancelled()) {
        resotreUserElementValues();
        getMainClockTree().refreshErronousElementList();
        return false;
      }
      else{
        getMainClockTree().refreshErronousElementList();
      }
    } else {
      if(currentSW.isCancelled()){
        resotreUserElementValues();
        getMainClockTree().refreshErronousElementList();
        return false;
      }
      else{
        getMainClockTree().refreshErronousElementList();
      }
    }
    return true;
  }

  /**
   * Both range bounds are scaled from display units like single targets, and both must pass
   * checkConstraints, with the maximum checked first. The Round is then built with the range
   * instead of one target, and the same two-pass, cancel and restore handling follows.
   */
  public boolean findClockAnySolution(Number minFreq, Number maxFreq, SwingWorker<Void, Void> currentSW) {
    
    
    double minFrequency = minFreq.doubleValue();
    double maxFrequency = maxFreq.doubleValue();
    
    if (this.getRefParameter().getDisplay() != null) {
      String stringUnit = this.getRefParameter().getDisplay().split("/")[1];
      double unit = Double.parseDouble(stringUnit);
      maxFrequency = (maxFreq.doubleValue()) * unit;
    }
    
    if (this.getRefParameter().getDisplay() != null) {
      String stringUnit = this.getRefParameter().getDisplay().split("/")[1];
      double unit = Double.parseDouble(stringUnit);
      minFrequency = (minFreq.doubleValue()) * unit;
    }
    

    saveUserElementValue();
    
    if (!this.checkConstraints(maxFrequency)) {

      return false;
    }
    if (!this.checkConstraints(minFrequency)) {

      return false;
    }
    
    
    Round round = new Round(this, minFrequency, maxFrequency, getClockTree(), ActiveOutputUI.listLockElement);
    Solution retainedSol = round.launchRound(true, currentSW);

    if (retainedSol == null) {
      retainedSol = round.launchRound(false, currentSW);
      if (retainedSol == null || currentSW.isCancelled()) {
        resotreUserElementValues();
        getMainClockTree().refreshErronousElementList();
        return false;
      }
      else{
        getMainClockTree().refreshErronousElementList();
      }
    } else {
      if(currentSW.isCancelled()){
        resotreUserElementValues();
        getMainClockTree().refreshErronousElementList();
        return false;
      }
      else{
        getMainClockTree().refreshErronousElementList();
      }
    }
    return true;
  }
  

}
