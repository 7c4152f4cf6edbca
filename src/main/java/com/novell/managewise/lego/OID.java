package com.novell.managewise.lego;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * An object to store a SNMP OID.
 */
public class OID implements Externalizable, Cloneable {

    /**
     * m_type indicates type of OID. Values can be BASE_OID
     * or INSTANCE_OID. By default this is set to be
     * BASE_OID
     *
     * @see #setType(int)
     * @see #getType()
     * @serial
     */

    private int m_type = 0;

    /**
     * Stores the OID value.
     * Stored in regular OID string format: ".x.x.x.x.x."
     */
    private transient String m_oid;

    /**
     * The OID expressed as an array of integers.
     */
    private int[] m_oidArray;

    /* OID constants */
    /**
     * The constant representing base OID type
     */
    public final static int BASE_OID = 0;
    /**
     * The constant representing instance OID type
     */
    public final static int INSTANCE_OID = 1;
    /**
     * Marker byte in the external form. It means a full int follows instead of a single-byte
     * sub-identifier.
     */
    private static byte INT_ID = -1;
    private static long MAX_BYTE = 255L;

    /**
     * External form: the type as an int, the length as an int, then each sub-identifier. Values
     * 0..254 take one byte; any other value takes the marker byte followed by an int. 255 cannot
     * use a single byte because (byte)255 equals the marker. For example, 300 is written as 0xFF
     * followed by 4 bytes.
     */
    public void writeExternal( ObjectOutput out )
    throws IOException
    {
    	// write out m_type as an int
    	out.writeInt(m_type);

        // save the oid value as an array with variable length
        out.writeInt( m_oidArray.length );
        for( int i=0; i<m_oidArray.length; i++ )
        {
            if( m_oidArray[i] < MAX_BYTE && m_oidArray[i] >= 0 )
            {
                out.writeByte( (byte)(m_oidArray[i] & 0xFF) );
            }
            else
            {
                // writes an indicator that the next int is in the OID
                out.writeByte( INT_ID );
                out.writeInt( m_oidArray[i] );
            }
        }
    }

    /**
     * Mirrors writeExternal. m_oid is transient and stays null here, so toString rebuilds the
     * string from the array.
     */
    public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
    {
        // read m_type as an int
        m_type = in.readInt();

        // read the oid value as an array with variable length
        int size = in.readInt();
        m_oidArray = new int[size];
        for( int i=0; i<size; i++ )
        {
            byte b = in.readByte();
            if(b == INT_ID)
            {
                // the next int is in the OID
                m_oidArray[i] = in.readInt();
            }
            else
            {
                // The mask restores values above 127. For example, byte -56 is read back as 200.
                m_oidArray[i] = ((int)b) & 0xFF;
            }
        }

    }


    /**
     * Returns a shallow clone of this instance.
     */
    public Object clone() {
	// super.clone copies field references, so the clone shares m_oidArray with this instance.
	OID _oid=null;
	try
	{
		_oid=(OID)super.clone(); //try to clone
	}
	catch (CloneNotSupportedException e)
	{
		System.out.println(e.getMessage());
		e.printStackTrace();
	};
	return _oid;

    }

    /**
     * Construct a blank SNMP OID.
     */
    public OID()
    {
        m_oid = null;
    }

    /**
     * Construct an SNMP OID. (OID_TYPE is BASE_OID by default).
     *
     * @param oidString This specifies the value of the OID
     * <br> This is in regular OID string format: ".x.x.x.x.x."
     * <br> For example ".1.3.6.1.2.7.2.1.1"
     */
    public OID(String oidString)
    {
        this( oidString, BASE_OID );
    }

