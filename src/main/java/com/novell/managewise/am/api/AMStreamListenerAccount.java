package com.novell.managewise.am.api;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.ListenerClient;
import com.novell.managewise.am.sp.core.ListenerClientServiceProvider;
import com.novell.managewise.am.sp.core.MWAMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.managewise.am.sp.core.MWAMSPHelper;

import org.omg.CORBA.ORB;

/**
 * This class implements the ListenerClient IDL interface.
 * It is instantiated by AMServiceProviderStream.addListener.
 */

public class AMStreamListenerAccount implements ListenerClient {
    
    String serviceProviderName;
    String domainName;
    String domainAgentHost;
    /**
     * The constructor appends the current time in milliseconds, e.g. "StreamListener-1000". Two
     * accounts created in the same millisecond get the same name.
     */
    String clientName = new String("StreamListener-");
    AMStreamListener listerClient;
    ListenerClientServiceProvider listenerClientSp;
    
    /**
     * The provider is created after clientName is complete because it is given that name and this
     * object.
     */
    public AMStreamListenerAccount(String domainName, String domainAgentHost, String spName, AMStreamListener listerClient) {
        // Make a client name out of the time
        this.clientName += System.currentTimeMillis();
        
        // Initialize the state variables
        this.serviceProviderName = spName;
        this.listerClient = listerClient;
        this.domainName = domainName;
        this.domainAgentHost = domainAgentHost;

        // Instantiate the corba notify service provider
        listenerClientSp = new ListenerClientServiceProvider(domainName,domainAgentHost,this.clientName, this);
    }

    /**
     * This does the subscription for the listener
     */
    public void addToSserviceProvider(ORB orb, AlarmFilter filter) throws MWAMSPException {
        // Add listener to the specified service provider
        try {
            // First get the reference to the Service Providers
            MWAMSP serviceProviderObtain = MWAMSPHelper.bind(orb,AMSP.createSPObjectName(this.domainName, this.serviceProviderName));
            // Add the listener client    
            try {
                // The client name registered here is the key that removeListenerSP and
                // updateListenerSPFilter use later.
                serviceProviderObtain.addListenerSP(listenerClientSp, clientName, filter.toAlarmFilterStruct());
            } catch(MWAMSPException mwamse) {
                throw mwamse;
            }
        } catch(org.omg.CORBA.SystemException se) {
            // Passed on; addListener reports it as a failed subscription
            throw se;
        }
    }
    
    /**
     * This method removes the subscriber SP from the list of SPs
     */
    public void removeFromServiceProvider(ORB orb)  throws MWAMSPException {
        // Remove a listener from the specified service provider
        try {
            // First get the reference to the Service Providers
            MWAMSP serviceProviderObtain;
            // Each operation binds to the SP again by domain and SP name; no reference is kept
            // between calls.
            serviceProviderObtain = MWAMSPHelper.bind(orb,AMSP.createSPObjectName(this.domainName,this.serviceProviderName));
            try {
                serviceProviderObtain.removeListenerSP(this.clientName);
            } catch(MWAMSPException mwamse) {
                // SP errors from removal reach the caller. A CORBA failure only returns.
                throw mwamse;
            }
        } catch(org.omg.CORBA.SystemException se) {
            // Just return
            return;
        }
    }
    
    /**
     * This method changes the filter on the service provider
     */
    public void setFilter(ORB orb, AlarmFilter filter)  throws MWAMSPException {
        // Update the listener's filter on the specified service provider
        try {
            // First get the reference to the Service Providers
            MWAMSP serviceProviderObtain;
            serviceProviderObtain = MWAMSPHelper.bind(orb,AMSP.createSPObjectName(this.domainName,this.serviceProviderName));
            try {
                // SP errors from the filter update reach the caller. A CORBA failure only returns.
                serviceProviderObtain.updateListenerSPFilter(this.clientName,filter.toAlarmFilterStruct());
            } catch(MWAMSPException mwamse) {
                throw mwamse;
            }
        } catch(org.omg.CORBA.SystemException se) {
            // Just return
            return ;
        }
    }
    
    /**
     * This method clears the filter on the service provider
     */
    public void clearFilter(ORB orb)  throws MWAMSPException {
        // Replace the listener's filter with an empty one
        try {
            // An empty AlarmFilter replaces the listener's current one.
            AlarmFilter filter = new AlarmFilter();
            // First get the reference to the Service Providers
            MWAMSP serviceProviderObtain;
            serviceProviderObtain = MWAMSPHelper.bind(orb,AMSP.createSPObjectName(this.domainName,this.serviceProviderName));
            try {
                serviceProviderObtain.updateListenerSPFilter(this.clientName,filter.toAlarmFilterStruct());
            } catch(MWAMSPException mwamse) {
                throw mwamse;
            }
        } catch(org.omg.CORBA.SystemException se) {
            // Just return
            return ;
        }
    }
    
    public void notify(Alarm externalizableObject) {
        // Alarms are not passed on to the listener
    }
}
