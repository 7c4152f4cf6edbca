/*
 * Connects to one alarm-manager domain over CORBA, sends alarms to its service providers and keeps
 * at most one alarm subscription. connect resolves the domain's naming service through
 * CORBADomain, checks that the inbound and outbound service providers are running, and then makes
 * a client name. injectAlarm, setFilter and clearFilter look up a provider reference through that
 * CORBADomain for each call, while subscribe keeps a subscriber object until unsubscribe. A
 * non-null domainAgentHost is the connected state, and subscribeToSPName is the subscribed state,
 * so connect must come first and subscribe must come before setFilter.
 */
package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.IAlarmSubscriber;
import com.novell.managewise.am.sp.core.MWAMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.managewise.am.sp.core.MWAMSPHelper;
import com.novell.managewise.am.sp.core.subscriber;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.ORB;

public class AMServer {
    
    /**
     * The one active subscription; subscribe refuses to start a second while this is non-null, and
     * unsubscribe stops it and clears it.
     */
    private subscriber subscriberSP;
    /**
     * Name of the provider the subscription is attached to; setFilter and clearFilter use it to
     * find that provider, and it is null whenever no subscription is active.
     */
    private String subscribeToSPName;
    private String domainAgentHost;
    private String domainName;
    /**
     * Dotted address of the agent host, resolved in connect and passed to the running-provider
     * checks.
     */
    private String domainAgentHostIP;
    public final String INBOUND_SP = "inbound";
    public final String OUTBOUND_SP = "outbound";
    

    /**
     * Identity this client registers under; the provider keys filter updates by it, so setFilter
     * and clearFilter must send the same value that subscribe registered.
     */
    private String clientName;
    private ORB orb;
    CORBADomain corbaDomain;
    
