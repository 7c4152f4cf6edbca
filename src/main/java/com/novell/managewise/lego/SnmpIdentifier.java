package com.novell.managewise.lego;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Pairs an OID with an SNMP type code and a data value. The external form is a version byte, the
 * type int, the value, and then the OID, in that order.
 */
public class SnmpIdentifier extends DataIdentifier implements Externalizable, Cloneable
{
   /**
    * Written first and checked first by readExternal, which rejects any other value. Any change to
    * the stream layout needs a new number here.
    */
   private static final byte SNMP_IDENTIFIER_EXTERNALIZABLE_VERSION = 1;

   /*
    * codes for each snmp type defined
    */
   public static final int NULL = 0;
   public static final int INTEGER = 1;
   public static final int UNSIGNED_INT=2;
   public static final int OCTET_STRING=3;
   public static final int IP_ADDRESS=4;
   public static final int COUNTER=5;
   public static final int OID=6;
   public static final int TIMETICKS=7;
   public static final int GAUGE=8;
   public static final int OPAQUE=9;
   /**
    * Data of this type is an int[], not an SNMP value object. It is written length first, then the
    * elements last to first.
    */
   public static final int INTEGER_ARRAY=101;
   private int m_Type;

   public OID m_OID;

   /** ObjectInput/Output methods */
   public void writeExternal( ObjectOutput out ) throws IOException
   {
       out.writeByte(SNMP_IDENTIFIER_EXTERNALIZABLE_VERSION);
       
       out.writeInt(m_Type);

       // Byte-array types carry their length and no null flag byte. A length of -1 stands for null
       // data.
       if (m_Type == OCTET_STRING || m_Type == IP_ADDRESS)
       {
           byte[] dta = (byte[])getData();

           if( dta == null )
           {
               out.writeInt( -1 ); // denote the null by a buffer of -1
           }
           else
           {
               out.writeInt( dta.length );
               out.write( dta, 0, dta.length );
           }
       }
       else
       {
           Object obj = getData();
           
           if (obj == null)
           {
               // Every other type is preceded by a one-byte flag: 0 for null data, 1 when a value
               // follows.
               out.write( 0 );
           }
           else // not null
           {
               out.write( 1 );
               // Types with no case here write only the flag byte. The switch in readExternal
               // likewise reads nothing more for them, so the two switches must stay in step.
               switch (m_Type)
               {
                   case INTEGER:
                        out.writeInt( ((Integer)obj).intValue() );
                        break;
                   
                   case UNSIGNED_INT:
                   case COUNTER:
                   case TIMETICKS:
                   case GAUGE:
                        out.writeLong( ((Long)obj).longValue() );
                        break;

                   case OID:
                        ((OID)obj).writeExternal(out);
                        break;

                   case OPAQUE:
                        // A String from an agent's reply, or the byte[] of a value to set
                        out.writeObject( obj );
                        break;
           
                   case INTEGER_ARRAY:
                   int  pos;
                   int[] array = (int[]) obj;
        
                   out.writeInt( array.length );
                   // Elements go out last to first, and readExternal fills the array from the end,
                   // so the order is kept. For example, {7, 8, 9} is written 9, 8, 7.
                   for( pos = array.length-1; pos >= 0; pos-- )
                       {
                           out.writeInt(array[pos]);
                       }
                break;
               }
           }
       }

       // The OID always comes last, after the value, so m_OID must be set before writing.
       m_OID.writeExternal(out);
   }
       
   public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
   {
       Object obj;
       byte version = in.readByte();
       if( version != SNMP_IDENTIFIER_EXTERNALIZABLE_VERSION )
           throw new InvalidObjectException( new StringBuffer( String.valueOf(getClass()) ).append(" object version : ").append(version).append(" not supported.").toString() );

       m_Type =  in.readInt();

       obj     = null;
       // Any negative length leaves the data null, matching the -1 written for null.
       if (m_Type == OCTET_STRING || m_Type == IP_ADDRESS)
       {
           int i=0;
           int len = in.readInt();

           if( len >= 0 )
           {
               byte[] buf = new byte[len];
               // read may return fewer bytes than asked for, so it is repeated until len bytes are
               // in.
               for ( i=0; i < len; )
                   i+=in.read( buf, i, len-i );

               obj = buf;
           }

           setData(obj);
       }
       else
       {
           byte isNotNull = (byte) in.read();

           // When the flag is 0, setData is not called, and the object keeps whatever data it
           // already had.
           if (isNotNull != 0) // if non null
           {
               switch (m_Type)
               {
                   case INTEGER:
                        obj = new Integer(in.readInt());
                        break;
                   
                   case UNSIGNED_INT:
                   case COUNTER:
                   case TIMETICKS:
                   case GAUGE:
                        obj = new Long(in.readLong());
                        break;

                   case IP_ADDRESS:
                        obj = in.readUTF();
                        break;

                   case OID:
                        obj = new OID();
                        ((OID)obj).readExternal(in);
                        break;

                   case OPAQUE:
                        obj = in.readObject();
                        break;
          
                   case INTEGER_ARRAY:
                   int  pos;
                   int size = in.readInt();
                   int[] array = new int[size];
        
                   for( pos = size-1; pos >= 0; pos-- )
                       {
                           array[pos] = in.readInt();
                       }
                   obj = array;
                   break;

               }
               setData(obj);
           }
       }

       // Read last to match writeExternal. A new OID replaces any earlier one.
       m_OID = new OID();
       m_OID.readExternal(in);
   }

