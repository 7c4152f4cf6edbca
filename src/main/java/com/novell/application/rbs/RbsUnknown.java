/*
 * Context whose non-persistent initialisation deliberately does nothing.
 */
package com.novell.application.rbs;

public class RbsUnknown extends RbsContext {
    protected void initNonPersistentObject() throws RbsException {
    }
}
