/*
 * A tree node for the inventory tree that carries a label with an icon, plus query data: class
 * name, attribute name, contents, units and a type code. The two-argument constructor makes an
 * empty node with no class name, and the three-argument one sets the class name and marks the node
 * non-empty. Public flags record whether the node has been fetched, its index and whether it is a
 * collection. InvTreeCellRenderer draws each row from the public label field.
 */
package com.novell.managewise.desktop.inventory.query;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

public class InventoryNode extends DefaultMutableTreeNode {
    public JLabel label = null;
    public String nodeName = null;
    public boolean empty = true;
    /**
     * Stays -1 until other code assigns it; neither constructor sets it.
     */
    public int index = -1;
    public boolean hasFetched = false;
    public boolean collectionType = false;
    
    private String className = null;
    private String attrName;
    private String contents = null;
    private String units;
    /**
     * Holds 0 until setType is called.
     */
    private int type;
    
    public InventoryNode(String name, ImageIcon icon){
        super(name);
        nodeName = name;
        // The name is used as the tree's user object, as nodeName and as the label text, so
        // toString and the drawn text match.
        label = new JLabel(name, icon, SwingConstants.RIGHT);
    }
    
    public InventoryNode(String name, ImageIcon icon, String cn){
        super(name);
        nodeName = name;
        className = cn;
        label = new JLabel(name, icon, SwingConstants.RIGHT);
        // Only this constructor marks the node non-empty; setEmpty can change that later.
        empty = false;
    }
    
    
    public String getAttrName(){
        return attrName;
    }
    
    public String getClassName(){
        return className;
    }
    
    public String getContents(){
        return contents;
    }
    
    public int getType(){
        return type;
    }
    
    public String getUnits(){
        return units;
    }
    
    public boolean isEmpty(){
        return empty;
    }
    
    public boolean isFetched(){
        return hasFetched;
    }
    
    public void setAttrName(String an){
        attrName = an;
    }
    
    public void setClassName(String cn){
        className = cn;
    }
    
    public void setContents(String cont){
        contents = cont;
    }
    
    public void setEmpty(boolean val){
        empty = val;
    }
    
    public void setFetched(boolean val){
        hasFetched = val;
    }
    
    public void setType(int t){
        type = t;
    }
    
    public void setUnits(String u){
        units = u;
    }
    
    public String toString(){
        return nodeName;
    }
}
