/*
 * Keeps a toggle button's unscaled bounds and scales it to a zoom transform. setBounds records the
 * reference rectangle, and updateScale maps that rectangle's corners through an AffineTransform,
 * writing the result with super.setBounds so the reference is kept. The font then steps up or down
 * one point as the scaled width grows or shrinks.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JToggleButton;

public class ButtonForScale extends JToggleButton {
	private static final long serialVersionUID = -5811195816010909224L;
	/**
	 * Width from the previous scaling, compared with the new width to pick the font step.
	 */
	private int lastWidth = getWidth();
	private int defaultX;
	private int defaultY;
	private int defaultWidth;
	private int defaultHeight;

	// Keeps default font
	private Font defaultFont = getFont();

	public ButtonForScale(String text) {
		super(text);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Any outside call here resets the reference rectangle that later scaling starts from.
		super.setBounds(x, y, width, height);

		defaultX = x;
		defaultY = y;
		defaultWidth = width;
		defaultHeight = height;
		lastWidth = width;
	}

	/**
	 * Updates the scale of the button
	 * 
	 * @param at
	 *            AffineTransform
	 */
	public void updateScale(AffineTransform at) {
		super.setBounds(defaultX, defaultY, defaultWidth, defaultHeight);

		Point2D ptOrigineFirst = new Point2D.Double(); // point d'origine
		ptOrigineFirst.setLocation((double) defaultX,
				(double) defaultY);

		Point2D ptOrigineLast = new Point2D.Double(); // deuxieme point d'origine
		ptOrigineLast.setLocation((double) defaultX + defaultWidth,
				(double) defaultY + defaultHeight);

		// transformation des points suivant le
		// zoom de la platinebr
		at.transform(ptOrigineFirst, ptOrigineFirst);
		// Width and height are taken as absolute corner differences, so a transform that flips an
		// axis still gives a positive size.
		at.transform(ptOrigineLast, ptOrigineLast);

		// mise a jour des positions et dimensions du composant graphique suivant
		// le zoom de la platinebr
		super.setBounds((int) Math.round(ptOrigineFirst.getX()), (int) Math.round(ptOrigineFirst
				.getY()), (int) Math.round(Math.abs(ptOrigineLast.getX()
				- ptOrigineFirst.getX())), (int) Math.round(Math.abs(ptOrigineFirst
				.getY()
				- ptOrigineLast.getY())));
		
		// A width equal to the default resets the font to XSMALL_BOLD plus one. Otherwise the size
		// moves one point per call: lastWidth 80 and new width 100 adds 1, whatever the jump.
		if (Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX())) == defaultWidth){
			super.setFont(STFonts.FONT_XSMALL_BOLD.deriveFont((float) (STFonts.FONT_XSMALL_BOLD.getSize() + 1)));
		} 
		else if (Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX())) > lastWidth){
			super.setFont(new Font(getFont().getName(), getFont().getStyle(), getFont().getSize() + 1));
		}
		else if (Math.round(Math.abs(ptOrigineLast.getX() - ptOrigineFirst.getX())) < lastWidth){
			super.setFont(new Font(getFont().getName(), getFont().getStyle(), getFont().getSize() - 1));
		}

		// Stored rounded, matching the width comparisons above on the next call.
		lastWidth = (int) Math.round(Math.abs(ptOrigineLast.getX()
				- ptOrigineFirst.getX()));
	}

}
