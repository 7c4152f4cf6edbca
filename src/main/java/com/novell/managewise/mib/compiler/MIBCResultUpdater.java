/*
 * Forwards each error message to a results window. A null window drops the messages, and
 * exceptions from the window are printed rather than passed on.
 */
package com.novell.managewise.mib.compiler;

class MIBCResultUpdater implements MIBCErrorListener {
	ResultsInterface rintf;
	MIBCResultUpdater(ResultsInterface rintf) {
		this.rintf = rintf;
	}
	public void onErrorReceived(String msg) {
		try {
			if(Utility.debug)
				System.out.println("MIBCResultsUpdater::onErrorReceived(): is been called");
			if (rintf == null)
				return;
			rintf.writeToResultWindow(msg);
		}catch(Exception e) {
			System.out.println("Problem while upadating the result window");
			e.printStackTrace();
		}
	}
	/**
	 * Holds nothing to release, so it only logs.
	 */
	public void exit() {
		if(Utility.debug)
			System.out.println("MIBCResultsUpdater::exit(): is called");
	}
}
