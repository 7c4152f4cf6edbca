package com.novell.managewise.nodemanagement.views.volume;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.IntegerDataItem;

import java.util.ResourceBundle;

/**
 * Integer data item for the volume usage limit column.
 * Shows the string "No Limit" if we see the largest possible integer.
 */
public class VolUsageDataItem extends IntegerDataItem
{
    // Labels for this view
    private transient ResourceBundle m_labels;

    public VolUsageDataItem()
    {
        super();
    }

    public VolUsageDataItem(int theValue)
    {
        super(theValue);
    }

    public VolUsageDataItem(DataIdentifier dataIdentifier)
    {
        super(dataIdentifier);
    }

    /**
     * Loaded on every call because the transient field is not restored after deserialization.
     */
    public String toString()
    {
        m_labels = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources.NWVolumeListViewBundle");
		// A null value skips the check and falls through to the superclass.
		if ( super.getValue() != null && ((Integer)super.getValue()).intValue() == Integer.MAX_VALUE )
		{
			return m_labels.getString("No Limit");
    }
		else
		    return super.toString();
    }
}
