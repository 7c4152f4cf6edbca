package com.novell.managewise.nodemanagement.pages.snmp;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.util.Constraints;
import com.novell.utility.snmp.SnmpApplet;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Page snapin for editing the SNMP settings of a node or domain
 */
public class SnmpPageSnapin implements PageSnapin, DynamicSnapin, ChangeListener
{

    private boolean hasHelp;
    private String tabName;
    private String tabID;
    private String menuName;

    // Members
    private PropertyBook m_PropertyBook;
    private Shell theShell;
    private ObjectEntry m_SelectedObject;
    private SnmpApplet m_Applet;
    private boolean m_GlobalSettings;
    private boolean m_Secure;
    private boolean m_WriteAllowed;

    protected SnmpPropertiesProvider m_SnmpPropertiesProvider;
    protected Properties m_CustomProperties;
    protected Properties m_GlobalProperties;
	
    // Labels and strings
    private static ResourceBundle m_labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.SnmpPageBundle");
	
    private static String domainObjectType = "Domain";

    /**
     * Responsible for indicating the type of ObjectEntry that this Snapin can accept
     */
    public Snapin[] getSnapins( Scope scope, SnapinContext context )
    {
        Snapin[] ret = null;
		
        // get the current object collection
        ObjectEntryCollection col = ((PageSnapinContext)context).getObjectCollection();
        if ( col.hasSingleElement() )
        {
            ObjectEntry obj = col.getFirstElement();
	    String type = obj.getObjectType().getName();
            if (type == null)
	    {	
	        return ret;
	    }
	    // Domain and file-system objects are kept as they are. Every other type must map to a
	    // generic node entry, or no page is offered.
	    if (!type.equals(domainObjectType) && !type.equals(NodeSnapin.FILE_SYSTEM_SNAPIN_TYPE))
	    {
		obj = NodeSnapin.mapToGenericNodeObjectEntry(obj);
		if (obj == null)
		{
		    return ret; 		
		}	
	    } 
            ret = new Snapin[1];
            // Only the child gets the selected object and property book, and the page methods rely
            // on both being set here.
            SnmpPageSnapin child = new SnmpPageSnapin();
            child.m_SelectedObject = obj;
            child.m_PropertyBook = ((PageSnapinContext)context).getPropertyBook();
            ret[0] = child;
        }
		
        return ret;
    } // getSnapins()


    /**
     * Determine whether or not the specified object entry can be handled by this snap-in.
     * @param  context  SnapinContext representing the currently selected tree object.
     *
     * @return  <code>true</code> if the tree object can be handled by this snap-in;
     *		<code>false</code> if it cannot.
     *
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        // get the current object collection
        ObjectEntryCollection col = ((PageSnapinContext)context).getObjectCollection();
        // Any single selected object is accepted here, but getSnapins may still return none after
        // its type checks.
        if ( col.hasSingleElement() )
        {
            return true;
        }
		
        return false;
    } // doSnapinsExist()


    /**
     * Reads the shell and the tab and menu labels from the <code>InitSnapinInfo</code> object
     * @param  info  An opaque <code>InitSnapinInfo</code> object that you can query to get 
     * information about the environment
     *
     * @return  always <code>true</code>
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
        /*---------initialize ConsoleOne Global Info ----------*/
        theShell = info.getShell();

        /*---------initialize applet specific global info ----------*/
        tabName = m_labels.getString("tab name");
        tabID = m_labels.getString("tab ID");
        menuName = m_labels.getString("menu name");
		
