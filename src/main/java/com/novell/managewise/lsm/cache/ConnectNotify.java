package com.novell.managewise.lsm.cache;

/**
 * The Class ConnectNotify
 */
public class ConnectNotify {
	/** The client. */
	public Object client;
	
	/** The seg id. */
	public long segId;
	
	/** The box id. */
	public long boxId;
	
	/**
	 * Instantiates a new connect notify.
	 * 
	 * @param client the client
	 * @param segId the seg id
	 * @param boxId the box id
	 * @param init the init
	 */
	public ConnectNotify(Object client,long segId,long boxId,boolean init){
		// Only client, segId and boxId are stored.
		this.client = client;
		this.segId = segId;
		this.boxId = boxId;
	}
}
