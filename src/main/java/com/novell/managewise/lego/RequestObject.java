package com.novell.managewise.lego;

/**
 * A request as queued for the Data Scheduler: the request itself,
 * its type, refresh rate and the agent it is meant for.
 */
class RequestObject {
	/**
	 * Held as a plain Object; requestType tells which kind of request it is.
	 */
	Object 		request;
	int			requestType;
	int			refreshRate;
	int			agentId;
}
