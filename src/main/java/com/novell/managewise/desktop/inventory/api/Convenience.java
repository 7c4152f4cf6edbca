package com.novell.managewise.desktop.inventory.api;

import com.objectspace.jgl.HashSet;

import java.util.Enumeration;
import java.util.Vector;

/** A class containing convenience methods used when dissecting query results.
 */
class Convenience
{
	/** Decorates an existing RelationshipQuery string built
	 * from all of the selected containers and their respective
	 * subcontainers, with a list of selected objects within
	 * those containers.
	 * @param srcRow existing relationship query string
	 * @param objs selected objects
	 * @returns existing relationship query string with list of
	 * selected objects appended in form:
	 * ) AND (UnitaryComputerSystem.Name IN ('obj1','obj2', ...))
	 */
	static String addSelectedWorkstations(final String srcRow,
			final String[] objs)
	{
		/* append list of selected objects to relationship query */
		final StringBuffer result = new StringBuffer(srcRow);
		result.append(") AND (UnitaryComputerSystem.Name IN (");
		// objs must hold at least one name: for an empty array indx is -1 and objs[-1] throws. For
		// {"a","b"} this appends ") AND (UnitaryComputerSystem.Name IN ('a','b'))"; the leading
		// ")" closes a parenthesis srcRow is expected to leave open.
		final int indx = objs.length - 1;
		result.append("'");
		for (int z = 0; z < indx; z++)
		{
			result.append(escapeQuote(objs[z]));
			result.append("','");
		}
		result.append(escapeQuote(objs[indx]));
		result.append("'))");
		return result.toString();
	}

	/** doubles single quotes so a name can sit inside an SQL string literal.
	 */
	private static String escapeQuote(final String name)
	{
		if (name == null)
			return null;
		// e.g. it's becomes it''s.
		return name.replace("'", "''");
	}

	/** add up the MWDTTypeValues Objects
	 * @param result_Arrays vector of TypeValues to add up into
	 * @param src_Types vector of TypeValues from the result set
	 * @return a vector of TypeValues
	 */
	public static Vector addupMWDTTypeValue(Vector result_Arrays, Vector src_Types)
	{
		for (int i = 0; i < src_Types.size(); i++)
		{
			final TypeValues foo = new TypeValues();
			final TypeValues typeValues = (TypeValues) src_Types.elementAt(i);
			if (typeValues != null)
			{
				final Vector newOb = typeValues.getmwdtObjects();
				//check if this instance already exist in result.
				final String value = ((MWDTTypeValue) newOb.elementAt(0)).getValue()[0];
				// Matching rows get the source values appended in place; source rows with no
				// matching key are not added to result_Arrays.
				final Vector newVal = getMWDTTypeValue(result_Arrays, new Integer(value));
				if (newVal != null && !newVal.isEmpty())
					merge2MWDTTypeValueVectors(newVal, newOb);
			}
		}
		return result_Arrays;
	}

	/** concatenates two arrays; if one of them is null the other is returned.
	 */
	static MWDTTypeValue[] cat2Arrays(MWDTTypeValue[] arr1, MWDTTypeValue[] arr2)
	{
		MWDTTypeValue[] results = null;
		if (arr1 != null && arr2 != null)
		{
			results = new MWDTTypeValue[arr1.length + arr2.length];

			int z = 0;
			for (int i = 0; i < arr1.length; i++)
				results[z++] = arr1[i];
			for (int i = 0; i < arr2.length; i++)
				results[z++] = arr2[i];
			return results;
		}
		if (arr1 == null && arr2 == null)
			return null;
		if (arr2 == null)
			return arr1;
		return arr2;
	}

	/** select one row of data from the vector of data according the PK value.
	 */
	public static Vector getMWDTTypeValue(Vector srcs, int pk)
	{
		// Returns the row's own value vector, not a copy, so adding to it changes the row inside
		// srcs; null when no row has the key.
		final Vector newOne = new Vector();
		for (int i = 0; i < srcs.size(); i++)
		{
			final TypeValues typeValues = (TypeValues) srcs.elementAt(i);
			if (typeValues != null)
			{
				final Vector newOb = typeValues.getmwdtObjects();
				if (newOb != null && !newOb.isEmpty())
				{
					final String value = ((MWDTTypeValue) newOb.elementAt(0)).getValue()[0];
					if (new Integer(value).intValue() == pk)
						return newOb;
				}
			}
		}
		return null;
	}

	/** convert the HashSet object to Vector.
	 */
	static Vector hash2Vector(final HashSet hash)
	{
		final Vector v = new Vector();
		if (hash == null)
			return null;
		for (final Enumeration e = hash.elements(); e.hasMoreElements();)
		{
			// Every element must be a String, or the cast throws ClassCastException.
			final String str = (String) e.nextElement();
			v.addElement(str);
		}
		return v;
	}

	/** converts a list of strings to a hash set.
	 */
	static HashSet hashSetOfStrings(final String[] srcs)
	{
		final HashSet rslt = new HashSet();
		// Null entries are skipped and duplicates collapse into one set member.
		for (int i = 0; i < srcs.length; i++)
			if (srcs[i] != null)
				rslt.add(srcs[i]);
		return rslt;
	}

	/** appends the results from the individual BETWEEN FROM and
	 * BETWEEN TO clauses together and returns an intersection of them.
	 * @param HashSet from resulsets of BETWEEN FROM clause
	 * @param HashSet from resultsets of BETWEEN TO clause
	 * @returns intersection of FROM and TO Betweens or null
	 */
	static HashSet intersectQueryResults(HashSet from, HashSet to)
	{
		// Null when either set is null. An empty set is treated as no constraint and the other set
		// instance is returned as is; when both are empty, to is returned.
		if (from != null && to != null)
		{
			if (!from.isEmpty())
			{
				if (!to.isEmpty())
					return from.intersection(to);
				return from;
			}
			return to;
		}
		return null;
	}

