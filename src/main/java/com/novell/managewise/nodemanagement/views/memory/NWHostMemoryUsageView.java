package com.novell.managewise.nodemanagement.views.memory;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jclass.chart.ChartDataView;
import jclass.chart.EventTrigger;
import jclass.chart.JCChart;
import jclass.chart.JCPieChartFormat;

/**
 * Adds a pie chart under the memory table. For view contexts it is offered only when the node
 * reports both NetWare-Server-MIB and HOST-RESOURCES-MIB.
 */
public class NWHostMemoryUsageView extends HostMemoryUsageView
{
  private transient JCChart chart;
  private transient MemoryPieModel mpc;
  private JSplitPane m_splitPane;

  /**
   * Get an array of Snapins.
   * @param s the current scope.
   * @param c the current context.
   * @return an array of Snapins.
   */
  public Snapin[] getSnapins(Scope s, SnapinContext c)
  {
    Snapin[] snapins = null;

    // Non-view contexts skip the permission and MIB checks and always delegate to the superclass.
    if (c instanceof ViewSnapinContext)
    {
      ViewSnapinContext vsc = (ViewSnapinContext)c;
      ObjectEntry oe = NodeSnapin.getNodeObjectEntry(vsc.getObjectEntry());

      // The permission key is READ_ONLY followed by getParentUniqueID(), so renaming that id
      // changes which permission is checked.
      if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY +
          getParentUniqueID()))
      {
        Vector mibs = NodeSnapin.getInstrumentedMibs(oe);

        //Proceed with snapins if MIB is instrumented.
        if (mibs.contains("NetWare-Server-MIB"))
        {
          if (mibs.contains("HOST-RESOURCES-MIB"))
          {
            return super.getSnapins(s, c);
          }
        }
      }
    }
    else
    {
      return super.getSnapins(s, c);
    }

    // Still null here, so a denied or uninstrumented node gets no snapins rather than an empty
    // array.
    return snapins;
  }

  /**
   * Check if the specified snapins exist.
   * @param s the current scope.
   * @param c the current context.
   * @return true if the snapins exist.
   */
  public boolean doSnapinsExist(Scope s, SnapinContext c)
  {
    //If the node is instrumented for "NetWare-Server-MIB" and "HOST-RESOURCES-MIB", create the view.
    if (c instanceof ViewSnapinContext)
    {
      ViewSnapinContext vsc = (ViewSnapinContext)c;
      ObjectEntry oe = NodeSnapin.getNodeObjectEntry(vsc.getObjectEntry());

      if (NodeSnapin.isTabularViewReadTaskAllowed(oe, NodeSnapin.READ_ONLY +
          getParentUniqueID()))
      {
        Vector mibs = NodeSnapin.getInstrumentedMibs(oe);

        //Proceed with snapins if MIB is instrumented.
        if (mibs.contains("NetWare-Server-MIB"))
        {
          if (mibs.contains("HOST-RESOURCES-MIB"))
          {
            return true;
          }
        }
      }
    }
    else
    {
      return true;
    }

    return false;
  }

  /**
   * Create and return the component to display the data view
   * This method enables the developer to put any graphical user
   * interface or drop a JCChart into the component and display
   * the chart and table.
   * @return Component
   * @see JCChart
   */
  public Component getView(ViewSnapinContext vsc)
  {
    JPanel panel = (JPanel) super.getView(vsc);

    mwTable.getColumn(
                       m_bundle.getString("Type")).getModelIndex();

    // A new pie model is built on every call. An existing chart is rebound to it below.
    mpc = new MemoryPieModel(mwTable, m_tableDD);

    // The split pane and chart are created once and reused, so later calls only swap the chart's
    // data source.
    if (m_splitPane == null)
    {
      //Create a Split Pane.
      m_splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      panel.setPreferredSize(new Dimension(500, 300));
      m_splitPane.add(panel);
    }

    if (chart == null)
    {
      //Initialize the Chart.
      initChart();
      // The chart's preferred size is set to its minimum, so it asks the split pane for no more
      // than that.
      chart.setPreferredSize( ((JComponent)chart).getMinimumSize());
      // Added after the table panel, so the chart sits below the table in the vertical split.
      m_splitPane.add(chart);
    }
    else
    {
      //Set the new data source.
      chart.getDataView(0).setDataSource(mpc);
    }

    //Register for event of change in data.
    m_tableDD.addTableDataListener(mpc);

    //Get the current data.
    mpc.DataNotification(m_tableDD, 0, 0);

    return m_splitPane;
  }


   /**
   * Define the unique id for the class
   */
  public String getParentUniqueID()
  {
      return "NWMemoryUsageView";
  }

  /**
   * Initialize the JCChart
   */
  public void initChart()
  {
    //Create, setup, and display the chart (pie chart type).
    chart = new JCChart( 11 );

    // set 3D depth/elevation
    chart.getChartArea().setElevation(30);
    chart.getChartArea().setDepth(40);

    // set up the mouse event triggers
    chart.setTrigger( 0, new EventTrigger( 0, 0 ) );

    chart.setTrigger( 0, new EventTrigger( 1, 5 ) );

    chart.getHeader().setIsShowing( true );
    chart.getLegend().setIsShowing( true );

    // set header label text
    chart.getHeader().getLabel().setText( m_bundle.getString("Memory Usage"), true);
    // The bundle entry must hold a Font object, or this cast throws ClassCastException.
    chart.getHeader().getLabel().setFont((Font)
                 m_bundle.getObject("Pie Heading Font"));

    chart.setBackground(Color.white);
    chart.getChartArea().setBorderType( 0 );
    chart.getLegend().setBorderType( 0 );
    chart.getLegend().setBorderWidth( 1 );

    // adjust font for legend and chart area
    chart.getChartArea().setFont( (Font)
                 m_bundle.getObject("Pie Area Font"));
    chart.getLegend().setFont( (Font)
                 m_bundle.getObject("Legend Font"));

    //Setup Chart DataView.
    ChartDataView CDV = chart.getDataView(0);
    // Reads mpc, so mpc must be assigned before initChart runs. getView does this first.
    CDV.setDataSource(mpc);

    //Setup Chart Format.
    JCPieChartFormat pcf = CDV.getPieChartFormat();
    pcf.setSortOrder(0);
    pcf.getOtherStyle().getFillStyle().setColor(Color.red);
  }
}
