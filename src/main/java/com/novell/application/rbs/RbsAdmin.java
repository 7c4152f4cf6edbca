package com.novell.application.rbs;

import java.util.Vector;

public class RbsAdmin {

	/**
	 * Confirms object persistency
	 * 
	 * @throw RbsException if not Persistent
	 */
	public static boolean checkObjectPersistency(RbsObject obj) throws RbsException {
		// Returns true or throws; it never returns false. A null object raises
		// NullPointerException.
		if (obj.isPersistent())
			return true;
		throw new RbsException(
				"Unable to process non-persistent object[" + obj + "]");
	}

	/**
	 * Confirms store consistency between 2 RbsObject
	 * 
	 * @throw RbsException if both RbsObject do not belong to the same store
	 * @return A boolean
	 */
	public static boolean checkStoreConsistency(RbsObject obj1, RbsObject obj2)
			throws RbsException {
		// Stores are compared with equals. It returns true or throws.
		if (obj1.getObjectStore().equals(obj2.getObjectStore()))
			return true;
		throw new RbsException("Unable to process objects from different stores["
				+ obj1 + "," + obj2 + "]");
	}

	/**
	 * Confirms an member
	 * 
	 * @return A boolean
	 */
	public static boolean checkRbsMember(RbsObject obj) throws RbsException {
		// Returns true or throws, so callers can ignore the result.
		if (obj instanceof RbsMember)
			return true;
		throw new RbsException
				("Unable to process non-member object[" + obj + "]");
	}

