package com.novell.managewise.nodemanagement.namespace;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A class for holding informations about node management.
 * It supplies the localized display names and descriptions
 * of the module and of its tasks, looked up by task name.
 *
 *
 */
public class NMModuleInfo
{
	public NMModuleInfo()
	{
		// Loads the default-locale bundle only for the first instance, so later constructors do
		// not undo a ChangeLocale.
		if (Resource == null)
			Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
	}

	/**
	 * Shared by all instances, so ChangeLocale on one instance changes the strings that every
	 * instance returns.
	 */
	private static ResourceBundle Resource = null;
	protected static final String RESOURCE_BUNDLE_NAME =
		"com.novell.managewise.nodemanagement.resources.NodeManagementBundle";

	public void ChangeLocale(Locale locale)
	{
		Resource =
			ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);
	}

	public String getModuleDisplayName()
	{
		return Resource.getString("Node Management Module Name Display");
	}

	public String getTaskDisplayName(String taskName)
	{
		// The key is the task name plus " Display", for example "Poll" gives "Poll Display". A
		// missing key throws MissingResourceException.
		StringBuffer sb = new StringBuffer(taskName);
		sb.append(" Display");
		return Resource.getString(sb.toString());
	}


	public String getTaskDescription(String taskName)
	{
		StringBuffer sb = new StringBuffer(taskName);
		sb.append(" Description");
		return Resource.getString(sb.toString());
	}

}
