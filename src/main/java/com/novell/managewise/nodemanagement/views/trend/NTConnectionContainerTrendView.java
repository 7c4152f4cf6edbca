/*
 * NT connection container view defaulting to index 2 and letting the user pick from indices 1, 9
 * and 2.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NTConnectionContainerTrendView extends AbstractNTTrendView
{
	public NTConnectionContainerTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		int defaultIndices[] = {2};
		int allIndices[]     = {1,
			                    9,
			                    2};

		// The default index also appears in the available list, so the initial selection is always
		// among the choices.
		defaultItems   = getItems(defaultIndices);
		availableItems = getItems(allIndices);
	}

	public String getParentUniqueID()
	{
		return "NTConnectionContainerView";
	}
}
