// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.components.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

/**
 * A panel that paints its children through a transform (scale, rotation, shear; the
 * translation part is dropped, the transformed children are drawn from the panel's
 * top-left corner). Each child is laid out at its preferred size, untransformed; the
 * panel's preferred size is that of the transformed children. Only painting is
 * transformed: mouse events reach a child at its untransformed position.
 */
public class JXTransformer extends JPanel {
	private static final long serialVersionUID = 1L;

	private AffineTransform transform = new AffineTransform();

	public JXTransformer() {
		super(null);
		setOpaque(false);
	}

	/** Sets the transform the children are painted through. */
	public void setTransform(AffineTransform at) {
		if (at == null) {
			transform = new AffineTransform();
		} else {
			transform = new AffineTransform(at.getScaleX(), at.getShearY(), at.getShearX(), at.getScaleY(), 0, 0);
		}
		revalidate();
		repaint();
	}

	@Override
	public void doLayout() {
		for (Component child : getComponents()) {
			Dimension size = child.getPreferredSize();
			child.setBounds(0, 0, size.width, size.height);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		Rectangle shown = transformedChildBounds();
		return new Dimension(shown.width, shown.height);
	}

	@Override
	protected void paintChildren(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			Rectangle shown = transformedChildBounds();
			g2.translate(-shown.x, -shown.y);
			g2.transform(transform);
			super.paintChildren(g2);
		} finally {
			g2.dispose();
		}
	}

	/** Repaints of a child start here, so that they go through the transform. */
	@Override
	protected boolean isPaintingOrigin() {
		return true;
	}

	/** A child's dirty area is in untransformed coordinates: repaint the whole panel. */
	@Override
	public void paintImmediately(int x, int y, int w, int h) {
		super.paintImmediately(0, 0, getWidth(), getHeight());
	}

	/** Bounds, once transformed, of the area the children are laid out in. */
	private Rectangle transformedChildBounds() {
		Rectangle area = new Rectangle();
		for (Component child : getComponents()) {
			Dimension size = child.getPreferredSize();
			area.add(new Rectangle(0, 0, size.width, size.height));
		}
		return transform.createTransformedShape(area).getBounds();
	}
}
