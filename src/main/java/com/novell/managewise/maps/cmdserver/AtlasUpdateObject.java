/*
 * Holds the id of the client whose request a queued update carries.
 */
package com.novell.managewise.maps.cmdserver;

public class AtlasUpdateObject {

    String clientId;

    public AtlasUpdateObject(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
