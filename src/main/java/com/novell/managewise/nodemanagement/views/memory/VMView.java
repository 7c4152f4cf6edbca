/*
 * Console snap-in that offers a virtual memory statistics view for a node and supplies a
 * status-bar label for it. getSnapins and doSnapinsExist apply the same gate. They take the object
 * from a view, menu or popup context, check the read-task permission, then require that the node's
 * instrumented MIB list contains the monitor MIB named in the code. getView creates a VMData for
 * the node, passes it the node's protocol properties, fetches once and returns its panel.
 * shutdownSnapin closes the VMData that was created last.
 */
package com.novell.managewise.nodemanagement.views.memory;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.StatusBarSnapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

public class VMView implements ViewSnapin, DynamicSnapin, StatusBarSnapin
{
   
   /**
    * Stored by initSnapin only when the snap-in is not initialized as dynamic; getView and refresh
    * use it.
    */
   private Shell shell;
   /**
    * Replaced on every getView call; shutdownSnapin closes only the most recent instance.
    */
   private VMData vmData;
   private ResourceBundle m_Bundle;
   
   public VMView()
   {
      m_Bundle  = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.VMResource");
      // statusBarLabel is declared near the end of the class, but where a field is declared does
      // not affect this assignment.
      statusBarLabel = new JLabel("Virtual Memory Statistics");
   }
   
   public String getSnapinName()
   {
      return m_Bundle.getString("ViewSnapinName");
   }
   
   public String getViewMenuName()
   {
      return m_Bundle.getString("ViewMenuName");
   }
   
   public String getSnapinDescription()
   {
      return m_Bundle.getString("ViewDescription");
   }
   
   public String getUniqueID()
   {
      return ViewID.VIRTUAL_MEMORY_VIEW;
   }
   
   /**
    * Returns null, not an empty array, when any check fails, and a one-element array holding this
    * instance on success. These checks must stay in step with doSnapinsExist.
    */
   public Snapin[] getSnapins(Scope theScope, SnapinContext theContext)
   {
      Snapin[] mySnapins = null;
      ObjectEntry object = null;

      if(theContext instanceof ViewSnapinContext)
      {
         if(DEBUG)System.out.println("VMView : getSnapins : ViewSnapinContext");
         object = ((ViewSnapinContext)theContext).getObjectEntry();
      }
      else if(theContext instanceof MenuSnapinContext)
      {
         if(DEBUG)System.out.println("VMView : getSnapins : MenuSnapinContext");
         ObjectEntryCollection oec = ((MenuSnapinContext)theContext).getObjectCollection();
         if (oec != null)
         {
            // Menu contexts use only the first selected object; a null collection leaves object
            // null, which the check below turns into a null result.
            object = oec.getFirstElement();
         }
      }
      else if(theContext instanceof PopupMenuSnapinContext)
      {
         if(DEBUG)System.out.println("VMView : getSnapins : PopupMenuSnapinContext");
         ObjectEntryCollection oec = ((PopupMenuSnapinContext)theContext).getObjectCollection();
         if (oec != null)
         {
            object = oec.getFirstElement();
         }
      }
      else
      {
         if(DEBUG)System.out.println("VMView : getSnapins : Dubious SnapinContext");
         return mySnapins;
      }

      if (object == null)
      {
         if(DEBUG)System.out.println("VMView : getSnapins : OE Null");
         return mySnapins;
      }

      // The permission check comes before the node lookup, so a denied task never reaches the MIB
      // query.
      if(!NodeSnapin.isReadTaskAllowed(object, "Read Only NWMemoryUsageView"))
      {
         System.out.println("VMView : getSnapins : Task Not allowed");
         return mySnapins;
      }

      ObjectEntry NodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);

