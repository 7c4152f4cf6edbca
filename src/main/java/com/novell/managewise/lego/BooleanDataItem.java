package com.novell.managewise.lego;

/**
 * This class interprets the data received into a boolean variable.
 *
 */
public class BooleanDataItem extends EnumerationDataItem  {

    /**
     * The enumeration text for the values comes from BooleanDataItemBundle.
     */
    public BooleanDataItem(DataIdentifier id) {
        super("com.novell.managewise.lego.resources.BooleanDataItemBundle", id);
    }

}
