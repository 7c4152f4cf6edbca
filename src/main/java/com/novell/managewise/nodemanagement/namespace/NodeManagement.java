/*
 * Defines the string keys that the node management module shares: type names for the device,
 * operating-system and service containers and for the instances under them, plus keys for protocol
 * properties and SNMP lookup tables. Code matches entries by these strings, so each value must
 * stay distinct, and right now every one is. Changing a value changes the key itself, so a lookup
 * with the new string will not find an entry made under the old one. The fields are public static
 * but not final, so they are not compile-time constants and are read at run time rather than
 * copied into callers.
 */
package com.novell.managewise.nodemanagement.namespace;

/**
 * Keys used by the NodeManagement module.
 */

public class NodeManagement
{
	// node type info
	public static String	NODE_DEVICES_CONTAINER						= "node.devices.container";
	/**
	 * Like the devices key above and the services key below, the OS container key is dotted
	 * lowercase text, while most of the container and instance keys further down are spaced words.
	 */
	public static String	NODE_OS_CONTAINER								= "node.os.container";	// Kernels, users
	public static String	NODE_SERVICES_CONTAINER						= "node.services.container";

	// devices info
	public static String	CPU_CONTAINER									= "CPU Container";
	public static String	STORAGE_CONTAINER								= "Storage Container";
	/**
	 * Unlike its sibling device containers, the adapter container takes a dotted key, in the style
	 * of the top-level node containers.
	 */
	public static String	ADAPTER_CONTAINER								= "node.adapter.container";
	public static String	PRINTER_CONTAINER								= "Printer Container";
	public static String	PORTS_CONTAINER								= "Ports Container";
	public static String	OTHER_DEVICE_CONTAINER						= "Other Container";

	public static String	LAN_ADAPTER_CONTAINER						= "LAN Adapter Container";
	public static String	DISK_ADAPTER_CONTAINER						= "Disk Adapter Container";
	public static String	OTHER_ADAPTER_CONTAINER						= "Other Adapter Container";

	public static String	CPU_INSTANCE									= "CPU Instance";
	public static String	STORAGE_INSTANCE								= "Storage Instance";
	public static String	LAN_ADAPTER_INSTANCE							= "LAN Adapter Instance";
	public static String	DISK_ADAPTER_INSTANCE						= "Disk Adapter Instance";
	public static String	OTHER_ADAPTER_INSTANCE						= "Other Adapter Instance";
	public static String	PRINTER_INSTANCE								= "Printer Instance";
	public static String	PRINTER_ADAPTER_INSTANCE					= "Printer Adapter Instance";
	public static String	VIDEO_ADAPTER_INSTANCE						= "Video Adapter Instance";
	public static String	AUDIO_ADAPTER_INSTANCE						= "Audio Adapter Instance";
	public static String	VIDEO_INSTANCE									= "Video Instance";
	public static String	AUDIO_INSTANCE									= "Audio Instance";
	public static String	COPROCESSOR_INSTANCE							= "Coprocessor Instance";
	public static String	KEYBOARD_INSTANCE								= "Keyboard Instance";
	public static String	MODEM_INSTANCE									= "Modem Instance";
	public static String	PARALLEL_PORT_INSTANCE						= "Parallel Port Instance";
	public static String	POINTING_DEVICE_INSTANCE					= "Pointing Device Instance";
	public static String	SERIAL_PORT_INSTANCE							= "Serial Port Instance";
	public static String	TAPE_INSTANCE									= "Tape Instance";
	public static String	CLOCK_INSTANCE									= "Clock Instance";
	public static String	VOLATILE_MEMORY_INSTANCE					= "Volatile Memory Instance";
	public static String	NONVOLATILE_MEMORY_INSTANCE				= "Non Volatile Memory Instance";
	public static String	MIRRORED_SOFTWARE_LINK_INSTANCE			= "Mirrored Software Link Instance";

	// OS info
	public static String	KERNEL_CONTAINER								= "Kernel Container";
	public static String	NETWORK_CONTAINER								= "Network Container";
	public static String	USERS_CONTAINER								= "Users Container";
	public static String	INSTALLED_SOFTWARE_CONTAINER				= "Installed Software Container";
	public static String	NLMS_CONTAINER									= "NLMs Container";
	public static String	MEMORY_CONTAINER								= "Memory Container";
	public static String	ADDRESS_SPACE_CONTAINER						= "Address Space Container";
	public static String	THREADS_CONTAINER								= "Threads Container";
	public static String	INTERRUPTS_CONTAINER							= "Interrupts Container";
   public static String	LOGICAL_BOARDS_CONTAINER 					= "Logical Boards Container";
	public static String	CONNECTIONS_CONTAINER			  				= "Connections Container";


