/*
 * Offers the segments bound to a computer object, optionally dropping those that have neither IP
 * nor IPX addresses. With no segments left, selectedOE is cleared; with exactly one, it is chosen
 * at once through handleSelection. With several, they go to a ConnectedSegmentSelectionDialog,
 * which was given this object as its SegmentSelectionListener; the dialog is built on the first
 * such launch and only refreshed afterwards. handleSelection reads addresses through ca, which
 * launchDialog sets, so a launch must come first.
 */
package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

//------------------------------------------------------------------------------
// Overview:    Class: PingSegmentSelector
//
// Description: This class will act as a mediator to display the connected segments.
//
//------------------------------------------------------------------------------
public class PingSegmentSelector implements SegmentSelectionListener {

    /**
     * Static, so every instance shares it, and each constructor reloads it.
     */
    protected static ResourceBundle strings;

    protected ConnectedSegmentSelectionDialog cs;
    protected String name;
    /**
     * Wraps a segment entry so that list displays show the segment's object name through toString.
     */
    class Segment
    {
        protected ObjectEntry oe;

        public String toString()
        {
            return ManagewiseView.getSegmentAttribs( oe ).getObjectName();
        }
    }

    /**
     * Set on the first launch that needs the dialog, so later launches call changeDisplayedValues
     * instead of building the GUI again.
     */
    protected boolean buildGUICalled = false;
    protected ObjectEntry selectedOE;
    protected boolean validateAddresses;
    protected String []ipAddresses;
    protected String []ipxAddresses;
    protected ComputerAttribs ca;

//------------------------------------------------------------------------------
// Function:    PingSegmentSelector
//
// Description: Constructor.
//
//------------------------------------------------------------------------------
    public PingSegmentSelector() {
        this(false);
    }

//------------------------------------------------------------------------------
// Function:    PingSegmentSelector
//
// Description: Creates the dialog and optionally selects only segments with
//              valid addresses.
//
//-------------------------------------------------------------------------------
    public PingSegmentSelector(boolean validateAddresses) {
        try
        {
          // If the bundle is missing, the stack trace is printed and strings keeps its previous
          // value.
          strings = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle");
        }
        catch (MissingResourceException e)
        {
          e.printStackTrace();
        }

        cs = new ConnectedSegmentSelectionDialog( PingPageSnapin.shell.getShellFrame(), strings.getString("LISTOFSEGMENTS"), true, strings, this);
        name = strings.getString ("SEGMENTINFO");
        this.validateAddresses = validateAddresses;
    }
//---------------------------------------------------------------------------
//  Function: launchDialog
//
//  Description: Launches the dialog popping up the list of segments.
//
//----------------------------------------------------------------------------
    public void launchDialog (ObjectEntry oe)
    {
        ca = ManagewiseView.getComputerAttribs (oe);
        Vector oes = ca.getBoundSegments();

        // With no bound segments, any earlier selection is cleared and no dialog is shown;
        // ipAddresses and ipxAddresses are left as they were.
        if ((oes == null) || (oes.size() <= 0))
        {
            selectedOE = null;
            return;
        }

        Vector selectedSegments = new Vector ();
        Segment s = null;

        for (int i=0; i < oes.size(); i++)
        {
            s = new Segment ();
            s.oe = (ObjectEntry)oes.elementAt (i);

            if (s.oe == null) {
                System.out.println ("oe is null");
            }

            if (validateAddresses)
            {
                String []ip = ca.getIPAddress (s.oe);
                String []ipx = ca.getIPXAddress (s.oe);

                // A segment is skipped only when both address lists are null or empty; for
                // example, no IP but one IPX address keeps it.
                if (((ip == null) || (ip.length == 0)) &&
                    ((ipx == null) || (ipx.length == 0)))
                    continue;
            }
            selectedSegments.addElement(s);
        }
        if (selectedSegments.size() == 0)
        {
            selectedOE = null;
            return;
        }

        // A single candidate is selected directly, without showing the dialog.
        if (selectedSegments.size() == 1)
        {
            handleSelection (selectedSegments.elementAt (0));
            return;
        }

        if (buildGUICalled) {
            cs.changeDisplayedValues (name, selectedSegments);
            return;
        }
        buildGUICalled = true;
        cs.buildGUI (name, selectedSegments);
        return;
    }

//------------------------------------------------------------------------------
// Function:    handleSelection
//
// Description: Stores the selected segment and its addresses.
//
// Parameters:  selected, contains the object selected by the user.
//              If null, the dialog was canceled.
//
//------------------------------------------------------------------------------
public void handleSelection(Object selected) {

        // A null argument leaves the previous selection and addresses unchanged; any other value
        // must be a Segment, or the cast throws.
        if ( selected != null ) {
            selectedOE = ((Segment)selected).oe;
            ipAddresses = ca.getIPAddress (selectedOE);
            ipxAddresses = ca.getIPXAddress (selectedOE);
        }
    }
}
