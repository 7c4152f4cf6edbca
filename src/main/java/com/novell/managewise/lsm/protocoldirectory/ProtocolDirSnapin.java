package com.novell.managewise.lsm.protocoldirectory;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * ProtocolDirSnapin implements the PageSnapin, DynamicSnapin 
 * interfaces.  Its the controlling 
 * class for the Protocol Directory configuration snapin. 
 * It provides a  
 * interface in the form of a table to the user to add entries into the
 * directory and to modify them. 
 */

public class ProtocolDirSnapin  implements PageSnapin, ProtocolDirConstants, DynamicSnapin {
	
	/**
	 * <code>shell</code> stores the reference to the shell object passed on
	 * intialize.
	 */

	private Shell shell;
	
	/**
	 * The controller to this snapin.
	 */
	
	private ProtocolDirController dirController;
	
	/**
	 * <code>dirBundle</code> refers to the resource bundles used.
	 */

	private ResourceBundle dirBundle;
		
	/**
	 * The tracer used by the snapin.
	 */

	private Tracer tracer;

	/**
	 * Reference to the shell's frame.
	 */

	private JFrame shellFrame;
		
	/**
	 * Flag to indicate if the snapin is in focus or not.
	 */


	private boolean inFocus = false;
	
	/**
	 * The LSM Cache for retrieving info about the LSM modules running
	 * on the node.
	 */

	private LSMCache lsmCache;

	/**
	 * The node on whose behalf the snapin is being created.
	 */


	private ObjectEntry selectedObject;

	/**
	 * The property book.
	 */


	private PropertyBook propertyBook;

	/**
	 * The lock that this module will use to synchronize with the GUI stuff.
	 */

	private ProtocolDirLockObject lockObject;
	
	/** Constructor for ProtocolDirSnapin.
	 */
	
	public ProtocolDirSnapin() {
		
		// The bundle and tracer are built eagerly here, but shutdownSnapin clears them, so every
		// entry point that uses them calls initialize() first to rebuild them.
		dirBundle = ResourceBundle.getBundle("com.novell.managewise.lsm.protocoldirectory.ProtocolDirBundle");
		tracer = Tracer.getTracer(TRACER_ID, dirBundle.getString("tracer_name"));

		// The tracer name comes from the bundle, so the bundle must load first.
		tracer.out(LSMUtilities.TRACER_DEBUG, "ProtocolDirSnapin Constructor");
		lockObject = new ProtocolDirLockObject(INITIAL_STATE);
		
	}
	
	/**
	 * 
	 * Returns the snapin name, taken from the resource bundle.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#getSnapinName()
	 */
	
	public String getSnapinName() {

		// The shell may ask for the name after shutdownSnapin has cleared the bundle, so it is
		// rebuilt before use.
		initialize();
		return dirBundle.getString("snapin_name");

		}

	/**
	 * Returns the snapin description, taken from the resource bundle.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#getSnapinDescription()
	 */

	public String getSnapinDescription() {

		initialize();
		return dirBundle.getString("snapin_description");

	}

	/**
	 * <code>doSnapinsExist</code> is a method called by the shell to 
	 * determine if there are any sub-snapins for this snapin.
	 *
	 * @param scope The scope of the snapin.
	 * @param context The snapin context.
	 * @return true always.
	 */

	public boolean doSnapinsExist(Scope scope, SnapinContext context) {

		return true;

	}


	/**
	 * <code>getSnapins()</code> is a method called by the shell to get all 
	 * sub-snapins used by this snapin. It 
	 * returns a reference to the same snapin.
	 * @see com.novell.application.console.snapin.DynamicSnapin#getSnapins(Scope, SnapinContext)
	 */
		
	
	public Snapin[] getSnapins(Scope scope, SnapinContext context) {

		// The only dynamic sub-snapin is this instance itself.
		return new Snapin[] {this};

	}


	/**
	 * This function is automatically called by the shell as part of the
	 * snapln initialization process.  Some general information is being
	 * retrieved such as a reference to the shell itself and snapin context
	 * data.</p>
	 * @see com.novell.application.console.snapin.PageSnapin#initSnapin(InitSnapinInfo)
	 */
	
