/*
 * Shows one remote server console as an AWT panel. Font glyphs fetched from the client are painted
 * as an 80x25 character grid into an indexed-colour memory image, and keystrokes are turned into
 * 16-bit codes sent back as requests. Screen updates enter through setContent, which undoes
 * run-length coding and escape bytes, XORs deltas against the shown content, redraws changed cells
 * through updatePixels and acknowledges with the received stamp. The font must load before any
 * update is drawn; for double-byte code pages it also fills the lead-byte tables that decoding and
 * drawing share. Locked, destroyed and disconnected flags block keyboard input, and paint overlays
 * a message box when one is set.
 */
package com.novell.application.rconsolej;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Key and focus listeners are registered on the panel itself in the constructor; the popup menu
 * items created in addPopup also report their actions here.
 */
public class RConsoleJScreen extends Panel implements KeyListener, WindowListener, FocusListener, ActionListener {
	
	// Attributes

	private ResourceBundle resources;
	/**
	 * Read from the resource bundle in initResources; any text not yet reached when a
	 * MissingResourceException is thrown stays null.
	 */
	private String destroyedMessage;
	private String lockedMessage;
	private String disconnectedMessage;
	private String activateLabel;
	private String reloadLabel;

	/**
	 * When set, it receives the decoded 4000-byte screen buffer each time a complete update
	 * arrives, before the buffer is merged into content.
	 */
	private RConJDbgCallback dbgCallback = null;

	private RConsoleJClient client = null;

	// screen identifier (identifies the agent this screen (console) is
	// displaying...
	private int screenID = 0;

	// screen info (shown in error messages)
	private boolean destroyed = false;
	/**
	 * Any of these three flags makes keyPressed drop input; paint checks them in the order locked,
	 * destroyed, disconnected and shows only the first one set.
	 */
	private boolean locked = false;
	private boolean disconnected = false;

	// Font data
	private int firstSBCSChar;
	/**
	 * Glyph code range of the single-byte font; codes outside first..last are drawn with the
	 * default glyph.
	 */
	private int lastSBCSChar;
	private int defaultSBCSChar;
	private int firstDBCSChar;
	private int lastDBCSChar;
	private int defaultDBCSChar;

	/**
	 * Single-byte glyphs take 12 bytes each, one byte per pixel row with the leftmost pixel in bit
	 * 7; double-byte glyphs take 24 bytes each, two bytes per row.
	 */
	private byte[] singleByteGlyphs;
	private byte[] doubleByteGlyphs;

	/**
	 * Replaced in loadFont by the client's code page; it selects which lead/trail tables
	 * setDoubleByteIndexes builds.
	 */
	private int codePage = 437;

	/**
	 * Marks byte values that start a two-byte character; it stays all false unless a known
	 * double-byte code page filled it.
	 */
	private boolean leadByte[];

	/**
	 * Byte offsets into doubleByteGlyphs; the lead offset plus the trail offset gives a glyph's
	 * start, and 10000000 marks values with no glyph.
	 */
	private int leadIndex[];
	private int trailIndex[];

	// cursor position (-1 if off)
	private byte cursorPosX = -1;
	/**
	 * Cursor cell column and row, taken from each update; negative hides it.
	 */
	private byte cursorPosY = -1;

	// number of character cells on the screen
	private static final int size = 2000;

	// screen dimensions (in characters) and character cell size (in pixels)
	private static final int rows = 25;
	/**
	 * Each content array holds 2000 character bytes in its first half and 2000 attribute bytes in
	 * its second half.
	 */
	private static final int cols = 80;
	private static int width = 8;
	private static int height = 12;
	/**
	 * Bytes per double-byte glyph (12 rows of 2 bytes = 24), used for glyph offsets rather than as
	 * a pixel height.
	 */
	private static int dblByteHeight = height * 2;

	// screen size (in pixels)
	private int pixelWidth = cols * width;
	/**
	 * 80 x 8 by 25 x 12 gives a 640 x 300 pixel image.
	 */
	private int pixelHeight = rows * height;

	// Image data
	private static final byte[] red = {0, 0, 0, 0, (byte)0x80, (byte)0x80, (byte)0x80, (byte)0xC0, (byte)0x80,
												0, 0, 0, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};

	/**
	 * Together with red and blue this forms a 16-entry palette; every pixel stores a 4-bit value
	 * taken from a cell attribute.
	 */
	private static final byte[] green = {0, 0, (byte)0x80, (byte)0x80, 0, 0, (byte)0x80, (byte)0xC0, (byte)0x80, 	
												0, (byte)0xFF, (byte)0xFF, 0, 0, (byte)0xFF, (byte)0xFF};

