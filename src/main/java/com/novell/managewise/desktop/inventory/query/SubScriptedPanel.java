/*
 * Builds one editable row of the advanced query and turns each user choice into an SSPEvent for
 * the registered SSPListeners. Three popup buttons and an editable combo box share the row's
 * state: the chosen class and attribute, relOp (1 to 7) and logicalItem (1 to 4). Picking an
 * attribute starts a GetValueThread whose results come back through gotValue and fill the combo
 * box on the Swing event thread. getFilterString and getSummaryString read that state to produce
 * the query text and its readable summary. getQueryToSave and setLoadParameters copy the same
 * state out and back in.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * One row of the advanced query: an attribute of an inventory class, a relational operator, a
 * value and the logical operator that links the row to the next one (And, Or, End Group, End).
 * Each choice is passed to the SSPListeners as an SSPEvent with the row's panel and row numbers.
 * attrListV holds one Vector per class: the class's InventoryNode, then its attribute names.
 */
public class SubScriptedPanel extends JPanel implements GetValueListener
{
    /**
     * These values are 1-based; setLogicalMenuItem and setTextForLogicalMenu subtract one to index
     * logMI and LOGICAL_KEYS.
     */
    public final static int LOGICAL_AND = 1;
    public final static int LOGICAL_OR = 2;
    public final static int LOGICAL_END_GROUP = 3;
    public final static int LOGICAL_END = 4;
    /** Relational operators: =, !=, <, <=, >, >=, like. */
    private final static String[] SIGNS = { "eqSignKey", "ntEqSignKey", "lsSignKey", "lsEqSignKey", "gtSignKey", "gtEqSignKey", "likeSignKey" };
    /**
     * Parallel to SIGNS and indexed by relOp - 1, so relOp 7 (like) writes "$" into the filter.
     */
    private final static String[] FILTER_SIGNS = { "=", "!=", "<", "<=", ">", ">=", "$" };
    private final static String[] LOGICAL_KEYS = { "andKey", "orKey", "endGroupKey", "endKey" };

    /**
     * Listeners are notified in the order they were added; addSSPListener skips one that is
     * already present.
     */
    private Vector listeners = new Vector(2);
    private Vector attrListV;
    private Frame parentFrame;
    private int panel;
    private int row;
    /**
     * A new row starts as End with the = operator, matching the initial button texts set in
     * layoutControls.
     */
    private int logicalItem = LOGICAL_END;
    private int relOp = 1;
    private String className;
    private String attrName;
    private String displayName;
    private String unit;
    private int type;
    private ImageIcon icon;
    private JButton attrButton;
    private JButton relButton;
    private JButton logButton;
    private ScrollableComboBox valueBox;
    private JPopupMenu attrPM = new JPopupMenu();
    private JPopupMenu relPM = new JPopupMenu();
    private JPopupMenu logPM = new JPopupMenu();
    /**
     * One check item per entry of SIGNS, so relMI[relOp - 1] is the selected operator.
     */
    private JCheckBoxMenuItem[] relMI = new JCheckBoxMenuItem[SIGNS.length];
    /**
     * Indexed by logical constant minus one: 0 And, 1 Or, 2 End Group, 3 End.
     */
    private JCheckBoxMenuItem[] logMI = new JCheckBoxMenuItem[4];
    private JMenuItem deleteMI;

    public SubScriptedPanel(LayoutManager layout, Vector attrListV, int panel, int row, Frame parentFrame)
    {
        super(layout);
        this.attrListV = attrListV;
        this.panel = panel;
        this.row = row;
        this.parentFrame = parentFrame;
        // layoutControls must run before disableDeleteMenu, because deleteMI is created there.
        layoutControls();
        // The first row of the first panel cannot be deleted, so at least one row always remains.
        if (panel == 1 && row == 1)
            disableDeleteMenu();
    }

