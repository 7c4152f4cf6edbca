package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.IntegerDataItem;

import java.util.ResourceBundle;

/**
 * This class is used to get the display value of the DataItem. It checks
 * whether the value to be displayed is the N/A value or not.
 *
 */
public class NADataItem extends IntegerDataItem
{

	private transient ResourceBundle m_labels;

	/**
	 * This is 0 until setNAValue is called, so a stored 0 is shown as N/A by default.
	 */
	private int m_NAvalue;

	public NADataItem()
	{
		super();
	}

	public NADataItem(int v)
	{
		super(v);
	}

	public NADataItem(DataIdentifier id)
	{
		super(id);
	}
	/**
	 * This function sets the N/A value
	 * @param nanum the N/A value to set
	 *
	 */
	public void setNAValue(int nanum)
	{
		m_NAvalue = nanum;
	}

	/**
	 * This function returns the N/A string in the case
	 * where the DataItem value is same as the N/A value otherwise
	 * returns the super objects value as in String.
	 * @return the display string
	 *
	 */
	public String toString()
	{
		// Looked up on every call. The field is transient, so the bundle is not serialized with
		// the item.
		m_labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NodeManagementBundle");

		if (super.getValue() != null)
		{
			// Assumes the value is an Integer. A null value falls through to the plain string.
			if (((Integer)super.getValue()).intValue() == m_NAvalue)
			{
				return m_labels.getString("N/A");
			}
		}
		return super.toString();
	}


}
