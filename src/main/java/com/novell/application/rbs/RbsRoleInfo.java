package com.novell.application.rbs;

/**
 * This class represents an RBS Role Information object.
 * <p>
 * A role information object contains all the role objects
 * assigned to an RBS user (mapping user to roles).
 *
 */
public class RbsRoleInfo extends RbsLeaf
{
    /**
     * Defines the attributes of this class.
     */
    public static final String [] _attrId = {
        "RBS:Assigned Roles",
        "RBS:Owned Roles"
    };

    /**
     * Defines the roles information type
     */
    public static final int ROLEINFO_TYPE_DEFAULT_ROLEINFO = 0;
    public static final int ROLEINFO_TYPE_INHERITED_ROLEINFO = 1;
    public static final int ROLEINFO_TYPE_MEMBERSHIP_ROLEINFO = 2;

    /**
     * Defines the roles types that will be retrieved from the
     * role info object directly.
     */
    public static final int ROLE_TYPE_DEFAULT_ROLES = 0;
    public static final int ROLE_TYPE_INHERITED_ROLES = 1;
    public static final int ROLE_TYPE_MEMBERSHIP_ROLES = 2;
    public static final int ROLE_TYPE_EXPIRED_ROLES = 0x00010000;

    /**
     * Defines the account types.
     */
    public static final int ACCOUNT_TYPE_DEFAULT_ACCOUNTS = 0;
    public static final int ACCOUNT_TYPE_INHERITED_ACCOUNTS = 1;
    public static final int ACCOUNT_TYPE_MEMBERSHIP_ACCOUNTS = 2;

    ///

    class AssignedRoleExchanger extends RbsExchange
    {
        private int m_Type;

        public AssignedRoleExchanger(int type)
        {
            m_Type = type;
        }

        /**
         * Any value other than an RbsTypedName is refused before exchange() is called.
         */
        public boolean preCheck(Object obj)
        {
            // Only typed names are valid values.
         
            if (!(obj instanceof RbsTypedName))
            {
                return false;
            }
            return(true);
        }

        public Object exchange(Object obj) throws RbsException
        {
            if (obj instanceof RbsTypedName)
            {
                RbsRole aRole;
                // The looked-up object is cast to RbsRole, so a name that resolves to any other
                // kind of object throws ClassCastException.
                aRole = (RbsRole)RbsRoleInfo.this.getObjectStore().lookup(
                    ((RbsTypedName)obj).getObjectName());

                // An assigned role has no index and no reference
                aRole.setIndex_RT(0);
                aRole.setReference_RT(0);
                return(aRole);
            }
            else
            {
                throw new RbsException("Internal error - "+
                    "unable to convert instance of "+obj.getClass().getName());
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////

    public void addAssignedRole(RbsRole role) throws RbsException
    {
        // Stored with index and flags 0. That matches what the exchanger sets on the roles it
        // returns.
        super.addMVAttrValue("RBS:Assigned Roles", new RbsTypedName(
            role.getDistinguishedName(), 0, 0)); // The index here is a dummy
    }

    public void removeAssignedRole(RbsRole role) throws RbsException
    {
        // Must use the same 0, 0 values as addAssignedRole() so the stored typed name matches.
        super.remMVAttrValue("RBS:Assigned Roles", new RbsTypedName(
            role.getDistinguishedName(), 0, 0));    // The index here is a dummy
    }

    public RbsEnumeration getAssignedRoles(int type) throws RbsException
    {
        // Each call creates a fresh exchanger carrying the requested role type.
        return(super.getMVAttrValues("RBS:Assigned Roles",
            new AssignedRoleExchanger(type), true));
    }

    public void setAssignedRoles(RbsEnumeration all) throws RbsException
    {
        super.setMVAttrValues("RBS:Assigned Roles", all, getObj2TnExchanger());
    }

    public void addOwnedRole(RbsRole role) throws RbsException
    {
        // Owned roles are stored as plain distinguished names and read back untyped.
        super.addMVAttrValue("RBS:Owned Roles", role.getDistinguishedName());
    }

    public void removeOwnedRole(RbsRole role) throws RbsException
    {
        super.remMVAttrValue("RBS:Owned Roles", role.getDistinguishedName());
    }

    public RbsEnumeration getOwnedRoles() throws RbsException
    {
        return(super.getMVAttrValues("RBS:Owned Roles",
            getDn2ObjExchanger(), false));
    }

    public void setOwnedRoles(RbsEnumeration all) throws RbsException
    {
        super.setMVAttrValues("RBS:Owned Roles", all,
            getObj2DnExchanger());
    }
}
