package com.novell.managewise.lego;

import java.io.Serializable;

/**
 * Holds data for one row. 
 * Data is stored as an array of Objects. This class provides
 * methods to set/retrieve data.
 */
public class Row implements Cloneable, Serializable  {
	/**
	 * Instance of the row.
	 */
	private           transient OID          m_instance;

	/**
	 * Static DataRequest object
	 */
	private 		  transient DataRequest   m_staticDataRequest;

	/**
	 * Dynamic DataRequest object
	 */
	private           transient DataRequest   m_dynamicDataRequest;

	/**
	 * Hold data in an array
	 */
	private 		  Object [] m_data;

 	/**
 	 * size fixes the column count for the row's lifetime, and all cells start null. Only m_data is
 	 * serialized; the instance and both data requests are transient and come back null.
 	 */
 	public Row(int size) {
		m_data = new Object [size];
	}

	/**
	 * Sets the instance of the row 
	 * @param index Instance of the row
	 */
	public  void setInstance(OID index) {
		m_instance = index;
	}


	/**
	 * Returns instance of the row 
	 */
	public  OID getInstance() {
		return(m_instance);
	}
	

	/**
	 * Sets static DataRequest object
	 * @param dataRequest DataRequest that represent static data
	 */
	public  void setStaticDataRequest(DataRequest dataRequest) {
		m_staticDataRequest = dataRequest;
	}

	/**
	 * Retrieves static DataRequest object
	 */
	public  DataRequest getStaticDataRequest() {
		return(m_staticDataRequest);
	}
	
	
	/**
	 * Sets dynamic DataRequest object
	 * @param dataRequest DataRequest that represent dynamic data
	 */
	public  void setDynamicDataRequest(DataRequest dataRequest) {
		m_dynamicDataRequest = dataRequest;
	}


	/**
	 * Retrieves dynamic DataRequest object
	 */
	public  DataRequest getDynamicDataRequest() {
		return(m_dynamicDataRequest);
	}

	/**
	 * Sets the data for this row
	 * @param index Index of the column
	 * @param data Data for the column
	 */	
	    public void setData(int index, Object data) {
                // An index past the end is reported on standard output and ignored. A negative
                // index throws ArrayIndexOutOfBoundsException.
                if (index < m_data.length) 
				m_data[index] = data;
                else
				System.out.println("Out of range");
	}

	/**
	 * Retrieves the data for a given index position
	 * @param index Index of the column
	 */	
	    public Object getData(int index) {
			// No range check here, so an out-of-range index throws.
			return(m_data[index]); 
	}
	    /**
	     * Deep copies the cells, each of which must hold a DataItem. The instance and data
	     * requests are not copied into the clone.
	     */
	    public Object clone() {
		Row tmp = new Row(m_data.length);

		for(int i = 0; i < m_data.length; i++) {
		    try {
			tmp.setData(i, ((DataItem)m_data[i]).clone());
		    }
		    catch (CloneNotSupportedException e) {
			e.printStackTrace();
		    }
		}
		return(tmp);
	}

	public String toString() {
	    StringBuffer b = new StringBuffer(150);
	    b.append("Row Data :");
	    for (int i = 0 ; i < m_data.length ; i++) {
		// Every cell must be non-null here.
		b.append(m_data[i].toString()).append("  ");
	    }
	    return b.toString();
	}
	
}
