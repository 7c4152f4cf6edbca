/*
 * Builds the fixed category tree used to pick inventory query targets: the root gets Software,
 * Hardware, Network, Miscellaneous and Component ID branches, and each leaf is an
 * InventoryQueryNode tagged with a class-name string such as "BIOS" or "POTSModem". Every node is
 * created and linked inside the constructor, with labels read from QueryConstants.resources and
 * icons from uicommon.getImageIcon. The fields keep references to the nodes so that other code in
 * the package can reach individual branches. The order of the add calls sets the order of children
 * under each parent.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The instance is itself the root node, so the top-level branches are added to this rather than to
 * a separate root object.
 */
public class W95InventoryTree extends InventoryNode {

    /**
     * Grouping branches such as software, hardware, misc, memory, disk and port are plain
     * InventoryNode objects; query leaves are InventoryQueryNode objects whose third constructor
     * argument is the class-name string.
     */
    InventoryNode software;
    InventoryNode hardware;
    InventoryNode cfgfile;
    InventoryNode user;
	InventoryNode misc;
	InventoryNode componentID;
	InventoryNode driver;
	InventoryNode shelldriver;
	InventoryNode product;
	InventoryNode scannerinfo;
	InventoryNode operatingsystem;
	InventoryNode netwareoperatingsystem;	
	// these are hardware inventory nodes
	InventoryNode mouse;
	/**
	 * Named by its keyboard label key and icon; it is built as an InventoryQueryNode with
	 * "MWKeyboard".
	 */
	InventoryNode KB;
    InventoryNode display;
    InventoryNode monitorres;   // monitor's resolution info
    InventoryNode displayadapter; // video adapter & video memory
	InventoryNode modem;
	InventoryNode memory;
    InventoryNode extended;
	InventoryNode expanded;
	InventoryNode physicalmemory;
	InventoryNode disk;
    InventoryNode bios;
    InventoryNode processor;
    InventoryNode port;
    InventoryNode card; // modem card, display card etc.

    /**
     * network groups addressing leaves, but niccard ends up under hardware, not under this branch.
     */
    InventoryNode network;
    InventoryNode ipaddress;  // TCP/IP specific.
    InventoryNode subnetmask;
    InventoryNode ipxaddress; // IPX specific
    InventoryNode macaddress;
    InventoryNode niccard;    // network adapter card
    InventoryNode dnsname;
    InventoryNode pcibus; // PCI bus

	InventoryNode environment;
	InventoryNode ntservice;

	InventoryNode serialport;
	InventoryNode parallelport;

	InventoryNode filesystem;
	InventoryNode soundcard;

	InventoryNode floppydisk;
	InventoryNode harddisk;
	InventoryNode cdrom;
	InventoryNode mappeddrive;

    InventoryNode mif;

