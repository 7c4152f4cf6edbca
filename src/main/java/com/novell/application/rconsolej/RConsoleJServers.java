/*
 * Dialog for picking a remote console server found through SLP. GetServers asks the SLP locator
 * for one service type and fills two parallel vectors by index: addressVector holds parsed Address
 * entries and ServerVector holds their host names. setServerList then loads the names into the
 * JList and centres the dialog over its parent. OK or a double-click copies the chosen entry's
 * machineAddress and port into the public remoteAddress and portNo fields, which the caller reads
 * once the dialog hides; Cancel and window closing clear remoteAddress. setHelpDisplayer must be
 * called before Cancel, OK, Help or GetServers, because those paths dereference helpDisplayer.
 */
package com.novell.application.rconsolej;

import com.sun.net.slp.Locator;
import com.sun.net.slp.ServiceLocationException;
import com.sun.net.slp.ServiceLocationManager;
import com.sun.net.slp.ServiceURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class RConsoleJServers extends JDialog {

   	/**
   	 * The service-type strings and the novell argument are passed to the SLP lookup in GetServers.
   	 * GetServers checks the requested type against rconsole to choose the title shown when no
   	 * proxy servers are found.
   	 */
   	private String               securerconsole  = "securerconsole";
	private String               rconsole   = "rconprxy";
	private String               novell     = "novell";
	private ImageIcon            rserverIcon;
	/**
	 * addNotify sets this after its first run, so the inset adjustment is applied only once.
	 */
	boolean                      fComponentsAdjusted = false;
	/**
	 * This is the entry count from the last successful GetServers. OK and double-click check list
	 * indices against it before reading addressVector. It is 0 until then, so no index passes the
	 * check.
	 */
	int                          totalServers;
    JList                        ServerList;
	JTextField                   ServerNameField;
    JButton                      OKButton;
    JButton                      cancelButton;
    JButton                      helpButton;
    JPanel                       myPanel;
	/**
	 * Host names shown in the list. Index i here matches index i in addressVector.
	 */
	Vector                       ServerVector;

	String                       ServerTitle;
	public RConsoleJ             helpDisplayer;
	public Address               selectedRemoteServer = null;
    public String                remoteAddress = "";
	/**
	 * This is the port used when nothing is chosen. OK restores it when no valid row is selected.
	 */
	public int                   portNo = 2034;
	public ResourceBundle        resources = null;
	/**
	 * Stays null until GetServers finds at least one server. The totalServers check keeps OK and
	 * double-click from reading it before then.
	 */
	Vector                       addressVector = null;
	private static int           connectionType;
	/**
	 * These fields are static, so every dialog instance shares them. GetServers sets the sorted
	 * flag to 1, and GetSortIndex builds SortVector.
	 */
	static int                   iServerListSorted = 0;
	private static Vector        SortVector = new Vector ();
   	static int                   iFlag = 1;

	/**
	 * Builds the whole UI while the dialog is hidden. url_type 1, 2 or 3 chooses the title
	 * resource, and any other value leaves the title unset.
	 */
	public RConsoleJServers(JFrame parent, boolean modal, ResourceBundle res, int url_type)
   	{
		super(parent, modal);
      	resources = res;

		setVisible(false);
		// This is the content size. addNotify later grows the window by its insets so the content
		// keeps this area.
		setSize(300, 225);

		// create a JList for the Servers
		ServerList = new JList();
		ServerList.setCellRenderer( new myCellRenderer(this));
		ServerList.addMouseListener(new MouseAdapter()
		{
			 public void mouseClicked(MouseEvent e)
			 {
				// A double-click acts like OK for that row but leaves the help context unchanged.
				if ( e.getClickCount() == 2 )
				{
					int index = ServerList.locationToIndex(e.getPoint());
					// locationToIndex can return -1 or, below the last row, the index of the
					// nearest row. The bounds check limits it to rows backed by addressVector.
					if(( index >= 0) && (index < totalServers))
					{
						Address add = (Address)addressVector.elementAt(index);
						remoteAddress = add.machineAddress;
						portNo = (new Integer(add.port)).intValue();
						setVisible(false); // hide the Dialog
					}
				}
		 	}
		});

	// create server icon
	InvGifs iv = new InvGifs();
	// myCellRenderer shows this icon on every row.
	rserverIcon = iv.getIcon("Rserverlist.gif");

		// Start process the list of Servers.  
		ServerVector = new Vector();

		myPanel = new JPanel();
		myPanel.setLayout(new BorderLayout(7, 5));

		// Set the content of myPanel
		TitledBorder td = new TitledBorder(null, "Select a Server", TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
		CompoundBorder cbTop = new CompoundBorder(td, eb);
		myPanel.setBorder(cbTop);

		JScrollPane listScroller = new JScrollPane(ServerList);
		myPanel.add(listScroller, "Center");

		JPanel rightPane = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints  gbc = new GridBagConstraints();
		rightPane.setLayout(gbl);

		rightPane.setBorder( new EmptyBorder(0, 0, 0, 0));

		// OK button
		OKButton  = new JButton();
		String OKLabel = resources.getString("ServListOKLabel");
		 com.novell.utility.localization.Loc.setText(OKButton, OKLabel);

		 // All three buttons share this 80x25 preferred size, so they line up in the right-hand
		 // column.
		 Dimension dbut = new Dimension (80, 25);
		OKButton.setPreferredSize(dbut); 
		OKButton.setBackground(new Color (0xc0c0c0)); 
		// REMAINDER makes each button end its grid row, so the buttons stack vertically. gbc is
		// reused, so the 5-pixel bottom inset also applies to Cancel and Help.
		gbc.gridwidth = gbc.REMAINDER;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbl.setConstraints(OKButton,  gbc);
		rightPane.add(OKButton);

		// Cancel Button
		gbc.gridwidth = gbc.REMAINDER;
		cancelButton = new JButton();
		String cancelLabel = resources.getString("ServListCancelLabel");
		 com.novell.utility.localization.Loc.setText(cancelButton, cancelLabel);

		cancelButton.setPreferredSize(dbut); 
		cancelButton.setBackground(new Color (0xc0c0c0)); 
		gbl.setConstraints(cancelButton, gbc);
		rightPane.add(cancelButton);


		// Help button
		gbc.gridwidth = gbc.REMAINDER;
		helpButton = new JButton ();
		String helpLabel = resources.getString("ServListHelpLabel");
		 com.novell.utility.localization.Loc.setText(helpButton, helpLabel);

		helpButton.setPreferredSize(dbut); 
		helpButton.setBackground(new Color (0xc0c0c0)); 
		helpButton.setEnabled(true);
		gbl.setConstraints(helpButton, gbc); 
		rightPane.add(helpButton);

		myPanel.add(rightPane, "East");



		// 3 selects the proxy list title, 1 the remote list title and 2 the secure list title.
		if (url_type == 3)
			setTitle(resources.getString("prxyList"));
		else if (url_type == 1)
			setTitle(resources.getString("remoteList"));
		else if (url_type == 2)
			setTitle(resources.getString("secureList"));

		getContentPane().add(myPanel);

		addWindowListener(new SymWindow(this));

		// One listener serves all three buttons and dispatches on the event source.
		SymAction lSymAction = new SymAction();
		OKButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
	}

	/**
	 * Clears remoteAddress so the caller can see that no server was chosen. portNo keeps whatever
	 * value it last held.
	 */
	void CancelButton_Action(ActionEvent event)
	{
		helpDisplayer.setHelpContext(HelpViewer.helpStandard);
		remoteAddress = "";
		setVisible(false);
	}

	void Dialog1_WindowClosing(WindowEvent event)
	{
		remoteAddress = "";
		setVisible(false);
	}


	/**
	 * Queries SLP for services of the given type. If there are results, it rebuilds both vectors.
	 * If the result is null or empty, it sets a no-servers title and switches the help context. It
	 * does not touch the JList, so the caller must call setServerList afterwards.
	 */
	public void GetServers(String connectionType) throws RConsoleJException
	{
		// get a vector of all the Servers from the default scope (scope is empty)
		int traverseIndex = 0;
		int oneServer=0;
		Vector localvector = null;
		ServiceURL [] serviceURLs = null;


		try {
			Locator slm = ServiceLocationManager.getLocator();
			localvector = slm.findServices(connectionType, novell, "", null);
		}
		catch(ServiceLocationException slmException) {
			RConsoleJException serviceLocationException = new RConsoleJException("JSLPException");
		}


		// If the lookup throws, localvector stays null and control ends up in this no-servers
		// branch.
		if (localvector == null)
		{
			if ( connectionType == rconsole) // No SLP proxy server found
				this.setTitle(resources.getString("JSLPnoPxservers"));
			else
				this.setTitle(resources.getString("JSLPnoRmservers")); // No SLP remotes server found

			helpDisplayer.setHelpContext(HelpViewer.helpNoServers); 
		}
		else
		{
			
				int init=0;
				int totalIndex = 0;
				totalServers = localvector.size();
				if (totalServers != 0)
				{
					// now we have the list of servers
					ServerVector = new Vector(totalServers);
					addressVector = new Vector(totalServers);

					

					// traverseIndex only counts down the iterations, while totalIndex walks up
					// from 0. With 3 results, entries go to indices 0, 1 and 2 in both vectors,
					// which keeps them aligned.
					for (traverseIndex = totalServers; traverseIndex!=0 ; traverseIndex--)
					{
						Address add = new Address(((ServiceURL)localvector.elementAt(totalIndex)).toString());
						addressVector.insertElementAt(add,totalIndex); // 0 based index
						ServerVector.insertElementAt(add.hostName,totalIndex); // 0 based index
						totalIndex++;
					}
					iServerListSorted=1;
					totalIndex=0;

				}
				else
				{
					// no Server found using SLP protocol
					if ( connectionType == rconsole) // No SLP proxy server found
						this.setTitle(resources.getString("JSLPnoPxservers"));
					else
						this.setTitle(resources.getString("JSLPnoRmservers")); // No SLP remotes server found

					helpDisplayer.setHelpContext(HelpViewer.helpNoServers); 
				}
		}
	}

	/**
	 * Inserts s into the shared SortVector in ascending compareTo order and returns its position.
	 * For ["b","d"] and s "c", the loop moves s1 to "d" with indx 2; "d" is not less than "c", so
	 * s goes in at 1. For s "e", the loop stops at indx 2 equal to size; "d" is less than "e", so
	 * s goes in at 2. An equal string goes before the existing one.
	 */
	public int GetSortIndex(String s)
	{
		int indx = 1;
		if (SortVector.isEmpty())
		{
		
			SortVector.insertElementAt(s,0);
			return(0);
		}
		
		
		String s1 = SortVector.firstElement().toString();
		int size = SortVector.size();

		while ((s1.compareTo(s) < 0) && (indx < size))
			s1 = (SortVector.elementAt(indx++)).toString();

		if (s1.compareTo(s) >= 0)
		{
			SortVector.insertElementAt(s,indx-1);
			return(indx-1);
		}
		else
		{
			SortVector.insertElementAt(s,indx);
			return(indx);
		}

	}


	void HelpButton_Action(ActionEvent event)
	{
		helpDisplayer.helpViewer(); 
	}

	/**
	 * A valid selection copies that entry's address and port. Otherwise remoteAddress is cleared
	 * and the port goes back to 2034. Either way the help context is reset and the dialog is
	 * hidden.
	 */
	void OKButton_Action(ActionEvent event)
	{
		
		int index = ServerList.getSelectedIndex(); 
		if( !(( index < 0) || (index >= totalServers) || (index == -1)))
		{
				Address add = (Address)addressVector.elementAt(index);
				remoteAddress = add.machineAddress;
				portNo = (new Integer(add.port)).intValue();
		}
		else
		{
				remoteAddress =  "";
				portNo = 2034;
		}
		helpDisplayer.setHelpContext(HelpViewer.helpStandard); 
		setVisible(false);
	}

	/**
	 * The size is captured before super.addNotify because insets are only known once the peer
	 * exists. The window then grows by the insets, and each top-level component is shifted by the
	 * left and top insets.
	 */
	public void addNotify()
	{
		Dimension size = getSize();
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);

		java.awt.Component[] components = getComponents();

		int i = 0;
		for (i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;
	}

	public void setHelpDisplayer(RConsoleJ displayer)
	{
		helpDisplayer = displayer;

	}

	public void setResource(ResourceBundle Bundle)
	{
		resources = Bundle;

	}


	/**
	 * Loads the names from the last GetServers and centres the dialog on its parent. For a parent
	 * at x 100 with width 800 and a dialog width of 300, x = 100 + (800 - 300) / 2 = 350.
	 */
	public synchronized void setServerList()
	{
		ServerList.setListData(ServerVector);
		Rectangle bounds = getParent().getBounds();
		Rectangle rect = getBounds();

		//Center the frame
		int x = bounds.x+(bounds.width-rect.width)/2;
		int y = bounds.y+(bounds.height-rect.height)/2;
		
		setLocation(x,y);
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == OKButton)
				OKButton_Action(event);
			else if (object == cancelButton)
				CancelButton_Action(event);
			else if (object == helpButton)
				HelpButton_Action(event);
		}
	}

	/**
	 * Closing the window only hides the dialog, so it can be shown again. Like Cancel,
	 * remoteAddress is cleared.
	 */
	static class SymWindow extends WindowAdapter
	{
		private final RConsoleJServers owner;

		SymWindow (RConsoleJServers owner)
		{
			this.owner = owner;
		}

		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == owner)
				owner.Dialog1_WindowClosing(event);
		}
	};

	static class myCellRenderer extends DefaultListCellRenderer {
		private final RConsoleJServers owner;

		myCellRenderer (RConsoleJServers owner) {

			this.owner = owner;
		}

		public Component getListCellRendererComponent(JList list,
												  Object value,
												  int index,
												  boolean isSelected,
												  boolean cellHasFocus) {
			// Assign the new value to the JLabel ( == this)
			setText(value.toString());
			setIcon(owner.rserverIcon);
			owner.remoteAddress = new String(value.toString());
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}
}
