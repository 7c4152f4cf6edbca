/*
 * Tree node that hands its three arguments to InventoryNode and always reports itself as a
 * non-leaf.
 */
package com.novell.managewise.desktop.inventory.query;

import javax.swing.ImageIcon;

public class InventoryQueryNode extends InventoryNode
{

    public InventoryQueryNode(String s, ImageIcon imageicon, String s1)
    {
        super(s, imageicon, s1);
    }

    public boolean isLeaf()
    {
        return false;
    }

}
