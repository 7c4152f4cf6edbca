/*
 * Managed object whose multi-valued "Network Address" attribute is read through AddressExchanger,
 * which keeps the addresses of one protocol, compared ignoring case, and returns each one's
 * protocol address.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsExchange;
import com.novell.application.rbs.RbsLeaf;
import com.novell.application.rbs.RbsNetAddress;
import com.novell.application.rbs.RbsVector;

/**
    ManageWise managed object which provides the network addresses
    to access the ManageWise service.
*/
public class MwServer extends RbsLeaf {

    /**
     * preCheck casts the value to RbsNetAddress before comparing, and exchange throws RbsException
     * for any value that is not one.
     */
    class AddressExchanger extends RbsExchange {
        String m_Protocol;
        
        AddressExchanger (String protocol) {
            m_Protocol = protocol;
        }
        
        public Object exchange (Object i) throws RbsException {
            if (i instanceof RbsNetAddress)
                return ((RbsNetAddress) i).getProtocolAddress ();
            else
                throw new RbsException ("Internal error - unable to convert instance of "+i.getClass().getName());
        }
        
        public boolean preCheck (Object i) {
            return (m_Protocol.equalsIgnoreCase(((RbsNetAddress) i).getProtocol()));
        }
    }
    
    public static final String[] _attrId = new String[] { "Network Address" };
    
    protected void initNonPersistentObject () throws RbsException {
    }
    
    public RbsEnumeration listAddresses (String protocol) throws RbsException {
        return getMVAttrValues ("Network Address", new AddressExchanger (protocol), true);
    }
    
    public RbsEnumeration listAddresses (String[] protocolList) throws RbsException {
        RbsVector vect = new RbsVector ();
        // Adds each protocol's enumeration as one element of the vector, in the order of
        // protocolList; an empty list gives an empty vector.
        for (int i = 0; i < protocolList.length; i++)
            vect.addElement (getMVAttrValues ("Network Address", new AddressExchanger (protocolList[i]), true));
        return vect.getAll();
    }
    
    /**
     * Protocol names for listAddresses; case does not matter since AddressExchanger uses
     * equalsIgnoreCase.
     */
    public static final String DNS = "dns";
    public static final String TCP = "tcp";
    public static final String IP = "ip";
}
