package com.novell.managewise.lsm.stations;

import java.io.Serializable;

/** 
 * This class is a non GUI class used to serialize/deserialze
 * the stationsView state.
 *
 */

public class StationsSaveObject 
	implements Serializable 
{
	/**
	 * These two ints are the whole serialized state. No serialVersionUID is declared, so changing
	 * fields or methods changes the computed one and earlier saved streams fail to load.
	 */
	private int currentOption;
	private int currentSubOption;

    public StationsSaveObject( int currentOption, 
                    		   int currentSubOption) 
	{
 		this.currentOption = currentOption;
 		this.currentSubOption = currentSubOption;
	}

    public int getCurrentOption() 
	{
		return currentOption;
	}

    public int getCurrentSubOption() 
	{
		return currentSubOption;
	}

	// No default constructor
}
