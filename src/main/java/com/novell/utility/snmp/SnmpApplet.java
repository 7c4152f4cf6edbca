/*
 * Presents SNMP settings in a Swing form and turns its edits back into protocol properties. init
 * reads the options set before it (address lists, message, global flags) and builds the widgets
 * from the custom properties when present, else the global ones, else a new SNMPProperties; it
 * attaches the listeners last, so building fires no events. After init each keystroke, selection
 * or checkbox click reaches every ChangeListener, and getProperties reads the widget values back
 * over the shown properties. The advanced and secure views can be switched before or after init.
 */
package com.novell.utility.snmp;

import com.novell.managewise.lego.SNMPProperties;
import com.novell.managewise.util.Constraints;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The form of the SNMP settings: target address, communities, and in the advanced view retries,
 * timeout, port and (secure option) authentication. It shows the custom properties, or the
 * global ones when there are none, and each edit fires a ChangeEvent to the listeners.
 */
public class SnmpApplet implements ActionListener, DocumentListener
{
    private static ResourceBundle m_labels =
        ResourceBundle.getBundle("com.novell.utility.snmp.resources.SnmpBundle");
    private static final String[] AUTHENTICATIONS = {"community", "NCP"};

    private SNMPProperties m_GlobalProperties;
    private SNMPProperties m_CustomProperties;
    private String m_Address;
    /**
     * The IP and IPX lists fill the address box in init; getProperties also uses the IPX list to
     * tell an IPX target from an IP one.
     */
    private Vector m_IPAddresses = new Vector();
    private Vector m_IPXAddresses = new Vector();
    private JComponent m_Message;
    private boolean m_Secure;
    private boolean m_Advanced;
    private boolean m_GlobalAuthentication;
    private boolean m_GlobalCommunication;
    private Vector m_ChangeListeners = new Vector();

    /**
     * The panels exist from construction, so showAdvanced, showSimple and displaySecureOption work
     * before init.
     */
    private JPanel m_ContentPane = new JPanel(new GridBagLayout());
    private JPanel m_AdvancedPanel = new JPanel(new GridBagLayout());
    private JPanel m_SecurePanel = new JPanel(new GridBagLayout());
    private JComboBox m_AddressBox;
    private JTextField m_ReadCommunity, m_WriteCommunity, m_Retries, m_Timeout, m_Port;
    private JComboBox m_ReadAuthentication, m_WriteAuthentication;
    private JCheckBox m_GlobalAuthenticationBox, m_GlobalCommunicationBox;

    public SnmpApplet(Frame frame, SNMPProperties globalProperties, SNMPProperties customProperties)
    {
        m_GlobalProperties = globalProperties;
        m_CustomProperties = customProperties;
    }

    /**
     * Wraps each Properties in SNMPProperties; a null argument stays null, so a null custom set
     * shows the global values.
     */
    public SnmpApplet(Frame frame, Properties globalProperties, Properties customProperties)
    {
        this(frame, globalProperties == null ? null : new SNMPProperties(globalProperties),
            customProperties == null ? null : new SNMPProperties(customProperties));
    }

