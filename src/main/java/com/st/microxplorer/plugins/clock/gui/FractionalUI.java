/*
 * Shows one fractional clock-tree value as an editable numeric field, with a constraint label
 * beside it, a transparent panel and a right-click lock/unlock popup. A committed edit (Enter or
 * focus loss) goes through refreshFractional. That method writes the value to the RCC service,
 * recomputes the clock tree, then asks ClockTreeUI to redraw its elements and labels. Property
 * changes from the Fractional recolor the field and refresh its tooltip. setClockUI must run
 * before any edit is committed, because refreshFractional calls clockTreeUI unguarded.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.Fractional;
import com.st.microxplorer.plugins.clock.utils.NumericTextField;
import com.st.microxplorer.plugins.clock.utils.TooltipHelper;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Acts as listener for its Fractional model, the text field's action, focus and mouse events, and
 * both popup items; the focusGained, key and other mouse callbacks are empty.
 */
public class FractionalUI implements PropertyChangeListener, ActionListener, FocusListener, MouseListener, KeyListener,GuiChangeEvents {

    private PanelForScale panel;
    private NumericTextField currentFrequencyText;
    private JLabel labelConstraint=null;
    private JToolTip tooltip;
    Fractional fractional;
    /**
     * Stays null until setClockUI is called, so any commit before then fails in refreshFractional.
     */
    private ClockTreeUI clockTreeUI;
    private JCheckBoxMenuItem subMenuLock = new JCheckBoxMenuItem("lock");
    private JCheckBoxMenuItem subMenuUnlock = new JCheckBoxMenuItem("Unlock");
    /**
     * Shown only from mouseClicked, and only when the conditions checked there hold.
     */
    JPopupMenu popup = new JPopupMenu();

    /**
     * Constructor of fractional user interface.
     *
     * @param fractional Fractional type object.
     */
    public FractionalUI(Fractional fractional) {
        this.fractional = fractional;
        this.fractional.addPropertyChangeListener(this);
        panel = new PanelForScale();
        panel.setLayout(new BorderLayout());
        panel.setOpaque(false);
        // Uses the field's -190 offset, moved 55 px right and 1 px lower; a model position of
        // (300,200) puts the field at (110,65) and the panel at (165,66).
        panel.setBounds((int)(fractional.getPositionX()-190)+55,(int)(fractional.getPositionY()-134),28,25);

        popup.add(subMenuLock);
        popup.add(subMenuUnlock);
        subMenuLock.addActionListener(this);
        subMenuUnlock.addActionListener(this);
        // The popup starts with Unlock checked; the constructor does not read the model's lock
        // state.
        subMenuUnlock.setSelected(true);
        currentFrequencyText = new NumericTextField(fractional.getParameterDisplayValue());
        currentFrequencyText.setFont(STFonts.FONT_XSMALL_REGULAR.deriveFont(STFonts.FONT_XSMALL_REGULAR.getSize()+1));
        currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
        currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
        currentFrequencyText.setDisabledTextColor(STGraphicChart.LightGray.getColor());
        String constraintText = "";

        // Without a reference parameter the label stays empty. Bounded distinct limits give a
        // range text, equal limits freeze the field at that value, and unbounded limits show only
        // the unit.
        if (this.fractional.getRefParameter() != null) {
            if ((this.fractional.getMinValue() > Double.NEGATIVE_INFINITY) && (this.fractional.getMaxValue() < Double.POSITIVE_INFINITY)) {

                if (this.fractional.getMinValue() != this.fractional.getMaxValue()) {
                    // The casts to int truncate the display limits and no space precedes the unit;
                    // limits 4.7 and 512.0 with unit "MHz" give "4-512MHz".
                    constraintText = (int) this.fractional.getRefParameter().getNoRoundDisplayMin() + "-" + (int) this.fractional.getRefParameter().getNoRoundDisplayMax() + this.fractional.getRefParameter().getUnit();
                    currentFrequencyText.setEnabled(true);

                } else {
                    // Only editing is blocked; the field stays enabled, so its text still reads as
                    // active.
                    currentFrequencyText.setEditable(false);
                    currentFrequencyText.setValue(this.fractional.getMaxValue());
                    currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
                }

            } else {
                constraintText =fractional.getRefParameter().getUnit();
                currentFrequencyText.setEnabled(true);
            }
        }

        labelConstraint = new labelForScale(constraintText);
        labelConstraint.setBounds((int) this.fractional.getPositionX() + 2 - 190, (int) this.fractional.getPositionY() + 28-135, 60, 25);
        labelConstraint.setForeground(STGraphicChart.LightBlue.getColor());
        currentFrequencyText.setBounds((int) this.fractional.getPositionX() - 190, (int) this.fractional.getPositionY()-135, 30, 25);
        currentFrequencyText.setHorizontalAlignment(SwingConstants.CENTER);
        currentFrequencyText.addActionListener(this);
        currentFrequencyText.addFocusListener(this);
        tooltip = new JToolTip();
        TooltipHelper.configureTooltip(fractional, tooltip);
        currentFrequencyText.setToolTipText(tooltip.getToolTipText());

        // Runs last so a disabled element overrides the colors and enabled state chosen above.
        if (!fractional.isEnabledElement()) {
            currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
            currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
            currentFrequencyText.setEnabled(false);
            if (labelConstraint !=null){
                labelConstraint.setEnabled(false);
            }

            TooltipHelper.configureTooltip(fractional, tooltip);
            currentFrequencyText.setToolTipText(tooltip.getToolTipText());
        }

        currentFrequencyText.addMouseListener(this);

    }

