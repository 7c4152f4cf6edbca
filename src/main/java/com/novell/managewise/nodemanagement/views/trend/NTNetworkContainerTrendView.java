/*
 * NT network container view offering indices 16, 17, 18, 19, 2, 3 and 4, with 18 preselected; both
 * arrays are built independently by getItems.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NTNetworkContainerTrendView extends AbstractNTTrendView
{
	public NTNetworkContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int allIndices[]     = {16,
			                    17,
			                    18,
			                    19,
			                    2,
			                    3,
			                    4};
		int defaultIndices[] = {18};

		availableItems = getItems(allIndices);
		defaultItems   = getItems(defaultIndices);
	}

	public String getParentUniqueID()
	{
		return "NTNetworkContainerTrendView";
	}
}
