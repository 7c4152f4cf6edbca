/*
 * Runs as a background thread that queries SLP for bindery services in the novell scope. Each
 * returned URL path is queued on the AgentManager's m_oq queue as an IP NdsNameObject. run()
 * repeats dowork() until AgentManager.stopFlag is set, waiting m_schedFrequency seconds between
 * passes. Errors are reported to the tracer and are not thrown out of the thread.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.discovery.common.ServerDriver;
import com.novell.utility.trace.Tracer;
import com.sun.net.slp.Locator;
import com.sun.net.slp.ServiceLocationException;
import com.sun.net.slp.ServiceLocationInitNetException;
import com.sun.net.slp.ServiceLocationInternalNetException;
import com.sun.net.slp.ServiceLocationInternalSystemException;
import com.sun.net.slp.ServiceLocationManager;
import com.sun.net.slp.ServiceURL;

import java.util.Vector;

public class GetSlpNames extends Thread{
    
    private long m_schedFrequency; // wait interval in seconds
    private ServerDriver m_serverDriver;
    private static AgentInter Inter = new AgentInter("com.novell.managewise.discovery.agentManager.resource.AgentFile");
	private com.novell.utility.trace.Tracer tracer;
    AgentManager m_am;
    
    public GetSlpNames(long schedFrequency, String name, AgentManager am){
        super(name);
		m_schedFrequency = schedFrequency;
		tracer = com.novell.utility.trace.Tracer.getTracer("Discovery","SN3Agent",com.novell.utility.trace.Tracer.BACKGROUND);
        m_am = am;
    }
    
    public synchronized void run(){
        for(;;){
            if(AgentManager.stopFlag)
                break;
            
            dowork();
            
            try{
                // Long.MAX_VALUE ends the loop after one pass; any other value is turned into
                // milliseconds, e.g. 300 becomes wait(300000). The wait releases this thread's
                // monitor, which run holds because it is synchronized.
                if(m_schedFrequency != Long.MAX_VALUE)
                    wait(m_schedFrequency*1000);
                else
                    break;
            }catch(InterruptedException e){
                System.out.println(Inter.InterString("SLP0")+e.getMessage());
                // After an interrupt the loop restarts, so stopFlag is checked again before the
                // next pass.
                continue;
            }
        } // end of infinite for loop
        System.out.println(Inter.InterString("SLP1"));
    }// end of run()

    public void dowork(){
		ServiceURL url;
		NdsNameObject nameObj;

		String serviceType = "bindery";
		String searchScope = "novell";
		Locator locator = null;

		// create a locator instance
		try{
			locator = ServiceLocationManager.getLocator();
		}catch(ServiceLocationInternalSystemException e){
			tracer.report(com.novell.utility.trace.Tracer.ERROR, com.novell.utility.trace.Tracer.ASYNCHRONOUS, Inter.InterString("SLP2"), e);
		}catch(ServiceLocationInternalNetException e){
			tracer.report(com.novell.utility.trace.Tracer.ERROR, com.novell.utility.trace.Tracer.ASYNCHRONOUS, Inter.InterString("SLP3"), e);
		}catch(ServiceLocationInitNetException e){
			tracer.report(com.novell.utility.trace.Tracer.ERROR, com.novell.utility.trace.Tracer.ASYNCHRONOUS, Inter.InterString("SLP4"), e);
		}catch(ServiceLocationException e){
			tracer.report(com.novell.utility.trace.Tracer.ERROR, com.novell.utility.trace.Tracer.ASYNCHRONOUS, Inter.InterString("SLP5"), e);
		}

		// If any locator exception was caught above, locator is still null and this pass queues
		// nothing.
		if(locator != null){
			try{
				// find the service
				Vector vec = locator.findServices(serviceType, searchScope, "", "");
				// A null result is traced and ends the pass without queuing anything.
				if(vec == null){
					tracer.out(com.novell.utility.trace.Tracer.BRIEF, Inter.InterString("SLP6"));
					return;
				}

				// iterate through the vector of ServiceURLs
				int i = 0, count= vec.size();
				while(i < count){
					url = (ServiceURL)vec.elementAt(i++);
					tracer.out(com.novell.utility.trace.Tracer.DEBUG10, Inter.InterString("Service")+i+" "+Inter.InterString("URLpath")+url.getURLPath());
					tracer.out(com.novell.utility.trace.Tracer.DEBUG10, Inter.InterString("Service")+i+" "+(url.toString()));
					try{
						if(url.getURLPath() != null){
							// The URL path goes into the bindery-name slot with IP transport and
							// no addresses, NDS name or community strings, and every object queued
							// here has needSubnetMask set.
							nameObj = new NdsNameObject(url.getURLPath(), "IP", null, null, null,null);
							nameObj.needSubnetMask = true;
							// Locks m_am and then its queue before adding, and calls notify while
							// still holding m_am, which notify requires.
							synchronized(m_am){
								synchronized(m_am.m_oq){
									m_am.m_oq.addElement(nameObj);
								}
								m_am.notify();
							}
						}
					}catch(Exception e){
						// Don't cause the enumeration to fail if one
						// entry can't be queued
						tracer.report(com.novell.utility.trace.Tracer.ERROR, com.novell.utility.trace.Tracer.ASYNCHRONOUS, Inter.InterString("SLP7")+url.getURLPath(), e);
					}
				}

				// i equals count here, so the logged number counts every entry examined, including
				// any that failed to queue.
				tracer.out(com.novell.utility.trace.Tracer.DEBUG10, Inter.InterString("SLP8")+i+Inter.InterString("entries"));
			}catch(Exception e){
				tracer.report(com.novell.utility.trace.Tracer.ERROR, com.novell.utility.trace.Tracer.ASYNCHRONOUS, Inter.InterString("SLP9"), e);
			}
		}
	}// end of dowork()

}// end of class GetSlpNames
