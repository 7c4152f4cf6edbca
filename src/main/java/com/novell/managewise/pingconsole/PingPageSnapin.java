package com.novell.managewise.pingconsole;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.ConsoleOneSnapinType;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.pingserver.NodeInfoArrayHolder;
import com.novell.managewise.pingserver.PingTargetTableConstants;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.omg.CORBA.SystemException;

/**
 * PingPageSnapin class implements the methods specific to Continuous Ping
 * Utility (CPU) on the Page namespace. This is the entry point into CPU from
 * the ConsoleOne Tabs (Token).
 *
 */
public class PingPageSnapin implements PageSnapin, DynamicSnapin
{

  private JPanel pagePanel;

  // PingMonitorPage
  private PingMonitorPage monitorPage;

  // Tab Snapin Context
  private PageSnapinContext context;

  // Snapin Shell
  public static Shell shell;

  // Frame
  private JFrame shellFrame;

  // Is the snapin busy looking for segments, services, etc
  private boolean busy;

  // Ping polling client for this segment
  private PingPollingClient pingPollingClient;
  // Segment ID of the segment being monitored
  private long segmentID = PingTargetTableConstants.INVALID_SEGMENT_ID;
  // Node ID of the node being monitored
  private long nodeID;
  // Managewise Server IP Address for this segment
  private String mwServerAddress;

  private boolean isRegisteredToServer = false;

  // CPU tracing category id.
  private Tracer tracer;

  // Property book for "enabling/disabling" the 'OK' and 'Apply' button.
  private PropertyBook propertyBook;