    /**
     * Constructs an SNMP OID To specify the type other than BASE_OID use this method.
     *
     * @param oidString This specifies the value of the OID.
     * This is in regular OID string format: ".x.x.x.x.x."
     * For example ".1.3.6.1.2.7.2.1.1"
     * @param type This specifies the type of the OID, can take
     * values BASE_OID or INSTANCE_OID
     */
    public OID(String oidString, int type){
        // A null or empty string throws here, because trim and charAt(0) need at least one
        // character.
        oidString =  oidString.trim();
        if (oidString.charAt(0) != '.')
            m_oid = "." + oidString;
        else
            m_oid = oidString;

        m_type = type;

        // convert the string to an array
        convertToArray();
    }

    /**
     * Constructs an SNMP OID. To specify the type other than BASE_OID use this method.
     *
     * @param oidArray OID expressed as an array
     * <br>For example [1,3,6,1,2,3,1,1,1031] gives
     * <br>oidString	= ".1.3.6.1.2.3.1.1.1031"
     * @param type This specifies the type of the OID can take
     * values BASE_OID or INSTANCE_OID
     */
    public OID(int[] oidArray, int type){
        m_oidArray = new int[oidArray.length];
        System.arraycopy(oidArray,0,m_oidArray,0,oidArray.length);
        m_oid = null;
        m_type = type;
    }

    /**
     * Called whenever setOID() is
     * called to change the OID. Converts
     * the string value of the OID into an
     * array structure.
     */
    private void convertToArray() {
        try {
            char[] chars  = m_oid.toCharArray();
            if (chars == null || chars.length == 0) {
                m_oidArray = new int[0];
                return;
            }
            int len = chars.length;
            int start = 0;
            if (chars[start] == '.')
                start++;
            if (chars[len - 1] == '.')
                len--;
            /* Count the number of dots */
            int dots = 1;
            for(int i = start; i < len; i++)
                if (chars[i] == '.')
                    dots++;
            m_oidArray = new int[dots];
            dots = 0;
            /* Number being accumulated */
            int n = 0;
            for(int i = start; i < len; i++)
                if (chars[i] == '.') {
                    m_oidArray[dots++] = n;
                    n = 0;
                }
                else {
                    int d = Character.digit(chars[i], 10);
                    if (d >= 0) {
                        /* digit - make current number larger */
                        n = n * 10 + d;
                    }
                    else {
                        // A non-digit at the start of a sub-identifier is kept as its character
                        // code masked to 0xFF. A non-digit after a non-zero value empties the
                        // whole array through the catch below.
                        if ( n != 0) {
                            /* non-digit following digits in a sub-identifier */
                            throw new Exception();
                        }
                        else {
                            /* Non-digit in first character of sub-identifier */
                            n = ((int)chars[i]) & 0xFF;
                        }
                    }
                }
                m_oidArray[dots] = n;
        }
        catch (Exception e) {
            System.err.println("OID:convertToArray() Invalid OID format: " + m_oid);
            m_oidArray = new int[0];
        }
    }

    /**
     *
     * Check for equality of OID's.
     *
     * @param obj The OID whose equality is to be tested.
     *
     * @return boolean True if Equal, false otherwise
     */
    public boolean equals(OID obj)
    {
        int i = compareTo( obj );
        if(i == 0)
            return true;
        else
            return false;
    }

    /**
     * Each sub-identifier becomes a Long taken as a signed int, with no unsigned mask.
     */
    public Vector getOIDLong() {
	Vector oidKeys = new Vector(m_oidArray.length);
	    for (int num=0; num<m_oidArray.length; num++) {
		    oidKeys.addElement(new Long(m_oidArray[num]));
	}
	return oidKeys;
    }

    /**
     * Returns the internal array, not a copy. Writing to it changes this OID, but a cached m_oid
     * string is not refreshed.
     */
    public int[] toIntArray()
    {
    	return m_oidArray;
    }

    /**
     * Check if oidInstance is an instance of oidBase
     *
     * @param oidBase the base OID
     * @param oidInstance the OID to be tested
     */
    private static boolean checkSnmpOidInstance( int oidBase[], int oidInstance[] )
    {
	if (oidBase == null)
        return true;
		if ( oidInstance == null )
		return false;
        int len1 = oidInstance.length;
        int len2 = oidBase.length;
		if (len1 <= len2 )
		return false;

	    for (int i=0; i<len2; i++) {
		if ( oidBase[i] != oidInstance[i] )
		    return false;
	    }
	    return true;
    }