        return true;
    } // initSnapin()

	
    public void shutdownSnapin(){
        // The applet exists only after getPage has run.
        if ( m_Applet != null )
            m_Applet.destroy();
    }


    public boolean canSave()
    {
        return true;
    }


    public String getMenuName()
    {
        return menuName;
    }
		
	
    public String getSnapinDescription()
    {
        return m_labels.getString("SNMP Page Description");
    }
	
	
    public String getSnapinName()
    {
        return m_labels.getString("SNMP Page Snapin name");
    }
	

    /**
     * Called when the users clicks on the SnmpApplet tab
     */
    public Component getPage()
    {
        String type = m_SelectedObject.getObjectType().getName();
        ObjectEntry entry = null;
		
        // Only a domain edits the global settings. In that case m_CustomProperties is not read and
        // goes to the applet as it stands.
        if (type.equals(domainObjectType))
        {
            entry = m_SelectedObject;
            m_GlobalSettings = true;
        }
        else
            if (type.equals("GenericNode"))
            {
                entry = m_SelectedObject;
                m_GlobalSettings = false;
            }
	else
	{
                // Any type other than Domain and GenericNode is resolved to its node entry here,
                // including the file-system type that getSnapins kept.
                entry = NodeSnapin.getNodeObjectEntry(m_SelectedObject);
	        m_GlobalSettings = false;
	}

        m_SnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(entry);
        m_GlobalProperties = m_SnmpPropertiesProvider.getGlobalProperties();

        if (!m_GlobalSettings)
        {
            m_CustomProperties = m_SnmpPropertiesProvider.getCustomProperties();
            // The secure option is shown for a domain, or for a node whose custom properties hold
            // an NCP_SERVER key. Nothing here sets the flag back to false.
            if ( m_CustomProperties.get("NCP_SERVER") != null )
            {
                m_Secure = true;
            }
        }
        else m_Secure = true;
    
        m_WriteAllowed = NodeSnapin.isWriteTaskAllowed(entry, NodeSnapin.EDIT_NETWARE_SERVER_CONFIGURATION);
        m_Applet	= new SnmpApplet(theShell.getShellFrame(), m_GlobalProperties, m_CustomProperties);
        m_Applet.setAddress( null );
        m_Applet.setMessageComponent(null );
        m_Applet.displaySecureOption(m_Secure);
	m_Applet.showAdvanced();
        m_Applet.showGlobalAuthentication(m_SnmpPropertiesProvider.isGlobalAuthentication());
        m_Applet.showGlobalCommunication(m_SnmpPropertiesProvider.isGlobalCommunication());
	
        // add the change listener so we know when the page has been modified
        m_Applet.addChangeListener( this );
        
        m_Applet.init();
        
        return buildUI();
    } // getPage()


    private Component buildUI( ) 
    {
        // the next two lines create the components that are to be laid on the panel
        JLabel picture = null;
        Panel flow = new Panel(new GridBagLayout() );
	
		
		
        // Insert the images (if the images are present in the URL)
        URL iconURL = getClass().getResource( "/com/novell/managewise/nodemanagement/images/PlaceHolder.gif" );
        if ( iconURL != null )
        {
            ImageIcon icon = new ImageIcon( iconURL );
            picture = new JLabel( icon );
        }
		
        // picture stays null when the image resource is missing. The applet pane in the next
        // column is the cell that fills and stretches horizontally.
        Constraints.constrain(flow, picture, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 10, 0, 10);
        Constraints.constrain(flow, m_Applet.getContentPane(), 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 10, 0, 0, 10);
        return flow;
    }



	
    public void stateChanged(ChangeEvent event)
    {
        // Any change reported by the applet marks this page as modified in its property book.
        m_PropertyBook.setModified( true, this );
    } // stateChanged()	
	

	
    public String getTabID()
    {
        return tabID;
    }


    public String getTabName()
    {
        return tabName;
    }


    public boolean hasHelp()
    {
        return true;
    }
	
    public void setActive(boolean arg)
    {
        // Only activation starts the applet; killActive stops it when the page loses focus.
        if (arg)
            m_Applet.start();
    } // setActive()


    public boolean killActive()
    {
        // this method is called, when the page looses focus ...
        m_Applet.stop(); 
        // Returning true always lets the page lose focus.
        return true;
    } // killActive()


    /**
     * Responsible for save the changed data ..<br>
     * This is called when ever the APPLY or OK button is clicked
     */
    public boolean saveData()
    {
        // Domain pages write back the global set. Node pages write protocol properties together
        // with the applet's choice of global authentication and communication.
        if ( !m_WriteAllowed )
        {
            return true;
        }
        if ( m_GlobalSettings )
        {
            m_SnmpPropertiesProvider.setGlobalProperties(m_Applet.getProperties());
        }    
        else
        {
            m_SnmpPropertiesProvider.setProtocolProperties(m_Applet.getProperties(),m_Applet.isGlobalAuthentication(),m_Applet.isGlobalCommunication());
        }
        return true;
    } // saveData()

	
	
	
	
    public void showHelp() 
    {
        theShell.launchHelp(m_labels.getString("novellsvrmgmt.hs"), m_labels.getString("snmpsettings"), theShell.getShellFrame() );
    } // showHelp()


} // class
