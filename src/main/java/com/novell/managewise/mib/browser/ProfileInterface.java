package com.novell.managewise.mib.browser;

import java.util.Vector;

/**
 * Interface which defines methods required of classes which read and write
 * Profile objects.  Applies to persistence classes which map to GUI
 * and classes which persist Profiles in a non-GUI application.
 */
public interface ProfileInterface
{
	/**
	 * These are the outcome codes of modifyProfile, createProfile and deleteProfile. Success is
	 * NO_ERROR, which is 4, not 0. As interface fields they are implicitly public static final.
	 */
	public int DUPLICATE_PROFILE_ERROR = 1;
	public int PROFILE_DOES_NOT_EXIST_ERROR = 2;
	public int GENERIC_ERROR = 3;
	public int NO_ERROR = 4;
	
	/** Returns a String array containing all desired profile names.
	 * 
	 * @return String[] containing all profiles names.
	 */
	public String[] getAllProfileNames();
	
	/**
	 * Retrieve the Profile object from the store.
	 *
	 * @param profName Name to uniquely identify the desired profile.
	 * @return Profile Profile object
	 */
	public Profile getProfile(String profName);
	
	/**
	 * Modify a profile.
	 *
	 * @param orig Original name of the profile before modifying
	 * @param profile The profile to persist
	 */
	public int modifyProfile(String orig, Profile profile);
		
	/**
	 * Create a Profile object in the store.
	 *
	 * @param profile Profile object to persist.
	 */
	public int createProfile(Profile profile);

	/**
	 * Delete a Profile object from the store.
	 *
	 * @param profName Name of the profile to delete.
	 * @return integer value indicating outcome of operation.  Possible values:
	 *		DUPLICATE_PROFILE_ERROR, PROFILE_DOES_NOT_EXIST_ERROR,
	 *		GENERIC_ERROR, NO_ERROR (indicates successful operation).
	 */
	public int deleteProfile(String profName);

	/**
	 * Obtain the mib nodes for this profile
	 * @param mibNodes Vector
	 * @return Vector
	 */
	public Vector getMibNodes(Vector mibNodes);

}
