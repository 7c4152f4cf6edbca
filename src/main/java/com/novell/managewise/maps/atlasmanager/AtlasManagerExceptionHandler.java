/*
 * Restarts Atlas Manager components after they report errors: each event whose error code is 2 is
 * matched by identity against the manager's current component objects, and the matching one is
 * shut down and started again. Each component keeps its own counter, so the restart limit applies
 * to each component separately.
 */
package com.novell.managewise.maps.atlasmanager;

import com.novell.managewise.exceptionhandler.ExceptionListener;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.utility.trace.Tracer;

class AtlasManagerExceptionHandler implements ExceptionListener
{

	private static final Tracer s_tracer =
                    Tracer.getTracer("AtlasManager", "AtlasManager", Tracer.BACKGROUND);

	AtlasManager manager;
	/**
	 * Read once when the handler is created; because the checks use <=, a component can be
	 * restarted up to this value plus one times.
	 */
	int noOfTrysLeft = AtlasHelper.getNoOfRetryCount();
	int cmdServerRetryCount;
	int eventListenerCount;
	int dynamicProcessorCount;
	int eventSenderCount;
	int rebuildCount;
	int topologyCount;

	AtlasManagerExceptionHandler(AtlasManager manager)
	{
		this.manager = manager;
	}

        @Override
        public void handleException(ManageWiseExceptionEvent event)
	{
		Object src = event.getSource();
		s_tracer.out(Tracer.DEBUG1,
                             "AtlasManagerExceptionHandler " + event,
                             event.getException());
		try{
			// Events with any other error code are traced and then ignored.
			if(event.getError() != 2) return;
			if(manager.serverObj == src)
			{
				if(cmdServerRetryCount <= noOfTrysLeft)
				{
					manager.shutDownCmdServer();
					manager.startCmdServer();
					cmdServerRetryCount++;
					return;
				}
			}

			if(manager.atDynamicObjectProcessor == src)
			{
				if(dynamicProcessorCount <= noOfTrysLeft)
				{
					manager.shutDownDynamicProcessor();
					manager.startAtlasDynamicObjectProcessorThread();
					dynamicProcessorCount++;
					return;
				}
			}

			if(manager.atRebuild == src)
			{
				if(rebuildCount <= noOfTrysLeft)
				{
					manager.shutDownRebuildThread();
					manager.rescan();
					rebuildCount++;
					return;
				}
			}

			if(manager.atEventSender == src)
			{
				if(eventSenderCount <= noOfTrysLeft)
				{

					// The replacement is built before the old sender is shut down, so if its
					// construction throws, the existing sender stays in place.
					AtlasServerEventSender eventSender = new AtlasServerEventSender();
					manager.atEventSender.shutdown();
					manager.atEventSender = eventSender;
					eventSenderCount++;
					return;
				}
			}

			if(manager.eventListener == src)
			{
				if(eventListenerCount <= noOfTrysLeft)
				{
					manager.shutDownEventListenerThread();
					manager.startEventListenerThread();
					eventListenerCount++;
					return;
				}
			}

		}catch(Exception e)
			{
				// If a shutdown or restart throws, the failure is printed and that component's
				// counter is not incremented.
				e.printStackTrace();
			}

	}
}
