package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsAttribute;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsHashtable;

/*******************************************************************************
 **
 **  $MwAttribute -- A translator of the attribute name to NJCL attribute ID
 **                  used in the ManageWise Service Database
 **
 **  GENERAL DESCRIPTION:
 **    The translator does very simple work -- it translates the name to the
 **    ID according to the table built.
 **
 ********************************************************************************
 */

public class MwAttribute extends RbsAttribute
{
/*------------------------------------------------------------------------------
 **
 **  attribute name to NJCL syntax ID table
 **
 ********************************************************************************
 */

protected static RbsHashtable _an2id;

/*------------------------------------------------------------------------------
 **
 **  static methods
 **
 ********************************************************************************
 */

static {

    // The table is filled once at class load, before any conversion. Keys must match the attribute
    // names used by the other Mw classes exactly.
    _an2id =new RbsHashtable();

    _an2id.put("MW:Domain Membership", new Integer(1));
    // Several names share one syntax ID. The ID, not the attribute name, chooses the NJCL
    // conversion.
    _an2id.put("MW:Service",           new Integer(25));
    _an2id.put("MW:Host",              new Integer(25));
    _an2id.put("MW:Account",           new Integer(25));
    _an2id.put("MW:Location",          new Integer(13));
    _an2id.put("MW:User ID",           new Integer(9));
    _an2id.put("MW:Password",          new Integer(9));
    _an2id.put("MW:Script",            new Integer(21));
};

/*------------------------------------------------------------------------------
 **
 **  overridden methods: RbsAttribute
 **
 ********************************************************************************
 */

protected Object toNjclValue(String an, Object v)throws RbsException {

    // A name not in the table falls back to the superclass conversion, so other attributes still
    // convert.
    Integer id =(Integer)MwAttribute._an2id.get(an);
    if(id ==null) return(super.toNjclValue(an, v));

    return(toNjclValue(id.intValue(), v));
};

}; //  MwAttribute
