/*
 * Keeps two-sided links between ManageWise domains, services, accounts and members, and answers
 * list queries about them for a member. Each link method first requires both objects to share a
 * store. It may also require that they are persistent and that the current user holds the checked
 * rights. It then sets the runtime index and reference on the object being linked, edits the
 * attribute on each side and writes each side with update(). The index and reference go into the
 * typed name stored in the attribute, so the lookups that copy them from an existing entry decide
 * which value is added or removed. List methods either take a member and query the store's
 * relation for it, or use the store's current user and return an empty enumeration instead of
 * throwing.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.DsSchema;
import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsMember;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsRelation;
import com.novell.application.rbs.RbsRole;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsUrl;
import com.novell.application.rbs.RbsUtility;
import com.novell.application.rbs.RbsVector;

/*-----------------------------------------------------------------------------
 **_MwAdmin -- 
 **
 **_DESCRIPTIONS:
 **    The utility that provides generic ManageWise operations.
 **
 **-----------------------------------------------------------------------------
 */

public class MwAdmin extends RbsAdmin
{
	/**
	 * Links a service into a domain; all checks come before any change, and both objects must
	 * already be persistent because both sides are written here.
	 */
	static public void addServiceToDomain(MwService service, MwDomain domain) throws RbsException {
		checkStoreConsistency(service, domain);
		checkObjectPersistency(service);
		checkObjectPersistency(domain);

		//	Check the access rights of the user.
		RbsStore store = service.getObjectStore();
		RbsObject user = store.getCurrentUser();

		// The same right codes are checked on each object and on the attribute that changes on it:
		// "MW:Service" on the domain and "MW:Domain Membership" on the service.
		user.checkObjectRights(domain, 1);
		user.checkAttributeRights(domain, "MW:Service", 4);
		user.checkObjectRights(service, 1);
		user.checkAttributeRights(service, "MW:Domain Membership", 4);

		//	If the specificIndex is defined, it should be the same to the real index, 
		//	if the object is created after it is added to the domain. However, the
		//	application does not know how many have been added but not written yet.
		//	so it should query if the object is added let the objectstore generate the
		//	correct index.

		service.setIndex_RT(domain.calcIndex("MW:Service"));
		// Defaults come from domain.calcIndex plus reference 0; if the domain already lists an
		// equal service, that entry's index and reference are copied so the typed name added below
		// carries the same values as the existing entry.
		service.setReference_RT(0);
		RbsEnumeration ee = domain.getServices();
		while (ee.hasMore()) {
			MwService s2 = (MwService) ee.next();
			if (s2.equals(service)) {
				service.setIndex_RT(s2.getIndex_RT());
				service.setReference_RT(s2.getReference_RT());
				break;
			}
		}

		//	Update the Service object.

		service.addDomainMembership(domain);
		// The service side is written before the domain side, so an exception from the domain
		// update leaves the service's membership already written.
		service.update();

		//	Update the Domain object.

		domain.addService(service);
		domain.update();
	}

	/**
	 * Unlike adding, no index lookup is done here: the typed name removed from the domain is built
	 * from whatever index and reference the service object currently holds.
	 */
	static public void removeServiceFromDomain(MwService service, MwDomain domain)
		throws RbsException {
		checkStoreConsistency(service, domain);
		checkObjectPersistency(service);
		checkObjectPersistency(domain);

		//	Check the access rights of the user.
		RbsStore store = service.getObjectStore();
		RbsObject user = store.getCurrentUser();

		user.checkObjectRights(domain, 1);
		user.checkAttributeRights(domain, "MW:Service", 4);
		user.checkObjectRights(service, 1);
		user.checkAttributeRights(service, "MW:Domain Membership", 4);

		//	Update the service object.

		service.removeDomainMembership(domain);
		service.update();

		//	Update the Domain object.

		domain.removeService(service);
		domain.update();
	}

