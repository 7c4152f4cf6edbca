package com.novell.managewise.lsm.hsm;

import java.util.Properties;

/**
 * Holds one request: its type, an optional node list, a host index and agent properties.
 */
class RequestObject {
    private int reqType;
    private String[] macs;
    /**
     * Stays -1 until setHostIndex is called.
     */
    private int hostIndex = -1;
    private Properties agentProperties;

    /** Creates a new instance of RequestObject */
    public RequestObject(int reqType) {
        // With this constructor, getNodes returns null.
        this.reqType = reqType;
    }

    /** Creates a new instance of RequestObject */
    public RequestObject(int reqType, String[] macs) {
        // The caller's array reference is stored, so later changes to that array show through
        // getNodes.
        this.macs = macs;
        this.reqType = reqType;
    }

    /**
     * Getter for property reqType.
     * @return Value of property reqType.
     */
    public int getRequestType() {
        return reqType;
    }

    /**
     * Getter for property macs.
     * @return Value of property macs.
     */
    public String[] getNodes() {
        return macs;
    }

    public void setHostIndex(int ind) {
        hostIndex = ind;
    }
    public int getHostIndex() {
        return hostIndex;
    }
    public void setAgentProperties(Properties agentProps) {
        this.agentProperties = agentProps;
    }
    public Properties getAgentProperties() {
        return agentProperties;
    }
}
