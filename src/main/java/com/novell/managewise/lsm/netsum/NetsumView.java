/*
 * A console view snapin that lists segments in a table and shows a one-line status bar. getView
 * sets up the cache reference and a NetsumController, and it must run before createAppModel, which
 * starts the controller and returns its model. stop, setInactive and refresh shut the controller
 * down, with stopCalled allowing one shutdown per start, and getSegments starts it again. Status
 * text travels as a NetsumSnapinEvent posted on the shell under an ID built from "Netsum" and the
 * shell frame's hash code. A StatusBarUpdateListener registered under the same ID writes that text
 * into the status field.
 */
package com.novell.managewise.lsm.netsum;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class NetsumView extends AbstractMWTabularView
                                implements LSMCacheConstants, Stoppable, ViewSnapinRev2 {

    /**
     * The command code for status-text events and the only command the listener acts on.
     */
    public static final int SET_STATUS = 0x5009;
    private ObjectEntry oe;
    /**
     * Holds the latest full status line, prefix plus message, so a status bar built later can
     * start from it.
     */
    private transient String initialStatus;
    private transient String statusPrefix;

    private transient JTextField statusTextField;
    /**
     * The event name that links posted events to this shell's listener. getView and
     * getAdditionalStatusBarItems compute it with the same formula, so both give the same value.
     */
    private transient String netsumId;

    /** Listener for status bar update events */
    class StatusBarUpdateListener implements SnapinListener
    {
        public void snapinListener(SnapinEvent event) {
            if(event instanceof NetsumSnapinEvent) {

                // Events posted under any other ID are ignored.
                if (event.getEvent().equals(netsumId)) {
                    NetsumSnapinEvent netsumSnapinEvent = (NetsumSnapinEvent)event;

                    switch(netsumSnapinEvent.getCommand()) {
                        case NetsumView.SET_STATUS:
                            Object[] params = netsumSnapinEvent.getParams();
                            // params[0] must be non-null; setStatusText always puts a String
                            // there.
                            String status = params[0].toString();
                            // The field exists only after constructStatusBarItems has run, so
                            // earlier events change nothing on screen, though initialStatus still
                            // keeps the text.
                            if (statusTextField != null)
                                statusTextField.setText(status);
                        break;
                        default:
                    }
                }
            }
        }
    }

    private String NETSUM_ID = "Netsum";
    public transient Tracer tracer;

    ViewSnapinContext context;

    /** Resource bundle for localization */
    static ResourceBundle strings;

    // for initialization errors
    private boolean canCome = false;

    private MWTable mwTable;

    transient NetsumController netsumController;
    private LSMCache lsmCache;

    /**
     * True once the controller has been shut down; getSegments resets it before starting again.
     */
    private boolean stopCalled = false;

    /**
     * Returned by canStopNow. stop clears it after closeLego, and refresh sets it again.
     */
    private boolean stopButton2Disable = true;


    /**
     * Constructor
     */
    public NetsumView() {
		super();

        // The bundle is loaded only while tracer is unset, and the tracer is created only if the
        // bundle was found.
        if (tracer == null) {
            canCome = getProperties();
            if(canCome)	{
				tracer = Tracer.getTracer("List Segments", strings.getString("LISTSEGMENTS"));
				tracer.out(LSMUtilities.TRACER_DEBUG, "constructor of netsumView called ");
				tracer.out(LSMUtilities.TRACER_DEBUG, "can come of getproperties returned "+canCome);
			}
      	}
     }

    public Component getView(ViewSnapinContext parent)	{
        oe = parent.getObjectEntry();
		// The hash of the shell frame makes the event ID specific to that frame.
		String shellHash = String.valueOf(super.shell.getShellFrame().hashCode());
		netsumId = NETSUM_ID + shellHash;
		statusPrefix = strings.getString("STATUS");

		lsmCache = LSMCache.getLSMCacheReference( super.shell, oe);

		// controller that does the bulk of processing
		netsumController = new NetsumController(lsmCache,
						super.getMWTable(), strings, this, tracer, oe);




		return super.getView(parent);
    }

    /**
	 * returns the name of the SERIALIZE file.
	 * @return a String that tells the name of the SERIALIZE file.
	 */
    public String getSerializeFileName()	{
		// A relative path using backslash separators.
		return "\\resources\\Netsum.ser";
    }

    private boolean getProperties() {
		try	{
			strings = ResourceBundle.getBundle("com.novell.managewise.lsm.resources.NetsumStrings");
		} catch (MissingResourceException e)	{
			return false;
		}
		return true;
    }

    public TableModel createAppModel(TableColumnModel colModel, int rows)
    {
		tracer.out(LSMUtilities.TRACER_DEBUG, "create app model called");
		// The controller is started before its model is returned, so the table's model comes from
		// a running controller; this needs getView to have created netsumController.
		getSegments();
		tracer.out(LSMUtilities.TRACER_DEBUG, "create app model call returning");
		return netsumController.getDataModel();
    }


	public String getParentUniqueID()
	{
		return strings.getString("LISTSEGMENTS");
	}

	public boolean isPrintable()
	{
		return true;
	}

	public String getMWTableSnapinName()
    {
        return strings.getString("LISTSEGMENTS");
    }

	public String getSnapinDescription()
    {
        return strings.getString("LISTSEGMENTS");
    }

    /**
     * Instance is being deactivated.
     */
    public void setInactive(Component table)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "netsum set inactive called");
		// The guard keeps the controller from being closed twice when setInactive follows stop or
		// refresh.
		if (!stopCalled) {
				netsumController.close();
				stopCalled = true;
		}

	}

    public ObjectEntry createOEForRow(int row)	{
		return netsumController.getOE(row);
    }


	public boolean doSnapinsExist(Scope scope, SnapinContext activeContext)	{

		if(strings == null)
			return false;

		return true;
    }

	public String getMWTableViewMenuName()	{
		return strings.getString("LISTSEGMENTS_MENU_NAME");
	}


    public boolean canStopNow() {
		// True until stop has run, and true again after refresh.
		if (stopButton2Disable)	{
				return true;
		}
		return false;
    }

    public void stop() {
		if (netsumController != null)	{
			// The suspended text is posted even when the controller is already stopped.
			this.setStatusText(LSMUtilities.getErrorString("SB_SUSPENDED"));
			if (!stopCalled)	{
				stopButton2Disable = false;
				// stop shuts down with closeLego, while setInactive and refresh use close.
				netsumController.closeLego();
				stopCalled = true;
			}
		}
    }

	public void refresh()	{
		// A running controller is closed before getSegments restarts it.
		if(!this.stopCalled)	{
			netsumController.close();
			stopCalled = true;
		}
		this.stopButton2Disable = true;
		getSegments();
    }

	/**
	 * Calls the Method to get the segments to be displayed.
	 */
    private void getSegments()	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "getSegments called");
		// Reset before starting, so a later stop, setInactive or refresh shuts the new run down.
		this.stopCalled = false;
		netsumController.startOperations();
    }




    /**
     * Get the status bar.
     */
    public Component getAdditionalStatusBarItems() {
            Component statusBarItems = constructStatusBarItems();
            String shellHash = String.valueOf(super.shell.getShellFrame().hashCode());
            netsumId = NETSUM_ID + shellHash;
            StatusBarUpdateListener listener = new StatusBarUpdateListener();
            String ids[] = new String [1];
            ids[0] = netsumId;
            // Each call registers a new listener under the same ID.
            super.shell.addSnapinListener(listener,ids);
            return statusBarItems;
    }

     /**
     * Setting the status text with the latest segment status
     * @param statusMsg
     */
    public void setStatusText(String statusMsg)	{
		// The text is saved before posting, so a status bar built later shows the latest message
		// even if no listener received it.
		this.initialStatus = statusPrefix + statusMsg;
		Object [] params = new Object[1];
		params[0] =  initialStatus;
		super.shell.postSnapinEvent(new NetsumSnapinEvent(this, netsumId, SET_STATUS, params));
    }

    /**
     * Construct the status bar.
     */
    public Component constructStatusBarItems()
    {
		GridBagLayout gbl   = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Container statusBar = new JPanel(gbl);

		UIDefaults defaults = new UIDefaults();
		String backGroundToLookFor= strings.getString("backgroundColour");
		BevelBorder tBevel = new BevelBorder(BevelBorder.LOWERED);
		EmptyBorder tEmptyInset = new EmptyBorder(2, 3, 0, 6);

		// Get current segment status from NetsumView, not from NetsumController
		String status = ((NetsumView) super.shell.getCurrentViewSnapin()).getCurrentStatus();

		// Initialize status
		if(status == null) {
			if(statusPrefix == null)
				statusPrefix = strings.getString("STATUS");
			// When no status has been set yet, the bar starts with the prefix followed by the
			// initializing message.
			status = statusPrefix + LSMUtilities.getErrorString("SB_INITIALIZING");
		}
		statusTextField = new JTextField(status);

		Color color = defaults.getColor(backGroundToLookFor);
		statusTextField.setBackground(color);
		statusTextField.setSelectionColor(color);
		statusTextField.setEditable(false);
		statusTextField.setBorder(new CompoundBorder(tBevel, tEmptyInset));


		// Places the field at column 0, row 0, spanning four columns, filling horizontally with
		// all the extra width given to it.
		setLayoutConstraints(gbl, gbc, statusTextField, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 0, 4, 1, null, 1, 0);
		statusBar.add(statusTextField);
		return statusBar;
	}



    /**
	 * Returns the current status text.
	 */
    public String getCurrentStatus() {
		return initialStatus;
    }


    /**
     * @param gbl GridBagLayout object
     * @param gbc GridBagConstraints object
     * @param c Component to set constraints
     * @param anchor anchor location
     * @param fill indicates how components are to be added to grid
     * @param gridx, gridy - cell location of grid to place compoenent
     * @param gridwidth, gridheight - number of columns(rows)the component occupy
     * @param pad - insets around the component, kept unchanged if null
     * @param weightx, weighty - fraction of empty space placed in cell
     */
    private void setLayoutConstraints(GridBagLayout gbl,
                          GridBagConstraints gbc,
                          Component c,
                          int anchor,
                          int fill,
                          int gridx,
                          int gridy,
                          int gridWidth,
                          int girdHeight,
                          Insets pad, //left, top, right, bottom
                          int weightx,
                          int weighty)
    {


        gbc.anchor = anchor;
        gbc.fill = fill;
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridWidth;
        gbc.gridheight = girdHeight;

        // A null pad leaves whatever insets the constraints object already holds.
        if(pad != null)
            gbc.insets = pad;
        gbc.weightx = weightx;
        gbc.weighty = weighty;

        gbl.setConstraints(c, gbc);
    }

}
