/*
 * Looks up, by address, a computer-system record, a segment record, or a pair of SNMP community
 * strings, using SQL on the CIM tables over a connection it is given. Each lookup prepares its
 * statement on first use and keeps it, so later calls only rebind the one address parameter and
 * execute. HookDBManager builds one over its shared connection and calls close when it closes the
 * database, which releases all three statements.
 */
package com.novell.managewise.am.sp.server;

import com.novell.managewise.am.db.access.CIMObjectInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HookQuery
{
    /**
     * Owned by the caller: this class prepares statements on it but never commits or closes it.
     */
    protected Connection          m_conn                = null;

    /**
     * Each stays null until its lookup first runs, and close sets it back to null.
     */
    protected PreparedStatement   m_pstNodeName         = null;
	protected PreparedStatement   m_pstSegmentName      = null;
    protected PreparedStatement   m_pstCommunityStrings = null;

    public HookQuery(Connection conn)
    {
        m_conn = conn;
    } // end of constructor

    /**
     * Follows L2ProtocolEndpoint through HostedAccessPoint dependencies to the antecedent
     * UnitaryComputerSystem. Only the first matching row is read, and null means no match.
     */
    public CIMObjectInfo getNodeNameForAddress(String address)
        throws SQLException
    {
        if (m_pstNodeName == null)
        {
            m_pstNodeName = m_conn.prepareStatement(
               "select ucs.id$, ucs.class$, Maps.GetPrioritizedName(ucs.id$) from CIM.UnitaryComputerSystem ucs "
             + "where ucs.id$ in (select dep.Antecedent from CIM.Dependency dep, CIM.HostedAccessPoint hap "
             + "where dep.id$ = hap.id$ and dep.Dependent in (select l2p.id$ from CIM.L2ProtocolEndpoint l2p "
             + "where l2p.Address=? ))" );
        }

        // set up parameter
        m_pstNodeName.setString(1, address);
        ResultSet rs = m_pstNodeName.executeQuery();
        CIMObjectInfo info = null;
        if (rs.next())
        {
           	info      = new CIMObjectInfo();
            info.id   =    rs.getLong(1);
            info.classId = rs.getInt(2);
            info.name =    rs.getString(3);
        }

        // Only the result set is closed; the statement stays open for the next call.
        rs.close();
		rs = null;

        return info;
    } // end of getNodeNameForAddress()

    /**
     * Same pattern, but follows InSegment components from the L2 endpoint to the enclosing Segment
     * and returns its stored Name.
     */
    public CIMObjectInfo getSegmentNameForAddress(String address)
        throws SQLException
    {

        if (m_pstSegmentName == null)
        {
            m_pstSegmentName = m_conn.prepareStatement(
                "select seg.id$, seg.class$, seg.Name from CIM.Segment seg " +
                "where seg.id$ in (select comp.GroupComponent from CIM.Component comp, " +
                "CIM.InSegment inseg where comp.id$ = inseg.id$ and comp.PartComponent " +
                "in (select l2p.id$ from CIM.L2ProtocolEndpoint l2p where l2p.Address=? ))"
															);
		}

        // set up parameter
        m_pstSegmentName.setString(1,address);
        ResultSet rs = m_pstSegmentName.executeQuery();
        CIMObjectInfo info = null;
        if(rs.next()){
			info      = new CIMObjectInfo();
            info.id   = rs.getLong(1);
            info.classId = rs.getInt(2);
            info.name = rs.getString(3);
		}
        rs.close();
		rs = null;
        return info;
    }

    public String[] getCommunityStringsForAddress (String address)
        throws SQLException
    {
        if (m_pstCommunityStrings == null)
        {
            // Unlike the other two lookups, this matches an L3ProtocolEndpoint address, then goes
            // from the hosting system to the SNMPAgent it hosts.
            m_pstCommunityStrings = m_conn.prepareStatement(
                    "select agent.ReadCommunity, agent.WriteCommunity from CIM.SNMPAgent agent where agent.id$ "
                  + "in (select dep.Dependent from CIM.Dependency dep, "
                  + "CIM.HostedService hs where dep.id$ = hs.id$ and dep.Antecedent in (select ucs.id$ "
                  + "from CIM.UnitaryComputerSystem ucs where ucs.id$ in (select dep1.Antecedent "
                  + "from CIM.Dependency dep1, CIM.HostedAccessPoint hap where dep1.id$ = hap.id$ "
                  + "and dep1.Dependent in (select l3p.id$ from CIM.L3ProtocolEndpoint l3p "
                  + "where l3p.Address=? ))))");
         }

        // set up parameter
        m_pstCommunityStrings.setString(1,address);
        ResultSet rs = m_pstCommunityStrings.executeQuery();
        // Never null: index 0 is the read community and index 1 the write community, and both stay
        // null when no row matches.
        String [] strings = { null, null };
        // Scanning stops at the first row with both strings set; otherwise the last row wins, so
        // rows (public, null) then (null, null) give {null, null}.
        while (rs.next())
        {
            strings[0] = rs.getString(1);
            strings[1] = rs.getString(2);
            if (strings[0] != null && strings[1] != null)
				break;
        }
        rs.close();
		rs = null;
        return strings;
    }


    /**
     * Any SQLException is swallowed, so closeDatabase never sees a failure from here.
     */
    public void close()
    {
        try
        {
            if (m_pstNodeName != null)
            {
                m_pstNodeName.close();
                m_pstNodeName = null;
            }
            if (m_pstSegmentName != null)
            {
                m_pstSegmentName.close();
                m_pstSegmentName = null;
            }
			
            if (m_pstCommunityStrings != null)
            {
                m_pstCommunityStrings.close();
                m_pstCommunityStrings = null;
            }
        }
        catch (SQLException sqle)
        {
            // should not get here ...
        }
    }


} // end of class HookQuery
