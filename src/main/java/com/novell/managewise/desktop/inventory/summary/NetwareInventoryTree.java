/*
 * Builds a fixed three-level tree of InventoryNode objects under this root: software, hardware and
 * network branches, with hardware further split into ports and disks. Every caption comes from the
 * InventoryInfoBundle resource bundle and every icon from uicommon.getImageIcon. Most nodes also
 * get a third string argument, such as "getMemorySummary", while the grouping nodes software,
 * hardware, port and disk get only a caption and an icon. All nodes are created and linked in the
 * constructor, and the fields keep references to them.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class NetwareInventoryTree extends InventoryNode{
    /**
     * Each field holds one node of the tree built in the constructor; none is assigned anywhere
     * else in this class.
     */
    InventoryNode software;
    InventoryNode hardware;
    InventoryNode product;
    InventoryNode scannerinfo;
    InventoryNode operatingsystem;  
    InventoryNode memory;
    InventoryNode disk;
    InventoryNode bios;
    InventoryNode port;
    InventoryNode pcibus ;
    InventoryNode mouse;
    InventoryNode KB;
    InventoryNode display;
    InventoryNode modem;
    InventoryNode serialport;
    InventoryNode parallelport;
    InventoryNode floppydisk;
    InventoryNode harddisk;
    InventoryNode cdrom;
    InventoryNode volumes;
    InventoryNode processor;
    InventoryNode adapter;
    InventoryNode network;

    public NetwareInventoryTree(String s,ImageIcon i)
    {
	// The root passes "getUCSSummary" as its own third argument; the resource field cannot be used
	// in this call because field initializers run only after super returns.
	super(s,i,"getUCSSummary");
	software = new InventoryNode(
	    (String)resource.getObject("Key_String_Software") , uicommon.getImageIcon("software.gif") );
	hardware = new InventoryNode(
	    (String)resource.getObject("Key_String_Hardware") , uicommon.getImageIcon("hardware.gif") );
	network = new InventoryNode(
	    (String)resource.getObject("Key_String_Network"), 
	    uicommon.getImageIcon("network.gif"), "getNetworkSummary");
	add(software);
	add(hardware);
	add(network);

	product = new InventoryNode(
	    (String)resource.getObject("Key_String_Package"), 
	    uicommon.getImageIcon("Products.gif"), "getPackageSummary");
	operatingsystem = new InventoryNode(
	    (String)resource.getObject("Key_String_NetWareOS"), uicommon.getImageIcon("os.gif"), 
	    "getOperatingSystemSummary");

	scannerinfo = new InventoryNode(
	    (String)resource.getObject("Key_String_Scanner"), uicommon.getImageIcon("scannerInfo.gif"), 
	    "getInventoryScannerSummary");

	software.add(product);
	software.add(operatingsystem);
	software.add(scannerinfo);

	memory = new InventoryNode(
	    (String)resource.getObject("Key_String_Memory"), 
	    uicommon.getImageIcon("memory.gif"), "getMemorySummary");
	processor = new InventoryNode(
	    (String)resource.getObject("Key_String_Processor"),
	    uicommon.getImageIcon("processor.gif"),"getProcessorSummary");
	// getString here and getObject with a cast elsewhere give the same result for a String entry,
	// and both throw ClassCastException if the entry is not a String.
	adapter = new InventoryNode(
	    resource.getString("Key_String_Adapter"),
	    uicommon.getImageIcon("network.gif"),"getNICSummary");
	bios = new InventoryNode(
	    (String)resource.getObject("Key_String_BIOS"),
	    uicommon.getImageIcon("bios.gif"),"getBIOSSummary");
	port = new InventoryNode(
	    (String)resource.getObject("Key_String_Port"), uicommon.getImageIcon("ports.gif"));
	pcibus = new InventoryNode(
	    (String)resource.getObject("Key_String_Bus"), uicommon.getImageIcon("Bus.gif")
	    , "getBusSummary");
	mouse =  new InventoryNode(
	    (String)resource.getObject("Key_String_Mouse"), 
	    uicommon.getImageIcon("mouse.gif"),"getMouseSummary");
	KB = new InventoryNode(
	    (String)resource.getObject("Key_String_Keyboard"), uicommon.getImageIcon("keyboard.gif"),"getKeyboardSummary");
	display = new InventoryNode(
	    (String)resource.getObject("Key_String_Display"),
	    uicommon.getImageIcon("display.gif"),"getMonitorSummary");
	modem = new InventoryNode(
	    resource.getString("Key_String_Modem"),
	    uicommon.getImageIcon("modem16.gif"),"getModemSummary");
	disk = new InventoryNode(
	    (String)resource.getObject("Key_String_Disk"),uicommon.getImageIcon("Disks.gif")
	    );

	// Volumes and hard disk share the Harddisk.gif icon, and adapter reuses the network icon, so
	// only the captions tell these nodes apart.
	volumes = new InventoryNode((String)resource.getObject("Key_String_Volumes"), 
	    uicommon.getImageIcon("Harddisk.gif"), "getVolumeSummary");
	floppydisk = new InventoryNode(
	    (String)resource.getObject("Key_String_FloppyDisk"), 
	    uicommon.getImageIcon("floppy.gif"),"getFloppyDiskSummary");
	harddisk = new InventoryNode(
	    (String)resource.getObject("Key_String_HardDisk"), 
	    uicommon.getImageIcon("Harddisk.gif"),"getHardDiskSummary");
	cdrom = new InventoryNode(
	    (String)resource.getObject("Key_String_CDROM"), 
	    uicommon.getImageIcon("CD ROM.gif"),"getCDROMSummary");

	// The disk grouping node gets its four children here and is then added as the last hardware
	// child.
	disk.add(volumes);
	disk.add(harddisk);
	disk.add(cdrom);
	disk.add(floppydisk);

	hardware.add(processor);
	hardware.add(memory);
	hardware.add(adapter);
	hardware.add(bios);
	hardware.add(port);
	hardware.add(pcibus);
	hardware.add(mouse);
	hardware.add(KB);
	hardware.add(display);
	hardware.add(modem);
	hardware.add(disk);

	// The serial and parallel port nodes are created after port has already been added to
	// hardware, so they join the tree under a parent that is already attached.
	serialport = new InventoryNode(
	    (String)resource.getObject("Key_String_SerialPort"), uicommon.getImageIcon("ports.gif"),"getSerialPortSummary");
	parallelport = new InventoryNode(
	    (String)resource.getObject("Key_String_ParallelPort"), uicommon.getImageIcon("ports.gif"),
	    "getParallelPortSummary");

	port.add(serialport);
	port.add(parallelport);
    }
    /**
     * Initialized after the super constructor returns and before the rest of the constructor body
     * runs, so every lookup there sees the loaded bundle; getBundle throws
     * MissingResourceException if the bundle cannot be found.
     */
    ResourceBundle resource = ResourceBundle.getBundle("com.novell.managewise."+
						       "desktop.inventory.summary.InventoryInfoBundle");
}
