/*
 * Turns a parsed MIB RootNode into a CIM object and records it in the topology database as a
 * service on a computer system. The constructor creates an instance of the class named by the node
 * through Option.dbop and copies integer, string and octet members onto it as properties, keeping
 * the node's transport, layer-3 address and module name. update() runs update(dbop) inside a
 * transaction on the TopologyManager's DatabaseOp. update(dbop) ties an endpoint for that address
 * to a computer system, then records the service according to its type.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RMONService;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.MIBService;
import com.novell.managewise.cim.schema.ManageWise.NetWareLANalyzerAgentService;
import com.novell.managewise.cim.schema.ManageWise.RMONIIService;
import com.novell.managewise.discovery.consolidator.resources.TpmResource;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.ClassMemberInfo;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.RootNode;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ThirdParty extends DiscoveryRecord implements Externalizable
{
		/**
		 * Holds the built CIM object, or null when the node or its class name was null or a member
		 * had an unsupported type.
		 */
		Object theObject;
		DiscoveryRecord discoveryRecord;
		String theTransport;
		String theAddress;
		String theModule;

		public static ThirdParty newInstance(RootNode rootNode) throws Throwable
		{
			return new ThirdParty(rootNode);
		}

		public ThirdParty(RootNode rootNode) throws Throwable
		{ 
			this();
			// The CIM object is created through Option.dbop, so the manager must be initialized
			// before any record is built.
			if(Option.dbop == null)
				throw new Exception(TpmResource.getLocaleString("TopologyManager has not been initialized"));
			if(rootNode != null 
									&& rootNode.className != null )
			{
				// An unknown class name makes forName throw, and the exception propagates to the
				// caller.
				Class classObj = Class.forName(rootNode.className);

				CIMObject aCIMObject = Option.dbop.m_db.create( classObj );

				for( int i = 0; i < rootNode.arrayOfClassMemberInfo.length; i++ )
	    		{   
					boolean bRetVal = true;
					ClassMemberInfo cmi = rootNode.arrayOfClassMemberInfo[ i ];
					// Member names carry the class name and one separator character as a prefix;
					// for className "a.B" and memberName "a.B.x" the property name is "x".
					String memName = cmi.memberName.substring( rootNode.className.length() + 1);
					if ( cmi.memberType.equalsIgnoreCase( ClassMemberInfo.MEMBER_TYPE_INTEGER ) )
					{
						aCIMObject.setProperty( memName, cmi.memberIntegerData );
					}
					else if ( cmi.memberType.equalsIgnoreCase( ClassMemberInfo.MEMBER_TYPE_STRING ) )
					{
						aCIMObject.setProperty( memName, cmi.memberStringData );
					}
					else if ( cmi.memberType.equalsIgnoreCase( ClassMemberInfo.MEMBER_TYPE_OCTET ) )
					{
						aCIMObject.setProperty( memName, cmi.memberByteArrayData );
					}
					else
					{
						// any other member type (e.g. an embedded object) is not handled
						bRetVal = false;
					}

					// One unsupported member discards the whole object, so update(dbop) later
					// ignores the record, although transport, address and module are still copied
					// below.
					if ( !bRetVal ) // unsupported member, so bailout
					{
						aCIMObject = null;
						break;
					}
				} // for loop

				theObject = aCIMObject;

				if ( rootNode.transportType != null)
				{	
					theTransport       = new String(rootNode.transportType);
				}

				if ( rootNode.l3Address != null)
				{
					theAddress         = new String(rootNode.l3Address);
				}
				// The module name stays null if either the info object or its name is null.
				if ( rootNode.mibModuleNameInfo != null )
					if ( rootNode.mibModuleNameInfo.MibModuleName != null )
						theModule          = new String(rootNode.mibModuleNameInfo.MibModuleName);
			} // if
		}

		/**
		 * 	For debugging.
		 */
		public String toString()
		{
			return new StringBuffer()
			.append(Misc.NEWLINE)
			.append("+++T H I R D  P A R T Y+++")
			.append(Misc.NEWLINE)
			.append("networkType=").append(theTransport)
			.append(" networkAddress=").append(theAddress)
			.append(" mibModuleName=").append(theModule)
			.toString();
		}

		/**
		 * Throws if the manager isn't initialized; if it has no DatabaseOp, returns null without
		 * opening a transaction.
		 */
		public ComputerSystem update() throws Throwable
		{
				ComputerSystem cs = null;
				if (!TopologyManager.isInitialized())
					throw new Exception(TpmResource.getLocaleString("TopologyManager has not been initialized"));
				
				// static dbop
				DatabaseOp dbop = TopologyManager.getDatabaseOp();

				if (dbop != null)
				{
					dbop.startTransaction();
					
					Misc.trace(this.toString());
									
					cs = this.update(dbop);
					dbop.commitTransaction();
				} // if

				return cs;
		} 


		/**
	 	* 	Updates network topology DB with this particular DiscoveryRecord.
 	 	* 	@return A ComputerSystem associated with the DiscoveryRecord or
	 	* 	null if the discoveryRecord contains superfluous information.
 	 	*/
		ComputerSystem update(DatabaseOp dbop)
		{
				super.record();

				// Records without a Service object, a transport or an address are traced and
				// skipped with null before any database call.
				if(theObject == null)
				{  
					Misc.trace("ignored THIRD PARTY[theObject=null]");
					return null;
				}

				// check if the Object corresponds to a Service
				if ( !(theObject instanceof Service) )
				{
					Misc.trace( "ignored THIRD PARTY[theObject!=Service]" );
					return null;
				}

				// ignore if Transport and address are not supplied by the MibParser
				if ( theTransport == null )
				{
					Misc.trace( "ignored THIRD PARTY[theTransport=null]" );
					return null;
				}

				if ( theAddress == null )
				{
					Misc.trace( "ignored THIRD PARTY[theAddress=null]" );
					return null;
				}

				ComputerSystem computerSystem = null;

				try
				{
					// An attached record is applied first, and the computer system it yields is
					// reused for this service.
					if (discoveryRecord != null)
					{
						computerSystem = discoveryRecord.update(dbop);
					}
					
					ProtocolEndpoint pe = 
										 dbop.updateNetworkAddress(null,null,theAddress, theTransport);

					// With no computer system yet, one is found or made from the endpoint;
					// otherwise the endpoint is attached to the one already found.
					if (computerSystem == null)
					{
						// search for existing computer system
						computerSystem = dbop.updateComputerSystem(pe);
					}
					else
						dbop.updateHostedAccessPoint(computerSystem, pe);

					// The first matching branch wins, so an object of more than one of these types
					// is handled by the earliest check.
					if ( theObject instanceof MIBService )
					{
						MIBService mibService = (MIBService) theObject;
						dbop.updateMIBService( computerSystem, mibService );

						// well known MIB modules also imply a SAP or RMON service
						String mibModuleName = mibService.getMIBModuleName();
						if ( mibModuleName != null )
						{
							// Module names are compared ignoring case, and the numbers are passed
							// to the database unchanged.
							if ( mibModuleName.equalsIgnoreCase( "NetWare-Server-MIB" ) )
							{
								dbop.updateSAPService( computerSystem, 635 );
							}
							else if ( mibModuleName.equalsIgnoreCase( "NTSERVER-MIB" ) )
							{
								dbop.updateSAPService( computerSystem, 642 );
							}
							else if ( mibModuleName.equalsIgnoreCase( "Novell-LANalyzer-Ext-MIB" ) )
							{
								dbop.updateRMONService( computerSystem, 0, null );
							}
						}
					} // MIBService
					else if ( theObject instanceof RMONIIService ) 
					{
						dbop.updateRMONService( 
														computerSystem, 
														144,
														null);
					}
					else if( theObject instanceof NetWareLANalyzerAgentService )
					{
						dbop.updateRMONService(
														computerSystem, 
														0, 
														null);
					}
					else if( theObject instanceof RMONService )
					{
						dbop.updateRMONService( 
														computerSystem, 
														128, 
														null);
					}
					else
					{
						// this will take care of unknown MIBs
						dbop.updateService(computerSystem, (Service)theObject);
					}
				}
				catch (Throwable e)
				{
					// Any failure is logged rather than rethrown, and the computer system found so
					// far, possibly null, is returned.
					Misc.log(e);
				}
				return computerSystem;
		}

		// ***************************************************
		// serialization for RMI
		// ***************************************************
		/**
		 * 	Do NOT use this method.
		 */
		public ThirdParty() { }

		/**
		 * 	Implements Externalizable.
		 */
		public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
		{
				// Fields are read in the same order writeExternal writes them, after the
				// superclass state; changing one order without the other corrupts the stream.
				super.readExternal(in);
				theObject = in.readObject();
				theTransport = (String) in.readObject();
				theAddress = (String) in.readObject();
				theModule = (String) in.readObject();
				discoveryRecord = (DiscoveryRecord) in.readObject();
		}

		/**
		 * 	Implements Externalizable.
		 */
		public void writeExternal(ObjectOutput out) throws IOException
		{
				super.writeExternal(out);
				out.writeObject(theObject);
				out.writeObject(theTransport);
				out.writeObject(theAddress);
				out.writeObject(theModule);
				out.writeObject(discoveryRecord);
		}
}
