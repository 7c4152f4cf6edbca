/*
 * Keeps every profile in one serialized Hashtable keyed by profile name, and rewrites the whole
 * file on each change. Lookups go through read, which treats an unreadable file as an empty table.
 * Create, modify and delete go through readForUpdate instead, so an unreadable file yields
 * GENERIC_ERROR rather than being overwritten by a table holding only the new change. Those three
 * methods are synchronized on this store so that their read-modify-write steps cannot interleave.
 * getMibNodes maps stored OID strings back to nodes of the browser's tree.
 */
package com.novell.managewise.mib.browser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;

/**
 * The browser's profiles, kept by name in the file MIBBProfiles.ser of the working directory.
 */
public class ProfileStore implements ProfileInterface
{
	private File file = new File(System.getProperty("user.dir"), "MIBBProfiles.ser");

	private Hashtable read()
	{
		// A null here means the file exists but cannot be deserialized; callers then see no
		// profiles.
		Hashtable profiles = readForUpdate();
		return profiles == null ? new Hashtable() : profiles;
	}

	/** The stored profiles, or null if the file exists but cannot be read back. */
	private Hashtable readForUpdate()
	{
		if (!file.exists())
			return new Hashtable();
		// A ClassCastException from a file holding some other object is caught below like any read
		// failure.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
		{
			return (Hashtable) in.readObject();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private int write(Hashtable profiles)
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
		{
			out.writeObject(profiles);
			return NO_ERROR;
		}
		catch (Exception e)
		{
			return GENERIC_ERROR;
		}
	}

	public String[] getAllProfileNames()
	{
		return (String[]) read().keySet().toArray(new String[0]);
	}

	public Profile getProfile(String profName)
	{
		return (Profile) read().get(profName);
	}

	public synchronized int modifyProfile(String orig, Profile profile)
	{
		Hashtable profiles = readForUpdate();
		if (profiles == null)
			return GENERIC_ERROR;
		// The old key is removed before the put, so a changed profile.name renames the entry; an
		// existing profile under the new name is replaced.
		if (profiles.remove(orig) == null)
			return PROFILE_DOES_NOT_EXIST_ERROR;
		profiles.put(profile.name, profile);
		return write(profiles);
	}

	public synchronized int createProfile(Profile profile)
	{
		Hashtable profiles = readForUpdate();
		if (profiles == null)
			return GENERIC_ERROR;
		if (profiles.containsKey(profile.name))
			return DUPLICATE_PROFILE_ERROR;
		profiles.put(profile.name, profile);
		return write(profiles);
	}

	public synchronized int deleteProfile(String profName)
	{
		Hashtable profiles = readForUpdate();
		if (profiles == null)
			return GENERIC_ERROR;
		if (profiles.remove(profName) == null)
			return PROFILE_DOES_NOT_EXIST_ERROR;
		return write(profiles);
	}

	/** The nodes of the browser's MIB tree for the given OID strings; unknown OIDs are left out. */
	public Vector getMibNodes(Vector mibNodes)
	{
		Vector nodes = new Vector();
		MIBBrowser browser = (MIBBrowser) MIBBUtility.browserFrame;
		for (int i = 0; i < mibNodes.size(); i++)
		{
			// The trailing dot stops prefix matches across sub-identifiers: "1.3.6.1.2.1.10." does
			// not start with "1.3.6.1.2.1.1.", so ifTable-style branches are not confused with
			// system.
			String oid = mibNodes.elementAt(i) + ".";
			MibNode node = (MibNode) ((BrowserTreeNode) browser.d_browserTree.getModel().getRoot()).getUserObject();
			while (node != null && !oid.equals(node.getOIDString() + "."))
			{
				Vector children = node.getChildNodes();
				// Reset before scanning so that, when no child's OID prefixes the target, the walk
				// ends with null and the OID is left out of the result.
				node = null;
				for (int c = 0; c < children.size() && node == null; c++)
					if (oid.startsWith(((MibNode) children.elementAt(c)).getOIDString() + "."))
						node = (MibNode) children.elementAt(c);
			}
			if (node != null)
				nodes.addElement(node);
		}
		return nodes;
	}
}
