package com.st.microxplorer.plugins.clock.utils;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * MessageDialog Class to display message dialog.
 *
 */
public class MessageDialog
{

    /**
     * the function to showErrorMessage dialog.
     */
    public void showErrorMessage(Component comp, Object message, String title, int messageType)
    {
        // The dialog is modal and blocks the calling thread until the user closes it.
        JOptionPane.showMessageDialog(comp, message, title, messageType);
    }


}
