/*
 * Reads bytes from an InputStream into a circular buffer and hands them out one at a time as chars
 * 0–255, storing for each buffer slot the line and column that char came from. A caller marks a
 * token start with BeginToken, pulls chars with readChar, and can step back with backup; backed-up
 * chars are served again from the buffer without recounting lines. GetImage and the
 * getBegin/getEnd methods then read the token's text and position. The bytes from tokenBegin to
 * bufpos must stay in the buffer, so FillBuff reuses the front of the array only where that
 * overwrites none of them, and otherwise ExpandBuff grows all three parallel arrays by 2048.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
 * A character stream where the input is assumed to contain only ASCII
 * characters (without unicode processing).
 */
public final class ASCII_CharStream {
    public static final boolean staticFlag = false;

    /**
     * Length of buffer, bufline and bufcolumn; ExpandBuff raises it by 2048 each time.
     */
    int bufsize;

    /**
     * Index FillBuff may read up to: bufsize, or tokenBegin once reading has wrapped to the array
     * front.
     */
    int available;

    /**
     * Buffer index of the current token's first char; it is -1 while BeginToken reads, telling
     * FillBuff that no token needs keeping.
     */
    int tokenBegin;

    /**
     * Index of the char last returned; -1 makes the first readChar advance to slot 0.
     */
    public int bufpos = -1;

    /**
     * Line and column of the char in each buffer slot, kept parallel to buffer.
     */
    private int[] bufline;

    private int[] bufcolumn;

    /**
     * Column starts one below the requested start column because UpdateLineColumn adds one before
     * it records the first char.
     */
    private int column = 0;

    private int line = 1;

    /**
     * A CR or LF only sets a flag, so the line count rises on the following char; a CR directly
     * followed by LF counts as one break.
     */
    private boolean prevCharIsCR = false;

    private boolean prevCharIsLF = false;

    private java.io.InputStream inputStream;

    private byte[] buffer;

    /**
     * One past the last slot filled from the stream; readChar calls FillBuff once bufpos reaches
     * it.
     */
    private int maxNextCharInd = 0;

    /**
     * Chars stepped back by backup that readChar must serve again before it reads new input.
     */
    private int inBuf = 0;

