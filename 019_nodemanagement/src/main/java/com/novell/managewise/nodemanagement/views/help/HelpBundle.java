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

  public Object[][] getContents()
  {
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


};

}//HelpBundle
