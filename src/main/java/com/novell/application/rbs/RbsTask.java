/*
 * Wraps a task object in the directory. Its task rights, entry point and parameters are single
 * values read and written through the inherited helpers. Its content membership holds many values:
 * each is stored as a typed name built from the content object, and an exchanger turns it back
 * into an object when read.
 */
package com.novell.application.rbs;

public class RbsTask extends RbsLeaf {
    /**
     * Only the multi-valued content membership attribute is listed here; the single-valued
     * attributes used below are not.
     */
    public static final String[] _attrId = {
        "RBS:Content Membership", 
    };

    protected void initCommonObject() throws RbsException {
        // Runtime flags start at zero for every task when the common object is initialised.
        setFlags_RT(0);
    }

    public byte[] getTaskRights() throws RbsException {

        return (byte[])super.getSVAttrValue("RBS:Task Rights");

    }

    public void setTaskRights(byte[] task_rights) throws RbsException {

        super.setSVAttrValue("RBS:Task Rights", task_rights);

    }

    public String getEntryPoint() throws RbsException {

        return (String)super.getSVAttrValue("RBS:Entry Point");

    }

    public void setEntryPoint(String entry_point) throws RbsException {

        super.setSVAttrValue("RBS:Entry Point", entry_point);

    }

    public byte[] getParameters() throws RbsException {

        return (byte[])super.getSVAttrValue("RBS:Task Parameters");

    }

    public void setParameters(byte[] params) throws RbsException {

        super.setSVAttrValue("RBS:Task Parameters", params);

    }

    public void addContentMembership(RbsObject content) throws RbsException {

        // Add and remove build the typed name the same way, from distinguished name, index and
        // reference. Removal then matches under RbsTypedName.equals, which ignores the name's
        // case.
        super.addMVAttrValue("RBS:Content Membership", new RbsTypedName(content.getDistinguishedName(), content.getIndex_RT(), content.getReference_RT()));

    }

    public void removeContentMembership(RbsObject content) throws RbsException {

        super.remMVAttrValue("RBS:Content Membership", new RbsTypedName(content.getDistinguishedName(), content.getIndex_RT(), content.getReference_RT()));

    }

    public RbsEnumeration getContentMemberships() throws RbsException {

        // Each stored typed name is converted back into an object by the typed-name-to-object
        // exchanger.
        return super.getMVAttrValues("RBS:Content Membership", getTn2ObjExchanger(), false);

    }

    public void setContentMemberships(RbsEnumeration content_membership) throws RbsException {

        // Replaces all values, converting each object from the enumeration into a typed name
        // through the object-to-typed-name exchanger.
        super.setMVAttrValues("RBS:Content Membership", content_membership, getObj2TnExchanger());

    }
}
