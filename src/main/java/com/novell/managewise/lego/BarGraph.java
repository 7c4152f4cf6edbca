package com.novell.managewise.lego;

import java.awt.Color;
import java.awt.FontMetrics;

import javax.swing.JPanel;

/**
	This class can be used to draw a Linear or Logarithmic horizontal bar graph.
	The graph is drawn on a JPanel. The following features can be added to the graph.
	<ul>
	<li>A Title for the graph
	<li>Title for X axis and Y axis
 	<li>The minimum and maximum values for the scale of the graph
	<li>A minimum value can also be set.For a logarithmic scale the minimum Value
	    should be positive.
	<li>By default zero will be set as the minimum value for the graph
	<li>Voility is given to the user to set the background
	    color of the graph
	<li>Voility is given to the user to set the color of the bar
	<li>Three D edges can be added to the bars
	<li>Voility is given to the user to set the orientation of the graph to
	    Horizontal.
		By default the graph will be drawn in horizontal Orientation.
	<li>The user can specify this graph to be either a Linear or a Logarithmic
            Graph.By default it is set to be a Linear Graph.
	<li>The default font of the graph is "Dialog" and can be changed by the user
	    by specifing the required font.
	<li>The number of markings in the scale of the graph varies with the scale
	    type.
	</ul>
	@see Bar,BarDataListener,Panel

	Sample code for creating an Instance and adding bars:

	<pre>
	BarGraph mywidget = new BarGraph();
	Bar obj1 = new Bar("b111", Color.red, 560, 900);
	mywidget.setBounds(0, 0, 150, 150);
	mywidget.addBar(obj1);
	mywidget.setScaleType(true);
        mywidget.setTitle("Bar Graph Example");
	mywidget.setTitles("X Axis","Y Axis");
	mywidget.setScaleValues(2,150);
	mywidget.setOrientation(false);
        mywidget.setDisplayofMaximumLine(true);
	</pre>
 */
