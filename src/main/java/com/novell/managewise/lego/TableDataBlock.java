/*
 * Holds one block of table traffic as either a request or a response, and serializes it through
 * the externalization hooks. A request carries base, start and end instance OIDs plus a row limit.
 * A response carries the row range, update count, end-of-table flag and a list of row commands
 * with integer parameters, which addTableCommand appends to. writeExternal and readExternal must
 * stay field-for-field in step: each handles a version byte, then the superclass state, then a
 * type byte that picks which of the two layouts follows.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;

public class TableDataBlock extends DataBlock
{
	// Command Types
	public static final byte INSERT_ROW = 1;
	public static final byte DELETE_ROW = 2;
	public static final byte UPDATE_ROW = 3;
	/**
	 * Written first by writeExternal; readExternal rejects any stream whose first byte differs.
	 */
	private static final byte TABLEDATABLOCK_EXTERNALIZATION_VERSION = 1;
	/**
	 * Indexed by command code, so slot 0 is blank and INSERT_ROW, DELETE_ROW and UPDATE_ROW map to
	 * slots 1 to 3.
	 */
	private static final String [] commandNames = { "", "Insert Row", "Delete Row", "Update Row"};
	static final byte RESPONSE = 1;
	static final byte REQUEST = 2;

	/**
	 * Appends to two parallel arrays that start at five slots and grow by five when full, with
	 * m_commandCount as their shared fill level. For example, the sixth call copies five entries
	 * into ten-slot arrays.
	 */
	protected synchronized void addTableCommand(byte command, int parameter)
	{
		// A zero count replaces both arrays with fresh ones, dropping any earlier contents.
		if ( m_commandCount == 0 )
		{
			m_commands = new byte[5];
			m_commandParameters = new int[5];
		}
		else if ( m_commands.length == m_commandCount )
		{
			byte[] _commands = new byte[m_commands.length+5];
			System.arraycopy(m_commands, 0, _commands, 0, m_commands.length);
			m_commands = _commands;

			int[] _commandParameters = new int[m_commandParameters.length + 5];
			System.arraycopy(m_commandParameters, 0, _commandParameters, 0, m_commandParameters.length);
			m_commandParameters = _commandParameters;
		}
		m_commands[m_commandCount] = command;
		m_commandParameters[m_commandCount] = parameter;
		m_commandCount++;
	}

	protected Object clone()
	{
		// NEED TO COMPLETE THIS.
		return null;
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeByte(TABLEDATABLOCK_EXTERNALIZATION_VERSION);
		super.writeExternal(out);

		out.writeByte(m_dataBlockType);
		if ( m_dataBlockType == REQUEST )
		{
			out.writeObject(m_baseInstance);
			out.writeObject(m_startInstance);
			out.writeObject(m_endInstance);
			out.writeInt(m_maxRows);
			return;
		}
		out.writeInt(m_startRow);
		out.writeInt(m_endRow);
		out.writeInt(m_updateCount);
		out.writeBoolean(m_endOfTable);

		out.writeInt(m_commandCount);
		if ( m_commandCount > 0 )
		{
			// Only the filled prefix of each array is written, not its spare capacity.
			out.write(m_commands, 0, m_commandCount);
			for ( int j=0; j < m_commandCount; j++ )
			{
				// Below 0xFE a parameter takes one byte, e.g. 200. Below 32767 it takes a 0xFE
				// marker plus a short, e.g. 1000 takes three bytes. Otherwise it takes a 0xFF
				// marker plus an int.
				if ( m_commandParameters[j] < 0xFE )
				{
					out.writeByte(m_commandParameters[j]);
				}
				else
				{
					if ( m_commandParameters[j] < 32767 )
					{
						out.writeByte(0xFE);
						out.writeShort(m_commandParameters[j]);
					}
					else
					{
						out.writeByte(0xFF);
						out.writeInt(m_commandParameters[j]);
					}
				}
			}
		}
	}

	public void readExternal(ObjectInput  in) throws IOException, ClassNotFoundException
	{
		byte version = in.readByte();
		if ( version != TABLEDATABLOCK_EXTERNALIZATION_VERSION )
		{
			throw new InvalidObjectException(getClass() + " object version : " + version + " not supported.");
		}

		super.readExternal(in);
		m_dataBlockType = in.readByte();
		if ( m_dataBlockType == REQUEST )
		{
			m_baseInstance = (OID)in.readObject();
			m_startInstance = (OID)in.readObject();
			m_endInstance = (OID)in.readObject();
			m_maxRows = in.readInt();
			return;
		}
		m_startRow = in.readInt();
		m_endRow = in.readInt();
		m_updateCount = in.readInt();
		m_endOfTable = in.readBoolean();

		m_commandCount = in.readInt();
		// The count is reset before throwing so a failed read leaves no negative count for
		// printCommands or writeExternal to loop on.
		if ( m_commandCount < 0 )
		{
			int count = m_commandCount;
			m_commandCount = 0;
			throw new InvalidObjectException(getClass() + " invalid command count : " + count);
		}
		// Arrays are sized exactly to the count, so a later addTableCommand grows them on its
		// first call.
		m_commands = new byte[m_commandCount];
		m_commandParameters = new int[m_commandCount];
		if ( m_commandCount > 0 )
		{
			in.readFully(m_commands);
			for ( int j=0; j < m_commandCount; j++)
			{
				// The lead byte is read unsigned so the 0xFE and 0xFF markers compare correctly
				// rather than as negative bytes.
				int parameter = (in.readByte()&0xFF);
				if ( parameter < 0xFE )
				{
					m_commandParameters[j] = parameter;
				}
				else if ( parameter == 0xFE )
				{
					// Masked to unsigned to match the writer, which used this form for values 0xFE
					// through 32766.
					m_commandParameters[j] = (in.readShort()&0xFFFF);
				}
				else
				{
					m_commandParameters[j] = in.readInt();
				}
			}
		}
	}

	public String toString()
	{
		return new StringBuffer("TableDataBlock, Id : ").append(getSessionId()).append(" Command Count : ").append(m_commandCount).toString();
	}

	public void printCommands()
	{
		for ( int j=0; j < m_commandCount; j++ )
		{
			if (LegoLog.Client.traceEnabled(Tracer.BRIEF))
			{
				LegoLog.Client.out(Tracer.BRIEF, "Command : " + commandNames[m_commands[j]] + " Parameter " + m_commandParameters[j]);
			}
		}
	}

	public void print()
	{
		getIdentifierCount();
		printCommands();
		Enumeration elements = getDataIdentifiers();
		SnmpIdentifier ident;
		while ( elements.hasMoreElements() )
		{
			ident = ( SnmpIdentifier)elements.nextElement();
			System.out.println("OID : " + ident.getOID() + " Data : " + ident.getData());
		}
	}

	public TableDataBlock()
	{
		super();
	}

	public TableDataBlock(OID baseInstance)
	{
		super();
		m_baseInstance = baseInstance;
	}
	
	public TableDataBlock(OID startInstance, OID endInstance)
	{
		super();
		m_startInstance = startInstance;
		m_endInstance = endInstance;
	}

	public TableDataBlock(int maxRows)
	{
		super();
		// Maximum rows this table can request.
		m_maxRows = maxRows;
	}

	/**
	 * New blocks default to the request layout.
	 */
	byte m_dataBlockType = REQUEST;

	OID m_baseInstance;
	OID m_startInstance;
	OID m_endInstance;
	
	/**
	 * -1 is kept when no row limit was given to a constructor.
	 */
	int m_maxRows = -1;
	
	int m_startRow;
	int m_endRow;
	int m_updateCount;
	boolean m_endOfTable;

	int m_commandCount;
	byte[] m_commands;
	int[] m_commandParameters;
}