  /**
   * Loaded for the default locale when the instance is created; getBundle throws
   * MissingResourceException if the bundle is absent.
   */
  private ResourceBundle resource = null;
  {
    resource =
        ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());
  }

  // variable indicating whether the active page should be killed or not. 
  private boolean killActiveFlag = true;

  private String RBSContext;
  // Help ID.
  private static String HELP_ID = "screen_monitor_tab";

  /**
   * Filled only by isBridge, and only from a device with exactly one address of that family.
   */
  private String[] switchIP;
  private String[] switchIPX;

  private boolean segmentSelected;
  /**
   * Only the first entry of the collection decides; a null or empty collection means the tab is
   * not offered.
   */
  public boolean doSnapinsExist(Scope scope, SnapinContext context)
  {
    boolean foundRBS = false;

    ObjectEntryCollection objectCollection =
        ((PageSnapinContext)context).getObjectCollection();
    if(objectCollection != null && !objectCollection.hasNoElements())
    {
      ObjectEntry objectEntry = objectCollection.getFirstElement();
      if(objectEntry != null)
        foundRBS = PingClientUtility.isRBSEnabled(objectEntry);
    }

    return foundRBS;
  }
  /**
   *If this is the right context, then this method is called by the Console
   *Shell to get the list of snapins for the current context
   */
  public Snapin[] getSnapins(Scope scope, SnapinContext context)
  {

    // checks whether the context is satisfied for this snapin
    if( !doSnapinsExist(scope, context))
      return null;

    Snapin[] snapins = new Snapin[1];

    snapins[0] = this;

    return snapins;
  }

  /**
   * OK Button Clicked.
   */
  public void okButtonClicked()
  {
    // Call PingMonitorPage's API to get the retainedTargetEntries. For each
    // targetEntry of each of these objects use PingPollingClient's API
    // setPingRequest to apply the changes to the newly selected ( service for
    // which the check box has been checked). Also get the deletedTargetEntries
    // and remove them with deletePingRequest.

    PingTargetEntryImpl[] retainedTargetEntries =
                             monitorPage.getRetainedTargetEntries();

    // Retained entries are applied last to first and nulls are skipped. The first failure shows a
    // dialog and only leaves this loop, so the deletions below are still attempted.
    if(retainedTargetEntries != null)
    {
      for(int i = retainedTargetEntries.length - 1; i >= 0; i--)
      {
        if(retainedTargetEntries[i] != null)
        {
          try
          {
            pingPollingClient.setPingRequest(retainedTargetEntries[i], nodeID);
          }
          catch(SystemException excp)
          {
            PingClientUtility.debugOut("PingPageSnapin:exc in setting req");
            JOptionPane.showMessageDialog(shell.getShellFrame()
                    , PingClientUtility.getResourceString(resource, "Error5")
                    , PingClientUtility.getResourceString(resource,
                      "PingErrorMessageTitle3")
                    , JOptionPane.INFORMATION_MESSAGE
                    );
            break;
          }
        }
      }
    }

    PingTargetEntryImpl[] deletedTargetEntries =
                             monitorPage.getDeletedTargetEntries();

    if(deletedTargetEntries != null)
    {
      for(int i = deletedTargetEntries.length - 1; i >= 0; i--)
      {
        if(deletedTargetEntries[i] != null)
        {
          try
          {
            pingPollingClient.deletePingRequest(deletedTargetEntries[i], nodeID);
          }
          catch(SystemException excp)
          {
            PingClientUtility.debugOut("PingPageSnapin:exc in setting req");
            JOptionPane.showMessageDialog(shell.getShellFrame()
                    , PingClientUtility.getResourceString(resource, "Error5")
                    , PingClientUtility.getResourceString(resource,
                      "PingErrorMessageTitle3")
                    , JOptionPane.INFORMATION_MESSAGE
                    );
            // A failed deletion ends the method, so the remaining deletions are not sent.
            return;
          }
        }
      }
    }
  }

  /**
   * Close Button Clicked.
   */
  public void closeButtonClicked()
  {
    // over here we send an unregisterClient message to the server
    if(pingPollingClient != null)
    {
      try
      {
        // unregisterClient is sent only after a successful registration, and the flag is cleared
        // only when it succeeds.
        if(isRegisteredToServer)
        {
          pingPollingClient.unregisterClient();
          isRegisteredToServer = false;
        }
      }
      catch(SystemException excp)
      {
        PingClientUtility.debugOut("PingPageSnapin: exc in unreg client");
        JOptionPane.showMessageDialog(shell.getShellFrame()
                , PingClientUtility.getResourceString(resource, "Error5")
                , PingClientUtility.getResourceString(resource,
                    "PingErrorMessageTitle3")
                , JOptionPane.INFORMATION_MESSAGE
                );
      }
      // The client is dropped even if unregistering failed, so a later shutdownSnapin after Close
      // does nothing.
      pingPollingClient = null;
    }
  }

  /**
   * Help Button Clicked.
   */
  public void helpButtonClicked()
  {
    PingClientUtility.launchHelp(shell, HELP_ID);
  }

  public void setEnableOKApplyButtons(boolean enable)
  {
    // The OK and apply button will be disabled by default (as set by the
    // snapin # the property book) . If any modifications to the data are made
    // by the user it is reported to the snapin. We should in turn enable the
    // 'OK' and 'apply' button this is done by calling the following method of
    // the property book.
    if(propertyBook != null)
    {
      // killActiveFlag is reset only when a property book exists.
      propertyBook.setModified(enable, this);
      killActiveFlag=true;
    }
  }


  /**
   * Initialize Snapin. This is the first method the Shell calls after
   * instantiating the Snapin.
   */
  public boolean initSnapin(InitSnapinInfo info)
  {

    PingClientUtility.debugOut("PingPageSnapin::initSnapin() called");

    if(info == null)
      return false;

    // shell is static, so the shell of the last initialized instance is the one used for every
    // dialog and for help.
    shell = info.getShell();
    // Obtain a reference to the "Shell Frame" and save into instance variable.
    shellFrame = shell.getShellFrame();

    ConsoleOneSnapinType snapinType = (ConsoleOneSnapinType)info.getSnapinType();

    // A dynamic snapin needs only the shell; a page snapin also needs a context and a property
    // book. Any other type fails.
    if(snapinType == Shell.SNAPIN_DYNAMIC)
    {
      return true;
    }
    else if(snapinType == Shell.SNAPIN_PAGE)
    {
      // Obtain the context from the "Shell", save into instance variable.
      context = (PageSnapinContext)info.getSnapinContext();
      if(context == null)
      {
        PingClientUtility.debugOut("PingPageSnapin.initSnapin() - pagesnapincontext is null");
        return false;
      }

      // Obtain a reference to the "Property Book Object" for this "Page Snapin"
      propertyBook = context.getPropertyBook();
      if(propertyBook == null)
      {
        PingClientUtility.debugOut("PingPageSnapin::initSnapin() : Property Book is null");
        return false;
      }
      // Reset so setActive keeps rebuilding the page until a segment is chosen.
      segmentSelected = false;
      return true;

    }


    return false;
  }

  /**
   * Shutdown Snapin. Once this method is called Shell wont be calling any other
   * method on this Snapin. Do any clean up here.
   */
  public void shutdownSnapin()
  {
    // call close button clicked method. this will perform the needed cleanup
    // and unregister the Client with the server.
    closeButtonClicked();
  }

  /**
   * What is the Snapin Name.
   */
  public String getSnapinName()
  {
    return PingClientUtility.getResourceString(resource, "PingPageSnapinName");
  }

  /**
   *Gets the snapin description that Shell needs to display in the bottom
   *status bar
   */
  public String getSnapinDescription()
  {
    return PingClientUtility.getResourceString(resource, "PingPageSnapinDescr");
  }

  /**
   * Builds the tab from the first usable computer entry. Every path returns pagePanel holding
   * either the monitor page or a message; null is returned only when elements() gives null.
   */
  public Component getPage()
  {

    Container tempPanel;

    if(pagePanel == null)
    {
      pagePanel = new JPanel();
      pagePanel.setLayout(new BorderLayout());
    }
    else
    {
      // The panel is reused, so earlier content is removed before a rebuild from setActive.
      pagePanel.removeAll();
    }

    PingTargetNode targetNode = null;

    ComputerAttribs compAttribs = null;

    NodeInfoArrayHolder arrayHolder = new NodeInfoArrayHolder();

    JLabel label = null;

    ObjectEntry newlyAddedOE = null;
    ObjectEntry oneOE = null;
    ObjectEntry parent = null;
    ObjectEntry objectEntry = null;
    PingSegmentSelector segmentSelector = null;

    int numTimes = 0;

    JPanel clientPanel = new JPanel(new BorderLayout());

    ObjectEntryCollection objectCollection = context.getObjectCollection();

    // Do we have an object collection ?
    ObjectEntryEnumeration entries = null;
    if(objectCollection != null && !objectCollection.hasNoElements())
    {
      entries = objectCollection.elements();

      if(entries == null)
        return null;
    }

    // populate the obj entries. We concentrate on the first hop.
    while(entries != null && entries.hasMoreElements())
    {

      ObjectEntry oe = entries.next();

      if(oe != null)
      {

        // Entries that do not map to the Atlas namespace or are not of type "computer" are
        // skipped.
        oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
      "Atlas");
        // objectEntry holds the result of the latest mapping, so after the loop it is null when
        // there were no entries or the last one did not map to Atlas, which selects the message
        // shown at the end.
        objectEntry = oe;

        if(oe != null)
        {
          String typeAsString = oe.getObjectType().getName();
          if(!typeAsString.equals("computer"))
          {
            continue;
          }
        }
        else
        {
          continue;
        }

        // Create the Ping Target Node
        boolean isSegement = false;
          boolean isBridge = false;

        // Check if we have a segment for this.
        segmentSelector = null;

        if(oe != null)
        {
          parent = oe.getParent();
          oneOE = oe;

          if(parent == null)
          {
            PingClientUtility.debugOut("parent for oe "
                                         + oneOE + " is null");
            continue;
          }

          newlyAddedOE = null;

          // A computer directly under a segment uses that segment. Otherwise the user picks one in
          // a dialog, with true passed for a non-bridge and false for a bridge.
          if("segment".equals(parent.getObjectType().getName()))
          {
            newlyAddedOE = parent;
            isSegement = true;
            // isBridge also fills switchIP and switchIPX, which the bridge branch below uses as
            // target addresses.
            if(isBridge(oneOE))
              isBridge = true;
          }
          else
          {
            if(!isBridge(oneOE))
                segmentSelector = new PingSegmentSelector(true);
                else
                {
                    isBridge = true;
                    segmentSelector = new PingSegmentSelector(false);
                  }
             segmentSelector.launchDialog(oneOE);

            newlyAddedOE = segmentSelector.selectedOE;
          }


          // No segment was found or picked; show the message and stop instead of trying further
          // entries.
          if(newlyAddedOE == null)
          {
            tempPanel = new JPanel();
            JTextArea label1 = new JTextArea();
            label1.setEditable(false);
            label1.setWrapStyleWord(true);
            label1.setBackground(clientPanel.getBackground());
            label1.setText(
            PingClientUtility.getResourceString(PingPageSnapin.this.resource,
            "NoMatchingOEInAtlas"));

            tempPanel.add(label1);
            pagePanel.add(tempPanel, "Center");
            return pagePanel;
          }
          // Set before the remaining steps, so if they fail setActive will not rebuild the page.
          segmentSelected = true;
          compAttribs = ManagewiseView.getComputerAttribs(oe);
          if(compAttribs != null)
          {
            if(!isBridge)
              {
              if(isSegement)
                targetNode =
                    PingTargetNode.newPingTargetNode(compAttribs.getObjectName(),
                    compAttribs.getIPAddress(newlyAddedOE),
                    compAttribs.getIPXAddress(newlyAddedOE));
              else
                targetNode =
                    PingTargetNode.newPingTargetNode(compAttribs.getObjectName(),
                    segmentSelector.ipAddresses,
                    segmentSelector.ipxAddresses);
                }
                else
                {
                    targetNode=PingTargetNode.newPingTargetNode(compAttribs.getObjectName(),
                                        switchIP,
                                                  switchIPX);
                  }
            if(targetNode == null)
              continue;
          }
          else
          {
            continue;
          }
          String macAddress[] = compAttribs.getMACAddress(newlyAddedOE);
          // A missing MAC list leaves the loop, which leads to the generic ErrorInCreateMonitorTab
          // message.
          if(macAddress == null || macAddress.length <= 0)
          {
            PingClientUtility.debugOut("mac address is null");
            break;
          }
          targetNode.setmacAddresses(macAddress);

          // The CIM object id string must parse as a long; Long.valueOf throws
          // NumberFormatException otherwise.
          nodeID = Long.valueOf(((AtlasSn)oe.getObjectType().getNamespace()).getCIMObjectIdString(
          oe)).longValue();

          oneOE = oe.getParent();

          segmentID = Long.valueOf(((AtlasSn)newlyAddedOE.getObjectType().getNamespace()).getCIMObjectIdString(
          newlyAddedOE)).longValue();

          // numTimes limits the server lookup to the first entry that gets this far.
          if(numTimes==0)
          {
            mwServerAddress = getMWServer(oe);
            // Way to check if we have the MW Address here
          }
          if(mwServerAddress == null)
          {
            label =
                new JLabel(PingClientUtility.getResourceString(resource,
            "Error18"), JLabel.CENTER);
            clientPanel.add(label);
            pagePanel.add(clientPanel, "Center");
            return pagePanel;

          }

          numTimes = 1;

          String mwDomainName = PingClientUtility.getMWDomainName(oe);

          // Create the polling client for this segment and its data model.
          if(segmentID != PingTargetTableConstants.INVALID_SEGMENT_ID && mwServerAddress != null
                && mwDomainName != null)
          {
            pingPollingClient = new PingPollingClient( segmentID,
                mwServerAddress, mwDomainName,
                new PingPollingDataModel(null));
          }
          else
          {
            label =
                new JLabel(PingClientUtility.getResourceString(resource,
            "Error18"), JLabel.CENTER);
            clientPanel.add(label);
            pagePanel.add(clientPanel, "Center");
            return pagePanel;
          }

          try
          {
            // we give false as the parameter, so that monitor targets are
            // looked for only in the local segment
            pingPollingClient.registerToServer(false);
          }
          catch(SystemException excp)
          {
            PingClientUtility.debugOut("PingPageSnapin:exc in regToServer");
            label =
                new JLabel(PingClientUtility.getResourceString(resource,
                "Error5"), JLabel.CENTER);
            clientPanel.add(label);
            pagePanel.add(clientPanel, "Center");
            return pagePanel;
          }

          // Set only after registerToServer returns, so Close unregisters only a registered
          // client.
          isRegisteredToServer = true;
          try
          {
            String[] ipAddresses = targetNode.getIPAddresses();
            String[] ipxAddresses = targetNode.getIPXAddresses();

            if((ipAddresses != null && ipAddresses.length > 0)
                  || (ipxAddresses != null && ipxAddresses.length > 0))
            {
              int pos = 0;

              if(ipAddresses == null || ipAddresses.length <= 0)
              {
                ipAddresses = new String[1];
                ipAddresses[pos] = new String("NONE");
              }
              if(ipxAddresses == null || ipxAddresses.length <= 0)
              {
                ipxAddresses = new String[1];
                ipxAddresses[pos] = new String("NONE");
              }

              pingPollingClient.getAllMonitoredServices(ipAddresses,
                  ipxAddresses, arrayHolder);
            }
            else
            {
              // With no addresses no monitor page will use this client, so it unregisters right
              // away.
              if(isRegisteredToServer)
              {
                pingPollingClient.unregisterClient();
                isRegisteredToServer = false;
              }
              label =
                  new JLabel(PingClientUtility.getResourceString(resource,
              "Error28"), JLabel.CENTER);
              clientPanel.add(label);
              pagePanel.add(clientPanel, "Center");
              return pagePanel;
            }
          }
          catch(SystemException excp)
          {
            label =
                new JLabel(PingClientUtility.getResourceString(resource,
                "Error5"), JLabel.CENTER);
            clientPanel.add(label);
            pagePanel.add(clientPanel, "Center");
            return pagePanel;

          }
          this.monitorPage =
              new PingMonitorPage(this, targetNode, arrayHolder, pingPollingClient);

          // 'False' disables the 'OK' and 'Apply' buttons. They can be
          // enabled again through setEnableOKApplyButtons().
          setEnableOKApplyButtons(false);

          pagePanel.add(this.monitorPage, "Center");
          return pagePanel;
        }
      }
    }
    if(objectEntry == null)
    {
      tempPanel = new JPanel();
      JTextArea label1 = new JTextArea();
      label1.setEditable(false);
      label1.setWrapStyleWord(true);
      label1.setBackground(clientPanel.getBackground());
      label1.setText(
      PingClientUtility.getResourceString(PingPageSnapin.this.resource,
      "NoMatchingOEInAtlas"));

      tempPanel.add(label1);
      pagePanel.add(tempPanel, "Center");
      return pagePanel;
    }
    label =
        new JLabel(PingClientUtility.getResourceString(resource,
            "ErrorInCreateMonitorTab"), JLabel.CENTER);
    clientPanel.add(label);
    pagePanel.add(clientPanel, "Center");
    return pagePanel;
  }

  /**
   * Get the MW Server from Shell Context.
   */
  private String getMWServer(ObjectEntry obj)
  {
    // Uses the object's preferred ManageWise domain or else the default one. Each failure shows
    // Error18 and returns null; success returns the first IP address of the RBS context.
    String mwServerIPAddresses[] = null;

    // new stuff for RBS
    ObjectEntry mwDomain = null;
    String RBSContext = null;

    RBSContext = null;

    DomainMappings domainMappings = DomainMappings.getInstance();

    mwDomain = domainMappings.getPreferredMWDomain(obj);
    if(mwDomain == null)
      mwDomain = domainMappings.getDefaultMWDomain();

    RoleService roleService = RoleService.getInstance();
    try
    {
      RBSContext = roleService.findRBSContext(mwDomain);
    }
    catch(RbsException e)
    {
      JOptionPane.showMessageDialog(shell.getShellFrame()
                    , PingClientUtility.getResourceString(resource,
                      "Error18")
                    , PingClientUtility.getResourceString(resource,
                      "PingErrorMessageTitle1")
                    , JOptionPane.INFORMATION_MESSAGE
                    );
      return null;
    }

    if(RBSContext == null)
    {
      JOptionPane.showMessageDialog(shell.getShellFrame()
                    , PingClientUtility.getResourceString(resource,
                      "Error18")
                    , PingClientUtility.getResourceString(resource,
                      "PingErrorMessageTitle1")
                    , JOptionPane.INFORMATION_MESSAGE
                    );
      return null;
    }

    mwServerIPAddresses = new String[1];

    Vector retVec = roleService.getIPAddresses(RBSContext);
    if(retVec == null || retVec.size() == 0)
    {
      JOptionPane.showMessageDialog(shell.getShellFrame()
                    , PingClientUtility.getResourceString(resource,
                      "Error18")
                    , PingClientUtility.getResourceString(resource,
                      "PingErrorMessageTitle1")
                    , JOptionPane.INFORMATION_MESSAGE
                    );
      return null;
    }
    mwServerIPAddresses[0] = (String)retVec.firstElement();
    return mwServerIPAddresses[0];
  }

  /**
   * Returns a unique string that identifes this tab snapin and the namespace
   * part is different from ather Tab Snapins and tab tokens
   */
  public String getTabID()
  {
    // Must stay unique among tab snapins.
    return new String("com.novell.managewise.pingconsole.PingPageSnapin");
  }

  public String getTabName()
  {
    return PingClientUtility.getResourceString(resource, "PingPageTabName");
  }


  public String getMenuName()
  {
    // Don't provide any menu names
    return "";
  }

  public boolean hasHelp()
  {
    return true;
  }

  public void showHelp()
  {
    helpButtonClicked();
  }

  public void setActive(boolean active)
  {
    // rebuild the page if it is deactivated before a segment was selected

    PingClientUtility.debugOut("PingPageSnapin.setActive() called with "
                + active + " " + segmentSelected);
    // Leaving the tab before a segment is chosen rebuilds it, so the next visit prompts again.
    if(!segmentSelected && !active)
    {
      getPage();
    }
  }

  public boolean killActive()
  {
    // False only after a failed saveData; setEnableOKApplyButtons and a successful save set it
    // back to true.
    return killActiveFlag;
  }

  public boolean canSave()
  {
    return true;
  }

  public boolean saveData()
  {
    StringBuffer errorMessage = new StringBuffer(10);

    // errorMessage receives a resource key, which is looked up for the displayed text. On failure
    // killActiveFlag is set false so the tab cannot be left.
    if(monitorPage.validateData(errorMessage) == false)
    {
      killActiveFlag = false;

      if(errorMessage == null)
      {
        PingClientUtility.debugOut(
            "PingPageSnapin : Monitor Page returned null error string");
      }
      else
      {
        PingClientUtility.debugOut(
            "PingPageSnapin : Monitor Page returned error string : "
             + errorMessage);
      }
      PingClientUtility.errorOut(monitorPage,
                   PingClientUtility.getResourceString(resource,
                                                              errorMessage.toString()));
      return false;
    }
    else
    {
      // apply the changed ping requests to the server.
      killActiveFlag = true;
      okButtonClicked();
      return true;
    }
  }

  Frame getFrame()
  {
    return shellFrame;
  }

  /**
   * True only for a device with CIM_BridgeService, no IP or IPX router service, and a switch
   * address available. As a side effect it stores a single IP or IPX address into switchIP or
   * switchIPX. Example: services {"CIM_BridgeService"}, IP {"a"}, IPX {"b","c"} gives switchIP
   * {"a"} and leaves switchIPX as it was.
   */
  private boolean isBridge(ObjectEntry obj)
  {

    boolean screenBridge = false;
    ComputerAttribs attribs;
    String val[], val1[];

    if(obj == null)
      return false;

    attribs = ManagewiseView.getComputerAttribs(obj);
    if(attribs == null)
      return false;

    val = attribs.getObjectServices();

    if(val == null || val.length == 0) //For some reason if we get no object services
    {
        return false;//don't take a chance and allow to proceed
      }

    for(int i = val.length - 1; i >= 0; i--)
    {
      // A router service always wins over a bridge service, even when both are listed.
      if("CIM_IPRouterService".equals(val[i]) ||
          "CIM_IPXRouterService".equals(val[i]))
      {
        return false;
      }
    }

    for(int i = val.length - 1; i >= 0; i--)
    {
      if("CIM_BridgeService".equals(val[i]))
      {
        screenBridge = true;
        break;
      }
    }
    if(screenBridge)
    {
      val = attribs.getIPAddress();
      val1 = attribs.getIPXAddress();

      if(val != null && val.length == 1)
      {
        switchIP = new String[1];
        switchIP[0] = val[0];
      }
      if(val1 != null && val1.length == 1)
      {
        switchIPX = new String[1];
        switchIPX[0] = val1[0];
      }

      // switchIP and switchIPX are never reset, so addresses stored by an earlier call also count
      // here.
      if(switchIP == null && switchIPX == null)
      {
        return false;
      }

      return true;
    }
    else
      return false;
  }


}
