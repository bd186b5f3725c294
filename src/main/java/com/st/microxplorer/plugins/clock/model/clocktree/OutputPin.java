package com.st.microxplorer.plugins.clock.model.clocktree;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents clock output pin element on the clock tree.
 */
public class OutputPin extends Element {

    private InputConnection input;

    /**
     * @param name            the name of the new output
     * @param posX            an x position on Panel
     * @param posY            an y position on Panel
     * @param inputConn       an input connection
     * @param refParamName    a name of reference parameter
     * @param refEnableParamList   a name of reference parameter which should be checked to determine if this element is enabled.
     * @param tzSecureRefParam define name of xml parameter
     * @param isTZRes          true if the security is activated
     */
    public OutputPin(String name, int posX, int posY, InputConnection inputConn, String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {
        // This super constructor takes no position, so posX and posY are not used.
        super(name, refParamName, refEnableParamList, tzSecureRefParam, isTZRes);
        input = inputConn;
        addInput(input);
    }

    /**
     * Sets input element.
     * @param input value to set input
     */
    public void setInput(InputConnection input) {
        this.input = input;
    }

    /**
     * Retrieves input element.
     * @return input
     */
    public InputConnection getInput() {
        return input;
    }

    /**
     * Initializes output frequency element.
     */
    @Override
    public void initOutPutFrequency(){

    }

    /**
     * Creates and retrieves list of inputs.
     * @return list of inputs connections
     */
    @Override
    public List<InputConnection> getInputsForType() {
        // Returns a new one-element list on each call. A null input yields [null].
        List<InputConnection> inputsForType = new ArrayList<>();
        inputsForType.add(input);
        return inputsForType;
    }

    /**
     * Does nothing: the pin caches no bounds or frequency from its reference parameter.
     */
    @Override
    public void updateElement() {

    }
}
