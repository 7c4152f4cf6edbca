/*
 * NetWare volume container view offering index 22 as both default and only available item.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWVolContainerTrendView extends AbstractNWTrendView
{
	public NWVolContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {22};
		defaultItems         = getItems(defaultIndices);
		availableItems       = defaultItems;
	}

	public String getParentUniqueID()
	{
		return "NWVolContainerView";
	}
}
