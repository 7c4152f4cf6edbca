/*
 * Lets the user pick two stations and a traffic direction between them, then turns these choices
 * into a UserSelection. Each station comes from an editable combo box with a find button, and the
 * direction comes from three radio buttons. The constructor builds both boxes, ties their tooltips
 * to the selection, and runs composePane, which lays out the controls and calls initializeUI to
 * add the ANY and BROADCAST nodes and select the defaults. getUserInputs resolves each box to a
 * Node: it takes a listed node directly, looks typed text up by name in the shared segment, or
 * else parses it as a MAC address and adds a new node. Find buttons add nodes from the cache
 * dialog to the segment and both boxes through addNode.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Segment;
import com.novell.managewise.lsm.tracecapture.utils.TCFactory;
import com.novell.managewise.lsm.utils.JComboBoxWithToolTip;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// this class acts as the controller for the stations pane
public class StationsPane extends BasePane 
{
	public static final int BI_BUTTON = 0;
	public static final int FOR_BUTTON = 1;
	public static final int BACK_BUTTON = 2;
	
	/**
	 * Number of hex digits in a MAC address, two for each of six bytes; isMacAddress requires
	 * exactly this many.
	 */
	public static final int MAC_ADDR_LEN = 12;	

	private static final int LEFT_BOX = 1;
	private static final int RIGHT_BOX = 2;
	private static final int NUM_BUTTONS = 3;
	/**
	 * Action commands that tell FindDialogListener which box a found node goes into.
	 */
	private static final String FIND_ACTION = "FindNode";
	private static final String FIND_ACTION1 = "FindNode1";
	public static final int TOOLBAR_BUTTON_HEIGHT = 24;

	public static final int TOOLBAR_BUTTON_WIDTH = 26;
    
	private JComboBox lbox_, rbox_;
	private JButton findButton_, findButton1_;
	private ButtonGroup group_;
	private JRadioButton[] buttons_ = new JRadioButton[NUM_BUTTONS];
	private FindDialogListener findListener_ = new FindDialogListener();
	/**
	 * Segment used to look up typed names and to register new nodes; a new node is listed in the
	 * boxes only when the segment accepts it.
	 */
	private Segment segment_;
	private UserSelection selection ;

	public StationsPane(JPanel jp)
	{
		this(jp, null, null); // no initial stations and no segment
	}
	
	public StationsPane(JPanel jp, Node[] addresses, Segment s)
	{
		// Any exception while building a box from the given array falls back to an empty box, so
		// both boxes always exist.
		try
		{
			lbox_ = new JComboBoxWithToolTip(addresses);
		}
		catch(Exception e)
		{
			lbox_ = new JComboBoxWithToolTip();
		}
		try
		{
			rbox_ = new JComboBoxWithToolTip(addresses);
		}
		catch(Exception e)
		{
			rbox_ = new JComboBoxWithToolTip();
		}
		
		// Keeps each box's tooltip in step with its selection, which may be a Node or typed text.
		lbox_.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ievt)
			{
				setToolTipText(LEFT_BOX);
			}
		});
		
		rbox_.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ievt)
			{
				setToolTipText(RIGHT_BOX);
			}
		});
		segment_ = s;
		composePane(jp);
	}
	
	/**
	 * The last of the three radio buttons ends the pane's focus order.
	 */
	Component getLastFocusableComponent() { return buttons_[BACK_BUTTON]; }

	/**
	 * A Node shows its name and typed text shows itself; anything else is only traced at debug
	 * level, and the tooltip stays as it was.
	 */
	private void setToolTipText(int whichBox)
	{
		if (whichBox == LEFT_BOX) 
		{
			Object tempObj = lbox_.getSelectedItem(); 
			if (tempObj instanceof Node) 
			{
					Node tempNode = (Node)tempObj;
					lbox_.setToolTipText(tempNode.getName());
			}
			else if (tempObj instanceof String) 
			{
				lbox_.setToolTipText((String)tempObj);
			}
			else
			{
				TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
					tempObj.toString());
			}
		}
		else
		{
			Object tempObj = rbox_.getSelectedItem(); 
			if (tempObj instanceof Node) 
			{
					Node tempNode = (Node)tempObj;
					rbox_.setToolTipText(tempNode.getName());
			}
			else if (tempObj instanceof String) 
			{
				rbox_.setToolTipText((String)tempObj);
			}
			else
			{
				TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
					tempObj.toString());
			}
		}
	}
	
	private void createStationsBox(JComboBox jcb, int whichOne)
	{
		// Ten characters wide and one and a half character heights tall, using BasePane's
		// character metrics.
		jcb.setPreferredSize((new Dimension(
			BasePane.CHAR_WIDTH * 10, (int)(BasePane.CHAR_HEIGHT * 1.5))));
		jcb.setEditable(true);
		jcb.setMaximumRowCount(4);
	}
	
	private void composePane(JPanel jp)
	{
		GridBagLayout gbl = new GridBagLayout();
		jp.setLayout(gbl);
		GridBagConstraints con = new GridBagConstraints();
		
		// left node address combo box
		createStationsBox(lbox_,LEFT_BOX);
		setGridBagConstraints(con, 0, 0, new Insets (0, 0, 0, 6), 1, 1, 1);
		gbl.setConstraints(lbox_, con);
		jp.add(lbox_);

		// Find Node Command button
		String str = TCCommonInfo.tcProp_.getString("TC_FIND_TOOLTIP");
		ImageIcon findNodeIcon = LSMUtilities.loadIcon(this.getClass(), 
			"/com/novell/managewise/lsm/images/find.gif");

		findButton_ = new JButton();
		findButton_.setIcon(findNodeIcon);
		findButton_.setDisabledIcon(null);
		findButton_.setActionCommand(FIND_ACTION);
		findButton_.setToolTipText(str);
		findButton_.addActionListener(findListener_);
		findButton_.setPreferredSize(new Dimension(TOOLBAR_BUTTON_WIDTH, TOOLBAR_BUTTON_HEIGHT));
		setGridBagConstraints(con, 1, 0, onlyRightInsets, 1, 1, 0);
		gbl.setConstraints(findButton_, con);
		jp.add(findButton_);

		// control buttons
		buttons_[BI_BUTTON] = new JRadioButton("<-------->");
		// Each radio button's action command is its index as text. getUserInputs parses the
		// selected one back into the direction, and initTrace uses the direction to index
		// buttons_.
		buttons_[BI_BUTTON].setActionCommand(Integer.toString(BI_BUTTON));
		setGridBagConstraints(con, 2, 0, onlyRightInsets, 1, 1, 1);
		gbl.setConstraints(buttons_[BI_BUTTON], con);
		jp.add(buttons_[BI_BUTTON]);
		
		buttons_[FOR_BUTTON] = new JRadioButton("--------->");
		buttons_[FOR_BUTTON].setActionCommand(Integer.toString(FOR_BUTTON));
		setGridBagConstraints(con, 2, 1, onlyRightInsets, 1, 1, 1);
		gbl.setConstraints(buttons_[FOR_BUTTON], con);
		jp.add(buttons_[FOR_BUTTON]);

		buttons_[BACK_BUTTON] = new JRadioButton("<---------");
		buttons_[BACK_BUTTON].setActionCommand(Integer.toString(BACK_BUTTON));
		setGridBagConstraints(con, 2, 2, onlyRightInsets, 1, 1, 1);
		gbl.setConstraints(buttons_[BACK_BUTTON], con);
		jp.add(buttons_[BACK_BUTTON]);

		group_ = new ButtonGroup();
		group_.add(buttons_[BI_BUTTON]); 
		group_.add(buttons_[FOR_BUTTON]); 
		group_.add(buttons_[BACK_BUTTON]);

		// right node address combo box		
		createStationsBox(rbox_, RIGHT_BOX);
		setGridBagConstraints(con, 3, 0, new Insets (0, 0, 0, 6), 1, 1, 1);
		gbl.setConstraints(rbox_, con);
		jp.add(rbox_);

		// Find Node Command button
		findButton1_ = new JButton();
		findButton1_.setIcon(findNodeIcon);
		findButton1_.setDisabledIcon(null);
		findButton1_.setActionCommand(FIND_ACTION1);
		findButton1_.setToolTipText(str);
		// Both find buttons share one listener, which tells them apart by action command.
		findButton1_.addActionListener(findListener_);
		findButton1_.setPreferredSize(new Dimension(TOOLBAR_BUTTON_WIDTH,TOOLBAR_BUTTON_HEIGHT));
		setGridBagConstraints(con, 4, 0, null, 1, 1, 0);
		gbl.setConstraints(findButton1_, con);
		jp.add(findButton1_);
		
		initializeUI();
	}							

	public void initializeUI()
	{
		// Explicit focus order: the first find button moves to the right box, the second find
		// button moves to the first radio button, and focus then runs through the other two.
		findButton_.setNextFocusableComponent(rbox_);
		findButton1_.setNextFocusableComponent(buttons_[0]);
		buttons_[0].setNextFocusableComponent(buttons_[1]);
		buttons_[1].setNextFocusableComponent(buttons_[2]);
	
		Node anyNode_, broadcastNode_ ;
		
		anyNode_ = TCFactory.getAnyNode();
		// ANY and BROADCAST are appended to both boxes after any nodes from the constructor array.
		lbox_.addItem(anyNode_); // ANY
		rbox_.addItem(anyNode_); // ANY

		broadcastNode_ = TCFactory.getBroadcastNode();
		lbox_.addItem(broadcastNode_); // BROADCAST
		rbox_.addItem(broadcastNode_); // BROADCAST	

		initWithDefaults();
	}

	public void initWithDefaults()
	{
		Node anyNode_ = TCFactory.getAnyNode();
		// The defaults are ANY on both sides and bidirectional traffic, with the controls enabled.
		lbox_.setSelectedItem(anyNode_);
		rbox_.setSelectedItem(anyNode_);

		buttons_[BI_BUTTON].setSelected(true);

		setUIControls(true);
	}
	
	public void setUIControls(boolean onOff)
	{
		lbox_.setEnabled(onOff);
		rbox_.setEnabled(onOff);

		buttons_[BI_BUTTON].setEnabled(onOff);
		buttons_[FOR_BUTTON].setEnabled(onOff);
		buttons_[BACK_BUTTON].setEnabled(onOff);
	}
		
	public void initStationList(Node[] nodeArr, Node selectedNode)
	{
		if (nodeArr != null)
		{
			int size = nodeArr.length;
		}

		if (selectedNode != null)
		{
			lbox_.setSelectedItem(selectedNode);
		}
	}
	
	public void initTrace(Node leftNode, int direction, Node rightNode)
	{
		lbox_.setSelectedItem(leftNode);
		// If the box's selection didn't become leftNode, the node is put straight into the editor
		// so that it still shows.
		if (!(((Node)lbox_.getSelectedItem()).equals(leftNode)))
			lbox_.getEditor().setItem(leftNode);
	
		rbox_.setSelectedItem(rightNode);
		if (!(((Node)rbox_.getSelectedItem()).equals(rightNode)))
			rbox_.getEditor().setItem(rightNode);

		// direction must be 0, 1 or 2, the button indices; any other value makes this array access
		// throw.
		buttons_[direction].setSelected(true);
	}

	public Object getUserInputs()
	{		
		// Kept in the field because composeSummaryString reads the addresses through it.
		selection = new UserSelection();
		Object leftAddress = lbox_.getSelectedItem();
		Object rightAddress = rbox_.getSelectedItem();
		
		// A Node is a list entry or a node from the find dialog; text typed into the editor
		// arrives as a String.
		if (leftAddress instanceof Node)
		{
			selection.leftAddress = (Node) leftAddress;
		}
		else if (leftAddress instanceof String)
		{
			String leftNetworkAddress = 
				(String) (lbox_.getEditor().getItem());

			TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
				leftNetworkAddress);

			// Is this a name ?
			Node leftNode = segment_.getNode(leftNetworkAddress);
			if (leftNode != null)
			{
				TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
					 "Node found: " + leftNode);

				selection.leftAddress = leftNode;
			}
			else
			{
				// Is this a Mac Address ?
				if (!isMacAddress(leftNetworkAddress))
				{
					// On invalid text the error is reported, the text stays selected for
					// correction, and null is returned, so callers must check for null before
					// using the result.
					handleInvalidMacAddress();
					lbox_.setSelectedItem(leftNetworkAddress);
					lbox_.repaint();
					return null;
				}

				TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
					"No probs for: " + leftNetworkAddress);

				// The typed text becomes the node's name and its hex digits alone become its
				// address, so "00-00-5e-00-53-01" gives the address 00005e005301.
				Node newNode = new Node(leftNetworkAddress, 
					formatAsMacAddress(leftNetworkAddress));

				// we should add this node to the segment if we can
				if (segment_.addNode(newNode)) // success we can add to the segment
				{
					lbox_.addItem(newNode);
					rbox_.addItem(newNode);
				}
				// The new node is used even when the segment refuses it; in that case the boxes
				// don't list it.
				selection.leftAddress = newNode;	
			}
		}

		// The selected button's action command is its index, so "1" gives FOR_BUTTON.
		selection.direction = 
			Integer.valueOf(group_.getSelection().getActionCommand()).intValue();
		
		// The right box repeats the left box's steps. A node added for the left box stays in the
		// segment and in the boxes even if the right entry then fails.
		if (rightAddress instanceof Node)
		{
			selection.rightAddress = (Node) rightAddress ;
		}
		else if (rightAddress instanceof String)
		{
			
			String rightNetworkAddress = 
				(String) (rbox_.getEditor().getItem());
			
			// is this a name
			Node rightNode = segment_.getNode(rightNetworkAddress);
			if (rightNode != null)
			{
				selection.rightAddress = rightNode;
			}
			else
			{
				// is this a Mac Address
				if (!isMacAddress(rightNetworkAddress))
				{
					handleInvalidMacAddress();
					rbox_.setSelectedItem(rightNetworkAddress);
					rbox_.repaint();
					return null;
				}

				Node newNode = new Node(rightNetworkAddress, 
					formatAsMacAddress(rightNetworkAddress));

				// we should add this node to the segment
				if (segment_.addNode(newNode)) // success we can add to the segment
				{
					lbox_.addItem(newNode);
					rbox_.addItem(newNode);
				}
				selection.rightAddress = newNode ;
			}
		}

		selection.composeSummaryString();

		return selection;
	}
	
	/* this should handle all forms of the MAC address - 
		 00-00-5e-00-53-01 or 00 00 5e 00 53 01 (no colons) */
	private static boolean isMacAddress(String macAddr)
	{
		// 32 and 45 are the space and hyphen characters, the only separators allowed between hex
		// digits.
		char spaceChar = 32, hyphenChar = 45, ch;
		int digit, j = 0, actualAddrLength = 0;
		StringBuffer macAddrBuf = new StringBuffer(macAddr);
		int length = macAddrBuf.length();

		// The loop stops once more than twelve digits are counted, so thirteen digits fail, and
		// any character that isn't a hex digit, space or hyphen fails at once. For example,
		// "00-00-5e-00-53-01" counts 12 digits and passes, while a colon-separated form fails at
		// its first colon.
		while (j < length && actualAddrLength <= MAC_ADDR_LEN)
		{
			ch = macAddrBuf.charAt(j++);
			digit= Character.digit(ch,16);
			if (digit != -1)
			{
				++actualAddrLength;
				continue ;
			}

			if (ch != spaceChar && ch != hyphenChar)
				return false;
		}

		if (actualAddrLength == MAC_ADDR_LEN) 
			return true;
		else
			return false;
	}
	
	// mac address in the xxxxxxxxxxxx format
	private static String formatAsMacAddress(String macAddr)
	{
		// Drops every character that isn't a hex digit and keeps the case of the rest, so "00 00
		// 5E 00 53 01" becomes "00005E005301".
		StringBuffer macAddrBuf = new StringBuffer(macAddr);
		StringBuffer retMacAddrBuf = new StringBuffer();

		int len = macAddrBuf.length();
		char ch;
		for (int j = 0; j < len; ++j)
			if (Character.digit((ch = macAddrBuf.charAt(j)),16) != -1)
				retMacAddrBuf.append(ch);

		return (new String(retMacAddrBuf));
	}

	private void handleInvalidMacAddress()
	{
		// Reports the localized invalid-address message at error level through the shared tracer.
		TCCommonInfo.tracer_.reportSync(Tracer.ERROR, 
			TCCommonInfo.tcProp_.getString("TC_INVALID_MAC_ADDR_ERROR"));
	}
	
	private class FindDialogListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e)
		{
			JComboBox comboBox; 
			
			// FIND_ACTION selects the left box; any other command, here FIND_ACTION1, selects the
			// right box.
			if (e.getActionCommand().equals(FIND_ACTION))
				comboBox = lbox_;
			else
				comboBox = rbox_;

			Node node = TCCommonInfo.lsmCache.launchDialog(TCCommonInfo.shell);
			
			// A null result from the dialog is ignored.
			if (node != null)
				addNode(node, comboBox);
		}
	}


	/**
	 * Result of getUserInputs: the two resolved nodes, a direction index and a one-line summary.
	 */
	protected class UserSelection
	{
		Node leftAddress;
		int direction; // could be one of BI_BUTTON, FOR_BUTTON or BACK_BUTTON
		Node rightAddress;
		private String summary;

		public void composeSummaryString()
		{
			// Reads the addresses through the pane's selection field, which getUserInputs has just
			// pointed at this object. Direction 1 puts "----->" between the two nodes' toString
			// texts; a direction outside 0 to 2 adds no arrow and leaves two spaces.
			StringBuffer summaryBuffer = new StringBuffer(
				selection.leftAddress.toString());

			summaryBuffer.append(" ");
			switch(direction)
			{
				case 0: summaryBuffer.append("<---->"); break;
				case 1: summaryBuffer.append("----->"); break;
				case 2: summaryBuffer.append("<-----"); break;
				default: break;
			}
			summaryBuffer.append(" ");
			summaryBuffer.append(selection.rightAddress.toString());
			summary = summaryBuffer.toString();
		}

		public String getSummaryString()
		{
			return summary;
		}
	}

	/**
	 * Only when the segment accepts the node is it listed in both boxes and selected, in comboBox
	 * or, if that is null, in both boxes. A refused node is neither listed nor selected.
	 */
	private void addNode(Node node, JComboBox comboBox)
	{
		if (segment_.addNode(node)) // success we can add to the segment
		{
			lbox_.addItem(node);
			rbox_.addItem(node);

			if (comboBox != null)
			{
				comboBox.setSelectedItem(node);
				comboBox.repaint();
			}
			else
			{
				lbox_.setSelectedItem(node);
				lbox_.repaint();
				rbox_.setSelectedItem(node);
				rbox_.repaint();
			}
		}
	}

	private class CacheStub
	{
		Node launchDialog(Shell shell)
		{
			return (new Node("teststation", "00005e005301"));
		}
	}

}
