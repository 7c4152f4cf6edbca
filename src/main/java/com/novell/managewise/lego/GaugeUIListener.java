/*
 * Callback telling a listener a gauge's threshold changed, with the new value.
 */
package com.novell.managewise.lego;

public interface GaugeUIListener {
    public void thresholdChanged(GaugeUI gauge, int newvalue);
}
