package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBButton;
import com.novell.managewise.mib.mibbutils.MIBBTable;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This is an implementation of the SnmpAddRowDialog component for OBJECT
 * IDENTIFIER values.
 */
public class AddRowSetOIDDlg extends JDialog
{

    /**
     * The properties for the protocol options.
     */
    Properties m_protocolProperties;
    private Tracer tracer;
    private JLabel m_instNameLabel;
    private JLabel m_instTypeLabel;
    private JTextField m_textField;
    private MIBBButton m_okButton;
    private MIBBButton m_cancelButton;
    private MIBBButton m_helpButton;
    /**
     * Cancel and OK cast this to AddRowDialog, so any other dialog type here throws
     * ClassCastException when either button is pressed.
     */
    private JDialog m_parentDialog;
    /**
     * This is handed unchanged to the parent's setValue. It stays null when the constructor
     * receives null.
     */
    private MIBBTable m_table;
    private StringBuffer m_instName;
    private String m_instTypeInfo;
    private MibNode m_mibNode;

    /** The name of the resource bundle containing all the MIB Browser Locale information. */
    private static final String RESOURCE_BUNDLE_NAME =
        "com.novell.managewise.mib.browser.MIBBrowserResources";  //$NON-NLS-1$

    /** The resource bundle being used to provide localized info. */
    private ResourceBundle m_resources;

    /**
     * The handler is static, so it holds the dialog explicitly. Only a closing event whose source
     * is that dialog closes it.
     */
    static class WindowEventHandler extends WindowAdapter
    {

        private AddRowSetOIDDlg dialog;

        public void windowClosing(WindowEvent e)
        {
            if (e.getSource() == dialog)
                dialog.handleWindowClosing();
        }

        WindowEventHandler(AddRowSetOIDDlg dlg)
        {

            dialog = dlg;
        }
    }

    class ButtonEventHandler implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            String command = e.getActionCommand();

