/*
 * Declares a directory schema that adds the NT Server class and two DNS-name attributes, plus a
 * command-line entry point that installs it. Static initializers fill three shared vectors once,
 * when the class loads: the attribute definitions, one class definition built from the name
 * arrays, and an empty modification list. The list methods return each vector as an array, and
 * main passes an instance to the root context of the named tree.
 */
package com.novell.application.rbs;

public class NTServerSchema extends DsSchema {

    public static final String ATTR_DNS_HOST_NAME = "DNS Host Name";
    public static final String ATTR_MACHINE_DNS_NAME = "Machine DNS Name";
    public static final String CLASS_NT_SERVER = "NT Server";

	/**
	 * Initialized at its declaration, which comes before the static block below, so the vector
	 * exists before the two attribute definitions are added to it.
	 */
	private static RbsVector _attrs = new RbsVector(); 

    /**
     * Construct a basic Server Schema.
     */
    static {
        /* NDS Attributes */
        _attrs.addElement(new RbsAttributeDef(ATTR_DNS_HOST_NAME,  
                3,  
                66,  
                null,  
                1,  
                256));
        _attrs.addElement(new RbsAttributeDef(ATTR_MACHINE_DNS_NAME,  
                3,  
                67,  
                null,  
                1,  
                256));   
    }

    /* basic class  */
    private static String[] scNTServer
            = { CLASS_SERVER };

    private static String[] naNTServer 
            = {};   

    private static String[] maNTServer 
            = {};

    private static String[] ccNTServer 
            = { CLASS_COUNTRY, CLASS_LOCALITY, CLASS_ORGANIZATION,
               CLASS_ORGANIZATIONAL_UNIT };   

    private static String[] oaNTServer 
            = { ATTR_DNS_HOST_NAME, ATTR_MACHINE_DNS_NAME };

    private static RbsVector _classes;
    
    /* NDS modifications */
    private static RbsVector _modifications;

    /** Create a rbs NDS Server Schema */

    static {
        // Static initializers run in textual order, so the name arrays above are already set when
        // this block builds the class definition; moving this block above them would pass null
        // arrays.
        _classes = new RbsVector();
        _classes.addElement(new RbsClassDef(CLASS_NT_SERVER,
                scNTServer,
                naNTServer,
                ccNTServer,
                2,
                null,
                maNTServer,
                oaNTServer));
        // Left empty, so listModifications returns a zero-length array.
        _modifications = new RbsVector();

    }

    public RbsAttributeDef[] listAttributes() {
        // The array is sized from the vector's current count and then filled by copyInto, so the
        // caller gets an array of exactly that length.
        RbsAttributeDef[] attrDefs = new RbsAttributeDef[_attrs.size()];
        _attrs.copyInto(attrDefs);
        return attrDefs;
    }

    public RbsClassDef[] listClasses() {
        RbsClassDef[] classDefs = new RbsClassDef[_classes.size()];
        _classes.copyInto(classDefs);
        return classDefs;
    }

    public RbsClassDef[] listModifications() {
        RbsClassDef[] modDefs = new RbsClassDef[_modifications.size()];
        _modifications.copyInto(modDefs);
        return modDefs;
    }

    public static void main(String []args) {
        System.out.println("Start adding the NT Server class and related attrs ...");
        RbsStore store = null;
        RbsStoreSet storeSet = null;
        RbsContext rbsContext = null;
        String lookupName = null;
        NTServerSchema dsSchema = null;

        try {
            /* get a reference to the Directory Service */
            /* connect to and check the template directory */
            storeSet = RbsStoreSet.getInstance("Install");
            // The store set is fetched before the tree name is checked; with no argument the
            // method prints a notice and returns without adding anything.
            if (args.length == 0) {
                System.out.println("No Tree Name");
                return;
            }
            lookupName = "nds://" + args[0];
            System.out.println("Looking up: '" + lookupName + "'");
            store = storeSet.lookup(lookupName);
            /* get a context in which to add the schema */
            System.out.println("Looking up the root ");
            // The empty name yields the store's root, which must be an RbsContext; otherwise the
            // cast throws a ClassCastException that the catch below does not handle.
            rbsContext = (RbsContext) store.lookup("");
            /* construct and add the schema */
            dsSchema = new NTServerSchema();
            System.out.println("Adding the schema ");
            rbsContext.addSchema(dsSchema);
            System.out.println("Successfully added the NT Server class and related attrs");
        } catch (RbsException re) {
            re.printStackTrace();
        }
    }
} //end class NTServerSchema
