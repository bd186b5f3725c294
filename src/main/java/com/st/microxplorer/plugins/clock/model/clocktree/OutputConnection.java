package com.st.microxplorer.plugins.clock.model.clocktree;

/**
 * This class is used to represent or create connections for the element of clock tree.
 *
 */
public class OutputConnection extends  Connection {

    /**
     * An element to which the connection leads to.
     */
    private Element toElement = null;

    /**
     * The name of element to which the connection leads to.
     */
    private String toElementName;


    /**
     * Returns the name of element to which the connection leads to.
     *
     * @return   name of element to which the connection leads to
     */
    public String getToElementName() {
        return toElementName;
    }

    /**
     * Returns the element to which the connection leads to.
     *
     * @return   element to which the connection leads to
     */
    public Element getToElement() {
        return toElement;
    }

    /**
     * Sets the name of element to which the connection leads to.
     * @param toElementName name of element to which the connection leads to
     */
    public void setToElementName(String toElementName) {
        this.toElementName = toElementName;
    }

    /**
     * Sets the element to which the connection leads to.
     * @param toElement element to which the connection leads to
     */
    public void setToElement(Element toElement) {
        this.toElement = toElement;
    }

    /**
     * Creates the new connection with the specified name of an element to which the connection leads to.
     *
     * @param toElementName   name of element to which the connection leads to
     * @param signal       a signal object on which the transition takes place.
     */
    public OutputConnection(String toElementName, Signal signal) {
        // The target element stays null until it is resolved from the name and set with
        // setToElement.
        super(signal);
        this.toElementName = toElementName;
    }
}
