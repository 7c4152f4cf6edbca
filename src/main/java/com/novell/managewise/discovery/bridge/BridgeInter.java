/*
 * Looks up localized strings by key in a named ResourceBundle, optionally filling MessageFormat
 * placeholders, and returns null instead of throwing.
 */
package com.novell.managewise.discovery.bridge;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BridgeInter {
    ResourceBundle bundle;

    /**
     * If the bundle is missing, the stack trace is printed and bundle stays null, so every later
     * lookup returns null.
     */
    public BridgeInter(String baseName) {
        try {
            bundle = ResourceBundle.getBundle(baseName);
        }
        catch (MissingResourceException e) {
            e.printStackTrace(System.err);
        }
    }

    public String InterString(String identifier) {
        String rv = null;
        try {
            rv = bundle.getString(identifier);
        }
        catch (Exception e) {}

        return rv;
    }

    /**
     * args fill {0}, {1} and so on; if formatting fails, the unformatted text is returned.
     */
    public String InterString(String identifier, Object args[]) {
        String rv = null;
        try {
            rv = bundle.getString(identifier);
	}
        catch (Exception e) {}
	if (rv != null) {
            try {
                rv = MessageFormat.format(rv, args);
            }
            catch (Exception e) {}
        }
        return rv;
    }
}
