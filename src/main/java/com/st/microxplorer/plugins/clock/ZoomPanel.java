/*
 * Draws the clock tree background image scaled by an AffineTransform and lays the element widgets
 * over it with absolute bounds. The constructor collects the widgets from ClockTreeUI: element
 * components, labels and toggle buttons. For widgets without their own updateScale it stores the
 * unscaled bounds, then applies scale 1.0. setScale is the single path for a zoom change. It lets
 * scalable widgets rescale themselves, scales the stored bounds of the others, and updates the
 * preferred size so the enclosing container can follow. paintComponent draws the main image and
 * the extra backgrounds under the same transform.
 */
package com.st.microxplorer.plugins.clock;

import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.plugins.clock.gui.ActiveOutputUI;
import com.st.microxplorer.plugins.clock.gui.ArithmeticOperatorUI;
import com.st.microxplorer.plugins.clock.gui.ButtonForScale;
import com.st.microxplorer.plugins.clock.gui.ClockTreeUI;
import com.st.microxplorer.plugins.clock.gui.ComboBoxForScale;
import com.st.microxplorer.plugins.clock.gui.DistinctValsSourceUI;
import com.st.microxplorer.plugins.clock.gui.FixedSourceUI;
import com.st.microxplorer.plugins.clock.gui.FractionalUI;
import com.st.microxplorer.plugins.clock.gui.LabelUI;
import com.st.microxplorer.plugins.clock.gui.MultiplexerUI;
import com.st.microxplorer.plugins.clock.gui.OutputUI;
import com.st.microxplorer.plugins.clock.gui.PanelForScale;
import com.st.microxplorer.plugins.clock.gui.PixelClockSourceUI;
import com.st.microxplorer.plugins.clock.gui.TButtonUI;
import com.st.microxplorer.plugins.clock.gui.VariedSourceUI;
import com.st.microxplorer.plugins.clock.gui.labelForScale;
import com.st.microxplorer.plugins.clock.gui.textFieldForScale;
import com.st.microxplorer.plugins.clock.model.ClockTree;
import com.st.microxplorer.plugins.clock.model.clocktree.BackGround;
import com.st.microxplorer.plugins.clock.utils.ImageLoader;
import com.st.microxplorer.plugins.clock.utils.NumericTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The clock tree picture with the widgets of every element, label and button placed over
 * it; zooming scales the picture and moves and resizes the widgets with it.
 */
public class ZoomPanel extends JPanel {

	private static final long serialVersionUID = 2741196574513412937L;

	/**
	 * Each zoom multiplies or divides the scale by 1.25, kept between 0.5 and 3.0.
	 */
	private static final double ZOOM_STEP = 1.25;
	private static final double MIN_SCALE = 0.5;
	private static final double MAX_SCALE = 3.0;

	/** Size used when the MCU has no readable background picture. */
	private static final Dimension DEFAULT_SIZE = new Dimension(1000, 700);

	/** Element positions are given from this origin (see the -190/-136 offsets of the widgets). */
	private static final int ORIGIN_X = 190;
	private static final int ORIGIN_Y = 136;

	/**
	 * May be null; the size then falls back to DEFAULT_SIZE and only the extra backgrounds are
	 * drawn.
	 */
	private final BufferedImage image;
	private final List<BackGround> backGrounds = new ArrayList<BackGround>();
	/**
	 * Paired by index with backGrounds; painting stops at the shorter list.
	 */
	private final List<BufferedImage> backGroundImages;

	private double scale = 1.0;
	/**
	 * Replaced on every setScale and applied to the whole painting.
	 */
	private AffineTransform affineTransform = new AffineTransform();

	/** Unscaled bounds of the widgets that cannot rescale themselves. */
	private final Map<Component, Rectangle> defaultBounds = new HashMap<Component, Rectangle>();

	public ZoomPanel(BufferedImage image, ClockTreeUI clockTreeUI, ClockTree clockTree) {
		this.image = image;
		// No layout manager: each widget keeps the bounds its UI computed from the model
		// positions.
		setLayout(null);
		setBackground(STGraphicChart.WhiteBG.getColor());

		backGrounds.addAll(clockTree.getBackGrounds());
		backGroundImages = new ImageLoader().loadExtBCGImage(backGrounds);

		for (Object guiElement : clockTreeUI.getAllGuiElements()) {
			addWidgets(guiElement);
		}
		for (LabelUI labelUI : clockTreeUI.getLabelsUI()) {
			addWidget(labelUI.getLabel());
		}
		for (TButtonUI buttonUI : clockTreeUI.getButtonsUI()) {
			addWidget(buttonUI.getToggleButton());
		}

		// a first scale, which the widgets' fonts step from when zooming
		noZoom();
	}

