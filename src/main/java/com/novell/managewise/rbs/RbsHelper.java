/*
 * Static helpers that connect RBS role, scope and account data with console object selection.
 * getScopesforUser walks a role's members and then returns at most the first MwScope listed for
 * the user and role. getDomainName and getAccountsforScope read the service behind a scope, while
 * oeToDN and setupOesContextAndFilter build NDS names and configure a selector panel. Most
 * failures are printed and traced, and the method returns an empty or fallback value instead of
 * throwing. All methods share the static tracer, and getDomainName also uses the lazily loaded
 * resource bundle.
 */
package com.novell.managewise.rbs;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelectorPanel;
import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsMember;
import com.novell.application.rbs.RbsName;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsRole;
import com.novell.application.rbs.RbsUrl;
import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * RbsHelper class: provides utility methods used in JAVARBS
 * 
 */

public class RbsHelper
{

	/**
	 * Loaded on the first getDomainName call and reused afterwards.
	 */
	private static ResourceBundle Resource = null;
	protected static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.rbs.resource.RoleResource";
	static String NAME = "RBS";
	static String ID = "RBS";

	/**
	 * Created once at class load and shared by every method for debug tracing.
	 */
	static Tracer tracer = Tracer.getTracer(ID, NAME);

	/**
	 * Returns a vector holding zero or one scope; RbsException never escapes, because each failure
	 * is printed and traced.
	 */
	public static Vector getScopesforUser(RbsRole role, RbsMember user)
	{

		Vector scopes = new Vector();

		// Entry tracing only; if reading either name fails, the error is printed and the lookup
		// still goes on.
		try
		{
			String msg = "(->)getScopesForUser() , user = '" + ((RbsObject) user).getTypelessDistinguishedName() + "', role = '" + role.getTypelessDistinguishedName() + "'";
			tracer.out(tracer.DEBUG10, msg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		RbsEnumeration mems = null;
		try
		{
			mems = role.getMembers();
		}
		catch (RbsException e)
		{
			e.printStackTrace();
			tracer.out(tracer.DEBUG10, "(#1)getScopesForUser() , failed, e = " + e);
		}

		// When getMembers failed, mems stays null and the empty vector is returned.
		if (mems != null)
		{
			tracer.out(tracer.DEBUG10, "(#1.1)getScopesForUser() , got members ");
			Vector indices_primary = new Vector();
			try
			{
				role.getObjectStore();
				while (mems.hasMore())
				{
					RbsObject mem = (RbsObject) mems.next();
					tracer.out(tracer.DEBUG10, "(#1.2)getScopesForUser() , member '" + mem.getTypelessDistinguishedName() + "' has Index_RT = '" + mem.getIndex_RT() + "'");
					// Members are matched to the user by typeless distinguished name, not by
					// object identity.
					if (mem.getTypelessDistinguishedName().equals(((RbsObject) user).getTypelessDistinguishedName()))
						indices_primary.addElement(new Integer(mem.getIndex_RT()));
				}

				// only the first MwScope found is returned
				RbsEnumeration scps = RbsAdmin.listScopes((RbsObject) user, role);
				// Stops at the first MwScope; scopes of any other class are skipped.
				while (scps.hasMore())
				{
					RbsObject scp = (RbsObject) scps.next();
					if (scp instanceof MwScope)
					{
						scopes.addElement(scp);
						break;
					}
				}

			}
			catch (RbsException e)
			{
				e.printStackTrace();
				tracer.out(tracer.DEBUG10, "(#2)getScopesForUser() , failed, e = " + e);
			}
		}

		tracer.out(tracer.DEBUG10, "(<-)getScopesForUser() returning '" + scopes.size() + "' scopes");

		return scopes;
	}

	/**
	 * Returns the distinguished name of the first domain the scope's service belongs to, or the
	 * localized "UNKNOWN SITE" string when there is no such domain or the lookup throws.
	 */
	public static String getDomainName(MwScope scp)
	{
		if (Resource == null)
			Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

		try
		{
			MwService scp_service = scp.getService();
			// instanceof is false for null, so a scope with no service also takes the fallback.
			if (scp_service instanceof MwService)
			{
				RbsEnumeration doms = scp_service.getDomainMemberships();
				if (doms.hasMore())
				{
					MwDomain dom = (MwDomain) doms.next();
					String dname = dom.getTypelessDistinguishedName();
					return dname;
				}
			}
		}
		catch (RbsException e)
		{
			e.printStackTrace();
			tracer.out(tracer.DEBUG5, "getDomainName failed, e =  " + e);
		}

		return Resource.getString("UNKNOWN SITE");
	}

	public static String oeToDN(ObjectEntry oe) throws RbsException
	{
		StringBuffer sb = new StringBuffer("nds://");
		ObjectEntry rootoe = oe.getRoot();
		String tree = rootoe.getName();
		sb.append(tree);
		sb.append('/');
		String dn = oe.getFullName();
		sb.append(dn);
		String url_str = sb.toString();

		RbsUrl url_obj = null;
		try
		{
			url_obj = new RbsUrl(url_str);
			RbsName name_obj = new RbsName(url_obj.getContext(), true);
			return name_obj.getName();
		}
		catch (RbsException e)
		{
			throw e;
		}
	}

	/**
	 * Returns every account of the scope's service; if the enumeration fails, the accounts
	 * collected before the failure are returned.
	 */
	public static Vector getAccountsforScope(MwScope scp)
	{
		Vector accts = new Vector();
		try
		{
			RbsEnumeration in_accts = scp.getService().getAccounts();
			while (in_accts.hasMore())
				accts.addElement((MwAccount) in_accts.next());

		}
		catch (RbsException e)
		{
			e.printStackTrace();
			tracer.out(tracer.DEBUG5, "getAccountsforScope failed, e =  " + e);
		}
		return accts;
	}

	/**
	 * get 'T=' objects as place holders
	 */
	static ObjectEntry[] getPlaceHolders(Shell shell) throws SnapinException
	{
		ObjectEntry root = ShellNamespace.getRootObjectEntry();

		ObjectEntryEnumeration en = shell.getChildren(root, null);
		Vector vec = new Vector();
		ObjectEntry oe = null;
		while (en.hasMoreElements())
		{
			oe = en.next();
			// Only children of the shell root whose object type is "NovellTheNetwork" are kept, in
			// enumeration order; with none, an empty array is returned.
			if (oe.getObjectType().getName().equals("NovellTheNetwork"))
			{
				vec.addElement(oe);
			}
		}

		int len = vec.size();
		ObjectEntry[] oes = new ObjectEntry[len];
		for (int i = 0; i < len; i++)
		{
			oe = (ObjectEntry) vec.elementAt(i);
			oes[i] = oe;
		}

		return oes;
	}

	/**
	 * Sets the filter and the initial context of the given selector panel. The
	 * initial context is taken in this order: containerOE if it is non-null,
	 * else the first RBS context of the role, else the first place holder
	 * object.
	 */
	static void setupOesContextAndFilter(Shell shell, ObjectEntry containerOE, RbsRole role, ObjectEntrySelectorPanel oesp, String[] filterOS)
	{

		//create place holders
		ObjectEntry[] ocs = null;
		// If the lookup fails, ocs stays null.
		try
		{
			ocs = getPlaceHolders(shell);
		}
		catch (SnapinException e1)
		{
			e1.printStackTrace();
		}

		// defaults
		NamespaceSnapin ns = shell.getNamespaceSnapin(NDSNamespace.name);
		int len = filterOS.length;
		ObjectType[] ots = new ObjectType[len];

		// One ObjectType in the NDS namespace for each name in filterOS.
		for (int i = 0; i < len; i++)
			ots[i] = new ObjectType(filterOS[i], ns, false);

		oesp.setFilter("", ots);

		// name of the context
		RbsUrl url = null;
		RbsName rContext = null;
		if (containerOE != null)
		{
			oesp.setInitialContext(containerOE);
		}
		else
		{
			if (role != null)
			{
				try
				{
					RbsEnumeration rContextEnum = role.listContexts();
					// Only the role's first context is used.
					RbsObject obj = (RbsObject) rContextEnum.next();
					url = new RbsUrl(obj.getObjectUrl());
					rContext = new RbsName(url.getContext(), true);
				}
				catch (RbsException e1)
				{
					e1.printStackTrace();
					// If the role's context cannot be read, the first place holder object is used
					// as the initial context.
					rContext = null;
				}
			}

			try
			{
				ObjectEntry contextOE = null;

				// rContext is non-null only when the URL parsed, so url is set here; its host
				// names the entry under which the context name is resolved.
				if (rContext != null)
				{
					String link = url.getHost();
					ObjectEntry linkTo = ((NDSNamespace) ns).getObjectEntry(null, link);
					contextOE = ((NDSNamespace) ns).getObjectEntry(linkTo, rContext.getName());
				}

				// Falls back to the first place holder. If ocs is null or empty, the resulting
				// exception is caught below and printed, and no initial context is set.
				if (contextOE != null)
					oesp.setInitialContext(contextOE);
				else
					oesp.setInitialContext(ocs[0]);

			}
			catch (Throwable tx)
			{
				tx.printStackTrace();
			}
		}
		// Runs on every path, after the filter and the initial context are configured.
		oesp.setFederationMode(1);
		oesp.init();

	}
}