	/**
	 * Adds a scope to an RbsRole
	 */
	static public void addScopeToRole(RbsObject scope, RbsRole role,
			boolean write) throws RbsException {
		// All checks run before any change, so a failing check stops the method before anything is
		// modified. With write false, the role need not be persistent, no rights are tested, and
		// nothing is updated.
		checkStoreConsistency(scope, role);
		checkObjectPersistency(scope);
		if (write)
			checkObjectPersistency(role);
		RbsObject cu = scope.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Trustee Of",
					4); //Test my RBS:Trustee Of
		}
		// The new scope gets the next index as both index and reference. If the lookup below
		// fails, the exception is only traced and the scope is added with these values.
		int index = role.calcIndex("RBS:Trustee Of");
		scope.setIndex_RT(index);
		scope.setReference_RT(index);
		try {
			for (RbsEnumeration r = role.getScopes(); r.hasMore();) {
				RbsObject s = (RbsObject) r.next();
				// If the role already holds this scope, its existing index is reused so members
				// added through it share one index. The reference keeps the freshly calculated
				// value.
				if (s.equals(scope)) {
					scope.setIndex_RT(s.getIndex_RT());
					break;
				}
			}
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
		role.addScope(scope);
		if (write)
			role.update();
	}

	/**
	 * Removes a scope from an RbsRole
	 */
	static public void removeScopeFromRole(RbsObject scope, RbsRole role,
			boolean write) throws RbsException {
		checkStoreConsistency(scope, role);
		checkObjectPersistency(scope);
		if (write)
			checkObjectPersistency(role);
		RbsObject cu = scope.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Trustee Of",
					4); //Test my RBS:Trustee Of
		}
		try {
			for (RbsEnumeration r = role.getScopes(); r.hasMore();) {
				RbsObject s = (RbsObject) r.next();
				// The index and reference are copied from the stored entry so that the later count
				// and removeScope match the entry actually held by the role.
				if (s.equals(scope)) {
					scope.setIndex_RT(s.getIndex_RT());
					scope.setReference_RT(s.getReference_RT());
					break;
				}
			}
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
		try {
			int i = 0;
			role.reset();
			for (RbsEnumeration r = role.getMembers();
				r.hasMore();) {
				RbsObject m = (RbsObject) r.next();
				// Members are tied to a scope by a shared index, set in addMemberToRole, so this
				// counts the role's members that use this scope.
				if (m.getIndex_RT() == scope.getIndex_RT())
					i++;
			}
			// The scope is kept if two or more members carry its index. With 0 or 1 (the member
			// being removed), the scope goes. An enumeration error is only traced, so the scope
			// then stays in place.
			if (i < 2) {
				role.removeScope(scope);
				if (write)
					role.update();
			} 
			else {
				RbsTrace.trace("removeScopeFromRole: ignored removing scope, " +
						"#ref=" + i);
			}
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
    }

    /**
     * Add the Scope rights to the Member
     * "Security Equals" is changed
     * if write, then member is updated
     */
	static public void addScopeRightsToMember(RbsObject scope,
		RbsObject member, boolean write) throws RbsException {
		checkStoreConsistency(member, scope);
		checkObjectPersistency(scope);
		checkRbsMember(member);
		if (write)
			checkObjectPersistency(member);
		RbsObject cu = scope.getObjectStore().getCurrentUser();
		if (write) {
			// Rights are tested only when the change will be written back.
			cu.checkObjectRights(member, 1);
			cu.checkAttributeRights(member, "Security Equals",
				4); //Test Security Equals
		}
		member.addRightsEqualTo(scope);
		if (write) 
			member.update();
	}

    /**
     * Remove the Scope rights from the Member
     * "Security Equals" is changed only if fewer than two of the
     * member's assigned roles reference the scope
     */
	static public void removeScopeRightsFromMember(RbsObject scope,
			RbsObject member, boolean write) throws RbsException {
		checkStoreConsistency(member, scope);
		checkObjectPersistency(scope);
		checkRbsMember(member);
		if (write)
			checkObjectPersistency(member);
		RbsObject cu = scope.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(member, 1);
			cu.checkAttributeRights(member, "Security Equals",
				4); //Test Security Equals
		}
		RbsRoleInfo ml = ((RbsMember) member).tearOffRoleInfo();
		try {
			int i = 0;
			ml.reset();
			for (RbsEnumeration r = ml.getAssignedRoles(0);
				r.hasMore();) {
				RbsRole role = (RbsRole) r.next();
				role.reset();
				for (RbsEnumeration s = role.getScopes();
					s.hasMore();) {
					if (((RbsObject) s.next()).equals(scope))
						i++;
				}
			}
			// Counts every assigned role listing this scope. The rights go only when 0 or 1 roles
			// reference it. An enumeration error is traced and the rights are kept.
			if (i < 2) {
				member.removeRightsEqualTo(scope);
				if (write)
					member.update();
			} 
			else {
				RbsTrace.trace
				("removeScopeRightsFromMember: ignored removing scope rights, "
				+ "#ref=" + i);
			}
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
	}

    /**
     * Add the Roles rights to the Member
     * "Security Equals" is changed, then member is updated
     */
	static public void addRoleRightsToMember(final RbsObject role,
			RbsObject member, boolean write) throws RbsException {
		checkStoreConsistency(member, role);
		checkObjectPersistency(role);
		checkRbsMember(member);
		if (write)
			checkObjectPersistency(member);
		RbsObject cu = role.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(member, 1);
			cu.checkAttributeRights(member, "Security Equals",
					4); //Test Security Equals
		}
		member.addRightsEqualTo(role);
		if (write)
			member.update();
	}

	/**
	 * Remove the Roles rights to the Member
	 * "Security Equals" is changed, then member is updated
	 */
	static public void removeRoleRightsFromMember(RbsObject role,
			RbsObject member, boolean write) throws RbsException {
		checkStoreConsistency(member, role);
		checkObjectPersistency(role);
		checkRbsMember(member);
		if (write)
			checkObjectPersistency(member);
		RbsObject cu = role.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(member, 1);
			cu.checkAttributeRights(member, "Security Equals",
					4); //Test Security Equals
		}
		try {
			int i = 0;
			role.reset();
			for (RbsEnumeration r = ((RbsRole) role).getMembers();
				r.hasMore();) {
				final RbsObject m = (RbsObject) r.next();
				// A member can appear in a role once per scope, so the rights are removed only
				// when it appears at most once. An enumeration error is traced and the rights are
				// kept.
				if (m.equals(member))
					i++;
			}
			if (i < 2) {
				member.removeRightsEqualTo(role);
				if (write)
					member.update();
			} 
			else {
				RbsTrace.trace
				("removeRoleRightsFromMember: ignored removing role rights, "
				+ "#ref=" + i);
			}
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
	}

	/**
	 * Adds the scope to the role, the member to the role, the role to the
	 * member's assigned roles, and the role and scope rights to the member
	 */
	static public void addMemberToRole(RbsObject member, RbsObject scope,
			RbsRole role, boolean write) throws RbsException {
		checkStoreConsistency(member, scope);
		checkStoreConsistency(scope, role);
		if (write) {
			checkObjectPersistency(member);
			checkObjectPersistency(role);
		}
		checkObjectPersistency(scope);
		checkRbsMember(member);
		RbsObject cu = member.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(member, 1);
			cu.checkAttributeRights(member, "RBS:Assigned Roles",
					4); //Test my Assigned Roles
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Member",
					4); //Test role.Member
		}
		// The scope must be added first so that its index is set before being copied to the
		// member.
		addScopeToRole(scope, role, write);
		member.setReference_RT(0);
		// addScopeToRole has just set the scope's index, so copying it here ties this member to
		// that scope within the role. removeScopeFromRole counts members by this index.
		member.setIndex_RT(scope.getIndex_RT());
		role.addMember(member);
		if (write)
			role.update();
		// The index and reference are cleared before the role is added to the member's assigned
		// roles, so role-side values do not carry into that entry.
		role.setIndex_RT(0);
		role.setReference_RT(0);
		RbsRoleInfo ml = ((RbsMember) member).tearOffRoleInfo();
		ml.addAssignedRole(role);
		if (write)
			ml.update();
		//// Now adjusting Member template rights
		member.addRightsEqualTo(role);
		if (write)
			member.update();
		member.addRightsEqualTo(scope);
		if (write)
			member.update();
	}

	/**
	 * Removes the scope from the role, the member from the role, the role from
	 * the member's assigned roles, and the role and scope rights from the member
	 */
	static public void removeMemberFromRole(RbsObject member, RbsObject scope,
			RbsRole role, boolean write) throws RbsException {
		checkStoreConsistency(member, scope);
		checkStoreConsistency(scope, role);
		if (write) {
			checkObjectPersistency(member);
			checkObjectPersistency(role);
		}
		checkObjectPersistency(scope);
		checkRbsMember(member);
		RbsObject cu = member.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(member, 1);
			cu.checkAttributeRights(member, "RBS:Assigned Roles",
					4); //Test my Assigned Roles
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Member",
					4); //Test role.Member
		}
		//// Remove: remove rights, remove from role
		// The rights helpers count references while this membership is still in place.
		removeRoleRightsFromMember(role, member, write);
		removeScopeRightsFromMember(scope, member, write);
		removeScopeFromRole(scope, role, write);
		member.setReference_RT(0);
		// This runs after removeScopeFromRole has already counted members, so the member still
		// counted there. Removing the member first would let a scope shared by two members drop to
		// a count of 1 and be removed while the other member still needs it.
		member.setIndex_RT(scope.getIndex_RT());
		role.removeMember(member);
		if (write)
			role.update();
		role.setIndex_RT(0);
		role.setReference_RT(0);
		RbsRoleInfo ml = ((RbsMember) member).tearOffRoleInfo();
		ml.removeAssignedRole(role);
		if (write)
			ml.update();
	}

	/**
	 * Add a Task to a role
	 */
	static public void addTaskToRole(RbsTask task, RbsRole role, boolean write)
			throws RbsException {
		checkStoreConsistency(task, role);
		if (write) {
			checkObjectPersistency(role);
			checkObjectPersistency(task);
		}
		RbsObject cu = task.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Content",
					4); //Test role.Content
			cu.checkObjectRights(task, 1);
			cu.checkAttributeRights(task, "RBS:Content Membership",
					4); //Test my Content Membership
		} 
		// If the role already contains the task, the stored index and reference below replace this
		// new index.
		task.setIndex_RT(role.calcIndex("RBS:Content"));
		try {
			for (RbsEnumeration r = role.getContents(); r.hasMore();) {
				RbsObject s = (RbsObject) r.next();
				if (s.equals(task)) {
					task.setIndex_RT(s.getIndex_RT());
					task.setReference_RT(s.getReference_RT());
					break;
				}
			}
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
		role.addContent(task);
		if (write)
			role.update();
		// The index and reference are cleared before the role is recorded in the task's content
		// membership.
		role.setIndex_RT(0);
		role.setReference_RT(0);
		task.addContentMembership(role);
		if (write)
			task.update();
	}

	/**
	 * Remove a Task from a role
	 */
	static public void removeTaskFromRole(RbsTask task, RbsRole role,
			boolean write) throws RbsException {
		checkStoreConsistency(task, role);
		if (write) {
			checkObjectPersistency(role);
			checkObjectPersistency(task);
		}
		RbsObject cu = task.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Content",
					4); //Test role.Content

			cu.checkObjectRights(task, 1);
			cu.checkAttributeRights(task, "RBS:Content Membership",
					4); //Test my Content Membership
		}
		role.removeContent(task);
		if (write)
			role.update();
		task.removeContentMembership(role);
		if (write)
			task.update();
	}

	/**
	 * Add a Task to a job
	 */
	static public void addTaskToJob(RbsTask task, RbsJob job, boolean write)
			throws RbsException {
		checkStoreConsistency(task, job);
		if (write) {
			checkObjectPersistency(job);
			checkObjectPersistency(task);
		}
		RbsObject cu = task.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(job, 1);
			cu.checkAttributeRights(job, "RBS:Content",
					4); //Test job.Content
			cu.checkObjectRights(task, 1);
			cu.checkAttributeRights(task, "RBS:Content Membership",
					4); //Test my Content Membership
		}
		// Unlike addTaskToRole, there is no lookup of an existing entry: a fresh index and a zero
		// reference are always used.
		task.setIndex_RT(job.calcIndex("RBS:Content"));
		task.setReference_RT(0);
		job.addContent(task);
		if (write)
			job.update();
		job.setIndex_RT(0);
		job.setReference_RT(0);
		task.addContentMembership(job);
		if (write)
			task.update();
	}

	/**
	 * Remove a Task from a job
	 */
	static public void removeTaskFromJob(RbsTask task, RbsJob job,
			boolean write) throws RbsException {
		checkStoreConsistency(task, job);
		if (write) {
			checkObjectPersistency(job);
			checkObjectPersistency(task);
		}
		RbsObject cu = task.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(job, 1);
			cu.checkAttributeRights(job, "RBS:Content",
					4); //Test job.Content

			cu.checkObjectRights(task, 1);
			cu.checkAttributeRights(task, "RBS:Content Membership",
					4); //Test my Content Membership
		}
		job.removeContent(task);
		if (write)
			job.update();
		task.removeContentMembership(job);
		if (write)
			task.update();
	}

	/**
	 * Add a job to a role
	 */
	static public void addJobToRole(RbsJob job, RbsRole role, boolean write)
			throws RbsException {
		checkStoreConsistency(job, role);
		if (write) {
			checkObjectPersistency(role);
			checkObjectPersistency(job);
		}
		RbsObject cu = job.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Content",
					4); //Test role.Content
			cu.checkObjectRights(job, 1);
			cu.checkAttributeRights(job, "RBS:Content Membership",
					4); //Test my Content Membership
		}
		job.setIndex_RT(role.calcIndex("RBS:Content"));
		try {
			for (RbsEnumeration r = role.getContents(); r.hasMore();) {
				RbsObject s = (RbsObject) r.next();
				if (s.equals(job)) {
					job.setIndex_RT(s.getIndex_RT());
					job.setReference_RT(s.getReference_RT());
					break;
				}
			}
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
		role.addContent(job);
		if (write)
			role.update();
		role.setIndex_RT(0);
		role.setReference_RT(0);
		job.addContentMembership(role);
		if (write)
			job.update();
	}

	/**
	 * Remove a job from a role
	 */
	static public void removeJobFromRole(RbsJob job, RbsRole role,
			boolean write) throws RbsException {
		checkStoreConsistency(job, role);
		if (write) {
			checkObjectPersistency(role);
			checkObjectPersistency(job);
		}
		RbsObject cu = job.getObjectStore().getCurrentUser();
		if (write) {
			cu.checkObjectRights(role, 1);
			cu.checkAttributeRights(role, "RBS:Content",
					4); //Test role.Content

			cu.checkObjectRights(job, 1);
			cu.checkAttributeRights(job, "RBS:Content Membership",
					4); //Test my Content Membership
		}
		//Removing starting from Role
		role.removeContent(job);
		if (write)
			role.update();
		job.removeContentMembership(role);
		if (write)
			job.update();
	}

	public static RbsEnumeration listRoles(RbsObject member)
		throws RbsException {
		// The member is cast without an instanceof test, so a non-member fails with
		// ClassCastException rather than RbsException.
		return member.getObjectStore().getRelation(
			(RbsMember) member).list("RBS:Role");
	}

	/**
	 * Lists accessible tasks for the member list is built from scopes
	 */
	public static RbsEnumeration listTasks(RbsObject member)
		throws RbsException {
		if (member instanceof RbsMember)
			return member.getObjectStore().getRelation(
				(RbsMember) member).listTasks();
		throw new RbsException("Unable to process non-RbsMember member");
	}

	/**
	 * Lists accessible tasks for the current user list is built from scopes
	 */
	public static RbsEnumeration listTasks(RbsRole role) {
		RbsStore st = role.getObjectStore();
		try {
			// Errors are traced and an empty enumeration is returned, so callers cannot tell a
			// failure from no tasks.
			return listTasks(st.getCurrentUser(), role);
		} catch (RbsException e) {
			RbsTrace.trace(e);
			return RbsUtility.newEmptyEnumerator();
		}
	}

	/**
	 * Lists accessible tasks for the member list is built from scopes
	 */
	public static RbsEnumeration listTasks(RbsObject member,
			RbsRole role_name) throws RbsException {
		if (member instanceof RbsMember)
			return member.getObjectStore().getRelation(
				(RbsMember) member).listTasks(role_name);
		throw new RbsException("Unable to process non-RbsMember member");
	}

	/**
	 * Lists accessible tasks for the member list is built from member's
	 * "security equal to" TEMPLATE OBJECT rights returns
	 * "Hashtable of Hashtables of RbsTask" key=ModuleName - a String
	 * key=TaskName - a String
	 */
	public static RbsHashtable listTasksByModule(RbsObject member)
		throws RbsException {
		if (member instanceof RbsMember) {
			return member.getObjectStore().getRelation((RbsMember) member)
				.listTasksByModule();
		}
		throw new RbsException("Unable to process non-RbsMember member");
	}

	/**
	 * Lists the member's scope Valid for roles if role is members of other
	 * roles
	 */
	public static RbsEnumeration listScopes(RbsObject member)
		throws RbsException {
		if (member instanceof RbsMember)
			return member.getObjectStore().getRelation(
				(RbsMember) member).listScopes();
		throw new RbsException("Unable to process non-RbsMember member");
	}

	/**
	 * Lists the current Users's scopes for a specific role
	 */
	public static RbsEnumeration listScopes(RbsRole role) {
		RbsStore st = role.getObjectStore();
		try {
			// Errors are traced and an empty enumeration is returned instead of thrown.
			return listScopes(st.getCurrentUser(), role);
		} catch (RbsException e) {
			RbsTrace.trace(e);
			return RbsUtility.newEmptyEnumerator();
		}
	}

	/**
	 * Lists the member's scope Valid for for a specific role
	 */
	public static RbsEnumeration listScopes(RbsObject member, RbsRole role)
		throws RbsException {
		if (member instanceof RbsMember)
			return member.getObjectStore().getRelation(
				(RbsMember) member).listScopes(role);
		throw new RbsException("Unable to process non-RbsMember member");
	}

	/**
	 * Verifies which of a vector of task names of a module are accessible to
	 * the member. The accessible tasks are listed by module and each task name
	 * is then looked up in the module's table; the order of output elements
	 * is the same as the order of input elements
	 */
	public static boolean[] checkTasks(final RbsObject member,
			final String module, final Vector task_names) throws RbsException {
		System.currentTimeMillis();
		final int items = task_names.size();
		boolean[] list = new boolean[items];
		// A module with no accessible tasks leaves every entry false. The result always has one
		// entry per input name, in input order, and an empty vector gives an empty array. Each
		// element must be a String.
		RbsHashtable tbm = (RbsHashtable) listTasksByModule(member).get(module);
		if (tbm != null) {
			for (int i = 0; i < items; i++) {
				list[i] = null != tbm.get((String) task_names.elementAt(i));
			}
		}
		return list;
	}

	/**
	 * All store relations are reset first, in every store of every store set, and only then are
	 * the caches reloaded.
	 */
	public static void resetCaches() throws RbsException {
		for (RbsEnumeration en = RbsStoreSet.listStoreSets();
							en.hasMore();) {
			final RbsStoreSet ss = (RbsStoreSet) en.next();
			for (RbsEnumeration si = RbsStoreSet.listStores(ss);
							si.hasMore();) {
				final RbsStore st = (RbsStore) si.next();
				st.resetRelations();
			}
		}
		for (RbsEnumeration en = RbsStoreSet.listCaches();
							en.hasMore();) {
			((RbsCache) en.next()).reload();
		}
	}

    /**
     * Grants object rights and all attribute rights on each of the role's
     * contents to the role
     */
	public static void grantRights(final RbsRole role) throws RbsException {
		checkObjectPersistency(role);
		RbsObject member = null;
		// On the first failure the exception is traced and swallowed. Contents granted before it
		// keep their rights, and the rest are skipped.
		try {
			for (RbsEnumeration en = role.getContents();
								en.hasMore();) {
				member = (RbsObject) en.next();
				// Each content gets object rights of 1 and all attribute rights of 2 for the role.
				member.grantObjectRights(role, 1);
				member.grantAllAttributeRights(role, 2);
			}
			return;
		} catch (RbsException e) {
			RbsTrace.trace(e);
		}
	}
}
