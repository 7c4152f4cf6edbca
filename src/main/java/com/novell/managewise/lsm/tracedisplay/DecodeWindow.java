/*
 * Shows the decoded text of the selected packet in a read-only text area and keeps it linked to
 * the hex view. Each refresh is queued on the Swing event thread through DataDisplayer, which
 * clears the area, writes two header lines in full mode, appends the decode lines and then applies
 * an initial highlight. Decoded buffers come from a per-window cache keyed by packet number, or
 * from a fresh decode in full or brief mode. Mouse clicks turn pixel positions into a line and
 * column, then highlight the matching decode text and hex byte range; a double click opens the
 * post filter for the clicked protocol or field. strbuf, indexMap, packetHeaderLen and
 * packetByteHeaderLen must describe the text currently shown, since every selection offset is
 * computed from them.
 */
package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.buffer.ReturnMapping;
import com.novell.managewise.lsm.tracedisplay.buffer.WholeOutputBuffer;
import com.novell.managewise.lsm.tracedisplay.driver.DecodePacketResult;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;
import com.novell.managewise.lsm.tracedisplay.driver.StackNotUpException;
import com.novell.managewise.lsm.tracedisplay.utilities.Utility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/*
 *
 * DecodeWindow.java
 *
 *     Used to display the Decoded Data in the TextArea.
 *
 */
