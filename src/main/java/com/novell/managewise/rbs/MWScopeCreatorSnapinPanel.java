package com.novell.managewise.rbs;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

import javax.swing.JFrame;

public final class MWScopeCreatorSnapinPanel extends CreatorSnapinPanel
{
    private final String snapinName = "MWScopeCreatorSnapinPanel";
    private final String snapinDescription = "MWScope description";

    private JFrame parentFrame;
    private ObjectEntry parentOE;
    private Shell shell;
    private NDSNamespace ns;

    /**
     * Expects a CreatorSnapinContext and an NDS-backed parent object. Any other context or
     * namespace fails the casts with ClassCastException instead of returning false.
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
        shell = info.getShell();

        // Save contex passed from Snapin Shell.
        CreatorSnapinContext creatorSnapinContext = (CreatorSnapinContext) info.getSnapinContext();
        parentOE = creatorSnapinContext.getObjectEntry();

        //  Save the parent frame
        parentFrame = info.getShell().getShellFrame();

        //  Get the namespace to the object
        ns = (NDSNamespace)parentOE.getObjectType().getNamespace();

        //  Return that everything went well on the init
        return true;
    }

    public void shutdownSnapin()
    {

    }

    public String getSnapinName()
    {
        //  Return the snapin name
        return snapinName;
    }
    public String getSnapinDescription()
    {
        //  Return the snapin description
        return snapinDescription;
    }
    /**
     * A new array is built on every call, so callers may modify the result.
     */
    public String[] getHandledAttributeNames()
    {
        //  The Owner attribute is handled by this panel
        return new String[]{"Owner"};
    }
    /**
     * Returns an empty array, so this panel adds no attribute values to the created object.
     */
    public ObjectAttribute[] getAttributes()
    {
        return new ObjectAttribute[0];
    }
    public void onNameSet(String newName)
    {

    }
    /**
     * Creation is never blocked by this panel.
     */
    public boolean canCreate()
    {
        return true;
    }
    public void layoutControls()
    {
    }
    public void onPostCreate(ObjectEntry oe)
    {
    }

}
