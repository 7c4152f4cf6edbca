/*
 * A user that can hold roles. tearOffRoleInfo lazily creates one cached role-information object
 * from the store. listRoleInfo gathers such objects from the user, its containing contexts and its
 * groups, chosen by bit flags in level, without duplicates. listAssignedRoles chains the assigned
 * roles of each gathered object into one enumeration.
 */
package com.novell.application.rbs;

public class RbsUser extends RbsLeaf implements RbsMember {
    public static final String[] _attrId = {
        "Group Membership", 
        "Security Equals", 
    };

    private RbsRoleInfo m_RoleInfo;

    public RbsUser() {
    }

    protected void initNonPersistentObject() throws RbsException {
        // Under the public-rights option, the value 3 is set on both role attributes for "[Root]".
        if (RbsOption.arePublicRightsUsed()) {
             setRights("RBS:Owned Roles", "[Root]", 3);
             setRights("RBS:Assigned Roles", "[Root]", 3);
        }
    }

    protected RbsEnumeration listMemberships() {
        try {
            // A failure is traced and replaced by an empty enumeration, so listRoleInfo still
            // continues with the other sources.
            return super.getMVAttrValues("Group Membership", getDn2ObjExchanger(), false);
        } catch (RbsException exception) {
            RbsTrace.trace(exception);
        }
        return RbsUtility.newEmptyEnumerator();
    }

    public RbsRoleInfo tearOffRoleInfo() throws RbsException {
        // Created once, linked to this user as its originator, and returned unchanged on every
        // later call.
        if (m_RoleInfo == null) {
            RbsStore store = getObjectStore();
            RbsObject object = store.create("RBS:Role Information");
            m_RoleInfo = (RbsRoleInfo)object;
            m_RoleInfo.duplicate(this);
            m_RoleInfo.setOriginator_RT(this);
        }
        return m_RoleInfo;
    }
    
    public RbsEnumeration listAssignedRoles(int level) {
        RbsVector _roles = new RbsVector();
        RbsEnumeration _enm_role_inf = listRoleInfo(level);
        while (_enm_role_inf.hasMore()) {
            try {
                RbsRoleInfo _role_inf = (RbsRoleInfo)_enm_role_inf.next();
                // Each role enumeration is stored as one element; RbsVector's enumerator flattens
                // them, so callers receive roles rather than enumerations.
                _roles.addElement(_role_inf.getAssignedRoles(level));
            } catch (RbsException exception) {
                RbsTrace.trace(exception);
            }
        }
        return _roles.getAll();
    }

    public RbsEnumeration listRoleInfo(int level) {
        RbsVector _context = new RbsVector();
        _context.addElement(this);
        // bit 1: include the containing contexts
        if ((level & 1) != 0) {
            _context.addElement(listContexts());
        } 
        // bit 2: include the group memberships
        if ((level & 2) != 0) {
            _context.addElement(listMemberships());
        }
        RbsVector _target = new RbsVector();
        // The user always comes first. Level 0 yields only the user, 1 adds contexts, 2 adds
        // groups and 3 adds both.
        RbsEnumeration _enm_obj = _context.getAll();
        while (_enm_obj.hasMore()) {
            try {
                RbsObject _obj = (RbsObject)_enm_obj.next();
                // Objects that are not members are skipped, and an error on one object is traced
                // without stopping the loop.
                if (_obj instanceof RbsMember) {
                    RbsMember _member = (RbsMember)_obj;
                    RbsRoleInfo _instance_partner = _member.tearOffRoleInfo();
                    // A role-information object reached through more than one source is listed
                    // only once.
                    if (!_target.contains(_instance_partner)) {
                        _target.addElement(_instance_partner);
                    }
                }
            } catch (RbsException exception) {
                RbsTrace.trace(exception);
            }
        }
        return _target.getAll();
    }
}
