package com.novell.managewise.lego;

/**
 * Contains SNMP Object IDentifier (OID)
 * The type is "OID" => "OIDDataItem".
 */

public class OIDDataItem extends DataItem{


    /**
     * The OID data
     */
    private transient OID m_Data;

    /**
     * Contructs an OIDDataItem with the OID specified
     * @param OID specify the OID data
     */
    public OIDDataItem(OID OID){
       // Stores the caller's OID object itself, not a copy.
       m_Data = OID;
    }

    /**
     * Contructs an OIDDataItem with the DataIdentifier specified
     * @param DataIdentifier specify the DataIdentifier from which OID is extracted
     */
    public OIDDataItem(DataIdentifier id){
	// m_Data stays null unless the identifier holds an OID, and toString then falls back to the
	// bundle text. The identifier is added in every case.
	Object k = id.getData();
	if (k != null)
		if (k instanceof OID)
			m_Data = (OID)k;

	super.addDataIdentifier(id);
    }

    /**
     * Contructs an OIDDataItem with the String data specified
     *
     * @param s specify the String data
     */
    public OIDDataItem(String s){
        m_Data = new OID(s);
    }

    /**
     * Contructs an OIDDataItem with the String value and OID Type
     * The default OID type is treated to be "BASE_OID".
     * But if the OID type needs to be "INSTANCE_OID",
     * this constructor is to be used.
     * @param s sets the OIDDataElement value
     * @param type sets the OID type  (BASE_OID/INSTANCE_OID)
     */
    public OIDDataItem(String s, int type){
        m_Data = new OID(s, type);
    }


    /**
     * set the DataIdentifier which is part of a DataBlock,
     * to be used for getting a data
     *
     * @param DataIdentifier values
     * @throws IllegalArgumentException if the method could
     * not convert the data given.
     */
    public synchronized void setParameters(Object parameters[]) throws IllegalArgumentException
    {

	// parameters[0] must be a DataIdentifier whose data is an OID. Otherwise this throws, and
	// m_Data keeps its old value.
	Object k = ((DataIdentifier)parameters[0]).getData();
    	if( k instanceof OID)
            m_Data = (OID) k;
    	else
	{
	    throw new IllegalArgumentException();
	}

	return;

    }

    /**
     * Returns a human readable String value of
     * the OIDDataItem. it returns the address string
     * like ".x.x.x.x
     *
     * @return A String representation of the data object
     */
    public synchronized String toString(){
	if(m_Data != null)
	{
		return m_Data.getOID();
	}
	else
      		return bundle.getString("Obtaining data");

    }

    /**
     * Returns the actual value of the OIDDataItem,
     * encapsulated in an Object
     *
     * @return Object Value encapsulated in the Object
     */
    public synchronized Object getValue(){
        return (Object) m_Data;
    }


    /**
     * Sets the actual value of the OIDDataItem,
     * encapsulated in an Object.
     * This can take OID values only,
     * otherwise it throws an exception.
     *
     * @param data value encapsulated in an Object
     * @exception 		IllegalArgumentException
     * if data is not an OID
     */
    public synchronized void setValue(Object data)
	throws IllegalArgumentException
    {

	// Only this setter marks the data as changed; the constructors and setParameters do not.
	if(data instanceof OID)
	{
		m_Data = (OID) data;
		this.setChangedData( true );
	}
	else
         	throw new IllegalArgumentException();
    }

    /**
     * Returns a new OID every time and leaves this item's value unchanged.
     */
    public Object convertToProtocolData(String oidStr) {
        return new OID(oidStr);
    }
}
