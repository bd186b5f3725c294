// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.util;

/**
 * Marks a class that fires the host's GUI events (the EventGui... names sent through
 * MxSystem.MxFirePropertyChange). It declares no method.
 */
public interface GuiChangeEvents {
}
