/*
 * Stand-in for the JClass chart library: a region showing one line of text; adjust 0 puts it left, 1 centred, 2 right.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ChartText extends ChartRegion
{
	String text = "";
	int adjust = 1;

	public void setText(String text)
	{
		this.text = text == null ? "" : text;
		revalidate();
		repaint();
	}

	/** The flag, whether the text carries markup, is not needed: markup is always left out. */
	public void setText(String text, boolean markup)
	{
		setText(text);
	}

	public String getText()
	{
		return text;
	}

	public void setAdjust(int adjust)
	{
		this.adjust = adjust;
	}

	/** The text without the library's [TAG] and [TAG=value] markup. */
	String plainText()
	{
		return text.replaceAll("\\[[A-Z_]+(=[^\\]]*)?\\]", " ").trim();
	}

	public Dimension getPreferredSize()
	{
		if (text.isEmpty() || getFont() == null)
			return new Dimension(0, 0);
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(fm.stringWidth(plainText()) + 8 + 2 * borderWidth, fm.getHeight() + 4 + 2 * borderWidth);
	}

	protected void paintComponent(Graphics g)
	{
		String s = plainText();
		FontMetrics fm = g.getFontMetrics(getFont());
		int w = fm.stringWidth(s), x = adjust == 0 ? 4 : adjust == 2 ? getWidth() - w - 4 : (getWidth() - w) / 2;
		g.setFont(getFont());
		g.setColor(getForeground());
		g.drawString(s, x, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
		paintBorder(g, 0, 0, getWidth(), getHeight());
	}
}
