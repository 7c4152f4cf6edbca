package com.novell.managewise.rbs;

import com.novell.application.rbs.DsSchema;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsExchange;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsRelation;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsVector;

/**
 * Relations between MwObjects
 */
public class MwRelation extends RbsRelation 
{
	/**
	 * Construct a list of classType objects for this Relation
	 *
 	 * @param classType - Class to be listed
	 * @return RbsEnumeration
   * @exception RbsException  
	 */
	protected RbsEnumeration list_s( String classType ) throws RbsException
	{
		// Accounts, services, servers, domains and scopes are put together from other relations;
		// any other class uses the inherited listing.
		if ( classType.equalsIgnoreCase("MW:Account") )
		{
			// Manufacture a simple tree of all the accounts
			// for which this user is allocated out of the
			// RBS:Role Information object
			RbsVector vector = new RbsVector();
			// Accounts come from this relation's RBS:Role Information objects. A role whose
			// accounts cannot be read is traced and skipped.
			RbsEnumeration roles = list("RBS:Role Information");
			while( roles.hasMore() )
			{
				MwRoleInfo role = (MwRoleInfo)roles.next();
				try 
				{ 
					vector.addElement(role.getAccounts()); 
				}
				catch( RbsException e )
				{
					RbsTrace.trace(e);
				}
			}
			return vector.getAll();
		}
		
		if ( classType.equalsIgnoreCase("MW:Service") )
		{
			// Get a list of account containers and build a vector of all their member services
			RbsVector vector = new RbsVector();
			// Services are gathered account by account.
			RbsEnumeration accounts = list("MW:Account");
			while( accounts.hasMore() )
			{
				MwAccount account = (MwAccount)accounts.next();
				try {
						RbsEnumeration services =
							list( "MW:Service", account );
						while( services.hasMore() )
						{
							MwService service = (MwService)services.next();
		    			// contains relies on equals, so a service reached through several accounts
		    			// is added once.
		    			if ( !vector.contains( service ) )
       				{
	     	   			vector.addElement( service );
       				}
						}
					} catch( RbsException e )
					{
						RbsTrace.trace(e);
					}
			}
			return vector.getAll();
		}

		if ( classType.equalsIgnoreCase( DsSchema.CLASS_SERVER ) )
		{
			// Amalgamate the servers in the list of services
			RbsVector vector = new RbsVector();
			// No exception is caught here, so an RbsException from listing services or servers
			// ends the whole call.
			RbsEnumeration services = list("MW:Service");
			while( services.hasMore() )
			{
				MwService service = (MwService)services.next();
				RbsEnumeration servers = list(DsSchema.CLASS_SERVER, service);
				// Manually remove any duplicates from the set of servers. This is because a server
				// can be a member of multiple services
				while( servers.hasMore() )
				{
					MwServer server = (MwServer)servers.next();
	    		if ( !vector.contains( server ) )
       		{
	     	   			vector.addElement( server );
       		}
				}
			}
			return vector.getAll();
		}

		if ( classType.equalsIgnoreCase("MW:Domain") )
		{
			// Amalgamate the domains in the list of services
			RbsVector vector = new RbsVector();
			RbsEnumeration services = list("MW:Service");
			while( services.hasMore() )
			{
				MwService service = (MwService)services.next();
				try
				{
			  	// A service whose domains cannot be read is traced and skipped.
			  	RbsEnumeration domains = service.getDomainMemberships();
			  	// Manually remove any duplicates from the set of domains. This is because a domain 
			  	// can be a member of multiple services
			  	while( domains.hasMore() )
			  	{
			 		 	MwDomain domain = (MwDomain)domains.next();
			 		 	if ( !vector.contains( domain ) )
			 		 	{
			     				vector.addElement( domain );
			 		 	}
				  	}
				  } catch( RbsException e )
				  {
					RbsTrace.trace(e);
				  }
			}
			return vector.getAll();
		}

		if ( classType.equalsIgnoreCase("MW:Scope") )
		{
			// Amalgamate the scopes
			RbsVector vector = new RbsVector();
			RbsEnumeration objects = list("[ S C O P E ]");
			while( objects.hasMore() )
			{
				RbsObject object = (RbsObject)objects.next();
				// Only MwScope objects are kept, each one once.
				if ( object instanceof MwScope )
				{
	    		if ( !vector.contains( object ) )
       		{
	     	   			vector.addElement( object );
       		}
				}
			}
			return vector.getAll();
		}

		return super.list_s(classType);
	}

