package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * Adds four response-block fields to what DataBlock externalizes, prefixed by its own version
 * byte.
 */
public class TrendDataBlock extends DataBlock {

    /**
     * Version number defining the formating of what is externalized.
     */
    private static final byte TRENDDATABLOCK_EXTERNALIZATION_VERSION = 1;

    int m_nonRepeaterOidsCount;

    int m_responseBlockIndex;

    int m_repeaterOidsInstanceCount;

    boolean m_endOfResponse;

    /**
     * print
     * for debugging
     */
     void print()
     {
         if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1))
         {   LegoLog.Trend.out(Tracer.DEBUG1, "Non Repeaters count  : "+m_nonRepeaterOidsCount);
             LegoLog.Trend.out(Tracer.DEBUG1, "Response Block Index : "+m_responseBlockIndex);
             LegoLog.Trend.out(Tracer.DEBUG1, "Repeater OIDs Instance Count : "+m_repeaterOidsInstanceCount);
             LegoLog.Trend.out(Tracer.DEBUG1, "End of Response      : "+m_endOfResponse);
         }
         Vector idVec = this.getIdentifiersVector();
         int size = idVec.size();
         for (int jj=0; jj<size; jj++)
         {
             // Assumes every identifier in the vector is a SnmpIdentifier; any other type throws
             // ClassCastException.
             SnmpIdentifier sId = (SnmpIdentifier) idVec.elementAt(jj);
             if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1))
                 LegoLog.Trend.out(Tracer.DEBUG1, "\tIndex : "+jj+" SnmpId : "+sId);
         }
     }

    /**
     * writeExternal
     *
     * externalize the TrendDataBlock.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Add the externalization version. TRENDDATABLOCK_EXTERNALIZATION_VERSION.
        out.writeByte(TRENDDATABLOCK_EXTERNALIZATION_VERSION);
        // The order here is the version byte, then the superclass data, then these four fields.
        // readExternal must read them in the same order, and any change to it needs a new version
        // number.
        super.writeExternal(out);
        // Add newly added member variable.
        out.writeInt(m_nonRepeaterOidsCount);
        out.writeInt(m_responseBlockIndex);
        out.writeInt(m_repeaterOidsInstanceCount);
        out.writeBoolean(m_endOfResponse);
    }


    /**
     * readExternal
     *
     * init by calling the super class' init.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // Extract the externalization version. TRENDDATABLOCK_EXTERNALIZATION_VERSION
        // If the version is different throw an IO exception.
        byte versionNumber = in.readByte();
        // Any other version is rejected before the superclass data is read.
        if (versionNumber != TRENDDATABLOCK_EXTERNALIZATION_VERSION)
        {
            throw new InvalidObjectException(getClass()+" object version : "
                                                     + versionNumber + " not supported.");
        }

        super.readExternal(in);
        // Add newly added member variable.
        m_nonRepeaterOidsCount = in.readInt();
        m_responseBlockIndex = in.readInt();
        m_repeaterOidsInstanceCount = in.readInt();
        m_endOfResponse =  in.readBoolean();
    }
}
// EOF
