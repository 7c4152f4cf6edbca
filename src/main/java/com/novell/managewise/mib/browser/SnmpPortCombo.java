/*
 * Shows an editable combo box inside a titled panel for choosing a UDP port, seeded with a default
 * port read from resources. itemStateChanged keeps the list to accepted ports: typed text that
 * passes isPortNumberValid is added and selected, and other non-empty text is replaced by an empty
 * selection. getSelectedPort reads the current selection back as an int and falls back to the
 * default when the text is not an accepted port.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * SnmpPortCombo is a component that is a combobox with a text field.
 * The user can either select an item from the list or type in a number.
 * The ItemListener listens for the changes in this ComboBox
 *
 */

public class SnmpPortCombo
        extends JPanel
        implements ItemListener
{
    private ResourceBundle m_resources = MIBBUtility.getResourceBundle();


    JComboBox m_combo;
    /**
     * Static, so every construction overwrites it and all instances share the last default read.
     */
    private static int DEFAULT_SNMP_PORT;
    private static final int UDP_RESERVED_PORT = 1024 ;

    //for retrieving ResourceBundle strings.
    private static final String RESOURCE_BUNDLE_NAME =
            "com.novell.managewise.mib.browser.MIBBrowserResources";


    public SnmpPortCombo(String s)
    {
        int preferredHeight = 0;
        int maxHeight = 0;
        int defaultport = 0;

        m_combo = new JComboBox();
        m_combo.setEditable(true);
        m_combo.addItemListener(this);

        setLayout(new BorderLayout(0, 0));
        add("Center", m_combo);

        TitledBorder layoutpneborder = BorderFactory.createTitledBorder(s);
        layoutpneborder.setTitlePosition(TitledBorder.TOP);
        layoutpneborder.setTitleJustification(TitledBorder.LEFT);
        setBorder(layoutpneborder);

        try {
            preferredHeight = Integer.parseInt(m_resources.getString("ComboBoxesPreferredSize"));
            maxHeight = Integer.parseInt(m_resources.getString("ComboBoxesMaxSize"));
            // Only a missing key triggers these fallback values.
            defaultport = Integer.parseInt(m_resources.getString("SnmpPortComboDefaultPort"));
        } catch(MissingResourceException e) {
            preferredHeight = 50;
            maxHeight = 100;
            defaultport = 80;
        }
        DEFAULT_SNMP_PORT = defaultport;
        // The default is the only initial item, and it starts selected.
        m_combo.addItem(new Integer(DEFAULT_SNMP_PORT).toString());
        m_combo.setSelectedIndex(0);

        // A width of 32767 lets the panel stretch to any width offered, while the height comes
        // from the resource values.
        setPreferredSize(new Dimension(32767, preferredHeight));
        this.setMaximumSize(new Dimension(32767, maxHeight));
    }


    public void itemStateChanged(ItemEvent ie)
    {
        // Fires for typed text as well as list picks, because the combo is editable.
        if (ie.getStateChange() == ItemEvent.SELECTED)
        {
            Object obj = ie.getItem();
            boolean setTextField = false;

            //check through the combo box list if exists


            for(int i = 0; i < m_combo.getItemCount(); i++) {
                Object temp = m_combo.getItemAt(i);
                // Items are Strings, so a typed "8080" matches an existing "8080" by equals and is
                // simply reselected.
                if(obj.equals(temp)) {
                    setTextField = true;
                    m_combo.setSelectedItem(obj);
                    break;
                }
            }

            if(setTextField == false) {
                // With a default of 80, for example, "8080" is added and selected, while "443" is
                // not above 1024 and the selection is set to an empty string; empty text is left
                // alone.
                if(isPortNumberValid(obj.toString())) {
                    m_combo.addItem(obj);
                    m_combo.setSelectedItem(obj);
                }
                else if(obj != null && !obj.toString().equals("")) {
                    //invalid port number
                    String errmsg = null;
                    try {
                        errmsg = m_resources.getString("ErrorInvalidPortNumber");
                    } catch(MissingResourceException e) {
                        errmsg = "Invalid Port Number";
                    }
                    m_combo.setSelectedItem("");
                }//else invalid port number
            }
        }
    }

    /**
     * For example, a selection of "8080" returns 8080, while "abc" or "443" returns the default.
     */
    public int getSelectedPort()
    {
        int retPort  = DEFAULT_SNMP_PORT;
        String port = m_combo.getSelectedItem().toString() ;
        if(port.equals(null))
            return retPort;
        retPort = DEFAULT_SNMP_PORT;
        if(isPortNumberValid(port)) {
            int temp = retPort;
            try {
                temp = Integer.parseInt(port);
            } catch(NumberFormatException e) {
                retPort = DEFAULT_SNMP_PORT;
            }
            retPort = temp;
        }
        else {
            retPort = DEFAULT_SNMP_PORT;
        }
        return retPort;
    }

    private boolean isPortNumberValid(String num)
    {
        int number;
        try {
            number = Integer.parseInt(num) ;
        } catch(NumberFormatException e) {
            return false;
        }
        // The default port is accepted even at or below 1024; otherwise only ports from 1025 up
        // pass, with no upper bound.
        if(number == DEFAULT_SNMP_PORT || number > UDP_RESERVED_PORT)
            return true;
        else
            return false;
    }
}
