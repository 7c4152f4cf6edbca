package com.novell.managewise.nodemanagement.actions;

/**
 * Defines the string ids of images to be used by the actions for getting
 * image representations
 *
 */
public class ImageID 
{
	/**
	 * Bare file names; callers prepend the images package path, e.g.
	 * "/com/novell/managewise/nodemanagement/images/ClearConnection24.gif".
	 */
	public static String LOAD_NLM = "LoadNLM24.gif";
	public static String UNLOAD_NLM = "UnloadNLM24.gif";
	public static String RESTART_SERVER = "RestartServer24.gif";
	public static String DOWN_SERVER = "DownServer24.gif";
	public static String CLEAR_CONNECTION = "ClearConnection24.gif";
	public static String MOUNT_VOLUME = "MountVolume24.gif";
	public static String DISMOUNT_VOLUME = "DismountVolume24.gif";
}
