/*
 * Node with an ordered child list, from which Rights.parse builds its trees.
 */
package com.novell.application.rbs.profile.parser;

import java.util.Vector;

/**
 * A node of a parsed rights list.
 */
public class SimpleNode
{
    private Vector m_Children = new Vector();

    public void jjtAddChild(SimpleNode n)
    {
        m_Children.addElement(n);
    }

    public SimpleNode jjtGetChild(int i)
    {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException outside 0 to size minus 1.
        return (SimpleNode) m_Children.elementAt(i);
    }

    public int jjtGetNumChildren()
    {
        return m_Children.size();
    }
}
