/*
 * Formats doubles as plain text the same way NumericTextField.setFromattedText does: whole numbers
 * without a decimal point, others rounded to six decimals.
 */
package com.st.microxplorer.plugins.clock.utils;

import java.math.BigDecimal;

/**
 * This class to format numeric values as text.
 *
 */
public class TextFormat
{


	public static String getFromattedText( double value)
	{
		if (Double.toString(value).endsWith(".0"))
		{
			return BigDecimal.valueOf((int)value).toPlainString();
		}
		else
		{
			return BigDecimal.valueOf(Math.round(value*1000000.0)/1000000.0).toPlainString();
		}
	}

	public String getFromattedText( String text)
	{
		// Throws NumberFormatException for text that is not a number.
		double  value =Double.parseDouble(text);
		if (Double.toString(value).endsWith(".0"))
		{
			return BigDecimal.valueOf((int)value).toPlainString();
		}
		else
		{
			value = Math.round(value*1000000.0)/1000000.0;
			return BigDecimal.valueOf(value).toPlainString();
		}
	}

}