    /**
     * Grows the arrays and moves the live region, from tokenBegin on, to index 0, leaving
     * tokenBegin 0 with bufpos and maxNextCharInd shifted to match. With wrapAround the region
     * runs to the array end and then on from 0, and both pieces are joined: bufsize 4096,
     * tokenBegin 4000, bufpos 50 copies 96 then 50 bytes, leaving bufpos 146.
     */
    private final void ExpandBuff(boolean wrapAround) {
        byte[] newbuffer = new byte[bufsize + 2048];
        int newline[] = new int[bufsize + 2048];
        int newcolumn[] = new int[bufsize + 2048];

        try {
            if (wrapAround) {
                System
                        .arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize
                                - tokenBegin);
                System.arraycopy(buffer, 0, newbuffer, bufsize - tokenBegin,
                        bufpos);
                buffer = newbuffer;

                System
                        .arraycopy(bufline, tokenBegin, newline, 0, bufsize
                                - tokenBegin);
                System
                        .arraycopy(bufline, 0, newline, bufsize - tokenBegin,
                                bufpos);
                bufline = newline;

                System.arraycopy(bufcolumn, tokenBegin, newcolumn, 0, bufsize
                        - tokenBegin);
                System.arraycopy(bufcolumn, 0, newcolumn, bufsize - tokenBegin,
                        bufpos);
                bufcolumn = newcolumn;

                maxNextCharInd = (bufpos += (bufsize - tokenBegin));
            } else {
                System
                        .arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize
                                - tokenBegin);
                buffer = newbuffer;

                System
                        .arraycopy(bufline, tokenBegin, newline, 0, bufsize
                                - tokenBegin);
                bufline = newline;

                System
                        .arraycopy(bufcolumn, tokenBegin, newcolumn, 0, bufsize
                                - tokenBegin);
                bufcolumn = newcolumn;

                maxNextCharInd = (bufpos -= tokenBegin);
            }
        } catch (Throwable t) {
            throw new Error(t.getMessage());
        }

        bufsize += 2048;
        available = bufsize;
        tokenBegin = 0;
    }

    /**
     * Runs when readChar has passed the filled data. It picks where the next read may go without
     * overwriting the current token, then reads as many bytes as the stream gives, up to
     * available.
     */
    private final void FillBuff() throws java.io.IOException {
        // Space is only sought once reading has reached the limit. If the limit was tokenBegin and
        // the token has since moved before it, the limit goes back to bufsize. If the gap to
        // tokenBegin is under 2048, the array grows with wrap. Otherwise reading stops at
        // tokenBegin.
        if (maxNextCharInd == available) {
            // At the array end, reading wraps to 0 when more than 2048 slots lie before
            // tokenBegin, or when no token is pinned. Otherwise the array grows.
            if (available == bufsize) {
                if (tokenBegin > 2048) {
                    bufpos = maxNextCharInd = 0;
                    available = tokenBegin;
                } else if (tokenBegin < 0) bufpos = maxNextCharInd = 0;
                else
                    ExpandBuff(false);
            } else if (available > tokenBegin) available = bufsize;
            else if ((tokenBegin - available) < 2048) ExpandBuff(true);
            else
                available = tokenBegin;
        }

        int i;
        try {
            // A -1 from read means end of input; the stream is closed and an IOException reports
            // it.
            if ((i = inputStream.read(buffer, maxNextCharInd, available
                    - maxNextCharInd)) == -1) {
                inputStream.close();
                throw new java.io.IOException();
            } else
                maxNextCharInd += i;
            return;
        } catch (java.io.IOException e) {
            // Undoes readChar's ++bufpos, with backup(0) wrapping -1 to bufsize - 1. The exception
            // skips BeginToken's own assignment, so tokenBegin is set here instead.
            --bufpos;
            backup(0);
            if (tokenBegin == -1) tokenBegin = bufpos;
            throw e;
        }
    }

    /**
     * tokenBegin is -1 during the read so that FillBuff may reuse the whole array.
     */
    public final char BeginToken() throws java.io.IOException {
        tokenBegin = -1;
        char c = readChar();
        tokenBegin = bufpos;

        return c;
    }

    /**
     * Stores line and column for the char at bufpos. A break char stays on its own line, and the
     * next char starts the new line at column 1.
     */
    private final void UpdateLineColumn(char c) {
        column++;

        if (prevCharIsLF) {
            prevCharIsLF = false;
            line += (column = 1);
        } else if (prevCharIsCR) {
            prevCharIsCR = false;
            if (c == '\n') {
                prevCharIsLF = true;
            } else line += (column = 1);
        }

        switch (c) {
        case '\r':
            prevCharIsCR = true;
            break;
        case '\n':
            prevCharIsLF = true;
            break;
        // A tab moves to the next multiple of 8 above the previous column. Previous 3 goes to 4,
        // back to 3, then 3 + 5 = 8; previous 8 gives 16.
        case '\t':
            column--;
            column += (8 - (column & 07));
            break;
        default:
            break;
        }

        bufline[bufpos] = line;
        bufcolumn[bufpos] = column;
    }

    public final char readChar() throws java.io.IOException {
        // Line and column were stored on first read, so UpdateLineColumn is skipped for backed-up
        // chars.
        if (inBuf > 0) {
            --inBuf;

            // Wraps because backup may have moved bufpos back across the array start.
            if (++bufpos == bufsize) bufpos = 0;

            return (char) (buffer[bufpos] & 0xff);
        }

        // FillBuff may move or grow the buffer, which can change bufpos.
        if (++bufpos >= maxNextCharInd) FillBuff();

        // & 0xff maps the signed byte to a char in 0–255.
        char c = (char) (buffer[bufpos] & 0xff);

        UpdateLineColumn(c);
        return (c);
    }

    /**
     * Same as {@link #getEndColumn}.
     */

    public final int getColumn() {
        return bufcolumn[bufpos];
    }

    /**
     * Same as {@link #getEndLine}.
     */

    public final int getLine() {
        return bufline[bufpos];
    }

    public final int getEndColumn() {
        return bufcolumn[bufpos];
    }

    public final int getEndLine() {
        return bufline[bufpos];
    }

    /**
     * Valid only after BeginToken has set tokenBegin.
     */
    public final int getBeginColumn() {
        return bufcolumn[tokenBegin];
    }

    public final int getBeginLine() {
        return bufline[tokenBegin];
    }

    /**
     * Moves bufpos back with wrap and counts the chars in inBuf: bufpos 1 with amount 3 gives
     * bufsize - 2.
     */
    public final void backup(int amount) {

        inBuf += amount;
        if ((bufpos -= amount) < 0) bufpos += bufsize;
    }

    public ASCII_CharStream(java.io.InputStream
            inputStream, int startline,
            int startcolumn, int buffersize) {
        this.inputStream = inputStream;
        line = startline;
        column = startcolumn - 1;

        available = bufsize = buffersize;
        buffer = new byte[buffersize];
        bufline = new int[buffersize];
        bufcolumn = new int[buffersize];
    }

    public ASCII_CharStream(java.io.InputStream
            inputStream, int startline,
            int startcolumn) {
        // Uses a 4096-slot buffer.
        this(inputStream, startline, startcolumn, 4096);
    }

    public void ReInit(java.io.InputStream
            inputStream, int startline,
            int startcolumn, int buffersize) {
        this.inputStream = inputStream;
        line = startline;
        column = startcolumn - 1;

        // Arrays are reused when the size matches; a null buffer after Done forces new ones.
        if (buffer == null || buffersize != buffer.length) {
            available = bufsize = buffersize;
            buffer = new byte[buffersize];
            bufline = new int[buffersize];
            bufcolumn = new int[buffersize];
        }
        prevCharIsLF = prevCharIsCR = false;
        tokenBegin = inBuf = maxNextCharInd = 0;
        bufpos = -1;
    }

    public void ReInit(java.io.InputStream
            inputStream, int startline,
            int startcolumn) {
        ReInit(inputStream, startline, startcolumn, 4096);
    }

    /**
     * Text from tokenBegin to bufpos inclusive. A wrapped token is joined from tail and head:
     * bufsize 4096, tokenBegin 4094, bufpos 1 gives 2 + 2 = 4 chars. High byte 0 turns each byte
     * into one char.
     */
    public final String GetImage() {
        if (bufpos >= tokenBegin) return new String(buffer, 0, tokenBegin,
                bufpos - tokenBegin + 1);
        else
            return (new String(buffer, 0, tokenBegin, bufsize - tokenBegin))
                    + (new String(buffer, 0, 0, bufpos + 1));
    }

    /**
     * Last len bytes ending at bufpos, copied in two pieces when they wrap: bufpos 1, len 5 takes
     * 3 bytes from bufsize - 3, then slots 0 and 1.
     */
    public final byte[] GetSuffix(int len) {
        byte[] ret = new byte[len];

        if ((bufpos + 1) >= len) System.arraycopy(buffer, bufpos - len + 1,
                ret, 0, len);
        else {
            System.arraycopy(buffer, bufsize - (len - bufpos - 1), ret, 0, len
                    - bufpos - 1);
            System.arraycopy(buffer, 0, ret, len - bufpos - 1, bufpos + 1);
        }

        return ret;
    }

    public void Done() {
        buffer = null;
        bufline = null;
        bufcolumn = null;
    }

    /**
     * Method to adjust line and column numbers for the start of a token.
     */
    public void adjustBeginLineColumn(int newLine, int newCol) {
        int start = tokenBegin;
        int len;

        // Counts the token's chars plus backed-up chars not yet re-read, since all of them are
        // renumbered.
        if (bufpos >= tokenBegin) {
            len = bufpos - tokenBegin + inBuf + 1;
        } else {
            len = bufsize - tokenBegin + bufpos + 1 + inBuf;
        }

        int i = 0, j = 0, k = 0;
        int nextColDiff = 0, columnDiff = 0;

        // While the next slot has the same original line, the char gets newLine and newCol plus
        // its offset from the token start, so spacing is kept: columns 10, 11, 12 with newCol 1
        // become 1, 2, 3.
        while (i < len && bufline[j = start % bufsize] == bufline[k = ++start
                % bufsize]) {
            bufline[j] = newLine;
            nextColDiff = columnDiff + bufcolumn[k] - bufcolumn[j];
            bufcolumn[j] = newCol + columnDiff;
            columnDiff = nextColDiff;
            i++;
        }

        // After the first line change, each later char gets newLine plus the number of breaks
        // before it, and keeps its old column.
        if (i < len) {
            bufline[j] = newLine++;
            bufcolumn[j] = newCol + columnDiff;

            while (i++ < len) {
                if (bufline[j = start % bufsize] != bufline[++start % bufsize]) bufline[j] = newLine++;
                else
                    bufline[j] = newLine;
            }
        }

        // Later reads continue from the renumbered position of the last char.
        line = bufline[j];
        column = bufcolumn[j];
    }

}
