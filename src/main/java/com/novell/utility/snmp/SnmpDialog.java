package com.novell.utility.snmp;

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

/** 
 * The SnmpDialog is an easy to use dialog that has all the SnmpApplet
 * functionality.<br><br>
 *
 * The most simple way to use the Dialog is as follows<br><br>
 *
 * SnmpDialog protocolDialog=new SnmpDialog(frame);
 * <br>
 * JDialog dialog=protocolDialog.createDialog();
 * <br>
 * dialog.pack();
 * <br>
 * dialog.show();          // waits for a response
 * <br>
 * if(protocolDialog.isModified()) {
 * <br>
 * if(protocolDialog.getPressedButton()==SnmpDialog.OK_BUTTON)
 */
public class SnmpDialog implements SnmpDialogInterface {

    private JDialog dialog;
    /**
     * Loaded once when the class initialises. A missing bundle makes the class unusable, and every
     * label key used below must exist in it.
     */
    private static ResourceBundle m_labels =
        ResourceBundle.getBundle("com.novell.utility.snmp.resources.SnmpBundle");

    /**
      * This is the parent frame of the SnmpDialog
      */
    private Frame m_Frame;

    /**
     * This is the title of the SnmpDialog
     */
    private String m_Title;

    /**
     * This is the modality of the SnmpDialog
     */
    private boolean m_Secure;

    /**
     * These are all the properties to use if there is no global
     * properties
     */
    private SNMPProperties m_CustomProperties;

    private SNMPProperties m_GlobalProperties;
    private boolean m_UseGlobalAuthentication;
    private boolean m_UseGlobalCommunication;

    /**
     * This is the device name.  It shows if not null.
     */
    private String m_DeviceName;
    private JLabel m_DeviceLabel;
    private Vector m_IPAddresses;
    private Vector m_IPXAddresses;
    private JComponent m_Message;

    /** Creates a secure dialog with the default title */
    public SnmpDialog(Frame frame) {
        // The no-title constructor always makes a modal ("secure") dialog.
        this(frame, m_labels.getString("Default Title"), true);
    }

    /**
     *
     * @param frame     The parent frame of the dialog
     * @param title     The title to put on the dialog
     * @param secure    If the dialog is secure or not
     */
    public SnmpDialog(Frame frame, String title, boolean secure) {
        this.m_Frame = frame;
        this.m_Title = title;
        this.m_Secure = secure;
    }

    /** This will cause the label of the dialog to show the device name */
    public void setDeviceName(String name) {
        this.m_DeviceName = name;
    }

    /**
     * Sets the dialog to be secure.
     *
     * @param secure Sets modality of dialog
     */
    public void setSecureOption(boolean secure) {
        this.m_Secure = secure;
    }

    /**
     * This will show the  protocol properties that are sent in.
     *
     * @param properties The Snmp properties that this dialog should display
     */
    public void setProtocolProperties(Properties properties) {
        // Wrapped here; getCustomProperties later returns the wrapper's view of these properties.
        m_CustomProperties = new SNMPProperties(properties);
    }

    /**
     * This will show the  protocol properties that are sent in.  This will also
     * allow for setting other global properties (use property if true)
     *
     * @param properties The snmp properties that this dialog should display
     * @param globalAuthentication  If this dialog should show the global authentication button
     * @param globalCommunication   If this dialog should show the global communication button
     */
    public void setProtocolProperties(Properties properties, boolean globalAuthentication, boolean globalCommunication) {
        // Only the stored properties are replaced. An applet already created keeps the properties
        // it was built with, while the two flags are forwarded to it.
        m_CustomProperties = new SNMPProperties(properties);
        setGlobalAuthentication(globalAuthentication);
        setGlobalCommunication(globalCommunication);
    }

    /**
     * This will show the  protocol properties that are sent in.
     *
     * @param props The snmp properties that this dialog should display
     */
    public void setProtocolProperties(SNMPProperties props) {
        m_CustomProperties = props;
    }

