package com.novell.managewise.lego;

import java.io.Serializable;

/**
 * This interface provides the contract for implementing certain pre-defined logic. This helps in taking
 * some pre-defined actions on the occurence of an event. For eg. in data change events <br>
 * the action to be taken would depend on the old value and the new value.<br>
 *
 */
public interface DataValidation extends Serializable
{
	/** The method which needs to do the actual validation of a DataItem.  <br>
	 * <b>recvld</b> is a DataItem that just arrived. <br>
	 * <b>onSite</b> is a DataItem that was previously used to update the data.<br>
	 * eg. if the data has changed <br>
	 *
	 * @param recvld The new DataItem that has arrived. In case of DataChange's this is the new value.
	 * @param onSite The old DataItem that has arrived. In case of DataChange's this is the old value.
	 *
	 * @return boolean True, If the validation is successful, False otherwise
	 */
	public boolean validateData(Object recvld[], Object onSite[]);
}
