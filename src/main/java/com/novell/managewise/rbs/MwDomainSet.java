/*
 * Looks up and enumerates ManageWise domain objects across the stores held by the MwStoreSet
 * singleton. getInstance must run first, because it sets the shared static store set and address
 * cache that lookup, connect and the inner DomainEnumerator read. lookup reduces an address to
 * scheme, host and first context element and passes that key to connect. connect asks the matching
 * store for the domain and caches the result under that key. list walks the stores in turn and
 * draws each one's "MW:Domain" relation.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsHashtable;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rbs.RbsStoreSet;
import com.novell.application.rbs.RbsUrl;
import com.novell.application.rbs.RbsUtility;

public class MwDomainSet 
{
	protected static String RBS_STORE_SET_ID = "ManageWise Domains";
  protected static RbsHashtable _domain = null;
  protected static RbsStoreSet _store = null;
	protected static MwDomainSet _set = null;

	/**
	 * Chains the per-store domain listings into one enumeration; a store whose listing throws,
	 * including any store that is not an MwStore, is skipped instead of ending the walk.
	 */
	class DomainEnumerator implements RbsEnumeration
	{
		private RbsEnumeration 	m_Store  = _store.list();
		private RbsEnumeration  m_Domain  = null;

		public DomainEnumerator() { }

		public boolean hasMore() 
		{
      if ( m_Domain != null && m_Domain.hasMore() )
         return true;

      // Advances store by store until one yields a nonempty domain listing; m_Domain keeps the
      // last store tried, so the check below is false once the stores run out.
      for( ; m_Store.hasMore(); )
			{
         try 
		{
            m_Domain = list( (RbsStore)m_Store.next() );
            if ( m_Domain.hasMore() )
	               break;
         } catch( RbsException ex) 
		{
            m_Domain = null;
         }
      }

      if ( m_Domain != null && m_Domain.hasMore()  )
         return true;

			return false;
		}

		public Object next() throws RbsException 
		{
       if ( !hasMore() )
				  throw new RbsException( RbsUtility.getString("MSG_NO_OBJECT") );

			 return m_Domain.next();
		}

    public void reset() throws RbsException
	  {
       m_Store = _store.list();
       m_Domain = null;
    }
  }

	// Singleton for accessing MwDomain objects
  public static MwDomainSet getInstance() throws RbsException
  {
		if ( _set == null )
		{
			_store = MwStoreSet.getInstance();
			_domain = new RbsHashtable();
			_set = new MwDomainSet();
		}
		return _set;	
  }
  
	private MwDomainSet() { }

	public MwDomain lookup( String address ) throws RbsException
	{
		
		RbsUrl url = new RbsUrl(address);
		// Only the first context element is kept, so addresses that differ below the domain level
		// map to one cache key in connect.
		String domainName = url.getContext()[0];
		String host = url.getHost();
    String scheme = url.getScheme();      

    return connect(scheme+"//"+host+"/"+domainName);
	}

	protected MwDomain connect( String address ) throws RbsException
	{
		MwDomain domain = (MwDomain)_domain.get( address );
		if ( domain == null )
		{
			RbsUrl url = new RbsUrl(address);
			String domainName = url.getContext()[0];
			String host = url.getHost();
	    String scheme = url.getScheme();      

			String storeURL = scheme+"//"+host;
			RbsStore store = _store.lookup( storeURL );
			domain = (MwDomain)store.lookup( domainName );
		
			_domain.put( address, domain );
		}
		
		if ( domain == null )
			throw new RbsException( "The Domain does not exist["+address+"]" );

		return domain;
	}

	public RbsEnumeration list()
	{
		return (RbsEnumeration)(new DomainEnumerator());
	}

	private RbsEnumeration list( RbsStore store ) throws RbsException
	{
    if ( !(store instanceof MwStore) )
      throw new RbsException("Unable to process non-MwStore store");

    return store.getRelation().list("MW:Domain");
	}

	public RbsEnumeration list( String host ) throws RbsException
	{
    return list(_store.lookup(host));
	}
}
