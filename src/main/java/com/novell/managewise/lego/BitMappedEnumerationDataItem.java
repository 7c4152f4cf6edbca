package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.MissingResourceException;

/**
 * This class interprets the data received into a series of string values.
 * The data is felt to come in the form of a single bit-mapped integer value.
 *
 */
public class BitMappedEnumerationDataItem extends EnumerationDataItem {

    int m_Data; //raw incoming value
    /**
     * Creates a new BitMappedEnumerationDataItem
     *
     */
    public BitMappedEnumerationDataItem() {
        super();
    }

    /**
     * Creates a new BitMappedEnumerationDataItem
     *
     * @param b the name of the relevant resource bundle
     */
    public BitMappedEnumerationDataItem(String b) {
        super(b);
    }

    /**
     * Creates a new BitMappedEnumerationDataItem
     *
     * @param b the name of the relevant resource bundle
     * @param id the corresponding <code>SnmpIdentifier</code>
     */
    public BitMappedEnumerationDataItem(String b, DataIdentifier id) {
        super(b,id);
    }

    /**
     * This method receives the value that is processed
     *
     * @param St a one element array of objects with the first
     *        entry being either a Long or an Integer
     * @exception IllegalArgumentException  Thrown if the input is not
     *            a Long or Integer
     */
    public void setParameters(Object St[])
    throws IllegalArgumentException {

        // The first element must be a DataIdentifier, because it is cast before its data is read.
        Object o = ((DataIdentifier)St[0]).getData();
        // m_Key is set before the type check. toString treats a non-null m_Key as "data has
        // arrived".
        m_Key = o.toString();

        // A Long is narrowed to int, which keeps only its low 32 bits. These match the 32 bit
        // positions scanned in toString.
        if(o instanceof Long)
            m_Data = ((Long)o).intValue();
        else if(o instanceof Integer)
            m_Data = ((Integer)o).intValue();
        else
            throw new IllegalArgumentException();
    }

    /**
     * This method returns an appropriate String object containing a description
     * of the data.
     *
     * @return The string corresponding to the value returned by the snmpget
     *         or waiting message.
     */
    public synchronized String toString() {

        // m_Key stays null until setParameters has run, so the placeholder text is shown until
        // then.
        if(m_Key != null) {
            StringBuffer sb = new StringBuffer();
            boolean first = true;
            int i = 0;
            int m = 1;
            String sep = bundle.getString(",");
            try {
                // Bit i is looked up under the key "i". For example, m_Data = 5 (binary 101) gives
                // the entries for keys "0" and "2", joined by sep.
                for(i=0; i<32; ++i) {
                    if((m_Data & m) > 0) {
                        if(first == false)
                            sb.append(sep);
                        sb.append(m_EnumBundle.getString(new Integer(i).toString()));
                        first = false;
                    }
                    // m doubles each pass: 1, 2, 4, and so on, so that it tests bit i.
                    m = m << 1;
                }
            }
            catch(MissingResourceException ex) {
                // One missing key drops the whole list. The log names the failing bit i, and the
                // raw value is returned in hex, e.g. 5 gives "0x5".
                LegoLog.Client.out(Tracer.DEBUG1,
                                   bundle.getString("Could not load Resource: ") + i);
                return "0x"+Integer.toHexString(m_Data);
            }
            return sb.toString();
        }
        else {
            return bundle.getString("Obtaining data");
        }
    }

}
