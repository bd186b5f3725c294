// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.components.util;

/**
 * Receives a console command registered with {@link CommandLineManager#addCommand}.
 */
public interface CommandLineListener {

	/**
	 * Called with the words typed after the command name.
	 *
	 * @return true when the command succeeded
	 */
	boolean onCommandEntered(String[] args);
}
