/*
 * Writes a table model to a file as a single HTML table and can be handed to a thread as a
 * Runnable. A heading row of th cells comes from the column names. Each model row then becomes a
 * tr of td cells in model column order. Cell text is escaped for markup, and an I/O failure is
 * printed to standard error and not rethrown.
 */
package com.novell.utility.table;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.table.TableModel;

/**
 * Writes the rows of a table model to a file as an HTML table with a heading row; an image is left empty.
 */
public class HtmlExporter implements Runnable
{
    private TableModel m_model;
    private String m_file;

    public HtmlExporter(TableModel model, String file)
    {
        m_model = model;
        m_file = file;
    }

    public void run()
    {
        // FileWriter uses the platform default encoding and replaces an existing file, and
        // try-with-resources closes the writer even if writing fails.
        try (PrintWriter out = new PrintWriter(new FileWriter(m_file)))
        {
            out.println("<html><body><table border=\"1\">");
            out.print("<tr>");
            for (int c = 0; c < m_model.getColumnCount(); c++)
                out.print("<th>" + escape(m_model.getColumnName(c)) + "</th>");
            out.println("</tr>");
            for (int r = 0; r < m_model.getRowCount(); r++)
            {
                out.print("<tr>");
                for (int c = 0; c < m_model.getColumnCount(); c++)
                    out.print("<td>" + escape(m_model.getValueAt(r, c)) + "</td>");
                out.println("</tr>");
            }
            out.println("</table></body></html>");
        }
        catch (IOException e)
        {
            System.err.println("Export to " + m_file + " failed: " + e);
        }
    }

    private static String escape(Object value)
    {
        // The & is replaced first so the entities made for < and > are not escaped again; for
        // example, a<b&c becomes a&lt;b&amp;c.
        return value == null || value instanceof Icon ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
