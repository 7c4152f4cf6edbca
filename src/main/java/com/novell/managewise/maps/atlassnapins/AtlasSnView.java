/*
 * Shows an Atlas namespace object as a scrollable canvas inside this panel, which the console
 * hosts as a view snapin. initSnapin stores the console shell, and getView passes it to each
 * canvas it builds, so initSnapin must run first. getView rebuilds the panel for each object entry
 * and picks a page canvas or a plain canvas from the object's type. getSelectedObjects, refresh
 * and the focus callbacks then work on whichever canvas the last getView installed, and do nothing
 * when there is none.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.SelectionSet;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.utility.LinkedRuntimeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

public class AtlasSnView extends JPanel implements ViewSnapin, ViewSnapinRev2, FocusListener, SelectionSet {
    /**
     * Set only by initSnapin; each canvas built in getView receives it.
     */
    private Shell shell;
    /**
     * Canvas currently shown; cleared at the start of each getView, so it stays null when getView
     * returns early for a non-Atlas entry or an unknown object.
     */
    private AtlasSnViewCanvas m_viewCanvas;
    private AtlasSnUtil m_atSnUtil;

    public AtlasSnView() {
        super();
    }

    /**
     * Returns a string that identifies the extension.
     *
     * @return the full name of the resource like "Type Name Snapin"
     */
    public String getSnapinName() {
        return AtlasHelper.getResourceString("AtlasViewName");
    }

    /**
     * Returns a string that describes the extension.
     *
     * @return the description of the extension
     */
    public String getSnapinDescription() {
        return AtlasHelper.getResourceString("AtlasViewDescription");
    }

    /**
     * Method called when namespace starts up
     * 
     * @param initInfo
     * @return
     */
    public boolean initSnapin(InitSnapinInfo initInfo) {
        shell = initInfo.getShell();
        return true;
    }

    public void shutdownSnapin() {
        System.out.println("shutting down");
    }

    /**
     * Returns a unique identifier.
     *
     * @return the unique identifier among all other snapins
     */
    public String getUniqueID() {
        return "Atlas View"; // make it unique   
    }

    /**
     * Returns the name of the menu choice.
     *
     * @return the name of this view
     */
    public String getViewMenuName() {
        return AtlasHelper.getResourceString("AtlasViewName");
    }

    /**
     * Called when the view is being deactivated.
     *
     * @param view
     */
    public void setInactive(Component view) {
    }

    /**
     * Return a component for drawing in the view frame.
     * @param context
     * @return
     */
    public Component getView(ViewSnapinContext context) {
        try {
            ObjectEntry oe = context.getObjectEntry();
            if ( oe == null ) {
                return null;
            }
            // Removes the previous scroll pane and drops the old canvas before any lookup, so an
            // early return below leaves no stale canvas for getSelectedObjects, refresh or the
            // focus callbacks.
            removeAll();
            m_viewCanvas = null;
            
            NamespaceSnapin namespace = oe.getObjectType().getNamespace();
            // Only entries owned by the AtlasSn namespace are drawn; any other namespace gets no
            // view.
            if (!(namespace instanceof AtlasSn))
                return null;
            
            AtlasSn atSn = (AtlasSn) namespace;
            m_atSnUtil = atSn.getAtlasSnUtil(oe);            
            AtlasSnViewObject atSnObject = m_atSnUtil.getAtlasSnObject(oe);
            if (atSnObject == null) {
                return null;
            } else if (atSnObject.getObjectType() == AtlasDefs.PAGE_TYPE) {
                m_viewCanvas = new AtlasSnViewPageCanvas(shell);
            } else {
                m_viewCanvas = new AtlasSnViewCanvas(shell);
            }
                    
            // Lets canvas focus changes reach this panel, which repaints the canvas in
            // focusGained.
            m_viewCanvas.addFocusListener(this);
            JScrollPane scrollPane = new JScrollPane(m_viewCanvas);
            setFont((Font) AtlasHelper.getResourceObject("ViewFont"));
            setBackground((Color) AtlasHelper.getResourceObject("ViewColor"));
        
            scrollPane.getViewport().setBackground((Color) AtlasHelper.getResourceObject("ViewColor"));
            setLayout(new BorderLayout());
            add("Center", scrollPane);
            
            // Runs after the canvas is created and added, so the entry being viewed starts out
            // selected.
            m_viewCanvas.setSelection(oe);
            
            // The same panel instance is returned on every successful call, refilled each time.
            return (Component) this;
        } catch ( Exception e ) {
            // Any failure, including a bad cast of a font or color resource, is rethrown unchecked
            // with the original cause attached.
            throw new LinkedRuntimeException(e.getMessage(), e);
        }
    }

    public ObjectEntryCollection getSelectedObjects() {
        Debug.log("AtlasSnView: getSelectedObjects");
        // Null rather than an empty collection when no canvas or no selection list exists.
        if (m_viewCanvas == null)
            return null;
        Vector selectedList = m_viewCanvas.getSelectedList();
        if (selectedList == null)
            return null;
        // Copies the canvas's Vector in order, e.g. a three-element list gives a three-entry
        // collection.
        ObjectEntry[] selectArray = new ObjectEntry[selectedList.size()];
        selectedList.copyInto(selectArray);
        return new DefaultObjectEntryCollection(selectArray);
    }

    public void refresh() {
        if (m_viewCanvas != null)
            m_viewCanvas.repaint();
    }

    /**
     * @see com.novell.application.console.snapin.ViewSnapinRev2#isBusy()
     */
    public boolean isBusy() {
        return true;
    }

    public void focusGained(FocusEvent e) {
        if (m_viewCanvas != null)
            m_viewCanvas.repaint();
        // Passes the event on to this panel's own registered focus listeners through the standard
        // AWT dispatch.
        processFocusEvent(e);
    }

    public void focusLost(FocusEvent e) {
        processFocusEvent(e);
    }

}
