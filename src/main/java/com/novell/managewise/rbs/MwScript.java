/*
 * Keeps an ordered list of Java objects as one serialized byte stream held in memory. A Composer
 * writes each appended object into the Input buffer, and a Decomposer reads objects back from an
 * Output reader over that buffer. Query text is checked with the HMMQL1 parser and stored wrapped
 * in MwQuery, while MwObject values are stored as they are. Enumerators read a snapshot of the
 * bytes, and reset and replace swap in a new buffer and composer pair.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsTrace;
import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.rbs.query.parser.ParseException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
    MwScript is a class to store a series of same Java objects as
    MW specific scripts.
*/
public class MwScript implements Cloneable {

    /**
     * Reads objects with one element of lookahead: hasMoreElements loads m_Object and nextElement
     * hands it over and clears it, so repeated hasMoreElements calls never skip an element.
     */
    class Decomposer {
        private ObjectInputStream m_Input;
        private Object m_Object;
        
        public Decomposer (InputStream in) throws RbsException {
            try {
                // Reads the serialization header at once, so input without one fails here as
                // RbsException before any element is read.
                m_Input = new ObjectInputStream (in);
            }
            catch (Exception e) {
                throw new RbsException (e);
            }
            m_Object = null;
        }
            
        /**
         * Once set, the sequence is over: end of data arrives as EOFException and is not traced,
         * while any other read failure is traced and also ends it, keeping the elements already
         * read.
         */
        private boolean m_Error = false;
        
        public Object nextElement () throws RbsException {
            if (!hasMoreElements())
                throw new RbsException ("No more queries");
            Object ret = m_Object;
            m_Object = null;
            return ret;
        }
        
        public boolean hasMoreElements () {
            if (m_Error) return false;
            try {
                if (m_Object == null && m_Input != null) {
                    m_Object = m_Input.readObject ();
                }
                // A serialized null also ends the sequence, so nothing after it is returned.
                if (m_Object == null)
                    return false;
                else
                    return true;
            }
            catch (Exception e) {
                if (!(e instanceof EOFException)) {
                    RbsTrace.trace (e);
                }
                m_Error = true; // Don't do it twice
                return false;
            }
        }
    }

    /**
     * getData and size expose the inherited buffer and end index; close only moves the read
     * position back to the start.
     */
    static class Output extends ByteArrayInputStream {
        private MwScript owner;
        
        public Output (MwScript owner, byte[] script) {
            super (script);
            this.owner = owner;
        }

        public Output (MwScript owner, byte[] script, int bytes) {
            super (script, 0, bytes);
            this.owner = owner;
        }

        public byte[] getData() {
            return buf;
        }
        
        public int size() {
            return count;
        }
        
        public void rewind() {
            pos = 0;
        }
        
        public void close() {
            rewind ();
        }
    }

    /**
     * getData returns the internal array, which may be longer than size, so readers must be
     * bounded by size; rewind and close drop everything written.
     */
    static class Input extends ByteArrayOutputStream {
        private MwScript owner;

        public Input (MwScript owner) {
            this.owner = owner;
        }

        public Input (MwScript owner, byte[] script) {
            this.owner = owner;
            write (script, 0, script.length);
        }

        public Input (MwScript owner, byte[] script, int bytes) {
            this.owner = owner;
            write (script, 0, bytes);
        }
        
        public byte[] getData() {
            return buf;
        }
        
        public int size() {
            return count;
        }
        
        public void rewind() {
            count = 0;
        }
        
        public void close() {
            rewind ();
        }
    }

    class Composer {
        private ObjectOutputStream m_Output;
        
        public Composer (OutputStream out) throws RbsException {
            try {
                // Writes the stream header at once, so even an empty script's buffer starts with a
                // header a Decomposer can read.
                m_Output = new ObjectOutputStream (out);
            }
            catch (Exception e) {
                throw new RbsException (e);
            }
        }
        
        public void appendElement (Object object) throws RbsException {
            try {
                m_Output.writeObject (object);
                // Flushing pushes each object's bytes into the buffer at once, so getScript and
                // toByteArray see every append.
                m_Output.flush ();
            }
            catch (Exception e) {
                throw new RbsException (e);
            }
        }
    }

    /**
     * Always replaced as a pair, so the composer writes into the same buffer that getScript reads.
     */
    private Input m_Input; // Initialize later
    private Composer m_Composer;
    
    // Initialization method
    private void init () throws RbsException {
        m_Input = new Input (this);
        m_Composer = new Composer (m_Input);
    }
    
    public MwScript () throws RbsException {
        init ();
    }

