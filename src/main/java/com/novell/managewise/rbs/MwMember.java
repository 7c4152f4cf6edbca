/*
 * Adds account listing by scope to RbsMember; MwGroup, MwOrganization and MwOrganizationalUnit
 * implement it.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsMember;

/**
 * A Member Interface
 */
public interface MwMember extends RbsMember
{
	public RbsEnumeration listAccounts( int scope );
}
