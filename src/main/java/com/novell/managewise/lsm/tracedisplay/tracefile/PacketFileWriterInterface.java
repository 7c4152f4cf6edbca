/*
 * Contract for writing the packets of a packet store to a named file, with a filter flag and
 * success result.
 */
package com.novell.managewise.lsm.tracedisplay.tracefile;

import com.novell.managewise.lsm.tracedisplay.PacketStoreIfc;
import com.novell.managewise.lsm.tracedisplay.TraceFileException;

public interface PacketFileWriterInterface {
    public boolean saveFile(String inputfilename, boolean filter,
                            PacketStoreIfc ps) throws TraceFileException;

}
