/*
 * OID-valued data item whose text is a vendor name looked up in the VendorNamesBundle resource
 * bundle, falling back to the superclass text when no entry matches.
 */
package com.novell.managewise.switchmgmt.summary;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class VendorNameDataItem extends OIDDataItem
{
        transient ResourceBundle resource;

        public VendorNameDataItem(OID id)
        {
                super(id);
                // getBundle throws MissingResourceException when the bundle cannot be found, so
                // construction fails in that case.
                resource = ResourceBundle.getBundle("com.novell.managewise.switchmgmt.summary.VendorNamesBundle");
        }

        public VendorNameDataItem(DataIdentifier id)
        {
                super(id);
                resource = ResourceBundle.getBundle("com.novell.managewise.switchmgmt.summary.VendorNamesBundle");
        }

        public VendorNameDataItem(String OidString)
        {
                super(OidString);
                resource = ResourceBundle.getBundle("com.novell.managewise.switchmgmt.summary.VendorNamesBundle");
        }

        public VendorNameDataItem(String OidString, int numberRequested)
        {
                super(OidString, numberRequested);
                resource = ResourceBundle.getBundle("com.novell.managewise.switchmgmt.summary.VendorNamesBundle");
        }

        public synchronized String toString()
        {
                int iArray[] = ((OID)getValue()).toIntArray();
                // Reads index 6 directly, so the value must have at least seven components. For
                // example, a value whose seventh component is 9 is looked up under key "9", and a
                // missing key falls through to super.toString().
                int enterpriseId = iArray[6];
                try
                {
                        return resource.getString(String.valueOf(enterpriseId));
                }
                catch (MissingResourceException mre)
                {
                }
                return super.toString();
        }
}