    /** Builds the form from the properties and the options set so far. */
    public void init()
    {
        SNMPProperties p = shown();
        m_AddressBox = new JComboBox();
        m_AddressBox.setEditable(true);
        for (int i = 0; i < m_IPAddresses.size(); i++)
            m_AddressBox.addItem(m_IPAddresses.elementAt(i));
        for (int i = 0; i < m_IPXAddresses.size(); i++)
            m_AddressBox.addItem(m_IPXAddresses.elementAt(i));
        // An address set by setAddress before init wins over the target address of the shown
        // properties.
        m_AddressBox.setSelectedItem(m_Address != null ? m_Address : p.getTargetAddress());
        m_ReadCommunity = new JTextField(p.getReadCommunityString(), 16);
        m_WriteCommunity = new JTextField(p.getWriteCommunityString(), 16);
        m_Retries = new JTextField(number(p.getNumberOfRetries()), 6);
        m_Timeout = new JTextField(number(p.getRetryTimeout()), 6);
        m_Port = new JTextField(number(p.getTargetPort()), 6);
        m_ReadAuthentication = new JComboBox(AUTHENTICATIONS);
        m_ReadAuthentication.setSelectedItem(p.getReadAuthentication() != null ? p.getReadAuthentication() : "community");
        m_WriteAuthentication = new JComboBox(AUTHENTICATIONS);
        m_WriteAuthentication.setSelectedItem(p.getWriteAuthentication() != null ? p.getWriteAuthentication() : "community");
        // The checkboxes start from the flags given to showGlobalAuthentication and
        // showGlobalCommunication before init.
        m_GlobalAuthenticationBox = new JCheckBox(m_labels.getString("Use Global Authentication"), m_GlobalAuthentication);
        m_GlobalCommunicationBox = new JCheckBox(m_labels.getString("Use Global Communication"), m_GlobalCommunication);

        int row = 0;
        // The optional message spans both columns of row 0, pushing the address row down by one.
        if (m_Message != null)
            Constraints.constrain(m_ContentPane, m_Message, 0, row++, 2, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 8, 0);
        row = add(m_ContentPane, row, "Address", m_AddressBox);
        row = add(m_ContentPane, row, "Read Community", m_ReadCommunity);
        row = add(m_ContentPane, row, "Write Community", m_WriteCommunity);
        Constraints.constrain(m_ContentPane, m_GlobalAuthenticationBox, 0, row++, 2, 1, GridBagConstraints.WEST);
        // The advanced panel counts its own rows from 0: retries, timeout, port, then the
        // communication checkbox on row 3.
        int advanced = add(m_AdvancedPanel, 0, "Retries", m_Retries);
        advanced = add(m_AdvancedPanel, advanced, "Timeout", m_Timeout);
        advanced = add(m_AdvancedPanel, advanced, "Port", m_Port);
        Constraints.constrain(m_AdvancedPanel, m_GlobalCommunicationBox, 0, advanced, 2, 1, GridBagConstraints.WEST);
        // The inner add places Read Authentication on row 0 and returns 1, where the outer add
        // places Write Authentication.
        add(m_SecurePanel, add(m_SecurePanel, 0, "Read Authentication", m_ReadAuthentication),
            "Write Authentication", m_WriteAuthentication);
        // Advanced and secure panels each take one full row of the content pane after the
        // authentication checkbox.
        Constraints.constrain(m_ContentPane, m_AdvancedPanel, 0, row++, 2, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        Constraints.constrain(m_ContentPane, m_SecurePanel, 0, row, 2, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        // Visibility and enabled states are applied only once every widget exists, since
        // enableFields touches all of them.
        m_AdvancedPanel.setVisible(m_Advanced);
        m_SecurePanel.setVisible(m_Advanced && m_Secure);
        enableFields();

        // The address box is editable, so typing goes to its editor's document, which is watched
        // like the other text fields.
        JTextComponent[] texts = {(JTextComponent)m_AddressBox.getEditor().getEditorComponent(),
            m_ReadCommunity, m_WriteCommunity, m_Retries, m_Timeout, m_Port};
        for (int i = 0; i < texts.length; i++)
            texts[i].getDocument().addDocumentListener(this);
        m_AddressBox.addActionListener(this);
        m_ReadAuthentication.addActionListener(this);
        m_WriteAuthentication.addActionListener(this);
        m_GlobalAuthenticationBox.addActionListener(this);
        // Listeners are added last, so the setSelectedItem calls above fire no change events.
        m_GlobalCommunicationBox.addActionListener(this);
    }

    /**
     * Places the label in column 0 and the field in column 1 with horizontal weight 1.0, so only
     * the fields widen; returns the next free row.
     */
    private static int add(Container panel, int row, String label, JComponent field)
    {
        Constraints.constrain(panel, new JLabel(m_labels.getString(label)), 0, row, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0.0, 0.0, 2, 0, 2, 8);
        Constraints.constrain(panel, field, 1, row, 1, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST, 1.0, 0.0, 2, 0, 2, 0);
        return row + 1;
    }

    private static String number(int value)
    {
        // -1 stands for no value and shows blank; parse turns a blank field back into the previous
        // value, so a -1 survives getProperties.
        return value == -1 ? "" : String.valueOf(value);
    }

    private SNMPProperties shown()
    {
        if (m_CustomProperties != null)
            return m_CustomProperties;
        return m_GlobalProperties != null ? m_GlobalProperties : new SNMPProperties();
    }

    private void enableFields()
    {
        // Global authentication disables the communities and authentications, global communication
        // disables retries, timeout and port; the address stays editable.
        m_ReadCommunity.setEnabled(!m_GlobalAuthentication);
        m_WriteCommunity.setEnabled(!m_GlobalAuthentication);
        m_ReadAuthentication.setEnabled(!m_GlobalAuthentication);
        m_WriteAuthentication.setEnabled(!m_GlobalAuthentication);
        m_Retries.setEnabled(!m_GlobalCommunication);
        m_Timeout.setEnabled(!m_GlobalCommunication);
        m_Port.setEnabled(!m_GlobalCommunication);
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    public void destroy()
    {
        m_ChangeListeners.removeAllElements();
    }

    public Container getContentPane()
    {
        return m_ContentPane;
    }

    /** The shown properties with the edits of the form. */
    public Properties getProperties()
    {
        // Starts from a new SNMPProperties over the shown properties, so each form value below
        // overrides one key.
        SNMPProperties p = new SNMPProperties(shown().getProtocolProperties());
        // Before init there are no widgets, so the shown properties come back unchanged.
        if (m_AddressBox == null)
            return p.getProtocolProperties();
        String address = getAddress();
        if (address != null && address.length() > 0)
        {
            p.setTargetAddress(address);
            // The transport is IPX only when the text equals an entry of the IPX list; a typed
            // address not in that list is taken as IP.
            p.setTransportProtocol(m_IPXAddresses.contains(address) ? "IPX" : "IP");
        }
        p.setReadCommunityString(m_ReadCommunity.getText());
        p.setWriteCommunityString(m_WriteCommunity.getText());
        // A field that is blank or not an integer keeps the shown value: " 5 " gives 5, "five"
        // keeps the old count.
        p.setNumberOfRetries(parse(m_Retries, p.getNumberOfRetries()));
        p.setRetryTimeout(parse(m_Timeout, p.getRetryTimeout()));
        p.setTargetPort(parse(m_Port, p.getTargetPort()));
        // The authentication choices are written only when the secure option is on, whether or not
        // the panel is visible.
        if (m_Secure)
        {
            p.setReadAuthentication((String)m_ReadAuthentication.getSelectedItem());
            p.setWriteAuthentication((String)m_WriteAuthentication.getSelectedItem());
        }
        return p.getProtocolProperties();
    }

    private static int parse(JTextField field, int old)
    {
        try
        {
            return Integer.parseInt(field.getText().trim());
        }
        catch (NumberFormatException e)
        {
            return old;
        }
    }

    public void setAddress(String address)
    {
        m_Address = address;
        // After init this also changes the selection, and JComboBox fires an action event for it,
        // so the change listeners hear of it.
        if (m_AddressBox != null)
            m_AddressBox.setSelectedItem(address);
    }

    public String getAddress()
    {
        if (m_AddressBox == null)
            return m_Address;
        // Reads the editor's text rather than the selected item, so an address typed but not yet
        // committed is returned.
        return ((JTextComponent)m_AddressBox.getEditor().getEditorComponent()).getText();
    }

    public void setMessageComponent(JComponent component)
    {
        m_Message = component;
    }

    /** Shows the choice of authentication (community or NCP) in the advanced view. */
    public void displaySecureOption(boolean secure)
    {
        m_Secure = secure;
        // The secure panel shows only in the advanced view; the flag is kept for a later
        // showAdvanced.
        m_SecurePanel.setVisible(m_Advanced && m_Secure);
    }

    public void showAdvanced()
    {
        m_Advanced = true;
        m_AdvancedPanel.setVisible(true);
        m_SecurePanel.setVisible(m_Secure);
    }

    public void showSimple()
    {
        m_Advanced = false;
        m_AdvancedPanel.setVisible(false);
        m_SecurePanel.setVisible(false);
    }

    public boolean isAdvanced()
    {
        return m_Advanced;
    }

    public void showGlobalAuthentication(boolean global)
    {
        m_GlobalAuthentication = global;
        // Before init only the flag is stored; after it the box and enabled fields follow, and
        // setSelected fires no action event, so no ChangeEvent is sent.
        if (m_GlobalAuthenticationBox != null)
        {
            m_GlobalAuthenticationBox.setSelected(global);
            enableFields();
        }
    }

    public boolean isGlobalAuthentication()
    {
        return m_GlobalAuthentication;
    }

    public void showGlobalCommunication(boolean global)
    {
        m_GlobalCommunication = global;
        if (m_GlobalCommunicationBox != null)
        {
            m_GlobalCommunicationBox.setSelected(global);
            enableFields();
        }
    }

    public boolean isGlobalCommunication()
    {
        return m_GlobalCommunication;
    }

    public void setIPAddresses(Vector addresses)
    {
        // The vector itself is kept, not copied; init and getProperties read it.
        m_IPAddresses = addresses;
    }

    public void setIPXAddresses(Vector addresses)
    {
        m_IPXAddresses = addresses;
    }

    public void addChangeListener(ChangeListener listener)
    {
        m_ChangeListeners.addElement(listener);
    }

    private void fireChange()
    {
        // One event, with this form as source, goes to each listener in the order they were added.
        ChangeEvent event = new ChangeEvent(this);
        for (int i = 0; i < m_ChangeListeners.size(); i++)
            ((ChangeListener)m_ChangeListeners.elementAt(i)).stateChanged(event);
    }

    public void actionPerformed(ActionEvent event)
    {
        // Whatever widget fired, both flags are reread from the checkboxes before the fields are
        // re-enabled and the listeners told.
        m_GlobalAuthentication = m_GlobalAuthenticationBox.isSelected();
        m_GlobalCommunication = m_GlobalCommunicationBox.isSelected();
        enableFields();
        fireChange();
    }

    public void insertUpdate(DocumentEvent event)
    {
        // Document events fire on each insertion or removal, so listeners hear every keystroke in
        // any watched field.
        fireChange();
    }

    public void removeUpdate(DocumentEvent event)
    {
        fireChange();
    }

    public void changedUpdate(DocumentEvent event)
    {
        fireChange();
    }
}
