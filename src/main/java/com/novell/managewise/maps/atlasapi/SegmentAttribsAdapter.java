/*
 * Implements SegmentAttribs for a ManagedObjectImpl by reading through its atlasSnObject snap-in
 * object. Each getter asks that object again on every call, and nothing is cached here. The set
 * methods do nothing, so these values cannot be changed through this adapter. getIcon asks the
 * console shell for the display icon of the managed entry.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.maps.atlassnapins.AtlasSnViewObject;

import java.util.Vector;

import javax.swing.Icon;

/**
*   segment attributes of a managed object.
*/
class SegmentAttribsAdapter implements SegmentAttribs
{
    private ManagedObjectImpl managedObject;


    public SegmentAttribsAdapter(ManagedObjectImpl mo)
    {
       managedObject = mo;
    }

    public String getObjectName()
    {
        // The cast throws ClassCastException if the snap-in object is not an AtlasSnViewObject.
        return  ((AtlasSnViewObject)managedObject.atlasSnObject).getObjectName();
    }


    public String toString()
    {
        // Gives the segment's name wherever the adapter is shown as text.
        return getObjectName();
    }


   
    public Icon getIcon()
    {
       
        Shell shell = AtlasSn.getShell();

        // When no shell is available, no icon is returned instead of failing.
        if (shell == null)
           return null;

        return shell.getDisplayIcon(managedObject.managedEntry);
    }
    

    public String[] getIPAddress()
    {
       return managedObject.atlasSnObject.getIPAddress();
    }


    public String[] getIPXAddress()
    {
       return managedObject.atlasSnObject.getIPXAddress();
    }


    public String[] getIPNetworkAddresses()
    {
       return managedObject.atlasSnObject.getNetworkIPAddresses();
    }


    public String[] getIPXNetworkAddresses()
    {
       return managedObject.atlasSnObject.getNetworkIPXAddresses();
    }


    public void setObjectName(String s) {}


    public void setIPXAddress(String[] addrs) {}


    public void setIPAddress(String[] addrs) {}


    public String getMediaType()
    {
       return managedObject.atlasSnObject.getMediaType();
    }


    public void setMediaType(String type) {}


    public Vector getNodesForMACAddresses(Vector addrs)
    {
       return managedObject.atlasSnObject.getNodesForMACAddresses(addrs);
    }
}
