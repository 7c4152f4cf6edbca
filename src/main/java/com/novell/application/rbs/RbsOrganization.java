package com.novell.application.rbs;

/******************************************************************************
 * A <B>RbsOrganization</B> object represents an actual NDS Organization
 * object. Multiple instances of <B>RbsOrganization</B> may represent an
 * NDS Organization object.
 * 
 *****************************************************************************/
public class RbsOrganization extends RbsContext implements RbsMember {

    // Private Data

    private RbsRoleInfo m_RoleInfo;

    // Methods

    /**************************************************************************
     * <B>tearOffRoleInfo</B>
     * 
     * <I>Summary</I>
     * 
     * <B>RbsMember</B> method used to retrieve information associated with
     * the object. An <B>RbsRoleInfo</B> object is created, if it does not
     * exist, by prepopulating a duplication of this object.
     * 
     * <I>Description</I>
     * 
     * Method returns an <B>RbsRoleInfo</B> object pertinent to this object.
     * 
     * Parameters: none
     * 
     * @return RbsRoleInfo
     **************************************************************************/

    public RbsRoleInfo tearOffRoleInfo() throws RbsException {

        // Created only on first call and kept for the life of this instance. Later calls return
        // the same object without copying this object's state again.
        if ( m_RoleInfo == null ) {
            m_RoleInfo =
                ( RbsRoleInfo ) getObjectStore().create( "RBS:Role Information" );
            // The new role info is filled from this object first and then linked back to it as
            // originator.
            m_RoleInfo.duplicate( this );
            m_RoleInfo.setOriginator_RT( this );
        }
        return m_RoleInfo;
    }

    /**
     * Failures are traced and turned into an empty enumeration, so callers never see an
     * RbsException here.
     */
    public RbsEnumeration listAssignedRoles( int scope ) {

        try {
            return tearOffRoleInfo().getAssignedRoles( scope );
        } catch ( RbsException rbsEx ) {
            RbsTrace.trace( rbsEx );
            return RbsUtility.newEmptyEnumerator();
        }
    }

    /**
     * Returns at most one element, this object's own role info, whatever the scope. On failure the
     * error is traced and the result is empty.
     */
    public RbsEnumeration listRoleInfo( int scope ) {

        RbsVector roleInfoVector = new RbsVector();
        try {
            roleInfoVector.addElement( this.tearOffRoleInfo() );
        } catch ( RbsException rbsEx ) {
            RbsTrace.trace( rbsEx );
        }
        return roleInfoVector.getAll();
    }

    protected void initNonPersistentObject() throws RbsException {

        // Applies only when the public-rights option is on, and RbsOption's initializer sets it
        // off. It grants [Root] rights value 3 on both role attributes.
        if ( RbsOption.arePublicRightsUsed() ) {
            this.setRights( "RBS:Owned Roles", "[Root]", 3 );
            this.setRights( "RBS:Assigned Roles", "[Root]", 3 );
        }
    }
}
