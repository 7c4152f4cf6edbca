/*
 * NT volume instance view that trims the name after its first colon, keeping the colon, and offers
 * index 15 for that instance; an empty name yields no items.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.managewise.nodemanagement.trendglobals.TrendItem;

public class NTVolInstanceTrendView extends AbstractNTTrendView
{
	public NTVolInstanceTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		String instance = container;
		// For "a:b" the instance becomes "a:", colon included; a colon at position 0 leaves the
		// name whole.
		int pos = instance.indexOf(':');
		if (pos > 0)
			instance = instance.substring(0, pos + 1);

		int defaultIndices[] = {15};
		availableItems       = getItemsForInstance(defaultIndices, instance);
		defaultItems         = availableItems;

		// Runs after the lookup, so an empty name discards whatever getItemsForInstance returned
		// and leaves both lists as empty arrays.
		if (instance.length() == 0)
		{
			defaultItems   = new TrendItem[0];
			availableItems = defaultItems;
		}
	}

	public String getParentUniqueID()
	{
		return "NTVolInstanceView";
	}
}
