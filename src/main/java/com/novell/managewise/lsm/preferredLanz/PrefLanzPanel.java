/*
 * Thin wrapper that builds a PreferedLanzTable for one segment and hands its panel, table and data
 * model to ObjectDataBasePage. start and releaseResources are passed straight through to that
 * table.
 */
package com.novell.managewise.lsm.preferredLanz;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.Tracer;

import javax.swing.JPanel;
import javax.swing.JTable;

class PrefLanzPanel
{
	private JPanel prefLanzPage;
	private JTable table;
	private PrefLanzDefDataModel model;
	private PreferedLanzTable	lanzTable;
	private Tracer tracer;

	public PrefLanzPanel(long segID, Shell shll, ObjectDataBasePage parent, LSMCache cache, Tracer trcr)
	{
		tracer = trcr;
		// The parent page is passed on so the table can enable its Apply button.
		lanzTable = new PreferedLanzTable(cache, segID, shll, parent, tracer);		
		prefLanzPage = lanzTable.getPanel();
		table = lanzTable.getTableHandle();
		model = lanzTable.getDataModel();
	}

	public JPanel getPanel()
	{
		return prefLanzPage;
	}
	
	

	public void start()
	{
		lanzTable.start();
	}

	public JTable getTableHandle()
	{
		return table;
	}

	public PrefLanzDefDataModel getTableModel()
	{
		return model;
	}

	public void releaseResources()
	{
		lanzTable.releaseResources();
	}
}
