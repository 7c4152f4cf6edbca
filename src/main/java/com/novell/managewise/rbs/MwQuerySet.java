/*
 * Keeps queries as elements of an RbsVector and converts the set to and from bytes through
 * MwScript. getQueryProperties merges the where-clause properties of every query that is not an
 * MwObject into one list.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsVector;

import java.util.Vector;

/**
 * This class implements an MwQuerySet. An MwQuerySet
 * is a group of queries used to filter and format data.
 */
public class MwQuerySet extends RbsVector 
{
	public static MwQuerySet fromByteArray( byte[] value ) throws RbsException
  {
    MwQuerySet qSet = new MwQuerySet();
	  // Any failure while reading the bytes is traced, not thrown, so the caller gets the queries
	  // added before the failure, possibly none.
	  try {
  		MwScript qScript = new MwScript( value );
	  	RbsEnumeration queries = qScript.listQueries();
		  while( queries.hasMore() )
				  qSet.addQuery( queries.next() );
		} 
		catch( Throwable e )
		{
			RbsTrace.trace(e.getMessage());
		}
		return qSet;

  }

	public byte[] toByteArray() throws RbsException
	{
		MwScript qSet = new MwScript();
		RbsEnumeration queries = listQueries();
		while( queries.hasMore() )
			qSet.addQuery(queries.next());
				
		return qSet.toByteArray();
	}

  public RbsEnumeration listQueries()
  {
    return this.getAll();
  }
  
	protected void addQuery( Object query ) { this.addElement( query ); }

	protected void removeQuery( Object query )	{	this.removeElement( query ); }

	/**
	 * Returns an array of all query related properties inclusive.
	 *
	 */
  public String[] getQueryProperties()
	{
		Vector qProps = new RbsVector();
		RbsEnumeration queries = listQueries();
		// An RbsException while enumerating stops the scan, but the properties gathered so far are
		// still returned.
		try {
			while(queries.hasMore())
			{
				Object query = queries.next();
				if ( !(query instanceof MwObject ) )
				{
					String[] properties = new MwQuery(query).getQueryProperties();
					for( int s = 0; s < properties.length; s++ )
					{
						// Duplicates are matched case-insensitively and the first spelling wins:
						// queries giving {"Name","Status"} then {"name","Host"} produce
						// ["Name","Status","Host"].
						boolean duplicate = false;
						for( int v = 0, max = qProps.size(); v < max; v++ )
						{
							if ( ((String)qProps.elementAt(v)).equalsIgnoreCase(properties[s]) )
							{
								duplicate = true;
								break;
							}
						}
						if ( !duplicate )
							qProps.addElement(properties[s]);
					}
				}
			}
		}
		catch( RbsException e ) { }
		
		String[] propertiesInclusive = new String[qProps.size()];
		qProps.copyInto(propertiesInclusive);
		return propertiesInclusive;
	}

  public boolean canBypass()
  {
    return false;
  }
}
