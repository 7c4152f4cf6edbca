/*
 * A cloneable, serializable holder for one alarm's threshold, sampling interval and index. The
 * threshold and interval start at -1 and the index at 0, both in the field initializers and in the
 * constructor. Since all fields are ints, the inherited clone copies every value.
 */
package com.novell.managewise.lsm.setsegalarms;

import java.io.Serializable;

/**
 *
 * This is a structure holding the threshold, sampling interval and index of an alarm.
 *
 */
public class AlarmValue implements Constants, Serializable, Cloneable {

    private int threshold = -1;
    private int samplingInterval = -1;
    private int alarmIndex = 0;

    public AlarmValue()
    {
        this.threshold = -1;
        this.samplingInterval = -1;
        this.alarmIndex = 0;
    }

    public int getThreshold() {
        return threshold;
    }


    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getSamplingInterval() {
        return samplingInterval;
    }


    public void setSamplingInterval(int samplingInterval) {
        this.samplingInterval = samplingInterval;
    }

    public int getAlarmIndex() {
        return alarmIndex;
    }

    public void setAlarmIndex(int alarmIndex) {
        this.alarmIndex = alarmIndex;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
