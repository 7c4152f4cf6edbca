/*
 * A modal dialog for editing one row of an SNMP trend control table: the sampling state, the
 * sample interval, the number of samples, and the alarm threshold state and values. It also shows
 * a history chart for the row's attribute. The constructor builds the chart's data definition and
 * starts a thread running run(), which turns the row's interval and bucket count into a chart
 * period and fetches history. SetPanel then fills its widgets from the row. ButtonListener and
 * UIKeyListener enable OK. OK stops the fetch, and save() sends only the changed values as one
 * group set, repeating it when the error handler asks for a retry.
 */
package com.novell.managewise.nodemanagement.pages.trend;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.ErrorListenerAdapter;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TrendDataDefinition;
import com.novell.managewise.lego.TrendPObjDataDefinition;
import com.novell.managewise.lego.TrendSeries;
import com.novell.managewise.lego.TrendUI;
import com.novell.managewise.nodemanagement.namespace.NodeManagementLog;
import com.novell.managewise.util.Constraints;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/*
*	This dialog sets the trend values.
*/

public class TrendPageDialog extends JDialog implements Runnable
{

	/**
	 * Label bundle read by every nested class, including the static ones. Because it is static and
	 * each constructor reassigns it, all open dialogs use the bundle that was passed last.
	 */
	private static ResourceBundle 		m_labels;
    /**
     * Error handler created anew on each save(); SetPanel registers itself with it as a retry
     * listener.
     */
    private LegoErrorHandler listener;
	private Frame 						frame;
	private Shell						theShell;
	private SnmpPropertiesProvider         m_propertiesProvider;
    /**
     * Read once in the constructor for the chart series; save() asks the provider for fresh
     * properties on every send instead.
     */
    protected Properties                   m_protocolProperties;
    /**
     * Base OID for every set in save(): each data item's OID is this string, then a column suffix
     * such as ".13", then the row's instance OID.
     */
    protected String                       m_controlTableOID;
    protected String                    m_historyTableOID;
    protected int                       m_attributeClass;
	private SetPanel					setPanel; 
	private ButtonListener 				actionListener;
	/**
	 * Written only by SetPanel.isModified, so it holds the result of the last comparison, not a
	 * live state.
	 */
	private boolean						modified = false;
	/**
	 * Every read of the current values goes through tableDD.getRow(currentSelection), so that row
	 * must stay at this index while the dialog is open.
	 */
	private TableDataDefinition			tableDD;
	private int							currentSelection;
	

    /**
     * Pixel spacing passed to Constraints.constrain and FlowLayout for gaps between components.
     */
    private static final int pix = 10;
    private static final int margin = 8;

	/**
	 * Built in buildTrendDataDefinition; SetPanel's constructor places trendUI's chart, so these
	 * must exist before SetPanel is created.
	 */
	TrendUI trendUI;
    TrendDataDefinition trendDD;
    /**
     * Fetch thread running run(); SetPanel.close stops it on OK or Cancel.
     */
    Thread thread; 
    	
	/**
	 * The order in the body matters. SetPanel registers actionListener on its widgets and reads
	 * trendUI, so both must exist before SetPanel is built. The fetch thread also starts before
	 * the panel exists.
	 */
	public TrendPageDialog(Shell shell,
							String title,
							SnmpPropertiesProvider snmpProvider,
		                    String CurrentTableOID, String HistoryTableOID, int AttributeClass,
		                    ResourceBundle label, TableDataDefinition isDD, int index)
	{
	      // The owner is the shell frame and the true argument makes the dialog modal; the title
	      // is the "Edit" label followed by the given title.
	      super(shell.getShellFrame(), label.getString("Edit") + title, true);

        frame = shell.getShellFrame();
		theShell = shell;
		m_labels = label;
		tableDD = isDD; 
		m_propertiesProvider = snmpProvider;
        m_protocolProperties = m_propertiesProvider.getProtocolProperties();
        m_controlTableOID = CurrentTableOID;
        m_historyTableOID = HistoryTableOID;
        m_attributeClass = AttributeClass;
		currentSelection = index;

		// Created before SetPanel because SetPanel's constructor adds this listener to its buttons
		// and combo boxes.
		actionListener = new ButtonListener(this);
		
        buildTrendDataDefinition();
    
        setPanel = new SetPanel(this, this);
        // Selects the widgets from the row's current values, or clears and disables the trend or
        // threshold fields when the row shows them disabled.
        setPanel.update();
        setPanel.ok.setEnabled(false);
		getContentPane().add(setPanel);
        // Fixed size with resizing off, so the GridBag layout is sized once to 375 by 475 pixels.
        setSize(new Dimension(375, 475));
		setResizable(false);
	}
	
	/**
	 * Stays false until SetPanel.isModified has run at least once.
	 */
	public boolean isModified()
	{
		return modified;
	}
	
