package com.novell.managewise.lsm.tracecapture.snapins;

import com.novell.application.console.snapin.ConsoleOneSnapinType;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.tracecapture.gui.FilterUI;
import com.novell.managewise.lsm.tracecapture.traces.Area;
import com.novell.managewise.lsm.tracecapture.traces.Segment;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/**
* TraceCapture (TC) is responsible for finding 'n' number of packets over
* a period of time without showing the users current view.
*
*/
public class TCSnapin implements MenuSnapin, DynamicSnapin, LSMCacheConstants, ActionListener
{
	/**
	 * This is set only when the class is initialized as a menu snapin. actionPerformed reads it
	 * directly, so it requires that path to have run.
	 */
	private MenuSnapinContext menuSnapinContext;
	private ObjectEntry oe;
	/**
	 * One holder per class, shared by every instance and every action. It is separate from
	 * TCPopupSnapin's.
	 */
	private static Area segmentsHolder_;
	/**
	 * Carries the selection to FilterUI so the launch runs on its own thread rather than the
	 * caller's.
	 */
	static class SetupThread extends Thread
	{
		private TCSnapin owner;
		private Segment curr_seg;
		private Node curr_node;
		private int media_;
		private ObjectEntry oe_;

		public SetupThread(TCSnapin owner, Segment s, Node n, int media)
		{
			this.owner = owner;
			curr_seg = s;
			curr_node = n;
			media_ = media;
		}

		/**
		 * Only this constructor sets oe_. The four-argument form leaves it null for FilterUI.
		 */
		public SetupThread(TCSnapin owner, Segment s, Node n, int media, ObjectEntry oe)
		{
			this.owner = owner;
			curr_seg = s;
			curr_node = n;
			media_ = media;
			oe_ = oe;
		}

		public void run()
		{
			FilterUI f = new FilterUI(curr_seg,curr_node,media_,oe_);
			f.launch();
		}
	}

	public static long time1;

	/**
	 * Runs once when the class loads and writes the same TCCommonInfo fields as TCPopupSnapin's
	 * block. The class loaded last wins.
	 */
	static
	{
		TCCommonInfo.tracer_ = Tracer.getTracer("LSM:Packet_Capture", "Packet Capture", Tracer.FOREGROUND);
		segmentsHolder_ = new Area();
		// Load the property file
		try
		{
			TCCommonInfo.tcProp_ = ResourceBundle.getBundle("com.novell.managewise.lsm.tracecapture.utils.TCProperties");
		}
		catch (MissingResourceException e)
		{
			// tcProp_ is not assigned here. Unless another class set it, every later getString
			// call throws NullPointerException.
			TCCommonInfo.tracer_.out(Tracer.BRIEF,"TC: properties file not found",e);
		}

	}

	/**
	 * Returns a Location String that describes where the menu items added by the snapin should be placed.
	 */
	public String getMenuLocation()
	{
		/* The getMenuLocation method returns a Location String that describes where the menu items added
		by the snapin should be placed.
		Valid values are:
			Actions - the Action menu
			View - the View menu
		You can separate each level of the menu with the percent (%) character. The last word specified
		in the String is the name of the drop-down menu where the items should be placed. The following examples
		are two valid ways to place the snapin menu items under the Action menu:
			Example 1: return "Actions"
			Example 2: return "Actions%NewObjects"
		If you specify a menu that does not exist, the Shell creates it for you.*/
		return "File%Actions";
	}
	/**
	 * Returns the string that is displayed for the menu item.
	 */
	public String getSnapinName()
	{
		// getString throws MissingResourceException if the key is absent from the bundle.
		return TCCommonInfo.tcProp_.getString("VIEW_SNAPIN_NAME");
	}

	/**
	 *Returns a brief description of the snapin.
	 */
	public String getSnapinDescription()
	{
		return TCCommonInfo.tcProp_.getString("VIEW_SNAPIN_DESCRIPTION");
	}

	/**
	 * This method is called by the Shell to initialize the Snapin.
	 * The input parameter is an InitSnapinInfo object that contains the
	 * context of the snapin. The Snapin stores the reference to the Shell
	 * for processing later.
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		//The shell instance is set to a static variable for availability to all classes
		//Retrieve the snapin type from the InitSnapinInfo class
		TCCommonInfo.shell = info.getShell();
		// The shell stored above is static and shared, so the most recent initSnapin of either
		// class decides it.
		ConsoleOneSnapinType snapinType = (ConsoleOneSnapinType)info.getSnapinType();

		// A dynamic snapin needs no context. The menu path fails without a context, and any other
		// type is refused.
		if(snapinType == Shell.SNAPIN_DYNAMIC)
		{
			return true;
		}
		else if(snapinType == Shell.SNAPIN_MENU)
		{
			menuSnapinContext = (MenuSnapinContext)info.getSnapinContext();

			if(menuSnapinContext == null)
			{
				return false;
			}
			return true;
		}
		return false;
	}
	/**
	 * This callback method is called by the Shell to allow the Snapin to clean up its resources.
	 */
	public void shutdownSnapin()
	{
	}
	/**
	 * This named context allows multiple instanced snapins to differentiate themselves from one another.
	 * If the Snapin wants to have multiple instances, it should return true from the
	 * getAllowMultipleInstances method in the ClassInfo context in the registration of the SnapinRegistered type.
	 */
	public void setInstanceData(Object data)
	{
	}

