/*
 * A text field that holds a double, shows it as plain decimal text, and rescales itself for
 * zooming. setBounds and setFont record the unscaled bounds and base font, and updateScale maps
 * those recorded bounds through a transform using the superclass setters so the records stay
 * intact. parseAndFormatInput turns typed text back into value, using lastGoodValue for empty text
 * and the current value for unparsable text.
 */
package com.st.microxplorer.plugins.clock.utils;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.math.BigDecimal;

import javax.swing.JTextField;

/**
 * This class to TextField with numeric input .
 *
 */
public class NumericTextField extends JTextField
{

	private static final long serialVersionUID = -5010795823325223815L;
	private double  value;   /* numeric field is digit only, Double value.*/
	private double lastGoodValue;
	private int lastWidth;
	private int firstX;
	private int firstY;
	private int firstWidth;
	private int firstHeight;
	private Font defaultFont;


	/**
	 * Constructor
	 */
	public NumericTextField(double value)
	{
	    this.value = value;
	    lastGoodValue = value;
	    setFromattedText(value);
	    lastWidth = getWidth();
	    defaultFont=getFont();
	}


	/**
	 * Records the font as the base font that updateScale restores when the scaled width equals the
	 * unscaled width.
	 */
	@Override
	public void setFont( Font font )
	{
	    super.setFont(font);
	    defaultFont=font;
	}

	/**
	 * The bounds stored here are the unscaled ones updateScale starts from; updateScale calls
	 * super.setBounds so it never overwrites them.
	 */
	@Override
	public void setBounds(int x, int y,int width, int height)
	{
	    super.setBounds(x,y,width,height);
	    firstX=x;
	    firstY=y;
	    firstWidth=width;
	    firstHeight=height;
	    lastWidth=width;
	}


	/**
	 * the function to updateScale .
	 */
	public void updateScale(AffineTransform at)
	{
	    super.setBounds(firstX, firstY, firstWidth, firstHeight);
	    Point2D ptOrigineFirst = new Point2D.Double();
	    ptOrigineFirst.setLocation(firstX,firstY);
	    Point2D ptOrigineLast = new Point2D.Double();
	    ptOrigineLast.setLocation(firstX+firstWidth, firstY+firstHeight);

	    // Both corners are transformed in place; for a plain 2x scale, (10,20)-(60,40) becomes
	    // (20,40)-(120,80), giving width 100 and height 40.
	    at.transform(ptOrigineFirst,ptOrigineFirst);
	    at.transform(ptOrigineLast, ptOrigineLast);

	    
	    super.setBounds((int)Math.round(ptOrigineFirst.getX()),
		            (int) Math.round(ptOrigineFirst.getY()),
		            (int) Math.round(Math.abs (ptOrigineLast.getX()-ptOrigineFirst.getX())),
		            (int) Math.round(Math.abs (ptOrigineFirst.getY()-ptOrigineLast.getY())));

	    // The font changes by only one point per call whatever the change in width, and returns to
	    // the base font when the width is back to the unscaled one.
	    if (Math.round(Math.abs (ptOrigineLast.getX()-ptOrigineFirst.getX()))==firstWidth)
	    {
	    	super.setFont(defaultFont);
	    }
	    else
	    {
	    	if (Math.round(Math.abs (ptOrigineLast.getX()-ptOrigineFirst.getX()))>lastWidth)
	    	{
	    		super.setFont(new Font(getFont().getName(),getFont().getStyle(),getFont().getSize()+1));
	    	}
	    	else
	    	{
	    		if (Math.round(Math.abs (ptOrigineLast.getX()-ptOrigineFirst.getX()))<lastWidth)
	    		{
	    			super.setFont(new Font(getFont().getName(),getFont().getStyle(),getFont().getSize()-1));
	    		}
	    	}
	    }

	    lastWidth= (int) (Math.round(Math.abs (ptOrigineLast.getX()-ptOrigineFirst.getX())));
	}


	/**
	 * the function to return double value.
	 *
	 * @return double value.
	 */
	public double getValue()
	{
	    return value;
	}


	/**
	 * the function to set double value.
	 *
	 * @param	value              double value
	 */
	public void setValue(double value)
	{
	    this.value = value;
	    setFromattedText(this.value);
	}


	/**
	 * the function to set set lastGoodValue.
	 *
	 * @param	lastGoodValue      double value
	 */
	public void setLastGoodValue(double lastGoodValue)
	{
	    this.lastGoodValue = lastGoodValue;
	}


	/**
	 * the function to parse and format input.
	 */
	public void parseAndFormatInput()
	{
	    try
	    {
	        String input = this.getText();
	        if (input == null || input.length() == 0)
	        {
	            input = Double.toString(lastGoodValue);
	        }

	        double parsedNumber = Double.parseDouble(input);
	        setFromattedText(parsedNumber);
	        value = parsedNumber;
	        this.selectAll();
	    }
	    catch (NumberFormatException ex)
	    {
	        setFromattedText(value);
	    }
	}


	/**
	 * the function to set fromatted text.
	 *
	 * @param	doubleInput        double value
	 */
	public void  setFromattedText(double doubleInput)
	{
		// Double.toString ends in ".0" only for whole numbers below 1e7 in magnitude, so the int
		// cast cannot overflow; larger values print in exponent form and take the rounding branch,
		// where toPlainString still expands them, e.g. 1.0E7 gives 10000000.
		if (Double.toString(doubleInput).endsWith(".0"))
			this.setText(BigDecimal.valueOf((int)doubleInput).toPlainString());
		else
		{
			// Rounds to six decimals: 12.3456789 becomes 12.345679.
			doubleInput = Math.round(doubleInput * 1000000.0) / 1000000.0;
			this.setText(BigDecimal.valueOf(doubleInput).toPlainString());
		}
	}

}
