/*
 * Wraps one map view object and caches its attributes: computer, segment, SNMP, RMON and switch
 * data. Each set is loaded lazily from the client that `atSnUtil` provides, keyed by the anchor's
 * logical element id, and stays cached until `refresh` or `resetAllAttributes` clears it. The
 * object also holds the children's ObjectEntry list and a LayoutControl. That controller decides
 * whether `updateLayout` runs a full grid or page layout, or only places children still at (0,0)
 * below the existing ones. `getSaveList` and `saveComplete` then use the same flags to choose what
 * is written back and to reset the state once a save ends. Methods that change the child list or
 * the layout are synchronized on this object.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.maps.atlasdb.ComputerAttributes;
import com.novell.managewise.maps.atlasdb.RMONAttributes;
import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlasdb.SegmentAttributes;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewDimension;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.novell.managewise.maps.atlasview.AtlasViewSnapin;
import com.novell.utility.trace.Tracer;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/*
 * AtlasSnObject.java
 * Provides methods that are used in some of the Helper classes to access the properties of
 * top level view of an object
 */
public class AtlasSnObject extends AtlasSnViewObject { 
    /**
     * Defaults to true and is changed through setResolveStatus; being package-private, classes in
     * this package may also set it directly.
     */
    boolean isResolved = true;
    
    // Attributes
    private Vector childrenList;

    /**
     * Loaded on first use by isComputerAttributesAvailable and kept until refresh or
     * resetAllAttributes sets it back to null.
     */
    private ComputerAttributes computerAttributes;

    /**
     * Loaded on first use by segmentAttributesAvailable, only for segment-type objects; cleared by
     * refresh and resetAllAttributes.
     */
    private SegmentAttributes segmentAttributes;

    /**
     * Filled by getSNMPAttributes, by setSNMPAttributes(SNMPAttributes) or as a side effect of
     * setRMONAttributes; setSNMPAttributes() sends whatever is held here to the server.
     */
    private SNMPAttributes m_SNMPAttributes;

    /**
     * Cached result of getRMONAttributes or the value pushed in by getRMONObjects on a parent;
     * null means the next getRMONAttributes call asks the server.
     */
    private RMONAttributes RMONattribs;
  
    /**
     * Cached by getSwitchInformation; cleared by refresh but not by resetAllAttributes.
     */
    private Vector switchInfo;
    
    // class for controlling layout
    private class LayoutControl {    
        /**
         * Stays true only while no child has a stored position; false means the user's positions
         * must be kept and saved.
         */
        boolean autoLayout = true;
        /**
         * Set through setUserModified; it makes updateLayout place new children incrementally and
         * makes getSaveList save children.
         */
        boolean userModified;
        /**
         * False means the next updateLayout call must run; child-list changes and link-ref
         * notifications clear it.
         */
        boolean layoutOk;
        /**
         * Set by layout() and cleared by saveComplete; with autoLayout false it makes getSaveList
         * save every child with its location reset to (0,0).
         */
        boolean userInvokedLayout;
        /**
         * Cursor for the next free slot in incremental placement; null makes updateLayout
         * recompute it from the lowest existing child.
         */
        AtlasViewPoint nextChild;
        /**
         * Restores exactly the state of a newly created controller.
         */
        void refresh() {
            autoLayout = true;
            userModified = false;
            layoutOk = false;
            userInvokedLayout = false;
            nextChild = null;
        }
    }
    
  
    /**
     * May be replaced in setChildrenList by the controller of a linked segment, after which both
     * objects read and write the same flags.
     */
    private LayoutControl m_layoutControl = new LayoutControl();

    /*
     * Methods
     **/

    /*
     * Constructor
     */

    AtlasSnObject(ObjectEntry e, Object v, AtlasSnUtil util) {
        super(e, v, util);
    }
	
	public boolean isResolved() {
		return isResolved;
	}
	
	public void setResolveStatus(boolean isResolved ) {
		this.isResolved = isResolved;
	}

