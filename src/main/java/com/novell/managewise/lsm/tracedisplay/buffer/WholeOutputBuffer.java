package com.novell.managewise.lsm.tracedisplay.buffer;

import java.util.Vector;

/**
 * The decoded text of one packet, protocol by protocol, line by line. Each line remembers the
 * packet bytes it shows, so that the decode and hex panes can highlight each other. Character
 * offsets count the lines' text without their line ends.
 */
public class WholeOutputBuffer {
    private Vector protocols_ = new Vector();   // Vector of Vector<StringBuffer>
    private Vector lines_ = new Vector();       // every line, in order
    private Vector ranges_ = new Vector();      // int[]{charBegin, charEnd, rawBegin, rawEnd, protocol}
    private Vector summaries_ = new Vector();
    private int chars_ = 0;

    /** starts the next protocol with its header line, which covers bytes begin..end */
    public void addProtocol(String header, String summary, int begin, int end) {
        protocols_.addElement(new Vector());
        summaries_.addElement(summary);
        addLine(header, begin, end);
    }

    /** adds a line to the current protocol showing bytes begin..end */
    public void addLine(String text, int begin, int end) {
        StringBuffer sb = new StringBuffer(text);
        ((Vector) protocols_.lastElement()).addElement(sb);
        lines_.addElement(sb);
        ranges_.addElement(new int[] {chars_, chars_ + Math.max(text.length(), 1) - 1, begin, end,
            protocols_.size()});
        chars_ += text.length();
    }

    public Vector getDecodedBuffer() {
        return lines_;
    }

    /** the lines of a protocol, counted from 1 */
    public Vector getDecodedBufferAt(int protocol) {
        return (Vector) protocols_.elementAt(clamp(protocol) - 1);
    }

    public int getNumOfProtocols() {
        return protocols_.size();
    }

    /** the one-line summary of the highest protocol */
    public String getSummary() {
        return summaries_.isEmpty() ? "" : (String) summaries_.lastElement();
    }

    /** the character offset of a protocol's header line, protocols counted from 1 */
    public int getOffsetForProtocol(int protocol) {
        int p = clamp(protocol);
        for (int i = 0; i < ranges_.size(); i++) {
            int[] r = (int[]) ranges_.elementAt(i);
            if (r[4] == p) {
                return r[0];
            }
        }
        return 0;
    }

    /** the line holding a character offset of the decoded text */
    public ReturnMapping getMapInHex(int charOffset) {
        int[] r = (int[]) ranges_.lastElement();
        for (int i = 0; i < ranges_.size(); i++) {
            int[] c = (int[]) ranges_.elementAt(i);
            if (charOffset >= c[0] && charOffset <= c[1]) {
                r = c;
                break;
            }
        }
        return new ReturnMapping(r[0], r[1], r[2], r[3]);
    }

    /** the narrowest line showing a byte of the packet */
    public ReturnMapping getMapInFull(int byteOffset) {
        int[] r = null;
        for (int i = 0; i < ranges_.size(); i++) {
            int[] c = (int[]) ranges_.elementAt(i);
            if (byteOffset >= c[2] && byteOffset <= c[3]
                && (r == null || c[3] - c[2] < r[3] - r[2])) {
                r = c;
            }
        }
        if (r == null) {
            return new ReturnMapping(-1, -1, byteOffset, byteOffset);
        }
        return new ReturnMapping(r[0], r[1], r[2], r[3]);
    }

    private int clamp(int protocol) {
        return Math.max(1, Math.min(protocol, protocols_.size()));
    }
}
