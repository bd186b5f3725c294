// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.components.swing;

import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

/** A panel that paints its children through a transform; nothing here creates one. */
public class JXTransformer extends JPanel {
	private static final long serialVersionUID = 1L;

	public void setTransform(AffineTransform at) {
	}
}
