package com.st.microxplorer.plugins.clock.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Modal dialog shown while a long clock operation (issues resolution, secure lock/unlock)
 * runs in the background: a label, an indeterminate progress bar and the Cancel button
 * given by the caller. The caller disposes it when the operation ends.
 */
@SuppressWarnings("serial")
public class processingBarDialog extends JDialog {

	private static final String rp_title = "Clock Configuration";
	private static final String rp_message = "Clock configuration update in progress";

	private JProgressBar progressBar;

	public processingBarDialog(JButton stopButton, JFrame owner) {
		// Modal, so setVisible(true) blocks the calling thread until the dialog is disposed. The
		// background work must already be running by then.
		super(owner, rp_title, true);
		// The window close button does nothing; only the caller ends the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		content.add(new JLabel(rp_message), BorderLayout.NORTH);

		progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		content.add(progressBar, BorderLayout.CENTER);

		// With a null stopButton there is no button row, and the operation cannot be cancelled
		// from here.
		if (stopButton != null) {
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(stopButton);
			content.add(buttonPanel, BorderLayout.SOUTH);
		}

		setContentPane(content);
		setResizable(false);
		// Packed before centring, so setLocationRelativeTo uses the final size.
		pack();
		setLocationRelativeTo(owner);
	}

}
