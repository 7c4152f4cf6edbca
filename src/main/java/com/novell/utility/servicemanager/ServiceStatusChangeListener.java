package com.novell.utility.servicemanager;

/** Told by a service of each change of its state. */
public interface ServiceStatusChangeListener
{
    /** 0 stopped, 1 stopping, 2 running, 3 starting. */
    void setState(int state);
}