    /**
     * Compare the two OIDs
     *
     * @param a, b
     * @return compare value:  0 if a = b
     *				positive if a > b
     *				negative if a < b
     */
    private static long compareSnmpOids( int a[], int b[] )
    {
    	int l;
	int i;

	l = a.length;
	i = a.length - b.length;
	if ( i > 0 )
	    	l = b.length;
	for ( int j = 0; j < l; j++)
	    	if (a[j] != b[j])
		    return (a[j]& 0x00000000FFFFFFFFL) - (b[j]& 0x00000000FFFFFFFFL);
	return i;
    }

    /**
     * Compare two OID's
     * @param OID1, OID2
     * @return compare value:  0 if OID1 = OID2
     *				1 if OID1 > OID2
     *				-1 if OID1 < OID2
     */
    public synchronized int compareTo(OID OID2)
    {
    	// Only this instance is locked; OID2's array is read without its lock.
    	long result = compareSnmpOids(m_oidArray, OID2.m_oidArray);

	if ( result == 0 )
	    return 0;
	else if ( result < 0 )
	    return -1;
	else
	    return 1;
    }

    /**
     * Compare the two OIDs
     *
     * @param OID1, OID2
     *
     * @return boolean: true if OID1< OID2
     */
    public boolean lessThan(OID OID2)
    {
    	int result = compareTo(OID2);
	if (result < 0)
	    return true;
	else
	    return false;
    }

    /**
     * Compare the two OIDs
     *
     * @param OID1, OID2
     *
     * @return boolean: true if OID1 > OID2
     */
    public boolean greaterThan(OID OID2)
    {
    	int result = compareTo(OID2);
    	if (result > 0)
	    return true;
        else
	    return false;
    }

    /**
     * Check if the passed OID is the instance of the OID from which
     * this method is called
     *
     * @param OID to be tested
     */
    public synchronized boolean isInstance(OID OID)
    {
    	return checkSnmpOidInstance( m_oidArray, OID.m_oidArray);
    }

    /**
     * Returns the instance part of the passed OID relative to this OID
     *
     * @param oid to be tested
     * @return the instance OID, or null if oid is not an instance of this OID
     */
    public synchronized OID getInstance(OID oid)
    {
    	// Returns the suffix after this OID, typed INSTANCE_OID. For example, base .1.3.6.1 with
    	// .1.3.6.1.4.0 gives .4.0.
    	if ( checkSnmpOidInstance( m_oidArray, oid.m_oidArray ) )
    	{
	    int[] newOid = new int[oid.m_oidArray.length-this.m_oidArray.length];
	    System.arraycopy(oid.m_oidArray, this.m_oidArray.length, newOid, 0, newOid.length);
	    OID instOID = new OID();
	    instOID.setType( OID.INSTANCE_OID );
	    instOID.m_oidArray = newOid;
	    return instOID;
    	}
    	else
    	{
    	    return null;
    	}
    }

    /**
     * Returns the previous instance, for example:
     *	If the receiver OID is .1.3.6.1.4.1.107.1.2.12.1.1 the previous instance OID is
     *  .1.3.6.1.4.1.107.1.2.12.1.0; if the last sub-identifier is 0 it is dropped.
     *
     * @return OID the previous instance.
     */
    public synchronized OID previousInstance()
    {
    	int[] oid;
    	OID newOid;
	long number;
    	// An empty OID stays empty. A positive last sub-identifier is decremented; a last
    	// sub-identifier that is not positive is dropped. The result has type BASE_OID.
    	if( m_oidArray.length < 1 )
    	{
	    // The OID is 0 length
	    oid = new int[0];
    	}
    	else
    	{
	    if( m_oidArray[m_oidArray.length-1] > 0 )
	    {
	    	oid = new int[m_oidArray.length];
		System.arraycopy(m_oidArray, 0, oid, 0, oid.length);
	    	number = oid[oid.length-1]& 0x00000000FFFFFFFFL;
	    	oid[oid.length-1] = (int)(number - 1);
	    }
	    else
	    {
	    	oid = new int[m_oidArray.length-1];
	    	System.arraycopy(m_oidArray, 0, oid, 0, oid.length);
	    }
	}
	newOid = new OID();
	newOid.m_oidArray = oid;
	return newOid;
    }

