package com.novell.managewise.nodemanagement.actions;

/**
 * Used internally by snapins and views for taskID
 *
 */
public class ActionID 
{
	/*
	 * TaskID string for Load NLM
	 */
	public static String LOAD_NLM = "Loading an NLM";
    /*
	 * TaskID string for  Unload NLM
	 */
	public static String UNLOAD_NLM = "Unloading an NLM";
	/*
	 * TaskID string for Restart Server
	 */
	public static String RESTART_SERVER = "Restarting a Server";
	/*
	 * TaskID string for Down Server
	 */ 
	public static String DOWN_SERVER = "Downing a Server";
	/* 
	 * TaskID string for clear connection
	 */
	public static String CLEAR_CONNECTION = "Clearing a Connection";
	/*
	 * TaskID string for Mount/Dismount Volumes 
	 */
	public static String MOUNT_DISMOUNT_VOLUME = "Mounting and Dismounting a Volume";
}