    /**
     * This will set the global properties of the dialog.
     *
     * @param properties The global snmp properties that this dialog should know about
     */
    public void setGlobalProperties(Properties properties) {
        m_GlobalProperties = new SNMPProperties(properties);
    }

    /**
     * This will return the global properties of the dialog.
     *
     * @return The global snmp properties that this dialog should know about
     */
    public Properties getGlobalProperties() {
        // Requires global properties to have been set; the field starts null.
        return m_GlobalProperties.getProtocolProperties();
    }

    /**
     * This will set the global properties of the dialog.
     *
     * @param properties The global snmp properties that this dialog should know about
     */
    public void setGlobalProperties(SNMPProperties properties) {
        m_GlobalProperties = properties;
    }

    /**
     * This will return the target IP address or IPX address of the dialog.
     *
     * @return The target IP or IPX address
     */
    public String getAddress() {
        // Returns null until createDialog has built the applet.
        if (m_Applet != null) {
            return m_Applet.getAddress();
        } else {
            return null;
        }
    }

    /**
     * This sets the global settings to displayed
     *
     * @param isUseGlobal   Displays the global settings button
     */
    public void setGlobalAuthentication(boolean isUseGlobal) {
        // Before createDialog only the flag is stored; createDialog applies it, and only if global
        // properties are set. Afterwards the applet is updated at once.
        if (m_Applet != null) {
            m_Applet.showGlobalAuthentication(isUseGlobal);
        }
        m_UseGlobalAuthentication = isUseGlobal;
    }

    /**
     * Returns the global property check box
     *
     * @return  Displays the global settings button
     */
    public boolean isGlobalAuthentication() {
        // After createDialog the applet's current state is returned, not the stored flag.
        if (m_Applet != null) {
            return m_Applet.isGlobalAuthentication();
        }
        return (m_UseGlobalAuthentication);
    }

    /** This sets the global settings to displayed */
    public void setGlobalCommunication(boolean global) {
        if (m_Applet != null) {
            m_Applet.showGlobalCommunication(global);
        }
        m_UseGlobalCommunication = global;
    }

    /** Returns the global property check box */
    public boolean isGlobalCommunication() {
        if (m_Applet != null) {
            return m_Applet.isGlobalCommunication();
        }
        return (m_UseGlobalCommunication);
    }

    /** Sets the valid IP Addresses to put in the combo boxes. */
    public void setIPAddresses(Vector addresses) {
        this.m_IPAddresses = addresses;
    }

    /** Sets the valid IPX Addresses to put in the combo boxes. */
    public void setIPXAddresses(Vector addresses) {
        this.m_IPXAddresses = addresses;
    }

    /**
     * The message panel will show at the very top of the panel<br>
     *
     *  If you wish to clear it you need to pass in a <b>null</b>
     */
    public void setMessagePanel(JComponent component) {
        // Read only by createDialog. Passing null beforehand means no message component is set.
        m_Message = component;
    }

    /** Member variables for the components of the SnmpDialog dialog */
    private JPanel m_ButtonPanel;
    private ButtonListener m_ButtonListener;
    private JButton m_OKButton;
    private JButton m_RetryButton;
    private JButton m_AdvancedButton;
    private SnmpApplet m_Applet;
    private boolean m_Modified = false;

