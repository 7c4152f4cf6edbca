package com.novell.managewise.lsm;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lsm.cache.LSMCache;

/**
 * Shows a MAC address as the machine name the cache holds for it under the selected object, or as
 * the address itself.
 */
public class MacToDisplayNameDataItem extends OctetStringDataItem
{
	private transient LSMCache cache;
	private transient ObjectEntry selectedObject;

	public MacToDisplayNameDataItem(ObjectEntry object, LSMCache ObjectCache)
	{
		super();
		selectedObject = object;		
        cache = ObjectCache;
	}

	public MacToDisplayNameDataItem(DataIdentifier macKey, ObjectEntry object, LSMCache ObjectCache)
	{
        super(macKey);
		selectedObject = object;		
        cache = ObjectCache;
	}

	public MacToDisplayNameDataItem(String srcMac, ObjectEntry object, LSMCache ObjectCache)
	{
		super(srcMac);
		selectedObject = object;		
        cache = ObjectCache;
	}

	/**
	 * Returns the machine name for the MAC address from the cache. If no
	 * name is found, the upper case MAC address without spaces is returned.
	 * Returns null if there is no data.
	 */
	public synchronized String toString()
	{
        // No data gives null, not an empty string, so callers must handle null.
        if ( super.m_data != null )
        {
            String macAddressStr = super.toString();
            macAddressStr = macAddressStr.toUpperCase();

            // remove spaces
            macAddressStr = removeChar(macAddressStr, ' ');

	    	// We will have to remove spaces from the macAddress Str to make
	    	// it consistent with the machine names on the cache table

            // Now we will try to get the machine name corresponding to this MAC
            if ( cache != null )
            {
                String macName = cache.getBoxNameFromMac(macAddressStr, 
                    this.selectedObject);

                if ( macName != null)
		            return macName;
            }

            // No machine name available, so we just return the
            // MAC Address.
	        return macAddressStr;
        }

        return null;
    } // end of toString()


   	/**
   	 * Remove all occurences of a character from a string
   	 */
	private String removeChar(String str, char chr)
	{
        // pos starts at the first occurrence and then serves as the write index. Later characters
        // are compacted over the removed ones, so the result length is the final pos. Removing ' '
        // from "0A 0B 0C" gives "0A0B0C".
        int pos = str.indexOf(chr);

		if ( pos != -1 )
        {
	        char strArray[] = str.toCharArray();
            char strArray1[] = new char[strArray.length];

            int i = 0;
            for (; i < pos; i++)
                strArray1[i] = strArray[i];

            for (i = pos+1; i < strArray.length; i++)
            {
                if ( strArray[i] != chr )
                {
                    strArray1[pos] = strArray[i];
                    pos++;
                }
            }

            return ( new String(strArray1, 0, pos) );
        }

        return str;
    }

} // end of class MacToDisplayNameDataItem
