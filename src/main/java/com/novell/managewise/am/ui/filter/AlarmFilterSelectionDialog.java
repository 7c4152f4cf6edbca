package com.novell.managewise.am.ui.filter;

import com.novell.utility.table.FilterSelectionDialog;

import java.awt.Frame;
import java.util.StringTokenizer;

/**
 * The filter dialog over the alarm filter entries. processExpression turns an expression written
 * with the entry names into the query clause on the alarm table.
 */
public class AlarmFilterSelectionDialog extends FilterSelectionDialog
{
    public AlarmFilterSelectionDialog(Frame parent, String title)
    {
        super(parent, title, new AlarmFilterEntries().getFilterEntries());
    }

    /** Entry names become alarm table columns, TRUE and FALSE become 1 and 0; the rest stays. */
    public static String processExpression(String expression)
    {
        StringBuffer sb = new StringBuffer();
        StringTokenizer st = new StringTokenizer(expression, " ()=<>!,'\"", true);
        boolean quoted = false;
        char quote = 0;
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            if (token.length() == 1 && (token.charAt(0) == '\'' || token.charAt(0) == '"') && (!quoted || token.charAt(0) == quote))
            {
                quoted = !quoted;
                quote = token.charAt(0);
            }
            else if (!quoted)
                token = column(token);
            sb.append(token);
        }
        return sb.toString();
    }

    private static String column(String token)
    {
        if (token.equalsIgnoreCase(AlarmFilterEntries.TRUE))
            return "1";
        if (token.equalsIgnoreCase(AlarmFilterEntries.FALSE))
            return "0";
        for (int i = 0; i < AlarmFilterEntries.COLUMNS.length; i++)
            if (AlarmFilterEntries.COLUMNS[i][0].equals(token))
                return AlarmFilterEntries.COLUMNS[i][1].trim();
        return token;
    }
}
