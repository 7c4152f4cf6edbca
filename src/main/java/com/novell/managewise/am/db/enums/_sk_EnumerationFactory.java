/*
 * Adds nothing to _EnumerationFactoryImplBase; its protected constructors just forward an optional
 * object name.
 */
package com.novell.managewise.am.db.enums;

public abstract class _sk_EnumerationFactory extends _EnumerationFactoryImplBase {

  protected _sk_EnumerationFactory(String objectName) {
    super(objectName);
  }
  
  protected _sk_EnumerationFactory() {
    super();
  }


}
