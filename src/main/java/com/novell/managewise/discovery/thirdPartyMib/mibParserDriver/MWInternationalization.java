/*
 * Wraps a ResourceBundle chosen by name and returns its strings, optionally formatted with
 * MessageFormat; lookup failures print a stack trace and return null instead of throwing.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MWInternationalization {

    ResourceBundle bundle;

    public MWInternationalization(String requiredResourceBundle) {

        try {
            // If the bundle is missing, bundle stays null, and later lookups catch the resulting
            // NullPointerException and return null.
            bundle = ResourceBundle.getBundle(requiredResourceBundle);
        } catch (MissingResourceException e) {
            e.printStackTrace(System.err);
        }
    }

    public String InterString(String key) {
        String theI18nString = null;

        try {
            theI18nString = bundle.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (theI18nString);

    }

    public String InterString(String key, Object[] args) {

        String theI18nString = null;

        try {
            theI18nString = bundle.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (theI18nString != null)
            try {
                // Fills placeholders from args: "Found {0} nodes" with args {3} gives "Found 3
                // nodes"; a format error leaves the raw pattern as the result.
                theI18nString = MessageFormat.format(theI18nString, args);
            } catch (Exception e) {
            }

        return (theI18nString);

    }

}
