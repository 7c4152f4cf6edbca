/*
 * Property page panel that lists the MIB files in the server's pool and opens an add/remove dialog
 * for them. The constructor loads the resource bundle and, when RBS is enabled, takes the server
 * address from the role service. It then finds the MibcServer CORBA service and fetches the file
 * list into fileNames. Only after those steps succeed does it build the widgets; a failure leaves
 * the panel empty or shows a single error label. handleAddRemove marks the panel busy, and
 * setPoolChanged clears that flag and reloads the list. MIBCSnapin.killActive reads the flag
 * through isBusy.
 */
package com.novell.managewise.mib.mibcgui;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.managewise.mib.mibcserver.MibcInterface;
import com.novell.managewise.mib.mibcserver.MibcInterfaceHelper;
import com.novell.managewise.rbs.RoleService;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class MIBCDlg extends JPanel
{
	/**
	 * The JList is built directly on this Vector, so refilling it and then calling list.updateUI
	 * changes what is displayed.
	 */
	private Vector fileNames = new Vector ();

	private String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.mibcgui.MIBCConsoleBundle";
	private ResourceBundle resources;
	
	/**
	 * Static so that main can set it from the command line and the constructor can set it from the
	 * role service; it is read when there is no page context.
	 */
	public static String MWSERVERADDRESS;

	private MibcInterface remoteInterface;

	private AddRemoveDlg addRemoveDlg;
	private boolean poolChanged = false;
	private JButton addRemoveButton;
	private JList list;
	private JPanel descPanel;
		
	private Tracer tracer; 
	/**
	 * Read and written only through the synchronized accessors. It is true from opening the
	 * add/remove dialog until setPoolChanged runs.
	 */
	private boolean busyStatus = false;
	
        class ButtonListener implements ActionListener 
	{
            public void actionPerformed(ActionEvent ae) 
	    {
		if (ae.getActionCommand() == "AddRemove") 
		{
		    handleAddRemove();
		}
            }
	}
	
	public MIBCDlg(boolean bRbsEnabled)
	{
        // Initialize the resource bundle
		try 
		{
			// Every label below comes from this bundle, so if it is missing the panel stays empty.
			resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
		}
		catch (MissingResourceException mre) 
		{
			   return;
		}	
	    String mwServerAddress = "";
		if(bRbsEnabled)
		{
			 // Uses the first address the role service lists for the RBS context. A null or empty
			 // list, or an empty first entry, leaves the panel empty.
			 Vector temp =  RoleService.getInstance().getIPAddresses(Utility.rbsContext);
			 if(temp == null || temp.size() == 0)
			 {
				return;
			 }

			 mwServerAddress = (String)temp.elementAt(0);

			 if (mwServerAddress == null || mwServerAddress.equals("")) 
			 {
				return;
			 }                
			 mwServerAddress.indexOf(":");
			// Stored in the static field so the server lookup below uses this address.
			MWSERVERADDRESS = mwServerAddress;
		}

		tracer = Tracer.getTracer( resources.getString("SnapinName1"),
										resources.getString("TracerTitle"),
										Tracer.FOREGROUND); 
        //look up the CORBA server
        try 
	{
		String serviceName = "MibcServer";
		CORBADomain domain;
		// Started from main there is no page context, and the server is found by its address.
		if (Utility.context == null)
			domain = CORBADomain.getInstanceForNamingServiceHost(null, MWSERVERADDRESS);
		else
		{
		// Utility.context holds the PageSnapinContext stored by MIBCSnapin.initSnapin.
		PageSnapinContext pageContext = (PageSnapinContext)Utility.context; 
		ObjectEntryCollection oec = pageContext.getObjectCollection();

		// With no selected objects there is no domain to search, so the panel stays empty.
		if (oec == null)
			return;

		// The CORBA domain is chosen from the full name of the first selected object.
		ObjectEntry selectedEntry = oec.getFirstElement();
		domain = CORBADomain.getInstance(selectedEntry.getFullName());
		}
		// Resolves the service by repository id and name, then narrows it to the typed interface.
		// Any exception in this block replaces the page with the NoCORBAConnection label.
		org.omg.CORBA.Object corbaServerObj = domain.getServiceReference(MibcInterfaceHelper.id(), serviceName);
		remoteInterface =  MibcInterfaceHelper.narrow(
				corbaServerObj);
	} 
	catch (Exception exception) 
	{
		JLabel noCORBAConnection = new JLabel( resources.getString("NoCORBAConnection"));
		setLayout(new GridBagLayout());
		MIBCGUI.addComponents(this,
				noCORBAConnection, 
				new GridBagConstraints(),
				0, 0, 1, 1, 0, 0, GridBagConstraints.NONE,
				new Insets(14, 14, 14, 14), GridBagConstraints.CENTER);
		return;
	}

	try 
	{
	    // The server's current pool. An empty array leaves the list empty, and any failure shows
	    // the NoFileList label instead of the page.
	    String[] tempArray = remoteInterface.GetMibList();
	    if (tempArray.length == 0) 
	    {
		//nothing to add
	    }
	    else 
        {
                for (int i = 0; i < tempArray.length; i++) 
		{
                        fileNames.addElement(tempArray[i]);
                }
		}	
	} catch (Exception e) 
	{
	    	setLayout(new GridBagLayout());
		MIBCGUI.addComponents(this,
				new JLabel(resources.getString("NoFileList")),
				new GridBagConstraints(),
				0, 0, 1, 1, 0, 0, GridBagConstraints.NONE,
				new Insets(14, 14, 14, 14), GridBagConstraints.CENTER);
		return;
	}
		// Reached only after a successful fetch, so list and addRemoveButton exist only on this
		// path.
		addGUIComponents();
    }

    /**
     * Lays out the scrolling file list, the add/remove button panel beside it and the titled
     * description below it on one grid bag, with each cell placed through MIBCGUI.addComponents.
     */
    private void addGUIComponents() 
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		list = new JList(fileNames);
		// Disabled so entries cannot be selected; the pool changes only through the add/remove
		// dialog.
		list.setEnabled(false);
		JScrollPane listPane = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	
		JPanel buttonPane = new JPanel();
		GridBagLayout buttonGbag = new GridBagLayout();
		GridBagConstraints bc = new GridBagConstraints();
		
		buttonPane.setLayout(buttonGbag);
	
		addRemoveButton = new JButton(resources.getString("addRemoveButtonText"));
		addRemoveButton.setActionCommand("AddRemove");
		ButtonListener addRemoveListener = new ButtonListener();
		addRemoveButton.addActionListener(addRemoveListener);
		
		//custom insets: 26 pixels at the top, 14 on the other sides

		descPanel = new JPanel() 
		{
		    	public Insets getInsets() 
		   	{
		        	return new Insets(26, 14, 14, 14);
		    	}
		};
		JTextArea descText = new JTextArea(resources.getString("DescriptionText"));
		//This should not be editable by the user
		descText.setEditable(false);
		descPanel.setLayout(new GridLayout(1,1));
		descPanel.add(descText);
		descText.setBackground(Color.lightGray);
		TitledBorder tb = BorderFactory.createTitledBorder( new EtchedBorder(),resources.getString("MIBPoolDescriptionTitle"));
		tb.setTitlePosition(TitledBorder.TOP);
		tb.setTitleJustification(TitledBorder.LEFT);
		descPanel.setBorder(tb);
	
		MIBCGUI.addComponents(buttonPane,
			addRemoveButton, 
			bc, 
			0, 0, 1, 1, 0, 0, GridBagConstraints.NONE,
			new Insets(0,0,0,0));
		
		MIBCGUI.addComponents(this,
			listPane, 
			c, 
			0, 0, 5, 1, 1, 1, GridBagConstraints.BOTH,
			new Insets(14, 14, 14, 14));

		MIBCGUI.addComponents(this,
			buttonPane, 
			c, 
			5, 0, 1, 1, 0, 1, GridBagConstraints.VERTICAL,
			new Insets(0,14,14,14));
		MIBCGUI.addComponents(this,
			descPanel, 
			c, 
			0, 1, 6, 1, 1, 1, GridBagConstraints.BOTH,
			new Insets(0,14,14,14));
	}//method ends


    /**
     * Marks the page busy and disables the button before handing the dialog a copy of fileNames,
     * so edits in the dialog do not touch the displayed list. A new dialog is created only when
     * the reference is null; setPoolChanged clears it.
     */
    private void handleAddRemove() 
    {
		setBusyStatus(true);
		addRemoveButton.setEnabled(false);
        Vector tempArray = new Vector();
        for (int i = 0; i < fileNames.size(); i++) 
	{
        	tempArray.addElement(fileNames.elementAt(i));
	}
        if (addRemoveDlg == null) 
        {
            addRemoveDlg = new AddRemoveDlg( MIBCSnapin.shellFrame, tempArray, remoteInterface, this);
        }
    }

    /**
     * Clears the busy flag and the dialog reference. With true, it reloads the names from the
     * server and refreshes the list; with false, it only re-enables the button. If the reload
     * throws, the old names stay and the list is not refreshed.
     */
    protected void setPoolChanged(boolean poolChange) 
    {
		setBusyStatus(false);
		poolChanged = poolChange;
        addRemoveDlg = null;
        String[] tempInfo = null;
		if (poolChanged) 
		{
            try 
			{
                tempInfo = remoteInterface.GetMibList();
            } 
			catch (Exception e) 
			{
                addRemoveButton.setEnabled(true);
                return;
            }
            // Cleared only after a successful fetch, so a failed reload keeps the current entries.
            fileNames.removeAllElements();
            for (int i = 0; i < tempInfo.length; i++) 
			{
				fileNames.addElement(tempInfo[i]);
            }
		}
        	addRemoveButton.setEnabled(true);
        	// Makes the JList repaint from the refilled Vector it was built on.
        	list.updateUI();
        
    }
	
	public synchronized void setBusyStatus(boolean busy) {
	  busyStatus = busy;
	}
	public synchronized boolean isBusy() {
	  return busyStatus;
	}

    /**
     * Runs the panel standalone with the server address as the only argument. RBS is off here, so
     * the address must be stored in MWSERVERADDRESS before the constructor runs.
     */
    public static void main(String[] argv) throws Exception
    {

	  	   if (argv.length != 1)
		   {
			 System.out.println("Enter the mWServer Address in the commandline");
			 return;
		   }
           System.out.println("Here I am");
    	   JFrame f = new JFrame();
           MIBCDlg p = null;
		   MWSERVERADDRESS = argv[0];
           p = new MIBCDlg(false);
		   System.out.println(MWSERVERADDRESS);
           f.setSize(640, 480);
           f.getContentPane().setLayout(new GridLayout(1, 1));
           f.getContentPane().add(p);
           f.setVisible(true);
    }//main ends
}
