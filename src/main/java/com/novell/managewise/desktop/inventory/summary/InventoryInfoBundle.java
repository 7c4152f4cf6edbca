/*
 * Supplies the English display text for the inventory summary screens as a java.util
 * ResourceBundle: callers look up a fixed key such as Key_String_Memory and get back a label,
 * column heading, menu caption or error message. The single static table is the whole state.
 * ListResourceBundle reads it through getContents the first time any key is requested and answers
 * every later lookup from the map it builds from it.
 */
package com.novell.managewise.desktop.inventory.summary;

import java.util.ListResourceBundle;

/**
 * Because the class name carries no locale suffix, ResourceBundle treats it as the base bundle,
 * the fallback for any locale that has no more specific InventoryInfoBundle variant. A key missing
 * from the table makes getString throw MissingResourceException rather than return null, so every
 * key that callers ask for has to appear in contents.
 */
public class InventoryInfoBundle extends ListResourceBundle
{

    /**
     * Returns the shared static array itself, not a copy. Each inner array has to be exactly a key
     * string followed by its value, the pair shape ListResourceBundle expects when it loads the
     * table.
     */
    public Object[][] getContents()
    {
        // ListResourceBundle copies these pairs into its own map on the first lookup, so changes
        // made to the array's entries after that point do not reach getString.
        return contents;
    }

