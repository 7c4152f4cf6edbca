/*
 * A console namespace snapin that builds a server's management tree from what the server's SNMP
 * agent reports. The shell maps a "_Providers" parent or an "mw" node entry into this namespace
 * through mapObjectEntry, and getChildren then adds the Devices, OS and Services containers and
 * the entries below them. Those entries depend on the MIBs, devices, adapters and OS/service
 * tables reported for the node. Static helpers fetch these lists and the node's SNMP properties
 * provider, and keep each in Cache under the node's full name until invalidateCache drops them.
 * The role checks ask RoleService whether a "Node Management" task is granted. initSnapin must run
 * first, because it stores the shared shell and builds every static ObjectType the tree uses.
 */
package com.novell.managewise.nodemanagement.namespace;

import com.novell.application.console.objectdata.ObjectProperties;
import com.novell.application.console.snapin.AutoPromoteObjectEntryEnumeration;
import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.InvalidateCacheEvent;
import com.novell.application.console.snapin.InvalidateCacheListener;
import com.novell.application.console.snapin.MapObjectEntrySnapin;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectNotFoundException;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.lego.Cache;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.FileSnmpPropertiesProvider;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.nodemanagement.registration.NamespaceRegistration;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemgmt.SNMPAttributes;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.snmp.C1SnmpPropertiesProvider;
import com.novell.utility.trace.Tracer;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
    Node Snapin

    <P> NodeSnapin is the class processing the node Tree, displaying all the
    Node, DiskAdapter, Storage, Partition, Volume, ManagedNLM, Segment,
    Connection, Task, User, LogicalBoard, Protocol, Memory, Thread,
    Interrupt, AddressSpace Objects.

*/

public class NodeSnapin implements NamespaceSnapin, MapObjectEntrySnapin, DisplayNameSnapin, DisplayIconSnapin, InvalidateCacheListener
{
	
	/**
	 * Used by the static helpers to report a null node entry at BRIEF level; output is written
	 * only after traceEnabled confirms that level is on.
	 */
	private static Tracer tracer=Tracer.getTracer( "NodeSnapin",
	"NodeSnapin",
	 Tracer.BACKGROUND );

    /**
       Shell instance
    */
    private static Shell shell = null;

    /**
       DEBUG flag
    */
    private static boolean DEBUG = false;

    /**
     * Scope key under which getChildren loads extension snapins, which supply children for any
     * parent type this class does not expand itself.
     */
    public static Object EXTEND_CHILDREN_SNAPIN = NamespaceRegistration.EXTEND_CHILDREN_SNAPIN;

    /**
     * Namespace ID of file-system node entries. Nodes in this namespace, or in no namespace, get
     * their MIB list over SNMP rather than from the database, and every role check grants them
     * access outright.
     */
    public static String FILE_SYSTEM_NAMESPACE_ID = "Novell Sample File System";

    public static String NODE_NAMESPACE_ID = "Node";

    /**
     * Returned by getUniqueID. getNodeObjectEntry uses it to tell whether an entry belongs to this
     * snapin's tree, and invalidateCache uses it to decide between a per-node and a full cache
     * clear.
     */
    public static String NAMESPACE_ID = "com.novell.managewise.node.NodeSnapin";

    /**
     * Parent type name for which mapObjectEntry creates the single "SNMP Provider Parent" entry.
     */
    public static String PARENT_OBJECT_TYPE = "_Providers";

    /**
     * Type name of a node entry from the file-system namespace. getNodeObjectEntry stops its
     * upward walk at such an entry. setProtocolProperties saves to a file named after it, and
     * getSnmpPropertiesProvider gives it a file-backed provider instead of a
     * C1SnmpPropertiesProvider.
     */
    public static String FILE_SYSTEM_SNAPIN_TYPE = "mw";

    /**
       Resource bundle for getting  strings
    */
    protected static ResourceBundle bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NodeManagementBundle");

    /**
       Resource bundle for getting image name strings
    */
    protected static ResourceBundle imagesBundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.ImageNamesBundle");

    /**
       SnmpProviderParent Object Type
    */
    public static String SNMP_PROVIDER_PARENT_TYPE_NAME = "SNMP Provider Parent";

    /**
       SnmpProvider Object Type
    */
    public static String SNMP_PROVIDER_TYPE_NAME = "SNMP Provider";

    /**
     * Target namespace passed to shell.mapObjectEntryToNamespace when mapToGenericNodeObjectEntry
     * converts a node entry.
     */
    public final static String GENERIC_NODE_OBJECT_TYPE = "GenericNode";

    /**
     * Compared with a namespace's unique ID in getRealNodeObjectEntry. It holds the same text as
     * the object type name above; entries from that namespace have the real node as their parent.
     */
    public final static String GENERIC_NODE_X_NAMESPACE = "GenericNode";

    /**
     * Type of the entry that mapObjectEntry creates under a "_Providers" parent; it stays null
     * until the first initSnapin builds it.
     */
    private static ObjectType SnmpProviderParentType = null;

    /**
     * Type of the "SNMP Provider" entry, created under an "mw" node by mapObjectEntry and under
     * the provider parent by getChildren; built once in initSnapin.
     */
    private static ObjectType SnmpProviderType = null;
    /**
     * The first NodeSnapin constructed. The constructor sets it only while it is still null, and
     * getAnInstance reads it.
     */
    private static NodeSnapin lastInstance;
    /**
     * Guards the one-time creation of all static ObjectTypes and hashtables in initSnapin.
     */
    private static Object m_createObjectTypesLock = new Object();
    /**
     * Double-checked flag for that creation. It is volatile and written last, so a thread that
     * reads true also sees every type and table assigned before it.
     */
    private static volatile boolean  m_createObjectTypes = false;

    /**
       Unknown ObjectType
    */
    private static ObjectType UnknownObjectType;

    /**
       Node Devices ObjectType
    */
    private static ObjectType NodeDevices;

    /**
       Node OS Services ObjectType
    */
    private static ObjectType NodeOSServices;

    /**
       Node Services ObjectType
    */
    private static ObjectType NodeServices;

    /**
       NodeDevicesAdaptersContainer ObjectType
    */
    private static ObjectType NodeDevicesAdaptersContainer;

    /**
       NodeOSKernel ObjectType
    */
    private static ObjectType NodeOSKernelContainer;

    /**
       NodeOSNetwork ObjectType
    */
    private static ObjectType NodeOSNetworkContainer;

    /**
       NodeServicesFileContainer ObjectType
    */
    private static ObjectType NodeServicesFileContainer;

    /**
       NodeServicesPrintContainer ObjectType
    */
    private static ObjectType NodeServicesPrintContainer;

    /**
       NodeServicesRMONService ObjectType
    */
    private static ObjectType NodeServicesRMONService;

    /**
       NodeServicesRMON_II_Service ObjectType
    */
    private static ObjectType NodeServicesRMON_II_Service;

    /**
       NodeServicesSwitchService ObjectType
    */
    private static ObjectType NodeServicesSwitchService;

    /**
       All known object types in a hashtable for fast lookups.
    */
    private static Hashtable allObjectTypes;

    /**
       All device instance types for the containers
    */
    private static Hashtable deviceInstanceTypes;

    /**
       Container names for the device instance types
    */
    private static Hashtable deviceContainerTypes;

    /**
       All OS instance types for the containers
    */
    private static Hashtable OSInstanceTypes;

    /**
       All service instance types for the containers
    */
    private static Hashtable ServiceInstanceTypes;

    /**
       Load icons once
    */
    private static Hashtable icons = new Hashtable(50);

    // Property keys

    /**
       Key for the IP address of the target NetWare SNMP server
    */
    private static String TARGET_IP_ADDRESS = "TARGET_IP_ADDRESS";

    /**
       Key for the Protocol used to communicate with the target NetWare SNMP server
    */
    private static String PROTOCOL = "PROTOCOL";

    /**
       Default Protocol.
    */
    private static String DEFAULT_PROTOCOL = "SNMP";

    /**
       IPX Protocol indicator
    */
    private static String IPX = "IPX";

    /**
       Key for the roundtrip timeout in milliseconds
    */
    private static String RETRY_TIMEOUT = "RETRY_TIMEOUT";

    /**
       Key for the number of retries
    */
    private static String NUMBER_OF_RETRIES = "NUMBER_OF_RETRIES";

    /**
       Key for the IP address of the MW Server
    */
    private static String MWSERVER_IP_ADDRESS = "MWSERVER_IP_ADDRESS";

    /**
     * Key for the read community string; getDefaultProperties sets it to "public" unless a
     * properties file overrides it.
     */
    private static String READ_COMMUNITY_STRING = "READ_COMMUNITY_STRING";

    /**
     * Key for the write community string; it also defaults to "public" in getDefaultProperties.
     */
    private static String WRITE_COMMUNITY_STRING = "WRITE_COMMUNITY_STRING";

	private static String FILE_SYSTEM_ONLY = "FILE_SYSTEM_ONLY";

//Granular corresponding strings
	public static String ACTIVE_TASKS 			     = "Node Management Active Tasks";
	public static String VIEW_NETWARE_SERVER_CONFIGURATION = "Read Only Set Parameter";
	public static String EDIT_NETWARE_SERVER_CONFIGURATION = "Read Write Set Parameter";
	public static String VIEW_HEALTH_PROFILES			 = "Read Only Health Profiles";
	public static String EDIT_HEALTH_PROFILES			 = "Read Write Health Profiles";
	public static String CREATE_HEALTH_PROFILES			 = "Create Health Profiles";
	public static String DELETE_HEALTH_PROFILES			 = "Delete Health Profiles";
	public static String VIEW_HEALTH_REPORTS			 = "Read Only Health Reports";
	public static String EDIT_HEALTH_REPORTS			 = "Read Write Health Reports";
	public static String CREATE_HEALTH_REPORTS			 = "Create Health Reports";
	public static String DELETE_HEALTH_REPORTS			 = "Delete Health Reports";
	/**
	 * The check methods test this and the next task before the specific task. Holding Read Write
	 * All passes every read, write, table and action check; Read Only All passes only the read
	 * checks.
	 */
	public static String READ_ONLY_ALL			 = "Read Only All";
	public static String READ_WRITE_ALL			 = "Read Write All";
	public static String READ_ONLY_TREND			 = "Read Only Trend";
	public static String READ_WRITE_TREND			 = "Read Write Trend";
	/**
	 * Table-wide tasks tested by the tabular-view checks after the general read or write check
	 * fails; only the read-write variant satisfies a tabular write.
	 */
	public static String READ_ONLY_ALL_TABLES			 = "Read Only All TabularView";
	public static String READ_WRITE_ALL_TABLES			 = "Read Write All TabularView";
	public static String READ_ONLY			 	 = "Read Only ";
	public static String READ_WRITE			 	 = "Read Write ";
	/**
	 * Tested by isActionAllowed after Read Write All, so it grants every action without also
	 * granting read-write access to data.
	 */
	public static String ACTIONS_ALL		  = "All Actions";

