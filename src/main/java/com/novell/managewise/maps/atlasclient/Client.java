/*
 * Gives callers a local object through which every Atlas map operation is forwarded to a remote
 * command server over CORBA. The constructor looks up that server through CORBADomain and asks it
 * for a client id. Both values are kept in shared fields. Each later method turns its arguments
 * into the server's form, usually ids as decimal text. Many methods also append the client id,
 * then return the server's reply. Instances are only usable once construction has set both fields;
 * a main method walks documents, pages and anchors as a command-line check.
 */
package com.novell.managewise.maps.atlasclient;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.maps.atlasdb.ComputerAttributes;
import com.novell.managewise.maps.atlasdb.RMONAttributes;
import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlasdb.SegmentAttributes;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.maps.atlasview.AtlasViewWallpaper;
import com.novell.managewise.maps.cmdserver.AtlasCmdServer;
import com.novell.managewise.maps.cmdserver.AtlasCmdServerHelper;
import com.novell.managewise.rbs.MwQuerySet;
import com.novell.managewise.utility.CORBADomain;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import org.omg.CORBA.SystemException;

public class Client 
{
	/**
	 * Remote command interface resolved by the constructor; every method except getClientId
	 * dereferences it, so it must be set before any other call, and with an empty address Vector
	 * it stays null.
	 */
	public AtlasCmdServer cmdIfc;
	/**
	 * Session identifier issued by the server and sent as the last argument of create, rename,
	 * save, copy, delete, refresh, getNode and the anchor, page, object and computer list queries.
	 * It is null until a lookup succeeds.
	 */
	String clientId;
	//	Constructor: the server and domain set as IPAddress and DomainName in atlas.properties
	public Client () throws Exception {
		// Wraps the single IPAddress value in a one-element Vector, so exactly one lookup is
		// attempted and a CORBA failure on it is rethrown at once.
		this( new Vector( Collections.singletonList( AtlasHelper.getProperty( "IPAddress" ) ) ), AtlasHelper.getProperty( "DomainName" ) );
	}
	public Client (Vector args, String domain) throws Exception {
		// Tries each entry in turn and stops at the first attempt that leaves a non-null client
		// id; with an empty Vector the body never runs and both fields remain null.
		for ( int i = 0 ; i != args.size(); i++ )
		{
			try 
			{

				// The entry appears only in this debug message; the service reference below is
				// located by the domain name alone.
				Debug.print ("Client: Initializing ORB to " +
					( String ) args.elementAt( i ) );
				CORBADomain cd = CORBADomain.getInstance( domain );
				// The service name is the domain plus a fixed suffix, e.g. domain "lab" gives
				// "lab.Atlas CmdServer"; narrow converts the generic reference into the
				// command-server type.
				cmdIfc = AtlasCmdServerHelper.narrow( cd.getServiceReference( AtlasCmdServerHelper.id(), domain + "." + "Atlas CmdServer" ) );
				
				// Assigned only after narrow has returned, so a non-null clientId at the loop test
				// means this attempt produced a usable interface.
				clientId = cmdIfc.getClientId();
			}
			catch (org.omg.CORBA.SystemException Se) 
			{
				System.err.println(Se);
				// A CORBA system failure is printed and the loop moves to the next entry, unless
				// this was the last entry. In that case its text is rethrown as a plain Exception.
				// With three entries, failures on entries 0 and 1 fall through, and a failure on
				// entry 2 is thrown.
				if ( i == args.size() -1)	
					throw new Exception( Se.toString() );
			}
			catch (Exception se) {
				// Any other exception ends all remaining attempts immediately and leaves the
				// constructor.
				throw se;
			}
			if (clientId != null)
				break;
		}
	}

	
	public Object[] find( int objectType, int searchType,
				String searchString ) throws Exception
	{
		Object[] findResult = null;
		// Passes the search arguments through unchanged; both caught exception kinds are rethrown
		// as they are, so the caller sees the server's own CORBA or Atlas exception. Most methods
		// below repeat this pattern.
		try
		{
			findResult =
				cmdIfc.find( objectType, searchType, searchString );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return findResult;
	}

	public boolean isRMONAgent( int agent )
	{
		return cmdIfc.isRMONAgent( agent );
	}

	public AtlasViewAdapter getViewObject( long atlasId, long managewiseId )
	{
		AtlasViewAdapter viewObj = null;

		try
		{
			// Both ids travel as decimal strings, e.g. 42 becomes "42".
			viewObj = cmdIfc.getViewObject(  String.valueOf( atlasId ) , String.valueOf( managewiseId ) );
		}
		catch( Exception e )
		{
			// Any failure, CORBA or remote, becomes a null result instead of propagating as in the
			// other lookups, so callers must test for null.
			return null;
		}
		return viewObj;
	}

	public Vector getSwitchInformation( long nodeId ) throws Exception 
	{
		Vector resultData = null;
		try
		{
			resultData = cmdIfc.getSwitchInformation( nodeId );
		}
		catch (Exception e) 
		{
			throw e;
		}

		return resultData;
	}	

	public ComputerAttributes getComputerAttributes( long computerId ) throws Exception 
	{
		ComputerAttributes computerAttributes = null;

		try
		{
			// The id is sent as decimal text here, whereas getSwitchInformation, the MAC, IP and
			// IPX address lookups and getRMONAttributes pass the long directly.
			computerAttributes = cmdIfc.getComputerAttributes( String.valueOf( computerId ) );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}

		return computerAttributes;
	}
	public SegmentAttributes getSegmentAttributes( long segmentId ) throws Exception 
	{
		SegmentAttributes segmentAttributes = null;

		try
		{
			 segmentAttributes = cmdIfc.getSegmentAttributes( String.valueOf( segmentId ) );
			
			
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}

		return segmentAttributes;
	}

	public SNMPAttributes getSNMPAttributes( long nodeId ) throws Exception
	{		
		SNMPAttributes snmpAttributes = null;

		try
		{			
			snmpAttributes = cmdIfc.getSNMPAttributes( String.valueOf( nodeId ) );
		}
		catch( org.omg.CORBA.SystemException Se )
		{
			throw Se;
		}
		catch( AtlasRemoteUserException ae )
		{
			throw ae;
		}

		return snmpAttributes;
	}

	public Vector getAtlasComputer( Vector machineNames )  throws Exception 
	{
		Vector result = null;
		try
		{	
			result = cmdIfc.getAtlasComputer( machineNames );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return result;
	}

	public AtlasViewAdapter create( String objectClass, int objectType, long parentId ) throws Exception
	{
		AtlasViewAdapter adapter = null;
		try
		{
			// parentId is sent as text and the request carries clientId.
			adapter = cmdIfc.create( objectClass, objectType, String.valueOf( parentId ), clientId );
		}
		catch ( org.omg.CORBA.SystemException se )
		{
			throw se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return adapter;
	}

	public Vector getCIMObjectIdString( Vector nodeList ) throws Exception
	{
		Vector cIMList = null;
		try
		{
			cIMList = cmdIfc.getCIMObjectIdString( nodeList );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return cIMList;
	}

	public Vector getRMONObjectIdString( long computerId ) throws Exception
	{
		Vector rMONList = null;
		try
		{
			rMONList = cmdIfc.getRMONObjectIdString( String.valueOf( computerId ) );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return rMONList;
	}

	public String[] getMACAddress( long rbaId, long nodeId  ) throws Exception
	{
		String[] macAddress = null;
		try
		{
			macAddress = cmdIfc.getMACAddress( rbaId, nodeId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return macAddress;
	}

	public String[] getIPAddress( long nodeId ) throws Exception
	{
		String[] addressList  = null;
		try
		{
			addressList = cmdIfc.getIPAddress( nodeId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return addressList;
	}

	public String[] getIPXAddress( long rBAId ) throws Exception
	{
		String[] addressList  = null;
		try
		{
			addressList = cmdIfc.getIPXAddress( rBAId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return addressList;
	}

	public String[] getInternalIPXAddress( long rBAId ) throws Exception
	{
		String[] addressList  = null;
		try
		{
			addressList = cmdIfc.getInternalIPXAddress( rBAId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return addressList;
	}


	public RMONAttributes getRMONAttributes( long computerId ) throws Exception
	{
		RMONAttributes rMONAttributes = null;
		try
		{
			rMONAttributes = cmdIfc.getRMONAttributes( computerId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return rMONAttributes;
	}

	public ComputerAttributes getNamesForComputer( ComputerAttributes computer, long managewiseId  ) throws Exception
	{
		ComputerAttributes computerAttributes = null;
		try
		{
			// Forwards the caller's ComputerAttributes to the server's getNames call and returns
			// the object the server sends back.
			computerAttributes = cmdIfc.getNames( computer, managewiseId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return  computerAttributes;
	}

	public String[] getObjectServices( long rBAId ) throws Exception
	{
		String[] servicesList = null;
		try
		{
			servicesList = cmdIfc.getObjectServices( rBAId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return servicesList;
	}

	public String[] getOperatingSystem( long rBAId ) throws Exception
	{
		String[] operatingSystem = null;
		try
		{
			operatingSystem = cmdIfc.getOperatingSystem( rBAId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return operatingSystem;
	}

	public boolean rename( long objectBaseId, String objectClass  ) throws Exception
	{
		boolean isRenamed = false;
		try
		{
			// The server call is serverRename, tagged with clientId; the returned flag is the
			// server's answer.
			isRenamed = cmdIfc.serverRename( objectBaseId, objectClass, clientId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return isRenamed;
	}
	
	public boolean save( Vector objectList  ) throws Exception
	{
	 	Debug.print("client save: ");
	 	// The runtime class name of the first element tells the server what kind of objects the
	 	// list holds; only that element is inspected. An empty Vector makes elementAt throw
	 	// ArrayIndexOutOfBoundsException before any remote call, and that exception is not caught
	 	// here.
	 	Object tempObject = objectList.elementAt( 0 );
	 	String objectClass = null;
	 	objectClass = tempObject.getClass().getName( );
	  	boolean isSaved = false;
	  	try
	  	{

			isSaved = cmdIfc.serverSave( objectClass, objectList, clientId );
	  	}
	  	catch (org.omg.CORBA.SystemException Se) 
	  	{
		throw Se;
			}
			catch (AtlasRemoteUserException ae) 
			{
		throw ae;
			}

		return isSaved;
	}

	public Vector getAnchorList( long pageId ) throws Exception
	{
		Vector anchorList = null;
		try
		{
			// The page id goes as text alongside clientId; getPageList and getObjectList follow
			// the same shape.
			anchorList = cmdIfc.getAnchorList( String.valueOf( pageId ), clientId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return anchorList;
	}

	public Vector getPageList( long documentId ) throws Exception
	{
		Vector pageList = null;
		try
		{
			pageList = cmdIfc.getPageList( String.valueOf( documentId ), clientId  );

		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return pageList;
	}

	public Vector getObjectList( long elementId  )  throws Exception 
	{
		Vector objectList = null;
		try
		{
			objectList = cmdIfc.getObjectList( String.valueOf( elementId ), clientId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return objectList;
	}

	public Vector getDocumentList( )  throws Exception 
	{
		Vector documentList = null;
		try
		{
			documentList = cmdIfc.getDocumentList( );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return documentList;
	}

	public Vector getLinkRefList( long logicalElementId )  throws Exception
	{
		Vector linkRefList = null;
		try
		{
			// Only CORBA system exceptions are caught here; any other failure propagates through
			// the throws clause directly.
			linkRefList = cmdIfc.getLinkRefList( String.valueOf( logicalElementId ) );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		return linkRefList;
	}

	public Vector getComputerList( long interfaceId, MwQuerySet mq )  throws Exception 
	{
		Vector computerList = null;

		try
		{
			// A null query set is sent as a null byte array; otherwise it is serialised with
			// toByteArray. An RbsException raised in this block is rethrown unchanged.
			computerList = cmdIfc.getComputerList( String.valueOf( interfaceId ),
				( mq == null ? null : mq.toByteArray( ) ), clientId );
		}
        catch (RbsException  re)
        {
                        throw re;
        }

		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return computerList;
	}
	
	public AtlasViewAdapter refresh( AtlasViewAdapter obj ) throws Exception 
	{
		AtlasViewAdapter adapter = null;
		try
		{
			// Sends the adapter the caller already holds, with clientId, and returns the adapter
			// the server replies with.
			adapter = cmdIfc.refresh( obj, clientId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return adapter;
	}

	public Vector copy( long joinId, Vector objectList  ) 
	{
	 	// Uses the same first-element class-name rule as save, but with no try block, so every
	 	// exception reaches the caller. joinId is sent as text.
	 	Object tempObject = objectList.elementAt( 0 );
	 	String objectClass = null;
	 	objectClass = tempObject.getClass().getName( );
		return cmdIfc.copy( String.valueOf( joinId ), objectClass, objectList, clientId );
	}

	public boolean delete( Vector keyList )  throws Exception 
	{
		boolean isDeleted = false;
		try
		{
			// The class of the first key names the object type, and the literal string "NULL"
			// fills the third argument. elementAt sits inside the try, but neither catch matches
			// its exception, so an empty key list still throws ArrayIndexOutOfBoundsException.
			Object obj = keyList.elementAt( 0 );
			String objectName = null;
			objectName = obj.getClass().getName( );
			isDeleted = cmdIfc.serverDelete( objectName, keyList, "NULL", clientId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return isDeleted;
	}

	public void setSNMPAttributes( long nodeId, SNMPAttributes data ) throws Exception 
	{
		try
		{
			// Node id and attribute data are passed straight through; nothing is returned, so
			// success is signalled only by the absence of an exception.
			cmdIfc.setSNMPAttributes( nodeId, data );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
	}

	public SNMPAttributes getGlobalSNMPAttributes( ) throws Exception 
	{
		SNMPAttributes snmpAttributes = null;		
		try
		{
			snmpAttributes = cmdIfc.getGlobalSNMPAttributes();		
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return snmpAttributes;
	}

	public void setGlobalSNMPAttributes( SNMPAttributes globalSNMPData ) throws Exception 
	{
		try
		{
			// Forwards to the server method named setGlobalSNMPParameters.
			cmdIfc.setGlobalSNMPParameters( globalSNMPData );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
	}

	public AtlasViewNode getNode( long managewiseId, MwQuerySet q ) throws Exception
	{
		// q is dereferenced unconditionally, so unlike getComputerList a null query set throws
		// NullPointerException here.
		return cmdIfc.getNode( String.valueOf( managewiseId ), q.toByteArray( ), clientId );
	}

	public AtlasViewWallpaper getWallpaper( long parentId )  throws Exception 
	{
		AtlasViewWallpaper adapter = null;
		try
		{
			// The server method is spelled getWallPaper and takes the parent id as text.
			adapter = cmdIfc.getWallPaper( String.valueOf( parentId ) );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return adapter;
	}

	public Vector getSegmentForNode( long nodeId, long parentId ) throws Exception 
	{
		Vector adapter = null;
		try
		{
			// Forwards to the server's getSegmentsForNode with both ids as longs.
			adapter = cmdIfc.getSegmentsForNode( nodeId, parentId );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return adapter;
	}

	public Vector getNodesForMACAddresses( Vector macAddr, long parentId ) throws Exception 
	{
		Vector adapter = null;
		try
		{
			// The server call takes the arguments in the reverse order of this method: parentId
			// first, then the MAC address list.
			adapter = cmdIfc.getNodesForMACAddresses( parentId, macAddr );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return adapter;
	}
	public String getClientId()
	{
		return clientId;
	}

	/**
	 * Only AtlasRemoteUserException is declared, because the CORBA SystemException it also
	 * rethrows is unchecked.
	 */
	public AtlasViewAdapter getDataForAnchor( long id ) throws AtlasRemoteUserException
	{
		AtlasViewAdapter value = null;
		try
		{
			value = cmdIfc.getDataForAnchor( id );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return value;
	}

	public AtlasViewAdapter getDataForLogicalElement( long id ) throws Exception
	{
		AtlasViewAdapter value = null;
		// There is no catch block here; any failure from the server reaches the caller directly,
		// as in rebuildTopology and stopRebuild below.
		value = cmdIfc.getDataForLogicalElement( id );	
		return value;
	}


	public void rebuildTopology( ) throws Exception
	{
		cmdIfc.rebuildTopology( );	
	}

	public void stopRebuild( ) throws Exception
	{
		cmdIfc.stopRebuild( );	
	}
	


	public AtlasViewAdapter getDataForNDSName( String ndsName ) throws Exception
	{
		AtlasViewAdapter value = null;
		try
		{
			value = cmdIfc.getDataForNDSName( ndsName );
		}
		catch (org.omg.CORBA.SystemException Se) 
		{
			throw Se;
		}
		catch (AtlasRemoteUserException ae) 
		{
			throw ae;
		}
		return value;
	}
	
	
	/**
	 * Command-line check: args[0] is taken as the address and args[1] as the domain. Without an
	 * address it falls back to the property-file constructor. It then lists every document, each
	 * document's pages and each page's anchors through Debug.print.
	 */
	public static void main( String[] args ) throws Exception
	{
		Client client = null;
		if ( args[0] != null )
		try 
		{
			
			Vector vector = new Vector( 1 );
			vector.addElement( args[0] );
			// The two-argument constructor is used here, so atlas.properties is not read on this
			// path, and any construction failure is rethrown out of main.
			client = new Client( vector, args[1] );
		}
		catch ( Exception e )
		{
			throw e;
		}
		
		else
		{
			try
			{
				// Falls back to the IPAddress and DomainName properties; a failure here is only
				// printed.
				client = new Client( );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}	
		}
		
		// Timestamps are whole seconds since the epoch, from currentTimeMillis divided by 1000.
		Debug.print( " Time : setupRBA Begin" + System.currentTimeMillis()/1000 );		
			Debug.print( " Time : setupRBA End" + System.currentTimeMillis()/1000 );		
		
			Debug.print( " Time : DocumentList " + System.currentTimeMillis()/1000 );		
			try 
			{
				// Documents come from one remote call. Pages are then fetched per document id and
				// anchors per page id, so each level makes one remote call for every parent it
				// visits.
				Enumeration e = client.getDocumentList().elements();
				while ( e.hasMoreElements() ) 
				{
					AtlasViewAdapter doc = ( AtlasViewAdapter ) e.nextElement();
					
					Debug.print( " DocumentName ---->" + doc.getName() );
					Debug.print( " DocumentId  ---->" + doc.getObjectId() );
//					fetching the page list 
					Enumeration p = client.getPageList( doc.getObjectId() ).elements();
					while ( p.hasMoreElements() )
					{
						AtlasViewPage page = ( AtlasViewPage ) p.nextElement();
						Debug.print( "  Page Name ---->" + page.getName() );		
						Debug.print( " Page Id  ---->" + page.getObjectId() );		
						Enumeration a = client.getAnchorList( page.getObjectId() ).elements();
						Debug.print( " --------- Anchor List ---------" );
						while ( a.hasMoreElements() )
						{
							AtlasViewAnchor anchor = ( AtlasViewAnchor ) a.nextElement();
							Debug.print( "Node Name ----->" +  anchor.getName() );
							// getNodeId and getContainerId are printed as the anchor's node and
							// its parent container.
							Debug.print( "Node Id ------>" +  anchor.getNodeId() );
							Debug.print( "Parent Id ------>" +  anchor.getContainerId() );
							AtlasViewAdapter obj = null;
							if ( obj instanceof AtlasViewSegment ) 
							{
								Enumeration sList = (( AtlasViewSegment ) obj ).getComputerList().elements();
								while ( sList.hasMoreElements() )
								{
									AtlasViewAnchor sAnchor = ( AtlasViewAnchor ) sList.nextElement();
									Debug.print( "Computer Name ----->" +  sAnchor.getName() );
									Debug.print( "Computer Id ------>" +  sAnchor.getNodeId() );
									Debug.print( "Segment  Id ------>" +  sAnchor.getContainerId() );
									

								}
								
							}
							else
								Debug.print( " Object Class Name ----->" + obj );
						}
					}
				}
				Debug.print( " Time :DocumentList " + System.currentTimeMillis()/1000 );		
			} 
			catch ( AtlasRemoteUserException are ) 
			{
				// Both catch blocks print the stack trace and let main continue to the exit call.
				are.printStackTrace();
			}
			catch ( Exception are ) 
			{
				are.printStackTrace();
			}

		System.exit( 0 );
		System.exit( 0 );
	}
}
