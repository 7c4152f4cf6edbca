package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.zenworks.common.snapins.reporting.Report;
import com.novell.managewise.desktop.inventory.snapins.utility.ReportingUtils;
import com.novell.utility.trace.Tracer;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Base for the inventory report snapins. Subclasses set REPORT_NAME, NUM_PARAMS and the parallel
 * arrays in their constructors. LABEL_NAMES, DEFAULT_VALUES and FIELD_TYPES need at least
 * NUM_PARAMS entries, because layoutSelectionPanel indexes them up to NUM_PARAMS - 1.
 */
public abstract class AbstractInventoryReportSnapin extends Report 
implements ReportConstants {
    
    /**
     * Can be null if loading fails. initSnapin then returns false, so the bundle lookups below
     * assume a successful init.
     */
    protected ResourceBundle reportsBundle = ReportsResourceLoader.getBundle();
    protected ReportParametersPanel selectionPanel;
    protected String REPORT_NAME;
    protected int NUM_PARAMS;
    protected String[] LABEL_NAMES;
    protected String[] PARAM_NAMES;
    protected Object[] DEFAULT_VALUES;
    protected int[] FIELD_TYPES;
    protected String NOTE;
    private Shell m_shell;
    
    public void finalize() {
        this.reportsBundle = null;
        this.selectionPanel = null;
    }

    /**
     * Gets the <code>Inventory</code> category for the list of Reports
     * which will be displayed in the catalog.
     * 
     * @return The name of the category in the catalog.
     */
    public String getCatalogDisplayName() {
        return reportsBundle.getString("INVENTORY_LIST_CATALOG_NAME");
    }
    
    /**
     * Gets inventory catalog name.
     *
     * @return  String containing the inventory catalog name.
     */
    public String getCatalogName() {
        return "zeninv";
    }
    
    /**
     * Gets the ZenWorks Server Inventory database service name
     *
     * @return  String containing the database service name for ZSInv.
     */
    public String getDatabaseServiceName() {
        return "?SERVICENAME=zeninv";
    }
    
    /**
     * Gets the name of the report.
     *
     * @return  The name of the report.
     */
    public String getReportName() {
        return REPORT_NAME;
    }
    
    /**
     * Gets the parameter values of the report.
     *
     * @return  A list of parameters.
     */
    public String getReportParamValues() {
        // selectionPanel is only assigned in layoutSelectionPanel, so this and validateSelection
        // must run after the panel has been laid out.
        String[] values = selectionPanel.getParamValues();
        return ReportingUtils.createParamString(NUM_PARAMS, PARAM_NAMES, 
                                                values, 1.5);
    }
    
    /**
     * Gets the query string for the report.
     *
     * @return  Always <code>null</code>; no custom query is supplied.
     */
    public String getReportQuery() {
        return null;
    }
    
    /**
     * Initializes Report object and gets a reference to the shell.
     *
     * @param   info    A reference to the InitSnapinInfo class.
     * @return  A boolean value of true if the snapin initialized successfully,
     *          false if the snapin was unable to initialize.
     * @see     InitSnapinInfo     
     */
    public boolean initSnapin(InitSnapinInfo info) {
        if (reportsBundle == null)
            return false;
            
        // The shell is needed by showHelp and validateSelection for help and error dialogs, so
        // those must not run before init.
        m_shell = info.getShell();

        return super.initSnapin(info);
    }
    
    /**
     * Creates and displays the GUI for the report selection panel.
     *
     * @return  <code>ReportParametersPanel</code>, which is a panel for
     *          setting parameters for running the report.
     */
    public JPanel layoutSelectionPanel() {
        String[] labels = new String[NUM_PARAMS];
        for (int i = 0; i < NUM_PARAMS; i++)
            labels[i] = reportsBundle.getString(LABEL_NAMES[i]);
        
        // NOTE is a bundle key, not display text. A null NOTE gives the panel no note.
        String note = (NOTE == null) ? 
                       null : reportsBundle.getString(NOTE);
        
        selectionPanel = new ReportParametersPanel();
        selectionPanel.buildGUI(NUM_PARAMS, labels, DEFAULT_VALUES, 
                                FIELD_TYPES, note);
        return selectionPanel;
    }
    
    public void showHelp() {
        System.out.println("Alex : Yo! Help Is there");
        m_shell.launchHelp( "novellserverinv", "generate_reports", 
                            m_shell.getShellFrame() ); 
    }
    
    /**
     * Gets the validity of the input in the report selection panel.
     *
     * @return  A boolean value of true if the input is valid, false if
     *          the input is invalid.
     */
    public boolean validateSelection() {
        // A negative value means every field is valid. Any other value is the index of the bad
        // field into LABEL_NAMES.
        int invalid = selectionPanel.getInputValidity();
        if (invalid < 0)
            return true;
            
        Tracer tracer = Tracer.getTracer("Inventory_Reports",
            reportsBundle.getString("REPORTS_TRACER_NAME") );
        String template = 
            reportsBundle.getString("INVALID_INPUT_TEMPLATE");
        MessageFormat format = new MessageFormat(template);
        // The only argument fills the template's first placeholder with the bad field's localized
        // label.
        Object[] args = { reportsBundle.getString(LABEL_NAMES[invalid]) };
        tracer.reportSync(m_shell.getShellFrame(), 
                               Tracer.ERROR, format.format(args));
        return false;
    }
}
