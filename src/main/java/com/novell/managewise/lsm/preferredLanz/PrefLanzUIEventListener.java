/*
 * Listens to a JTable's row selection and turns a new choice of agent into an enabled Apply button
 * on the owning page. The constructor registers the listener on the table's selection model, so
 * creating it is enough to wire it up.
 */
package com.novell.managewise.lsm.preferredLanz;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PrefLanzUIEventListener implements ListSelectionListener
{
	private JTable table;
    private PrefLanzDefDataModel myModel;
	private ObjectDataBasePage prefLanzSnapinPage;
	private int previousSelectedRow = -1;
	private Shell shell;
	private Tracer tracer;

	public PrefLanzUIEventListener(JTable table, PrefLanzDefDataModel aModel, Shell shll, ObjectDataBasePage parent, Tracer trcr)
	{
		this.table = table;
		tracer = trcr;
		myModel = aModel;
	    shell = shll;
		prefLanzSnapinPage = parent;
		table.getSelectionModel().addListSelectionListener(this);
	}

	/** 
	 * Enables the apply button when a row other than the primary agent is selected.
	 */
	private void changeButtonState()
	{
		int currentSelected = table.getSelectedRow();

		// Selection events that leave no row selected (-1) are ignored.
		if(currentSelected == -1)
			return;
	
		// Selecting the current primary row leaves Apply as it is. This listener only ever enables
		// the button; disabling is left to the page.
		if(myModel.getPrimaryAgentRow() != currentSelected)
		{
			tracer.out(LSMUtilities.TRACER_DEBUG, "prefLanz:: enabling apply button..");
			prefLanzSnapinPage.enableApplyButton();
        }
		previousSelectedRow = currentSelected;
}

    /**
     * Called when the table selection changes.
     */
    public void valueChanged(ListSelectionEvent event)
    {
		changeButtonState();
	}
}
