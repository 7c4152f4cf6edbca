/*
 * Declares the RBS directory schema as static data. It holds name constants for the attributes and
 * classes and a list of attribute definitions. It also holds a list of new class definitions, each
 * built from per-class arrays of superclasses, naming, mandatory, containment and optional
 * attributes, and a list of modifications that add optional attributes to existing directory
 * classes. Static initializers fill the three lists once at class load, and RbsOption decides
 * which entries exist: job support adds the Flags attribute and the Job class, and auxiliary-class
 * support chooses between a Role Information class and four modifications. The list methods hand
 * the lists out as arrays.
 */
package com.novell.application.rbs;

/**
 * Extends DsSchema to use its base class names, such as CLASS_TOP and CLASS_ORGANIZATION, which
 * the arrays below refer to.
 */
public class RbsSchema extends DsSchema
{
// Attribute names 

    public static final String ATTR_CONTENT="RBS:Content";
    /**
     * Each attribute constant serves both as the name of a definition in _attrs and as an entry in
     * the class attribute arrays. Renaming one therefore changes both places together.
     */
    public static final String ATTR_MEMBER="RBS:Member";
    public static final String ATTR_FLAGS="RBS:Flags";
    public static final String ATTR_TASK_RIGHTS="RBS:Task Rights";
    public static final String ATTR_ENTRY_POINT="RBS:Entry Point";
    public static final String ATTR_TASK_PARAMETERS="RBS:Task Parameters";
    public static final String ATTR_ASSIGNED_ROLES="RBS:Assigned Roles";
    public static final String ATTR_OWNED_ROLES="RBS:Owned Roles";
    public static final String ATTR_TRUSTEE_OF="RBS:Trustee Of";
    public static final String ATTR_URL="RBS:URL";
    public static final String ATTR_PATH="RBS:Path";
    public static final String ATTR_TYPE="RBS:Type";
    public static final String ATTR_CONTENT_MEMBERSHIP="RBS:Content Membership";

// Class names

    public static final String CLASS_MODULE="RBS:Module";
    public static final String CLASS_TASK="RBS:Task";
    public static final String CLASS_JOB="RBS:Job";
    public static final String CLASS_ROLE="RBS:Role";
    public static final String CLASS_ROLE_INFORMATION="RBS:Role Information";
    public static final String CLASS_EXTERNAL_SCOPE="RBS:External Scope";

// Attribute definitions

    private static RbsVector _attrs=
    new RbsVector();

    /**
     * Adds one definition per attribute constant, in declaration order: 13 entries, or 12 when
     * jobs are not supported. Only URL and Type pass nonzero final arguments.
     */
    static
    {

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_CONTENT, 
        25, 
        64, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_MEMBER, 
        25, 
        64, 
        null, 
        0, 
        0));

        // Flags is defined only with job support. This matches the Job class, the only class that
        // lists Flags as optional.
        if (RbsOption.isJobSupported())
        {
            _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_FLAGS, 
            8, 
            65, 
            null, 
            0, 
            0));
        }

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_TASK_RIGHTS, 
        9, 
        64, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_ENTRY_POINT, 
        2, 
        65, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_TASK_PARAMETERS, 
        9, 
        64, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_ASSIGNED_ROLES, 
        25, 
        64, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_OWNED_ROLES, 
        1, 
        64, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_TRUSTEE_OF, 
        25, 
        64, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_URL, 
        9, 
        65, 
        null, 
        1, 
        256));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_PATH, 
        25, 
        64, 
        null, 
        0, 
        0));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_TYPE, 
        3, 
        67, 
        null, 
        1, 
        256));

        _attrs.addElement(new RbsAttributeDef(RbsSchema.ATTR_CONTENT_MEMBERSHIP, 
        25, 
        64, 
        null, 
        0, 
        0));

    }

// Superclasses

    private static String scModule[]=
    {
        DsSchema.CLASS_TOP
    };

    /**
     * Every new class except Role Information derives from Top. Role Information has empty
     * superclass, naming and containment arrays, and it is registered only when auxiliary classes
     * are implemented.
     */
    private static String scTask[]=
    {
        DsSchema.CLASS_TOP
    };

    private static String scJob[]=
    {
        DsSchema.CLASS_TOP
    };

    private static String scRole[]=
    {
        DsSchema.CLASS_TOP
    };

    private static String scRoleInformation[]=
    {

    };

    private static String scExternalScope[]=
    {
        DsSchema.CLASS_TOP
    };

// Naming attributes

    private static String naModule[]=
    {
        "CN"
    };

    /**
     * Every class with a naming attribute is named by CN; Role Information has none.
     */
    private static String naTask[]=
    {
        "CN"
    };

    private static String naJob[]=
    {
        "CN"
    };

    private static String naRole[]=
    {
        "CN"
    };

    private static String naRoleInformation[]=
    {

    };

    private static String naExternalScope[]=
    {
        "CN"
    };

// Mandatory attributes

    private static String maModule[]=
    {
        "CN"
    };

    private static String maTask[]=
    {
        "CN"
    };

    /**
     * Job is the only class that requires RBS:Content in addition to CN.
     */
    private static String maJob[]=
    {
        "CN", 
        RbsSchema.ATTR_CONTENT
    };

    private static String maRole[]=
    {
        "CN"
    };

    private static String maRoleInformation[]=
    {
        "CN"
    };

    private static String maExternalScope[]=
    {
        "CN"
    };