	private void addWidgets(Object guiElement) {
		// UI types not listed here contribute no widgets.
		if (guiElement instanceof FixedSourceUI) {
			addWidget(((FixedSourceUI) guiElement).getSrcFreqDisplay());
		} else if (guiElement instanceof VariedSourceUI) {
			addWidgets(((VariedSourceUI) guiElement).getComponents());
		} else if (guiElement instanceof FractionalUI) {
			addWidgets(((FractionalUI) guiElement).getComponents());
		} else if (guiElement instanceof PixelClockSourceUI) {
			addWidgets(((PixelClockSourceUI) guiElement).getComponents());
		} else if (guiElement instanceof DistinctValsSourceUI) {
			addWidget(((DistinctValsSourceUI) guiElement).getSrcFreqDisplay());
		} else if (guiElement instanceof ArithmeticOperatorUI) {
			addWidget(((ArithmeticOperatorUI) guiElement).getChooser());
		} else if (guiElement instanceof ActiveOutputUI) {
			addWidgets(((ActiveOutputUI) guiElement).getComponents());
		} else if (guiElement instanceof MultiplexerUI) {
			addWidgets(((MultiplexerUI) guiElement).getComponents());
		} else if (guiElement instanceof OutputUI) {
			addWidget(((OutputUI) guiElement).getOutputFreq());
		}
	}

	@SuppressWarnings("rawtypes")
	private void addWidgets(Collection components) {
		// A null collection is ignored, and entries that are not AWT Components are skipped.
		if (components != null) {
			for (Object component : components) {
				if (component instanceof Component) {
					addWidget((Component) component);
				}
			}
		}
	}

	// adds a widget with the bounds its UI gave it
	private void addWidget(Component component) {
		if (component == null) {
			return;
		}
		if (!hasOwnScale(component)) {
			// Bounds are captured at add time, while the scale is still 1.0, so they serve as the
			// unscaled base for every later zoom.
			defaultBounds.put(component, component.getBounds());
		}
		add(component);
	}

	private boolean hasOwnScale(Component component) {
		return component instanceof ComboBoxForScale
				|| component instanceof ButtonForScale
				|| component instanceof PanelForScale
				|| component instanceof textFieldForScale
				|| component instanceof labelForScale
				|| component instanceof NumericTextField;
	}

	public void zoomIn() {
		// From 1.0 zooming in gives 1.25, 1.5625, 1.953 and 2.441; the next step, 3.05, exceeds
		// 3.0 and is refused. The 1e-9 allows a product landing on the bound through rounding.
		if (scale * ZOOM_STEP <= MAX_SCALE + 1e-9) {
			setScale(scale * ZOOM_STEP);
		}
	}

	public void zoomOut() {
		// From 1.0 zooming out gives 0.8, 0.64 and 0.512; 0.4096 is below 0.5 and is refused.
		if (scale / ZOOM_STEP >= MIN_SCALE - 1e-9) {
			setScale(scale / ZOOM_STEP);
		}
	}

	public void noZoom() {
		setScale(1.0);
	}

	private void setScale(double newScale) {
		scale = newScale;
		affineTransform = AffineTransform.getScaleInstance(scale, scale);

		for (Component component : getComponents()) {
			if (component instanceof ComboBoxForScale) {
				((ComboBoxForScale) component).updateScale(affineTransform);
			} else if (component instanceof ButtonForScale) {
				((ButtonForScale) component).updateScale(affineTransform);
			} else if (component instanceof PanelForScale) {
				((PanelForScale) component).updateScale(affineTransform);
			} else if (component instanceof textFieldForScale) {
				((textFieldForScale) component).updateScale(affineTransform);
			} else if (component instanceof labelForScale) {
				((labelForScale) component).updateScale(affineTransform);
			} else if (component instanceof NumericTextField) {
				((NumericTextField) component).updateScale(affineTransform);
			} else {
				// Children added without addWidget have no stored bounds and are left where they
				// are.
				Rectangle bounds = defaultBounds.get(component);
				if (bounds != null) {
					// Bounds (100, 50, 60, 24) at scale 1.25 become the double rectangle (125,
					// 62.5, 75, 30). getBounds encloses it as (125, 62, 75, 31).
					Rectangle scaled = affineTransform.createTransformedShape(bounds).getBounds();
					component.setBounds(scaled);
				}
			}
		}

		// The preferred size is what a scroll pane around the panel reads; revalidating the parent
		// makes it take the new size.
		setPreferredSize(getScaledSize());
		revalidate();
		if (getParent() != null) {
			getParent().revalidate();
		}
		repaint();
	}

	private Dimension getScaledSize() {
		if (image == null) {
			// For example, at scale 1.25 a 1200×800 image gives 1500×1000, and with no image the
			// result is 1250×875.
			return new Dimension((int) Math.round(DEFAULT_SIZE.width * scale), (int) Math.round(DEFAULT_SIZE.height * scale));
		}
		return new Dimension((int) Math.round(image.getWidth() * scale), (int) Math.round(image.getHeight() * scale));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// A copy of the Graphics is transformed, so the scale does not leak into the painting of
		// child widgets; it is disposed in finally.
		Graphics2D g2d = (Graphics2D) g.create();
		try {
			// Bilinear interpolation smooths the image when it is drawn scaled.
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2d.transform(affineTransform);
			if (image != null) {
				g2d.drawImage(image, 0, 0, this);
			}
			for (int i = 0; i < backGrounds.size() && i < backGroundImages.size(); i++) {
				BufferedImage backGroundImage = backGroundImages.get(i);
				if (backGroundImage != null) {
					BackGround backGround = backGrounds.get(i);
					// Positions are in unscaled coordinates shifted by the origin; the transform
					// applied above scales them with the image.
					g2d.drawImage(backGroundImage, (int) backGround.getPositionX() - ORIGIN_X, (int) backGround.getPositionY() - ORIGIN_Y, this);
				}
			}
		} finally {
			g2d.dispose();
		}
	}
}
