/*
 * Offers an unload-module action on a node's popup menu, main menu and toolbar, and carries it out
 * with two SNMP set requests made through Action. The console first calls doSnapinsExist or
 * getSnapins with the current selection. Each of these takes the first selected object, checks
 * that the unload action is allowed and that the node lists NetWare-Server-MIB, and stores the
 * object and its node in fields. initSnapin needs those fields to load the node's protocol
 * properties and to keep the shell. actionPerformed asks for a module name, asks for confirmation,
 * sends the name and then the unload command, and reports the resulting status code.
 */
package com.novell.managewise.nodemanagement.actions.nlms;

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

public final class DirectUnloadNLM implements PopupMenuSnapin, MenuSnapin, DynamicSnapin, ToolBarSnapin, ActionListener
{
    private Shell shell;
    /**
     * The selected object and its owning node, filled in by doSnapinsExist or getSnapins;
     * initSnapin refuses to start while either is still null.
     */
    private ObjectEntry currentObjectEntry;
    private ObjectEntry nodeObjectEntry;
    private OID volumeInstance;
    /**
     * Protocol properties of the node, read in initSnapin and passed to both Action.Set calls;
     * they stay null if initSnapin never ran its non-dynamic branch.
     */
    private Properties pp;
    /**
     * Popup contexts set this to "Actions" and menu contexts to "File%Actions"; a toolbar context
     * leaves whatever the last menu or popup call stored.
     */
    private String menuLocation;
    /**
     * Written to the second OID once the module name has been written to the first OID.
     */
    private final int UNLOAD =3;
    private JMenuItem loadNLMMenuitem;
    /**
     * Loaded when the instance is created; getString throws MissingResourceException for an absent
     * key, and keys such as " ProxyError" carry their spaces, so they must match the bundle
     * exactly.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NLM_X_Resources");
    private boolean DEBUG = GlobalVariables.DEBUG;

    /**
     * Builds a new item on every call, with this object as its listener; the local variable
     * shadows the field of the same name, so the field is left untouched.
     */
    public JMenuItem[] getMenuItems() {
            JMenuItem loadNLMMenuitem =new JMenuItem(m_bundle.getString("Unload nlm"));
            loadNLMMenuitem.addActionListener(this);
            JMenuItem[] menuItems ={loadNLMMenuitem};
            return menuItems;
    }


    public String getMenuLocation() {
        return menuLocation;
    }


    public String getSnapinName() {
        return m_bundle.getString("Unload nlm");
    }


    public String getSnapinDescription() {
        return m_bundle.getString("Unloading the nlm");
    }


    /**
     * Dynamic-type initialisation succeeds at once without touching any state. Any other type
     * succeeds only after a selection call has filled both object fields, and only then are pp and
     * shell set, which actionPerformed later relies on.
     */
    public boolean initSnapin(InitSnapinInfo info) {
        if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
            return true;
        }

