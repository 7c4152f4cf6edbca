/*
 * Builds a Swing dialog for editing SNMP protocol settings around an SnmpApplet, with OK, Retry
 * and Advanced buttons. Callers configure the object through setters, then call createDialog,
 * which copies that state into a new applet and lays it out. Before that, the global flags live
 * only in fields; afterwards the getters read them from the applet. Button presses record which
 * button closed the dialog and forward an event to the registered listener, and any applet change
 * marks the settings as modified.
 */
package com.novell.utility.snmp;

import com.novell.managewise.lego.LegoProperties;
import com.novell.managewise.lego.SNMPProperties;
import com.novell.managewise.util.Constraints;
import com.novell.utility.localization.Loc;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SnmpDialog implements SnmpDialogInterface {

    /**
     * Shared bundle for every label, title and button text; the constructor without a title also
     * reads its default title from it.
     */
    static private ResourceBundle m_labels =
        ResourceBundle.getBundle(
            "com.novell.utility.snmp.resources.SnmpBundle");

    private Frame m_Frame;
    private String m_Title;
    /**
     * Passed both as the modal flag of the JDialog and to the applet's displaySecureOption.
     */
    private boolean m_Secure;
    private JDialog dialog;
    private SnmpApplet m_Applet;
    private JPanel m_ButtonPanel;
    private ButtonListener m_ButtonListener;
    private JButton m_OKButton;
    private JButton m_AdvancedButton;
    private JButton m_RetryButton;
    private String m_DeviceName;
    private JLabel m_DeviceLabel;
    private JComponent m_Message;
    private SNMPProperties m_CustomProperties;
    private SNMPProperties m_GlobalProperties;
    private boolean m_UseGlobalAuthentication;
    private boolean m_UseGlobalCommunication;
    private Vector m_IPAddresses;
    private Vector m_IPXAddresses;
    private ActionListener m_ActionListener;
    /**
     * Set by AppletListener on the first change reported by the applet and never cleared.
     */
    private boolean m_Modified = false;
    /**
     * Defaults to 0, which equals OK_BUTTON, so it reads as OK until a button sets it.
     */
    private int m_PressedButton;

    /**
     * Also used as the ActionEvent id sent to the registered listener, letting it tell the two
     * closing buttons apart.
     */
    public final static int OK_BUTTON = 0;
    public final static int RETRY_BUTTON = 1;

    public SnmpDialog(Frame parent) {
        this(parent, m_labels.getString("Default Title"), true);
    }

    public SnmpDialog(Frame parent, String dialogtitle, boolean secure) {
        m_Frame = parent;
        m_Title = dialogtitle;
        m_Secure = secure;
    }

    public void setDeviceName(String name) {
        m_DeviceName = name;
    }

    public void setSecureOption(boolean truth) {
        m_Secure = truth;
    }

    /**
     * The custom properties reach the applet only when createDialog builds it, so a later call
     * does not change an applet that already exists.
     */
    public void setProtocolProperties(Properties props) {
        m_CustomProperties = new SNMPProperties(props);
    }

    /**
     * Sets the custom properties and both global flags in one call; the flags go through their
     * setters, so an applet that is already built is updated as well.
     */
    public void setProtocolProperties(
        Properties props,
        boolean global_auth,
        boolean global_comm) {
        m_CustomProperties = new SNMPProperties(props);
        setGlobalAuthentication(global_auth);
        setGlobalCommunication(global_comm);
    }

    public void setProtocolProperties(SNMPProperties props) {
        m_CustomProperties = props;
    }

    public void setGlobalProperties(Properties props) {
        m_GlobalProperties = new SNMPProperties(props);
    }

    public Properties getGlobalProperties() {
        // Throws NullPointerException if no global properties were set, since casting null
        // succeeds and the method call on it then fails.
        LegoProperties lego = (LegoProperties) m_GlobalProperties;
        return lego.getProtocolProperties();
    }

    public void setGlobalProperties(SNMPProperties props) {
        m_GlobalProperties = props;
    }

    public String getAddress() {
        if (m_Applet != null) {
            return m_Applet.getAddress();
        } else {
            return null;
        }
    }

    public void setGlobalAuthentication(boolean global) {
        // Before createDialog there is no applet, so the flag is only stored; createDialog applies
        // it later only if global properties are set.
        if (m_Applet != null) {
            m_Applet.showGlobalAuthentication(global);
        }
        m_UseGlobalAuthentication = global;
    }

    public boolean isGlobalAuthentication() {
        // Once the applet exists, the field is ignored and the applet's own state is returned.
        if (m_Applet != null) {
            return m_Applet.isGlobalAuthentication();
        }
        return m_UseGlobalAuthentication;
    }

    public void setGlobalCommunication(boolean global) {
        if (m_Applet != null) {
            m_Applet.showGlobalCommunication(global);
        }
        m_UseGlobalCommunication = global;
    }

    public boolean isGlobalCommunication() {
        if (m_Applet != null) {
            return m_Applet.isGlobalCommunication();
        }
        return m_UseGlobalCommunication;
    }

    public void setIPAddresses(Vector ips) {
        m_IPAddresses = ips;
    }

    public void setIPXAddresses(Vector ips) {
        m_IPXAddresses = ips;
    }

    public void setMessagePanel(JComponent message) {
        m_Message = message;
    }

    public JDialog createDialog() {
        // The third argument makes the dialog modal when the secure flag is set, so show blocks
        // until a button disposes it.
        dialog = new JDialog(m_Frame, m_Title, m_Secure);

        // construct optional device label
        if (m_DeviceName != null) {
            // The label text is the localized Device prefix followed directly by the device name,
            // with nothing inserted between them.
            m_DeviceLabel =
                new JLabel(
                    new StringBuffer(
                        String.valueOf(m_labels.getString("Device")))
                            .append(m_DeviceName)
                            .toString());
            m_DeviceLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }

        // construct the button panel
        m_ButtonPanel = buildButtonPanel();

        // construct the applet
        m_Applet = new SnmpApplet(m_Frame, m_GlobalProperties, m_CustomProperties);
        // The stored global flags are pushed into the applet only when global properties exist;
        // otherwise they are not passed to it at all.
        if (m_GlobalProperties != null) { // Use the last state
            m_Applet.showGlobalCommunication(m_UseGlobalCommunication);
            m_Applet.showGlobalAuthentication(m_UseGlobalAuthentication);
        }

        if (m_Message != null) {
            m_Applet.setMessageComponent(m_Message);
        }
        if (m_IPAddresses != null) {
            m_Applet.setIPAddresses(m_IPAddresses);
        }
        if (m_IPXAddresses != null) {
            m_Applet.setIPXAddresses(m_IPXAddresses);
        }

        m_Applet.displaySecureOption(m_Secure);

        m_Applet.addChangeListener(new AppletListener());

        // init runs after every setter and the change listener have been applied, so the applet
        // starts with the configuration set above.
        m_Applet.init();

        // construct the main grid
        Container cpane = dialog.getContentPane();
        // The OK button exists by now because buildButtonPanel ran earlier; pressing Enter in the
        // dialog then acts as OK.
        dialog.getRootPane().setDefaultButton(m_OKButton);
        cpane.setLayout(new GridBagLayout());
        // Top inset for the applet and button panel: 10 when there is no device label, 0 when the
        // label is shown above them.
        int appletInsetTop = 10;
        if (m_DeviceLabel != null) {
            Constraints.constrain(
                cpane,
                m_DeviceLabel,
                0,
                0,
                1,
                1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER,
                1.0,
                0.0,
                4,
                0,
                4,
                0);
            appletInsetTop = 0; // remove unwanted top inset for applet
        }

        // The applet content and the button panel both take appletInsetTop, so their tops stay
        // aligned whether or not the label is present.
        Constraints.constrain(
            cpane,
            m_Applet.getContentPane(),
            0,
            1,
            1,
            1,
            GridBagConstraints.BOTH,
            GridBagConstraints.CENTER,
            1.0,
            1.0,
            appletInsetTop,
            10,
            8,
            10);
        Constraints.constrain(
            cpane,
            m_ButtonPanel,
            1,
            1,
            1,
            1,
            GridBagConstraints.NONE,
            GridBagConstraints.NORTH,
            0.0,
            0.0,
            appletInsetTop,
            0,
            0,
            10);

        // The dialog is returned unpacked and unshown; the caller packs and shows it, as main
        // does.
        return dialog;
    }

    public boolean isModified() {
        return m_Modified;
    }

    public int getPressedButton() {
        return m_PressedButton;
    }

    /**
     * Reads the values currently held by the applet, so createDialog must have run first or this
     * throws NullPointerException.
     */
    public Properties getProtocolProperties() {
        return m_Applet.getProperties();
    }
    
    /**
     * Returns the properties given to the setters, not the edited ones, and fails if no custom
     * properties were set.
     */
    public Properties getCustomProperties() {
    	return ((LegoProperties) m_CustomProperties).getProtocolProperties();
    }

    /**
     * Creates the three buttons, all sharing one ButtonListener, and adds them to a grid bag
     * panel; this must run before the dialog sets its default button.
     */
    private JPanel buildButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        m_ButtonListener = new ButtonListener();

        new Loc();
        m_OKButton = new JButton();
        Loc.setText(m_OKButton, m_labels.getString("OK"));
        m_OKButton.addActionListener(m_ButtonListener);

        m_RetryButton = new JButton();
        Loc.setText(m_RetryButton, m_labels.getString("Retry"));
        m_RetryButton.addActionListener(m_ButtonListener);

        m_AdvancedButton = new JButton();
        Loc.setText(m_AdvancedButton, m_labels.getString("Advanced"));
        m_AdvancedButton.addActionListener(m_ButtonListener);

        Constraints.constrain(
            panel,
            m_OKButton,
            0,
            0,
            1,
            1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.EAST,
            1.0,
            0.0,
            0,
            2,
            4,
            0);
        Constraints.constrain(
            panel,
            m_RetryButton,
            0,
            1,
            1,
            1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.EAST,
            1.0,
            0.0,
            0,
            2,
            4,
            0);
        Constraints.constrain(
            panel,
            m_AdvancedButton,
            0,
            2,
            1,
            1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.EAST,
            1.0,
            0.0,
            0,
            2,
            4,
            0);

        return panel;
    }

    /**
     * Tells the buttons apart by event source; the Advanced button only toggles the view and
     * leaves the dialog open.
     */
    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == m_OKButton) {
                m_PressedButton = OK_BUTTON;
                if (m_ActionListener != null) {
                    // The listener is notified before dispose, while the dialog is still open, so
                    // it can query getProtocolProperties, as the listener in main does.
                    m_ActionListener.actionPerformed(
                        new ActionEvent(
                            SnmpDialog.this,
                            OK_BUTTON,
                            null));
                }
                dialog.dispose();
            }
            if (e.getSource() == m_RetryButton) {
                m_PressedButton = RETRY_BUTTON;
                if (m_ActionListener != null) {
                    m_ActionListener.actionPerformed(
                        new ActionEvent(
                            SnmpDialog.this,
                            RETRY_BUTTON,
                            null));
                }
                dialog.dispose();
                return;
            }
            // The button label always names the view it will switch to, and pack resizes the
            // dialog to fit the newly shown view.
            if (e.getSource() == m_AdvancedButton) {
                // toggle between the simple and advanced views
                if (m_Applet.isAdvanced()) {
                    m_Applet.showSimple();
                    Loc.setText(
                        m_AdvancedButton,
                        m_labels.getString("Advanced"));
                } else {
                    m_Applet.showAdvanced();
                    Loc.setText(m_AdvancedButton, m_labels.getString("Simple"));
                }
                dialog.pack();
            }
        }
    }

    public void setActionListener(ActionListener listen) {
        m_ActionListener = listen;
    }

    /**
     * Manual test: builds sample settings, shows a modal dialog and, once it closes, prints the
     * pressed button and whether anything changed.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Test");
        SNMPProperties props = new SNMPProperties();
        props.setReadCommunityString("Calamazoo");
        props.setWriteCommunityString("Wala Wala");
        props.setNumberOfRetries(99);
        props.setRetryTimeout(1234);
        props.setTargetIpPort(161);
        props.setTargetIpxPort(9000);
        props.setReadAuthentication("NCP");
        props.setWriteAuthentication("community");
        final SnmpDialog dialog =
            new SnmpDialog(frame, "Global Prefferences", true);
        // The settings are converted to plain Properties and wrapped again by setGlobalProperties;
        // no custom properties are set, so the applet receives null for them.
        dialog.setGlobalProperties(((LegoProperties) props).getProtocolProperties());
        dialog.setSecureOption(true);
        dialog.setActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                System.out.println(
                    new StringBuffer("Button Pressed ")
                        .append(evt.getID())
                        .toString());
                System.out.println(
                    dialog.getProtocolProperties().toString());
            }
        });
        JDialog d = dialog.createDialog();
        d.pack();
        d.show();
        // Reached only after the modal dialog is disposed, because show blocks until then.
        if (dialog.isModified()) {
            System.out.println("Modified");
        } else {
            System.out.println("UnChanged");
        }
        // Any value other than OK_BUTTON prints Retry; closing the window without pressing a
        // button leaves the default of 0, which prints OK.
        if (dialog.getPressedButton() == OK_BUTTON) {
            System.out.println("OK Pressed");
        } else {
            System.out.println("Retry Pressed");
        }
    }

    class AppletListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // Only the first change matters; the flag stays true even if later changes undo the
            // edit.
            if (m_Modified == false) {
                m_Modified = true;
            }
        }
    }
}
