/*
 * Holds one public int count for callers to share and change.
 */
package com.novell.managewise.lego;

class Counter {    
    public int count;
}
