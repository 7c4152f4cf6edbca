/*
 * Stand-in for the JClass chart library: the chart area. A plot draws its axes (annotations,
 * grid) and each shown series as a line in its style, leaving out holes; a pie draws one slice
 * per series. It places the chart labels and finds the point or slice a pick is on. Elevation
 * and depth are taken but the drawing is flat.
 */
package jclass.chart;

import java.awt.*;
import java.util.ArrayList;
import java.util.List;

public class JCChartArea extends ChartRegion
{
	private final JCChart chart;
	private final ChartRegion plotArea = new ChartRegion();
	private Rectangle plot;
	private double x0, x1, y0, y1;
	private final List<double[]> slices = new ArrayList<>(); // start, extent, series index

	JCChartArea(JCChart chart)
	{
		this.chart = chart;
		setLayout(null);
		plotArea.setBackground(Color.white);
	}

	public JCChart getParent()
	{
		return (JCChart) super.getParent();
	}

	public JCAxis getXAxis(int index)
	{
		return chart.getDataView(index).getXAxis();
	}

	public JCAxis getYAxis(int index)
	{
		return chart.getDataView(index).getYAxis();
	}

	/** The region behind the data; its background fills the plot. */
	public ChartRegion getPlotArea()
	{
		return plotArea;
	}

	public void setElevation(int elevation)
	{
	}

	public void setDepth(int depth)
	{
	}

	private int px(double x)
	{
		return plot.x + (int) Math.round((x - x0) / (x1 - x0) * plot.width);
	}

	private int py(double y)
	{
		return plot.y + plot.height - (int) Math.round((y - y0) / (y1 - y0) * plot.height);
	}

	/** The data value at a horizontal pixel, once drawn. */
	double xValue(int px)
	{
		return x0 + (double) (px - plot.x) / plot.width * (x1 - x0);
	}

	protected void paintComponent(Graphics g0)
	{
		Graphics g = g0.create();
		if (g instanceof Graphics2D)
			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(getFont());
		ChartDataView view = chart.getDataView(0);
		if (chart.pie)
			paintPie(g, view);
		else
			paintPlot(g, view);
		placeLabels(view);
		paintBorder(g, 0, 0, getWidth(), getHeight());
		g.dispose();
	}

	private void paintPlot(Graphics g, ChartDataView view)
	{
		JCAxis xa = view.getXAxis(), ya = view.getYAxis();
		FontMetrics fm = g.getFontMetrics();
		int left = ya.isVisible() ? 70 : 10, bottom = xa.isVisible() ? fm.getHeight() + 8 : 10;
		plot = new Rectangle(left, 10, Math.max(1, getWidth() - left - 20), Math.max(1, getHeight() - 10 - bottom));
		x0 = xa.getMin();
		x1 = Math.max(xa.getMax(), x0 + 1e-9);
		y0 = ya.getMin();
		y1 = Math.max(ya.getMax(), y0 + 1e-9);
		g.setColor(plotArea.getBackground());
		g.fillRect(plot.x, plot.y, plot.width, plot.height);
		for (double v : ticks(y0, y1, ya.gridStep(), ya.gridIsShowing))
			line(g, ya.gridStyle.getLineStyle(), plot.x, py(v), plot.x + plot.width, py(v));
		for (double v : ticks(x0, x1, xa.gridStep(), xa.gridIsShowing))
			line(g, xa.gridStyle.getLineStyle(), px(v), plot.y, px(v), plot.y + plot.height);
		g.setColor(getForeground());
		int i = 0, lastEnd = Integer.MIN_VALUE;
		for (double v : ticks(y0, y1, ya.numStep(), ya.isVisible()))
		{
			String s = ya.annotation(v, i++);
			g.drawString(s, plot.x - 4 - fm.stringWidth(s), py(v) + fm.getAscent() / 2);
		}
		i = 0;
		for (double v : ticks(x0, x1, xa.numStep(), xa.isVisible()))
		{
			String s = xa.annotation(v, i++);
			int w = fm.stringWidth(s), x = px(v) - w / 2;
			if (x > lastEnd + 4)
			{
				g.drawString(s, x, plot.y + plot.height + 4 + fm.getAscent());
				lastEnd = x + w;
			}
		}
		g.setColor(getForeground());
		g.drawRect(plot.x, plot.y, plot.width, plot.height);
		Shape clip = g.getClip();
		g.clipRect(plot.x, plot.y, plot.width, plot.height);
		double hole = view.getHoleValue();
		for (int s = 0; s < view.getNumSeries(); s++)
		{
			if (!view.getSeries(s).getIsShowing())
				continue;
			double[] xs = view.xRow(s), ys = view.yRow(s);
			JCChartStyle style = view.getChartStyle(s);
			Point last = null;
			for (int p = 0; p < Math.min(xs.length, ys.length); p++)
			{
				if (ys[p] == hole || xs[p] == hole || Double.isNaN(ys[p]))
				{
					last = null;
					continue;
				}
				Point at = new Point(px(xs[p]), py(ys[p]));
				if (last != null && style.getLineStyle().pattern != 0)
					line(g, style.getLineStyle(), last.x, last.y, at.x, at.y);
				if (style.getSymbolStyle().shape != 0)
				{
					g.setColor(style.getSymbolStyle().getColor());
					// Any nonzero symbol shape is drawn as the same filled 5-by-5 pixel square in
					// the symbol colour. The JClass library instead draws the particular shape the
					// symbol style names.
					g.fillRect(at.x - 2, at.y - 2, 5, 5);
				}
				last = at;
			}
		}
		g.setClip(clip);
	}