public class DecodeWindow
    implements MouseListener, TraceDisplayMediaConstants,
    TraceDisplayConstants {
    private static final int DISPLAY_ROW = 1;
    private static final int ADD_ROWS = 2;
    /**
     * Capacity of each HashTblCache created here, both in the constructor and when the decode mode
     * changes.
     */
    private static final int MAX_PACKETS_IN_CACHE = 40;

    /**
     * When true, the initial highlight picks the header line in full mode or the first line in
     * brief mode; when false it picks the last protocol or the last line.
     */
    private boolean highlight_ = true;
    /**
     * True selects the full layout, with two header lines and per-field mapping; false selects
     * brief mode, with one line per protocol.
     */
    private boolean decodemode_ = true;
    private boolean paintflag = true;
    /**
     * Pixel height of one text line, set in setTextAreaAttributes and used to turn a click's y
     * coordinate into a row.
     */
    private int fontht;
    /**
     * Length of the first header line including its newline; selection offsets of later lines are
     * shifted by it.
     */
    private int packetHeaderLen;
    /**
     * Length of the second header line including its newline.
     */
    private int packetByteHeaderLen;
    private WholeOutputBuffer decbuffer;
    /**
     * Decode lines as StringBuffer objects, each ending in a newline once shown; indexMap[i] is
     * the length of line i without that newline, so cumulative sums of indexMap give newline-free
     * offsets.
     */
    private Vector strbuf;
    private int[] indexMap;
    /**
     * Last clicked or highlighted row; mouseClicked restores the previous value when a click lands
     * below the text.
     */
    private int row;

    private FontMetrics font_metric_;
    /**
     * Widths of the first 256 characters from FontMetrics.getWidths, used as a lookup when
     * measuring click columns.
     */
    private int[] font_widths_;

    private HashTblCache dec_buffer_cache_;
    private TDisplayMain tdmain_;
    private JTextArea dec_text_;


    // Starting and ending offsets of hilighted hex region
    // default values are -1
    private int hex_hilite_start_ = -1, hex_hilite_end_ = -1;

    /**
     * Rebuilds the text for one packet on the event thread; the order clear, header, decodes,
     * highlight matters because the highlight uses the lengths recorded while writing.
     */
    class DataDisplayer implements Runnable {
        Packet packet_;

        public DataDisplayer(Packet packet) {
            packet_ = packet;
        }

        public void run() {
            makeTextAreaEmpty();
            if (decodemode_) {
                displayPacketHeader(packet_);
                displayDecodes(packet_);
                initialHilightForFullMode();
            }
            else {
                displayDecodes(packet_);
                initialHilightForBriefMode();
            }
            // Revalidating lets the scroll pane pick up the new text size.
            if (tdmain_.decodescrollpane_ != null) {
                tdmain_.decodescrollpane_.revalidate();
            }
        }
    }
    public DecodeWindow(TDisplayMain tdmain) throws StackNotUpException,
        java.lang.ClassNotFoundException, java.lang.IllegalAccessException,
        java.lang.InstantiationException {
        tdmain_ = tdmain;

        // Decode region Text area
        dec_text_ = new JTextArea() {
            // Paste is overridden with an empty body, so nothing can be pasted into the decode
            // text.
            public void paste() {}
        };
        setTextAreaAttributes(dec_text_, DECODE_WINDOW_FONT);

        // Font Metrics
        font_metric_ = dec_text_.getFontMetrics(DECODE_WINDOW_FONT);
        font_widths_ = font_metric_.getWidths();

        dec_buffer_cache_ = new HashTblCache(MAX_PACKETS_IN_CACHE);

        // Start displaying decoded data of the currently selected packet
        displayDecodedData(tdmain_.pktpackage_.getCurrentlySelectedPacket());
    }

    // called whenever a new packet is selected, so the decode window is refreshed.
    public void notifySelectionChanged(Packet prevpacket) {
        displayDecodedData(prevpacket);
    }

    private void setTextAreaAttributes(JTextArea tarea, Font font) {
        tarea.setFont(font);

        FontMetrics metrics = tarea.getFontMetrics(font);
        fontht = metrics.getHeight();

        tarea.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
        tarea.setEditable(false);

        tarea.setOpaque(true);
        tarea.setSelectionColor(Color.yellow);
        tarea.setSelectedTextColor(Color.black);

        // This window receives the text area's mouse events, which drive mouseClicked.
        tarea.addMouseListener(this);
    }

    private void displayPacketHeader(Packet packet) {
        // if packet does not exist then we show a carriage return at start of both lines
        if (packet == null) {
            // With no packet, each header line is just a newline, so both lengths are 1 and the
            // decode lines still begin at text row 2.
            StringBuffer sb = new StringBuffer("");

            appendNewLineChar(sb);
            packetHeaderLen = sb.length();
            dec_text_.append(sb.toString());

            packetByteHeaderLen = sb.length();
            dec_text_.append(sb.toString());
            return;
        }

        StringBuffer sb = new StringBuffer(tdmain_.string_rb.getString(
            "FULL_DEC_HDR_PKT_NUM_COLON"));
        sb.append(packet.getPacketNum());
        // Utility.appendTab receives 45 minus the current length before the time label is added.
        Utility.appendTab(sb, 45 - sb.length());

        sb.append(tdmain_.string_rb.getString("FULL_DEC_HDR_TIME_COLON"));
        String timestamp = packet.getPacketAbsTime();
        sb.append(timestamp);

        appendNewLineChar(sb);
        packetHeaderLen = sb.length();
        dec_text_.append(sb.toString());

        sb = new StringBuffer(tdmain_.string_rb.getString(
            "FULL_DEC_HDR_LENGTH_COLON"));
        int packetlen = packet.getPacketLength();
        sb.append(packetlen);
        Utility.appendTab(sb, 45 - sb.length());

        // When the packet has an error string it is shown instead of the slice size.
        String error = TDUtility.getErrorString(packet, tdmain_.string_rb);
        if (error != null) {
            sb.append(tdmain_.string_rb.getString("FULL_DEC_HDR_ERROR_COLON"));
            sb.append(error);
        }
        else {
            int datalen = packet.getDataLength();
            // The slice size appears only when the captured data is more than 4 bytes shorter than
            // the packet: length 64 with 60 data bytes shows nothing, with 59 it is shown.
            if (datalen < packetlen - 4) {
                sb.append(tdmain_.string_rb.getString(
                    "FULL_DEC_HDR_SLICESIZE_COLON"));
                sb.append(datalen);
            }
        }

        appendNewLineChar(sb);
        packetByteHeaderLen = sb.length();
        dec_text_.append(sb.toString());
    }

//Displays the Decoded Data At The Beginning
    private void displayDecodedData(Packet packet) {
        // The text is updated later on the event thread, so decbuffer, strbuf and indexMap still
        // hold the old packet's values when this returns.
        SwingUtilities.invokeLater(new DataDisplayer(packet));

    }

    private void makeTextAreaEmpty() {
        String prevcontent = dec_text_.getText();
        int existlen;
        if (prevcontent == null) {
            existlen = 0;
        }
        else {
            existlen = prevcontent.length();
        }

        // Replaces the whole text with nothing; a null getText is treated as length 0.
        dec_text_.replaceRange("", 0, existlen);

    }

    public void mouseClicked(MouseEvent me) {
        int prerow = row;
        int h = me.getY();
        int w = me.getX();
        // Row is pixel y divided by line height, e.g. fontht 15 and y 47 give row 3. In full mode
        // rows 0 and 1 are the header lines and row r from 2 up is strbuf line r - 2.
        row = me.getY() / fontht;
        int tmprow = row;
        int sbsize = strbuf.size();

        if (decodemode_) {
            // Accepting rows up to sbsize + 1 keeps the strbuf index row - 2 within 0 to sbsize -
            // 1.
            if (row <= sbsize + 1) {
                if (row == 0) {
                    // Selects the first header line without its newline, and clears the hex range.
                    dec_text_.select(0, packetHeaderLen - 1);
                    highLightDataForFullMode( -1, -1);

                }
                else if (row == 1) {
                    // Because row is 1 here, the end is packetHeaderLen + packetByteHeaderLen - 1,
                    // leaving out the second line's newline.
                    dec_text_.select(packetHeaderLen,
                                     packetByteHeaderLen + packetHeaderLen -
                                     row);
                    highLightDataForFullMode( -1, -1);

                }

                if (row > 1) {
                    int i = 0;
                    int width = 0;
                    String str = ( (StringBuffer)strbuf.elementAt(row - 2)).
                        toString();
                    int len = ( (StringBuffer)strbuf.elementAt(row - 2)).
                        toString().length();
                    int numspaces = 0;
                    char ch;
                    // Adds character widths until they pass x, so i ends one past the clicked
                    // character: with widths of 7 and x 20, width reaches 21 after three
                    // characters, i is 3 and the clicked character is index 2, spanning pixels 14
                    // to 21.
                    for (i = 0; width <= w && i < len; i++) {
                        ch = str.charAt(i);
                        // Characters inside the getWidths table use it; any other character is
                        // measured through the font metrics.
                        if (ch >= 0 && ch < font_widths_.length) {
                            width += font_widths_[ (int)ch];
                        }
                        else {
                            width += font_metric_.charWidth( (int)ch);
                        }
                    }
                    highLightDataForFullMode(row, i);

                    if (me.getClickCount() >= 2) {
                        try {
                            int totolproto = getTotalNumberOfProtocols();
                            // tmpidx is the text row where the current protocol's lines begin;
                            // decode lines start at row 2.
                            int tmpidx = 2;
                            boolean selheader = false;
                            int protIdx = 1;

                            // find the protocol of the clicked row and whether its header line was clicked
                            for (; protIdx <= totolproto; protIdx++) {
                                // A row equal to tmpidx is that protocol's header line; otherwise
                                // tmpidx advances by the protocol's line count. With 4 lines for
                                // protocol 1 and 3 for protocol 2, row 6 is protocol 2's header
                                // and row 7 is one of its fields.
                                if (tmprow == tmpidx) {
                                    selheader = true; // its a header region

                                    break;
                                }
                                tmpidx += decbuffer.getDecodedBufferAt(
                                    protIdx).size();
                                if (tmprow < tmpidx) {
                                    break;
                                }
                            }

                            int offset = -1;

                            int packetOffset = 0;
                            Packet packet = tdmain_.pktpackage_.
                                getCurrentlySelectedPacket();
                            int protID = 0;
                            // If the loop ran past every protocol, the click is given to the last
                            // protocol.
                            if (protIdx > totolproto) {
                                protID = packet.pp.getLayerData(totolproto).
                                    getProtocolAsID();
                                //get the offset of where the current protocol resides.
                                packetOffset = packet.pp.getLayerData(totolproto).
                                    getOffset();

                            }
                            else {
                                protID = packet.pp.getLayerData(protIdx).
                                    getProtocolAsID();
                                packetOffset = packet.pp.getLayerData(protIdx).
                                    getOffset();
                            }
                            if (selheader) {
                                // A header line filters on the whole protocol, so no offset or
                                // bytes are passed.
                                tdmain_.postfilter_.launchPostFilter(protID, -1, null);
                                return;
                            }


                            //else the protocol field is selected.
                            offset = hex_hilite_start_ - packetOffset;
                            // The field offset is relative to the protocol's start, using the hex
                            // range the single-click highlight above just stored; the bytes are
                            // those highlighted in the hex area.
                            byte[] bytes = null;
                            bytes = tdmain_.hextextarea_.getBytes(hex_hilite_start_,
                                hex_hilite_end_);


                            tdmain_.postfilter_.launchPostFilter(protID, offset, bytes);

                        }
                        catch (Exception exc) {
                            // On any failure the exception goes to the debug display and the post
                            // filter opens without arguments.
                            TDUtility.
                                showExceptionForDebug(exc);

                            tdmain_.postfilter_.launchPostFilter();
                        }
                    }
                }
            }
            else {
                // A click below the text keeps the previous row.
                row = prerow;
            }
        }
        else { // if Brief mode
            // In brief mode each strbuf line is one protocol, and the row indexes strbuf directly.
            if (row < sbsize) {

                int i = 0;
                int width = 0;
                String str = ( (StringBuffer)strbuf.elementAt(row)).toString();
                int len = str.length();
                int numspaces = 0;
                char ch;

                for (i = 0; width <= w && i < len; i++) {
                    ch = str.charAt(i);

                    if (ch >= 0 && ch < font_widths_.length) {
                        width += font_widths_[ (int)ch];
                    }
                    else {
                        width += font_metric_.charWidth( (int)ch);
                    }
                }

                highLightDataForBriefMode(row);

                // call postfilter if double clicked.
                if (me.getClickCount() >= 2) {
                    int totalprot = getTotalNumberOfProtocols();
                    Packet packet = tdmain_.pktpackage_.
                        getCurrentlySelectedPacket();
                    // Rows at or past the protocol count use the last protocol; otherwise line r
                    // is layer r + 1, since layers are numbered from 1.
                    if (tmprow >= totalprot) {
                        int protID = packet.pp.getLayerData(totalprot).
                            getProtocolAsID();
                        tdmain_.postfilter_.launchPostFilter(protID, -1, null);
                        return;

                    }

                    else {
                        int protID = packet.pp.getLayerData(tmprow + 1).
                            getProtocolAsID();
                        tdmain_.postfilter_.launchPostFilter(protID, -1, null);
                    }

                }

            }

            else { // row not within range, so
                row = prerow;
            }
        }
    }

    public void mousePressed(MouseEvent me) {}

    public void mouseReleased(MouseEvent me) {}

    public void mouseEntered(MouseEvent me) {}

    public void mouseExited(MouseEvent me) {}

    /**
     * Selection start is the length of all earlier lines plus one newline for each; the end is the
     * sum through this line plus row newlines. With line lengths 10 and 12, row 1 selects 11 to
     * 23, exactly the second line.
     */
    private void highLightDataForBriefMode(int row) {
        int sum = 0;
        int i = 0;
        int s = 0;
        for (i = 0; i <= row; i++) {
            sum += indexMap[i];
            s = sum;
        }
        if (row == 0) {
            dec_text_.select(0, sum);
        }
        else {
            s = s - indexMap[i - 1];
            dec_text_.select(s + (i - 1), sum + row);
        }

        // Brief line row maps to layer row + 1.
        Dimension range = getHexMappingForBriefMode(row + 1);

        hex_hilite_start_ = range.width;
        hex_hilite_end_ = range.height;

        // The hex area is told only when getHide returns true; the range is stored either way so a
        // double click can use it.
        if (tdmain_.hextextarea_.getHide()) {
            tdmain_.hextextarea_.highLightHexFromDecode(range.width,
                range.height);
        }

    }

    private void highLightDataForFullMode(int row, int col) {

        ReturnMapping retmap = null;
        // Row -1 comes from header clicks and clears the stored hex range.
        if (row == -1) {
            hex_hilite_start_ = -1;
            hex_hilite_end_ = -1;
            if (tdmain_.hextextarea_.getHide()) {
                tdmain_.hextextarea_.highLightHexFromDecode( -1, -1);
            }
            return;
        }

        // now get the mapping between the decode and the hex,
        // so that the corresponding decode field can be highlighted.

        retmap = getMapping(row, col);

        // now call the hilighting function
        if (retmap != null) {
            highLightDecodeForFullMode(retmap.decoded_begin, retmap.decoded_end);

            // tell the Hex Part of the Screen which byte values to highlight

            hex_hilite_start_ = retmap.raw_begin;
            hex_hilite_end_ = retmap.raw_end;
            if (tdmain_.hextextarea_.getHide()) {
                tdmain_.hextextarea_.highLightHexFromDecode(retmap.raw_begin,
                    retmap.raw_end);
            }

        }
    }

    /**
     * s is the newline-free offset where the clicked line starts, and col - 1 turns the one-past
     * column into the clicked character; an s + col of 0, an empty first line, is kept at 0 rather
     * than -1. With line lengths 10 and 12, row 3 and col 3 give offset 12.
     */
    private ReturnMapping getMapping(int row, int col) {

        int i = 0;
        int s = 0;
        ReturnMapping retmap = null;
        for (i = 0; i < row - 2; i++) {
            s += indexMap[i];
        }

        if (s + col == 0) {
            retmap = decbuffer.getMapInHex(s + col);
        }
        else {
            retmap = decbuffer.getMapInHex(s + col - 1);
        }

        return retmap;
    }

    /**
     * Turns newline-free decode offsets into text positions by adding the header lengths and one
     * newline per earlier line. With line lengths 10 and 12, headers totalling 55, start 12 and
     * end 15 select 68 to 72, the characters at offsets 12 through 15.
     */
    private void highLightDecodeForFullMode(int start_offset, int end_offset) {
        int i = 0;
        int sum = 0;
        int addoffset = packetHeaderLen + packetByteHeaderLen;

        for (i = 0; sum <= start_offset; i++) {
            sum += indexMap[i];

        }


        // Overwrites the row field with the 1-based decode line that holds start_offset.
        row = i;

        i--;
        sum = sum - indexMap[i];
        int j;
        // Counts lines until the running sum passes end_offset; after the decrement j is how many
        // extra lines the range spans.
        for (j = 0; sum <= end_offset; j++) {
            sum += indexMap[i];
            i++;
        }
        j = j - 1;

        // Start adds row - 1 newlines; the exclusive end adds 1 to end_offset plus row - 1 + j
        // newlines.
        dec_text_.select( (addoffset + start_offset) + (row - 1),
                         addoffset + end_offset + row + j);

    }

    /**
     * Makes the same selection as highLightDataForBriefMode but leaves the hex range untouched,
     * and records the row.
     */
    private void highLightDecodeForBriefMode(int row, int col) {
        this.row = row;

        int sum = 0;
        int i = 0;
        int s = 0;
        for (i = 0; i <= row; i++) {
            sum += indexMap[i];
            s = sum;
        }
        if (row == 0) {
            dec_text_.select(0, sum);

        }
        else {
            s = s - indexMap[i - 1];
            dec_text_.select(s + (i - 1), sum + row);
        }

    }

    private void displayDecodes(Packet packet) {
        //Displays the decoded data at the Beginning
        //It also checks if there was an error in
        //Decoding the packet
        if (packet == null) {
            // With no packet the state is reset to empty, so clicks fall out of range and brief
            // highlighting returns early.
            decbuffer = null;
            strbuf = new Vector();
            indexMap = new int[0];
            return;
        }
        int packetnumber = packet.getPacketNum();

        boolean usecache = true;

        // A cached buffer for this packet number skips decoding.
        decbuffer = (WholeOutputBuffer)dec_buffer_cache_.getPacket(packetnumber);
        if (decbuffer == null) {
            usecache = false;

            // get fresh version of data buffer...
            decbuffer = getDecodePacketResult(packet);

            if (decbuffer == null) { // packet was not decoded, error handling was done in function.
                strbuf = new Vector();
                indexMap = new int[0];
                return;
            }
        }
        // Hits are added again too, not only fresh decodes.
        dec_buffer_cache_.addPacket(decbuffer, packet.getPacketNum());

        // cached buffers already carry their line feeds
        strbuf = decbuffer.getDecodedBuffer();
        int total = strbuf.size();
        indexMap = new int[total];

        for (int i = 0; i < total; i++) {
            StringBuffer sb = (StringBuffer)strbuf.elementAt(i);
            // The StringBuffers are changed in place, so a cached buffer already ends in a
            // newline; appending again would add a blank line and break indexMap.
            if (!usecache) {
                appendNewLineChar(sb);
            }
            // Stores the line length without its newline, which is 1 character.
            indexMap[i] = sb.length() - ("\n").length();
            dec_text_.append(sb.toString());
        }
    }

    private void initialHilightForFullMode() {
        // highlight the last protocol
        if (!highlight_) {
            if (decbuffer == null) {
                return;
            }
            // The protocol count comes from the selected packet, and the highlight goes to that
            // last protocol's mapped range.
            int index = getTotalNumberOfProtocols();
            int offset = decbuffer.getOffsetForProtocol(index);

            ReturnMapping retmap = decbuffer.getMapInHex(offset);

            highLightDecodeForFullMode(retmap.decoded_begin, retmap.decoded_end);

            hex_hilite_start_ = retmap.raw_begin;
            hex_hilite_end_ = retmap.raw_end;
            if (tdmain_.hextextarea_.getHide()) {
                tdmain_.hextextarea_.highLightHexFromDecode(retmap.raw_begin,
                    retmap.raw_end);
            }

        }
        else {
            // Display Header Line in Highlighted Mode
            dec_text_.select(0, packetHeaderLen - 1);
        }
    }

    // This function initially highlights the first or the last line
    // This function is called after the decodes are displayed
    private void initialHilightForBriefMode() {
        // With no decode lines there is nothing to select.
        if (indexMap.length == 0) {
            return;
        }

        // highlight to the first line
        if (highlight_) {
            highLightDataForBriefMode(0);
        }
        else {
            // highlight the last line
            highLightDataForBriefMode(indexMap.length - 1);

        }

    }

    //returns the textarea on which decode is displayed
    public JTextArea getTextArea() {
        return this.dec_text_;
    }

/* this function takes packet object and returns the buffer that contains the decoded data
*/
    private WholeOutputBuffer getDecodePacketResult(Packet packet) {

        DecodePacketResult decResult = null;

        // The buffer layout depends on the mode, which is why setDecodeMode discards the cache.
        if (decodemode_) {
            decResult = TDUtility.decodePacketInFullMode(packet,
                tdmain_.getMediaString(), tdmain_.console_id_, tdmain_.getDriver());
        }
        else {
            decResult = TDUtility.decodePacketInBriefMode(packet,
                tdmain_.getMediaString(), tdmain_.console_id_, tdmain_.getDriver());
        }

        // A null result or buffer shows an error naming the packet number and returns null,
        // leaving displayDecodes with an empty display.
        if (decResult == null || decResult.wob == null) {

            TDUtility.showMessageDialog(tdmain_.getTracer(),
                tdmain_.err_rb.getString("TD_ERR_CANNOT_DECODE") +
                packet.getPacketNum(), ERROR_MESSAGE);

            return null;
        }

        return decResult.wob;
    }

/* function to add line separator to to the string buffer
*/
    private void appendNewLineChar(StringBuffer sb) {
        sb.append("\n");
    }

/*
  This function maps the layer p (1 to number of layers inclusive) to the
  starting and ending hex offsets of that protocol.
  The last layer extends to the end of the packet data.
*/
    private Dimension getHexMappingForBriefMode(int p) {
        // Returns the layer's inclusive byte range packed as width and height. With layers at 0,
        // 14 and 34 and 60 data bytes, layer 2 gives 14 to 33 and layer 3 gives 34 to 59.
        Dimension dim = new Dimension();
        Packet packet = tdmain_.pktpackage_.getCurrentlySelectedPacket();

        int total = packet.pp.getTotalProtocols();

        dim.width = packet.pp.getLayerData(p).getOffset();

        if (total == p) {
            dim.height = packet.getDataLength() - 1;
        }
        else {
            dim.height = packet.pp.getLayerData(p + 1).getOffset() - 1;

        }

        return dim;
    }

/*
* highlights the decode corresponding to a hex selection
*/
    public void highLightDecodeFromHex(int row, int col) {
        // In full mode the two values are passed on as start and end decode offsets; in brief mode
        // the first is a line index.
        if (decodemode_) {
            highLightDecodeForFullMode(row, col);
        }
        else {
            highLightDecodeForBriefMode(row, col);
        }

    }

/*
    function to get whole outuput buffer.
*/
    public WholeOutputBuffer getWholeOutputBuffer() {
        // Null when no packet is shown or decoding failed.
        return decbuffer;
    }

    public boolean getDecodeModeFlag() {
        return decodemode_;
    }

    /**
     * Recomputes the hex highlight for the current mode without rebuilding text. Full mode acts
     * only when highlight_ is false, as in initialHilightForFullMode; brief mode stores layer 1 or
     * the last layer in row and updates only the hex range.
     */
    private void getHighLightPosition() throws TDException {

        if (decodemode_) {
            if (!highlight_) {

                int numoflayers = getTotalNumberOfProtocols();

                int offset = decbuffer.getOffsetForProtocol(numoflayers);

                ReturnMapping retmap = decbuffer.getMapInHex(offset);

                highLightDecodeForFullMode(retmap.decoded_begin,
                                           retmap.decoded_end);

                hex_hilite_start_ = retmap.raw_begin;
                hex_hilite_end_ = retmap.raw_end;
                if (tdmain_.hextextarea_.getHide()) {
                    tdmain_.hextextarea_.highLightHexFromDecode(retmap.raw_begin,
                        retmap.raw_end);
                }

            }
        }
        else {
            if (highlight_) {
                row = 0;
                row++; // layers are numbered from 1
            }
            else {
                row = getTotalNumberOfProtocols();
            }

            Dimension range = getHexMappingForBriefMode(row);

            hex_hilite_start_ = range.width;
            hex_hilite_end_ = range.height;

            if (tdmain_.hextextarea_.getHide()) {
                tdmain_.hextextarea_.highLightHexFromDecode(range.width,
                    range.height);
            }

        }
    }

    /**
     * Full mode counts the selected packet's layers; brief mode reads decbuffer, so it needs a
     * decoded buffer.
     */
    private int getTotalNumberOfProtocols() {
        int protoid = 0;

        if (decodemode_) {
            protoid = tdmain_.pktpackage_.getCurrentlySelectedPacket().pp.
                getTotalProtocols();
        }
        else {
            protoid = decbuffer.getNumOfProtocols();
        }

        return protoid;
    }

    /**
     * Applies only on a change, and runs at once on the current text rather than through
     * invokeLater.
     */
    public void setHighLight(boolean flag) {
        if (highlight_ != flag) {
            this.highlight_ = flag;
            if (decodemode_) {
                initialHilightForFullMode();
            }
            else {
                initialHilightForBriefMode();
            }
        }
    }

    public boolean getHighLightFlag() {
        return this.highlight_;
    }

    public void setDecodeMode(boolean flag) {
        if (decodemode_ != flag) {
            decodemode_ = flag;
            // first clear the cache.
            dec_buffer_cache_ = new HashTblCache(MAX_PACKETS_IN_CACHE);
            displayDecodedData(tdmain_.pktpackage_.getCurrentlySelectedPacket());

        }
    }
}
