/*
 * Runs a low-priority background thread that reads console input and sets the shared static flag
 * done when the user types "exit". initCommander clears done before starting the thread, so other
 * code can poll the flag until the command arrives.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.IOException;
import java.io.InputStreamReader;

class Commander extends Thread
{
	static boolean done = true;

	public static void initCommander()
	{
		done = false;
		Thread t = new Commander();
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	public void run()
	{
		InputStreamReader in = null;
		StringBuffer input = null;
		int c = 0;

		while (true)
		{
			in = new InputStreamReader(System.in);
			input = new StringBuffer();
			try
			{
				do
				{
					// The read blocks until input arrives. End of input ends the thread without
					// setting done.
					c = in.read();
					if (c == -1)
						return;
					// Only letters are kept while more input is ready, so "exit\n" and "Ex it"
					// both match.
					if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
						input.append((char) c);
				}
				while (in.ready());

				if (input.toString().equalsIgnoreCase("exit"))
				{
					done = true;
					return;
				}
			}
			catch (IOException e)
			{
				input.setLength(0);
			}
		}
	}

	public Commander()
	{
		super("Command Receiver");
	}
}
