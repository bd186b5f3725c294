package com.st.microxplorer.plugins.clock.gui;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JTextField;

/**
 * Text field of the clock tree whose bounds and font follow the zoom of the panel.
 */
@SuppressWarnings("serial")
public class textFieldForScale extends JTextField {

	/** Save the Width before to be refresh*/
	private int lastWidth = getWidth();

	/** coord origine towards scale*/
	private int defaultX;
	/**
	 * Bounds at scale 1, set only through setBounds. updateScale writes through super, so they
	 * survive every zoom.
	 */
	private int defaultY;
	private int defaultWidth;
	private int defaultHeight;

	private Font defaultFont = getFont();

	public textFieldForScale(String text) {
		super(text);
	}

	/**
	 * Set the default size font need to managing scale
	 * @param font
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// The font restored when the scaled width is back at the default width. Zoom fonts go
		// through super and are never stored here.
		defaultFont = font;
	}

	/**
	 * Set the default bounds needed to managing scale
	 * @param x : origine X towards scale
	 * @param y : origine Y towards scale
	 * @param width : width component towards scale
	 * @param height : height component towards scale
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		this.defaultX = x;
		this.defaultY = y;
		this.defaultWidth = width;
		this.defaultHeight = height;
		this.lastWidth = width;
	}

	/**
	 * update scale
	 * @param at
	 */
	public void updateScale(AffineTransform at) {
		// Resets to the default bounds before transforming, so every call scales from scale 1.
		super.setBounds(defaultX, defaultY, defaultWidth, defaultHeight);

		Point2D ptOrigineFirst = new Point2D.Double();
		ptOrigineFirst.setLocation(defaultX, defaultY);

		Point2D ptOrigineLast = new Point2D.Double();
		ptOrigineLast.setLocation(defaultX + defaultWidth, defaultY + defaultHeight);

		ptOrigineFirst = at.transform(ptOrigineFirst, ptOrigineFirst);
		ptOrigineLast = at.transform(ptOrigineLast, ptOrigineLast);

		// Size comes from the transformed opposite corners, with abs for flipping transforms. For
		// example, a scale of 2 maps (10, 20, 55, 25) to (20, 40, 110, 50).
		super.setBounds((int) Math.round(ptOrigineFirst.getX()), (int) Math.round(ptOrigineFirst.getY()), (int) Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX())), (int) Math.round(Math.abs(ptOrigineFirst.getY() - ptOrigineLast.getY())));

		// The font size steps by one point per call, following whether the width grew or shrank.
		// At the default width the original font returns exactly.
		if (Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX())) == defaultWidth) {
			super.setFont(defaultFont);
		} else if (Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX())) > lastWidth) { // Zoom process
			super.setFont(new Font(this.getFont().getName(), this.getFont().getStyle(), this.getFont().getSize() + 1));
		} else if (Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX())) < lastWidth) { // Unzoom process
			super.setFont(new Font(this.getFont().getName(), this.getFont().getStyle(), this.getFont().getSize() - 1));
		}
		lastWidth = (int) Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX()));
	}

}
