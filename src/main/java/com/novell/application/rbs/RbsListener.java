/*
 * Callback base whose attribute-taking notify drops the attributes and forwards.
 */
package com.novell.application.rbs;

public abstract class RbsListener {
    public abstract void notify(Integer id, Object arg);

    protected void notify(Integer id, Object arg, Object attr[]) {
	notify(id, arg);
    }
}