    public Fractional getFractional() {

        return fractional;
    }

    /**
     * Method updates fractional
     */
    public void updateFractionalUI() {


        if ((fractional.getMinValue() > Double.NEGATIVE_INFINITY) && (fractional.getMaxValue() < Double.POSITIVE_INFINITY)) {
            if (fractional.getMinValue() != fractional.getMaxValue()) {

                // This range text puts a space before the unit, e.g. "4-512 MHz".
                String constraintText = (int) fractional.getDisplayMinValue() + "-" + (int) fractional.getDisplayMaxValue() + " " + fractional.getUnit();

                // The field is only ever re-enabled here, never disabled, so a disabled element
                // keeps its disabled state.
                if (fractional.isEnabledElement()) {
                    currentFrequencyText.setEnabled(true);
                }
                labelConstraint.setText(constraintText);


                TooltipHelper.configureTooltip(fractional, tooltip);
                currentFrequencyText.setToolTipText(tooltip.getToolTipText());
                currentFrequencyText.setEditable(true);
                // Lock coloring wins over the normal light-blue background; the border is set only
                // for the locked state.
                if (fractional.isLocked()) {
                    currentFrequencyText.setBorder(BorderFactory.createLineBorder(STGraphicChart.VeryLightGray.getColor(), 2, false));
                    currentFrequencyText.setBackground(STGraphicChart.VeryLightGray.getColor());

                } else {
                    currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
                }

            } else {
                // Equal limits pin the value. With min = max = 8.0 the parameter becomes "8.0",
                // SetFractional(8.0) runs, and the resulting display value goes to both the field
                // and the RCC service.
                String constraintText = fractional.getUnit();
                Double newValue = fractional.getMaxValue();
                fractional.setParameterValue(newValue.toString());

                fractional.SetFractional(newValue);
                double paramValue = fractional.getParameterDisplayValue();
                currentFrequencyText.setValue(paramValue);
                currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
                MxSystem.getMxMcu().getRCCService()
                        .setParameterDisplayValue(fractional.getRefParameterName(), Double.toString(paramValue));
                labelConstraint.setText(constraintText);
                currentFrequencyText.setEditable(false);

            }
        } else {
            currentFrequencyText.setEditable(true);
            if(fractional.isLocked()) {
                currentFrequencyText.setBorder(BorderFactory.createLineBorder(STGraphicChart.VeryLightGray.getColor(), 2, false));
                currentFrequencyText.setBackground(STGraphicChart.VeryLightGray.getColor());
            }else {
                currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());

            }
        }

