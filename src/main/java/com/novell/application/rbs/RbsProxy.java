package com.novell.application.rbs;

import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsRights;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Defines the container of the native Java object.
 * It enables interaction between a native Java object and
 * the following resources:
 * 
 * <OL>
 * <LI>
 * The NDS Java Connector</LI>
 * <LI>
 * The RbsObject that is interested in sharing this Proxy</LI>
 * </OL>
 * 
 * <BR>&nbsp;
 * 
 */
class RbsProxy { // Hidden

    // **************************************************************************
    // * Nested Class
    // **************************************************************************

    class SearchEnumerator implements RbsEnumeration {

        private Enumeration m_Binding;

        private String m_BaseDN;

        private String m_Filter;

        private SearchControls m_SC;

        /*
         * search(String name, String filter, SearchControls cons)
         * "name" the name of the context to search "filter" - the filter
         * expression to use for the search; may not be null. "cons" - the
         * search controls that control the search. If null, the default is used.
         */
        SearchEnumerator(
            String baseDN,
            int scope,
            String filter,
            String[] attr )
            throws RbsException {

            // The search needs a DirContext. Other contexts fail here, before any state is set.
            if ( !(m_NjclObject instanceof DirContext) ) {
                throw new RbsException( "Internal error" );
            }

            m_BaseDN = baseDN;
            m_Filter = filter;
            m_SC = new SearchControls();
            // A count limit of 0 means JNDI applies no limit to the number of results.
            m_SC.setCountLimit( 0 );

            // Map the RBS scope onto the JNDI search scope;
            // any other value is passed on unchanged
            int cp = scope;
            // 0, 1 and 2 are the SearchControls object, one-level and subtree scopes.
            switch ( scope ) {
            case 0:
                cp = 0;
                break;

            case 1:
                cp = 1;
                break;

            case 2:
                cp = 2;
                break;

            default:
                break;
            };
            m_SC.setSearchScope( cp );
            // Results must carry their objects, because next() builds each proxy from the
            // Binding's getObject(). SearchResult is a Binding, so the check in next() passes.
            m_SC.setReturningObjFlag( true );
            m_SC.setReturningAttributes( attr );

            // If the search fails, m_Binding stays null and the enumeration reports no elements.
            try {
                m_Binding =
                    ( ( DirContext ) m_NjclObject ).search(
                        m_BaseDN,
                        m_Filter,
                        m_SC );
            } catch ( NamingException njclEx ) {
            }
        }

        /**************************************************************************
         * hasMore
         * <DL COMPAC>
         * <DD>Returns true if there is another object in the list.</DL>
         * @return true >>> if more objects are found
         **************************************************************************/
        public boolean hasMore() {
            // A null m_Binding stands for a search that never produced results.
            if ( m_Binding != null && m_Binding.hasMoreElements() )
                return true;
            return false;
        }

        /**************************************************************************
         * next
         * <DL COMPAC>
         * <DD>Returns the next RbsProxy object in the list.
         * @return Object >>>
         * @exception RbsException
         **************************************************************************/
        public Object next() throws RbsException {

            // Calling next() past the end throws instead of returning null.
            if ( !hasMore() )
                throw new RbsException( "No more objects" );
            // Need to "downcast" and hide the Binding object
            Object obj = m_Binding.nextElement();
            if ( !(obj instanceof Binding) )
                throw new RbsException( "Internal error!" );
            // Each result gets a fresh proxy under the same store id, and that proxy is passed to
            // listeners as the event parameter.
            RbsProxy realObj =
                new RbsProxy( m_StoreId, ( Context ) ( ( Binding ) obj ).getObject() );
            // Notification
            Object[] param = { realObj };
            RbsNotification.notifyListeners(
                m_StoreId,
                RbsNotification.EVENT_OBJECT_FOUND,
                realObj.m_BC,
                realObj.m_DN,
                param );
            return realObj;
        }

        /**************************************************************************
         * reset
         * <DL COMPAC>
         * <DD>Reset the enumeration
         * @return Nothing
         * @exception RbsException
         **************************************************************************/
        public void reset() throws RbsException {

            // Reruns the search with the saved base, filter and controls, so results reflect the
            // store at reset time.
            try {
                m_Binding =
                    ( ( DirContext ) m_NjclObject ).search(
                        m_BaseDN,
                        m_Filter,
                        m_SC );
            } catch ( NamingException njclEx ) {
            }
        }
    }