  /**
   * Return the list of classType objects from a given object with the Relation
   *
   * @param classType the class name to the enumerated
	 * @param rbsObj    the object to enumerate from
	 * @return RbsEnumeration
   * @exception RbsException if any communication error occurs
   */
  protected RbsEnumeration list_r( String classType, RbsObject rbsObj )
    throws RbsException
  {
    // Maps the pair of object class and requested class to a target class, an exchanger and a
    // direction. Pairs with no mapping use the inherited listing.
    String  tgtClass 			= null;	// Class of the object to list() from
		RbsExchange exchange 	= null;
		boolean reversed 			= false;

		String objectClass = rbsObj.getDirClass();
		
		// Role information, users, organizations, organizational units and groups all reach their
		// accounts the same way.
		if ( objectClass.equalsIgnoreCase("RBS:Role Information") || 
			 	 objectClass.equalsIgnoreCase(DsSchema.CLASS_USER) || 
			 	 objectClass.equalsIgnoreCase(DsSchema.CLASS_ORGANIZATION) || 
			 	 objectClass.equalsIgnoreCase(DsSchema.CLASS_ORGANIZATIONAL_UNIT) ||
			 	 objectClass.equalsIgnoreCase(DsSchema.CLASS_GROUP) )
		{
			if ( classType.equalsIgnoreCase("MW:Account") )
			{
				tgtClass 	= "MW:Account";
				exchange 	= rbsObj.getTn2ObjExchanger();
        reversed =true;
			}
		}
		else
        if ( objectClass.equalsIgnoreCase("MW:Scope") )
        {
            // This is the only mapped pair that is not reversed.
            if ( classType.equalsIgnoreCase("MW:Service") )
            {
                tgtClass 	= "MW:Service";
                exchange 	= rbsObj.getTn2ObjExchanger();
            }
        }
		else
    	if ( objectClass.equalsIgnoreCase("MW:Account") )
			{
				if ( classType.equalsIgnoreCase("MW:Service") )
				{
					tgtClass 	= "MW:Service";
					exchange 	= rbsObj.getTn2ObjExchanger();
					reversed = true;
				}
			}
		else 
		if ( objectClass.equalsIgnoreCase("MW:Service") )
		{
			if ( classType.equalsIgnoreCase("MW:Account") )
			{
				tgtClass 	= "MW:Account";
				exchange 	= rbsObj.getTn2ObjExchanger();
				reversed = true;
			}
			else
			if ( classType.equalsIgnoreCase( DsSchema.CLASS_SERVER ) )
			{
				// The servers of a service are listed through MW:Host.
				tgtClass 	= "MW:Host";
				exchange 	= rbsObj.getTn2ObjExchanger();
				reversed = true;
			}
			else 
			if ( classType.equalsIgnoreCase("MW:Domain") ) 
			{
				// The domains of a service are listed through MW:Domain Membership.
				tgtClass 	= "MW:Domain Membership";
				exchange 	= rbsObj.getTn2ObjExchanger();
				reversed = true;
			}
		}
		else 
		if ( objectClass.equalsIgnoreCase("MW:Domain") )
		{
			if ( classType.equalsIgnoreCase("MW:Service") )
			{
				tgtClass 	= "MW:Service";
				exchange 	= rbsObj.getTn2ObjExchanger();
				reversed = true;
			}
		}

		if ( tgtClass == null )
			return super.list_r( classType, rbsObj );
			
		// Only want to return the members that have our relation
	return super.list_r( rbsObj, tgtClass, exchange, reversed );
	}
 
  /**
   * List the inherited classes plus the ManageWise classes
   */
  protected String[] list_c() throws RbsException
  {
    // Append the ManageWise classes to the inherited ones
    String[] inherited = super.list_c();
    // Leaves four slots for the ManageWise classes. For example, 5 inherited classes give a length
    // of 9, with the new classes at 5 to 8.
    String[] calculated = new String[inherited.length + 4];
		int idx = 0;
		System.arraycopy( inherited, 0, calculated, 0, inherited.length );
		idx += inherited.length;	
		calculated[idx++] = "MW:Scope";
		calculated[idx++] = "MW:Account";
		calculated[idx++] = "MW:Service";
		calculated[idx++] = "MW:Domain";
		return calculated;
  }
}
