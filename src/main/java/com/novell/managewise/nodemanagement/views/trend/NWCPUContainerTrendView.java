/*
 * NetWare CPU container view offering index 10 as both default and only available item.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWCPUContainerTrendView extends AbstractNWTrendView
{
	public NWCPUContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {10};
		defaultItems         = getItems(defaultIndices);
		availableItems       = defaultItems;
	}

	public String getParentUniqueID()
	{
		return "NWCPUContainerTrendView";
	}
}
