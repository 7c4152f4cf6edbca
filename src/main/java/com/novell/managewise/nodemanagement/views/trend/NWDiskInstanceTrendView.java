/*
 * NetWare disk instance view that shortens the name at its first dot and offers index 24 for it as
 * default and only item.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWDiskInstanceTrendView extends AbstractNWTrendView
{
	public NWDiskInstanceTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		// Keep only the part before the first dot.
		int f = container.indexOf('.');
		// Requiring f > 0 means a name starting with a dot, or with no dot, is passed unchanged;
		// "a.b" becomes "a".
		if (f > 0)
			container = container.substring(0, f);

		int defaultIndices[] = {24};

		defaultItems   = getItemsForInstance(defaultIndices, container);
		availableItems = defaultItems;
	}

	public String getParentUniqueID()
	{
		return "NWDiskInstanceView";
	}
}
