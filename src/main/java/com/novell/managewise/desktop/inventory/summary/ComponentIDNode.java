package com.novell.managewise.desktop.inventory.summary;

import javax.swing.ImageIcon;

/**
 * This class <code>ComponentIDNode</code> is extension of
 * <code>InventoryNode</code>. It contains component id.
 */
class ComponentIDNode extends InventoryNode {
    /**
     * Creates a new <code>ComponentIDNode</code>instance.
     *
     * @param label <code>String</code> the description or label of the node.
     * @param icon <code>ImageIcon</code> the image icon to display on the node
     */
    public ComponentIDNode(String label, ImageIcon icon) {
        super(label, icon);
    }
    /**Gets the value of compID
     * @return <code>int</code>The compID value
     */
    public int getCompID(){
    	// Returns 0 until setCompID is called, since the field starts at 0.
    	return compID;
    }
    /**Sets the value of compID
     * @param compID <code>int</code> The value for compID.
     */
    public void setCompID(int compID) {
    	// Any int is stored as given; there is no range check, so negative values are kept.
    	this.compID= compID;
    }

    /**
     * The identification of the component.
     */
    int compID = 0;
}