	/**
	 * Creates a chart holding one series, keyed by the row's attribute instance (read as a display
	 * string from the instance column) together with the control and history table OIDs. It then
	 * starts a thread that runs run() on this dialog. Calling it again would replace trendUI and
	 * trendDD and start a second thread.
	 */
	public void buildTrendDataDefinition()
    {
		trendUI = new TrendUI("",m_labels.getString("History"),"","","");
        trendDD = new TrendDataDefinition( trendUI );
        // listen for errors
		trendDD.addErrorListener(new MyErrorListener(this));

		// Get the trend line attribute from Current Table
   		TrendSeries trendSeries = new TrendSeries(m_attributeClass,
                    ((DisplayStringDataItem) tableDD.getRow(currentSelection).getData(TrendPageApplet.CONTROL_ATTRIBUTE_INSTANCE_COLUMN)).toString(),
                     m_controlTableOID, m_historyTableOID, m_protocolProperties );

		// The series gets an empty name; only the chart title carries the "History" label.
		trendSeries.setName("");
        trendDD.addTrendObject(trendSeries, true);

        thread = new Thread( this, new String("TrendPageDialog") );
        thread.start();
    }

	

	/**
	 * Runs on the fetch thread. It maps the row's sample interval code (1 to 12) to seconds and
	 * multiplies that by the granted bucket count to get the span of history. It widens the span
	 * to a chart period and requests the agent data. Any exception is logged at verbose level and
	 * printed, and nothing is retried.
	 */
	public void run()
    {
		try
        {
            // An interval code outside 1 to 12 matches no case and leaves refreshInterval at 0, so
            // the period becomes 0 and is then raised to 3600.
            int refreshInterval = 0;
            int period = 0;
               switch ((((Integer) ((IntegerDataItem) tableDD.getRow(currentSelection).getData(TrendPageApplet.CONTROL_SAMPLE_INTERVAL_COLUMN)).getValue()).intValue()))
			{
			case 1:
				refreshInterval=5;//5 seconds
				break;
				
			case 2:
				refreshInterval=10; //10 seconds
				break;
				
			case 3:
				refreshInterval=15; //15 seconds
				break;
				
			case 4:
				refreshInterval=30; //30 seconds
				break;
				
			case 5:
				refreshInterval=60; //1 minute
				break;

			case 6:
				refreshInterval=300; //5 minutes
				break;
				
			case 7:
				refreshInterval=900; //15 minutes
				break;
				
			case 8:
				refreshInterval = 1800; //30 minutes
				break;
				
			case 9:
				refreshInterval = 3600; //1 hour
				break;
				
			case 10:
				refreshInterval = 14400; //4 hours
				break;
				
			case 11:
				refreshInterval = 28800; //8 hours
				break;
				
			case 12:
				refreshInterval = 86400; //1 day
				break;
			}

			// For example, code 4 (30 seconds) with 50 buckets gives 1500, and code 6 (300
			// seconds) with 100 buckets gives 30000. The product is an int, so a result past
			// Integer.MAX_VALUE wraps to a negative number, which the first check below turns into
			// 3600.
			period = refreshInterval*((Integer) ((IntegerDataItem) tableDD.getRow(currentSelection).getData
                            (TrendPageApplet.CONTROL_HISTORY_BUCKETS_GRANTED_COLUMN)).getValue()).intValue();

			// The checks run in order and each sees the value left by the one before. For example,
			// 1500 becomes 3600 and no later check matches it; 30000 becomes 86400, which no later
			// range contains.
			if ( period <=3600 )
				period = 3600;

			if ( period > 3600 && period <= 86400)
				period = 86400;
			
			// For example, 200000 falls in this range and becomes 2592000 (one month), and 3000000
			// falls to the next check and becomes one year.
			if ( period > 122400 && period <= 2592000 )
				period = 2592000; //1 month
			
			if ( period >2592000 )
				period = 31536000; //one year
				
            // The period is in seconds, and trendDD passes what it receives to the chart in
            // trendUI.
            trendDD.getAgentData(period);
        }catch( Exception e)
        {
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE, "Exception: " + e );
            e.printStackTrace();
        }
	}	
			
			

	/**
	 * Receives error callbacks from trendDD, that is, from the chart fetch only; save() attaches a
	 * LegoErrorHandler to its group set instead. Each callback logs at verbose level.
	 * ProxyNotResponding and AgentNotResponding stop there, while the others also open a modal
	 * error window through showErrorDialog.
	 */
	static class MyErrorListener extends ErrorListenerAdapter
    {
		private TrendPageDialog trendDialog;
		
		public void ProxyNotResponding( Properties agentProperties )
		{
			// Properties.getProperty returns null when the key is absent, and the string
			// concatenation then logs the text "null".
			String ipAddress = agentProperties.getProperty(
                    "MWSERVER_IP_ADDRESS");
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE, "ErrorListener: "
                        + "Proxy: " + ipAddress + " Not Responding!");
		}

        public void AgentNotResponding( DataDefinition dataDefinition )
		{
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE,
                        "ErrorListener: " + "Agent Not Responding! (" +
                        "Time Out )");
		}

	    // SNMP's BER Errors
    	public void NoSuchName( DataDefinition dataDefinition, int index )
		{
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE,
                        "ErrorListener: " + "No Such Name Error!" );
            // The error window appears only when the failing definition is a
            // TrendPObjDataDefinition; its message is the label text followed by the index.
            if ((Object) dataDefinition instanceof TrendPObjDataDefinition)
            {
            	String errorMessage = new String(m_labels.getString("Error in retrieving control table data for class:") + index);
            	trendDialog.showErrorDialog(errorMessage);            
            }
        }
		
    	public void BadValue( DataDefinition dataDefinition, int index )
		{
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE,
                        "ErrorListener: " + "Bad Value Error!" );
            // The label text is used as the whole error message.
            String trendErrorTitle = m_labels.getString("Bad Value Error!");
        	trendDialog.showErrorDialog(trendErrorTitle);
        }

		public void ReadOnly( DataDefinition dataDefinition, int index  )
		{
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE,
                        "ErrorListener: " + "Read Only Error!" );
        	String trendErrorTitle = m_labels.getString("Read Only Error!");
        	trendDialog.showErrorDialog(trendErrorTitle);
        }

    	public void GenericError( DataDefinition dataDefinition, int index  )
		{
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE,
                        "ErrorListener: " + "Generic Error!" );
        	String trendErrorTitle = m_labels.getString("Generic Error!");
        	trendDialog.showErrorDialog(trendErrorTitle);
		}

    	public void TooBig( DataDefinition dataDefinition, int index   )
		{
			if( NodeManagementLog.NM.traceEnabled( Tracer.VERBOSE ) == true )
				NodeManagementLog.NM.out( Tracer.VERBOSE,
                        "ErrorListener: " + "Too Big Error!");
        	String trendErrorTitle = m_labels.getString("Too Big Error!");
        	trendDialog.showErrorDialog(trendErrorTitle);
        }

	    MyErrorListener(TrendPageDialog dialog) 
	    {
        	trendDialog = dialog;
	    }
    }
	
	/**
	 * The dialog's content. Its constructor builds a "Sampling Parameters" group, an alarm group
	 * holding the chart, and an OK/Cancel/Help row. update(), isModified() and save() all compare
	 * the widgets with the same table row. As a RetryListener it receives retry requests during
	 * save()'s group set.
	 */
	static class SetPanel extends JPanel implements RetryListener
	{
		/**
		 * The dialog whose row, OIDs, chart, thread and error window this panel uses.
		 */
		private TrendPageDialog trendDialog;
    	TrendPageDialog page;
    	UIKeyListener keyListener;
    	
    	JPanel valuePanel;
		JPanel setFromPanel;
		JPanel buttonPanel;
		JButton ok, cancel, help;
   		JComboBox trendState, frequency;
   		JTextField numSamples;   
   	
    	JPanel SettingsPanel;
    	JComboBox thresholdState;
    	JTextField risingThreshold;
    	JTextField fallingThreshold;

		/**
		 * Cleared before each send in save() and set by retry() during that send; the do-while
		 * loop sends again while it is true.
		 */
		boolean   m_retryOnError;
		/**
		 * Set to true at the start of a save() that has changes, and cleared only once every input
		 * has passed validation. An early return therefore leaves it true, and ButtonListener
		 * keeps the dialog open.
		 */
		boolean   m_invalidInput;
		 
    	SetPanel(TrendPageDialog dialog, TrendPageDialog aPage)
		{
			trendDialog = dialog;
			keyListener = new UIKeyListener(trendDialog, this);

    		// One GridBagLayout object lays out this panel, samplePanel and allPanel.
    		GridBagLayout gb = new GridBagLayout();
			String[] descriptions = { 					
					m_labels.getString("State"),
					m_labels.getString("Frequency"),
					m_labels.getString("Number of samples") };
					
			String[] thresholdDes = { 					
					m_labels.getString("State"),
					m_labels.getString("Rising Threshold"),
					m_labels.getString("Falling Threshold") };

            setLayout(gb);
            setDoubleBuffered(true); 
           	

			page = aPage;
			
			JLabel label;

            JPanel samplePanel = new JPanel();
            samplePanel.setLayout(gb);
           	         
			samplePanel.setBorder(BorderFactory.createTitledBorder(m_labels.getString("Sampling Parameters")));
			// Labels go in column 0, rows 0 to 2. The row 0 label uses margin - 2 where the others
			// use margin, the same value the combo box beside it uses.
			for (int k = 0; k < descriptions.length; k++) 
			{
                label = new JLabel(descriptions[k]);
				label.setHorizontalAlignment(SwingConstants.RIGHT);
            	Constraints.constrain(samplePanel, label, 0, k, 1, 1, GridBagConstraints.HORIZONTAL,
                		GridBagConstraints.EAST, 0, 0, (k == 0 ? margin - 2 : margin), pix,
                		0, 0);
			}

			trendState = new JComboBox();
			trendState.addItem(m_labels.getString("Enabled"));
			trendState.addItem(m_labels.getString("Disabled"));
			trendState.setMaximumRowCount(2);
			// The combo box's background and font are copied to the text fields below so all
			// inputs look alike.
			Color background = trendState.getBackground();
    	 	Font f = trendState.getFont();			
           	Constraints.constrain(samplePanel, trendState, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                	GridBagConstraints.NORTHWEST, 1, 0, margin - 2, 0, 0, pix);
			
			frequency = new JComboBox();
            // The items come from label keys "1" to "12", so index i stands for interval code i +
            // 1, the same codes run() maps to seconds.
            for (int m = 1; m < 13; m++) 
			{
    			String 	freq = new Integer(m).toString();
    			frequency.addItem(m_labels.getString(freq));
    		}
            frequency.setMaximumRowCount(5);
            Constraints.constrain(samplePanel, frequency, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                	GridBagConstraints.NORTHWEST, 1, 0, margin, 0, 0, pix);
			
			numSamples = new JTextField("");
            numSamples.setBackground(background);
            numSamples.setFont(f);
           
            Constraints.constrain(samplePanel, numSamples, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                	GridBagConstraints.NORTHWEST, 1, 0, margin, 0, pix, pix);
           	
			Constraints.constrain(this, samplePanel, 0,  0,  1,  1, 
                GridBagConstraints.HORIZONTAL , GridBagConstraints.NORTHWEST,  
                1,    0,    pix, pix,  0, pix);			
				           	
			// button panel
			buttonPanel = new JPanel();

			FlowLayout flow = new FlowLayout(FlowLayout.RIGHT,
				pix-2, margin+4);
			flow.setAlignment(FlowLayout.RIGHT);
			buttonPanel.setLayout(flow);

			ok = new JButton(m_labels.getString("OK"));
			cancel = new JButton(m_labels.getString("Cancel"));
			help   = new JButton(m_labels.getString("Help"));
			// OK starts disabled. UIKeyListener enables it on any key press, and ButtonListener
			// enables it when isModified reports a change.
			ok.setEnabled(false);
			buttonPanel.add(ok);
			buttonPanel.add(cancel);
			buttonPanel.add(help);

			JPanel allPanel = new JPanel();
            allPanel.setLayout(gb);
            TitledBorder border;
            // A threshold type of 1 gives the rising title and any other value gives the falling
            // title. Only the title changes; both threshold fields are shown either way.
            if(((Integer)((IntegerDataItem) dialog.tableDD.getRow(dialog.currentSelection).getData
				(TrendPageApplet.CONTROL_THRESHOLD_TYPE_COLUMN)).getValue()).intValue() == 1) // rising
				border = BorderFactory.createTitledBorder(m_labels.getString("Rising Alarm Parameters"));
        	else
				border = BorderFactory.createTitledBorder(m_labels.getString("Falling Alarm Parameters"));
            allPanel.setBorder(border);
           	         
			for (int k = 0; k < thresholdDes.length; k++) 
			{
                label = new JLabel(thresholdDes[k]);
				label.setHorizontalAlignment(SwingConstants.RIGHT);
            	Constraints.constrain(allPanel, label, 0, k, 1, 1, GridBagConstraints.HORIZONTAL,
                		GridBagConstraints.EAST, 1, 0, (k == 0 ? margin - 2 : margin), pix,
                		0, 0);
			}

			thresholdState = new JComboBox();
			thresholdState.addItem(m_labels.getString("Enabled"));
			thresholdState.addItem(m_labels.getString("Disabled"));
			thresholdState.setMaximumRowCount(2);
        	Constraints.constrain(allPanel, thresholdState, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                	GridBagConstraints.NORTHWEST, 1, 0, margin - 2, 0, 0, pix);
			
			risingThreshold = new JTextField("");
            risingThreshold.setBackground(background);
            risingThreshold.setFont(f);
           	Constraints.constrain(allPanel, risingThreshold, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                	GridBagConstraints.NORTHWEST, 1, 0, margin, 0, 0, pix);
			
			fallingThreshold = new JTextField("");
            fallingThreshold.setBackground(background);
            fallingThreshold.setFont(f);
            Constraints.constrain(allPanel, fallingThreshold, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                	GridBagConstraints.NORTHWEST, 1, 0, margin, 0, 0, pix);
           	
           	// The chart takes the panel's background and is placed in row 3, spanning both columns
           	// below the threshold fields.
           	dialog.trendUI.getChart().setBackground(getBackground());
			Constraints.constrain(allPanel, dialog.trendUI.getChart(), 0,  3, 2, 1,
                	GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1,  1,
                	pix, pix, pix, pix);
			
			Constraints.constrain(this, allPanel, 0,  -1,  1,  1, 
                GridBagConstraints.BOTH , GridBagConstraints.NORTHWEST,  
                1,  1,  pix, pix,  0, pix);			
			
			Constraints.constrain(this, buttonPanel, 0,  -1,  1,  1, 
                GridBagConstraints.HORIZONTAL , GridBagConstraints.NORTHWEST,  
                1,    0,    0, 0,  0, pix);			

			// setup listeners
			frequency.addActionListener(dialog.actionListener);
			cancel.addActionListener(dialog.actionListener);
			ok.addActionListener(dialog.actionListener);
			help.addActionListener(dialog.actionListener);

			fallingThreshold.addActionListener(dialog.actionListener);
			risingThreshold.addActionListener(dialog.actionListener);
			thresholdState.addActionListener(dialog.actionListener);
	
			trendState.addActionListener(dialog.actionListener);
			numSamples.addActionListener(dialog.actionListener);
			
			// A key press in any input enables OK without checking for a change; save() checks
			// again before sending anything.
			trendState.addKeyListener(keyListener);
			frequency.addKeyListener(keyListener);
			numSamples.addKeyListener(keyListener);
			thresholdState.addKeyListener(keyListener);
			risingThreshold.addKeyListener(keyListener);
			fallingThreshold.addKeyListener(keyListener);
		}
		
		/**
		 * Called through the LegoErrorHandler that save() registers this panel with; it only sets
		 * the flag, and save()'s loop does the resend.
		 */
		public void retry( DataDefinition DD, Properties connectionProps )
    	{
			m_retryOnError = true;
		}
    		     
    	/**
    	 * Stops the chart fetch. It is called before save() on OK and before dispose on Cancel.
    	 */
    	public void close()
		{
			if(trendDialog.trendDD != null)
				trendDialog.trendDD.close();
			
			if(trendDialog.thread != null)
        		trendDialog.thread.stop();
		}  
   		
       	/**
       	 * Row values are 1-based codes and combo indexes are 0-based, so code 1 selects index 0
       	 * ("Enabled") and code 2 selects index 1 ("Disabled"). Each group is then either cleared
       	 * through its disabled method or filled from the row.
       	 */
       	protected void update() 
    	{
    		Integer val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
			(TrendPageApplet.CONTROL_HISTORY_STATE_COLUMN)).getValue());

    		trendState.setSelectedIndex(val.intValue()-1); //IntegerDataItem Index starts at 1
    		if(val.intValue() == TrendPageApplet.DISABLED )	// disabled
    			trendDisabled();
    		else
    			updateTrend();
    		    			
    		val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
			(TrendPageApplet.CONTROL_THRESHOLD_STATE_COLUMN)).getValue());

    		thresholdState.setSelectedIndex(val.intValue()-1);
    		if(val.intValue() == TrendPageApplet.DISABLED )	// disabled
    			thresholdDisabled();
    		else
    			updateThreshold();
    		    			
		}

		/**
		 * Fills the frequency selection and the sample count from the row. numSamples gets the
		 * data item's toString, which is the same text isModified and save compare against, so
		 * untouched text counts as unchanged.
		 */
		public void updateTrend()
		{
			Integer val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
			(TrendPageApplet.CONTROL_SAMPLE_INTERVAL_COLUMN)).getValue());
    		// If trendDisabled has emptied the box, this index would be past the end;
    		// ButtonListener calls trendEnabled first to put the items back.
    		frequency.setSelectedIndex(val.intValue()-1); 
    		
    		numSamples.setText(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
			(TrendPageApplet.CONTROL_HISTORY_BUCKETS_GRANTED_COLUMN)).toString());

		}

		public void updateThreshold()
		{
			risingThreshold.setText(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
			(TrendPageApplet.CONTROL_RISING_THRESHOLD_COLUMN)).toString());
    		
			fallingThreshold.setText(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
			(TrendPageApplet.CONTROL_FALLING_THRESHOLD_COLUMN)).toString());
    		
		}
		
		/**
		 * The items are refilled only when the box is empty, which happens after trendDisabled, so
		 * enabling twice does not add them twice. The if statement covers only the for loop; the
		 * lines after it always run.
		 */
		public void trendEnabled()
		{
			if (frequency.getItemCount() == 0)
			for (int m = 1; m < 13; m++) 
			{
            	String 	freq = new Integer(m).toString();
            	frequency.addItem(m_labels.getString(freq));
    	    }
        	frequency.setMaximumRowCount(5);
        	frequency.setEnabled(true);
        	numSamples.setEnabled(true);
		}

		/**
		 * Items are added only when the box is empty; thresholdDisabled leaves them in place.
		 */
		public void thresholdEnabled()
		{
			if (thresholdState.getItemCount() == 0)
			{
				thresholdState.addItem(m_labels.getString("Enabled"));
				thresholdState.addItem(m_labels.getString("Disabled"));
			}
			thresholdState.setMaximumRowCount(2);
        	risingThreshold.setEnabled(true);
        	fallingThreshold.setEnabled(true);
		}
		
		/**
		 * Removes the frequency items as well as clearing the sample count, so a disabled trend
		 * shows no interval at all.
		 */
		public void trendDisabled()
		{
			if( frequency.getItemCount() > 0 )
				frequency.removeAllItems();
        	frequency.setEnabled(false);
			numSamples.setText("");
			numSamples.setEnabled(false);
		}

		/**
		 * Clears and disables both threshold fields; updateThreshold refills them from the row
		 * when thresholds are enabled again.
		 */
		public void thresholdDisabled()
		{
        	risingThreshold.setText("");
        	risingThreshold.setEnabled(false);
        	fallingThreshold.setText("");
        	fallingThreshold.setEnabled(false);
		}
	
		/**
		 * Compares the widgets with the row and stops at the first difference. The interval and
		 * the sample count are compared only when the trend state is unchanged and set to Enabled.
		 * The threshold values are compared only when the threshold state is unchanged and set to
		 * Enabled. For example, switching the trend from Enabled to Disabled returns true at the
		 * first check. The result is also stored in the dialog's modified flag.
		 */
		private boolean isModified()
		{
			boolean state = false;
			boolean trendEnabled = false;
			boolean thresholdEnabled = false; 
			Integer val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
			(TrendPageApplet.CONTROL_HISTORY_STATE_COLUMN)).getValue());
			if(trendState.getSelectedIndex() != val.intValue()-1) 
				state = true;

 			if(trendDialog.setPanel.trendState.getSelectedIndex() == 0)
	         	trendEnabled = true;

			if(!state && trendEnabled)
			{
	 			val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
				(TrendPageApplet.CONTROL_SAMPLE_INTERVAL_COLUMN)).getValue());
    			if(frequency.getSelectedIndex() != val.intValue()-1) 
					state = true;
			}
			if(!state && trendEnabled)
			{
    			if(!numSamples.getText().equals(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
				(TrendPageApplet.CONTROL_HISTORY_BUCKETS_GRANTED_COLUMN)).toString()))
					state = true;
			}
			if(!state)
			{
	 			// This check runs whatever the trend state, so a threshold change alone also
	 			// counts.
	 			val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
				(TrendPageApplet.CONTROL_THRESHOLD_STATE_COLUMN)).getValue());
    			if(thresholdState.getSelectedIndex() != val.intValue()-1) 
					state = true;
				else if (trendDialog.setPanel.thresholdState.getSelectedIndex() == 0)
					thresholdEnabled= true;
			}

			if(!state && thresholdEnabled)
			{
    			// The comparison is by text, so "050" against a stored 50 counts as a change.
    			if(!risingThreshold.getText().equals(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
				(TrendPageApplet.CONTROL_RISING_THRESHOLD_COLUMN)).toString()) ||
   				   !fallingThreshold.getText().equals(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
				(TrendPageApplet.CONTROL_FALLING_THRESHOLD_COLUMN)).toString()))
				state = true;
			}	
	
			trendDialog.modified = state;

			return state;
		}
		
		/**
		 * Does nothing when isModified finds no change. Otherwise it collects one
		 * TextDataDefinition for each changed value into one GroupDataDefinition, validating the
		 * numbers as it goes; any invalid number shows an error and returns before anything is
		 * sent. The group is then sent synchronously, and resent while a retry is requested.
		 */
		public void save()
		{
			m_invalidInput = false;
			if( trendDialog.setPanel.isModified() )
			{
				m_invalidInput = true;
				IntegerDataItem data2Get =  null;
				SnmpIdentifier snmpID = null;

				GroupDataDefinition groupDD = new GroupDataDefinition();
				OID oid = trendDialog.tableDD.getRow(trendDialog.currentSelection).getInstance(); 

				Integer val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
				(TrendPageApplet.CONTROL_HISTORY_STATE_COLUMN)).getValue());
    			if(trendState.getSelectedIndex() != val.intValue()-1) 
				{
					// The history state is written to the ".13" column as the selected index plus
					// one, so Disabled (index 1) is sent as 2.
					snmpID = new SnmpIdentifier(trendDialog.m_controlTableOID + ".13" + oid, 1, 1 );
					data2Get = new IntegerDataItem(snmpID);	
					data2Get.setValue(new Integer(trendState.getSelectedIndex() + 1));
					TextDataDefinition textDD = new TextDataDefinition();
					textDD.setDataItem(data2Get);
					groupDD.add(textDD);
    			}
				
				// The interval and the sample count are sent only while the trend is selected as
				// Enabled, each one only if it differs from the row.
				if(trendState.getSelectedIndex() == 0) //enabled
				{
	 				val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
					(TrendPageApplet.CONTROL_SAMPLE_INTERVAL_COLUMN)).getValue());
    				if(frequency.getSelectedIndex() != val.intValue()-1) 
					{
						snmpID = new SnmpIdentifier(trendDialog.m_controlTableOID + ".4" + oid, 1, 1 );
						data2Get = new IntegerDataItem(snmpID);	
						data2Get.setValue(new Integer(frequency.getSelectedIndex() + 1));
						TextDataDefinition textDD = new TextDataDefinition();
						textDD.setDataItem(data2Get);
						groupDD.add(textDD);
	    			}
					
	    			if(!numSamples.getText().equals(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
					(TrendPageApplet.CONTROL_HISTORY_BUCKETS_GRANTED_COLUMN)).toString()))
					{
						try
						{
							snmpID = new SnmpIdentifier(trendDialog.m_controlTableOID + ".15" + oid, 1, 1 );
							data2Get = new IntegerDataItem(snmpID);	
							// The parser uses the default locale and integer-only parsing. In an
							// English locale "1,500" parses as 1500, "12.7" as 12, and "12abc" as
							// 12, because trailing text is ignored. Empty text throws a
							// ParseException, which the catch below reports.
							NumberFormat sampleFormat = NumberFormat.getNumberInstance();
							sampleFormat.setParseIntegerOnly(true);
							Number numberSamples = sampleFormat.parse(numSamples.getText());
							// The check uses longValue, so numbers past the int range are rejected
							// before intValue could truncate them.
							if ((numberSamples.longValue() < 0) || (numberSamples.longValue() > Integer.MAX_VALUE))
							{
								trendDialog.showErrorDialog(m_labels.getString("Invalid Number of Samples"));
								return;
							}
							data2Get.setValue(new Integer(numberSamples.intValue()));
						}catch(Exception e)
						{
							trendDialog.showErrorDialog(m_labels.getString("Invalid Number of Samples"));
							return;
						}
						TextDataDefinition textDD = new TextDataDefinition();
						textDD.setDataItem(data2Get);
						groupDD.add(textDD);
	    			}
				}

				// The threshold state is compared and sent whatever the trend state is.
				val = ((Integer) ((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
				(TrendPageApplet.CONTROL_THRESHOLD_STATE_COLUMN)).getValue());
    			if(thresholdState.getSelectedIndex() != val.intValue()-1) 
				{
					snmpID = new SnmpIdentifier(trendDialog.m_controlTableOID + ".9" + oid, 1, 1 );
					data2Get = new IntegerDataItem(snmpID);	
					data2Get.setValue(new Integer(thresholdState.getSelectedIndex() + 1));
					TextDataDefinition textDD = new TextDataDefinition();
					textDD.setDataItem(data2Get);
					groupDD.add(textDD);
	    		}

				if(thresholdState.getSelectedIndex() == 0) // enabled
				{
					IntegerDataItem data2GetRisingValue = null, data2GetFallingValue = null; 
					boolean risingToSend = false, fallingToSend = false;

	    			if(!risingThreshold.getText().equals(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
					(TrendPageApplet.CONTROL_RISING_THRESHOLD_COLUMN)).toString()))
						risingToSend = true;
 	    				
					if(!fallingThreshold.getText().equals(((IntegerDataItem)  trendDialog.tableDD.getRow(trendDialog.currentSelection).getData
					(TrendPageApplet.CONTROL_FALLING_THRESHOLD_COLUMN)).toString()))
						fallingToSend = true;
				
					// Both texts are parsed whenever either one changed, because each check needs
					// the other value. An unparsable field that was not changed still blocks the
					// save.
					if (risingToSend || fallingToSend)
					{
						try
						{
							snmpID = new SnmpIdentifier(trendDialog.m_controlTableOID + ".11" + oid, 1, 1 );
							data2GetRisingValue = new IntegerDataItem(snmpID);	
							NumberFormat thresFormat = NumberFormat.getNumberInstance();
							thresFormat.setParseIntegerOnly(true);
							Number thresholdValue = thresFormat.parse(risingThreshold.getText());
							snmpID = new SnmpIdentifier(trendDialog.m_controlTableOID + ".12" + oid, 1, 1 );
							data2GetFallingValue = new IntegerDataItem(snmpID);	
							Number thresholdValue1 = thresFormat.parse(fallingThreshold.getText());
							if (risingToSend)
							{
								// Rising must be at least falling. Rising 100 with falling 20
								// passes, while rising 10 with falling 20 fails here if rising
								// changed, or at the falling check if only falling changed.
								if ((thresholdValue.longValue() < 0) ||
									(thresholdValue.longValue() > Integer.MAX_VALUE) ||
									(thresholdValue.longValue() < thresholdValue1.longValue()))
								{
									trendDialog.showErrorDialog(m_labels.getString("Invalid Rising Threshold"));
									return;
								}
								data2GetRisingValue.setValue(new Integer(thresholdValue.intValue()));
							}
						
							if (fallingToSend)
							{
								if ((thresholdValue1.longValue() < 0) ||
									(thresholdValue1.longValue() > Integer.MAX_VALUE) ||
									(thresholdValue.longValue() < thresholdValue1.longValue()))
								{
									trendDialog.showErrorDialog(m_labels.getString("Invalid Falling Threshold"));
									return;
								}

								data2GetFallingValue.setValue(new Integer(thresholdValue1.intValue()));
							}
						}catch(Exception e)
						{
							// The message names the rising field whenever rising changed, even if
							// it was the falling text that failed to parse.
							if (risingToSend) 
								trendDialog.showErrorDialog(m_labels.getString("Invalid Rising Threshold") + ":" + risingThreshold.getText());
							else 
								trendDialog.showErrorDialog(m_labels.getString("Invalid Falling Threshold") + ":" + 
															fallingThreshold.getText());
							return;
						}

						// Both data items were created above, but only the changed ones join the
						// group.
						if (risingToSend)
						{
							TextDataDefinition textDD = new TextDataDefinition();
							textDD.setDataItem(data2GetRisingValue);
							groupDD.add(textDD);
						}

						if (fallingToSend)
						{
							TextDataDefinition textDD = new TextDataDefinition();
							textDD.setDataItem(data2GetFallingValue);
							groupDD.add(textDD);
						}
					}
				}

				// Reaching this line means all input is valid. The flag is cleared before sending,
				// so a LegoException below still lets OK close the dialog.
				m_invalidInput = false;
				trendDialog.listener = new LegoErrorHandler( trendDialog.frame,
					trendDialog.m_propertiesProvider );
	        	trendDialog.listener.addRetryListener( this );
				groupDD.addErrorListener( trendDialog.listener );
			
				try
				{
					// Each pass clears the retry flag, reloads the protocol properties, sends the
					// whole group synchronously and closes it. It repeats only when retry() was
					// called during the send.
					do 
					{
						this.m_retryOnError = false;
						groupDD.setProtocolProperties( trendDialog.m_propertiesProvider.getProtocolProperties() );	
						groupDD.syncSetAgentData();			
						groupDD.close();
						
					} while( this.m_retryOnError );			
					
				}catch(LegoException e)
				{
					// A LegoException ends the save with no message from this method.
					return;
				}				
			}	
			return;
		}	
	}  

	static class MsgWindowListener extends WindowAdapter
	{
		private TrendPageDialog trendDialog;
		
        /**
         * Disposing the error window on close is what lets the modal show() in showErrorDialog
         * return.
         */
        public void windowClosing( WindowEvent we )
        {
        	Window window =  we .getWindow();
            window.dispose();
        }

        public void windowClosed( WindowEvent we )
        {
        	we.getWindow();
        }

        public void windowOpened( WindowEvent we )
        {
        	we.getWindow();
        }

        public void windowActivated( WindowEvent we )
		{
        	we.getWindow();
		}

		MsgWindowListener(TrendPageDialog dialog)
		{
			trendDialog = dialog;
		}
	}


	/**
	 * An inner (non-static) class, so it reads the outer setPanel and theShell directly; its
	 * dialog field is the same dialog that created it.
	 */
	class ButtonListener implements ActionListener
	{
		private TrendPageDialog dialog;
		
	  	public void actionPerformed(ActionEvent evt)
		{
			Object source = evt.getSource();
			// close() runs first so the chart fetch thread is stopped before the sets are sent.
			// save() shows a modal error and returns on invalid input, and the dialog then stays
			// open so the input can be corrected.
			if (source == setPanel.ok) 
			{
				setPanel.close();
				dialog.setPanel.save();			
				if (!dialog.setPanel.m_invalidInput)
					dialog.dispose();
			}
	 		else if (source == setPanel.cancel)
			{
				setPanel.close();
				dialog.dispose();
			}
	  		else if (source == setPanel.trendState)
			{   
				// isModified runs before the fields are enabled or refilled. OK is only ever
				// enabled here, never disabled, so undoing a change leaves it enabled.
				if(setPanel.isModified())
	        		setPanel.ok.setEnabled(true);

				// Index 1 is "Disabled", following the item order set in SetPanel's constructor.
				if(setPanel.trendState.getSelectedIndex() == 1)	// disabled
					setPanel.trendDisabled();
				else
				{
					// trendEnabled puts back the items trendDisabled removed, so updateTrend can
					// then select an index in the box.
					setPanel.trendEnabled();
					setPanel.updateTrend();
				}
				return;
			}
	  		else if (source == setPanel.thresholdState)   
			{
				if(setPanel.isModified())
	        		setPanel.ok.setEnabled(true);

				if(setPanel.thresholdState.getSelectedIndex() == 1)	// disabled
					setPanel.thresholdDisabled();
				else
				{
					setPanel.thresholdEnabled();
					// Reloads the row's values into the threshold fields, so edits made before
					// disabling are lost.
					setPanel.updateThreshold();
 				}
				return;
			 }
		   	else if (source == setPanel.frequency) 
			{	  
			  	// A frequency change is reported only through OK; no other widget changes.
			  	if(setPanel.isModified())
              		setPanel.ok.setEnabled(true);
				return;
			}
            else if (source == setPanel.help)
            {
				// Opens help in the shell, using the help set and topic names taken from the label
				// bundle.
				theShell.launchHelp(m_labels.getString("novellsvrmgmt.hs"), 
                                m_labels.getString("edittrend"), theShell.getShellFrame());
			}
		}
		
  	  	public ButtonListener(TrendPageDialog trendDialog) 
		{
			dialog = trendDialog;
		}
	}

	/**
	 * Enables OK on any key press in an input, including keys that change nothing.
	 */
	static class UIKeyListener extends KeyAdapter
	{
		private TrendPageDialog trendDialog;
		private SetPanel        m_Panel;
	
		public void keyPressed( KeyEvent evt )         
		{
			m_Panel.ok.setEnabled(true);
		}
		
		public UIKeyListener(TrendPageDialog dialog, SetPanel panel)
		 {
			trendDialog = dialog;
			m_Panel = panel;
		}
	}

	/**
	 * Shows the message in a modal AWT window titled "Trend Error" and centres it on the shell
	 * frame. show() blocks the calling thread until the window is closed.
	 */
	protected void showErrorDialog ( String errorMessage )
   	{
    	Dialog errDialog = new Dialog( frame, "Trend Error" );
		errDialog.setModal( true );
		errDialog.setBackground( Color.white );
		errDialog.addWindowListener( new MsgWindowListener(this) );
		
		TextArea errorText = new TextArea();
		errorText.setRows(4);
		errorText.setColumns(40);
		errorText.append( errorMessage );

		errDialog.add( errorText );
		// pack must come first so the window's size is known for centring.
		errDialog.pack();
		Dimension size = new Dimension( frame.getSize() );
		Point locUpperLeft = frame.getLocation();
		// The position is the frame's corner plus half the frame minus half the window. For
		// example, a frame at (100, 50) sized 800 by 600 and a window 320 by 120 give (100 + 400 -
		// 160, 50 + 300 - 60) = (340, 290).
		errDialog.setLocation(
			new Point( locUpperLeft.x + size.width/2 -
			errDialog.getSize().width/2,
			locUpperLeft.y + size.height/2 -
			errDialog.getSize().height/2));
		errDialog.show();
    }
}
