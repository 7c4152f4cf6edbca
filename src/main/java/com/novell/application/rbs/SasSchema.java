/*
 * Defines a service class deriving from Resource, named by CN, plus one new key-material
 * attribute. A modification for the same class adds the login, address and security attributes as
 * optional. Each list method copies a static vector into a fresh array, so changing a returned
 * array leaves the definitions intact.
 */
package com.novell.application.rbs;

public class SasSchema extends DsSchema {
    public static final String ATTR_KEY_MATERIAL_DN = "NDSPKI:Key Material DN";
    public static final String CLASS_SERVICE = "SAS:Service";
    public static final String ATTR_MAX_LOGIN = "Login Maximum Simultaneous";
    public static final String ATTR_HOST_SERVER = "Host Server";
    public static final String ATTR_PUBLIC_KEY = "Public Key";
    public static final String ATTR_PRIVATE_KEY = "Private Key";
    public static final String CLASS_RESOURCE = "Resource";
    private static RbsVector _attrs = new RbsVector();
    static {
	// The key-material attribute is the only new attribute, and the service class below lists it
	// as optional.
	_attrs.addElement(new RbsAttributeDef(ATTR_KEY_MATERIAL_DN, 1, 64, null, 0, 0));
    }
    private static String[] superClasses = {
	CLASS_RESOURCE,
    };
    private static String[] namingAttrs = {
	"CN",
    };
    /**
     * The service class declares no mandatory attributes and no containment classes.
     */
    private static String[] mandatoryAttrs = {
    };
    private static String[] containmentClasses = {
    };
    private static String[] optionalAttrs = {
	ATTR_HOST_SERVER,
	ATTR_PUBLIC_KEY,
	ATTR_PRIVATE_KEY,
	ATTR_KEY_MATERIAL_DN,
    };
    private static RbsVector _classes = new RbsVector();
    static {
	_classes.addElement(new RbsClassDef(CLASS_SERVICE, superClasses, namingAttrs, containmentClasses, 2, null, mandatoryAttrs, optionalAttrs));
    }
    /**
     * Used only by the modification entry, which names the service class and leaves every other
     * part null.
     */
    private static String[] modifiedOptionalAttrs = {
	"Allow Unlimited Credit",
	"Full Name",
	"Last Login Time",
	"Locked By Intruder",
	"Login Allowed Time Map",
	"Login Disabled",
	"Login Expiration Time",
	"Login Intruder Address",
	"Login Intruder Attempts",
	"Login Intruder Reset Time",
	ATTR_MAX_LOGIN,
	"Login Time",
	"Network Address",
	"Network Address Restriction",
	"Notify",
	"Operator",
	"Owner",
	"Path",
	"Security Equals",
	"Security Flags",
	"Status",
	"Version",
    };
    private static RbsVector _modifications = new RbsVector();
    static {
	_modifications.addElement(new RbsClassDef(CLASS_SERVICE, null, null, null, 0, null, null, modifiedOptionalAttrs));
    }

    public SasSchema() {
    }

    public RbsAttributeDef[] listAttributes() {
        // A fresh array is built on each call, sized from the vector at that moment.
        RbsAttributeDef[] _arr = new RbsAttributeDef[_attrs.size()];
           _attrs.copyInto(_arr);
        return _arr;
    }

    public RbsClassDef[] listClasses() {
        RbsClassDef[] _arr = new RbsClassDef[_classes.size()];
           _classes.copyInto(_arr);
        return _arr;
    }

    public RbsClassDef[] listModifications() {
        RbsClassDef[] _arr = new RbsClassDef[_modifications.size()];
           _modifications.copyInto(_arr);
        return _arr;
    }

}
