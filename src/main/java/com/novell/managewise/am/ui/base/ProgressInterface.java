package com.novell.managewise.am.ui.base;

/**
 * A task done in steps: processNext does one step and returns false when no step is left or one
 * failed; the total, the title and the text of the current step are shown while it runs.
 */
public interface ProgressInterface
{
	int getToatal();
	boolean processNext();
	String getProgressString();
	String getTitle();
}
