/*
 * Opaque variant of the octet-string item; its constructors delegate to the parent, so values
 * display as hex bytes.
 */
package com.novell.managewise.lego;

public class OpaqueDataItem extends OctetStringDataItem {

    //Default constructor
    public OpaqueDataItem(){}

    //Wrapper constructor
    public OpaqueDataItem(DataIdentifier identifier) {
	super(identifier);
    }

    //Overloaded constructors
    public OpaqueDataItem(String value){
	super(value);
    }
}
