/*
 * Lists the segments a computer is bound to in a ConnectedSegmentSelectionDialog and records the
 * ObjectEntry of the chosen segment. launchDialog fills the list, and the dialog then calls
 * handleSelection, after which selectedOE holds the choice.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.maps.atlasapi.ManagewiseView;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *  This class is a wrapper class of ConnectedSegmentSelectionDialog that keeps
 *  the object entry of the selected segment.
 */


public class LSMCacheSelectionDialog implements SegmentSelectionListener {
    /**
     * toString returns the name, so the list shows segment names.
     */
    class Segment {
        protected ObjectEntry  oe;
        protected String name;
        public String toString() {
            return name;
        }
    }

    /**
     * The GUI is built on the first launch only; later launches replace the displayed values.
     */
    protected boolean buildGUICalled = false;
    protected ConnectedSegmentSelectionDialog cs;
    protected static ResourceBundle strings;
    protected String name;
    protected ObjectEntry selectedOE;

    public LSMCacheSelectionDialog() {
        try {
            strings = ResourceBundle.getBundle("com.novell.managewise.lsm.resources.LSMCacheStrings");
        } catch(MissingResourceException mre) {
            mre.printStackTrace();
        }
        cs = new ConnectedSegmentSelectionDialog(LSMCache.shell.getShellFrame(), strings.getString("LISTOFSEGMENTS"), true, strings, this);
        name = strings.getString("SEGMENTINFO");
    }

    public void launchDialog(ObjectEntry node) {
      Segment s;
      Vector segments = ManagewiseView.getComputerAttribs(node).getBoundSegments();
      Vector names = new Vector();
      // A segment whose attributes throw is skipped silently, so the list can be shorter than the
      // bound segments.
      for (int i = 0; i < segments.size(); i++) {
          try {
              s = new Segment();
              s.oe = (ObjectEntry) segments.elementAt(i);
              s.name = ManagewiseView.getSegmentAttribs(s.oe).getObjectName();
              names.addElement(s);
          } catch (Exception e) { }
      }
      if (buildGUICalled == false) {
         buildGUICalled = true;
         cs.buildGUI(name, names);
      } else
         cs.changeDisplayedValues(name, names);
    }

    public void handleSelection(Object o) {
      if (o != null) {
        // A non-null selection is a Segment from the list; null clears the previous choice.
        selectedOE = ((Segment)o).oe;
      } else {
        selectedOE = null;
      }
    }
}
