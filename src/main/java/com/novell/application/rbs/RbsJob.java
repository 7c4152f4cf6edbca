/*
 * Stores a job's flags, its task contents and its content memberships as directory attributes
 * through the inherited single- and multi-valued accessors. Contents and memberships are written
 * as typed names built from an object's name and index, and are read back through an exchanger
 * that turns them into objects. The two grant methods apply rights to the job first and then to
 * each contained task, so a rights change on the job reaches the tasks it holds.
 */
package com.novell.application.rbs;

public class RbsJob extends RbsLeaf  {
    /**
     * Indexes 0, 1 and 2 are used below for contents, memberships and flags; index 3 is not read
     * in this class.
     */
    public static final String _attrId[] = {
	"RBS:Content",
	"RBS:Content Membership",
	"RBS:Flags",
	"Description"
    };

    public int getFlags() throws RbsException {
	return ((Integer)super.getSVAttrValue(_attrId[2])).intValue();
    }

    public void setFlags(int v) throws RbsException {
	super.setSVAttrValue(_attrId[2], new Integer(v));
    }

    /**
     * A content value records the task's name, index and runtime flags, and a negative index is
     * refused before anything is written.
     */
    public void addContent(RbsTask v) throws RbsException {
	if (v.getIndex_RT() < 0)
	    throw new RbsException("Unable to add task without index info");
	super.addMVAttrValue(_attrId[0],
		  new RbsTypedName(v.getDistinguishedName(),
				   v.getIndex_RT(),
				   v.getFlags_RT()));
    }

    public void removeContent(RbsTask v) throws RbsException {
	if (v.getIndex_RT() < 0)
	    throw new RbsException("Unable to add task without index info");
	super.remMVAttrValue(_attrId[0],
		  new RbsTypedName(v.getDistinguishedName(),
				   v.getIndex_RT(),
				   v.getFlags_RT()));
    }

    public RbsEnumeration getContents() throws RbsException {
	return super.getMVAttrValues(_attrId[0], getTn2ObjExchanger(), true);
    }

    public void setContents(RbsEnumeration e) throws RbsException {
	super.setMVAttrValues(_attrId[0], e, getObj2TnExchanger());
    }

    /**
     * Unlike contents, a membership value carries the object's reference in its third field, and
     * any index is accepted.
     */
    public void addContentMembership(RbsObject m) throws RbsException {
	super.addMVAttrValue(_attrId[1],
		  new RbsTypedName(m.getDistinguishedName(),
				   m.getIndex_RT(),
				   m.getReference_RT()));
    }

    public void removeContentMembership(RbsObject m) throws RbsException {
	super.remMVAttrValue(_attrId[1],
		  new RbsTypedName(m.getDistinguishedName(),
				   m.getIndex_RT(),
				   m.getReference_RT()));
    }

    public RbsEnumeration getContentMemberships() throws RbsException {
	return super.getMVAttrValues(_attrId[1], getTn2ObjExchanger(), false);
    }

    public void setContentMemberships(RbsEnumeration e) throws RbsException {
	super.setMVAttrValues(_attrId[1], e, getObj2TnExchanger());
    }

    protected void initCommonObject() throws RbsException {
	setFlags_RT(0);
    }

    // Propagate rights to the contained tasks
    public void grantObjectRights(RbsObject m, int e) throws RbsException {
	super.grantObjectRights(m, e);
	RbsEnumeration contents = null;
	// The grant on this job has already been made when the contents can't be read; the error is
	// only traced, and no task receives the rights.
	try {
	    contents = getContents();
	}
	catch (RbsException ignore) {
	    RbsTrace.trace(ignore);
	    return;
	}
	while (contents.hasMore()) {
	    // Each content value is cast to RbsTask, so a value of another type stops the loop with a
	    // ClassCastException.
	    RbsTask m0 = (RbsTask) contents.next();
	    m0.grantObjectRights(m, e);
	}
    }

    public void grantAllAttributeRights(RbsObject m, int e) throws RbsException {
	// The order is the same as in grantObjectRights: this job first, then each contained task.
	super.grantAllAttributeRights(m, e);
	RbsEnumeration contents = null;
	try {
	    contents = getContents();
	}
	catch (RbsException ignore) {
	    RbsTrace.trace(ignore);
	    return;
	}
	while (contents.hasMore()) {
	    RbsTask m0 = (RbsTask) contents.next();
	    m0.grantAllAttributeRights(m, e);
	}
    }
}
