package com.novell.managewise.desktop.inventory.snapins;

/**
 *
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for OS query
 */

public class ServerOSListing extends AbstractInventoryReportSnapin {


     /**
      * Two parameters, so every array below holds two entries in the same order: OS type first, OS
      * version second.
      */
     public ServerOSListing() 
     {
         
         super.REPORT_NAME = "SimpleOSNew";
         super.NUM_PARAMS = 2;
         super.LABEL_NAMES = new String[] { "OS_TYPE", "OS_VERSION" };
         // The OS type default comes from ReportConstants with field type 3, as the processor
         // family list does; the version is a "%" field.
         super.DEFAULT_VALUES = new Object [] {ReportConstants.DEFAULT_OS_TYPES, "%"};
         super.FIELD_TYPES = new int[] { ENUM_FIELD, TEXT_FIELD };
         super.NOTE = "WILDCARD_NOTE";
         super.PARAM_NAMES = new String[] { "WSOSTYPE", "WSOSVERSION" };
    }

    public String getDescription()
     {
        return super.reportsBundle.getString( "SERVER_OS_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() 
    {
        return super.reportsBundle.getString( "SERVER_OS_LISTING" );
    }
}
