package com.novell.managewise.lsm.cache;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseDefs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlassnapins.AtlasSnType;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.application.rbs.RbsStoreSet;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Utility class to be used by all Snapins/Cache of LSM to perform misc tasks
 * e.g - getting managnewise server ip address associated with an Atlas object
 *       getting a suggestedOwner string from a collection of strings
 */

public class LSMCacheUtil implements LSMCacheConstants {

    /**
     * Shared by every instance. It stays null when the bundle is missing, and getData then falls
     * back to built-in defaults.
     */
    public static ResourceBundle strings = null;
    public static String module_name = "Traffic Management";
    private LSMCache lsmcache;

    /**
     * String separating the component of the owner string.
     * This is read from localized resources on first use.
     */
    private String separator;

    /**
     * The company name that is part of the owner string. It is read from localized
     * resources
     */
    private String companyName;

    /**
     * The version of the Traffic Management product.
     */
    private String version;

    /**
     * The current date and time, generated when the locale info is first read.
     */
    private String currentDateTime;

    /**
     * The local host Ip Address where the manageWise Core snapin are running.
     */
    private String localIPAddress;

    /**
     * flag to indicate if the locale info was got.
     */
    private boolean gotData = false;

    // This is to make provisional owner string better and unique
    private static int userNo_ = 0, roleNo_ = 0;

    /*
     * Trace object
     */
    protected static Tracer tracer;

    /**
     * Loads the resource bundle holding the localized strings used for the
     * owner string. Note that this is a method, not a constructor.
     * 
     * @param tracer
     *            Tracer used to report a missing resource bundle.
     */
    public void LSMCacheUtil(Tracer tracer) {
        // Get RB S object to get all localized strings.
        try {
        // The bundle is static, so each call replaces it for all instances, including ones that
        // have already read their locale data.
        strings = ResourceBundle.getBundle("com.novell.managewise.lsm.cache.LSMCacheStrings");
        } catch (MissingResourceException e) {
            // A null bundle makes getData use its built-in company name, version and separator.
            strings = null;
            tracer.out(LSMUtilities.TRACER_DEBUG, "LSM RBS is a problem", e);
        }
    }

    /**
     * Sets the tracer shared by all instances.
     * 
     * @param tracer
     *            The Tracer object to use.
     */
    public void setTracer(Tracer tracer) {
        // The tracer is static, so the last call sets it for every instance and for LsmCache-wide
        // tracing.
        this.tracer = tracer;
    }

    /**
     * Gets the IP address of the Mangewise server ASSOCIATED with RBSContext
     * 
     * @return manageWiseServerIP String containg the Ip Address of the managewise server.
     */
    protected static String getManageWiseServerIPAddress() {
        // Without an RBS context there is nothing to look up, so callers get null.
        if (LSMCache.rbsContext == null)
            return (null);

        // Lets pickup the first IP address. Whats the standard here ?
        Vector IPAddrs = RoleService.getInstance().getIPAddresses(LSMCache.rbsContext);
        // Only the first address is used. Which server that is depends on the order RoleService
        // returns.
        if (IPAddrs == null || IPAddrs.size() == 0)
            return (null);

        // pick the first server's ip address ..
        String IPaddr = (String) IPAddrs.elementAt(0);

        return (IPaddr);
    }