public class BarGraph
       extends JPanel
       implements com.novell.managewise.lego.BarDataListener
{
       /**
	 To set the orientation of the graph.
	 */
        public static boolean VERTICAL = true,
			      HORIZONTAL = false;
	/**
	 This flag is used to specify the type of the scale of the graph.
	 */
        public static boolean LINEAR = true,
			      LOGARITHIMIC = false;
	/**
	 This flag is used to specify the order in which the bars has to be
	 sorted.
	 */
        public static boolean ASCENDING = true,
			      DESCENDING = false;
	private int	      m_minimum,
			      m_maximum;
	private int 	      m_titleHeight;
	private boolean       m_scaleChange = false;
	private boolean       m_maxValueChange = false;
	private boolean       m_titleChange = false;
	private boolean	      m_maxValueVisible = true;
	private boolean	      m_nameChange = false;
	private int 	      m_count;
	private int	      m_top,
			      m_bottom,
			      m_left,
			      m_right;
	private int	      m_padding =  10;
	private int 	      m_spaceForName = 80;
	private int 	      m_increment;
	private int	      m_position;
	private int 	      m_adjustedValue;
	private int	      m_previousValue;
	private Bar           m_CurrentBar;
	private Color 	      m_backgroundColor =  Color.gray;
	private String        m_titleForX;
	private String        m_titleForY;
	private String        m_title;
	private java.awt.Font m_font;
	private String        m_fontName =  "Dialog";
	private int	      m_fontStyle =  java.awt.Font.PLAIN;
	private boolean	      m_orientation = HORIZONTAL;
	private int 	      m_distanceBetweenBars = 10;
	private java.awt.Dimension m_minimumSize = new java.awt.Dimension(220, 200);
	private boolean       m_threeDEdges = false;
	private boolean	      m_typeofEdges = true;
	private boolean       m_scaleType = LINEAR;
	private	int	      m_factorForFont = 30;
	private FontMetrics   fm;
	private int           m_labelWidth;
	private int           m_titleHieght;
	private java.util.Vector m_bars;
	private Color 	      m_barColorTemp = Color.blue;
	private Color 	      m_colorForMaxTemp = Color.blue;
	private int 	      m_barWidth =  10;
	private int 	      check;
	private boolean	      status =  false;
	/**
	 * These are the log scale marks, with scale[0] at 1; six slots cover 1 to 100000 in decades.
	 */
	private int [] 	      scale =  new int[6];
	private int 	      numberOfMarkings =  1;
	private int 	      ticks;
	/**
	 Constructor
	 */
	public BarGraph() {
	   m_bars = new java.util.Vector();
	}
	/**
	 The graph can be set with a title.
	 @param Title for the graph.
	 */
	public void setTitle(String title) {
	   m_title =  title;
	   m_titleChange = true;
	   repaint(0);
	}
	/**
	 If the default or current style and size is not adequate for the graph.
	 Vouility is given  to set the required one.
	 @param font required for the font.
	 */
	public void setFont(java.awt.Font font) {
	   m_font = font;
	   m_fontName = "Dialog";
	   // Only the style is kept; the name stays "Dialog" and the size comes from the panel size in
	   // paint. Metrics in paint come from getFont(), not from this font.
	   m_fontStyle = m_font.getStyle();
	}
	/**
	 If none of the default are suitable for the band graph voility is given to
	 change the back ground color of the DataWidget.
	 @param The argument for this method should one of the Colors defined in
	 awt.Color like blue,white,red etc.
	 */
	public void setBackgroundColor(Color color) {
	   m_backgroundColor =  color;
	}
	/**
	 If the default color is not suitable for the graph,the color of the bars
	 can be changed.
	 @param The argument for this method should one of the Colors defined in
	 awt.Color like blue,white,red etc.
	 */
	public void setBarColor(Color color) {
	   m_barColorTemp = color;
	   m_colorForMaxTemp = color;
	}
	/**
	 To set the orientation for the band drawing.
	 @param orientation should be one of the predefined values ie VERTICAL or
	 HORIZONTAL.
	 */
	public void setOrientation(boolean orient) {
	   m_orientation =  orient;
	}
	/**
	 To change the original color of the line showing the maximum value for the bar.
	 The argument for this method can be one of the Colors defined in awt.Color.
	 */
	public void setColorForMaximumValue(Color color) {
	   m_colorForMaxTemp = color;
	}
	/**
	 3 Dimensional edges can be added to the bars by using this method.
	 @param true indicates that the edges of the bars have to be raised.
	 @param false indicates that the edges of the bars has to be lowered.
	 */
	public void set3DEdges(boolean edges) {
	   // m_typeofEdges is always true after this, so the track is always drawn; edges only picks
	   // raised or lowered.
	   m_typeofEdges = true;
	   m_threeDEdges = edges;
	}
	/**
	 To specify the type of the scale of the graph.
	 @param type should be one of the predefined flags ie LINEAR or
	 LOGARITHMIC.
	 */
	public void setScaleType(boolean scaletype) {
	   m_scaleType = scaletype;
	}
	/**
	 To add the newly created bars into the Band Graph.
	 @param bar object that has to be added.
	 */
	public void addBar(com.novell.managewise.lego.Bar newbar) {
	   // Duplicates are kept. status lets update repaint once any bar has been added.
	   m_bars.addElement(newbar);
	   status = true;
	}
	/**
	 To remove a bar from this Graph.
	 @param bar object that has to be removed.
	 */
	public void removeBar(com.novell.managewise.lego.Bar oldbar) {
	   // This removes the first element equal to oldbar and does not repaint.
	   m_bars.removeElement(oldbar);
	}
	/**
	 To specify a new Scale for this Graph.
	 @param The first argument specifies the minimum value to be taken on the
	 X axis.
	 @param The second argument specifies the maximum value to be taken on the
	 X axis. This value should be greater than the minimum value.
	 */
	public void setScaleValues(int minimum,int maximum) {
	   m_minimum = minimum;
	   m_maximum = maximum;
	}
	/**
	 Called every time when the window is redrawn.
	 @param Graphics for the JPanel
	 */
	public void paint(java.awt.Graphics g) {
	   super.paint(g);
	   ticks++;
	   // The first call stops after super.paint, so only the cleared background appears; graph
	   // drawing starts with the second call.
	   if (ticks == 1) return;
	   this.setBackground(m_backgroundColor);
	   fm = getFontMetrics(getFont());
	   int factor;
	   if ((getSize().width) > (getSize().height)) {
	      // The font size is one thirtieth of the larger side, and any result above 12 becomes 11.
	      // A 300 pixel side gives 10, and 450 gives 11.
	      factor = getSize().width / m_factorForFont;
	   } else {
	      factor = getSize().height / m_factorForFont;
	   }
	   if (factor > 12) {
	      factor = 11;
	   }
	   g.setFont(new java.awt.Font (m_fontName,m_fontStyle,factor));
	   java.awt.Color temp = g.getColor();
	   g.setColor(Color.black);
	   if (m_title != null) {
	      g.drawString(m_title,(getSize().width - fm.stringWidth(m_title))/2,
		      (m_top - 10));
	   }
	   g.setColor(temp);
	   // Axes and bars are drawn only for HORIZONTAL.
	   if (m_orientation == HORIZONTAL) {
	      // This overrides the edges from setBounds to leave room for bar titles on the left and
	      // 30 pixels on the right.
	      m_left = m_padding + m_labelWidth + m_spaceForName + 10;
	      m_right = getSize().width - m_padding - 30;
	      // There is one marking per 100 pixels of axis, with at least one, so a 250 pixel axis
	      // gets 2.
	      numberOfMarkings = (m_right - m_left) / 100;
	      if (numberOfMarkings == 0) {
		 numberOfMarkings = 1;
	      }
	      if (m_scaleType == LINEAR) {
		 findNumberOfMarkingsLin();
	      } else {
		 findNumberOfMarkingsLog();
	      }
	      g.setColor(Color.black);
	      // drawString rejects null, so setTitles must be called before a horizontal paint.
	      g.drawString(m_titleForY,m_left - (m_spaceForName + 10),(m_top - 10));
	      java.awt.Color temp1 = g.getColor();
	      g.setColor(m_backgroundColor);
	      // This clears the strip below m_bottom where scale labels are drawn at m_bottom + 10, so
	      // old labels do not show through new ones.
	      g.fillRect((m_left - 5),m_bottom,(m_right - m_left + 10),10);
	      g.setColor(temp1);
	      drawAxesAndScale(g);
	      if (m_bars.size() > 0) {
		 // With no bars the increment keeps its previous value.
		 m_increment = (m_bottom - 20 - m_top) / m_bars.size();
	      }
	      // This is the starting baseline. drawAllBars subtracts m_increment before each bar, so
	      // bar i sits at this value minus (i + 1) * m_increment. With bottom 190, bar width 10
	      // and increment 30, the first baseline is 160 and the second 130.
	      m_position = m_bottom - m_barWidth + m_increment / 3;
	      drawAllBars(g);
	   }
	}
	/**
	 Used to set the bounds of the JPanel.
	 @param x coordinate
	 @param y coordinate
	 @param Width of the JPanel
	 @param Height of the JPanel
	 */
	public void setBounds(int xaxis,int yaxis,int width,int height) {
	   super.setBounds(xaxis,yaxis,width,height);
	   if (getFont() != null) {
	      fm = getFontMetrics(getFont());
	      m_titleHeight = fm.getHeight();
	      // m_labelWidth reflects the scale values at the time of this call and is computed only
	      // here, so setScaleValues after setBounds leaves it unchanged.
	      m_labelWidth = Math.max(fm.stringWidth((new Integer(m_minimum)).toString
		     ()),fm.stringWidth((new Integer(m_maximum)).toString())) + 2;
	   }
	   m_top = m_padding + m_titleHeight;
	   m_bottom = getSize().height - m_padding;
	   m_left = m_padding + m_labelWidth;
	   m_right = getSize().width - m_padding;
	}
	/**
	 Whenever the title for a bar changes this method is called
	 by the class which implements the BarDataListener.
	 @param The bar on which the change has happened.
	 */
	public void titleChanged(Bar changedbar) {
	   m_nameChange = true;
	   m_CurrentBar = changedbar;
	   repaint(0);
	}

	/**
	 Whenever the value for a bar changes this method is called
	 by the class which implements the BarDataListener.
	 @param The bar on which the change has happened.
	 */
	public void valueChanged(Bar changedbar) {
	   int check = changedbar.getValue();
	   m_CurrentBar = changedbar;
	   // This flags a max-line redraw when the new value passes the bar's recorded maximum.
	   if ((changedbar.getMaximumValue()) < check) {
	      m_maxValueChange = true;
	   }
	   if (check > m_maximum) {
	      m_scaleChange = true;
	      // grow the scale until the new value fits
	      if (m_scaleType) {
		 boolean growing = true;
		 boolean done = false;
		 while (!done) {
		    if (growing) {
		       if (check >= m_maximum) {
			  // Each pass adds the range width, at least 1, doubling the span above the minimum.
			  // With minimum 0, maximum 100 and a value of 250, the maximum goes to 200 and then
			  // 300. The loop stops only once the maximum is strictly greater than the value.
			  m_maximum = m_maximum + Math.max(m_maximum - m_minimum, 1);
			  growing = true;
		       } else {
			  growing = false;
		       }
		    } else {
		       done = true;
		    }
		 }
	      } else {
		 m_scaleChange = true;
		 if (m_scaleType == LOGARITHIMIC) {
		    boolean growing = true;
		    boolean done = false;
		    while (!done) {
		       if (growing) {
			  if (check >= m_maximum) {
			     // Each pass moves up one decade from at least 1, and equality keeps it growing,
			     // so a maximum of 100 and a value of 1000 ends at 10000.
			     m_maximum = Math.max(m_maximum, 1) * 10;
			     growing = true;
			  } else {
			     growing = false;
			  }
			 } else {
			    done = true;
			 }
		     }
		 }
	      }
	   }
	   repaint(0);
	}
	/**
	 Whenever the padding for a bar changes this method is called
	 by the class which implements the BarDataListener.
	 @param The bar on which the change has happened.
	 */
	public void redrawBar(Bar drawbar) {

	}
	/**
	 To get the minimum size of DataWidget.
	 */
	public java.awt.Dimension getMinimumSize() {
	   return m_minimumSize;
	}
	/**
	 To update the display of the graph.
	 */
	public void update(java.awt.Graphics g) {
	   // status becomes true with the first addBar and stays true.
	   if (status) {
	      getToolkit().sync();
	      this.invalidate();
	      this.paint(g);
	   }
	   check++;
	   // Incremental redraws run only once check, which grows by one per update, reaches the bar
	   // count.
	   if (check >= m_bars.size()) {
	      if (m_CurrentBar != null) {
		 if (m_nameChange) {
		    drawForNameChange(g,m_CurrentBar);
		    m_nameChange = false;
		 }
		 if (m_titleChange) {
		    paint(g);
		    m_titleChange = false;
		 }
		 if (m_maxValueVisible) {
		    if (m_maxValueChange) {
		       drawForMaxValueChange(g,m_CurrentBar);
		    }
		 }
		 if (m_scaleChange) {
		    paint(g);
		    m_scaleChange = false;
		 } else {
		    if (m_CurrentBar.getPreviousValue() > m_CurrentBar.getValue()) {
		       drawForPreviousValueGreater(g,m_CurrentBar);
		    } else {
		       if (m_CurrentBar.getPreviousValue() < m_CurrentBar.getValue()) {
			  drawForPreviousValueLesser(g,m_CurrentBar);
		       }
		    }
		 }
		 m_maxValueVisible = true;
		 if (m_maxValueVisible) {
		    if (m_CurrentBar.getMaximumValue() ==
			    m_CurrentBar.getPreviousValue()) {
		       if (m_CurrentBar.getMaximumValue() != 0) {
			  drawMaximumValueLine(g,m_CurrentBar);
		       }
		    }
		 }
		 m_nameChange = true;
		 if (m_nameChange) {
		    m_nameChange = false;
		    m_count = 0;
		    paint(g);
		 }
	      }
	   }
	}
	/**
	 For setting the titles for the X axis and the Y axis.
	 @param The first argument should be the title for the X axis.
	 @param The second is the title for the Y axis.
	 */
	public void setTitles(String titleX,String titleY) {
	   m_titleForX = titleX;
	   m_titleForY = titleY;
	}
	private void drawForMaxValueChange(java.awt.Graphics g,
	Bar drawbar) {
	   int temp = 0;
	   int change;
	   int index;
	   // indexOf returns the first match, so a bar added twice is redrawn at its first slot only.
	   // A bar not in the list gives -1, which falls on the starting baseline itself.
	   index = m_bars.indexOf(drawbar);
	   if (index == 0) {
	      // This is the same baseline drawAllBars uses; for index 0 both branches give the start
	      // minus one increment.
	      m_position = (m_bottom - m_barWidth + m_increment / 3) - m_increment;
	   } else {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) - ((index + 1) * m_increment);
	   }
	   g.setColor(drawbar.getColorForMaximumValue());
	   if (m_scaleType != LINEAR) {
	      int check = 1;
	      int other = 0;
	      // Each scale entry below the value adds one marking width, and the remainder is
	      // interpolated inside the segment between scale[check - 1] and scale[check]. The value
	      // must not exceed the largest entry filled in scale, or check walks past the six slots.
	      while (drawbar.getMaximumValue() > scale[check]) {
		     other = other + (m_right - m_left) / numberOfMarkings;
		    check++;
		 }
		 change = other + (drawbar.getMaximumValue() - scale[check - 1])*
					  (((m_right - m_left) / numberOfMarkings) /
		       (scale[check] / scale[check - 1]));
	   } else {
	      // Linear mapping needs m_maximum above m_minimum; equal values divide by zero. With
	      // minimum 0, maximum 100 and a 200 pixel axis, a maximum value of 25 lands 50 pixels
	      // right of m_left.
	      change = ((drawbar.getMaximumValue() - m_minimum)
	      * (m_right - m_left)) / (m_maximum - m_minimum);
	   }
	   g.fillRect((m_left + change - 2),(m_position + 1 -
	       (m_barWidth + m_increment / 3)),1, m_barWidth + m_increment / 3 - 2);
	   m_maxValueChange = false;
	}

	private void drawForPreviousValueGreater(java.awt.Graphics g,
	Bar drawbar) {
	   int temp = 0;
	   int temp1 = 0;
	   int index;
	   index = m_bars.indexOf(drawbar);
	   if (index == 0) {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) - m_increment;
	   } else {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) - ((index +
		     1) * m_increment);
	   }
	   // This paints over the part between the new and the previous value. The previous value is
	   // larger here, so the width is positive.
	   g.setColor((m_threeDEdges ? m_backgroundColor:(m_backgroundColor.darker
							  ())));
	   if (m_scaleType != LINEAR) {
	      int check = 1;
	      int other = 0;
	      while (drawbar.getValue() > scale[check]) {
		     other = other + (m_right - m_left) / (numberOfMarkings);
		    check++;
		 }
		 temp = other + (drawbar.getValue() - scale[check - 1])*
					  (((m_right - m_left) / numberOfMarkings) /
		       (scale[check] / scale[check - 1]));
	      check = 1;
	      other = 0;
	      while (drawbar.getPreviousValue() > scale[check]) {
		     other = other + (m_right - m_left) / (numberOfMarkings);
		    check++;
		 }
		 temp1 = other + (drawbar.getPreviousValue() - scale[check - 1])*
					   (((m_right - m_left) / numberOfMarkings) /
		       (scale[check] / scale[check - 1]));
	   } else {
	      temp = ((drawbar.getValue() - m_minimum) * (m_right - m_left)) /
		      (m_maximum - m_minimum);
	      temp1 = ((drawbar.getPreviousValue() - m_minimum) * (m_right -
		     m_left)) / (m_maximum - m_minimum);
	   }
	   g.fillRect((m_left + 1 + temp), (m_position + 1 - (m_barWidth +
	       m_increment /3)),(temp1 - temp), m_barWidth + m_increment / 3 - 2);
	}

	/**
	 * This extends the bar in its own color from the previous value up to the new, larger one.
	 */
	private void drawForPreviousValueLesser(java.awt.Graphics g,
	Bar drawbar) {
	   int temp = 0;
	   int temp1 = 0;
	   int index;
	   index = m_bars.indexOf(drawbar);
	   if (index == 0) {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) - m_increment;
	   } else {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) - ((index +
		     1) * m_increment);
	   }
	   g.setColor(drawbar.getColor());
	   if (m_scaleType != LINEAR) {
	      int check = 1;
	      int other = 0;
	      while (drawbar.getValue() > scale[check]) {
		     other = other + (m_right - m_left) / numberOfMarkings;
		    check++;
		 }
		 temp = other + (drawbar.getValue() - scale[check - 1])*
					  (((m_right - m_left) / numberOfMarkings) /
		       (scale[check] / scale[check - 1]));
	      check = 1;
	      temp1 = 0;
	      while (drawbar.getPreviousValue() > scale[check]) {
		     temp1 = temp1 + (m_right - m_left) / numberOfMarkings;
		    check++;
		 }
		 temp = temp + (drawbar.getPreviousValue() - scale[check - 1])*
					   (((m_right - m_left) / numberOfMarkings) /
		       (scale[check] / scale[check - 1]));
	   } else {
	      temp = ((drawbar.getValue() - m_minimum)* (m_right -
		     m_left)) / (m_maximum - m_minimum);
	      temp1 = ((drawbar.getPreviousValue() - m_minimum) *
		   (m_right - m_left)) / (m_maximum - m_minimum);
	   }
	   g.fillRect((m_left + temp1), (m_position + 1 - (m_barWidth + m_increment
	       / 3)), (temp - temp1), m_barWidth + m_increment / 3 - 2 );
	}
	private void drawMaximumValueLine(java.awt.Graphics g,
	Bar b) {
	   int temp = 0;
	   int change;
	   int index;
	   index = m_bars.indexOf(b);
	   if (index == 0) {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) - m_increment;
	   } else {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) -
		      ((index + 1) * m_increment);
	   }
	   g.setColor(b.getColorForMaximumValue());
	   if (m_scaleType != LINEAR) {
	      int check = 1;
	      int other = 0;
	      while (b.getMaximumValue() > scale[check]) {
		     other = other + (m_right - m_left) / numberOfMarkings;
		    check++;
		 }
		 change = other + (b.getMaximumValue() - scale[check - 1])*
				      (((m_right - m_left) / numberOfMarkings) /
		       (scale[check] / scale[check - 1]));
	   } else {
	      change = ((b.getMaximumValue() - m_minimum)
				* (m_right - m_left)) / (m_maximum - m_minimum);
	   }
	   g.fillRect((m_left + change - 2),(m_position + 1 -
	       (m_barWidth + m_increment / 3)), 1,m_barWidth + m_increment / 3 - 2);
	}

	private void drawForNameChange(java.awt.Graphics g,
	Bar b) {
	   int index;
	   index = m_bars.indexOf(b);
	   if (index == 0) {
	      m_position = (m_bottom -  m_barWidth + m_increment / 3) - m_increment;
	   } else {
	      m_position = (m_bottom - m_barWidth + m_increment / 3) -
		      ((index + 1) * m_increment);
	   }
	   if (b.getTitle() != null) {
	      g.drawString(b.getTitle(),(m_left - (m_spaceForName + 20)),
	      (m_position - ((m_barWidth /2) + (m_increment / 3) - 20)));
	   }
	}
	/**
	 To sort the bars in this Graph.
	 @param The order in which the bars has to be sorted.
	 This argument should be one of the flags specified ie ASCENDING or DESCENDING.
	 */
	public void sort(boolean order) {
	   for (int sortIndex = 0; sortIndex <= (m_bars.size() - 1); sortIndex++) {
	      // This is a bubble sort by getValue; after pass sortIndex, the last sortIndex bars are
	      // in place. Swaps happen only on strict inequality, so bars with equal values keep their
	      // order. Nothing is repainted.
	      for (int index = 0; index < ((m_bars.size()) - 1 - sortIndex); index++) {
		 int currentBar = ((Bar) m_bars.elementAt(index)).getValue();
		 int nextBar = ((Bar) m_bars.elementAt(index + 1)).getValue();
		 if (order == ASCENDING) {
		    if (currentBar > nextBar) {
		       Object temp = m_bars.elementAt(index);
		       m_bars.setElementAt(m_bars.elementAt(index + 1), index);
		       m_bars.setElementAt(temp, index + 1);
		    }
		 } else {
		    if (currentBar < nextBar) {
		       Object temp = m_bars.elementAt(index);
		       m_bars.setElementAt(m_bars.elementAt(index + 1), index);
		       m_bars.setElementAt(temp, index + 1);
		    }
		 }
	      }
	   }
	}
	/**
	 Used to change the display of the line indicating the maximum value of the bar.
	 By default it is set to true.
	 @param Should be true if you want to display the line indicating the maximum value,
	 else false.
	 */
	public void setDisplayofMaximumLine(boolean display) {
	   if (display) {
	      m_maxValueVisible = true;
	   } else {
	      m_maxValueVisible = false;
	   }
	}
	private void findScale() {
	   // For the listed maxima, scale[0] is 1 and scale[numberOfMarkings] equals m_maximum.
	   // Entries beyond the count keep values from earlier calls.
	   if ((m_maximum == 100) && (numberOfMarkings >= 2)) {
	      scale[0] = 1;
	      scale[1] = 10;
	      scale[2] = 100;
	   } else {
	      if ((m_maximum == 100) && (numberOfMarkings == 1)) {
		 scale[0] = 1;
		 scale[1] = 100;
	      } else {
		 if ((m_maximum == 1000) && (numberOfMarkings == 1)) {
		    scale[0] = 1;
		    scale[1] = 1000;
		 } else {
		    if ((m_maximum == 1000) && (numberOfMarkings == 2)) {
		       scale[0] = 1;
		       scale[1] = 100;
		       scale[2] = 1000;
		    } else {
		       if ((m_maximum == 1000) && (numberOfMarkings == 3)) {
			  scale[0] = 1;
			  scale[1] = 10;
			  scale[2] = 100;
			  scale[3] = 1000;
		       } else {
			  if (m_maximum == 10000 && numberOfMarkings == 1) {
			     scale[0] = 1;
			     scale[1] = 10000;
			  } else {
			     if (m_maximum == 10000 && numberOfMarkings == 2) {
				scale[0] = 1;
				scale[1] = 1000;
				scale[2] = 10000;
			     } else {
				if (m_maximum == 10000 && numberOfMarkings == 3) {
				   scale[0] = 1;
				   scale[1] = 100;
				   scale[2] = 1000;
				   scale[3] = 10000;
				} else {
				   if (m_maximum == 10000 && numberOfMarkings == 4) {
				      scale[0] = 1;
				      scale[1] = 10;
				      scale[2] = 100;
				      scale[3] = 1000;
				      scale[4] = 10000;
				   } else {
				      if (m_maximum == 100000 && numberOfMarkings == 1) {
					 scale[0] = 1;
					 scale[1] = 100000;
				      } else {
					 if (m_maximum == 100000 && numberOfMarkings == 2) {
					    scale[0] = 1;
					    scale[1] = 10000;
					    scale[2] = 100000;
					 } else {
					    if (m_maximum == 100000 && numberOfMarkings == 3) {
					       scale[0] = 1;
					       scale[1] = 1000;
					       scale[2] = 10000;
					       scale[3] = 100000;
					       scale[4] = 10000;
					    } else {
					       if (m_maximum == 100000 && numberOfMarkings == 4) {
						  scale[0] = 1;
						  scale[1] = 100;
						  scale[2] = 1000;
						  scale[3] = 10000;
						  scale[4] = 100000;
					       } else {
						  if (m_maximum == 100000 && numberOfMarkings == 5) {
						     scale[0] = 1;
						     scale[1] = 10;
						     scale[2] = 100;
						     scale[3] = 1000;
						     scale[4] = 10000;
						     scale[5] = 100000;
						  } else {
						     scale[0] = 1;
						     scale[1] = 100;
						     scale[2] = 10000;
						     scale[3] = 1000000;
						     scale[4] = 100000000;
						  }
					       }
					    }
					 }
				      }
				   }
				}
			     }
			  }
		       }
		    }
		 }
	      }
	   }
	}
	private void findNumberOfMarkingsLin() {
	   if (m_maximum == 50) {
	      // For a maximum of 50 with minimum 0, the count moves to 2 or 5, giving steps of 25 or
	      // 10. Otherwise it becomes 1, 2, 4 or 10, so a range of 100 splits into steps of 100,
	      // 50, 25 or 10.
	      if (numberOfMarkings == 3) {
		 numberOfMarkings = 2;
	      }
	      if ((numberOfMarkings == 4) || (numberOfMarkings == 6)) {
		 numberOfMarkings = 5;
	      }
	   } else {
	      if (numberOfMarkings == 3) {
		 numberOfMarkings = 2;
	      }
	      if (numberOfMarkings == 5) {
		 numberOfMarkings = 4;
	      }
	      if (numberOfMarkings > 5) {
		 numberOfMarkings = 10;
	      }
	   }
	}
	private void findNumberOfMarkingsLog() {
	   // This caps the count at the number of decades between 1 and the maximum; for example, a
	   // maximum of 1000 allows at most 3 markings. Any maximum above 100000 uses 4.
	   if (((m_maximum == 100) && (numberOfMarkings >= 3))) {
	      numberOfMarkings = 2;
	   }
	   if (m_maximum == 1000 && numberOfMarkings >= 4) {
	      numberOfMarkings = 3;
	   }
	   if (m_maximum == 10000 && numberOfMarkings >= 5) {
	      numberOfMarkings = 4;
	   }
	   if (m_maximum == 100000 && numberOfMarkings >= 6) {
	      numberOfMarkings = 5;
	   }
	   if (m_maximum > 100000) {
	      numberOfMarkings = 4;
	   }
	   findScale();
	}

	private void drawAxesAndScale(java.awt.Graphics g) {
	   for (int scaleIndex = 1; scaleIndex <= numberOfMarkings; scaleIndex++) {
	      if (m_scaleType == LINEAR) {
		 // Labels are the minimum plus the step size times the index. Integer division truncates,
		 // so the last tick can fall short of m_right: a 205 pixel axis with 2 markings puts ticks
		 // at 102 and 204.
		 g.drawString((new Integer(m_minimum + (m_maximum - m_minimum) / numberOfMarkings
		     * scaleIndex)).toString(), (m_left + ((m_right - m_left) /
		     numberOfMarkings * scaleIndex - 6)), (m_bottom + 10));
	      } else {
		 int lable = (g.getFontMetrics()).stringWidth((new Integer((scale[scaleIndex])).toString()));
		 g.drawString((new Integer(scale[scaleIndex])).toString(), (m_left +
		       ((m_right - m_left) / numberOfMarkings) * scaleIndex -
		      lable / 2), (m_bottom + 10));
	      }
	      // Ticks span from m_bottom - 20, where the horizontal axis lies, down to m_bottom - 10.
	      g.drawLine((m_left + ((m_right - m_left) / numberOfMarkings * scaleIndex)),
		 (m_bottom - 10), (m_left + ((m_right - m_left) /
		 numberOfMarkings * scaleIndex)), (m_bottom - 20));
	   }
	   g.drawString((new Integer(m_minimum)).toString(), (m_left - 6),
	      (m_bottom + 10));
	   g.drawLine(m_left, (m_bottom - 10), m_left, (m_bottom - 20));
	   g.drawLine(m_left, m_top, m_left, (m_bottom - 20));
	   g.drawLine(m_left, (m_bottom - 20), m_right, (m_bottom - 20));
	}

	private void drawAllBars(java.awt.Graphics g) {
	   int changedBar;
	   java.awt.Color temp = g.getColor();
	   for (int drawIndex = 0; drawIndex < m_bars.size(); drawIndex++) {
	      changedBar = 0;
	      Bar barToBeDrawn = (Bar) m_bars.elementAt(drawIndex);
	      m_position = m_position - m_increment;
	      if (barToBeDrawn.getTitle() != null) {
		 g.drawString(barToBeDrawn.getTitle(), m_left - (m_spaceForName + 20),
		 m_position - ((m_barWidth /2) + (m_increment / 3) - 8));
	      }
	      g.setColor(m_backgroundColor);
	      if (m_typeofEdges) {
		 // m_threeDEdges picks raised (true) or lowered (false) edges for the full-width track
		 // behind the bar.
		 g.fill3DRect(m_left + 1, (m_position -
		     (m_barWidth + m_increment / 3)), (m_right -
		     m_left), m_barWidth + m_increment / 3, m_threeDEdges);
	      }
	      if (m_scaleType != LINEAR) {
		 int check = 1;
		 m_adjustedValue = 0;
		 while (barToBeDrawn.getValue() > scale[check]) {
			m_adjustedValue = m_adjustedValue +
					      (m_right - m_left) / numberOfMarkings;
		       check++;
		    }
		    m_adjustedValue = m_adjustedValue + (barToBeDrawn.getValue() /
					      scale[check - 1])*
			 (((m_right - m_left) / numberOfMarkings) /
		      (scale[check] / scale[check - 1]));
		 check = 1;
		 changedBar = 0;
		 while (barToBeDrawn.getMaximumValue() > scale[check]) {
			changedBar = changedBar +
					 (m_right - m_left) / numberOfMarkings;
		       check++;
		    }
		    changedBar = changedBar + (barToBeDrawn.getMaximumValue() /
				       scale[check - 1])*
			     (((m_right - m_left) / numberOfMarkings) /
		      (scale[check] / scale[check - 1]));
	      } else {
		 m_adjustedValue = ((barToBeDrawn.getValue() - m_minimum)*
				       (m_right - m_left)) / (m_maximum - m_minimum);
		 changedBar = ((barToBeDrawn.getMaximumValue() - m_minimum)*
			       (m_right - m_left)) / (m_maximum - m_minimum);
	      }
	      g.setColor(barToBeDrawn.getColorForMaximumValue());
	      if (m_maxValueVisible) {
		 g.fillRect((m_left + changedBar), (m_position + 1 -(m_barWidth +
					   m_increment / 3)),1, m_barWidth +
		     m_increment / 3 - 2);
	      }
	      g.setColor(barToBeDrawn.getColor());
	      // The bar starts one pixel right of m_left so the vertical axis stays visible. Its
	      // height is inset by one pixel above and below the background track.
	      g.fillRect((m_left + 1), (m_position + 1 - (m_barWidth +
					  m_increment / 3)),(m_adjustedValue - 1 ),
		  m_barWidth + m_increment / 3 - 2 );
	      g.setColor(temp);
	   }
	}
}
