/*
 * A module is a container whose tasks are kept under string ids. Its URL, type and indexed paths
 * are stored as directory attributes.
 */
package com.novell.application.rbs;

public class RbsModule extends RbsContext {

    public static final String _attrId[] = {
	"RBS:URL",
	"RBS:Path",
	"RBS:Type",
	"Description"
    };


    public String getUrl() throws RbsException {
	// The URL is stored as bytes, and the platform default charset is used both to encode and to
	// decode it.
	return new String((byte[]) super.getSVAttrValue(_attrId[0]));
    }
    public void setUrl(String v)  throws RbsException {
	super.setSVAttrValue(_attrId[0], v.getBytes());
    }

    /**
     * A path value carries the object's name and index, with a fixed third field of 0, and a
     * negative index is refused.
     */
    public void addPath(RbsObject v) throws RbsException {
	if (v.getIndex_RT() < 0)
	    throw new RbsException("Unable to add path without index info");
	super.addMVAttrValue(_attrId[1],
		 new RbsTypedName(v.getDistinguishedName(),
				  v.getIndex_RT(),
				  0));
    }

    public void removePath(RbsObject v) throws RbsException {
	if (v.getIndex_RT() < 0)
	    throw new RbsException("Unable to add path without index info");
	// The value is rebuilt exactly as addPath builds it, including the 0 third field.
	super.remMVAttrValue(_attrId[1],
		 new RbsTypedName(v.getDistinguishedName(),
				  v.getIndex_RT(),
				  0));
    }

    public RbsEnumeration getPaths() throws RbsException {
	return super.getMVAttrValues(_attrId[1], getTn2ObjExchanger(), true);
    }
    public void setPaths(RbsEnumeration e) throws RbsException {
	super.setMVAttrValues(_attrId[1], e, getObj2TnExchanger());
    }

    public String getType()  throws RbsException {
	return (String) super.getSVAttrValue(_attrId[2]);
    }
    public void setType(String v)  throws RbsException {
	super.setSVAttrValue(_attrId[2], v);
    }

    /**
     * Task add, remove, list and lookup go to the inherited container methods, and lookup casts
     * the child to RbsTask.
     */
    public void addTask(String id, RbsTask m) throws RbsException {
	super.add(id, m);
    }

    public void removeTask(String id) throws RbsException {
	super.remove(id);
    }

    public RbsEnumeration listTasks() throws RbsException {
	return super.list();
    }

    public RbsTask lookupTask(String id) throws RbsException {
	return (RbsTask) super.lookup(id);
    }
}
