/*
 * NT memory view offering index 8 as both default and sole available item.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NTMemoryTrendView extends AbstractNTTrendView
{
	public NTMemoryTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {8};
		defaultItems         = getItems(defaultIndices);
		availableItems       = defaultItems;
	}

	public String getParentUniqueID()
	{
		return "NTMemoryTrendView";
	}
}
