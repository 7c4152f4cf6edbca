/*
 * Registers the role-based service with the console: initSnapin stores the shell and hands it to
 * RoleService.getInstance(), while the name and description come from a resource bundle loaded on
 * first use. The bundle is cached in one field and picks up the shell's locale when a shell is
 * set.
 */
package com.novell.managewise.rbs;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;

import java.util.ResourceBundle;

public class RoleServiceSnapin implements ServiceSnapin
{

    // Private Instance Variables
    private Shell          shell = null;

    private ResourceBundle resource = null;

    /**
     * Loads only on first use; a bundle loaded before initSnapin uses the default locale and stays
     * cached afterward.
     */
    private ResourceBundle getResourceBundle()
    {
        if (this.resource == null)
        {
            if (this.shell == null)
            {
                this.resource = ResourceBundle
                        .getBundle("com.novell.managewise.rbs.resource.RoleResource");
            } else
            {
                this.resource = ResourceBundle
                        .getBundle("com.novell.managewise.rbs.resource.RoleResource",
                                this.shell.getLocale());
            }
        }
        return this.resource;
    }

    private String getStringResource(String key)
    {
        // getString throws MissingResourceException when the key is absent.
        return getResourceBundle().getString(key);
    }

    public String getSnapinName()
    {
        return getStringResource("RBS Service Snapin name");
    }

    public String getSnapinDescription()
    {
        return getStringResource("RBS Service Snapin Description");
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
        this.shell = info.getShell();
        RoleService.getInstance().setShell(this.shell);
        return true;
    }

    public void shutdownSnapin()
    {

    }

    private void changeLocale()
    {
        // Dropping the cache makes the next lookup reload the bundle for the shell's current
        // locale.
        this.resource = null;
    }

}
