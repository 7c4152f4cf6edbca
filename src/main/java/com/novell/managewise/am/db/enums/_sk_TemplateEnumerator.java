/*
 * Adds nothing to _TemplateEnumeratorImplBase; its protected constructors just forward an optional
 * object name.
 */
package com.novell.managewise.am.db.enums;

public abstract class _sk_TemplateEnumerator extends _TemplateEnumeratorImplBase {

  protected _sk_TemplateEnumerator(String objectName) {
    super(objectName);
  }
  
  protected _sk_TemplateEnumerator() {
    super();
  }


}
