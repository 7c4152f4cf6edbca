/*
 * Process-wide database credentials kept in static fields, starting from fixed defaults with
 * isConnected already true.
 */
package com.novell.managewise.desktop.inventory.summary;

public class UserName {
  public static String username = "MW_READER";
  public static String pass = "<PASSWORD>";
  private static boolean flag = true;

  public static String getPassword(){
    return pass;
  }
  
  public static String getUserName(){
    return username;
  }
  
  public static boolean isConnected(){
    return flag;
  }
  
  /**
   * Synchronized so that one thread at a time replaces user name, password and flag together.
   */
  public static synchronized void setUserAndPass(String user, String pwd){
    username = user;
    pass = pwd;
    flag = true;
  }
}