    /** This does the actual creation of the dialog */
    public JDialog createDialog() {
        // Called once per dialog shown. Every setter value is read here, so setters called
        // afterwards only reach the open dialog where they forward to m_Applet. m_Secure is passed
        // as the modality, so with true the caller's show() blocks until a button disposes the
        // dialog.
        dialog = new JDialog(m_Frame, m_Title, m_Secure);
        if (m_DeviceName != null) {
            // The bundle's "Device" text is joined directly to the name, so any separator has to
            // come from the bundle string.
            m_DeviceLabel = new JLabel(m_labels.getString("Device")+m_DeviceName);
            m_DeviceLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        m_ButtonPanel = buildButtonPanel();

        /* setup the applet panel*/
        m_Applet = new SnmpApplet(m_Frame, m_GlobalProperties, m_CustomProperties);

        // The stored global flags are applied only when global properties exist; without them the
        // applet is left at its own default for both options.
        if (m_GlobalProperties != null) {
            m_Applet.showGlobalCommunication(m_UseGlobalCommunication);
            m_Applet.showGlobalAuthentication(m_UseGlobalAuthentication);
        }
        if (m_Message != null) {
            m_Applet.setMessageComponent(m_Message);
        }
        // The vectors are handed over as they are, and only when set before createDialog.
        if (m_IPAddresses!=null) {
            m_Applet.setIPAddresses(m_IPAddresses);
        }
        if (m_IPXAddresses!=null) {
            m_Applet.setIPXAddresses(m_IPXAddresses);
        }
        m_Applet.displaySecureOption(m_Secure);
        m_Applet.addChangeListener(new AppletListener());
        // All options and the change listener are handed to the applet before init() is called.
        m_Applet.init();

        /* Layout the dialog components */
        Container c = dialog.getContentPane();
        // Enter triggers OK. This relies on buildButtonPanel having already created m_OKButton;
        // moved above it, the default button would be null.
        dialog.getRootPane().setDefaultButton(m_OKButton);
        c.setLayout(new GridBagLayout());
        /* top inset of the applet and button panel; the device label supplies its own spacing */
        int topInset;
        if (m_DeviceLabel != null) {
            Constraints.constrain(c,
                                  m_DeviceLabel,
                                  0,
                                  0,
                                  1,
                                  1,
                                  GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.CENTER,
                                  1.0D,
                                  0.0D,
                                  4,
                                  0,
                                  4,
                                  0);
            topInset = 0;
        } else {
            topInset = 10;
        }
        // Applet and button panel share row 1. The applet gets all extra space (weights 1.0, fill
        // BOTH), while the buttons keep their preferred size, anchored to the top.
        Constraints.constrain(c,
                              m_Applet.getContentPane(),
                              0,
                              1,
                              1,
                              1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.CENTER,
                              1.0D,
                              1.0D,
                              topInset,
                              10,
                              8,
                              10);
        Constraints.constrain(c,
                              m_ButtonPanel,
                              1,
                              1,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.NORTH,
                              0.0D,
                              0.0D,
                              topInset,
                              0,
                              0,
                              10);
        return dialog;
    }

    // public methods for the snmp dialog

    /** Returns if the state of the dialog has changed or not */
    public boolean isModified() {
        return m_Modified;
    }

    // inner listener classes
    class AppletListener implements ChangeListener {
        public void stateChanged(ChangeEvent evt) {
            // Set on the first change and never cleared, not even by a later createDialog on the
            // same instance.
            if (!m_Modified) {
                m_Modified = true;
            }
            return;
        }
    }

    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // m_PressedButton is set before the listener runs, so the listener may call
            // getPressedButton. The listener is notified before dispose(), so it can still read
            // getProtocolProperties from the live applet.
            if (evt.getSource() == m_OKButton) {
                m_PressedButton = SnmpDialog.OK_BUTTON;
                if (m_ActionListener != null) {
                    /* Notify the calling app */
                    m_ActionListener.actionPerformed(new ActionEvent(SnmpDialog.this,
                                                                    SnmpDialog.OK_BUTTON, null));
                }
                dialog.dispose();
            }
            if (evt.getSource() == m_RetryButton) {
                m_PressedButton = SnmpDialog.RETRY_BUTTON;
                if (m_ActionListener != null) {
                    /* Notify the calling app */
                    m_ActionListener.actionPerformed(new ActionEvent(SnmpDialog.this,
                                                                    SnmpDialog.RETRY_BUTTON, null));
                }
                dialog.dispose();
                return;
            }
            // Only the view changes here; the dialog stays open and m_PressedButton is untouched.
            if (evt.getSource() == m_AdvancedButton) {

                //Toggle applet view

                if (m_Applet.isAdvanced()) {
                    m_Applet.showSimple();
                    // The button label always names the view it will switch to, not the current
                    // one.
                    Loc.setText(m_AdvancedButton, m_labels.getString("Advanced"));
                }
                else {
                    m_Applet.showAdvanced();
                    Loc.setText(m_AdvancedButton, m_labels.getString("Simple"));
                }
                // Re-pack so the window resizes to the other view's content.
                dialog.pack();
            }
        }
    }

    /**
     * Valid only after createDialog, since m_Applet is created there.
     */
    public Properties getProtocolProperties() {
        return m_Applet.getProperties();
    }

    /** Returns the custom properties set into the Applet */
    public Properties getCustomProperties() {
        // Requires one of the setProtocolProperties overloads to have been called first.
        return (m_CustomProperties.getProtocolProperties());
    }

    private JPanel buildButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        m_ButtonListener = new ButtonListener();
        // Must run before the Loc.setText calls that follow.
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
        // The three buttons stack in one column, rows 0 to 2, each stretched to the same width.
        Constraints.constrain(buttonPanel,
                              m_OKButton,
                              0,
                              0,
                              1,
                              1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.EAST,
                              1.0D,
                              0.0D,
                              0,
                              2,
                              4,
                              0);
        Constraints.constrain(buttonPanel,
                              m_RetryButton,
                              0,
                              1,
                              1,
                              1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.EAST,
                              1.0D,
                              0.0D,
                              0,
                              2,
                              4,
                              0);
        Constraints.constrain(buttonPanel,
                              m_AdvancedButton,
                              0,
                              2,
                              1,
                              1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.EAST,
                              1.0D,
                              0.0D,
                              0,
                              2,
                              4,
                              0);
        return buttonPanel;
    }

    /**
     * Until OK or Retry is pressed this holds 0, the value of OK_BUTTON.
     */
    private int m_PressedButton;
    public static final int OK_BUTTON = 0;
    public static final int RETRY_BUTTON = 1;

    /**
     * Returns a constant indicating with which button the dialog closed
     *
     * @return   { OK_BUTTON | RETRY_BUTTON }
     */
    public int getPressedButton() {
        return m_PressedButton;
    }

    /** Action Listener */
    private ActionListener m_ActionListener;

    /**
     * This will set the ActionListener that will be called when either of the
     * buttons on the panel are pushed.
     *
     * @param listener  ActionListener to call when button is pressed
     */
    public void setActionListener(ActionListener listener) {
        m_ActionListener = listener;
    }

    /* Fake main method used for testing at first a frame is created
       then the Snmp Dialog is called as a modal dialog */
    public static void main(String args[]) {
        JFrame frame = new JFrame("Test");

        //Set the starting Global Properties
        SNMPProperties globalProperties = new SNMPProperties();
        globalProperties.setReadCommunityString("Calamazoo");
        globalProperties.setWriteCommunityString("Wala Wala");
        globalProperties.setNumberOfRetries(99);
        globalProperties.setRetryTimeout(1234);
        globalProperties.setTargetIpPort(161);
        globalProperties.setTargetIpxPort(9000);
        globalProperties.setReadAuthentication("NCP");
        globalProperties.setWriteAuthentication("community");

        // The modality argument true here, and again at setSecureOption, makes show() below block
        // until a button is pressed.
        SnmpDialog dialog = new SnmpDialog(frame, "Global Prefferences", true);
        dialog.setGlobalProperties(globalProperties.getProtocolProperties());
        dialog.setSecureOption(true);
        dialog.setActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 System.out.println("Button Pressed "+event.getID());
                 // This works inside the callback because the listener runs before the dialog is
                 // disposed.
                 System.out.println(dialog.getProtocolProperties().toString());
             }
        });

        JDialog jdialog = dialog.createDialog();
        jdialog.pack();
        jdialog.show();
        if (dialog.isModified()) {
            System.out.println("Modified");
        }
        else {
            System.out.println("UnChanged");
        }
        // Any value other than OK_BUTTON is reported as Retry.
        if (dialog.getPressedButton() == SnmpDialog.OK_BUTTON) {
            System.out.println("OK Pressed");
        }
        else {
            System.out.println("Retry Pressed");
        }
    }
}