        // Every branch ends here, so the shown text always matches the model's display value after
        // an update.
        currentFrequencyText.setFromattedText(fractional.getParameterDisplayValue());	// update the text


    }

    /**
     * Method returns current value
     *
     * @return Current frequency rendering in GUI
     */
    public NumericTextField getCurrentFrequency() {

        return currentFrequencyText;

    }

    /**
     * Method sets hold the reference to ClockTreeUI.
     *
     * @param clockTreeUI Instance of ClockeTreeUI.
     */
    public void setClockUI(ClockTreeUI clockTreeUI) {
        this.clockTreeUI = clockTreeUI;


    }

    /**
     * Method refreshes fractional, updates all of elements in clock model.
     *
     * @param newValue New value of parameter.
     * @param isUndoRedo if is true Undo/Redo state applied.
     */
    public void refreshFractional(Number newValue, boolean isUndoRedo) {

        MxSystem.getMxMcu().getRCCService().refreshing(true);
        MxSystem.getMxMcu().getRCCService().setParameterDisplayValue(fractional.getRefParameterName(), newValue.toString());
        fractional.SetFractional(fractional.getParameterValue());
        fractional.getMainClockTree().updateElements();
        clockTreeUI.updateGuiElements();

        fractional.getMainClockTree().refreshErronousElementList();
        fractional.getMainClockTree().checkClockState();
        //update labels from tree
        fractional.getMainClockTree().updateLabelsState();
        //update labels in ui
        clockTreeUI.updateLabelsText();

        MxSystem.getMxMcu().getRCCService().refreshing(false);
        // During undo/redo the follow-up events are skipped, leaving only the synchronous model
        // and GUI refresh.
        if (!isUndoRedo){
            // doInBackground fires the frequency event on a worker thread; done runs on the event
            // thread afterwards, so the IP-state refresh always follows it.
            SwingWorker<String,String> worker =new SwingWorker<String,String>(){
                @Override
                protected String doInBackground() throws Exception {
                    MxSystem.MxFirePropertyChange("EventGuiUpdateRccFrequencies", "RCC", "Never Mind");

                    return "";
                }

                @Override
                protected void done() {
                    MxSystem.MxFirePropertyChange("EventGuiRefreshIPState", "BlockDiagram", "Never Mind");
                    super.done();
                }
            };
            worker.execute();


        }

    }

    /**
     * Returns the raw list in a fixed order: text field, constraint label, panel.
     */
    public ArrayList getComponents() {
        ArrayList array=new ArrayList();
        array.add(getCurrentFrequency());
        array.add(labelConstraint);
        array.add(panel);
        return array;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Handles two sources. Events from its own Fractional named "Enabled" or "Constraint" only
        // restyle the field. A NumericTextField event recomputes the tree as an undo/redo step, so
        // no background events fire, and its new value must be a Number.
        if (evt.getSource() instanceof Fractional) {
            Fractional source = (Fractional) evt.getSource();

            if (source.equals(fractional)) {
                if (evt.getPropertyName().equals("Enabled")) {
                    if (evt.getNewValue().equals(true)) {
                        currentFrequencyText.setEnabled(true);
                        if (fractional.isLocked()) {
                            currentFrequencyText.setBorder(BorderFactory.createLineBorder(STGraphicChart.VeryLightGray.getColor(), 2, false));
                            currentFrequencyText.setBackground(STGraphicChart.VeryLightGray.getColor());
                        } else {
                            currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
                            currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());

                        }
                        if (labelConstraint !=null){
                            labelConstraint.setEnabled(true);
                        }
                        TooltipHelper.configureTooltip(fractional, tooltip);
                        currentFrequencyText.setToolTipText(tooltip.getToolTipText());
                    } else {
                        // Disabling always uses the gray background, regardless of lock state.
                        currentFrequencyText.setBackground(STGraphicChart.VeryLightGray90percent.getColor());
                        currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
                        currentFrequencyText.setEnabled(false);
                        if (labelConstraint !=null) {
                            labelConstraint.setEnabled(false);
                        }

                        TooltipHelper.configureTooltip(fractional, tooltip);
                        currentFrequencyText.setToolTipText(tooltip.getToolTipText());
                    }

                } else if (evt.getPropertyName().equals("Constraint")) {
                    // A false Constraint value marks the field fuchsia; true restores light blue,
                    // even if the field is locked.
                    if (evt.getNewValue().equals(true)) {
                        currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
                        currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
                        TooltipHelper.configureTooltip(fractional, tooltip);
                        currentFrequencyText.setToolTipText(tooltip.getToolTipText());
                    } else {
                        currentFrequencyText.setBackground(STGraphicChart.Fuchsia.getColor());
                        currentFrequencyText.setForeground(STGraphicChart.DarkGray.getColor());
                        TooltipHelper.configureTooltip(fractional, tooltip);
                        currentFrequencyText.setToolTipText(tooltip.getToolTipText());
                    }

                }
            }

        }
        else if (evt.getSource() instanceof NumericTextField){
            refreshFractional((Number) evt.getNewValue(),true);
            // Stores what the model accepted, which may differ from the raw event value after
            // rounding.
            currentFrequencyText.setLastGoodValue(fractional.getParameterDisplayValue());

        }


    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Menu items are matched by identity; any other source is cast to NumericTextField.
        if (e.getSource()==subMenuLock){
            lock(false);
        }
        else if (e.getSource()==subMenuUnlock){
            unlock(false);
        }
        else {
            NumericTextField textField = (NumericTextField) e.getSource();
            // Parses and formats the current text first, so getValue below reflects what is on
            // screen.
            currentFrequencyText.parseAndFormatInput();
            refreshFractional(textField.getValue(), false);
            currentFrequencyText.setLastGoodValue(fractional.getParameterDisplayValue());
        }

    }

    @Override
    public void focusGained(FocusEvent e) {

    }

    @Override
    public void focusLost(FocusEvent e) {
        // Commits exactly like Enter, so pressing Enter and then leaving the field refreshes the
        // tree twice.
        NumericTextField textField = (NumericTextField) e.getSource();
        currentFrequencyText.parseAndFormatInput();
        refreshFractional(textField.getValue(), false);
        currentFrequencyText.setLastGoodValue(fractional.getParameterDisplayValue());
    }

    /**
     * Method lock outputs of RCC in GUI side.Method is for public access because
     * of Undo/Redo mechanism.
     * @param isUndoRedo if parameter is true undo/redo mechanism is applied.
     */
    public void lock(boolean isUndoRedo) {
        currentFrequencyText.setBorder(BorderFactory.createLineBorder(STGraphicChart.VeryLightGray.getColor(), 2, false));
        currentFrequencyText.setBackground(STGraphicChart.VeryLightGray.getColor());
        currentFrequencyText.setEditable(false);
        currentFrequencyText.setFocusable(false);
        fractional.setLock(true);
        subMenuLock.setSelected(true);
        subMenuUnlock.setSelected(false);
        // The event fires off the event thread, and not at all during undo/redo, so replaying a
        // lock does not re-trigger the RCC lock processing.
        SwingWorker worker=new SwingWorker() {
            @Override
            protected Integer doInBackground() throws Exception {
                if (!isUndoRedo) {
                    MxSystem.MxFirePropertyChange("EventGuiLockRccOutputs", "RCC", "Never Mind");
                }
                return 1;
            }
        };
        worker.execute();
    }

    /**
     * Method unlock outputs of RCC.Method is for public access because
     * of Undo/Redo mechanism.
     * @param isUndoRedo if parameter is true undo/redo mechanism is applied.
     */
    public void unlock(boolean isUndoRedo) {
        currentFrequencyText.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightBlue.getColor(), 2, false));
        currentFrequencyText.setBackground(STGraphicChart.LightBlue.getColor());
        currentFrequencyText.setEditable(true);
        currentFrequencyText.setFocusable(true);
        // Clears the model flag that updateFractionalUI and propertyChange read when choosing lock
        // colors.
        fractional.setLock(false);
        subMenuUnlock.setSelected(true);
        subMenuLock.setSelected(false);
        SwingWorker worker =new SwingWorker() {
            @Override
            protected Integer doInBackground() throws Exception {
                if (!isUndoRedo) {
                    MxSystem.MxFirePropertyChange("EventGuiLockRccOutputs", "RCC", "Never Mind");
                }
                return 1;
            }
        } ;
        worker.execute();


    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Right-click only. The popup appears only when the text parses to exactly the model's
        // display value, the element is enabled and its constraints are satisfied. Text "48"
        // matches a display value of 48.0; empty or unparsable text shows nothing.
        if(e.getButton() == MouseEvent.BUTTON3) {
            if (currentFrequencyText.getText() == null || currentFrequencyText.getText().isEmpty()) {
            }
            else
            {
                try{
                    double outputFreq=Double.parseDouble(currentFrequencyText.getText());
                    double currentvalue=fractional.getParameterDisplayValue();
                    if ((outputFreq == currentvalue)&&(fractional.isEnabled()) && fractional.getCheckedConstraints()){
                        popup.show(getCurrentFrequency(),e.getX(), e.getY());

                    }
                }
                //text that is not a valid number shows no popup
                catch (NumberFormatException e1){


                }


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

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {

    }
}
