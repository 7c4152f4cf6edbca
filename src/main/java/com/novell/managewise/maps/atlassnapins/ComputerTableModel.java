/*
 * Runs a find for computer objects and fills the storage inherited from FindTableModel with one
 * triple per hit. find maps the chosen search field to an attribute code, clears earlier results,
 * asks m_client for matching view pages, then walks each page's anchors. An anchor with no node
 * that is itself a computer yields (page, null, anchor), while a segment anchor yields (page,
 * segment, computer) for each of its computers that still has an object entry. addData pushes
 * name, object entry and icon into three parallel vectors, and fireTableChanged runs after the
 * walk completes.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;

import java.util.Enumeration;

import javax.swing.Icon;


public class ComputerTableModel extends FindTableModel
{
	/**
	 * Values of the choice passed to find; any other value leaves searchType at 0.
	 */
	private static final int NAME_ATTR = 0;
	private static final int IP_ATTR = 1;
	private static final int INTERNAL_IPX_ATTR = 2;
	private static final int MAC_ADDR_ATTR = 3;

	ComputerTableModel( Shell shell )
	{
		super( shell );

		// The label array is copied into a new array, so every label is offered as a search field
		// without sharing m_allLabels.
		m_findLabels = new String[m_allLabels.length];

		// Can search on any attribute
		for ( int i = 0; i < m_allLabels.length; i++ )
			m_findLabels[i] = m_allLabels[i];
	}
	// Override of FindTableModel
	protected void find( int choice, String target )
	{
		int searchType = 0;

		// map the chosen attribute to the search type code
		switch ( choice )
		{
			case NAME_ATTR:
				searchType = AtlasDefs.NAME_ATTRIBUTE;
				break;
			case IP_ATTR:
				searchType = AtlasDefs.IPADDRESS_ATTRIBUTE;
				break;
			case INTERNAL_IPX_ATTR:
				searchType = AtlasDefs.IPXADDRESS_ATTRIBUTE;
				break;
			case MAC_ADDR_ATTR:
				searchType = AtlasDefs.MACADDRESS_ATTRIBUTE;
				break;
		}

		cleanupStorage(); // always remove previous find results

		try
		{
			// 10009 is the computer object type
			Object[] viewPages =
					m_client.find( AtlasDefs.COMPUTER_TYPE, searchType, target );

			// If there was a search error, or no data to display, then display
			// nothing.
			if ( viewPages == null )
				return;


			// get the anchor atlasObject found.
			for ( int i = 0; i < viewPages.length; i++ )
			{
				AtlasViewPage viewPage = (AtlasViewPage)viewPages[i];
				Enumeration anchors = viewPage.getAnchorList().elements();

				// A view page with no object entry is skipped together with all of its anchors.
				ObjectEntry viewPageEntry = m_atlasSnUtil.getObjectEntry( (AtlasViewAdapter)viewPage );
				if ( viewPageEntry != null )
				{
					Enumeration pageChildren =
							m_atlasSnUtil.getChildrenEnumeration( viewPageEntry );

					while ( anchors.hasMoreElements() )
					{
						AtlasViewAnchor viewAnchor = (AtlasViewAnchor)anchors.nextElement();
						if ( viewAnchor == null )
							continue;

						ObjectEntry viewAnchorEntry =
								m_atlasSnUtil.getObjectEntry( (AtlasViewAdapter)viewAnchor );

						// The anchor Object may have been deleted after
						// view was constructed
						if ( viewAnchorEntry == null )
							continue;

						// A null node means the anchor stands alone; only an anchor that is itself
						// a computer is recorded, with null in the segment slot.
						AtlasViewSegment node = (AtlasViewSegment)viewAnchor.getNode();
						if ( node == null )
						{
							if ( ((AtlasViewAdapter)viewAnchor).getType() ==
									AtlasDefs.COMPUTER_TYPE )
							{
								addData( viewPage );
								addData( null );
								addData( viewAnchor );
							}

							continue; // target is a computer
						}

						Enumeration ancComputers = node.getComputerList().elements();
						Enumeration nodeChildren = null;
						nodeChildren = m_atlasSnUtil.getChildrenEnumeration( viewAnchorEntry );

						if ( ancComputers == null )
							continue;

						// Each computer on the segment that still has an object entry is recorded
						// as page, segment anchor, computer.
						while ( ancComputers.hasMoreElements() )
						{
							AtlasViewAnchor ancComputer =
								(AtlasViewAnchor)ancComputers.nextElement();

							if ( ancComputer == null )
								continue;

							if ( m_atlasSnUtil.getObjectEntry( ancComputer ) == null )
								continue;

							addData( viewPage );
							addData( viewAnchor );
							addData( ancComputer );
						}
					}
				}
			}
		}
		catch ( Exception e )
		{
			// After a failure the method returns before fireTableChanged, and any triples added
			// before the exception stay in storage.
			e.printStackTrace();
			return;
		}

		fireTableChanged( null );
	}

	private void addData( AtlasViewAdapter viewObject )
	{
		if ( viewObject == null )
		{
			// A null object still appends one null to each vector, so every triple keeps its three
			// positions aligned across the parallel vectors.
			m_dataVector.addElement ( (Object)null );
			m_objectEntry.addElement ( (Object)null );
			m_images.addElement( (Object)null );
			return;
		}

		m_dataVector.addElement( (Object)viewObject.getName() );
		m_objectEntry.addElement( m_atlasSnUtil.getObjectEntry( viewObject ) );
		m_images.addElement( getImage( viewObject.getSubType() ) );
	}

	private Icon getImage( int subtype )
	{
		// The number is appended as text, so an icon name "x" becomes the path "x16".
		String imagePath = AtlasDefs.getIconName( subtype );
		imagePath += 16;

		return AtlasSnStaticUtils.getIconImage( getClass(), imagePath );
	}
}