	/** The multiples of step from lo to hi, at most 200 of them; none when not shown. */
	private static List<Double> ticks(double lo, double hi, double step, boolean shown)
	{
		List<Double> ticks = new ArrayList<>();
		for (double first = Math.ceil(lo / step), v = first * step; shown && v <= hi && ticks.size() < 200; v = (first + ticks.size()) * step)
			ticks.add(v);
		return ticks;
	}

	private static void line(Graphics g, JCLineStyle style, int xa, int ya, int xb, int yb)
	{
		g.setColor(style.color);
		if (g instanceof Graphics2D)
			((Graphics2D) g).setStroke(style.stroke());
		g.drawLine(xa, ya, xb, yb);
		if (g instanceof Graphics2D)
			((Graphics2D) g).setStroke(new BasicStroke());
	}

	private void paintPie(Graphics g, ChartDataView view)
	{
		int d = Math.max(1, Math.min(getWidth(), getHeight()) - 20);
		plot = new Rectangle((getWidth() - d) / 2, (getHeight() - d) / 2, d, d);
		double total = 0, other = 0, hole = view.getHoleValue();
		double[] values = new double[view.getNumSeries()];
		for (int s = 0; s < values.length; s++)
		{
			double[] row = view.row(s + 1);
			values[s] = row.length == 0 || row[0] == hole || !(row[0] > 0) ? 0 : row[0];
			total += values[s];
		}
		slices.clear();
		if (total <= 0)
			return;
		double start = 90, threshold = view.getPieChartFormat().thresholdValue;
		for (int s = 0; s < values.length; s++)
			if (values[s] * 100 / total < threshold)
				other += values[s];
			else if (values[s] > 0)
				start = slice(g, start, values[s] / total, s, view.getChartStyle(s));
		if (other > 0)
			slice(g, start, other / total, -10, view.getPieChartFormat().getOtherStyle());
	}

	private double slice(Graphics g, double start, double share, int series, JCChartStyle style)
	{
		double extent = 360 * share;
		g.setColor(style.getFillStyle().getColor());
		g.fillArc(plot.x, plot.y, plot.width, plot.height, (int) Math.round(start), (int) Math.round(extent));
		slices.add(new double[] { start, extent, series });
		return start + extent;
	}

	private void placeLabels(ChartDataView view)
	{
		for (Component c : getComponents())
		{
			JCChartLabel l = (JCChartLabel) c;
			Point at = new Point(l.coord);
			if (plot != null && l.attachMethod == 2 && l.dataCoord != null && !chart.pie)
				at = new Point(px(l.dataCoord.x), py(l.dataCoord.y));
			else if (plot != null && l.attachMethod == 3 && l.dataIndex != null && l.dataIndex.getSeries() != null && !chart.pie)
				at = new Point(px(l.dataIndex.getSeries().getX(l.dataIndex.getPoint())), py(l.dataIndex.getSeries().getY(l.dataIndex.getPoint())));
			Dimension size = l.getPreferredSize();
			Rectangle r = new Rectangle(at.x + l.offset.x - (l.attachMethod >= 2 ? size.width / 2 : 0),
				at.y + l.offset.y - (l.attachMethod == 3 ? size.height : 0), size.width, size.height);
			if (!r.equals(l.getBounds()))
				l.setBounds(r);
		}
	}

	/** The point of a shown series nearest the place, or the pie slice under it; null when none. */
	JCDataIndex pick(Point p, ChartDataView view)
	{
		if (plot == null)
			return null;
		if (chart.pie)
		{
			double dx = p.x - plot.getCenterX(), dy = plot.getCenterY() - p.y;
			if (Math.hypot(dx, dy) > plot.width / 2.0)
				return null;
			double angle = Math.toDegrees(Math.atan2(dy, dx));
			for (double[] s : slices)
				if (((angle - s[0]) % 360 + 360) % 360 < s[1])
					return new JCDataIndex(view, s[2] < 0 ? null : view.getSeries((int) s[2]), (int) s[2], 0, 0, this);
			return null;
		}
		JCDataIndex best = null;
		for (int s = 0; s < view.getNumSeries(); s++)
		{
			double[] xs = view.xRow(s), ys = view.yRow(s);
			for (int i = 0; view.getSeries(s).getIsShowing() && i < Math.min(xs.length, ys.length); i++)
			{
				if (ys[i] == view.getHoleValue())
					continue;
				double d = p.distance(px(xs[i]), py(ys[i]));
				if (best == null || d < best.getDistance())
					best = new JCDataIndex(view, view.getSeries(s), s, i, d, this);
			}
		}
		return best;
	}
}
