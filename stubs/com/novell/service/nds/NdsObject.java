/* Stand-in for the directory service client library: a directory value class of the in-memory directory (see naming/NdsInitialContextFactory). */
package com.novell.service.nds;

/** A directory entry as the contexts of the in-memory directory present it. */
public interface NdsObject
{
    String getBaseClass();

    String getDistinguishedName();

    int getSubordinateCount();

    /** Bit 4 marks a container. */
    int getObjectFlags();

    NdsRights getObjectEffectiveRights(NdsObject object);

    NdsRights getAttributeEffectiveRights(NdsObject object, String attrName);
}
