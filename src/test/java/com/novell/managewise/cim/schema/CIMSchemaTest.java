/*
 * Checks that setProperty maps a column name to a setter, matching the name in any case but the
 * value's type exactly. It also checks that queries on base relations of the schema script's
 * database yield subclass rows and write through to them. read turns each row into an object: it
 * looks up class$ in MW_DBA.t$Class, replaces the first underscore of the class name with a dot
 * and instantiates that class in this package. It then sets every non-null column on the object.
 */
package com.novell.managewise.cim.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.managewise.cim.schema.CIM.EthernetSegment;
import com.novell.managewise.cim.schema.CIM.IPNetwork;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.SwitchPort;
import com.novell.managewise.cim.schema.ManageWise.BridgesAmongExtended;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CIMSchemaTest {

    @Test
    void setPropertyTakesOnlyTheTypedSetterOfTheClass() throws Exception {
        SwitchPort port = new SwitchPort();
        // The lower-case name still reaches the PortNumber setter; getChanges records the
        // canonical name, in the order the properties were set.
        port.setProperty("portnumber", Short.valueOf((short) 3));
        port.setProperty("id$", Long.valueOf(7));
        assertEquals(Short.valueOf((short) 3), port.getPortNumber());
        assertEquals(Arrays.asList("PortNumber", "id$"), Arrays.asList(port.getChanges()));
        // The CIM class name joins the family prefix and the simple name with an underscore.
        assertEquals("CIM_SwitchPort", port.getCIMClassName());
        // an Integer for a Short property, and a property of another class, fail so that a
        // reader can retry with another type or skip the column
        for (Object[] p : new Object[][] { { "PortNumber", Integer.valueOf(3) }, { "Label", "x" } }) {
            // The setter is looked up by the exact value type, so an Integer misses the Short
            // setter, and Label has no setter on SwitchPort at all; both surface with
            // NoSuchMethodException as the root cause.
            CIMException e = assertThrows(CIMException.class, () -> port.setProperty((String) p[0], p[1]));
            assertInstanceOf(NoSuchMethodException.class, e.getRootCause());
        }
        BridgesAmongExtended ba = new BridgesAmongExtended();
        // Here PortNumber accepts an Integer, so a column's type must match the setter of the
        // class that is read.
        ba.setProperty("PortNumber", Integer.valueOf(3));
        ba.setProperty("Antecedent", Long.valueOf(1));
        assertEquals("ManageWise", ba.getClassFamily());
    }

    @Test
    void baseRelationsYieldAndWriteTheRowsOfSubclasses() throws Exception {
        // CASE_INSENSITIVE_IDENTIFIERS lets the unquoted and the quoted "CIM"."IPNetwork" forms
        // below name the same tables.
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:cimschema;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
        Statement st = conn.createStatement();
        // The script creates the CIM schema, the MW_DBA.s$id sequence and the MW_DBA.t$Class table
        // that read depends on.
        st.execute("RUNSCRIPT FROM 'classpath:/com/novell/managewise/cim/schema/CIMSchema.sql'");
        st.execute("insert into CIM.EthernetSegment(id$, Name) values(next value for MW_DBA.s$id, 'lan')");
        st.execute("insert into \"CIM\".\"IPNetwork\"(Name, SubnetMask) values('10.0.0.0', '255.0.0.0')");
        // The update goes through the base relation and must reach the segment row, as the
        // getCreationClassName check below shows.
        st.execute("update CIM.LogicalNetwork set CreationClassName='CIM_EthernetSegment' where Name='lan'");
        List<CIMObject> found = read(st, "select ln.* from CIM.LogicalNetwork as ln order by ln.id$");
        // Both subclass rows appear in the LogicalNetwork relation.
        assertEquals(2, found.size());
        assertInstanceOf(EthernetSegment.class, found.get(0));
        assertEquals("CIM_EthernetSegment", ((LogicalNetwork) found.get(0)).getCreationClassName());
        assertEquals("255.0.0.0", ((IPNetwork) read(st, "select * from CIM.IPNetwork").get(0)).getSubnetMask());
        // Deleting through the root relation ManagedSystemElement removes the segment row, so the
        // segment relation is then empty.
        st.execute("delete from CIM.ManagedSystemElement where Name='lan'");
        assertEquals(0, read(st, "select * from CIM.EthernetSegment").size());
        // The class table has rows even for classes with no data inserted here.
        ResultSet rs = st.executeQuery("select Id from MW_DBA.t$Class where ClassName='CIM_L2ProtocolEndPoint'");
        assertTrue(rs.next());
        conn.close();
    }

    /** Reads objects the way the CIM databases do: the class from class$, then each column. */
    static List<CIMObject> read(Statement st, String sql) throws Exception {
        List<CIMObject> list = new ArrayList<>();
        ResultSet rs = st.executeQuery(sql);
        ResultSetMetaData meta = rs.getMetaData();
        while (rs.next()) {
            // Uses a second statement because executing another query on st would close rs, which
            // is still being iterated.
            ResultSet cls = st.getConnection().createStatement()
                    .executeQuery("select ClassName from MW_DBA.t$Class where Id=" + rs.getInt("class$"));
            // Every class$ value must have a row in t$Class; otherwise cls has no current row and
            // getString throws SQLException.
            cls.next();
            CIMObject o = (CIMObject) Class.forName("com.novell.managewise.cim.schema."
                    + cls.getString(1).replaceFirst("_", ".")).getDeclaredConstructor().newInstance();
            // JDBC columns count from 1; null columns are skipped, so setProperty never receives
            // null, and the metadata's column-name case does not matter.
            for (int i = 1; i <= meta.getColumnCount(); i++)
                if (rs.getObject(i) != null)
                    o.setProperty(meta.getColumnName(i), rs.getObject(i));
            list.add(o);
        }
        return list;
    }
}
