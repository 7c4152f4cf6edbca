package com.novell.managewise.maps.atlasview;

import java.io.Serializable;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

public class AtlasViewComputer extends AtlasViewAdapter
                               implements Serializable  {
	// the computer's name
	private String	computerName;
	private int computerType;
	private int computerSubType;
	// the segment containing this computer
	private long containerSegmentId;
	// the computer's unique ID
	private long atlasComputerId;
	// this contains reference to the unitaryComputerSystem associated with
	// this computer
	private long unitaryComputerSystemId;

	/**
	 * Basic constructor method, sets the computer's name as specified
	 */
	public AtlasViewComputer(String name) {

		computerName = name;
		// The subtype is left at 0.
		computerType = AtlasDefs.COMPUTER_TYPE;
	}
	/**
	 * Clones the object, minus the location field.
	 */
	public Object Clone() {

		// Clone with a capital C is separate from Object.clone. Location, view size, wallpaper and
		// the modified flag are not carried over, and the size is copied by value.
		AtlasViewComputer compClone = new AtlasViewComputer( this.getName() );
		compClone.setType(this.getType());
		compClone.setSubType(this.getSubType());
		compClone.setSize(this.getSize());
		compClone.setAtlasSegment(this.getAtlasSegment());
		compClone.setObjectId(this.getObjectId());
		compClone.setComputerSystem(this.getComputerSystem());
		return compClone;
	}
	/**
	 * Sets the ID of the UnitaryComputerSystem associated with this AtlasViewComputer
	 */
	public void setComputerSystem(long compSysId) {
		unitaryComputerSystemId = compSysId;
	}
	/**
	 * Sets the ID of this AtlasViewComputer.
	 */
	public void setObjectId(long id) {
		// Overrides the base, so the base objectId stays 0. equals, hashCode and toString read
		// this value through getObjectId.
		atlasComputerId = id;
	}
	/**
	 * The Atlas ID of this AtlasViewComputer.
	 */
	public long getObjectId() {
		return atlasComputerId;
	}
	/**
	 * The UnitaryComputerSystem ID of the UnitaryComputerSystem associated
	 * with this AtlasViewComputer object.
	 */
	public long getComputerSystem() {
		return unitaryComputerSystemId;
	}
	/**
	 * The logical element associated with this object, i.e. the
	 * underlying UnitaryComputerSystem.  Same as getComputerSystem().
	 */
	public long getLogicalElementId() {
		// The same field as getComputerSystem; the base logicalElementId is not used.
		return unitaryComputerSystemId;
	}
	/**
	 * Records the ID of the UnitaryComputerSystem object associated with this computer.
	 * Same as setComputerSystem().
	 */
	public void setLogicalElementId(long id) {
		this.unitaryComputerSystemId = id;
	}

	/**
     * Returns the ID of the segment containing this AtlasViewComputer object.
     */
    public long getAtlasSegment() {
		return containerSegmentId;
	}
    /**
     * Sets the ID of the segment containing this computer.
     */
    public void setAtlasSegment(long segmentID) {
		containerSegmentId = segmentID;
	}
    /**
     * Gets the AtlasViewComputer's name.
     */
    public String getName() {
		// The name is held here, so base code such as copyAttributes and toString reads and writes
		// computerName.
		return	computerName;
	}
    /**
     * Sets the AtlasViewComputer's name.
     */
    public void setName(String newName) {
		computerName = newName;
	}
    /**
     * Gets the AtlasViewComputer's type.
     */
    public int getType() {
		return computerType;
	}
    /**
     * Sets the AtlasViewComputer's type.
     */
    public void setType( int type) {
		computerType = type;
	}
    /**
     * Gets the AtlasViewComputer's subtype.
     */
    public int getSubType() {
		return computerSubType;
	}
    /**
     * Sets the AtlasViewComputer's subtype.
     */
    public void setSubType(int type) {
		computerSubType = type;
	}
    /**
     * Returns false since an AtlasViewComputer object cannot be a container.
     */
    public boolean isContainer()
    {
		return false;
    }
	/**
	 * Not implemented for this class.
	 */
	public void removeChildren(Vector v)
	{
		new Exception(" Not supported for this class type " + getClass().getName());
	}
}
