/*
 * Answers every template enumeration call without data: the count is 0, each array-returning
 * method yields null rather than an empty array, and reset, skip and stopEnum change nothing. No
 * state is kept, so the calls can come in any order.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;

/**
 * Server side example implementation of <code>TemplateEnumerator</code>; every operation is a no-op.
 */
public class _example_TemplateEnumerator extends _TemplateEnumeratorImplBase
{
  public _example_TemplateEnumerator(String name)
  {
    super(name);
  }
  
  public _example_TemplateEnumerator()
  {
    super();
  }
  

  
  /**
   * TemplateEnumerator::getCount
   */
  public long getCount() {
    // Zero here agrees with the null arrays below, so a client that reads the count first sees
    // nothing to fetch.
    return 0;
  }
  
  /**
   * TemplateEnumerator::getNext
   */
  public mwAlarmTemplateStruct[] getNext(long count) {
    return null;
  }
  
  /**
   * TemplateEnumerator::getPrevious
   */
  public mwAlarmTemplateStruct[] getPrevious(long count) {

    return null;
  }
  
  /**
   * TemplateEnumerator::reset
   */
  public void reset() {
    
  }
  
  /**
   * TemplateEnumerator::skip
   */
  public void skip(long count) {
    
  }
  
  /**
   * TemplateEnumerator::stopEnum
   */
  public void stopEnum() {
    
  }
  

  /**
   * TemplateEnumerator::getAll
   */
  public mwAlarmTemplateStruct[] getAll() {

    return null;
  }

  
  /**
   * TemplateEnumerator::getAlarmTemplateGeneratorTypes
   */
  public String[] getAlarmTemplateGeneratorTypes() {

    
    // Null, not a zero-length array, so a caller that loops over the result must test for null
    // first.
    return null;
  }

  
  /**
   * TemplateEnumerator::getAlarmTemplateCategories
   */
  public String[] getAlarmTemplateCategories() {

   
    return null;
  }

  
  /**
   * TemplateEnumerator::getAlarmTemplateTypes
   */
  public String[] getAlarmTemplateTypes() {
    
    
    return null;
  }

}