	/**
	   Set all device instance types here. All the device containers are derived from the instances.
	*/
    private static String[][] m_allDeviceTypeNames =
	{
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.OTHER_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.UNKNOWN_INSTANCE},
	    {NodeManagement.CPU_CONTAINER,                NodeManagement.CPU_INSTANCE},
	    {NodeManagement.LAN_ADAPTER_CONTAINER,        NodeManagement.LAN_ADAPTER_INSTANCE},
	    {NodeManagement.PRINTER_CONTAINER,            NodeManagement.PRINTER_INSTANCE},
	    {NodeManagement.STORAGE_CONTAINER,            NodeManagement.STORAGE_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.VIDEO_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.AUDIO_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.COPROCESSOR_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.KEYBOARD_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.MODEM_INSTANCE},
	    {NodeManagement.PORTS_CONTAINER,              NodeManagement.PARALLEL_PORT_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.POINTING_DEVICE_INSTANCE},
	    {NodeManagement.PORTS_CONTAINER,              NodeManagement.SERIAL_PORT_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.TAPE_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.CLOCK_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.VOLATILE_MEMORY_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.NONVOLATILE_MEMORY_INSTANCE},
	    {NodeManagement.OTHER_DEVICE_CONTAINER,       NodeManagement.MIRRORED_SOFTWARE_LINK_INSTANCE}
	};

	/**
	   Set all adapter types here
	*/
    private static String[][] m_allAdapterTypeNames =
	{
	    {NodeManagement.OTHER_ADAPTER_CONTAINER,      NodeManagement.OTHER_ADAPTER_INSTANCE},
	    {NodeManagement.LAN_ADAPTER_CONTAINER,         NodeManagement.LAN_ADAPTER_INSTANCE},
	    {NodeManagement.OTHER_ADAPTER_CONTAINER,       NodeManagement.PRINTER_ADAPTER_INSTANCE},
	    {NodeManagement.DISK_ADAPTER_CONTAINER,       NodeManagement.DISK_ADAPTER_INSTANCE},
	    {NodeManagement.OTHER_ADAPTER_CONTAINER,      NodeManagement.VIDEO_ADAPTER_INSTANCE},
	    {NodeManagement.OTHER_ADAPTER_CONTAINER,      NodeManagement.AUDIO_ADAPTER_INSTANCE}
	};

	/**
	   Set all OS types here. Only containers are derived from the instances.
	*/
    private static String[][] m_allOSTypeNames =
	{
	    {NodeManagement.USERS_CONTAINER,              NodeManagement.USERS_INSTANCE},
	    {NodeManagement.LOGICAL_BOARDS_CONTAINER,     NodeManagement.LOGICAL_BOARD_INSTANCE},
	    {NodeManagement.CONNECTIONS_CONTAINER,        NodeManagement.CONNECTIONS_INSTANCE},
	    {NodeManagement.INSTALLED_SOFTWARE_CONTAINER, NodeManagement.APPLICATION_INSTANCE},
	    {NodeManagement.NLMS_CONTAINER,               NodeManagement.NLM_INSTANCE},
	    {NodeManagement.MEMORY_CONTAINER,             NodeManagement.MEMORY_INSTANCE},
	    {NodeManagement.THREADS_CONTAINER,            NodeManagement.THREAD_INSTANCE},
	    {NodeManagement.INTERRUPTS_CONTAINER,         NodeManagement.INTERRUPT_INSTANCE},
	    {NodeManagement.ADDRESS_SPACE_CONTAINER,      NodeManagement.ADDRESS_SPACE_INSTANCE}
	};

	/**
	   Set all Service types here. Only containers are derived from the instances.
	*/
    private static String[][] m_allServiceTypeNames =
	{
		{NodeManagement.VOLUMES_CONTAINER,         NodeManagement.VOLUME_INSTANCE},
		{NodeManagement.QUEUE_CONTAINER,           NodeManagement.QUEUE_INSTANCE},
		{NodeManagement.NDPS_CONTAINER,            NodeManagement.NDPS_INSTANCE}
	};

	/**
	   Below are the ObjectTypes for the kids in the instances.
	*/
    private static String[][] m_miscTypeNames =
	{
	    {NodeManagement.STORAGE_INSTANCE,                    NodeManagement.PARTITION_INSTANCE},
	    {NodeManagement.NETWORK_CONTAINER,                   NodeManagement.PROTOCOL_INSTANCE},
	    {NodeManagement.VOLUME_INSTANCE,                     NodeManagement.SEGMENTS_INSTANCE},
	    {NodeManagement.QUEUE_INSTANCE,                      NodeManagement.QUEUE_JOB_INSTANCE},
	    {NodeManagement.NLM_INSTANCE,                        NodeManagement.RESOURCE_TAG},
	    {NodeManagement.INTERRUPT_INSTANCE,                  NodeManagement.INTERRUPT_SERVICE_ROUTINE_INSTANCE},
	    {NodeManagement.KERNEL_CONTAINER,                    NodeManagement.RUNNING_SOFTWARE_INSTANCE},
	    {NodeManagement.FILE_SERVICE_CONTAINER,              NodeManagement.FILE_INSTANCE}
	};

    /**
     * Set only when initSnapin runs as the namespace snapin; it tells shutdownSnapin to remove the
     * cache listener that this instance registered.
     */
    private boolean m_isNamespaceSnapinInstance = false;

    /**
     * The entry's display name is the bundle string for key name, and its type is allObjectTypes'
     * entry for the same key. The key must be in both, and initSnapin must already have filled
     * allObjectTypes. A key missing from the bundle throws MissingResourceException.
     */
    private ObjectEntry newObjectEntry(String name, ObjectEntry parent)
    {
		return new ObjectEntry(bundle.getString(name), (ObjectType)allObjectTypes.get(name), parent);
    }

    /**
     * Registers a container type and an instance type for each row. Repeated puts for the same key
     * replace the earlier value, so a container listed on many rows keeps the type from its last
     * row. deviceContainerTypes (instance name to container name) is what getChildren uses to list
     * the devices under a clicked container.
     */
    private void createDeviceObjectTypes()
    {
		int cnt = m_allDeviceTypeNames.length;

 	    // Sized at twice the row count: 19 device rows give an initial capacity of 38.
 	    deviceInstanceTypes   = new Hashtable(cnt*2);
 	    deviceContainerTypes  = new Hashtable(cnt*2);

		ObjectType containerObjectType = new ObjectType(NodeManagement.OTHER_DEVICE_CONTAINER, this, true);
		allObjectTypes.put( NodeManagement.OTHER_DEVICE_CONTAINER,containerObjectType);

		for (int i=0; i < cnt; i++)
		{
		    allObjectTypes.put( m_allDeviceTypeNames[i][0], (new ObjectType(m_allDeviceTypeNames[i][0], this, true)));

		    ObjectType instanceObjectType = new ObjectType(m_allDeviceTypeNames[i][1], this,false);
		    allObjectTypes.put( m_allDeviceTypeNames[i][1], instanceObjectType);

		    // Container to instance. For OTHER_DEVICE_CONTAINER, which fills many rows, the
		    // surviving value is the instance type from the last row,
		    // MIRRORED_SOFTWARE_LINK_INSTANCE.
		    deviceInstanceTypes.put(m_allDeviceTypeNames[i][0], instanceObjectType);

		    // Instance to container. For example, SERIAL_PORT_INSTANCE and PARALLEL_PORT_INSTANCE
		    // both map to PORTS_CONTAINER, which is how one Ports container lists both kinds.
		    deviceContainerTypes.put(instanceObjectType.getName(), m_allDeviceTypeNames[i][0]);
		}
    }

    /**
     * Must run after createDeviceObjectTypes. It puts into deviceInstanceTypes and
     * deviceContainerTypes, which only that method creates, so an earlier call would dereference
     * null.
     */
    private void createAdapterObjectTypes()
    {
		int cnt = m_allAdapterTypeNames.length;

		ObjectType containerObjectType = new ObjectType(NodeManagement.OTHER_ADAPTER_CONTAINER, this, true);
		allObjectTypes.put( NodeManagement.OTHER_ADAPTER_CONTAINER, containerObjectType);

		for (int i=0; i < cnt; i++)
		{
		    // Rows that use the OTHER_ADAPTER_CONTAINER constant itself keep the single container
		    // type built just above. The test compares references, and those rows hold that very
		    // constant.
		    if(m_allAdapterTypeNames[i][0] != NodeManagement.OTHER_ADAPTER_CONTAINER)
		    {
			allObjectTypes.put( m_allAdapterTypeNames[i][0], (new ObjectType(m_allAdapterTypeNames[i][0], this, true)));
		    }

		    // The LAN adapter row repeats a device-table instance name. Its new ObjectType
		    // replaces the one stored for the device table, while the container mapping keeps the
		    // same LAN_ADAPTER_CONTAINER value.
		    ObjectType instanceObjectType = new ObjectType(m_allAdapterTypeNames[i][1], this,false);
		    allObjectTypes.put( m_allAdapterTypeNames[i][1], instanceObjectType);

		    // Each later row for the same container replaces the earlier value.
		    deviceInstanceTypes.put(m_allAdapterTypeNames[i][0], instanceObjectType);
		    deviceContainerTypes.put(instanceObjectType.getName(), m_allAdapterTypeNames[i][0]);
		}
    }

    /**
     * Only the child column is registered, as a non-container instance type. The first column,
     * naming what these children sit under, is not read here.
     */
    private void createMiscObjectTypes()
    {
		int cnt = m_miscTypeNames.length;

		for (int i=0; i < cnt; i++)
		{
		    // Registered so that allObjectTypes.get finds a type for these child names; none of
		    // them gets a container type of its own.
		    ObjectType instanceObjectType = new ObjectType(m_miscTypeNames[i][1], this,false);
		    allObjectTypes.put( m_miscTypeNames[i][1], instanceObjectType);
		}
    }

    /**
     * Each OS row yields a container type and an instance type. OSInstanceTypes maps container to
     * instance; its 9 rows give a capacity of 18.
     */
    private void creatOSObjectTypes()
    {
		int cnt = m_allOSTypeNames.length;

 	    OSInstanceTypes    = new Hashtable(cnt*2);

		for (int i=0; i < cnt; i++)
		{
		    allObjectTypes.put( m_allOSTypeNames[i][0], (new ObjectType(m_allOSTypeNames[i][0], this, true)));

		    ObjectType instanceObjectType = new ObjectType(m_allOSTypeNames[i][1], this,false);
		    allObjectTypes.put(m_allOSTypeNames[i][1], instanceObjectType);

		    OSInstanceTypes.put(m_allOSTypeNames[i][0], instanceObjectType);
		}
    }

    /**
     * Same pattern as the OS types for the three service rows: volumes, queues and NDPS each get a
     * container and an instance type.
     */
    private void creatServiceObjectTypes()
    {
		int cnt = m_allServiceTypeNames.length;

 	    ServiceInstanceTypes    = new Hashtable(cnt*2);

		for (int i=0; i < cnt; i++)
		{
		    allObjectTypes.put( m_allServiceTypeNames[i][0], (new ObjectType(m_allServiceTypeNames[i][0], this, true)));

		    ObjectType instanceObjectType = new ObjectType(m_allServiceTypeNames[i][1], this,false);
		    allObjectTypes.put(m_allServiceTypeNames[i][1], instanceObjectType);

		    ServiceInstanceTypes.put(m_allServiceTypeNames[i][0], instanceObjectType);
		}
    }

    /**
       Default constructor.
    */
    public NodeSnapin()
    {
        // The hash code identifies which instance later prints the debug lines in mapObjectEntry,
        // getChildren and initSnapin.
        if (DEBUG)
            System.out.println("NodeSnapin " + "NodeSnapin(). Hashcode : " + hashCode());
       // Only the first instance is recorded; later instances, including ones the shell creates
       // for other snapin roles, leave it unchanged.
       if(lastInstance == null)
       {
           lastInstance = this;
       }
    }//NodeSnapin

   	
    /**
       Returns the first NodeSnapin instance that was created, creating one if
      none exists yet.
   */    
   public static NodeSnapin getAnInstance() 
   {
   	  // A new instance registers itself in the constructor, so the return below is not null once
   	  // this branch has run. An instance created here has not had initSnapin called on it.
   	  if(lastInstance == null)
   	  {
   	   new NodeSnapin();
   	  }
       return lastInstance;
   }

    /**
       Gets the ObjectType for the given name.
       @param name The name of the type.
       @return the ObjectType
    */
    public static ObjectType getObjectType(String name)
    {
        // allObjectTypes is created in initSnapin; until then this lookup dereferences null. An
        // unregistered name returns null.
        return (ObjectType)allObjectTypes.get(name);
    }

    /**
       Converts the given node objectEntry to a generic Node namespace objectEntry.
    */
    public static ObjectEntry mapToGenericNodeObjectEntry(ObjectEntry objectEntry)
    {	
       // Holds the entry's own namespace, read only when the shell cannot map the entry.
       NamespaceSnapin obj_namespace;
       ObjectEntry mappedEntry = null;
       try
       {
     // Depends on the static shell set in initSnapin. A SnapinException from the mapping is
     // ignored and leaves mappedEntry null.
     mappedEntry = shell.mapObjectEntryToNamespace(objectEntry, GENERIC_NODE_OBJECT_TYPE);
    } catch (SnapinException excp){}

	// When no generic node exists, an entry with no namespace or from the file-system namespace is
	// returned unchanged. An entry from any other namespace yields null.
	if(mappedEntry==null)
	{
	 
		obj_namespace = objectEntry.getObjectType().getNamespace();
	 
	 if(obj_namespace==null || FILE_SYSTEM_NAMESPACE_ID.equals( obj_namespace.getUniqueID() ) )
	 {
	  mappedEntry = objectEntry;
	 }
	}
       return mappedEntry;
    }

    /**
       Gets the node objectEntry of a given Object Entry
    */
    public static ObjectEntry getNodeObjectEntry( ObjectEntry objectEntry )
    {
        // Stays null when the upward walk ends without finding a node, or when it throws.
        ObjectEntry result = null;
	   // Only entries of this snapin's own namespace are walked up. Entries from another
	   // namespace, or with no namespace, are treated as nodes already and returned as given.
	   NamespaceSnapin obj_namespace = objectEntry.getObjectType().getNamespace();
        if(obj_namespace != null)
	     { 
           if( NAMESPACE_ID.equals( obj_namespace.getUniqueID() ) )
           {
                   try
		      {
                  // Climbs parent by parent. A "_NodeRoot" entry yields its parent and an "mw"
                  // entry yields itself. For example, a CPU container under Devices under an "mw"
                  // node climbs twice and returns the "mw" node.
                  do
		        {    
					 if(objectEntry.getObjectType().getName().equals("_NodeRoot"))
					{
					return objectEntry.getParent();
					}
                   if(objectEntry.getObjectType().getName().equals(FILE_SYSTEM_SNAPIN_TYPE))
			           {
                      return objectEntry;
			           }
		      objectEntry = objectEntry.getParent();
		        }while( objectEntry != null );
                    }
                   catch( Exception e )
                   {
		     // Any exception during the walk, such as a parent without a type, is printed here,
		     // and null is returned.
		     System.out.println("Exception occured : in determining the nodeObjectEntry of a given Object Entry");
		       }
	         return result;
           }
           return objectEntry;
    	 }
	    return objectEntry;
    } 

    /**
       Gets the real node objectEntry. if the objectEntry passed on this call is from the generic namespace
	then the objectEntry of the actual node is returned, else if the objectEntry is from the actual Node
      namespace, it is returned as is.
    */
    public static ObjectEntry getRealNodeObjectEntry( ObjectEntry objectEntry )
    {
	   // Entries of the generic node namespace are one level below the real node, so their parent
	   // is returned; any other entry is returned as it is.
	   NamespaceSnapin obj_namespace = objectEntry.getObjectType().getNamespace();
        if(obj_namespace != null)
	     { 
           if( GENERIC_NODE_X_NAMESPACE.equals( obj_namespace.getUniqueID() ) )
           {
		      return objectEntry.getParent();
           }
	    }
	   return objectEntry;
    }

    /**
       Get Default properties.

       @return Default Properties
    */
    public static Properties getDefaultProperties()
    {
        // Defaults for SNMP: target localhost, "public" for both communities, a 1000 ms round-trip
        // timeout and 3 retries, all stored as strings.
        Properties prop = new Properties();

        prop.put(PROTOCOL, DEFAULT_PROTOCOL);
        prop.put(TARGET_IP_ADDRESS, "localhost");
        prop.put(READ_COMMUNITY_STRING, "public");
        prop.put(WRITE_COMMUNITY_STRING, "public");
        prop.put(RETRY_TIMEOUT, "1000");
        prop.put(NUMBER_OF_RETRIES, "3");

        FileInputStream fis = null;

        try
        {
            // Protocol.properties is resolved against the working directory. Keys it defines
            // overwrite the defaults above, keys it lacks keep them, and a missing file leaves
            // only the defaults.
            fis = new FileInputStream("Protocol.properties");
            prop.load(fis);
        }
        catch(IOException iox)
        {
            System.out.println("No Protocols.properties file found, using defaults.");
        }

        return prop;
    }

	/**
	   Gets the list of Instrumented MIBs
    */
	private static Vector localGetInstrumentedMibs(ObjectEntry nodeObjectEntry, Frame errFrame)
				throws LegoException
	{
		// The node's full name is the Cache key, so every helper asking about the same node shares
		// this list.
		String	nodeObjectEntryName = nodeObjectEntry.getFullName();
		Vector	instMibsList = (Vector)Cache.get(nodeObjectEntryName, NodeManagement.INSTRUMENTED_SNMP_MIBS);

		if (instMibsList == null)
		{
			//  Determine the type of namespace this agent's information is
			//  coming from.  If it is from DataBase then use DataBase to get
			//  list of Instrumented mibs.  Otherwise get it via Snmp.
			NamespaceSnapin obj_namespace = nodeObjectEntry.getObjectType().getNamespace();
			// A node from any real namespace other than the file system has its MIB list stored as
			// an SNMPAttributes property. File-system nodes and nodes with no namespace query the
			// agent.
			if((obj_namespace != null) && !FILE_SYSTEM_NAMESPACE_ID.equals(obj_namespace.getUniqueID()))
			{
				instMibsList = getMibsViaDataBase(nodeObjectEntry);
			}
			else
			{
				instMibsList = getMibsViaSnmp(nodeObjectEntry);
			}
			// A null result is not cached, so the next call asks again instead of remembering the
			// failure.
			if (instMibsList != null)
			{
				Cache.put(nodeObjectEntryName, NodeManagement.INSTRUMENTED_SNMP_MIBS, instMibsList);
			}
		}

		return instMibsList;
	}

	private static Vector getMibsViaDataBase(ObjectEntry nodeObjectEntry)
	{
		// Type name passed to ObjectProperties.getObject to fetch the stored SNMPAttributes for
		// this node.
		String typeName = "MW_SNMPAttribues:com.novell.managewise.nodemgmt.SNMPAttributes";
		SNMPAttributes snmpAttrs = (SNMPAttributes)ObjectProperties.getObject(nodeObjectEntry, typeName);
		Vector mibList = null;

		// Returns null when there is no attribute object, no MIB array or a zero-length array, so
		// an empty list is never produced and the caller leaves the cache alone. For example,
		// {"A","B"} becomes a Vector holding A then B.
		if (snmpAttrs != null)
		{
			String[] mibs = snmpAttrs.getSupportedMIBs();
			if (mibs != null)
			{
				int size = mibs.length;

				if (size > 0)
				{
					mibList = new Vector(size);

					for (int index=0; index < size; index++)
					{
						mibList.addElement(mibs[index]);
					}
				}
			}
		}
		return mibList;
	}

    /**
       Gets the list of Instrumented MIBs

       @param nodeObjectEntry
       @returns Vector object which will contain a list of the instrumented mibs
    */
    public static Vector getMibsViaSnmp(ObjectEntry nodeObjectEntry)
    {
		Vector instMibsList = null;
		// The provider is cached per node by getSnmpPropertiesProvider; a null provider means
		// there is nothing to query.
		SnmpPropertiesProvider protocolPropsProvider = NodeSnapin.getSnmpPropertiesProvider(nodeObjectEntry);

		if (protocolPropsProvider == null)
		{
			return null;
		}

		Exception ex = null;

        // The handler shows agent errors against the shell frame, so shell must already be set by
        // initSnapin.
        LegoErrorHandler handler = new LegoErrorHandler(shell.getShellFrame(), protocolPropsProvider);

		try
		{
			// A LegoException leaves the list null; since the handler has already reported it,
			// callers see only the missing list.
			instMibsList = MIBList.getInstrumentedMibs(protocolPropsProvider, handler);
		}
		catch (LegoException e) {
			//  Lego error was already handled by the error handler
		}
		return instMibsList;
	}
    /**
       Merges the given MIBs into the cached list of Instrumented MIBs

       @param nodeObjectEntry
       @param updatedMibsList Vector object which will contain a list of the instrumented mibs
    */
    public static void updateInstrumentedMibs(ObjectEntry nodeObjectEntry, Vector updatedMibsList)
    {
		// A null node is traced and ignored, leaving the cache unchanged.
		if (nodeObjectEntry == null)
		{
			if(tracer.traceEnabled(Tracer.BRIEF))
			{
				tracer.out(Tracer.BRIEF,"updateInstrumentedMibs: nodeObjectEntry passed in as null." );
			}

			return;
		}

		String	nodeObjectEntryName = nodeObjectEntry.getFullName();
		Vector	instMibsList = (Vector)Cache.get(nodeObjectEntryName, NodeManagement.INSTRUMENTED_SNMP_MIBS);

		// Merges by adding each updated name not already present. For example, cached [A,B]
		// updated with [B,C] gives [A,B,C], and duplicates are skipped through contains.
		if (instMibsList != null)
		{
			// The old key is removed before the merged list is put back under the same node and
			// key.
			Cache.remove(nodeObjectEntryName, NodeManagement.INSTRUMENTED_SNMP_MIBS);

			for (Enumeration e = updatedMibsList.elements(); e.hasMoreElements();)
			{
				String newEntry = (String)e.nextElement();

				if (!instMibsList.contains(newEntry))
				{
					instMibsList.addElement(newEntry);
				}
			}
		}
        else
        {
			// With nothing cached, the given list is stored as it is.
			instMibsList = updatedMibsList;
		}

		Cache.put(nodeObjectEntryName, NodeManagement.INSTRUMENTED_SNMP_MIBS, instMibsList);
    } // updateInstrumentedMibs

	/**
	   Use this call to get the instrumented mibs for the given nodeObjectEntry
	*/
    public static Vector getInstrumentedMibs(ObjectEntry nodeObjectEntry)
    {
		// A null node gets a new empty Vector instead of null, as do the failure cases below, so
		// callers can call contains on the result without checking it.
		if (nodeObjectEntry == null)
		{
			if(tracer.traceEnabled(Tracer.BRIEF)){
				tracer.out(Tracer.BRIEF,"getInstrumentedMibs: nodeObjectEntry passed in as null." );
			}

			return new Vector(0);
		}
		Vector instMibs = null;
	 try
	 {
	   // A LegoException, or an agent that gives no list, yields an empty list, as a null entry does.
	   instMibs =  localGetInstrumentedMibs( nodeObjectEntry, shell.getShellFrame());
	 } catch(LegoException l)
	 {
		 // The message is printed, and the list is treated as missing.
		 System.out.println("NodeSnapin:getInstrumentedMibs exception : " +l.getMessage());
		 instMibs = null;
	 }
	 return instMibs == null ? new Vector(0) : instMibs;
    }
    /**
       Gets the properties.

       @param fName
    */
    public static Properties getFileProperties(String fName)
    {
        // Starts from getDefaultProperties, which already applies Protocol.properties. The named
        // file is loaded last, so its keys win. For example, RETRY_TIMEOUT=2000 in fName overrides
        // the default 1000.
        Properties customProps = getDefaultProperties();
		FileInputStream fis = null;		

        try
        {
            fis = new FileInputStream(fName);
			customProps.load(fis);
        }
        catch(IOException iox)
        {
            // A missing or unreadable file is reported only in DEBUG mode, and the defaults are
            // still returned.
            if(DEBUG)
            {
                System.out.println("No Protocols.properties file found, using defaults.");
            }
        }
		finally
		{
			// The stream is closed whether or not loading succeeded; a failure to close is
			// ignored.
			if(fis != null )
			{
				try
				{
					fis.close();
				}
				catch(IOException e)
				{
					//ignore
				}
			}
		}
        return customProps;
    }

    /**
	   Saves and caches the protocol properties passed in for a file system node.
	 */
	 public static void setProtocolProperties(
		ObjectEntry nodeObjectEntry,
		Properties protocolProperties,
		boolean fullRetrieval,
		boolean snmpDynamicIncrements
	 )
	 {
		// A null node is traced and nothing is written or cached.
		if (nodeObjectEntry == null)
		{
			if(tracer.traceEnabled(Tracer.BRIEF)){
				tracer.out(Tracer.BRIEF,"setProtocolProperties: nodeObjectEntry passed in as null." );

			}

			return;
		}
		// Only file-system "mw" nodes are handled; for any other node type the call does nothing.
		if (  nodeObjectEntry.getObjectType().getName().equals( FILE_SYSTEM_SNAPIN_TYPE ) )
		{
			FileOutputStream fos = null;
			String filename = nodeObjectEntry.getName();
			try
			{
				// The entry's simple name is used as a file path relative to the working
				// directory, which ties the saved file to the node's name.
				fos = new FileOutputStream(filename);
				protocolProperties.save(fos,"Protocol Properties last updated : "+new Date(System.currentTimeMillis()));
            }
			catch(IOException iox)
			{
				// A write failure is printed, but the cache is still updated below, so the running
				// console keeps the new values even if they were not saved.
				iox.printStackTrace();
			}
			finally
			{
				if( fos != null)
				{
					try
					{
						fos.close();
					}
					catch(IOException e)
					{
						System.out.println("Excpetion Message : "+e.getMessage() );
						e.printStackTrace();
					}
				}
			}
            // Cached under PROTOCOL_PROPERTIES for this node's full name.
            Cache.put( nodeObjectEntry.getFullName(), NodeManagement.PROTOCOL_PROPERTIES, protocolProperties );
      	} // if
	 }	 
	 
    /**
       Returns a SnmpPropertiesProvider implementation whose purpose it is to monitor and control
	the SNMP protocol properties of this node.
    */
    public static synchronized SnmpPropertiesProvider getSnmpPropertiesProvider(ObjectEntry nodeObjectEntry)
    {
	// Static and synchronized, so callers using this method for the same node build one provider
	// and then share it from the cache.
	if (nodeObjectEntry == null)
	{
		if(tracer.traceEnabled(Tracer.BRIEF))
		{
			tracer.out(Tracer.BRIEF,"getSnmpPropertiesProvider: nodeObjectEntry passed in as null." );
		}

		return null;
	}

        // A provider already cached for this node's full name is reused.
        SnmpPropertiesProvider protocolPropsProvider = (SnmpPropertiesProvider)Cache.get(nodeObjectEntry.getFullName(), NodeManagement.PROTOCOL_PROPERTIES_PROVIDER);

	if (protocolPropsProvider != null)
	{
		return protocolPropsProvider;
	}

	// File-system "mw" nodes get a provider built from the node's name; every other node gets a
	// C1SnmpPropertiesProvider built from the entry.
	if(nodeObjectEntry.getObjectType().getName().equals(FILE_SYSTEM_SNAPIN_TYPE))
    {
            protocolPropsProvider = new FileSnmpPropertiesProvider(nodeObjectEntry.getName());
	}
	else
	{
		protocolPropsProvider = new C1SnmpPropertiesProvider(nodeObjectEntry);
	}
        // Cached so that later helper calls for this node share the same provider.
        Cache.put(nodeObjectEntry.getFullName(), NodeManagement.PROTOCOL_PROPERTIES_PROVIDER, protocolPropsProvider);
        return protocolPropsProvider;
    }

    /**
       Gets the properties.

       @param fName
    */
    public static Properties getGlobalProperties(String fName)
    {
        Properties globalProps;

            // Returns getDefaultProperties() whatever fName is.
            globalProps = getDefaultProperties();
        return globalProps;
    }

    /**
    
       Gets the protocol properties.

       @param objectEntry - pass in the object entry which you want to get the snmp properties for.
       @return Properties object with the protocol
    */
    public static Properties getProtocolProperties(ObjectEntry nodeObjectEntry)
    {
        // Delegates directly; the result is the node's provider's properties.
        return getCustomProperties(nodeObjectEntry);
    }

    /**
       Gets the protocol properties.

       @param objectEntry - pass in the object entry which you want to get the snmp properties for.
       @return Properties object with the protocol
    */
    public static Properties getCustomProperties(ObjectEntry nodeObjectEntry)
    {
		// A null node is traced and yields null.
		if (nodeObjectEntry == null)
		{
			if(tracer.traceEnabled(Tracer.BRIEF)){
				tracer.out(Tracer.BRIEF,"getCustomProperties: nodeObjectEntry passed in as null." );
			}

			return null;
		}
        // For a non-null node, getSnmpPropertiesProvider always returns a provider, cached or
        // newly built.
        SnmpPropertiesProvider protocolPropsProvider = getSnmpPropertiesProvider(nodeObjectEntry);

        return protocolPropsProvider.getProtocolProperties();
    }

    /**
       Gets the list of Devices

       @param nodeObjectEntry
       @return List of Devices
    */
    public static Vector getDevicesList(ObjectEntry nodeObjectEntry, ErrorListener errorListener)
    {
		// A null node is traced and yields null.
		if (nodeObjectEntry == null)
		{
			if(tracer.traceEnabled(Tracer.BRIEF)){
				tracer.out(Tracer.BRIEF,"getDevicesList: nodeObjectEntry passed in as null." );
			}

			return null;
		}

        String              nodeObjectEntryName = nodeObjectEntry.getFullName();
        // A device table already cached for this node is returned without contacting the agent.
        Vector devices = (Vector)Cache.get(nodeObjectEntryName, NodeManagement.SNMP_DEVICE_TABLE);

        if (devices == null)
        {
            SnmpPropertiesProvider protocolPropsProvider = getSnmpPropertiesProvider(nodeObjectEntry);

		    Properties protocolProperties = protocolPropsProvider.getProtocolProperties();

            if(DEBUG)
            {
                System.out.println("Using protocol properties : "+protocolProperties);
            }

            // Without a listener, a LegoErrorHandler tied to the shell frame and this node's
            // provider is made, which needs shell from initSnapin.
            if( errorListener == null )
		    {
			    errorListener = new LegoErrorHandler( shell.getShellFrame(), protocolPropsProvider );
		    }

		    			try
		    {
		        // A LegoErrorHandler uses a DeviceList built on the provider. Any other listener
		        // gets the static getAllDevices with the plain properties.
		        if( errorListener instanceof LegoErrorHandler )
			    {
			        DeviceList deviceList = new DeviceList( protocolPropsProvider, (LegoErrorHandler)errorListener );
				    devices = deviceList.getDevices();
			   }
                else
		        {
                    devices = DeviceList.getAllDevices( protocolProperties, errorListener );
                }
            }
            catch (LegoException e)
            {
                // A LegoException returns null without caching, so the next expansion tries the
                // agent again.
                return null;
            }
			Cache.put(nodeObjectEntryName, NodeManagement.SNMP_DEVICE_TABLE, devices);
        }
        return devices;
    }

    /**
       Gets the list of Adapters

       @param nodeObjectEntry
       @return List of Adapters
    */
    public static Vector getAdapterList(ObjectEntry nodeObjectEntry, LegoErrorHandler errorHandler)
    {
		// A null node is traced and yields null.
		if (nodeObjectEntry == null)
		{
			if(tracer.traceEnabled(Tracer.BRIEF)){
				tracer.out(Tracer.BRIEF,"getAdapterList: nodeObjectEntry passed in as null." );
			}

			return null;
		}

        String              nodeObjectEntryName = nodeObjectEntry.getFullName();
        Vector adapters = (Vector)Cache.get(nodeObjectEntryName, NodeManagement.SNMP_ADAPTER_TABLE);

        if (adapters == null)
        {
       	    // A LegoException is swallowed, leaving adapters null; nothing is cached then, so a
       	    // later call queries the agent again.
       	    try
       	    {
                SnmpPropertiesProvider protocolPropsProvider = getSnmpPropertiesProvider(nodeObjectEntry);
                // A default handler is built only when the caller supplies none.
                if( errorHandler == null )
				{
					errorHandler = new LegoErrorHandler(shell.getShellFrame(), protocolPropsProvider);
				}
                AdapterList adapterList = new AdapterList(protocolPropsProvider, errorHandler);

				adapters = adapterList.getAllAdapters();

				Cache.put(nodeObjectEntryName, NodeManagement.SNMP_ADAPTER_TABLE, adapters);
			}
			catch (LegoException e) {
			}
        }
        return adapters;
    }

    /**
       Gets the OS Entries that the agent supports.

       @param nodeObjectEntry
       @return List of OS Entries that the agent supports
    */
    public static Vector getInstrumentedContainers( ObjectEntry nodeObjectEntry )
    {
		// A null node is traced and yields null.
		if (nodeObjectEntry == null)
		{
			if(tracer.traceEnabled(Tracer.BRIEF)){
				tracer.out(Tracer.BRIEF,"getInstrumentedContainers: nodeObjectEntry passed in as null." );
			}

			return null;
		}

        Vector oses = (Vector)Cache.get(nodeObjectEntry.getFullName(), NodeManagement.OS_AND_SERVICES_TABLE);

        if (oses == null)
        {
            SnmpPropertiesProvider protocolPropsProvider = getSnmpPropertiesProvider(nodeObjectEntry);

            LegoErrorHandler handler = new LegoErrorHandler(shell.getShellFrame(), protocolPropsProvider);

            try
            {
                oses = OSEntries.getOSEntries( protocolPropsProvider, handler );
            }
            catch (LegoException e)
            {
                // A LegoException returns null without caching, unlike the empty result below.
                return null;
            }

            // A null list from the agent becomes an empty Vector, and that is cached. The node is
            // then not asked again until its cache entry is dropped.
            if (oses == null)
            {
                oses = new Vector(0);
			}
            Cache.put(nodeObjectEntry.getFullName(), NodeManagement.OS_AND_SERVICES_TABLE, oses);
        }
        return oses;
    }

    /**
     * Checks run in order and the first grant wins. File-system nodes are always allowed; then
     * comes the general read check (Read Only All, Read Write All or taskName); then Read Only All
     * TabularView and Read Write All TabularView; then taskName again. An RbsException gives
     * false.
     */
    public static boolean isTabularViewReadTaskAllowed(ObjectEntry nodeObjectEntry, String taskName)
    {
	    // The entry is first reduced to its node, which must resolve to an entry whose type has a
	    // namespace, since both are dereferenced next.
	    nodeObjectEntry = getNodeObjectEntry(nodeObjectEntry);
	    NamespaceSnapin obj_namespace = nodeObjectEntry.getObjectType().getNamespace();
    	    if(obj_namespace.getUniqueID().equals(FILE_SYSTEM_NAMESPACE_ID))
    	    {
		   return true;
		  }

	    if (NodeSnapin.isReadTaskAllowed(nodeObjectEntry, taskName))
	    {
		return true;
    	    }

        RoleService rs = RoleService.getInstance();
        try
        {
    	    String   rbsContext = rs.findRBSContext(nodeObjectEntry);
           if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.READ_ONLY_ALL_TABLES))
           {
   	       return true;
    	    }
           if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.READ_WRITE_ALL_TABLES))
           {
   	       return true;
    	    }

    	    return rs.isTaskAvailable(rbsContext, "Node Management", taskName);
        }
        catch(RbsException e)
        {
    	    e.printStackTrace();
        }
        return false;
    }

    /**
     * Same chain as the tabular read check, but the read-only table task is not accepted. Only the
     * general write check, Read Write All TabularView or taskName grants access.
     */
    public static boolean isTabularViewWriteTaskAllowed(ObjectEntry nodeObjectEntry, String taskName)
    {
	    nodeObjectEntry = getNodeObjectEntry(nodeObjectEntry);
	    NamespaceSnapin obj_namespace = nodeObjectEntry.getObjectType().getNamespace();
    	    if(obj_namespace.getUniqueID().equals(FILE_SYSTEM_NAMESPACE_ID))
    	    {
		   return true;
		  }

	    if (NodeSnapin.isWriteTaskAllowed(nodeObjectEntry, taskName))
	    {
		return true;
    	    }

        RoleService rs = RoleService.getInstance();
        try
        {
    	    String   rbsContext = rs.findRBSContext(nodeObjectEntry);
           if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.READ_WRITE_ALL_TABLES))
           {
   	       return true;
    	    }

    	    return rs.isTaskAvailable(rbsContext, "Node Management", taskName);
        }
        catch(RbsException e)
        {
    	    e.printStackTrace();
        }
        return false;
    }

    /**
     * After the file-system shortcut, Read Only All or Read Write All grants any read; otherwise
     * the specific taskName decides. An RbsException gives false.
     */
    public static boolean isReadTaskAllowed(ObjectEntry nodeObjectEntry, String taskName)
    {
	    nodeObjectEntry = getNodeObjectEntry(nodeObjectEntry);
	    NamespaceSnapin obj_namespace = nodeObjectEntry.getObjectType().getNamespace();
    	    if(obj_namespace.getUniqueID().equals(FILE_SYSTEM_NAMESPACE_ID))
    	    {
	       return true;
	    }

        RoleService rs = RoleService.getInstance();
        try
        {
    	    // The RBS context is looked up for the node, not for the entry originally passed in,
    	    // so permissions are decided per server.
    	    String   rbsContext = rs.findRBSContext(nodeObjectEntry);
	    if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.READ_ONLY_ALL))
	    {
   	       return true;
    	    }
           if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.READ_WRITE_ALL))
           {
   	       return true;
    	    }

    	    return rs.isTaskAvailable(rbsContext, "Node Management", taskName);
        }
        catch(RbsException e)
        {
    	    e.printStackTrace();
        }
        return false;
    }

    /**
     * Only Read Write All or the specific taskName grants a write; Read Only All is never
     * consulted. An RbsException gives false.
     */
    public static boolean isWriteTaskAllowed(ObjectEntry nodeObjectEntry, String taskName)
    {
	    nodeObjectEntry = getNodeObjectEntry(nodeObjectEntry);
  	    NamespaceSnapin obj_namespace = nodeObjectEntry.getObjectType().getNamespace();
    	    if(obj_namespace.getUniqueID().equals(FILE_SYSTEM_NAMESPACE_ID))
    	    {
		   return true;
		  }

        RoleService rs = RoleService.getInstance();
        try
        {
    	    String   rbsContext = rs.findRBSContext(nodeObjectEntry);
           if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.READ_WRITE_ALL))
           {
   	       return true;
    	    }

    	    return rs.isTaskAvailable(rbsContext, "Node Management", taskName);
        }
        catch(RbsException e)
        {
    	    e.printStackTrace();
        }
        return false;
    }

    /**
	  Check with RBS service to see if the given action(task) is allowed for the given
	  nodeObjectEntry or it's parent based on the context.
    */
    public static boolean isActionAllowed(ObjectEntry nodeObjectEntry,String taskName)
    {
	    // Read Write All or All Actions grant any action; otherwise taskName decides. File-system
	    // nodes skip RBS and are always allowed, and an RbsException gives false.
	    nodeObjectEntry = getNodeObjectEntry(nodeObjectEntry);
   	    NamespaceSnapin obj_namespace = nodeObjectEntry.getObjectType().getNamespace();
    	    if(obj_namespace.getUniqueID().equals(FILE_SYSTEM_NAMESPACE_ID))
    	    {
		   return true;
		  }
        RoleService rs = RoleService.getInstance();
        try
        {
    	    String   rbsContext = rs.findRBSContext(nodeObjectEntry);
           if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.READ_WRITE_ALL))
           {
   	       return true;
    	    }
           if (rs.isTaskAvailable(rbsContext, "Node Management", NodeSnapin.ACTIONS_ALL))
           {
   	       return true;
    	   }

    	    boolean allowed = rs.isTaskAvailable(rbsContext, "Node Management", taskName);
    	    return allowed;
        }
        catch(RbsException e)
        {
    	    e.printStackTrace();
        }
        return false;
    }

    /**
       Must be implemented to map an ObjectEntry to this namespace.
       @param objectEntry The ObjectEntry to map.
       @return The mapped ObjectEntry.
    */
    public ObjectEntry mapObjectEntry(ObjectEntry objectEntry)
    throws SnapinException
    {
        // The mapping depends only on the type name of the entry passed in; the new entry is
        // created as its child.
        String parentName = objectEntry.getObjectType().getName();

        if (DEBUG)
            System.out.println("NodeSnapin mapObjectEntry(" + " ParentName :" + objectEntry.getName() + " , ParentTypeName : " + parentName + " )." + " Hashcode : " + hashCode());

        // A "_Providers" parent gets the provider parent entry, and an "mw" node gets the provider
        // entry directly. Any other type returns null, meaning this namespace adds nothing there.
        if (parentName.equals(NodeSnapin.PARENT_OBJECT_TYPE))
        {
            return new ObjectEntry(SNMP_PROVIDER_PARENT_TYPE_NAME, SnmpProviderParentType, objectEntry);
        }
        else if ( NodeSnapin.FILE_SYSTEM_SNAPIN_TYPE.equals(parentName) )
        {
            return new ObjectEntry(SNMP_PROVIDER_TYPE_NAME, SnmpProviderType, objectEntry);
        }
        return null;
    }//mapObjectEntry

    /**
       Must be implemented to allow cache clearing for the snapin.
       @param event The event that the implementor must use to clear the cache.
    */
    public void invalidateCache(InvalidateCacheEvent event)
    {
        // The event's entry decides how much of the cache goes.
        ObjectEntry entry = event.getObjectEntry();
        
        int eventID = event.getID();
        // only events with ID 0 are handled
        if(eventID != 0 )
        {
        	return;
        }
        
        // Requires the entry's type to have a namespace, since its unique ID is read next.
        ObjectType ot = entry.getObjectType();
        ot.getName();
		NamespaceSnapin obj_namespace = ot.getNamespace();
		String namespaceID = obj_namespace.getUniqueID();
		// If the entry's namespace ID is not the NAMESPACE_ID string, every cached value for every
		// node is dropped.
		if(namespaceID != NodeSnapin.NAMESPACE_ID)
		{
			Cache.clear();
			return;
		}
        
        // For this snapin's own entries, only what Cache holds under the owning node's full name
        // is removed, so other servers keep their cached tables.
        ObjectEntry node = NodeSnapin.getNodeObjectEntry( entry );
        if (node != null)
            Cache.remove( node.getFullName() );
    }

    /**This is where direct children are handled and also the
       "promotion" of entries to containers is done.
       @param entry The parent object entry
       @return Enumeration of the children object entries.
    */
    public ObjectEntryEnumeration getChildren(ObjectEntry objectEntry)
    throws SnapinException
    {
        // Children are chosen by the parent's type name. Each branch below handles one level of
        // the tree, and unmatched types fall through to the extension snapins at the end.
        String objectType = objectEntry.getObjectType().getName();

        if (DEBUG)
            System.out.println("NodeSnapin getChildren(" + " ParentName :" + objectEntry.getName() + " , ParentTypeName : " + objectType + " )." + " Hashcode : " + hashCode());

        // The provider parent always has exactly one child, the SNMP Provider entry, and no agent
        // is contacted for it.
        if (objectType.equals(SNMP_PROVIDER_PARENT_TYPE_NAME))
        {
            ObjectEntry[] entries = new ObjectEntry[1];
            //Create the generic node object entry for the "SNMP Provider" object entry.
            entries[0] = new ObjectEntry(SNMP_PROVIDER_TYPE_NAME, SnmpProviderType, objectEntry);
            return new DefaultObjectEntryEnumeration(entries);
        }
        else
        {
		    // Resolved once for all remaining branches. The MIB list is also fetched up front, so
		    // a LegoException on any level becomes a SnapinException.
		    ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(objectEntry);
            Vector instrumentedMibs = null;

			try
			{
				instrumentedMibs = localGetInstrumentedMibs(nodeObjectEntry, shell.getShellFrame());
			}
			catch(LegoException e)
			{
				e.printStackTrace();
				throw new SnapinException(e.getMessage());
			}

            // At the node level, HOST-RESOURCES-MIB adds Devices and OS and turns on Services. Any
            // RMON or BRIDGE-MIB alone turns on only Services. An agent with only BRIDGE-MIB
            // yields one Services entry, and one with none of these yields an empty enumeration;
            // only a null MIB list returns null.
            if (objectType.equals(SNMP_PROVIDER_TYPE_NAME) || NodeSnapin.FILE_SYSTEM_SNAPIN_TYPE.equals(objectType))
            {
                 //Get the list of instrumented MIBs
		         if( instrumentedMibs == null )
						{
							return null;
						}

                // Starts with room for three entries, the most this level can add.
                Vector entries = new Vector(3, 2);
                boolean showServices = false;
                if (instrumentedMibs.contains("HOST-RESOURCES-MIB"))
	            {
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.NODE_DEVICES_CONTAINER), NodeDevices, objectEntry));
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.NODE_OS_CONTAINER), NodeOSServices, objectEntry));
                    showServices = true;
                }