      Vector mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);

      // A null MIB list is handled like a list without the required MIB.
      if (mibList != null && mibList.contains("NetWare-Monitor-MIB"))
      {
         if(DEBUG)System.out.println("VMView : getSnapins : Success") ;
         mySnapins=new Snapin[1];
         mySnapins[0]=this;
         return mySnapins;
      }
      else
      {
         if(DEBUG)System.out.println("VMView : getSnapins : Failure") ;
         return mySnapins;
      }
   }
   
   
   /**
    * Applies the same context, permission and MIB checks as getSnapins, answering true or false
    * instead of returning the array.
    */
   public boolean doSnapinsExist(Scope theScope, SnapinContext theContext)
   {
      ObjectEntry object = null;
      
      if(theContext instanceof ViewSnapinContext)
      {
         if(DEBUG)System.out.println("VMView : doSnapinsExist : ViewSnapinContext");
         object = ((ViewSnapinContext)theContext).getObjectEntry();
      }
      else if(theContext instanceof MenuSnapinContext)
      {
         if(DEBUG)System.out.println("VMView : doSnapinsExist : MenuSnapinContext");
         ObjectEntryCollection oec = ((MenuSnapinContext)theContext).getObjectCollection();
         if (oec != null)
         {
            object = oec.getFirstElement();
         }
      }
      else if(theContext instanceof PopupMenuSnapinContext)
      {
         if(DEBUG)System.out.println("VMView : doSnapinsExist : PopupMenuSnapinContext");
         ObjectEntryCollection oec = ((PopupMenuSnapinContext)theContext).getObjectCollection();
         if (oec != null)
         {
            object = oec.getFirstElement();
         }
      }
      else
      {
         if(DEBUG)System.out.println("VMView : doSnapinsExist : Dubious SnapinContext");
         return false;
      }

      if (object == null)
      {
         if(DEBUG)System.out.println("VMView : doSnapinsExist : OE Null");
         return false;
      }

      if(!NodeSnapin.isReadTaskAllowed(object, "Read Only NWMemoryUsageView"))
      {
         System.out.println("VMView : doSnapinsExist : Task Not allowed");
         return false;
      }

      ObjectEntry NodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);

      Vector mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);

      if (mibList != null && mibList.contains("NetWare-Monitor-MIB"))
      {
         if(DEBUG)System.out.println("VMView : doSnapinsExist : Success") ;
         return true;
      }
      else
      {
         if(DEBUG)System.out.println("VMView : doSnapinsExist : Failure") ;
         return false;
      }
   }
   
   public boolean initSnapin(InitSnapinInfo info)
   {
      // For a dynamic snap-in this returns true without storing the shell.
      if(info.getSnapinType() == Shell.SNAPIN_DYNAMIC)
         return true;//don't do anything if dynamic snapin

      shell = info.getShell();
      return true;
   }
   
   public Component getView(ViewSnapinContext context)
   {
      System.out.println("VMView : getView called");
      ObjectEntry currentObjectEntry = context.getObjectEntry();
      ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
      
      // A new VMData, with its own data definitions and panel, is built on each call.
      vmData = new VMData(shell, statusBarLabel);
      Properties pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);

      // Protocol properties are handed over before the synchronous fetch in getData.
      vmData.setProtocolProperties(pp);
      if(DEBUG)System.out.println(currentObjectEntry.toString());

      vmData.getData();
      
      return vmData.getPanel();
   }
   
   public void shutdownSnapin()
   {
      if (vmData != null)
         vmData.close();
   }
   
   public void setInactive(Component component)
   {
   }
   
   public ObjectEntry[] getSelectedObjects()
   {
      // The view exposes no selection, so this is always an empty array rather than null.
      return new ObjectEntry[0];
   }
   
   public Component getStatusBarItem()
   {
      return statusBarLabel;
   }
   
   /**
    * This initializer runs before the constructor body even though the field is declared here.
    */
   private boolean DEBUG = GlobalVariables.DEBUG;
   private JLabel statusBarLabel;

   // Implementation of DynamicSnapin
   public void refresh()
   {
      // Depends on the shell stored by initSnapin.
      shell.refreshCurrentView();
   }
   
   public boolean isBusy()
   {
      return false;
   }
   
}
