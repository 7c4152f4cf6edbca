/*
 * Adds nothing to _DispEnumeratorImplBase; its protected constructors just forward an optional
 * object name.
 */
package com.novell.managewise.am.db.enums;

public abstract class _sk_DispEnumerator extends _DispEnumeratorImplBase {

  protected _sk_DispEnumerator(String objectName) {
    super(objectName);
  }
  
  protected _sk_DispEnumerator() {
    super();
  }


}
