/*
 * Checks filtering below the table view: a FilterExpression applied to a four-row model through
 * TableFilter and DefaultTableRowFilter, its text and that the query parser accepts it,
 * FilterDialog refusing incomplete or ill-typed rows, an expression loaded into the dialog and
 * read back, and alarm clauses rewritten to table columns. Helpers tie entries to model columns
 * and pick operators by display text.
 */
package com.novell.utility.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.managewise.am.ui.filter.AlarmFilterSelectionDialog;
import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.util.filter.BooleanOperator;
import com.novell.managewise.util.filter.DataType;
import com.novell.managewise.util.filter.FilterDialog;
import com.novell.managewise.util.filter.FilterExpression;
import com.novell.managewise.util.filter.FilterStateException;
import com.novell.managewise.util.filter.NumberDataType;
import com.novell.managewise.util.filter.StringDataType;
import com.novell.managewise.util.filter.TableFilterEntry;
import com.novell.managewise.util.table.TableFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

/** The rules filters rest on: how terms join and compare, incomplete rows, and alarm clauses. */
class FilterRulesTest {
    static final DefaultTableModel ROWS = new DefaultTableModel(
        new Object[][] { { "CLIB", 512 }, { "ZLIB", 64 }, { "BTRIEVE", 2048 }, { "NWSNMP", 128 } }, new Object[] { "Name", "Memory" });

    static TableFilterEntry entry(String name, DataType type, int column) {
        TableFilterEntry e = new TableFilterEntry(name, type);
        e.setColumnIndex(column);
        return e;
    }

    /**
     * Looks the operator up among the data type's operators by its toString; an unknown text fails
     * the test with an AssertionError naming it.
     */
    static BooleanOperator op(DataType type, String text) {
        for (Object o : type.getOperators())
            if (o.toString().equals(text))
                return (BooleanOperator) o;
        throw new AssertionError(text);
    }

    /**
     * Returns column 0 of each row that passes the filter, in model order.
     */
    static List<Object> names(FilterExpression fe) {
        TableFilter filter = new TableFilter(ROWS, new DefaultTableRowFilter(fe));
        List<Object> v = new ArrayList<Object>();
        for (int r = 0; r < filter.getRowCount(); r++)
            v.add(filter.getValueAt(r, 0));
        return v;
    }

    @Test
    void andBindsBeforeOrNumbersCompareByValueAndTextWithoutCase() throws Exception {
        DataType text = new StringDataType(), number = new NumberDataType(true);
        TableFilterEntry name = entry("Name", text, 0), memory = entry("Memory", number, 1);
        FilterExpression fe = new FilterExpression();
        // Traced: the 512 row passes by 512 > 100 and by its name matching clib without case; the
        // 64 row fails the Memory term but passes the OR term; the other two names match neither,
        // so they drop out.
        fe.add(null, memory, op(number, ">"), 100L);
        fe.add(FilterExpression.AND, name, op(text, "="), "clib");
        fe.add(FilterExpression.OR, name, op(text, "="), "ZLIB");
        assertEquals("[CLIB, ZLIB]", names(fe).toString());
        assertEquals("Memory > 100 AND Name = 'clib' OR Name = 'ZLIB'", fe.toString());
        new HMMQL1("select * from X where " + fe).parse();

        FilterExpression small = new FilterExpression();
        // As text each value starts with a digit below 9, so all four pass only when Memory
        // compares as a number.
        small.add(null, memory, op(number, ">"), 9L);
        assertEquals(4, names(small).size(), "2048 > 9 as numbers, not as text");
    }

    @Test
    void incompleteOrWrongRowsAreRefused() {
        Vector entries = new Vector();
        entries.addElement(entry("Name", new StringDataType(), 0));
        entries.addElement(entry("Memory", new NumberDataType(false), 1));
        FilterDialog fd = new FilterDialog(entries);
        List<JComboBox> boxes = TabularViewTest.all(fd, JComboBox.class, new ArrayList<JComboBox>());
        // Index 1 of the first box selects Memory, the entry whose NumberDataType(false) refuses
        // 1.5; the third box joins another row, so choosing AND adds a row with no entry, and
        // clearing it again leaves the 1.5 value as the fault checked next.
        boxes.get(0).setSelectedIndex(1);
        TabularViewTest.first(fd, JTextField.class).setText("5");
        boxes.get(2).setSelectedItem(FilterExpression.AND);
        assertThrows(FilterStateException.class, fd::getFilterExpression, "the added row has no entry");
        boxes.get(2).setSelectedItem("");
        TabularViewTest.first(fd, JTextField.class).setText("1.5");
        assertThrows(FilterStateException.class, fd::getFilterExpression, "Memory takes whole numbers");
    }

    @Test
    void aFilterShownAgainGivesTheSameExpressionWithItsQuotesDoubled() throws Exception {
        DataType text = new StringDataType(), number = new NumberDataType(true);
        Vector entries = new Vector();
        entries.addElement(entry("Name", text, 0));
        entries.addElement(entry("Memory", number, 1));
        FilterExpression fe = new FilterExpression();
        fe.add(null, (TableFilterEntry) entries.get(1), op(number, ">"), 100L);
        fe.add(FilterExpression.OR, (TableFilterEntry) entries.get(0), op(text, "="), "O'Neil");
        FilterDialog fd = new FilterDialog(entries);
        fd.setFilterExpression(fe);
        // Reading the dialog back rebuilds both rows, with the apostrophe in O'Neil doubled inside
        // the quoted literal.
        assertEquals("Memory > 100 OR Name = 'O''Neil'", fd.getFilterExpression().toString());
    }

    @Test
    void alarmExpressionsNameTheAlarmTableColumnsOutsideQuotes() {
        // ActiveState and Summary outside quotes become alarm table column names and TRUE becomes
        // 1, while the same word inside the quoted literal stays as written.
        assertEquals("( Alarm.T_ALARM.active_state_flag = 1 ) AND Alarm.T_ALARM.summary = 'ActiveState'",
            AlarmFilterSelectionDialog.processExpression("( ActiveState = TRUE ) AND Summary = 'ActiveState'"));
    }
}
