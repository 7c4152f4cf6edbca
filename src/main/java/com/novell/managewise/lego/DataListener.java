package com.novell.managewise.lego;

/**
 * The DataListener interface is to be implemented by classes interested in being notified
 * of new data at the proxy.  It methods will be called asynchronously based on the
 * refresh rate specified in @see #DataDefinition.
 *
 */
public interface DataListener
{

        /** DataNotification is called by the proxy to notify UI or applications that
	    new data is ready to present
	 *
	 * @param ds, the DataDefinition that this data relates to.
	 * @param statusNo, the status number returned by the agent for the request
	 * @param count, the number of data elements returned by the agent for the request
	 */
	public void DataNotification(DataDefinition ds, int statusNo, int count);

};
