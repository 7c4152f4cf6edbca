/*
 * Remote interface of the Atlas API server: a scoped object listing for a view, plus name lookups
 * for one or many CIM ids, each able to fail with AtlasRemoteUserException.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.maps.atlasdb.AtlasNameIdContainer;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;

import java.util.Vector;

public abstract interface AtlasApiServer extends org.omg.CORBA.Object {
  public abstract Vector getScopedObjectList(String scopeName, byte[] queryString, int[] attributeNames, int[] objectTypes, String scopePath) throws AtlasRemoteUserException;
  public abstract Vector getNamesForCIMIds(Vector ids) throws AtlasRemoteUserException;
  public abstract AtlasNameIdContainer getNameForCIM(long cim) throws AtlasRemoteUserException;
}
