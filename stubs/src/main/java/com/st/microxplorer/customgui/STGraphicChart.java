// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.customgui;

import java.awt.Color;

/**
 * The host's colour chart.
 */
public enum STGraphicChart {
	LightBlue(new Color(60, 180, 230)),
	DarkGray(new Color(70, 70, 80)),
	WhiteBG(Color.WHITE),
	WhiteFG(Color.WHITE),
	/** Pink/magenta used to flag errors. */
	Fuchsia(new Color(230, 0, 126)),
	/** Green used for TrustZone borders. */
	LightGreen(new Color(73, 177, 112)),
	LightGray(new Color(185, 196, 202)),
	DarkBlue(new Color(3, 35, 75)),
	VeryLightGray(new Color(220, 225, 228)),
	VeryLightGray90percent(new Color(238, 240, 241));

	private final Color color;

	STGraphicChart(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
