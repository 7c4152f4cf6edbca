package com.novell.managewise.lego;

import java.text.ParseException;

import javax.swing.Icon;

// Data item holding an icon to be displayed.
public class ImageDataItem extends DataItem
{
	 public ImageDataItem()
	 {
	 }


	 public ImageDataItem(Icon icon)
	 {
		this.m_Icon = icon;
	 }


	 /**
	  * Reply parameters are ignored. The icon only changes through the constructor or setValue.
	  */
	 public void setParameters(Object[] parameters)
	 throws IllegalArgumentException
	 {
	 }

	 // Get the display representation of this data item: the icon's string
	 // form, or a placeholder while no icon is available.

	 public synchronized String toString()
	 {
		if(m_Icon != null)
		{
			return m_Icon.toString();
		}

		return bundle.getString("Obtaining data");
	 }


	 // Get the icon stored in this data item.
	 public Object getValue()
	 {
		return m_Icon;
	 }
	 
	 // Stores the given object, which must be an Icon

	 public void setValue(java.lang.Object objval)
	 throws IllegalArgumentException
	 {
		// Anything but an Icon, null included, is rejected and the stored icon stays as it was.
		if(objval instanceof Icon)
		{
			m_Icon = (Icon)objval;
			// Specify that the data available for this item has been changed since the
			// Last get/set synchronization
			setChangedData(true);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	 }

	 // An image has no protocol form, so this always returns null.

	 public Object convertToProtocolData(String s)
	 throws java.text.ParseException 
	{
		return null;
	}


	Icon m_Icon;

}
