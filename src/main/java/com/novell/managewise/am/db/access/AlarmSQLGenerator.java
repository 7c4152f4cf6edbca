package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmSortProperties;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.maps.atlasdb.ScopedObjectAttributes;
import com.novell.managewise.maps.cmdserver.ApiClient;
import com.novell.managewise.rbs.MwQuerySet;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.util.Vector;

/**
 * Generates the final query based on the query filter and the sort tags.
 *
 */
public class AlarmSQLGenerator {
	
	AlarmFilter amFilter;
	AlarmSortProperties sortProperties;
	
	//final query string 	
	String sqlString = "";
	
	// Used to construct queries
	final String SELECT = "SELECT ";
	final String FROM = " FROM ";
	final String WHERE = " WHERE ";
	final String AND = " AND ";
	final String OR = " OR ";
	final String DESCENDING = " DESC ";
	final String ASCENDING = " ASC ";
	final String ORDERBY = " ORDER BY ";
	final String ALARM_SELECT_LIST = "alarm_ObjID ";
	final String ALARM_TABLE = " Alarm.T_ALARM ";
	
	public static final String ALARM_ID = " Alarm.T_ALARM.alarm_ObjID ";
	public static final String ALARM_GENERATOR_TYPE = " Alarm.T_ALARM.alarm_generator_type ";
	public static final String ALARM_CATEGORY = " Alarm.T_ALARM.alarm_category ";
	public static final String ALARM_TYPE = " Alarm.T_ALARM.alarm_type ";
	public static final String ALARM_STATE = " Alarm.T_ALARM.state ";
	public static final String ALARM_SEVERITY = " Alarm.T_ALARM.severity ";
	
	public static final String ALARM_SOURCE_ADDRESS = " Alarm.T_ALARM.source_address ";
	public static final String ALARM_SOURCE_ADDRESS_TYPE = " Alarm.T_ALARM.source_address_type ";
	
	public static final String ALARM_TIME = " Alarm.T_ALARM.alarm_time ";
	public static final String ALARM_TIME_ZONE = " Alarm.T_ALARM.alarm_time_zone ";
	
	public static final String ALARM_AFFECTED_OBJ_ID = " Alarm.T_ALARM.affected_object_ID ";
	public static final String ALARM_AFFECTED_OBJ_NAME = " Alarm.T_ALARM.affected_object_name ";
	public static final String ALARM_AFFECTED_OBJ_CLASS = " Alarm.T_ALARM.affected_object_class ";
	
	public static final String ALARM_ACTIVE_STATE_FLAG = " Alarm.T_ALARM.active_state_flag ";
	public static final String ALARM_ACTIVE_STATE_TIME = " Alarm.T_ALARM.active_state_time ";
	public static final String ALARM_ACTIVE_STATE_TIME_ZONE = " Alarm.T_ALARM.active_state_time_zone ";
	public static final String ALARM_OWNER = " Alarm.T_ALARM.owner ";
	public static final String ALARM_SUMMARY = " Alarm.T_ALARM.summary ";
	
	//types supported(used by builder) 
	final int SHORT_TYPE = 1;
	final int INT_TYPE = 2;
	final int LONG_TYPE = 3;
	final int STRING_TYPE = 4;
	final int BOOLEAN_TYPE = 5;
		
	//Used for tracing
	static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
	static String MODULE_NAME = "AlarmSQLGenerator";
	static Tracer tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
	
	
	/**
	 * Constructor
	 * @param AlarmFilter af, Filter to use when executing the query
	 */
	public AlarmSQLGenerator(AlarmFilter af) {
		this.amFilter = af;
		this.sortProperties = null;
		buildSQLString();
	}

	/**
	 * Constructor
	 * @param AlarmFilter af, Filter to use when executing the query
	 * @param AlarmSortProperties asp, Sort properties to use when executing the query
	 */
	public AlarmSQLGenerator(AlarmFilter af, AlarmSortProperties asp) {
		this.amFilter = af;
		this.sortProperties = asp;
		buildSQLString();
	}

	/**
	 * Builds the Query String 
	 */
	private void buildSQLString() {
		String whereClause = "";
		String attributeSQL = "";
		
		sqlString = SELECT + ALARM_SELECT_LIST + FROM + ALARM_TABLE;
		
		whereClause = WHERE;
		//If a filter has ben set then apply the default ANDs but is at least one filter applied
		if (amFilter.isFilterSet()) {
			
			//Generator Types
			attributeSQL = getAttributeSQL(amFilter.getAlarmGenertaorTypes(), STRING_TYPE, ALARM_GENERATOR_TYPE);
			if (!attributeSQL.equals(""))  {				
				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			}

			//Categories
			attributeSQL = getAttributeSQL(amFilter.getAlarmCategories(), STRING_TYPE, ALARM_CATEGORY);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			} 
			
			
			//Types
			attributeSQL = getAttributeSQL(amFilter.getAlarmTypes(), STRING_TYPE, ALARM_TYPE);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			}
			