//Granular  Start
                else if  (    (instrumentedMibs.contains("RFC1271-MIB"))
                	||
               	 (instrumentedMibs.contains("TOKEN-RING-RMON-MIB"))
                	||
               	 (instrumentedMibs.contains("RFCXXFDDI-MIB"))
                	||
               	 (instrumentedMibs.contains("RMON2-MIB"))
                	||
               	 (instrumentedMibs.contains("BRIDGE-MIB"))
                )
//Granular end

       	    {
                    showServices = true;
                }

                if (showServices)
                {
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.NODE_SERVICES_CONTAINER), NodeServices, objectEntry));
                }
                return new DefaultObjectEntryEnumeration(entries);
            }

            else if (objectType.equals(NodeManagement.NODE_SERVICES_CONTAINER))
            {
                // Lists File and Print services from the OS/service table, then RMON, RMON II and
                // Switch from the MIB list. A null properties result or a null table returns null
                // and shows nothing.
                Vector entries = new Vector(3, 2);
                 // Make sure we have the protocolProperties.
            	    Properties protocolProperties  = getProtocolProperties(NodeSnapin.getNodeObjectEntry(objectEntry));

                 // The properties are not used further; a null result only stops the expansion.
                 if( protocolProperties == null )
                 {
                        return null;
                 }

			 // Volumes give File services, and queues or NDPS give Print services.
			 Vector serviceList = getInstrumentedContainers(nodeObjectEntry);
                 if( serviceList == null )
				 {
					return null;
				 }

                 if (serviceList.contains(NodeManagement.VOLUMES_CONTAINER))
				 {
                  entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.FILE_SERVICE_CONTAINER), NodeServicesFileContainer, objectEntry));
				 }
                 if (serviceList.contains(NodeManagement.QUEUE_CONTAINER) || serviceList.contains(NodeManagement.NDPS_CONTAINER)) 
				 {
                  entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.PRINT_SERVICE_CONTAINER), NodeServicesPrintContainer, objectEntry));
				 }

                 // The MIB list can be null here because only the node-level branch returns on
                 // null, so it is replaced with an empty one before contains is called.
                 if (instrumentedMibs == null)
                 {
                  instrumentedMibs = new Vector(0);
                 }
