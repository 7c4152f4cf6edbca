package com.novell.application.rbs;

/**
 * Defines base Schema Classes and Attributes
 *
 *
 */
public abstract class DsSchema {

    /**
     * An object representing a Directory object that is not of a previously
     * known class.
     */
    public static final String CLASS_NONDS_OBJECT = "[ N O N D S  O B J E C T ]";

    /**
     * An object representing the Directory schema.
     */
    public static final String CLASS_SCHEMA = "[ N O N D S  O B J E C T ]";

    /** Schema Objects */
    protected static final String CLASS_CLASS_DEF = "Schema Class";
    protected static final String CLASS_ATTRIBUTE_DEF = "Schema Attribute";
    protected static final String SCLASS_CLASS_CONTAINER = "Classes";
    protected static final String SCLASS_ATTRIBUTE_CONTAINER = "Attributes";
    protected static final String SCLASS_SYNTAX_CONTAINER = "Syntaxes";

    /** Schema Attributes */
    protected static final String SATTR_LOWER_LIMIT = "Lower Limit";
    protected static final String SATTR_UPPER_LIMIT = "Upper Limit";
    protected static final String SATTR_SYNTAX_ID = "Syntax ID";
    protected static final String SATTR_FLAGS = "Flags";
    protected static final String SATTR_ASN1_NAME = "ASN1Name";

    protected static final String SATTR_SUPER_CLASSES = "Object Super Classes";
    protected static final String SATTR_NAMING_ATTRIBUTES = "Object Naming Attributes";
    protected static final String SATTR_CONTAINMENT_CLASSES = "Object Containment Classes";
    protected static final String SATTR_OPTIONAL_ATTRIBUTES = "Object Optional Attributes";
    protected static final String SATTR_MANDATORY_ATTRIBUTES = "Object Mandatory Attributes";

    // constants common to standard DS Schemas
    public static String CLASS_TREE_TOP = "Tree Top";
    /**
     * Unlike the ATTR_ constants below, these CLASS_ names are not final, so callers read them at
     * run time instead of copying them in at compile time, and any code can reassign them.
     */
    public static String CLASS_TOP = "Top";

    public static String CLASS_COUNTRY = "Country";
    public static String CLASS_LOCALITY = "Locality";
    public static String CLASS_ORGANIZATION = "Organization";
    public static String CLASS_ORGANIZATIONAL_UNIT = "Organizational Unit";
    public static String CLASS_USER = "User";
    public static String CLASS_GROUP = "Group";
    public static String CLASS_NCP_SERVER = "NCP Server";
    /**
     * NTServerSchema declares its own final CLASS_NT_SERVER with the same value, which hides this
     * one inside that class, so changing one does not change the other.
     */
    public static String CLASS_NT_SERVER = "NT Server";
    public static String CLASS_SERVER = "Server";

    /**
     * Final String constants are inlined into other classes at compile time, so changing a value
     * here means those classes must be recompiled too.
     */
    public static final String ATTR_OBJECT_CLASS = "Object Class";
    /**
     * These are short naming attribute names, kept separate from the CLASS_ORGANIZATION and
     * CLASS_ORGANIZATIONAL_UNIT class names above.
     */
    public static final String ATTR_ORGANIZATION = "O";
    public static final String ATTR_ORGANIZATIONAL_UNIT = "OU";
    public static final String ATTR_COMMON_NAME = "CN";

    public static final String ATTR_DESCRIPTION = "Description";
    public static final String ATTR_OWNER = "Owner";
    public static final String ATTR_ACL = "ACL";
    public static final String ATTR_GROUP_MEMBERSHIP = "Group Membership";
    public static final String ATTR_NETWORK_ADDRESS = "Network Address";
    public static final String ATTR_SECURITY_EQUALS = "Security Equals";

    public static final String ATTR_LOGIN_SIMULTANEOUS = "Login Maximum Simultaneous";

    /**
     * Get the Attribute definitions for the Schema.
     *
     * @return an array containing RbsAttributeDef objects representing every
     * declared attribute.
     */
    public abstract RbsAttributeDef[] listAttributes();

    /**
     * Get the object class definitions for the Schema.
     *
     * @return an array containing RbsClassDef objects representing every
     * declared class.
     */
    public abstract RbsClassDef[] listClasses();

    /**
     * Get the Attribute and class modification definitions for the Schema.
     *
     * @return an array containing an RbsClassDef object for every modified
     * class.
     */
    public abstract RbsClassDef[] listModifications();
}