// Containment classes

    private static String ccModule[]=
    {
        DsSchema.CLASS_ORGANIZATION, 
        DsSchema.CLASS_ORGANIZATIONAL_UNIT
    };

    /**
     * Tasks can be created only inside a Module. Roles alone may also be placed under Country and
     * Locality, besides Organization and Organizational Unit.
     */
    private static String ccTask[]=
    {
        RbsSchema.CLASS_MODULE
    };

    private static String ccJob[]=
    {
        DsSchema.CLASS_ORGANIZATION, 
        DsSchema.CLASS_ORGANIZATIONAL_UNIT
    };

    private static String ccRole[]=
    {
        DsSchema.CLASS_COUNTRY, 
        DsSchema.CLASS_LOCALITY, 
        DsSchema.CLASS_ORGANIZATION, 
        DsSchema.CLASS_ORGANIZATIONAL_UNIT
    };

    private static String ccRoleInformation[]=
    {

    };

    private static String ccExternalScope[]=
    {
        DsSchema.CLASS_ORGANIZATION, 
        DsSchema.CLASS_ORGANIZATIONAL_UNIT
    };

// Optional attributes

    private static String oaModule[]=
    {
        RbsSchema.ATTR_URL, 
        RbsSchema.ATTR_PATH, 
        RbsSchema.ATTR_TYPE, 
        "Description"
    };

    /**
     * Only Task refers to Task Rights, Entry Point and Task Parameters. It shares RBS:Type with
     * Module and Content Membership with Job.
     */
    private static String oaTask[]=
    {
        RbsSchema.ATTR_CONTENT_MEMBERSHIP, 
        RbsSchema.ATTR_TYPE, 
        RbsSchema.ATTR_TASK_RIGHTS, 
        RbsSchema.ATTR_ENTRY_POINT, 
        RbsSchema.ATTR_TASK_PARAMETERS
    };

    private static String oaJob[]=
    {
        RbsSchema.ATTR_CONTENT_MEMBERSHIP, 
        RbsSchema.ATTR_FLAGS, 
        "Description"
    };

    private static String oaRole[]=
    {
        "Owner", 
        RbsSchema.ATTR_CONTENT, 
        RbsSchema.ATTR_MEMBER, 
        RbsSchema.ATTR_TRUSTEE_OF, 
        "Description"
    };

    /**
     * The Role Information class and the four modifications both use this array, so a change here
     * affects both schema variants.
     */
    private static String oaRoleInformation[]=
    {
        RbsSchema.ATTR_ASSIGNED_ROLES, 
        RbsSchema.ATTR_OWNED_ROLES
    };

    private static String oaExternalScope[]=
    {
        RbsSchema.ATTR_URL, 
        "Description"
    };

// Class definitions

    private static RbsVector _classes=
    new RbsVector();

    /**
     * Reads the arrays declared above it. Static initializers run in textual order, so moving this
     * block above those declarations would pass null arrays to the class definitions.
     */
    static
    {

        _classes.addElement(new RbsClassDef(RbsSchema.CLASS_MODULE, 
        scModule, naModule, ccModule, 3, null, maModule, oaModule));

        _classes.addElement(new RbsClassDef(RbsSchema.CLASS_TASK, 
        scTask, naTask, ccTask, 2, null, maTask, oaTask));

        if (RbsOption.isJobSupported())
        {
            _classes.addElement(new RbsClassDef(RbsSchema.CLASS_JOB, 
            scJob, naJob, ccJob, 2, null, maJob, oaJob));
        }

        _classes.addElement(new RbsClassDef(RbsSchema.CLASS_ROLE, 
        scRole, naRole, ccRole, 2, null, maRole, oaRole));

        // Role Information is added only when auxiliary classes are implemented. Otherwise, its
        // attributes reach User, Group, Organization and Organizational Unit through the
        // modifications below, so exactly one of the two paths is taken.
        if (RbsOption.isAuxClassImplemented())
        {
            _classes.addElement(new RbsClassDef(RbsSchema.
            CLASS_ROLE_INFORMATION, scRoleInformation,
            naRoleInformation, ccRoleInformation, 2, null, maRoleInformation, 
            oaRoleInformation));
        }

        _classes.addElement(new RbsClassDef(RbsSchema.CLASS_EXTERNAL_SCOPE, 
        scExternalScope, naExternalScope, ccExternalScope, 0, null, maExternalScope, 
        oaExternalScope));

    }

// Modification definitions

    private static RbsVector _modifications=
    new RbsVector();

    static
    {
        if (! RbsOption.isAuxClassImplemented())
        {
        
            // Each modification names an existing class and passes null for everything except the
            // optional attributes, so only those attributes are added to the class.
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_USER, 
            null, null, null, 0, null, null,
            oaRoleInformation));
        
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_GROUP, 
            null, null, null, 0, null, null,
            oaRoleInformation));
        
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_ORGANIZATION, 
            null, null, null, 0, null, null,
            oaRoleInformation));
        
            _modifications.addElement(new RbsClassDef(DsSchema.CLASS_ORGANIZATIONAL_UNIT, 
            null, null, null, 0, null, null,
            oaRoleInformation));
        
        }
    }

    protected static final int CONTENT_DISABLED=1;

// Public methods

    public RbsAttributeDef[] listAttributes()
    {
        // A new array, sized to the list at the time of the call, is filled on every call, so
        // callers never receive the static list itself.
        RbsAttributeDef[] afa=
                new RbsAttributeDef[_attrs.size()];
        _attrs.copyInto(afa);
        return afa;
    }

    public RbsClassDef[] listClasses()
    {
        // Built the same way, so the array holds only the classes that the option checks admitted
        // at class load.
        RbsClassDef[] cda=
                new RbsClassDef[_classes.size()];
        _classes.copyInto(cda);
        return cda;
    }

    public RbsClassDef[] listModifications()
    {
        // Empty when auxiliary classes are implemented, and four entries otherwise.
        RbsClassDef[] mda=
                new RbsClassDef[_modifications.size()];
        _modifications.copyInto(mda);
        return mda;
    }
}
