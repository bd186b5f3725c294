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
 * This class represents the Pixel Input element on the clock tree.
 */
public class PixelClockSource extends Element implements PropertyChangeListener {

    /**
     * The RCC service is captured at construction, so an MCU must already be loaded.
     */
    private RCCService rcc = MxSystem.getMxMcu().getRCCService();
    private RefParameter refParameter;

    /**
     * Shared by all instances and appended to the tooltip's first word.
     */
    private static String enabledMessageForSource = "Source enabled";

    private double maxValue;
    private double minValue;

    private double pixelValue;
    private PropertyChangeSupport changeSupport;
    private InputConnection input;
    private RefParameter outputRefParameter = null;
    private double defaultMinOutputValue;
    private Element inputElement = null;
    /**
     * True when the parameter was already loaded at initialisation. It keeps resetPixelState from
     * clearing that value.
     */
    boolean valueIsSetOnLoad = false;

    /**
     * Creates the Pixel Input.
     *
     * @param srcName             a name of Pixel Input element
     * @param posX                an x position on panel
     * @param posY                an y position on panel
     * @param inputConn           an input connection
     * @param refParameterName    a name of reference parameter
     * @param refEnableParamList  a name of reference parameter which should be checked to determine if this element is enabled.
     */
    public PixelClockSource(String srcName, int posX, int posY, InputConnection inputConn, String refParameterName, List refEnableParamList) {
        super(srcName, posX, posY, true, true, refParameterName, refEnableParamList, "", false);
        input = inputConn;
        changeSupport = new PropertyChangeSupport(this);
        refParameter = rcc.getRefParameter(refParameterName);
        defaultMinOutputValue = 0;
        valueIsSetOnLoad = false;

        // Without a reference parameter, pixelValue, minValue and maxValue stay 0. The formatted
        // value must parse as a double.
        if (refParameter != null) {
            String parameterValue = rcc.getParameterValue(refParameter);
            pixelValue = Double.parseDouble(rcc.getFormatParameterValue(parameterValue));
            // Fires before this element listens to itself, so this event never reaches
            // propertyChange. That matters because outputRefParameter is still null at this point.
            setOutputFrequency(pixelValue);
            maxValue = refParameter.getMax();
            minValue = refParameter.getMin();
        }
        // Starts disabled, and isActiveField makes constraint checks use the reference parameter's
        // bounds.
        setEnabled(false);
        isActiveField = true;
        addPropertyChangeListener(this);
        input.getSignal().addPropertyChangeListener(this);
    }

    /**
     * Gets enabling state of the the Pixel Input.
     *
     * @return true if the element is enabled, otherwise false
     */
    public boolean isEnabledOscillator() {
        // Always false, whatever isEnabled holds.
        return false;
    }

    /**
     * Gets frequency of this element.
     * @return the frequency of signal on the output of this PixelClockSource
     */
    @Override
    public double getOutputFrequency() {
        return outputFrequency;
    }

    /**
     * Sets frequency of signal on the output of this PixelClockSource.
     *
     * @param newValue a new value of frequency
     */
    @Override
    public void setOutputFrequency(double newValue) {
        double oldFrequency = outputFrequency;
        outputFrequency = newValue;
        // Unlike Output, the field is updated before the event fires. Equal values fire nothing.
        changeSupport.firePropertyChange("outputFreq", oldFrequency, newValue);
    }

    /**
     * Sets enabling state of PixelClockSource.
     *
     * @param isEnabled a new value of enabling status of element
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        boolean isEnabledOld = this.isEnabled;
        this.isEnabled = isEnabled;
        changeSupport.firePropertyChange("Enabled", isEnabledOld, isEnabled);
    }

    /**
     * Sets if all constraints is checked state for the PixelClockSource.
     *
     * @param chekedConstraints it should be true if the constraints is checked
     */
    @Override
    public void setChekedConstraints(boolean chekedConstraints) {
        boolean oldCheckedConstraints = this.chekedConstraints;
        this.chekedConstraints = chekedConstraints;
        changeSupport.firePropertyChange("Constraint", oldCheckedConstraints, chekedConstraints);
    }

    /**
     * Returns the reference parameter of element.
     *
     * @return the reference parameter of element
     */
    @Override
    public RefParameter getRefParameter() {
        return refParameter;
    }

    /**
     * Gets reference parameter.
     *
     * @return a reference parameter of element
     */
    public RefParameter getRefParameterID() {
        // Looked up fresh on each call, unlike the refParameter cached in the constructor.
        return rcc.getRefParameter(refParameterName);
    }

    /**
     * Gets if constraints is checked.
     *
     * @return true if all constraints is checked, otherwise false
     */
    public boolean getCheckedConstraints() {
        return chekedConstraints;
    }

