/*
 * Resource bundle of the role-based services messages, served as a fixed key-to-text table.
 */
package com.novell.application.rbs.resource;

import java.util.ListResourceBundle;

/*
 * Messages of the role-based services layer (keys in com.novell.application.rbs.rbs)
 */
public class RbsResource extends ListResourceBundle
{
    public Object[][] getContents() { return contents; }

    /**
     * Pairs of key and English text. A key absent here makes ResourceBundle.getString throw
     * MissingResourceException.
     */
    static final Object[][] contents = {
	{"MSG_NO_OBJECT", "No more objects"},
	{"MSG_MALFORMED_URL", "Malformed URL"},
	{"MSG_NOT_IMPLEMENTED", "Not implemented"},
	{"MSG_SEARCH_NDS", "No directory profile found; searching the trees logged in to"}
	};
}
