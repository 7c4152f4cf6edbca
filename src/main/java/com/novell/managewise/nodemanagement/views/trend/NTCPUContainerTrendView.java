/*
 * NT container trend view offering the single item at index 1, which is both the default and the
 * only available choice, identified by a fixed ID string.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NTCPUContainerTrendView extends AbstractNTTrendView
{
	public NTCPUContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {1};
		availableItems = getItems(defaultIndices);
		defaultItems   = availableItems;
	}

	public String getParentUniqueID()
	{
		return "NTCPUContainerTrendView";
	}

}
