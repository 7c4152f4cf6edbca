/*
 * NT disk container view defaulting to index 11 and offering indices 11, 12, 9, 10 and 14, with
 * the default among them.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NTDiskContainerTrendView extends AbstractNTTrendView
{
	public NTDiskContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {11};
		int allIndices[]     = {11,
			                    12,
			                    9,
			                    10,
			                    14};

		defaultItems   = getItems(defaultIndices);
		availableItems = getItems(allIndices);
	}

	public String getParentUniqueID()
	{
		return "NTDiskContainerView";
	}
}