	public static String	MEMORY_INSTANCE								= "Memory Instance";
	public static String	ADDRESS_SPACE_INSTANCE						= "Address Space Instance";
	public static String	APPLICATION_INSTANCE							= "Application Instance";
	/**
	 * Field names and values differ in number here: THREAD_INSTANCE holds Threads Instance and
	 * INTERRUPT_INSTANCE holds Interrupts Instance, so code that matches by string must use the
	 * value, not a form built from the field name.
	 */
	public static String	THREAD_INSTANCE								= "Threads Instance";
	public static String	INTERRUPT_INSTANCE							= "Interrupts Instance";
   public static String	LOGICAL_BOARD_INSTANCE 						= "Logical Boards Instance";
	public static String	CONNECTIONS_INSTANCE			  				= "Connections Instance";

	public static String	USERS_INSTANCE									= "Users Instance";
	public static String	NLM_INSTANCE									= "NLM Instance";
	public static String	RUNNING_SOFTWARE_INSTANCE					= "Running Software Instance";
	/**
	 * This value has no Instance suffix, so it can't be built by appending Instance to a base
	 * name, as most of the other instance keys could be.
	 */
	public static String	INTERRUPT_SERVICE_ROUTINE_INSTANCE		= "Interrupt Service Routine";

	public static String	DISK_CACHE_INSTANCE							= "Disk Cache Instance";
	public static String	VIRTUAL_MEMORY_INSTANCE						= "Virtual Memory Instance";

	// service info
	public static String	FILE_SERVICE_CONTAINER						= "File Service Container";
	public static String	PRINT_SERVICE_CONTAINER						= "Print Service Container";
	/**
	 * These three service keys end in Service rather than Container or Instance, and RMON_II
	 * Service keeps an underscore inside its value.
	 */
	public static String	RMON_SERVICE 									= "RMON Service";
	public static String	RMON_II_SERVICE 								= "RMON_II Service";
	public static String	SWITCH_SERVICE 								= "Switch Service";

	public static String	VOLUMES_CONTAINER								= "Volumes Container";
	public static String	QUEUE_CONTAINER								= "Queue Container";
	public static String	NDPS_CONTAINER									= "NDPS Container";

	public static String	VOLUME_INSTANCE								= "Volume Instance";
	public static String	FILE_INSTANCE									= "File Instance";
	public static String	QUEUE_INSTANCE									= "Queue Instance";
	public static String	NDPS_INSTANCE									= "NDPS Instance";

	public static String	OTHER_INSTANCE									= "Other Instance";
	public static String	UNKNOWN_CONTAINER								= "Unknown Containere";
	public static String	UNKNOWN_INSTANCE								= "Unknown Instance";

	public static String	PARTITION_INSTANCE							= "Partition Instance";
	public static String	PROTOCOL_INSTANCE								= "Protocol Instance";
	
	/**
	 * SEGMENTS_INSTANCE likewise holds the singular Segment Instance.
	 */
	public static String	SEGMENTS_INSTANCE							= "Segment Instance";
	public static String	QUEUE_JOB_INSTANCE							= "Queue Job Instance";

	// props container key 
	public static String PROTOCOL_PROPERTIES					= "node.properties";
	/**
	 * The value of PROTOCOL_PROPERTIES above, node.properties, is a prefix of this key's value, so
	 * the two must be compared whole and never with startsWith.
	 */
	public static String PROTOCOL_PROPERTIES_PROVIDER		= "node.properties.provider";

	// List of SNMPSystemGroup data for different kinds of devices
	public static String SNMP_DEVICE_TABLE						= "node.snmp.devices.table";
	/**
	 * Both table keys share the node.snmp prefix with the OS-service keys below.
	 */
	public static String SNMP_ADAPTER_TABLE					= "node.snmp.adapter.table";

	// OS and Service lookup
	public static String OS_SERVICES									= "node.snmp.os.services";
	/**
	 * The two OS-service keys differ only after node.snmp.os, one ending in services and the other
	 * in service.table, so a slip between them selects the other key instead of failing.
	 */
	public static String OS_AND_SERVICES_TABLE				= "node.snmp.os.service.table";

	// Unknown object type
	public static String	UNKNOWN_OBJECT_TYPE						= "node.unknownObjectType";

	// List registered in ObjectEntry of the Node type containing the MIBs which are instrumented by the node.
	public static String INSTRUMENTED_SNMP_MIBS					= "node.snmp.mibslist";

	// Tags for the Resource Tagging system.
	public static String RESOURCE_TAG = "Resource Tag";

}
