/*
 * Switch details: a port number and a computer list, given either as an ObjectEntry array or as a
 * Vector.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

    public interface SwitchAttribs
    {
        public ObjectEntry[] getComputerList();
        public Vector getComputerListVector();
        public int getPortNumber();
    }