    private Context m_NjclObject;

    /**
     * Guards release() so the context is closed and the release notification sent only once.
     */
    private boolean m_Closed;

    // Multiple context from either the same or different store
    private String m_StoreId;

    // Cache some database Id
    String m_BC;

    /**
     * m_BC, m_DN, m_CN and m_Sub are filled only for NdsObject contexts and stay null or 0
     * otherwise. A null m_BC is what getAttributes and remove test for that case.
     */
    String m_DN;

    String m_CN;

    int m_Sub;

    private RbsAttributeSet m_AttrSet;

    /**
     * Set by reload(). The next getAttributes call then rereads from the store instead of using
     * m_AttrSet.
     */
    private boolean m_Reload;

    /**
     * Users are compared by identity, and each appears at most once (see register).
     */
    private RbsVector m_User;

    /**************************************************************************
     * Constructor
     * @param storeId String, @param Object RbsProxy -> Instance Of
     **************************************************************************/
    RbsProxy( String storeId, Object obj ) {
        // Throws ClassCastException if obj is not a Context.
        this( storeId, ( Context ) obj );
    }

    /**************************************************************************
     * Constructor
     * @param storeId String, @param Context construct RbsProxy object
     * <DL COMPAC>
     * <DD>Creates a new <b>RbsProxy</b> object.
     * </DL>
     **************************************************************************/
    RbsProxy( String storeId, Context obj ) {

        m_StoreId = storeId;
        m_NjclObject = obj;
        m_Closed = false;

        if ( obj instanceof NdsObject ) {
            m_BC = ( ( NdsObject ) obj ).getBaseClass();
            m_DN = ( ( NdsObject ) obj ).getDistinguishedName();
            m_Sub = ( ( NdsObject ) obj ).getSubordinateCount();
            // The common name is taken as component 0 of the DN as RbsName parses it.
            m_CN = new RbsName( m_DN ).get( 0 );
        }
        m_AttrSet = null;
        m_Reload = false;
        m_User = new RbsVector();
    }

    /**************************************************************************
     * getDistinguishedName
     * <DL COMPAC>
     * <DD>Returns DN as String.
     * @return DN as String
     **************************************************************************/

    String getDistinguishedName() {

        return m_DN;
    }

    /**************************************************************************
     * getCommonName
     * <DL COMPAC>
     * <DD>Returns CN as String.
     * @return CN as String
     **************************************************************************/

    String getCommonName() {

        return m_CN;
    }

    /**************************************************************************
     * dirClass
     * <DL COMPAC>
     * <DD>Returns dirClass(Base Class) of the sending object.
     * @return directory class as String
     **************************************************************************/

    String getDirClass() {

        return m_BC;
    }

    /**************************************************************************
     * getTypelessDistinguishedName
     * <DL COMPAC>
     * <DD>Returns the typeless DN for the passed object.
     * @return String who's contents are a typeless DN.
     **************************************************************************/

    String getTypelessDistinguishedName() {

        return new RbsName( m_DN ).getName( true );
    }

    /**************************************************************************
     * getTypelessCommonName
     * <DL COMPAC>
     * <DD>Returns the typeless CN for the passed object.
     * @return String who's contents are a typeless CN.
     **************************************************************************/

    String getTypelessCommonName() {

        return new RbsName( m_CN ).getName( true );
    }

    /**************************************************************************
     * canBeContext
     * <DL COMPAC>
     * <DD>Returns 1 if the object can be a container, 0 if it cannot and
     * -1 if it is not an NDS object.
     * @return int >>>
     **************************************************************************/

    int canBeContext() {

        if ( !(m_NjclObject instanceof NdsObject) ) {
            return -1;
        }

        if ( ( ( ( NdsObject ) m_NjclObject ).getObjectFlags() & 4 ) != 0 )
            return 1;
        return 0;
    }

