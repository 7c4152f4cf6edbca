/*
 * Supplies key-to-value pairs to Java's resource-bundle lookup: getContents hands the shared
 * contents table to ListResourceBundle, which resolves each key against it. Most values are
 * strings, but "Domain Name size" is an Integer, so that key must be read with getObject and cast,
 * because getString on it throws a ClassCastException.
 */
package com.novell.managewise.rbs.resource;

import java.util.ListResourceBundle;

/*
 * Strings of the role-based services: licence messages, the role administration module and its
 * tasks, the names the Atlas snapin methods are called by, and the scope snapins and pages
 */
public class RoleResource extends ListResourceBundle
{
    /**
     * Returns the static array itself, not a copy. ListResourceBundle reads it on the first lookup
     * and keeps its own table, so later changes made through the returned array are not seen by
     * the bundle.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Each inner array is a key followed by its value. Keys match exactly, spaces and case
     * included, and the task numbers have gaps, so looking up an unlisted key such as "RBS Task 3"
     * throws MissingResourceException unless a parent bundle holds it. "Resource path" ends in a
     * slash so an image name can be appended, e.g. "/com/novell/managewise/rbs/resource/images/" +
     * "Add.gif".
     */
    static final Object[][] contents = {
	{"LIC_EVAL_EXPIRED", "The evaluation licence has expired"},
	{"LIC_LICENSED_INVALID", "The licence is not valid"},
	{"LIC_NO_LICENSE_PRESENT", "No licence is present"},
	{"LIC_ERROR_READING_LICENSE", "Error reading the licence"},
	{"LIC_ERROR_AUTHENTICATING_TO_SERVER", "Error authenticating to the licence server"},
	{"LIC_unknown_status", "Unknown licence status"},

	{"RBS Module Name", "Role Administration"},
	{"RBS Task 1", "Create Role"},
	{"RBS Task 2", "Edit Role"},
	{"RBS Task 4", "Create Job"},
	{"RBS Task 5", "Edit Job"},
	{"RBS Task 10", "Create Scope"},
	{"RBS Task 11", "Edit Scope"},
	{"RBS Task 15", "Delegate Roles"},

	{"makeObjectEntry Atlas method", "makeObjectEntry"},
	{"makeObjectEntry param 2", "java.lang.String"},
	{"makeObjectEntry param 3", "java.sql.Connection"},
	{"makeObjectEntry param 4", "java.util.Vector"},
	{"getManagedObject Atlas method", "getManagedObject"},
	{"getManagedObject param 1", "java.lang.Long"},
	{"getManagedObject param 2", "java.util.Vector"},

	{"RBS Service Snapin name", "Role-based services"},
	{"RBS Service Snapin Description", "Hands the console to the role-based services"},
	{"MwScope Service Snapin", "Scope service"},
	{"MwScope Service Snapin Description", "Grants the rights and accounts of role and scope assignments"},
	{"MwScope Page Snapin", "Scope page"},
	{"MwScope Page Snapin Description", "Edits the domain, filter and scripts of a scope"},
	{"MwScope Page Tab", "Scope"},
	{"MwScope Page Tab ID", "MwScope"},
	{"MwScope Page Menu", "Scope"},

	{"Assign Script OK Button", "OK"},
	{"Assign Script Cancel Button", "Cancel"},
	{"Assign Script Help Button", "Help"},
	{"Assign Script Ok Button tip", "Assign the selected scripts"},
	{"Assign Script Cancel Button tip", "Close without assigning"},
	{"Assign Script Help Button tip", "Show help"},
	{"Assign Script OES Label", "Scripts:"},
	{"Assign Script Selected List Label", "Selected scripts:"},
	{"Assign Scope Add Button", "Add"},
	{"Assign Scope Remove Button", "Remove"},
	{"Assign Scope Add Button tip", "Add a script"},
	{"Assign Scope Remove Button tip", "Remove the selected script"},
	{"Assign Scope Domain Caption", "Domain"},
	{"Assign Scope SQL Script Caption", "Filter"},

	{"Scope Creation Domain Button", "Browse..."},
	{"Scope Creation Domain Label", "Domain:"},
	{"Domain Name size", Integer.valueOf(20)},
	{"Generic Selector Panel Add Button Tip", "Add"},
	{"Generic Selector Panel Remove Button Tip", "Remove"},
	{"Resource path", "/com/novell/managewise/rbs/resource/images/"},
	{"Role Create Add image file name", "Add.gif"},
	{"Role Create Remove image file name", "Remove.gif"},
	{"UNKNOWN SITE", "Unknown site"},
	{"UNKNOWN Scope Title", "Unknown scope"}
	};
}
