/*
 * Gives stream access to an alarm-manager domain through an ORB that ORBCoordinator supplies for
 * the agent host. connect only stores the host and domain, gets the ORB and sets bConnected. Every
 * later operation checks bConnected first and fetches the ORB again if it is null. Alarms go to a
 * provider reference that is bound once and reused for the same object name. Listeners are handled
 * through AMStreamListenerAccount objects, which bind to their provider on each call. Failures are
 * reported as AMSPException codes: 2000 to 2003 for connection and subscription problems, 3000 for
 * CORBA system errors during injection, and the provider's own code otherwise.
 */
package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMSPException;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.MWAMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.managewise.am.sp.core.MWAMSPHelper;
import com.novell.managewise.utility.CORBA.ORBCoordinator;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.omg.CORBA.ORB;

public class  AMServiceProviderStream {
    
    private String domainAgentHost;
    private String domainName;
    ORB orb;
    public final static String INBOUND_SP = "inbound";
    public final static String OUTBOUND_SP = "outbound";
    
    /**
     * Trace functions
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AMServiceProviderStream";
    static Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME,Tracer.BACKGROUND);
        }
        return tracer;
    }
    
    static void printMessage(String szMessage) {
        printMessage(szMessage, Tracer.DEBUG5);
    }
    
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
     * Cached provider reference used by injectAlarms, with remoteObjName holding the object name
     * it was bound to.
     */
    MWAMSP remoteObj;
    private String remoteObjName;
    /**
     * Set by connect and cleared by disconnect; every operation is refused with code 2002 while it
     * is false.
     */
    boolean bConnected = false;
    
    public AMServiceProviderStream() {
        
    }
    
    /**
     * Resolves the name by DNS and passes the address as the first argument of the two-argument
     * connect; a lookup failure is reported as code 2001.
     */
    public void connect(String domainName) throws AMSPException{
        
            try
            {
                InetAddress domainAgentHost = InetAddress.getByName(domainName);
                
                connect(domainAgentHost.getHostAddress(),domainName);
                
            }catch(UnknownHostException uhe) {
                throw new AMSPException(2001,"Error: "+ uhe);
            }
        
    }

    /**
     * Host and domain are stored before the ORB is fetched; if that fetch throws a CORBA system
     * exception, code 2000 is thrown and bConnected is left unchanged.
     */
    public void connect(String domainName, String domainAgentHost) throws AMSPException{
        this.domainAgentHost = domainAgentHost;
        this.domainName = domainName;
        
        try
        {
            orb = ORBCoordinator.getORBInstance(domainAgentHost);
        }
        catch (org.omg.CORBA.SystemException se)
        {
            throw new AMSPException(2000,"OSAGENT is not running");            
        }
        bConnected = true;
    }
    
    /**
     * Clearing orb and bConnected makes every later operation fail with code 2002 until connect is
     * called again.
     */
    public void disconnect() throws AMSPException{
            this.domainAgentHost = null;
            this.domainName = null;
            orb = null;
            bConnected = false;
    }

    /**
     * Sends the alarms to the inbound provider.
     */
    public void injectAlarms(Vector injAlarms) throws AMSPException {
        injectAlarms(INBOUND_SP, injAlarms);
    }

    public void injectAlarms(String spName, Vector injAlarms) throws AMSPException{
        if(bConnected==false)
        	throw new AMSPException(2002,"Not connected");
        else {
            // The ORB is null if connect got none; one more fetch is tried here, and code 2003 is
            // thrown if it still fails.
            if(orb == null) {
                orb = ORBCoordinator.getORBInstance(domainAgentHost);
                if(orb==null) {
                    throw new AMSPException(2003,"Could not reconnect");
                }
            
            }
            if(spName==null)
                throw new AMSPException(2002,"NULL SP name passed");
            try {
                // Bound on first use and reused on later calls for the same SP object name.
                String spObjectName = AMSP.createSPObjectName(domainName,spName);
                // For example, a call for "outbound" after one for "inbound" binds again, and a
                // second "outbound" call reuses the same reference.
                if(remoteObj == null || !spObjectName.equals(remoteObjName)) {
                    remoteObj = MWAMSPHelper.bind(orb,spObjectName);
                    remoteObjName = spObjectName;
                }
                
                boolean bLocalOnly=false;
                try {
                    // The vector's elements must be mwAlarmStruct, or copyInto throws
                    // ArrayStoreException; an empty vector sends an empty array.
                    mwAlarmStruct[] alarmArray = new mwAlarmStruct[injAlarms.size()];
                    injAlarms.copyInto(alarmArray);
                    bLocalOnly = remoteObj.addAlarmsToQueue(alarmArray);
                }
                catch(MWAMSPException mwamse) {
                    // The provider's own error code and text are passed through unchanged, while
                    // CORBA system errors below become code 3000.
                    throw new AMSPException(mwamse.errorCode,mwamse.errorString);
                }
                
                // The success message is only traced when the provider returns false.
                if(bLocalOnly) {
                }
                else {
                    printMessage("\nAlarms injected to AM successfully");
                }

            }catch(org.omg.CORBA.SystemException se) {
                throw new AMSPException(3000,se.toString());
            }
        }

        
    }
    