			//States
			attributeSQL = getAttributeSQL(amFilter.getStates(), SHORT_TYPE, ALARM_STATE);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			} 

			//Severities
			attributeSQL = getAttributeSQL(amFilter.getSeverities(), SHORT_TYPE, ALARM_SEVERITY);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			}
			
			
			//Source Addresses
			attributeSQL = getAttributeSQL(amFilter.getSourceAddresses(), STRING_TYPE, ALARM_SOURCE_ADDRESS);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			} 

			//Source Address Types
			attributeSQL = getAttributeSQL(amFilter.getSourceAddressTypes(), SHORT_TYPE, ALARM_SOURCE_ADDRESS_TYPE);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			}
			

			//Affected Object IDs
			attributeSQL = getAttributeSQL(amFilter.getAffectedObjectIds(), LONG_TYPE, ALARM_AFFECTED_OBJ_ID);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			} 

			//Affected Object Names
			attributeSQL = getAttributeSQL(amFilter.getAffectedObjectNames(), STRING_TYPE, ALARM_AFFECTED_OBJ_NAME);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			} 
			
			//Affected Object Classes
			attributeSQL = getAttributeSQL(amFilter.getAffectedObjectClasses(), INT_TYPE, ALARM_AFFECTED_OBJ_CLASS);
			if (!attributeSQL.equals(""))  {

				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			} 
			
			
			
			//Active State Flag ---> boolean
			if (amFilter.getActiveState()) {
				//takes only the flags that have been set to true
				Vector v_activeState = new Vector(1);
				
				v_activeState.addElement(new Boolean(amFilter.getActiveState()));
			
				attributeSQL = getAttributeSQL(v_activeState, BOOLEAN_TYPE, ALARM_ACTIVE_STATE_FLAG);
					
				if (!attributeSQL.equals(""))  {
					sqlString = sqlString + whereClause + attributeSQL;
					whereClause = AND;
				}
			} 
			
			attributeSQL =  process(amFilter.getAdditionalQueryClause());
			if (!attributeSQL.equals("")) {
				printMessage("The additional query is: " + attributeSQL);
				sqlString = sqlString + whereClause + attributeSQL;
				whereClause = AND;
			} else {
				printMessage("The additional query is empty! ");
			}
			
			//no site level object list is added here; the clause stays empty
			if ((amFilter.getMwQuerySetObject() != null) && (amFilter.getMwQuerySetObject().length > 1 )) {
				attributeSQL = ""; 
				if (!attributeSQL.equals("")) {
					sqlString = sqlString + whereClause + attributeSQL;
					whereClause = AND ; 
				}
			}
			
		}
		
		//if the sort properties have been set also	
		if (sortProperties != null) {
			sqlString = sqlString + getSortOrderSQL();
		}
	}

	
	/**
	 * Hook for preprocessing input data for use on SQL Statements
	 * The data is currently returned unchanged
	 * @param data String, input data to process
	 * @return processed String, the processed input data
	 */
	private String process(String data) {
		String processed = "";
		
		processed = data;
		return processed;
	}
	
	
	/**
	 * Checks the input data and build SQL query based on the parameters received
	 * @param data Vector, data received as input
	 * @param type int, the kind of data to process
	 * @param label String, field name to use in the sql query
	 * @return String with the SQL query
	 */
	private String getAttributeSQL(Vector data, int type, String label) {
		if (data == null){
			return "";
		}
		 
		//do nothing if parameter empty 
		int dSize =  data.size();
		if (dSize <= 0) {
			return "";
		}
		
		String dataSQL = " (";
		
		//convenience variables
		Long vl;
		String vs;
		Short vss;
		Integer vi; 
		Boolean vb;
		
		for (int i=0; i< dSize; i++) {
			switch (type) {
				case (SHORT_TYPE):{
					vss = (Short)data.elementAt(i);
					dataSQL = dataSQL + " " + label + " = " + vss.toString();
					break;
				}
				case (INT_TYPE):{
					vi = (Integer)data.elementAt(i);
					dataSQL = dataSQL + " " + label + " = " + vi.toString();
					break;
				} case (LONG_TYPE):{
					vl = (Long)data.elementAt(i);
					dataSQL = dataSQL + " " + label + " = " + vl.toString();
					break;
				} case (STRING_TYPE):{
					vs = (String)data.elementAt(i);
					//single quotes are doubled so the value stays inside the literal
					dataSQL = dataSQL + " " + label + " = " + "'"+String.valueOf(vs).replace("'", "''")+"'";
					break;
				}
				case (BOOLEAN_TYPE):{
					//always true
					vb = (Boolean)data.elementAt(i);
					if (vb.booleanValue()){
						dataSQL = dataSQL + " " + label + " != 0 ";
					} else {
						dataSQL = dataSQL + " " + label + " = 0 ";
					}
					break;
				} default:{
					dataSQL = "";
					break;
				}
			}
			//if this is not the last element then add the OR connector
			if (i < dSize-1) {
				dataSQL = dataSQL + OR;
			}
		}
		
		//close the parentheses for the most upper WHERE condition(AND) 
		dataSQL = dataSQL + ") ";
		return dataSQL;		
	}

	
	/**
	 * Builds the SQL "ORDER BY" clause based on the sort parameters 
	 * @return String ORDER BY clause
	 */
	private String getSortOrderSQL() {
		if (sortProperties == null) {
			return "";
		}
		
		String attributeSQL = ORDERBY;
		
		switch (sortProperties.getSortBy()) {
			case 1 : 
				attributeSQL = attributeSQL + ALARM_TIME;
				break;
			case 2 :
				attributeSQL = attributeSQL + ALARM_STATE;
				break;
			case 3:
				attributeSQL = attributeSQL + ALARM_SEVERITY;
				break;
			case 4:
				attributeSQL = attributeSQL + ALARM_CATEGORY;
				break;
			case 5:
				attributeSQL = attributeSQL + ALARM_TYPE;
				break;
			case 6:
				attributeSQL = attributeSQL + ALARM_GENERATOR_TYPE;
				break;
			case 7:
				attributeSQL = attributeSQL + ALARM_SUMMARY;
				break;
			case 8:
				attributeSQL = attributeSQL + ALARM_OWNER;
				break;
			case 9:
				attributeSQL = attributeSQL + ALARM_AFFECTED_OBJ_NAME;
				break;
		}
		
		//sort order 1 means ascending
		if (sortProperties.getSortOrder() == 1) {
			attributeSQL = attributeSQL + ASCENDING;
		} else {
			attributeSQL = attributeSQL + DESCENDING;
		}
		
		return attributeSQL;
	}
	
	
	/**
	 * Gets the list of objects that match the conditions in the dependency tree and node type
	 * @return String
	 */
	private String getQueryForSiteLevel()  {
		
		ApiClient client = new ApiClient(HostUtils.getLocalHostAddress());
		String attributeSQL = "";
		
		//get the node types
		int[] node_types ={10003, 10009};

		//nothing to exclude
		int[] node_classes = new int[0];
		
		//get the node from the filter
		long nodeName = new Long(amFilter.getFullNameOfAAtlasNode()).longValue();

		
		MwQuerySet scope =null;
		try{
			scope = MwQuerySet.fromByteArray(amFilter.getMwQuerySetObject());
		} catch (Exception ex){
			scope = null;
		}
	
		//execute the query
		Vector vAtlasObjects = client.getScopedObjectList(nodeName, scope, node_classes, node_types, null);
		
		if ((vAtlasObjects!=null) && (vAtlasObjects.size() > 0)) {
			//always on the assumption we have at least one elements
			ScopedObjectAttributes oa_temp = (ScopedObjectAttributes)vAtlasObjects.elementAt(0);
			attributeSQL = AlarmSQLGenerator.ALARM_AFFECTED_OBJ_ID + " IN ("  + oa_temp.getObjectId();
			//only process the items we retrieved 
			for (int j = 1; j < vAtlasObjects.size(); j++) {
				oa_temp = (ScopedObjectAttributes)vAtlasObjects.elementAt(j);
				attributeSQL  = attributeSQL + "," +  oa_temp.getObjectId();
			}
			//close expression
			attributeSQL = attributeSQL + ") ";
		}
		return attributeSQL;
	}
	
	
	/**
	 * Sets the filter for this AlarmSQLGenerator
	 * Builds a new query accordingly
	 * @param AlarmFilter af, filter to use for this query
	 */
	public void setFilter(AlarmFilter af) {
		this.amFilter = af;
		buildSQLString();
	}

	/**
	 * Sets the sort properties for this AlarmSQLGenerator  
	 * Builds a new query accordingly
	 * @param AlarmSortProperties asp, sort properties to be used in this query
	 */
	public void setSortOrder(AlarmSortProperties asp) {
		this.sortProperties = asp;
		buildSQLString();
	}
	
	/**
	 * Returns the query string corresponding to the filter and sort properties set
	 * @return String, the query string
	 */
	public String getSQLString() {
		printMessage("Final Query String: "+sqlString);
		return sqlString;
	}

	
	/**
	 * Print a message using tracer data-members
	 * @param msg
	 */
	public void printMessage(String msg) {
		if ( tracer != null ) {
			tracer.out(TRACER_DEFAULT, msg);
		} else {
			System.out.println("["+MODULE_NAME+"] "+msg);
		}
	}

}
