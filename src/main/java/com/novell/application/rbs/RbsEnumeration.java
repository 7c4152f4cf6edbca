package com.novell.application.rbs;

/**
 * Enumeration interface used to retrieve elements from repositories by RBS service 
 */
public interface RbsEnumeration {

  /** 
   * Tests if enumeration contains more elements
   * @return <code>true</code> if enumeration contains more elements,
   *         <code>false</code> otherwise
   */
  public boolean hasMore();
  
  /** 
   * Return next element in enumeration
   * @return next element in enumeration
   * @exception com.novell.application.rbs.RbsException if the enumeration
   *            does not contain more elements
   */
  public Object next() throws RbsException;
  
  /** 
   * Reset enumeration
   * @exception com.novell.application.rbs.RbsException if reset is not supported
   */
  public void reset() throws RbsException;
}
