/*
 * Binds a DistinctValsSource to a ComboBoxForScale that lists its values, and keeps the two in
 * step in both directions. A user selection is pushed into the model and followed by a GUI refresh
 * through the ClockTreeUI, a clock-state check and, unless suppressed, a background SwingWorker
 * that fires RCC update and refresh events. Model property changes come back through
 * propertyChange and update the selection, the security border and the lock state. When the RCC is
 * secure, a right-click popup with Secure and Lock check items drives secure and
 * lockSecureElement, which forward to the model.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.DistinctValsSource;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class DistinctValsSourceUI implements ActionListener, MouseListener, ItemListener, PropertyChangeListener, GuiChangeEvents {
  final DistinctValsSource distinctValsSource;
  
  /**
   * Declared as ComboBoxForScale, so the setBounds call in the constructor also records the
   * unscaled bounds that updateScale later transforms.
   */
  JComboBox srcFreqDisplay = new ComboBoxForScale();
  
  private ClockTreeUI clockTreeUI;
  
  private String osName=System.getProperty("os.name").toLowerCase();
  
  /**
   * Cleared by the SelectedValueWithoutClockRestore event so that the next SELECTED item event
   * skips the SwingWorker; itemStateChanged sets it back to true.
   */
  private boolean startWorkerOnSelection = true;
  
  
  private JCheckBoxMenuItem subMenuSEC = new JCheckBoxMenuItem("Secure");
  private JCheckBoxMenuItem subMenuLockSEC = new JCheckBoxMenuItem("Lock");
  
  JPopupMenu popup = new JPopupMenu();
  
  
  
  public DistinctValsSourceUI(DistinctValsSource distinctValsSource){ 
    this.distinctValsSource=distinctValsSource;
    this.distinctValsSource.addPropertyChangeListener(this);
    
    // Items are added and the initial selection is set before the item listener is registered, so
    // filling the list does not reach itemStateChanged.
    for(int i=0;i<this.distinctValsSource.getListofVals().size();i++){
      srcFreqDisplay.addItem(this.distinctValsSource.getListofVals().get(i));
    }
    
    srcFreqDisplay.setSelectedItem(distinctValsSource.getSelectedValue());
    ((JLabel)srcFreqDisplay.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    // On non-Windows systems the font is bold and ErronousCellRender supplies the colors; on
    // Windows the regular font and the centered default renderer are kept.
    if (!osName.contains("win")){
      srcFreqDisplay.setFont(STFonts.FONT_XSMALL_BOLD.deriveFont(STFonts.FONT_XSMALL_BOLD.getSize()+1));
      srcFreqDisplay.setRenderer(new ErronousCellRender(false, 
          STGraphicChart.LightBlue.getColor(),
          STGraphicChart.DarkGray.getColor(), 
          STGraphicChart.WhiteBG.getColor()));
    }else{
      srcFreqDisplay.setFont(STFonts.FONT_XSMALL_REGULAR.deriveFont(STFonts.FONT_XSMALL_REGULAR.getSize()+1));
    }
    srcFreqDisplay.addItemListener(this);
    
    // Set the position of element
    if (MxSystem.getMxMcu().getName().contains("F427") || MxSystem.getMxMcu().getName().contains("F437") || MxSystem.getMxMcu().getName().contains("F429") || MxSystem.getMxMcu().getName().contains("F439")){
      // The offsets map the model position into panel coordinates, with the F427/F437/F429/F439
      // family placed 4 pixels higher; a model position of (400, 300) gives bounds (210, 160, 70,
      // 25) on those parts and (210, 164, 70, 25) otherwise.
      srcFreqDisplay.setBounds( (int) distinctValsSource.getPositionX()-190, (int) distinctValsSource.getPositionY()-140, 70, 25);
    } else {
      srcFreqDisplay.setBounds( (int) distinctValsSource.getPositionX()-190, (int) distinctValsSource.getPositionY()-136, 70, 25);
    }
        
    // The popup is filled and the mouse listener attached only when the RCC is secure at
    // construction; the Lock item starts disabled until secure(true) enables it.
    if (this.distinctValsSource.isRCCSecure()) {
      popup.add(subMenuLockSEC);
      subMenuLockSEC.addActionListener(this); 
      subMenuLockSEC.setEnabled(false);
      
      popup.add(subMenuSEC);
      subMenuSEC.addActionListener(this);  
      srcFreqDisplay.addMouseListener(this);      
    } 
    
    /*We need to do that in order to put the security at first time*/
    if (this.distinctValsSource.isPartOf(this.distinctValsSource.rcc.secureElement)){
      secure(true,Element.EventToSend.REFRESH);
    }

    /*We need to do that in order to put the lock at first time*/
    if (this.distinctValsSource.isPartOf(this.distinctValsSource.rcc.secureLockedElement)){
      lockSecureElement(true,Element.EventToSend.REFRESH);
    }
  }
  
  /**
   * Securing enables the Lock item; unsecuring disables it and clears the lock in the model before
   * the security state changes. The security state is written to the model in every case, even
   * when the RCC is not secure.
   */
  public void  secure(boolean state, Element.EventToSend event){
    if (distinctValsSource.isRCCSecure()){
      if (state){
        subMenuLockSEC.setEnabled(true);
      } else{
        subMenuLockSEC.setEnabled(false);
        distinctValsSource.lockSecureElement(state,event);
      }
    }
    distinctValsSource.setSecurity(state,event);
      }
  
  public void lockSecureElement (boolean state, Element.EventToSend event){
    distinctValsSource.lockSecureElement(state,event);
  }
  
  private boolean isPartOf(List<String> names) {
    for (int i=0;i<names.size();i++){
      if (distinctValsSource.getElementName().equals(names.get(i))){
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt) {
    // The check items have already toggled when this runs, so isSelected gives the new state;
    // UPDATE is sent here, unlike the REFRESH used during construction.
    if (evt.getSource() == subMenuSEC) {
      secure(subMenuSEC.isSelected(),Element.EventToSend.UPDATE);
    } else if (evt.getSource() == subMenuLockSEC) {
      lockSecureElement(subMenuLockSEC.isSelected(),Element.EventToSend.UPDATE);
    }
  }
  
  public DistinctValsSource getDistinctValsSource(){
    return distinctValsSource;
  }
  
  /**
   * Must be called before any user selection, because itemStateChanged calls updateGuiElements and
   * updateLabelsText on this reference.
   */
  public void setClockUI(ClockTreeUI _clockTreeUI){
    this.clockTreeUI=_clockTreeUI;
  }
  
  public JComboBox getSrcFreqDisplay(){
    return srcFreqDisplay;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Events from any other DistinctValsSource are ignored.
    if (evt.getSource() instanceof DistinctValsSource){
      DistinctValsSource source = (DistinctValsSource)evt.getSource();
      if (source.equals(distinctValsSource)){
        if (evt.getPropertyName().equals("SelectedValue")){
          // JComboBox fires itemStateChanged only when the selection actually changes, so setting
          // the value that is already selected triggers no model update and no worker.
          srcFreqDisplay.setSelectedItem(evt.getNewValue());
        } else if (evt.getPropertyName().equals("SelectedValueWithoutClockRestore")){
          // That will avoid the SWORKER create twice (default and after click)
          startWorkerOnSelection=false;
          // If this value is already selected, no SELECTED event arrives, and the flag stays false
          // until the next SELECTED event.
          srcFreqDisplay.setSelectedItem(evt.getNewValue());
        } else if (evt.getPropertyName().equals("SECURE_THE_ELEMENT")) {
          // A secured element gets a 2-pixel light green border and an unsecured one a 1-pixel
          // light gray border; the check mark is only synced when the RCC is secure, which is also
          // when the popup is filled.
          if (evt.getNewValue().equals(true)) {
            if (distinctValsSource.isRCCSecure()) {
              subMenuSEC.setSelected(true);
            }
            srcFreqDisplay.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGreen.getColor(), 2, false));
            
          } else {
            if (distinctValsSource.isRCCSecure()) {
              subMenuSEC.setSelected(false);            
            }
            srcFreqDisplay.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGray.getColor(), 1, false));
          }
        } else if (evt.getPropertyName().equals("LOCK_THE_ELEMENT")) {
          // Locking disables the combo box and unlocking re-enables it, but only while the model
          // element is enabled, so a lock change does not override a disabled element.
          if (evt.getNewValue().equals(true)) {
            if (distinctValsSource.isRCCSecure()) {
              subMenuLockSEC.setSelected(true);
            }
            if (distinctValsSource.isEnabled()){
              srcFreqDisplay.setEnabled(false);
            }
          } else {
            if (distinctValsSource.isRCCSecure()) {
              subMenuLockSEC.setSelected(false);
            }
            if (distinctValsSource.isEnabled()){
              srcFreqDisplay.setEnabled(true);
            } 
          }
        } 
      }
    }
  }
 
  @Override
  public void itemStateChanged(ItemEvent evt) {
    if(evt.getStateChange()==ItemEvent.SELECTED){
      Object item = evt.getItem();
      // The RCC service is marked refreshing while the value is applied, the GUI updated and the
      // clock state checked, and unmarked before any worker starts.
      MxSystem.getMxMcu().getRCCService().refreshing(true);
      distinctValsSource.setSelectedValue(item.toString());
      clockTreeUI.updateGuiElements();
      clockTreeUI.updateLabelsText();      
      distinctValsSource.getClockTree().checkClockState();      
      MxSystem.getMxMcu().getRCCService().refreshing(false);
      // Selection set without clock restore: skip the worker once
      if (!startWorkerOnSelection){
        startWorkerOnSelection=!startWorkerOnSelection;
      } else {
        // Start SWORKER
        SwingWorker<String, String> worker = new SwingWorker<String, String>() {

          @Override
          protected String doInBackground() throws Exception {
            MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC", "Never Mind");
            return "";
          }

          @Override
          protected void done() {
              // Need to refresh all RCC dedicated plugins
              MxSystem.MxFirePropertyChange("EventGuiRefreshIPState", "BlockDiagram", "Never Mind");
              super.done();
          }
        };
        worker.execute();
      }
    }
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // Only a right-click opens the popup, at the click point, and only while isTZEnable returns
    // true and the RCC is secure.
    if ((e.getButton() == MouseEvent.BUTTON3) && distinctValsSource.rcc.isTZEnable()) {
      if (distinctValsSource.isRCCSecure()) {
        popup.show(srcFreqDisplay, e.getX(), e.getY());
      }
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
}
