/*
 * Serializable holder of a saved query's condition and group-divider vectors plus the locale it
 * was saved under.
 */
package com.novell.managewise.desktop.inventory.query;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class SaveQuery implements Serializable
{
    Vector simpleQueryV;
    Vector groupDividerV;
    Locale prevLocale;
}
