package com.st.microxplorer.plugins.clock.model.clocktree;

import java.util.List;

/**
 * NumericElement interface is used to indicate the elements of clock tree which contain parameters with numeric values.
 *
 * @param <typeEnv> type of element containing all possible values of parameters, which could differ depending on specific element
 */
public interface NumericElement<typeEnv> {

    /**
     * Gets all possible values of elements which represent certain property with numeric values.
     *
     * @return list of all possible values.
     */
    List<typeEnv> getValues();

    /**
     * Sets specified value to this parameter. The type of parameters could differ depending on specific element.
     *
     * @param newSelectedValue the value of element which should be set.
     */
    void setValue(typeEnv newSelectedValue);

    /**
     * Gets the type of element.
     *
     * @return type of element containing all possible values of parameters, which could differ depending on specific element
     */
    Class getValuesType();
}
