package com.novell.managewise.mib.browser;

import java.io.Serializable;
import java.util.Vector;

/**
 * A saved set of MIB objects: its name, description, the kind of window it opens (profileType)
 * and how its values are fetched (fetchType), and the OID strings of its objects. Profiles are
 * kept in the browser's profile store.
 */
public class Profile implements Serializable
{
	public static ProfileInterface store = new ProfileStore();

	public String name;
	public String description;
	public int profileType;
	public int fetchType;
	public Vector oidVect;

	/** Creates the profile in the store; a ProfileInterface outcome code. */
	public int save()
	{
		return store.createProfile(this);
	}

	/** Replaces the stored profile of the same name; a ProfileInterface outcome code. */
	public int modify()
	{
		return store.modifyProfile(name, this);
	}
}
