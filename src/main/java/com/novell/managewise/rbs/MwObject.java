package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsUtility;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;

import java.io.Serializable;

/**
 * Container of parser attributes. Equality is decided by the "OID" attribute.
 */
public class MwObject implements Serializable
{
	protected ParserAttributeSet	m_AttrSet;

	/**
	 * Enumeration over a single MwObject, used by listMyself.
	 */
	class SelfEnumerator implements RbsEnumeration
	{
		private MwObject m_Object;
		
		SelfEnumerator( MwObject mwObject ) { m_Object = mwObject; }
		public boolean hasMore() 
		{
			// Reports true until next() has returned the object; later calls return false.
			boolean hasMore = (m_Object != null);
			return hasMore; 
		}
		public Object next() throws RbsException 
		{
			if ( m_Object != null )
			{
				MwObject obj = m_Object;
				m_Object = null;
				return obj;
			}
			throw new RbsException( RbsUtility.getString("MSG_NO_OBJECT") );
		}
	    public void reset() throws RbsException 
			{ throw new RbsException( RbsUtility.getString("MSG_NOT_IMPLEMENTED") ); }
	}

	/**
	 * Keeps the given set itself, so later changes to it show through this object.
	 */
	public MwObject( ParserAttributeSet attrSet )
	{
		m_AttrSet = attrSet;
	}
	
	public MwObject()
	{
		m_AttrSet = new ParserAttributeSet();
	}
	
	/*
	 * Get the MwObjects attribute Set
	 */
	public ParserAttributeSet getAttributes()
	{
		return m_AttrSet;
	} 

	/*
	 * Get the named attributes of the MwObject
	 */
	public ParserAttributeSet getAttributes( String[] names )
	{
		return m_AttrSet.getAttributes( names );
	} 

	/*
	 *	Return the a ParserAttribute 
	 */
	public ParserAttribute get( String name )
	{
		return m_AttrSet.get( name );
	}

	/*
	 *	Return true if the MwObject contains a value for the ParserAttribute
	 */
	public boolean contains( String name )
	{
		return m_AttrSet.contains( name );
	}
	
	/*
	 * Add a ParserAttribute to an MwObject
	 */
	public void add( ParserAttribute attr )
	{
		 m_AttrSet.add( attr );
	}
	
	/*
	 * Remove a ParserAttribute from an MwObject
	 */
	public void remove( ParserAttribute attr )
	{
		 m_AttrSet.remove( attr );
	}
	
	/*
	 * Compare two MwObject to see it they are the same. 
	 * For now, we will match on OID uniqueness
	 */
	public boolean equals(Object obj)
	{
		// Equal only when both OID values are equal. An RbsException while reading either value
		// gives false.
		if ( !(obj instanceof MwObject)  )
			return false;
			
		ParserAttribute local = get("OID");
		ParserAttribute remote = ((MwObject)obj).get("OID");
		
		try
		{
			if ( local.get().equals(remote.get()) )
				return true;
		}
		catch( RbsException e )
		{
			return false;
		}
		return false;
	}

	protected RbsEnumeration listMyself() throws RbsException
	{
		// Wraps this object in a one-element enumeration.
		return new SelfEnumerator( this );
	}
}
