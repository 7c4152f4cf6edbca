package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmDispStruct;

/**
 * Server side example implementation of {@link DispEnumerator}; every operation is a no-op.
 */
public class _example_DispEnumerator extends _DispEnumeratorImplBase
{

  public _example_DispEnumerator(String name)
  {
    super(name);
  }
  
  public _example_DispEnumerator()
  {
    super();
  }
 

  

  
  /**
   * DispEnumerator::getCount
   */
  public long getCount() {
    // Always reports zero entries, so callers that size their reads from the count never reach
    // getNext.
    return 0;
  }
  
  /**
   * DispEnumerator::getNext
   */
  public mwAlarmDispStruct[] getNext(long count) {
    // Returns null rather than an empty array, so callers must check for null before reading the
    // length.
    return null;
  }
  
  /**
   * DispEnumerator::getPrevious
   */
  public mwAlarmDispStruct[] getPrevious(long count) {
    return null;
  }
  
  /**
   * DispEnumerator::reset
   */
  public void reset() {
    
  }
  
  /**
   * DispEnumerator::skip
   */
  public void skip(long count) {
    
  }
  
  /**
   * DispEnumerator::stopEnum
   */
  public void stopEnum() {
    
  }
  

}