    /**
     * Field initializers run after super(root, image) returns and before this body, so resource is
     * already set when the body reads labels. A key missing from the bundle makes getObject or
     * getString throw MissingResourceException, and construction fails.
     */
    public W95InventoryTree(String root, ImageIcon image) {
        super(root, image);

        software = new InventoryNode(
                (String)resource.getObject("Key_String_Software"),
                uicommon.getImageIcon("software.gif"));

        hardware = new InventoryNode(
                (String)resource.getObject("Key_String_Hardware"),
                uicommon.getImageIcon("hardware.gif"));
		// user is attached to the Network branch by network.add(user) below, not to Software or
		// Miscellaneous.
		user = new InventoryQueryNode(
				(String)resource.getObject("Key_String_User"),
                uicommon.getImageIcon("User.gif"), "WSUser");

        network = new InventoryNode(
                (String)resource.getObject("Key_String_Network"),
                uicommon.getImageIcon("network.gif"));
        ipaddress = new InventoryQueryNode(
                resource.getString("Key_String_IPAddress"),
                uicommon.getImageIcon("network.gif"), "IPProtocolEndPoint");
        ipxaddress = new InventoryQueryNode(
                resource.getString("Key_String_IPXAddress"),
                uicommon.getImageIcon("network.gif"), "IPXProtocolEndPoint");
        macaddress = new InventoryQueryNode(
                resource.getString("Key_String_MacAddress"),
                uicommon.getImageIcon("network.gif"), "EthernetProtocolEndPoint");
        subnetmask = new InventoryQueryNode(
                resource.getString("Key_String_Subnet"),
                uicommon.getImageIcon("network.gif"), "IPNetwork");
        niccard = new InventoryQueryNode(
                resource.getString("Key_String_Adapter"),
                uicommon.getImageIcon("network.gif"), "NetworkAdapter");
        dnsname = new InventoryQueryNode(
                resource.getString("Key_String_DNS"),
                uicommon.getImageIcon("network.gif"), "DNSName");

        // add appends, so the Network children keep this order: User, IP address, DNS name,
        // subnet, IPX address, MAC address.
        network.add(user);
        network.add(ipaddress);
        network.add(dnsname);
        network.add(subnetmask);
        network.add(ipxaddress);
        network.add(macaddress);


		misc = new InventoryNode(
				(String)resource.getObject("Key_String_Miscellaneous"),
                uicommon.getImageIcon("Misc.gif"));

        componentID = new InventoryQueryNode(
                resource.getString("Key_String_ComponentID"),
                uicommon.getImageIcon("ComponentID.gif"), "ComponentID");

		// These five calls fix the top-level order. The misc, software and hardware subtrees are
		// filled in only after their parents are attached here; that works because later add calls
		// link further children to the same node objects.
		this.add(software);
		this.add(hardware);
        this.add(network);
		this.add(misc);
        this.add(componentID);
		// misc children
        cfgfile = new InventoryQueryNode((String)
            resource.getObject("Key_String_Cfgfile"),
            uicommon.getImageIcon("ConfigFile.gif"),"ConfigurationFile");

        environment = new InventoryQueryNode(
        	(String)resource.getObject("Key_String_Environment"),
        	uicommon.getImageIcon("environment.gif"), "EnvironmentVariableSetting");

        ntservice = new InventoryQueryNode(
        	(String)resource.getObject("Key_String_NTService"),
        	uicommon.getImageIcon("service.gif"), "NTService");

		// Miscellaneous holds configuration files, environment variables and NT services, in that
		// order.
		misc.add(cfgfile);
		misc.add(environment);
        misc.add(ntservice);

		// software children
		driver = new InventoryQueryNode(
			(String)resource.getObject("Key_String_Driver"),
            uicommon.getImageIcon("drivers.gif"), "Driver");
		shelldriver = new InventoryQueryNode(
			(String)resource.getObject("Key_String_ShellDriver"),
            uicommon.getImageIcon("drivers.gif"), "ShellDriver");
        product = new InventoryQueryNode(
            (String)resource.getObject("Key_String_Package"),
            uicommon.getImageIcon("Products.gif"), "Product");
        operatingsystem = new InventoryQueryNode(
            (String)resource.getObject("Key_String_OS"),
            uicommon.getImageIcon("os.gif"), "OperatingSystem");
        // netwareoperatingsystem is nested one level deeper, under operatingsystem, so
        // operatingsystem is both a query leaf and a parent.
        netwareoperatingsystem = new InventoryQueryNode(
            (String)resource.getObject("Key_String_NWOS"),
            uicommon.getImageIcon("os.gif"), "NetWareOperatingSystem");

		scannerinfo = new InventoryQueryNode(
            (String)resource.getObject("Key_String_Scanner"),
            uicommon.getImageIcon("scannerInfo.gif"), "InventoryScanner");

		// Software shows product, operating system and scanner info, in that order.
		software.add(product);
		software.add(operatingsystem);
        operatingsystem.add(netwareoperatingsystem);
        software.add(scannerinfo);

		// hardware children
		mouse = new InventoryQueryNode(
			(String)resource.getObject("Key_String_Mouse"),
            uicommon.getImageIcon("mouse.gif"), "MWPointingDevice");
		KB = new InventoryQueryNode(
			(String)resource.getObject("Key_String_Keyboard"),
            uicommon.getImageIcon("keyboard.gif"),"MWKeyboard");
   		// memory children
		memory = new InventoryNode(
        (String)resource.getObject("Key_String_Memory"),
            uicommon.getImageIcon("memory.gif"));

        extended = new InventoryQueryNode(
            resource.getString("Key_String_Extended"),
            uicommon.getImageIcon("memory.gif"), "ExtendedMemorySetting");
        expanded = new InventoryQueryNode(
            resource.getString("Key_String_Expanded"),
            uicommon.getImageIcon("memory.gif"), "ExpandedMemorySetting");
        // This key contains a space, so the bundle entry must be spelled exactly the same way.
        physicalmemory = new InventoryQueryNode(
            resource.getString("Key_String_Physical Memory"),
            uicommon.getImageIcon("memory.gif"), "Memory");
        // Memory shows only physical memory; extended and expanded are built but not added here.
        memory.add(physicalmemory);

        // processor node is always shown as expandable
        processor = new InventoryNode(
                (String)resource.getObject("Key_String_Processor"),
                uicommon.getImageIcon("processor.gif"), "MWProcessor") {
			public boolean isLeaf(){
				return false;
			}
		};

		// disk children
		disk = new InventoryNode(
            (String)resource.getObject("Key_String_Disk"),
            uicommon.getImageIcon("Disks.gif"));

        bios = new InventoryQueryNode(
                (String)resource.getObject("Key_String_BIOS"),
                uicommon.getImageIcon("bios.gif"), "BIOS");

		// port children
		port = new InventoryNode(
            (String)resource.getObject("Key_String_Port"),
            uicommon.getImageIcon("ports.gif"));
		card = new InventoryNode(
            (String)resource.getObject("Key_String_Card"),
            uicommon.getImageIcon("bios.gif"));

        // pcibus is a query leaf placed directly under hardware, not under port or card.
        pcibus = new InventoryQueryNode(
                (String)resource.getObject("Key_String_Bus"),
                uicommon.getImageIcon("Bus.gif"), "Bus");

		display = new InventoryQueryNode(
            (String)resource.getObject("Key_String_Display"),
            uicommon.getImageIcon("display.gif"), "MWDesktopMonitor");

        monitorres = new InventoryQueryNode(
            (String)resource.getObject("Key_String_MonitorResolution"),
            uicommon.getImageIcon("display.gif"), "MonitorResolution");

        displayadapter = new InventoryQueryNode(
            (String)resource.getObject("Key_String_DisplayAdapter"),
            uicommon.getImageIcon("display.gif"), "VideoAdapter");
        modem = new InventoryQueryNode(
                (String)resource.getObject("Key_String_Modem"),
                uicommon.getImageIcon("modem16.gif"), "POTSModem");

      	// Each drive kind maps to its own class-name string: floppy uses "MWDiskDrive", hard disk
      	// uses "MWLocalFileSystem" and mapped drive uses "MWRemoteFileSystem".
      	floppydisk = new InventoryQueryNode(
				(String)resource.getObject("Key_String_FloppyDisk"),
                uicommon.getImageIcon("floppy.gif"), "MWDiskDrive");
      	cdrom = new InventoryQueryNode(
				(String)resource.getObject("Key_String_CDROM"),
                uicommon.getImageIcon("CD ROM.gif"), "CDROMDrive");
      	harddisk = new InventoryQueryNode(
				(String)resource.getObject("Key_String_HardDisk"),
                uicommon.getImageIcon("Harddisk.gif"), "MWLocalFileSystem");
         mappeddrive = new InventoryQueryNode(
				(String)resource.getObject("Key_String_MappedDrive"),
                uicommon.getImageIcon("ntwrkdrive.gif"), "MWRemoteFileSystem");

       // Disk children keep this order: floppy, hard disk, CD-ROM, mapped drive.
       disk.add(floppydisk);
       disk.add(harddisk);
       disk.add(cdrom);
       disk.add(mappeddrive);

		// add the children
		hardware.add(mouse);
		hardware.add(KB);

        hardware.add(display);
        hardware.add(monitorres);
        hardware.add(displayadapter);
        hardware.add(modem);
        hardware.add(bios);
        hardware.add(processor);
		hardware.add(memory);
		hardware.add(disk);
		hardware.add(port);
        hardware.add(pcibus);
        hardware.add(niccard);

        // port info
        serialport = new InventoryQueryNode(
				(String)resource.getObject("Key_String_SerialPort"),
                uicommon.getImageIcon("ports.gif"), "SerialPort");
        parallelport = new InventoryQueryNode(
				(String)resource.getObject("Key_String_ParallelPort"),
                uicommon.getImageIcon("ports.gif"), "ParallelPort");

		port.add(serialport);
		port.add(parallelport);
	}

    //////////////////////////////////////////////////////////////////////
    // Data members
    //////////////////////////////////////////////////////////////////////

    ResourceBundle resource = QueryConstants.resources;
}
