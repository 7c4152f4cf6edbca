/*
 * NetWare volume instance view that, for dot-prefixed names, keeps the text after the first comma,
 * then offers index 22 for that instance as default and sole choice.
 */
package com.novell.managewise.nodemanagement.views.trend;

public class NWVolInstanceTrendView extends AbstractNWTrendView
{
	public NWVolInstanceTrendView()
	{
	}

	public void getDefaultTrendItems(String container)
	{
		// For names starting with '.', keep only the part after the first comma.
		String instance = container;
		int pos = container.indexOf(',');
		// ".a,b" becomes "b"; "a,b" stays whole because it lacks the leading dot. An empty name
		// gives pos -1, so the substring check never runs.
		if (pos > 0 && container.substring(0, 1).equals("."))
			instance = container.substring(pos + 1, container.length());

		int defaultIndices[] = {22};
		defaultItems         = getItemsForInstance(defaultIndices, instance);
		availableItems       = defaultItems;
	}

	public String getParentUniqueID()
	{
		return "NWVolInstanceView";
	}
}
