/*
 * NetWare network container view offering indices 15, 16, 17, 18, 7 and 8, with 17 preselected.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWNetworkContainerTrendView extends AbstractNWTrendView
{
	public NWNetworkContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {17};
		int allIndices[]     = {15,
			                    16,
			                    17,
			                    18,
			                    7,
			                    8};
		availableItems = getItems(allIndices);
		defaultItems   = getItems(defaultIndices);
	}

	public String getParentUniqueID()
	{
		return "NWNetworkContainerTrendView";
	}
}
