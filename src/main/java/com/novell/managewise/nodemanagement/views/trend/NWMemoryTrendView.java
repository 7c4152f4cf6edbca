/*
 * NetWare memory view whose default is indices 14, 12, 13 and 11; the available list is built
 * separately from its own index array through getItems.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWMemoryTrendView extends AbstractNWTrendView
{
	public NWMemoryTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {14,
			                    12,
			                    13,
								11};
		int allIndices[] = {14,
			                12,
			                13,
			                11,
			                14};
		defaultItems   = getItems(defaultIndices);
		availableItems = getItems(allIndices);
	}

	public String getParentUniqueID()
	{
		return "NWMemoryTrendView";
	}
}
