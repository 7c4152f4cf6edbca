/*
 * Maps Java value objects to the short type codes stored with alarm variables, converts between
 * byte[] and Byte[], and looks up the computer system that hosts a given IPX or IP address. The
 * two lookups share one Connection given at construction, and each keeps its own prepared
 * statement, created on first use, reused on later calls and closed in finalize.
 */
package com.novell.managewise.am.db.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class IfaceUtils {
    // variable values
    protected static final short VAR_SHORT         = 1;
    protected static final short VAR_INTEGER       = 2;
    protected static final short VAR_LONG          = 3;
    protected static final short VAR_STRING        = 4;
    protected static final short VAR_BYTEARRAY     = 5;

    /**
     * Codes written to the value tables' type column: 10 for a variable's value, 11 for its aux
     * value.
     */
    protected static final short VAR_VALUE         = 10;
    protected static final short VAR_AUXVALUE      = 11;

    private PreparedStatement m_pstmtGetUCSForIPX;
    private PreparedStatement m_pstmtGetUCSForIP;

    private Connection m_conn;

    public IfaceUtils(Connection conn) {
	m_conn = conn;
    }

    /**
     * Checks run in order and the first match wins; any other class, and null, falls through to
     * VAR_STRING. Example: new Long(7) gives VAR_LONG (3), a byte[] gives VAR_BYTEARRAY (5).
     */
    public static short getValueType(Object value) {
	if (value instanceof String)
	    return VAR_STRING;
	if (value instanceof Integer)
	    return VAR_INTEGER;
	if (value instanceof Long)
	    return VAR_LONG;
	if (value instanceof Short)
	    return VAR_SHORT;
	if (value instanceof byte[])
	    return VAR_BYTEARRAY;
	return VAR_STRING;
    }

    /**
     * Unboxes element by element; every element must be non-null or byteValue throws.
     */
    protected static byte[] toPrimitiveByteArray(Byte[] objArray) {
	byte[] array = new byte[objArray.length];
	for (int x = 0; x < array.length; x++)
	    array[x] = objArray[x].byteValue();
	return array;
    }

    protected static Byte[] toByteArray(byte[] primitiveArray) {
	Byte[] array = new Byte[primitiveArray.length];
	for (int x = 0; x < array.length; x++)
	    array[x] = new Byte(primitiveArray[x]);
	return array;
    }

    // Finds the unitary computer system hosting the IPX endpoint with the given address.
    public synchronized CIMObjectInfo getUnitaryComputerSystemForIPXAddress(String strIPX) {
	CIMObjectInfo theComputer = null;

	ResultSet result = null;
	try {
	    // Prepared once and kept; the synchronized method keeps two threads from binding and
	    // running this shared statement at the same time.
	    if (m_pstmtGetUCSForIPX == null) {
		String strSQL = "select cs.id$, cs.class$, Maps.GetPrioritizedName(cs.id$) from CIM.UnitaryComputerSystem cs "
			+ "where cs.id$ in (select hap.Antecedent from CIM.HostedAccessPoint hap "
			+ "where hap.Dependent in (select IPX.id$ from CIM.IPXProtocolEndpoint IPX "
			+ "where IPX.Address = ?))";
		m_pstmtGetUCSForIPX = m_conn.prepareStatement(strSQL);
	    }

	    m_pstmtGetUCSForIPX.setString(1, strIPX);
	    result = m_pstmtGetUCSForIPX.executeQuery();
	    // Only the first row is used, so when several systems match, the one the database returns
	    // first wins; with no match, null is returned.
	    if (result.next()) {
		theComputer = new CIMObjectInfo();
		theComputer.id = result.getLong(1);
		theComputer.classId = result.getInt(2);
		theComputer.name = result.getString(3);
	    }
	    result.close();
        m_conn.commit();
	}
	catch (SQLException sqle) {
	    // SQL errors are printed and not rethrown, so the caller gets null unless the failure came
	    // after the result object was created.
	    sqle.printStackTrace();
	}
	return theComputer;
    }


    // Finds the unitary computer system hosting the IP endpoint with the given address.
    public synchronized CIMObjectInfo getUnitaryComputerSystemForIPAddress(String strIP) {
	CIMObjectInfo theComputer = null;

	ResultSet result = null;
	try {
	    if (m_pstmtGetUCSForIP == null) {
		String strSQL = "select cs.id$, cs.class$, Maps.GetPrioritizedName(cs.id$) from CIM.UnitaryComputerSystem cs "
				+ "where cs.id$ in (select hap.Antecedent from CIM.HostedAccessPoint hap "
				+ "where hap.Dependent in (select IP.id$ from CIM.IPProtocolEndpoint IP "
				+ "where IP.Address = ?))";
		m_pstmtGetUCSForIP = m_conn.prepareStatement(strSQL);
	    }

	    m_pstmtGetUCSForIP.setString(1, strIP);
	    result = m_pstmtGetUCSForIP.executeQuery();
	    if (result.next()) {
		theComputer = new CIMObjectInfo();
		theComputer.id = result.getLong(1);
		theComputer.classId = result.getInt(2);
		theComputer.name = result.getString(3);
	    }
	    result.close();
        m_conn.commit();
	}
	catch (SQLException sqle) {
	    sqle.printStackTrace();
	}
	return theComputer;
    }

    /**
     * Closes the two cached statements if they were ever prepared; the connection itself is left
     * open.
     */
    protected void finalize() throws Throwable {
	// Need to close these two prepared statements. We did
	// not close the prepared statement after every use, because
	// they get used several times.
	if (m_pstmtGetUCSForIPX != null) {
	    m_pstmtGetUCSForIPX.close();
	}
	if (m_pstmtGetUCSForIP != null) {
	    m_pstmtGetUCSForIP.close();
	}
        super.finalize();
    }
}
