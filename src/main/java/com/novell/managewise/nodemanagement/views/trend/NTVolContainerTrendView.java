/*
 * NT volume container view offering index 15 as both default and only available item.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NTVolContainerTrendView extends AbstractNTTrendView
{
	public NTVolContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {15};
		availableItems       = getItems(defaultIndices);
		defaultItems         = availableItems;
	}

	public String getParentUniqueID()
	{
		return "NTVolContainerView";
	}
}