	private static final byte[] blue = {0, (byte)0x80, 0, (byte)0x80, 0, (byte)0x80, 0, (byte)0xC0, (byte)0x80,
												(byte)0xFF, 0, (byte)0xFF, 0, (byte)0xFF, 0, (byte)0xFF};

	/**
	 * An 8-bit pixel model using only the 16 palette entries above.
	 */
	private static IndexColorModel model = new IndexColorModel(8, 16, red, green, blue);
	
	// local copy of character data
	private byte expanded[];
	/**
	 * expanded holds the run-length decoded stream, with twice the final size to allow for escape
	 * pairs; patched holds the 4000 unescaped bytes; content holds what is on screen.
	 */
	private byte patched[];
	private byte content[];

	private byte pixels[];
	private MemoryImageSource source;
	private Image image;
	/**
	 * Stamp of the latest update, echoed back in the SCREEN_ACK request.
	 */
	private int stamp;
	
	private PopupMenu popup = null;

	/**
	 * Set when Tab is pressed so a following non-temporary focus loss is undone once.
	 */
	private boolean keepFocus = false;

	private AltFnKeyListener listener = null;

	// This determines the number of keystrokes sent at
	// a time to the client agent
	private int MAX_BUFFER = 32;

	// Operations

	RConsoleJScreen(RConsoleJClient client) throws IOException {
		// initImage needs no font data, but loadFont runs first so an invalid font aborts
		// construction before any image is built.
		super();
		
		this.addKeyListener(this);
		this.addFocusListener(this);
		// Enables mouse events so processMouseEvent sees clicks and popup triggers without a
		// registered mouse listener.
		this.enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);

		initResources();

		this.client = client;

		loadFont();

