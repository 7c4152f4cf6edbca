package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlashelper.AtlasHelper;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Format;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class AtlasSnRebuildDialog extends JDialog
    implements ActionListener, Runnable {
  /** Timer action listener class */
  class TimerActionListener implements ActionListener {
    /**
     * Advances the progress bar.
     */
    public void actionPerformed (ActionEvent evt) {
      int value = m_progressBar.getValue();
      // The bar wraps from maximum back to minimum. With the default 0..100 range and 25 ms ticks,
      // one sweep takes about 101 × 25 ms ≈ 2.5 s.
      if (value == m_progressBar.getMaximum()) {
	m_progressBar.setValue(m_progressBar.getMinimum());
      } else {
	m_progressBar.setValue(++value);
      }
    }
  }
  
  // static field
  protected static String m_rebuildQuery =
    AtlasHelper.getResourceString("Rebuild_Query");

 static class RebuildWindowListener extends WindowAdapter {
	private 	AtlasSnRebuildDialog dialog;

    /**
     * Invoked when the window has been closed; does nothing.
     */
    public void windowClosed(WindowEvent e) {
    }

	RebuildWindowListener(AtlasSnRebuildDialog dialog) {
		this.dialog = dialog;
	}
  }
  

  protected static String m_infoIconProperty = "OptionPane.informationIcon";
  protected static String m_rebuildMsg =
      AtlasHelper.getResourceString("Rebuilding database. Please wait...");

  // rebuild panel
  protected JPanel m_rebuildPanel;
  
  // button panel
  protected JPanel m_buttonPanel;
  protected static final int m_margin = 8;
  private final static String[] m_btnLabels = {
        AtlasHelper.getResourceString("Yes"),
	AtlasHelper.getResourceString("No"),
        AtlasHelper.getResourceString("Help")
  };
  private final static String[] m_progressLabels = {
        AtlasHelper.getResourceString("Cancel")
  };
  private final static String[] m_doneLabels = {
        AtlasHelper.getResourceString("Ok")
  };

  // content pane
  protected Container m_contentPane;
  
  // progress bar
  protected JProgressBar m_progressBar;
  // timer
  protected Timer m_timer;

  // rebuild message
  protected String m_message;

  // shell itself
  protected Shell m_shell;

  // atlas sn util 
  protected AtlasSnUtil m_atSnUtil;

  // constructor
  AtlasSnRebuildDialog(AtlasSnUtil snUtil, Shell snShell, String message) {
      super(snShell.getShellFrame(),
	      AtlasHelper.getResourceString("AtlasRebuildTitle"),
	      true);
      m_shell = snShell;
      m_atSnUtil = snUtil;
      m_timer = new Timer(25, new TimerActionListener());
      setup(message);
      // These compare against resource keys, not localized text; any other string is taken as a
      // done-message key and translated in setupDonePanel.
      if (message.equals("Rebuild_Query")) { // question panel
	  setupQuestionPanel();
      
      } else if (message.equals("Rebuilding database. Please wait...")) {
	  setupProgressPanel();
      } else {
	  setupDonePanel(message);
      }
  }
    
  /** Constructor.  Builds a modal dialog showing only the done panel.
   */
  AtlasSnRebuildDialog (String message) {
      System.out.println (" Setting up title " +
	      AtlasHelper.getResourceString("AtlasRebuildTitle"));
      this.setTitle (AtlasHelper.getResourceString("AtlasRebuildTitle"));
      System.out.println (" Setting up Modal " + true);  

      this.setModal(true);
      System.out.println (" Setting up Message " + message); 
      setup(message);
      System.out.println (" Setting up donePanel" + message); 
      setupDonePanel(message);
  }
  
  // utility
  protected void setup(String message) {
	// protected field
	m_message = message;
	
	// get content pane
	m_contentPane = getContentPane();
		
	// window listener
	addWindowListener(new RebuildWindowListener(this));
	// The close box does nothing. The dialog goes away only through dispose() on No or Ok.
	this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }
    
  // button panel
  protected void makeButtonPanel(String[] m_btnLabel) {
    // create buttons
    m_buttonPanel = new JPanel();
    m_buttonPanel.setLayout(new BoxLayout(m_buttonPanel, BoxLayout.X_AXIS));
    
    // add glue
    m_buttonPanel.add(Box.createHorizontalGlue());

    // add buttons
    for (int i=0; i < m_btnLabel.length; i++) {
      AbstractButton btn = new JButton(m_btnLabel[i]);
      // The Help button is picked out by its translated label. It opens help instead of routing to
      // actionPerformed.
      if (m_btnLabel[i].equals(m_btnLabels[2])) {//help button
	btn.addActionListener(new AtlasSnHelp(m_shell, "jh_rebuild"));
      } else { //not help button
	btn.addActionListener(this);
      }
      m_buttonPanel.add(btn);

      // In the progress panel the Cancel button is created disabled.
      if (m_btnLabel[i].equals(m_progressLabels[0])) { //disable cancel button
	btn.setEnabled(false);
      }
      
      // add horizontal strut
      if (i != (m_btnLabel.length - 1)) { //not the last btn
	m_buttonPanel.add(Box.createHorizontalStrut(m_margin));
      }
    }
    
    // add glue
    m_buttonPanel.add(Box.createHorizontalGlue());
  }

  // confirm message panel
  protected void setupQuestionPanel() {
    // create question panel
    m_rebuildPanel = new JPanel();
    m_rebuildPanel.setLayout(new BoxLayout(m_rebuildPanel, BoxLayout.X_AXIS));
    JLabel iconLabel = new JLabel(UIManager.getIcon(m_infoIconProperty));
    m_rebuildPanel.add(iconLabel);
    m_rebuildPanel.add(Box.createHorizontalStrut(m_margin));
    JLabel rebuildLbl = buildMsgStr(m_rebuildQuery);
    m_rebuildPanel.add(rebuildLbl);
    
    // button panel
    makeButtonPanel(m_btnLabels);
    
    // prepare contentPane and show
    setSize(300, 125);
    setupContentPane();
  }
  
  // progress bar panel
  protected void setupProgressPanel() {
    // store object in Undo engine
    storeRebuildInUndoEngine();
    
    // create
    m_rebuildPanel = new JPanel();
    // The three rows are a top spacer, the bar and the message, with 8-pixel gaps.
    m_rebuildPanel.setLayout(new GridLayout(3,1,8,8));
    m_progressBar = new JProgressBar();
    m_rebuildPanel.add(Box.createVerticalStrut(m_margin));
    m_rebuildPanel.add(m_progressBar);
    JLabel rebuildLbl = buildMsgStr(m_rebuildMsg);
    m_rebuildPanel.add(rebuildLbl);
    
    // button panel
    makeButtonPanel(m_progressLabels);
    
    // prepare contentPane and show
    setSize(250, 150);
    setupContentPane();
    // The timer starts only after m_progressBar exists, because its listener reads the bar. It is
    // stopped only in rebuildDone.
    m_timer.start();
  }

  // done panel
  protected void setupDonePanel(String message) {
    // done panel
    m_rebuildPanel = new JPanel();
    m_rebuildPanel.setLayout(new BoxLayout(m_rebuildPanel, BoxLayout.Y_AXIS));
    m_rebuildPanel.add(Box.createVerticalStrut(m_margin));
    JLabel rebuildLbl =
	buildMsgStr(AtlasHelper.getResourceString(message));
    m_rebuildPanel.add(rebuildLbl);
    
    // button panel
    makeButtonPanel(m_doneLabels);
    
    // prepare contentPane and show
    if (message.equals("Rebuild of database failed.")) {
      // The failure message gets a narrower dialog than other done messages.
      setSize(200, 100);
    } else {
      setSize(300, 100);
    }
    setupContentPane();
  }
  
  // prepare contentPane
  protected void setupContentPane() {
    // set up layout
    m_contentPane.setLayout(new BoxLayout(m_contentPane, BoxLayout.Y_AXIS));
    
    // content panel
    m_contentPane.add(m_rebuildPanel);
    m_contentPane.add(Box.createVerticalStrut(m_margin));
    
    // button panel
    m_contentPane.add(m_buttonPanel);
    
    // strut
    m_contentPane.add(Box.createVerticalStrut(m_margin));
    
    // pack() resizes the dialog to its preferred layout size, replacing the size set just before
    // this call.
    this.pack();
    
    // center
    AtlasSnStaticUtils.centerWindow(m_shell, this);
  }
    
  
  // undo engine
  protected void storeRebuildInUndoEngine() {
    AtlasUndoEngine undo = AtlasSnUtil.getUndoEngine();
    
    // The undo engine keeps at most one "_Rebuild" entry, so the newest progress dialog replaces
    // any earlier one.
    if (undo.contains("_Rebuild")) {
      undo.removeObject("_Rebuild");
    }
    
    undo.addObject("_Rebuild", this);
  }
  
  // build rebuild message
  protected JLabel buildMsgStr(String msg) {
    Format formatter = new MessageFormat(msg);
    
    JLabel label = new JLabel();
    
    String domainName = m_atSnUtil.getDomain().getName();
    label.setText(
      formatter.format(new Object[]{
	new String(domainName.substring(domainName.lastIndexOf('/') + 1))
	      })
    );
    
    return label;
  }
    
  // action listener
  public void actionPerformed(ActionEvent e) {
    // Buttons are matched by their localized label text. If two labels translate to the same
    // string, the first matching branch wins. The cast holds because makeButtonPanel only creates
    // JButtons.
    String source = ((JButton)e.getSource()).getText();
    
    // set wait cursor
    Cursor temp = AtlasSnStaticUtils.setWaitCursor(this);
    
    // yes
    if (source.equals(m_btnLabels[0])) { //yes
      // run thread
      SwingUtilities.invokeLater(this);
      
      // start rebuild
      try {
	// The progress panel swap queued by invokeLater runs only after this handler returns, so
	// rebuildTopology is called while the question panel is still shown. If it throws, the
	// failure replaces the progress panel once that is shown.
	m_atSnUtil.getClient().rebuildTopology();
      } catch (Exception ex) {
	SwingUtilities.invokeLater(new Runnable() {
	  public void run() {
	    AtlasSnUtil.getUndoEngine().removeObject("_Rebuild");
	    rebuildDone("Rebuild of database failed.");
	  }
	});
      }
    }
    // no or OK
    else if (source.equals(m_btnLabels[1]) || source.equals(m_doneLabels[0])) {
      // dispose
      this.dispose();
    }
    // cancel
    else if (source.equals(m_progressLabels[0])) {
      // stop rebuild 
      try {
	 m_atSnUtil.getClient().stopRebuild();
      
     } catch (Exception ex) {
	// NOP
      }
    }
    
    // reset cursor
    AtlasSnStaticUtils.resetCursor(this, temp);
  }
  
  // runnable
  public void run() {
    //redo the gui
    m_contentPane.removeAll();
    // run() executes on the event thread through invokeLater. It clears the pane first so the
    // progress panel does not stack under the question panel.
    setupProgressPanel();
  }
  
  
  // replace the progress panel with the done panel
  protected void rebuildDone(String message) {
    // stop timer
    m_timer.stop();
    
    // redo gui
    m_contentPane.removeAll();
    // This swaps the progress panel for the done panel. It stops the timer first so ticks no
    // longer touch the removed bar.
    setupDonePanel(message);
  }
}