    /**************************************************************************
     * getAttributes
     * <DL COMPAC>
     * <DD>Returns the <b>RbsAttributeSet</b> of the object, reading it
     * from the store if it is not loaded yet or has to be reloaded.
     * @param obj RbsObject
     * @return <b>RbsAttributeSet</b>, <br>
     * containing all attributes from the sending object.
     * @exception RbsException
     **************************************************************************/
    RbsAttributeSet getAttributes( RbsObject obj ) throws RbsException {

        // The attribute set is read once and then cached. It is reread only after reload().
        if ( m_AttrSet == null || m_Reload ) {
            if ( m_NjclObject == null )
                throw new RbsException(
                    "Internal error - the object has not been initialized" );
            if ( !(m_NjclObject instanceof DirContext) )
                throw new RbsException(
                    "Internal error - unable to read attributes from context" );
            try {
                Attributes attrs = null;

                // NDS objects read only the names declared in _attrId fields along the class
                // hierarchy, while other contexts read every attribute.
                if ( m_BC != null ) {
                    String[] a_Names = getAttrNames( obj );
                    attrs =
                        ( ( DirContext ) m_NjclObject ).getAttributes(
                            "",
                            a_Names );
                    m_AttrSet = new RbsAttributeSet( obj, attrs );
                } else {
                    attrs =
                        ( ( DirContext ) m_NjclObject ).getAttributes( "" );
                    m_AttrSet = new RbsAttributeSet( obj, attrs );
                }
            } catch ( NamingException njclEx ) {
                throw new RbsException( njclEx );
            }
            // Cleared only after a successful read. After a NamingException the flag stays set and
            // the next call tries again.
            m_Reload = false;
        }

        return m_AttrSet;
    }

    /**************************************************************************
     * getAttributes
     * <DL COMPAC>
     * <DD>Returns an <b>RbsAttributeSet</b>
     * containing the attribute values of caller's choice.
     * @param obj RbsObject, @param attrName String[]
     * @return <b>RbsAttributeSet</b>
     * @exception RbsException
     **************************************************************************/
    RbsAttributeSet getAttributes( RbsObject obj, String[] attrName )
        throws RbsException {
        // The subset is taken from the cached full set, so it never goes to the store by itself.
        return getAttributes( obj ).getAttributes( attrName );
    }

    /**************************************************************************
     * get
     * <DL COMPAC>
     * <DD>Returns an <b>RbsAttribute</b> of the sending object, reading it
     * from the store if the attribute set does not hold it.
     * @param obj RbsObject, @param attributeName String, @param copy boolean
     * @return <b>RbsAttribute</b>, <br>
     * containing the attribute value of caller's choice.
     * @exception RbsException
     **************************************************************************/
    RbsAttribute get( RbsObject obj, String attributeName, boolean copy )
        throws RbsException {
        RbsAttributeSet aSet = getAttributes( obj );
        RbsAttribute attr = aSet.get( attributeName );
        // getAttributes(obj) has already thrown for a non-DirContext, which is what makes the cast
        // below hold.
        if ( attr == null ) {
            try {
                Attributes a =
                    ( ( DirContext ) m_NjclObject ).getAttributes(
                        "",
                        new String[]{ attributeName } );
                Attribute attrI =
                    a.get( attributeName );
                // An attribute the store does not hold yields an empty template rather than null.
                if ( attrI == null ) {
                    // Build an empty template
                    attr = obj.create( attributeName );
                } else {
                    attr = obj.create( attrI );
                }
            } catch ( NamingException njclEx ) {
                // A read error also yields an empty template, so get() does not throw for store
                // errors at this step.
                attr = obj.create( attributeName );
            }
            // Only when copy is true is the attribute kept in the cached set, where later calls
            // find it without another read.
            if ( copy ) {
                aSet.add( attr );
            }
        }
        return attr;
    }

