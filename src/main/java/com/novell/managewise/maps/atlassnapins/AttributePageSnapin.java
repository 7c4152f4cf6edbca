/*
 * Builds a read-only property page that shows network attributes of a map object. The proxyID
 * given to the constructor picks one of six page kinds, and that choice drives the tab name, the
 * tab ID and which setup method getPage runs. Each setup method appends label/value component
 * pairs to m_lineVector, and buildPanel lays those pairs out as rows of a GridBagLayout panel that
 * is reused across getPage calls. initSnapin must run before getPage to supply the shell and
 * context, and setPageObjEntry must supply the page entry. On RMON pages a list selection listener
 * rebuilds every row after the first when another RMON object is picked.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlasapi.RMONAttribs;
import com.novell.managewise.maps.atlasapi.SNMPAttribs;
import com.novell.managewise.maps.atlasapi.SegmentAttribs;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.util.Constraints;
import com.novell.managewise.utility.LinkedRuntimeException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AttributePageSnapin implements PageSnapin
{

	private Shell m_shell;
	private String m_tabName;
	private String m_tabID;
	private String m_menuName;
	/**
	 * These proxyID values run from 1 to 6, and getTabName indexes m_attrTabNames with proxyID -
	 * 1, so the array order must follow them; for example, RMON_OBJECTS = 2 reads index 1, "RMON
	 * Objects".
	 */
	protected static final int SEGMENT_ATTRIBUTES = 1;
	protected static final int RMON_OBJECTS = 2;
	protected static final int NODES_FOR_MAC_ADDR = 3;
	protected static final int COMPUTER_ATTRIBUTES = 4;
	protected static final int BOUND_SEGMENTS = 5;
	protected static final int SNMP_ATTRIBUTES = 6;
	/**
	 * setupNodesForMacAddress skips any child MAC address that equals this string, ignoring case.
	 */
	protected static final String WAN_MAC_ADDRESS = "000000000000";
	private String[] m_attrTabNames =
	{
		AtlasHelper.getResourceString(
				"Segment Attributes"),
				AtlasHelper.getResourceString(
						"RMON Objects"),
						AtlasHelper.getResourceString(
								"Nodes for MAC Addresses"),
								AtlasHelper.getResourceString(
										"Computer Attributes"),
										AtlasHelper.getResourceString(
												"Bound Segments"),
												AtlasHelper.getResourceString(
														"SNMP Attributes")
	};
	/**
	 * The setup methods read this array through a running index; segment pages use the first two
	 * labels, while computer and RMON pages use all three.
	 */
	private String[] m_attrLabels =
	{
		AtlasHelper.getResourceString(
				"IPAddress"),
				AtlasHelper.getResourceString(
						"IPXAddress"),
						AtlasHelper.getResourceString(
								"Internal IPXAddress")
	};

	private String[] m_networkLabels =
	{
		AtlasHelper.getResourceString(
				"NetIPAddress"),
				AtlasHelper.getResourceString(
						"NetIPXAddress")
	};

	private String m_mediaLabel = AtlasHelper.getResourceString("MediaType:");
	private String m_macAddrLabel = AtlasHelper.getResourceString("Mac Address:");
	private String m_nodeLabel = AtlasHelper.getResourceString("Node:");

	/**
	 * The order of these labels must match the order of the calls in setupComputerAttributes: DNS
	 * name, NDS name, services, operating system.
	 */
	private String[] m_computerAttrLabels =
	{
			AtlasHelper.getResourceString("DNS Name:"),
			AtlasHelper.getResourceString("NDS Name:"),
			AtlasHelper.getResourceString("Service:"),
			AtlasHelper.getResourceString("Operating System:")
	};

	/**
	 * The order of these labels matches setupSNMPAttributes: timeout, retries, read and write
	 * community strings, then the MIB list.
	 */
	private String[] m_snmpAttrLabels =
		{
			AtlasHelper.getResourceString("SNMP Timeout:"),
			AtlasHelper.getResourceString("SNMP Num of Retries:"),
			AtlasHelper.getResourceString("SNMP Read Community String:"),
			AtlasHelper.getResourceString("SNMP Write Community String:"),
			AtlasHelper.getResourceString("MIB")
	};


	private String m_boundSegLabel = AtlasHelper.getResourceString("Bound Segment");
	private String m_rmonLabel = AtlasHelper.getResourceString("RMON Object");
	/**
	 * Fixed at construction; it selects the page kind for getTabName, getTabID and getPage.
	 */
	private int m_proxyID;
	private PageSnapinContext m_context;
	/**
	 * This is the CIM entry resolved from m_pageObjEntry; the ManagewiseView getters use it, while
	 * the shell and namespace calls use m_pageObjEntry.
	 */
	protected ObjectEntry m_pageEntry;
	protected ObjectEntry m_pageObjEntry;
	private ComputerAttribs m_computerObject;
	private SegmentAttribs m_segmentObject;
	private SNMPAttribs m_SNMPObject;
	private RMONAttribs m_RMONObject;
	/**
	 * Holds alternating entries, with a JLabel caption at each even index and its value component
	 * at the next odd index; buildPanel depends on this pairing.
	 */
	private Vector m_lineVector = new Vector();
	private JPanel m_panel;
	/**
	 * Caps the visible rows of each JList. setupComputerAttributes lowers it to 3 and nothing
	 * raises it again, so later lists built by the same instance also use 3.
	 */
	protected int MAX_VISIBLE = 5;

	public AttributePageSnapin( int proxyID )
	{
		m_proxyID = proxyID;
	}

	// PageSnapin interface methods
	public String getSnapinDescription()
	{
		return AtlasHelper.getResourceString(
				"AtlasPageDescription");
	}
        public String getSnapinName() {
		return AtlasHelper.getResourceString(
				"AtlasPageName");
         }
        /**
         * Returns false when info or its shell is null; the context is cast to PageSnapinContext
         * without a check.
         */
        public boolean initSnapin(InitSnapinInfo info ) {
                if( info == null ) {
                        return false;
                }

		m_shell = info.getShell();
		if ( m_shell == null )
			return false;

                m_context = (PageSnapinContext)info.getSnapinContext();
                return true;
         }

         public void shutdownSnapin() {
         }

	public boolean canSave()
	{
		// Read only: nothing here can stop the other pages of the book from being applied.
		return true;
	}
	public boolean hasHelp() { return false; }
	public void setActive(boolean active) {}
	public boolean killActive() {
		return true;
	}

	public boolean saveData()
	{
		return true;
	}

	public void showHelp() { }

	public String getTabName()
	{
		// m_tabName is set only here, and getPage's error message formats it.
		m_tabName = m_attrTabNames[m_proxyID - 1];
		return m_tabName;
	}

	public String getTabID()
	{
		// Returns an untranslated English ID, whereas getTabName returns a resource string; a
		// proxyID outside 1..6 gives null.
		String tabID = null;

		switch( m_proxyID )
		{
		case SEGMENT_ATTRIBUTES:
			tabID = "Segment Attributes";
			break;
		case RMON_OBJECTS:
			tabID = "RMON Objects";
			break;
		case NODES_FOR_MAC_ADDR:
			tabID = "Nodes for MAC Addresses";
			break;
		case COMPUTER_ATTRIBUTES:
			tabID = "Computer Attributes";
			break;
		case BOUND_SEGMENTS:
			tabID = "Bound Segments";
			break;
		case SNMP_ATTRIBUTES:
			tabID = "SNMP Attributes";
			break;
		}

		return tabID;
	}

	public String getMenuName()
	{
		return "";
	}

	protected void setPageObjEntry( ObjectEntry pageObjEntry )
	{
		// Must be called before getPage, which resolves this entry and enumerates its children.
		m_pageObjEntry = pageObjEntry;
	}

	public Component getPage()
	{
		// A null context also fails the instanceof test, so getPage returns null until initSnapin
		// has stored a context.
		if( !( m_context instanceof PageSnapinContext ) )
			return null;

		try
		{
			m_pageEntry = ManagewiseView.getCIMObjectEntry( m_pageObjEntry );
			// Clearing the pairs and the reused panel keeps repeated getPage calls from stacking
			// old rows under new ones.
			m_lineVector.removeAllElements();
			if( m_panel != null )
				m_panel.removeAll();
			switch( m_proxyID )
			{
			case SEGMENT_ATTRIBUTES:
				m_segmentObject = ManagewiseView.getSegmentAttribs( m_pageEntry );
				setupSegmentAttributes();
				break;
			case RMON_OBJECTS:
				setupRMONObjects();
				break;
			case NODES_FOR_MAC_ADDR:
				m_segmentObject = ManagewiseView.getSegmentAttribs( m_pageEntry );
				setupNodesForMacAddress();
				break;
			case COMPUTER_ATTRIBUTES:
				m_computerObject = ManagewiseView.getComputerAttribs( m_pageEntry );
				setupComputerAttributes();
				break;
			case BOUND_SEGMENTS:
				m_computerObject = ManagewiseView.getComputerAttribs( m_pageEntry );
				setupBoundSegments();
				break;
			case SNMP_ATTRIBUTES:
				m_SNMPObject = ManagewiseView.getSNMPAttribs( m_pageEntry );
				setupSNMPAttributes();
				break;
			}

			buildPanel();
		}
		catch( Exception e )
		{
			// Any exception from the lookups or the setup methods replaces the whole page with one
			// centred label, formatted with m_tabName as its only argument.
			Format fmt = new MessageFormat(AtlasHelper.getResourceString("Failed to get attribute info"));
			JLabel label = new JLabel();

			label.setText(fmt.format(new Object[] {m_tabName }));

			label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			return label;
		}
		return m_panel;
	}

	private void setupSegmentAttributes()
	{
		// Adds five rows: IP and IPX addresses, IP and IPX network addresses, then media type. The
		// index is reset because the network labels come from a separate array.
		int nindex = 0;

		addListElements( m_attrLabels[nindex++], m_segmentObject.getIPAddress() );
		addListElements( m_attrLabels[nindex++], m_segmentObject.getIPXAddress() );
		nindex = 0;
		addListElements( m_networkLabels[nindex++], m_segmentObject.getIPNetworkAddresses() );
		addListElements( m_networkLabels[nindex++], m_segmentObject.getIPXNetworkAddresses() );
		addStringElement( m_mediaLabel, m_segmentObject.getMediaType() );
	}

	private void setupNodesForMacAddress()
	{
		ObjectEntry nodeEntry = null;
		ObjectEntry viewObject = null;
		Vector macAddresses = new Vector();

		try
		{
			// For each child of the page, only the first MAC address that is not WAN_MAC_ADDRESS
			// is kept. For example, the list {WAN_MAC_ADDRESS, A, B} contributes A, and a child
			// with no other address contributes nothing.
			AtlasSn atlasSnMgr = getAtlasNameSpace( m_pageObjEntry );

			Enumeration enu = m_shell.getChildren( m_pageObjEntry, null );
			while( enu.hasMoreElements() )
			{
				viewObject = (ObjectEntry)enu.nextElement();

				AtlasSnObject atlasSnObject = atlasSnMgr.getAtlasSnObject( viewObject );

				String[] macAddressList = atlasSnObject.getMACAddress( 
									atlasSnMgr.getCIMObjectId( m_pageObjEntry ) );

				String macAddress = null;
				for( int i = 0; i < macAddressList.length; i++ )
				{
					if( !macAddressList[i].equalsIgnoreCase(WAN_MAC_ADDRESS) )
					{
						macAddress = macAddressList[i];
						macAddresses.addElement(macAddress);
						break;
					}
				}
			}

			// The node lookup receives the filtered MAC list, and that same list is shown as the
			// first row.
			Vector computerObjects = m_segmentObject.getNodesForMACAddresses( macAddresses );

			String[] macAddresseArr = new String[macAddresses.size()];
			macAddresses.copyInto(macAddresseArr);
			addListElements( m_macAddrLabel, macAddresseArr);
			// Each ObjectEntry is replaced in place by its object name, so the Vector holds only
			// Strings before copyInto fills a String[]; copying entries into a String[] would
			// throw ArrayStoreException.
			for ( int i = 0; i < computerObjects.size(); i++ )
			{
				ObjectEntry tempObj = (ObjectEntry)computerObjects.elementAt( i );
				AtlasSnViewObject atlasObject = atlasSnMgr.getAtlasSnObject( tempObj );
				String tempStr = atlasObject.getObjectName();
				computerObjects.setElementAt( tempStr, i );
			}
			String [] tempList = new String[computerObjects.size()];
			computerObjects.copyInto ( tempList );
			addListElements( m_nodeLabel, tempList );
		}
		catch( Exception e )
		{
			// The stack trace is printed, then the failure is rethrown wrapped, so getPage shows
			// its error label.
			e.printStackTrace();
			throw new LinkedRuntimeException( e.getMessage(), e );
		}
	}

	private void setupComputerAttributes()
	{
		int nindex = 0;

		// Set before any list is built, so every list on this page shows at most three rows.
		MAX_VISIBLE = 3;
		addListElements( m_attrLabels[nindex++], m_computerObject.getIPAddress() );
		addListElements( m_attrLabels[nindex++], m_computerObject.getIPXAddress() );
		addListElements( m_attrLabels[nindex++], m_computerObject.getInternalIPXAddress());
		addListElements( m_macAddrLabel, m_computerObject.getMACAddress() );

		// The index restarts for the second label array; services and operating system are passed
		// as arrays, so they can become scrolling lists.
		nindex = 0;
		addStringElement( m_computerAttrLabels[nindex++], m_computerObject.getDNSName() );
		addStringElement( m_computerAttrLabels[nindex++], m_computerObject.getNDSName() );
		addListElements( m_computerAttrLabels[nindex++], m_computerObject.getObjectServices() );
		addListElements( m_computerAttrLabels[nindex++], m_computerObject.getOperatingSystem() );
	}

	private void setupSNMPAttributes()
	{
		int nindex     = 0;

		// Timeout and retry count are numbers, turned into text with String.valueOf.
		addStringElement( m_snmpAttrLabels[nindex++], String.valueOf( m_SNMPObject.getTimeout() ) );
		addStringElement( m_snmpAttrLabels[nindex++], String.valueOf( m_SNMPObject.getNumberOfRetries() ) );
		addStringElement( m_snmpAttrLabels[nindex++], m_SNMPObject.getReadCommunityString() );
		addStringElement( m_snmpAttrLabels[nindex++], m_SNMPObject.getWriteCommunityString() );
		addListElements(  m_snmpAttrLabels[nindex++], m_SNMPObject.getMIBs() );
	}

	private void setupBoundSegments()
	{
		try
		{
			Vector boundSegs = m_computerObject.getBoundSegments();
			AtlasSn atlasSnMgr =
				(AtlasSn)m_pageObjEntry.getObjectType().getNamespace();
			// With no bound segments the page gets no rows at all.
			int size = boundSegs.size();
			if( size == 0 )
				return;

			String[] boundSegList = new String[size];

			// A segment whose view object or name is null leaves a null slot, which createListBox
			// drops. For example, three segments with the second unnamed show a two-row list.
			for( int i = 0; i < size; i++ )
			{
				AtlasSnViewObject atlasObject = atlasSnMgr.getAtlasSnObject( (ObjectEntry)boundSegs.elementAt( i ) );
				if( atlasObject != null )
				{
					String segName = atlasObject.getObjectName();
					if( segName != null )
						boundSegList[i] = segName;
				}
			}
			addListElements( m_boundSegLabel, boundSegList );
		}
		catch( Exception e )
		{
			throw new LinkedRuntimeException( e.getMessage(), e );
		}
	}

	private void setupRMONObjects()
	{
		// Build a Vector of object entries
		Vector rmonObjects = ManagewiseView.getRMONObjects( m_pageEntry );

		// Replace entries in vector with attributes entries
		for (int index=0; index < rmonObjects.size(); index++) {
			rmonObjects.setElementAt(
				ManagewiseView.getCIMObjectEntry((ObjectEntry)
					rmonObjects.elementAt(index)), index);
		}

		// Convert entries to RMONAttribs Objects
		Vector rmonAttrs = ManagewiseView.getRMONAttributes( rmonObjects );

		// create list of RMONObject names
		int size = rmonAttrs.size();
		// Returning here keeps the later elementAt(0) from running on an empty Vector.
		if( size == 0 )
			return;
		String[] rmonobjectList = new String[size];

		for( int i = 0; i < size; i++ )
			rmonobjectList[i] = ((RMONAttribs)rmonAttrs.elementAt( i )).getObjectName();

		// build JLists
		Component jlist = addListElements( m_rmonLabel, rmonobjectList );

		// Only a list of two or more names becomes a scroll pane; a single name is a plain JLabel
		// and gets no selection listener.
		if (jlist instanceof JScrollPane)
		{
			JScrollPane scroll = (JScrollPane)jlist;
			JList list = (JList)scroll.getViewport().getView();
			list.addListSelectionListener( new RmonObjectListener( rmonAttrs ) );
		}
		// The first RMON object fills the three address rows; the listener later replaces exactly
		// these rows, because the name list is always the first pair.
		int nIndex = 0;

		// initialize attributes using first rmon object
		RMONAttribs attrs = (RMONAttribs)rmonAttrs.elementAt( 0 );
		addListElements( m_attrLabels[nIndex++],  attrs.getIPAddress() );
		addListElements( m_attrLabels[nIndex++], attrs.getIPXAddress() );
		addListElements( m_attrLabels[nIndex++], attrs.getInternalIPXAddress() );

	}

	private void buildPanel()
	{
		int columnIndex = 0;
		int rowIndex = 0;

		// The panel is created once and kept; getPage empties it before each rebuild.
		if( m_panel == null )
		{
			m_panel = new JPanel();
			m_panel.setLayout( new GridBagLayout() );
		}

		// m_lineVector holds label/value pairs, one pair per row
		int linesCnt = m_lineVector.size();
		// i advances twice per pass, once for the caption and once in the loop header, so 5 pairs
		// (10 elements) give rows 0 to 4. The caption goes in column 0; the value goes in column
		// 1, filling both ways when it is a scroll pane and only horizontally otherwise.
		for( int i = 0; i < linesCnt; i++ )
		{
			// label with insets top 0, left 10, bottom 10, right 10
			Constraints.constrain( m_panel, (Component)m_lineVector.elementAt( i++ ),
						columnIndex++, rowIndex, 1, 1, 0, 10, 10, 10);
			Component c = (Component)m_lineVector.elementAt( i );
			Constraints.constrain( m_panel, c,
						columnIndex, rowIndex, 1, 1,
						(c instanceof JScrollPane)? GridBagConstraints.BOTH:
						GridBagConstraints.HORIZONTAL,
						GridBagConstraints.NORTHWEST,
						0.0, 0.0, 0, 0, 10, 0);

			columnIndex = 0;
			rowIndex++;
		}
	}

	// Helper methods

	private AtlasSn getAtlasNameSpace( ObjectEntry objEntry )
	{
		// Casts the namespace of the entry's object type to AtlasSn, so an entry from another
		// namespace throws ClassCastException.
		return (AtlasSn)objEntry.getObjectType().getNamespace();
	}

	/**
	 * Returns the value component so that setupRMONObjects can reach the JList inside it.
	 */
	private Component addListElements( String label, String[] elements )
	{
		Component list = null;
		list = createListBox( elements );
		m_lineVector.addElement( new JLabel( label ) );
		m_lineVector.addElement( list );
		return list;
	}

	private void addStringElement( String label, String string )
	{
		m_lineVector.addElement( new JLabel( label ) );
		m_lineVector.addElement( new JLabel( string ) );
	}

	private Component createListBox( String[] rowData)
	{
		Component comp = null;

		// Null or empty input gives an empty label, and a single non-null value gives a plain
		// label. Anything else becomes a JList of the non-null values in a scroll pane.
		if( ( rowData == null ) || ( rowData.length == 0 ) )
		{
			return new JLabel( "" );
		}

		if( ( rowData.length == 1 ) && ( rowData[0] != null ) )
		{
			return new JLabel( rowData[0] );
		}

		Vector rowVector = new Vector();
		int maxWidth = -1;

		for( int i = 0; i < rowData.length; i++ )
		{
			if( rowData[i] != null )
			{
				rowVector.addElement( rowData[i] );
				if( maxWidth < rowData[i].length () )
					maxWidth = rowData[i].length();
			}
		}

		JList list = new JList( rowVector );
		// Shows min(count, MAX_VISIBLE) rows; for example, 7 values with MAX_VISIBLE 5 show 5 rows
		// and scroll the rest.
		int visibleSize = ( rowVector.size() > MAX_VISIBLE )?
							MAX_VISIBLE: rowVector.size();
		list.setVisibleRowCount( visibleSize );
		// Uses the look-and-feel "control" colour as the list background.
		list.setBackground( UIManager.getColor( "control" ) );

		JScrollPane scrollPanel = new JScrollPane();

		scrollPanel.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
		scrollPanel.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		scrollPanel.getViewport().setView( list );

		Rectangle r = scrollPanel.getVisibleRect();

		// The preferred width is fixed at 200, and the height is the current visible-rect height
		// plus 60.
		scrollPanel.setPreferredSize( new Dimension( 200, r.height + ( 2 * 30 ) ) );
		comp = scrollPanel;

		return comp;
	}

	// Rebuilds the address rows when another RMON object is selected

	class RmonObjectListener implements ListSelectionListener
	{
		/**
		 * The RMONAttribs list built by setupRMONObjects; the selected name is matched against
		 * each element's object name.
		 */
		Vector rmonAttrs;

		public RmonObjectListener( Vector rmonAttrs )
		{
			this.rmonAttrs = rmonAttrs;
		}

		public void valueChanged ( ListSelectionEvent lse )
		{
			// Finds the RMONAttribs whose name equals the selection, then trims both the panel and
			// m_lineVector back to the first pair (the RMON name list) and re-adds the three
			// address rows from the matched object.
			JList list = (JList)lse.getSource();
			String name = (String)list.getSelectedValue();

			for ( int i = 0; i < rmonAttrs.size(); i++ )
			{
				RMONAttribs attrs = (RMONAttribs)rmonAttrs.elementAt( i );

				String objName = attrs.getObjectName();

				if( name.equals( objName ) )
				{
					// Removes components from the end down to index 2 so that the remaining
					// indices stay valid; indices 0 and 1 are the caption and list of the first
					// row.
					for( int index = m_panel.getComponentCount() - 1; index >= 2; index-- )
						m_panel.remove( index );

					// The clone keeps the first pair available after removeAllElements empties the
					// shared Vector.
					Vector tmpVect = (Vector)m_lineVector.clone();
					m_lineVector.removeAllElements();

					for( int number = 0; number < 2; number++ )
						m_lineVector.addElement( tmpVect.elementAt( number ) );

					int nIndex = 0;
					addListElements( m_attrLabels[nIndex++], attrs.getIPAddress());
					addListElements( m_attrLabels[nIndex++], attrs.getIPXAddress() );
					addListElements( m_attrLabels[nIndex++], attrs.getInternalIPXAddress() );

					// buildPanel places the rebuilt pairs again; validate then lays out the
					// changed panel.
					buildPanel();
					m_panel.validate();
					break;
				}
			}
		}
	}
}