    /**
     * Gets the rbs binding context Name.
     * 
     * @return bindingContext String containg the RBCContext name
     */
    protected String getRBSContext(ObjectEntry oe) {
        if (oe == null)
            return (null);
        // Any failure gives null. buildOwnerString reads null as "no context" and makes
        // placeholder user and role names.
        try {
            return (RoleService.getInstance().findRBSContext(oe));
        } catch (RbsException e) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "LSM RBS is a problem", e);
            return (null);
        } catch (Exception e) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCacheUtil.getRBSContext(): Exception caught: " + e);
            return (null);
        }
    }

    /**
     * Gets the object entry of the node. The node object entry of the passed in
     * object contains an extension object that contains the node; the node in
     * this extension object is the one we want.
     * 
     * @param oe
     *            The sobject for which the node of interest is needed.
     * @return The object entry of the node, or null if there is none.
     */
    protected ObjectEntry getNodeObjectEntry(ObjectEntry oe) {
        if (oe == null)
            return (null);

        // NodeSnapin hands back the same entry when it finds no node, so identity with the input
        // means none.
        ObjectEntry exoe = NodeSnapin.getNodeObjectEntry(oe);
        if (exoe == oe)
            return (null);

        // Lets pick the node in this ...
        ObjectEntry expectedNodeOE = NodeSnapin.getRealNodeObjectEntry(exoe);
        // Same rule again: getting back the same entry means there is no real node.
        if (expectedNodeOE == exoe)
            return (null);

        return (expectedNodeOE);
    }

    /**
     * Sets the Reference to the LSMCache Objects
     * 
     * @param cache
     *            The LSMCache object
     */
    protected void setLSMCacheRef(LSMCache cache) {
        this.lsmcache = cache;
    }

    /**
     * Determines if LSM is allowed to support the passed in object. The task
     * check is done in the RBS context which is found from the passed in
     * objectEntry. In the case of Segment and Computer objects, the lsm cache is
     * also consulted to find the type of the associated segment.
     * 
     * @param oe
     *            The object for which LSM support allowability is being checked.
     * @param task
     *            The task to check in RBS.
     * @param mode
     *            Mode 2 checks only the RBS task; otherwise the object type is
     *            checked too.
     * @return True if the task is allowed and the object is a segment (or a
     *         computer bound to a segment) with rmon data and an Ethernet media
     *         type.
     */
    protected boolean isSnapinAllowed(ObjectEntry oe, String task, int mode) {
        // check if this object is of right type ..
        try {
            if (oe == null)
                return false; // can't say if is allowed support

            // is this task allowed ?
            RoleService roleSvc = RoleService.getInstance();
            // The initial true is always overwritten by the RBS call. If that call throws
            // RbsException, the method returns false instead.
            boolean tskAllowed = true;
            try {
                String bindContext = RoleService.getInstance().findRBSContext(oe);
                tskAllowed = roleSvc.isTaskAvailable(bindContext, module_name, task);

                tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCacheUtil: taskAllowed for " + module_name + " and " + task
                        + ": " + tskAllowed);

            } catch (RbsException e) {
                // coulndt check for right roles .. lets be safe ..
                tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCacheUtil: isSnapinAllowed: Exception", e);
                return (false);
            }

            // Mode 2 stops after the RBS task check and skips all object type and RMON checks.
            if (mode == 2)
                return (tskAllowed);

            // if task not allowed, no point in checking more ..
            if (tskAllowed == false)
                return (false);

            // Segments are checked directly. All other types must first be mapped into the
            // ManageWise namespace.
            if ("segment".equals(oe.getObjectType().getName())) {

                // Before we get to real work, its smart
                // to check that there is at least one set of rmon objs
                // for this object.

                Vector Objs = lsmcache.getRMONObjects(oe);
                if ((Objs == null) || (Objs.size() == 0))
                    return (false);

                return (isMediaTypeSupported(oe));
            } // End if oe is a segment oe

            // Let get a handle on this objEntry ..
            ObjectEntry manageWiseObjectEntry = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (manageWiseObjectEntry == null)
                return (false);

            // Beyond segments, only computers can qualify. Any other type falls through to false.
            if ("computer".equals(manageWiseObjectEntry.getObjectType().getName())) {

                ObjectEntry manageWiseObjectEntryParent = manageWiseObjectEntry.getParent();

                if (manageWiseObjectEntryParent == null) {

                    return false;
                }

                // A computer that does not sit under a segment is judged by the segments it is
                // bound to.
                if (!("segment".equals(manageWiseObjectEntryParent.getObjectType().getName()))) {

                    ComputerAttribs computerAttribs = ManagewiseView.getComputerAttribs(manageWiseObjectEntry);
                    if (computerAttribs == null)
                        return (false);

                    // Now we Get the segments ..
                    Vector associatedSegments = computerAttribs.getBoundSegments();
                    // With exactly one bound segment, the answer rests on that segment alone.
                    if (associatedSegments.size() == 1) {
                        ObjectEntry _segmentOe = (ObjectEntry) associatedSegments.firstElement();
                        Vector Objs = lsmcache.getRMONObjects(_segmentOe);
                        if ((Objs == null) || (Objs.size() == 0))
                            return (false);

                        return (isMediaTypeSupported(_segmentOe));

                    } else {
                        ObjectEntry _segmentOe;
                        Vector Objs;

                        // With several bound segments, one segment with RMON data and a supported
                        // media type is enough. An empty list gives false.
                        for (int i = 0; i < associatedSegments.size(); i++) {
                            _segmentOe = (ObjectEntry) associatedSegments.elementAt(i);
                            Objs = lsmcache.getRMONObjects(_segmentOe);
                            if ((Objs != null) && (Objs.size() != 0) && (isMediaTypeSupported(_segmentOe))) {
                               
                                return (true);
                            }
                        }

                        return (false);
                    }
                } else { // if the parent is a segment
                    if (manageWiseObjectEntryParent == null)
                        return (false);
                    Vector Objs = lsmcache.getRMONObjects(manageWiseObjectEntryParent);
                    if ((Objs == null) || (Objs.size() == 0))
                        return (false);

                    return (isMediaTypeSupported(manageWiseObjectEntryParent));
                }
            } // If node oe

            return (false);

        } // end try
        catch (Exception e) {
           
            // Any runtime failure here, such as a missing object type, counts as not allowed.
            return (false);
        }
    }

    /**
     * Checks for specific type of media. In this case it checks to see if OE is an
     * segment oe of the media type Ethernet.
     * 
     * @return true if media type is supported.
     */
    private boolean isMediaTypeSupported(ObjectEntry segmentOE) {
        boolean ret;

        // Only segment entries can have a supported media type.
        if ("segment".equals(segmentOE.getObjectType().getName()) == false) {
            return (false);
        }

        // Segment object types are taken to be AtlasSnType. A ClassCastException reaches the
        // caller, and isSnapinAllowed turns it into false.
        AtlasSnType objType = (AtlasSnType) (Object) segmentOE.getObjectType();
        if (objType == null)
            return (false);

        int subType = objType.getSubType();
        // A zero sub type is rejected before the switch.
        if (subType == 0)
            return (false);

        // Ethernet segment sub types
        switch (subType) {
            case ETHERNET_8023:
            case TOKENRING_8025:
            case FDDI:
                ret = true;
                break;

            default:
                ret = false;
                break;
        }

        return (ret);
    }

    /**
     * Builds the owner string. The result is truncated to the smaller of the
     * passed in maximum and 128 characters.
     * 
     * @param oe
     *            The ObjectEntry for which to build owner string. Identity of this
     *            object is needed to get its rbs binding context.
     * @param product
     *            Name to be used in the ownerstring.
     * @param Module
     *            Name to be used in the owner string.
     * @param maximum
     *            the length of the new ownerstring.
     */
    protected String buildOwnerString(ObjectEntry oe, String product, String Module, int maximum) {
        String ownerString = null;
        int MAX_LENGTH = 128;

        // Locale data is loaded lazily, once per instance. The date and IP address are then fixed
        // for the rest of that instance's life.
        if (gotData == false) {
            getData();
        }

        // With the defaults, product "P" and module "M", the result looks like "Novell
        // :1.0:P:M:User0:Role0:<ip>:<date>".
        StringBuffer ownerStringBuff = new StringBuffer(MAX_LENGTH);
        ownerStringBuff.append(companyName);
        ownerStringBuff.append(separator);

        ownerStringBuff.append(version);
        ownerStringBuff.append(separator);
        ownerStringBuff.append(product);
        ownerStringBuff.append(separator);
        ownerStringBuff.append(Module);
        ownerStringBuff.append(separator);
        String userNameString;
        String roleString;
        // Without an RBS context a dummy owner String is generated
        if (getRBSContext(oe) == null) {
            // Generate unique number for owner string
            userNameString = ("User" + userNo_);
            // These counters are static, so placeholders differ across all instances: User0,
            // User1, and so on.
            userNo_++;
            roleString = ("Role" + roleNo_);
            roleNo_++;
        } else {
            // Element 0 is the user name and element 1 is the ";"-terminated role listing.
            String[] roleAndUser = getUserAndRoles(oe);
            userNameString = roleAndUser[0];
            roleString = roleAndUser[1];
        }
        ownerStringBuff.append(userNameString);
        ownerStringBuff.append(separator);
        ownerStringBuff.append(roleString);
        ownerStringBuff.append(separator);
        ownerStringBuff.append(localIPAddress);
        ownerStringBuff.append(separator);
        ownerStringBuff.append(currentDateTime);
        tracer.out(LSMUtilities.TRACER_DEBUG, "The final Owner String is " + ownerStringBuff);
        // The cap is the smaller of 128 and maximum. For example, with maximum 40 and a
        // 60-character string, the first 40 characters are returned. A negative maximum makes
        // substring throw.
        maximum = Math.min(MAX_LENGTH, maximum);
        int diff = ownerStringBuff.length();
        ownerString = ownerStringBuff.toString();
        // truncate the ownerString
        if (diff <= maximum)
            return ownerString;
        else
            return ownerString.substring(0, maximum);
    }

    /**
     * Checks to see if the owner string belong to the LSM.
     * 
     * The company name, version, product, module and the user name of the
     * calling context must all match the leading tokens of the owner string.
     * 
     * @param ObjectEntry
     *            entry The object for which we need to check the ownership
     * @param String
     *            ownerString The owner String to be checked
     * @param String
     *            product Name of the Calling products.
     * @param String
     *            module Name of invoking module.
     * @param boolean
     *            strict Not in use.
     */

    public boolean checkOwnerStringExt(ObjectEntry entry, String ownerString, String lsmProdName, String lsmModuleName,
            boolean strict) {
        // The separator must be loaded before tokenizing, or the tokenizer gets a null delimiter.
        if (gotData == false) {
            getData();
        }

        // return false if "null" object passed.
        if (ownerString == null)
            return false;

        // StringTokenizer treats each separator character as a delimiter and skips empty tokens.
        // An empty field therefore shifts every later field left by one.
        StringTokenizer tok = new StringTokenizer(ownerString, separator);

        // Now walk through the tokens and ensure that we are who we claim to be
        // i.e.

        // Tokens are generated like this ..
        // Company<Sep>Version<Sep>Product<Sep>Module<Sep>User<Sep>Roles<Sep>IP_ADDR<Sep>DateTime

        if (tok.hasMoreTokens()) { // 1. Start the check ...
        }

        else {
            return (false);
        }

        // Fields are compared in order. Only company, version, product, module and user are
        // checked; roles, IP, date and strict are ignored.
        if (tok.nextToken().equals(companyName)) { // 2. Next.
        }

        else {
            return (false);
        }

        if (tok.hasMoreTokens()) { // 3. Next to it !!
        }

        else {
            return (false);
        }

        if (tok.nextToken().equals(version)) { // 4. Ask him !!
        }

        else {
            return (false);
        }

        if (tok.hasMoreTokens()) { // 5. Next to it !!
        }

        else {
            return (false);
        }
        if (tok.nextToken().equals(lsmProdName)) { // 6. Ask him this !!
        }

        else {
            return (false);
        }

        if (tok.hasMoreTokens()) { // 7. Next to it !!
        }

        else {
            return (false);
        }

        if (tok.nextToken().equals(lsmModuleName)) { // 8. Ask him this !!
        }

        else {
            return (false);
        }

        // We Validate against the user name of the calling context ..
        // Without an RBS context the stored user name is a numbered placeholder.
        String userName = (getRBSContext(entry) == null) ? null : getUserAndRoles(entry)[0];

        if (tok.hasMoreTokens()) { // 9. Next to it !!
        }

        else {
            return (false);
        }

        if (userName == null ? tok.nextToken().startsWith("User") : tok.nextToken().equals(userName)) { // 10. Ask him the user !!
        }

        else {
            return (false);
        }

        return (true);
    }

    private boolean roleFound(String entryRoles, String usrRoles) {
        boolean roleFound = false;

        StringTokenizer st = new StringTokenizer(entryRoles, ";");
        while (st.hasMoreTokens()) {
            String entryToken = st.nextToken();
            StringTokenizer stt = new StringTokenizer(usrRoles, ";");
            while (stt.hasMoreTokens()) {
                String usrToken = stt.nextToken();
                if (entryToken.equals(usrToken))
                    roleFound = true;
            }
        }

        return roleFound;
    }

    /**
     * Gets locale specific information for the following instance variables. -
     * companyName - version - separator (defaults are used when the resource
     * bundle is missing) - localIPAddress (left empty if the local host cannot
     * be resolved) - currentDateTime.
     */
    private void getData() {

        // Get the current date and time in String.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // Short date and time in the default zone, captured once when locale data is first loaded.
        df.setTimeZone(TimeZone.getDefault());
        Date now = new Date(System.currentTimeMillis());
        currentDateTime = df.format(now);

        // Get the company name /version / separator from resource bundle
        if (strings == null) {
            // These defaults are used only when the bundle could not be loaded. The trailing space
            // in the company name is part of the owner string.
            companyName = "Novell ";
            version = "1.0";
            separator = ":";
        } else {
            // A key missing from a loaded bundle throws MissingResourceException. gotData then
            // stays false, and the next call retries.
            companyName = strings.getString("NOVELL");
            version = strings.getString("VERSION");
            separator = strings.getString("SEPARATOR");
        }

        // Get the IP address of the host where its running.
        localIPAddress = "";
        try {
            localIPAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
        }
        // Set last, so a failed load is retried on the next call.
        gotData = true;
    }

    /**
     * Get the role and user name based on the OE passed. It also gets the Roles;
     * incase there are muliple roles for the user it is adding up all the roles.
     * 
     * Incase there is an exception, This method doesn't return null. It returns
     * generated placeholder user and role names instead.
     * 
     * @param oe
     *            Object entry for which we have to get the User and Role
     * @return String[] It contains two elements. First being user string and second
     *         being role string.
     * 
     */

    private String[] getUserAndRoles(ObjectEntry currentOE) {
        String roleListing = null;
        String UserName = null;
        String names[] = new String[2];

        try {
            // If the context or user DN lookup fails, a numbered "User" placeholder is used
            // instead.
            UserName = RoleService.getInstance().getUserDN(RoleService.getInstance().findRBSContext(currentOE));
            tracer.out(LSMUtilities.TRACER_DEBUG, "the user dn name is " + UserName);
        } catch (Exception e) {
            UserName = "User" + userNo_;
            userNo_++;
        }

        try {
            Object obj = DomainMappings.getInstance().getPreferredMWDomain(currentOE);
            String longName = ((ObjectEntry) obj).getFullName();

            tracer.out(LSMUtilities.TRACER_DEBUG, "the get full name is returning "
                    + ((ObjectEntry) obj).getFullName());
            StringTokenizer nameTokens = new StringTokenizer(longName, "//");
            StringTokenizer tree = null;
            nameTokens.nextToken(); // discard
            String treeNameTokens = nameTokens.nextToken();

            tree = new StringTokenizer(treeNameTokens, "/");

            String name = tree.nextToken();
            tracer.out(LSMUtilities.TRACER_DEBUG, "tree name " + name);

            try {
                RbsStoreSet sto_ = MwStoreSet.getInstance();
                // Roles are listed for the current user of the store bound to that tree.
                RbsEnumeration enums = RbsAdmin.listRoles(sto_.lookup("nds://" + name).getCurrentUser());
                StringBuffer roleBuff = new StringBuffer(60);

                // Each role is followed by ";", giving for example "A;B;". No roles gives an empty
                // string.
                while (enums.hasMore()) {
                    roleBuff.append(enums.next());
                    roleBuff.append(";");
                }
                roleListing = new String(roleBuff);
            } catch (RbsException ex) {
                tracer.out(LSMUtilities.TRACER_DEBUG, "I got an exception" + ex);
                roleListing = "Role" + roleNo_;
                roleNo_++;
            }

        } catch (Exception ere) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCacheUtil.getUserAndRoles(): exception handled: " + ere);
            roleListing = "Role" + roleNo_;
            roleNo_++;
        }
        names[0] = UserName;
        names[1] = roleListing;

        return names;
    }

} // LSMCacheUtil implement class
