/*
 * Managed object grouping servers, accounts and domain memberships through its attributes, and
 * holding its type and a byte-array URL list. Members are stored as typed names or distinguished
 * names and read back as objects through exchangers. Rights granted to the service are passed on
 * to every server in MW:Host and every domain membership. Queries are not stored here:
 * QueryEnumerator walks the scopes MwAdmin lists for this service and yields each scope's queries
 * in turn, and getQuerySet gathers them.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsLeaf;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsScope;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsTypedName;
import com.novell.application.rbs.RbsUtility;

/**
    ManageWise managed object which defines
    all shared functionalities and configurations
    by a group of "member objects".
*/
public class MwService extends RbsLeaf {
    public static final String[] _attrId = new String[] {
        "RBS:Type", "MW:Host", "MW:Location", "MW:Account", "Description"
    };
    
    public static final String TOPOLOGY_DATABASE = "Topology Database";
    public static final String ALARM_DATABASE = "Alarm Database";
    public static final String MIB_DATABASE = "MIB Database";
    
    /**
     * On creation the service is given the same object and attribute rights over itself that the
     * snap-in gives scopes and roles.
     */
    protected void postCreationInit () throws RbsException {
        addObjectRights (this, 1);
        addAttributeRights (this, "[All Attributes Rights]", 3);
    }
    
    public byte[][] getUrlList () throws RbsException {
        // The stored value is cast to byte[][], so a value of another type fails with
        // ClassCastException.
        return (byte[][]) super.getSVAttrValue ("MW:Location");
    }
    
    public void setUrlList (byte[][] urlList) throws RbsException {
        super.setSVAttrValue ("MW:Location", urlList);
    }
    
    public void addAccount (MwAccount account) throws RbsException {
        // Accounts are stored as typed names with both numbers zero; removeAccount builds the same
        // value so it matches the one added.
        super.addMVAttrValue ("MW:Account", new RbsTypedName(account.getDistinguishedName(), 0, 0));
    }
    
    public void removeAccount (MwAccount account) throws RbsException {
        super.remMVAttrValue ("MW:Account", new RbsTypedName(account.getDistinguishedName(), 0, 0));
    }
    
    public RbsEnumeration getAccounts () throws RbsException {
        return super.getMVAttrValues ("MW:Account", getTn2ObjExchanger(), false);
    }
    
    public void setAccounts (RbsEnumeration accountList) throws RbsException {
        super.setMVAttrValues ("MW:Account", accountList, getObj2TnExchanger());
    }
    
    public void addServer (MwServer server) throws RbsException {
        // Servers, unlike accounts, carry their own index and reference numbers, so removal must
        // see the same numbers as when the server was added.
        super.addMVAttrValue ("MW:Host", new RbsTypedName(server.getDistinguishedName(), server.getIndex_RT(), server.getReference_RT()));
    }
    
    public void removeServer (MwServer server) throws RbsException {
        super.remMVAttrValue ("MW:Host", new RbsTypedName(server.getDistinguishedName(), server.getIndex_RT(), server.getReference_RT()));
    }
    
    public RbsEnumeration getServers() throws RbsException {
        return super.getMVAttrValues ("MW:Host", getTn2ObjExchanger(), true);
    }
    
    public void setServers (RbsEnumeration serverList) throws RbsException {
        super.setMVAttrValues ("MW:Host", serverList, getObj2TnExchanger());
    }
    
    public String getType () throws RbsException {
        return (String) super.getSVAttrValue ("RBS:Type");
    }
    
    public void setType (String type) throws RbsException {
        super.setSVAttrValue ("RBS:Type", type);
    }
    
    public RbsScope createScope () throws RbsException {
        // The store creates the object by class name and the cast assumes it is an MwScope;
        // binding ties the new scope to this service.
        MwScope scope = (MwScope) super.getObjectStore().create ("MW:Scope");
        scope.setService (this); // bind the scopes to the service
        return scope;
    }
    
