/*
 * Builds a modal dialog, owned by a GraphDisplay, that edits that display's chart. It sets the
 * y-axis range of the chart's first data view, the display period and the data refresh rate
 * through two TimeUnitInput rows wired to one ActionHandler, and whether every graph item samples
 * its values as rates. Each checkbox and arrow button reports to a single ButtonListener, which
 * dispatches on the action command string. yMax holds the manual upper bound and is shared by the
 * constructor, the arrow handlers and the switch back to manual range. Closing the window
 * re-enables the parent's properties button.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jclass.chart.JCAxis;

/**
 * <p>The graph properties dialog shows the properties for a graph, like its
 * value on the y-axis, and the time frequency.</p>
 */
public class GraphProperties extends JDialog
{

  public TimeUnitInput xAxisInput;
  public TimeUnitInput dataRefreshRateInput;
  private ActionHandler actionHandler;
  private JCheckBox autoCheckBox;
  private JButton incRangeButton;
  private JButton decRangeButton;
  /**
   * Upper bound used whenever the y-axis is in manual range; the arrow handlers keep it equal to
   * the axis maximum, and it is applied again when automatic range is switched off.
   */
  protected double yMax;
  private GraphDataProvider dataProvider;
  private static final String RESOURCE_BUNDLE_NAME =
      "com.novell.managewise.mib.browser.MIBBrowserResources";
  private ResourceBundle resources;
  private GraphDisplay parent;
  private ButtonListener buttonListener;
  private JCAxis yAxis;
  private JCAxis xAxis;
  protected JCheckBox rateOptionBox;
  /**
   * Routes every control of the dialog by its action command: the two arrow buttons, the
   * automatic-range checkbox and the rate checkbox.
   */
  class ButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      String button_cmd = evt.getActionCommand();
      if (button_cmd.equals(">>"))
        handleIncreaseRange();
      else if (button_cmd.equals("<<"))
        handleDecreaseRange();
      else if (button_cmd.equals("CheckBox"))
        handleAutoRange();
      if (button_cmd.equals("rate"))
        handleRate();
    }
  }

  /**
   * Current sampling mode; it starts false to match the unchecked rate checkbox and flips on each
   * toggle, so it follows the checkbox only as long as every click reaches handleRate.
   */
  protected boolean rateOption = false;

  /**
   * <p>Creates the properties dialog for a graph.</p>
   *
   * @param     parent The parent frame that called the dialog.
   * @param     dataProvider Gives access to the graph data.
   * @param     maxValue The max value for the y-axis.
   */
  public GraphProperties(GraphDisplay parent, GraphDataProvider dataProvider,
      double maxValue)
  {
    super(parent, true);
    resources = MIBBUtility.getResourceBundle();
    this.dataProvider = dataProvider;
    yMax = 10.0;
    this.parent = parent;
    // Both axes come from data view 0 and must be fetched before addComponents, since the handlers
    // wired there act on them.
    yAxis = parent.getChart().getDataView(0).getYAxis();
    xAxis = parent.getChart().getDataView(0).getXAxis();
    // yMax becomes the smallest power of ten, starting from 10, that is at least maxValue: 250
    // goes 10, 100, 1000 and stops at 1000, 10 stays 10, and a zero or negative maximum leaves 10.
    if (maxValue > 0.0)
    {
      while (yMax < maxValue)
        yMax *= 10.0;
    }
    addComponents();
  }
  private void addComponents()
  {
    setTitle(resources.getString("GraphPropertiesTitle"));
    setSize(300, 130);
    Container content = getContentPane();
    GridBagLayout gridbag = new GridBagLayout();
    content.setLayout(gridbag);
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel mainPanel = new JPanel();
    // Four stacked rows with 14-pixel gaps: y-axis range, display period, refresh rate and rate
    // option.
    mainPanel.setLayout(new GridLayout(4, 1, 14, 14));
    actionHandler = new ActionHandler(parent);
    JPanel inputPanel = new JPanel();
    inputPanel.setLayout(new GridLayout(1, 4, 6, 0));
    JLabel label = new JLabel(resources.getString("GraphPropertiesYAxisLabel"));
    label.setHorizontalAlignment(JLabel.RIGHT);
    buttonListener = new ButtonListener();
    autoCheckBox = new JCheckBox(
        resources.getString("GraphPropertiesAutoLabel"), true);
    autoCheckBox.setActionCommand("CheckBox");
    autoCheckBox.addActionListener(buttonListener);
    rateOptionBox = new JCheckBox(resources.
        getString("GraphPropertiesRateOptionLabel"), false);
    ImageIcon im = new ImageIcon(getClass().getResource
                                   (resources.getString("YAxisRangeIncreaseImage")));
    // The icon buttons report a fixed 14 by 14 preferred size so they do not widen the arrow row
    // when the dialog is packed.
    incRangeButton = new JButton(im)
    {
      public Dimension getPreferredSize()
      {
        return new Dimension(14, 14);
      }
    };
    incRangeButton.setActionCommand(">>");
    incRangeButton.setToolTipText("Increment Y-Axis Range");
    // Both arrows start disabled because automatic range starts checked; handleAutoRange reads
    // incRangeButton's enabled state as the current mode, so the buttons and the checkbox must
    // stay in step.
    incRangeButton.setEnabled(false);
    incRangeButton.addActionListener(buttonListener);
    ImageIcon imi = new ImageIcon(getClass().getResource
                                    (resources.getString("DecreaseYAxisRangeImage")));
    decRangeButton = new JButton(imi)
    {
      public Dimension getPreferredSize()
      {
        return new Dimension(14, 14);
      }
    };
    decRangeButton.setActionCommand("<<");
    decRangeButton.setToolTipText("Decrement Y-Axis Range");
    decRangeButton.setEnabled(false);
    decRangeButton.addActionListener(buttonListener);
    inputPanel.add(label);
    inputPanel.add(autoCheckBox);
    JPanel arrowPanel = new JPanel();
    arrowPanel.setLayout(new GridLayout(1, 2, 6, 0));
    arrowPanel.add(decRangeButton);
    arrowPanel.add(incRangeButton);
    inputPanel.add(arrowPanel);
    xAxisInput = new TimeUnitInput(resources.
        getString("PeriodDisplayLabel"), actionHandler);
    actionHandler.setXAxisComponent(xAxisInput);
    JPanel displayPanel = new JPanel();
    displayPanel.setLayout(new GridLayout(1, 3, 6, 0));
    displayPanel.add(xAxisInput.label);
    displayPanel.add(xAxisInput.tf);
    displayPanel.add(xAxisInput.combo);
    // The period starts at 2.0 with the combo's second entry; the refresh rate below starts at 5.0
    // with its first entry.
    xAxisInput.tf.setText("2.0");
    xAxisInput.combo.setSelectedIndex(1);
    dataRefreshRateInput = new TimeUnitInput(resources.
        getString("RefreshRateLabel"), actionHandler);
    JPanel displayPanel2 = new JPanel();
    displayPanel2.setLayout(new GridLayout(1, 3, 6, 0));
    displayPanel2.add(dataRefreshRateInput.label);
    displayPanel2.add(dataRefreshRateInput.tf);
    displayPanel2.add(dataRefreshRateInput.combo);
    // Both inputs are registered with the ActionHandler before it is enabled.
    actionHandler.setDataInput(dataRefreshRateInput);
    actionHandler.enableHandler(true);
    dataRefreshRateInput.tf.setText("5.0");
    dataRefreshRateInput.combo.setSelectedIndex(0);
    JPanel inputPanel2 = new JPanel();
    inputPanel2.setLayout(new GridLayout(1, 3, 6, 6));
    JLabel label2 = new JLabel(resources.getString("GraphPropertiesRateLabel"));
    label2.setHorizontalAlignment(JLabel.RIGHT);
    rateOptionBox = new JCheckBox(resources.
        getString("GraphPropertiesRateOptionLabel"), false);
    rateOptionBox.setActionCommand("rate");
    rateOptionBox.addActionListener(buttonListener);
    inputPanel2.add(label2);
    inputPanel2.add(rateOptionBox);
    // Empty filler takes the third grid cell so the label and checkbox fill only the first two of
    // three columns.
    JPanel dummy = new JPanel();
    inputPanel2.add(dummy);
    mainPanel.add(inputPanel);
    mainPanel.add(displayPanel);
    mainPanel.add(displayPanel2);
    mainPanel.add(inputPanel2);
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    // Fill BOTH with full weights lets the panel take the whole content pane, inside a 14-pixel
    // margin.
    constraints.insets = new Insets(14, 14, 14, 14);
    gridbag.setConstraints(mainPanel, constraints);
    content.add(mainPanel);
    setBackground(content.getBackground());
    setLocation(200, 200);
    setResizable(false);
    pack();
    addWindowListener(new WindowEventHandler(this));
  }

  /**
   * <p>The window event handling.</p>
   *
   */
  public static class WindowEventHandler extends WindowAdapter
  {
    public void windowClosing(WindowEvent evt)
    {
      // Runs only when closing is requested on the window itself; disposing the dialog from code
      // does not fire windowClosing, so the button stays as it was.
      graphProperties.parent.propertiesButton.setEnabled(true);
    }

    public WindowEventHandler(GraphProperties graphProperties)
    {
      this.graphProperties = graphProperties;
    }
    private GraphProperties graphProperties;
  }
  private void handleIncreaseRange()
  {
    // Doubles the axis maximum and keeps ten grid intervals: a maximum of 1000 becomes 2000 with
    // spacing 200.
    yAxis.setMax(yAxis.getMax() * 2);
    yMax = yAxis.getMax();
    yAxis.setGridSpacing((yMax) / 10);
  }
  private void handleDecreaseRange()
  {
    // Halves the maximum, again with spacing one tenth of it: 1000 becomes 500 with spacing 50.
    yAxis.setMax(yAxis.getMax() / 2);
    yMax = yAxis.getMax();
    yAxis.setGridSpacing((yMax) / 10);
  }
  private void handleAutoRange()
  {
    // The mode is read from the arrow button's state, not from the checkbox: enabled arrows mean
    // manual range, so this branch returns min, max and spacing to the chart's defaults and hides
    // both grids.
    if (incRangeButton.isEnabled())
    {
      incRangeButton.setEnabled(false);
      decRangeButton.setEnabled(false);
      yAxis.setGridSpacingIsDefault(true);
      yAxis.setNumSpacingIsDefault(true);
      yAxis.setMinIsDefault(true);
      yAxis.setMaxIsDefault(true);
      yAxis.setGridIsShowing(false);
      xAxis.setGridIsShowing(false);
    }
    else
    {
      incRangeButton.setEnabled(true);
      decRangeButton.setEnabled(true);
      // Manual range runs from 0 to yMax with ten grid steps, for example 0 to 1000 in steps of
      // 100, and shows both grids.
      yAxis.setMinIsDefault(false);
      yAxis.setMaxIsDefault(false);
      yAxis.setMin(0.0);
      yAxis.setMax(yMax);
      yAxis.setGridSpacing((yMax) / 10);
      yAxis.setGridSpacingIsDefault(false);
      yAxis.setGridIsShowing(true);
      xAxis.setGridIsShowing(true);
    }
  }
  private void handleRate()
  {
    // The checkbox stays disabled while every item is rebuilt and is re-enabled only after the
    // loop.
    rateOptionBox.setEnabled(false);
    int i;
    GraphDataItem di;
    // The two branches differ only in the sampleAsRate value written, and rateOption flips first.
    // Each item has gathering stopped and its data reset, its chart entry updated, then restarts
    // with keepGoing set and its data definition initialised again. With an empty item list only
    // the flag flips.
    if (rateOption)
    {
      rateOption = false;
      for (i = 0; i < dataProvider.itemList.size(); i++)
      {
        di = (GraphDataItem) dataProvider.itemList.elementAt(i);
        di.stopDataGathering();
        di.reset();
        dataProvider.upDateChart(14, i);
        di.sampleAsRate = false;
        di.keepGoing = true;
        di.initializeDataDefinition();
      }
    }
    else
    {
      rateOption = true;
      for (i = 0; i < dataProvider.itemList.size(); i++)
      {
        di = (GraphDataItem) dataProvider.itemList.elementAt(i);
        di.stopDataGathering();
        di.reset();
        dataProvider.upDateChart(14, i);
        di.sampleAsRate = true;
        di.keepGoing = true;
        di.initializeDataDefinition();
      }
    }
    rateOptionBox.setEnabled(true);
  }

}
