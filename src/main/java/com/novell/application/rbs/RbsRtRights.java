/*
 * Turns a task profile's rights text into integer bit masks. getObjectRights and
 * getAttributeRights each read one property entry of the named task, parse it with the Rights
 * parser, and OR together the value of every right it names, taken from two static lookup tables.
 * Object rights come from the entry keyed "Object", and attribute rights from "Attribute " plus
 * the attribute name.
 */
package com.novell.application.rbs;

import com.novell.application.rbs.profile.RbsProfile;
import com.novell.application.rbs.profile.parser.ParseException;
import com.novell.application.rbs.profile.parser.ParserAttrRight;
import com.novell.application.rbs.profile.parser.ParserAttrRights;
import com.novell.application.rbs.profile.parser.ParserObjectRight;
import com.novell.application.rbs.profile.parser.ParserObjectRights;
import com.novell.application.rbs.profile.parser.Rights;
import com.novell.application.rbs.profile.parser.SimpleNode;

import java.io.InputStream;

// This class is responsible for processing the rights specified
// in a task profile.  E.g., Object and Attribute rights.

public class RbsRtRights extends RbsProfile
{
// Constructors

// Inherit parent constructor

    protected RbsRtRights(InputStream is)
                    throws RbsException
    {
        super(is);
    }

// Public methods

    public int getObjectRights(String taskName)
    {
        // A task with no "Object" entry gets the empty default string, which is handed to the
        // parser like any other entry.
        String strObjectRights = getPropertyEntry(taskName, 
                                                  "Object", 
                                                  "");

        Rights objectRights = new Rights(strObjectRights);

        int iRightsValue = 0;

        try
        {
            // The root's first child holds one child node per right named in the entry. A root
            // with no children means no rights, so the mask stays 0.
            SimpleNode orsNode = objectRights.parse();

            if (orsNode.jjtGetNumChildren() > 0)
            {
                ParserObjectRights not = 
                        (ParserObjectRights) orsNode.jjtGetChild(0);
                int ic = not.jjtGetNumChildren();
                for (int i = 0; i < ic; i++)
                {
                    ParserObjectRight otn = 
                            (ParserObjectRight) not.jjtGetChild(i);
                    String strOrid = otn.getName();
                    // Each name maps to a distinct bit, so OR-ing builds the mask without overlap.
                    // For example, Browse and Delete give 1 | 4 = 5, and naming a right twice
                    // changes nothing.
                    Integer orVal = (Integer)_orid2val.get(strOrid);
                    iRightsValue = iRightsValue | orVal.intValue();
                }
            }
        }
        catch (ParseException pe)
        {
            // A parse failure is traced, not thrown. The caller gets the bits gathered before the
            // failure, which is 0 if parse() itself fails.
            RbsTrace.trace(pe);
        }
        return iRightsValue;
    }

    public RbsEnumeration listAttributes(String taskName)
    {
        // Returns the inherited property-name listing for the task as is; nothing here limits it
        // to attribute entries.
        return super.listPropertyNames(taskName);
    }


    public int getAttributeRights(String taskName, String attributeName)
    {

        // The key is "Attribute " followed by the name, e.g. "Attribute [All Attributes Rights]".
        // A task without that entry falls back to the empty string.
        String strProperty = "Attribute " + attributeName;

        String strAttributeRights = getPropertyEntry(taskName, 
                                                     strProperty, 
                                                     "");

        Rights attributeRights = new Rights(strAttributeRights);

        int iRightsValue = 0;

        try
        {
            SimpleNode arsNode = attributeRights.parse();

            if (arsNode.jjtGetNumChildren() > 0)
            {
                ParserAttrRights artn = 
                        (ParserAttrRights) arsNode.jjtGetChild(0);
                int ic = artn.jjtGetNumChildren();
                for (int i = 0; i < ic; i++)
                {
                    ParserAttrRight atn = 
                            (ParserAttrRight) artn.jjtGetChild(i);
                    String arid = atn.getName();
                    // Attribute names use their own table, in which Supervisor is 32 rather than
                    // 16. For example, Read and Write give 2 | 4 = 6.
                    Integer arVal = (Integer)_arid2val.get(arid);
                    iRightsValue = 
                            iRightsValue | arVal.intValue();
                }
            }
        }
        catch (ParseException pe)
        {
            // As with object rights, a parse failure is only traced, and the bits gathered so far
            // are returned.
            RbsTrace.trace(pe);
        }
         return iRightsValue;
    }

// Hashtables of rights

    static RbsHashtable _orid2val =
    new RbsHashtable();
    /**
     * Filled once at class load. The values are single bits from 1 through 16, so any mix of
     * object rights fits in the low five bits (at most 31).
     */
    static
    {

//     Object rights (ORID = 'key')

        _orid2val.put("Supervisor", 
                      new Integer(16));
        _orid2val.put("Browse", 
                      new Integer(1));
        _orid2val.put("Create", 
                      new Integer(2));
        _orid2val.put("Delete", 
                      new Integer(4));
        _orid2val.put("Rename", 
                      new Integer(8));
        
    }

    static RbsHashtable _arid2val =
    new RbsHashtable();
    /**
     * The attribute bits are 1 through 8 plus 32 for Supervisor, so the value 16 is not used in
     * this table.
     */
    static
    {

//     Attribute rights (ARID = 'key')

        _arid2val.put("Supervisor", 
                      new Integer(32));
        _arid2val.put("Compare", 
                      new Integer(1));
        _arid2val.put("Read", 
                      new Integer(2));
        _arid2val.put("Write", 
                      new Integer(4));
        _arid2val.put("Add Self", 
                      new Integer(8));
        
    }

}
