/*
 * Maps console views to help topics, as a ListResourceBundle whose only data is the static
 * contents array that getContents returns. Two fixed keys name the help set and its path. Every
 * other key is a view ID, a view ID joined to a tab label by "|", or a view name ending in
 * ".Trend", and each maps to a help topic ID. Many keys share one topic: for example, every
 * ".Trend" key maps to About_Trends, and the four node summary keys map to About_NodeSummary. The
 * key strings are built once, when the class is initialized, because the ViewID constants are
 * concatenated inside a static field initializer.
 */
package com.novell.managewise.nodemanagement.views.help;

import com.novell.managewise.nodemanagement.views.ViewID;

import java.util.ListResourceBundle;


/**
 * Help resources for the node-management views, loaded by fully qualified name from
 * HelpToolBarItem. Keys are view IDs, sometimes followed by "|" and a tab label, and values are
 * help topic IDs.
 */
public class HelpBundle extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this the first time it needs a key, and builds its lookup table from
   * the returned pairs, so later getString or getObject calls on this bundle are answered from
   * that table. Each first element must be a String, and no key or value may be null, or that
   * first lookup fails with an exception.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Editing it through this reference
    // would change the data for every HelpBundle instance that has not yet built its lookup table.
    return contents;
  }

  /**
   * Keys other than HELP_SET_NAME and HELP_SET_PATH must equal what a view snapin returns from
   * getUniqueID(), because HelpToolBarItem looks them up by that string. Each key must appear only
   * once in this array.
   */
  static final Object[][] contents =
  {
/*****************************************************************************/
  { "HELP_SET_NAME", "servermg" },
  { "HELP_SET_PATH", ".\\help\\servermg.hs" },

//Mapping of ViewIDs to Help Ids

//--------------------------Address Spaces Modules--------------------------//

  { ViewID.ADDRESS_SPACE_SUMMARY_VIEW+"|Summary", "About_AddressSpaces" },
  { ViewID.THREAD_SUMMARY_VIEW+"|Summary", "About_Threads" },

//---------------------Interrupts Module------------------------------//

  { ViewID.INTERRUPT_SUMMARY_VIEW+"|Summary", "About_Interrupts"},
  { ViewID.SERVICE_ROUTINES_VIEW+"|Service Routines", "About_Interrupts_SRV"},

//------------------------Processors Module-------------------------//

  { ViewID.PROCESSOR_SUMMARY_VIEW+"|Summary","About_Processors"},

//------------------------Virtual Memory Module-------------------------//

  { ViewID.VIRTUAL_MEMORY_VIEW, "About_VirtualMem" },

//-----------------------Cache Memory Module--------------------------//

  { ViewID.CACHE_VIEW, "About_CacheMem" },

//-----------------------Miscellaneous---------------------//

  { ViewID.RESOURCETAG_VIEW+"|Resource Tag","About_RTag"},

  { ViewID.NLM_X_SUMMARY_VIEW,"" },

  //-----------------------Printers Module--------------------------//

  { ViewID.PRINTER_SUMMARY_VIEW+"|Summary","About_Printers"},

  { ViewID.CONNECTION_X_SUMMARY_VIEW, "" },
  { ViewID.PROCESSOR_X_SUMMARY_VIEW, "" },
  { ViewID.VOLUME_X_OPENFILES_VIEW+"|Open Files", "About_ServicesOpenFile"},
  { ViewID.VOLUME_X_SUMMARY_VIEW, "" },
  { ViewID.PRINTER_X_SUMMARY_VIEW, "" },
  { ViewID.CONNECTION_X_OPENFILES_VIEW+"|Open Files", "About_Connections_OpenFiles" },
  { ViewID.NLMX_RESOURCETAG_VIEW+"|Resource Tag",""},
  { ViewID.CLEARCONNECTION, "Clear Connection" },
  { ViewID.LOADNLM, "" },
  {ViewID.UNLOADNLM, "" },
  { ViewID.DOWNSERVER, "" },
  { ViewID.RESTARTSERVER, "" },
  {ViewID.VOLUME_MOUNT_DISMOUNT, "" },

//-----------------------Node, NetWare and host views----------------//

  { "Mib2SummaryView|Summary", "About_NodeSummary" },
  { "HostMibSummaryView|Summary", "About_NodeSummary" },
  { "NWSummaryView|Summary", "About_NodeSummary" },
  { "NTSummaryView|Summary", "About_NodeSummary" },
  { "NetWareLoadableModulesView|NLMs", "About_NLMs" },
  { ViewID.NLM_X_RESOURCETAG_VIEW+"|Resource Tag", "" },
  { "NWConnectionListView|Connections List", "About_Connections" },
  { "NetWareUserView|Users List", "About_Users" },
  { "NWVolumeListView|Volume List", "About_Volumes" },
  { "NWVolumeSegmentView|Volume Segment", "About_VolumeSegments" },
  { "NWVolumeUsageView|Volume Usage", "About_VolumeUsage" },
  { "NWOpenFileListView|Open File List", "About_OpenFiles" },
  { "NWQueueListView|Queue List", "About_Queues" },
  { "NWQueueJobsListView|Job List", "About_QueueJobs" },
  { "NWAdapterView|Adapters", "About_Adapters" },
  { "NWDiskListView|Physical Disk", "About_Disks" },
  { "NTDiskListView|Physical Disk", "About_Disks" },
  { "NWPartitionView|Partitions", "About_Partitions" },
  { "NTPartitionView|Partitions", "About_Partitions" },
  { "NWNetworkMediaView|Media", "About_Media" },
  { "NTNetworkView|Media", "About_Media" },
  { "NWNetworkProtocolView|Protocol", "About_Protocols" },
  { "NetworkPerformanceView|Network Performance", "About_NetworkPerformance" },
  { "NWMemoryUsageView|Memory Usage", "About_MemoryUsage" },
  { "NTMemoryUsageView|Memory Usage", "About_MemoryUsage" },
  { "HostFileSystemView|File Systems", "About_FileSystems" },
  { "InstalledSoftwareView|Installed Software", "About_InstalledSoftware" },
  { "RunningSoftwareView|Running Software", "About_RunningSoftware" },

//-----------------------Trend views (parent id.menu name)-----------//

  { "NWNodeTrendView.Trend", "About_Trends" }, { "NTNodeTrendView.Trend", "About_Trends" },
  { "NWCPUContainerTrendView.Trend", "About_Trends" }, { "NTCPUContainerTrendView.Trend", "About_Trends" },
  { "NWCPUInstanceTrendView.Trend", "About_Trends" }, { "NTCPUInstanceTrendView.Trend", "About_Trends" },
  { "NWMemoryTrendView.Trend", "About_Trends" }, { "NTMemoryTrendView.Trend", "About_Trends" },
  { "NWConnectionContainerView.Trend", "About_Trends" }, { "NTConnectionContainerView.Trend", "About_Trends" },
  { "NWUserContainerView.Trend", "About_Trends" },
  { "NWVolContainerView.Trend", "About_Trends" }, { "NTVolContainerView.Trend", "About_Trends" },
  { "NWVolInstanceView.Trend", "About_Trends" }, { "NTVolInstanceView.Trend", "About_Trends" },
  { "NWQueueContainerTrendView.Trend", "About_Trends" }, { "NWQueueInstanceTrendView.Trend", "About_Trends" },
  { "NWNetworkContainerTrendView.Trend", "About_Trends" }, { "NTNetworkContainerTrendView.Trend", "About_Trends" },
  { "NWLANAdapterInstanceTrendView.Trend", "About_Trends" }, { "NTLANAdapterInstanceTrendView.Trend", "About_Trends" },
  { "NWDiskContainerView.Trend", "About_Trends" }, { "NTDiskContainerView.Trend", "About_Trends" },
  { "NWDiskInstanceView.Trend", "About_Trends" },


};

}//HelpBundle
