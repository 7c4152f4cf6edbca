/*
 * Modal login dialog that collects a database user name and password. The OK button or Enter in
 * the password field sets flag to true and hides the dialog; the Cancel button or Escape sets it
 * to false and hides it. Because the dialog is modal, a caller's setVisible(true) blocks until one
 * of these handlers hides it. After that, getUser and getPassWord return the typed text, or null
 * if the dialog was cancelled. Button and label widths are measured from the current font before
 * pack() sizes the window.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.common.ui.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class PassWordDialog extends JDialog {
    private JTextField user;

    private JPasswordField pass;

    /**
     * True only when the last close came from OK or Enter; both getters check it, so a cancelled
     * or never-shown dialog yields null from each.
     */
    private boolean flag = false;

    private ResourceBundle resource = ResourceBundle.getBundle("com.novell.managewise.desktop.inventory.summary.InventoryInfoBundle");

    public PassWordDialog(JFrame frame) {
        // The true argument makes the dialog modal, which is what lets a caller read the fields
        // right after showing it.
        super(frame, true);
        // Whenever the dialog window gains focus, FocusHandler passes it on to the user name
        // field.
        addFocusListener(new FocusHandler());
        addWindowListener(new WindowHandler(this));

        JPanel contents = new JPanel(new NVerticalFlowLayout());
        setContentPane(contents);
        JPanel p = new JPanel();
        p.add(new JLabel("Enter database user name and password"),
                BorderLayout.CENTER);
        JPanel p1 = new JPanel(new BorderLayout(4, 1));
        JLabel l1 = new JLabel(resource.getString("Key_String_User"));
        user = new JTextField(10);
        p1.add(l1, BorderLayout.WEST);
        p1.add(user, BorderLayout.CENTER);
        JPanel p2 = new JPanel(new BorderLayout(4, 1));
        JLabel l2 = new JLabel(resource.getString("Key_String_Password"));
        pass = new JPasswordField(10);
        // Enter in the password field confirms exactly like OK; the user name field has no such
        // listener.
        pass.addActionListener(new EnterAction());
        p2.add(pass, BorderLayout.CENTER);
        p2.add(l2, BorderLayout.WEST);
        contents.add(p);
        contents.add(p1);
        contents.add(p2);
        JPanel p3 = new JPanel(new BorderLayout(4, 1));
        JButton okb = new JButton(resource.getString("Key_String_OKButton"));
        okb.addActionListener(new OKHandler());
        JButton cancb = new JButton(resource
                .getString("Key_String_CancelButton"));
        cancb.addActionListener(new CancelHandler());
        p3.add(okb, BorderLayout.WEST);
        p3.add(cancb, BorderLayout.EAST);
        // Fallback button width, kept when getFont returns null and no text can be measured.
        int okcabw = 80;
        Font f = getFont();
        FontMetrics fm = null;
        if (f != null) {
            fm = getFontMetrics(f);
            int okw = fm.stringWidth(resource.getString("Key_String_OKButton"));
            int cancw = fm.stringWidth(resource
                    .getString("Key_String_CancelButton"));
            // Button width is the wider caption plus 40 pixels, e.g. captions measuring 18 and 38
            // give 78; both buttons get that width so they match.
            okcabw = okw > cancw ? okw : cancw;
            okcabw += 40;
        }
        okb.setPreferredSize(new Dimension(okcabw, 15));
        cancb.setPreferredSize(new Dimension(okcabw, 15));
        contents.add(p3);
        // Label width is the wider caption plus 20, or 60 without a font, so both text fields
        // start at the same x position.
        int labele = 60;
        // This block reads fm, which the first block set under the same f != null test, so it is
        // never null here.
        if (f != null) {
            int l1w = fm.stringWidth(resource.getString("Key_String_User"));
            int l2w = fm.stringWidth(resource.getString("Key_String_Password"));
            labele = l1w > l2w ? l1w : l2w;
            labele += 20;
        }
        l2.setPreferredSize(new Dimension(labele, 20));
        l1.setPreferredSize(new Dimension(labele, 20));
        JComponent panel = (JComponent) this.getContentPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        // Escape cancels the dialog
        panel.registerKeyboardAction(new CancelHandler(), "Help", stroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // pack() runs after the preferred sizes above are set so the window is sized to them;
        // setResizable(false) then keeps that size.
        pack();

        setTitle(resource.getString("Key_String_Inventory"));

        setResizable(false);
    }

    /**
     * Returns null unless the dialog was last closed by OK or Enter.
     */
    public String getPassWord() {
        if (flag)
            return pass.getText();
        else
            return null;
    }

    public String getUser() {
        if (flag)
            return user.getText();
        else
            return null;
    }

    class OKHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            flag = true;
            setVisible(false);
        }
    }

    /**
     * Serves both the Cancel button and the Escape binding; clearing flag makes both getters
     * return null.
     */
    class CancelHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            flag = false;
            setVisible(false);
        }
    }

    class EnterAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            flag = true;
            setVisible(false);
        }
    }

    class FocusHandler implements FocusListener {
        public void focusGained(FocusEvent e) {
            user.requestFocus();
        }

        public void focusLost(FocusEvent e) {

        }
    }

    static class WindowHandler extends WindowAdapter {
        private final PassWordDialog dialog;

        WindowHandler(PassWordDialog d) {
            dialog = d;
        }
        
        /**
         * Raises the dialog above other windows when it first opens.
         */
        public void windowOpened(WindowEvent e) {
            dialog.toFront();
        }
    }
    
}
