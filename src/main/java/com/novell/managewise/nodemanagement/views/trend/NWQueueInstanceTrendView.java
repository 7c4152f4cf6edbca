/*
 * NetWare queue instance view offering indices 19, 20 and 21 for the given instance as both
 * default and available items.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWQueueInstanceTrendView extends AbstractNWTrendView
{
	public NWQueueInstanceTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int indices[] = {19,
			             20,
			             21};

		// The container string is used as the instance name exactly as given, with no trimming.
		defaultItems   = getItemsForInstance(indices, container);
		availableItems = defaultItems;
	}

	public String getParentUniqueID()
	{
		return "NWQueueInstanceTrendView";
	}
}