		// initialize image...
		initImage();
	}

	/**
	 * Commands are matched against the localized menu labels; a failed send marks the screen
	 * disconnected instead of throwing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (disconnected) {
			return;
		}
		String cmd = e.getActionCommand();
		try {
			if (cmd.equals(activateLabel)) {
				client.send(new Request(Request.SCREEN_ACTIVATE, screenID));
			} else if (cmd.equals(reloadLabel)) {
				client.send(new Request(Request.SCREEN_RESET, screenID));
			}
		} catch (IOException ioe) {
			setDisconnected(true);
		}
	}
	
	public void addAltFnKeyListener(AltFnKeyListener lis) {
		listener = lis;
	}

	/**
	 * Builds the popup only once; later calls return at once.
	 */
	public void addPopup() {
		if (popup != null) {
			return;
		}
		popup = new PopupMenu();
		MenuItem mi = new MenuItem(activateLabel);
		mi.addActionListener(this);
		popup.add(mi);
		mi = new MenuItem(reloadLabel);
		mi.addActionListener(this);
		popup.add(mi);
		add(popup);
	}

	/**
	 * Encodes the character with the client's code page as a Java "Cp" charset and keeps only the
	 * first byte, placed in the high byte; for example 'A' gives 0x41, sent as 0x4100. If the
	 * charset is unsupported, the char value itself is shifted and cut to 16 bits.
	 */
	private short charMap(char keyin) {
		try {
			return (short)((String.valueOf(keyin).getBytes("Cp" + client.getCodePage()))[0] << 8);
		} catch (UnsupportedEncodingException uee) {
		}
		return (short)(keyin << 8);
	}

    	/**
    	 * Draws the top and left edges in c1 and the bottom and right edges in c2, giving a raised
    	 * look when c1 is the lighter colour.
    	 */
    	private void draw3DRect(Graphics g, int x, int y, int width, int height, Color c1, Color c2) {
        	g.setColor(c1);
       	 	g.drawLine(x, y, x, y + height - 2);
        	g.drawLine(x, y, x + width - 2, y);
        	g.setColor(c2);
        	g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        	g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}

	/**
	 * Draws an underline on the cell's bottom pixel row, for example cell (10,5) gives x 80..87 at
	 * y 71.
	 */
	private void drawCursor(Graphics g) {
		if ((cursorPosX < 0) || (cursorPosY < 0)) {
			return;
		}
		
		// get pixels pos (0-639, 0-299)
		int x = cursorPosX * width;
		int y = (cursorPosY + 1) * height;

		// draw a white line at the bottom of the cell...
		g.setColor(Color.white);
		g.drawLine(x, y - 1, x + width - 1, y - 1);
	}

	/**
	 * Centres the box on the panel, sized to the text plus 20 pixels of horizontal and 10 of
	 * vertical padding on each side, with a two-pixel raised border.
	 */
	private void errorBox(Graphics g, String message) {
		// calculate message size
		FontMetrics fm = g.getFontMetrics();
		int stringWidth = fm.stringWidth(message);
		int width = stringWidth + 40;
		int height = fm.getHeight() + 20;

		// calculate box dimensions
		Dimension dim = this.getSize();
		int x = (dim.width - width) / 2;
		int y = (dim.height - height) / 2;

		// draw box
		g.setColor(Color.lightGray);
		g.fillRect(x, y, width, height);
		draw3DRect(g, x, y, width, height, Color.lightGray, Color.black);
		draw3DRect(g, x + 1, y + 1, width - 2, height - 2, Color.white, Color.darkGray);

		// draw message
		x += 20;
		y += 10 + fm.getAscent();
		g.setColor(Color.black);
		g.drawString(message, x, y);
	}
	
	/**
	 * Returns true only when a registered listener consumed the Alt+Fn key, in which case keyMap
	 * sends nothing for it.
	 */
	private boolean fireAltFnKeyEvent(int key) {
		if (listener == null) {
			return false;
		} else {
			return listener.altFnKey(key);
		}
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Temporary losses are ignored without clearing keepFocus, so the flag survives until a
	 * permanent loss occurs.
	 */
	public void focusLost(FocusEvent e) {
		// ignore temporary focus loss
		// (for example, to a dialog or menu component)
		if (e.isTemporary()) {
			return;
		}

		// if keepFocus is selected then reclaim focus
		if (keepFocus == true) {
			requestFocus();
		}	
		keepFocus = false;
	}

	public RConJDbgCallback getDbgCallback() {
		return dbgCallback;
	}

	/**
	 * Reads lead and trail as unsigned values and adds their table offsets; for code page 932,
	 * lead 0x81 with trail 0x40 gives 24 + 0 = 24, the second glyph. Sentinel entries push the sum
	 * past the array, which falls back to glyph 0.
	 */
	private int getDoubleByteGlyphIndex(int offset) {
		int lead = (int)content[offset];
		if (lead < 0)
			lead += 256;
		int trail =	(int)content[offset + 1];
		if (trail < 0)
			trail += 256;
	
		int glyphIndex = leadIndex[lead] + trailIndex[trail];
		if (glyphIndex < 0 || glyphIndex > doubleByteGlyphs.length - dblByteHeight)
			glyphIndex = 0;

		return glyphIndex;
	}
	
	/**
	 * Priority here is disconnected, destroyed, locked, which differs from the order paint uses.
	 */
	String getHelpContextKey() {
		if (disconnected) {
			return "helpScreenDisconnected";
		}
		if (destroyed) {
			return "helpScreenDestroyed";
		}
		if (locked) {
			return "helpScreenLocked";
		}
		return null;
	}

	/**
	 * The panel asks for exactly the image size, so layouts will not shrink it below 640 x 300.
	 */
	public Dimension getMinimumSize() {
		return new Dimension(pixelWidth, pixelHeight);
	}

	public Dimension getPreferredSize() {
		return new Dimension(pixelWidth, pixelHeight);
	}

	public int getScreenID() {
		return screenID;
	}

	/**
	 * Animated mode with partial updates lets newPixels push only changed rectangles; the pixel
	 * array stays shared with the source, so writes show only after a newPixels call.
	 */
	private void initImage() {
		// create content arrays
		expanded = new byte[size * 4];
		patched = new byte[size * 2];
		content = new byte[size * 2];

		// create pixel array
		pixels = new byte[pixelWidth * pixelHeight];

		// create image
		source = new MemoryImageSource(pixelWidth, pixelHeight, model, pixels, 0, pixelWidth);
		source.setAnimated(true);
		source.setFullBufferUpdates(false);
		image = this.createImage(source);
	}

	/**
	 * The fallback bundle is replaced by the locale lookup; if a key is missing, the lookup stops
	 * at that key.
	 */
	private void initResources() {
		resources = new RConsoleJResources();
		try {
			resources = ResourceBundle.getBundle("com.novell.application.rconsolej.RConsoleJResources", Locale.getDefault());
			destroyedMessage = resources.getString("destrMsg");
			lockedMessage = resources.getString("lockMsg");
			disconnectedMessage = resources.getString("discMsg");
			activateLabel = resources.getString("activateLabel");
			reloadLabel = resources.getString("reloadLabel");
		} catch (MissingResourceException mre) {
		}		
	}

	/**
	 * Lets the panel take keyboard focus, which it needs to receive key events.
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Returns 0 for keys not handled here, so keyPressed falls back to charMap. Codes that clear
	 * singleByte move to the high byte like typed characters (Enter 13 becomes 0x0D00); the rest
	 * stay in the low byte with a zero high byte (Up becomes 0x0048).
	 */
	private short keyMap(KeyEvent e) {
		boolean singleByte = true;
		int ret = 0;
		int key = e.getKeyCode();
		switch (key) {
			case KeyEvent.VK_ENTER:
				ret = 13;
				singleByte = false;
				break;
			case KeyEvent.VK_BACK_SPACE:
				ret = 8;
				singleByte = false;
				break;
			case KeyEvent.VK_TAB:
				// shift-tab is sent as a single-byte code
				if(e.isShiftDown())
					ret = 15;
				else {
					ret = 9;
					singleByte = false;
				}
				// Tab also moves AWT focus, so focusLost is told to take focus back.
				keepFocus = true;
				break;
			case KeyEvent.VK_ESCAPE:
				ret = 27;
				singleByte = false;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				ret = 81;
				if (e.isControlDown()) {
					ret = 125;
				}
				break;
			case KeyEvent.VK_PAGE_UP:
				ret = 73;
				if (e.isControlDown()) {
					ret = 124;
				}
				break;
			case KeyEvent.VK_HOME:
				ret = 71;
				if (e.isControlDown()) {
					ret = 119;
				}
				break;
			case KeyEvent.VK_END:
				ret = 79;
				if (e.isControlDown()) {
					ret = 117;
				}
				break;
			case KeyEvent.VK_DELETE:
				ret = 83;
				break;
			case KeyEvent.VK_INSERT:
				ret = 82;
				break;
			case KeyEvent.VK_UP:
				ret = 72;
				break;
			case KeyEvent.VK_DOWN:
				ret = 80;
				break;
			case KeyEvent.VK_LEFT:
				ret = 75;
				break;
			case KeyEvent.VK_RIGHT:
				ret = 77;
				break;
			case KeyEvent.VK_F1:
			case KeyEvent.VK_F2:
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F4:
			case KeyEvent.VK_F5:
			case KeyEvent.VK_F6:
			case KeyEvent.VK_F7:
			case KeyEvent.VK_F8:
			case KeyEvent.VK_F9:
			case KeyEvent.VK_F10:
				// VK_F1..VK_F10 are consecutive, so F3 gives 59 + 2 = 61; Shift adds 25, Ctrl 35
				// and Alt 45, checked in that order.
				ret = 59 + (key - KeyEvent.VK_F1);
				if (e.isShiftDown()) {
					ret += 25;
				} else if (e.isControlDown()) {
					ret += 35;
				} else if (e.isAltDown()) {
					// The listener gets the function key number counting from 1; if it handles the
					// key, the code becomes 0 and keyPressed then tries the key's character
					// instead.
					boolean result = fireAltFnKeyEvent(key - KeyEvent.VK_F1 + 1);
					ret += 45;
					if (result) {
						ret = 0;
					}
				}
				break;
			default:
				// do nothing
				break;
		}
		if (singleByte == false) {
			ret <<= 8;
		}
		return (short)ret;
	}

	/**
	 * Each key press is sent as a single SCREEN_INPUT request holding one 16-bit code.
	 */
	public void keyPressed(KeyEvent e) {
		// ignore key presses if destroyed, locked, or disconnected
		if ((destroyed) || (locked) || (disconnected)) {
			return;
		}

		// check for extended keys
		short keycode = keyMap(e);

		// if not extended key...
		if (keycode == 0) {
			// Keys without a mapping and without a character, such as bare modifiers, send
			// nothing.
			char keychar = e.getKeyChar();
			if (keychar == KeyEvent.CHAR_UNDEFINED) {
				return;
			}
			keycode = charMap(keychar);
		}
		
		try {
			Request r = new Request(Request.SCREEN_INPUT, screenID);
			r.setData(keycode);
			client.send(r);
		} catch (IOException ioe) {
			setDisconnected(true);
		}
	}

	/**
	 * Taking focus back after each key release keeps keyboard input on the console.
	 */
	public void keyReleased(KeyEvent e) {
		requestFocus();
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Each font stream holds an ignored int, then the first, last and default codes, then the
	 * glyph bytes; a short stream makes readFully throw. For example, first 0 and last 255 need
	 * 256 x 12 = 3072 glyph bytes. leadByte is cleared here before setDoubleByteIndexes marks lead
	 * values.
	 */
	private void loadFont() throws IOException {
		// get code page from client
		codePage = (Integer.decode(client.getCodePage())).intValue();

		// initialize boolean
		leadByte = new boolean[256];
		for (int i = 0; i <= 255; i++) {
			leadByte[i] = false;
		}

		// get single-byte font
		InputStream is = client.getSingleByteFont();

		// wrap DataInputStream for single-byte font
		DataInputStream dis = new DataInputStream(is);
			
		// read font information (ignored)
		dis.readInt();	

		// read boundaries
		firstSBCSChar = dis.readInt();
		lastSBCSChar = dis.readInt();
		defaultSBCSChar = dis.readInt();
		if ((firstSBCSChar < 0) || (lastSBCSChar > 255) || (firstSBCSChar > lastSBCSChar)
				|| (defaultSBCSChar < firstSBCSChar) || (defaultSBCSChar > lastSBCSChar)) {
			dis.close();
			throw new IOException("Invalid single-byte font boundaries");
		}

		// read glyphs
		singleByteGlyphs = new byte[(lastSBCSChar - firstSBCSChar + 1) * height];	
		dis.readFully(singleByteGlyphs);
		dis.close();
	
		// get double-byte font if DBCS
		if (client.isDoubleByte()) {
		
			// set index arrays for double-byte font
			setDoubleByteIndexes();

			// get double-byte font	
			is = client.getDoubleByteFont();		
			dis = new DataInputStream(is);	

			// read font information (ignored)
			dis.readInt();	

			// read boundaries
			firstDBCSChar = dis.readInt();
			lastDBCSChar = dis.readInt();
			defaultDBCSChar = dis.readInt();
			// Only the code range is checked for the double-byte font; each code in it takes 24
			// glyph bytes.
			if ((firstDBCSChar < 0) || (lastDBCSChar > 0xFFFF) || (firstDBCSChar > lastDBCSChar)) {
				dis.close();
				throw new IOException("Invalid double-byte font boundaries");
			}

			// read glyphs
			doubleByteGlyphs = new byte[(lastDBCSChar - firstDBCSChar + 1) * dblByteHeight];
			dis.readFully(doubleByteGlyphs);

			dis.close();
		}
	}

	/**
	 * The image holds only characters; the cursor and any message box are drawn over it on each
	 * paint.
	 */
	public void paint(Graphics g) {
		// draw image
		g.drawImage(image, 0, 0, this);

		// always draw cursor
		drawCursor(g);

		// show error message over screen (if any)
		if (locked) {
			errorBox(g, lockedMessage);
		} else if (destroyed) {
			errorBox(g, destroyedMessage);
		} else if (disconnected) {
			errorBox(g, disconnectedMessage);
		}
	}

	/**
	 * Disconnected screens ignore clicks and popup triggers; otherwise a click takes focus and the
	 * popup opens at the pointer if addPopup was called.
	 */
	protected void processMouseEvent(MouseEvent e) {
		if (disconnected) {
			return;
		}
		if (e.getID() == MouseEvent.MOUSE_CLICKED) {
			requestFocus();
		}
		if (e.isPopupTrigger() && popup != null) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
		super.processMouseEvent(e);
	}

	/**
	 * Count marker 27 reads a one-byte count; 28 reads a two-byte little-endian count, so bytes
	 * 0x10 0x02 give 0x0210 = 528; any other value gives 0.
	 */
	private int readCount(DataInputStream dis, int type) throws IOException {
		int ret = 0;
		if (type == 27) {
			ret = dis.readUnsignedByte();
		} else if (type == 28) {
			ret = dis.readUnsignedByte();
			ret += dis.readUnsignedByte() << 8;
		}
		return ret;
	}

	public void sendBufferInput(String str, boolean appendEnter) {
		sendBufferInputToNewAgent(str, appendEnter);
	}

	/**
	 * All characters are mapped with charMap, laid out high byte first, and sent in chunks of
	 * MAX_BUFFER characters (64 bytes). For example, 70 characters give 140 bytes sent as 64, 64
	 * and 12. A failed chunk marks the screen disconnected, but the loop still tries the rest.
	 */
	private void sendBufferInputToNewAgent(String str, boolean appendEnter) {
		int inputLength = str.length();
		char string_from_input[] = str.toCharArray();
		short mappedKeys[] = new short[inputLength];
		for (int i = 0; i < inputLength; i++) {
			mappedKeys[i] = charMap(string_from_input[i]);
		}
		byte buffer[] = new byte[inputLength * 2];
		for (int i = 0; i < inputLength; i++) {
			buffer[i * 2] = (byte) (mappedKeys[i] >> 8);
			buffer[i * 2 + 1] = (byte) mappedKeys[i];
		}
		for (int i = 0; i < inputLength * 2; i += MAX_BUFFER * 2) {
			int stringLength = inputLength * 2 - i >= MAX_BUFFER * 2 ? MAX_BUFFER * 2 : inputLength * 2 - i;
			byte msg[] = new byte[stringLength];
			System.arraycopy(buffer, i, msg, 0, stringLength);
			try {
				Request r = new Request(Request.BUFFER_INPUT, screenID, stringLength);
				r.setData(msg);
				client.send(r);
			} catch (IOException ioe) {
				setDisconnected(true);
			}
		}
		if (appendEnter) {
			try {
				// send Enter
				Request r = new Request(Request.SCREEN_INPUT, screenID);
				r.setData((short) (13 << 8));
				client.send(r);
			} catch (IOException ioe) {
				setDisconnected(true);
			}
		}
	}

	public void setActive() throws IOException {
		if (!disconnected) {
			client.send(new Request(Request.SCREEN_ACTIVATE, screenID));
		}
	}

	/**
	 * Synchronized so updates for this screen are decoded one at a time into the shared arrays.
	 * The stream holds an int stamp, cursor column and row bytes, then the encoded screen data.
	 */
	synchronized void setContent(InputStream is, boolean full) throws IOException {
		// read stamp
		// read cursor position
		DataInputStream dis = new DataInputStream(is);
		stamp = dis.readInt();
		byte curX = dis.readByte();
		byte curY = dis.readByte();

		// expand data
		int index = 0;
		try {
			while (dis.available() >= 1) {
				// read value
				byte value = dis.readByte();
				// Bytes 27 and 28 begin a run: the repeated byte, then a count read by readCount;
				// a run that would overflow expanded ends decoding.
				if ((value == 27) || (value == 28)) {
					// read repeated value
					byte repeated = dis.readByte();

					// read repeat count
					int count = readCount(dis, value);
					if (index + count > expanded.length) {
						break;
					} else {
						for (int i = 0; i < count; i++) {
							expanded[index++] = repeated;
						}
					}
				} else {
					if (index < expanded.length) {
						expanded[index++] = value;
					} else {
						break;
					}
				}
			}
		} catch (EOFException eofe) {
			// ignore
		}


		// patch un-compressed data (restore escaped expansion bytes)
		index = 0;
		DataInputStream eDis = new DataInputStream(new ByteArrayInputStream(expanded));
		try {
			while (eDis.available() >= 1) {
				byte value = eDis.readByte();
				// Byte 29 escapes the next byte: 1 restores 27, 2 restores 28, and 29 restores
				// itself; any other following byte drops the pair.
				if (value == 29) {
					value = eDis.readByte();
					if (index < patched.length) {
						if (value == 1) {
							patched[index++] = 27;
						} else if (value == 2) {
							patched[index++] = 28;	
						} else if (value == 29) {
							patched[index++] = 29;
						} 
					} else {
						break;
					}
				} else {
					if (index < patched.length) {
						patched[index++] = value;
					} else {
						break;
					}
				}
			}
		} catch (EOFException eofe) {
			// ignore
		}

		// verify data integrity <-> size
		if (index != patched.length) {
			return;
		}

		// fire event for debugger
		if (dbgCallback != null) {
			dbgCallback.screenDataReady(patched);
		}

		// declare variables
		boolean changed = false;
		boolean anyChanged = false;
		// backAddress follows the attribute half in step with i, moving by skip so a two-byte
		// character's second attribute is handled with it.
		int backAddress = size;
		int skip = 1;

		// go through display data
		for (int i = 0; i < size; i += skip) {
			// quick check to see if any change was made to this byte...
			if (full) {
				changed = true;
			} else {
				// In partial updates patched holds XOR deltas, so any nonzero byte means a change;
				// XOR with content then restores the new value.
				changed = ((patched[backAddress] != 0) || (patched[i] != 0));

				// backup original data (xor inverts data back to original)
				patched[i] ^= content[i];
				patched[backAddress] ^= content[backAddress];

				// check for a double-byte character (also restore its trail byte)
				if (leadByte[patched[i] & 0xFF]) {
					changed |= ((patched[backAddress + 1] != 0) || (patched[i + 1] != 0));
					patched[i + 1] ^= content[i + 1];
					patched[backAddress + 1] ^= content[backAddress + 1];
					skip = 2;
				} else {
					skip = 1;
				}
			}

			// copy over new display character
			if (changed || ((cursorPosX == (i % cols)) && (cursorPosY == (i / cols)))) {
				content[i] = patched[i];

				// store attribute
				content[backAddress] = patched[backAddress];

				if (leadByte[content[i] & 0xFF]) {
					content[i + 1] = patched[i + 1];
					content[backAddress + 1] = patched[backAddress + 1];
					skip = 2;
				} else {
					skip = 1;
				}
				// Partial updates push each changed cell rectangle at once; full updates push the
				// whole image once after the loop.
				updatePixels(i, backAddress, (full == false));
				anyChanged = true;
			}
			backAddress += skip;
		}

		// update source image
		if (full) {
			source.newPixels();
		} else if (anyChanged) {
			// A zero-sized area with frame notification marks the end of the partial frame.
			source.newPixels(0, 0, 0, 0, true);
		}

		// update cursor position
		cursorPosX = curX;
		cursorPosY = curY;

		// show screen...
		repaint();

		// acknowledge screen data 
		try {
			// Sent after every accepted update, carrying its stamp; a failed send marks the screen
			// disconnected.
			Request r = new Request(Request.SCREEN_ACK, screenID);
			r.setData(stamp);
			client.send(r);
		} catch (IOException ioe) {
			setDisconnected(true);
		}
	}

	public void setDbgCallback(RConJDbgCallback c) {
		dbgCallback = c;
	}

	void setDestroyed(boolean destroyed) {
		this.destroyed = destroyed;
		repaint();
	}

	/**
	 * Repaints so paint can show or remove the disconnected message.
	 */
	void setDisconnected(boolean disconnected) {
		this.disconnected = disconnected;
		repaint();
	}

	/**
	 * Builds glyph offset tables for code pages 932, 936 and 950; any other code page leaves
	 * leadByte all false, so every byte is drawn as single-byte.
	 */
	private void setDoubleByteIndexes() {

		// initialize index arrays
		leadIndex = new int[256];
		trailIndex = new int[256];

		// initialize arrays depending on code page
		switch (codePage) {
			case 932:
				// japanese

				// set index boundaries to high value for bounds checking
				for (int i = 0; i <= 255; i++) {
					leadIndex[i] = 10000000;
					trailIndex[i] = 10000000; 
				}

				// Code page 932 has 189 trail slots per lead (trail 64..252). Lead 224 continues
				// right after 159 because 224-193 = 31; leads 235..252 keep the sentinel and draw
				// glyph 0. For example, lead 130 with trail 128 gives (190 + 64) x 24 = 6096.
				for (int i = 129; i <= 159; i++) {
					leadIndex[i] = ((i - 129) * 189 + 1) * dblByteHeight;
					leadByte[i] = true;
				}

				for (int i = 224; i <= 234; i++) {
					leadIndex[i] = ((i - 193) * 189 + 1) * dblByteHeight;
					leadByte[i] = true;
				}

				for (int i = 235; i <= 252; i++) {
					leadByte[i] = true;
				}

				for (int i = 64; i <= 252; i++) {
					trailIndex[i] = (i - 64) * dblByteHeight;
				}
				break;
			case 936:
				// simplified chinese
				// set index boundaries to high value for bounds checking
				for (int i = 0; i <= 255; i++) {
					leadIndex[i] = 10000000;
					trailIndex[i] = 10000000; 
				}

				// Code page 936 has 94 trail slots per lead (trail 161..254); leads 172..175 keep
				// the sentinel, and lead 176 follows 171 because 176-165 = 11.
				for (int i = 161; i <= 171; i++) {
					leadIndex[i] = ((i - 161) * 94 + 1) * dblByteHeight;
					trailIndex[i] = (i - 161) * dblByteHeight;
					leadByte[i] = true;
				}

				for (int i = 172; i <= 175; i++) {
					leadByte[i] = true;
					trailIndex[i] = (i - 161) * dblByteHeight;
				}

				for (int i = 176; i <= 254; i++) {
					leadIndex[i] = ((i - 165) * 94 + 1) * dblByteHeight;
					trailIndex[i] = (i - 161) * dblByteHeight;
					leadByte[i] = true;
				}
				
				break;
			case 950:
				// traditional chinese
				leadByte[0xc7] = true;
				leadByte[0xc8] = true;

				// set index boundaries to high value for bounds checking
				for (int i = 0; i <= 255; i++) {
					leadIndex[i] = 10000000;
					trailIndex[i] = 10000000; 
				}

				// Code page 950 has 157 trail slots: 64..126 fill the first 63, and 161..254
				// follow from slot 63. Leads 199 and 200 keep the sentinel, and lead 201 follows
				// 198 because of the extra minus 2.
				for (int i = 161; i <= 198; i++) {
					leadIndex[i] = ((i - 161) * 157 + 1) * dblByteHeight;
					leadByte[i] = true;
				}

				for (int i = 201; i <= 254; i++) {
					leadByte[i] = true;
					leadIndex[i] = ((i - 161 - 2) * 157 + 1) * dblByteHeight;
				}

				for (int i = 64; i <= 126; i++) {
					trailIndex[i] = (i - 64) * dblByteHeight;
				}

				for (int i = 161; i <= 254; i++) {
					trailIndex[i] = (i - 98) * dblByteHeight;
				}
				break;
			default:
				// do nothing
				break;
		}	
	}

	void setLocked(boolean locked) {
		this.locked = locked;
		repaint();
	}

	/**
	 * The client gets the old and new IDs before the field changes, and a failure there leaves the
	 * screen unchanged.
	 */
	public void setScreenID(int screenID) throws IOException {
		// notify client
		client.screenIDChange(this.screenID, screenID, this);
		this.screenID = screenID;

		// clear previous status
		destroyed = false;
		locked = false;

		// redraw screen
		repaint();
	}	

	/**
	 * Skips the default background clear, since the image covers the whole panel.
	 */
	public void update(Graphics g) {
		// forward update to paint (no background flicker)
		paint(g);
	}

	/**
	 * Draws one cell into the pixel array: set glyph bits take the attribute's low nibble and
	 * clear bits take bits 4-6. For example, attribute 0x1F gives colour 15 on colour 1. Cell 165
	 * is column 5, row 2, so it starts at pixel offset 24 x 640 + 40 = 15400.
	 */
	private void updatePixels(int index, int backAddress, boolean redraw) {
		int curX = index % cols;
		int curY = index / cols;
		int x = curX * width;
		int y = curY * height;
		int size = x + (y * pixelWidth);
		int bits;
		int w;
		int h;
		boolean single = true;

		// a character is double-byte if its first byte is a current lead byte
		if (leadByte[content[index] & 0xFF]) {
			single = false;
		}

		// draw single-byte character
		if (single) {
			w = width;
			h = height;

			// read first byte (as unsigned for array boundary)
			int byte1 = content[index];
			if (byte1 < 0)
				byte1 += 256;

			// get character value
			int c = byte1;

			// if character is out of bounds, use the default character instead
			if ((c > lastSBCSChar) || (c < firstSBCSChar)) {
				c = defaultSBCSChar;	
			}

			// get index into array (every 8x12 glyph is represented by 12 bytes)
			int glyphIndex = (c - firstSBCSChar) * 12;

			// draw pixels
			for (int i = 0; i < 12; i++) {
				bits = (int)singleByteGlyphs[glyphIndex + i];
				size = x + (y * pixelWidth) + (i * pixelWidth);
				for (int j = 0; j < 8; j++) {
					pixels[size + j] = (byte)(content[backAddress] & 0x0F);
					if ((bits & 0x0080) == 0) {
						pixels[size + j] = (byte)((content[backAddress] & 0x0070) >> 4);
					}
					bits <<= 1;
				}
			}
		} else {
			// Double-byte cells are 16 pixels wide, using two glyph bytes per row with the
			// leftmost pixel in bit 15.
			w = width * 2;
			h = height;

			// get index into array (every 16x12 glyph is represented by 24 bytes)
			int glyphIndex = getDoubleByteGlyphIndex(index);	

			int byte1;
			int byte2;

			// draw pixels
			for (int i = 0; i < dblByteHeight; i += 2) {
				byte1 = (int)doubleByteGlyphs[glyphIndex + i];
				if (byte1 < 0)
					byte1 += 256;

				byte2 = (int)doubleByteGlyphs[glyphIndex + i + 1];
				if (byte2 < 0)
					byte2 += 256;
	
				bits = (byte1 << 8) + byte2;

				size = x + (y * pixelWidth) + (i / 2 * pixelWidth);				

				for (int j = 0; j < 16; j++) {
					pixels[size + j] = (byte)(content[backAddress] & 0x0F);
					if ((bits & 0x8000) == 0) {
						pixels[size + j] = (byte)((content[backAddress] & 0x0070) >> 4);
					}
					bits <<= 1;
				}
			}
		}

		// indicate update (if necessary)
		if (redraw) {
			source.newPixels(x, y, w, h, false);
		}
	}

	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Tells the agent this screen is closed; if sending fails, only the disconnected flag is set.
	 */
	public void windowClosed(WindowEvent e) {
		try {
			client.send(new Request(Request.SCREEN_CLOSE, screenID));
		} catch (IOException ioe) {
			setDisconnected(true);
		}
	}

	public void windowClosing(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
