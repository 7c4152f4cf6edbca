package com.novell.managewise.maps.atlasmanager;

/**
 * Represent the brouter i.e a router running bridge code or a bridge
 * terminator (aka Cisco STP).
 */
class Brouter extends Node {
	/**
	 * Adds no state of its own; all properties are held by Node.
	 */
	protected Brouter(Long propertyId, String displayName) {
		super(propertyId, displayName);
	}
}
