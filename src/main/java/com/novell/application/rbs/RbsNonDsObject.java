/*
 * Extends RbsContext with a public update and a protected initializer whose bodies are empty, so
 * calling either does nothing and never throws.
 */
package com.novell.application.rbs;

/**
 * Declares no fields, so any state it holds is inherited from RbsContext.
 */
public class RbsNonDsObject extends RbsContext {
	/**************************************************************************
	 * Updates this object
	 *************************************************************************/

	public void update() throws RbsException {
	}

	/**************************************************************************
	 * This method initializes this object
	 *************************************************************************/

	protected void initNonPersistentObject() throws RbsException {
	}
}