    private void layoutControls()
    {
        attrButton = popupButton(QueryConstants.resources.getString("selectattributeKey"), attrPM);
        for (int i = 0; i < attrListV.size(); i++)
        {
            // The first element of each class Vector is its InventoryNode; the attribute names
            // follow from index 1.
            Vector classV = (Vector) attrListV.elementAt(i);
            final InventoryNode node = (InventoryNode) classV.elementAt(0);
            JMenu classMenu = new JMenu(node.toString());
            for (int j = 1; j < classV.size(); j++)
            {
                final String attr = (String) classV.elementAt(j);
                JMenuItem mi = new JMenuItem(attr);
                mi.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The display name joins the node's text and the attribute, for example
                        // node "Printer" and attribute "Model" give "Printer.Model".
                        setAttribute(node.getClassName(), attr, node + "." + attr, (ImageIcon) node.label.getIcon());
                        // Old values are cleared first, because gotValue only appends to the list.
                        valueBox.removeAllItems();
                        // The thread reads the className and attrName fields that setAttribute has
                        // just set, so that call must come first.
                        GetValueThread gvt = new GetValueThread(className, attrName);
                        gvt.addGetValueListener(SubScriptedPanel.this);
                        gvt.start();
                        // SSP_SUMMARY lets listeners rebuild the summary after the attribute
                        // changes.
                        dispatch(SSPEvent.SSP_SUMMARY);
                    }
                });
                classMenu.add(mi);
            }
            attrPM.add(classMenu);
        }
        relButton = popupButton(QueryConstants.resources.getString("eqSignKey"), relPM);
        relButton.setToolTipText(QueryConstants.resources.getString("relationalButtonToolTipKey"));
        // relNames and relEvents are parallel to SIGNS, so item i selects relOp i + 1 and fires
        // the matching event.
        String[] relNames = { "equalToKey", "notEqualToKey", "lessThanKey", "lessThanOrEqualToKey", "greaterThanKey", "greaterThanOrEqualToKey", "likeKey" };
        int[] relEvents = { SSPEvent.SSP_EVENT_A_EQUAL_TO, SSPEvent.SSP_EVENT_A_NOT_EQUAL_TO, SSPEvent.SSP_EVENT_A_LESS_THAN, SSPEvent.SSP_EVENT_A_LT_EQ_TO,
            SSPEvent.SSP_EVENT_A_GREATER_THAN, SSPEvent.SSP_EVENT_A_GT_EQ_TO, SSPEvent.SSP_EVENT_C_LIKE };
        // The button group keeps only one operator checked at a time.
        ButtonGroup relGroup = new ButtonGroup();
        for (int i = 0; i < relMI.length; i++)
        {
            relMI[i] = menuItem(relPM, relNames[i], relEvents[i]);
            relGroup.add(relMI[i]);
        }
        valueBox = new ScrollableComboBox();
        valueBox.setEditable(true);
        // The prototype value fixes the combo box's preferred width instead of letting it size
        // from the loaded values.
        valueBox.setPrototypeDisplayValue(QueryConstants.resources.getString("somethingKey") + "          ");
        // Both typing and choosing a value fire SSP_SUMMARY so the summary follows the text.
        valueBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                dispatch(SSPEvent.SSP_SUMMARY);
            }
        });
        logButton = popupButton(QueryConstants.resources.getString("endKey"), logPM);
        logButton.setToolTipText(QueryConstants.resources.getString("logicalButtonToolTipKey"));
        ButtonGroup logGroup = new ButtonGroup();
        logMI[0] = menuItem(logPM, "andKey", SSPEvent.SSP_EVENT_AND);
        logMI[1] = menuItem(logPM, "orKey", SSPEvent.SSP_EVENT_OR);
        logPM.addSeparator();
        // Insert, delete and new group are plain items outside the button group; they only fire
        // their events.
        actionItem(logPM, "insertRowKey", SSPEvent.SSP_EVENT_INSERT_ROW);
        deleteMI = actionItem(logPM, "deleteRowKey", SSPEvent.SSP_EVENT_DELETE_ROW);
        actionItem(logPM, "newGroupKey", SSPEvent.SSP_EVENT_NEW_GROUP);
        logPM.addSeparator();
        logMI[3] = menuItem(logPM, "endKey", SSPEvent.SSP_EVENT_END_ROW);
        // End Group is built directly, so it joins the button group but gets no action listener
        // and is not put in the popup; only setLogicalMenuItem(LOGICAL_END_GROUP) checks it.
        logMI[2] = new JCheckBoxMenuItem(QueryConstants.resources.getString("endGroupKey"));
        for (int i = 0; i < logMI.length; i++)
            logGroup.add(logMI[i]);
        add(attrButton);
        add(relButton);
        add(valueBox);
        add(logButton);
        // Only the check marks are set here; the button texts were already given the End and =
        // strings when the buttons were created.
        setLogicalMenuItem(LOGICAL_END);
        setAttrOperatorMenuItem(1);
    }

    private JButton popupButton(String text, final JPopupMenu pm)
    {
        // With the text placed to the left, the popup icon shows on the button's right side.
        final JButton b = new JButton(text, uicommon.getImageIcon("Popupicon.gif"));
        b.setHorizontalTextPosition(SwingConstants.LEFT);
        b.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e)
            {
                // A disabled button opens no menu; an enabled one shows it just below itself.
                if (b.isEnabled())
                    pm.show(b, 0, b.getHeight());
            }
        });
        return b;
    }

    private JCheckBoxMenuItem menuItem(JPopupMenu pm, String key, int eventType)
    {
        JCheckBoxMenuItem mi = new JCheckBoxMenuItem(QueryConstants.resources.getString(key));
        // The cast holds because addItem returns the same item it was given.
        return (JCheckBoxMenuItem) addItem(pm, mi, eventType);
    }

    private JMenuItem actionItem(JPopupMenu pm, String key, int eventType)
    {
        return addItem(pm, new JMenuItem(QueryConstants.resources.getString(key)), eventType);
    }

    /**
     * Each item fires its fixed event type to every listener when chosen.
     */
    private JMenuItem addItem(JPopupMenu pm, JMenuItem mi, final int eventType)
    {
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                dispatch(eventType);
            }
        });
        pm.add(mi);
        return mi;
    }

    private void setAttribute(String className, String attrName, String displayName, ImageIcon icon)
    {
        this.className = className;
        this.attrName = attrName;
        this.displayName = displayName;
        this.icon = icon;
        attrButton.setText(displayName);
    }

    public void addSSPListener(SSPListener l)
    {
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    public void removeSSPListener(SSPListener l)
    {
        listeners.removeElement(l);
    }

    private void dispatch(int type)
    {
        // Panel and row numbers go in each event so listeners can find the row; listeners run at
        // once on the caller's thread.
        SSPEvent e = new SSPEvent(this, type, panel, row);
        for (int i = 0; i < listeners.size(); i++)
            ((SSPListener) listeners.elementAt(i)).sspChanged(e);
    }

    /** The values found in the database for the chosen attribute fill the value list. */
    public void gotValue(final GetValueEvent gve)
    {
        // The list is changed inside invokeLater so Swing is touched only on the event thread,
        // whatever thread calls gotValue.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                Vector v = gve.getValue();
                // A null result adds nothing; each value is stored as its String.valueOf text.
                for (int i = 0; v != null && i < v.size(); i++)
                    valueBox.addItem(String.valueOf(v.elementAt(i)));
            }
        });
    }

    public void enableDeleteMenu()
    {
        deleteMI.setEnabled(true);
    }

    public void disableDeleteMenu()
    {
        deleteMI.setEnabled(false);
    }

    public int getCurrentLogicalMenuItem()
    {
        return logicalItem;
    }

    public int getLogicalMenuItem()
    {
        return logicalItem;
    }

    public void setLogicalMenuItem(int item)
    {
        logicalItem = item;
        // item must lie between 1 and 4, or indexing logMI fails; the button text is changed only
        // by setTextForLogicalMenu.
        logMI[item - 1].setSelected(true);
    }

    public void setTextForLogicalMenu()
    {
        logButton.setText(QueryConstants.resources.getString(LOGICAL_KEYS[logicalItem - 1]));
    }

    /** 1 =, 2 !=, 3 <, 4 <=, 5 >, 6 >=. */
    public void setAttrOperatorMenuItem(int item)
    {
        relOp = item;
        // item must lie between 1 and 7, the length of relMI; the button text is changed only by
        // setTextForAttrOperatorMenu.
        relMI[item - 1].setSelected(true);
    }

    public void setTextForAttrOperatorMenu()
    {
        relButton.setText(QueryConstants.resources.getString(SIGNS[relOp - 1]));
    }

    /** 1 =, 2 !=, 7 matches. */
    public void setClassOperatorMenuItem(int item)
    {
        // Class operators use the same menu and relOp as attribute operators.
        setAttrOperatorMenuItem(item);
    }

    public void setTextForClassOperatorMenu()
    {
        setTextForAttrOperatorMenu();
    }

    private String getValue()
    {
        // The editor's item is read, so text typed but not yet committed is included; a null gives
        // "".
        Object v = valueBox.getEditor().getItem();
        return v == null ? "" : v.toString();
    }

    /**
     * The row in the form the query generator reads: Class.attribute, the operator ($ for like) and
     * the quoted value, with no space in between; a group's first row opens its parenthesis, And
     * and Or follow the row, End Group and End close the group.
     */
    public String getFilterString()
    {
        // For example row 1, class "C", attribute "a", relOp 7, value "x" and And give "(C.a$'x'
        // AND ".
        String s = (row == 1 ? "(" : "") + className + "." + attrName + FILTER_SIGNS[relOp - 1] + "'" + getValue() + "'";
        if (logicalItem == LOGICAL_AND)
            return s + " AND ";
        if (logicalItem == LOGICAL_OR)
            return s + " OR ";
        // End and End Group are both closed with a parenthesis here.
        return s + ")";
    }

    public String getSummaryString()
    {
        String value = getValue();
        // A missing attribute or an empty value is shown as the somethingKey text, so the summary
        // reads sensibly before the row is filled in.
        String s = MessageFormat.format(QueryConstants.resources.getString("summaryFormatKey"),
            new Object[] { displayName == null ? QueryConstants.resources.getString("somethingKey") : displayName,
                QueryConstants.resources.getString(SIGNS[relOp - 1]), value.length() == 0 ? QueryConstants.resources.getString("somethingKey") : value });
        if (row == 1)
            s = "(" + s;
        if (logicalItem == LOGICAL_AND)
            return s + " " + QueryConstants.resources.getString("andLowerKey") + " ";
        if (logicalItem == LOGICAL_OR)
            return s + " " + QueryConstants.resources.getString("orLowerKey") + " ";
        return s + ")";
    }

    public SaveSimpleQuery getQueryToSave()
    {
        // Copies the row's current state, including the typed value, into a new SaveSimpleQuery.
        SaveSimpleQuery q = new SaveSimpleQuery();
        q.className = className;
        q.attrName = attrName;
        q.displayName = displayName;
        q.relOp = relOp;
        q.logOp = logicalItem;
        q.type = type;
        q.value = getValue();
        q.unit = unit;
        q.icon = icon;
        return q;
    }

    public void setLoadParameters(String className, String attrName, String displayName, int relOp, int logOp, int type, String value, String unit, ImageIcon icon)
    {
        // Each set call is followed by its setText call, because the set methods only move the
        // check marks.
        setAttribute(className, attrName, displayName, icon);
        this.type = type;
        this.unit = unit;
        setAttrOperatorMenuItem(relOp);
        setTextForAttrOperatorMenu();
        setLogicalMenuItem(logOp);
        setTextForLogicalMenu();
        // Both the editor text and the selection are set, so getValue and the list selection
        // agree.
        valueBox.getEditor().setItem(value);
        valueBox.setSelectedItem(value);
    }

    public void setPanelNum(int panel)
    {
        // Called when rows are renumbered; later events carry the new number.
        this.panel = panel;
    }

    public void setRow(int row)
    {
        // The row number decides whether the filter and summary open a parenthesis, so it must be
        // kept current after rows are inserted or removed.
        this.row = row;
    }
}
