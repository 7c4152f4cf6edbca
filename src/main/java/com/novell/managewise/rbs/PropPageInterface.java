/*
 * Lets a caller mark a property page as modified or not.
 */
package com.novell.managewise.rbs;

public interface PropPageInterface
{
	public void setModifiedFlag(boolean flag);
}
