/*
 * Callback interface whose one method receives a Properties object.
 */
package com.novell.managewise.lego;

import java.util.Properties;

public interface ProxyListener{

    public void ProxyNotResponding(Properties p);
}
