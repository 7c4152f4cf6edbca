/*
 * Remote command interface, declared as a CORBA object, whose operations move, save, delete,
 * rename and copy map items and read documents, pages, anchors, computers, attributes and
 * addresses. Clients get it through AtlasCmdServerHelper, which narrows or binds a generic CORBA
 * reference to this type. It is passed as a parameter inside AtlasCmdServerHolder. Lists come back
 * as untyped Vectors, so callers must know the element types. Most operations report errors as
 * AtlasRemoteUserException, and seven declare no checked exception at all.
 */
package com.novell.managewise.maps.cmdserver;

public interface AtlasCmdServer
    extends org.omg.CORBA.Object
{
    /**
     * Reports its outcome only as a boolean. Like movePage and serverMove it declares no checked
     * exception, so remote failures reach the caller only as CORBA system exceptions, which are
     * unchecked.
     */
    public boolean movePages(java.util.Vector filenameIDVector, String parentDocumentID, String newParentDocumentID);
 
    public boolean movePage(String filenameId, String parentDocumentId, String newParentDocumentId);
 
    /**
     * Returns a boolean and can also throw AtlasRemoteUserException, so callers have to handle
     * both a false result and the exception.
     */
    public boolean serverSave(String objectString, java.util.Vector items, String strDocumentId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public boolean serverDelete(String objectString, java.util.Vector items, String strObject, String strDelete) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * The new name is passed as a long, while the old id and the object string are Strings.
     */
    public boolean serverRename(long newName, String oldId, String sObject) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public boolean serverMove(String objectString, String strOldPageId, java.util.Vector items, String strNewPageId);
 
    /**
     * Only this method and getPageList also declare RebuildInProgressException, so their callers
     * need a second catch besides AtlasRemoteUserException.
     */
    public java.util.Vector getDocumentList() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException, com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException;
 
    public java.util.Vector getPageList(String parentDocumentID, String objectId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException, com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException;
 
    public java.util.Vector getAnchorList(String strFileNameId, String objectId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * Unlike the other list reads, this one declares no checked exception.
     */
    public java.util.Vector getLinkRefList(String strSourceMapName);
 
    /**
     * Takes a raw byte array along with the object string and an id; getNode has the same shape.
     */
    public java.util.Vector getComputerList(String objectString, byte[] b1, String strFilenameObjectId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.util.Vector getObjectList(String objectId, String keyByteString) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasdb.ComputerAttributes getComputerAttributes(String objectId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasdb.SegmentAttributes getSegmentAttributes(String objectId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasdb.SNMPAttributes getSNMPAttributes(String objectId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasview.AtlasViewNode getNode(String objectString, byte[] b, String anchorId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * Returns a Vector rather than a boolean, and declares no checked exception.
     */
    public java.util.Vector copy(String objectString, String strTargetDocumentId, java.util.Vector items, String strTargetPageId);
 
    public java.util.Vector getAtlasComputer(java.util.Vector comp) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * The kind of object is chosen by an int code, and the result comes back as an
     * AtlasViewAdapter.
     */
    public com.novell.managewise.maps.atlasview.AtlasViewAdapter create(String objectString, int type, String name, String owner) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * Both takes and returns an AtlasViewAdapter, so callers should keep the returned value.
     */
    public com.novell.managewise.maps.atlasview.AtlasViewAdapter refresh(com.novell.managewise.maps.atlasview.AtlasViewAdapter adapter, String objectString) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasview.AtlasViewWallpaper getWallPaper(String imageString) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.util.Vector getCIMObjectIdString(java.util.Vector vectorCIM) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.util.Vector getRMONObjectIdString(String objectId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasview.AtlasViewAdapter getViewObject(String objectString, String filename) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * The address getters each take long keys and return String arrays; only getMACAddress needs
     * two keys.
     */
    public java.lang.String[] getMACAddress(long nod, long phy) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.lang.String[] getIPAddress(long nod) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.lang.String[] getIPXAddress(long nod) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.lang.String[] getInternalIPXAddress(long nod) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * Takes a ComputerAttributes and a long, and returns a ComputerAttributes.
     */
    public com.novell.managewise.maps.atlasdb.ComputerAttributes getNames(com.novell.managewise.maps.atlasdb.ComputerAttributes computerAtt, long nod) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.lang.String[] getObjectServices(long nod) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.lang.String[] getOperatingSystem(long nod) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.util.Vector getSegmentsForNode(long sid, long nid) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.lang.String getClientId();
 
    public java.util.Vector getNodesForMACAddresses(long segmentId, java.util.Vector v) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * Returns a plain Object array, so the caller must know the type of each element.
     */
    public java.lang.Object[] find(int packageId, int searchMode, String searchName) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public boolean isRMONAgent(int classType);
 
    /**
     * Keyed by a long, while setGlobalSNMPParameters takes no key.
     */
    public void setSNMPAttributes(long nid, com.novell.managewise.maps.atlasdb.SNMPAttributes snmpAttributes) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasdb.SNMPAttributes getGlobalSNMPAttributes() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public void setGlobalSNMPParameters(com.novell.managewise.maps.atlasdb.SNMPAttributes att) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public java.util.Vector getSwitchInformation(long nid) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasview.AtlasViewAdapter getDataForAnchor(long anchorId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasdb.RMONAttributes getRMONAttributes(long nodeId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasview.AtlasViewAdapter getDataForNDSName(String ndsName) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public com.novell.managewise.maps.atlasview.AtlasViewAdapter getDataForLogicalElement(long anchorId) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    /**
     * Both rebuild controls return nothing and report problems only through
     * AtlasRemoteUserException.
     */
    public void rebuildTopology() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
 
    public void stopRebuild() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
}
