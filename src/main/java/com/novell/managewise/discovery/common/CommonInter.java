/*
 * Looks up localized strings in a ResourceBundle loaded once by name. The one-argument form
 * returns the raw text. The other fills {n} placeholders with MessageFormat. Lookup failures print
 * a stack trace and return null. A formatting failure returns the unformatted text.
 */
package com.novell.managewise.discovery.common;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CommonInter
{
    ResourceBundle bundle ;

    public CommonInter(String bundlename)
    {
        try
                {
                // On a missing bundle, bundle stays null and every later lookup returns null.
                bundle = ResourceBundle.getBundle (bundlename);
                }
        catch (MissingResourceException e)
            {
            e.printStackTrace (System.err) ;
            }
    }

    public String InterString(String key)
    {
        String s = null ;
        try
            {
            s = bundle.getString (key) ;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        return s ;
    }
    public String InterString(String key, Object [] arguments )
    {
        String s = null ;
        try
            {
            s = bundle.getString (key) ;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        if(s != null)
        {
        try{
        s = MessageFormat.format(s,arguments);
           }
        catch (Exception e) {
            }
        }
            return s ;
    }
}
