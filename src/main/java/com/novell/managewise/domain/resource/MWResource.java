package com.novell.managewise.domain.resource;

import java.util.ListResourceBundle;

/*
 * Strings of the domain namespace and the default domain menu
 */
public class MWResource extends ListResourceBundle
{
    public Object[][] getContents() { return contents; }

    static final Object[][] contents = {
	{"ManageWise Namespace snapin description", "Namespace of the management domains"},
	{"ManageWise root display name", "Management Domains"},
	{"RBS Exception", "Unable to read the domains from the directory"},
	{"Set As Default Domain", "Set As Default Domain"},
	{"Unknown DisplayName", "Unknown"}
	};
}
