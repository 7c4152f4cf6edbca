/*
 * Client that receives alarms by registering itself as a listener on a named SP in a domain and
 * passing each incoming alarm to an IAlarmSubscriber callback. The constructor only records
 * settings and the SP object name; nothing is contacted until subscribe() looks the SP up through
 * the inherited domain field and calls addListenerSP with this object, its client name and its
 * filter. unsubscribe() removes the listener by client name, and stop() deactivates this object.
 */
package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;

import org.omg.CORBA.SystemException;

public class subscriber extends AMSP {

    /**
     * Filter sent to the SP on registration, after conversion by toAlarmFilterStruct.
     */
    public AlarmFilter              amFilter;
    public String                   subToObjName;
    protected String                clientName;
    protected String                clientObjName;
                                                
    public String                   domainName;
    public String                   domainAgentHost;
                                                
    /**
     * Callback that receives every non-null alarm passed to notifyAlarm.
     */
    public IAlarmSubscriber         amClient;


     /*--------------------------------------------------------------------------
     | Basic constructor
     +-------------------------------------------------------------------------*/
     public subscriber(String domain_name, 
                String domain_agent_host, 
                String spname,
                String std_sub_issuer, 
                IAlarmSubscriber over, 
                AlarmFilter filter,
                IOutputInterface out) {

        // The base constructor takes the agent host before the domain name, the reverse of this
        // constructor's parameters, so keep that order when editing this call.
        super(
                domain_agent_host, 
                domain_name,
                std_sub_issuer,
                out,
                false, 
                false, 
                false
             );

        amFilter = filter;
        clientName = std_sub_issuer;
        amClient = over;
        domainName = domain_name;
        domainAgentHost = domain_agent_host;

        // Only this derived name is used to find the SP later; spname itself is not kept.
        this.subToObjName = createSPObjectName(domain_name, spname);
     }

     /*--------------------------------------------------------------------------
     | subscribe() - registers this subscriber with the SP if it is running
     +-------------------------------------------------------------------------*/
     public void subscribe() throws MWAMSPException {
        String obj = this.subToObjName;
        // When the SP is not running, nothing is registered and no exception is thrown; the only
        // sign is the printed message.
        if (IsTheSpRunning(obj, this.domainName, this.domainAgentHost)) {
            try {
                MWAMSP sp = null;
                printMessage("Registering with sp "+ obj);
            
                // The reference is looked up again on each call and narrowed to MWAMSP so its
                // remote methods can be called.
                sp = MWAMSPHelper.narrow(domain.getServiceReference(
                       MWAMSPHelper.id(), obj));
        
	            // Registers this object itself as the listener, with the filter in its struct
	            // form; an MWAMSPException from the SP is not caught here and reaches the caller
	            // of subscribe().
	            sp.addListenerSP(this, clientName, amFilter.toAlarmFilterStruct());
            } catch (SystemException e) {
                printMessage(this.clientObjName + ": Error" + e);
                printMessage(this.clientObjName + ": Unable to register");
            } 
        } else {
            printMessage(obj + " not running: Start first.");
        }
     }

     /*--------------------------------------------------------------------------
     | unsubscribe() - removes this subscriber from the SP
     +-------------------------------------------------------------------------*/
     public void unsubscribe() {
        String obj = this.subToObjName;
        // Unlike subscribe(), there is no running check and no SystemException handler, so a
        // failure in the lookup or the call propagates to the caller.
        MWAMSP sp = MWAMSPHelper.narrow(domain.getServiceReference(
                       MWAMSPHelper.id(), obj));
        
        try {
            // The boolean result is not checked and an MWAMSPException ends the method quietly, so
            // the caller gets no sign of whether removal worked.
            sp.removeListenerSP(clientName);
        } catch (MWAMSPException e) {
            return;
        }
     }

     /*--------------------------------------------------------------------------
     | stop() - stop the service proxy
     +-------------------------------------------------------------------------*/
     public void stop() {
        deactivate();
     }

    /**
    * Return the name of the SP to which this listener wishes to be inserted after;
    * a subscriber names none.
    */
    public String getInsertAfterSPName()   {
        return null;
    }

    /**
    * Notify an alarm
    */
    public void notifyAlarm(Alarm amAlarm) {
        // Null alarms are dropped here, so the client callback never receives null.
        if (amAlarm == null) {
            return;
        }       
        amClient.notifyAlarm(amAlarm);
    }

   /**
     * Registers with the SPs to receive alarms.
     */

     private void registerWithSP() {
        try {
            String obj = this.subToObjName;            
            MWAMSP sp = null;
            
            printMessage("Registering with sp "+ obj);
            
            sp = MWAMSPHelper.narrow(domain.getServiceReference(
                       MWAMSPHelper.id(), obj));
                  
            try {
                sp.addListenerSP(this, clientName, amFilter.toAlarmFilterStruct());
            } catch (MWAMSPException e) {
                return;
            }
        } catch (SystemException  e) {
            printMessage(this.clientObjName + ": Error" + e);
            printMessage(this.clientObjName + ": Unable to register");
        }

    }
}
