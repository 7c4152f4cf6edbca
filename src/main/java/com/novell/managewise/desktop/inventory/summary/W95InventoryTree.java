/*
 * Builds a fixed tree of inventory categories under a root whose label and icon come from the
 * caller. Each node is an InventoryNode with a label read from the InventoryInfoBundle resource
 * bundle, an icon loaded through uicommon and, for most leaves, a third string argument such as
 * getMouseSummary. Grouping nodes like software, hardware, misc, disk and port are built without
 * that string. The whole tree is assembled in the constructor and kept in fields, and no other
 * code in this class changes it.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class W95InventoryTree extends InventoryNode {

    InventoryNode server;

    InventoryNode software;

    InventoryNode hardware;

    InventoryNode cfgfile;

    InventoryNode user;

    InventoryNode misc;

    InventoryNode componentID;

    InventoryNode othercomponent;

    InventoryNode product;

    InventoryNode scannerinfo;

    InventoryNode operatingsystem;

    InventoryNode mouse;

    InventoryNode KB;

    InventoryNode display;

    InventoryNode modem;

    InventoryNode memory;

    InventoryNode disk;

    InventoryNode bios;

    InventoryNode processor;

    InventoryNode adapter;

    InventoryNode port;

    InventoryNode videocontroller;

    InventoryNode card;

    InventoryNode network;

    InventoryNode pcibus;

    InventoryNode environment;

    InventoryNode service;

    InventoryNode serialport;

    InventoryNode parallelport;

    InventoryNode filesystem;

    InventoryNode soundcard;

    InventoryNode floppydisk;

    InventoryNode harddisk;

    InventoryNode mappeddrive;

    InventoryNode cdrom;

    InventoryNode mif;

    InventoryNode volumes;

    public W95InventoryTree(String s, ImageIcon ii) {
        // The root passes the caller's label and icon along with its own summary string,
        // getUCSSummary.
        super(s, ii, "getUCSSummary");
        // resource.getObject with a String cast yields the same text as getString, which some
        // later lookups use instead.
        software = new InventoryNode((String) resource
                .getObject("Key_String_Software"), uicommon
                .getImageIcon("software.gif"));
        hardware = new InventoryNode((String) resource
                .getObject("Key_String_Hardware"), uicommon
                .getImageIcon("hardware.gif"));
        user = new InventoryNode((String) resource.getObject("Key_String_User"),
                uicommon.getImageIcon("User.gif"), "getUserSummary");
        network = new InventoryNode((String) resource
                .getObject("Key_String_Network"), uicommon
                .getImageIcon("network.gif"), "getNetworkSummary");
        misc = new InventoryNode((String) resource
                .getObject("Key_String_Miscellaneous"), uicommon
                .getImageIcon("Misc.gif"));
        // componentID receives othercomponent as its child, and both use ComponentID.gif.
        componentID = new InventoryNode(resource
                .getString("Key_String_ComponentID"),
                uicommon.getImageIcon("ComponentID.gif"),
                "getComponentNameSummary");
        othercomponent = new InventoryNode(resource
                .getString("Key_String_OtherComponentID"),
                uicommon.getImageIcon("ComponentID.gif"), "getOtherDMISummary");
        componentID.add(othercomponent);
        // server is attached under network, so network holds its own summary string and also acts
        // as a parent.
        server = new InventoryNode(resource
                .getString("Key_String_ServerConnection"), uicommon
                .getImageIcon("Servers.gif"), "getServerSummary");
        // The order of these add calls sets the root's child order: software, hardware, network,
        // then misc.
        add(software);
        add(hardware);
        add(network);
        network.add(server);
        add(misc);
        cfgfile = new InventoryNode((String) resource
                .getObject("Key_String_Cfgfile"), uicommon
                .getImageIcon("ConfigFile.gif"), "getConfigurationFileSummary");
        environment = new InventoryNode((String) resource
                .getObject("Key_String_Environment"), uicommon
                .getImageIcon("environment.gif"), "getEnvironmentVariableSummary");
        // environment is the only node in this tree passed to setCollectionType(true).
        environment.setCollectionType(true);
        service = new InventoryNode((String) resource
                .getObject("Key_String_NTServices"), uicommon
                .getImageIcon("service.gif"), "getNTServiceSummary");
        // misc holds the configuration file, environment variable and NT service nodes, in that
        // order.
        misc.add(cfgfile);
        misc.add(environment);
        misc.add(service);
        product = new InventoryNode((String) resource
                .getObject("Key_String_Package"), uicommon
                .getImageIcon("Products.gif"), "getPackageSummary");
        operatingsystem = new InventoryNode((String) resource
                .getObject("Key_String_OS"), uicommon.getImageIcon("os.gif"),
                "getOperatingSystemSummary");
        scannerinfo = new InventoryNode((String) resource
                .getObject("Key_String_Scanner"), uicommon
                .getImageIcon("scannerInfo.gif"), "getInventoryScannerSummary");
        // software's children are the package, operating system and scanner nodes.
        software.add(product);
        software.add(operatingsystem);
        software.add(scannerinfo);
        mouse = new InventoryNode((String) resource.getObject("Key_String_Mouse"),
                uicommon.getImageIcon("mouse.gif"), "getMouseSummary");
        KB = new InventoryNode((String) resource.getObject("Key_String_Keyboard"),
                uicommon.getImageIcon("keyboard.gif"), "getKeyboardSummary");
        memory = new InventoryNode((String) resource.getObject("Key_String_Memory"),
                uicommon.getImageIcon("memory.gif"), "getMemorySummary");
        processor = new InventoryNode((String) resource
                .getObject("Key_String_Processor"), uicommon
                .getImageIcon("processor.gif"), "getProcessorSummary");
        // disk and port are groups without a summary string; their children are attached further
        // down.
        disk = new InventoryNode((String) resource.getObject("Key_String_Disk"),
                uicommon.getImageIcon("Disks.gif"));
        bios = new InventoryNode((String) resource.getObject("Key_String_BIOS"),
                uicommon.getImageIcon("bios.gif"), "getBIOSSummary");
        port = new InventoryNode((String) resource.getObject("Key_String_Port"),
                uicommon.getImageIcon("ports.gif"));
        card = new InventoryNode((String) resource.getObject("Key_String_Card"),
                uicommon.getImageIcon("bios.gif"));
        pcibus = new InventoryNode((String) resource.getObject("Key_String_Bus"),
                uicommon.getImageIcon("Bus.gif"), "getBusSummary");
        display = new InventoryNode((String) resource
                .getObject("Key_String_Display"), uicommon
                .getImageIcon("display.gif"), "getMonitorSummary");
        // modem and adapter look up their labels with getString; adapter reuses the network icon.
        modem = new InventoryNode(resource.getString("Key_String_Modem"), uicommon
                .getImageIcon("modem16.gif"), "getModemSummary");
        adapter = new InventoryNode(resource.getString("Key_String_Adapter"),
                uicommon.getImageIcon("network.gif"), "getNICSummary");
        floppydisk = new InventoryNode((String) resource
                .getObject("Key_String_FloppyDisk"), uicommon
                .getImageIcon("floppy.gif"), "getFloppyDiskSummary");
        cdrom = new InventoryNode((String) resource.getObject("Key_String_CDROM"),
                uicommon.getImageIcon("CD ROM.gif"), "getCDROMSummary");
        harddisk = new InventoryNode((String) resource.getObject("Key_String_HardDisk"),
                uicommon.getImageIcon("Harddisk.gif"), "getHardDiskSummary");
        mappeddrive = new InventoryNode((String) resource
                .getObject("Key_String_MappedDrive"), uicommon
                .getImageIcon("ntwrkdrive.gif"), "getRemoteFileSystemSummary");
        // disk's children are added in the order floppy, hard disk, mapped drive, then CD-ROM.
        disk.add(floppydisk);
        disk.add(harddisk);
        disk.add(mappeddrive);
        disk.add(cdrom);
        // This sequence sets hardware's child order; port is attached here before its own serial
        // and parallel children are added below.
        hardware.add(mouse);
        hardware.add(KB);
        hardware.add(display);
        hardware.add(bios);
        hardware.add(processor);
        hardware.add(modem);
        hardware.add(memory);
        hardware.add(disk);
        hardware.add(port);
        hardware.add(pcibus);
        hardware.add(adapter);
        // The serial and parallel nodes share ports.gif with their port parent and differ only in
        // label and summary string.
        serialport = new InventoryNode((String) resource
                .getObject("Key_String_SerialPort"), uicommon
                .getImageIcon("ports.gif"), "getSerialPortSummary");
        parallelport = new InventoryNode((String) resource
                .getObject("Key_String_ParallelPort"), uicommon
                .getImageIcon("ports.gif"), "getParallelPortSummary");
        port.add(serialport);
        port.add(parallelport);
    }
    /**
     * Although declared after the constructor, this initializer runs after the super call and
     * before the constructor body, so resource is ready for every lookup above.
     */
    ResourceBundle resource = ResourceBundle
    .getBundle("com.novell.managewise.desktop.inventory.summary.InventoryInfoBundle");

}
