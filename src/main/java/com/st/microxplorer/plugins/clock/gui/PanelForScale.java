/*
 * A JPanel that remembers its unscaled bounds and can move and resize itself, and its
 * JXTransformer children, under an AffineTransform. setBounds records the reference rectangle, and
 * updateScale maps the corners of that rectangle through the transform and applies the result.
 * updateScale therefore has meaningful bounds only after setBounds has been called at least once.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.components.swing.JXTransformer;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class PanelForScale extends JPanel{
	
	private static final long serialVersionUID = -4998773496814491740L;
	/**
	 * The unscaled rectangle last given to setBounds; updateScale always starts from it, so
	 * repeated scaling does not compound.
	 */
	private int defaultX,defaultY,defaultWidth,defaultHeight;
	private AffineTransform affineTransform;
	
	public void setBounds(int x,int y,int width, int height){		
		super.setBounds(x,y,width,height);	
		defaultX = x;
		defaultY = y;
		defaultWidth = width;
		defaultHeight = height;	
	}
	
	public void updateScale(AffineTransform at){	
		this.affineTransform = at;
		//Set initial state
		super.setBounds(defaultX, defaultY, defaultWidth, defaultHeight);

		//Update Position
		Point2D ptOrigineFirst = new Point2D.Double();
		ptOrigineFirst.setLocation(defaultX,defaultY);
		Point2D ptOrigineLast = new Point2D.Double();
		// Both corners are transformed and the size is their absolute difference, so a flipping
		// transform still gives a positive size. For example, bounds (10,20,100,50) under a
		// uniform scale of 2 map to (20,40) and (220,140), which gives bounds (20,40,200,100).
		ptOrigineLast.setLocation(defaultX+defaultWidth, defaultY+defaultHeight);
		at.transform(ptOrigineFirst,ptOrigineFirst);
		at.transform(ptOrigineLast,ptOrigineLast);
		super.setBounds((int)Math.round(ptOrigineFirst.getX()), (int)Math.round(ptOrigineFirst.getY()), (int)Math.round(Math.abs(ptOrigineLast.getX()-ptOrigineFirst.getX())), (int)Math.round(Math.abs(ptOrigineFirst.getY()-ptOrigineLast.getY())));		

		//Update components
		for ( int i = 0; i < this.getComponentCount(); i++){
			// Only JXTransformer children receive the transform; other children keep their own
			// layout.
			if(this.getComponent(i) instanceof JXTransformer){	
				JXTransformer transformer = (JXTransformer)this.getComponent(i);
				transformer.setTransform(at);
			}
		}
	}

	/**
	 * Returns null until updateScale has run.
	 */
	public AffineTransform getAffineTransform() {
		return affineTransform;
	}

}
