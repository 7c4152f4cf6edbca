/*
 * Carries a batch of data identifiers together with a session id, a request type and an error
 * status and index, and serializes itself by hand through Externalizable. writeExternal emits a
 * version byte, four ints, a count and then each identifier's own external form; readExternal
 * reads them back in the same order, rejects any other version and rebuilds every identifier as an
 * SnmpIdentifier. clone gives the copy its own vector of cloned identifiers. main writes a sample
 * block to a file, or reads one back, and prints its identifiers.
 */
package com.novell.managewise.lego;

import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the data identifiers of a request together with its session id,
 *  request type and error status.
 */
public class DataBlock implements Externalizable, Cloneable
{

	/**
	 * Written first by writeExternal; readExternal throws InvalidObjectException for any other
	 * value, so a stream written with a different field layout is refused rather than misread.
	 */
	private static final byte DATABLOCK_EXTERNALIZATION_VERSION = 1;
	/**
	 * Request type values; nothing in this class checks m_requestType against them.
	 */
	public static final int s_GET = 0x0;
	public static final int s_SET = 0x1;

	public void writeExternal(ObjectOutput out) throws IOException {
      // write version
      out.writeByte( DATABLOCK_EXTERNALIZATION_VERSION );

      out.writeInt( m_errorStatus );
      out.writeInt( m_errorIndex );
      out.writeInt( m_requestType );
      // m_sessionId has no default, so writing a block whose session id was never set throws
      // NullPointerException here.
      out.writeInt( m_sessionId.intValue() );

      // The count goes before the identifiers so readExternal knows how many to read; each element
      // is cast to DataIdentifier.
      int size = m_DataIdentifier.size();
      out.writeInt( size );
      for ( int i = 0; i < size; i++)
	    ((DataIdentifier) m_DataIdentifier.elementAt(i)).writeExternal(out);
   }

   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // Fields must be read in exactly the order writeExternal wrote them.
      byte objVersion = in.readByte();
      if ( objVersion != DATABLOCK_EXTERNALIZATION_VERSION )
      {
         throw new InvalidObjectException( getClass() + " object version : " + objVersion
               + " not supported.");
      }

      m_errorStatus = in.readInt();
      m_errorIndex = in.readInt();
      m_requestType = in.readInt();
      m_sessionId = new Integer(in.readInt());

      int size = in.readInt();
      // The old vector is replaced, not appended to.
      m_DataIdentifier = new Vector( size );
      for ( int i = 0; i < size ; i++)
      {
      	// Every entry is rebuilt as an SnmpIdentifier whatever DataIdentifier type wrote it, so
      	// its readExternal must consume exactly what was written.
      	SnmpIdentifier o = new SnmpIdentifier();
      	o.readExternal( in );
      	m_DataIdentifier.addElement( o );
      }

	}

   protected Object clone()
   {
      DataBlock copy = null;
      try
      {
            // super.clone copies the ints and the session id reference; the vector is then
            // replaced so the copy and the original don't share one identifier list.
            copy = (DataBlock) super.clone();
            copy.m_DataIdentifier = new Vector( m_DataIdentifier.size());
            // Each element is cast to SnmpIdentifier and cloned; any other element type throws
            // ClassCastException.
            Enumeration e = m_DataIdentifier.elements();
            while ( e.hasMoreElements())
                  copy.addDataIdentifier( (SnmpIdentifier) ((SnmpIdentifier) e.nextElement( )).clone());

      }
      catch( CloneNotSupportedException exc )
      {
         // On failure the trace is printed and null is returned.
         System.out.println( exc.getMessage());
         exc.printStackTrace( );
      }
      return copy;

   }

	private int m_errorStatus = 0;
	private int m_errorIndex = 0;
	private Integer m_sessionId;
	private int m_requestType;
	protected Vector m_DataIdentifier = new Vector();

	protected void addDataIdentifier( DataIdentifier aIdentifier )
	{
		m_DataIdentifier.addElement( aIdentifier );
	}
	protected Enumeration getDataIdentifiers()
	{
		return m_DataIdentifier.elements();
	}

	protected int getIdentifierCount()
	{
		return m_DataIdentifier.size( );
	}

	protected int getErrorStatus()
	{
		return m_errorStatus;
	}

	protected void setErrorStatus( int aErrorValue )
	{
		m_errorStatus = aErrorValue;
	}

	protected void setError( int aErrorStatus, int aErrorIndex )
	{
		m_errorIndex = aErrorIndex;
		m_errorStatus = aErrorStatus;
	}

	protected void setErrorIndex ( int aErrorIndex )
	{
		m_errorIndex = aErrorIndex;
	}

	protected int getErrorIndex()
	{
		return m_errorIndex;
	}

	protected void setSessionId( Integer aSessionId )
	{
		m_sessionId = aSessionId;
	}

	protected Integer getSessionId()
	{
		return m_sessionId;
	}

	protected void setRequestType( int aRequestType )
	{
		m_requestType = aRequestType;
	}

	protected int getRequestType()
	{
		return m_requestType;
	}

	protected void trimToSize()
	{
		m_DataIdentifier.trimToSize();
	}

	public String toString()
	{
		return "DataBlock {SessionId : " + m_sessionId + " , IdentifierCount : " + m_DataIdentifier.size() + " }";
	}

   protected void removeAllIdentifiers()
   {
      m_DataIdentifier.removeAllElements();
   }

   /**
    * Returns the live vector, not a copy; main adds identifiers through it directly.
    */
   Vector getIdentifiersVector()
   {
   	return m_DataIdentifier;
   }

   public static void main( String args[] )
   {
   	DataBlock dBlock = null;
   	try{

	   	// args[0] picks the mode and args[1] is the file; with fewer arguments the index exception
	   	// is caught and printed below.
	   	if("-deserialize".equals(args[0]))
	   	{
	   		System.out.println("deserialization..........");
	   		FileInputStream fin = new FileInputStream(args[1]);
	   		ObjectInputStream ois = new ObjectInputStream(fin);
	   		// readObject calls the implicit public no-arg constructor and then readExternal.
	   		dBlock = (DataBlock)ois.readObject();
	   	}
	   	else
	   	{
	   		System.out.println("serialization..........");
				dBlock = new DataBlock();
				// Set before writing, since writeExternal unboxes it.
				dBlock.setSessionId(new Integer(2));

				Vector dataIdentifier = dBlock.getIdentifiersVector();
				for(int i = 0;i < 5; i++)
					dataIdentifier.addElement(new SnmpIdentifier(".1.3.4.5.6.7." + i));

				FileOutputStream fout = new FileOutputStream(args[1]);
			   ObjectOutputStream oos = new ObjectOutputStream(fout);
			   oos.writeObject(dBlock);
			   oos.close();
	   	}

			// Prints from the last identifier down to index 0.
			Vector identifierVector = dBlock.getIdentifiersVector();
			int i = identifierVector.size();
			while(i-- > 0)
				System.out.println("Index : " + i + " Value : " + identifierVector.elementAt(i));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
   }
}
