package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Bean that presents user with a "combo box" for entering a community string.
 * <br><br>Validates the user entered community string and returns the community 
 * string as string object
 * <br><br>Extends JPanel
 *
 *
 */
public class CommunityStringCombo extends JPanel implements ItemListener 
{
   
    /**
     * Constructor. Creates and adds form elements. Assigns layout manager. 
     * Creates and sets layout related properties. Assigns listeners.
     * Adds the default community string to the combo box and selects it.
     *
     * @param p_label  String used as the title of the border around the combo box. 
     */
    public CommunityStringCombo ( String p_label ) 
    {
        // m_resources is set by its field initializer, which runs before this body.
        tracer = MIBBUtility.getTracer();
        m_combo = new JComboBox();
        m_combo.setEditable(true);
        m_combo.addItemListener(this);
        setLayout(new BorderLayout(14,14));
        add("Center", m_combo);
        TitledBorder border = BorderFactory.createTitledBorder(p_label);
        border.setTitlePosition(TitledBorder.TOP);
        border.setTitleJustification(TitledBorder.LEFT);
        setBorder(border);
        int preferredSize = 0;
        int maxSize = 0;
        try
        {
            preferredSize = Integer.parseInt(m_resources.getString("ComboBoxesPreferredSize"));
            maxSize = Integer.parseInt(m_resources.getString("ComboBoxesMaxSize"));
        }
        catch(MissingResourceException e)
        {
             // When either size key is missing, both sizes fall back to 50.
             preferredSize = 50;
             maxSize = 50;
        }
        // Static, so it is reassigned on every construction. It becomes the first entry and the
        // initial selection.
        DEFAULT_COMMUNITY_STRING = "public";
        m_combo.addItem(DEFAULT_COMMUNITY_STRING);
        m_combo.setSelectedIndex(0);
    }
    /**
     * Implementation of the ItemListener interface.
     * 
     * @param e  ItemEvent instance.
     */
    public void  itemStateChanged ( ItemEvent e )
    {
        // Deselect events are ignored; only new selections are handled.
        if ( e.getStateChange() != ItemEvent.SELECTED )
            return;
        Object item = e.getItem();
        boolean exists = false;
        int size = m_combo.getItemCount();
        // Text already in the list is just reselected, so no duplicates are added.
        for ( int i = 0; i < size; i++ ) 
        {
            if ( item.equals(m_combo.getItemAt(i)) ) 
            {
                exists = true;
                m_combo.setSelectedItem(item);
                break;
            }
        }
        if ( !exists ) 
        {
            // Only non-blank text is added. Blank input leaves the list unchanged.
            if(isCommunityStringValid(item.toString()))
            {
                    m_combo.addItem(item);
                    m_combo.setSelectedItem(item);
            }
            else
            {
                if(item != null && item != "")
                {
                    String message = null;
                    try
                    {
                        message = m_resources.getString("ErrorInvalidCommunityString");
                    }
                    catch(MissingResourceException ex)
                    {
                        message = "Invalid Community String";
                    }
                    m_combo.setSelectedItem("");

                }
            }
        } 
    }
    /**
     * Returns the user selected <b>community string</b> 
     * from the combo box. If there is none, returns <i>null</i>
     * 
     * @return   String object containing the community string
     */
    public String getSelectedCommunity()
    {
      	// Returns null for empty or whitespace-only text. Other text is returned untrimmed.
      	String community = m_combo.getSelectedItem().toString();
      	if( (community != null ) && ( !community.equals("")))
            if(!community.trim().equals(""))
              return community;
	  	return null;
    }
    /**
     * Validates a community string given as a parameter.
     * <br> A community string is valid if it is not null and not blank.
     * 
     * @param		String
     * @return		boolean
     */
     private boolean isCommunityStringValid(String str)
    {
        // Whitespace-only text such as "  " counts as invalid.
        if(str == null || str.equals("") || str.trim().equals(""))
			return false;
		return true;
    }
    
    /**
      * Returns the community string combo box 
      *
      * @return    JComboBox instance.
      */
    public JComboBox getComboBox ( ) 
    {
        return m_combo;
    }
    /**
     * Returns the insets/padding for elements of this component.
     * 
     * @return   Insets instance.
     */
    public Insets  getInsets ( ) 
    {
        // The larger top inset leaves room for the titled border.
        return new Insets(24, 14, 14, 14);
    }
    private Tracer tracer;
    private ResourceBundle m_resources = MIBBUtility.getResourceBundle();
    private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";
    private JComboBox m_combo;
    private static String DEFAULT_COMMUNITY_STRING = null;
}
