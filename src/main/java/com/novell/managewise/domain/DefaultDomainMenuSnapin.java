package com.novell.managewise.domain;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

// PopupMenuSnapin that offers the "Set As Default Domain" menu item
public class DefaultDomainMenuSnapin implements PopupMenuSnapin {
    /***************************************************************************
    *
    * Fields of the DefaultDomainMenuSnapin
    *
    **************************************************************************/
    private PopupMenuSnapinContext menuContext;

    /**
     * Shared by all instances and loaded by the first constructor that finds it unset.
     */
    static private ResourceBundle resources = null;

    protected static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.domain.resource.MWResource";

    /***************************************************************************
    *
    * Constructors
    *
    **************************************************************************/
    /**
     * Constructs a DefaultDomainMenuSnapin object.
     */
    public DefaultDomainMenuSnapin() {
        // ResourceBundle.getBundle throws MissingResourceException if the bundle is not on the
        // classpath, so construction fails in that case.
        if (resources == null)
            resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
    }

    /***************************************************************************
    *
    * Snapin interface methods.
    *
    **************************************************************************/
    /**
     * Returns the snapin's name.
     */
    public String getSnapinName() {
        return "DefaultDomainMenuSnapin";
    }

    /**
     * Returns the snapin's description.
     */
    public String getSnapinDescription() {
        return "Provides the Default Site Menu Item";
    }

    /**
     * This method is called when the snapin is instantiated, and is passed
     * information about the snapin such as its loading Shell and context.
     *
     * The snapin is only used when exactly one object is selected; in that
     * case the menu context is saved for later use in getMenuItems().
     *
     * @param iInfo an InitSnapinInfo object that contains initialization
     *              information, such as a Shell object.
     * @return true if the initialization succeeds, false otherwise.
     * @see #shutdownSnapin
     * @see com.novell.application.console.snapin.Shell
     */
    public boolean initSnapin(InitSnapinInfo iInfo) {
        PopupMenuSnapinContext context =
                            (PopupMenuSnapinContext)iInfo.getSnapinContext();
        // The item is offered only for a single selection; on false menuContext stays unset, and
        // getMenuItems depends on it being set here.
        boolean useMe = context.getObjectCollection().hasSingleElement();
        if (useMe)
            menuContext = context;
        return useMe;
    }

    /**
     * Releases the saved menu context.
     *
     * @see #initSnapin
     */
    public void shutdownSnapin() {
        menuContext = null;
    }

    /***************************************************************************
    *
    * Methods of the PopupMenuSnapin interface.
    *
    **************************************************************************/
    /**
     * Gets the location of the menu items within the menu.
     *
     * @return a string that identifies where the menu item should be
     *         placed within the menu.
     */
    public String getMenuLocation() {
        return "";
    }

    /**
     * Gets the menu items to be used by the Console program to display
     * on the popup menu.
     *
     * @return a JMenuItem array that is added into the JPopupMenu.
     */
    public JMenuItem[] getMenuItems() {
        // Final so the listener acts on the object selected when the menu was built.
        final ObjectEntry domainObject =
                        menuContext.getObjectCollection().getFirstElement();
        final ObjectEntry defaultDomain =
                        DomainMappings.getInstance().getDefaultMWDomain();
        // getDefaultMWDomain falls back to the first domain, so with no stored default the first
        // domain shows as ticked. It is null only when no domain exists.
        boolean isDefaultDomain = ( defaultDomain == null ) ? false :
                                            domainObject.equals(defaultDomain);
        JMenuItem[] items =
        {
            new JCheckBoxMenuItem(resources.getString("Set As Default Domain"),
                                                            isDefaultDomain)
        };

        items[0].addActionListener (
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                   JCheckBoxMenuItem cbMenuItem =
                                            (JCheckBoxMenuItem)evt.getSource();
                   // Only ticking stores anything. Clearing the tick on the current default leaves
                   // the stored default unchanged.
                   if (cbMenuItem.isSelected()) {
                       DomainMappings.getInstance()
                                        .setDefaultMWDomain(domainObject);
                       cbMenuItem.setSelected(true);
                   }
                }
            });
        return items;
    }

}
