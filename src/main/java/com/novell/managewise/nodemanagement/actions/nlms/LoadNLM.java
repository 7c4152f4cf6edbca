/*
 * Offers a load-module action on a node's popup menu, main menu and toolbar, and carries it out
 * with two SNMP set requests through Action. doSnapinsExist or getSnapins checks the first
 * selected object for LOAD_NLM permission and checks its node for NetWare-Server-MIB, storing both
 * objects in fields. initSnapin then reads the node's protocol properties and keeps the shell,
 * both of which actionPerformed needs. The load flow asks for a name, writes it, then writes the
 * load command, and reports success or a per-code failure message.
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

public final class LoadNLM
implements PopupMenuSnapin, MenuSnapin, ToolBarSnapin, ActionListener, DynamicSnapin
{
    private Shell shell;
    /**
     * Filled in by the selection methods; initSnapin prints a message and fails while either of
     * the two entries is null.
     */
    private ObjectEntry currentObjectEntry;
    private ObjectEntry nodeObjectEntry;
    private OID volumeInstance;
    /**
     * Protocol properties for the node, passed to both Set calls; they are set only by
     * initSnapin's non-dynamic branch.
     */
    private Properties pp;
    private int mounted;
    /**
     * Written to the second OID after the module name has been written to the first.
     */
    private final int LOAD =2;
    /**
     * "Actions" for a popup, "File%Actions" for the menu; a toolbar context leaves the earlier
     * value.
     */
    private String menuLocation;
    private boolean DEBUG = GlobalVariables.DEBUG;
    JMenuItem loadNLMMenuitem;
    /**
     * Created per instance; getString throws MissingResourceException for a missing key, and keys
     * with leading spaces must match exactly.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NLM_X_Resources");


    /**
     * Each call returns a new item wired to this listener; the local variable shadows the package
     * field, which is left as it was.
     */
    public JMenuItem[] getMenuItems() {
            JMenuItem loadNLMMenuitem =new JMenuItem(m_bundle.getString("Loadnlm"));
            loadNLMMenuitem.addActionListener(this);
            JMenuItem[] menuItems ={loadNLMMenuitem};
            return menuItems;
    }


	public String getMenuLocation() {
		return menuLocation;
	}


	public String getSnapinName() {
		return m_bundle.getString("Loadnlm");
	}


	public String getSnapinDescription() {
		return m_bundle.getString("Loading the nlm");
	}


	/**
	 * A dynamic-type call succeeds immediately and sets nothing. Otherwise a prior doSnapinsExist
	 * or getSnapins must have stored both object entries, or the shell and pp stay unset for
	 * actionPerformed.
	 */
	public boolean initSnapin(InitSnapinInfo info) {
		if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
			return true;
		}

		if ((currentObjectEntry == null) || (nodeObjectEntry == null)) {
		     System.out.println("LoadNLM : initSnapin : Current OE / Node OE is null");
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
	 * The checks run in order: recognised context, permission on the first selected object, and
	 * NetWare-Server-MIB on the owning node. The first check that fails logs to the console and
	 * returns false, keeping whatever fields were already stored.
	 */
	public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {


	ObjectEntryCollection OEs = null;
	if (theContext instanceof PopupMenuSnapinContext) {
	   OEs = ((PopupMenuSnapinContext)theContext).getObjectCollection();
	   menuLocation = "Actions";
	}
	else if (theContext instanceof ToolBarSnapinContext) {
	   OEs = ((ToolBarSnapinContext)theContext).getObjectCollection();
	}
	else if (theContext instanceof MenuSnapinContext){
	   OEs = ((MenuSnapinContext)theContext).getObjectCollection();
	   menuLocation = "File%Actions";
	}
	else {
	     System.out.println("LoadNLM: doSnapinsExist : Context not menu/popupmenu/toolbar");
	   return false;
	}

	currentObjectEntry = OEs.getFirstElement();
	if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.LOAD_NLM)==false)
	{
		System.out.println("LoadNLM : doSnapinsExist : Task not allowed");
	  return false;
	}
	nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
	Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
	// A null MIB list counts the same as a list lacking NetWare-Server-MIB.
	if ((mibList == null) || (mibList.contains("NetWare-Server-MIB")==false))
	{

		System.out.println("LoadNLM : doSnapinsExist : No implementation running");
	   return false;
	}

	return true;
    }


	/**
	 * Performs the same checks as doSnapinsExist but signals failure with null; on success the
	 * single returned snapin is this instance, so its stored fields carry over to initSnapin.
	 */
	public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {
		ObjectEntryCollection OEs = null;
		if (theContext instanceof PopupMenuSnapinContext) {
		   OEs = ((PopupMenuSnapinContext)theContext).getObjectCollection();
		   menuLocation = "Actions";
		}
		else if (theContext instanceof ToolBarSnapinContext) {
		   OEs = ((ToolBarSnapinContext)theContext).getObjectCollection();
		}
		else if (theContext instanceof MenuSnapinContext){
		   OEs = ((MenuSnapinContext)theContext).getObjectCollection();
		   menuLocation = "File%Actions";
		}
		else {

	            System.out.println("LoadNlm : getSnapins : Context not menu/popupmenu/toolbar");
		   return null;
		 }

		currentObjectEntry = OEs.getFirstElement();
		if (NodeSnapin.isActionAllowed(currentObjectEntry, ActionID.LOAD_NLM)==false)
		{
                    System.out.println("LoadNLM : getSnapins : Task not allowed");
		  return null;
		}
		nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
		Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
		if ((mibList == null) || (mibList.contains("NetWare-Server-MIB")==false))
		{

                        System.out.println("LoadNLM : getSnapins : No implementation running");
		   return null;
		}

		Snapin snapins[] = new Snapin[1];
		snapins[0] = this;
		return snapins;
	}
    /**
     * The image path is the images folder plus ImageID.LOAD_NLM, and the button's clicks call
     * actionPerformed.
     */
    public Component getToolBarItem() {
        String buttonImageName = "/com/novell/managewise/nodemanagement/images/"+ImageID.LOAD_NLM;
        ToolBarButton button = new ToolBarButton(buttonImageName, null, m_bundle.getString("Loadnlm"), null);

        button.addActionListener(this);

        return button;
    }


    /**
     * Unlike the unload action, there is no confirmation step: once a non-empty name is entered,
     * the name and the load command are sent at once. Each step's status is checked before the
     * next step runs.
     */
    public void actionPerformed(ActionEvent event) {
        String nlmName = "";
        Action action = new Action();
        int errorStatus= -1;
        String mName;
        mName =(String) JOptionPane.showInputDialog(
        shell.getShellFrame(),m_bundle.getString("Enter the nlm to be loaded: "),
        m_bundle.getString("NLM Load"),
        JOptionPane.PLAIN_MESSAGE,
        null,
        null, null);

         // Cancelling the first prompt returns null and leaves without any request.
         if(mName == null)  return;

        // An empty answer leads to a repeating prompt until text is entered or the dialog is
        // cancelled. For example, "" then "XYZ" continues with "XYZ", while a name made only of
        // spaces passes, since only "" is rejected.
        if(mName.equals(""))
        {
            do{
                mName ="";
                mName =(String) JOptionPane.showInputDialog(
                shell.getShellFrame(),m_bundle.getString("please enter the name of the nlm"),
                m_bundle.getString("NLM Load"),
                JOptionPane.PLAIN_MESSAGE,
                null,
                null, null);

                if(mName == null)  return;

            }while(mName.equals(""));
        }

         if(mName == null)  return;

        // nlmName starts as "", so after this line it holds exactly the entered text.
        nlmName += mName;

        // The wait cursor covers both requests and is reset on every outcome before a message box
        // appears.
        shell.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // write the module name first, then issue the load command
        errorStatus = action.Set(nlmName, ".1.3.6.1.4.1.23.2.28.12.1",0,pp);
        // The load command is sent only after the name write has returned 0.
        if (errorStatus== 0) {
            errorStatus = action.Set(LOAD, ".1.3.6.1.4.1.23.2.28.12.2",0,pp);
            if(errorStatus==0){
                // The view is refreshed only when it implements ViewSnapinRev2.
                if (shell.getCurrentViewSnapin() instanceof ViewSnapinRev2){
                  ViewSnapinRev2 vs = (ViewSnapinRev2)shell.getCurrentViewSnapin();
                  vs.refresh();
                }
                shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                NMsgBox pBoxm = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Load Status"), m_bundle.getString("Module   ")+nlmName+m_bundle.getString(" successfully loaded"),1);
                pBoxm.launch();
            }else{
              shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // Failure of the command step maps codes -1 to 5 to their own message keys; any
                // other code shows "This nlm does not exist".
                switch (errorStatus)
                {
                       case -1:   NMsgBox ourpBoxii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" ProxyError"),3);
                                  ourpBoxii.launch();
                                   break;
                       case 1:NMsgBox ourpBoxiii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" Data Identifier to big"),3);
                       ourpBoxiii.launch();
                                 break;
                       case 2:NMsgBox ourpBox1iii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" No such name"),3);
                       ourpBox1iii.launch();
                                 break;
                       case 3:NMsgBox ourpBox2iii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" NLM is already loaded"),3);
                                 ourpBox2iii.launch();
                                 break;
                       case 4:NMsgBox ourpBox3iii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" Read only"),3);
                                 ourpBox3iii.launch();
                                 break;
                       case 5: NMsgBox ourpBoxciii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString("Agent not responding"),3);
                               ourpBoxciii.launch();
                                 break;
                       default:   NMsgBox ourpBox4iii = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString("This nlm does not exist"),3);
                                  ourpBox4iii.launch();
                                    break;
                }

                return;
            }
        }else {
          // Failure of the name write uses the same keys for -1 to 5, but any other code shows
          // "Generic Error" instead. In this file no code triggers a view or tree refresh.
          shell.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           switch (errorStatus)
            {
               case -1:     NMsgBox ourpBox = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" ProxyError"),3);
                         ourpBox.launch();
                         break;
               case 1:   NMsgBox ourpBox1 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" Data Identifier to big"),3);
                         ourpBox1.launch();
                                 break;
               case 2:    NMsgBox ourpBox2 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" No such name"),3);
                          ourpBox2.launch();
                                 break;
               case 3: NMsgBox ourpBox3 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" NLM is already loaded"),3);
                           ourpBox3.launch();
                                 break;
               case 4: NMsgBox ourpBox4 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString(" Read only"),3);
                           ourpBox4.launch();
                                 break;
               case 5: NMsgBox ourpBox5 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString("Agent not responding"),3);
                           ourpBox5.launch();
                                 break;
               default:NMsgBox ourpBox6 = new NMsgBox(shell.getShellFrame(),m_bundle.getString("Loading NLM Failure"), m_bundle.getString("Generic Error"),3);
                                   ourpBox6.launch();
                                   break;

            }
            return;
        }
    }
}
