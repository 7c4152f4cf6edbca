/*
 * Holds shared constants for the inventory report screens: tracing settings, the catalog name,
 * report parameter names, the three field-type codes that ReportParametersPanel switches on to
 * pick an input widget, and default values that can fill those widgets. Classes implementing the
 * interface read them without qualification.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

/**
 * This interface contains the report constants. Inventory reports classes
 * implement it in order to access the required values
 */

public interface ReportConstants {
    TraceLevel TRACER_DEBUG = Tracer.DEBUG10;
    double JREPORT_VERSION = 1.5;
    String INVENTORY_SERVICE = "Inventory";
    String CATALOG_NAME = "zeninv";
    String TRACER_ID = "Inventory_Reports";
    String REPORTS_MENU_LOCATION = "Tools";

    String PARAM_SERVER_NAME = "WSPARAM";
    String PARAM_OS_TYPE = "WSOSTYPE";
    String PARAM_OS_VERSION = "WSOSVERSION";
    String PARAM_BIOS_RELEASE_DATE = "WSBIOSDATE";
    String PARAM_PROCESSOR_FAMILY = "WSPROCFAMILY";
    String PARAM_PROCESSOR_SPEED = "WSPROCSPEED";
    String PARAM_MEMORY_SIZE = "WSMEM";
    String PARAM_VIDEO_ADAPTOR = "WSVIDEOTYPE";
    String PARAM_NIC_ADAPTOR = "WSNICTYPE";
    String PARAM_SOFTWARE_NAME = "WSSOFTWARE";
    String PARAM_SOFTWARE_VERSION = "WSSOFTWAREVERSION";

    String HELP_SET_FILE = "novellserverinv";
    String HELP_TOPIC = "generate_reports";
    /**
     * Resolves at compile time to "?SERVICENAME=zeninv", since CATALOG_NAME is itself a constant.
     */
    String SERVICE_NAME = "?SERVICENAME=" + CATALOG_NAME;

    /**
     * Field-type codes passed to ReportParametersPanel.buildGUI; a value other than these three
     * gets no input component there.
     */
    int TEXT_FIELD = 1;
    int INTEGER_FIELD = 2;
    int ENUM_FIELD = 3;

    /**
     * Lists like this one suit an ENUM_FIELD, whose value getDisplayComponent casts to Object[] to
     * fill an editable combo box, so a user can still type a value that is not listed.
     */
    String[] DEFAULT_OS_TYPES = new String[]{"NetWare", "Windows NT"};

    String[] DEFAULT_PROCESSOR_FAMILIES = new String[]{"68000", "68010", "68020", "68030", "68040", "68xxx Family",
            "6x86", "80286", "80287", "80386", "80387", "80486", "80487", "8086", "8087", "AMD29000 Family", "ARM",
            "AS400 Family", "Alpha 21064", "Alpha 21066", "Alpha 21164", "Alpha 21164PC", "Alpha 21164a", "Alpha 21264",
            "Alpha 21364", "Alpha Family", "Celeron", "DSP", "G4", "G5", "Hobbit Family", "IBM390 Family", "i860",
            "i960", "K5 Family", "K6 Family", "K6-2", "K6-3", "K7", "M1 Family", "M2 Family", "MII", "MIPS Family",
            "MIPS R10000", "MIPS R4000", "MIPS R4200", "MIPS R4400", "MIPS R4600", "MediaGX", "microSPARC II",
            "microSPARC IIep", "PA-RISC 7100", "PA-RISC 7100LC", "PA-RISC 7200", "PA-RISC 7300LC", "PA-RISC 8000",
            "PA-RISC 8500", "PA-RISC Family", "Pentium Family", "Pentium II", "Pentium II Xeon", "Pentium III",
            "Pentium III Xeon", "Pentium MMX", "Pentium Pro", "Power PC601", "Power PC 603", "Power PC 603+",
            "Power PC 604", "Power PC 620", "Power PC 750", "Power PC Family", "Power PC X704", "SH-3", "SH-4",
            "SPARC Family", "StrongARM", "SuperSPARC", "UltraSPARC", "UltraSPARC II", "UltraSPARC III",
            "UltraSPARC IIIi", "UltraSPARC IIi", "V30 Family", "Video Processor", "Weitek", "WinChip", "Other",
            "Unknown"};

    /**
     * Default for string parameters; the bundle's WILDCARD_NOTE tells users that wildcards are
     * allowed.
     */
    String DEFAULT_STRING_VALUE = "%";
    /**
     * Range defaults are kept as strings because the panel sets field text through toString; by
     * the bundle's labels the processor range is 0 to 1000 MHz.
     */
    String DEFAULT_PROCESSOR_GTE_VALUE = "0";
    String DEFAULT_PROCESSOR_LTE_VALUE = "1000";

    /**
     * Memory range defaults, 0 to 128 MB by the bundle's MEMORY labels.
     */
    String DEFAULT_MEMORY_GTE_VALUE = "0";
    String DEFAULT_MEMORY_LTE_VALUE = "128";
}
