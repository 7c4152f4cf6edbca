/*
 * Draws a circular gauge as a Swing component: a 270-degree dial open at the bottom, with scale
 * labels, a needle and its number, a title box, and a coloured threshold arc that the user can
 * drag along the dial. setBounds derives all geometry from the smaller side and must run before
 * painting. paintComponent then draws face, border, title, dial arc, threshold, scale and needle,
 * in that order. setValue maps a number to a needle angle through a linear or a piecewise
 * log-scale mapping and requests a repaint. A press near the threshold starts a drag, each drag
 * event draws a preview straight onto getGraphics, and the release turns the pointer angle back
 * into a value, stores it and notifies the GaugeUIListener.
 */
package com.novell.managewise.lego;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class GaugeUI extends JComponent implements MouseListener, MouseMotionListener,DisplayItem{ 
  
/**
 * When false, no threshold arc is painted, the press, move, drag and release handlers return at
 * once, and the title is drawn in black.
 */
private  boolean  displayThreshold = true;
  
/**
 * Holds the threshold as it was before the latest setThreshold call.
 */
private int previousThreshold;
/**
 * Threshold value under the pointer while dragging; drawDragging turns it back into an angle for
 * the preview.
 */
private int drawValue;
  
/**
 * Pen width of the dial arc, set in setBounds to m_arcRadius/30 + 1, so at least 1 pixel.
 */
private int arcThickness;

public static boolean LINEAR = true;
 public static boolean LOGARITHMIC = false;
 private  boolean initial=true;

  /**
   * Left and right ends of the chord that closes the open bottom of the dial; paintComponent sets
   * them and drawDialLabel places the title box from them.
   */
  private Point m_p1 = new Point();
  private Point m_p2 = new Point();
 /**
  * Needle angle from the previous paint; drawNeedle paints over that needle in yellow before
  * drawing the new one, then copies m_valDegrees here.
  */
 private int m_valOldDegrees;
  private boolean fDebug = true;
  private boolean isPressed = false;
  private boolean isBeingDrggd = false;
  private int angleFinal;
  private int radius;
  /**
   * Diameter of the needle hub and width of the needle base; setBounds recomputes it as
   * m_arcRadius/10 + 2.
   */
  private int size = 8;
  /**
   * Scale values, placed at equal angular spacing; the last entry is full scale. Several methods
   * divide by length - 1, and the log mapping's search expects ascending values.
   */
  private int[] m_scale;
  private String m_label;
  private Color m_background;
  private Color m_bgcolor = Color.yellow;
  private Color m_fgcolor = Color.black;
  private Color m_curValColor = Color.blue;
  
  private Color m_innerCircleColor = Color.black;
  private Color m_outerCircleColor = Color.white;
  
  private int m_needleValue; //Current needle value.
  private int m_valDegrees; //Value of the needle degree.
  private boolean m_fLog; //Scale type (true for logarithmic, false for linear).
 
  //Degrees of the dial covered by each interval of the log scale
  private int m_degPerInterval;
  //Instance variables that set the scale rendering on the screen 
  private int m_dialx, m_dialy, m_dialwidth, m_dialheight, m_ox, m_oy, m_arcRadius, m_outerArcRadius;
  private int m_scaleRadius, m_needleRadius, m_deltabig;
  
  private final int m_startAngle = -45;
  /**
   * In AWT arc terms the dial sweeps from -45 (lower right) counterclockwise to 225 (lower left),
   * leaving the 225..315 band at the bottom open.
   */
  private final int m_ArcExtent = 270;
  private final int m_KILO = 1000;
  
  //This is to get the height (to determine the size) of the text on the screen
  private FontMetrics m_fm;
  private Font m_theFont;
  private int m_textHeight;
  
  /**
   * Degrees-to-radians multiplier, pi/180.
   */
  private final double m_toRadians = 0.017453292519943295;
     
  private Dimension m_size;
  /**
   * Recomputed on every paint from the dial width; text and labels are drawn only when it exceeds
   * m_minFontSize.
   */
  private int fontSize ;
  
  private int m_thresholdValue;
  private Color m_thresholdColor = Color.red;
  /**
   * Threshold position in degrees from the zero end of the dial, refreshed by drawThreshold; the
   * mouse handlers compare pointer angles against this last painted value.
   */
  private int m_angleValue;
  
  /**
   * Looked up during construction, and the integer keys below are parsed then too, so a missing
   * key or non-numeric entry makes construction fail.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.lego.resources.GaugeBundle");
  
 
  /**
   * Text is drawn only above this size; minor ticks need more than twice it.
   */
  int m_minFontSize = Integer.parseInt(m_bundle.getString("minimum font"));
  int m_curValDistance = Integer.parseInt (m_bundle.getString("needle value distance"));
  int m_boxDistance = Integer.parseInt(m_bundle.getString ("box distance"));
  String m_gaugeFont = m_bundle.getString ("gauge font");
  int m_thresholdX, m_thresholdY;
  
  /**
   * A single listener; null means threshold changes are not reported.
   */
  private GaugeUIListener gaugeUIListener;
  
  Cursor m_defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  Cursor m_handCursor = new Cursor(Cursor.HAND_CURSOR);


  /**
   * Only the family name survives, because paintComponent replaces m_theFont with a plain font of
   * the computed size on every paint.
   */
  public void setFont(Font theFont) {
    m_theFont = theFont;
  }

  /**
   * Colour for the dial face and the wedge under it.
   */
  public void setColor(Color aColor) {
    m_bgcolor = aColor;
  }

  public void setTitle(String title) {
    m_label = title;
  }

  /**
   * m_degPerInterval is only recomputed when switching to log; with 5 scale entries it is 270/4 =
   * 67 in integer division.
   */
  public void setScaleType(boolean fLog) {
    m_fLog = fLog;
    if (m_fLog)
	    m_degPerInterval = m_ArcExtent/(m_scale.length - 1);
  }
  
  //Set the color for threshold
  public void setColorForThreshold(Color thresholdColor) {
  	m_thresholdColor = thresholdColor;
  }
  
  public void paintComponent(Graphics g) {
  	super.paintComponent(g);
  	//Set the font size dynamically
  	int fontFactor = Integer.parseInt (m_bundle.getString ("font factor"));
	// If the bundle's factor were 10, the 136-pixel dial of a 170 by 170 gauge would get fontSize
	// 13.
	fontSize = m_dialwidth / fontFactor;
	String fontFamily = m_theFont.getName();
	m_theFont = new Font(fontFamily, Font.PLAIN, fontSize);

    g.setFont(m_theFont);
    // create flag state polygon
    int x1 = m_ox + (int)(m_outerArcRadius * Math.cos(45 * m_toRadians));
    int y1 = m_oy + (int)(m_outerArcRadius * Math.sin(45 * m_toRadians));
    int x2 = m_ox + (int)(m_outerArcRadius * Math.cos(-225 * m_toRadians));
    int y2 = m_oy + (int)(m_outerArcRadius * Math.sin(-225 * m_toRadians));

    
    m_p1.x = x2;
    m_p1.y = y2;
    m_p2.x = x1;
    m_p2.y = y1;

    // set background color bgcolor
    Color temp = g.getColor();
    g.setColor(m_bgcolor);
    // fill the flag
    g.fillArc(m_dialx - m_deltabig, m_dialy - m_deltabig, 
              m_dialwidth + 2 * m_deltabig, m_dialheight + 2 * m_deltabig, 
              -45, 270); //Fill the arc
    // The triangle from the chord to the centre fills the wedge the sector leaves open; its base
    // reaches a few pixels past each chord end.
    g.fillPolygon(new int[]{x1 + 4, x2 - 3, m_ox}, new int[]{y1, y2, m_oy}, 3); //Fill the triangle
    g.setColor(temp);

    //draw the upper boundary line
    g.drawArc(m_dialx - m_deltabig, m_dialy - m_deltabig, 
              m_dialwidth + 2 * m_deltabig, m_dialheight + 2 * m_deltabig,
              -45, 270);
    //draw the side line
    g.drawLine(x1, y1, x2, y2);
    // Must come before drawDialValues and drawNeedle: it sets m_fm and m_textHeight, which they
    // measure text with, and it leaves the colour black for the dial arc.
    drawDialLabel(g);         
    // to paint 270 deg of dial
    drawArc(g,m_dialx, m_dialy, m_dialwidth, m_dialheight, -45, 270,arcThickness);
    if(displayThreshold)
	  drawThreshold(g);

    drawDialValues(g);
    drawNeedle(g);
    
  }

  /**
   * Places each label on a ray starting at screen angle 135 (lower left) and stepping clockwise by
   * 270/(n-1). With 5 entries the step is 67, giving 135, 202, 269, 336 and 403, so the last label
   * falls 2 degrees short of 405.
   */
  private void drawDialValues(Graphics g) {
    int scaleCount = m_scale.length;
	int rad45Deg = 270 / (scaleCount - 1);
	int deg = 135;
	int currentDeg = 0;
	// Major ticks run from the dial arc inward by half a font size; label centres sit a further
	// font size in.
	int radius = m_arcRadius - (fontSize/2);
	int wRadius = radius - fontSize;

	for (int pointer = 0; pointer < scaleCount; pointer++) {

//
// Calculate the x and y values of the coordinates on the circumference of
// the full scale arc
//
		int sx = m_ox + 
				(int) ((wRadius) * 
					Math.cos(deg * m_toRadians));
		int sy = m_oy + 
				(int) ((wRadius) * 
					Math.sin(deg * m_toRadians));
//
// Based on the intervals specified earlier, calculate the coordinates of the
// positions on the screen where the scale values need to be displayed and
// then display them. 
//
		String txt;
		// Values from 1000 up are shown in whole thousands, so 2500 becomes "2K".
		if (m_scale[pointer] >= 1000) {
			txt = new StringBuffer(
					  Integer.toString(m_scale[pointer] / m_KILO)).append(
					  "K").toString();
		} else {
			txt = Integer.toString(m_scale[pointer]);
		}
		// Centres the text horizontally on the point; a quarter text height nudges the baseline
		// down.
		int x = sx - m_fm.stringWidth(txt)/2;
		int y = sy + m_textHeight/4;
		drawRadialLine(g, deg, m_arcRadius, radius);

		// Minor tick halfway to the next label; the currentDeg test keeps one from being drawn
		// past the last label, e.g. with step 67 the last label has currentDeg 268 and 268 + 67
		// exceeds 270.
		if ((fontSize > m_minFontSize*2) && (currentDeg + rad45Deg <=270))
			drawRadialLine(g, deg + rad45Deg/2, m_arcRadius, m_arcRadius - (fontSize/4));

		if (fontSize > m_minFontSize)
			g.drawString(txt, x, y);
		deg += rad45Deg;
		currentDeg += rad45Deg;
	}

  }
  /* Redraw the needle with the new value. */
  public void setValue(Object obj) {
  
  	  if (obj==null)
  	  	return;

  	  int val;
  	  // Only an exact Long or Integer is accepted: a Long is cut to int, and any other type throws
  	  // ClassCastException at the Integer cast.
  	  if (("java.lang.Long").equals (obj.getClass().getName()))
  	  	val = (int)((Long)obj).longValue();
	  else
	  	val = ((Integer)obj).intValue();
	  	

	 
	  	m_needleValue = val;
	  	// The angle is only stored for drawNeedle; nothing is drawn until the repaint runs.
	  	if (m_fLog) {
	  	    m_valDegrees = logVal2Deg(m_needleValue);
	      } else{
		    m_valDegrees = linearVal2Deg(m_needleValue);
	  	}
	  
	  repaint();
  }

  /**
   * Full scale maps to 270 degrees: with a last entry of 100, a value of 40 gives 40 * 270 / 100 =
   * 108. The result is not clamped, and the product is formed in int before dividing.
   */
  private int linearVal2Deg(int val) {
      int retVal;
      retVal = val * (m_ArcExtent)/m_scale[m_scale.length-1];
      return retVal;
  }

  /**
   * Each gap between neighbouring entries gets m_degPerInterval degrees with linear interpolation
   * inside it, so entries such as 1, 10, 100, 1000 give a log-like dial. Values at or past either
   * end clamp to 0 or 270.
   */
  private int logVal2Deg(int val) {
      int deg;

      int scaleLen = m_scale.length ;
      if (val >= m_scale[scaleLen - 1]) 
	  return 270;
	  
      if (val <= m_scale[0]) 
	  return 0;
	 
	  // The search stops at the first entry above val, which exists because val is below the last
	  // entry. With 1, 10, 100, 1000 and 90 degrees per interval, 55 stops at i = 2, j = 1, giving
	  // 90 + 45 * 90 / 90 = 135.
	  int i = 0;
	  while (m_scale [i] <= val) i++;
	  int j = Math.max (i-1,0);
	  deg = j * (m_degPerInterval) + 
	  		((val - m_scale[j]) * (m_degPerInterval))/(m_scale[i]- m_scale [j]);
      return deg;
  }

  /* Constructor. */
  public GaugeUI(int[] scale, String title, boolean fLog) {
  	// Field initializers, including the bundle lookups, run before this body, so m_gaugeFont is
  	// already set; size 5 is replaced on the first paint.
  	m_theFont = new Font(m_gaugeFont, Font.PLAIN,5);
    m_scale = scale;
    m_label = title;
    m_fLog = fLog;

    // enable mouse - related events
    addMouseListener(this);
    addMouseMotionListener(this);

    // Set here when built with fLog true, and by a later setScaleType(true).
    if (m_fLog)
	    m_degPerInterval = m_ArcExtent/(scale.length - 1);
    m_background = Color.lightGray;
    // Sets the background and reads it back, so m_background holds whatever the component reports;
    // drawDialLabel fills the title box with it.
    setBackground(m_background);
    m_background = getBackground();
   
  }

  /* Override the setBounds() method of Component. */
  public void setBounds(int x, int y, int width, int height) {
    /* Compute instance vars. */ 
    super.setBounds(x, y, width, height);
    // The smaller side keeps the dial round; it takes the middle 80 percent with a 10 percent
    // margin. For 170 by 170: origin 17, width 136, m_deltabig 6.
    int minDimension = Math.min(width, height);
      	m_dialx = minDimension/10;
      	m_dialy = minDimension/10;
      	m_dialwidth = (int)(0.80 * minDimension);
      	m_dialheight = (int)(0.80 * minDimension);
      	m_deltabig = (int)(0.04 * minDimension);
    // Radius including the border ring: (136 + 12) / 2 = 74 in the 170 case.
    m_outerArcRadius = Math.min(m_dialwidth + 2*m_deltabig, m_dialheight + 2*m_deltabig)/2;
    m_arcRadius = Math.min(m_dialwidth, m_dialheight)/2;
    // In the 170 case m_arcRadius 68 gives arcThickness 3, hub size 8, scale radius 51 and needle
    // radius 44.
    arcThickness = m_arcRadius/30 + 1;
    size = m_arcRadius/10 + 2;
    m_scaleRadius = (int)(0.75 * m_arcRadius);
    m_needleRadius = (int)(0.65 * m_arcRadius);
    // point about which the scale and the needle will be drawn; this is made
    // the center of the GaugeUI
    m_ox = m_dialx + m_arcRadius;
    m_oy = m_dialy + m_arcRadius;
     }
 
  /* Draw the needle in the specified orientation. */

private void drawNeedle(Graphics g) {
	if (g==null) return;
	    // Draws the needle at the previous angle in yellow to cover it, then at the current angle
	    // in black.
	    drawCenterCircle(g, true);
	    drawCenterCircle(g, false);

    // Recorded after both needles are drawn, so the next paint covers this one.
    m_valOldDegrees = m_valDegrees;
    // to display needle value, numeric textual
    // create flag state polygon
    int x1 = m_ox + (int)(m_outerArcRadius * Math.cos(45 * m_toRadians));
    int y1 = m_oy + (int)(m_outerArcRadius * Math.sin(45 * m_toRadians));
    int x2 = m_ox + (int)(m_outerArcRadius * Math.cos(-225 * m_toRadians));
    
    if (fontSize > m_minFontSize)	{
	    String sNum = Integer.toString(m_needleValue);
	    int w = m_fm.stringWidth(sNum);
	
	    // Centres the number over the chord: with ends 33 and 137 and a text width of 20, the
	    // correction is 42 and x is 75.
	    int xCorrection = (x1 - x2 - w) / 2;
	    int x = x2 + xCorrection;
	    int y = y1 ;
	
	    //Erase the old needle value. 
	    g.setColor(Color.yellow);
	    // Clears a yellow box as wide as "1000" over the previous number.
	    g.fillRect(x-3,y-m_textHeight-2,m_fm.stringWidth (Integer.toString(m_KILO)), m_textHeight+2);
	    // Display the needle value
	    g.setColor(m_curValColor);
	    g.setFont (getBoldFont());
	    g.drawString(sNum, x, y - m_curValDistance);
	    g.setFont (m_theFont);
    }

}

/**
 * flagColor true uses the previous angle and yellow, false the current angle and black; both then
 * redraw the hub over the needle base.
 */
private void drawCenterCircle(Graphics g, boolean flagColor) {    

	Color temp = g.getColor();
	int currentDeg;
	int deg;

	if (flagColor) {
	    currentDeg = 225 + m_valOldDegrees;
	} else {
	    currentDeg = 225 + m_valDegrees;
	}
	// Screen angle of the tip: 225 - 90 = 135, so 0 points at the first label (lower left) and 270
	// ends at 405, the last label.
	deg = currentDeg - 90;

	//
	// calculate the coordinates of the point on the top of the needle
	//
	int ptX = m_ox + (int) (m_needleRadius * Math.cos(deg * m_toRadians));
	int ptY = m_oy + (int) (m_needleRadius * Math.sin(deg * m_toRadians));
	
	  calculateNeedlePoints(g, flagColor, ptX,ptY);

    // The hub is a disc of diameter size + 4 in m_outerCircleColor, a disc of diameter size in
    // m_innerCircleColor on top, then an outline in the caller's colour.
    int ox1 = m_ox - ((size/2)+2);
    int oy1 = m_oy - ((size/2)+2);

    g.setColor(m_outerCircleColor);
    g.fillOval(ox1, oy1, size+4, size+4);  
    g.setColor(m_innerCircleColor);
    
    ox1 = m_ox - (size/2);
    oy1 = m_oy - (size/2);
    g.fillOval(ox1, oy1, size, size);  

    g.setColor(temp);

    ox1 = m_ox - ((size/2)+2);
    oy1 = m_oy - ((size/2)+2);

    g.drawOval(ox1, oy1, size+4, size+4);  
    // A zero-length line plots one pixel at the centre.
    g.drawLine(m_ox, m_oy, m_ox, m_oy);
    	  
	  	  
}

    private void drawRadialLine(Graphics g, int deg, int inRadius, int outRadius) {
	int p1x = m_ox + (int)(inRadius * Math.cos(deg * m_toRadians));
	int p1y = m_oy + (int)(inRadius * Math.sin(deg * m_toRadians));
	int p2x = m_ox + (int)(outRadius * Math.cos(deg * m_toRadians));
	int p2y = m_oy + (int)(outRadius * Math.sin(deg * m_toRadians));

	g.drawLine(p1x, p1y, p2x, p2y);
    }

  /* This is to override the getPreferredSize method in JComponent */
  public Dimension getPreferredSize() {
     // Layouts may still assign other sizes; setBounds copes by using the smaller side.
     return new Dimension(170, 170);
  }

  public Dimension getMinimumSize() {
      return new Dimension(150, 150);
  }

  public Dimension getMaximumSize() {
      return new Dimension(400, 400);
  }

	/**
	 * Below methods are to handle Mouse Events for the creation and movement of the 
	 * Threshold indicator.
	 */


	

	/** 
	 * it does nothing now
	 */
     public void  mouseClicked(MouseEvent evt)
     {
     }

	/** 
	 * Handles the mouse pressed operation. It validates the position of the press and
	 * prepares for the new threshold to be displayed.
	 */
     public void mousePressed(MouseEvent e)
     {
     
     	if(!displayThreshold)
     		return;
    	int x = e.getX();
    	int y = e.getY();
     	
     	if(isOnCircle(x,y)){
     	int degree = calculateAngle(x,y);
     	
     	// Start a drag only when the press is close to the threshold position
     	int exactDegree = (degree >= 315) ? degree - 315 : degree + 45;
     	int gap = 270 - m_angleValue - exactDegree;
     	if(gap <= 4 && gap >= -4){
     		isPressed = true;
     		setCursor(m_handCursor);
     	}
   
     	}	
   }
   	/** 
   	 * Shows the hand cursor while the mouse is over the threshold position on the dial.
   	 */
   	 public void mouseMoved(MouseEvent e) 
     {
       	if(!displayThreshold)
     		return;
     		
 		int x = e.getX();
     	int y = e.getY();
    	// The hand cursor is chosen only while isPressed is set; otherwise the default cursor is
    	// restored.
    	if(isOnCircle(x,y)&& isPressed ){
     		    	
    		int degree = calculateAngle(x,y);
    		int exactDegree = 0;
    		// Same mapping as mousePressed, except angles between 225 and 315 leave exactDegree 0;
    		// the tolerance here is 5 degrees.
    		if((degree)<= 225){
    			exactDegree = (degree+45);
    			
    		}
    		else if((degree)>= 315 && (degree)<= 360){
    			exactDegree =(degree-315);
    		
    		}
    	     
      		if((270 - m_angleValue-exactDegree)<= 5 && (270 - m_angleValue-exactDegree)>= -5){
      			setCursor(m_handCursor);
      		}	
      		else{	
      			setCursor(m_defaultCursor);
      		}
     	}	
     	else{
      		setCursor(m_defaultCursor);
     	}
       
     }
     	
	/**** 
	 This is to handle the dragging operation and to draw a preview of the new threshold.
	****/	
	public void mouseDragged(MouseEvent e){
		int degree ;
		
		if(!displayThreshold)
     		return;
     		
     	
    	int x = e.getX();
    	int y = e.getY();
     	if(isOnCircle(x,y)&& isPressed ){
     		// Marks the drag so mouseReleased still applies the value if the pointer has left the
     		// dial band by then.
     		isBeingDrggd = true;
    		degree = calculateAngle(x,y);
    		
    		// Angles in the open bottom gap are ignored, leaving the last preview in place.
    		if((degree) >= 225 && (degree)<= 315){
    			return;
    		}
    		else if((degree)>= 315 && (degree)<= 360){
    			drawValue = convertDegreetoValue(degree-315);
    		
    		}
    		else{
    			drawValue = convertDegreetoValue(degree+45);
    		}
    		// Drawn straight onto getGraphics rather than through repaint, so the preview lasts
    		// only until the next full paint.
    		drawDragging(getGraphics());
		}	
			
	}
	
	
    /** 
     * Handles the mouse release operation and displays the new threshold
     */
    public void  mouseReleased(MouseEvent e)
    {
       	if(!displayThreshold)
     		return;
    	int degree ;
     	int x = e.getX();
    	int y = e.getY();
    	setCursor(m_defaultCursor);
    	// Applies when the press started on the threshold and the release is on the dial band, or
    	// after any drag wherever the pointer is; a release in the bottom gap changes nothing.
    	if((isOnCircle(x,y)&& isPressed )|| isBeingDrggd){
     		degree = calculateAngle(x,y);
    		if((degree) < 225 || (degree) > 315){
    			if((degree)>= 315 && (degree)<= 360){
    				setThreshold(convertDegreetoValue(degree-315));
  
    			}
    			else{
    				setThreshold(convertDegreetoValue(degree+45));
    			} 	
    			// Redraws only the dial arc and threshold; the title colour waits for the next
    			// paint.
    			drawNewThreshold(getGraphics());
    		}
    	}
    	// Cleared on every release, so a new drag needs a new press near the threshold.
    	isBeingDrggd = false;
    	isPressed = false;
    
    }
    /**
     * Not used now
     */ 
    public void mouseEntered(MouseEvent me) {}
    /** 
     * Not used now
     */
	 public void mouseExited(MouseEvent me) {}
	/**
	 * To check if the user clicked the mouse on the dial or elsewhere
	 */
   	private boolean isOnCircle(int x,int y)
    {
    	int dx = (x-m_ox);
    	int dy = (y-m_oy);
    	// Accepts points whose squared distance from the centre is within 500 of the squared
    	// radius: about 64 to 72 pixels out for radius 68, but under 2 pixels either side for
    	// radius 160.
    	float temp = (dx*dx) + (dy*dy) - (m_arcRadius * m_arcRadius) ;
    	if(Math.abs(temp)<=500){
    		return true;
    	}
    	else
    	return false;
    }
   
   /**
    * Calculate the degree on the dial, on which the user clicked.
    */
   private int calculateAngle(int x,int y)
    {	
		radius = m_arcRadius;
	
		// Returns degrees counterclockwise from the positive x axis with y taken upward, as AWT
		// arcs use: upper right 0..90, upper left 90..180, lower left 180..270, lower right
		// 270..360. A point matching no branch, such as one exactly right of centre, gives 0.
		float adj = x - m_ox;
		float opp = y - m_oy;
		float angle1= 0;
		int angle = 0;
		int abc=radius;
		if (adj > abc)
			adj = (float)abc;
		
		if (opp < 0 && adj > 0) {
			angle1 = (opp / adj);
			
			if (angle1 < 0)
				angle1 =(float)(-1)* angle1;
			
			// 180 * 7 / 22 converts radians to degrees with 22/7 for pi; a diagonal gives atan of
			// about 0.785, truncated to 44.
			angle = (int) ((Math.atan(angle1) * 180) * 7 / 22);
			} else if (opp < 0 && adj <= 0) {
			
				angle1 =(adj / opp);
				if (angle1 < 0)
				angle1 = (float)(-1)* angle1;
			
				angle =(int)(((Math.atan(angle1) * 180) * 7 / 22) + 90);
			} else if (opp >= 0 && adj < 0) {
				angle1 =(opp / adj);
				if (angle1 < 0)
				angle1 =(float)(-1)*angle1;
				angle =(int)(((Math.atan(angle1) * 180) * 7 / 22) + 180);
			} else if (opp > 0 && adj > 0) {
				angle1 =(adj / opp);
				if (angle1 < 0)angle1 = (float)(-1) * angle1;
			
				angle =(int)(((Math.atan(angle1) * 180) * 7 / 22) + 270);
	    	}
		return angle;
    }

  
	public void setThresholdValue (int value)
	{
	// setThreshold notifies the listener first; repaint then draws the arc and title colour for
	// the new value.
	setThreshold (value);
	getGraphics ();
	repaint ();
	}
	 /*sets the threshold value to the member variable m_thresholdValue
	**/	
	private void   setThreshold (int value)
	{
	// The listener hears every call, including ones that leave the value unchanged.
	previousThreshold = m_thresholdValue;
	m_thresholdValue = value;
	if(gaugeUIListener != null){
         gaugeUIListener.thresholdChanged(this,m_thresholdValue);
    }
	}

	/*returns the threshold value 
	**/	
	public int getThresholdValue (){
	return m_thresholdValue;
	}
	/*draws the arc over the dial to indicate the threshold value	
	**/
	private void   drawThreshold (Graphics g)
	{
		      	// Refreshing m_angleValue here keeps the mouse handlers testing against the last
		      	// painted threshold.
		      	if(m_fLog){
	      		m_angleValue = logVal2Deg(m_thresholdValue);
	      	}
	      	else{
	      		m_angleValue = linearVal2Deg(m_thresholdValue);
	      	}
		Color temp = g.getColor();
		int t=0;

	// begin threshold color, etc.
	g.setColor (m_thresholdColor);
	// Colours from the full-scale end (-45) back toward the zero end, covering the part above the
	// threshold. With full scale 100 and threshold 60 the angle is 162 and the arc spans 108
	// degrees.
	int arc_angle = 270 - m_angleValue;
	drawArc(g,m_dialx, m_dialy, m_dialwidth, m_dialheight, -45, arc_angle,arcThickness);
		 
	g.setColor (temp);
	}
	private void   drawDialLabel (Graphics g){
		
		// With text too small only the font metrics are set and no title is drawn.
		if( fontSize <= m_minFontSize)
			setFontMetrics(m_theFont,g);
		else{
			setFontMetrics (new Font(m_gaugeFont,Font.BOLD,fontSize),g);
			
			String breakUp = null;
			int bw,tw,cw;
			
        	int th = (m_textHeight/2);
        	int bh = m_textHeight + th;
        	tw = m_fm.stringWidth(m_label);
        	// m_label must be non-null and non-empty, since its first character's width is read;
        	// two such widths pad a widened box.
        	cw = m_fm.charWidth(m_label.charAt(0));
        	bw = m_p2.x - m_p1.x;
        	int tbw = 2 * cw;
        	int bx = m_p1.x;
        	
       		// A title wider than the chord widens the box to title plus padding; past the dial
       		// width the box is held to the dial width, centred on the chord, and a 90 percent bold
       		// font is selected.
       		if(bw < tw){
       		
       			bw = tw + tbw;
       			if(bw > m_dialwidth){
       				
       				String fName = m_theFont.getName();
       				
       				Font smallFont = new Font(fName,Font.BOLD,(int)(0.9 * fontSize));
       				g.setFont(smallFont);
       				bw = m_dialwidth;
       				tw = m_dialwidth - tbw;
       				int bw1 = m_p2.x - m_p1.x; 
       				bx = m_p1.x - ((m_dialwidth - bw1)/2);
       			}
       			else{
       				int tw1 = m_fm.stringWidth(m_label);
       				bx = m_p1.x - ((tw1 - bw)/2);
       			}
       		}
        	// The box is one and a half text heights tall, starting m_boxDistance below the chord.
        	int ypt = m_p1.y + m_boxDistance;
        	g.drawLine(m_p1.x, m_p1.y, m_p2.x, m_p2.y);
       		g.setColor(m_background);
       		g.fill3DRect(bx, ypt, bw,bh,true);	
       		if(!displayThreshold)
				g.setColor(Color.black);
			else{
				if(m_needleValue < m_thresholdValue)
					g.setColor(Color.black);
				else
					g.setColor(m_thresholdColor);
			}
    		int div = (bw/2);
    		int divt = th/2;
   			int xpt = bx + div - (tw/2);
    		ypt = ypt + m_textHeight + (divt/2);	

			// A title wider than its box starts one character width inside the left edge instead
			// of centred.
			if(xpt < bx)
				xpt = bx + cw;
			if(breakUp == null)
				g.drawString(m_label,xpt,ypt);
			else
				g.drawString(breakUp,xpt,ypt);
	  
			// Restores metrics for the plain font, which drawDialValues and drawNeedle measure
			// with.
			setFontMetrics (m_theFont,g);

    	
		}
}
	private Font getBoldFont (){
	
	return new Font(m_gaugeFont,Font.BOLD,fontSize);
	}
		
	/**
	 * Adds characters until the text passes inWidth less two character widths, keeping the one
	 * that crossed, then appends "..." even when the whole text fit.
	 */
	private String shortenLabel(String text,int inWidth){

    		String result = null;
    		StringBuffer buffer = new StringBuffer();
    		int cw = m_fm.charWidth(text.charAt(0));
    		inWidth = inWidth - (2*cw);
    		String extender = new String("...");	
    		for (int index = 0;index < text.length();index++){
    	    		buffer.append(text.charAt(index));
    	   		 if(m_fm.stringWidth(buffer.toString()) > inWidth){
    	    			break;
    			}
   		 }

    		buffer.append(extender);
    		result = new String(buffer.toString());
    		return result;

	}
	private void setFontMetrics(Font sFont,Graphics g){
    		// Also resets the colour to black, which the dial arc and scale then draw in.
    		g.setColor(Color.black);
    		g.setFont(sFont);
    		m_fm = g.getFontMetrics(sFont);
    		m_textHeight = m_fm.getHeight();
	}
	
	private int convertDegreetoValue(int angle){
		
		int value = 0;
		// Input counts back from the full-scale end (0 = full scale, 270 = start), as the mouse
		// handlers pass it. Linear, full scale 100: 108 gives 100 - 108 * 100 / 270 = 60.
		if(!m_fLog){
			value = m_scale[m_scale.length-1];
			value = value -(angle * value/270);
		}
		else{
			// With 1, 10, 100, 1000 and 90 per interval, input 135 becomes 135 from the zero end:
			// index 1, remainder 45, temp1 = 45 * 10 / 90 = 5, value 10 + 5 * 10 = 60.
			angle = 270 - angle;
			int index = angle/m_degPerInterval;
			value = m_scale[index];
			int temp = angle - (index * m_degPerInterval);
			double temp1 = 0;
			// At the end of the dial the remainder can be nonzero with no next entry: 5 entries at
			// 67 each give index 4, the last, with remainder 2, which this test skips so
			// scale[index + 1] is not read.
			if(temp>2){
				temp1 = temp * (((double)m_scale[index+1])/m_scale[index] / m_degPerInterval);
				
			}
			value = value + (((int)temp1) * m_scale[index]);
				
		
		}
		
		return value;
	}
	private void   drawNewThreshold (Graphics g)
	{
	
		// Redraws the whole dial arc in the current colour, then one pixel narrower, over the old
		// threshold arc before drawing the new one.
		drawArc(g,m_dialx, m_dialy, m_dialwidth, m_dialheight, -45, 270,arcThickness);
		drawArc(g,m_dialx, m_dialy, m_dialwidth-1, m_dialheight, -45, 270,arcThickness);
		drawThreshold ( g);

	}
	
	private void drawArc(Graphics g,int x, int y, int inWidth, int inHeight, int startAngle, int arcAngle,int thickness){
				
		// Starts thickness/2 outside the box so the stroke is centred; each pass steps in one
		// pixel per side, with four offset arcs filling gaps between rings. A thickness of 0 or
		// less draws nothing.
		int xt = x - thickness/2;
		int yt = y - thickness/2;
		int innerWidth = inWidth + thickness;
		int innerHeight = inHeight + thickness;
		
		while(thickness > 0){
		g.drawArc(xt,yt, innerWidth, innerHeight, startAngle, arcAngle);
		thickness--;
		if(thickness > 0){
			g.drawArc(xt,yt, innerWidth - 1, innerHeight - 1, startAngle, arcAngle);
			g.drawArc(xt+1,yt, innerWidth - 1, innerHeight - 1, startAngle, arcAngle);
	        g.drawArc(xt,yt+1, innerWidth - 1, innerHeight - 1, startAngle, arcAngle);
			g.drawArc(xt+1,yt+1, innerWidth - 1, innerHeight - 1, startAngle, arcAngle);
			xt++;
			yt++;
			innerWidth = innerWidth -2;
			innerHeight = innerHeight -2;
		}
		}	
	}
	//x1, y1 starting point
	//x2, y2 ending point
	private void drawLine(Graphics g, int x1, int y1, int x2, int y2, int thickness){
		
		double adj = x2 - x1;
		double opp = y2 - y1;
		double angle1,cos1,sin1;
    	
    	angle1 = thickness/2.0;
    	// Parallel lines are offset along the perpendicular from half the thickness to one side; a
    	// vertical line uses angle pi, so offsets run horizontally.
    	if (x1==x2)
    		cos1 = Math.PI;
    	else
    		cos1 = (Math.atan (opp/ adj) + (Math.PI/2));
    	
    	sin1 = cos1 ;
    	cos1 = Math.cos (cos1);
    	sin1 = Math.sin (sin1) ;
    	int a1,a2;
    	a1 = x1 - (int)(angle1*cos1);
    	a2 = x2 - (int)(angle1*cos1);
  		int b1,b2;
  		b1 = y1 - (int)(angle1*sin1);
  		b2 = y2 - (int)(angle1*sin1);
  		 
  		for (int i = 0;i < thickness; i++){
  			g.drawLine (a1+(int)(i * cos1),b1 + (int)(i * sin1), a2 + (int)(i * cos1),b2 + (int)(i * sin1));
  			if(i+1 < thickness)
  				g.drawLine ((a1+1)+(int)(i * cos1),b1 + (int)(i * sin1), (a2+1) + (int)(i * cos1),b2 + (int)(i * sin1));	
  		}
		
	}
	private void calculateNeedlePoints(Graphics g, boolean fColor,int ptX,int ptY){
		
		// Solves a quadratic for two base points on a line perpendicular to the needle, y values
		// in angle1 and angle2 and matching x values in a2 and base, then fills the triangle from
		// the tip.
		double a1 = (m_oy - ptY)*(m_oy - ptY) + (m_ox - ptX)*(m_ox - ptX);
		double a2,b2,c2,base,angle1;
	
		angle1 = 0;
		c2 = -a1 + 2.0 * (size/2) * (size/2) - (m_ox*m_ox - ptX*ptX +(m_oy*m_oy - ptY*ptY));
		c2 = c2/2;
		int dx = ptX - m_ox;
		int dy = ptY - m_oy;
		
		a1 = dy * dy 
			  +  dx * dx;
		
		b2 = - 2*c2*dy + dy * m_ox * dx + dy * ptX * dx - m_oy * dx * dx - ptY * dx * dx;
		
		double disc = b2 * b2 
				- 4 * a1 * (c2*c2 - c2*m_ox*dx -c2*ptX*dx + m_ox*ptX *dx *dx+ m_oy * ptY * dx * dx);
		
		angle1 = (-b2 + Math.sqrt(disc))/(2*a1);
		
		double angle2 = (-b2 - Math.sqrt(disc))/(2*a1);
		
		a2 = (c2 - angle1 * dy)/dx;
		base = (c2 - angle2 * dy)/dx;
		
		// fall back to a base centred on the origin when no valid solution was found
		if(!(a2 > 0)){
			a2 = m_ox - size/2;
			base = m_ox + size/2;
		}
		
		int [] ts_x = {ptX,(int)Math.round(a2),(int)Math.round(base)};
		int [] ts_y = {ptY,(int)Math.round(angle1),(int)Math.round(angle2)};
		Polygon tt = new Polygon(ts_x, ts_y, 3);
		Color temp = g.getColor();
	  	// Yellow covers an earlier needle; black draws the current one.
	  	if(fColor){
	    	g.setColor(Color.yellow);
	  	}
	  	else
	    	g.setColor(Color.black);  
	  	g.fillPolygon (tt);
		g.setColor (temp);
	}
		public void setGaugeUIListener(GaugeUIListener listener){
    	// Replaces any previous listener; null stops notifications.
    	gaugeUIListener = listener;
    }
	public void addUIChangeListener(UIChangeListener UIChangeListener){
    }
    
	public void removeUIChangeListener(UIChangeListener UIChangeListener){
    
    }
    
	public void setError(String errorMsg){
    }
    public Object getValue(){
    	// Boxes the stored int, so a Long given to setValue comes back as the truncated Integer.
    	return new Integer(m_needleValue);
    	}
    private void drawDragging(Graphics g){
    	int degree;
    	if(m_fLog){
    	      		degree = logVal2Deg(drawValue);
    	      	}
    	      	else{
    	      		degree = linearVal2Deg(drawValue);
    	      	}

    	Color temp = g.getColor();
		int t=0;
		// A value beyond the painted threshold repaints black from the zero end (225) clockwise to
		// the new point; otherwise the threshold colour runs from the full-scale end back to it.
		if(degree > m_angleValue){
			g.setColor (Color.black);
			drawArc(g,m_dialx, m_dialy, m_dialwidth, m_dialheight, 225, -degree,arcThickness);
		}
		else{
			g.setColor (m_thresholdColor);
			drawArc(g,m_dialx, m_dialy, m_dialwidth, m_dialheight, -45, 270 - degree,arcThickness);
		}
		g.setColor (temp);
    }

   
   public void setThresholdDisplay(boolean flag){
    	// Takes effect on the next paint; no repaint is requested.
    	displayThreshold = flag;
    }

	/**
	 * To set the color for the current value in the needle
	 */
	private void setCurValueColor(Color color) {

		// Read by drawNeedle for the numeric value.
		m_curValColor = color;
	}

	/**
	 * To set color for the inner circle in the needle
	 */
	private void setInnerCircleColor(Color color) {
		// Fill of the hub's inner disc in drawCenterCircle.
		m_innerCircleColor = color;
	}

	/**
	 * To set color for the outer circle in the needle
	 */
	private void setOuterCircleColor(Color color) {
		// Fill of the hub's outer disc in drawCenterCircle.
		m_outerCircleColor = color;
	}


		
}
