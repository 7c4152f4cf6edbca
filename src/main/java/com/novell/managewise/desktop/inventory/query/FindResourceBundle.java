/*
 * Supplies the English text for the query screens through the standard ListResourceBundle lookup.
 * That lookup reads the key/value pairs from getContents once into a table. An unknown key passed
 * to getString throws MissingResourceException.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.ListResourceBundle;

public class FindResourceBundle extends ListResourceBundle {
    /**
     * Returns the shared static array itself, so each row must stay a pair of a String key
     * followed by its value.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Keys ending in "Key" hold dialog labels, messages and operator text, and "Key_String_" keys
     * hold names of inventory categories and attributes. Worded operators pair with sign keys, for
     * example lessThanKey with lsSignKey. summaryFormatKey is a MessageFormat pattern with three
     * arguments: name, "=", "abc" gives "name = abc". Keys are case-sensitive and must be matched
     * exactly, including invalidqueryfile, which has no Key suffix.
     */
    private static final Object[][] contents = {
        // Title bar for Server Inventory Application window
        {"titleQueryFromDB", "Server Inventory Query from database"},
        {"findSnapinNameKey", "Find-Filter"},
        {"viewSnapinDescriptionKey", "Find-Filter for displaying objects"},
        {"quickFindKey", "Quick"},
        {"advancedFindKey", "Advanced"},
        {"findInKey", "Find in: "},
        {"findTypeKey", "Find type: "},
        {"findSubKey", "Search entire subtree"},
        {"findresulttitleKey", "Inventory Query Results from database"},
        {"nameKey", "Name: "},
        {"objectTypeKey", "Object type: "},
        {"andKey", "And"},
        {"andLowerKey", "and"},
        {"orKey", "Or"},
        {"orLowerKey", "or"},
        {"insertRowKey", "Insert Row"},
        {"deleteRowKey", "Delete Row"},
        {"newGroupKey", "New Group"},
        {"endGroupKey", "End Group"},
        {"endKey", "End"},
        {"propertiesKey", "Properties"},
        {"equalToKey", "Equal To"},
        {"notEqualToKey", "Not Equal To"},
        {"likeKey", "Matches"},
        {"lessThanKey", "Less Than"},
        {"lessThanOrEqualToKey", "Less Than or Equal To"},
        {"greaterThanKey", "Greater Than"},
        {"greaterThanOrEqualToKey", "Greater Than or Equal To"},
        {"somethingKey", "<something>"},
        {"summaryFormatKey", "{0} {1} {2}"},
        {"eqSignKey", "="},
        {"ntEqSignKey", "!="},
        {"lsSignKey", "<"},
        {"lsEqSignKey", "<="},
        {"gtSignKey", ">"},
        {"gtEqSignKey", ">="},
        {"likeSignKey", "[]"},
        {"sortByKey", "Sort by: "},
        {"unsortedKey", "Unsorted"},
        {"sortByNameKey", "Name"},
        {"sortByTypeKey", "Type"},
        {"sortByTypeNameKey", "Type & name"},
        {"includeEntryKey", "Include entries where ... "},
        {"helpKey", "Help"},
        {"okKey", "Ok"},
        {"findKey", "Find"},
        {"clearKey", "Clear"},
        {"cancelKey", "Cancel"},
        {"saveKey", "Save..."},
        {"saveresultKey", "Save Results"},
        {"loadKey", "Load..."},
        {"fileKey", "File"},
        {"exitKey", "Exit"},
        {"nextKey", "Next"},
        {"previousKey", "Previous"},
        {"inventoryKey", "Advanced Inventory"},
        {"querytitleKey", "Server Inventory Query"},
        {"inventorytitleKey", "Server Inventory"},
        {"invaliduserKey", "Invalid username or password"},
        {"databaseEmptyKey", "Database is empty"},
        {"databaseconnectproblemKey", "Unable to connect to the database"},
        {"contextcreatefailureKey", "Unable to create initial context"},
        {"noworkstationincontextKey","No workstations are present in this context"},
        {"nomatchingworkstationKey","No server matched the query"},
        {"noworkstationwithclassKey","No workstation found with "},
        {"nomoreKey","No more servers"},
        {"moreKey","Press CTRL+N to get next results"},
        {"selectattributeKey","Select Attribute"},
        {"selectcontainerKey","Select Container"},
        {"componentnameKey","Component Name:"},
        {"logicalButtonToolTipKey","Select logical operator"},
        {"relationalButtonToolTipKey","Select relational operator"},
        {"attributeKey","Attribute"},
        {"operatorKey","Operator"},
        {"valueKey","Value"},
        {"writeerrorKey","Error in writing to the file"},
        {"filenotfoundKey","No such file"},
        {"invalidqueryfile","Not a valid query file"},
        {"contactingNDSKey","Contacting NDS to retrieve the workstations"},
        {"contactingdatabaseKey","Connecting to database. Please wait..."},
        {"procesingqueryKey","Query is being processed. Please wait.."},
        {"treeKey","Tree"},
        {"summaryqueryKey","Query"},
        {"foundKey","found"},
        {"fetchedKey","fetched"},
        
        {"Key_String_Computer","Computer"},
        {"Key_String_Workstation","Workstation"},
        {"Key_String_Server","Server"},
        {"Key_String_Software","Software"},
        {"Key_String_Hardware","Hardware"},
        {"Key_String_Cfgfile","Configuration File"},
        {"Key_String_User","User Information"},
        {"Key_String_Driver","Drivers"},        //Drivers Information
        {"Key_String_Package","Applications"},
        {"Key_String_OS","Operating Systems"},
        {"Key_String_DOS","MS DOS"},
        {"Key_String_Win3xOS","Windows"},
        {"Key_String_Win95OS","Windows 95"},
        {"Key_String_WinNTOS","Windows NT"},
        {"Key_String_NWOS","Netware"},
        {"Key_String_Scanner","Scanner Information"},
        {"Key_String_ShellDriver","Shell Driver"},
        {"Key_String_ServerConnection","Server Connection"},
        
        {"Key_String_Keyboard","Keyboard"},     //Hardware Information
        {"Key_String_Mouse","Mouse"},
        {"Key_String_Memory","Memory"},
        {"Key_String_Physical Memory","Physical Memory"},
        {"Key_String_Extended","Extended"},
        {"Key_String_Expanded","Expanded"},
        {"Key_String_Environment","Environment"},
        {"Key_String_NTService","NTService"},
        {"Key_String_MIFfile","MIF File Information"},
        {"Key_String_Miscellaneous","Miscellaneous"},
        {"Key_String_Processor","Processor"},
        {"Key_String_Disk","Disk"},
        {"Key_String_BIOS","BIOS"},
        {"Key_String_Port","Ports"},
        {"Key_String_Card","Cards"},
        {"Key_String_Network","Network"},
        {"Key_String_IPAddress","IP Address"},
        {"Key_String_Subnet","Subnet Mask"},
        {"Key_String_IPXAddress","IPX Address"},
        {"Key_String_MacAddress","Mac Address"},
        {"Key_String_Adapter","Network Adapter"},
        {"Key_String_DNS","DNS"},
        {"Key_String_Bus","Bus"},
        {"Key_String_Display","Display"},
        {"Key_String_MonitorResolution","Monitor Resolution"},
        {"Key_String_DisplayAdapter","Display Adapter"},
        {"Key_String_NetworkAdapter","Network Adapter"},
        {"Key_String_Media","Media"},
        {"Key_String_Modem","Modem"},
        {"Key_String_System","System"},
        {"Key_String_SoundCard","Sound Card"},
        {"Key_String_XBIOS","XBIOS"},
        {"Key_String_ExtMemory","Extended Memory"},
        {"Key_String_ExpMemory","Expanded Memory"},
        {"Key_String_ConventionalMemory","Conventional Memory"},
        {"Key_String_HMAMemory","HMA Memory"},
        {"Key_String_VirtualMemory","Virtual Memory"},
        {"Key_String_CoProcessor","Co Processor"},
        {"Key_String_SerialPort","Serial Port"},
        {"Key_String_ParallelPort","Parallel Port"},
        {"Key_String_IPInfo","IP Information"},
        {"Key_String_IPXInfo","IPX Information"},
        
        {"Key_String_FileSystem","File System"},        //Software and Other Information
        {"Key_String_PhysicalDrive","Physical Drive"},
        {"Key_String_LogicalDrive","Logical Drive"},
        {"Key_String_HardDisk","Hard Disk"},
        {"Key_String_MappedDrive","Mapped Drives"},
        {"Key_String_CDROM","CDROM Drive"},
        {"Key_String_RAMDrive","Ram Drive"},
        {"Key_String_FloppyDisk","Floppy Drive"},
        {"Key_String_NWCLIB","Netware CLIB"},
        {"Key_String_NTServices","Windows NT Services"},        
        
        {"Key_String_Registry","Registry Information"},
        {"Key_String_RegMedia","Media Information"},
        {"Key_String_RegModem","Modem Information"},
        {"Key_String_RegMonitor","Monitor Information"},
        {"Key_String_RegSystem","System Information"},
        {"Key_String_RegCDROM","CD ROM Information"},
        {"Key_String_RegNetwork","Network Information"},
        {"Key_String_NTService","NT Service"},
        {"Key_String_RegAnyDevice","Miscellaneous Devices"},
        {"Key_String_CLIB","CLIB Information"},
        
        {"Key_String_ComponentID","DMI Components"},
        {"Key_String_Component","Components"},
        {"Key_String_Value","Values"},
        {"Select_Text_Files_only","Text Files (*.txt)"},
        {"Extension_for_TextFiles",".txt"},
        {"savingQueryWait", "Saving query results. Please wait..."}
    };
}
