/*
 * Stand-in for the JClass chart library: the legend, the data source's name over a colour
 * swatch and label for each series (each slice of a pie) of the first data view.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class JCLegend extends ChartRegion
{
	private final JCChart chart;

	JCLegend(JCChart chart)
	{
		this.chart = chart;
	}

	private String[] lines()
	{
		ChartDataView view = chart.getDataView(0);
		int n = view.getNumSeries();
		String[] lines = new String[n + 1];
		lines[0] = view.getDataSource() == null ? "" : plain(view.getDataSource().getName());
		for (int i = 0; i < n; i++)
			lines[i + 1] = plain(view.getDataSource().getSeriesLabel(i));
		return lines;
	}

	private static String plain(String s)
	{
		return s == null ? "" : s.replaceAll("\\[[A-Z_]+(=[^\\]]*)?\\]", " ").replaceAll("\\s+", " ").trim();
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int w = 0;
		String[] lines = lines();
		for (String s : lines)
			w = Math.max(w, fm.stringWidth(s));
		return new Dimension(w + 30 + 2 * borderWidth, lines.length * fm.getHeight() + 8 + 2 * borderWidth);
	}

	protected void paintComponent(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics(getFont());
		String[] lines = lines();
		int h = fm.getHeight(), y = 4 + borderWidth + fm.getAscent();
		g.setFont(getFont());
		g.setColor(getForeground());
		g.drawString(lines[0], 6, y);
		for (int i = 1; i < lines.length; i++)
		{
			y += h;
			g.setColor(chart.getDataView(0).getChartStyle(i - 1).getFillStyle().getColor());
			g.fillRect(6, y - fm.getAscent() + 2, 12, fm.getAscent() - 4);
			g.setColor(getForeground());
			g.drawString(lines[i], 24, y);
		}
		paintBorder(g, 0, 0, getWidth(), getHeight());
	}
}
