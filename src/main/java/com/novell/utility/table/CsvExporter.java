package com.novell.utility.table;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.table.TableModel;

/**
 * Writes the rows of a table model to a file, a heading line first, the values of a row joined
 * by the separator; an image is left empty. A value holding the separator, a quote or a line break is quoted.
 */
public class CsvExporter implements Runnable
{
    private TableModel m_model;
    private String m_file;
    private String m_separator;

    public CsvExporter(TableModel model, String file, String separator)
    {
        m_model = model;
        m_file = file;
        m_separator = separator;
    }

    public void run()
    {
        try (PrintWriter out = new PrintWriter(new FileWriter(m_file)))
        {
            for (int c = 0; c < m_model.getColumnCount(); c++)
                out.print((c > 0 ? m_separator : "") + field(m_model.getColumnName(c)));
            out.println();
            for (int r = 0; r < m_model.getRowCount(); r++)
            {
                for (int c = 0; c < m_model.getColumnCount(); c++)
                    out.print((c > 0 ? m_separator : "") + field(m_model.getValueAt(r, c)));
                out.println();
            }
        }
        catch (IOException e)
        {
            System.err.println("Export to " + m_file + " failed: " + e);
        }
    }

    private String field(Object value)
    {
        String s = value == null || value instanceof Icon ? "" : value.toString();
        if (s.contains(m_separator) || s.contains("\"") || s.contains("\n"))
            return "\"" + s.replace("\"", "\"\"") + "\"";
        return s;
    }
}
