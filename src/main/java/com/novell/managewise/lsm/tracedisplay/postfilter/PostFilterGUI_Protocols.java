/*
 * Builds the display filter's protocol pane from the suite file read through the driver: each
 * protocol list of each suite becomes one combo entry, with its array kept at the same index in
 * lists_. Choosing an entry refills the list box; initializeUI picks the entry and rows that match
 * saved ids, and actionOnOkButton writes the selected ids back into the rule.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The protocols pane of the display filter: the suites of the ProtocolSuites file in a combo box
 * (the first suite's IP, IPX and IP+IPX lists as three entries) and the chosen list's protocols,
 * of which any may be selected.
 */
public class PostFilterGUI_Protocols implements TraceDisplayConstants {
    private Vector lists_ = new Vector();   // ProtocolDescription[] per combo entry
    private JComboBox suites_ = new JComboBox();
    private JList protocols_ = new JList();

    public PostFilterGUI_Protocols(TDisplayMain tdmain, JPanel panel) {
        try {
            SuiteDescription[] suites = new SuiteReader(tdmain.getDriver()).createSuites();
            for (int i = 0; i < suites.length; i++) {
                for (int j = 0; j < suites[i].prots_.size(); j++) {
                    ProtocolDescription[] list = suites[i].getProtocolList(j);
                    StringBuffer name = new StringBuffer(suites[i].toString());
                    // A suite with several lists gets the list's protocol names appended, so its
                    // combo entries can be told apart.
                    if (suites[i].prots_.size() > 1) {
                        name.append(": ").append(names(list, suites[i].toString()));
                    }
                    // lists_ and the combo box are filled in step, so a combo index is also an
                    // index into lists_.
                    lists_.addElement(list);
                    suites_.addItem(name.toString());
                }
            }
        } catch (BadProtocolSuiteFile e) {
            // A bad suite file leaves the combo empty; showList then clears the list box, and the
            // pane still opens.
            TDUtility.showExceptionForDebug(e);
        }
        suites_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showList(suites_.getSelectedIndex());
            }
        });
        panel.setLayout(new BorderLayout());
        panel.add(suites_, BorderLayout.NORTH);
        panel.add(new JScrollPane(protocols_), BorderLayout.CENTER);
        showList(0);
    }

    private static String names(ProtocolDescription[] list, String suite) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.length; i++) {
            // Cuts as many characters as the suite name has from the front of each protocol's
            // text; with suite "IP", a text "IP/TCP" becomes "/TCP".
            sb.append(i > 0 ? ", " : "").append(list[i].toString().substring(suite.length()));
        }
        return sb.toString();
    }

    private void showList(int index) {
        Vector names = new Vector();
        // An index out of range, such as -1 when nothing is selected, shows an empty list.
        if (index >= 0 && index < lists_.size()) {
            ProtocolDescription[] list = (ProtocolDescription[]) lists_.elementAt(index);
            for (int i = 0; i < list.length; i++) {
                names.addElement(list[i]);
            }
        }
        protocols_.setListData(names);
    }

    /** shows the list holding the most of the ids with those ids selected */
    public void initializeUI(int[] ids) {
        protocols_.clearSelection();
        if (ids == null || ids.length == 0) {
            return;
        }
        int best = -1;
        Vector bestSel = new Vector();
        // Counts, for each list, the rows whose id is in ids; a row is counted twice when its id
        // appears twice in ids.
        for (int l = 0; l < lists_.size(); l++) {
            ProtocolDescription[] list = (ProtocolDescription[]) lists_.elementAt(l);
            Vector sel = new Vector();
            for (int i = 0; i < list.length; i++) {
                for (int k = 0; k < ids.length; k++) {
                    if (list[i].protocol_id_ == ids[k]) {
                        sel.addElement(Integer.valueOf(i));
                    }
                }
            }
            // Strict greater-than keeps the earlier list on ties, and a list with no match never
            // replaces the empty start, so best stays -1 when no id is found.
            if (sel.size() > bestSel.size()) {
                best = l;
                bestSel = sel;
            }
        }
        if (best >= 0) {
            suites_.setSelectedIndex(best);
            showList(best);
            int[] rows = new int[bestSel.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = ((Integer) bestSel.elementAt(i)).intValue();
            }
            // Rows are selected last because setListData replaces the list's model and would drop
            // an earlier selection.
            protocols_.setSelectedIndices(rows);
        }
    }

    /** puts the selected protocols' ids in the rule (null when none is selected) */
    public boolean actionOnOkButton(PostFilterSettings rule, JDialog dialog) {
        Object[] sel = protocols_.getSelectedValues();
        // Cleared first so that an empty selection leaves null rather than an empty array; the
        // method always returns true.
        rule.prot_id_list_ = null;
        if (sel.length > 0) {
            rule.prot_id_list_ = new int[sel.length];
            for (int i = 0; i < sel.length; i++) {
                rule.prot_id_list_[i] = ((ProtocolDescription) sel[i]).protocol_id_;
            }
        }
        return true;
    }

    public void actionOnClearButton() {
        protocols_.clearSelection();
    }
}
