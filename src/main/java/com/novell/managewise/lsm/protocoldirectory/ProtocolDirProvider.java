package com.novell.managewise.lsm.protocoldirectory;

import com.novell.managewise.lsm.rmon2.AgentNode;
import com.novell.managewise.lsm.rmon2.DataClient;

/** This interface defines the provider class for the ProtocolDirectory
 * snapin. The GUI bean calls the controller through this interface.
 */

public interface ProtocolDirProvider extends DataClient {
    
	/** 
	 * This function does the actual add. Its called from
	 * the GUI bean and passed a reference to a data object that has the 
	 * necessary information. 
	 */

    public void addProtocol(AgentNode protocolDataObject);

	/** 
	 * This function does the modify. Its called from
	 * the GUI bean and passed a reference to a data object that has the 
	 * necessary information. The second parameter indicates whether to modify
	 * the protocol or not.
	 */

    public void updateProtocol(AgentNode protocolDataObject, boolean modify);

	/**
	 * Checks with the datamodel to see whether the name that has been 
	 * given is already existing or not.
	 */

    public boolean checkForDuplicate(String protocolName);

	/**
	 * Gets called from the GUI bean every time the cancel button in a
	 * dialog is pressed.
	 */
	
    public void cancelDialog(boolean windowClosing);

    /**
	 * This function creates a string representation whose length depends
	 * on the parameter passed to it.
	 * @param id The long integer that is to be converted to a representation.
	 * @param isVSnapProtocol Whether the protocol is a VSnap protocol.
	 * @param length The length of the hex string that needs to be generated.
	 * @return A hex string representation of the long integer passed to it.
	 */

    public String createDirID(long id, boolean isVSnapProtocol, int length);

	/**
	 * This fuction is used to return a port number associated with a
	 * name in the protocol directory.
	 * @param keyString The protocol name whose port number is needed.
	 * @param isVSnapProtocol The name is a VSnap protocol or not.
	 * @return The port number associated with the protocol name.
	 */

    public long getPort(String keyString, boolean isVSnapProtocol);


}
