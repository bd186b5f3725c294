/*
 * Renders each combo box list cell as an opaque, centered label, using the constructor colors for
 * the selected cell and dark gray text on white otherwise. The same label instance is returned for
 * every cell, so text and colors are set again on each call.
 */
package com.st.microxplorer.plugins.clock.gui;

import com.st.microxplorer.customgui.STGraphicChart;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Define the rendering for error on combobox.
 */
@SuppressWarnings("serial")
public class ErronousCellRender extends JLabel implements ListCellRenderer {
  private final Color colorBackground;
  private final Color colorForeground;
  private final Color colorListBackground;
  
  private final boolean isWindows;
  
  /**
   * @param isWindows 
   * @param color
   *        the selected cell background, the selected cell foreground and
   *        the list selection background colors, in this order.
   */
  public ErronousCellRender(boolean isWindows, Color... color ) {
    // At least three colors are required; fewer throw ArrayIndexOutOfBoundsException here.
    this.colorBackground = color[0]; // LightBleu
    this.colorForeground = color[1]; // DarkGray
    this.colorListBackground= color[2]; // WhiteBg
    this.isWindows=isWindows;
    // A JLabel that is not opaque does not paint its background, so the background colors set per
    // cell would not show.
    setOpaque(true);
  }
  
  @Override
  public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
    // A null value keeps the text of the previously rendered cell, because the label is shared.
    if (value != null) {
      setText(value.toString());
    }
    this.setHorizontalAlignment(SwingConstants.CENTER);
    if (isSelected) {
      setBackground(colorBackground);
      setForeground(colorForeground);
      // The list's own selection colors are overwritten on every render call, for selected and
      // unselected cells alike.
      list.setSelectionBackground(colorListBackground);
      list.setSelectionForeground(STGraphicChart.DarkGray.getColor());
      
    } else {
      setBackground(STGraphicChart.WhiteBG.getColor());
      setForeground(STGraphicChart.DarkGray.getColor());
      list.setSelectionBackground(colorListBackground);
      
    }
    
    return this;
  }
}