    public MwScript (byte[] data) throws RbsException {
        init ();
        // Each object is decoded from data and re-encoded into this script's own stream, so data
        // must be a serialized object stream such as toByteArray gives; a read failure part way
        // keeps the earlier elements.
        Decomposer parser = new Decomposer (new Output (this, data));
        while (parser.hasMoreElements()) {
            Object object = parser.nextElement();
            m_Composer.appendElement(object);
        }
    }

    public MwScript (InputStream stream) throws RbsException {
        init ();
        Decomposer parser = new Decomposer (new BufferedInputStream (stream));
        while (parser.hasMoreElements()) {
            Object object = parser.nextElement();
            m_Composer.appendElement(object);
        }
    }
    
    protected void addElement (Object object) throws RbsException {
        m_Composer.appendElement (object);
    }
    
    public InputStream getScript () {
        // Bounded by the size at this moment, so elements appended later are not seen through this
        // stream.
        return new Output (this, m_Input.getData(), m_Input.size());
    }
    
    public void addQuery (String query) throws RbsException {
        // On a ParseException nothing is appended and the error is rethrown wrapped in
        // RbsException.
        HMMQL1 parser = new HMMQL1 (query);
        try {
            parser.parse();
        }
        catch (ParseException e) {
            throw new RbsException (e);
        }
        addElement (new MwQuery (query));
    }
    
    public void addQuery (Object query) throws RbsException {
        if (query instanceof String) {
            addQuery ((String) query);
            return;
        }
        
        if (query instanceof MwObject) {
            addQuery ((MwObject) query);
            return;
        }
        // other objects - check for MW QUERY SET syntax
        HMMQL1 parser = new HMMQL1 (query.toString());
        try {
            parser.parse();
        }
        catch (ParseException e) {
            throw new RbsException (e);
        }
        addElement (new MwQuery(query)); // set it
    }
    
    public void addQuery (MwObject mwobject) throws RbsException {
        addElement (mwobject);
    }
    
    public void reset () throws RbsException {
        // Enumerators created before the reset keep reading their old snapshot until they are
        // reset themselves.
        init ();
    }
    
    class QueryConverter {
        Object convert (Object obj) {
            if (obj instanceof MwQuery)
                return ((MwQuery) obj).getQuery();
            else
                return obj;
        }
    }
    
    /**
     * Decodes the bytes present when created or last reset, so its reset also picks up elements
     * appended since.
     */
    class QueryEnumerator implements RbsEnumeration {
        private Decomposer m_Decomp;
        private QueryConverter m_Converter;
        
        public QueryEnumerator (QueryConverter converter) throws RbsException {
            m_Decomp = new Decomposer (getScript());
            m_Converter = converter;
        }
        
        public boolean hasMore () {
            if (m_Decomp == null || !m_Decomp.hasMoreElements())
                return false;
            return true;
        }
        
        public Object next () throws RbsException {
            if (m_Decomp == null)
                throw new RbsException ("no query");
            Object query = m_Decomp.nextElement();
            if (m_Converter != null)
                query =  m_Converter.convert (query);
            return query;
        }
        
        public void reset () throws RbsException {
            m_Decomp = new Decomposer (getScript());
        }
    }
    
    public RbsEnumeration listQueries () throws RbsException {
        return new QueryEnumerator (new QueryConverter()); // MwQuery elements are unwrapped
    }
    
    protected RbsEnumeration listElements () throws RbsException {
        // MwQuery wrappers come back as stored, which lets replace tell wrapped queries from plain
        // elements.
        return new QueryEnumerator (null); // Return query elements
    }
    
    // Simple replace: creates an all new script content from existing
    // one; copying stops at the first matching element
    public void replace (Object old, Object n) throws RbsException {
        // Example: A, MwQuery(B), C with replace(B, X) gives A, MwQuery(X) with C left out; with n
        // null it gives A, and with no match every element is copied.
        MwScript newone = new MwScript ();
        
        
        // The key is to check the existing query
        RbsEnumeration query = listElements();
        while (query.hasMore()) {
            Object object = query.next();
            if (object instanceof MwQuery) {
                if (old.equals (((MwQuery) object).getQuery())) {
                    if (n != null)
                        newone.addElement (new MwQuery(n));
                    break;
                }
            }
            else {
                if (object.equals (old)) {
                    if (n != null)
                        newone.addElement (n);
                    break;
                }
            }
            newone.addElement (object);
        }
        // Buffer and composer move together, so later appends extend the rebuilt content.
        m_Input = newone.m_Input;
        m_Composer = newone.m_Composer;
    }
    
    // Simple access
    protected byte[] toByteArray () {
        // A copy of the written bytes, header included, that the byte-array constructor accepts.
        return m_Input.toByteArray ();
    }
}
