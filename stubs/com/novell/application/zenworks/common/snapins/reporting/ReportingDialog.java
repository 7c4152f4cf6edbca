/*
 * Stand-in for the desktop-management host's reporting dialog (its report engine cannot be had).
 * It lists the reports registered with the console under Report.SNAPIN_REPORT, shows the chosen
 * report's selection panel, and Run runs the report: its query, or else its template, the SQL text
 * /reports/<catalog name>/<report name>.sql on the class path, whose :NAME markers take the values
 * of the report's "NAME=value,..." parameters; the rows show in a table. The database is the one
 * the dialog was given, with the report's service name when the URL names none.
 */
package com.novell.application.zenworks.common.snapins.reporting;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.Scope;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ReportingDialog extends JDialog {
    private static final Pattern MARKER = Pattern.compile(":(\\w+)");
    private final JList reports;
    private final JPanel selection = new JPanel(new BorderLayout());
    private final JTable rows = new JTable();
    private final String url, user, password, driver;

    public ReportingDialog(Frame owner, ObjectEntry selected, Shell shell, String url, String user, String password, String driver) {
        super(owner, "Reports", true);
        this.url = url;
        this.user = user;
        this.password = password;
        this.driver = driver;
        Vector found = new Vector();
        Snapin[] s = shell.loadSnapins(new Scope[] { new GlobalScope(Report.SNAPIN_REPORT) }, new SnapinContext());
        for (int i = 0; i < s.length; i++)
            if (s[i] instanceof Report && s[i].initSnapin(new InitSnapinInfo(shell, Report.SNAPIN_REPORT, new SnapinContext())))
                found.addElement(s[i]);
        reports = new JList(found);
        reports.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
                Report r = (Report) value;
                super.getListCellRendererComponent(list, r.getCatalogDisplayName() + ": " + r.getDisplayName(), index, sel, focus);
                setToolTipText(r.getDescription());
                return this;
            }
        });
        reports.addListSelectionListener(e -> {
            selection.removeAll();
            JPanel p = reports.getSelectedValue() == null ? null : ((Report) reports.getSelectedValue()).layoutSelectionPanel();
            if (p != null)
                selection.add(p);
            selection.revalidate();
            selection.repaint();
        });
        JButton run = new JButton("Run");
        run.addActionListener(e -> run((Report) reports.getSelectedValue()));
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(run);
        buttons.add(close);
        JPanel right = new JPanel(new BorderLayout());
        right.add(selection, BorderLayout.NORTH);
        right.add(new JScrollPane(rows), BorderLayout.CENTER);
        right.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(reports), right));
        pack();
        setLocationRelativeTo(owner);
    }

    private void run(Report r) {
        if (r == null || !r.validateSelection())
            return;
        try {
            String sql = r.getReportQuery();
            if (sql == null)
                try (InputStream in = ReportingDialog.class.getResourceAsStream("/reports/" + r.getCatalogName() + "/" + r.getReportName() + ".sql")) {
                    if (in == null)
                        throw new Exception("No report template " + r.getCatalogName() + "/" + r.getReportName());
                    sql = new String(in.readAllBytes(), "UTF-8");
                }
            Hashtable params = new Hashtable();
            String values = r.getReportParamValues();
            for (String p : values == null ? new String[0] : values.split(","))
                if (p.indexOf('=') > 0)
                    params.put(p.substring(0, p.indexOf('=')).trim(), p.substring(p.indexOf('=') + 1));
            Vector bound = new Vector();
            Matcher m = MARKER.matcher(sql);
            while (m.find())
                bound.addElement(params.containsKey(m.group(1)) ? params.get(m.group(1)) : "");
            Class.forName(driver);
            try (Connection c = DriverManager.getConnection(url.indexOf('?') < 0 ? url + r.getDatabaseServiceName() : url, user, password);
                 PreparedStatement st = c.prepareStatement(m.replaceAll("?"))) {
                for (int i = 0; i < bound.size(); i++)
                    st.setObject(i + 1, bound.elementAt(i));
                ResultSet rs = st.executeQuery();
                DefaultTableModel model = new DefaultTableModel();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    model.addColumn(rs.getMetaData().getColumnLabel(i));
                while (rs.next()) {
                    Object[] row = new Object[model.getColumnCount()];
                    for (int i = 0; i < row.length; i++)
                        row[i] = rs.getObject(i + 1);
                    model.addRow(row);
                }
                rows.setModel(model);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), r.getDisplayName(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
