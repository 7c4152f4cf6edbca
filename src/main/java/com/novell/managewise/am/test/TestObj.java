/*
 * Package-private class holding two preset fields: int 4 and string "test".
 */
package com.novell.managewise.am.test;

class TestObj
{
    int i = 4;
    String s = "test";
}
