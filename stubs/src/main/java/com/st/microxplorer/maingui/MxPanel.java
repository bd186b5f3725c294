// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.maingui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The host's panel that holds a plug-in's view, with the "modified" flag the host
 * uses to know whether the project has unsaved changes.
 */
public class MxPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public MxPanel() {
		super(new BorderLayout());
	}

	/** Marks the project as unchanged. */
	public void resetModified() {
	}
}
