package com.novell.application.rbs;

/**
 * Defines a role or a group.
 */
public class RbsGroup extends RbsLeaf implements RbsMember {

  private RbsRoleInfo m_RoleInfo;

  /**This method is used to retrieve role information for this object. 
   * @return <code>RbsRoleInfo</code> for this object's role information
   */

  public RbsRoleInfo tearOffRoleInfo() throws RbsException {
    // Created on the first call and reused afterwards, so every caller shares one role information
    // object.
    if (m_RoleInfo == null) {
      m_RoleInfo =
        (RbsRoleInfo) getObjectStore().create("RBS:Role Information");
      m_RoleInfo.duplicate(this);
      m_RoleInfo.setOriginator_RT(this);
    }
    return m_RoleInfo;
  }

  /**
   * This method returns an enumeration of the roles assigned to this object,
   * taken from its role information. RbsTrace.trace is called if an
   * exception is thrown while constructing the enumeration and the returned
   * enumeration is empty.
   * @param flag selects which roles are retrieved
   * @return enumeration of roles
   */
  public RbsEnumeration listAssignedRoles(int flag) {
    RbsEnumeration e;
    try {
      RbsRoleInfo ri = this.tearOffRoleInfo();
      e = ri.getAssignedRoles(flag);
    } catch (RbsException ex) {
      RbsTrace.trace(ex);
      e = RbsUtility.newEmptyEnumerator();
    }
    return e;
  }     
  
  /**
   * This method returns an enumeration holding the role information of this
   * object. RbsTrace.trace is called if an exception is thrown while
   * retrieving it and the returned enumeration is empty.
   * @param flag not used
   * @return enumeration of the role information of this object
   */
  public RbsEnumeration listRoleInfo(int flag) {
    // Holds at most one element; the result is empty when the role information can't be obtained.
    RbsVector rv = new RbsVector();
    RbsRoleInfo ri = null;
    try {
      ri = this.tearOffRoleInfo();
      rv.addElement(ri);
    } catch (RbsException ex) {
      RbsTrace.trace(ex);
    }
    return rv.getAll();
  }    

  protected void initNonPersistentObject() throws RbsException {
    if (RbsOption.arePublicRightsUsed()) {
      // These rights are set only when the public-rights option is on; otherwise a non-persistent
      // group gets none.
      setRights("RBS:Owned Roles", "[Root]", 3);
      setRights("RBS:Assigned Roles", "[Root]", 3);
    }
  }

}
