package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.NotAContainerException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.managewise.hsn.alarms.status.AlarmCompositeStatusValue;
import com.novell.managewise.hsn.engine.client.HSNClientService;
import com.novell.managewise.hsn.engine.client.HSNDomainClient;
import com.novell.managewise.hsn.engine.client.HSNStatusCallback;
import com.novell.managewise.hsn.utility.HSNUtility;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.utility.trace.Tracer;

import java.util.Vector;

/**
 * Relays HSN alarm status changes for Atlas objects to the Atlas view by updating each view
 * object's severity and redrawing its node when it is visible on the current canvas.
 */
public class AtlasSnHsnEventManager implements HSNStatusCallback
{

/**
 * Constructor. Creates an event manager for the HSN server
 * of the given domain.
 */
protected AtlasSnHsnEventManager (AtlasSnUtil atlasSnUtil, String domainName,
									AtlasSn atlasSn)
{
	atUtil = atlasSnUtil;
	DOMAIN = domainName;
	// The engine name is the domain plus a fixed suffix, e.g. domain "Sales" gives
	// "Sales:HsnServer"; hsnDomainClientDown matches against this exact string.
	ENGINE_NAME = DOMAIN + ":" + "HsnServer";
	atNamespace = atlasSn;
	shell = atUtil.getShell();
}

/**
 * This method initializes this object prior to its
 * use.
 * @return true if successful, false if not.
 */
protected boolean initialize()
{
	this.hsnClientEngine = HSNClientService.getInstance();
	// A false result leaves hsnClient null, and every register and deregister call then returns
	// without doing anything.
	return this.getNewHsnClient();
}

/**
 * Shuts down the HSN Client.
 */
protected void shutdown()
{
	// The flag is set before deregistering, so callbacks that arrive meanwhile are dropped and
	// getNewHsnClient refuses to reconnect; it is never cleared again.
	shutdownFlag = true;

	if( this.hsnClient != null )
	{
		// The status type and value here must match those used in registerForStatus.
		this.hsnClient.deRegisterAllForStatus( "MW_ALARM",
												4,
												this);
		this.hsnClient = null;
	}
}

/**
 * This method registers all the objects in the enumeration
 * to the HSN.
 * @param atlasSnEnum	Enumeration to be registered
 */
protected void registerObjectEntries( AtlasSnEnumeration atlasSnEnum)
{
	if (shutdownFlag)
		return;
	if( this.hsnClient == null )
		return;

	// The array is sized from the enumeration and filled by consuming it with next().
	ObjectEntry[] objectEntries = new ObjectEntry[ atlasSnEnum.size()];
	for( int ii = 0; ii < atlasSnEnum.size(); ii++)
	{
		ObjectEntry objectEntry = atlasSnEnum.next();
		objectEntries[ii] = objectEntry;
	}
	// The enumeration is rewound so callers can walk it again from the start.
	atlasSnEnum.reset(); // Reset the enumeration

	this.hsnClient.registerForStatus( objectEntries, "MW_ALARM",
									4, this);
}

/**
 * This method is invoked to register the objects in the vector
 * to the HSN.
 * @param vector	Collection of objects to be registered
 */
protected void registerObjectEntries( Vector vector)
{
	if (shutdownFlag)
		return;
	if( this.hsnClient == null )
		return;

	// Every element must be an ObjectEntry or the cast throws ClassCastException; an empty vector
	// registers an empty array.
	ObjectEntry[] objectEntries = new ObjectEntry[ vector.size()];
	for( int ii = 0; ii < vector.size(); ii++)
	{
		objectEntries[ii] = (ObjectEntry) vector.elementAt(ii);
	}

	this.hsnClient.registerForStatus( objectEntries, "MW_ALARM",
									4, this);
}

/**
 * This method is invoked to de-register the objects in the vector
 * from the HSN Service
 * @param vector	Collection of objects to be de-registered
 */
protected void deRegisterObjectEntries( Vector vector )
{
	if (shutdownFlag)
		return;
	if( this.hsnClient == null )
		return;

	ObjectEntry[] objectEntries = new ObjectEntry[ vector.size()];
	for( int ii = 0; ii < vector.size(); ii++)
	{
		objectEntries[ii] = (ObjectEntry)vector.elementAt(ii);
	}
	this.hsnClient.deRegisterForStatus( objectEntries, "MW_ALARM",
									4, this);
}

/**
 * This method is invoked by the HSN to send status changes to
 * registered ObjectEntries
 * @param objectEntry	Object for which a status is available
 * @param status	Status Object
 */
public void statusChanged( ObjectEntry objectEntry, java.lang.Object status)
{
	// Callbacks arriving after shutdown are ignored.
	if (shutdownFlag)
		return;

	if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
	{
		HSNUtility.tracer.out(Tracer.DEBUG10,
			"Status Change Received In Atlas. ObjectEntry: " +
			objectEntry.getName() + " Status Object: " + status.toString());
	}

	// Only composite alarm statuses are handled; any other status object is logged and dropped.
	if( !(status instanceof AlarmCompositeStatusValue))
	{
		if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG5))
		{
			HSNUtility.tracer.out(Tracer.DEBUG5,
				"Status Object Received is not of Alarm Composite Status: " +
				status.toString());
		}
		return;
	}

	//Check if this status indicates a change in the composite status of this object
	Object viewObject = atUtil.getViewObject( objectEntry);
	if( viewObject == null || !(viewObject instanceof AtlasViewAdapter))
	{
		if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG1))
		{
			HSNUtility.tracer.out(Tracer.DEBUG1,
				"View Object Correspondig to OE is not Correct: ObjectEntry: " +
				objectEntry.getName() + " View Object: " + viewObject);
		}
		return;
	}
	// An unchanged severity returns before the old severity is overwritten, so the last real
	// change stays recorded.
	if( ((AtlasViewAdapter)viewObject).getAlarmSeverity() ==
		((AlarmCompositeStatusValue)status).getStatus() )
	{
		if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
		{
			HSNUtility.tracer.out(Tracer.DEBUG10,
				"Alarm Status returned is same as old value: Status Value: " +
				((AlarmCompositeStatusValue)status).getStatus() + " : ObjectEntry: " +
				objectEntry.getName());
		}
		return;
	}
	// Status has to be then different.
	// Record the old and new severity in the view object.
	((AtlasViewAdapter)viewObject).setOldAlarmSeverity(
		((AtlasViewAdapter)viewObject).getAlarmSeverity());
	((AtlasViewAdapter)viewObject).setAlarmSeverity(
		((AlarmCompositeStatusValue)status).getStatus());

	// Get current tree selection
	ObjectEntry currentTreeOE = null;
	// Both severities are already stored at this point, so the early returns below still leave the
	// view object up to date even when nothing is redrawn.
	currentTreeOE = shell.getTreeSelection();
	// Check if current tree selection is an atlas view object
	if( currentTreeOE.getObjectType().getNamespace() != atNamespace )
	{
		if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
		{
			HSNUtility.tracer.out(Tracer.DEBUG10,
				"Current Tree Selection is not an Atlas Object: ObjectEntry: " +
				currentTreeOE.getName());
		}
		return;
	}

	// Current tree selection is atlas namespace object
	// find out the view panel and check for an canvas object
	AtlasSnViewCanvas viewCanvasAsIsSoNot = null;	
	// A null canvas means the shell is not currently showing an Atlas view pane.
	viewCanvasAsIsSoNot = AtlasSnStaticUtils.getViewCanvas(shell);			

	if( viewCanvasAsIsSoNot != null )
	{ // At present, the shell is showing an atlas view pane.
		AtlasSnViewObject atlasSnViewObject = null;
		// Search in the current atlasSnEnum
		// If entry exists get the atlasSnViewObject
		// If atlasSnViewObject is null return
		// If atlasSnViewObject is not null, draw the node
		AtlasSnEnumeration atlasSnEnum = null;
		try
		{
			// The children of the selected tree node are the objects on the canvas; they decide
			// whether the changed entry is visible.
			ObjectEntryEnumeration oem = ((NamespaceSnapin)atNamespace).getChildren(currentTreeOE, null);
			if( oem == null || !(oem instanceof AtlasSnEnumeration))
			{
				if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
				{
					HSNUtility.tracer.out(Tracer.DEBUG10,
					"Get Children of current Selection failed: ObjectEntry: " +
					currentTreeOE.getName());
				}
				return ;
			}
			atlasSnEnum = (AtlasSnEnumeration)oem;
		}
		catch( NotAContainerException e )
		{
			if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
			{
				HSNUtility.tracer.out(Tracer.DEBUG10,
					"Current Tree Selection is not a container: ObjectEntry: " +
					currentTreeOE.getName());
			}
			return;
		}
		catch( SnapinException e )
		{
			// Other snapin errors silently skip the redraw.
			return;
		}
		if (atlasSnEnum != null )
		{
			if( atlasSnEnum.contains( objectEntry))
			{
				atlasSnViewObject= atUtil.getAtlasSnObject( objectEntry);
				if( atlasSnViewObject == null)
				{
					if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
					{
						HSNUtility.tracer.out(Tracer.DEBUG10,
							"AtlaSnViewObject of OE is NULL. Maybe its not yet created !: ObjectEntry: " +
							objectEntry.getName());
					}
					return;
				}
				else
				{
					// A lower severity repaints the whole canvas;
					// otherwise only this node is drawn again.
					if( ((AtlasViewAdapter)viewObject).getAlarmSeverity() < 
						((AtlasViewAdapter)viewObject).getOldAlarmSeverity()  )
					{
						if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
						{
							HSNUtility.tracer.out(Tracer.DEBUG10,
								"Calling Repaint on the View Canvas : ObjectEntry: " +
								objectEntry.getName());
						}
						viewCanvasAsIsSoNot.repaint();
						return;
					}
					// The flag tells drawNode whether the entry is in the canvas selection list.
					boolean isSelected = false;
					if( viewCanvasAsIsSoNot.getSelectedList().contains(objectEntry))
						isSelected = true;
					if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
					{
						HSNUtility.tracer.out(Tracer.DEBUG10,
							"Calling drawNode : ObjectEntry: " +
							objectEntry.getName());
					}
					atlasSnViewObject.drawNode( viewCanvasAsIsSoNot.getGraphics(),
												viewCanvasAsIsSoNot,
												isSelected);
					return;
				}
			}
			else
			{
				if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
				{
					HSNUtility.tracer.out(Tracer.DEBUG10,
						"Object Entry is not a child of the current Selection: ObjectEntry: " +
						objectEntry.getFullName() + " Selection: " + currentTreeOE.getFullName());
				}
				return;
			}
		}
	}
	else
	{
		if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG10))
		{
			HSNUtility.tracer.out(Tracer.DEBUG10,
				"Current View Panel is not an Atlas Panel");
		}
		return;
	}
}


