// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.customgui;

import java.awt.Font;

/**
 * The host's fonts used by the plug-in's small widgets.
 */
public class STFonts {
	public static final Font FONT_XSMALL_REGULAR = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
	public static final Font FONT_XSMALL_BOLD = new Font(Font.SANS_SERIF, Font.BOLD, 10);
}
