/*
 * Stand-in for the JClass chart library: the chart component, drawn with Java2D. Type 11 is a
 * pie, any other a plot. The header sits on top, the footer below, the legend on the right and
 * the chart area in the middle; it redraws whenever a data view's source notifies, unless
 * batched. A mouse click fires the pick listeners when a trigger with action 4 matches, and a
 * drag zooms the x axis when one with action 1 does.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;

public class JCChart extends JComponent
{
	final boolean pie;
	private final List<ChartDataView> views = new ArrayList<>();
	private final JCTitle header = new JCTitle(), footer = new JCTitle();
	private final JCLegend legend = new JCLegend(this);
	private final JCChartArea area = new JCChartArea(this);
	private final List<JCChartLabel> labels = new ArrayList<>();
	private final List<JCPickListener> pickListeners = new CopyOnWriteArrayList<>();
	private final Map<Integer, EventTrigger> triggers = new HashMap<>();
	private boolean batched;

	public JCChart()
	{
		this(0);
	}

	public JCChart(int type)
	{
		pie = type == 11;
		setLayout(new BorderLayout());
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setBackground(Color.lightGray);
		setForeground(Color.black);
		setOpaque(true);
		legend.setVisible(false);
		add(header, BorderLayout.NORTH);
		add(footer, BorderLayout.SOUTH);
		add(legend, BorderLayout.EAST);
		add(area, BorderLayout.CENTER);
		MouseAdapter mouse = new MouseAdapter()
		{
			private Point pressed;

			public void mousePressed(MouseEvent e)
			{
				pressed = e.getPoint();
			}

			public void mouseReleased(MouseEvent e)
			{
				if (pressed == null)
					return;
				if (Math.abs(e.getX() - pressed.x) > 4 && trigger(e, 1))
				{
					JCAxis x = getDataView(0).getXAxis();
					double a = area.xValue(pressed.x - area.getX()), b = area.xValue(e.getX() - area.getX());
					x.setMin(Math.min(a, b));
					x.setMax(Math.max(a, b));
				}
				else if (trigger(e, 4))
				{
					JCPickEvent pick = new JCPickEvent(JCChart.this, pick(e.getPoint(), getDataView(0)));
					for (JCPickListener l : pickListeners)
						l.pick(pick);
				}
				pressed = null;
			}
		};
		addMouseListener(mouse);
	}

	private boolean trigger(MouseEvent e, int action)
	{
		boolean modified = e.isShiftDown() || e.isControlDown();
		for (EventTrigger t : triggers.values())
			if (t.action == action && (t.modifiers != 0) == modified)
				return true;
		return false;
	}

	protected void paintComponent(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public ChartDataView getDataView(int index)
	{
		while (views.size() <= index)
			views.add(new ChartDataView(this));
		return views.get(index);
	}

	public JCChartArea getChartArea()
	{
		return area;
	}

	public JCTitle getHeader()
	{
		return header;
	}

	public JCTitle getFooter()
	{
		return footer;
	}

	public JCLegend getLegend()
	{
		return legend;
	}

	public void addChartLabel(JCChartLabel label)
	{
		labels.add(label);
		area.add(label);
		area.repaint();
	}

	/** The label added at the index, or null. */
	public JCChartLabel getChartLabels(int index)
	{
		return index < labels.size() ? labels.get(index) : null;
	}

	public void setTrigger(int index, EventTrigger trigger)
	{
		triggers.put(index, trigger);
	}

	public void addPickListener(JCPickListener listener)
	{
		pickListeners.add(listener);
	}

	public void removePickListener(JCPickListener listener)
	{
		pickListeners.remove(listener);
	}

	/** The point or slice of the view at a place on this chart, or null. */
	public JCDataIndex pick(Point place, ChartDataView view)
	{
		return area.pick(new Point(place.x - area.getX(), place.y - area.getY()), view);
	}

	/** While batched, changes are not drawn; ending the batch draws them. */
	public void setIsBatched(boolean batched)
	{
		this.batched = batched;
		changed();
	}

	public boolean getIsBatched()
	{
		return batched;
	}

	/** Whether it runs inside that browser's applet host: never here. */
	public boolean isNetscape()
	{
		return false;
	}

	void changed()
	{
		if (!batched)
		{
			legend.revalidate();
			repaint();
		}
	}
}
