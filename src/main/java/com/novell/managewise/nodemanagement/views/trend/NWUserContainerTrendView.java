/*
 * NetWare user container view defaulting to index 1 and offering indices 1 and 2.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWUserContainerTrendView extends AbstractNWTrendView
{
	public NWUserContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {1};
		int allIndices[]     = {1,
			                    2};

		defaultItems   = getItems(defaultIndices);
		availableItems = getItems(allIndices);
	}

	public String getParentUniqueID()
	{
		return "NWUserContainerView";
	}
}
