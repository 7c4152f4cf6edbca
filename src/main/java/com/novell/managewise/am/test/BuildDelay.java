/*
 * Prints a dot once a second for the number of seconds in the first argument (five by default), so
 * the pause can be seen on the console.
 */
package com.novell.managewise.am.test;

public class BuildDelay {
	public static void main(String argh[]) {
		int loopSize = 5;
		
		if (argh.length == 0) loopSize = 5;
		else loopSize = new Integer(argh[0]).intValue();
		System.out.print("\nBuild Delay.");

		for (int i=0; i<loopSize; i++)
			{
				try {
					Thread.sleep(1000);
					System.out.print(".");
				} catch (InterruptedException e) {}
			}

	}
}