    public void grantObjectRights (RbsObject object, int rights) throws RbsException {
        // Self-granted rights come first and failures there propagate; failures while passing
        // rights to members are only traced. An error on one server ends the server loop, but
        // domains are still processed.
        super.grantObjectRights (object, rights);
        
        // Add rights to all members
        try {
            RbsEnumeration members = getServers ();
            while (members.hasMore()) {
                ((MwServer) members.next()).grantObjectRights (object, rights);
            }
        }
        catch (RbsException e) {
            RbsTrace.trace (e);
        }
        
        try {
            RbsEnumeration members = getDomainMemberships ();
            while (members.hasMore()) {
                ((MwDomain) members.next()).grantObjectRights (object, rights);
            }
        }
        catch (RbsException e) {
            RbsTrace.trace (e);
        }
    }
    
    public void grantAllAttributeRights (RbsObject object, int rights) throws RbsException {
        // Propagation follows the same rules and order as grantObjectRights.
        super.grantAllAttributeRights (object, rights);
        
        // Add rights to all members
        try {
            RbsEnumeration members = getServers ();
            while (members.hasMore()) {
                ((MwServer) members.next()).grantAllAttributeRights (object, rights);
            }
        }
        catch (RbsException e) {
            RbsTrace.trace (e);
        }
        
        try {
            RbsEnumeration members = getDomainMemberships ();
            while (members.hasMore()) {
                ((MwDomain) members.next()).grantAllAttributeRights (object, rights);
            }
        }
        catch (RbsException e) {
            RbsTrace.trace (e);
        }
    }
    
    public void addDomainMembership (MwDomain domain) throws RbsException {
        // Domain memberships are kept as plain distinguished names, not typed names.
        super.addMVAttrValue ("MW:Domain Membership", domain.getDistinguishedName());
    }
    
    public void removeDomainMembership (MwDomain domain) throws RbsException {
        super.remMVAttrValue ("MW:Domain Membership", domain.getDistinguishedName());
    }
    
    public RbsEnumeration getDomainMemberships () throws RbsException {
        return super.getMVAttrValues ("MW:Domain Membership", getDn2ObjExchanger(), false);
    }
    
    public void setDomainMemberships (RbsEnumeration domainList) throws RbsException {
        super.setMVAttrValues ("MW:Domain Membership", domainList, getObj2DnExchanger());
    }
    
    /**
     * Flattens the queries of all listed scopes into one sequence, holding the current scope's
     * query enumeration in m_Query.
     */
    class QueryEnumerator implements RbsEnumeration {
        private RbsEnumeration m_Scope;
        private RbsEnumeration m_Query;
        
        QueryEnumerator (MwService service) {
            m_Scope = MwAdmin.listScopes (service);
            m_Query = null;
        }
        
        public boolean hasMore () {
            if (m_Query != null && m_Query.hasMore())
                return true;
            // The current scope is used up, so move on to the next MwScope that has at least one
            // query; other objects and empty scopes are skipped.
            m_Query = null;
            if (!m_Scope.hasMore()) return false;
        
            // Try at least one query
            try {
                while (m_Query == null && m_Scope.hasMore()) {
                    RbsObject next = (RbsObject) m_Scope.next();
                    if (next instanceof MwScope) {
                        // Scope
                        m_Query = ((MwScope) next).getQueries();
                        if (!m_Query.hasMore())
                            m_Query = null;
                    }
                }
            }
            catch (RbsException e) {
                // An error fetching queries ends this call with false; the scope enumeration keeps
                // its position, so a later call continues with the next scope.
                m_Query = null;
            }
            if (m_Query != null && m_Query.hasMore())
                return true;
            else
                return false;
        }
        
        public Object next () throws RbsException {
            // hasMore does the advancing, so next works even when the caller never calls hasMore.
            if (hasMore())
                return m_Query.next();
            throw new RbsException (RbsUtility.getString ("MSG_NO_OBJECT"));
        }
        
        public void reset () throws RbsException {
            // Restarts from the first scope; the scope list itself comes from the constructor and
            // is not fetched again.
            m_Scope.reset();
            m_Query = null;
        }
    }
    
    public RbsEnumeration listQueries () {
        return new QueryEnumerator(this);
    }
    
    public boolean containsQuery (String query) {
        return false;
    }
    
    // At least we can get a representation of existing queries
    public MwQuerySet getQuerySet () throws RbsException {
        MwQuerySet set = new MwQuerySet ();
        RbsEnumeration query = listQueries();
        while (query.hasMore()) {
            // Each query from every scope is added in enumeration order.
            set.addQuery (query.next());
        }
        return set;
    }
    
    public void setQuerySet (MwQuerySet query) throws RbsException {
    }
}
