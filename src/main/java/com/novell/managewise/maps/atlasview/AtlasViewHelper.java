/*
 * Stateless static helpers over documents, pages and anchors. Five methods return a new empty
 * Vector and three return null. Where the empty Vector's initial capacity comes from an argument's
 * size, that argument and the list it yields must be non-null, or a NullPointerException is
 * thrown.
 */
package com.novell.managewise.maps.atlasview;

import java.util.Hashtable;
import java.util.Vector;

public class AtlasViewHelper {

    /**
     * Both arguments are ignored, so the result is always a fresh empty Vector.
     */
    public static Vector getPageList(String path, AtlasViewDoc document) {
        Vector result = new Vector();

        return result;
    }

    public static Vector getObjectList(AtlasViewCustomDoc objectsContainer, AtlasViewCustomDoc newObjectsContainer) {
        Vector result = new Vector(newObjectsContainer.getObjectList().size());

        return result;
    }

    public static Vector addAnchorsToCustomDoc(AtlasViewCustomDoc objectsContainer, Vector atlasViewAnchors) {
        Vector result = new Vector(atlasViewAnchors.size());

        return result;
    }

    public static Vector addToPageAnchorList(Vector pageObjectAnchors, Vector nodes, AtlasViewPage page) {
        Vector result = new Vector(pageObjectAnchors.size());

        return result;
    }

    public static Vector getAnchorsForPage(AtlasViewPage firstPage, AtlasViewPage page, Hashtable nodeOldToNew) {
        Vector result = new Vector(firstPage.getAnchorList().size());

        return result;
    }

    /**
     * Callers must handle a null result here rather than an empty list.
     */
    public static Vector getAnchorList(String path, AtlasViewPage page) {
        return null;
    }

    public static Vector getLinkRefList(String path, AtlasViewPage page) {
        return null;
    }

    public static Vector getComputerList(String osType){
        return null;
    }
}