    /**
     * Key and value pairs grouped roughly as inventory categories and hardware items, then column
     * headings, then database error messages, then menu and button captions.
     * Key_String_MappedDrive is listed twice, first with Mapped Drives and later with Mapped
     * Drive. ListResourceBundle puts the pairs into its map in array order, so the later value
     * replaces the earlier one and lookups of that key return Mapped Drive. Key_String_Adapter and
     * Key_String_NetworkAdapter are separate keys that share the same text.
     */
    static final Object contents[][] = {
        {
            "Key_String_Inventory", "Inventory"
        }, {
            "Key_String_ScannedInventory", "Scanned Inventory"
        }, {
            "Key_String_Workstation", "Workstation"
        }, {
            "Key_String_Software", "Software"
        }, {
            "Key_String_Hardware", "Hardware"
        }, {
            "Key_String_Cfgfile", "Configuration Files"
        }, {
            "Key_String_User", "User Information"
        }, {
            "Key_String_Driver", "95/98 Drivers"
        }, {
            "Key_String_Package", "Applications"
        }, {
            "Key_String_OS", "Operating Systems"
        }, {
            "Key_String_NetWareOS", "Operating System"
        }, {
            "Key_String_DOS", "MS DOS"
        }, {
            "Key_String_Win3xOS", "Windows"
        }, {
            "Key_String_Win95OS", "Windows 95"
        }, {
            "Key_String_WinNTOS", "Windows NT"
        }, {
            "Key_String_NWOS", "Netware"
        }, {
            "Key_String_Scanner", "Scanner Information"
        }, {
            "Key_String_ShellDriver", "95/98 Shell Driver"
        }, {
            "Key_String_ServerConnection", "Server Connection"
        }, {
            "Key_String_ServerName", "Server Name"
        }, {
            "Key_String_CardName", "Card Name"
        }, {
            "Key_String_Keyboard", "Keyboard"
        }, {
            "Key_String_Mouse", "Mouse"
        }, {
            "Key_String_Memory", "Memory"
        }, {
            "Key_String_Environment", "Environment"
        }, {
            "Key_String_MIFfile", "MIF File Information"
        }, {
            "Key_String_Miscellaneous", "Miscellaneous"
        }, {
            "Key_String_Processor", "Processor"
        }, {
            "Key_String_Disk", "Disk"
        }, {
            "Key_String_BIOS", "BIOS"
        }, {
            "Key_String_Port", "Ports"
        }, {
            "Key_String_Card", "Cards"
        }, {
            "Key_String_Network", "Network"
        }, {
            "Key_String_Adapter", "Network Adapter"
        }, {
            "Key_String_Bus", "Bus"
        }, {
            "Key_String_Display", "Display"
        }, {
            "Key_String_VideoController", "Video Controller"
        }, {
            "Key_String_DisplayAdapter", "Display Adapter"
        }, {
            "Key_String_NetworkAdapter", "Network Adapter"
        }, {
            "Key_String_Media", "Media"
        }, {
            "Key_String_Modem", "Modem"
        }, {
            "Key_String_System", "System"
        }, {
            "Key_String_SoundCard", "Sound Card"
        }, {
            "Key_String_XBIOS", "XBIOS"
        }, {
            "Key_String_ExtMemory", "Extended Memory"
        }, {
            "Key_String_ExpMemory", "Expanded Memory"
        }, {
            "Key_String_ConventionalMemory", "Conventional Memory"
        }, {
            "Key_String_HMAMemory", "HMA Memory"
        }, {
            "Key_String_VirtualMemory", "Virtual Memory"
        }, {
            "Key_String_CoProcessor", "Co Processor"
        }, {
            "Key_String_SerialPort", "Serial Port"
        }, {
            "Key_String_ParallelPort", "Parallel Port"
        }, {
            "Key_String_IPInfo", "IP Information"
        }, {
            "Key_String_IPXInfo", "IPX Information"
        }, {
            "Key_String_FileSystem", "File System"
        }, {
            "Key_String_PhysicalDrive", "Physical Drive"
        }, {
            "Key_String_LogicalDrive", "Logical Drive"
        }, {
            "Key_String_HardDisk", "Hard Disk"
        }, {
            "Key_String_Volumes", "NetWare Volumes"
        }, {
            "Key_String_MappedDrive", "Mapped Drives"
        }, {
            "Key_String_CDROM", "CDROM Drive"
        }, {
            "Key_String_RAMDrive", "Ram Drive"
        }, {
            "Key_String_MappedDrive", "Mapped Drive"
        }, {
            "Key_String_FloppyDisk", "Floppy Drive"
        }, {
            "Key_String_NWCLIB", "Netware CLIB"
        }, {
            "Key_String_NTServices", "Windows NT Services"
        }, {
            "Key_String_Registry", "Registry Information"
        }, {
            "Key_String_RegMedia", "Media Information"
        }, {
            "Key_String_RegModem", "Modem Information"
        }, {
            "Key_String_RegMonitor", "Monitor Information"
        }, {
            "Key_String_RegSystem", "System Information"
        }, {
            "Key_String_RegCDROM", "CD ROM Information"
        }, {
            "Key_String_RegNetwork", "Network Information"
        }, {
            "Key_String_RegAnyDevice", "Miscellaneous Devices"
        }, {
            "Key_String_CLIB", "CLIB Information"
        }, {
            "Key_String_ComponentID", "DMI Inventory"
        }, {
            "Key_String_OtherComponentID", "Other DMI Components"
        }, {
            "Key_String_Component", "Components"
        }, {
            "Key_String_Value", "Values"
        }, {
            "Key_String_ConfFileName", "Name"
        }, {
            "Key_String_ConfFileSize", "Size"
        }, {
            "Key_String_ConfFileDate", "Date"
        }, {
            "Key_String_Vendor", "Vendor"
        }, {
            "Key_String_Version", "Version"
        }, {
            "Key_String_NotAvailable", "Not Available"
        }, {
            "Key_String_NoObjectFound", "No Information Found"
        }, {
            "Key_String_FileVersion", "File Version"
        }, {
            "Key_String_FileDescription", "Description"
        }, {
            "Key_String_FileCopyRight", "Copyright"
        }, {
            "Key_String_FileLanguage", "Language"
        }, {
            "Key_String_AdapterAddress", "Adapter Address"
        }, {
            "Key_String_IPAddress", "IP Address"
        }, {
            "Key_String_IPXAddress", "IPX Address"
        }, {
            "Key_String_DNSName", "DNS"
        }, {
            "Key_String_Variable", "Variable"
        }, {
            "Key_String_Address", "Address"
        }, {
            "Key_String_Name", "Name"
        }, {
            "Key_String_Status", "Status"
        }, {
            "Key_String_Path", "Path"
        }, {
            "Key_String_OKButton", "OK"
        }, {
            "Key_String_CancelButton", "Cancel"
        }, {
            "Key_String_HelpKey", "For Help, press F1"
        }, {
            "Key_String_DatabaseProblem", "Could not connect to database server"
        }, {
            "Key_String_InvalidUser", "Invalid User name or Password"
        }, {
            "Key_String_TooManyConnections", "Too many connections to database"
        }, {
            "Key_String_ConnectionTerminated", "Connection is terminated.  Reconnect to the database and then start Inventory summary again."
        }, {
            "Key_String_ScanTime", "Scan Time:"
        }, {
            "Key_String_FileMenu", "File"
        }, {
            "Key_String_PrintMenu", "Print"
        }, {
            "Key_String_ExitMenu", "Exit"
        }, {
            "Key_String_EditMenu", "Edit"
        }, {
            "Key_String_CopyMenu", "Copy"
        }, {
            "Key_String_SelectAllMenu", "Select All"
        }, {
            "Key_String_DeselectAllMenu", "Clear All"
        }, {
            "Key_String_ViewMenu", "View"
        }, {
            "Key_String_ConnectMenu", "Connect to Database"
        }, {
            "Key_String_RefreshMenu", "Refresh"
        }, {
            "Key_String_HelpMenu", "Help"
        }, {
            "Key_String_InvHelpMenu", "Inventory Help"
        }, {
            "Key_String_AboutInvHelpMenu", "About Server Inventory..."
        }, {
            "Key_String_Details", "Details"
        }, {
            "Key_String_Tree", "Tree/MACAddress"
        }
    };

}
