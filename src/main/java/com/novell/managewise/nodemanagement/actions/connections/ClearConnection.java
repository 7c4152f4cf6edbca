package com.novell.managewise.nodemanagement.actions.connections;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ToolBarSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.OID;
import com.novell.managewise.nodemanagement.actions.Action;
import com.novell.managewise.nodemanagement.actions.ActionID;
import com.novell.managewise.nodemanagement.actions.ActionUtility;
import com.novell.managewise.nodemanagement.actions.ImageID;
import com.novell.managewise.nodemanagement.actions.ToolBarButton;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This action clears in focus connection from the tree
 *
 * 
 */

public final class
ClearConnection
  implements PopupMenuSnapin, MenuSnapin, ToolBarSnapin, ActionListener, DynamicSnapin
{
    /**
     * shell, pp, connectionInstance and connectionName are filled by initSnapin. actionPerformed
     * reads them, so it depends on a successful initSnapin first.
     */
    private  Shell                shell;
    private  SNMPObjectEntry      currentObjectEntry;
    private  String               menuLocation;
    private  boolean              DEBUG = GlobalVariables.DEBUG;
    private  ObjectEntry          nodeObjectEntry;
    private  OID                  connectionInstance;
    private  Properties           pp;

    /**
     * Integer value written to the connection row to request the clear.
     */
    private final int CLEAR_CONNECTION = 2;
    private JMenuItem clearConnectionMenuItem;
    private String    connectionName;
	/**
	 * Resource Bundle from which text string of messages, menu, tool tips etc. are fetched 
	 */       
	private static ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWConnectionBundle");
    
    /**
     * This function returns the array MenuItems to be populated in 
     * the menu / popup menu from which this snapin can be run 
     * @return JMenuItem[] Array of MenuItems 
     */

      public JMenuItem[]
        getMenuItems()
      {
	// A new item is built on every call; the field keeps only the latest one.
	clearConnectionMenuItem = new JMenuItem(m_bundle.getString("ClearConnection"));
	clearConnectionMenuItem.addActionListener(this);
	JMenuItem[] menuItems = {clearConnectionMenuItem};
	return menuItems;
      }

      /**
       * MenuSnapin Interface function implemented, returns the string location of menu 
       * into which this snapin should be added
       * @return String menu location
       */
      public String
        getMenuLocation()
      {
          // Null until doSnapinsExist or getSnapins sees a menu or popup context. A toolbar
          // context leaves the last value in place.
          return menuLocation;
      }

      /**
       * This function returns the snapin's name
       * @return String snapin's name 
       */
      public String
        getSnapinName()
      {
	  return m_bundle.getString("ClearConnection");
      }


      /**
       * This function returns the snapin's description
       * @return String snapin's description
       */
      public String
        getSnapinDescription()
      {
	  return m_bundle.getString("Clearing the connection in focus");
      }

      /**
       * initSnapin is for initialising the current ObjectEntry upon
       * which Clear Connection action is going to be performed
       * @param info {@link InitSnapinInfo}
       */

      public boolean
        initSnapin(InitSnapinInfo info)
      {
          // Dynamic registration happens before any object is in focus, so it succeeds without the
          // entries checked below.
          if(info.getSnapinType() == Shell.SNAPIN_DYNAMIC)
          {
              return true;
          }

	  // Both entries are set only by doSnapinsExist or getSnapins, so for any other snapin type
	  // one of them must have run first.
	  if(currentObjectEntry ==null || nodeObjectEntry ==null)
          {
	      
	      System.out.println("ClearConn : initSnapin : Current OE / Node OE is null");
	      return false;
          }
          pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);
	  connectionInstance = currentObjectEntry.getInstanceOID();

	  // Without an instance OID there is no row to append to the base OID in actionPerformed.
	  if(connectionInstance == null)
	  {
	      System.out.println("ClearConn : initSnapin : Conn instance null");
	      return false;
	  }
          
          shell = info.getShell();
	  // The name is kept here for the confirmation dialog, because later contexts overwrite
	  // currentObjectEntry.
	  connectionName  = ((ObjectEntry)currentObjectEntry).getName();

          return true;
      }
      /**
       * shutdown snapin. dummy method to implement from interface
       */	
      public void
        shutdownSnapin()
      {
      }


	/**
	 * does Snapin's exists, checks popmenu's , menu's and 
	 * toolbar's context  
	 * @return boolean true if OE of focused context is applicable like SNMP node 
	 */
      public boolean
        doSnapinsExist(Scope theScope, SnapinContext theContext)
      {

	  ObjectEntryCollection OEs = null;
	  // Only the popup and menu branches set menuLocation.
	  if (theContext instanceof PopupMenuSnapinContext)
	  {
	      OEs = ((PopupMenuSnapinContext)theContext).getObjectCollection();
	      menuLocation = ActionUtility.getPopupMenuLocation();
	  }
	  else if (theContext instanceof ToolBarSnapinContext)
	  {
	      OEs = ((ToolBarSnapinContext)theContext).getObjectCollection();
	  }
	  else if (theContext instanceof MenuSnapinContext)
	  {
	      OEs = ((MenuSnapinContext)theContext).getObjectCollection();
	      menuLocation = ActionUtility.getMenuLocation();
	  }
	  else
	  {  
	      System.out.println("Clear Conn : doSnapinsExist : Context not menu/popupmenu/toolbar");
	      return false;
	  }

	  /* One object at a time of SNMP NODE */
	  if(!(OEs.getFirstElement() instanceof SNMPObjectEntry))
	  {
	      System.out.println("Clear Conn : doSnapinsExist : OE not SNMP OE");
	      return false;
	  }
	  // Only the first selected entry is used; any others in the collection are ignored.
	  currentObjectEntry = (SNMPObjectEntry)OEs.getFirstElement();
	  nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);

	  // Unlike getSnapins, the node entry is resolved before the permission check.
	  if(NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.CLEAR_CONNECTION)== false)
	  {
	      System.out.println("Clear Conn : doSnapinsExist : Task not allowed");
	      return false;
	  }


	  /* If the implementation is not managing netware-mib return false */
	  Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
	  // Offered only when the node's agent instruments NetWare-Server-MIB; a null list counts as
	  // not instrumented.
	  if((mibList == null) || (!mibList.contains("NetWare-Server-MIB"))) 
	  {
	      System.out.println("Clear Conn : doSnapinsExist : No implementation running");
	      return false;
	  }
	  
          return true;
      }


	/**
	 * Returns instance of this snapin 
	 * @return an array containing an instance of this snapin, or null
	 */
	
          public Snapin[
          ]
            getSnapins(Scope theScope, SnapinContext theContext)
          {

	      // Repeats the doSnapinsExist checks and sets the same fields, so the entries used later
	      // come from this call's context.
	      ObjectEntryCollection OEs = null;
	      if (theContext instanceof PopupMenuSnapinContext)
	      {
		  OEs = ((PopupMenuSnapinContext)theContext).getObjectCollection();
		  menuLocation = ActionUtility.getPopupMenuLocation();
	      }
	      else if (theContext instanceof ToolBarSnapinContext)
	      {
		  OEs = ((ToolBarSnapinContext)theContext).getObjectCollection();
	      }
	      else if (theContext instanceof MenuSnapinContext)
	      {
		  OEs = ((MenuSnapinContext)theContext).getObjectCollection();
		  menuLocation = ActionUtility.getMenuLocation();
	      }
	      else
	      {  
		  System.out.println("Clear Conn : getSnapins : Context not menu/popupmenu/toolbar");
		  return null;
	      }
	      
	      /* One object at a time of SNMP NODE */
	      if(!(OEs.getFirstElement() instanceof SNMPObjectEntry))
	      {
		  System.out.println("Clear Conn : getSnapins : OE not SNMP OE");
		  return null;
	      }
	      currentObjectEntry = (SNMPObjectEntry)OEs.getFirstElement();

	      // Checking here if the task is not enabled then no need to check with the agent
	      if(NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.CLEAR_CONNECTION)== false)
	      {
		  System.out.println("Clear Conn : getSnapins : Task not allowed");
		  return null;
	      }
	      
	      // Resolved only after the permission check passes, so a disallowed task never looks up
	      // the node.
	      nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);


	      /* If the implementation is not managing netware-mib return null */
	      Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
	      if((mibList == null) || (!mibList.contains("NetWare-Server-MIB")))
	      {
		  System.out.println("Clear Conn : getSnapins : No implementation running");
		  return  null ;
	      }

	      // One instance serves menu, popup and toolbar, and all of them share its fields.
	      Snapin snapins[] = new Snapin[1];
	      snapins[0] = this;
              return snapins; 
          }

      /**
       * returns toolbar item for this snapin. 
       * @return ToolBarButton which is added to toolbar
       */
      public Component
        getToolBarItem()
      {
          // Leading '/' makes ToolBarButton's getResource look from the classpath root rather than
          // its own package.
          String buttonImageName = new StringBuffer("/com/novell/managewise/nodemanagement/images/")
  	. append(ImageID.CLEAR_CONNECTION).toString();


	ToolBarButton button = new ToolBarButton(buttonImageName, null, m_bundle.getString("ClearConnection"), null);
          button.addActionListener(this);
          return button;
      }


        public void
          actionPerformed(ActionEvent e)
        {
	    // A fresh OID on each click, so appending the instance below never builds on a previous
	    // row.
	    Action action = new Action();
	    OID oid = new OID(".1.3.6.1.4.1.23.2.28.3.9.1.3");
	    int userChoice;
	    String connName = connectionName;

	    // confirmation dialog
	    
	    userChoice = JOptionPane.showConfirmDialog(shell.getShellFrame(),
		   new StringBuffer(String.valueOf(m_bundle.getString("Connection  "))).append(connectionName).
		   append(m_bundle.getString(" will be cleared")).toString(),
		   m_bundle.getString("Clear Connection Confirmation"),
		   JOptionPane.OK_CANCEL_OPTION);
	    
	    // If not confirmed return from here
	    
	    if(userChoice != JOptionPane.OK_OPTION)
	    {
		// Cancel or closing the dialog ends here with nothing sent to the agent.
		return;
	    } 

	    /* append the connection oid instance to the base oid */

	    oid.append(connectionInstance);
    
	    // The wait cursor covers the blocking set. Each branch below restores the default cursor
	    // before showing its message box.
	    shell.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    // 1 = tabular OID
	    int status = action.Set(CLEAR_CONNECTION, oid.toString(), 1, pp);
            
	    // 0 means the agent accepted the set. Only views implementing ViewSnapinRev2 are
	    // refreshed, so other views still show the cleared connection.
	    if(status == 0) 
	    {
		if(shell.getCurrentViewSnapin() instanceof ViewSnapinRev2)
                	((ViewSnapinRev2)shell.getCurrentViewSnapin()).refresh();

		shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		NMsgBox info = new NMsgBox(shell.getShellFrame(), m_bundle.getString("Connection Clear Status"),
			       new StringBuffer(String.valueOf(m_bundle.getString("Connection  "))).  
			       append(connName).append(m_bundle.getString("  cleared")).toString(), 
			       1);
		info.launch();

	    }
	    else
	    {
		shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		NMsgBox info;

		// -1 comes from Action.Set itself, and positive values are the agent's error status.
		// Statuses 2 and 3 show the same text, and any status not listed gets the general message.
		switch (status) 
		{
		    // Action.Set returns -1 for any of its three caught exceptions, not only for a proxy
		    // that does not answer.
		    case -1 : 
			info = new NMsgBox(shell.getShellFrame(), 
			  m_bundle.getString("Connection clear failure"), 
				  m_bundle.getString("Managewise Server not responding"), 
			  3);
			break;    
		    case 1 : 
			info = new NMsgBox(shell.getShellFrame(), 
			m_bundle.getString("Connection clear failure"),
				  m_bundle.getString("Wrong values set at the Agent. This connection cannot be cleared "),
			  3);
			break;    
		    case 2 : 
			info = new NMsgBox(shell.getShellFrame(), 
			m_bundle.getString("Connection clear failure"), 
				  m_bundle.getString("This connection entry is invalid "), 
			  3);
			break;
		    case 3 : 
			info = new NMsgBox(shell.getShellFrame(), 
			   m_bundle.getString("Connection clear failure"), 
				m_bundle.getString("This connection entry is invalid "), 
			   3);
			break;
		    case 4 : 
			info = new NMsgBox(shell.getShellFrame(), 
			   m_bundle.getString("Connection clear failure"), 
				m_bundle.getString("Read Only Error"), 
			   3);
			break;
		    case 5 :
			info = new NMsgBox(shell.getShellFrame(), 
			   m_bundle.getString("Connection clear failure"), 
				m_bundle.getString("Agent Not Responding"), 
			   3);
			break;
		    default : 
			info = new NMsgBox(shell.getShellFrame(), 
			   m_bundle.getString("Connection clear failure"), 
				m_bundle.getString("This connection cannot be cleared. General Error "), 
			      3);
			break;
		}
		info.launch();
	    }
        }
}
