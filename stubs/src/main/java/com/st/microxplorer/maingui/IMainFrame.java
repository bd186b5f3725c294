// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.maingui;

import javax.swing.JFrame;

/**
 * The host's main window, as returned by {@link MicroXplorer#getIMainFrame()}.
 */
public interface IMainFrame {

	/** The top-level frame (owner of the plug-in's dialogs). */
	JFrame getRootFrame();
}
