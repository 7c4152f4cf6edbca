/*
 * Wraps one SwitchInfo record of a managed object as SwitchAttribs. The port number is read
 * straight from the record. The computer list is turned entry by entry into console ObjectEntry
 * objects by the AtlasSnUtil that the AtlasSn snap-in supplies for the managed object's entry.
 * Both list methods build a new result on each call and turn any failure into a
 * LinkedRuntimeException.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.maps.atlasdb.SwitchInfo;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.maps.atlassnapins.AtlasSnUtil;
import com.novell.managewise.utility.LinkedRuntimeException;

import java.util.Vector;

/**
*   switch attributes of a managed object.
*/
class SwitchAttribsAdapter implements SwitchAttribs
{
    /**
     * Supplies the managed entry used to look up the AtlasSnUtil that converts the computer
     * entries.
     */
    private ManagedObjectImpl managedObject;
    private SwitchInfo switchInfo;


    public SwitchAttribsAdapter(SwitchInfo si, ManagedObjectImpl mo)
    {
       switchInfo = si;
       managedObject = mo;
    }


    public ObjectEntry[] getComputerList()
    {
        
        try {
            Object [] entries = switchInfo.getComputerList();

            // The result is sized to the raw list and filled index by index, so three raw entries
            // give a three-element array in the same order.
            ObjectEntry [] array = new ObjectEntry[entries.length];
            // The converter is fetched once per call, before the loop, and reused for every entry.
            AtlasSnUtil snUtil = ((AtlasSn)AtlasSn.This).getAtlasSnUtil(managedObject.managedEntry);

            for (int i=0; i != entries.length; i++) {
                array[i] = snUtil.makeObjectEntry(entries[i]);
            }
            return array;
        } catch (Exception e) {
            throw new LinkedRuntimeException(" Unable to getIPX Address", e);
        } 
    }

    public Vector getComputerListVector()
    {
        
        try {
            Object [] entries = switchInfo.getComputerList();

            // Same conversion as getComputerList, but collected into a Vector presized to the
            // entry count.
            Vector v = new Vector(entries.length);
            AtlasSnUtil snUtil = ((AtlasSn)AtlasSn.This).getAtlasSnUtil(managedObject.managedEntry);

            for (int i=0; i != entries.length; i++) 
            {
                v.addElement(snUtil.makeObjectEntry(entries[i]));
            }
            return v;
        } catch (Exception e) {
            throw new LinkedRuntimeException(" Unable to getIPX Address", e);
        } 
    }


    public int getPortNumber()
    {
       return switchInfo.getPortNumber();
    }

}
