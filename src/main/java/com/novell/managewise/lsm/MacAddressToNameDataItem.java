package com.novell.managewise.lsm;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.MacAddressDataItem;
import com.novell.managewise.lsm.cache.LSMCache;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * MAC address data item whose string form has the delimiters removed.
 */
public class MacAddressToNameDataItem extends MacAddressDataItem
{
	
	/**
	 * Both fields are transient, so after deserialization cache is null and dataLinkType is 0.
	 */
	private transient int dataLinkType;
    private transient LSMCache cache;
	protected static ResourceBundle bundle;

	public MacAddressToNameDataItem(LSMCache ObjectCache)
	{
		super();
        cache = ObjectCache;
		// bundle is static, so every construction reloads it for all instances.
		bundle = ResourceBundle.getBundle("com.novell.managewise.lego.resources.LegoBundle");
	}

	public MacAddressToNameDataItem(DataIdentifier srcMacKey, int dataLinkType, LSMCache ObjectCache)
	{
		this.dataLinkType = dataLinkType;
        cache = ObjectCache;
		addDataIdentifier(srcMacKey);
		bundle = ResourceBundle.getBundle("com.novell.managewise.lego.resources.LegoBundle");
	}

	public MacAddressToNameDataItem(String srcMac, int dataLinkType, LSMCache ObjectCache)
	{
		super(srcMac);
		this.dataLinkType = dataLinkType;		
        cache = ObjectCache;
		bundle = ResourceBundle.getBundle("com.novell.managewise.lego.resources.LegoBundle");
	}
	
	/**
	 * Returns the MAC address without delimiters, or the "Obtaining data"
	 * text while the data is still being retrieved.
	 */
	public synchronized String toString()
	{
		// The placeholder text is returned unchanged rather than passed through removeDelimeters.
		String data = super.toString();
		
		// Check if the data is currently getting retrieved
		if(data.equals(bundle.getString("Obtaining data")))
			return data;	// if so, return it as is

		// remove delimeter
		data = removeDelimeters(data);

		return data;
		
	} // end of toString()


	protected String addDelimeters(String mac)
	{
		// Expects at least 12 characters; "0A0B0C0D0E0F" becomes the 17-character
		// "0A-0B-0C-0D-0E-0F".
		StringBuffer tempMac = new StringBuffer(17);
	    // Add the delimeter 
	    for(int i = 0; i < 6; i++)
	    {
	    	tempMac.append(mac.substring(2*i, 2*(i+1)));
	        if(i != 5)
		    	tempMac.append("-");
	   	}
	   	return tempMac.toString();
	}
	

	protected String removeDelimeters(String mac)
	{
		StringBuffer tempBuff = new StringBuffer(12);
        StringTokenizer tokenizer = new StringTokenizer(mac, "- ");
		// Splits on '-' and space. Input that is already a single token is returned as given.
		if (tokenizer.countTokens() == 1)
            return mac;
        else
        {
	        while (tokenizer.hasMoreTokens())
	        {
		        tempBuff.append(tokenizer.nextToken());
	        }
        }

		return tempBuff.toString();
	}

} // end of class MacAddressToNameDataItem
