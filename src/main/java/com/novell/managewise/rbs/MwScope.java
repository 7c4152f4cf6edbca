/*
 * Models a scope whose queries are kept as a script stream in ATTR_SCRIPT. setQueries builds an
 * MwScript from an enumeration and writes it out through setScopeScript and setScript. getQueries
 * reads it back through getScopeScript, which parses the stream. Type and service are
 * single-valued attributes, and a new non-persistent scope defaults its type to TOPOLOGY_DATABASE.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsScope;
import com.novell.application.rbs.RbsTypedName;

import java.io.IOException;
import java.io.InputStream;

public class MwScope extends RbsScope
{
    private MwScript m_Script = null;
    protected final static String TOPOLOGY_DATABASE = "Topology Database";

    public InputStream getScript() throws RbsException
    {
        // Fetches the raw attribute value and casts it to a stream; the same false flag goes to
        // add in setScript.
        return (InputStream)this.get(MwSchema.ATTR_SCRIPT, false).get();
    }

    public void setScript(InputStream script) throws RbsException
    {
        this.add(MwSchema.ATTR_SCRIPT, script, false);
    }

    public String getType() throws RbsException
    {
        return (String)super.getSVAttrValue("RBS:Type");
    }

    public void setType(String type) throws RbsException
    {
        super.setSVAttrValue("RBS:Type", type);
    }

    public MwService getService() throws RbsException
    {
        // The exchanger turns the stored typed name back into a service object before the cast.
        return (MwService)super.getSVAttrValue(MwSchema.ATTR_SERVICE, getTn2ObjExchanger());
    }

    public void setService(MwService service) throws RbsException
    {
        // Stores only the distinguished name, with 0 for index and reference, unlike the account
        // names in MwRoleInfo.
        super.setSVAttrValue(MwSchema.ATTR_SERVICE,
            new RbsTypedName(service.getDistinguishedName(), 0, 0));
    }

    public RbsEnumeration getQueries() throws RbsException
    {
        // A scope with no readable script gives an empty MwScript, so its query list is empty.
        MwScript script = getScopeScript();
        return script.listQueries();
    }

    public void setQueries(RbsEnumeration queries) throws RbsException
    {
        // Starts from an empty script, so the given queries replace every earlier one; an empty
        // enumeration writes an empty script.
        MwScript script = new MwScript();
        while (queries.hasMore())
            script.addQuery(queries.next());
        setScopeScript(script);
    }

    public MwScript getScopeScript() throws RbsException
    {
        InputStream in = null;

        // a script that cannot be read yields an empty one
        try {
            in = getScript();
        }
        catch (RbsException e) {
            return new MwScript();
        }

        try {
            // Only a failure in getScript is absorbed above; a failure while parsing the stream
            // still reaches the caller.
            return new MwScript(in);
        }
        catch (RbsException e) {
            // Rethrows the same exception after fillInStackTrace resets its stack trace to this
            // point.
            throw (RbsException)e.fillInStackTrace();
        }
        finally {
            try {
                // Closes the stream whether parsing succeeded or failed; an IOException on close
                // is ignored.
                in.close();
            }
            catch (IOException ex) {
            }
        }
    }

    public void setScopeScript(MwScript script) throws RbsException
    {
        setScript(script.getScript());
    }

    protected void initNonPersistentObject() throws RbsException
    {
        // The base initialisation runs first, and then the default type is set on top of it.
        super.initNonPersistentObject();
        setType(TOPOLOGY_DATABASE);
    }

}