            // These strings are the second arguments given to the MIBBButton constructors in
            // addComponents. Renaming one side means renaming the other, or the button reaches no
            // handler.
            if (command.equals("OkButton"))	//$NON-NLS-1$
                handleOK();
            else if (command.equals("CancelButton"))	//$NON-NLS-1$
                handleCancel();
            else if (command.equals("HelpButton"))	//$NON-NLS-1$
                handleHelp();
        }
    }

    class TextAreaEventHandler implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            String command = e.getActionCommand();

            // This matches the action command set on the text field in addComponents. JTextField
            // fires it when Enter is pressed.
            if (command.equals("TextField"))	//$NON-NLS-1$
                handleTextAreaAction();
        }
    }

    /**
     * Builds a modal dialog over frame. addComponents must run before initializeDlg, because
     * initializeDlg writes into the labels that addComponents creates. A null node or properties
     * is reported through the tracer.
     */
    public AddRowSetOIDDlg(MibNode m_mibNode, Properties m_protocolProperties,
        JFrame frame, JDialog m_parentDialog, MIBBTable m_table)
    {
        super(frame, true);

        setResizable(false);

        m_resources = MIBBUtility.getResourceBundle();

        tracer = MIBBUtility.getTracer();

        if (m_mibNode == null)
        {
            tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                getResourceString("InvalidObjectInConstructor"));
            setVisible(false);
            dispose();
        }
        this.m_mibNode = m_mibNode;
        if (m_protocolProperties == null)
        {
            tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                getResourceString("InvalidPropertiesInConstructor"));
            setVisible(false);
            dispose();
        }
        this.m_protocolProperties = m_protocolProperties;
        this.m_parentDialog = m_parentDialog;
        if (m_table != null)
        {
            this.m_table = m_table;
        }
        addComponents();
        initializeDlg();
    }

    /**
     * Adds the different components to the dialog
     *
     * @return void
     */
    private void addComponents()
    {
        int maxX; // the width of the dialog according to the string resources
        int maxY; // the height of the dialog according to the string resources

        Container contentPane = getContentPane();
        GridBagLayout layout = new GridBagLayout();
        contentPane.setBackground(Color.lightGray);
        contentPane.setLayout(layout);
        // get the width and height of the dialog according to the resources
        try
        {
            // A missing key makes getResourceString return the key name itself. parseInt rejects
            // that, so the 340 by 150 fallback is taken.
            maxX = Integer.parseInt(getResourceString("SetDialogsWidth"));	//$NON-NLS-1$
            maxY = Integer.parseInt(getResourceString("SetDialogsHeight"));	//$NON-NLS-1$
        }
        catch (NumberFormatException nfe)
        {
            maxX = 340;
            maxY = 150;
        }

        // we define a default GridBagConstraint object which will define the position
        // fo the different components on the dialog
        GridBagConstraints constraints = new GridBagConstraints();
        // This one constraints object is reused for every component, so each setting carries over
        // until changed. The weighty of 1.0 from the type row holds until the button panel resets
        // it.
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.ipadx = 0;
        constraints.ipady = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridheight = 1;
        constraints.weighty = 0.0;

        // first the label for the instance which we are setting
        JLabel label = new JLabel(getResourceString("NameLabel"));	//$NON-NLS-1$
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setVerticalAlignment(SwingConstants.BOTTOM);
        // RELATIVE here and REMAINDER on the next component give one label and value pair per row.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(14, 14, 0, 1);
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        constraints.weightx = 0.0;
        layout.setConstraints(label, constraints);
        contentPane.add(label);

        // now set up the UI component to store the instance name of the instance which we are setting
        m_instNameLabel = new JLabel("objectName");	//$NON-NLS-1$
        m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(14, 7, 0, 14);
        constraints.weightx = 1.0;
        layout.setConstraints(m_instNameLabel, constraints);
        contentPane.add(m_instNameLabel);

        // after the instance name, a LABLE for the type of the instance which we are setting
        label = new JLabel(getResourceString("TypeLabel"));	//$NON-NLS-1$
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setVerticalAlignment(SwingConstants.TOP);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(0, 14, 0, 1);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1.0;
        layout.setConstraints(label, constraints);
        contentPane.add(label);

        // and the actual UI component that hold the type information
        m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");	//$NON-NLS-1$
        m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0, 7, 0, 14);
        constraints.weightx = 1.0;
        layout.setConstraints(m_instTypeLabel, constraints);
        contentPane.add(m_instTypeLabel);

        // then the label + area for where the user would enter the value for the instance which he is setting
        label = new JLabel(getResourceString("ValueLabel"));	//$NON-NLS-1$
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setVerticalAlignment(SwingConstants.CENTER);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(10, 0, 14, 0);
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        constraints.weightx = 0.0;
        layout.setConstraints(label, constraints);
        contentPane.add(label);

        m_textField = new JTextField();
        m_textField.setActionCommand("TextField");	//$NON-NLS-1$
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(10, 5, 14, 14);
        constraints.weightx = 1.0;
        layout.setConstraints(m_textField, constraints);
        contentPane.add(m_textField);

        // Now we add the different buttons
        m_okButton = new MIBBButton(getResourceString("OKButtonLabel"), "OkButton"); //$NON-NLS-1$
        m_okButton.setToolTipText(getResourceString("AddRowOKButtonToolTip")); //$NON-NLS-1$
        m_okButton.setMnemonic('O');
        m_cancelButton = new MIBBButton(getResourceString("CancelButtonLabel"), "CancelButton"); //$NON-NLS-1$
        m_cancelButton.setToolTipText(getResourceString("CancelButtonToolTip")); //$NON-NLS-1$
        m_cancelButton.setMnemonic('C');
        m_helpButton = new MIBBButton(getResourceString("HelpButtonLabel"), "HelpButton"); //$NON-NLS-1$
        m_helpButton.setToolTipText(getResourceString("HelpButtonToolTip")); //$NON-NLS-1$
        m_helpButton.setMnemonic('H');

        // For the buttons we need a new layout manager so put them all
        // in a panel and add them to this panel
        GridLayout layout1 = new GridLayout(1, 3, 6, 14);
        JPanel buttonPanel = new JPanel(layout1);
        buttonPanel.setBackground(Color.lightGray);

        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        buttonPanel.add(m_helpButton);

        // The panel is placed explicitly in column 0, row 3, below the three label rows,
        // right-aligned at its preferred size.
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0, 14, 14, 14);
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        layout.setConstraints(buttonPanel, constraints);
        contentPane.add(buttonPanel);

        // Register listneres and our handler as the closing dialog handler
        addWindowListener(new WindowEventHandler(this));

        // And finally register a listener for the buttons pressed
        ButtonEventHandler btnHandler = new ButtonEventHandler();

        m_okButton.addActionListener(btnHandler);
        m_cancelButton.addActionListener(btnHandler);
        m_helpButton.addActionListener(btnHandler);

        // and a listener for the text area - really for the enter key
        TextAreaEventHandler textAreaHandler = new TextAreaEventHandler();
        m_textField.addActionListener(textAreaHandler);
    }

    /**
     * Retrieves a given resource string from the Locale Resource bundle, if the
     * string could not be located, the key name is returned
     *
     * @param resourceKey The name of the resource string to be returned
     *
     * @return the resources string or a place holder is the string was not found
     */
    private String getResourceString(String resourceKey)
    {
        String resourceValue = null;

        try
        {
            resourceValue = m_resources.getString(resourceKey);
        }
        catch (MissingResourceException mre)
        {
            // Falling back to the key keeps every lookup non-null, so a missing entry shows its
            // key text instead of throwing.
            resourceValue = resourceKey;
        }
        return resourceValue;
    }

    /**
     * Disables the OK button so that a second set cannot occur
     *
     * @return void
     */
    private void doSet(String instanceValue)
    {
        // Do not allow a second set to occur
        m_okButton.setEnabled(false);
    }

    /**
     * Retrieves the input from the input text field
     *
     * @return String containing the input which the suer entered, or null if it is not a valid OID
     */
    private String getUserInput()
    {
        String userInput = m_textField.getText();

        if (isValidInput(userInput))
            return userInput;
        else
            return null;
    }

    /**
     * Called by the handler when a user click on the cancel button. Closes the
     * dialog
     *
     * @return void
     */
    private void handleCancel()
    {
        // Set the row button startus back (enable/disabled)
        ((AddRowDialog)m_parentDialog).updateButtons();
        handleWindowClosing();
    }

    /**
     * Called when the user press on the Help button. Only looks up the help
     * file name and tag; no help is shown.
     *
     * @return void
     */
    private void handleHelp()
    {
        String helpFileName = new String(getResourceString("HSFile"));	//$NON-NLS-1$
        String helpTag = new String(getResourceString("tagSet")); //$NON-NLS-1$
    }

    /**
     * Handles the OK action. Passes a valid value to the parent dialog; an
     * invalid value is reported. The dialog is closed in both cases
     *
     * @return void
     */
    private void handleOK()
    {
        String userInput = getUserInput();

        if (userInput == null)
        {
            // Unlike an invalid Enter in the text field, an invalid OK reports and then closes the
            // dialog, passing nothing to the parent.
            tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("InvalidInputError")); //$NON-NLS-1$
            setVisible(false);
            dispose();
            return;
        }
        ((AddRowDialog)m_parentDialog).setValue(m_table, userInput);
        setVisible(false);
        dispose();
    }

    /**
     * Rules for a OID:
     * 1. must start with a dot and must not end with one
     * 2. no two dots in a row
     * 3. at most 128 and at least 2 dots
     * 4. every sub id is a number
     * 5. the first sub id is 0, 1 or 2
     * 6. if the first sub id is 0 or 1, the second is between 0 and 39
     */
    private boolean isValidInput(String userInput)
    {
        // Empty input is rejected here, before the charAt calls below, which would throw on an
        // empty string.
        if (userInput.length() == 0)
            return false;
        // must not end with a dot
        if (userInput.charAt(userInput.length() - 1) == '.')
            return false;
        // must start with a dot
        if (userInput.charAt(0) != '.')
            return false;
        // check for the chars in between the first and last
        int i = 0;
        int j = 0;

        // The last character is skipped; it is already known not to be a dot.
        for (i = 0; i < (userInput.length() - 1); i++)
        {
            // This keeps i + 1 inside the string. A pair ending at the last character cannot be
            // two dots, because that character is not a dot.
            if (i < (userInput.length() - 2))
            {
                if ((userInput.charAt(i) == '.') && (userInput.charAt(i + 1) == '.'))
                    return false;
            }
            if (userInput.charAt(i) == '.')
                j++;
            // j counts dots at this point and is reused later for the sub id values.
            if (j > 128)
                return false;
        }
        // A leading dot, no trailing dot and no empty segment mean that two dots guarantee at
        // least two tokens. So the extra nextToken below always has one to read. ".1" has only one
        // dot and is rejected.
        if (j < 2)
            return false;
        StringTokenizer strtokz = new StringTokenizer(userInput, ".");	//$NON-NLS-1$

        i = 0;
        int k = 0;

        while (strtokz.hasMoreTokens())
        {
            try
            {
                // A sub id too large for an int fails parseInt and rejects the whole input.
                j = Integer.parseInt(strtokz.nextToken());
            }
            catch (NumberFormatException nfe)
            {
                return false;
            }
            // Only the first token and, when it is 0 or 1, the second are range-checked. The
            // second token is consumed inside this branch, so the loop resumes at the third.
            if (i++ == 0)
            {
                if ((j > 2) || (j < 0))
                    return false;
                if ((j == 0) || (j == 1))
                {
                    try
                    {
                        k = Integer.parseInt(strtokz.nextToken());
                    }
                    catch (NumberFormatException nfe)
                    {
                        return false;
                    }
                    // Examples: ".1.3.6" passes and ".1.40" fails. ".2.100" passes because a first
                    // sub id of 2 puts no bound on the second.
                    if ((k < 0) || (k >= 40))
                        return false;
                }
            }
        }
        return true;
    }

    private void handleWindowClosing()
    {
        setVisible(false);
        dispose();
    }

    /**
     * Used to put this dialog in the middle of the parent
     */
    public void setVisible(boolean visible)
    {
        // The location is computed from the size before pack() runs. Every hide in this class also
        // passes through here. Example: a parent at (100, 50) sized 800 by 600 with a 340 by 150
        // dialog gives (330, 275).
        Dimension size = getParent().getSize();
        Point pt = getParent().getLocation();
        Dimension mySize = getSize();

        setLocation((pt.x + (size.width / 2)) - (mySize.width / 2),
            (pt.y + (size.height / 2)) - (mySize.height / 2));
        pack();
        super.setVisible(visible);
    }

    /**
     * Handles the case where the user hit carriage return while within the
     * text area for setting the value.
     *
     * Valid input moves the focus to the OK button; invalid input is reported
     * and cleared
     */
    private void handleTextAreaAction()
    {
        // First validate the input
        String userInput = m_textField.getText();
        // Enter never passes the value on. Valid input only moves focus to OK.
        if (isValidInput(userInput))
            m_okButton.requestFocus();
        else
        {
            tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("InvalidInputError")); //$NON-NLS-1$
            // Invalid text is cleared after reporting, so the user starts over.
            m_textField.setText("");	//$NON-NLS-1$
        }
    }

    /**
     * Used to initialize the dialog window UI components
     *
     * @return void
     */
    private void initializeDlg()
    {
        String title;

        // The title is the same whatever the node's ASN.1 type.
        title = getResourceString("OIDDialogTitle"); //$NON-NLS-1$
        setTitle(title);

        // Set the name and type for the instance we are currently setting
        m_instName = new StringBuffer();
        // The suffix ".0" is appended to the node's string, so a node printing as "abc" is shown
        // as "abc.0".
        m_instName.append(m_mibNode.toString());
        m_instName.append(".0");	//$NON-NLS-1$
        m_instTypeInfo = m_mibNode.getASN1TypeString();

        m_instNameLabel.setText(m_instName.toString());
        m_instTypeLabel.setText(m_instTypeInfo);
    }
}
