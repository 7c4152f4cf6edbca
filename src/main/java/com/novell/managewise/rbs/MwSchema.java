/*
 * Defines a schema extension of eight attributes and four object classes, built once in the static
 * block and shared by every instance. When auxiliary classes are not implemented, it also lists
 * modifications that add ATTR_ACCOUNT to the user, group, organization and organizational unit
 * classes. The three list methods copy the matching shared vector into an array sized to it on
 * each call. Some attribute and class constants share a string value, so a name alone does not
 * tell an attribute from a class.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.DsSchema;
import com.novell.application.rbs.RbsAttributeDef;
import com.novell.application.rbs.RbsClassDef;
import com.novell.application.rbs.RbsOption;
import com.novell.application.rbs.RbsSchema;
import com.novell.application.rbs.RbsVector;

public class MwSchema extends RbsSchema
{
    // Attribute schema
    public static final String ATTR_SERVICE =
        "MW:Service";

    /**
     * Same string as CLASS_ACCOUNT, and ATTR_SERVICE likewise equals CLASS_SERVICE.
     */
    public static final String ATTR_ACCOUNT =
        "MW:Account";

    /**
     * The stored name is "MW:Host", whatever the constant's name suggests.
     */
    public static final String ATTR_SERVER =
        "MW:Host";

    public static final String ATTR_LOCATION =
        "MW:Location";

    public static final String ATTR_USER_ID =
        "MW:User ID";

    public static final String ATTR_PASSWORD =
        "MW:Password";

    public static final String ATTR_DOMAIN_MEMBERSHIP =
        "MW:Domain Membership";

    public static final String ATTR_SCRIPT =
        "MW:Script";

    // Object class schema
    public static final String CLASS_ACCOUNT =
        "MW:Account";

    public static final String CLASS_SERVICE =
        "MW:Service";

    public static final String CLASS_DOMAIN  =
        "MW:Domain";

    public static final String CLASS_SCOPE   =
        "MW:Scope";

    /**
     * The static block fills these; each class gets one array per prefix, and each array goes to
     * its own position in the RbsClassDef constructor.
     */
    private static RbsVector _attrs;
    private static String[]  scScope, scAccount, scService, scDomain;
    private static String[]  naScope, naAccount, naService, naDomain;
    private static String[]  maScope, maAccount, maService, maDomain;
    private static String[]  ccScope, ccAccount, ccService, ccDomain;
    private static String[]  oaScope, oaService, oaAccount, oaDomain;
    private static String[]  oaRoleInformation;
    private static RbsVector _classes;
    private static RbsVector _modifications;

    static {
              // Attributes
        _attrs = new RbsVector();
        // Each definition passes a name, two numbers, null and two more numbers; only the user ID
        // entry passes non-zero final values (1 and 256), and the rest pass 0, 0.
        _attrs.addElement(new RbsAttributeDef(ATTR_SERVICE,           25, 64, null, 0, 0));
        _attrs.addElement(new RbsAttributeDef(ATTR_ACCOUNT,           25, 64, null, 0, 0));
        _attrs.addElement(new RbsAttributeDef(ATTR_SERVER,            25, 64, null, 0, 0));
        _attrs.addElement(new RbsAttributeDef(ATTR_LOCATION,          13, 65, null, 0, 0));
        _attrs.addElement(new RbsAttributeDef(ATTR_USER_ID,            9, 67, null, 1, 256));
        _attrs.addElement(new RbsAttributeDef(ATTR_PASSWORD,           9, 65, null, 0, 0));
        _attrs.addElement(new RbsAttributeDef(ATTR_DOMAIN_MEMBERSHIP,  1, 64, null, 0, 0));
        _attrs.addElement(new RbsAttributeDef(ATTR_SCRIPT,            21, 65, null, 0, 0));

              // Object classes
        scScope   = new String[] { "RBS:External Scope" };
        scAccount = new String[] { DsSchema.CLASS_TOP };
        scService = new String[] { "SAS:Service" };
        scDomain  = new String[] { DsSchema.CLASS_TOP };

        naScope   = new String[0];
        // Account and domain are named by CN; scope and service pass empty arrays here and in the
        // ma group.
        naAccount = new String[] { "CN" };
        naService = new String[0];
        naDomain  = new String[] { "CN" };

        maScope   = new String[0];
        // An account is the only class whose ma array carries an MW attribute, the user ID,
        // alongside CN.
        maAccount = new String[] { "CN", ATTR_USER_ID };
        maService = new String[0];
        maDomain  = new String[] { "CN" };

        // All four classes get the same two containers, organization and organizational unit.
        ccScope   = new String[] { DsSchema.CLASS_ORGANIZATION, DsSchema.CLASS_ORGANIZATIONAL_UNIT };
        ccAccount = new String[] { DsSchema.CLASS_ORGANIZATION, DsSchema.CLASS_ORGANIZATIONAL_UNIT };
        ccService = new String[] { DsSchema.CLASS_ORGANIZATION, DsSchema.CLASS_ORGANIZATIONAL_UNIT };
        ccDomain  = new String[] { DsSchema.CLASS_ORGANIZATION, DsSchema.CLASS_ORGANIZATIONAL_UNIT };

        oaScope   = new String[] { "RBS:Type",                       ATTR_SERVICE,            ATTR_SCRIPT };
        oaService = new String[] { "RBS:Type",                       ATTR_SERVER,             ATTR_LOCATION, ATTR_ACCOUNT, ATTR_DOMAIN_MEMBERSHIP, "Description" };
        oaAccount = new String[] { ATTR_PASSWORD,                    "RBS:Member",            ATTR_SERVICE,  "Description" };
        oaDomain  = new String[] { ATTR_SERVICE,                     "Description" };

                 // Role Management
        oaRoleInformation = new String[] { ATTR_ACCOUNT };

        _classes = new RbsVector();
        // Every class definition passes 2 and null in the same two positions; only the arrays
        // differ.
        _classes.addElement(new RbsClassDef(CLASS_SCOPE,   scScope,   naScope,   ccScope,   2, null, maScope,   oaScope));
        _classes.addElement(new RbsClassDef(CLASS_ACCOUNT, scAccount, naAccount, ccAccount, 2, null, maAccount, oaAccount));
        _classes.addElement(new RbsClassDef(CLASS_SERVICE, scService, naService, ccService, 2, null, maService, oaService));
        _classes.addElement(new RbsClassDef(CLASS_DOMAIN , scDomain , naDomain , ccDomain , 2, null, maDomain , oaDomain ));

                 // Class Modifications
        _modifications = new RbsVector();
        // With auxiliary classes available the vector stays empty, so listModifications returns a
        // zero-length array.
        if (!RbsOption.isAuxClassImplemented()) {
            // Each modification leaves everything null or 0 except the last array, so only the
            // account attribute is given to the existing class.
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_USER,               null, null, null, 0, null, null, oaRoleInformation));
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_GROUP,              null, null, null, 0, null, null, oaRoleInformation));
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_ORGANIZATION,       null, null, null, 0, null, null, oaRoleInformation));
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_ORGANIZATIONAL_UNIT,null, null, null, 0, null, null, oaRoleInformation));
        }
    }

    public MwSchema()
    {
    }

    public RbsAttributeDef[] listAttributes()
    {
        // Sizes a new array to the vector and has copyInto fill it; listClasses and
        // listModifications do the same with their own vectors.
        RbsAttributeDef[] attrDefs = new RbsAttributeDef[_attrs.size()];
        _attrs.copyInto(attrDefs);
        return attrDefs;
    }

    public RbsClassDef[] listClasses()
    {
        RbsClassDef[] classDefs = new RbsClassDef[_classes.size()];
        _classes.copyInto(classDefs);
        return classDefs;
    }

    public RbsClassDef[] listModifications()
    {
        RbsClassDef[] modifications = new RbsClassDef[_modifications.size()];
        _modifications.copyInto(modifications);
        return modifications;
    }
}
