/*
 * Holds one filter condition (a field name, a relational operator, a value and an integer
 * logic-operator code) and can render, compare and copy it. toString puts the text for the logic
 * code, taken from NGWFilter.getLogicOpString, before the name, operator and quoted value.
 */
package com.novell.managewise.rbs.query;

import java.io.Serializable;

public class NGWFilterItem implements Serializable, Cloneable {

	protected NGWFilterItem() {}


	protected static final String REL_LT_STR		= "<";
	protected static final String REL_LE_STR		= "<=";
	protected static final String REL_EQ_STR		= "=";
	protected static final String REL_NE_STR		= "!=";
	protected static final String REL_GE_STR		= ">=";
	protected static final String REL_GT_STR		= ">";
	protected static final String SPACE_STRING		= " ";

	private String		m_Name = "";
	/**
	 * Defaults to equality, so an item given only a name and a value reads as name = value.
	 */
	private String		m_Rel = NGWFilterItem.REL_EQ_STR; //default "=";
	private String		m_Value = "";
	private int 		m_Logic = 1;
	
	public int getLogicOp(){
		return m_Logic;
	}
		
	public void setLogicOp(int o){
		m_Logic = o;
	}

	public String getName(){
		return m_Name;
	}
	public void setName(String n){
		m_Name = n;
	}
	
	public String getValue(){
		return m_Value;
	}
		
	public void setValue(String v){
		m_Value = v;
	}

	public String getRelationOp(){
		return m_Rel;
	}

	public void setRelationOp(String v){
		m_Rel = v;
	}

	/**
	 * Compare two NGWFilterItem objects
	 */

	public boolean equals(Object obj){	
		// All four fields must match: the logic code exactly and the three strings ignoring case,
		// so Host = "ABC" equals host = "abc" when both have the same logic code.
		if ((obj instanceof NGWFilterItem) &&
		        m_Logic == ((NGWFilterItem)obj).m_Logic &&
		        m_Name.equalsIgnoreCase(((NGWFilterItem)obj).m_Name) &&
		        m_Rel.equalsIgnoreCase(((NGWFilterItem)obj).m_Rel) &&
			m_Value.equalsIgnoreCase(((NGWFilterItem)obj).m_Value)) {
			return true;
		} 
		else{
			return false;
		}
	}	

	/**
	 * With name Host, operator != and value srv1, the text after the logic prefix is Host !=
	 * "srv1".
	 */
	public String toString(){

		String buf = "";

		buf = buf + NGWFilter.getLogicOpString(getLogicOp());
		buf = buf + m_Name;
		buf = buf + SPACE_STRING;
		buf = buf + m_Rel;
		buf = buf + SPACE_STRING;
		buf = buf + "\"";
		buf = buf + m_Value;
		buf = buf + "\"";

		return buf;		
	}

	protected Object clone() throws CloneNotSupportedException {

		NGWFilterItem filterItem = (NGWFilterItem)super.clone();

		filterItem.m_Name = new String(m_Name);
		filterItem.m_Rel = new String(m_Rel);
		filterItem.m_Value = new String(m_Value);

		return filterItem;
	}
}
