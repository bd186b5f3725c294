package com.st.microxplorer.plugins.clock.utils;

import java.math.BigDecimal;

/**
 * This class to format numeric values as text.
 *
 */
public class TextFormat
{


	public static String getFromattedText( double textInput)
	{
		if (Double.toString(textInput).endsWith(".0"))
		{
			int intText= (int)textInput;
			return BigDecimal.valueOf(intText).toPlainString();
		}
		else
		{
			double  doubleValue = Math.round(textInput*1000000.0)/1000000.0;
			return BigDecimal.valueOf(doubleValue).toPlainString();
		}
	}

	public String getFromattedText( String textInputString)
	{
		double  textInput =Double.parseDouble(textInputString);
		if (Double.toString(textInput).endsWith(".0"))
		{
			int intText= (int)textInput;
			return BigDecimal.valueOf(intText).toPlainString();
		}
		else
		{
			textInput = Math.round(textInput*1000000.0)/1000000.0;
			return BigDecimal.valueOf(textInput).toPlainString();
		}
	}

}
