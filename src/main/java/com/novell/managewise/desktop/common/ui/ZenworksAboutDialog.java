/*
 * Builds a modal about box with a product image above a right-aligned close button, centred over
 * the parent frame or else on the screen. The product name, compared case-insensitively, selects
 * resource keys for the image and title; an unrecognised name keeps the default title and image
 * file name. Focus goes to the close button whenever the window activates or the image label gains
 * focus, and the button only hides the dialog.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class ZenworksAboutDialog extends JDialog {


    /**
     * Shared with the focus listeners, which move focus to it.
     */
    JButton okButton;

    class OKAction implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            setVisible(false);
        }
    }

    class FocusHandler implements FocusListener {
        public void focusGained(FocusEvent ae) {
            okButton.requestFocus();
        }

        public void focusLost(FocusEvent ae) {}
    }

    /**
     * productName must not be null, because equalsIgnoreCase is called on it.
     */
    public ZenworksAboutDialog(JFrame parentFrame, String productName) {
        super(parentFrame, true);

        String title = "About ZENworks";
        String imageName = "splashscreen.gif";

        JPanel framePanel = new JPanel(new BorderLayout(1, 5));


        setContentPane(framePanel);
        framePanel.getGraphics();

        if (productName.equalsIgnoreCase("FTP")) {
            imageName = uicommon.getString("ZEN_FTP_ICON");
            title = uicommon.getString("ZEN_FTP_TITLE");
        } else if (productName.equalsIgnoreCase("Inventory")) {
            imageName = uicommon.getString("ZEN_INV_ICON");
            title = uicommon.getString("ZEN_INV_TITLE");
        } else if (productName.equalsIgnoreCase("Diagnostics")) {
            imageName = uicommon.getString("ZEN_DIAG_ICON");
            title = uicommon.getString("ZEN_DIAG_TITLE");
        } else if (productName.equalsIgnoreCase("Chat")) {
            imageName = uicommon.getString("ZEN_CHAT_ICON");
            title = uicommon.getString("ZEN_CHAT_TITLE");
        } else if (productName.equalsIgnoreCase("Ping")) {
            imageName = uicommon.getString("ZEN_PING_ICON");
            title = uicommon.getString("ZEN_PING_TITLE");
        }

        ImageIcon image = uicommon.getImageIcon(imageName);

        // Without an image the constructor returns here, so the dialog gets no content, size,
        // position or title.
        if (image == null) {
            System.out.println("image is null");
            return;
        }

        JLabel imagel = new JLabel();

        imagel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        imagel.setIcon(image);

        framePanel.add(imagel, BorderLayout.CENTER);

        // Fixed 90 by 25 preferred size whatever the label text.
        okButton = new JButton(uicommon.getString("closeKey")) {
            public Dimension getPreferredSize() {
                return (new Dimension(90, 25));
            }
        };

        okButton.addActionListener(new OKAction());

        JPanel buttonPanel = new JPanel(new BorderLayout());


        Border order = buttonPanel.getBorder();

        // Adds 10 pixels of space above, below and right of the button, outside the panel's
        // existing border.
        buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10), order));

        buttonPanel.add(okButton, BorderLayout.EAST);

        framePanel.add(buttonPanel, BorderLayout.SOUTH);

        // Centring needs the packed size. Example: a parent at x 100 and 800 wide with a 400 wide
        // dialog gives x = 100 + 400 - 200 = 300.
        pack();
        if (parentFrame != null) {
            int ax = parentFrame.getBounds().x;
            int ay = parentFrame.getBounds().y;
            int ah = parentFrame.getBounds().height;
            int aw = parentFrame.getBounds().width;
            setLocation(ax + aw / 2 - getSize().width / 2,
                    ay + ah / 2 - getSize().height / 2);

        } else {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation(d.width / 2 - getSize().width / 2, d.height / 2 - getSize().height / 2);

        }

        imagel.addFocusListener(new FocusHandler());
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                okButton.requestFocus();
            }
        });
        setTitle(title);
        setResizable(false);
    }
}
