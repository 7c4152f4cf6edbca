package com.novell.application.rbs;

/**
 * This class represents a Role object. It contains information
 * about the Role: its members, their scopes (RBS-Trustee-Of),
 * and its contents.
 *
 */
public class RbsRole extends RbsLeaf
{
    /**
     * Attribute names this class reads and writes.
     */
    public static final String [] _attrId = {
        "RBS:Content",
        "RBS:Member",
        "RBS:Trustee Of",
        "Description"
    };

    protected void initNonPersistentObject() throws RbsException
    {
        // A new role is owned by the object store's current user.
        addOwner(getObjectStore().getCurrentUser());
    }

    protected void postCreationInit() throws RbsException
    {
        addObjectRights(this, 1);
        addAttributeRights(this, "[All Attributes Rights]",
            3);
    }

    // public methods

    /**
     * Adds an owner to this role. An owner of a role is actually the
     * owner of this directory object.
     */
    public void addOwner(RbsObject owner) throws RbsException
    {
        // Owners are stored as plain distinguished names, not typed names, and getOwners() reads
        // them untyped.
        super.addMVAttrValue("Owner", owner.getDistinguishedName());
    }

    /**
     * Removes an owner from this role.
     * @see #addOwner(RbsObject)
     */
    public void removeOwner(RbsObject owner) throws RbsException
    {
        super.remMVAttrValue("Owner", owner.getDistinguishedName());
    }

    /**
     * Gets all the owners of this RBS object.
     *
     * @return an enumerator containing all the owners
     */
    public RbsEnumeration getOwners() throws RbsException
    {
        return(super.getMVAttrValues("Owner", 
                getDn2ObjExchanger(), false));
    }

    /**
     * Resets all the owner of this object.
     *
     * @param all the new values of all the owners
     */
    public void setOwners(RbsEnumeration all) throws RbsException
    {
        super.setMVAttrValues("Owner", all, getObj2DnExchanger());
    }

    /**
     * Adds a piece of contents to this Role.
     */
    public void addContent(RbsModule module)
    throws RbsException
    {
        // Only persistent objects are accepted. Jobs, modules and tasks all get the same message.
        if (!module.isPersistent()) throw new RbsException(
            "Internal error - the job object is not persistent");

        // A content value is a typed name of distinguished name, index and flags. removeContent()
        // must rebuild the same three values to match it.
        super.addMVAttrValue("RBS:Content", new RbsTypedName(
            module.getDistinguishedName(), module.getIndex_RT(),
            module.getFlags_RT()));
    }

    public void addContent(RbsJob job)
    throws RbsException
    {
        if (!job.isPersistent()) throw new RbsException(
            "Internal error - the job object is not persistent");

        super.addMVAttrValue("RBS:Content", new RbsTypedName(
            job.getDistinguishedName(), job.getIndex_RT(), job.getFlags_RT()));
    }

    public void addContent(RbsTask task)
    throws RbsException
    {
        if (!task.isPersistent()) throw new RbsException(
            "Internal error - the job object is not persistent");

        super.addMVAttrValue("RBS:Content", new RbsTypedName(
            task.getDistinguishedName(), task.getIndex_RT(), task.getFlags_RT()));
    }

    /**
     * Removes a piece of contents from this Role.
     */
    public void removeContent(RbsObject obj) throws RbsException
    {
        super.remMVAttrValue("RBS:Content", new RbsTypedName(
            obj.getDistinguishedName(),
            obj.getIndex_RT(), obj.getFlags_RT()));
    }

    /**
     * Gets all the contents of a Role object.
     * 
     * @returns all the contentes of a Role in an enumerator
     */
    public RbsEnumeration getContents() throws RbsException
    {
        return(super.getMVAttrValues(
            "RBS:Content", getTn2ObjExchanger(),
            true));
    }

    /**
     * Sets all the contents of a Role object.
     * 
     * @param all all the contentes of a Role in an enumerator
     */
    public void setContents(RbsEnumeration all) throws RbsException
    {
        super.setMVAttrValues("RBS:Content", all, getObj2TnExchanger());
    }

    /**
     * Adds a member to this role.
     *
     * @param member a member to be added
     */
    public void addMember(RbsObject member) throws RbsException
    {
        // Only RbsMember objects can be members. Anything else is rejected before the directory is
        // touched.
        if (!(member instanceof RbsMember)) throw new RbsException(
            "Unable to process non-RbsMember member");
        
        // The member's index is written in both numeric slots. removeMember() builds the identical
        // value so the removal matches.
        super.addMVAttrValue("RBS:Member", new RbsTypedName(
            member.getDistinguishedName(), member.getIndex_RT(),
            member.getIndex_RT()));
    }

    /**
     * Removes a member from this role.
     *
     * @param member a member to be removed
     */
    public void removeMember(RbsObject member) throws RbsException
    {
        if (!(member instanceof RbsMember)) throw new RbsException(
            "Unable to process non-RbsMember member");
        
        super.remMVAttrValue("RBS:Member", new RbsTypedName(
            member.getDistinguishedName(), member.getIndex_RT(),
            member.getIndex_RT()));
    }

    /**
     * Gets all the members of this role.
     *
     * @return an enumerator containing all the members.
     */
    public RbsEnumeration getMembers() throws RbsException
    {
        // Members are read as untyped values, while contents and scopes are read typed.
        return(super.getMVAttrValues("RBS:Member",
                getTn2ObjExchanger(), false));
    }

    /**
     * Resets all the members of this Role.
     * 
     * @param all the new members
     */
    public void setMembers(RbsEnumeration all) throws RbsException
    {
        super.setMVAttrValues("RBS:Member", all,
            getObj2TnExchanger());
    }

    /**
     * Adds a scope to this role.
     *
     * @see #getScopes()
     */
    public void addScope(RbsObject scope) throws RbsException
    {
        // A scope is stored like a member, with its index in both numeric slots. removeScope()
        // must match this form.
        super.addMVAttrValue("RBS:Trustee Of", new RbsTypedName(
            scope.getDistinguishedName(), scope.getIndex_RT(),
            scope.getIndex_RT()));
    }

    /**
     * Removes a scope from this role.
     *
     * @see #getScopes()
     */
    public void removeScope(RbsObject scope) throws RbsException
    {
        super.remMVAttrValue("RBS:Trustee Of", new RbsTypedName(
            scope.getDistinguishedName(), scope.getIndex_RT(),
            scope.getIndex_RT()));
    }

    /**
     * Gets all the scopes contained in this role.
     *
     * @return an enumerator containing all the scopes
     * @see #addScope(RbsObject)
     * @see #removeScope(RbsObject)
     */
    public RbsEnumeration getScopes() throws RbsException
    {
        return(super.getMVAttrValues("RBS:Trustee Of",
               getTn2ObjExchanger(), true));
    }

    /**
     * Resets all the scopes of this Role.
     * 
     * @param all the new scopes
     */
    public void setScopes(RbsEnumeration all) throws RbsException
    {
        super.setMVAttrValues("RBS:Trustee Of", all, getObj2TnExchanger());
    }

    /**
     * Gets the scope at the given index.
     */
    public RbsObject getScope(int index) throws RbsException
    {
        // The index here is the one a member carries. RbsRelation passes a member's index to pick
        // that member's scope.
        return((RbsObject)super.getMVAttrValueByIndex("RBS:Trustee Of",
            getTn2ObjExchanger(), index));
    }

    ///

    static long getCurrentTime()
    {
        // Whole seconds since the epoch, truncated: for example, 5999 ms gives 5.
        return(java.lang.System.currentTimeMillis()/1000);
    }
}
