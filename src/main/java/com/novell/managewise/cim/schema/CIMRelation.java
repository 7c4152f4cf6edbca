package com.novell.managewise.cim.schema;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.h2.api.Trigger;

/**
 * Carries an insert, update or delete on the view "Family"."Class" of CIMSchema.sql to the
 * table "Family"."t$Class" of the row's own class (class$), so that a base class relation can
 * be written like the relation of the class itself.
 */
public class CIMRelation implements Trigger {

    private String view;

    private String[] columns;

    public void init(Connection conn, String schema, String trigger, String table, boolean before, int type)
            throws SQLException {
        view = schema + "_" + table;
        Vector v = new Vector();
        ResultSet rs = conn.getMetaData().getColumns(null, schema, table, null);
        while (rs.next())
            v.addElement(rs.getString("COLUMN_NAME"));
        rs.close();
        columns = new String[v.size()];
        v.copyInto(columns);
    }

    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        // columns[0] and [1] are id$ and class$: a new row without class$ is of the view's class,
        // and one without id$ takes the next id
        Object[] row = oldRow != null ? oldRow : newRow;
        PreparedStatement ps = conn.prepareStatement("select \"Id\", \"ClassName\" from \"MW_DBA\".\"t$Class\" where "
                + (row[1] != null ? "\"Id\"=?" : "\"ClassName\"=?"));
        ps.setObject(1, row[1] != null ? row[1] : view);
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
            throw new SQLException("no class " + row[1] + " in " + view);
        String name = rs.getString(2);
        if (newRow != null && newRow[1] == null)
            newRow[1] = rs.getObject(1);
        ps.close();
        if (newRow != null && newRow[0] == null) {
            ps = conn.prepareStatement("select next value for \"MW_DBA\".\"s$id\"");
            rs = ps.executeQuery();
            rs.next();
            newRow[0] = rs.getObject(1);
            ps.close();
        }
        String table = "\"" + name.substring(0, name.indexOf('_')) + "\".\"t$" + name.substring(name.indexOf('_') + 1) + "\"";
        StringBuffer sql = new StringBuffer();
        if (oldRow == null) {
            sql.append("insert into ").append(table).append("(");
            for (int i = 0; i < columns.length; i++)
                sql.append(i == 0 ? "\"" : ", \"").append(columns[i]).append("\"");
            sql.append(") values(?");
            for (int i = 1; i < columns.length; i++)
                sql.append(", ?");
            sql.append(")");
        } else if (newRow != null) {
            sql.append("update ").append(table).append(" set ");
            for (int i = 0; i < columns.length; i++)
                sql.append(i == 0 ? "\"" : ", \"").append(columns[i]).append("\"=?");
            sql.append(" where \"id$\"=?");
        } else
            sql.append("delete from ").append(table).append(" where \"id$\"=?");
        ps = conn.prepareStatement(sql.toString());
        int n = 0;
        if (newRow != null)
            for (; n < columns.length; n++)
                ps.setObject(n + 1, newRow[n]);
        if (oldRow != null)
            ps.setObject(n + 1, oldRow[0]);
        ps.executeUpdate();
        ps.close();
    }

    public void close() {
    }

    public void remove() {
    }
}
