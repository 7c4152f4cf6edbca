/*
 * NetWare disk container view defaulting to index 24 and offering indices 5, 6, 3, 4 and 24.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWDiskContainerTrendView extends AbstractNWTrendView
{
	public NWDiskContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {24};
		int allIndices[]     = {5,
			                    6,
			                    3,
			                    4,
			                    24};

		defaultItems   = getItems(defaultIndices);
		availableItems = getItems(allIndices);
	}

	public String getParentUniqueID()
	{
		return "NWDiskContainerView";
	}
}
