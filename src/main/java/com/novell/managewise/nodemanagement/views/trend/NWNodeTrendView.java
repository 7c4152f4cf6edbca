package com.novell.managewise.nodemanagement.views.trend;

public class NWNodeTrendView extends AbstractNWTrendView
{
	public NWNodeTrendView()
	{
	}

	/**
	 * Sets up the default trend items and the available trend items.
	 */
	public void getDefaultTrendItems(String container)
	{
		// If allTrendItems is null, the default and available items are left as they were.
		if( allTrendItems != null ) {
			int defaultIndices[] = {10,
			                        11,
			                        23};
			defaultItems         = getItems(defaultIndices);
			// Every trend item is offered, not only the indexed defaults.
			availableItems       = allTrendItems;
		}
	}

	public String getParentUniqueID()
	{
		return "NWNodeTrendView";
	}
}
