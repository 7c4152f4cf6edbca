package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.buffer.ReturnMapping;
import com.novell.managewise.lsm.tracedisplay.buffer.WholeOutputBuffer;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;
import com.novell.managewise.lsm.tracedisplay.utilities.Utility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This is the hex window on the main UI representing
 * the hex data of the selected packet.
 *
 */
public class HexWindow extends JComponent implements MouseListener,
	TraceDisplayConstants
{
	//Fields;
	private TDisplayMain tdmain_;
	private Vector       hex_dump_;// convert the byte array into a vector of string for display
	private byte []      hex_bytes_;


	//inner class defined here
	//Column ranges of the hex part and the ascii part
	//to highlight on one line of the hex dump
	private class HexHilightStruct{
		/**
		 * Column bounds within one dump line: start inclusive, end exclusive, used directly as
		 * substring bounds.
		 */
		int byte_start;
		int byte_end;
		int ascii_start;
		int ascii_end;
	}

	private boolean hide_ = true; //hide fields
	private boolean ascii_ebcdic_ = false;
	private FontMetrics font_metric_;
	private int [] font_widths_;
	private int [] indexMap;

	/* will highlight these bytes; highlight from and highlight till are
	 * inclusive byte indices relative to the beginning of the packet data */
	private int hilite_from_ = -1, hilite_till_ = -1;

	protected int offset;

	/*default the current filter expression to an empty expression*/
	protected String filterdata_ = "";


	/*** Create the hex display window with the
	 *** tracedisplay reference
	 */
	public HexWindow(TDisplayMain tdmain)
	throws TDException
	{
		tdmain_  = tdmain;
		addMouseListener(this);
		//Default the size of the font to the hex window font which would be
		//used everytime every time anything is repainted here
		Font f = HEX_WINDOW_FONT;
		setFont(f);

		//Default the font metrics to avoid NULL pointer exception which might
		//creep it up in the layout manager
		font_metric_ = getFontMetrics(f);
		// Width table indexed by character code, used by calculateColumnClicked to map a pixel x
		// to a column.
		font_widths_ = font_metric_.getWidths();
		//Default the background to white...
		setBackground(Color.white);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		setOpaque(true);
		setVisible(true);
		// A null selected packet leaves hex_dump_ null, so nothing is painted until a packet
		// arrives.
		refreshDataStyle(tdmain_.pktpackage_.getCurrentlySelectedPacket());
	}

	public void notifySelectionChanged(Packet pkt)
	{
		// -1 means no highlight.
		hilite_from_ = -1;
		hilite_till_ = -1;
		/* Refresh the data style...*/
		refreshDataStyle(pkt);
	}

	/**
	 * This method comes into play when another window (in this case the
	 * decode window) wants this window to highlight certain hex characters.
	 * The highlighted range is kept until the selection changes or
	 * another range is highlighted.
	 *
	 */
	public void highLightHexFromDecode(int from, int till)
	{
		hilite_from_ = from;
		hilite_till_ = till;
		repaint();
		//Find out the rectangle that should be visible in the viewport
		//convert it into the display coordinates that this paragraph
		//should be under
		int fonthtwithspace =  getFontHt();
		// Each dump line shows 16 bytes. For from=20, till=40 and font height 15, minyval=15 and
		// maxyval=15+2*15=45, so lines 1 and 2 are scrolled into view.
		int minyval = (from / 16) * fonthtwithspace;
		int maxyval = minyval + (((till/ 16) - (from/ 16) + 1) * fonthtwithspace);
		scrollRectToVisible(new Rectangle(
			0, minyval,
			/*72 is the total number of columns in this case*/
			72 * getFontWidth(),
			maxyval - minyval));
	}

	/**
	 * This method is used when this package has to pass
	 * data from the java byte array to one of its callers.
	 *
	 * @param from the byte from which to get the byte array
	 * @param till the last byte (inclusive)
	 */
	public byte [] getBytes(int from, int till)
	{
		int len = till - from + 1;
		// till before from returns null, not an empty array. from == till yields one byte.
		if(len <= 0)
			return null;



		byte [] retval = new byte[len];
		TDUtility.copyArrayElements(hex_bytes_, from, retval, 0, len);
		return retval;
	}

	/*** Map the byte position to the decoded output and
		 highlight the matching ranges in both windows
		 @param int linear_pos (the position of the byte clicked)
		 @return void
	 */
	private void processMouseClickForFullMode(int linear_pos)
	{
		WholeOutputBuffer woutput = tdmain_.dectextarea_.getWholeOutputBuffer();
		//The decode window must have an output buffer
		if( woutput == null ){
			return;
		}
		ReturnMapping map = woutput.getMapInFull(linear_pos);
		// The mapping gives the raw byte range to highlight here and the decoded range to
		// highlight in the decode window.
		highLightHexFromDecode(map.raw_begin, map.raw_end);
		tdmain_.dectextarea_.highLightDecodeFromHex(
			map.decoded_begin, map.decoded_end);
	}


	/*** When a user click on the Hex window in brief mode this method is
		 invoked by the EventHandler
		 @param int linear_pos
		 @return void
	 */
	private void processMouseClickForBriefMode(int linear_pos)
	{
		// Brief mode highlights the whole protocol layer that holds the clicked byte.
		Packet pkt = tdmain_.pktpackage_.getCurrentlySelectedPacket();
		//Get the protocols which have been picked up for this packet
		int totalprotoinpkt = pkt.pp.getTotalProtocols();
		int dataframe = - 1;
		int datato   = - 1;

		// Layers are numbered from 1. Each layer ends one byte before the next layer's offset, and
		// the last one ends at the last data byte.
		int i = 1;
		//find the protocol layer which contains the clicked byte
		for(; i <= totalprotoinpkt; i++)
		{
			dataframe = pkt.pp.getLayerData(i).getOffset();
			if(i == totalprotoinpkt)
			{
				datato = pkt.getDataLength() - 1;
			}
			else{
				datato = pkt.pp.getLayerData(i+1).getOffset() - 1;
			}

			if(linear_pos <= datato)
				break;
		}

		//Highlight the bytes of that layer here and the
		//layer itself in the decode window
		highLightHexFromDecode(dataframe, datato);
		// i - 1 turns the 1-based layer number into a 0-based index. If the loop ran out, i is one
		// past the last layer, so the last layer is still chosen. With no layers the range stays
		// -1 and nothing is highlighted.
		tdmain_.dectextarea_.highLightDecodeFromHex(i - 1, 0);
	}


	public void paintComponent(Graphics g)
	{
		//"highlight from" and "highlight till" are both inclusive
		//byte indices of the highlighted range
		Rectangle clip_bounds = g.getClipBounds();
		g.clearRect(clip_bounds.x, clip_bounds.y,
			clip_bounds.width, clip_bounds.height);

		g.setColor(Color.white);
		g.fillRect(clip_bounds.x, clip_bounds.y,
			clip_bounds.width, clip_bounds.height);

		if(hex_dump_ != null)
		{
			g.setFont(HEX_WINDOW_FONT);
			int fontheight = getFontHt();
			int number_of_rows = hex_dump_.size();
			//if No highlighting is asked for then straight copy
			if(hilite_from_ == -1)
			{
				g.setColor(Color.black);
				for(int i = 0; i < number_of_rows; i++)
					g.drawString(hex_dump_.elementAt(i).toString(),
						0, (i + 1) * fontheight);
			}else
			{
				//got to highlight the from and till fields
				int start_line = hilite_from_  / 16;
				// Row of a byte is its index / 16. For example, byte 35 is on row 2.
				int end_line   = hilite_till_  / 16;
				HexHilightStruct [] hlight_coord = convertToHilightPos(hilite_from_, hilite_till_);

				g.setColor(Color.black);
				int i = 0;
				//draw upto the start line normally
				for(; i < start_line; i++)
					g.drawString(hex_dump_.elementAt(i).toString(), 0, (i + 1) * fontheight);


				for(i = start_line; i <= end_line; i++){
					// hlight_coord has one entry per highlighted row, counted from start_line.
					HexHilightStruct thisone = hlight_coord[i - start_line];
					String linestr = hex_dump_.elementAt(i).toString();
					int len = linestr.length();
					String chunk = null;
					int horzloc = 0;
					// A highlighted row is drawn in up to five pieces: plain prefix, highlighted
					// hex, plain gap, highlighted ascii and plain tail. horzloc advances by each
					// measured width so the pieces join.
					if (thisone.byte_start > 0){
						chunk = linestr.substring(0, thisone.byte_start);
						g.drawString(chunk, horzloc , (i + 1) * fontheight);
						horzloc += font_metric_.stringWidth(chunk);
					}

					if(thisone.byte_start < thisone.byte_end){
						chunk = linestr.substring(thisone.byte_start, thisone.byte_end);
						int width = font_metric_.stringWidth(chunk);
						g.setColor(Color.yellow);
						// The baseline is at (i+1)*fontheight and the box starts a quarter height
						// below the top of row i. With height 16 on row 2 the box spans y 36 to 52
						// behind text whose baseline is at 48.
						g.fillRect(horzloc, i * fontheight +
							fontheight / 4,
							width, fontheight);
						g.setColor(Color.black);
						g.drawString(chunk, horzloc , (i + 1) * fontheight);
						horzloc += width;
					}

					if(thisone.byte_end < thisone.ascii_start){
						chunk = linestr.substring(thisone.byte_end, thisone.ascii_start);
						g.drawString(chunk, horzloc, (i + 1) * fontheight);
						horzloc += font_metric_.stringWidth(chunk);
					}

					if(thisone.ascii_start < thisone.ascii_end){
						chunk = linestr.substring(thisone.ascii_start, thisone.ascii_end);
						int width = font_metric_.stringWidth(chunk);
						g.setColor(Color.yellow);
						g.fillRect(horzloc, i * fontheight +
							fontheight / 4,
							width, fontheight);
						g.setColor(Color.black);
						g.drawString(chunk, horzloc , (i + 1) * fontheight);
						horzloc += width;
					}

					if(thisone.ascii_end < len){
						chunk = linestr.substring(thisone.ascii_end, len);
						g.drawString(chunk, horzloc, (i + 1) * fontheight);
					}

				}

				for(i = end_line + 1; i < number_of_rows; i++)
					g.drawString(hex_dump_.elementAt(i).toString(), 0, (i + 1) * fontheight);
			}
		}
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = getSize(); //get the current dimension
		if(hex_dump_ == null)
		{
			Dimension framesize = tdmain_.tdMainFrame_.getSize();
			dim = new Dimension(
				framesize.width, (framesize.height/ 3));
		}else
			dim = new Dimension(hex_dump_.isEmpty() ? 0 : font_metric_.stringWidth(
				hex_dump_.elementAt(0).toString()),
				hex_dump_.size()  * getFontHt());

		return dim;
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(0,0);
	}

	protected int getFontHt()
	{
		return (font_metric_.getHeight());
	}
	protected int getFontWidth()
	{
		return (font_metric_.getMaxAdvance());
	}

	public boolean getHide()
	{
		return true;
	}
	public boolean getAscii_ebcdic()
	{
		return ascii_ebcdic_;
	}
	public void setAscii_ebcdic(boolean ascii_ebcdic)
	{
		// Re-reading the packet is skipped when the mode does not change.
		if(ascii_ebcdic_ == ascii_ebcdic)
			return ; /* nothing changed */
		ascii_ebcdic_ = ascii_ebcdic;
		refreshDataStyle(tdmain_.pktpackage_.getCurrentlySelectedPacket());
	}



	/**
	 * refresh with whatever is availab for the moment!
	 *
	 */
	private void refreshDataStyle(Packet currpkt)
	{
		if(currpkt == null)
		{
			TDUtility.showMessageForDebug("HexWindow recieved a null packet ---- didnt repaint.");
			return;
		}

		/* Read the packet data and convert it into the hex dump lines
		 * (hex part followed by the ascii/ebcdic part) used for display
		 * and highlighting
		 */
		int len = currpkt.data.available();
		// Keep the raw bytes. getBytes and the double-click filter copy from this array.
		hex_bytes_ = new byte[len];
		currpkt.data.read(hex_bytes_, 0, len);
		currpkt.data.reset();
		hex_dump_ = Utility.getHexDump(hex_bytes_, ascii_ebcdic_);


		//Find an index map for the whole hexdump
		int miniwidth = 0, miniheight;//This size will be the minimum size
									  //that can be thought of
		int numofentries = hex_dump_.size();
		// indexMap holds the character length of each dump line.
		indexMap = new int[numofentries];

		for(int i = 0; i < numofentries; i++ ){
			indexMap[i] = ((StringBuffer)hex_dump_.elementAt(i)).toString().length();
		}

		// An empty dump gives a width of 0. Otherwise the width is the first line length times the
		// widest character advance.
		miniwidth = indexMap.length== 0 ? 0 : indexMap[0] * getFontWidth();
		miniheight = numofentries * getFontHt();
		final int w = miniwidth;
		final int h = miniheight;
		Runnable updatetheire = new Runnable(){
		public void run(){
			setSize(w, h);
			if(tdmain_.hexscrollpane_ != null){
				tdmain_.hexscrollpane_.revalidate();
			}
			repaint();
		}};

		// Resizing and revalidation are queued to the Swing event thread, since this runs from the
		// constructor and from selection changes.
		SwingUtilities.invokeLater(updatetheire);
	}



	public void mouseClicked(MouseEvent me)
	{
		int y = me.getY();
		int fontht = getFontHt();
		// For y=40 and font height 16, the click falls on line 2.
		int lineclickedon = y / fontht;
		int x = me.getX();
		int column_clicked = calculateColumnClicked(x, lineclickedon);
		if(column_clicked <0)
		{
			//User clicked below the last line
			return;
		}

		//Convert xy into a linear scale and highlight the hex characters from that pos
		int linear_pos = getByteNumber(lineclickedon, column_clicked);
		//If decode window is in full mode get charclicked at the hex window expand
		//the decode window accordingly and highlight the text in the decode window
		if(tdmain_.dectextarea_.getDecodeModeFlag() == true)
			processMouseClickForFullMode(linear_pos);
		else
			processMouseClickForBriefMode(linear_pos);

		// A double click hands the highlighted bytes and their start offset to the post filter.
		// With no highlight, the post filter is opened without data.
		if(me.getClickCount() >= 2){
			//The user wants to use the data here to make
	        //a post filter based on this input

			//Now Copy these selected bytes into another buffer and

			if(hilite_from_ == -1|| hilite_till_ == -1){
				tdmain_.postfilter_.launchPostFilter();
			}else{
				int len = (hilite_till_ - hilite_from_) + 1;
				byte [] tohand = new byte[len];
				// Copies the inclusive range, e.g. from 4 till 7 copies 4 bytes.
				System.arraycopy(hex_bytes_, hilite_from_, tohand, 0, len);
				tdmain_.postfilter_.launchPostFilter(hilite_from_, tohand);
			}
		}
	}

	public void mouseReleased(MouseEvent me)
	{
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}
	public void mousePressed(MouseEvent me)
	{
	}



	/*** Determine the column that the user clicked on.
		The font widths determine which column the character
		at the mouse click occupies.
		@param x pixel position of the mouse click, y line clicked on
		@return int that represents the column (linear pos on the current line)
		that was clicked [from which a character position will have to be derived]
	*/
	private int calculateColumnClicked(int x, int y)
	{
		int column_number = 0, i  = 0, pixel_width = 0,
			char_value = 0;

		//Lets assume the hexwindow is filled with the data needed here
		//the data is copied here from the last paging operation
		//or from the last select packet operation
		if(hex_dump_ == null || y > hex_dump_.size() - 1)
		{
			return -1; //The user clicked below the last line
		}

		String clicked_linestr = ((StringBuffer)hex_dump_.elementAt(y)).toString();
		int len = ((StringBuffer)hex_dump_.elementAt(y)).toString().length();

		for(i = 0; i < len; i++){
			char_value = clicked_linestr.charAt(i);
			// Characters outside the width table are measured with charWidth.
			if(char_value >=0 && char_value < font_widths_.length)//careful
				pixel_width += font_widths_[char_value];
			else
				pixel_width += font_metric_.charWidth(char_value);
			// Stop at the first character whose right edge reaches x.
			if(pixel_width >= x)
				break;
		}

		// A click right of the line end maps to the last column.
		if(i == len) //If the user clicked beyond the end of the data
			i = len - 1;

		column_number= i;
		return column_number;
	}

	private int getByteNumber (int line, int column_number)
	{
		//The byte values occupy only certain columns in a
		//fixed width representation
		int index_in_line  =  0;
		// Line layout: columns 0-6 hold the offset, and hex bytes start at column 7, three columns
		// each, up to 54. Column 55 is a separator and the ascii part is at 56-71, one column per
		// byte. Column 10 gives byte (10-7)/3 = 1, and column 60 gives byte 4.
		if(column_number  <=  6)
			index_in_line = 0;
		else if(column_number  <=  54)//Since this implicitly assumes that the last
			index_in_line = (column_number  -  7)  /  3;//row will always be 72 columns
		else if (column_number  ==  55)
			index_in_line  =  15;
		else if(column_number  <=  71)
			index_in_line  =  column_number  -  56;
		else
			index_in_line  =  15;

		//A shorter last line of the hex display holds fewer bytes
		int linelen = hex_dump_.elementAt(line).toString().length();

		if(linelen < 72)
		{
			// On a short line the index is capped. A 70-column line gives shift 13, so any later
			// column maps to byte 13.
			int shift = 15  -  (72 - linelen); //The number by which the index must be compensated
			if(index_in_line > shift)						 //since the last line has omitted the blanks etc
			{
				index_in_line = shift;
			}
		}

		// 16 bytes per line, so line 2, byte 5 gives position 37.
		int linear_pos = line * 16 + index_in_line;
		return linear_pos;
	}

	private HexHilightStruct [] convertToHilightPos(int from, int till)
	{
		int start_line = from / 16;
		int end_line   = till / 16;

		int nolines    = end_line - start_line + 1;

		//hex bytes start at column 7 (3 columns each), ascii at column 56
		int start_pos  = from % 16;
		// end_pos is exclusive. For from=18, till=35, line 1 gets hex 13..54 and ascii 58..72, and
		// line 2 gets hex 7..18 and ascii 56..60.
		int end_pos    = till % 16 + 1;
		HexHilightStruct [] details = new HexHilightStruct [nolines];

		for(int i = 0; i < nolines; i++)
		{
			details[i] = new HexHilightStruct();
		}

		for(int i = 0 ; i < nolines; i++)
		{
			details[i].byte_start = 7  +  start_pos*3;
			details[i].ascii_start = 56  +  start_pos;
			if(i == nolines - 1)
			{
				// The -1 leaves the blank after the last highlighted hex pair unhighlighted.
				details[i].byte_end = 7  +  end_pos * 3  -  1;
				details[i].ascii_end = 56  +  end_pos;
			}
			else
			{
				// After the first row, later rows are highlighted from their first byte.
				start_pos = 0;
				details[i].byte_end = 54;
				details[i].ascii_end = 72;
			}
		}
		return details;
	}
}
