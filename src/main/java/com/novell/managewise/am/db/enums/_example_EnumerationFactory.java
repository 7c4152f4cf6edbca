/*
 * Stands in as the server-side enumeration factory: each reserve method returns null instead of an
 * enumerator, and each release method ignores the handle it is given, so nothing is tracked
 * between calls. The two constructors only pass an optional object name on to the base class.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.AMException;

/**
 * The enumerator factory interface, A server side example enumerator factory implementation
 * that hands out no enumerators.
 */
public class _example_EnumerationFactory extends _EnumerationFactoryImplBase
{
  public _example_EnumerationFactory(String name)
  {
    super(name);
  }
  
  public _example_EnumerationFactory()
  {
    super();
  }
  


  
  /**
   * EnumerationFactory::reserveAlarmEnumerator
   */
  public AlarmEnumerator reserveAlarmEnumerator() throws AMException {
    // A caller of any reserve method here gets null back and has to test for it before using the
    // result as an enumerator.
    return null;
  }
  
  /**
   * EnumerationFactory::releaseAlarmEnumerator
   */
  public void releaseAlarmEnumerator(AlarmEnumerator adminEnumHandle) throws AMException {
    
  }

  
  /**
   * EnumerationFactory::reserveTemplateEnumerator
   */
  public TemplateEnumerator reserveTemplateEnumerator() throws AMException {
        return null;
  }
  
  /**
   * EnumerationFactory::releaseTemplateEnumerator
   */
  public void releaseTemplateEnumerator(TemplateEnumerator enumHandle) throws AMException {
    
  }

  /**
   * EnumerationFactory::reserveDispEnumerator
   */
  public DispEnumerator reserveDispEnumerator() throws AMException {
        return null;
  }

  /**
   * EnumerationFactory::releaseDispEnumerator
   */
  public void releaseDispEnumerator(DispEnumerator dispEnumHandle) throws AMException {
    
    
  }

}
