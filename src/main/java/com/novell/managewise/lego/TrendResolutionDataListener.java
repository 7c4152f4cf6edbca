package com.novell.managewise.lego;

/**
 * Trend resolution data listener
 * When a trend resoulution request is made for generic instrument data
 * The listener will be notified on various stages of the data request lifecycle. 
 *@see TrendResolutionDataDefinition, TrendResolutionDataDefinition, TextData
 */
public interface TrendResolutionDataListener extends DataListener{
	/**
	 * Called when new data is received for the dataDefinition
	 * @param dataDefinition is a TrendResolutionDataDefinition with a TrendHistory 
	 * that will be of interest when this method is invoked.
	 * call <code>dataDefinition.getDataItems()</code>
	 * @param errorStatus is an SnmpException's error status, see SnmpApi
	 * @param errorIndex an SnmpException error index
	 */
	public void resolutionDataNotification(DataDefinition dataDefinition, int errorStatus, int errorIndex);
}
