package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents clock output element on the clock tree.
 */
public class Output extends Element implements PropertyChangeListener {

    private InputConnection input;
    /**
     * The RCC service is captured at construction, so an MCU must already be loaded in MxSystem.
     */
    private RCCService rcc = MxSystem.getMxMcu().getRCCService();
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Initializes output without outputs connections, checks its validity and sets enabled.
     *
     * @param name            the name of the new output
     * @param posX            an x position on panel
     * @param posY            an y position on panel
     * @param inputConn       an input connection
     * @param refParamName    a reference parameter
     * @param refEnableParamList   a name of reference parameter which should be checked to determine if this element is enabled.
     * @param tzSecureRefParam the security parameter
     * @param isTZRes          true if the security is activated
     */
    public Output(String name, int posX, int posY, InputConnection inputConn, String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {
        super(name, posX, posY, true, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
        input = inputConn;
        addInput(input);
        isActiveField = true;
    }

    /**
     * Initializes output and sets its listeners.
     * @param name            the name of the new output
     * @param posX            an x position on panel
     * @param posY            an y position on panel
     * @param inputConn       an input connection
     * @param outputConns     a list of outputs
     * @param refParamName    a reference parameter
     * @param refEnableParamList   a name of reference parameter which should be checked to determine if this element is enabled.
     * @param tzSecureRefParam the security parameter
     * @param isTZRes          true if the security is activated
     */
    public Output(String name, int posX, int posY, InputConnection inputConn, List<OutputConnection> outputConns, String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {
        // Only this constructor registers listeners. Outputs built with the shorter one do not
        // follow changes of their input signal.
        this(name, posX, posY, inputConn, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
        if (outputConns != null) {
            // Copies the list so later changes to the caller's list do not affect this element. A
            // null list keeps the inherited outputs.
            outputs = new ArrayList<>(outputConns);
        }
        // Self-listening is what forwards outputFreq changes to the output signals in
        // propertyChange.
        addPropertyChangeListener(this);
        input.getSignal().addPropertyChangeListener(this);
    }

    /**
     * Set this element input.
     * @param input  value to set input
     */
    public void setInput(InputConnection input) {
        this.input = input;
    }

    /**
     * Get input of this element.
     * @return input of this element
     */
    public InputConnection getInput() {
        return input;
    }

    /**
     * Initialize output frequency.
     */
    @Override
    public void initOutPutFrequency(){
        setOutputFrequency(getInput().getSignal().getSignalFrequency());
    }

    /**
     * Get list of all inputs of this element
     * @return list of all inputs of this element
     */
    @Override
    public List<InputConnection> getInputsForType() {
        // Returns a new one-element list on each call, so changes to it do not touch this element.
        // A null input yields [null].
        List<InputConnection> inputsForType = new ArrayList<InputConnection>();
        inputsForType.add(input);
        return inputsForType;
    }

    /**
     * Update parameter value of xml parameter related to this element
     */
    @Override
    public void updateElement() {
        if (!refParameterName.isEmpty()) {
            rcc.getRefParameter(refParameterName);
        }
    }

    /**
     * Set the new value of xml parameter related to this element
     * @param newValue
     */
    public void setParameterValue(String newValue) {
        // With no reference parameter name, nothing is stored.
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getParameter(refParameterName);
            if (refParam != null) {

                if (rcc.getParameterValue(refParam) != null) {
                    // Values are compared numerically, so "8" and "8.0" cause no write and no
                    // dependency check. Both must parse as doubles. Exceptions from the write or
                    // the dependency check are swallowed only in this branch.
                    double oldParameterValue = Double.parseDouble(rcc.getParameterValue(refParam));

                    if (oldParameterValue != Double.parseDouble(newValue)) {
                        try {
                            rcc.setParameterValue(refParameterName, newValue);
                            checkDependencies(refParameterName);
                        }
                        catch (Exception _e) {
                        }
                    }
                } else {
                    // With no current value, the new one is written unconditionally.
                    rcc.setParameterValue(refParameterName, newValue);
                    checkDependencies(refParameterName);
                }
            }
        }
    }

    /**
     * Retrieves display value of xml parameter related to this element
     * @return display value of xml parameter related to this element
     */
    public double getParameterDisplayValue() {
        String displayValue = "";
        double doubleValue = 0;
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getRefParameter(refParameterName);
            if (refParam != null)
                displayValue = rcc.getParameterDisplayValue(refParam);
        }
        // A null or empty display value gives 0.0.
        if (!"".equals(displayValue) && displayValue != null) {

            doubleValue = Double.parseDouble(displayValue);
            // Rounds to six decimals, for example 12.3456789 becomes 12.345679. Math.round returns
            // a long, so values above about 9.2e12 saturate.
            return (Math.round(doubleValue*1000000))/1000000D;
        }
        return 0.0;
    }

    /**
     * Get frequency of signal generated from this element
     * @return frequency of signal generated from this element
     */
    @Override
    public double getOutputFrequency()  {
        return outputFrequency;
    }

    /**
     * Set the frequency of signal generated from this element
     * @param newValue  value to be set
     */
    @Override
    public void setOutputFrequency(double newValue) {
        // The event fires before the field changes, so listeners reading getOutputFrequency during
        // the event see the old value. PropertyChangeSupport fires nothing when old and new are
        // equal.
        changeSupport.firePropertyChange("outputFreq", outputFrequency, newValue);
        outputFrequency = newValue;
    }

    /**
     * Get boolean value, which indicates if this element has correct constraints.
     * @return boolean value, which indicates if this element has correct constraints
     */
    public boolean getCheckedConstraints() {
        return chekedConstraints;
    }

    /**
     * Set enabled flag of this element
     * @param isEnabled   enabled flag of this element
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        boolean isEnabledOld = this.isEnabled;
        this.isEnabled = isEnabled;
        // No event fires when the flag is unchanged.
        changeSupport.firePropertyChange("Enabled", isEnabledOld, isEnabled);
    }

    /**
     * Set all checkedConstraints parameters for all elements
     * @param chekedConstraints  should be set as true if all parameters are checked
     */
    @Override
    public void setChekedConstraints(boolean chekedConstraints) {
        boolean oldCheckedConstraints = this.chekedConstraints;
        this.chekedConstraints = chekedConstraints;
        changeSupport.firePropertyChange("Constraint", oldCheckedConstraints, chekedConstraints);
    }

    /**
     * Collect changes made on parameter and update.
     * @param evt the property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof Signal) {
            // Only "Signal" events from this output's own input are used. The parameter is stored
            // as Double.toString text, so 48000000.0 is stored as "4.8E7".
            if (input.getSignal().equals(evt.getSource()) && evt.getPropertyName().equals("Signal")) {
                setOutputFrequency((double) evt.getNewValue());
                setParameterValue(evt.getNewValue().toString());
            }
        }
        else if (evt.getSource() instanceof Output) {
            if (this.equals(evt.getSource()) && evt.getPropertyName().equals("outputFreq")) {
                for (Signal signal : getOutputSignals()) {
                    signal.setSignalFrequency((double) evt.getNewValue());
                }
            }
        }
    }

    /**
     * Adds listener for specific clock tree element
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes listener related to this element from PropertyChangeSupport element.
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
