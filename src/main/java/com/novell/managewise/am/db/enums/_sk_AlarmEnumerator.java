/*
 * Adds nothing to _AlarmEnumeratorImplBase; its protected constructors just forward an optional
 * object name.
 */
package com.novell.managewise.am.db.enums;

public abstract class _sk_AlarmEnumerator extends _AlarmEnumeratorImplBase {

  protected _sk_AlarmEnumerator(String objectName) {
    super(objectName);
  }
  
  protected _sk_AlarmEnumerator() {
    super();
  }

  
}
