package com.novell.managewise.nodemanagement.views.trend;

public class NTNodeTrendView extends AbstractNTTrendView
{
	public NTNodeTrendView()
	{
	}

	/**
	 * Sets up the default trend items and the available trend items.
	 */
	public void getDefaultTrendItems(String container)
	{
		// Without allTrendItems, both item fields keep their previous values.
		if (allTrendItems == null)
			return;

		int defaultIndices[] = {1,
			                    13,
			                    8};
		defaultItems         = getItems(defaultIndices);
		// Offers every trend item, not only the indexed ones.
		availableItems       = allTrendItems;
	}

	public String getParentUniqueID()
	{
		return "NTNodeTrendView";
	}
}
