/*
 * A panel with one button that shows the And or Or operator joining query groups. Pressing the
 * mouse on the button pops up two mutually exclusive check items. Choosing an item sends every
 * registered GDOListener the operator type and this panel's number, but leaves the button text
 * unchanged until setTextForSelectedMenu copies the menu choice onto it. getDividerType and
 * getSelectedLogicalFilter read the operator back from the button text, so that text is the state
 * other code sees.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class GroupPanel extends JPanel
implements ActionListener, MouseListener{
    /**
     * These are the values setSelectedMenuItem accepts, and they differ from GDOEvent's types: AND
     * is 1 here but 0 there.
     */
    public final static int MENU_ITEM_UNKNOWN = 0;
    public final static int MENU_ITEM_AND = 1;
    public final static int MENU_ITEM_OR = 2;
    
    //A list of GDOListener
    private Vector listeners;
    private JPanel buttonPanel;
    private JButton button;
    private JPopupMenu buttonPM;
    private JCheckBoxMenuItem orMI,andMI;
    
    
    private int panel;
    
    public GroupPanel(int panel) {
        super();
        // Creates the listener vector before any add or remove call can reach it.
        init();
        layoutControls();
        // The panel number is read only when a menu item fires, which cannot happen during
        // construction, so storing it last is enough.
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent evt) {
    }
    
    public void addGDOListener(GDOListener l) {
        // A listener already registered is ignored, so each listener gets one event per choice.
        if (!listeners.contains(l))
            listeners.addElement(l);
    }
    
    private void addListeners() {
        button.addActionListener(this);
        button.addMouseListener(this);
        
        andMI.addActionListener(new AndAction());
        orMI.addActionListener(new OrAction());
    }
    
    private void dispatch(int type, int panel) {
        GDOEvent gdoevent =null;
        gdoevent = new GDOEvent(this, type, panel);
        GDOListener listener = null;
        int i = 0;
        // Listeners are called in registration order on whatever thread fired the menu action.
        for ( i=0; i<listeners.size(); i++) {
            listener = (GDOListener) (listeners.elementAt(i));
            listener.gdoChanged(gdoevent);
        }
    }
    
    public int getDividerType() {
        
        // Any text other than the localized And, including the localized Or, is reported as Or.
        if (button.getText().equals(QueryConstants.resources.getString("andKey" )))
            return GDOEvent.GDO_EVENT_AND;
        else
            return GDOEvent.GDO_EVENT_OR;
        
    }
    
    /**
     * The localized And text gives "&" and the localized Or text gives "|". Any other button text gives null.
     */
    public String getSelectedLogicalFilter() {
        String filter = null;
        String selected = button.getText();
        
        if (selected.equals(QueryConstants.resources.getString("andKey"))){
            filter =  "&";
        }
        else if(selected.equals(QueryConstants.resources.getString("orKey"))){
                filter = "|";
        }
        return filter;
    }
    
    private void init() {
        listeners = new Vector<Object>(2);
    }
    
    
    private void layoutButton() {
        Font fontTest = getFont();
        FontMetrics fm = getFontMetrics(fontTest);
        
        // Both words are measured in the panel's current font so the button fits the longer one.
        // With And at 24 px and Or at 14 px, the preferred size is 59 by 21, and the extra 35
        // pixels leave room for the icon and insets.
        int andLen = fm.stringWidth(QueryConstants.resources.getString("andKey" ));
        int orLen = fm.stringWidth(QueryConstants.resources.getString("orKey" ));
        
        int maxWidth = andLen>orLen?andLen:orLen;
        
        
        button = new JButton( QueryConstants.resources.getString("andKey"), uicommon.getImageIcon("Popupicon.gif")){
            public Insets getInsets() {
                return new Insets(0, 5, 0, 5);
            }
            
            public Dimension getPreferredSize(){
                return new Dimension(maxWidth+35,21);
            }
        };
        // Puts the text to the left of the popup icon.
        button.setHorizontalTextPosition(SwingConstants.LEFT);
        button.setHorizontalAlignment(SwingConstants.CENTER);
        
    }
    
    
    private void layoutButtonPM() {
        buttonPM = new JPopupMenu();
        andMI = new JCheckBoxMenuItem(QueryConstants.resources.getString("andKey"));
        orMI = new JCheckBoxMenuItem(QueryConstants.resources.getString("orKey" ));
        // And starts selected to match the button's initial And text.
        andMI.setSelected(true); // The default behavior (AND).
        
        buttonPM.add(andMI);
        buttonPM.add(orMI);
        
        buttonPM.pack();
        // The ButtonGroup keeps the two check items exclusive, so selecting one clears the other;
        // setSelectedMenuItem relies on this.
        ButtonGroup groupRB = new ButtonGroup();
        groupRB.add(andMI);
        groupRB.add(orMI);
        
    }
    
    private void layoutControls() {
        
        buttonPanel = new JPanel( new BorderLayout(0,0));
        
        layoutButton();
        layoutButtonPM();
        
        buttonPanel.add(button, BorderLayout.CENTER);
        add(buttonPanel);
        
        addListeners();
    }
    
    public void mouseClicked(MouseEvent evt) {
    }
    
    public void mouseEntered(MouseEvent evt) {
    }
    
    public void mouseExited(MouseEvent evt) {
    }
    
    public void mousePressed(MouseEvent evt) {
        // Every mouse press opens the popup 40 pixels above the button's top edge; the button's
        // action handler does nothing.
        buttonPM.show(button,0,-40);
    }
    
    public void mouseReleased(MouseEvent evt) {
    }
    
    public void removeGDOListener(GDOListener l) {
        if (listeners.contains(l))
            listeners.removeElement(l);
    }
    
    /**
     * Events sent after this call carry the new panel number.
     */
    public void setPanelNum(int panel) {
        this.panel = panel;
    }
    
    /**
     * Changes only the check marks: no event is sent, the button text waits for
     * setTextForSelectedMenu, and other values are ignored.
     */
    public void setSelectedMenuItem(int divider) {
        if (divider == MENU_ITEM_AND)
            andMI.setSelected(true);
        else
            if (divider == MENU_ITEM_OR)
                orMI.setSelected(true);
            
    }
    
    public void setTextForSelectedMenu() {
        if (andMI.isSelected()) {
            button.setText(QueryConstants.resources.getString("andKey"));
        }
        else
            if (orMI.isSelected()) {
                button.setText(QueryConstants.resources.getString("orKey"));
            }
            
    }
    
    class AndAction implements  ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Sends the panel number current at the time of the click.
            dispatch(GDOEvent.GDO_EVENT_AND, panel);
        }
    }
    
    class OrAction implements  ActionListener {
        public void actionPerformed(ActionEvent evt) {
            dispatch(GDOEvent.GDO_EVENT_OR, panel);
        }
    }
    
}