   /**
    * Performs cloning on Object
    * 
    * @return         java.lang.Object - cloned object
    * @exception      java.lang.CloneNotSupportedException - if the object
    *                 doesn't support cloning
    */
   public Object clone() throws CloneNotSupportedException
   {
      // The OID is cloned separately so the copy and this object do not share it. If cloning
      // fails, the exception is printed and null is returned.
      SnmpIdentifier clonedSnmpIdentifier = null;

      try
      {
        clonedSnmpIdentifier = (SnmpIdentifier) super.clone();
        clonedSnmpIdentifier.m_OID = (OID) m_OID.clone();
      } 
      catch(CloneNotSupportedException ex)
      {
         System.out.println( ex.getMessage() );
         ex.printStackTrace();
      }

      return clonedSnmpIdentifier;
   }
   /**
    * Blank Constructor
    */
   public SnmpIdentifier() 
   {
   }

   /**
    * Constructor for the given Object Identifier.
    * @param the object identifier for this entity
    */
   public SnmpIdentifier(OID oid)
   {
       m_OID = oid;
   }

   /**
    * Constructor for the given Object Identifier.
    * @param the object identifier for this entity
    */
   public SnmpIdentifier(String objIdentifier)
   {
       setOID(objIdentifier);
   }

   /**
    * Constructor for the given Object Identifier and Snmp Type.
    * @param the object identifier for this entity
    * @param snmp type of this data variable.
    */
   public SnmpIdentifier(String objIdentifier, int snmpType)
   {
      setOID(objIdentifier);
      setSnmpType(snmpType);
   }

   /**
    * Construct an SnmpIdentifier to identify a variable for an OID.
    * @param oid will be used to construct a OID object.
    * @param instance will be used to determine if this variable refers
    *		to an instance of an OID.  If it is, then the string
    *		passed is an instance of a base OID,
    *		the OID will be :base DOT instance value.  If the instance
    *		will not be used, pass in 0 as value for instance.
    * @param snmpType snmp type of this data variable.
    */
   public SnmpIdentifier(String oid, int instance, int snmpType)
   {
      m_OID = new OID(oid, instance);
      setSnmpType(snmpType);
   }

   /**
    * Set the object identifier for this object.
    * @param the object identifier for this entity
    */
   public void setOID(String objIdentifier)
   {
       m_OID = new OID(objIdentifier);
   }

   /**
    * Set the object identifier for this object.
    * @param the object identifier for this entity
    */
   public void setOID(OID oid)
   {
       m_OID = oid;
   }

   /**
    * Get OID for this object.
    * @return the object identifier for this entity
    */
   public OID getOID()
   {
       return m_OID;
   }

   /**
    * Get the object identifier for this object.
    * @return     java.lang.String - OID of this object
    */
   public String getOIDString()
   {
       return m_OID.getOID();
   }

   /**
    * Get a String representation of this object for debugging/display
    * @return     java.lang.String - information about this object
    */
   public String toString()
   {
      if ( getData() == null )
         return new StringBuffer( String.valueOf(getOIDString()) ).append(" [null]\n").toString();
      return new StringBuffer( String.valueOf(getOIDString()) ).append(" [").append(getData().getClass()).append(" : ").append(getData().toString()).append("]\n").toString();
   }

   /**
    * Set data snmp type for this snmp identifier object.
    * @param snmpType of this SnmpIdentifier
    */
   public void setSnmpType(int snmpType)
   {
      m_Type = snmpType;
   }

    /**
    * Get the snmp date type of this snmp identifer object.
    * @return snmp type of this SnmpIdentifier
    */
   public int getSnmpType()
   {
      return m_Type;
   }
}
