/*
 * NetWare adapter instance view that keeps the last space-separated word as the instance, defaults
 * to indices 17 and 18, and offers 15, 16, 17, 18, 7 and 8 for it.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWLANAdapterInstanceTrendView extends AbstractNWTrendView
{
	public NWLANAdapterInstanceTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		String instance = container;
		// "x y z" yields "z"; with no space, or a single leading space, the full name is used.
		int pos = instance.lastIndexOf(" ");
		if (pos > 0)
			instance = instance.substring(pos + 1, instance.length());
		int defaultIndices[] = {17,
			                    18};
		int allIndices[]     = {15,
			                    16,
			                    17,
			                    18,
			                    7,
			                    8};
		defaultItems   = getItemsForInstance(defaultIndices, instance);
		availableItems = getItemsForInstance(allIndices, instance);
	}

	public String getParentUniqueID()
	{
		return "NWLANAdapterInstanceTrendView";
	}
}
