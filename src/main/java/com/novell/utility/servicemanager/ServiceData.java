package com.novell.utility.servicemanager;

/**
 * One service of a service manager: its name, its class and its state (0 stopped, 1 stopping,
 * 2 running, 3 starting).
 */
public final class ServiceData
{
    public String name;
    public String className;
    public int state;

    public ServiceData(String name, String className, int state)
    {
        this.name = name;
        this.className = className;
        this.state = state;
    }
}
