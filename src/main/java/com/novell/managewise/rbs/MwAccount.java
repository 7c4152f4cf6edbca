package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsLeaf;
import com.novell.application.rbs.RbsMember;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsTypedName;

/**
 * Account leaf whose services and members are kept as typed names in multi-valued attributes.
 */
public class MwAccount extends RbsLeaf
{
    //  Declare the attributes for a MwAccount
    static public final String[] _attrId = new String[] { "MW:User ID",
                                                          "MW:Password",
                                                          "RBS:Member",
                                                          "MW:Service",
                                                          "Description"};

    /**
     * @see RbsLeaf#postCreationInit
     */
    protected void postCreationInit() throws RbsException
    {
        // Give this object rights to itself and rights to all of its
        // own attributes.
        addObjectRights(this, 1);
        // Rights are granted right after creation, so the account can read and update its own
        // attributes.
        addAttributeRights(this,
                           "[All Attributes Rights]",
                           3);
    }

    //  Management helpers
    public void addService(MwService service) throws RbsException
    {
        //  Check for index information
        if (service.getIndex_RT() < 0)
            throw new RbsException("Unable to add service without index information");

        // The typed name is built from DN, index and 0. removeService builds the same triple, so a
        // value is removed only if it was added with the same DN and index.
        super.addMVAttrValue("MW:Service", new RbsTypedName(service.getDistinguishedName(),
                                                            service.getIndex_RT(),
                                                            0));
    }

    public void removeService(MwService service) throws RbsException
    {
        //  Check for index information
        if (service.getIndex_RT() < 0)
            throw new RbsException("Unable to remove service without index information");

        super.remMVAttrValue("MW:Service", new RbsTypedName(service.getDistinguishedName(),
                                                            service.getIndex_RT(),
                                                            0));
    }

    public RbsEnumeration getServices() throws RbsException
    {
        return super.getMVAttrValues("MW:Service", getTn2ObjExchanger(), true);
    }

    public void setServices(RbsEnumeration services) throws RbsException
    {
        super.setMVAttrValues("MW:Service", services, getObj2TnExchanger());
    }

    public void addMember(RbsObject member) throws RbsException
    {
        //  Check for RbsMember type
        if (!(member instanceof RbsMember))
            throw new RbsException("Unable to process non-RbsMember member");

        super.addMVAttrValue("RBS:Member", new RbsTypedName(member.getDistinguishedName(),
                                                            0,
                                                            0));
    }

    public void removeMember(RbsObject member) throws RbsException
    {
        //  Check for RbsMember type
        if (!(member instanceof RbsMember))
            throw new RbsException("Unable to process non-RbsMember member");

        // Matching relies on the same DN, 0, 0 triple that addMember stores.
        super.remMVAttrValue("RBS:Member", new RbsTypedName(member.getDistinguishedName(),
                                                            0,
                                                            0));
    }

    public RbsEnumeration getMembers() throws RbsException
    {
        return super.getMVAttrValues("RBS:Member", getTn2ObjExchanger(), false);
    }

    public void setMembers(RbsEnumeration members) throws RbsException
    {
        super.setMVAttrValues("RBS:Member", members, getObj2TnExchanger());
    }

    public String getUID() throws RbsException
    {
        // The bytes are decoded with the platform default charset, matching how setUID encodes
        // them.
        byte[] b = (byte[])super.getSVAttrValue("MW:User ID");
        return new String(b);
    }

    public void setUID(String uid) throws RbsException
    {
        // The string is encoded with the platform default charset. A null uid throws
        // NullPointerException before anything is written.
        super.setSVAttrValue("MW:User ID", uid.getBytes());
    }

    public String getPassword() throws RbsException
    {
        byte[] b = (byte[])super.getSVAttrValue("MW:Password");
        return new String(b);
    }

    public void setPassword(String uid) throws RbsException
    {
        super.setSVAttrValue("MW:Password", uid.getBytes());
    }

    /**
     * Grant object rights to an RbsObject via each service of this account
     * @param    grantedTo           the object rights grantee
     * @param    rights              the rights to be granted
     */
    public void grantObjectRights(RbsObject grantedTo,
                                  int rights)
                            throws RbsException
    {
        // The first failing service ends the loop, and the services after it are not granted
        // rights. The exception is traced and not rethrown, so callers never see it despite the
        // throws clause.
        try
        {
            //  Cycle through the services
            RbsEnumeration services = getServices();
            while(services.hasMore())
                ((MwService)services.next()).grantObjectRights(grantedTo, rights);
        }
        catch(RbsException e)
        {
            //  Errors are traced and otherwise ignored
            RbsTrace.trace(e);
        }
    }

    /**
     * Grant attribute rights for all attributes to an RbsObject via each
     * service of this account
     * @param    grantedTo           the attribute rights grantee
     * @param    rights              the rights to be granted
     */
    public void grantAllAttributeRights(RbsObject grantedTo,
                                        int rights)
                                 throws RbsException
    {
        // As in grantObjectRights, one failure stops the remaining grants and is only traced.
        try
        {
            //  Cycle through the services
            RbsEnumeration services = getServices();
            while(services.hasMore())
                ((MwService)services.next()).grantAllAttributeRights(grantedTo, rights);
        }
        catch(RbsException e)
        {
            //  Errors are traced and otherwise ignored
            RbsTrace.trace(e);
        }
    }
}
