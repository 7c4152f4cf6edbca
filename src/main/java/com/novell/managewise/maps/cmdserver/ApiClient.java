/*
 * Client-side access to the remote Atlas API server. The constructor finds the server's context,
 * looks up the service under that context and narrows the reference. The three methods then
 * forward calls to it: the scoped list hides failures behind a null result, while the two name
 * lookups pass exceptions to the caller.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.maps.atlasdb.AtlasNameIdContainer;
import com.novell.managewise.rbs.MwQuerySet;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.utility.CORBADomain;

import java.util.Vector;

public class ApiClient {
    CORBADomain corbaDomain;
    AtlasApiServer apiServer;

    public ApiClient(String name) {
        String serverMwContext = null;
        try {
            serverMwContext = RoleServiceforServer.getInstance().findServerRBSContext();
        } catch (Exception e) {
            // If the context lookup fails, a fixed fallback context is used, so the service lookup
            // below still runs.
            serverMwContext = "Nofil";
        }
        corbaDomain = CORBADomain.getInstance(serverMwContext);
        org.omg.CORBA.Object obj = corbaDomain.getServiceReference(com.novell.managewise.maps.cmdserver.AtlasApiServerHelper.id(),
                serverMwContext + "." + "Atlas ApiServer");
        // narrow returns null when the reference is null or is not an AtlasApiServer, which leaves
        // apiServer null.
        apiServer = AtlasApiServerHelper.narrow(obj);
    }

    public Vector getScopedObjectList(long clientName, MwQuerySet querySet, int[] attributeNames, int[] objectTypes,
            String scopePath) {
        try {
            // The long id is sent as its decimal string, which the server parses back into a view
            // id; a null querySet is sent as a null byte array.
            return (apiServer
                    .getScopedObjectList(String.valueOf(clientName), querySet == null ? null : querySet.toByteArray(),
                            attributeNames, objectTypes, scopePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Vector getNamesForCIMIds(Vector ids) throws Exception {
        return (apiServer.getNamesForCIMIds(ids));
    }

    public AtlasNameIdContainer getNameForCIMId(long cim) throws Exception {
        return (apiServer.getNameForCIM(cim));
    }

}