	public boolean initSnapin(InitSnapinInfo initSnapinData) {

		// Rebuilds the tracer if a previous shutdown cleared it; it is used just below.
		initialize();

		tracer.out(LSMUtilities.TRACER_DEBUG, "initSnapin called");

		/**
		 * Basic shell stuff retrieved.
		 */

		shell = initSnapinData.getShell();
		shellFrame = shell.getShellFrame();

		/**
		 * Check to see if the snapin is dynamic.
		 */

		if (initSnapinData.getSnapinType() == Shell.SNAPIN_DYNAMIC) { 

			// A dynamic registration returns before reading the page context, so this call leaves
			// selectedObject and propertyBook as they were.
			return true;

		}

		/**
		 * The selected object is retrieved from the snapin context.
		 */

		SnapinContext context = initSnapinData.getSnapinContext();
		// Non-dynamic calls expect a PageSnapinContext; any other context type throws
		// ClassCastException here.
		PageSnapinContext pageSnapinContext = (PageSnapinContext) context;

		ObjectEntryCollection objectEntries = pageSnapinContext.getObjectCollection();

		/**
		 * If only one object has been selected, the checkValidity function
		 * determines whether this snapin should be included in the page
		 * snap-in chain or not. If multiple objects are selected, this
		 * snapin is not included in the chain.
		 */

		if (objectEntries.hasMultipleElements()) {

			// With more than one object selected the page is left out of the chain.
			tracer.out(LSMUtilities.TRACER_DEBUG, "ProtocolDirSnapin: initSnapin: multiple objects selected, not snapping in");
			return false;

		}

		else {

			selectedObject = objectEntries.getFirstElement();

			// The page joins the chain only if the node has an LSM cache and the user holds the
			// view permission.
			if (checkValidity(shell, selectedObject)) {

				tracer.out(LSMUtilities.TRACER_DEBUG, "ProtocolDirSnapin: initSnapin: checkValidity returned true");
				propertyBook = pageSnapinContext.getPropertyBook();
				return true;

			}

			else {

				tracer.out(LSMUtilities.TRACER_DEBUG, "ProtocolDirSnapin: initSnapin: checkValidity returned false");
				return false;

			}

		}

	}
	
	/** 
	 * Gets called by the Shell when it wants the snapin to shut down. This
	 *  function just calls a function in the controller to clear the data
	 * model, then it clears all the pointers to ensure garbage collection.
	 * @see com.novell.application.console.snapin.PageSnapin#shutdownSnapin()
	 */

	public void shutdownSnapin() {

		// The shutdown state is set under the shared lock before anything is released, so code
		// that synchronizes on lockObject sees SHUTDOWN_STATE and not half-cleared references.
		synchronized (lockObject) {

			lockObject.setValue(SHUTDOWN_STATE);

			if (dirController != null) {

				// The controller shares lockObject and is shut down while the lock is held.
				dirController.shutDown();
				dirController = null;		// allow gc

			}

			// These are cleared for garbage collection; getPage and the name methods rebuild the
			// bundle and tracer through initialize().
			shell = null;
			dirBundle = null;
			tracer = null;
			shellFrame = null;
		
			lsmCache = null;			
			selectedObject = null;
			propertyBook = null;
	
		}

	}

