/*
 * Lists NDS directory content through JNDI, using the NDS initial context factory with the tree as
 * provider URL. buildTree and getContexts return Organization and Organizational Unit containers,
 * and getWorkStations and getWorkStations1 return workstation names. getWorkStations walks the
 * directory one container at a time through getWorkStation, which appends each subcontainer it
 * finds to the caller's work list. Each public call opens its own context. getWorkStation,
 * getWorkStations and the two-argument isContainer are static synchronized, so they share one
 * class-wide lock.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class WSLister {

	public WSLister(){
	}
	// lists the organizations and organizational units one level below treedn
	// (or below the tree root when treedn is null) as pairs of name and type ("O" or "OU")
	public static java.util.Vector buildTree(String ndstree,String treedn)throws NamingException{
		// The result is flat, with the name first and then its type, e.g.
		// ["Acme","O","Sales","OU"], so callers step through it by two.
		java.util.Vector tree = new java.util.Vector();
		Hashtable tableprop = new Hashtable();
		tableprop.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		System.out.println("tree :" + ndstree);
		tableprop.put(Context.PROVIDER_URL, ndstree);
		DirContext ctx = null;
		DirContext starter = null;
		try {
			//create the initial context
			ctx = new InitialDirContext(tableprop);
			NamingEnumeration nameList;
			boolean process = true;
			if (treedn!=null){
				System.out.println("dn: " +treedn);
				// The lookup is relative to the tree context, so treedn must be a name that
				// context can resolve.
				starter = (DirContext)ctx.lookup(treedn);
				if (starter == null)
					process = false;
			}
			if (process){
				// With a null treedn, the listing is taken at the tree context itself, which gives
				// the top-level containers.
				if (starter == null)
					starter = ctx;
				nameList = starter.list("");
				NameClassPair item;
				String clname;
				while (nameList.hasMoreElements()) {
					item = (NameClassPair)nameList.next();
					// get the class name out
					clname = item.getClassName();
					// Entries with a null class name, or with any class that isContainer maps to
					// 0, are left out.
					if (clname!=null){
						int type = isContainer(clname);
						if (type==1){
							tree.addElement(item.getName());
							tree.addElement("O");
						}
						else if (type==2){
							tree.addElement(item.getName());
							tree.addElement("OU");
						}
					}
				}
			}
		}catch (NamingException ne) {
			throw ne;
		}finally{
			// When treedn is null, starter is the same object as ctx; this check keeps that
			// context from being closed twice.
			if (starter != null && starter != ctx)
				try { starter.close(); } catch (NamingException e) {}
			if (ctx != null)
				try { ctx.close(); } catch (NamingException e) {}
		}
		return tree;

	}
	/**
	 * Returns the names of Organization and Organizational Unit entries under treedn from a single
	 * search. deep picks subtree scope rather than one-level scope, and the names are returned as
	 * the search results give them.
	 */
	public static Vector getContexts(String ndstree,String treedn, boolean deep)throws NamingException {

        System.out.println("getting context");
        Hashtable tableprop = new Hashtable();
		tableprop.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		tableprop.put(Context.PROVIDER_URL, ndstree);

		Vector keys = new Vector();
		try {
			InitialDirContext idc = new InitialDirContext(tableprop);
			SearchControls scon = new SearchControls();
			if (deep)
				scon.setSearchScope(SearchControls.SUBTREE_SCOPE);
			else
				scon.setSearchScope(SearchControls.ONELEVEL_SCOPE);

			Enumeration contexts = idc.search(treedn, "(|(Object Class=Organization)(Object Class=Organizational Unit))", scon);
			SearchResult sr;
			while (contexts.hasMoreElements()) {
				sr = (SearchResult)contexts.nextElement();
				System.out.println(sr.getName());
				keys.addElement(sr.getName());
			}

			System.out.println("found "+keys.size()+"workstations");
		}      catch (InvalidSearchFilterException ne) {
			System.out.println(ne);
			throw ne;
		}
		catch (NamingException ne) {
			throw ne;
		}
		return keys;

	}

	/**
	 * Lists the direct children of one container. A container child has its dotted dn appended to
	 * ous; any other child is looked up and kept, upper-cased, if an object class value equals
	 * "Class Name WorkStation" ignoring case. Errors are printed and not thrown, so a container
	 * that fails yields an empty vector.
	 */
	private static synchronized Vector getWorkStation(DirContext ctx, String startContext, Vector ous) {
		DirContext starter = null;
		NamingEnumeration nameList = null;
		Vector hits = new Vector();
		System.out.println("dn: " +startContext);
		try {
			Attributes attributes = null;
			starter = (DirContext)ctx.lookup(startContext);
			if (starter != null) {
				nameList = starter.list("");
				NameClassPair item;
				// basically there are 2 item of interest: Workstations and containers
				while (nameList.hasMoreElements()) {
					item = (NameClassPair)nameList.next();

					// prepare the dn for the child
					String dn = item.getName()+"."+startContext;

					// get the class name out
					String clname = item.getClassName();
					// A null class name counts as a non-container, so that entry goes on to the
					// object class check.
					int iscon = (clname != null) ? isContainer(clname) : 0;
					if ( iscon != 0){ // its a container
						ous.addElement(dn);
						continue;
					}

					// get the class name of the children
					// if workstation then add to collection
					Object obj = null;
					try{
						// The child is resolved by its full dn from the tree context, not relative
						// to starter.
						obj = ctx.lookup(dn);
						if (starter != null) {
							attributes = ((DirContext) obj).getAttributes("",
								new String [] {"object class"});
							NamingEnumeration atlist = attributes.getAll();
							while(atlist.hasMoreElements()){
								javax.naming.directory.Attribute att = (javax.naming.directory.Attribute)atlist.next();
								Enumeration allatlist = att.getAll();
								while (allatlist.hasMoreElements()){
									Object o = allatlist.nextElement();
									if (o.toString().equalsIgnoreCase("Class Name WorkStation"))
										hits.addElement(dn.toUpperCase());
									else if (o.toString().equalsIgnoreCase("Class Name Organizational Unit")){
										// containers are already collected above
									}
								}
							}
						}
					}catch (NamingException ne){
						// not all entries have an object class, so these are skipped
					}finally{
						if (obj instanceof DirContext)
							try { ((DirContext) obj).close(); } catch (NamingException e) {}
					}
				}
			}else {
				System.out.println("lookup() returned null.");
			}
		}
		catch (NamingException ne) {
			System.out.println("\nException thrown: " + ne);
		}
		finally {
			if (starter != null)
				try { starter.close(); } catch (NamingException e) {}
		}

		System.out.println("Found " + hits.size() + " workstations");
		for (int i = 0; i< hits.size(); i++){
			System.out.println(hits.elementAt(i));
		}
		return hits;
	}

	// given a container
	// this call returns the dns of the workstations in that container;
	// with deep, the subcontainers are searched as well
	public synchronized static Vector getWorkStations(String ndstree,String treedn, boolean deep) throws NamingException{
		long start = System.currentTimeMillis();

		java.util.Vector keys = new java.util.Vector();
		Vector hits = new Vector();
		// handle tree situation
		if (treedn.equalsIgnoreCase("[Root]")||treedn.equalsIgnoreCase("\"[Root]\"")){ //[Root] stands for the entire tree
    			java.util.Vector vOUs = buildTree(ndstree, null);
				int icount = vOUs.size();
				int i = 0;
				// The step of two skips the "O"/"OU" markers and keeps only the names.
				while (i<icount){
					keys.addElement(vOUs.elementAt(i));
					i = i + 2;
				}
		}else
			keys.addElement(treedn);
		// maintain a list of container names ie organizations or org units to be searched

		Hashtable prob = new Hashtable();
		prob.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		prob.put(Context.PROVIDER_URL, ndstree);
		DirContext ctx = null;
		try{
			ctx = new InitialDirContext(prob);

			int i = 0;
			// keys grows during the loop, because getWorkStation appends each subcontainer it
			// meets, so keys.size() is read again on every pass. With deep this is a breadth-first
			// walk that ends once no new containers appear. Without deep the loop stops after
			// keys[0], so for "[Root]" only the first top-level container is scanned.
			while(i < keys.size()){
				// for ever container, create a list of workstations in an vector as String ojects (dns of the WS)
				java.util.Vector les = getWorkStation(ctx, keys.elementAt(i).toString(), keys);
				int j = 0;
				while (j < les.size()){
					hits.addElement(les.elementAt(j));
					j++;
				}
				if (!deep){
					break;
				}
				i++;
			}

			long millisecs = System.currentTimeMillis() - start;
			System.out.println(millisecs);
			return hits;
		}catch(NamingException ne){
			System.out.println("naming Exception");
			throw ne;
		}finally{
			if (ctx != null)
				try { ctx.close(); } catch (NamingException e) {}
		}
	}

	// this method return all workstations under a container
	public static Vector getWorkStations1(String ndstree, String treedn, boolean deep)throws NamingException {

		Hashtable tableprop = new Hashtable();
		tableprop.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		tableprop.put(Context.PROVIDER_URL, ndstree);
		Vector keys = new Vector();
		try {
			InitialDirContext idc = new InitialDirContext(tableprop);
			SearchControls scon = new SearchControls();
			if (deep)
				scon.setSearchScope(SearchControls.SUBTREE_SCOPE);
			else
				scon.setSearchScope(SearchControls.ONELEVEL_SCOPE);

			Enumeration contexts = idc.search(treedn, "(Object Class=Workstation)", scon);
			SearchResult sr;
			while (contexts.hasMoreElements()) {
				sr = (SearchResult)contexts.nextElement();
				keys.addElement(sr.getName());
			}

			System.out.println("found "+keys.size()+"workstations");
		} catch (InvalidSearchFilterException ne) {
			System.out.println(ne);
			throw ne;
		}      catch (NamingException ne) {
			throw ne;
		}
		return keys;

	}


	/**
	 * Code 1 labels an entry "O" and code 2 labels it "OU" in buildTree; getWorkStation treats any
	 * nonzero code as a container.
	 */
	private static int isContainer(String clname){
		if (clname.equals("com.novell.service.nds.naming.local.OrganizationDirContext"))
			return 1; // organization
		else if (clname.equals("com.novell.service.nds.naming.local.OrganizationalUnitDirContext"))
			return 2; // organizational unit
		else
			return 0;
	}
    /**
     * Looks up ctxname and checks its object class values. It returns true for Organization or
     * Organizational Unit, and false otherwise or when any NamingException occurs.
     */
    public synchronized static boolean isContainer(String ndstree, String ctxname) {
    	Hashtable tableprop = new Hashtable();
		tableprop.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
		tableprop.put(Context.PROVIDER_URL, ndstree);

		try{
			InitialDirContext ctx = new InitialDirContext(tableprop);
			Object obj = ctx.lookup(ctxname);
			if (obj != null) {
				Attributes attributes = ((DirContext) obj).getAttributes("",
					new String [] {"object class"});
				NamingEnumeration atlist = attributes.getAll();
				while(atlist.hasMoreElements()){
					javax.naming.directory.Attribute att = (javax.naming.directory.Attribute)atlist.next();
					Enumeration allatlist = att.getAll();
					while (allatlist.hasMoreElements()){
						Object o = allatlist.nextElement();
						if (o.toString().equalsIgnoreCase("Class Name Organizational Unit"))
							return true;
						else if (o.toString().equalsIgnoreCase("Class Name Organization")){
							return true;
						}
					}
				}
			}
		}catch (NamingException ne){
			// just catch, nothing else to do
			return false;
		}

		return false;
	}
	/**
	 * args[0] is the tree provider URL and args[1] the container dn. stderr is redirected to
	 * stdout so the output interleaves, then the containers and the deep workstation list are
	 * printed.
	 */
	public static void main(String [] args)throws NamingException {
		String treedn = args[1];
		String ndstree = args[0];
		System.setErr(System.out);

		new WSLister();

		System.out.println(buildTree(ndstree, treedn));
		System.out.println(getWorkStations(ndstree, treedn, true));
	}
}
