/*
 * Sets an element's tooltip to HTML made of an icon, loaded as a resource beside this class, and a
 * message chosen from the element's state. configureTooltip picks the message, and
 * getTooltipTextForSource supplies the text for enabled VariedSource elements whose constraints
 * pass.
 */
package com.st.microxplorer.plugins.clock.utils;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.Multiplexer;
import com.st.microxplorer.plugins.clock.model.clocktree.VariedSource;

import javax.swing.JToolTip;

/**
 * Helper class to Tooltip of Element .
 *
 */
public class TooltipHelper
{
	public static ImageLoader imageLoader=new ImageLoader();

    public static void configureTooltip(Element element, JToolTip toolTip)
    {
		// A disabled element shows its disable message with the info icon before any constraint
		// check.
		if (element.isEnabledElement()) {
			// Failed constraints switch the icon to not.png; a Multiplexer reports its
			// disabled-radio message, any other element its constraints message.
			if (element.isChekedConstraints()) {
				if (element instanceof VariedSource) {
					VariedSource source= (VariedSource)element;
					// Unlike the reference-parameter branch, the source text is not bolded.
					toolTip.setToolTipText("<html><img src=\""+TooltipHelper.class.getResource("about.gif")+"\">&nbsp;&nbsp;"+TooltipHelper.getTooltipTextForSource(source));
				}
				else {
					// Other enabled elements show their reference parameter's comment in bold, or
					// their name when they have none.
					RefParameter refParam= element.getRefParameter();
					if (refParam!=null) {
						toolTip.setToolTipText("<html><img src=\""+TooltipHelper.class.getResource("about.gif")+"\">&nbsp;&nbsp;<b>"+refParam.getComment()+"</b>");
					}
					else {
						toolTip.setToolTipText("<html><img src=\""+TooltipHelper.class.getResource("about.gif")+"\">&nbsp;&nbsp;"+element.getElementName());
					}
				}
			}
			else			
    	            if (element instanceof Multiplexer) {
			         toolTip.setToolTipText("<html><img src=\""+TooltipHelper.class.getResource("not.png")+"\">&nbsp;&nbsp;"+((Multiplexer) element).getErronousMessageForDisabledRadios());
			    }
    	            else {
			    toolTip.setToolTipText("<html><img src=\""+TooltipHelper.class.getResource("not.png")+"\">&nbsp;&nbsp;"+element.getConstraintsMessage());
    	            }
		}
		else {
    			toolTip.setToolTipText("<html><img src=\""+TooltipHelper.class.getResource("about.gif")+"\">&nbsp;&nbsp;"+element.getDisableMessage());
		}
	}

    /**
     * Modes are tested in order and the first match wins; only a source in none of the listed
     * modes falls back to its reference parameter's comment, and to "Source" when it has none.
     */
    private static String getTooltipTextForSource(VariedSource sourceClock)
    {
	    if (sourceClock.getSourceMode().equals(VariedSource.PinoutMode.HSE_Bypass)||sourceClock.getSourceMode().equals(VariedSource.PinoutMode.LSE_Bypass))
            return "Source configured in BYPASS Mode";
        if (sourceClock.getSourceMode().equals(VariedSource.PinoutMode.HSE_Digital_Bypass)||sourceClock.getSourceMode().equals(VariedSource.PinoutMode.LSE_Digital_Bypass))
            return "Source configured in DIGBYPASS Mode";
        if (sourceClock.getSourceMode().equals(VariedSource.PinoutMode.LSE_RTC_Bypass))
            return "Source configured in BYPASS Mode for RTC only";
        if (sourceClock.getSourceMode().equals(VariedSource.PinoutMode.LSE_RTC_ExternalCrystal))
            return "Source configured in Crystal Mode for RTC only";
        if (sourceClock.getSourceMode().equals(VariedSource.PinoutMode.LSE_ExternalCrystal) ||
        		sourceClock.getSourceMode().equals(VariedSource.PinoutMode.HSE_ExternalCrystal) )
            return "Source configured in Crystal Mode";

	RefParameter refParam= sourceClock.getRefParameter();
	if (refParam!=null) return refParam.getComment();
	
        return "Source";
    }

}