/**
 * This method is invoked when the Server for which the HSN client has
 * been obtained goes down.
 * @param server	Name of the Server.
 */
public void hsnDomainClientDown( String server)
{
	// Events for other servers are ignored.
	if( server.equals(ENGINE_NAME) )
	{
		// this event came from our domain
		this.hsnClient = null;
		// The result is not checked; on failure hsnClient stays null and registrations are not
		// repeated here.
		this.getNewHsnClient();
	}
}

/**
 * This method is invoked to get a new HSN Client.
 * @return boolean	True if successful, else false
 */
private boolean getNewHsnClient()
{
	if( shutdownFlag)
		return false;
	
	if( this.hsnClientEngine != null )
	{
		// If the service instance is null, hsnClient keeps whatever value it already had.
		this.hsnClient = this.hsnClientEngine.getHSNDomainClient( ENGINE_NAME, DOMAIN);
	}
	if( this.hsnClient == null )
	{
		if(HSNUtility.tracer.traceEnabled(Tracer.DEBUG1))
		{
			HSNUtility.tracer.out(Tracer.DEBUG1,
				"Unable to obtain HSN Client for Server: " +
				ENGINE_NAME);
		}
		return false;
	}

	return true;
}

private AtlasSn atNamespace = null;
private boolean shutdownFlag = false;

private AtlasSnUtil atUtil = null;

private String ENGINE_NAME = null;
private String DOMAIN = null;

private HSNClientService hsnClientEngine = null;
private HSNDomainClient hsnClient = null;

private Shell shell = null;

} // end Class