	/**
	 * With update_sw false the persistency and rights checks and every update() are skipped, so
	 * only the in-memory attributes change and the caller must write both objects itself.
	 */
	static public void addAccountToService(
		MwAccount account,
		MwService service,
		boolean update_sw)
		throws RbsException	{
		checkStoreConsistency(account, service);
		if (update_sw) {
			checkObjectPersistency(service);
			checkObjectPersistency(account);
		}

	    //	Check the access rights of the user.
		RbsStore store = account.getObjectStore();
		RbsObject user = store.getCurrentUser();

		if (update_sw) {
			user.checkObjectRights(account, 1);
			user.checkAttributeRights(account, "MW:Service", 4);
			user.checkObjectRights(service, 1);
			user.checkAttributeRights(service, "MW:Account", 4);
		}

		//	If the specificIndex is defined, it should be the same to the real index, 
		//	if the object is created after it is added to the domain. However, the
		//	application does not know how many have been added but not written yet.
		//	so it should query if the object is added let the objectstore generate the
		//	correct index.

		service.setIndex_RT(account.calcIndex("MW:Service"));
		service.setReference_RT(0);
		try {
			RbsEnumeration ee = account.getServices();
			while (ee.hasMore()) {
				MwService s2 = (MwService)ee.next();
				if (s2.equals(service)) {
					service.setIndex_RT(s2.getIndex_RT());
					service.setReference_RT(s2.getReference_RT());
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		//	Update the Service object.

		service.addAccount(account);
		if (update_sw) service.update();

		//	Update the Account object.

		account.setIndex_RT(0);
		account.setReference_RT(0);
		try {
			RbsEnumeration ee = service.getAccounts();
			while (ee.hasMore()) {
				MwAccount a2 = (MwAccount) ee.next();
				if (a2.equals(account)) {
					account.setIndex_RT(a2.getIndex_RT());
					account.setReference_RT(a2.getReference_RT());
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		account.addService(service);
		if (update_sw) account.update();
	}

	/**
	 * Mirrors addAccountToService: before each side is edited, the index and reference are copied
	 * from the matching value on that side so the removed typed name equals the stored one; with
	 * no match or a failed enumeration, the object's current runtime values are used.
	 */
	static public void removeAccountFromService(
		MwAccount account,
		MwService service,
		boolean update_sw)
		throws RbsException {
		checkStoreConsistency(account, service);
		if (update_sw) {
			checkObjectPersistency(service);
			checkObjectPersistency(account);
		}

		//	Check the access rights of the user.
		RbsStore store = account.getObjectStore();
		RbsObject user = store.getCurrentUser();

		if (update_sw) {
			user.checkObjectRights(account, 1);
			user.checkAttributeRights(account, "MW:Service", 4);
			user.checkObjectRights(service, 1);
			user.checkAttributeRights(service, "MW:Account", 4);
		}

		//	Get the right index, update the Service object.
		try {
			RbsEnumeration ee = service.getAccounts();
			while (ee.hasMore()) {
				MwAccount a2 = (MwAccount) ee.next();
				if (a2.equals(account)) {
					account.setIndex_RT(a2.getIndex_RT());
					account.setReference_RT(a2.getReference_RT());
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}
		service.removeAccount(account);
		if (update_sw) service.update();

		//	Get the right index, update the Account object.
		try {
			RbsEnumeration ee = account.getServices();
			while (ee.hasMore()) {
				MwService s2 = (MwService) ee.next();
				if (s2.equals(service)) {
					service.setIndex_RT(s2.getIndex_RT());
					service.setReference_RT(s2.getReference_RT());
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		account.removeService(service);
		if (update_sw) account.update();
	}

	/**
	 * Links an account to a member for one service: the member's role info gets the account, the
	 * account gets the member, and the member gets rights equal to the account's; with update_sw
	 * false nothing is checked for persistency or rights and nothing is written.
	 */
	static public void addAccountToMember(
		MwAccount account,
		RbsObject member,
		MwService service,
		boolean update_sw)
		throws RbsException {
		checkStoreConsistency(account, member);
		checkStoreConsistency(member, service);
		if (update_sw) {
			checkObjectPersistency(member);
			checkObjectPersistency(account);
		}

		checkRbsMember(member);

	    //	Check the access rights of the user.
		RbsStore store = account.getObjectStore();
		RbsObject user = store.getCurrentUser();

		if (update_sw) {
			user.checkObjectRights(account, 1);
			user.checkAttributeRights(account, "RBS:Member", 4);
			user.checkObjectRights(member, 1);
			user.checkAttributeRights(member, "MW:Account", 4);
		}

		//	Get the service index; -2 means the service was not found.
		int ssi = -2;
		try {
			RbsEnumeration ee = account.getServices();
			while (ee.hasMore()) {
				MwService s2 = (MwService) ee.next();
				if (s2.equals(service)) {
					ssi = s2.getIndex_RT();
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}
		if (ssi == -2) {
			RbsTrace.trace("Ignored the service that does not belong to the account");
			return;
		}

		//	Get the index of the Service Scope then add the Account to the
		//	Member.

		RbsTrace.trace("chose service #" + ssi);
		// The reference is set to ssi, so the same account can sit in the role info once per
		// service; e.g. if the account lists service A at index 3 and B at index 5, linking for B
		// stores reference 5 and an existing entry with reference 3 is not reused.
		account.setIndex_RT(member.calcIndex("MW:Account"));
		account.setReference_RT(ssi);

		MwRoleInfo ri = (MwRoleInfo) ((RbsMember)member).tearOffRoleInfo();
		try {
			RbsEnumeration ee = ri.getAccounts();
			while (ee.hasMore()) {
				MwAccount a2 = (MwAccount)ee.next();
				if (a2.equals(account) && a2.getReference_RT() == ssi) {
					account.setIndex_RT(a2.getIndex_RT());
					account.setReference_RT(a2.getReference_RT());
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		// Role info, account and member are written in that order, each only when update_sw is
		// set.
		ri.addAccount(account);
		if (update_sw) ri.update();

		//	Update the Account object.
		account.addMember(member);
		if (update_sw) account.update();

		//	Give the member the rights of the account.

		member.addRightsEqualTo(account);
		if (update_sw) member.update();
	}

	/**
	 * Undoes addAccountToMember, but drops the account from the role info and the member's rights
	 * only when fewer than two scopes on the service remain in the assigned roles. It drops the
	 * member from the account only when no entry for the account is left in the role info.
	 */
	static public void removeAccountFromMember(
		MwAccount account,
		RbsObject member,
		MwService service,
		boolean update_sw)
		throws RbsException {
		checkStoreConsistency(account, member);
		checkStoreConsistency(member, service);
		if (update_sw) {
			checkObjectPersistency(member);
			checkObjectPersistency(account);
		}
		checkRbsMember(member);

	    //	Check the access rights of the user.
		RbsStore store = account.getObjectStore();
		RbsObject user = store.getCurrentUser();

		if (update_sw) {
			user.checkObjectRights(account, 1);
			user.checkAttributeRights(account, "RBS:Member", 4);
			user.checkObjectRights(member, 1);
			user.checkAttributeRights(member, "MW:Account", 4);
		}

		//	Get the service index; -2 means the service was not found.
		int ssi = -2;
		try {
			account.reset();
			RbsEnumeration ee = account.getServices();
			while (ee.hasMore()) {
				MwService s2 = (MwService) ee.next();
				if (s2.equals(service)) {
					ssi = s2.getIndex_RT();
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}
		if (ssi == -2) {
			RbsTrace.trace("removeAccountFromMember: ignored the service "+service);
			return;
		}

		MwRoleInfo ri = (MwRoleInfo) ((RbsMember)member).tearOffRoleInfo();
		try {
			ri.reset();
			RbsEnumeration ee = ri.getAccounts();
			while (ee.hasMore()) {
				MwAccount a2 = (MwAccount)ee.next();
				// Only the entry whose reference equals this service's index matches, so the
				// removal below targets this service's entry and not the account's entries for
				// other services.
				if (a2.equals(account) && a2.getReference_RT() == ssi) {
					account.setIndex_RT(a2.getIndex_RT());
					account.setReference_RT(ssi);
					break;
				}
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

	    //	If the account's scope contains only the Account Scope of the member,
		//	remove the account.

		try {
			// rank counts scopes on this service across every role from getAssignedRoles(0); e.g.
			// two roles each with one such scope give rank 2, so the account entry and rights are
			// kept, while rank 0 or 1 removes them. An exception in this block is traced and skips
			// the rest of it.
			int rank = 0;
			RbsEnumeration ee = ri.getAssignedRoles(0);
			while (ee.hasMore()) {
				RbsRole role = (RbsRole)ee.next();
				role.reset();
				RbsEnumeration ee2 = role.getScopes();
				while (ee2.hasMore()) {
					MwScope s3 = (MwScope) ee2.next();
					if (s3.getService().equals(service)) rank++;
				}
			}
			if (rank < 2) {
				ri.removeAccount(account);
				if (update_sw) ri.update();

				member.removeRightsEqualTo(account);
				if (update_sw) member.update();
			}
			else {
				RbsTrace.trace("removeAccountFromMember: ignored removing account & rights, #ref="+rank);
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		try {
			// Counts the entries for this account still in the role info, for any service; e.g. an
			// account still linked for a second service gives rank 1, and the member stays on the
			// account.
			int rank = 0;
			RbsEnumeration ee = ri.getAccounts();
			while (ee.hasMore()) {
				MwAccount a2 = (MwAccount)ee.next();
				if (a2.equals(account)) rank++;
			}
			if (rank == 0) {
				account.removeMember(member);
				if (update_sw) account.update();
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}
	}

	/**
	 * Lists the member's accounts from the store's relation view; a member that is not an
	 * RbsMember raises RbsException.
	 */
	static public RbsEnumeration listAccounts(RbsObject member) throws RbsException	{
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		RbsStore store = member.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);

		return rr.list("MW:Account");
	}

	static public RbsEnumeration listServices(RbsObject member) throws RbsException {
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		RbsStore store = member.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);

		return rr.list("MW:Service");
	}

	/**
	 * Asks on behalf of the store's current user; failure to get that user or to list is traced
	 * and yields an empty enumeration, so this overload never throws RbsException.
	 */
	static public RbsEnumeration listServices(MwAccount account) {
		RbsStore store = account.getObjectStore();
		RbsEnumeration list = RbsUtility.newEmptyEnumerator();
		RbsObject captain = null;

		try {
			captain = store.getCurrentUser();
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
			return list;
		}
		
		try {
			list = listServices(captain, account);
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		return list;
	}

	static public RbsEnumeration listServices(RbsObject member, MwAccount account) throws RbsException {
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		RbsStore store = member.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);

		return rr.list("MW:Service", account);
	}

	static public RbsEnumeration listUrls(MwService service) {
		RbsStore store = service.getObjectStore();
		RbsEnumeration list = RbsUtility.newEmptyEnumerator();
		RbsObject captain = null;

		try {
			captain = store.getCurrentUser();
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
			return list;
		}
		
		try {
			list = listUrls((RbsMember)captain, service);
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		return list;
	}

	/**
	 * Builds a list of distinct URL strings, one for each pair of a server address and one of the
	 * member's accounts, taking the scheme and context path from the service's URL list.
	 */
	static public RbsEnumeration listUrls(RbsMember member, MwService service) throws RbsException {
		RbsStore store = service.getObjectStore();
		RbsVector  urls = new RbsVector();
		RbsRelation rr = store.getRelation(member);

		RbsEnumeration account_list = rr.list("MW:Account");
		RbsEnumeration server_list  = rr.list(DsSchema.CLASS_SERVER, service);

		byte[][] service_urls = service.getUrlList();

		while (server_list.hasMore()) {
			MwServer server = (MwServer) server_list.next();
			// A server's reference is a 1-based position in the service's URL list: reference 1
			// selects service_urls[0], while reference 0, or 4 with a three-entry list, is traced
			// and that server skipped.
			int j = server.getReference_RT() - 1;
			if (j < 0 || j >= service_urls.length) {
				RbsTrace.trace("URL index is out of range");
				continue;
			}

			RbsUrl surl = new RbsUrl(new String(service_urls[j]));
			RbsEnumeration addresses = server.listAddresses(new String[]{"DNS", "IP", "TCP"});
			while (addresses.hasMore()) {
				String addressd = (String) addresses.next();
				// The inner loop consumes account_list, so it is reset after each address to pair
				// the next address with every account again.
				while (account_list.hasMore()) {
					MwAccount account = (MwAccount) account_list.next();

					// Example: uid "u", empty password, address "h" and context ["a","b"] give the
					// scheme followed by "//u@h/a/b"; with neither uid nor password the "@" is
					// left out.
					String url = surl.getScheme()+"//";
					boolean authority_sw = false;

					String uid = account.getUID();
					if (uid != null && uid.length() != 0) {
						url += uid;
						authority_sw = true;
					}
					String password = account.getPassword();
					if (password != null && password.length() != 0) {
						url += ":" + password;
						authority_sw = true;
					}
					if (authority_sw) url += "@";
					url += addressd;

					String[]context = surl.getContext();
					// j is reused as the context counter; the next server recomputes it from its
					// own reference before using it as a URL position.
					for (j=0; j<context.length; ++j) url += "/" + context[j];

					if (!urls.contains(url)) urls.addElement(url);
				}
				account_list.reset();
			}
		}

		return urls.getAll();
	}

	static public RbsEnumeration listScopes(RbsObject member) throws RbsException {
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		RbsStore store = member.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);

		return rr.list("RBS:External Scope");
	}

	static public RbsEnumeration listScopes(MwService service) {
		RbsStore store = service.getObjectStore();
		RbsEnumeration list = RbsUtility.newEmptyEnumerator();
		RbsObject captain = null;

		try {
			captain = store.getCurrentUser();
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
			return list;
		}
		
		try {
			list = listScopes(captain, service);
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		return list;
	}

	/**
	 * Keeps the member's external scopes whose service equals the given one; a scope whose service
	 * cannot be read is traced and left out rather than failing the whole list.
	 */
	static public RbsEnumeration listScopes(RbsObject member, MwService service) throws RbsException {
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		RbsStore store = member.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);

		RbsEnumeration ee = rr.list("RBS:External Scope");
		RbsVector out = new RbsVector();

		while (ee.hasMore()) {
			MwScope s = (MwScope) ee.next();
			try {
				if (s.getService().equals(service)) out.addElement(s);
			}
			catch (RbsException e) {
				RbsTrace.trace(e);
			}
		}

		return out.getAll();
	}

	static public RbsEnumeration listDomains(RbsObject member) throws RbsException {
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		RbsStore store = member.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);

		return rr.list("MW:Domain");
	}

	static public RbsEnumeration listDomains(MwService service) throws RbsException {
		RbsStore store = service.getObjectStore();
		RbsEnumeration list = RbsUtility.newEmptyEnumerator();
		RbsObject captain  = null;
		
		try {
			captain = store.getCurrentUser();
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
			return list;
		}
		
		try {
			list = listDomains(captain, service);
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		return list;
	}

	static public RbsEnumeration listDomains(RbsObject member, MwService service) throws RbsException {
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		// The relation is obtained from the service's store, not the member's.
		RbsStore store = service.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);

		return rr.list("MW:Domain", service);
	}

	/**
	 * Keeps the current user's services in the domain whose type matches typeid ignoring case; a
	 * service without a readable type is skipped, and a failure while enumerating is traced and
	 * the services collected so far are returned.
	 */
	static public RbsEnumeration listServices(MwDomain domain, String typeid) {
		domain.getObjectStore();
		RbsVector vector = new RbsVector();

		try {
			RbsEnumeration ee = listServices(domain);
			while (ee.hasMore()) {
				MwService service = (MwService) ee.next();
				try {
					if (typeid.equalsIgnoreCase(service.getType())) {
						vector.addElement(service);
					}
				} 
				catch (RbsException e) {
					RbsTrace.trace("Rbs:Type attribute does not exist in "+service);
				}	
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}


		return vector.getAll();
	}

	static public RbsEnumeration listServices(MwDomain domain) {
		RbsStore store = domain.getObjectStore();
		RbsEnumeration list = RbsUtility.newEmptyEnumerator();
		RbsObject captain  = null;
		
		try {
			captain = store.getCurrentUser();
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
			return list;
		}
		
		try {
			list = listServices(captain, domain);
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		return list;
	}

	static public RbsEnumeration listServices(RbsObject member, MwDomain domain) throws RbsException {
		if (!(member instanceof RbsMember))
			throw new RbsException("Unable to process non-RbsMember member");

		RbsStore store = domain.getObjectStore();
		RbsRelation rr = store.getRelation((RbsMember)member);
		return rr.list("MW:Service", domain);
	}

	/**
	 * Returns the service's servers, or an empty enumeration after tracing if reading them fails.
	 */
	static public RbsEnumeration listServers(MwService service) {
		try {
			return service.getServers();
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}

		return RbsUtility.newEmptyEnumerator();
	}

	/**
	 * For each service of the account, grants the account object rights and rights on all
	 * attributes of that service; if enumeration fails partway, the grants already made stay and
	 * the error is only traced.
	 */
	static public void grantRights(MwAccount account) throws RbsException {
		checkObjectPersistency(account);
		try {
			RbsEnumeration ee = account.getServices();
			while (ee.hasMore()) {
				MwService service = (MwService)ee.next();
				service.grantObjectRights(account, 1);
				service.grantAllAttributeRights(account, 2);
			}
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}
	}

	/**
	 * Gives the same grants for one scope on its own service; a failure after the persistency
	 * check is traced, not thrown.
	 */
	static public void grantRights(MwScope scope) throws RbsException {
		checkObjectPersistency(scope);
		try {
			MwService service = scope.getService();
			service.grantObjectRights(scope, 1);
			service.grantAllAttributeRights(scope, 2);
		}
		catch (RbsException e) {
			RbsTrace.trace(e);
		}
	}
}