    /**
     * Listeners are attached to the outbound provider by default.
     */
    public AMStreamListenerAccount addListener(AMStreamListener clientSp, AlarmFilter alarmFilter) throws AMSPException {
        return(addListener(OUTBOUND_SP,clientSp,alarmFilter));
    }
    public AMStreamListenerAccount addListener(String remoteSPName, AMStreamListener clientSp, AlarmFilter alarmFilter) throws AMSPException{
        if(bConnected==false)
        	throw new AMSPException(2002,"Not connected");
        else {
            if(orb == null) {
                orb = ORBCoordinator.getORBInstance(domainAgentHost);
                if(orb==null) {
                    throw new AMSPException(2003,"Could not reconnect");
                }
            }
            if(remoteSPName==null)
                throw new AMSPException(2002,"NULL Service Provider name passed");
            try {
                // Each call makes a new account with its own client name; the caller keeps the
                // returned account to remove the listener or change its filter later.
                AMStreamListenerAccount listenerClientObtain = new AMStreamListenerAccount(domainName,domainAgentHost,remoteSPName,clientSp);
                listenerClientObtain.addToSserviceProvider(orb, alarmFilter);
                return(listenerClientObtain);
            } catch(MWAMSPException mwamse) {
                throw new AMSPException(2003,"Subscription failed");
            } catch(org.omg.CORBA.SystemException se) {
                throw new AMSPException(2003,"Subscription failed");
            }
        }
    }
    
    public void removeListener(AMStreamListenerAccount listenerClientObtain) throws AMSPException{
        removeListener(OUTBOUND_SP,listenerClientObtain);
    }
    public void removeListener(String remoteSPName, AMStreamListenerAccount listenerClientObtain) throws AMSPException{
        if(bConnected==false)
        	throw new AMSPException(2002,"Not connected");
        else {
            if(orb == null) {
                orb = ORBCoordinator.getORBInstance(domainAgentHost);
                if(orb==null) {
                    throw new AMSPException(2003,"Could not reconnect");
                }
            }
            if(remoteSPName==null)
                throw new AMSPException(2002,"NULL Service Provider name passed");
            try {
                // The account removes itself from the provider whose name it was given when it was
                // created.
                listenerClientObtain.removeFromServiceProvider(orb);
            } catch(MWAMSPException mwamse) {
                throw new AMSPException(mwamse.errorCode,mwamse.errorString);
            }
        }
    }
    
    public void setListenerFilter(AMStreamListenerAccount accListenObtain, AlarmFilter alarmFilter) throws AMSPException{
        if(bConnected==false)
        	throw new AMSPException(2002,"Not connected");
        else {
            if(orb == null) {
                orb = ORBCoordinator.getORBInstance(domainAgentHost);
                if(orb==null) {
                    throw new AMSPException(2003,"Could not reconnect");
                }
            }
            try {
                // The account binds to its provider and replaces the filter registered under its
                // client name; provider errors keep their own code.
                accListenObtain.setFilter(orb,alarmFilter);
            } catch(MWAMSPException mwamse) {
                throw new AMSPException(mwamse.errorCode,mwamse.errorString);
            }
        }
    }

    public void clearListenerFilter(AMStreamListenerAccount accListenObtain) throws AMSPException{
        if(bConnected==false)
        	throw new AMSPException(2002,"Not connected");        
        else {
            if(orb == null) {
                orb = ORBCoordinator.getORBInstance(domainAgentHost);
                if(orb==null) {
                    throw new AMSPException(2003,"Could not reconnect");
                }
            }
            try {
                // The account replaces its filter with an empty one; a provider error here is
                // reported as code 2003.
                accListenObtain.clearFilter(orb);
            } catch(MWAMSPException mwamse) {
                throw new AMSPException(2003,"Could not reconnect");
            }
    
        }
    }
    
    
}
