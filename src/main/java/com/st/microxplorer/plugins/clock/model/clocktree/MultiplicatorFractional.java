package com.st.microxplorer.plugins.clock.model.clocktree;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;

import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * This class represents a Multiplication Operator with fractional value entry (Synthesizer output, echelon output, etc.).
 *
 */
public class MultiplicatorFractional extends ArithmeticOperator {

    /**
     * state of the previously displayed button
     */
    public boolean oldChekedState = true;
    /**
     * Parameter used to store the previous selected correct value, used to reset the SelectedValue in case of the previous value was unchecked.
     */
    public String lastGoodValue = "";
    protected InputConnection inputFrac;


    /**
     * Creates new MultiplicatorFractional element of clock tree.
     *
     * @param multipName      the name of the new ArithmeticOperator
     * @param posX            an x position on Panel
     * @param posY            an y position on Panel
     * @param listOfVals      list of available values of multiplication to choose
     * @param inputCon        an input connection
     * @param outputConns     a list of outputs connections
     * @param refParamName    a name of a reference parameter
     * @param refEnableParamList   a name of reference parameter which should be checked to determine if this element is enabled.
     * @param inputFrac       an input fractional division connection
     */
    public MultiplicatorFractional(String multipName, int posX, int posY, List listOfVals, InputConnection inputCon, List<OutputConnection> outputConns, String refParamName, List refEnableParamList, InputConnection inputFrac) {
        super(multipName, "X", posX, posY, listOfVals, inputCon, outputConns, refParamName, refEnableParamList, "", "", false);
        addPropertyChangeListener(this);
        this.inputFrac = inputFrac;
        // Listening to the fractional signal makes a change of the fraction recompute the output,
        // just like a change of the main input.
        inputFrac.getSignal().addPropertyChangeListener(this);
    }

    /**
     * Initialize output frequency.
     */
    @Override
    public void initOutPutFrequency() {
        // Output is the input frequency times the selected multiplier plus the fractional input's
        // frequency. For example, input 8, value "4" and fraction 0.5 give 8 × 4.5 = 36. Nothing
        // is set while no value is selected, and the value must parse as a double.
        if (getValue() != null) setOutputFrequency(input.getSignal().getSignalFrequency() * (Double.parseDouble(getValue()) + inputFrac.getSignal().getSignalFrequency()));
    }

    /**
     * Collect changes made on parameter and update.
     * @param evt the property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof ArithmeticOperator) {
            ArithmeticOperator operator = (ArithmeticOperator) evt.getSource();
            if (this.equals(operator)) {
                if (evt.getPropertyName().equals("SelectedValue")) {
                    if (getSelectedValue() != null && getValue() != null) {
                        setOutputFrequency(input.getSignal().getSignalFrequency() * (Double.parseDouble(getValue())+inputFrac.getSignal().getSignalFrequency()));
                        // Stores the second space-separated token of the new selection, so "X 4"
                        // stores "4". A selection without a space throws
                        // ArrayIndexOutOfBoundsException.
                        setParameterValue(evt.getNewValue().toString().split(" ")[1]);
                        // The output frequency is set first, so the tree refresh below sees the
                        // new frequency on the output signals.
                        mainClockTree.updateElements();
                        mainClockTree.refreshErronousElementList();
                        mainClockTree.updateLabelsState();
                   }
                    else {
                        // Clearing the selection sets the output to 0, and that value reaches the
                        // output signals through the outputFreq branch.
                        setOutputFrequency(0);
                    }
                }
                else if (evt.getPropertyName().equals("outputFreq")) {
                    // This element listens to its own events (registered in the constructor), so
                    // every outputFreq change is pushed to all output signals.
                    for (Signal signal : getOutputSignals()) {
                        signal.setSignalFrequency((double) evt.getNewValue());
                    }
                }
            }
        }
        else if (evt.getSource() instanceof Signal) {
            Signal signal = (Signal) evt.getSource();
            if (input.getSignal().equals(signal)) {
                // For the changed input the event's new value is used; the other factor is read
                // from its signal.
                if (evt.getPropertyName().equals("Signal")&&getValue() != null)
                setOutputFrequency((double) evt.getNewValue() * (Double.parseDouble(getValue()) +inputFrac.getSignal().getSignalFrequency()));
            }
            if (inputFrac.getSignal().equals(signal)) {
                if (evt.getPropertyName().equals("Signal")&&getValue() != null)
                    setOutputFrequency(input.getSignal().getSignalFrequency() * (Double.parseDouble(getValue()) +(double) evt.getNewValue() ));
            }
        }
    }

    /**
     * Checks constraints with the specified frequency value.
     *
     * @param newFreq frequency with which the constraints should be checked
     */
    @Override
    public boolean checkConstraints(double newFreq) {
        // Active fields are checked against the reference parameter's bounds, where an infinite
        // bound means no limit. Otherwise every output signal must accept the frequency, and no
        // outputs means true.
        if (isActiveField) {
            RefParameter refParameter = MxSystem.getMxMcu().getRCCService().getRefParameter(refParameterName);

            if (refParameter != null) {
                if (refParameter.getMax() != Double.POSITIVE_INFINITY) {
                    if (newFreq > refParameter.getMax()) return false;
                }
                if (refParameter.getMin() != Double.NEGATIVE_INFINITY) {
                    if (newFreq < refParameter.getMin()) return false;
                }
            }
        }
        else {
            List<Signal> signalList = getOutputSignals();
            if (!signalList.isEmpty()) {
                for (Signal signal : signalList) {
                    if (!signal.checkFrequency(newFreq)) return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns input fractional element.
     *
     * @return the input fractional element of this element
     */
    public Fractional getInputFract() {
        // Throws ClassCastException if the linked source is not a Fractional.
        return (Fractional) inputFrac.getFromElement();
    }

    /**
     * Generates input connections link between the element and it source.
     *
     * @param tree        a tree on which the element is placed
     * @param element     an element for which the source should be defined
     */
    @Override
    public void generateInputConnectionsLink(Tree tree, Element element) {
        List <InputConnection> currentInputCncx = element.getInputsForType();
        // The fractional input is resolved by name here, separately from the element's inputs. An
        // empty name or an unknown element leaves it unlinked.
        if (inputFrac != null) {
            String currentFromElementName = inputFrac.getFromElementName();
            if (!currentFromElementName.equals("")) {
                Element currentFromElement = getElementByName(tree, currentFromElementName);
                if (currentFromElement != null) inputFrac.setFromElement(currentFromElement);
            }
        }
        if (currentInputCncx != null)  {
            for (InputConnection inputConnection : currentInputCncx) {
                String currentFromElementName = inputConnection.getFromElementName();
                if (!currentFromElementName.equals("")) {
                    Element currentFromElement = getElementByName(tree, currentFromElementName);
                    if (currentFromElement != null) inputConnection.setFromElement(currentFromElement);
                }
            }
        }
    }
}
