/*
 * Builds and drives the Swing control for one clock-tree arithmetic operator: a combo box of
 * selectable values, or a read-only text field when there is nothing to choose. The constructor
 * registers this object as listener on the operator, the combo, the secure and lock popup items
 * and the text field's document. When a combo is built, it also adds a "clock set <param>"
 * command-line command. User choices flow into the operator through actionPerformed, and the
 * operator's property changes come back through propertyChange to update enablement, colours,
 * borders and tooltips. setClockUI must be called before a command is entered or a SelectedValue
 * change arrives while the combo is in use, since both paths use clockTreeUI.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.components.util.CommandLineListener;
import com.st.components.util.CommandLineManager;
import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.ArithmeticOperator;
import com.st.microxplorer.plugins.clock.model.clocktree.Element;
import com.st.microxplorer.plugins.clock.utils.TooltipHelper;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.Semaphore;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

public class ArithmeticOperatorUI implements ActionListener, PropertyChangeListener, DocumentListener, MouseListener, GuiChangeEvents {
    static final Logger log = Logger.getLogger(ArithmeticOperatorUI.class.getName());
    private ClockTreeUI clockTreeUI;
    /**
     * Raw argument of the most recent "clock set" command, kept in a field so the anonymous
     * listener can write it.
     */
    private String commandArgument = null;
    /**
     * Outcome of the last command. It is reset to false on entry and becomes true only after a
     * value matches.
     */
    private boolean commandAccepted = true;
    /**
     * The Windows renderers are always created. The Linux ones exist only when the OS name lacks
     * "win", and propertyChange picks a pair by the same test.
     */
    private ListCellRenderer winDefaultRender;
    private ErronousCellRender winErrorsRender;
    private ErronousCellRender linuxDefaultRender;
    private ErronousCellRender linuxErrorsRender;
    /**
     * Used as a text holder: TooltipHelper fills it, and its text is then copied onto whichever
     * component is shown.
     */
    public JToolTip tooltip;
    public JComboBox chooser;
    public JTextField oneValueChooser;
    public ArithmeticOperator arithmeticOperator;
    /**
     * One permit, so command-line value changes run one at a time.
     */
    Semaphore lock = new Semaphore(1);
    /**
     * Background the combo had after renderer setup, restored when constraints pass again.
     */
    Color defaultBackgroundColor;
    private String osName;
    /**
     * Both popup items are added to the popup only for RCC-secure operators.
     */
    private JCheckBoxMenuItem subMenuSEC = new JCheckBoxMenuItem("Secure");
    private JCheckBoxMenuItem subMenuLockSEC = new JCheckBoxMenuItem("Lock");
    JPopupMenu popup = new JPopupMenu();
    private RCCService rccService = MxSystem.getMxMcu().getRCCService();

    public ArithmeticOperatorUI(ArithmeticOperator arithmeticOperator) {
        // Lowercased once so that every later "win" substring test is case-insensitive.
        this.osName = System.getProperty("os.name").toLowerCase();
        this.arithmeticOperator = arithmeticOperator;
        this.arithmeticOperator.addPropertyChangeListener(this);
        this.tooltip = new JToolTip();
        this.chooser = new ComboBoxForScale();
        // one point larger than the base font
        Font font = STFonts.FONT_XSMALL_REGULAR.deriveFont((float)(STFonts.FONT_XSMALL_REGULAR.getSize() + 1));
        this.chooser.setFont(font);
        // Lock starts disabled and is enabled only by secure(true), so an element has to be
        // secured before it can be locked.
        if (this.arithmeticOperator.isRCCSecure()) {
            this.popup.add(this.subMenuSEC);
            this.popup.add(this.subMenuLockSEC);
            this.subMenuLockSEC.addActionListener(this);
            this.subMenuSEC.addActionListener(this);
            this.subMenuLockSEC.setEnabled(false);
        }
        this.chooser.addMouseListener(this);
        ((JLabel)this.chooser.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
        this.winDefaultRender = new ErronousCellRender(true, STGraphicChart.LightBlue.getColor(), STGraphicChart.DarkGray.getColor(), STGraphicChart.WhiteBG.getColor());
        this.winErrorsRender = new ErronousCellRender(true, STGraphicChart.Fuchsia.getColor(), STGraphicChart.WhiteFG.getColor(), STGraphicChart.Fuchsia.getColor());
        // On non-Windows systems the combo starts with the Linux default renderer. On Windows it
        // keeps its own renderer until a constraint check swaps in winDefaultRender.
        if (!this.osName.contains("win")) {
            this.linuxDefaultRender = new ErronousCellRender(false, STGraphicChart.LightBlue.getColor(), STGraphicChart.DarkGray.getColor(), STGraphicChart.WhiteBG.getColor());
            this.linuxErrorsRender = new ErronousCellRender(false, STGraphicChart.Fuchsia.getColor(), STGraphicChart.WhiteFG.getColor(), STGraphicChart.Fuchsia.getColor());
            this.chooser.setRenderer(this.linuxDefaultRender);
        }
        // Captured after the renderer is set, so it is the colour later restored for valid
        // constraints.
        this.defaultBackgroundColor = this.chooser.getBackground();
        // The text field is used when there are no values, or exactly one value on an optimized
        // operator. For example, size 0 gives the text field. Size 1 and not optimized gives the
        // combo, because 1 != 1 is false and isOptimized is false. Two or more values always give
        // the combo.
        if (arithmeticOperator.getValues().size() <= 1 && (arithmeticOperator.getValues().size() != 1 || arithmeticOperator.isOptimized())) {
            this.oneValueChooser = new textFieldForScale(arithmeticOperator.getText());
            this.oneValueChooser.setFont(font);
            this.oneValueChooser.getDocument().addDocumentListener(this);
            this.oneValueChooser.setBackground(STGraphicChart.WhiteBG.getColor());
            this.oneValueChooser.setToolTipText(this.tooltip.getToolTipText());
            // F427 and F437 parts place the field 4 pixels higher (y-140 instead of y-136). Both
            // offsets are relative to the operator's position in the chart.
            if (MxSystem.getMxMcu().getName().contains("F427") || MxSystem.getMxMcu().getName().contains("F437")) {
                this.oneValueChooser.setBounds((int)arithmeticOperator.getPositionX() - 190, (int)arithmeticOperator.getPositionY() - 140, 34, 24);
            } else {
                this.oneValueChooser.setBounds((int)arithmeticOperator.getPositionX() - 190, (int)arithmeticOperator.getPositionY() - 136, 34, 24);
            }
            this.oneValueChooser.setHorizontalAlignment(JTextField.CENTER);
            this.oneValueChooser.setEditable(false);
        } else if (arithmeticOperator.getValues() != null) {
            for (Object currentVal : arithmeticOperator.getValues()) {
                // Whole numbers lose their ".0" so items read like integers. For example, sign "/"
                // with 4.0 gives "/ 4", while 2.5 gives "/ 2.5".
                if (currentVal.toString().endsWith(".0")) {
                    String stringValue = currentVal.toString();
                    String integerValue = stringValue.substring(0, stringValue.length() - 2);
                    this.chooser.addItem(arithmeticOperator.getOperatorSign() + " " + integerValue);
                    continue;
                }
                this.chooser.addItem(arithmeticOperator.getOperatorSign() + " " + currentVal);
            }
            this.chooser.setToolTipText(this.tooltip.getToolTipText());
            // A disabled operator greys out the combo but still gets a refreshed tooltip.
            if (arithmeticOperator.isEnabledElement()) {
                this.updateTooltipText();
                this.chooser.setToolTipText(this.tooltip.getToolTipText());
            } else {
                this.chooser.setEnabled(false);
                this.updateTooltipText();
            }
            this.chooser.setToolTipText(this.tooltip.getToolTipText());
            // F427, F437, F429 and F439 parts put the combo at y-140; all others use y-136. Both
            // are 55x20.
            if (!MxSystem.getMxMcu().getName().contains("F427") && !MxSystem.getMxMcu().getName().contains("F437") && !MxSystem.getMxMcu().getName().contains("F429") && !MxSystem.getMxMcu().getName().contains("F439")) {
                this.chooser.setBounds((int)arithmeticOperator.getPositionX() - 190, (int)arithmeticOperator.getPositionY() - 136, 55, 20);
            } else {
                this.chooser.setBounds((int)arithmeticOperator.getPositionX() - 190, (int)arithmeticOperator.getPositionY() - 140, 55, 20);
            }
            // The initial selection is set before the action listener is attached, so it does not
            // fire actionPerformed and write back into the operator.
            this.chooser.setSelectedItem(this.arithmeticOperator.getSelectedValue());
            this.chooser.addActionListener(this);
            // Registers "clock set <refParameterName>" with one argument, letting the divider be
            // set from the command line.
            CommandLineManager.addCommand("clock set " + arithmeticOperator.getRefParameterName(), "set clock divider", 1, new CommandLineListener() {

                @Override
                public boolean onCommandEntered(String[] args) {
                    ArithmeticOperatorUI.this.commandArgument = args[0];
                    ArithmeticOperatorUI.this.commandAccepted = false;
                    try {
                        ArithmeticOperatorUI.this.lock.acquire();
                    }
                    catch (Exception exception) {
                    }
                    try {
                        double requestedValue = Double.parseDouble(ArithmeticOperatorUI.this.commandArgument);
                        for (Object value : arithmeticOperator.getValues()) {
                            // The cast requires the values to be Doubles. A ClassCastException,
                            // like a NumberFormatException from parsing, is caught and ends as a
                            // rejected command.
                            double allowedValue = (Double) value;
                            if (requestedValue != allowedValue) continue;
                            arithmeticOperator.setValue(requestedValue);
                            ArithmeticOperatorUI.this.clockTreeUI.updateGuiElements();
                            ArithmeticOperatorUI.this.clockTreeUI.updateLabelsText();
                            ArithmeticOperatorUI.this.clockTreeUI.getClockTree().checkClockState();
                            ArithmeticOperatorUI.this.commandAccepted = true;
                            ArithmeticOperatorUI.this.lock.release();
                            return commandAccepted;
                        }
                    }
                    catch (Exception exception) {
                    }
                    // Reached when nothing matched or an exception occurred. The permit is still
                    // released, so later commands are not blocked.
                    log.info("Invalid value");
                    ArithmeticOperatorUI.this.commandAccepted = false;
                    try {
                        ArithmeticOperatorUI.this.lock.release();
                    }
                    catch (Exception exception) {
                    }
                    return commandAccepted;
                }
            });
        }
        // Applies any secure or locked state already recorded in the RCC service, using REFRESH
        // rather than UPDATE.
        if (this.arithmeticOperator.isPartOf(this.rccService.secureElement)) {
            this.secure(true, Element.EventToSend.REFRESH);
        }
        if (this.arithmeticOperator.isPartOf(this.rccService.secureLockedElement)) {
            this.lockSecureElement(true, Element.EventToSend.REFRESH);
        }
    }

    /**
     * Always reports Integer, whatever numeric type the operator's values hold.
     */
    public Class getValuesType() {
        return Integer.class;
    }

    /**
     * Only fills the tooltip object. Callers copy its text onto the chooser themselves.
     */
    public void updateTooltipText() {
        TooltipHelper.configureTooltip(this.arithmeticOperator, this.tooltip);
    }

    /**
     * Rebuilds the items from getListofValues with the same ".0" trimming as the constructor. The
     * listener is detached while this runs so that removeAllItems, addItem and setSelectedItem do
     * not push selections back into the operator.
     */
    public void updateArithmeticOperatorUI() {
        this.chooser.removeActionListener(this);
        this.chooser.removeAllItems();
        for (Object currentVal : this.arithmeticOperator.getListofValues()) {
            if (currentVal.toString().endsWith(".0")) {
                String stringValue = currentVal.toString();
                String integerValue = stringValue.substring(0, stringValue.length() - 2);
                this.chooser.addItem(this.arithmeticOperator.getOperatorSign() + " " + integerValue);
                continue;
            }
            this.chooser.addItem(this.arithmeticOperator.getOperatorSign() + " " + currentVal);
        }
        this.chooser.setSelectedItem(this.arithmeticOperator.getSelectedValue());
        this.chooser.addActionListener(this);
    }

    public ArithmeticOperator getArithmeticOperator() {
        return this.arithmeticOperator;
    }

    public void setClockUI(ClockTreeUI clockTreeUI) {
        this.clockTreeUI = clockTreeUI;
    }

    /**
     * Repeats the constructor's test so the caller gets the component that was actually
     * configured.
     */
    public Component getChooser() {
        if (this.arithmeticOperator.getValues().size() <= 1 && (this.arithmeticOperator.getValues().size() != 1 || this.arithmeticOperator.isOptimized())) {
            return this.oneValueChooser;
        }
        return this.chooser;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof ArithmeticOperator) {
            ArithmeticOperator arithmetic = (ArithmeticOperator)evt.getSource();
            if (!arithmetic.equals(this.arithmeticOperator)) {
                return;
            }
            if (evt.getPropertyName().equals("SelectedValue")) {
                // Text field mode stores the new value in the document's "value" property before
                // setText. setText's insertion triggers insertUpdate, which reads that property
                // and passes it to the operator. The cast requires the new value to be a String.
                if (this.oneValueChooser != null) {
                    this.oneValueChooser.getDocument().putProperty("value", evt.getNewValue());
                    this.oneValueChooser.setText((String)evt.getNewValue());
                } else {
                    this.clockTreeUI.updateGuiElements();
                    this.clockTreeUI.updateLabelsText();
                }
            } else if (evt.getPropertyName().equals("EnabledProperty")) {
                // Re-enabling respects the TZ lock, so a locked element stays disabled. The
                // tooltip is refreshed in both branches.
                if (evt.getNewValue().equals(true)) {
                    if (!this.arithmeticOperator.isTZLocked()) {
                        this.chooser.setEnabled(true);
                    }
                    this.updateTooltipText();
                    this.chooser.setToolTipText(this.tooltip.getToolTipText());
                } else {
                    this.chooser.setEnabled(false);
                    this.updateTooltipText();
                    this.chooser.setToolTipText(this.tooltip.getToolTipText());
                }
            } else if (evt.getPropertyName().equals("checkedConstraints")) {
                // true restores the default background and renderer. false paints the combo and
                // its renderer fuchsia. A TZ-locked, enabled operator also gets a 2-pixel border,
                // green when valid and fuchsia when not.
                if (evt.getNewValue().equals(true)) {
                    this.chooser.setBackground(this.defaultBackgroundColor);
                    if (this.osName.contains("win")) {
                        this.chooser.setRenderer(this.winDefaultRender);
                    } else {
                        this.chooser.setRenderer(this.linuxDefaultRender);
                    }
                    this.updateTooltipText();
                    this.chooser.setToolTipText(this.tooltip.getToolTipText());
                    if (this.arithmeticOperator.isTZLocked() && this.arithmeticOperator.isEnabled()) {
                        this.chooser.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGreen.getColor(), 2, false));
                    }
                } else {
                    this.chooser.setBackground(STGraphicChart.Fuchsia.getColor());
                    if (this.osName.contains("win")) {
                        this.chooser.setRenderer(this.winErrorsRender);
                    } else {
                        this.chooser.setRenderer(this.linuxErrorsRender);
                    }
                    this.updateTooltipText();
                    this.chooser.setToolTipText(this.tooltip.getToolTipText());
                    if (this.arithmeticOperator.isTZLocked() && this.arithmeticOperator.isEnabled()) {
                        this.chooser.setBorder(BorderFactory.createLineBorder(STGraphicChart.Fuchsia.getColor(), 2, false));
                    }
                }
            } else if (evt.getPropertyName().equals("SECURE_THE_ELEMENT")) {
                // Secured elements get a 2-pixel green border and unsecured ones a 1-pixel grey
                // border. The menu tick is synced only for RCC-secure operators.
                if (evt.getNewValue().equals(true)) {
                    if (this.arithmeticOperator.isRCCSecure()) {
                        this.subMenuSEC.setSelected(true);
                    }
                    this.chooser.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGreen.getColor(), 2, false));
                } else {
                    if (this.arithmeticOperator.isRCCSecure()) {
                        this.subMenuSEC.setSelected(false);
                    }
                    this.chooser.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGray.getColor(), 1, false));
                }
            } else if (evt.getPropertyName().equals("LOCK_THE_ELEMENT")) {
                // Locking disables the combo and unlocking re-enables it, but only while the
                // operator itself is enabled. For RCC-secure operators, unlocking only clears the
                // tick and leaves the border unchanged.
                if (evt.getNewValue().equals(true)) {
                    if (this.arithmeticOperator.isRCCSecure()) {
                        this.subMenuLockSEC.setSelected(true);
                    }
                    this.chooser.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGreen.getColor(), 2, false));
                    if (this.arithmeticOperator.isEnabled()) {
                        this.chooser.setEnabled(false);
                    }
                } else {
                    if (this.arithmeticOperator.isRCCSecure()) {
                        this.subMenuLockSEC.setSelected(false);
                    } else {
                        this.chooser.setBorder(BorderFactory.createLineBorder(STGraphicChart.LightGray.getColor(), 1, false));
                    }
                    if (this.arithmeticOperator.isEnabled()) {
                        this.chooser.setEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == this.subMenuSEC) {
            this.secure(this.subMenuSEC.isSelected(), Element.EventToSend.UPDATE);
        } else if (evt.getSource() == this.subMenuLockSEC) {
            this.lockSecureElement(this.subMenuLockSEC.isSelected(), Element.EventToSend.UPDATE);
        } else if (evt.getSource() instanceof JComboBox) {
            JComboBox combo = (JComboBox)evt.getSource();
            if (combo.getSelectedItem() != null && !combo.getSelectedItem().equals(this.arithmeticOperator.getSelectedValue())) {
                // refreshing(true) and refreshing(false) bracket the value change and the clock
                // state check.
                MxSystem.getMxMcu().getRCCService().refreshing(true);
                this.arithmeticOperator.setSelectedValue(combo.getSelectedItem().toString());
                this.arithmeticOperator.getClockTree().checkClockState();
                MxSystem.getMxMcu().getRCCService().refreshing(false);
                // The frequency update event is fired on a worker thread. done() then runs on the
                // event dispatch thread and asks the block diagram to refresh IP state.
                SwingWorker<String, String> worker = new SwingWorker<String, String>(){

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
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        MxSystem.getMxMcu().getRCCService().refreshing(true);
        this.arithmeticOperator.setSelectedValue((String)e.getDocument().getProperty("value"));
        MxSystem.getMxMcu().getRCCService().refreshing(false);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * For RCC-secure operators, securing enables the Lock item. Unsecuring disables it and unlocks
     * the operator first, so no element is left locked without being secure. The security state is
     * then set in every case.
     */
    public void secure(boolean state, Element.EventToSend event) {
        if (this.arithmeticOperator.isRCCSecure()) {
            if (state) {
                this.subMenuLockSEC.setEnabled(true);
            } else {
                this.subMenuLockSEC.setEnabled(false);
                this.arithmeticOperator.lockSecureElement(state, event);
            }
        }
        this.arithmeticOperator.setSecurity(state, event);
    }

    public void lockSecureElement(boolean state, Element.EventToSend event) {
        this.arithmeticOperator.lockSecureElement(state, event);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The secure/lock popup opens on a right-click only when the element is enabled, the RCC
        // service reports TZ enabled, and the operator is RCC-secure.
        if (e.getButton() == MouseEvent.BUTTON3 && this.arithmeticOperator.isEnabledElement() && this.rccService.isTZEnable() && this.arithmeticOperator.isRCCSecure()) {
            this.popup.show(this.chooser, e.getX(), e.getY());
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
