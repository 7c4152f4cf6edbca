package com.novell.managewise.lsm.conversations;

/**
 *
 * This interface represents all the constants used by the Conversation snapin.
 *
 */

interface Constants {

	static final int INSERTED = 1;
	static final int DELETED = 2;
	static final int UPDATED = 3;

	static final int SD = 1;
	static final int DS = 2;

	public static final String TRACER_ID = "Conversations";
    static final int HELP_TOOL_BAR_ITEM = 1004;

	/**
	 * Same text as TRACER_ID; appended last to the extended unique IDs and returned as the parent
	 * ID.
	 */
	public static final String UNIQUE_ID = "Conversations";
    public static final String SAVE_OPTIONS_FILE = "conversations.ser";
};
