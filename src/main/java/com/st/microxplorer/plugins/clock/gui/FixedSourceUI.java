/*
 * Shows a FixedSource frequency in a read-only, non-focusable text field placed on the clock tree,
 * and manages its Secure state. The text is formatted once from the RCC parameter display value at
 * construction. A right-click opens a popup whose Secure item calls secure, which writes the state
 * to the model; SECURE_THE_ELEMENT events from the model come back through propertyChange, which
 * updates the check mark and the border. Elements in the RCC service's secure list are secured
 * during construction.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.model.clocktree.FixedSource;
import com.st.microxplorer.plugins.clock.utils.TextFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FixedSourceUI implements ActionListener, MouseListener, PropertyChangeListener {
  FixedSource fixedSource;
  JTextField srcFreqDisplay;
  
  TextFormat textFormat;
  
  /** Needed to have security & TZ information */
  private RCCService rccService = MxSystem.getMxMcu().getRCCService();
  
  private JCheckBoxMenuItem subMenuSEC = new JCheckBoxMenuItem("Secure");
  JPopupMenu popup = new JPopupMenu();
  
  public FixedSourceUI(FixedSource fixedSource){
    this.fixedSource=fixedSource;   
    textFormat = new TextFormat();
    // The text is computed only here; propertyChange handles no frequency event, so this class
    // never changes it afterwards.
    srcFreqDisplay=new textFieldForScale(textFormat.getFromattedText(fixedSource.getRcc().getParameterDisplayValue(fixedSource.getRefParameter())));
    srcFreqDisplay.setHorizontalAlignment(SwingConstants.CENTER);
    this.fixedSource.addPropertyChangeListener(this);
    
    //Set the position of element
    if (MxSystem.getMxMcu().getName().contains("F427") || MxSystem.getMxMcu().getName().contains("F437") || MxSystem.getMxMcu().getName().contains("F429") || MxSystem.getMxMcu().getName().contains("F439")){
      // Same offsets as for distinct value sources but with a 55-pixel width; a model position of
      // (400, 300) gives (210, 160, 55, 25) on the F427/F437/F429/F439 family and (210, 164, 55,
      // 25) otherwise.
      srcFreqDisplay.setBounds( (int) fixedSource.getPositionX()-190, (int) fixedSource.getPositionY()-140, 55, 25);
    } else {
      srcFreqDisplay.setBounds( (int) fixedSource.getPositionX()-190, (int) fixedSource.getPositionY()-136, 55, 25);
    }
    // Editing and focus are turned off so the field acts as a label while still receiving mouse
    // clicks for the popup.
    srcFreqDisplay.setEditable(false);
    srcFreqDisplay.setFocusable(false);
    
    srcFreqDisplay.setBackground(STGraphicChart.LightBlue.getColor());
    srcFreqDisplay.setFont(STFonts.FONT_XSMALL_BOLD.deriveFont(STFonts.FONT_XSMALL_BOLD.getSize()+1));
    srcFreqDisplay.setForeground(STGraphicChart.DarkGray.getColor());
    srcFreqDisplay.setBorder(BorderFactory.createLineBorder(STGraphicChart.DarkGray.getColor(), 1, false));
    
    popup.add(subMenuSEC);
    subMenuSEC.addActionListener(this);
    
    // The listener is attached in every case; mouseClicked decides whether the popup may open.
    srcFreqDisplay.addMouseListener(this);
    
    
    /*We need to do that in order to put the security at first time*/
    if (this.fixedSource.isPartOf(rccService.secureElement)){
      // Runs after this object is registered as a property listener, so any event that setSecurity
      // fires for this source reaches propertyChange.
      secure(true);
    }
  }
  
  
  /**
   * Sets the check mark directly and sends REFRESH to the model, both from the constructor and
   * from the menu.
   */
  public void  secure(boolean state){
    subMenuSEC.setSelected(state);
    fixedSource.setSecurity(state, Element.EventToSend.REFRESH);
  }
  
  
  @Override
  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == subMenuSEC ) {
      secure(subMenuSEC.isSelected());
    } 
  }
  
  @Override
  public void mouseClicked(MouseEvent e) {
    // The popup opens only on a right-click while the RCC service reports isTZEnable and the
    // source's RCC is secure.
    if(e.getButton() == MouseEvent.BUTTON3 && (rccService.isTZEnable()) && fixedSource.isRCCSecure()) {
      popup.show(srcFreqDisplay, e.getX(), e.getY());
    } 
  }

  @Override
  public void mousePressed(MouseEvent e) {
    
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    
  }

  @Override
  public void mouseExited(MouseEvent e) {
    
  }
  
  public FixedSource getFixedSource(){
    return fixedSource;
  }
  
  public JTextField getSrcFreqDisplay(){
    return srcFreqDisplay;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getSource() instanceof FixedSource) {
      FixedSource fixedSourceLocal = (FixedSource) evt.getSource();
      if (fixedSourceLocal.equals(fixedSource)) {
        // Only security events are handled: a secured source shows a 2-pixel light green border,
        // and an unsecured one goes back to the 1-pixel dark gray border set in the constructor.
        if (evt.getPropertyName().equals("SECURE_THE_ELEMENT")) {
          if (evt.getNewValue().equals(true)) {
            subMenuSEC.setSelected(true);  
            srcFreqDisplay.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGreen.getColor(), 2, false));
          } else {
            subMenuSEC.setSelected(false);
            srcFreqDisplay.setBorder(BorderFactory.createLineBorder(STGraphicChart.DarkGray.getColor(), 1, false));
          }
        } 
      }  
    }
  }
  
}