    /**
     * Trace functions
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AMServer";
    /**
     * Creates the tracer on first use and keeps it in the static field for every later message.
     */
    static Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME,Tracer.BACKGROUND);
        }
        return tracer;
    }
    
    static void printMessage(String szMessage) {
        printMessage(szMessage, Tracer.DEBUG5);
    }
    
    /**
     * Falls back to standard output, prefixed with the module name, when no tracer could be
     * obtained.
     */
    static void printMessage(String     szMessage, TraceLevel    level) {
        Tracer mTr = getTracer();
        if (mTr != null) {
            mTr.out(level, szMessage);
        }
        else {
        	System.out.println("[" + MODULE_NAME + "] " + szMessage);
        }
    }

    /**
     * Resolves the given name by DNS and passes the textual address as the first argument of the
     * two-argument connect; a lookup failure becomes an AMException.
     */
    public void connect(String domainName) throws AMException {
        
            try
            {
                InetAddress domainAgentHost = InetAddress.getByName(domainName);
                
                connect(domainAgentHost.getHostAddress(),domainName);
                
            }catch(UnknownHostException uhe) {
                throw new AMException("Error: "+ uhe);
            }
        
    }

    public void connect(String domainName, String domainAgentHost) throws AMException{
        // A second connect without disconnect in between is rejected, because domainAgentHost
        // stays non-null while connected.
        if(this.domainAgentHost != null) {
        	throw new AMException("AMServer - injectAlarm: Already connected to a server");
        }
        else {
            // Both fields are set before the checks, and every catch below sets them back to null,
            // so a failed connect leaves the object unconnected.
            this.domainAgentHost = domainAgentHost;
            this.domainName = domainName;
            try {
                // This CORBADomain is kept and used by injectAlarm, setFilter and clearFilter to
                // look up provider references.
                corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName,domainAgentHost);
                
                // Resolve the IP address of the domain agent host
                InetAddress domainAgentHostIP = InetAddress.getByName(domainAgentHost);
                this.domainAgentHostIP = domainAgentHostIP.getHostAddress();

                // Check that the inbound SP is running on the domain agent host
                boolean bIsTheSpRunning = AMSP.IsTheSpRunning(AMSP.createSPObjectName(domainName, INBOUND_SP), domainName, this.domainAgentHostIP);
                // The AMException thrown here, and the one for the outbound check, is caught by
                // the general handler below, which clears the fields and rethrows with the message
                // wrapped.
                if(!bIsTheSpRunning) {
                    throw new AMException("AMServer - connect: INBOUND is not running");
                }

                // Check that the outbound SP is running on the domain agent host
                bIsTheSpRunning = AMSP.IsTheSpRunning(AMSP.createSPObjectName(domainName, OUTBOUND_SP), domainName, this.domainAgentHostIP);
                if(!bIsTheSpRunning) {
                    throw new AMException("AMServer - connect: OUTBOUND is not running");
                }
                            
            } catch(UnknownHostException uhe) {
                this.domainAgentHost = null;
                this.domainName = null;
                throw new AMException("AMServer - connect: "+uhe.toString());
            }catch(CORBADomain.CORBADomainException cde) {
                this.domainAgentHost = null;
                this.domainName = null;
                throw new AMException("AMServer - connect: "+ cde.toString());
            } catch(CORBADomain.CommunicationProblemException cpe) {
                this.domainAgentHost = null;
                this.domainName = null;
                throw new AMException("AMServer - connect: "+ cpe.toString());
            } catch(Exception e) {
                this.domainAgentHost = null;
                this.domainName = null;
                throw new AMException("AMServer - connect: "+ e.toString());
            }
            
            // Reached only after both providers are confirmed running, so a failed connect leaves
            // no client name; the name is "Client-" followed by the current time in milliseconds.
            this.clientName = new String("Client-"+System.currentTimeMillis());
            
        }
    }
    
    /**
     * Clearing domainAgentHost is what makes the other methods report that they are not connected.
     */
    public void disconnect() throws AMException{
            this.domainAgentHost = null;
            this.domainName = null;
            this.clientName = null;
    }

    public void injectAlarm(String remoteSPName, Alarm injectedAlarm) throws AMException{
        if(this.domainAgentHost == null)
        	throw new AMException("AMServer - injectAlarm: Not connected to the server");
        else {
            try {
                MWAMSP remoteSP;
                // A null provider name sends the alarm to the inbound provider.
                if(remoteSPName == null)
                    remoteSP = MWAMSPHelper.narrow(corbaDomain.getServiceReference(MWAMSPHelper.id(),AMSP.createSPObjectName(domainName,INBOUND_SP)));
                else
                    remoteSP = MWAMSPHelper.narrow(corbaDomain.getServiceReference(MWAMSPHelper.id(),AMSP.createSPObjectName(domainName,remoteSPName)));
                
                boolean bLocalOnly=false;
                try {
                    // addAlarmsToQueue takes an array, so the single converted alarm is wrapped in
                    // a one-element array.
                    mwAlarmStruct[] alarmArray = new mwAlarmStruct[1];
                    alarmArray[0] = injectedAlarm.toAlarmStruct();
                    bLocalOnly = remoteSP.addAlarmsToQueue(alarmArray);
                }
                catch(MWAMSPException mwamse) {
                    throw new AMException("AMServer - injectAlarm: "+ mwamse);
                }
                
                // The success message is only traced when the provider returns false; a true
                // result is passed over without output.
                if(bLocalOnly) {
                }
                else {
                    printMessage("\nAlarm injected to AM successfully");
                }

            }catch(org.omg.CORBA.SystemException se) {
            	throw new AMException("AMServer - injectAlarm: "+ se);
            }
        }
    }
    
    public void subscribe(String subscribeTo, IAlarmSubscriber alarmSubscriber, AlarmFilter alarmFilter) throws AMException{
        if(this.domainAgentHost == null)
        	throw new AMException("AMServer - subscribe: Not connected to the server");
        else {
            // Only one subscription is allowed at a time; a caller must unsubscribe before
            // subscribing again.
            if(this.subscriberSP != null)
            	throw new AMException("AMServer - subscribe: Not connected to the server");
            else {
                
                // With no provider name given, the subscription goes to the outbound provider.
                if(subscribeTo == null)
                    this.subscribeToSPName = new String("outbound");
                else
                    this.subscribeToSPName = new String(subscribeTo);
                
                try {
                    this.subscriberSP = new subscriber(this.domainName,this.domainAgentHost,this.subscribeToSPName, clientName,alarmSubscriber, alarmFilter,null);
                    try {
                        this.subscriberSP.subscribe();
                    }
                    catch(MWAMSPException mwamse) {
                        // On a failed subscription the new subscriber is stopped and both fields
                        // are cleared, so a later subscribe call can try again.
                        this.subscriberSP.stop();
                        this.subscriberSP = null;
                        this.subscribeToSPName = null;
                        throw new AMException("AMServer - subscribe: "+ mwamse);
                    }
                }catch(org.omg.CORBA.SystemException se) {
                    throw new AMException("AMServer - subscribe: "+ se);              
                }
            }
        }
    }

    public void subscribe(String parentClientName, String subscribeTo, IAlarmSubscriber alarmSubscriber, AlarmFilter alarmFilter) throws AMException{
        // The parent name plus a "-" and the time in milliseconds replaces the current client name
        // before delegating, and stays replaced even if the subscribe call then throws.
        this.clientName = new String(parentClientName+"-"+System.currentTimeMillis());

        subscribe(subscribeTo,alarmSubscriber,alarmFilter);
    }
    
    public void unsubscribe() throws AMException {
        if(this.domainAgentHost == null)
        	throw new AMException("AMServer - unsubscribe: Not connected to the server");
        else {
            // Unsubscribing with no active subscription does nothing; otherwise the provider is
            // told first, then the local subscriber is stopped.
            if(this.subscriberSP != null) {
                this.subscriberSP.unsubscribe();
                this.subscriberSP.stop();
                this.subscribeToSPName = null;
                this.subscriberSP = null;                
            }
        }
    }

    public void setFilter(AlarmFilter alarmFilter) throws AMException{
        if(this.domainAgentHost == null)
        	throw new AMException("AMServer - setFilter: Not connected to the server");
        else {
            // A null provider name means subscribe has not completed, so there is no registration
            // whose filter could be changed.
            if(this.subscribeToSPName == null)
            	throw new AMException("AMServer - setFilter: Not subscribed");
            else {
                try {
                    // Looks up the subscribed provider by name and replaces the filter registered
                    // under this client's name.
                    MWAMSP remoteSP = MWAMSPHelper.narrow(corbaDomain.getServiceReference(MWAMSPHelper.id(),AMSP.createSPObjectName(domainName,this.subscribeToSPName)));
                    try {
                        remoteSP.updateListenerSPFilter(this.clientName,alarmFilter.toAlarmFilterStruct());
                    } catch(MWAMSPException mwamse) {
                        throw new AMException("AMServer - setFilter: "+ mwamse.toString());
                    }
                } catch(org.omg.CORBA.SystemException se) {
                    throw new AMException("AMServer - setFilter: "+ se.toString());            
                }
            }
        }
    }

    public void clearFilter() throws AMException{
        if(this.domainAgentHost == null)
        	throw new AMException("AMServer - clearFilter: Not connected to the server");
        else {
            try {
                // A new AlarmFilter with no settings replaces the current filter of the
                // subscription made under clientName.
                AlarmFilter alarmFilter = new AlarmFilter();
                MWAMSP remoteSP = MWAMSPHelper.narrow(corbaDomain.getServiceReference(MWAMSPHelper.id(),AMSP.createSPObjectName(domainName,this.subscribeToSPName)));
                try {
                    remoteSP.updateListenerSPFilter(this.clientName,alarmFilter.toAlarmFilterStruct());
                } catch(MWAMSPException mwamse) {
                    throw new AMException("AMServer - clearFilter: "+ mwamse.toString());
                }
            } catch(org.omg.CORBA.SystemException se) {
                throw new AMException("AMServer - clearFilter: "+ se.toString());            
            }
        }
    }
   
}
