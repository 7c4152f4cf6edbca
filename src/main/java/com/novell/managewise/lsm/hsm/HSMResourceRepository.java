package com.novell.managewise.lsm.hsm;

import java.util.ResourceBundle;

/**
 * This is an HSM IRU resource repository.
 * If there is a need for additional resource bundles, then
 * this class should be modified.
 */

public class HSMResourceRepository{
    
    private static ResourceBundle generalRB,errorRB;
    /**
     * Both bundles load once, when the class is initialized. A missing bundle throws
     * MissingResourceException and the class fails to load.
     */
    static
    {
        generalRB = ResourceBundle.getBundle("com.novell.managewise.lsm.hsm.HSMResourceBundle");
        errorRB = ResourceBundle.getBundle("com.novell.managewise.lsm.hsm.HSMErrorResourceBundle");
    }
    
    // 8001 selects the general bundle, 8000 the error bundle.
    public static ResourceBundle getResource(int resourceBundleId){
        // Any other id gives null.
        if(resourceBundleId == 8001)
            return generalRB;
        else if(resourceBundleId == 8000)
            return errorRB;
        else 
            return null;
    }
    
    public static String getString(ResourceBundle rb, String key){
        // The value must be a String. A missing key throws MissingResourceException.
        return (String)rb.getObject(key);
    }
    
}