	/**
	 * This callback method is for creating the names of the Snapin's menu items.
	 * The implementation of this method is called by the Shell to extract the Snapin's
	 * menu items so they can be placed on the Console.
	 */
	public JMenuItem[] getMenuItems()
	{
		JMenuItem[] menuItems = new JMenuItem[1];
		menuItems[0] = new JMenuItem();
		LSMUtilities.setText((javax.swing.AbstractButton)menuItems[0],TCCommonInfo.tcProp_.getString("MENU_NAME"));
		// Clicks come back to this instance, which reads the menu context captured in initSnapin.
		menuItems[0].addActionListener(this);
		return menuItems;
	}
	/**
	 *This callback method is called whenever the Snapin is about to be displayed to verify that the snapin
	 * should display its items.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		if(isAddingDeletingAllowed(scope,context))
		{
			return true;
		}
		return false;
	}

	/**
	 *Delivers the TC snapin on request in the menu. If the snapin is not allowed
	 *then it returns null
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
		// When the item is not allowed, this returns null rather than an empty array.
		if(isAddingDeletingAllowed(scope,context))
		{
			Snapin snapins[] = new Snapin[1];
			snapins[0] = this;
			return snapins;
		}
		return null;
	}
	private boolean isAddingDeletingAllowed(Scope scope,SnapinContext context)
	{
		int errNo = 0;
		try
		{
			// Contexts that are not menu contexts are refused before any cache lookup.
			if(!(context instanceof MenuSnapinContext))
			{
				return false;
			}
			else
			{
				// Only the first selected object decides permission.
				ObjectEntry oe = ((MenuSnapinContext)context).getObjectCollection().getFirstElement();
				LSMCache lsmCacheRef = LSMCache.getLSMCacheReference(TCCommonInfo.shell,oe);
				lsmCacheRef.getRBSContext(oe);
				return lsmCacheRef.isSnapinAllowed(oe,"Capture_Packets",2);
			}
		}
		catch(Exception e)
		{
			// Any exception during the lookup yields false, hiding the item instead of failing the
			// menu.
			return false;
		}
	}

	/**
	 * Launches the filter UI in a separate thread for the selected object if it is
	 * monitored and of a supported data link type; otherwise reports an error.
	 * The current object is cached for later use.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		// Only the first selected object is acted on. It is also kept in the oe field.
		oe = menuSnapinContext.getObjectCollection().getFirstElement();

		if(oe != null)
		{
			// This replaces the shared static cache reference, which TCPopupSnapin also writes.
			TCCommonInfo.lsmCache = LSMCache.getLSMCacheReference(TCCommonInfo.shell,oe);
		}
		else
		{
			// The action ends here without a message to the user.
			TCCommonInfo.tracer_.out(Tracer.DEBUG10,"oe is null");
			return;
		}

		ObjInfo selectedLSMObject = TCCommonInfo.lsmCache.getSelectedLSMObjects(oe);
		// A nonzero status is shown to the user and nothing is launched.
		if(selectedLSMObject.objectStatus != 0)
		{
			LSMUtilities.displayErrorMessage(selectedLSMObject.objectStatus,TCCommonInfo.tracer_);
			return;
		}

		Object list = null;
		if(selectedLSMObject.isMonitored)
		{
			// Only these three data link types lead to a capture.
			if(selectedLSMObject.dataLinkType == ETHERNET_8023 ||
			selectedLSMObject.dataLinkType == TOKENRING_8025 ||
			selectedLSMObject.dataLinkType == FDDI)
			{
				// The segment comes from this class's holder, and the cast requires it to be a
				// Segment.
				Segment seg = segmentsHolder_.updateSegmentInfo(selectedLSMObject);
				seg.setDataLinkType(selectedLSMObject.dataLinkType);
				Node currNode = null;

				// Only object type 2 gets a Node. For other types FilterUI receives null.
				if(selectedLSMObject.objType == 2)
				{
					currNode = new Node(selectedLSMObject.objName,selectedLSMObject.macAddr);
				}

				// A separate thread lets actionPerformed return without waiting for
				// FilterUI.launch.
				SetupThread sx = new SetupThread(this,seg,currNode,selectedLSMObject.dataLinkType,oe);
				sx.start();
			}
			else
			{
				// Unsupported data link types report the same not-monitored text as unmonitored
				// objects. Both branches then fall through to the end of the method.
				TCCommonInfo.tracer_.reportAsync(TCCommonInfo.shell.getShellFrame(),Tracer.ERROR,selectedLSMObject.objName+LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
				TCCommonInfo.tracer_.out(Tracer.BRIEF,LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
			}
		}
		else
		{
			TCCommonInfo.tracer_.reportAsync(TCCommonInfo.shell.getShellFrame(),Tracer.ERROR,selectedLSMObject.objName+LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
			TCCommonInfo.tracer_.out(Tracer.BRIEF,LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
		}

	}

}
