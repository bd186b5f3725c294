/*
 * Models an adjustable clock-tree source whose frequency, limits, labels and pinout mode are read
 * from an RCC reference parameter. The constructor loads the parameter's current value as the
 * default frequency and then registers the object as a listener on its own PropertyChangeSupport.
 * After that, the setters fire named events that propertyChange handles: "outputFreq" pushes the
 * frequency to the output signals, and "Enabled" or the secure-element events make the main clock
 * tree refresh its secure, locked and erroneous element lists. TrustZone security and lock flags
 * are kept in step with parser semaphores and with the RCC service's secureElement and
 * secureLockedElement lists.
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

public class VariedSource extends Source implements PropertyChangeListener {

        /**
         * Frequency read from the reference parameter at construction; it stays 0 when that
         * parameter was not found, and initOutPutFrequency restores the output to it.
         */
        private double defaultFrq;
        private  RCCService rcc;
        private final String refParamName;
        private boolean isInternalOsc;
        private RefParameter refParameter;
        private static String enabledMessageForSource = new String("Source enabled");
        /**
         * Limits copied from the reference parameter, first in the constructor and again on each
         * updateElement call.
         */
        private double maxValue, minValue;
        private PropertyChangeSupport changeSupport;

        public enum SourceType {
            Varied,
            Fixed
        }

        public enum PinoutMode {
            HSE_Bypass,
            HSE_Bypass_Pwr,
            HSE_Digital_Bypass,
            LSE_Bypass,
            LSE_RTC_Bypass,
            LSE_Digital_Bypass,
            HSE_ExternalCrystal,
            LSE_ExternalCrystal,
            LSE_RTC_ExternalCrystal,
            External,
            None
        }

        /**
         * Public and written only by updatePinoutMode; getLabelNameText uses it to choose the
         * label text.
         */
        public PinoutMode mode;

        public VariedSource(String srcName, int posX, int posY, List<OutputConnection> outputConns,
                     String refParamName, List refEnableParamList, String tzSecureRefParam, boolean isTZRes) {

            super(srcName, posX, posY, refParamName,refEnableParamList, tzSecureRefParam, isTZRes);
            this.isInternalOsc = false;
            this.mode = PinoutMode.None;
            this.refParamName = refParamName;
            this.changeSupport = new PropertyChangeSupport(this);

            // The RCC service comes from the global MCU and is kept for every later parameter
            // lookup and write.
            rcc = MxSystem.getMxMcu().getRCCService();
            refParameter = rcc.getRefParameter(refParamName);

            if (! this.refParameterName.isEmpty()) {
                // The internal-oscillator flag is looked up under the source name followed by
                // "isInternal"; any value other than a case-insensitive "true" leaves it false.
                String oscType = srcName + "isInternal";
                if (!oscType.isEmpty()) {
                    this.isInternalOsc = Boolean.parseBoolean(rcc.getParameterValue(rcc.getRefParameter(oscType)));
                }
            }

            // get default frequency
            if (refParameter != null) {
                // The raw value is put through the service's format step before parsing, and
                // Double.parseDouble throws if the formatted text is not numeric.
                String parameterValue = rcc.getParameterValue(refParameter);
                this.defaultFrq = Double.parseDouble(rcc.getFormatParameterValue(parameterValue));
                // setSourceFrequency also sets the output frequency. No listener is registered
                // yet, so these events reach nobody.
                this.setSourceFrequency(defaultFrq);
                this.maxValue = refParameter.getMax();
                this.minValue = refParameter.getMin();
            }


            // Starting disabled from false fires no event, because PropertyChangeSupport skips
            // booleans that did not change.
            this.setEnabled(false);

            this.isActiveField = true;

            // A null list keeps whatever outputs the superclass set up, and a non-null list is
            // copied so later changes to the caller's list have no effect here.
            if (outputConns != null) {
                this.outputs = new ArrayList<OutputConnection>(outputConns);
            }

            // Registered last, so only changes made after construction run the propertyChange
            // handling below.
            this.addPropertyChangeListener(this);


        }


        @Override
        public void setSourceFrequency(double newFrequency) {
            double oldFrequency = this.sourceFrequency;
            this.sourceFrequency = newFrequency;
            // Equal old and new values fire nothing. Output frequency is still set on the next
            // line, and that call fires its own "outputFreq" event.
            this.changeSupport.firePropertyChange("SourceFrequency", oldFrequency, newFrequency);
            setOutputFrequency(newFrequency);

        }

        @Override
        public double getOutputFrequency() {
            return outputFrequency;
        }

        @Override
        public void setOutputFrequency(double newValue) {
            double oldFrequency = this.outputFrequency;
            this.outputFrequency = newValue;
            // The "outputFreq" event is what copies the new value into every output signal through
            // propertyChange.
            this.changeSupport.firePropertyChange("outputFreq", oldFrequency, newValue);
        }

        @Override
        public void setEnabled(boolean isEnabled) {
            boolean isEnabledOld = this.isEnabled;
            this.isEnabled = isEnabled;
            // A change to false makes propertyChange clear the security and lock flags.
            this.changeSupport.firePropertyChange("Enabled", isEnabledOld, isEnabled);
        }

        @Override
        public void setChekedConstraints(boolean chekedConstraints) {
            boolean oldCheckedConstraints = this.chekedConstraints;
            this.chekedConstraints = chekedConstraints;
            this.changeSupport.firePropertyChange("Constraint", oldCheckedConstraints, chekedConstraints);
        }

        @Override
        public void setSecurity(boolean value, EventToSend event) {
            // sets secure flag
            if (this.rcc.isTZEnable()) {
                boolean oldValue = this.isSecure;
                this.isSecure = value;
                // The work below runs only when the flag actually flips, so repeated calls with
                // the same value add no semaphores and fire no events.
                if (this.isSecure != oldValue) {
                    // The semaphore and the secureElement entry are kept only for TrustZone
                    // resources, but the flag itself and the events below apply to every source.
                    if (this.isTZRes) {
                        if (this.isSecure) {
                            MxSystem.getMxMcu().getRCCService().parser.addSemaphore(this.getElementName() + "_TZSEC", new SemaphoreTrue(this.getElementName() + "_TZSEC"));
                            // The membership check keeps the element name from being added twice.
                            if (!this.isPartOf(rcc.secureElement)) {
                                this.rcc.secureElement.add(this.getElementName());
                            }
                        } else {
                            MxSystem.getMxMcu().getRCCService().parser.removeSemaphore(this.getElementName() + "_TZSEC");
                            this.rcc.secureElement.remove(this.getElementName());
                        }
                    }

                    this.rcc.setModified();

                    this.changeSupport.firePropertyChange("SECURE_THE_ELEMENT", oldValue, value);
                    // UPDATE makes propertyChange fully update the clock tree, and REFRESH only
                    // rebuilds its lists. Any other event value fires just "SECURE_THE_ELEMENT".
                    if (event.equals(EventToSend.UPDATE))
                        this.changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, value);
                    else if (event.equals(EventToSend.REFRESH))
                        this.changeSupport.firePropertyChange("REFRESH_SECURE_ELEMENTS", oldValue, value);
                }
            }
        }

        @Override
        public void lockSecureElement(boolean value, EventToSend event) {
            // sets lock secure flag
            if (this.rcc.isTZEnable()) {
                boolean oldValue = this.isTZLocked;
                this.isTZLocked = value;
                if (this.isTZLocked != oldValue) {
                    // Unlike setSecurity, the secureLockedElement list is changed for every
                    // source, and isTZRes gates only the "_TZLOCK" semaphore.
                    if (this.isTZLocked) {
                        if (this.isTZRes) {
                            MxSystem.getMxMcu().getRCCService().parser.addSemaphore(this.getElementName() + "_TZLOCK", new SemaphoreTrue(this.getElementName() + "_TZLOCK"));
                        }
                        if (!this.isPartOf(rcc.secureLockedElement)) {
                            this.rcc.secureLockedElement.add(this.getElementName());
                        }
                    } else {
                        if (this.isTZRes) {
                            MxSystem.getMxMcu().getRCCService().parser.removeSemaphore(this.getElementName() + "_TZLOCK");
                        }
                        this.rcc.secureLockedElement.remove(this.getElementName());
                    }

                    this.rcc.setModified();

                    this.changeSupport.firePropertyChange("LOCK_THE_ELEMENT", oldValue, this.isTZLocked);
                    if (event.equals(EventToSend.UPDATE))
                        this.changeSupport.firePropertyChange("UPDATE_SECURE_ELEMENTS", oldValue, this.isTZLocked);
                    else if (event.equals(EventToSend.REFRESH))
                        this.changeSupport.firePropertyChange("REFRESH_SECURE_ELEMENTS", oldValue, this.isTZLocked);
                }
            }
        }

        public boolean isInternalOsc() {
            return this.isInternalOsc;
        }

        @Override
        public RefParameter getRefParameter() {
            return this.refParameter;
        }

        /**
         * Looks the parameter up again on every call, while getRefParameter returns the one cached
         * at construction.
         */
        public RefParameter getRefParameterID() {
            return rcc.getRefParameter(this.refParamName);
        }

        public boolean getCheckedConstraints() {
            return this.chekedConstraints;
        }

        /**
         * Returns 0 when the name is empty or the display value is null or empty. A non-numeric
         * display value makes parseDouble throw.
         */
        public double getParameterDisplayValue() {
            String displayValue = "";
            if (!this.refParameterName.isEmpty()) {
                RefParameter refParam = rcc.getParameter(this.refParameterName);
                displayValue = rcc.getParameterDisplayValue(refParam);
            }
            if (displayValue != null && !displayValue.isEmpty())
                return Double.parseDouble(displayValue);
            return 0;
        }

        /**
         * Only the limits are refreshed, and they keep their previous values when the parameter is
         * not found.
         */
        @Override
        public void updateElement() {
            if (!this.refParameterName.isEmpty()) {
                RefParameter refParam = rcc.getRefParameter(this.refParameterName);
                if (refParam != null) {
                    this.maxValue = refParam.getMax();
                    this.minValue = refParam.getMin();
                }
            }
        }

        public double getMaxValue() {
            return this.maxValue;
        }

        public double getMinValue() {
            return this.minValue;
        }

        /**
         * "None" is returned as text when no parameter name or parameter exists.
         */
        public String getUnit() {
            if (!this.refParameterName.isEmpty()) {
                RefParameter refParam = rcc.getRefParameter(this.refParameterName);
                if (refParam != null) {
                    return refParam.getUnit();
                }
            }
            return "None";
        }

        public double getDisplayMinValue() {
            if (!this.refParameterName.isEmpty()) {
                RefParameter refParam = rcc.getRefParameter(this.refParameterName);
                RefParameter refParamCSS = rcc.getRefParameter("EnbaleCSS");
                rcc.getParameterValue(refParamCSS);
                if (refParam != null) {
                    // The unrounded display minimum is used, which can differ from minValue.
                    return refParam.getNoRoundDisplayMin();
                }
            }
            return 0;
        }

        public double getDisplayMaxValue() {
            if (!this.refParameterName.isEmpty()) {
                RefParameter refParam = rcc.getRefParameter(this.refParameterName);
                if (refParam != null) {
                    // Like the minimum, this gives 0 when there is no parameter, so a caller
                    // cannot tell that case from a real zero limit.
                    return refParam.getNoRoundDisplayMax();
                }
            }
            return 0;

        }

        public String getParameterMaxStringValue() {
            String maxStringValue = "";
            if (!this.refParameterName.isEmpty()) {
                // An empty string is returned when there is no name or no parameter.
                RefParameter refParam = rcc.getParameter(this.refParameterName);
                if (refParam != null) {
                    maxStringValue = refParam.getMaxString();
                }
            }
            return maxStringValue;
        }

        @Override
        public void initOutPutFrequency() {
            // Signals are also set directly below, because an output that already equals
            // defaultFrq fires no "outputFreq" event and would leave the signals unchanged.
            this.setOutputFrequency(this.defaultFrq);
            Iterator<Signal> it = this.getOutputSignals().iterator();
            while(it.hasNext()) {
                it.next().setSignalFrequency(this.defaultFrq);
            }
        }

        public String getLabelNameText() {
            // Bypass modes fall through to the generic label. External shows the whole parameter
            // comment, and an internal oscillator shows only its first word. External is tested
            // before the internal flag, so it wins when both apply.
            if(this.mode.equals(PinoutMode.HSE_Bypass)
                    || this.mode.equals(PinoutMode.HSE_Digital_Bypass)
                    || this.mode.equals(PinoutMode.LSE_Digital_Bypass)
                    || this.mode.equals(PinoutMode.LSE_RTC_Bypass)
                    || this.mode.equals(PinoutMode.LSE_Bypass)) {
                // bypass modes keep the generic label
            } else if(this.mode.equals(PinoutMode.External)) {
                RefParameter refParameter = rcc.getParameter(this.refParameterName);
                if(refParameter != null) {
                    return refParameter.getComment();
                }
            } else if (this.isInternalOsc()) {
                RefParameter refParameter = rcc.getParameter(this.refParameterName);
                if (refParameter != null) {
                    return refParameter.getComment().split(" ")[0];
                }
            }
            return "Input frequency";
        }

        public void setParameterValue(String newValue) {
            if (!this.refParameterName.isEmpty()) {
                // The value is written as display text, and dependent elements are rechecked right
                // away under the same parameter name.
                rcc.setParameterDisplayValue(this.refParameterName, newValue);
                this.checkDependencies(this.refParameterName);
            }
        }

        /**
         * Same as getParameterDisplayValue, but it parses the raw parameter value and not the
         * display form.
         */
        public double getParameterValue() {
            String parameterValue = "";
            if (!this.refParameterName.isEmpty()) {
                RefParameter refParam = rcc.getParameter(this.refParameterName);
                parameterValue = rcc.getParameterValue(refParam);
            }
            if (parameterValue != null && !parameterValue.isEmpty())
                return Double.parseDouble(parameterValue);
            return 0;
        }


        public RefParameter getStateRefParameter() {
            String stateRefParamName = "";
            if (!this.refParameterName.isEmpty()) {
                RefParameter refParam = rcc.getParameter(this.refParameterName);
                if(refParam != null) {
                    // The state parameter name is the first word of the source parameter's comment
                    // followed by "State". For example, a comment starting "X clock" gives
                    // "XState". Null is returned when there is no name, no parameter or no such
                    // state parameter.
                    stateRefParamName = refParam.getComment().split(" ")[0] + "State";
                }
                if (!stateRefParamName.isEmpty()) {
                    return rcc.getParameter(stateRefParamName);
                }
            }
            return null;
        }

        @Override
        public boolean isEnabledOscillator() {
            // A state value ending in "OFF" disables the oscillator whatever the enable list says.
            RefParameter refParameterState = getStateRefParameter();
            if (refParameterState != null) {
                String oscillatorState = rcc.getParameterValue(refParameterState);

                if(oscillatorState.endsWith("OFF")) {
                    return  false;
                }
            }
            // With a non-empty list, the oscillator is enabled if at least one listed parameter
            // reads "true". For example, values false and true give true, and all false gives
            // false. An empty list, with no "OFF" state, means enabled.
            if(!this.refEnableParamList.isEmpty()) {
                for(Iterator it = this.refEnableParamList.iterator();it.hasNext();) {
                    String paramName = (String)it.next();
                    RefParameter enableParam = rcc.getParameter(paramName);
                    boolean enableParamValue = Boolean.parseBoolean(rcc.getParameterValue(enableParam));
                    if(enableParamValue) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public boolean isEnabled() {
            // Enablement is worked out from parameters each time, not taken from the stored
            // isEnabled field.
            return this.isEnabledOscillator();
        }

        public PinoutMode getSourceMode() {
            return this.mode;
        }

        public void updatePinoutMode() {
            // The stored field set by setEnabled is used here, not the computed isEnabled().
            if(this.isEnabled) {
                RefParameter refParameterState = this.getStateRefParameter();
                if(refParameterState != null) {
                    String oscillatorState = rcc.getParameterValue(refParameterState);
                    // Each case tests a full suffix. For example, a state value ending in
                    // "HSE_BYPASS_PWR" maps to HSE_Bypass_Pwr, because it does not end with
                    // "HSE_BYPASS". An unknown value gives None.
                    if(oscillatorState.endsWith("HSE_ON")) {
                        this.mode = PinoutMode.HSE_ExternalCrystal;
                    } else if(oscillatorState.endsWith("HSE_BYPASS_PWR")) {
                        this.mode = PinoutMode.HSE_Bypass_Pwr;
                    } else if(oscillatorState.endsWith("HSE_BYPASS")) {
                        this.mode = PinoutMode.HSE_Bypass;
                    } else if(oscillatorState.endsWith("HSE_BYPASS_DIG")){
                        this.mode = PinoutMode.HSE_Digital_Bypass;
                    } else if (oscillatorState.endsWith("LSE_ON")) {
                        this.mode = PinoutMode.LSE_ExternalCrystal;
                    } else if (oscillatorState.endsWith("LSE_BYPASS_DIG")) {
                        this.mode = PinoutMode.LSE_Digital_Bypass;
                    } else if (oscillatorState.endsWith("LSE_BYPASS_RTC_ONLY")) {
                        this.mode = PinoutMode.LSE_RTC_Bypass;
                    } else if (oscillatorState.endsWith("LSE_ON_RTC_ONLY")) {
                        this.mode = PinoutMode.LSE_RTC_ExternalCrystal;
                    } else if (oscillatorState.endsWith("LSE_BYPASS")) {
                        this.mode = PinoutMode.LSE_Bypass;
                    } else {
                        this.mode = PinoutMode.None;
                    }
                } else {
                    // An enabled source with no state parameter counts as an external input.
                    this.mode = PinoutMode.External;
                }
            } else {
                this.mode = PinoutMode.None;
            }
        }


        public String getTooltipText() {
            String tooltipText = "";
            try {
                // Any failure, such as a missing parameter or a null comment, gives an empty
                // tooltip and not an exception.
                tooltipText = rcc.getRefParameter(this.refParamName).getComment().split(" ")[0] +" "+ this.enabledMessageForSource;
            } catch(Exception e) {
                tooltipText = "";
            }
            return tooltipText;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if(evt.getSource() instanceof VariedSource) {
                VariedSource source = (VariedSource) evt.getSource();
                // Only events this object fired are handled, even if it is also registered on
                // other sources.
                if(this.equals(source)) {
                    if (evt.getPropertyName().equals("outputFreq")) {
                       Iterator<Signal> it = this.getOutputSignals().iterator();
                       while(it.hasNext())
                           it.next().setSignalFrequency((double)evt.getNewValue());
                    } else if (evt.getPropertyName().equals("Enabled")) {
                        // Disabling clears security and lock with UPDATE. Each flag that actually
                        // changes fires "UPDATE_SECURE_ELEMENTS", which re-enters this method for
                        // a full tree update before the checks below run.
                        if (evt.getNewValue().toString().equalsIgnoreCase("false")) {
                            this.setSecurity(false,EventToSend.UPDATE);
                            this.lockSecureElement(false,EventToSend.UPDATE);
                        }
                        mainClockTree.checkSecureElementsState();
                        mainClockTree.checkSecureLockedElementsState();
                    } else if (evt.getPropertyName().equals("UPDATE_SECURE_ELEMENTS")) {
                        // The element update runs first, so the list refreshes and state checks
                        // that follow see the current elements. Label states are redrawn last.
                        mainClockTree.updateElements();
                        mainClockTree.refreshSecureLockedElementList();
                        mainClockTree.refreshSecureUnLockedElementList();
                        mainClockTree.checkSecureElementsState();
                        mainClockTree.checkSecureLockedElementsState();
                        mainClockTree.refreshErronousElementList();
                        mainClockTree.updateLabelsState();
                    } else if (evt.getPropertyName().equals("REFRESH_SECURE_ELEMENTS")) {
                        // Same refresh as UPDATE, without the element update and the label redraw.
                        mainClockTree.refreshSecureLockedElementList();
                        mainClockTree.refreshSecureUnLockedElementList();
                        mainClockTree.checkSecureElementsState();
                        mainClockTree.checkSecureLockedElementsState();
                        mainClockTree.refreshErronousElementList();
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
    }
