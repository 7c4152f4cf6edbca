package com.novell.application.rbs;

/******************************************************************************
 * A <B>RbsOrganizationalUnit</B> object represents an actual NDS
 * Organizational Unit object. Multiple instances of
 * <B>RbsOrganizationalUnit</B> may represent an NDS Organizational Unit
 * object.
 * 
 *****************************************************************************/
public class RbsOrganizationalUnit extends RbsContext implements RbsMember {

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
     * exist, by prepopulating a direct duplication of the <B>RbsMember</B>
     * object.
     * 
     * <I>Description</I>
     * 
     * Method returns an <B>RbsRoleInfo</B> object pertinent to this object.
     * 
     * Parameters: none
     * 
     * @return RbsRoleInfo
     * @exception RbsException
     **************************************************************************/

    public RbsRoleInfo tearOffRoleInfo() throws RbsException {

        // Created only on first call and kept for the life of this instance. Later calls return
        // the same object without copying this unit's state again.
        if ( m_RoleInfo == null ) {
            m_RoleInfo =
                ( RbsRoleInfo ) getObjectStore().create( "RBS:Role Information" );
            m_RoleInfo.duplicate( this );
            m_RoleInfo.setOriginator_RT( this );
        }
        return m_RoleInfo;
    }

    /**
     * The same scope drives both which role infos are visited and the getAssignedRoles call on
     * each. An entry that fails is traced and skipped, so the result may be partial rather than an
     * error.
     */
    public RbsEnumeration listAssignedRoles( int scope ) {

        RbsVector roleVector = new RbsVector();
        RbsRoleInfo roleInfo = null;
        for ( RbsEnumeration roleInfoEnum = listRoleInfo( scope ); roleInfoEnum.hasMore(); ) {
            try {
                roleInfo = ( RbsRoleInfo ) roleInfoEnum.next();
                roleVector.addElement( roleInfo.getAssignedRoles( scope ) );
            } catch ( RbsException rbsEx ) {
                RbsTrace.trace( rbsEx );
            }
        }
        return roleVector.getAll();
    }

    /**
     * This unit always comes first. Objects that are not RbsMember are skipped, and an object
     * whose tearOffRoleInfo fails is traced and left out.
     */
    public RbsEnumeration listRoleInfo( int scope ) {

        RbsVector objects = new RbsVector();
        objects.addElement( this );
        // Bit 1 of the scope also takes in the contained contexts
        if ( ( scope & 1 ) != 0 )
            objects.addElement( listContexts() );
        RbsVector roleInfos = new RbsVector();
        for ( RbsEnumeration enumeration = objects.getAll(); enumeration.hasMore(); ) {
            try {
                RbsObject object = ( RbsObject ) enumeration.next();
                if ( object instanceof RbsMember ) {
                    RbsRoleInfo roleInfo =
                        ( ( RbsMember ) object ).tearOffRoleInfo();
                    // Keeps each role info once even if the same one is reached from more than one
                    // object.
                    if ( !roleInfos.contains( roleInfo ) )
                        roleInfos.addElement( roleInfo );
                }
            } catch ( RbsException rbsEx ) {
                RbsTrace.trace( rbsEx );
            }
        }
        return roleInfos.getAll();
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
