/*
 * Runs one stations screen: it gathers agent and segment details from a cache helper, starts
 * station requests through a Lego helper or a top-N session, and feeds the returned rows into a
 * table model shown by the parent view. buildStations must run first, because every other method
 * uses the fields it fills in. startOperations records the chosen option and starts cache
 * operations. handleGoodResponse then starts requests for that option, and the error handlers turn
 * numeric codes into dialogs and status-bar text. A shared StationsLockObject holds an int of bit
 * flags: running paths set it to 2, forced closes clear bit 2, and the asynchronous top-N
 * callbacks skip their work while bit 4 (or bit 8, for reports) is set. shutDown closes everything
 * and nulls the references.
 */
package com.novell.managewise.lsm.stations;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.hosttopn.HostTopNUtility;
import com.novell.managewise.lsm.hosttopn.HostandRate;
import com.novell.managewise.lsm.hosttopn.TopNClientInterface;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This class controls getting the results and building the GUI.
 */
public class StationsController implements LSMCacheConstants,
                                           StationsConstants,
                                           TopNClientInterface {
    /**
     * Created lazily by showTopNStations and reused afterwards; it stays null until the top-N path
     * first runs and again after shutDown, so destroyTopN and stopOperations check for null.
     */
    private transient HostTopNUtility   hostTopNUtility;
    private transient ResourceBundle    stationsBundle;
    private transient StationsView        parentView;
    private transient Tracer    tracer;
    /**
     * Starts at 20481, the value on which startSnmpRequests takes the top-N path and on which
     * closeOperations and stopOperations tear down or suspend the top-N session.
     */
    private transient int       currentOption = 20481;
    /**
     * Passed as the second argument to createTopNSession; the javadoc of startOperations calls it
     * the interval.
     */
    private transient int       currentSubOption = 1;
    private transient ObjectEntry       selectedObject;
    private transient StationsTableDataModel  tableModel;
    private transient StationsLegoInterface   legoInterface;
    private transient StationsCacheInterface  cacheInterface;
    /**
     * The same instance is handed to both helpers, and its int value is read and written here as
     * bit flags under its own monitor.
     */
    private transient StationsLockObject      lockObject;
    /**
     * screenIndex and screenName are read from the bundle in buildStations and joined with the
     * host control index in buildOwnerString.
     */
    transient String		screenIndex;
    transient String		screenName;

    /**
     * This is called to build the StationsController.
     *
     * @param parentView the view owning this controller.
     * @param stationsBundle provides the resource strings for this screen.
     * @param tracer the output tracer.
     * @param selectedObject the object selected by the user.
     * @param shell the console shell.
     * @param lockObject the shared lock/state object.
     */
    public void buildStations(StationsView parentView,
                               ResourceBundle stationsBundle,
                               Tracer tracer,
                               ObjectEntry selectedObject,
			       Shell shell,
                               StationsLockObject lockObject) {

        this.parentView = parentView;
        this.stationsBundle = stationsBundle;
        this.tracer = tracer;
        this.selectedObject = selectedObject;
        this.lockObject = lockObject;

        // Both keys must exist in the bundle: ResourceBundle.getString throws
        // MissingResourceException otherwise, and the table model and helpers below would then
        // never be built.
        this.screenIndex = this.stationsBundle.getString("screen_index");
	this.screenName = this.stationsBundle.getString("screen_name");
        tableModel = new StationsTableDataModel();
        // Both helpers receive this controller and the shared lock object, so they and the
        // callbacks here work on the same flag value.
        legoInterface = new StationsLegoInterface(tracer, this, lockObject);
        cacheInterface = new StationsCacheInterface(tracer,
					       this,
		                               shell, 
					       lockObject);
    }

    /**
     * This is called when the user picks an option on a particular screen.
     *
     * @param option the major option selected.
     * @param subOption the minor option  (i.e.the interval) selected.
     */
    public void startOperations(int option, int subOption) {

        currentOption = option;
        currentSubOption = subOption;

        // Passes reset as false; restartOperations is the only caller that asks the cache helper
        // to reset.
        startCache(selectedObject, false);

    }

    /**
     * This is called to build the cache.
     *
     * @param selectedObject the object selected by the user.
     */
    private void startCache(ObjectEntry selectedObject, boolean reset) {

        cacheInterface.startCacheOperations(selectedObject, reset); 

    }

    /**
     * This is called when the cache returns an error.
     *
     * @param error the error code returned by the cache.
     */
    public void handleQueryError(int error) {

        tracer.out(LSMUtilities.TRACER_DEBUG,
                   "StationsController: handleQueryError: error: " + error);
		
	// The default branch comes first but switch order does not matter: any code other than 4,
	// 20487, 1 or 12 shows the irrecoverable-error dialog.
	switch(error) {
            default:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
                parentView.setStatusText(LSMUtilities.getErrorString(
                    "ERR_IRRECOVERABLE_ERROR"));
                break;

            case 4:
            case 20487:

                // Codes 4 and 20487 share this branch, which prefixes the cache helper's segment
                // name to both the dialog text and the status text.
                String segmentName = cacheInterface.getSegmentName();

                parentView.showMessage(Tracer.ERROR,
                    segmentName + LSMUtilities.getErrorString(
                    "ERR_NOT_MONITORED"));
                parentView.setStatusText(segmentName + LSMUtilities
                    .getErrorString("SB_NOT_MONITORED"));
                break;

            // Code 1 only updates the status bar with no dialog, so it does not interrupt the
            // user.
            case 1:

                parentView.setStatusText( 
                    LSMUtilities.getErrorString("SB_CONNECTING"));
                break;

            case 12:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
                parentView.setStatusText(LSMUtilities.getErrorString(
                    "SB_AGENT_NOT_REACHABLE"));
                break;
        }

    }

    /**
     * This is called to handle an invalid Object error (OK, ERR, etc).
     *
     * @param error the error received.
     */
    public void handleInvalidObjectStatusError(short error) {

        tracer.out(LSMUtilities.TRACER_DEBUG,
          "StationsController: handleInvalidObjectStatusError: objectStatus: "
           + error);

        // Unlike the other handlers, the dialog comes from LSMUtilities using the tracer, and only
        // the status text goes through the view.
        LSMUtilities.displayErrorMessage(error, tracer);
        parentView.setStatusText(LSMUtilities
            .getErrorMessageForStatusBar(error));
    }

    /**
     * This is called to handle the returned error code from cache or server.
     *
     * @param error the error code returned.
     * @param ifName The interface Name.
     * @param agentName The Agent Name.
     */
    public void handleIfError(int error, String ifName,
                               String agentName) {

        tracer.out(LSMUtilities.TRACER_DEBUG,
             "StationsController: handleIfError: ifStatus: " + error);

        // Each known code shows a dialog and sets a status key; the default (unknown codes) and
        // 130 only set status text.
        switch(error) {
            default:
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_IF_ERROR"));
                break;

            case 130:

                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
                break;

            case 256:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
                parentView.setStatusText(LSMUtilities.getErrorString(
                    "SB_MW_SERVER_NOT_RESPONDING"));
                break;

            case 129:

                parentView.showMessage(Tracer.ERROR,
                    agentName +
                    LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
                parentView.setStatusText(LSMUtilities.getErrorString(
                    "SB_AGENT_NOT_REACHABLE"));
                break;

            case 0:

                String errStr = LSMUtilities.getErrorString(
                    "ERR_IRRECOVERABLE_ERROR");
                parentView.showMessage(Tracer.ERROR, errStr);
                parentView.setStatusText(errStr);
                break;

            case 15:

                // For interface errors the third argument to getInterfaceErrorString is chosen per
                // code: 15→2, 1→0, 4→3, 5→4, 11→10, 2→1, 8→7, 13→11, 9→8, 7→6 and 10→9.
                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName, 2));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
                break;

            case 1:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName, 0));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_IF_ERROR"));
                break;

            case 4:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName, 3));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
                break;

            case 5:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName, 4));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
                break;

            case 11:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName, 10));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
                break;

            case 2:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName, 1));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_IF_ERROR"));
                break;

            case 6:

                // Code 6 uses the bundle's table names instead of the interface string, giving the
                // same text handleGoodResponse shows when no host control index exists.
                String tableNames =
                    stationsBundle.getString("table_names");
                parentView.showMessage(Tracer.ERROR,
                    tableNames +
                    LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
                parentView.setStatusText(tableNames +
                    LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
                break;

            case 8:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName, 7));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
                break;

            case 13:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName,
                        11));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
                break;

            case 9:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName,
                        8));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
                break;

            case 7:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName,
                        6));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
                break;

            case 10:

                parentView.showMessage(Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(
                        ifName, agentName,
                        9));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
                break;
        }
    }

    /**
     * This is called to indicate that we want to continue with the current 
     * request.
     *
     */
    public void handleGoodResponse() {

        // Only a positive host control index starts requests; zero or a negative value is reported
        // as the table not being found, and nothing is started.
        if (cacheInterface.getHostControlIndex() > 0) {

            startSnmpRequests();

        } else {
            String tableNames =
                    stationsBundle.getString("table_names");
            parentView.showMessage(Tracer.ERROR,
                tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
            parentView.setStatusText(tableNames +
                LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
        }

    }

    /**
     * This is called to start the requests for the current option.
     *
     */
    private void startSnmpRequests() {
      
        // Option 20480 requests every station and 20481 starts a top-N session; any other option
        // starts nothing and leaves the lock and ready state unchanged.
        switch (currentOption) {     

            case 20480:

		tracer.out(LSMUtilities.TRACER_DEBUG,
               	    "Getting all stations in startSnmpRequests");

                showAllStations();
                break;

            case 20481:

                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "Getting N stations in startSnmpRequests");
                // After showTopNStations returns, control falls into the default branch, whose
                // break ends the switch with nothing more done.
                showTopNStations();

            default:
                break;
        }
    }

   /**
    * This is called when we desire to show all the stations. It issues the
    * request to the server.
    */
    private void showAllStations() {

        Properties agentProperties;

	parentView.setStatusText(
            LSMUtilities.getErrorString("SB_OBTAINING_DATA"));

        agentProperties = buildAgentProperties();
        
        tracer.out(LSMUtilities.TRACER_DEBUG,
            "StationsController: showAllStations: Agent Properties: " 
            + agentProperties);

        // These values are read from the cache helper on each call, so they reflect whatever agent
        // and segment it currently holds.
        int hostControl = cacheInterface.getHostControlIndex();
        long  ifSpeed = cacheInterface.getIfSpeed();

        int          agentType     = cacheInterface.getAgentType();
        int          segmentType   = cacheInterface.getSegmentType();
        LSMCache     cacheReference = cacheInterface.getCacheReference();

        try {
            // The fixed 15 sits between ifSpeed and segmentType in this call; topNReportAvailable
            // passes the same value to getTopNStations.
            legoInterface.getAllStations(agentProperties, hostControl, 
            ifSpeed, 15, segmentType, agentType, 
            cacheReference, selectedObject);

        } catch (UninitializedDataDefinitionException e) {
            // Each of the three failures shows a message, traces the exception and returns early,
            // so the lock is not set to 2 and the view is not marked ready.
            String errorString = LSMUtilities.getErrorString(
                "ERR_IRRECOVERABLE_ERROR");
            parentView.showMessage(Tracer.ERROR, errorString);
            parentView.setStatusText(errorString);

            tracer.out(LSMUtilities.TRACER_DEBUG,
                 "StationsController: showAllStations: UDDE", e);
            return;

        } catch (ProxyAddressNotSetException e) {
            String errorString = LSMUtilities.getErrorString(
                "ERR_IRRECOVERABLE_ERROR");
            parentView.showMessage(Tracer.ERROR, errorString);
            parentView.setStatusText(errorString);
            tracer.out(LSMUtilities.TRACER_DEBUG,
                "StationsController: showAllStations: PANSE", e);
            return;
        } catch (ProxyNotRespondingException e) {
            String errorString = LSMUtilities.getErrorString(
                "SB_MW_SERVER_NOT_RESPONDING");
            parentView.showMessage(Tracer.ERROR, errorString);
            parentView.setStatusText(errorString);
            tracer.out(LSMUtilities.TRACER_DEBUG,
                "StationsController: showAllStations: PNRE", e);
            return;
        }
	
        // setValue(2) replaces the whole flag value, so any other bits set before this point are
        // cleared as well.
        lockObject.setValue(2);
	parentView.setReadyState(true);
    }
   
    /**
    * This is called when we desire to show the top N stations. It creates
    * the top N session on the agent.
    */
    private void showTopNStations() {

        Properties agentProperties;

	parentView.setStatusText(
            LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
	
        // Created only once and passed this controller as its TopNClientInterface; shutDown drops
        // it, and a later top-N request would build a new one.
        if(hostTopNUtility == null){
                hostTopNUtility = new HostTopNUtility(this);
        }   
        agentProperties = buildAgentProperties();
        
        tracer.out(LSMUtilities.TRACER_DEBUG,
            "StationsController: showTopNStations: Agent Properties: " 
            + agentProperties);

        int hControl = cacheInterface.getHostControlIndex();
        String agentAddress = cacheInterface.getAgentAddress();
        // For example, a screenIndex of "3" and host control index 5 give the index string "3 5",
        // which buildOwnerString passes on to the cache helper.
        String ownerString = buildOwnerString(hControl);

        // Besides the fixed 2, 50 and 20, only the host control index, the sub option, the owner
        // string, the agent address and the properties vary per call.
        hostTopNUtility.createTopNSession(hControl,
				currentSubOption,
				2,
				50,
				20,
				ownerString,
				agentAddress,
				agentProperties);
            	
        // The view is marked ready as soon as the session request is issued; station rows are
        // requested later, when topNReportAvailable handles a report.
        lockObject.setValue(2);
	parentView.setReadyState(true);
    }

    /**
     * This is called to handle a user action. The user canceled the 
     * operation, selected another option, or pushed the refresh button.
     *
     * @param major The major interval selected.
     * @param minor The minor interval selected.
     */
    public void handleUserAction(int major, int minor) {

        tracer.out(LSMUtilities.TRACER_DEBUG,
             "StationsController: handleUserAction: major: " + major 
                 + " minor: " + minor);
        // The close must come before currentOption changes: closeOperations decides from the old
        // option whether to destroy the top-N session. A non-forced close leaves the lock flags
        // and ready state as they are.
        closeOperations(false);

        currentOption = major;
        currentSubOption = minor;

        // Goes straight to startSnmpRequests without restarting the cache, so it relies on the
        // host control index and agent details the cache helper already holds.
        startSnmpRequests();
    }

    /**
     * This is called to handle a SNMP error code reported by the caller.
     */
    public void handleSnmpError(int error) {

        tracer.out(LSMUtilities.TRACER_DEBUG,
                   "StationsController: handleSnmpError: error: " + error);

        // Codes -1, 24578 and 32770 force a close before reporting the server as not responding; 2
        // does a non-forced close; 6 only sets status text; 5 forces a close and rechecks agent
        // properties; any other code reports an irrecoverable error without closing anything.
        switch(error) {

            default:
                String errorString = 
                    LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
                parentView.showMessage(Tracer.ERROR, errorString);
                parentView.setStatusText(errorString);
                break;

		case -1:
                case 24578:
                case 32770:
                
                closeOperations(true);

                parentView.showMessage(Tracer.ERROR, LSMUtilities
                    .getErrorString("SB_MW_SERVER_NOT_RESPONDING"));

                parentView.setStatusText(LSMUtilities
                    .getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
                break;

            case 2:

                closeOperations(false);             
                String tableNames = 
                    stationsBundle.getString("table_names");
                parentView.showMessage(Tracer.ERROR,
                    tableNames +
                    LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
                parentView.setStatusText(tableNames +
                    LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
                break;

            case 6:

                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_SNMP_ERROR"));
                break;
		
	    case 5:
	    
		parentView.setStatusText(
                   LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
                closeOperations(true);
		// Code 5 is the only path here that asks the cache helper to check agent properties again
		// after the forced close.
		cacheInterface.checkAgentProperties();
		break;
		
        }
    }

    /**
     * This is called to handle a row being deleted from the table.
     *
     * @param row the row to delete.
     */
    public void handleRowDeleted(Row row) {

        tableModel.deleteRow(row);
    }

    /**
     * This is called to handle a row being updated from the table.
     *
     * @param row the row to update.
     */
    public void handleRowUpdated(Row row) {

        tableModel.updateRow(row);
    }

    /**
     * This is called when the server downloads all of the data.
     */
    public void handleDownloadComplete() {

        // Refreshes the table before the lock is set to 2 and the view made ready, then reports
        // success on the status bar.
        tableModel.updateTableData();

	lockObject.setValue(2);
	parentView.setReadyState(true);
	parentView.setStatusText(LSMUtilities.getErrorString("SB_OK"));
    }

    /**
     * Initializes the table model and returns it.
     */
    public TableModel getTableModel(TableColumnModel columnModel, int error) {

        // Initializes the model created in buildStations with the tracer and bundle on each call
        // and returns that same instance.
        tableModel.initializeModel(tracer, stationsBundle);
        return tableModel;
    }

    /**
     * This is called to close all snmp/Lego operations.
     *
     * @param forceAgain also clears the running state and the view's ready
     *                   state.
     *
     */
    public void closeOperations(boolean forceAgain) {

	if (forceAgain) {
	
	    // Only bit 2 is cleared and all other bits are kept; for example, a value of 6 becomes 4.
	    int tempVal = lockObject.getValue() & 
	        ~2;

	    lockObject.setValue(tempVal);
	    parentView.setReadyState(false);
	}

        legoInterface.closeOperations();

       // The top-N session is destroyed only when the current option is 20481, and destroyTopN
       // does nothing when no utility exists yet.
       if(currentOption == 20481) {

           destroyTopN();
       }
	
        // The table is cleared on every close, forced or not.
        tableModel.clearData();
    }

    /**
     * This is called to shutdown the Elements.
     */
    public void shutDown() {

        // The forced close needs the helpers and view still set, so it runs before each helper is
        // shut down and before the references are nulled. After this, calls that use these fields
        // would throw NullPointerException; lockObject and currentOption are kept.
        closeOperations(true);
        legoInterface.shutDown();
        cacheInterface.shutDown();
        tableModel.shutDown();


        legoInterface = null;
        cacheInterface = null;
        tableModel = null;
	hostTopNUtility = null;
        stationsBundle = null;
        parentView = null;
        tracer = null;
        selectedObject = null;  
        screenIndex = null;
        screenName = null;
    }

    public void topNReportAvailable(Vector hostAndRates) {

        // Synchronizes on the lock object, the same monitor used by the error callbacks below, so
        // report handling and those handlers never run at the same time.
        synchronized(lockObject)  {
    
	    int lockValue = lockObject.getValue();
	    
	    // 0xc covers bits 4 and 8; the report is ignored while either is set.
	    if ((lockValue & 0xc) == 0){

		tracer.out(LSMUtilities.TRACER_DEBUG,
			   "StationsController : TopNReportAvailable Called");
		
		/* Stop the current requests */
		legoInterface.closeOperations();
		// Earlier Lego requests are closed and the table cleared first, so rows from the previous
		// report are dropped before the new ones are requested.
		tableModel.clearData();

		// Each element becomes "<hostControl>.6.<hostAddrOid>"; for example, host control 5 and
		// hostAddrOid X give "5.6.X". An empty report yields an empty vector, which is still
		// passed to getTopNStations.
		Vector hostAddrOids = new Vector(hostAndRates.size());
		
		int hostControl  = cacheInterface.getHostControlIndex();
						
		for (int i = 0; i < hostAndRates.size(); i++){
		    HostandRate  x = (HostandRate) hostAndRates.elementAt(i);
		    //build string representation of row oid
		    StringBuffer sb = new StringBuffer(
			Integer.toString(hostControl));
		    sb.append(".6.");
		    sb.append(x.hostAddrOid);
		    //add the string representation
		    hostAddrOids.addElement(sb.toString());
		}
		
		Properties agentProperties = buildAgentProperties();
		
		long  ifSpeed = cacheInterface.getIfSpeed();
		
		int          agentType     = cacheInterface.getAgentType();
		int          segmentType   = cacheInterface.getSegmentType();
		LSMCache     cacheReference = cacheInterface.getCacheReference();
		
		try {
		    legoInterface.getTopNStations(agentProperties, hostAddrOids,
							ifSpeed, 15,
							segmentType, agentType,
							cacheReference,
							selectedObject);		
		    
		} catch (UninitializedDataDefinitionException e) {
		    // Failures here clear the view's ready state and leave the lock unchanged; unlike
		    // showAllStations, nothing is traced, and a not-responding server only updates the
		    // status bar.
		    String errorString = LSMUtilities.getErrorString(
			"ERR_IRRECOVERABLE_ERROR");
		    parentView.showMessage(Tracer.ERROR, errorString);
		    parentView.setStatusText(errorString);
		    parentView.setReadyState(false);
		    return;
		} catch (ProxyAddressNotSetException e) {
		    String errorString = LSMUtilities.getErrorString(
			"ERR_IRRECOVERABLE_ERROR");
		    parentView.showMessage(Tracer.ERROR, errorString);
		    parentView.setStatusText(errorString);
		    parentView.setReadyState(false);
		    return;
		} catch (ProxyNotRespondingException e) {
		    parentView.setStatusText(LSMUtilities
					     .getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
		    parentView.setReadyState(false);
		    return;
		}
		
		// As in showAllStations, a successful request replaces the whole flag value with 2.
		lockObject.setValue(2);
		parentView.setReadyState(true);
	    }
	}
    }
    
    private Properties buildAgentProperties() {
        return cacheInterface.getAgentProperties();
    }

    /**
     * For example, screenIndex "3" and index 5 give "3 5", passed with screenName and the fixed
     * 127 to the cache helper, which builds the final owner string.
     */
    private String buildOwnerString(int index) {
	 String indexStr = screenIndex + " " + index;
	 return cacheInterface.buildOwnerString(indexStr, screenName, 
						127);
    }

    public void setAgentName(String agentName) {

	parentView.setAgentName(agentName);
    }

    public void controlRowCreationError(int error) {
        synchronized(lockObject){
        
            int lockValue = lockObject.getValue();

            // The whole handler, including the trace, is skipped while bit 4 of the lock value is
            // set.
            if ((lockValue & 4) == 0) {

                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "StationsController: controlRowCreationError: "
                    + "errorStatus: " + error);
            
                // Codes -1, 5 and 24578 go to handleSnmpError; 32770 is not listed here, so it
                // reaches the default branch instead.
                switch (error) {
                
                    case -1:
                    case 5:
                    case 24578:
                    
                        handleSnmpError(error);
                        break;
                
                    case 2:
                
                        // Code 2 closes operations without forcing, then falls through to the same
                        // set-failed dialog and status text as any other code.
                        closeOperations(false);
                
                        // fall through
                        
                    default:
                        parentView.showMessage(
                            Tracer.ERROR, 
                            LSMUtilities.getErrorString("ERR_TOPN_SET_FAILED"));
                       
                        parentView.setStatusText(
                            LSMUtilities.getErrorString("SB_ERROR"));
			
                }
            }
	}	        
    }

    public void snmpGetOperationError(int error) {
        synchronized(lockObject){
        
            int lockValue = lockObject.getValue();

            // Same bit-4 guard as controlRowCreationError; only the dialog text differs, reporting
            // a get failure instead of a set failure.
            if ((lockValue & 4) == 0) {

                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "StationsController: snmpGetOperationError: errorStatus: "
                    + error);
            
                switch (error) {
                    case -1:
                    case 5:
                    case 24578:
                
                        handleSnmpError(error);
                        break;
                    
                    case 2:
                        // Code 2 closes without forcing and then falls through to the get-failed
                        // message.
                        closeOperations(false);
            
                        // fall through
                    
                    default:

                        parentView.showMessage(
                            Tracer.ERROR,  
                            LSMUtilities.getErrorString("ERR_TOPN_GET_FAILED"));
                           
                        parentView.setStatusText(
                            LSMUtilities.getErrorString("SB_ERROR"));
                }
            }
        }
    }

    public void snmpSetOperationError(int error) {
        synchronized(lockObject){
        
            int lockValue = lockObject.getValue();

            // Same guard and code routing as controlRowCreationError, including the set-failed
            // message.
            if ((lockValue & 4) == 0) {

                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "StationsController: snmpSetOperationError: errorStatus: "
                    + error);
            
                switch (error) {
                    case -1:
                    case 5:
                    case 24578:
                
                        handleSnmpError(error);
                        break;
                    
                    case 2:
                        closeOperations(false);
            
                        // fall through
                    
                    default:

                        parentView.showMessage(
                            Tracer.ERROR, 
                            LSMUtilities.getErrorString("ERR_TOPN_SET_FAILED"));
                           
                        parentView.setStatusText(
                            LSMUtilities.getErrorString("SB_ERROR"));
                }
            }
        }
    }

    public void ZeroGrantedSize() {
        synchronized(lockObject){
        
            int lockValue = lockObject.getValue();

            // Under the same bit-4 guard, this only reports a set failure; nothing is closed and
            // the lock is not changed.
            if ((lockValue & 4) == 0) {

                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "StationsController: ZeroGrantedSize called");

                parentView.showMessage(
                    Tracer.ERROR, LSMUtilities.getErrorString("ERR_TOPN_SET_FAILED"));
                parentView.setStatusText(
                    LSMUtilities.getErrorString("SB_ERROR"));
            }
        }
    }

    public void agentTypeChanged(int agentType) {

        // The agent type is stored in the model before buildColumnModel runs against the view's
        // column model.
        tableModel.setAgentType(agentType);
        tableModel.buildColumnModel(parentView.getMWTableColumnModel());
    }

    /**
     * This is called to stop the operations when the service screen
     * is deactivated.
     */
    public void stopOperations() {

        // Suspends rather than closes: table data and lock flags are kept, and the top-N session
        // is suspended, not destroyed, only when option 20481 is active and a utility exists.
        cacheInterface.stopOperations();
	legoInterface.suspendRequests();
	
	if (currentOption == 20481) {
	    
	    if (hostTopNUtility != null) {
		
		hostTopNUtility.suspendTopNSession();
	    }
	}
    }

    public ObjectEntry getOEForRow(int rowIndex) {


        String macAddress = tableModel.getMACAddress(rowIndex);

        // A row without a MAC address yields null and no cache lookup.
        if (macAddress == null) {
	    return null;
	}

	// Dashes are removed and letters upper-cased before lookup; for example, "00-a0-c9-12-34-56"
	// becomes "00A0C9123456".
	macAddress = removeChar(macAddress, '-').toUpperCase();

	return cacheInterface.getOEForMACAddress(macAddress, selectedObject);
    }

    private void destroyTopN() {


       if (hostTopNUtility != null) {
	    
	    hostTopNUtility.destroyTopNSession();
	}


    }

    private String removeChar(String source, char theChar) {

        int	location;
        
        // When theChar is absent, the same source instance is returned with no copy.
        if ((location = source.indexOf(theChar)) != -1) {

            char sourceArray[] = source.toCharArray();
            // The destination is sized to the source length as an upper bound, and destIndex
            // counts the characters kept; for example, "a-b-c" with '-' finds location 1, copies
            // "a", then "b" and "c", giving "abc" of length 3.
            char destArray[] = new char[sourceArray.length];
            int destIndex = 0;

            /* Copy up to the position of theChar */
            for (int i =0; i<location; i++) {
                destArray[destIndex++] = sourceArray[i];
            }

            /* Copy after position of theChar, skipping occurences of theChar */
            for (int i=location+1; i<sourceArray.length; i++) {
                if (sourceArray[i] != theChar) {
                    destArray[destIndex++] = sourceArray[i];
                } 
            }

            return new String(destArray, 0, destIndex);
        }

        return source;
    }

    public void restartOperations() {
	
	// Stops the cache helper and force-closes every request before starting the cache again with
	// reset set to true.
	cacheInterface.stopOperations();
	closeOperations(true);
	startCache(selectedObject, true);
    }
}
