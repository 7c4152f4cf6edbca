/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.viewsaver;

import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.scope.Scope;

/** Creates saveable view instances; each gets its ViewData before the host shows it. */
public class ViewSnapinFactory {
    public static final Object SNAPIN_VIEW = Shell.SNAPIN_VIEW;
    private static final String[] EXTENDED_IDS = { "ViewSnapinFactory" };

    public static RegistrationItem[] getRegistration(RegistrationItem[] items) {
        return items;
    }

    public static Snapin[] getSnapins(Scope scope, String parentUniqueID, String className) {
        try {
            Snapin s = (Snapin) Class.forName(className).getConstructor().newInstance();
            // A new view's settings are saved under its default menu name.
            if (s instanceof SaveableView && ((SaveableView) s).getSnapinData() == null) {
                String name = null;
                try {
                    name = ((ViewSnapin) s).getViewMenuName();
                } catch (RuntimeException e) {
                    // not inited yet: fall back to the class name
                }
                ((SaveableView) s).setSnapinData(new ViewData((SaveableView) s, parentUniqueID, name != null ? name : className.substring(className.lastIndexOf('.') + 1)));
            }
            return new Snapin[] { s };
        } catch (ReflectiveOperationException e) {
            System.err.println("ViewSnapinFactory: cannot create " + className + ": " + e);
            return null;
        }
    }

    public static String[] getExtendedUniqueIDs() {
        return EXTENDED_IDS.clone();
    }
}
