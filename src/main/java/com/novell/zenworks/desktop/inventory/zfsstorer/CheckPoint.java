/*
 * Lets a controller pause, resume and stop worker threads that poll it. Workers call register,
 * then check between units of work; pause and stop change the shared state and then block in the
 * inner CompleteHalt until threadsHalted reaches threadsRunning. A paused worker adds itself to
 * the halted count and waits on this object until resume or stop wakes it, and stopped lets a
 * worker that has ended add itself to that count.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

public class CheckPoint
{
	private static final int RUNNING =	1;
	private static final int PAUSED =	2;
	private static final int STOPPED =	3;

	private int state = RUNNING;
	private int threadsRunning = 0;
	private int threadsHalted = 0;
	CompleteHalt complete = new CompleteHalt();

	/**
	 * Returns false once stopped, including when a stop arrives while paused or the wait is
	 * interrupted; true means keep working.
	 */
	public synchronized boolean check()
	{
		switch (state)
		{
		case PAUSED:
			try
			{
				complete.completelyHalted();
				wait();
				return state != STOPPED;
			}
			catch (InterruptedException e)
			{
				return false;
			}
		case STOPPED:
			return false;
		case RUNNING:
		default:
			return true;
		}
	}

	/**
	 * Calls check first, so a thread deregistering while paused blocks before it leaves the count.
	 */
	public synchronized void deRegister()
	{
		check();
		--threadsRunning;
	}

	private synchronized void notification()
	{
		notifyAll();
	}

	/**
	 * Holds the lock only to set the state, so workers can still enter check and count themselves
	 * halted while this caller waits.
	 */
	public void pause()
	{
		synchronized (this)
		{
			if (state == STOPPED)
			{
				return;
			}
			state = PAUSED;
		}
		complete.waitTillCompletelyHalted();
	}

	public synchronized boolean register()
	{
		 ++threadsRunning;
		 return check();
	}

	public synchronized void resume()
	{
		if (state != STOPPED)
		{
			state = RUNNING;
			notification();
			synchronized (complete)
			{
				threadsHalted = 0;
			}
		}
	}

	public synchronized void start()
	{
		state = RUNNING;
		synchronized (complete)
		{
			threadsHalted = 0;
		}
	}

	/**
	 * Wakes paused workers so their check returns false, and resets the halted count so each
	 * worker counts again through stopped on its way out.
	 */
	public void stop()
	{
		synchronized (this)
		{
			if (state == STOPPED)
			{
				return;
			}
			state = STOPPED;
			synchronized (complete)
			{
				threadsHalted = 0;
			}
			notification();
		}
		complete.waitTillCompletelyHalted();
	}

	public void stopped()
	{
		complete.completelyHalted();
	}

	class CompleteHalt
	{
		synchronized void completelyHalted()
		{
			++ threadsHalted;
			if (threadsHalted >= threadsRunning)
			{
				notifyAll();
			} // if
		} // completelyHalted

		/**
		 * Waits for one notify; an interrupt also just returns.
		 */
		synchronized void waitTillCompletelyHalted()
		{
			if (threadsHalted < threadsRunning)
			{
				try
				{
					wait();
				} // try
				catch (InterruptedException e)
				{
					return;
				} // catch
			} // if
		} // waitTillCompletelyHalted
	} // class CompleteHalt
}