    /**
      * Sets the OID string
      *
      * @param String to be set as the OID string (regular OID string format: ".x.x.x.x.x.").
      */

    public synchronized void setOID (String oid )
    {
       	oid = oid.trim();
        if (oid.charAt(0) != '.')
            m_oid = "." + oid;
        else
            m_oid = oid;
        convertToArray();
    }

    /**
      * Sets the OID from an array.
      *
      * @param oid the OID as an int array
      */
    public synchronized void setOID(int[] oid)
    {
    	// Clearing the cached string makes toString rebuild it from the new array.
    	m_oid = null;
	m_oidArray = new int[oid.length];
	System.arraycopy(oid,0,m_oidArray,0,oid.length);
    }

    /**
      * Gets the OID int the regular OID string format: ".x.x.x.x.x.".
      * By converting the array back to this format,
      * if necessary.
      *@return String the enumerated OID.
      */
    public synchronized String getOID()
    {
      return toString();
    }

    /**
     * Appends the OID passed as
     * subElement to this OID.
     */
    public synchronized void append( OID oid )
    {
	// Builds a new array rather than growing the old one, and clears the cached string.
	int tmp[] = m_oidArray;
	int len = m_oidArray.length + oid.m_oidArray.length;
        m_oidArray = new int[len];
	m_oid = null;
        int i = 0;
	for ( i = 0; i<tmp.length; i++)
	    m_oidArray[i] = tmp[i];
	for ( i = tmp.length; i<len; i++)
	    m_oidArray[i] = oid.m_oidArray[i-tmp.length];
    }

    /**
     * Sets the type of the OID, can take
     * values BASE_OID or INSTANCE_OID
     *
     * @param type the type to set
     */
    public synchronized void setType(int type)
    {
    	m_type = type;
    }

    /**
     * Gets the type of the OID (es BASE_OID, INSTANCE_OID)
     * @return int Returns corresponding type
     */
    public synchronized int getType()
    {
	return m_type;
    }

    /**
     * Checks if the OID is a instance OID.(i.e. m_type is INSTANCE_OID)
     *
     * @return boolean True if oid is an Instance oid
     */
    public synchronized boolean isInstanceOID()
    {
    	if (m_type != INSTANCE_OID)
	    return false;
    	else
	    return true;
    }

    /**
     * Checks if the OID is a base OID.(i.e. m_type is BASE_OID)
     *
     * @return boolean True if oid is an Base oid
     */
    public synchronized boolean isBaseOID()
    {
    	if (m_type != BASE_OID)
	    return false;
    	else
	    return true;
    }

    /**
      * Enumerates the OID into the regular OID string format: ".x.x.x.x.x.".
      * by converting the array structure back to this format,
      * if necessary.
      *
      * @return String the enumerated OID.
      */
    public synchronized String toString(){
        //build the string form from the array if it is not cached
        if(m_oid == null)
        {
            //enumerate the array format
            StringBuffer buf = new StringBuffer(m_oidArray.length * 3);
            // The mask prints sub-identifiers as unsigned values. The result has no trailing dot,
            // and an empty array gives "".
            for (int i = 0; i < m_oidArray.length; i++) {
		buf.append('.').append( Long.toString(m_oidArray[i]& 0x00000000FFFFFFFFL));
            }
            m_oid = buf.toString();
        }

        //return the formatted oid
    	return m_oid;
    }
}
