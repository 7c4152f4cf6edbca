package com.novell.managewise.switchmgmt.common;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

/**
 * All the utilities required for switch management is present here and all 
 * are defined as static so that they could be called without instantiating 
 * an object
 *
 */

public class SwitchMgmtUtils
{
	/**
	 * getBridgeMediaType only ever returns ETHERNET_BRIDGE or NOT_BRIDGE.
	 */
	public static final int ETHERNET_BRIDGE = 1;
	public static final int TR_BRIDGE = 2;
	public static final int FDDI_BRIDGE = 3;
	public static final int UNKNOWN_MEDIA_BRIDGE = 4;
        public static final int NOT_BRIDGE = 5;

        private static String bridgeServiceKey = "CIM_BridgeService";

	/**
	 * getBridgeMediaType method returns the type of bridge media that the 
	 * switch is supporting based on the services supported by that switch
	 */

	public static int getBridgeMediaType(ObjectEntry objectEntry)
	{
               System.out.println("Zed ObjectEntry value entered in \t"+
                "getBridgeMediaType =="+objectEntry);

		ComputerAttribs computerAttribs = ManagewiseView.getComputerAttribs(objectEntry);
                System.out.println("Zed \t"+ "ComputerAttribs computerAttribs value "
                 + computerAttribs);
		// The attribute lookup must return an object for this entry. A null or empty service list
		// yields NOT_BRIDGE.
		String [] supportedServices = computerAttribs.getObjectServices();

                if (supportedServices == null || supportedServices.length == 0)
                  return NOT_BRIDGE;

                System.out.println("Zed supportedServices[] length=="+supportedServices.length);

                for(int i = 0; i < supportedServices.length; i++)
                {
                   // This is a substring match: any service name containing the key counts as an
                   // Ethernet bridge, and the first match returns.
                   if(supportedServices[i].indexOf(bridgeServiceKey) != -1)
                          return ETHERNET_BRIDGE;
                }
                return NOT_BRIDGE;
	}

	public static SnmpPropertiesProvider getProtocolProperties(
									Shell shell, 
									ObjectEntry objectEntry)
	{
       		// This is the same provider that PortIfIndexTable's error handler obtains for the
       		// entry.
       		return  	NodeSnapin.getSnmpPropertiesProvider(objectEntry);
	}
}
