/*
 * Adds no behaviour to DisplayStringDataItem; both argument-taking constructors pass their
 * argument to its matching constructor.
 */
package com.novell.managewise.lego;

public class InternationalDisplayStringDataItem extends DisplayStringDataItem
{
	public InternationalDisplayStringDataItem()
	{
	}

	public InternationalDisplayStringDataItem(DataIdentifier data_item_id)
	{
		super(data_item_id);
	}

	public InternationalDisplayStringDataItem(String data_item)
	{
		super(data_item);
	}
}