	/** merge the source Vector to the result Vector
	 * @param result vector
	 * @param source vector
	 * @return the merged Vector
	 */
	public static Vector merge2MWDTTypeValueVectors(Vector result_Arrays, Vector src_Types)
		throws ArrayIndexOutOfBoundsException
	{
		final Vector rows = new Vector();
		Vector newOne;
		// A non-null result_Arrays receives the source elements in place and is returned; if it is
		// empty and src_Types is not, src_Types is returned instead and result_Arrays stays empty.
		// A null result_Arrays returns src_Types, which may be null.
		if (result_Arrays != null)
			newOne = result_Arrays;
		else
			newOne = src_Types;
		if (result_Arrays != null && src_Types != null)
		{
			if (!result_Arrays.isEmpty())
			{
				if (!src_Types.isEmpty())
					for (int i = 0; i < src_Types.size(); i++)
						newOne.addElement((MWDTTypeValue) src_Types.elementAt(i));
			}
			else if (!src_Types.isEmpty())
				newOne = src_Types;
		}
		return newOne;
	}

	/** merge the source Vector to the result Vector
	 * @param result vector
	 * @param source vector
	 * @return the merged Vector
	 */
	public static Vector merge2TypeValueVectors(Vector resultVector, Vector srcVector)
		throws ArrayIndexOutOfBoundsException
	{
		Vector rows = new Vector();
		// Same rules as merge2MWDTTypeValueVectors: rows aliases resultVector, so additions change
		// the caller's vector.
		rows = resultVector;
		if (resultVector != null && srcVector != null)
		{
			if (!resultVector.isEmpty())
			{
				if (!srcVector.isEmpty())
					for (int i = 0; i < srcVector.size(); i++)
						rows.addElement((TypeValues) srcVector.elementAt(i));
			}
			else if (!srcVector.isEmpty())
				rows = srcVector;
		}
		return rows;
	}

	/** removes non-human readable instances of ID$ from the result Vector.
	 * @param source Vector containing result data.
	 * @return result data with no instances of ID$
	 */
	static Vector removeID$(Vector result_Arrays)
	{
		if (result_Arrays == null || result_Arrays.isEmpty())
			return result_Arrays;

		for (int i = 0; i < result_Arrays.size(); i++)
		{
			final TypeValues foo = new TypeValues();
			final TypeValues typeValues = (TypeValues) result_Arrays.elementAt(i);
			if (typeValues != null)
			{
				Vector newOne = new Vector();
				newOne = typeValues.getmwdtObjects();
				if (newOne != null && !newOne.isEmpty())
				{
					int elmns = newOne.size();
					for (int z = 0; z < elmns; z++)
					{
						final MWDTTypeValue bar = new MWDTTypeValue();
						final MWDTTypeValue type = (MWDTTypeValue) newOne.elementAt(z);
						final MWDTTypeValue tmp = (MWDTTypeValue) newOne.elementAt(z);
						// The attribute name is compared ignoring case.
						if (type.getAttrName().equalsIgnoreCase("ID$"))
						{
							// After removal the next element moves into slot z, so z is stepped
							// back to check it and elmns is refreshed to the new size.
							newOne.removeElementAt(z);
							elmns = newOne.size();
							z--;
						}
					}
				}
			}
		}
		return result_Arrays;
	}

	/** converts HashSet object to a string table.
	 */
	static String[] stringTableOfHash(final HashSet hash)
	{
		final int size = hash.size();
		// An empty set gives null, not an empty array.
		if (size == 0)
			return null;
		final String[] names = new String[size];
		int i = 0;
		for (final Enumeration hashValues = hash.elements(); hashValues.hasMoreElements();)
			names[i++] = (String) hashValues.nextElement();
		return names;
	}

	/* appends the results from the individual BETWEEN FROM and
	 * BETWEEN TO clauses together and returns a union of them.
	 * @param HashSet from resulsets of BETWEEN FROM clause
	 * @param HashSet from resultsets of BETWEEN TO clause
	 * @returns union of FROM and TO BETWEENs or null
	 */
	static HashSet unionQueryResults(HashSet from, HashSet to)
	{
		if (from != null && to != null)
		{
			if (!from.isEmpty())
			{
				if (!to.isEmpty())
					return from.union(to);
				return from;
			}
			return to;
		}
		return null;
	}

	/** collects the first value of each row into a string array.
	 */
	static String[] vectorToString(Vector result_Arrays)
	{
		if (result_Arrays != null && !result_Arrays.isEmpty())
		{
			// Slots stay null for null rows or rows without values, so the array always has one
			// entry per row.
			final String[] _vec = new String[result_Arrays.size()];
			for (int i = 0; i < result_Arrays.size(); i++)
			{
				final TypeValues foo = new TypeValues();
				final TypeValues typeValues = (TypeValues) result_Arrays.elementAt(i);
				if (typeValues != null)
				{
					Vector newOne;
					if ((newOne = typeValues.getmwdtObjects()) != null && !newOne.isEmpty())
					{
						MWDTTypeValue bar = new MWDTTypeValue();
						bar = (MWDTTypeValue) newOne.elementAt(0);
						_vec[i] = bar.getValue()[0];
					}
				}
			}
			if (_vec.length == 0)
				return null;
			return _vec;
		}
		return null;
	}
}
