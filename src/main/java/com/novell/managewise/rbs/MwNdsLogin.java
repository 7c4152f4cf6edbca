/*
 * Runs an NDS login on its own thread as a manageable service and keeps the session open until
 * stopped. start holds the object's lock while launching the thread, then waits on it. run
 * attempts the login and notifies; if it got an identity, it waits on the same lock until stop
 * notifies, then logs out. When an accessor is given, run reports states 3, 2, 1 and 0 in that
 * order.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsIdentity;
import com.novell.application.rbs.RbsLogin;
import com.novell.java.security.LoginException;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceDataAccessor;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

public class MwNdsLogin extends Thread implements ManageableService
{
    ServiceDataAccessor	m_Status;
	RbsIdentity 		m_Identity;
	String				m_User;

	MwNdsLogin( ServiceDataAccessor status, String[] userName ) throws Throwable
	{
		super( "ManageWise NDS Connection" );
		RbsLogin.prepare();
		m_Status = status;
		// With no arguments the login name is "Topology Database"; otherwise only the first
		// argument is used.
		m_User = "Topology Database";
		if ( userName.length > 0 )
			m_User = userName[0];
	}

	/**
	 * Logs out on finalization if run never reached its own logout.
	 */
	protected void finalize() throws Throwable
	{
		// Logout if we've forgotten
		if ( m_Identity != null )
		{	
			RbsLogin.logout( m_Identity );
			m_Identity = null;
		}
	}
	
	public void run()
	{
		if ( m_Status != null )
			m_Status.setState( 3 );
			
		try
		{
			m_Identity = RbsLogin.login(m_User);
		}
		catch( RbsException e )
		{
		}
		catch( LoginException e )
		{
		}
		
		if ( m_Status != null )
			m_Status.setState( 2 );
	
		// If login failed we'll end without waiting 
		synchronized (this)
		{
			// notifyAll and wait share one synchronized block, so stop cannot take the lock and
			// notify before this thread is waiting; a failed login leaves m_Identity null and
			// skips the wait.
			notifyAll();
			if ( m_Identity != null )
			{
				try { wait(); }
				catch (InterruptedException e) { }
			}
		}
		if ( m_Status != null )
			m_Status.setState( 1 );
		try
		{
			if ( m_Identity != null )
			{
				RbsLogin.logout( m_Identity );
				m_Identity = null;
			}
		}
		catch( RbsException e )
		{
		}
		if ( m_Status != null )
			m_Status.setState( 0 );
	}

	public static synchronized ManageableService start( 
										ServiceDataAccessor status,
										String[] args ) 
		throws Throwable
	{
		MwNdsLogin login = new MwNdsLogin( status, args );
		synchronized( login )
		{
			// Start while holding the lock so the thread cannot notify before we wait
			login.start();
			try { login.wait(); } catch(InterruptedException e) { }
		}
		return (ManageableService)login;
	}
	
	public void stop(ServiceStatusChangeListener listener)
	{
		synchronized (this)
		{
			notifyAll();
		}
	} 
	
	public void pause(ServiceStatusChangeListener listener)
	{
	}
		
	public void resume(ServiceStatusChangeListener listener)
	{
	}
}