	/**
	 * Gets called by the shell to get the top level GUI component for this
	 * snapin. This snapin creates the ProtocolDirController and then returns 
	 * the GUI from the controller. 
	 * @see com.novell.application.console.snapin.PageSnapin#getPage()
	 */	
		
	
	public Component getPage() {

		// Done before taking the lock because the error paths below trace.
		initialize();

		synchronized (lockObject) {

			// Resets any SHUTDOWN_STATE left by an earlier shutdown before a controller is built.
			lockObject.setValue(INITIAL_STATE);

			if (selectedObject != null) {

				// The cache reference is fetched once and kept for later getPage calls.
				if (lsmCache == null) {

					lsmCache = LSMCache.getLSMCacheReference(shell, selectedObject);

					if (lsmCache == null) {
		
						tracer.out (LSMUtilities.TRACER_DEBUG, "Null lsmCache in getPage");
						// A label is returned instead of throwing, and no controller is built.
						return new JLabel(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));

					} // if lsmCache == null
			
				} // if lsmCache == null.

				// A new controller is built on each call and given the same lockObject, so it and
				// this snapin coordinate through one monitor.
				dirController = new ProtocolDirController(shell, dirBundle, tracer, 
										lsmCache, selectedObject, lockObject, propertyBook);

				return dirController.buildGUI();
	
			} // if selectedObject != null.
		
			else {
		
				tracer.out (LSMUtilities.TRACER_DEBUG, "Null selectedObject in getPage");
				return new JLabel(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));

			} // if selectedObject == null.

		} // synchronized.

	}
	
	 /** 
	 * Returns the name string which appears on the leftmost side of the tab. 
	 * The name is picked up from the resource bundle. Required to 
	 * implement PageSnapin class (which extends LeftTabSnapin). 
	 * @see com.novell.application.console.snapin.ui.LeftTabSnapin#getTabName()
	 */
	
	public String getTabName() {

		initialize();
		return dirBundle.getString("tab_name");

	}
	

	/** 
	 * Returns the snapin identifier as the tab ID.
	 * @see com.novell.application.console.snapin.ui.LeftTabSnapin#getTabID()
	 */

	public String getTabID() {

		return SNAPIN_ID;

	}

	/** This page does not utilise any menu, so this always returns empty string.
	 * @see com.novell.application.console.snapin.Snapin#getMenuName()
	 */

	public String getMenuName() {

		return "";

	}

	/**
	 * This function sets the inFocus flag to true. In addition it also
	 * indicates to the controller that it has got focus and can enable the 
	 * context menus.
	 */	
		
	public void setActive(boolean activeState) {

		synchronized (lockObject) {

			inFocus = true;

			if (dirController != null) {

				dirController.setActiveState(true);

			}

		} // synchronized

	}
	
	/**
	 * This function clears the inFocus flag and tells the controller that
	 * it has lost focus. Required to implement PageSnapin class (which
	 * extends LeftTabSnapin).    
	 * @see com.novell.application.console.snapin.ui.LeftTabSnapin#killActive()
	 */
	
	public boolean killActive() {

		synchronized (lockObject) {

			// Focus is always allowed to leave, so this always returns true.
			inFocus = false;

			if (dirController != null) {

				dirController.setActiveState(false);

			}

			return true;

		} // synchronized
		
	}
	
	/**
	 * This snapin has help text, so always returns true. Required to 
	 * implement PageSnapin class (which extends LeftTabSnapin).   
	 * @see com.novell.application.console.snapin.ui.LeftTabSnapin#hasHelp()
	 */
	
	public boolean hasHelp() {

		return true;

	}

	/**
	 * Launches the helpfile associated with this snapin.
	 * @see com.novell.application.console.snapin.ui.LeftTabSnapin#showHelp()
	 */
	
	public void showHelp() {

		// Help is launched only while the page has focus.
		if (inFocus) {

			LSMUtilities.launchHelp(shell, "protocoldir");

		}

	}
	
	/**
	 * This function indicates to the shell that this snapin can save. 
	 * Required to implement PageSnapin class (which extends LeftTabSnapin).    
	 * @see com.novell.application.console.snapin.ui.LeftTabSnapin#canSave()
	 */
	
	public boolean canSave() {

		return true;

	}
	
	/**
	 * This function does nothing except return. There are no save requirements
	 * for this snapin. Required to implement PageSnapin class (which extends 
	 * LeftTabSnapin).       
	 * @see com.novell.application.console.snapin.ui.LeftTabSnapin#saveData()
	 */
	
	public boolean saveData() {

		return true;

	}

	/**
	 * This function checks to see whether the selected node has the LSM
	 * installed on it, and if so, then whether the current user is allowed
	 * to view the protocol directory.
	 */

	private boolean checkValidity(Shell shell, ObjectEntry selectedObject) {

		// A null cache reference means the page is not shown for this node.
		LSMCache cacheReference = LSMCache.getLSMCacheReference (shell, selectedObject);

		if (cacheReference == null) {

			tracer.out (LSMUtilities.TRACER_DEBUG, "ProtocolDirSnapin: checkValidity: cache reference is null");
			return false;

		}

		// The permission result alone decides whether the page is shown.
		boolean permission = cacheReference.isSnapinAllowed 
			(cacheReference.getNodeObjectEntry(selectedObject), "View_Protocol_Directory", 2);

		return permission; 
	
	}

	/**
	 * This function does a lazy instantiation of the resource bundle and the
	 * tracer.
	 */

	private void initialize() {

		// The bundle is built before the tracer because the tracer name is read from it.
		if (dirBundle == null) {
	
			dirBundle = ResourceBundle.getBundle("com.novell.managewise.lsm.protocoldirectory.ProtocolDirBundle");

		}

		if (tracer == null) {

			tracer = Tracer.getTracer(TRACER_ID, dirBundle.getString("tracer_name"));

		}

	}

} // class ProtocolDirSnapin
