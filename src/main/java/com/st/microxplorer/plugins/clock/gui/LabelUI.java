/*
 * Builds one small Swing label for a clock-tree TLabel, sizing it from its text width and
 * positioning it with per-MCU offsets. It styles the label by its type and keeps its enabled state
 * in step with the model's "labelEnabled" events. updateLabelText rereads the text, but only for
 * dynamiConstraint and signal labels.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.clock.model.clocktree.TLabel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class LabelUI implements PropertyChangeListener {

    private TLabel tLabel;
    private JLabel label;

    /**
     * Constructor of label in graphical chart.
     * @param newTLabel Structure to hold labels of chart.
     */
    public LabelUI(TLabel newTLabel) {

        this.tLabel = newTLabel;
        label = new labelForScale(this.tLabel.getText());
        FontMetrics metrics = label.getFontMetrics(label.getFont());

        // Text wider than 60 px jumps to a fixed 198 px; 20 px of padding is then added, so a
        // width of 45 gives 65 px and a width of 80 gives 218 px.
        int width = SwingUtilities.computeStringWidth(metrics, label.getText());
       if (width>60){
           width=198;
       }

        tLabel.addPropertyChangeListener(this);

        // MCU names containing F427, F437, F429 or F439 place labels 4 px higher than other MCUs.
        if (MxSystem.getMxMcu().getName().contains("F427") || MxSystem.getMxMcu().getName().contains("F437") ||
                MxSystem.getMxMcu().getName().contains("F429") || MxSystem.getMxMcu().getName().contains("F439")) {
            label.setBounds((int) tLabel.getPositionX() - 188, (int) tLabel.getPositionY() - 144, width+20, 20);
        }
        else{
        label.setBounds((int) tLabel.getPositionX() - 188, (int) tLabel.getPositionY() - 140, width+20, 20);
        }
        Font labelFont=label.getFont();
        // Sets a fixed size of 9 before type styling; the bold variants below keep that size.
        label.setFont(new Font(labelFont.getFontName(), labelFont.getStyle(), 9));

        if(tLabel.getType().equalsIgnoreCase("Signal")){
            label.setForeground(STGraphicChart.DarkBlue.getColor());
        } else if(tLabel.getType().equalsIgnoreCase("constraint")){
            label.setForeground(STGraphicChart.LightBlue.getColor());

        } else if (tLabel.getType().equalsIgnoreCase("SpecialInfo")) {
            if(tLabel.getText().contains("AHB bus, core, memory and DMA (MHz)")){
                // Rebuilds the text as HTML with a line break after the second comma; any text
                // after a third comma is dropped.
                String []text=tLabel.getText().split(",");
                label.setText("<html>"+text[0]+","+text[1]+",<br>"+text[2]+"</html>");
            }
            labelFont=label.getFont();
            label.setFont(new Font(labelFont.getFontName(), Font.BOLD, labelFont.getSize()));
        }else if (tLabel.getType().equalsIgnoreCase("muxLabel")){
            labelFont=label.getFont();
            label.setFont(new Font(labelFont.getFontName(), Font.BOLD, labelFont.getSize()));
        }else if (tLabel.getType().equalsIgnoreCase("dynamiConstraint")) {

            label.setForeground(STGraphicChart.LightBlue.getColor());
            if (tLabel.getRefParameter()!=null){
                // A reference parameter's comment replaces the label's own text.
                label.setText(tLabel.getRefParameter().getComment());
            }
        }


        if (!tLabel.isEnabledLabel()) {
            label.setEnabled(false);
        }
    }

    /**
     * Getter method of label.
     * @return Return warp label in structure.
     */
    public TLabel getTlabel() {

        return tLabel;
    }

    public JLabel getLabel() {

        return label;
    }

    public void updateLabelText(){
        // Compared case-insensitively; labels of other types keep the text set in the constructor.
        if (tLabel.getType().equalsIgnoreCase("dynamiConstraint") || tLabel.getType().equalsIgnoreCase("signal")){
            label.setText(tLabel.getText());

        }
    }


    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof TLabel) {
            TLabel lab = (TLabel) evt.getSource();
            if (lab.equals(tLabel)) {
                // Only "labelEnabled" is handled, and only for this instance's own TLabel.
                if (evt.getPropertyName().equals("labelEnabled")) {
                    if (evt.getNewValue().equals(true)) {
                        label.setEnabled(true);
                    } else {
                        label.setEnabled(false);
                    }
                }
            }
        }
    }
}
