/*
 * Holds the query screens' shared ResourceBundle, loaded once when the class initializes; if the
 * bundle is missing, class initialization fails.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.ResourceBundle;

public class QueryConstants
{
    public static final ResourceBundle resources;

    public QueryConstants()
    {
    }

    static 
    {
        resources = ResourceBundle.getBundle("com.novell.managewise.desktop.inventory.query.FindResourceBundle");
    }
}
