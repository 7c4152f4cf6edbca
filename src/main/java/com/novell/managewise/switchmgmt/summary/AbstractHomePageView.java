package com.novell.managewise.switchmgmt.summary;

import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.managewise.am.snapins.AbstractAlarmQueryView;
import com.novell.managewise.lsm.utils.StatusTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public abstract class AbstractHomePageView
   extends AbstractAlarmQueryView {

  /**
   * Loaded when the class initializes, so a missing bundle or STATUS_PREFIX key fails on first use
   * of any home page view, before a view is built.
   */
  private static ResourceBundle resource =
    ResourceBundle.getBundle("com.novell.managewise.switchmgmt.summary.BridgeSummaryViewBundle");

  private static String statusPrefix = resource.getString("STATUS_PREFIX");

  /**
   * Creates a new AbstractHomePageView.
   */
  public AbstractHomePageView() {
    super();
  }

  /**
   * Return the view for this Snapin
   * @param context Provides the context for the view.
   * @return The view.
   */
  public Component getView(ViewSnapinContext context) {
    // The parent view is set up first; the layout below is built around its alarms table.
    super.getView(context);

    // Create the splitPane added to alarms table
    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPane.setDividerSize(4);
    splitPane.setOneTouchExpandable(true);

    // add the first area
    summaryPanel = new JPanel();
    summaryPanel.setLayout(new BorderLayout());

    // add text fields that contains information a the Switch
    firstPane = new JScrollPane(getFirstPane());
    summaryPanel.add(firstPane, BorderLayout.NORTH);

    // add the alarms table with its heading
    JPanel  alarmsTablePanel = new JPanel();
    alarmsTablePanel.setLayout(new BoxLayout(alarmsTablePanel,BoxLayout.Y_AXIS));

    JLabel alarmsLabel = new JLabel(getAlarmsWindowTitle());
    Container headingPanel  = new JPanel();
    headingPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    headingPanel.add(alarmsLabel);

    alarmsTablePanel.add(headingPanel);

    this.alarmsTableScrollPane = new JScrollPane(mwTable);

    alarmsTablePanel.add(this.alarmsTableScrollPane);

    alarmsTablePanel.setBorder( new BevelBorder(BevelBorder.RAISED));

    summaryPanel.add(alarmsTablePanel, BorderLayout.CENTER);

    // get the lower area
    thirdPane = getThirdPane();

    // put this in split panels
    splitPane.add(summaryPanel);
    // With no constraint, the first component added to a split pane goes on top and the second
    // below it.
    splitPane.add(thirdPane);

    // A proportional divider location only works once the split pane has a real size. Deferring it
    // past addNotify lets the first layout finish, so the upper area gets about two thirds of the
    // height.
    JPanel returnPanel = new JPanel(){
          public void addNotify(){
            super.addNotify();
            SwingUtilities.invokeLater(
            new Runnable(){
              public void run(){
                splitPane.setDividerLocation(0.67);
              }
            });
          }
        };
    returnPanel.setLayout(new BoxLayout(returnPanel, BoxLayout.Y_AXIS));
    returnPanel.add(splitPane);

    return returnPanel;
} // End of getView(snapiContext).

  public abstract Component getFirstPane();
  public abstract Component getThirdPane();
  public abstract String getAlarmsWindowTitle();

  transient JTextField statusBar = new StatusTextField();

  /**
   * Returns the additional status bar item, a read-only status text field.
   *
   * @return Component to be placed in the status bar's right pane.
   */
  public Component getAdditionalStatusBarItems() {
    SystemColor sysColor = SystemColor.control;
    statusBar.setBackground(sysColor);
    // Selection colour matches the background, so selected text does not stand out in the
    // read-only field.
    statusBar.setSelectionColor(sysColor);
    statusBar.setEditable(false);
    BevelBorder line = new BevelBorder(BevelBorder.LOWERED);
    // Insets are top, left, bottom, right: 2, 3, 0 and 6 pixels inside the lowered bevel.
    EmptyBorder margins = new EmptyBorder(2, 3, 0, 6);
    statusBar.setBorder(new CompoundBorder(line, margins));
    return statusBar;
  }

  public void updateStatusBar(String message) {
    // The message is appended to the bundle prefix as given, so a null message shows as the prefix
    // followed by "null".
    statusBar.setText(statusPrefix + message);
  }

  protected JPanel summaryPanel;
  protected Component firstPane;
  protected Component thirdPane;
  protected JScrollPane alarmsTableScrollPane;
  protected JSplitPane splitPane;
}