    /**************************************************************************
     * update
     * <DL COMPAC>
     * <DD>Sync this object against the back end.
     * @param modItems ModificationItem[] >>>
     * @exception RbsException
     **************************************************************************/
    void update( ModificationItem[] modItems ) throws RbsException {

        if ( !(m_NjclObject instanceof DirContext) )
            throw new RbsException(
                "Internal error - unable to modify attributes for context" );
        try {
            ( ( DirContext ) m_NjclObject ).modifyAttributes( "", modItems );
            // Change the state of the current proxy && AttrSet
            reload();
            RbsNotification.notifyListeners(
                m_StoreId,
                RbsNotification.EVENT_OBJECT_CHANGED,
                m_BC,
                m_DN );
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
    }

    void reload() {

        m_Reload = true;
    }

    // *********************************************
    // * Retrieving RIGHTS related information
    // *********************************************

    int getObjectEffectiveRights( RbsProxy grantee ) throws RbsException {
        // Non-NDS objects on either side report no rights (0) instead of failing.
        if ( !( (grantee.m_NjclObject instanceof NdsObject
            && m_NjclObject instanceof NdsObject) ) ) {
            return 0;
        } else {
            NdsObject n_Grantee = ( NdsObject ) grantee.m_NjclObject;
            NdsObject n_Grantor = ( NdsObject ) m_NjclObject;
            NdsRights n_Rights = null;
            n_Rights = n_Grantee.getObjectEffectiveRights( n_Grantor );
            return n_Rights.getRights();
        }
    }

	  int getAttributeEffectiveRights(RbsProxy grantee, String attrName) throws RbsException
	  {
		  // Non-NDS objects on either side report no rights (0) instead of failing.
		  if( !( ( grantee.m_NjclObject instanceof NdsObject ) && ( m_NjclObject instanceof NdsObject ) ) )
		  {
		  	return(0);
		  }	
		  else
		  {
		  	NdsObject n_Grantee = ( NdsObject ) grantee.m_NjclObject;
		  	NdsObject n_Grantor = ( NdsObject ) m_NjclObject;
        NdsRights n_Rights = null;
        n_Rights = n_Grantee.getAttributeEffectiveRights(n_Grantor, attrName);
			  return n_Rights.getRights();
		  }	
	  }

    /**************************************************************************
     * lookupSchema
     * <DL COMPAC>
     * <DD>Returns the schema for the specified class.
     * @param store RbsStore, @param dirClass String
     * @return RbsContext
     * @exception RbsException
     **************************************************************************/
    RbsContext lookupSchema( RbsStore store, String dirClass )
        throws RbsException {

        if ( !(m_NjclObject instanceof DirContext) ) {
            throw new RbsException(
                new StringBuffer().append( "Unable to retrieve schema info from object of class " ).append(
                    m_NjclObject.getClass().getName() ).toString() );
        }
        try {
            Context s_Context =
                ( ( DirContext ) m_NjclObject ).getSchema( "" );
            // The class definition is looked up by name in the schema and wrapped as a proxy under
            // the same store id.
            Context c_Context = ( Context ) s_Context.lookup( dirClass );
            RbsProxy objProxy = new RbsProxy( m_StoreId, c_Context );
            return ( RbsContext ) objProxy.create( store );
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
    }

    /**************************************************************************
     * lookup
     * <DL COMPAC>
     * <DD>Returns an instance of <b>RbsProxy</b> that points to an existing object
     * in the store. <br>Points to the [Root] object when the URL context is [Root].
     * @param RbsUrl
     * @return RbsProxy >>>
     * @exception RbsException
     * @see #lookup(String)
     **************************************************************************/
    static RbsProxy lookup( RbsUrl rbsUrl ) throws RbsException {

        // Environmental parameter holder
        Hashtable storeContext = new Properties();

        // Create a virtual host with port
        String hostWithPort =
            new StringBuffer().append( rbsUrl.getScheme() ).append( "//" ).append(
                rbsUrl.getHost() ).toString();

        storeContext.put( Context.BATCHSIZE, "62000" );
        storeContext.put( Context.PROVIDER_URL, hostWithPort );
        storeContext.put(
            Context.INITIAL_CONTEXT_FACTORY,
            RbsOption.getNjclInitialClass() );
        // Typed names are requested, so m_DN is typed. The getTypeless* methods derive the
        // typeless forms from it.
        storeContext.put( "java.naming.nds.typelessNames", new Boolean( false ) );

        DirContext pNjclObj = null;
        try {
            pNjclObj = ( DirContext ) new InitialDirContext( storeContext );
            // Only the first context of the URL is used. "[Root]", in any letter case, becomes the
            // empty name, which JNDI resolves to the initial context itself.
            String temp = rbsUrl.getContext( 0 );
            if ( temp.equalsIgnoreCase( "[Root]" ) )
                temp = "";
            // Verify or modify this context against a reachable object
            Context njclObj = ( Context ) pNjclObj.lookup( temp );
            RbsProxy obj = new RbsProxy( hostWithPort, njclObj );

            Object[] param = { obj };
            RbsNotification.notifyListeners(
                hostWithPort,
                RbsNotification.EVENT_OBJECT_FOUND,
                obj.m_BC,
                obj.m_DN,
                param );
            return obj;
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
    }

    RbsObject create( RbsStore store ) throws RbsException {
        return store.create( this );
    }

    // *******************************
    // * For reference management
    // *******************************
    /**************************************************************************
     * register
     * Register a new user
     * user : the new user -- reference to a Proxy/AttributeSet/Attribute
     **************************************************************************/
    void register( RbsObject user ) {
        // Users are compared by identity, and a user already present is not added twice.
        int curLen = m_User.size();
        int i;
        for ( i = 0; i < curLen; i++ ) {
            if ( m_User.elementAt( i ) == user )
                break;
        }
        if ( i == curLen ) {
            // Brand new element 'user'
            m_User.addElement( user );
        }
    }

    /**************************************************************************
     * deregister
     * De Register the old user
     * user : the old user
     **************************************************************************/
    void deregister( RbsObject user ) {
        // Removing a user that was never registered does nothing.
        int curLen = m_User.size();
        int i;
        for ( i = 0; i < curLen; i++ ) {
            if ( m_User.elementAt( i ) == user )
                break;
        }
        if ( i < curLen ) {
            // The 'user' has already been registered, worth deregistering it
            m_User.removeElementAt( i );
        }
    }

    /**
     * Synchronized and idempotent. m_Closed is set only after close() succeeds, so a failed close
     * leaves the proxy open for another attempt, and listeners hear of the release only on
     * success.
     */
    synchronized void release() throws RbsException {

        if ( m_Closed )
            return;
        try {
            m_NjclObject.close();
            m_Closed = true;
            RbsNotification.notifyListeners(
                m_StoreId,
                RbsNotification.EVENT_OBJECT_RELEASED,
                m_BC,
                m_DN );
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
    }

    protected void finalize() throws Throwable {

        this.release();
    }

    // ************************
    // * Browsing operations
    // ************************

    RbsProxy lookup( String stem ) throws RbsException {
        try {
            // The stem is resolved relative to this context, and the result is a new proxy under
            // the same store id.
            Context njclObj = ( Context ) m_NjclObject.lookup( stem );
            RbsProxy obj = new RbsProxy( m_StoreId, njclObj );
            Object[] param = { obj };
            RbsNotification.notifyListeners(
                m_StoreId,
                RbsNotification.EVENT_OBJECT_FOUND,
                obj.m_BC,
                obj.m_DN,
                param );
            return obj;
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
    }

    /**************************************************************************
     * add
     * <DL COMPAC>
     * <DD>Adds the object 'obj' named 'commonName' below this object.
     * @param commonName String, @param obj RbsObject
     * @exception RbsException
     **************************************************************************/
    void add( String commonName, RbsObject obj ) throws RbsException {

        String uRDN = null;
        // Tell Obj to prepare a template
        obj.preCreationInit();
        RbsAttributeSet aSet = obj.getAttributes();

        try {
            DirContext c =
                ( ( DirContext ) m_NjclObject ).createSubcontext(
                    commonName,
                    ( BasicAttributes ) aSet.getNjclAttributeSet() );
            RbsProxy proxy = new RbsProxy( m_StoreId, c );
            // If creation throws, obj gets no proxy and postCreationInit is never called.
            obj.setProxy( proxy );
            Object[] param = { proxy };
            RbsNotification.notifyListeners(
                m_StoreId,
                RbsNotification.EVENT_OBJECT_ADDED,
                proxy.m_BC,
                proxy.m_DN,
                param );
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
        // We just did it! -> Reset the changed flag
        aSet.setChanged( false );
        // Tell Obj to do additional initialization (aSet is read/write now)
        obj.postCreationInit();
        // Just incase if there were some additional changes
        obj.update();
    }

    /**
     * NDS children are removed depth-first before this entry, because JNDI refuses to destroy a
     * non-empty context. The cached proxy is released before the entry is destroyed.
     */
    protected void remove( RbsCache cache, String commonName )
        throws RbsException {
        try {
            // Built before the entry is destroyed, because the removal notification needs it
            // afterwards.
            String dN = buildDistinguishedName( commonName );

            // Need to protect integrity of store cache
            if ( m_BC != null ) {
                // You might encounter a perfectly child free object
                RbsProxy proxy = cache.lookup( dN );
                if ( proxy.m_Sub != 0 ) {
                    // Children are collected in full before any is removed, so the listing is not
                    // read while entries are being deleted.
                    RbsVector vector = new RbsVector();
                    RbsEnumeration enumeration = proxy.list( "" );
                    while ( enumeration.hasMore() ) {
                        vector.addElement( ( RbsProxy ) enumeration.next() );
                    }
                    // Remove the children recursively
                    RbsEnumeration enumeration2 = vector.getAll();
                    while ( enumeration2.hasMore() ) {
                        RbsProxy child = ( RbsProxy ) enumeration2.next();
                        proxy.remove( cache, child.getCommonName() );
                    }

                }
                proxy.release();
            }

            m_NjclObject.destroySubcontext( commonName );

            // For non-NDS contexts there is no cache work and no removal event.
            if ( m_BC == null )
                return;
            // "[ N O N E ]" takes the place of a class, since the object no longer exists.
            RbsNotification.notifyListeners(
                m_StoreId,
                RbsNotification.EVENT_OBJECT_REMOVED,
                "[ N O N E ]",
                dN );
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
    }

    void rename( String oldName, String newName ) throws RbsException {
        try {
            m_NjclObject.rename( oldName, newName );
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
    }

    RbsEnumeration search(
        String baseDN,
        int scope,
        String filter,
        String[] attr )
        throws RbsException {

        // A failed search yields an empty enumeration rather than an exception.
        return new SearchEnumerator( baseDN, scope, filter, attr );
    }

    synchronized RbsEnumeration list( String stem ) throws RbsException {

        // All bindings are read and wrapped at once, with a found event per child, before the
        // enumeration is returned.
        RbsVector vector = new RbsVector();
        try {
            Enumeration e =
                ( ( DirContext ) m_NjclObject ).listBindings( stem );
            while ( e.hasMoreElements() ) {
                Object obj = e.nextElement();
                if ( !(obj instanceof Binding) )
                    throw new RbsException( "Internal error!" );
                RbsProxy realObj =
                    new RbsProxy(
                        m_StoreId,
                        ( Context ) ( ( Binding ) obj ).getObject() );
                Object[] param = { realObj };
                RbsNotification.notifyListeners(
                    m_StoreId,
                    RbsNotification.EVENT_OBJECT_FOUND,
                    realObj.m_BC,
                    realObj.m_DN,
                    param );
                vector.addElement( realObj );
            }
        } catch ( NamingException njclEx ) {
            throw new RbsException( njclEx );
        }
        return vector.getAll();
    }

    // Repackaging

    String buildDistinguishedName( String relativeName ) {

        String dN = m_DN; // Do we need the mutex on m_DN ?
        String cN = relativeName;

        // With no own DN the relative name is returned as given. With an empty relative name this
        // object's DN is returned. Under [Root] the result is the relative name alone, after
        // RbsName.prefix.
        if ( dN == null )
            return cN;
        if ( cN.length() == 0 )
            return dN;
        if ( dN.equalsIgnoreCase( "[Root]" ) ) {
            dN = "";
        }
        return new RbsName( dN ).prefix( cN ).getName();
    }

    // Collects the "_attrId" names declared along the class hierarchy
    static String[] getAttrNames( RbsObject rbsObj ) {

        Vector n_AttrId = new RbsVector();
        Class ancestor = rbsObj.getClass();
        while ( ancestor != null ) {
            try {
                Field f = ancestor.getField( "_attrId" );
                String[] attributeset = ( String[] ) f.get( rbsObj );
                for ( int i = 0; i < attributeset.length; i++ ) {
                    if ( !n_AttrId.contains( attributeset[i] ) )
                        n_AttrId.addElement( attributeset[i] );
                }
            } catch ( Exception ex ) {
            }
            ancestor = ancestor.getSuperclass();
        }

        String[] a_Names = new String[n_AttrId.size()];
        n_AttrId.copyInto( a_Names );
        return a_Names;
    }

}