        if ((currentObjectEntry == null) || (nodeObjectEntry == null)) {
            return false;
        } else {
            pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);
            this.shell = info.getShell();
            return true;
        }

    }


    public void shutdownSnapin() {

    }


    /**
     * Checks are applied in order: a recognised context type, then permission for UNLOAD_NLM on
     * the first selected object, then the node's MIB list. The first failed check prints a console
     * line and returns false. The fields set along the way remain set even when a later check
     * fails.
     */
    public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {

        ObjectEntryCollection OEs = null;
        if (theContext instanceof PopupMenuSnapinContext) {
           OEs = ((PopupMenuSnapinContext)theContext).getObjectCollection();
           menuLocation = "Actions";
        } else if (theContext instanceof ToolBarSnapinContext) {
           OEs = ((ToolBarSnapinContext)theContext).getObjectCollection();
        } else if (theContext instanceof MenuSnapinContext){
           OEs = ((MenuSnapinContext)theContext).getObjectCollection();
           menuLocation = "File%Actions";
        } else {
	          System.out.println("UnLoadNlm : doSnapinsExist : Context not menu/popupmenu/toolbar");
           return false;
         }

        // Only the first object of the collection is examined, so with several objects selected
        // the action is judged for the first alone.
        currentObjectEntry = (SNMPObjectEntry) OEs.getFirstElement();
        if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.UNLOAD_NLM)==false)
        {
	    System.out.println("UnLoadNLM : doSnapinsExist : Task not allowed");
	  return false;
	}
        // The MIB check is made against the owning node rather than the selected object itself.
        nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
        Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        // A null list and a list without NetWare-Server-MIB are both treated as no implementation,
        // so the action is hidden.
        if ((mibList == null) || (mibList.contains("NetWare-Server-MIB")==false))
        {
		System.out.println("UnLoadNLM : doSnapinsExist : No implementation running");
           return false;
        }
        return true;

    }


    /**
     * Repeats the checks of doSnapinsExist but returns null instead of false. On success it
     * returns a one-element array holding this same instance, so the fields it stores are the ones
     * initSnapin and actionPerformed later read.
     */
    public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {
        ObjectEntryCollection OEs = null;
        if (theContext instanceof PopupMenuSnapinContext) {
           OEs = ((PopupMenuSnapinContext)theContext).getObjectCollection();
           menuLocation = "Actions";
        } else if (theContext instanceof ToolBarSnapinContext) {
           OEs = ((ToolBarSnapinContext)theContext).getObjectCollection();
        } else if (theContext instanceof MenuSnapinContext){
           OEs = ((MenuSnapinContext)theContext).getObjectCollection();
           menuLocation = "File%Actions";
        } else {

	        System.out.println("UnLoadNlm : getSnapins : Context not menu/popupmenu/toolbar");
           return null;
         }


        currentObjectEntry = OEs.getFirstElement();
        if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.UNLOAD_NLM)==false)
        {
	    System.out.println("UnLoadNLM : getSnapins : Task not allowed");
	  return null;
	}

        nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
        Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

        if ((mibList == null) || (mibList.contains("NetWare-Server-MIB")==false))
        {
		System.out.println("UnLoadNLM : getSnapins : No implementation running");
           return null;
        }


        Snapin snapins[] = new Snapin[1];
        snapins[0] = this;
        return snapins;
    }
    /**
     * The button's image path is the fixed images folder joined with ImageID.UNLOAD_NLM, and its
     * clicks go to actionPerformed just as the menu item's do.
     */
    public Component getToolBarItem() {
        String buttonImageName = "/com/novell/managewise/nodemanagement/images/"+ImageID.UNLOAD_NLM;
        ToolBarButton button = new ToolBarButton(buttonImageName, null, m_bundle.getString("Unload nlm"), null);

        button.addActionListener(this);

        return button;
    }



    /**
     * Runs after initSnapin has set shell and pp. Stage one collects a non-empty name and a
     * confirmation; stage two writes the name and then the command. A non-zero status at either
     * step resets the cursor, shows a failure box and stops.
     */
    public void actionPerformed(ActionEvent event) {
        Action action = new Action();
        String nlmName ="";
        int workdone=-1;
        nlmName =(String) JOptionPane.showInputDialog(
        shell.getShellFrame(),m_bundle.getString("Enter the nlm to be unloaded: "),
        m_bundle.getString("NLM Unload"),
        JOptionPane.PLAIN_MESSAGE,
        null,
        null, null);

        // Cancelling or closing the first prompt returns null and ends the action with nothing
        // sent.
        if(nlmName == null)  return;

        // An empty entry switches to a second prompt that repeats until text is entered or the
        // prompt is cancelled. For example, entering "" and then "ABC" proceeds with "ABC". Only
        // the exact empty string is rejected, so a name of spaces is accepted.
        if(nlmName.equals(""))
        {
            do{
                nlmName ="";
                nlmName =(String) JOptionPane.showInputDialog(
                shell.getShellFrame(),m_bundle.getString("please enter the name of the nlm"),
                m_bundle.getString("NLM Unload"),
                JOptionPane.PLAIN_MESSAGE,
                null,
                null, null);

                if(nlmName == null)  return;

            }while(nlmName.equals(""));
        }

        int value=JOptionPane.showConfirmDialog(shell.getShellFrame(),m_bundle.getString("Module   ")+nlmName+m_bundle.getString(" will be unloaded"), m_bundle.getString("Module Unload Confirmation"), JOptionPane.OK_CANCEL_OPTION);
        // Any answer other than OK, including closing the dialog, aborts before any request is
        // made.
        if(value!=JOptionPane.OK_OPTION)
	return;


	// The wait cursor stays on through both requests; every path after this resets it to the
	// default before showing a message.
	shell.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	// write the module name first, then issue the unload command
	workdone = action.Set(nlmName,".1.3.6.1.4.1.23.2.28.12.1",0,pp);
	// A failed name write skips the command entirely; the switch maps each status to a message
	// key, with unknown codes falling to " General error".
	if(workdone!=0)
	{
	        shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            switch (workdone)
            {
                 case -1:
                              NMsgBox ourpBoxm = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ProxyError"),3);
                              ourpBoxm.launch();
                              break;
                 case 1:
                              NMsgBox ourpBoxm1 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" the nlm name and path is too big"),3);
                              ourpBoxm1.launch();
                              break;
                 case 2:
                              NMsgBox ourpBoxm2 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent is not responding1"),3);
                              ourpBoxm2.launch();
                              break;
                 // Status 3 refreshes the current view and the whole tree before the message, so
                 // the display matches the module's state on the node.
                 case 3:    shell.refreshCurrentView();
                            shell.refreshEntireTree();
                              NMsgBox ourpBoxm3 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" This nlm is already unloaded"),3);
                              ourpBoxm3.launch();
                              break;
                 case 4:
                              NMsgBox ourpBoxm4 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ReadOnly"),3);
                              ourpBoxm4.launch();
                              break;
                  case 5:  NMsgBox ourpBoxm5 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent timeout"),3);
                           ourpBoxm5.launch();
                           break;
                 default: NMsgBox ourpBox1 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" General error"),3);
                         ourpBox1.launch();
                break;
            }
                return;
	}
           // Reached only when the name write returned 0, so the command always acts on the name
           // just written.
           workdone = action.Set(UNLOAD,".1.3.6.1.4.1.23.2.28.12.2",0,pp);
	 if(workdone==0)
	 {
	 // Only views implementing ViewSnapinRev2 are refreshed; other views keep their contents until
	 // refreshed elsewhere.
	 if (shell.getCurrentViewSnapin() instanceof ViewSnapinRev2){
	   ViewSnapinRev2 vs = (ViewSnapinRev2)shell.getCurrentViewSnapin();
	   vs.refresh();
         }
	shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	NMsgBox pBoxm = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unload Status"), m_bundle.getString("Module   ")+nlmName+m_bundle.getString(" successfully unloaded"),1);
         pBoxm.launch();

	}
        else{
          // The status codes here map to the same message keys as after the name write, except
          // that code 3 shows "CannotUnloadNLM".
          shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            switch (workdone)
      {
           case -1:  NMsgBox ourpBoxii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ProxyError"),3);
                     ourpBoxii.launch();
                     break;
           case 1:   NMsgBox ourpBox1ii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" the nlm name and path is too big"),3);
                     ourpBox1ii.launch();
                     break;
           case 2:   NMsgBox ourpBox2ii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent is not responding1"),3);
                     ourpBox2ii.launch();
                     break;
           case 3:
                      // As in the first switch, status 3 refreshes the view and tree before
                      // reporting.
                      shell.refreshCurrentView();
                      shell.refreshEntireTree();
                        NMsgBox ourpBox3ii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("CannotUnloadNLM"),3);
                        ourpBox3ii.launch();
                      break;
           case 4:  NMsgBox ourpBox4ii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" ReadOnly"),3);
                    ourpBox4ii.launch();
                     break;
            case 5: NMsgBox ourpBox5ii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString("Agent timeout"),3);
                     ourpBox5ii.launch();
                break;
           default: NMsgBox ourpBoxMii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Unloading NLM Failure"), m_bundle.getString(" General error"),3);
                    ourpBoxMii.launch();
            break;
      }

	}
        }
}
