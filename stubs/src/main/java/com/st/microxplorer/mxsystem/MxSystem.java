// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.Mcu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * The host's system: holds the current MCU and broadcasts application events
 * (EventMxSystemChangeProject, EventGui..., EventMcu...) to its listeners, with this
 * MxSystem as the event source.
 */
public class MxSystem {
	private static final Logger log = Logger.getLogger(MxSystem.class);
	private static final MxSystem instance = new MxSystem();
	private static volatile Mcu currentMcu;

	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	private MxSystem() {
	}

	public static MxSystem getMxSystem() {
		return instance;
	}

	/** The current MCU, null until one is selected. */
	public static Mcu getMxMcu() {
		return currentMcu;
	}

	/**
	 * Makes the MCU of that name, loaded from the stand-in MCU database, the current one.
	 * It fires no event: the caller fires EventMxSystemChangeProject when it is ready.
	 *
	 * @throws IllegalArgumentException if the database has no such MCU
	 */
	public static void selectMcu(String name) {
		currentMcu = Mcu.load(name);
		log.info("Selected MCU " + name);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Delivers an event to every listener, in the order they registered. Each call is
	 * delivered, even when the old and new values are equal.
	 */
	public static void MxFirePropertyChange(String propertyName, String oldValue, String newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(instance, propertyName, oldValue, newValue);
		for (PropertyChangeListener listener : instance.listeners) {
			listener.propertyChange(event);
		}
	}
}
