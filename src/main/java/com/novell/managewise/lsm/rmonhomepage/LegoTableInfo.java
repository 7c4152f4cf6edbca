package com.novell.managewise.lsm.rmonhomepage;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;

/**
 * Plain holder with public fields that start out null. Nothing ties dataItem to dataDefinition
 * except the caller.
 */
public class LegoTableInfo
{
    /** We can have name as an identity to it.*/
    public String name  ;
    
    /** DataDefinition for the dataDefinition */
    public DataDefinition dataDefinition; 
    
    /** DataItem referenced by dataDefinition. This need not be cloned. */
    public DataItem dataItem ;
}