    /**
     * Returns a display value of reference parameter.
     *
     * @return a display value of reference parameter
     */
    public double getParameterDisplayValue() {
        String displayValue = "";
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getParameter(refParameterName);
            displayValue = rcc.getParameterDisplayValue(refParam);
        }
        if (displayValue != null && !displayValue.isEmpty()) {
            // Returned unrounded, unlike Output.getParameterDisplayValue.
            return Double.parseDouble(displayValue);
        }
        return 0.0;
    }

    /**
     * Returns a text value of reference parameter.
     *
     * @return a text value of reference parameter
     */
    public String getParameterTextValue() {
        String displayValue = "";
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getParameter(refParameterName);
            displayValue = rcc.getParameterDisplayValue(refParam);
        }
        if (displayValue != null && !displayValue.isEmpty()) {
            return displayValue;
        }
        return "";
    }

    /**
     * Gets maximum and minimum values of the state of the PixelClockSource.
     */
    @Override
    public void updateElement() {
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getRefParameter(refParameterName);
            if (refParam != null) {
                maxValue = refParam.getMax();
                minValue = refParam.getMin();
            }
        }
    }

    /**
     * Returns a maximum of reference parameter of element
     *
     * @return a maximum of reference parameter of element
     */
    public double getMaxValue() {
        return maxValue;
    }

    /**
     * Returns a minimum of reference parameter of element
     *
     * @return a minimum of reference parameter of element
     */
    public double getMinValue() {
        return minValue;
    }

    /**
     * Returns a unit of reference parameter of element
     *
     * @return a unit of reference parameter of element
     */
    public String getUnit() {
        // The unit is always empty.
        return "";
    }

    /**
     * Returns a minimal displayed value of reference parameter of element
     *
     * @return a minimal displayed value of reference parameter of element
     */
    public double getDisplayMinValue() {
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getRefParameter(refParameterName);
            if (refParam != null)
                return refParam.getNoRoundDisplayMin();
        }
        return 0.0;
    }

    /**
     * Returns a maximal displayed value of reference parameter of element
     *
     * @return a maximal displayed value of reference parameter of element
     */
    public double getDisplayMaxValue() {
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getRefParameter(refParameterName);
            if (refParam != null)
                return refParam.getNoRoundDisplayMax();
        }
        return 0.0;
    }

    /**
     * Sets outputFrequency to 0, valueIsSetOnLoad to true, after all initializations are done.
     * Sets output frequency of PixelClockSource to pixelValue.
     */
    @Override
    public void initOutPutFrequency() {
        if (!refParameterName.isEmpty()) {
            // Initial case when the frequency is loaded before updateElements.
            if (rcc.ckeckParameterIsLoaded(refParameterName)) {
                // Zeroing the field makes the call below fire an event even when the loaded value
                // equals the current one, because PropertyChangeSupport skips equal values. The
                // input element's minimum is therefore always applied.
                outputFrequency = 0;
                valueIsSetOnLoad = true;
            }
        }
        // Its listener writes to outputRefParameter and inputElement, so
        // generateInputConnectionsLink must have run first, or a NullPointerException follows.
        setOutputFrequency(pixelValue);
    }

    /**
     * Gets if the value of the state of this element is set on load.
     *
     * @return true if the value is set on load, otherwise false
     */
    public boolean valueIsSetOnLoad() {
        return valueIsSetOnLoad;
    }

    /**
     * Gets if the value of reference parameter is set.
     *
     * @return true if the value of reference parameter is set, otherwise false
     */
    public boolean ckeckParameterIsSet() {
        return rcc.ckeckParameterIsLoaded(refParameterName);
    }

    /**
     * Resolves the erroneous value of the state of the PixelClockSource.
     */
    public void resolveErroneousValue() {
        // Set old min value
        outputRefParameter.setMin(defaultMinOutputValue);
        // Delete extra constraint msg
        inputElement.setExtraConstraintMessage("");
        // Remove the current parameter value
        rcc.removeParameterCurrentValue(refParameterName);
        // force update element
        changeSupport.firePropertyChange("update", true, false);
    }

    /**
     * Resets the state of the PixelClockSource.
     */
    public void resetPixelState() {
        if (!refParameterName.isEmpty()) {
            // A value loaded at initialisation is kept. Otherwise the current value is removed and
            // the input element's original minimum is restored, which requires the input to be
            // linked.
            if (!valueIsSetOnLoad()) {
                // The initial value of the parameter is defined by its default state
                rcc.removeParameterCurrentValue(refParameterName);
                outputRefParameter.setMin(defaultMinOutputValue);
            }
        }
    }

    /**
     * Sets a new display value of reference parameter of the PixelClockSource.
     *
     * @param newValue a new display value of reference parameter
     */
    public void setParameterDisplayValue(String newValue) {
        if (!refParameterName.isEmpty()) {
            rcc.setParameterDisplayValue(refParameterName, newValue);
            checkDependencies(refParameterName);
        }
    }

    /**
     * Sets a new value of reference parameter of the PixelClockSource.
     *
     * @param newValue a new value of reference parameter
     */
    public void setParameterValue(String newValue) {
        if (!refParameterName.isEmpty()) {
            rcc.setParameterValue(refParameterName, newValue);
            checkDependencies(refParameterName);
        }
    }

    /**
     * Returns a value of reference parameter of element
     *
     * @return a value of reference parameter of element
     */
    public double getParameterValue() {
        String parameterValue = "";
        if (!refParameterName.isEmpty()) {
            RefParameter refParam = rcc.getParameter(refParameterName);
            parameterValue = rcc.getParameterValue(refParam);
        }
        if (parameterValue != null && !parameterValue.isEmpty()) {
            return Double.parseDouble(parameterValue);
        }
        return 0.0;
    }

    /**
     * Creates a tooltip text for to this PixelClockSource.
     *
     * @return a tooltip text for to this PixelClockSource
     */
    public String getTooltipText() {
        String tooltipText = "";
        try {
            // The first word of the parameter comment plus the message, so the comment "DCMI pixel
            // clock" gives "DCMI Source enabled". Any failure, such as a missing parameter or null
            // comment, yields "".
            tooltipText = rcc.getRefParameter(refParameterName).getComment().split(" ")[0] + " " +  enabledMessageForSource;
        }
        catch (Exception _e) {
        }
        return tooltipText;
    }

    /**
     * Collects property changes.
     *
     * @param evt the property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof PixelClockSource) {
            PixelClockSource source = (PixelClockSource) evt.getSource();
            if (this.equals(source)) {
                if (evt.getPropertyName().equals("outputFreq")) {
                    double outputMinFreqValue = (double) evt.getNewValue();

                    // Clamps to the maximum before scaling, so 100 with a maximum of 80 gives a
                    // minimum of 200 (80 × 2.5).
                    if (outputMinFreqValue > getMaxValue()) {
                        outputMinFreqValue = getMaxValue();
                    }
                    // The input element's minimum becomes 2.5 times the pixel clock, so 20 gives
                    // 50.
                    outputRefParameter.setMin(outputMinFreqValue * 2.5);
                    inputElement.setExtraConstraintMessage("(DCMI is activated => HCLK3 frequency should be >= DCMI pixel clock * 2.5)");
                }
            }
        }
    }

    /**
     * Generates input connections list of the PixelClockSource.
     *
     * @param tree a tree of PixelClockSource
     * @param element the element of PixelClockSource
     */
    @Override
    public void generateInputConnectionsLink(Tree tree, Element element) {
        List<InputConnection> currentInputCncx = element.getInputsForType();
        if (currentInputCncx != null) {
            for (InputConnection inputConnection : currentInputCncx) {
                String currentFromElementName = inputConnection.getFromElementName();
                if (!currentFromElementName.equals("")) {
                    Element currentFromElement = getElementByName(tree, currentFromElementName);
                    if (currentFromElement != null) {
                        // With several resolved inputs, the last one wins.
                        inputElement = currentFromElement;
                        inputConnection.setFromElement(currentFromElement);
                        outputRefParameter = currentFromElement.getRefParameter();
                        // Keeps the source's minimum so reset and resolve can restore it. The
                        // source must have a reference parameter, or getMin throws
                        // NullPointerException.
                        defaultMinOutputValue = outputRefParameter.getMin();
                    }
                }
            }
        }
    }

    /**
     * Register a listener for the property change events.
     *
     * @param listener a PropertyChangeListener object
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a PropertyChangeListener for a specific property.
     *
     * @param listener a PropertyChangeListener object
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Return a frequency of signal from the PixelClockSource.
     *
     * @return a frequency of signal from the PixelClockSource
     */
    public double getSourceFrequency() {
        return pixelValue;
    }

    /**
     * Gets list of inputs connections of the PixelClockSource.
     *
     * @return list of inputs connections of the PixelClockSource
     */
    @Override
    public List<InputConnection> getInputsForType() {
        List<InputConnection> inputsForType = new ArrayList<InputConnection>();
        inputsForType.add(input);
        return inputsForType;
    }

    /**
     * Passes the refreshing state to the RCC service.
     *
     * @param refreshing the refreshing state to set
     */
    public void rccRefresh(boolean refreshing) {
        rcc.refreshing(refreshing);
    }

    /**
     * Returns result of verification of constraints of the PixelClockSource.
     *
     * @return the value of constraint result
     */
    @Override
    public boolean checkOutputFreqConstraints() {
        if (isActiveField) {
            RefParameter refParameter = rcc.getRefParameter(refParameterName);
            if (refParameter != null) {
                // List-type parameters always fail the check.
                if (refParameter.getType().equals("list")) return false;
                if (refParameter.getMax() != Double.POSITIVE_INFINITY) {
                    // Checks the stored parameter value, not outputFrequency. A missing value
                    // counts as 0.0.
                    if (getParameterValue() > refParameter.getMax()) return false;
                }
                if (refParameter.getMin() != Double.NEGATIVE_INFINITY) {
                    if (getParameterValue() < refParameter.getMin()) return false;
                }
            }
        }
        return true;
    }
}
