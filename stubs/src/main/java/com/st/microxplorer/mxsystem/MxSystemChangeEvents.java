// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.mxsystem;

/**
 * Marks a class that follows the host's application events (received as property
 * changes from {@link MxSystem}). It declares no method.
 */
public interface MxSystemChangeEvents {
}
