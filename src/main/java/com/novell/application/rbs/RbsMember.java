/*
 * Member that can expose its role info and list its assigned roles.
 */
package com.novell.application.rbs;

public interface RbsMember  {

    public abstract RbsRoleInfo tearOffRoleInfo() throws RbsException;
    public abstract RbsEnumeration listAssignedRoles(int b);
    public abstract RbsEnumeration listRoleInfo(int b);

}
