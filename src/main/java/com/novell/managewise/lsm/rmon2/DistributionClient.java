package com.novell.managewise.lsm.rmon2;

import java.util.Vector;

/*
 * Interface Distribution Client will be implemented by who ever who are interested in the 
 * refreshed data.
 */
public interface DistributionClient extends Constants
{

        /**
         *
         * Presents the distribution data back to the client.
         * @param response the collected rows, or null on error
         * @param error the error status
         *
         */
    public void handleResponse(Vector response,int error);
}
