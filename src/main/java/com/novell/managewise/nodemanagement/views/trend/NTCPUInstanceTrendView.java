/*
 * NT per-instance trend view that trims the instance name at its first colon and offers one item,
 * index 1, as default and only choice.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NTCPUInstanceTrendView extends AbstractNTTrendView
{
	public NTCPUInstanceTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		String instance = container;
		// For "a:b" the instance becomes "a"; with no colon, or a colon at position 0, the name is
		// passed whole.
		int pos = container.indexOf(':');
		if (pos > 0)
			instance = container.substring(0, pos);

		int defaultIndices[] = {1};
		defaultItems         = getItemsForInstance(defaultIndices, instance);
		availableItems       = defaultItems;
	}

	public String getParentUniqueID()
	{
		return "NTCPUInstanceTrendView";
	}

}
