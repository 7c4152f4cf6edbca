/*
 * Wraps a query object and extracts the property names its where clause uses by parsing the
 * query's string form with HMMQL1.
 */
package com.novell.managewise.rbs;

import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.rbs.query.parser.ParseException;

import java.io.Serializable;

/**
 *	A MW query object. 
 */
public class MwQuery implements Serializable
{
	protected Object m_Query;
	
	protected MwQuery( Object query ) 
	{
		m_Query = query;
	}
	
	public Object getQuery() { return m_Query; }
      
	public String[] getQueryProperties()
	{
		try {
			return new HMMQL1(m_Query.toString()).parse().getWhereProperties();
		}
		catch(ParseException ex)
		{
			// A parse error yields an empty array instead of an exception.
			return new String[0];
		}
	}
}
