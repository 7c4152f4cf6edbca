package com.novell.managewise.maps.atlasmanager;

/**
 * A DOP node is the logical object associated with an Atlas item stored in 
 * MapsDB, and has a type, database id, CIM object id and name.
 */
public class DOPNode
{
	/** page-type, e.g., page, segment, router, switch, or computer */
	public static final int	PAGE = 1;
	/**
	 * Values 1–4 go in the type field. moveComputer picks ROUTER_SWITCH or COMPUTER.
	 */
	public static final int	SEGMENT = 2;
	public static final int	ROUTER_SWITCH = 3;
	public static final int	COMPUTER = 4;
	
	/** page type */
	int			type;
	
	/** database id */
	long		id;
	
	/** CIM object id */
	long		cimId;
	
	/** the name given to the page or node */
	String		name;
	
	//used only with segments
	boolean		isWan;
	
	/**
	 * Construct an object to hold info about either a page or node.
	 * 
	 * @param type page type; one of PAGE, SEGMENT, ROUTER_SWITCH,
	 * 		or COMPUTER
	 * @param id database id
	 * @param cimId CIM object id
	 * @param name node or page name
	 */
	public DOPNode(int type, long id, long cimId, String name)
	{
		// Defaults isWan to false, as used for computers and renamed segments.
		this(type, id, cimId, name, false);
	}

	/**
	 * Construct an object to hold info about either a page or node.
	 * 
	 * @param type page type; one of PAGE, SEGMENT, ROUTER_SWITCH,
	 * 		or COMPUTER
	 * @param id database id
	 * @param cimId CIM object id
	 * @param name node or page name
	 * @param isWan indicate whether the segment is a WAN; for nodes, only
	 * 		the value <code>false</code> is valid
	 */
	public DOPNode(int type, long id, long cimId, String name, boolean isWan)
	{
		// isWan is only meaningful for SEGMENT. Nodes should pass false, which the four-argument
		// constructor does.
		this.type = type;
		this.id = id;
		this.cimId = cimId;
		this.name = name;
		this.isWan = isWan;
	}
}
