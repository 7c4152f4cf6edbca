/*
 * Replays a recording: reads serialized DiscoveryRecord objects, each with a length prefix, from
 * the file named by Option.play and applies each one to Option.dbop in a transaction of its own.
 * Playback ends at end of file, or once shutdown sets the stop flag that is checked before each
 * record.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Plays a -record file (-play): each recorded record updates the database again, in a
 * transaction of its own, in the order recorded.
 */
public class TopologyManagerRecFileThread extends Thread
{
	boolean m_stop = false;

	public TopologyManagerRecFileThread()
	{
		super("tm.RecFileProcessor");
	}

	public void run()
	{
		try
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(Option.play)));
			try
			{
				while (!m_stop)
				{
					// Each record is an int byte count followed by that many bytes of one
					// serialized object.
					byte[] bytes = new byte[in.readInt()];
					in.readFully(bytes);
					DiscoveryRecord rec = (DiscoveryRecord)new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
					// With no database, the record is still read and dropped, so the next read
					// starts at a length prefix.
					if (Option.dbop == null)
						continue;
					try
					{
						Option.dbop.startTransaction();
						rec.update(Option.dbop);
						Option.dbop.commitTransaction();
					}
					catch (Throwable t) {
						// A failing record is logged and playback continues with the next one.
						Misc.log(t);
					}
				}
			}
			catch (EOFException e) {
			}
			in.close();
		}
		catch (Throwable t) {
			Misc.log(t);
		}
	}

	public void shutdown()
	{
		m_stop = true;
		try {
			// Blocks until the current record finishes and the thread ends.
			join();
		}
		catch (InterruptedException e) {
		}
	}
}
