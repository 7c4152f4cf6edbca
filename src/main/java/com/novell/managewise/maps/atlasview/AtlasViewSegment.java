/*
 * A segment node, typed through its superclass constructor, that keeps a Vector of computer
 * anchors and an optional link to its page. addComputer skips anchors already in the list.
 * getComputerList, getChildrenList and the removal methods replace a null list with an empty one,
 * while getObjectList returns the field as it is. setComputerList and setObjectList keep the
 * caller's own Vector, whereas setChildrenList stores a clone of it.
 */
package com.novell.managewise.maps.atlasview;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * A segment node holding a list of computer anchors.
 *
 */
public class AtlasViewSegment extends AtlasViewNode
                           implements Serializable
{
    /**
     * The field is transient, so it is null after deserialization; the constructor and setParentPage assign it.
     */
    protected transient AtlasViewPage parentPage;

    public AtlasViewSegment(String name, long id)
    {
        this(name, id, null);
    }

    public AtlasViewSegment(String name)
    {
        // A segment built this way gets object ID 0 and no parent page.
        this (name, 0, null);
    }

    public AtlasViewSegment(String name, long id, AtlasViewPage page)
    {
        // 10003: segment object type
        super(AtlasDefs.SEGMENT_TYPE, id, name);
        parentPage = page;
    }
    
    //variable for holding the list.
    protected Vector atlasComputerList = new Vector();

    public Vector getComputerList()
    {
        if (atlasComputerList == null)
        {
            atlasComputerList = new Vector();
        }
        return atlasComputerList;
    }

    public Vector getObjectList()
    {
        return atlasComputerList;
    }

    public void setObjectList(Vector objectList)
    {
        atlasComputerList = objectList;
    }

    public void setComputerList(Vector v)
    {
        atlasComputerList = v;
    }

    public void deleteList(Vector deletingSegObjects)
    {
        // Empties the Vector passed in, not this segment's own list.
        deletingSegObjects.removeAllElements();
    }

    public void setParentPage(AtlasViewPage page)
    {
        parentPage = page;
    }

    public AtlasViewPage getParentPage()
    {
        return parentPage;
    }

    public void addComputer(Enumeration e)
    {
        while (e.hasMoreElements())
        {
            // Each element must be an AtlasViewAnchor, or the cast throws ClassCastException.
            addComputer((AtlasViewAnchor)e.nextElement());
        }
    }

    public void addComputer (AtlasViewAnchor c)
    {
        Vector list = getComputerList();
        // contains compares with equals, so adding an anchor that is already present does nothing.
        if (!list.contains(c))
        {
            list.addElement(c);
        }
    }

    public void removeComputer(AtlasViewAnchor c)
    {
        getComputerList().removeElement(c);
    }

    public void removeChildren(Vector deleteList)
    {
        for (int i=0; i<deleteList.size(); i++)
        {
            // removeElement drops only the first equal entry, so duplicates stored through
            // setComputerList keep their later copies.
            getComputerList().removeElement((AtlasViewAnchor)deleteList.elementAt(i));
        }
    }


    public Vector getChildrenList()
    {
        return getComputerList();
    }
    
    public void setChildrenList(Vector objectList)
    {
        Vector currList = getComputerList();
        if (objectList != null)
        {
            // Shallow copy: later changes to the caller's Vector do not reach this segment, but
            // the anchors themselves are shared.
            setComputerList((Vector)objectList.clone());
        }
        else
        {
            // Clears the existing Vector in place, so any caller that still holds it from
            // getComputerList sees it empty.
            currList.removeAllElements();
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer(super.toString());
        buf.append(getComputerList().toString());
        return buf.toString();
    }

}
