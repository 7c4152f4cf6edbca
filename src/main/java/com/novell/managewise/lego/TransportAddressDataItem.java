package com.novell.managewise.lego;

/**
 * This class is a subclass of DataItem
 * that is specialized for handling
 * the TransportAddress data type.
 * 
 *
 */
/*
 * Transport Address domains:
 *
 * 1) No Transport Address
 * 2) IPX Address
 * 3) IP Address
 * 4) DDP Address
 *
 */
public class TransportAddressDataItem extends OctetStringDataItem {
   
   /**
    * 1 means no address, 2 IPX, 3 IP and 4 DDP. Set with the address bytes by setParameters() or
    * the (int, String) constructor.
    */
   private transient int m_domain;
                
         private static final int NO_ADDRESS = 1;
         private static final int IPX_ADDRESS = 2;
         private static final int IP_ADDRESS = 3;
         private static final int DDP_ADDRESS = 4;
   /**
    * Constructor
    *
    * This constructor creates a TransportAddressDataItem with
    * no initialization
    *
    */
   public TransportAddressDataItem() {
   }
   
   public TransportAddressDataItem(DataIdentifier domain, DataIdentifier name) {
      // Order matters: setParameters() expects the domain Integer first and the address bytes
      // second.
      addDataIdentifier(domain);
      addDataIdentifier(name);
   }
   /**
    * Constructor
    *
    * This constructor creates a TransportAddressDataItem with
    * the provided data
    *
    * @param domain The Domain Id 1 - 4
    * @param netName The address (Octet String)
    *
    */
   public TransportAddressDataItem(int domain, String netName) {
   	  m_domain = domain;
   	  // getBytes() uses the platform default charset.
   	  m_data = netName.getBytes();
   }
   /**
    * setParameters
    *
    * The set method of this function stores the data supplied in 
    * the appropriate member variables.  The data is expected to be in an array
    * with one Integer value, and one array of Bytes
    * @param DataIdentifier[] refs
    * @return none
    *
    */
   public synchronized void setParameters(Object[] refs) 
      throws IllegalArgumentException {
      try {
         Object obj0 = ((DataIdentifier)refs[0]).getData();
         Object obj1 = ((DataIdentifier)refs[1]).getData();
         if (obj0 instanceof Integer && obj1 instanceof byte[]) {
            m_domain = ((Integer)obj0).intValue();
            m_data = (byte[]) obj1;
         }
         else throw new IllegalArgumentException();
      } catch (ArrayIndexOutOfBoundsException e) {
         throw new IllegalArgumentException();
      }
   }
   /**
    * Method toString
    *
    * Returns a string representation of this TransportAddressDataItem 
    *
    * @return Returns the domain name followed by the formatted address
    *
    */
   public synchronized String toString() {
      // When m_data is null, the text is the loading message. Too few bytes for a known domain
      // give an empty string.
      if (m_data != null) {
         StringBuffer buff = new StringBuffer(32);
      
         int len = m_data.length;

         switch(m_domain) {
            case 1:
               buff.append(bundle.getString("No Transport Address"));
               break;
            case 2: // IPX
               // Bytes 0 to 3 and 4 to 9 are printed in hex. With exactly 12 bytes, bytes 10 and
               // 11 follow.
               if (len >= 10) {
                  buff.append("IPX ");
                  appendHex(buff, m_data, 0, 3);
                  buff.append(":");
                  appendHex(buff, m_data, 4, 9);
                  if (len == 12) {
                     buff.append(":");
                     appendHex(buff, m_data, 10, 11);
                  }
               }
               break;
            case 3: // IP
               if (len >= 4) {
                  buff.append("IP ");
                  appendDecimal(buff, m_data, 0, 3);
                  if (len == 6) {
                     buff.append(":");
                     // Masking with 0xFF undoes Java's signed bytes. The two bytes read
                     // big-endian: 0x1F 0x90 gives 31*256+144 = 8080.
                     buff.append(Integer.toString(((int)m_data[4] & 0xFF) * 256 + ((int)m_data[5] & 0xFF)));
                  }
               }
               break;
            case 4: // DDP
               if (len >= 3) {
                  buff.append("DDP ");
                  // Bytes 0 to 1 and byte 2, then byte 3 only when the length is exactly 4.
                  appendHex(buff, m_data, 0, 1);
                  buff.append(":");
                  appendHex(buff, m_data, 2, 2);
                  if (len == 4) {
                     buff.append(":");
                     appendHex(buff, m_data, 3, 3);
                  }
               }
               break;
            default:
               buff.append(bundle.getString("Unknown Transport Address Domain"));
               appendHex(buff, m_data, 0, len-1);
               break;
         }
         return buff.toString();
      }
      return bundle.getString("Obtaining data") ;
   }
   public Object convertToProtocolData(String uiEntry) {
      return null;
   }
}