//Granular  Start
                if  (    (instrumentedMibs.contains("RFC1271-MIB"))
                	||
               	 (instrumentedMibs.contains("TOKEN-RING-RMON-MIB"))
                	||
               	 (instrumentedMibs.contains("RFCXXFDDI-MIB"))
                )
       	    {
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.RMON_SERVICE), NodeServicesRMONService, objectEntry));
                }

                if (instrumentedMibs.contains("RMON2-MIB"))
                {
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.RMON_II_SERVICE), NodeServicesRMON_II_Service, objectEntry));
                }

                if (instrumentedMibs.contains("BRIDGE-MIB"))
                {
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.SWITCH_SERVICE), NodeServicesSwitchService, objectEntry));
                }
//Granular  End


                return new DefaultObjectEntryEnumeration(entries);
            }
            else if (objectType.equals(NodeManagement.NODE_DEVICES_CONTAINER))
            {
                // The handler reports agent errors against the shell frame for this node's
                // provider.
                LegoErrorHandler handler = new LegoErrorHandler(shell.getShellFrame(),
                                                                NodeSnapin.getSnmpPropertiesProvider(nodeObjectEntry));
                Vector deviceList = NodeSnapin.getDevicesList(nodeObjectEntry, handler);

                // A missing device list is reported as a SnapinException, with the target IP
                // address appended when the properties contain one.
                if( deviceList == null )
                {
						Properties protocolProperties = NodeSnapin.getProtocolProperties(nodeObjectEntry);

						String errmsg = "Unable to get device list from the agent";

						String ipAddress = protocolProperties.getProperty(NodeSnapin.TARGET_IP_ADDRESS);

						if (ipAddress != null) {
								errmsg = errmsg + " : " + ipAddress;
						}
						throw new SnapinException(errmsg);
                }

                 /*
                 * Multiple devices of the same type are promoted into the same container.
                 * Each family of types has a flag: the first device of a family adds the
                 * container entry and any further devices of that family are ignored.
                 * This way the user only sees one entry per type.
                 */
			 boolean cpuListEntered      = false;
			 boolean adaptersListEntered = false;
			 boolean storageListEntered = false;
			 boolean printerListEntered = false;
			 boolean portsListEntered = false;
			 boolean otherListEntered = false;
                String containerName;

                // Builds at most one entry per device family. For example, [CPU 1, CPU 2, Storage
                // 3] gives a CPU container carrying instance 1 and a Storage container carrying
                // instance 3.
                int deviceCnt = deviceList.size();
                Vector devices = new Vector(deviceCnt);
                for( int i =0 ; i < deviceCnt ; i++)
                {
			 // Types are matched with == against the NodeManagement constants, so only records
			 // holding those same String objects reach a named family; anything else goes to the
			 // Other branch.
			 String deviceType = ((DeviceRecord)deviceList.elementAt(i)).m_type;
			 if( deviceType == NodeManagement.CPU_INSTANCE )
			 {
				if(!cpuListEntered)
				{
					containerName = NodeManagement.CPU_CONTAINER;
					cpuListEntered = true;
				}
				else
				{
					continue;
				}
			 }

			 else if( deviceType == NodeManagement.LAN_ADAPTER_INSTANCE  )
				{
					// LAN adapters become an Adapters container only when the agent reports
					// NetWare-Server-MIB; otherwise they are skipped entirely.
					if(instrumentedMibs.contains("NetWare-Server-MIB"))
					{
						if(!adaptersListEntered)
						{
						  containerName = NodeManagement.ADAPTER_CONTAINER;
						  adaptersListEntered = true;
						}
						else
						{
						  continue;
						}
					}
					else
					{
						// not a netware agent, don't show winnt netcard adapters listing
						continue;
					}
				}

			 else if( deviceType == NodeManagement.STORAGE_INSTANCE )
				{
					if(!storageListEntered)
					{
						containerName = NodeManagement.STORAGE_CONTAINER;
						storageListEntered = true;
					}
					else
					{
						continue;
					}
				}

			 else if( deviceType == NodeManagement.PRINTER_INSTANCE )
			 {
				if(!printerListEntered)
				{
					containerName = NodeManagement.PRINTER_CONTAINER;
					printerListEntered = true;
				}
				else
				{
					continue;
				}
			 }

			 else if((deviceType == NodeManagement.PARALLEL_PORT_INSTANCE)||
					   (deviceType == NodeManagement.SERIAL_PORT_INSTANCE))
			 {
				if(!portsListEntered)
				{
					containerName = NodeManagement.PORTS_CONTAINER;
					portsListEntered = true;
				}
				else
				{
					continue;
				}
			 }

			 else
			 {
				if(!otherListEntered)
				{
					containerName = NodeManagement.OTHER_DEVICE_CONTAINER;
					otherListEntered = true;
				}
				else
				{
					continue;
				}
			 }

				// The SNMPObjectEntry keeps the first device's SNMP instance along with the
				// container's display name and type.
				devices.addElement(new SNMPObjectEntry(bundle.getString(containerName),
											  				   (ObjectType)allObjectTypes.get(containerName),
											  					objectEntry,
											  					((DeviceRecord)deviceList.elementAt(i)).m_Instance));
				}
			return new DefaultObjectEntryEnumeration(devices);
            }
            else if (objectType.equals(NodeManagement.ADAPTER_CONTAINER))
            {
                // Same promotion as for devices but for adapters: at most one entry each for LAN,
                // disk and other adapters, built as plain entries without an instance.
                SnmpPropertiesProvider protocolPropsProvider = getSnmpPropertiesProvider(nodeObjectEntry);
                LegoErrorHandler handler = new LegoErrorHandler(shell.getShellFrame(), protocolPropsProvider);
                Vector adapterList = NodeSnapin.getAdapterList(nodeObjectEntry, handler);
                // A missing adapter list is reported as a SnapinException.
                if( adapterList == null )
                {
                    throw new SnapinException("Unable to get adapter list from the agent");
                }
                int adapterCnt = adapterList.size();
                Vector adapters = new Vector(adapterCnt);
                 boolean adaptersListEntered = false;
			 boolean diskListEntered = false;
			 boolean otherListEntered = false;
                String containerName;
                for( int i = 0 ; i < adapterCnt ; i++)
			 {
                    String adapterType =  ((AdapterRecord)adapterList.elementAt(i)).m_type;
			 // As with devices, the adapter type is compared by reference with the NodeManagement
			 // constants.
			 if(adapterType == NodeManagement.LAN_ADAPTER_INSTANCE )
			 {
				if(!adaptersListEntered)
				{
					containerName = NodeManagement.LAN_ADAPTER_CONTAINER;
					adaptersListEntered = true;
				}
				else
				{
				   continue;
				}
			 }
			 else if(adapterType == NodeManagement.DISK_ADAPTER_INSTANCE )
			 {
				if(!diskListEntered)
				{
					containerName = NodeManagement.DISK_ADAPTER_CONTAINER;
					diskListEntered = true;
				}
				else
				{
					continue;
				}
			 }
			 else
			 {
				if(!otherListEntered)
				{
					containerName = NodeManagement.OTHER_ADAPTER_CONTAINER;
					otherListEntered = true;
				}
				else
				{
					continue;
				}
			 }

                    adapters.addElement(new ObjectEntry(bundle.getString(containerName),(ObjectType)allObjectTypes.get(containerName),objectEntry));
                }
                return new DefaultObjectEntryEnumeration(adapters);

            }
            else if (objectType.equals(NodeManagement.NODE_OS_CONTAINER))
            {
                // Kernel appears if memory, threads, interrupts or address space is reported, and
                // Network if logical boards or connections are. Users, Installed Software and NLMs
                // are added directly as containers.
                Vector entries = new Vector(5, 2);
                    // A node without protocol properties shows nothing here.
                    if( getProtocolProperties(NodeSnapin.getNodeObjectEntry(objectEntry)) == null )
                    {
                        return null;
                    }

			    Vector instrumentedContainers = getInstrumentedContainers(nodeObjectEntry);

                // A table that failed to load returns null, so the OS container shows no children.
                if( instrumentedContainers == null)
				{
					return null;
				}

                if (    (instrumentedContainers.contains(NodeManagement.MEMORY_CONTAINER)) ||
				        (instrumentedContainers.contains(NodeManagement.THREADS_CONTAINER)) ||
			             (instrumentedContainers.contains(NodeManagement.INTERRUPTS_CONTAINER)) ||
					   (instrumentedContainers.contains(NodeManagement.ADDRESS_SPACE_CONTAINER))
				   )
				{
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.KERNEL_CONTAINER), NodeOSKernelContainer, objectEntry));
				}

                if (    (instrumentedContainers.contains(NodeManagement.LOGICAL_BOARDS_CONTAINER)) ||
				        (instrumentedContainers.contains(NodeManagement.CONNECTIONS_CONTAINER))
				   )
				{
                    entries.addElement(new ObjectEntry(bundle.getString(NodeManagement.NETWORK_CONTAINER), NodeOSNetworkContainer, objectEntry));
				}

                if (instrumentedContainers.contains(NodeManagement.USERS_CONTAINER))
				{
                    entries.addElement(newObjectEntry(NodeManagement.USERS_CONTAINER, objectEntry));
				}

                if (instrumentedContainers.contains(NodeManagement.INSTALLED_SOFTWARE_CONTAINER))
				{
                    entries.addElement(newObjectEntry(NodeManagement.INSTALLED_SOFTWARE_CONTAINER, objectEntry));
				}

                if (instrumentedContainers.contains(NodeManagement.NLMS_CONTAINER))
				{
                    entries.addElement(newObjectEntry(NodeManagement.NLMS_CONTAINER, objectEntry));
				}

                return new DefaultObjectEntryEnumeration(entries);
            }

            else
            {
		    // Any other parent type is a container one level deeper, and its parent's type picks
		    // the data source. A null parent is not expected on this path.
		    ObjectEntry parent = objectEntry.getParent();
                String parentName = parent.getObjectType().getName();


		    // Under Devices, every device whose type maps through deviceContainerTypes to the
		    // clicked container is listed. A PORTS container therefore gets both parallel and
		    // serial ports.
		    if( parentName.equals(NodeManagement.NODE_DEVICES_CONTAINER))
		    {
					LegoErrorHandler handler = new LegoErrorHandler(shell.getShellFrame(),
																	NodeSnapin.getSnmpPropertiesProvider(nodeObjectEntry));
					Vector deviceList = NodeSnapin.getDevicesList(nodeObjectEntry, handler);
					if( deviceList == null )
					{
						throw new SnapinException("Unable to get device list from the agent");
					}
					int deviceCnt = deviceList.size();
					Vector devices = new Vector(deviceCnt);
					for( int i = 0 ; i < deviceCnt ; i++)
				    {
						DeviceRecord dr = (DeviceRecord)deviceList.elementAt(i);
						String deviceType = dr.m_type;

						// deviceContainerTypes maps an instance type name to its container name,
						// so clicking a container lists every device whose type belongs to it.
						// Clicking Ports, for example, lists both parallel and serial ports.
						// Devices of no known type (hrDeviceType 7-9) have no container and are skipped.
						if( deviceType != null && objectType.equals(deviceContainerTypes.get(deviceType)) )
						{
							// A device type with no registered ObjectType is shown with the
							// Unknown type instead of a null one.
							ObjectType obType = (ObjectType) allObjectTypes.get(deviceType);

							if(obType == null)
							{
					 			obType = UnknownObjectType;
							}
                            // Each child is named by the agent's device description and keeps its
                            // SNMP instance for later queries.
                            devices.addElement(new SNMPObjectEntry(dr.m_description, obType, objectEntry, dr.m_Instance));
                        }
                    }//for
                    return new DefaultObjectEntryEnumeration(devices);
                }


		    else if ( parentName.equals( NodeManagement.ADAPTER_CONTAINER ))
		    {
				    // Under Adapters, each adapter whose type maps to the clicked container is
				    // listed by its description, as plain entries without an instance.
				    SnmpPropertiesProvider protocolPropsProvider = getSnmpPropertiesProvider(nodeObjectEntry);
                    LegoErrorHandler handler = new LegoErrorHandler(shell.getShellFrame(), protocolPropsProvider);
                    Vector adapterList = NodeSnapin.getAdapterList(nodeObjectEntry, handler);
                    if( adapterList == null )
                    {
                        throw new SnapinException("Unable to get adapter list from the agent");
                    }
                    int adapterCnt = adapterList.size();
                    Vector adapters = new Vector(adapterCnt);
                    // Each adapter is listed under the container its type maps to, as devices are.
                    for( int i = 0 ; i < adapterCnt ; i++)
                    {
                        AdapterRecord adapter = (AdapterRecord)adapterList.elementAt(i);
                        if( adapter.m_type != null && objectType.equals(deviceContainerTypes.get(adapter.m_type)) )
                        {
                            ObjectType obType = (ObjectType) allObjectTypes.get(adapter.m_type);
                            adapters.addElement(new ObjectEntry(adapter.m_description, obType, objectEntry));
                        }
                    }//for
                    return new DefaultObjectEntryEnumeration(adapters);
			  }	//if

		            else if ((parentName.equals(NodeManagement.NODE_SERVICES_CONTAINER)) ||
			 (parentName.equals(NodeManagement.NODE_OS_CONTAINER)))
			 {
             // Second-level service and OS containers. File lists volumes, Print lists queues and
             // NDPS, Kernel lists threads, interrupts, memory and address space, and Network lists
             // logical boards and connections, each only if reported.
             Vector entries = new Vector(5, 2);
			 Vector instrumentedContainers = getInstrumentedContainers(nodeObjectEntry);
			 // A table that failed to load returns null here without trying the extension snapins.
			 if( instrumentedContainers == null )
			 {
				return null;
			 }

			 if( objectType.equals( NodeManagement.FILE_SERVICE_CONTAINER) )
			 {
                 if (instrumentedContainers.contains(NodeManagement.VOLUMES_CONTAINER))
				 {
                  entries.addElement(newObjectEntry(NodeManagement.VOLUMES_CONTAINER, objectEntry));
				 }
             }
			 else if( objectType.equals( NodeManagement.PRINT_SERVICE_CONTAINER) )
			 {
                 if (instrumentedContainers.contains(NodeManagement.QUEUE_CONTAINER))
				 {
                  entries.addElement(newObjectEntry(NodeManagement.QUEUE_CONTAINER, objectEntry));
				 }
				 if (instrumentedContainers.contains(NodeManagement.NDPS_CONTAINER))
				 {
                  entries.addElement(newObjectEntry(NodeManagement.NDPS_CONTAINER, objectEntry));
				 }
              }
			 else if( objectType.equals( NodeManagement.KERNEL_CONTAINER) )
			 {
		        if (instrumentedContainers.contains(NodeManagement.THREADS_CONTAINER))
				{
                  entries.addElement(newObjectEntry(NodeManagement.THREADS_CONTAINER, objectEntry));
				}

		        if (instrumentedContainers.contains(NodeManagement.INTERRUPTS_CONTAINER))
				{
                  entries.addElement(newObjectEntry(NodeManagement.INTERRUPTS_CONTAINER, objectEntry));
				}

		        if (instrumentedContainers.contains(NodeManagement.MEMORY_CONTAINER))
				{
                  entries.addElement(newObjectEntry(NodeManagement.MEMORY_CONTAINER, objectEntry));
				}
		        if (instrumentedContainers.contains(NodeManagement.ADDRESS_SPACE_CONTAINER))
				{
                  entries.addElement(newObjectEntry(NodeManagement.ADDRESS_SPACE_CONTAINER, objectEntry));
				}
             }
			 else if( objectType.equals( NodeManagement.NETWORK_CONTAINER) )
			 {
		        if (instrumentedContainers.contains(NodeManagement.LOGICAL_BOARDS_CONTAINER))
				{
                  entries.addElement(newObjectEntry(NodeManagement.LOGICAL_BOARDS_CONTAINER, objectEntry));
				}
    			 
		        if (instrumentedContainers.contains(NodeManagement.CONNECTIONS_CONTAINER))
				{
                  entries.addElement(newObjectEntry(NodeManagement.CONNECTIONS_CONTAINER, objectEntry));
				}
             }

			 // An empty result does not return; it falls through so that extension snapins can
			 // still supply children for this container.
			 if (!entries.isEmpty())
             {
                return new DefaultObjectEntryEnumeration(entries);
             }
			 } //if
		 
	   // Every remaining type, including the Users, NLM and device instance levels, is offered to
	   // snapins registered for this namespace and parent type.
	   Scope[]               extendedSnapinContexts = new Scope[1];
        extendedSnapinContexts[0] = new NamespaceTypeScope(EXTEND_CHILDREN_SNAPIN, NAMESPACE_ID, objectType);
	
	// The context carries the parent entry, and the same InitSnapinInfo is used to initialise
	// every loaded extension.
	ExtendChildrenSnapinContext context = new ExtendChildrenSnapinContext(objectEntry);
        InitSnapinInfo init = new InitSnapinInfo(shell, NodeSnapin.EXTEND_CHILDREN_SNAPIN, context);
        Snapin[] extendSnapins = shell.loadSnapins(extendedSnapinContexts,context);

	   // Each extension is initialised, asked for children and shut down in turn. Results are
	   // concatenated in load order, and null means no extension is registered.
	   if (extendSnapins.length > 0)
	   {
	       // more than one snapin, but this is the old api, so deal
	       // with it by appending all the results from all the snapins.
	       Vector entries = new Vector();
	       for (int i = 0; i < extendSnapins.length; i++)
	       {
		      ExtendChildrenSnapin extendSnapin = (ExtendChildrenSnapin) extendSnapins[i];

		      extendSnapin.initSnapin(init);

		      ObjectEntryEnumeration e = extendSnapin.getChildren(objectEntry);				
		      extendSnapin.shutdownSnapin();
		      while (e.hasMoreElements()) {
		          // The enumeration is drained into the shared vector before moving on to the next
		          // extension.
		          entries.addElement(e.next());
		      }
	       }
              return new DefaultObjectEntryEnumeration(entries);
	   }
	   else
	   {
	      return null;
	   }

		    	 
            } // else
    }
    }//getChildren

    /**This is where direct children are handled and also the
       "promotion" of entries to containers is done.

       @param entry The parent object entry
	  @param resultsModifier Object not currently in use. Caller may
	  send it in null for now.

       @return Enumeration of the children object entries.
    */
    public ObjectEntryEnumeration getChildren(ObjectEntry objectEntry, ResultModifier resultsModifier)
    throws SnapinException
    {
	    // The ResultsModifier is ignored; this call behaves exactly like the
	    // single argument method.
	    return getChildren(objectEntry);
    }

	/**
	   This method is used by the view to determine the best set of options to display
	   in the content panel based on the ObjectType of the children.
	 */
    public ObjectEntryEnumeration getChildContainers(ObjectEntry parentEntry,
		  ResultModifier resultsModifier)
		  throws SnapinException
    {
		// handing of promotion of entries to containers
		ObjectEntryEnumeration children = new AutoPromoteObjectEntryEnumeration(getChildren(parentEntry));
		// Wraps the children so the view can promote entries to containers; the resultsModifier is
		// not passed along.
		return children;
    }//getChildContainers


    /**
       No object types are reported by this snapin.
       @return null
    */
    public ObjectType [] getObjectTypes(ObjectEntry objectEntry)
    {
        // Returns null for any entry.
        return null;
    }

    /**
       Snapin must be initialized when the services of the shell are available.
       @param init
       @return returns boolean value
    */
    public boolean initSnapin(InitSnapinInfo init)
    {
        // Stored statically and shared by every static helper, so whichever instance is
        // initialised last supplies the shell they use.
        shell = init.getShell();
	   
	   // Only the namespace-role instance listens for cache invalidation and marks itself so that
	   // shutdownSnapin unregisters it.
	   if(init.getSnapinType().equals(Shell.SNAPIN_NAMESPACE))
	   {
      synchronized(this)
      {
         shell.addInvalidateCacheListener(this);
		   m_isNamespaceSnapinInstance = true;
      }
      }

        if (DEBUG) System.out.println("NodeSnapin:initSnapin(). Hashcode : " + hashCode() + " shell : " + shell.hashCode());
        // Double-checked creation: the types are built once, by whichever instance gets here
        // first, and each ObjectType is tied to that instance.
        if(!m_createObjectTypes)
		{
			synchronized (m_createObjectTypesLock)
			{
				if(!m_createObjectTypes)
				{
					NodeDevices                   = new ObjectType(NodeManagement.NODE_DEVICES_CONTAINER, this, true);
					NodeOSServices                = new ObjectType(NodeManagement.NODE_OS_CONTAINER, this, true);
					NodeServices                  = new ObjectType(NodeManagement.NODE_SERVICES_CONTAINER, this, true);
					NodeDevicesAdaptersContainer  = new ObjectType(NodeManagement.ADAPTER_CONTAINER, this, true);
					NodeOSKernelContainer = new ObjectType(NodeManagement.KERNEL_CONTAINER, this, true);
					NodeOSNetworkContainer = new ObjectType(NodeManagement.NETWORK_CONTAINER, this, true);
					NodeServicesFileContainer = new ObjectType(NodeManagement.FILE_SERVICE_CONTAINER, this, true);
					NodeServicesPrintContainer = new ObjectType(NodeManagement.PRINT_SERVICE_CONTAINER, this, true);
					NodeServicesRMONService = new ObjectType(NodeManagement.RMON_SERVICE, this, false);
					NodeServicesRMON_II_Service = new ObjectType(NodeManagement.RMON_II_SERVICE, this, false);
					NodeServicesSwitchService = new ObjectType(NodeManagement.SWITCH_SERVICE, this, false);

					// Sized from the device and OS rows: (19 + 9) * 2 gives an initial capacity of
					// 56.
					allObjectTypes                = new Hashtable((m_allDeviceTypeNames.length +
																	 m_allOSTypeNames.length)*2);
					allObjectTypes.put( NodeManagement.NODE_DEVICES_CONTAINER,   NodeDevices);
					allObjectTypes.put( NodeManagement.NODE_SERVICES_CONTAINER,  NodeServices);
					allObjectTypes.put( NodeManagement.NODE_OS_CONTAINER,        NodeOSServices);
					allObjectTypes.put( NodeManagement.ADAPTER_CONTAINER,        NodeDevicesAdaptersContainer);
					allObjectTypes.put( NodeManagement.KERNEL_CONTAINER,         NodeOSKernelContainer);
					allObjectTypes.put( NodeManagement.NETWORK_CONTAINER,        NodeOSNetworkContainer);
					allObjectTypes.put( NodeManagement.FILE_SERVICE_CONTAINER,   NodeServicesFileContainer);
					allObjectTypes.put( NodeManagement.PRINT_SERVICE_CONTAINER,  NodeServicesPrintContainer);

					allObjectTypes.put( NodeManagement.RMON_SERVICE,       NodeServicesRMONService);
					allObjectTypes.put( NodeManagement.RMON_II_SERVICE,       NodeServicesRMON_II_Service);
					allObjectTypes.put( NodeManagement.SWITCH_SERVICE,       NodeServicesSwitchService);

					// Order matters. The adapter step reuses the hashtables the device step
					// creates, and all steps put into allObjectTypes, which is created above.
					createDeviceObjectTypes();
					createAdapterObjectTypes();
					creatOSObjectTypes();
					creatServiceObjectTypes();
					createMiscObjectTypes();

					// Fallback type for device records whose type has no registered ObjectType.
					UnknownObjectType = new ObjectType(NodeManagement.UNKNOWN_OBJECT_TYPE, this, true);
					SnmpProviderParentType = new ObjectType(SNMP_PROVIDER_PARENT_TYPE_NAME, this, true);
					SnmpProviderType = new ObjectType(SNMP_PROVIDER_TYPE_NAME, this, true);
					// Written last, so no thread can see the flag set before every type and table
					// exists.
					m_createObjectTypes = true;
				}
			}
		}
        return true;
    }

    /**
       Of no use for Namespace Snapins. Namespace Snapins are instantiated once.
       @param instanceData
    */
    public void setInstanceData(Object instanceData)
    {
    }

    /**
       Returns the snapin name.
       @return The name.
    */
    public String getSnapinName()
    {
        // Fixed name reported to the shell.
        return "Server Snapin";
    }

    /**
       Returns the snapin description.
       @return The description.
    */
    public String getSnapinDescription()
    {
        // Fixed description reported to the shell.
        return "Server Snapin Description";
    }

    /**
       Must be implemented to shut down the snapin.
    */
    public synchronized void shutdownSnapin()
    {    
		// Only the instance that registered the listener removes it; other instances have nothing
		// to unregister.
		if(m_isNamespaceSnapinInstance)
		{
			shell.removeInvalidateCacheListener(this);
		}
    }

    /**
       A string that is unique to this code instance so it can be identified
       cross launches.
       @return The ID.
    */
    public String getUniqueID()
    {
        // The same ID that getNodeObjectEntry and invalidateCache compare against.
        return NAMESPACE_ID;
    }

    /**
       This method is used to cache objects.
    */
    public String getFullName(ObjectEntry objectEntry)
    {
        // Joins names with dots from the top down. For example, a parent full name of
        // "srv.Devices" and the name "CPU" give "srv.Devices.CPU"; an entry without a parent uses
        // its own name.
        ObjectEntry parentObjectEntry = objectEntry.getParent();
        if (parentObjectEntry != null) return parentObjectEntry.getFullName() + "." + objectEntry.getName();
        else
            return objectEntry.getName();
    }

    /**
       Implement this method only if NamespaceSnapin.isRoot() returns true.
    */
    public ObjectEntry[] getInitialObjectEntries()
    {
        if (DEBUG)
            System.out.println("NodeSnapin:getObjectEntries");
        // Returns null for every call.
        return null;
    }

    /**
       Implement this method only if NamespaceSnapin.isRoot() returns true.
    */
    public ObjectEntry getObjectEntry(String name )
    throws ObjectNotFoundException
    {
        if (DEBUG)
            System.out.println("NodeSnapin:getObjectEntry( Name : " + name + " )");
        // Returns null for every name.
        return null;
    }

    /**
       Must return a valid string for the given object entry which represents the display
       name for the entry.
       @param entry
       @return The display name.
    */
    public String getDisplayName(ObjectEntry entry)
    {
        // The entry's name is shown unchanged; container entries already carry their bundle
        // display string as their name.
        return entry.getName();
    }

    /**
       This is for namespace plugins id cases where iconsChangesPerEntry is true.
    */
    public String getDisplayName( String namespace_id, String objectEntryName )
    {	
		// The entry name is shown as given, regardless of namespace.
		return objectEntryName;
    }

    /**
       Gets the Icon for a specific object entry.
    */
    public Icon getDisplayIcon(ObjectEntry objectEntry)
    {
        // Icons are chosen by type name alone, so every entry of a type shares one icon.
        return getDisplayIcon(objectEntry.getObjectType().getName());
    }

    /**
       This is for namespace plugins id cases where iconsChangesPerEntry is true.
    */
    public Icon  getDisplayIcon( String nameSpaceID, String objectEntryType )
    {
    	
		// Icons are given for this namespace's types and for "mw" nodes from any namespace; any
		// other request returns null.
		if (nameSpaceID.equals(NAMESPACE_ID))
		{
			return getDisplayIcon(objectEntryType);
		}
		if(objectEntryType.equals(FILE_SYSTEM_SNAPIN_TYPE))
		{
			return getDisplayIcon(objectEntryType);
		}
		return null;
    } 
   
    /**
       Gets the Icon for a specific object type.
    */
    protected Icon getDisplayIcon(String type)
    {
        // The image file name is looked up in imagesBundle by type. A missing key falls back to
        // the unknown-type image, except that "mw" falls back to server16.gif.
        String iconName = null;
        
        try
        {
            iconName = imagesBundle.getString(type);
        }
        catch (MissingResourceException mre)
        {
            iconName = imagesBundle.getString(NodeManagement.UNKNOWN_OBJECT_TYPE);
            if(type.equals(FILE_SYSTEM_SNAPIN_TYPE))
            {
                iconName = "server16.gif";
            }
        }
        
        // Loaded icons are kept by file name, so types sharing an image share one ImageIcon.
        ImageIcon icon = (ImageIcon)icons.get(iconName);
        if (icon == null)
        {
            String imagePathName = "/com/novell/managewise/nodemanagement/images/" + iconName;
            URL url = getClass().getResource(imagePathName);
            // A missing image resource falls back to the unknown-type icon. If that image is
            // missing too, a MissingResourceException ends the recursion instead of looping.
            if ( url == null )
            {
                System.err.println("Image error in NodeSnapin.getDisplayImage : "+imagePathName);
				if(type.equals(NodeManagement.UNKNOWN_OBJECT_TYPE))
				{
					throw new MissingResourceException("Unable to load " + imagePathName +" image.", null, null );
				}
                else
				{
					return getDisplayIcon(NodeManagement.UNKNOWN_OBJECT_TYPE);
				}
			}
            icon = new ImageIcon(url);
            // Stored only after a successful load, so a failed lookup is tried again on the next
            // call.
            icons.put(iconName,icon);
        }
        return icon;
    }

    /**
       This is for namespace plugins id cases where iconsChangesPerEntry is true.
    */
    public boolean doesIconChangePerEntry( ObjectType ot)
    {
       // Returns false for every type, so icons depend only on type.
       return false;
    }     
}