    /**
     * Get the IP Address(es) for this Object
     */
    public String[] getIPAddress() {
        String[] address;

        // Computer attributes are tried first; segment attributes are consulted only when
        // isComputerAttributesAvailable returns false, i.e. the object is not a computer anchor.
        // Exceptions from the lookup, including those thrown by isComputerAttributesAvailable, end
        // up as a null result.
        try {
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getIPAddress();
            else {
                // For a segment object
                if (segmentAttributesAvailable()) 
                    address = segmentAttributes.getIPAddress();
                else address = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }

    /**
     * Get the IP Address(es) for this Object
     * @param logicalElementId
     *            Logical element id
     */
    public String[] getIPAddress(long logicalElementId) {
        String[] address;

        try {
            // Only computer objects have per-logical-element addresses, so any other object
            // returns null here without consulting segment attributes.
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getIPAddress(logicalElementId);
            else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
        
    }
 
    /**
     * Sets the Computer Attributes of this Object
     * @param  computerAttributes Computer Attributes for which this object is associated with
     */
    
    public void setComputerAttributes(ComputerAttributes computerAttributes) {
        this.computerAttributes = computerAttributes;
    }

    /**
     * Get the IPX Address(es) for this Object
     */
    public String[] getIPXAddress() {
        String[] address;

        // Same fallback as getIPAddress: computer attributes first, then segment attributes,
        // otherwise null.
        try {
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getIPXAddress();
            else {
                // For a segment object
                if (segmentAttributesAvailable()) 
                    address = segmentAttributes.getIPXAddress();
                else address = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }
    /**
     * Get the IPX Address(es) for this Object
     * @param logicalElementId
     *            Logical element id
     */
    public String[] getIPXAddress(long logicalElementId) {
        String[] address;

        try {
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getIPXAddress(logicalElementId);
            else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }
    
    /**
     * Get the  IP Addresses for this IPLink
     */
    public String[] getNetworkIPAddresses() {
        String[] address;

        try {
          // Network-level addresses come only from segment attributes; for non-segment objects
          // segmentAttributesAvailable returns false and the result is null.
          if (segmentAttributesAvailable()) 
            address = segmentAttributes.getIPNetworkAddresses();
         else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }
    /**
     * Get the IPX Addresses for this IPXnetwork
     */
    public String[] getNetworkIPXAddresses() {
        String[] address;

        try {
          if (segmentAttributesAvailable()) 
            address = segmentAttributes.getIPXNetworkAddresses();
          else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }
    /**
     * Get the Internal IPX addresses for this object
     */
    public String[] getInternalIPXAddress() {
        String[] address;

        try {
            // Only computer anchors have internal IPX addresses; other objects return null.
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getInternalIPXAddress();
            else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }

    /**
     * Get the Internal IPX Addresses for this Object
     * @param logicalElementId
     *            Logical element id
     */
    public String[] getInternalIPXAddress(long logicalElementId) {
        String[] address;

        try {
            if (isComputerAttributesAvailable()) 
                address = computerAttributes
                        .getInternalIPXAddress(logicalElementId);
            else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }


    /**
     * Get the MAC Address(es) for this Object
     */
    public String[] getMACAddress() {
        String[] address;

        try {
            // MAC addresses come from computer attributes only; segments and other objects return
            // null.
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getMACAddress();
            else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }

    /**
     * Get the MAC Address(es) for this Object
     * @param logicalElementId
     *            Logical element id
     */
    public String[] getMACAddress(long logicalElementId) {
        String[] address;

        try {
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getMACAddress(logicalElementId);
            else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }

    /**
     * Get the DNS Name for this Object
     */
    public String getDNSName() {
        String address;

        try {
            // DNS, NDS and bindery names all follow the same rule: computer attributes or null.
            if (isComputerAttributesAvailable()) 
                address = computerAttributes.getDNSName();
            else address = null;
        } catch (Exception e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }
  
    /**
     * Get the NDSName for this Object
     */
    public String getNDSName() {
        String ndsName;

        try {
            if (isComputerAttributesAvailable()) {
                ndsName = computerAttributes.getNDSName();
            }
            else ndsName = null;
        } catch (Exception e) {
            e.printStackTrace();
            ndsName = null;
        }
        return ndsName;
    }
    
    /**
     * Get the Bindery Name for this Object
     */
    public String getBinderyName() {
        String binderyName;

        try {
            if (isComputerAttributesAvailable()) {
                binderyName = computerAttributes.getBinderyName();
            }
            else 
                binderyName = null;
        } catch (Exception e) {
            e.printStackTrace();
            binderyName = null;
        }
        return binderyName;
    }
    
    /**
     * Get the services advertised by this Object
     */
    public String[] getObjectServices() {
        String[] objectServices;

        try {
            if (isComputerAttributesAvailable()) {
                objectServices = computerAttributes.getObjectServices();
            }
            else 
                objectServices = null;
        } catch (Exception e) {
            e.printStackTrace();
            objectServices = null;
        }
        return objectServices;
        
    }

    /**
     * Get the operating system of this Object
     */
    public String[] getOperatingSystem() {
        String[] osList;

        try {
            if (isComputerAttributesAvailable()) {
                osList = computerAttributes.getOperatingSystem();
            }
            else 
                osList = null;
        } catch (Exception e) {
            e.printStackTrace();
            osList = null;
        }
        return osList;
    }

    /**
     * Get the media type of this object.
     */
    public String getMediaType() {
        String mediaType;
        // No try block is needed because segmentAttributesAvailable catches its own exceptions and
        // reports them as false.
        if (segmentAttributesAvailable()) {
            mediaType = segmentAttributes.getMediaType();
        } 
        else mediaType = null;
        return mediaType;
    }
    /**
     * Returns the SNMP attributes
     */

    public SNMPAttributes getSNMPAttributes() {
        try {
            // A cached value, including one set through setRMONAttributes, is returned without a
            // server call.
            if (m_SNMPAttributes != null) 
                return m_SNMPAttributes;
            
            // query the server, if this object type supports SNMPAttributes
            if (viewType != AtlasDefs.COMPUTER_TYPE)
                return null;
            // Only computer-type objects reach this cast; if the view object is not an anchor, the
            // ClassCastException is caught below and null is returned.
            long logicalElementId = ((AtlasViewAnchor) viewObject)
                    .getLogicalElementId();
            // If the server returns null, the field stays null and the next call asks again.
            m_SNMPAttributes = atSnUtil.getClient().getSNMPAttributes(
                    logicalElementId);
            return m_SNMPAttributes;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     *  Set the SNMPAttributes as provided by the user
     */
    public void setSNMPAttributes() {
       
        try {
            // Writes the value currently held in m_SNMPAttributes, so a caller must first store it
            // with setSNMPAttributes(SNMPAttributes) or load it with getSNMPAttributes;
            // non-computer objects are ignored.
            if (viewType != AtlasDefs.COMPUTER_TYPE)
                return;

            long logicalElementId = ((AtlasViewAnchor) viewObject)
                    .getLogicalElementId();
            atSnUtil.getClient().setSNMPAttributes(logicalElementId,
                 m_SNMPAttributes);
            return;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return;        
    }
    
    /**
     * Sets  the passed SNMPAttributes to class variable m_SNMPAttributes
     * @param pSNMPAttributes SNMPAttributes
     */
  
    public void setSNMPAttributes(SNMPAttributes pSNMPAttributes) {
        this.m_SNMPAttributes = pSNMPAttributes;
    }
    /**
     * Returns the RMON attributes
     */

    public RMONAttributes getRMONAttributes() {
        // Unlike getSNMPAttributes, there is no type check here; a view object that is not an
        // anchor makes the cast throw, and null is returned without caching anything.
        if (RMONattribs == null) {
            try {
                long logicalElementId = ((AtlasViewAnchor) viewObject).getLogicalElementId();
            
                RMONAttributes RMONatt; 
                RMONatt = atSnUtil.getClient().getRMONAttributes(logicalElementId);
                
                // Going through setRMONAttributes also fills the SNMP cache, so a later
                // getSNMPAttributes needs no server call.
                setRMONAttributes(RMONatt);
             
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return RMONattribs;

    }
    /**
     *  Get the RMON attributes for the passed list
     */

    public Vector getRMONAttributes(Vector attributeList) {
        // Delegates the whole list to AtlasSnUtil; no state of this object is used or changed.
        return atSnUtil.getRMONAttributes(attributeList);
    }
    
    /**
     * Sets the RMON attributes of this object
     * @param attribs
     */
    public void setRMONAttributes(RMONAttributes attribs) {
        // Because the same object fills both caches, passing null clears the SNMP cache as well.
        this.RMONattribs = attribs;
        /**
         * The RMON attributes also serve as the SNMP attributes
         */
        this.m_SNMPAttributes = attribs;
    }
    /**
     * Returns a list of segments bound to this node. The entries can
     * also be null if server didn't assign entry for the segment
     */
    public Vector getBoundSegments() {

        Vector objEntryList = null;
        try {
            // Climbs the ObjectEntry parents until it reaches one whose type name is "page" or
            // "customdoc"; that entry's view object is cast to AtlasViewPage. Any exception on the
            // way, including one from the walk, makes the method return null.
            ObjectEntry tmpView = viewEntry;
            while (true) {
                tmpView = tmpView.getParent();

                String treeName = tmpView.getObjectType().getName();
                if (treeName.equals("page") || 
                       treeName.equals("customdoc")) 
                    break;
            }
            AtlasViewPage vp = (AtlasViewPage) atSnUtil.getViewObject(tmpView);
            // The server is asked for the segments bound to this anchor's node id on that page's
            // object id.
            Vector segmentAnchors = atSnUtil.getClient().getSegmentForNode(
                    vp.getObjectId(), 
                    ((AtlasViewAnchor) this.viewObject).getNodeId());

            // The converted list is expected to line up by index with segmentAnchors, since a null
            // entry at index i is resolved from the anchor at the same index.
            objEntryList = atSnUtil.getObjectEntry(segmentAnchors);

            for (int i = 0; i != objEntryList.size(); i++) {
                ObjectEntry objEntry = (ObjectEntry) objEntryList.elementAt(i);
                if (objEntry == null) {
                    AtlasViewAnchor va = (AtlasViewAnchor) segmentAnchors.elementAt(i);
                   // The value returned here is stored even if it is null, which is why callers
                   // must accept null entries.
                   objEntry = atSnUtil.getObjectEntryForBoundSegment(va);

                    // keep the resolved entry in the list
                    objEntryList.setElementAt(objEntry, i);
                    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
                        AtlasSn.AtlasTracer
                                .out(
                                        Tracer.DEBUG10,
                                        "AtlasSnObject.getBoundSegments() results["
                                                + i + "]:" + objEntry);
                } else {
                    if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
                        AtlasSn.AtlasTracer
                                .out(
                                        Tracer.DEBUG10,
                                        "AtlasSnObject.getBoundSegments() results["
                                                + i + "]:" + objEntry);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            objEntryList = null;
        }
        return objEntryList;
    }
    

    /**
     * Returns a list of the objects corresponding to the MAC addresses passed
     */
    public Vector getNodesForMACAddresses(Vector macAddrList) {

        Vector nodeList = null;

        try {
            // The server receives the MAC list together with this anchor's node id, and the
            // returned anchors are converted to ObjectEntry values in the same order.
            Vector anchorList = atSnUtil.getClient().getNodesForMACAddresses(
                    macAddrList,
                    ((AtlasViewAnchor) viewObject).getNodeId());

            nodeList = atSnUtil.getObjectEntry(anchorList);
        } catch (Exception e) {
            e.printStackTrace();
            nodeList = null;
        }
        return nodeList;
    }

    /**
     * Returns a list of the RMON objects in the subnetwork
     */
    public Vector getRMONObjects() {

        if (!(viewObject instanceof AtlasViewAnchor))
        	/**
        	 * this doesn't have an RMON probe on it since it's
        	 * not an AtlasViewAnchor object
        	 */
            return null; 

        Vector robjects;
        try {
            long logicalElementId = ((AtlasViewAnchor) viewObject).getLogicalElementId();

            Vector attriblist = null;
    
            // The server returns one RMONAttributes per probe in this object's subnetwork; null
            // means there are none, and the method then returns null rather than an empty vector.
            attriblist = atSnUtil.getClient().getRMONObjectIdString(logicalElementId);
            
            if (attriblist == null)
            	return null;
            
            // The children are read through AtlasSnUtil, not from the cached childrenList.
            AtlasSnEnumeration rmonlist = atSnUtil.getChildrenEnumeration(viewEntry);

            robjects = new Vector();

            if (rmonlist == null) { 
            	/**
             * we return an empty vector here so that
             * we know that the local LAN doesn't have
             * any children
             */
            	
            	return robjects;
            }

            // Each child anchor's node id is compared with each probe's object id; a match hands
            // the attributes to the child's AtlasSnObject, so that child's later getRMONAttributes
            // and getSNMPAttributes calls need no server query.
            while (rmonlist.hasMoreElements()) {
                ObjectEntry anchor = rmonlist.next();
        
                AtlasViewAnchor viewa = 
                    (AtlasViewAnchor) atSnUtil.getViewObject(anchor);

                long nodeId = viewa.getNodeId();

                // Search for the node ID in the attriblist.
                for (int i = 0; i < attriblist.size(); i++) {
                    RMONAttributes attribs = (RMONAttributes) attriblist
                            .elementAt(i);

                    if (nodeId == attribs.getObjectId()) {
                       AtlasSnObject rmonObject = atSnUtil
                                .getAtlasSnObject(anchor);
                       rmonObject.setRMONAttributes(attribs);

                        robjects.addElement(anchor);
                        // Removing the matched entry lets each probe match at most one child and
                        // shrinks the later searches; the break is needed because the index is no
                        // longer valid after removal.
                        attriblist.removeElementAt(i);
                       
                        break;
                    }
                }

                // Stops early once every probe has been matched; children left over are not
                // examined, and probes with no matching child are simply not reported.
                if (attriblist.isEmpty()) {
                    // We found all RMON objects. We are done.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            robjects = null;
        }

        return robjects;
    }
    
    //Get the switch information for this switch
    
    public Vector getSwitchInformation() {
        // On a failed query switchInfo stays null, so the next call retries.
        if (switchInfo != null)
            return switchInfo;

        if (!(viewObject instanceof AtlasViewAnchor))
            return null;
        
        long logicalElementId = ((AtlasViewAnchor) viewObject)
                .getLogicalElementId();

        try {
            switchInfo = 
                atSnUtil.getClient().getSwitchInformation(logicalElementId);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        
        return switchInfo;        
    }
    

    
    /**
     * Gets an enumeration of the object entries for all the children in the
     * object.
     */
    protected AtlasSnEnumeration getChildrenEnumeration() {
        // A clone is enumerated, so callers may iterate while add/removeChildrenEntries change the
        // live list.
        if (childrenList != null) 
            return new AtlasSnEnumeration((Vector) childrenList.clone());
        else
            return null;        
    }
    /**
     * @param newChildrenList
     */
    protected synchronized void setChildrenList(Vector newChildrenList) {
        LayoutControl sharedLayoutController = null;
        Object page = getViewObject();

        // Only an anchor whose node is a segment with at least one anchor can share a controller;
        // the object for the first anchor is looked up, and the check against this avoids sharing
        // with itself.
        if (page instanceof AtlasViewAnchor) {
            AtlasViewNode n = ((AtlasViewAnchor) page).getNode();
            if (n instanceof AtlasViewSegment) {
                Vector anchors = ((AtlasViewSegment) n).getAnchors();
                if (anchors != null && !anchors.isEmpty()) {
                     AtlasSnObject segObject = atSnUtil
                            .getAtlasSnObject(atSnUtil.getObjectEntry(anchors
                                    .elementAt(0)));
                     if (segObject != null && segObject != this)
                    	 /**
                    	  * there is a linked segment here. get
                    	  * its layout controller and set it
                    	  * for ourselves
                    	  */
                        sharedLayoutController = 
                            segObject.m_layoutControl;
                }
            }          
        }  /**
         * if there is a linked segment in this page and it has a
         * layout controller then we use its layout controller
         * since the layout should be shared between both segments
         */

        if (sharedLayoutController != null) {
            // The shared controller's flags are taken over as they are, without any reset.
            m_layoutControl = sharedLayoutController;
        } else if (newChildrenList != null) {
            // With its own controller, the state is reset and autoLayout stays true only if every
            // new child is at (0,0). For example, children at (0,0), (0,0) and (108,24) turn
            // autoLayout off because of the third child.
            m_layoutControl.refresh();
            m_layoutControl.autoLayout = true;
            Enumeration children = newChildrenList.elements();
            while (children.hasMoreElements()) {
                ObjectEntry child = (ObjectEntry) children.nextElement();
                AtlasViewAdapter viewObject = (AtlasViewAdapter) atSnUtil
                        .getViewObject(child);
                AtlasViewPoint loc = viewObject.getLocation();
                if (loc.x != 0 || loc.y != 0) {
                    m_layoutControl.autoLayout = false;
                    break;
                }
            }
            m_layoutControl.userModified = false;
            m_layoutControl.layoutOk = false;
            m_layoutControl.nextChild = null;
        }
        // The list is stored before updateLayout runs, because updateLayout and doLayout read
        // childrenList.
        this.childrenList = newChildrenList;
        updateLayout();
    }
    /**
     * gets us the childrenList Vector 
     */
    
    protected Vector getChildrenList() {
    	// Returns the live vector, not a copy as getChildrenEnumeration does.
    	return childrenList;
    }

    /**
     * @param entryList
     */
    protected synchronized void addChildrenEntries(Vector entryList) {
        if (entryList == null)
        /**
         * nothing to add? done
         */
            return;
        if (childrenList != null) {
        	/**
        	 * append the passed elements, last one first
        	 */
        	
            for (int i = entryList.size() - 1; i >=0; i--)
            	childrenList.addElement(entryList.elementAt(i));
        	
        } else {
            // The first batch is cloned, so later appends do not change the caller's vector.
            childrenList = (Vector) entryList.clone();
        }
        
        // Document views are sorted as pages and other adapter views with the general sort; any
        // other view type keeps the appended order.
        if (viewObject instanceof AtlasViewDoc) { //page sorting
            childrenList = AtlasSnStaticUtils.sortPages(childrenList, atSnUtil);
        } else if (viewObject instanceof AtlasViewAdapter) {
            childrenList = AtlasSnStaticUtils.sort(childrenList, atSnUtil);
        }
        // Clearing layoutOk makes the next updateLayout place the new children.
        m_layoutControl.layoutOk = false;
        
    }
    

    /**
     * Remove the list of entries from the list of children
     */

    protected synchronized void removeChildrenEntries(Vector entryList) {
        // A null list is rejected, while a null childrenList is only reported on the console.
        if (entryList == null) {
        	/**
        	 * catch wrong uses of the API
        	 */
            throw new IllegalArgumentException(" Entry list is null");
        }

        if (childrenList != null) {
        	// Vector.removeElement removes only the first element equal to each entry; entries not
        	// present are ignored.
        	for (int i = entryList.size() - 1; i >=0; i--) {
        		childrenList.removeElement(entryList.elementAt(i));
        	}
            
            m_layoutControl.layoutOk = false;
        } 
        /**
         * something wrong here
         */
        else {
            System.out
                    .println(" Something doesn't look right trying to remove from the list which is empty");
        }

    }
    /**
     * Clears the cached view information, attributes and children
     */
    protected void refresh() {
        // Only adapter view objects hold cached view state; for anything else nothing is cleared.
        if (!(viewObject instanceof AtlasViewAdapter))
            return;

        // clear cached view information
        AtlasViewSnapin view = (AtlasViewSnapin) viewObject;
        // Clears the view's children, size, wallpaper and modified flag, then every cached
        // attribute set, the layout state and the child list.
        view.setChildrenList(null);
        ((AtlasViewAdapter) viewObject).setViewSize(new AtlasViewDimension(0, 0));
        ((AtlasViewAdapter) viewObject).setWallpaper(null);
        ((AtlasViewAdapter) viewObject).setModified(false);
        // clear this objects attributes
        computerAttributes = null;
        segmentAttributes = null;
        m_SNMPAttributes = null;

        RMONattribs = null;
        switchInfo = null;
        
        m_layoutControl.refresh();
        // clear children
        childrenList = null;
        // Its return value is not used here.
        atSnUtil.getChildrenEnumeration(this.viewEntry);
    }
 
    /**
     * reads object name from a viewObject; returns an empty string if
     * there is no name
     */

    private String readObjectName(Object pView) {
        // Null, an empty name and a non-adapter view object all give "", so the caller never
        // receives null.
        String objName = null;

        if (pView instanceof AtlasViewAdapter) {
            objName = ((AtlasViewAdapter) pView).getName();
        }
        if (objName == null || objName.equals("")) {            
            return "";
        }

        return objName;
    }

    /** 
     * Verify if the computer attributes are cached. If not try to read from the
     * Atlas server.
     */

    private boolean isComputerAttributesAvailable() throws Exception {
     
    	// The lock is held across the server call, so a second caller waits for the first fetch
    	// instead of issuing its own.
    	synchronized (this) {
    		
    		// Only computer-type anchors may query; any other object gets false, which lets
    		// getIPAddress and getIPXAddress fall back to segment attributes.
    		if (computerAttributes == null) {
                   
                // execute only if and only if the viewObject is an anchor 
                // and type is a computer anchor
                if (!((viewType == AtlasDefs.COMPUTER_TYPE)
                         && (viewObject instanceof AtlasViewAnchor)))
                 
                    return false;
 
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
                            "AtlasSnObject.isComputerAttributesAvailable()"
                            + " calling server for id:"
                            + ((AtlasViewAnchor) viewObject).getObjectId()
                            + " name:"
                            + ((AtlasViewAnchor) viewObject).getName()
                            + " time:"
                            + (new Date()).toString()); 
                }
                
                // Exceptions from the client are not caught here; they pass to the calling getter,
                // which returns null.
                computerAttributes = atSnUtil.getClient().getComputerAttributes(
                        ((AtlasViewAnchor) viewObject).getLogicalElementId());
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
                            "AtlasSnObject.isComputerAttributesAvailable()"
                                    + " returned from server for id:"
                                    + ((AtlasViewAnchor) viewObject).getObjectId() + " name:"
                                    + ((AtlasViewAnchor) viewObject).getName() + " time:"
                                    + (new Date()).toString());
                }
                
            } 
    	}
        // Also returns true when the attributes were already cached or when the server just
        // returned a value, even a null one.
        return true;
    }

    /**
     * Verify if segment attributes are cached. If not read from the Atlas
     * server.
     */
    private boolean segmentAttributesAvailable() {
        // Unlike the computer check, this runs without a lock and a null server result is reported
        // as false, so it is fetched again next time.
        if (segmentAttributes != null) 
            return true;

        try {

            // For any other object type, the thrown IllegalArgumentException is caught below. A
            // stack trace is printed and false is returned, so each call on such an object prints
            // one.
            if (viewType == AtlasDefs.SEGMENT_TYPE) {
                long logicalElementId = ((AtlasViewAnchor) viewObject)
                        .getLogicalElementId();
               if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
                            "AtlasSnObject.segmentAttributesAvailable()"
                            + " calling server for id:"
                            + ((AtlasViewAnchor) viewObject).getObjectId()
                            + " name:"
                            + ((AtlasViewAnchor) viewObject).getName()
                            + " time:"
                            + (new Date()).toString()); 
                }
                
                segmentAttributes = atSnUtil.getClient().getSegmentAttributes(
                        logicalElementId);
                
                if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10)) {
                    AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
                            "AtlasSnObject.segmentAttributesAvailable()"
                            + " returned from server for id:"
                            + ((AtlasViewAnchor) viewObject).getObjectId()
                            + " name:"
                            + ((AtlasViewAnchor) viewObject).getName()
                            + " time:"
                            + (new Date()).toString()); 
                }
                
                if (segmentAttributes != null) {
                    return true;
                } 
                else {
                    return false;
                }

            }
            else
                throw new IllegalArgumentException("The Object type passed is wrong");
            
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /* Reset All attributes including segment and computer attributes.
     */
    void resetAllAttributes() {
        
        // Clears only the four attribute caches; switch information, children and layout state are
        // kept, unlike in refresh.
        this.computerAttributes = null;
        this.m_SNMPAttributes = null;
        this.RMONattribs = null;
        this.segmentAttributes = null;
    }
 
    /**
     * Executes automatic layout
     */
    protected synchronized void layout() {
        // Runs the full layout and then marks the page and every child as modified when autoLayout
        // is off. The children come from the view adapter, which holds AtlasViewAdapter items, not
        // ObjectEntry values.
        doLayout();
        AtlasViewAdapter pageObject = (AtlasViewAdapter) viewObject; 
        final Vector children = pageObject.getChildrenList();
        if (children != null) {
            Enumeration en = children.elements();
            while (en.hasMoreElements()) {
                AtlasViewAdapter va = (AtlasViewAdapter) en.nextElement();
                
                va.setModified(!m_layoutControl.autoLayout);
            }
        }
        pageObject.setModified(!m_layoutControl.autoLayout);
       // Records that the user asked for a layout; getSaveList and saveComplete read this flag.
       m_layoutControl.userInvokedLayout = true; 
    }
    
    private void doLayout() {
        // With no children nothing is placed and the layout flags stay as they are.
        if (childrenList == null)
            return;
        
        AtlasViewAdapter adapter = (AtlasViewAdapter)viewObject;     
        // pages use their own layout, except for subtype 11003 which gets the grid layout
        if (viewObject instanceof AtlasViewPage && this.viewSubType != AtlasDefs.SPECIAL_SUBTYPE_ISLAND) 
            // page layout
            ((AtlasViewPage)adapter).layout();
        else {    
            // grid layout: 72 x 48 cells, at most 8 per row, starting at (36, 24)
            int count = 0;
            // Columns sit at x = 36, 108, ..., 540; after the eighth, x becomes 612, which exceeds
            // 576 and wraps to the next row 48 lower.
            AtlasViewPoint startPoint = new AtlasViewPoint(36, 24);
            Enumeration en = childrenList.elements();
            while (en.hasMoreElements()) {
                ObjectEntry entry = (ObjectEntry) en.nextElement();
                AtlasViewAdapter v = (AtlasViewAdapter) atSnUtil
                        .getViewObject(entry);
                v.setLocation(startPoint.x, startPoint.y);
                startPoint.x = startPoint.x + 72;
                if (startPoint.x > (72*8)) {
                    startPoint.x = 36;
                    startPoint.y = startPoint.y + 48;
                }
                count++;
            }
            
            // For example, 3 children give width 216 and height 24 + 24 = 48. Eight children end
            // with y = 72 after the wrap, then 96, minus 48 for the unused row, giving 576 x 48.
            // Nine give 576 x 96, and none give 0 x 0.
            final int iconSectionWidth = (72 * Math.min(count, 8));
            startPoint.y += 24;
            final int iconSectionHeight = startPoint.y - (count % 8 == 0 ? 48 : 0);
            final AtlasViewDimension sz = new AtlasViewDimension(iconSectionWidth, iconSectionHeight);
            adapter.setViewSize(sz);
        }
        
        // A full layout discards the incremental cursor and marks the layout as current.
        m_layoutControl.userModified = false;
        m_layoutControl.layoutOk = true;
        m_layoutControl.nextChild = null;
    }
    
    protected synchronized boolean updateLayout() {
        // Returns false when nothing needed doing, so callers can tell whether positions changed.
        if (m_layoutControl.layoutOk)
            return false;
			
        // keep existing positions and place only the children that have none
        // below the existing ones
        if (m_layoutControl.userModified
                || (!m_layoutControl.autoLayout && !m_layoutControl.userInvokedLayout)) {
            // Incremental mode runs when the user has moved items, or when stored positions exist
            // and no layout was requested; existing positions are then left untouched.
            AtlasViewDimension viewSize = 
                ((AtlasViewAdapter) viewObject).getViewSize();
            
            // A new cursor starts 48 below the lowest child, e.g. (36, 248) when that child is at
            // y = 200. An existing cursor is moved to (36, height + 24) only if it lies more than
            // 32 above the view's bottom edge. With height 300 and cursor y 120 it moves to (36,
            // 324); with y 280 it stays.
            if (m_layoutControl.nextChild == null) {
                m_layoutControl.nextChild = new AtlasViewPoint(36,
                        AtlasSnStaticUtils.getMaxPoint((AtlasViewAdapter)getViewObject()).y
                                + 48);
                
            } else if (((viewSize.height - m_layoutControl.nextChild.y) > 32)) {
                m_layoutControl.nextChild.x = 36;
                m_layoutControl.nextChild.y = viewSize.height
                        + 24;
             
            }
            Enumeration ea = childrenList.elements();

            while (ea.hasMoreElements()) {
                AtlasViewAdapter item = (AtlasViewAdapter)atSnUtil.getViewObject((ObjectEntry)ea.nextElement());
                AtlasViewPoint currentPos = item.getLocation();
                
                // Only children still at (0,0) are treated as unplaced; they fill rows of eight,
                // 72 apart, with the same wrap as the grid layout.
                if (currentPos.x == 0 && currentPos.y == 0) {
                    item.setLocation(m_layoutControl.nextChild);
                    m_layoutControl.nextChild.x += 72;
                  
                    if (m_layoutControl.nextChild.x > (72*8)) {
                        m_layoutControl.nextChild.x = 36;
                        m_layoutControl.nextChild.y += 48;
                  
                    }
                }
            }
        } else
            doLayout();
        // Set in both branches, so a second call without any change returns false.
        m_layoutControl.layoutOk = true;
        return true;
    }
 
    /**
     * The layout flags are not cleared here, so the new value takes effect at the next
     * updateLayout after something else invalidates the layout.
     */
    protected void setUserModified(boolean modified) {
        m_layoutControl.userModified = modified;
    }
    
    /**
     * notification that child added to page
     * @param linkRef
     */
    protected void addLinkRef(AtlasViewLinkRef linkRef) {
        // The link ref itself is not used; adding or removing one only forces the next
        // updateLayout to run.
        m_layoutControl.layoutOk = false;
    }
    
    protected void removeLinkRef(AtlasViewLinkRef linkRef) {
        m_layoutControl.layoutOk = false;
    }
    
    /**
     * strips childlist so only modified items are saved if possible
     * @return the children to save, or null if there is nothing to save
     */
    protected synchronized Vector getSaveList() {
 
        // Works on the view adapter's child list of AtlasViewAdapter items, not on the ObjectEntry
        // childrenList.
        final Vector children = ((AtlasViewAdapter) viewObject).getChildrenList();
        Vector saveList = null;
        
        // Null or empty children give null, the same result as when nothing qualifies for saving.
        if (children == null || children.isEmpty()) return saveList;
        
        Enumeration en = children.elements();
        saveList = new Vector(children.size());
        
        // a user modified child needs either the modified children or everything saved
        if (m_layoutControl.userModified) {
            // With stored positions and no user layout, only modified children are saved. The
            // copies go into the list and the originals' flags are cleared right away, so a second
            // call without new edits returns null.
            if (!m_layoutControl.autoLayout && !m_layoutControl.userInvokedLayout) {
                // only save what the user has modified
                while (en.hasMoreElements()) {
                    final AtlasViewAdapter va = (AtlasViewAdapter) en.nextElement();
                    if (va.isModified()) {
                        saveList.addElement(va.copyForMarshaling());
                        va.setModified(false);
                    }
                }
            } else {
                while (en.hasMoreElements()) {
                    // Otherwise all children are saved, each as a copy flagged modified; the
                    // originals keep their own flags until saveComplete.
                    final AtlasViewAdapter va = (AtlasViewAdapter) ((AtlasViewAdapter) en.nextElement()).copyForMarshaling();
                    va.setModified(true);
                    saveList.addElement(va);
                }
            }
        } else if (!m_layoutControl.autoLayout && m_layoutControl.userInvokedLayout) {
            // if the layout was invoked by the user in save everything
            // but reset positions so grid layout is followed
            while (en.hasMoreElements()) {
                // Saved positions are reset to (0,0) on the copies only; the on-screen children
                // keep the grid positions from layout().
                final AtlasViewAdapter va = (AtlasViewAdapter) ((AtlasViewAdapter) en.nextElement()).copyForMarshaling();
                va.setLocation(new AtlasViewPoint(0, 0));
                va.setModified(true);
                saveList.addElement(va);
            }
        }
        
        // An empty list becomes null, e.g. when autoLayout is on and the user has changed nothing.
        return (saveList.isEmpty() ? null : saveList);
    }
    
    /**
     * Clears the modified flags of the page and its children. autoLayout becomes true only if the
     * user ran layout() and did not move anything afterwards, matching the (0,0) positions
     * getSaveList wrote in that case.
     */
    protected synchronized void saveComplete() {
        AtlasViewAdapter pageObject = (AtlasViewAdapter)viewObject; 
        final Vector children = pageObject.getChildrenList();
        
        if (children == null || children.isEmpty()) return;
        
        Enumeration en = children.elements();
        while (en.hasMoreElements()) {
            ((AtlasViewAdapter)en.nextElement()).setModified(false);
        }
        
        pageObject.setModified(false);
        m_layoutControl.autoLayout = (!m_layoutControl.userModified && m_layoutControl.userInvokedLayout);
        m_layoutControl.userModified = false;
        m_layoutControl.userInvokedLayout = false;
        m_layoutControl.nextChild = null;
        return;
    }
}
