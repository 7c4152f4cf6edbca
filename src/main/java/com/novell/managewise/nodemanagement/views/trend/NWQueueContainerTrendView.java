/*
 * NetWare queue container view defaulting to index 21 and offering indices 19, 20 and 21.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWQueueContainerTrendView extends AbstractNWTrendView
{
	public NWQueueContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {21};
		int allIndices[]     = {19,
			                    20,
			                    21};
		defaultItems   = getItems(defaultIndices);
		availableItems = getItems(allIndices);
	}

	public String getParentUniqueID()
	{
		return "NWQueueContainerTrendView";
	}
}
