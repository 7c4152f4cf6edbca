package com.novell.managewise.lego;

import java.util.Properties;

/**
 * Interface for getting notifications regarding retries.
 */
public interface RetryListener {
	/**
	 * Notify the retry attempt for the data definition.
	 * @param dataDef the data definition for which the retry attempt is made.
	 * @param retryProperty the properties associated with retry.
	 */
	public void retry(DataDefinition dataDef, Properties retryProperty);
}
