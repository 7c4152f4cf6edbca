/*
 * Models one directory attribute as a duplicate-free list of plain Java values tied to an owning
 * RbsObject, and converts those values to and from the NDS value classes carried in JNDI
 * attributes. newInstance builds a loaded attribute from a JNDI Attribute through toRbsValue and
 * keeps a cloned snapshot of what was loaded. Edits through add, remove and replace set a change
 * flag. update then asks getNjclModificationItem for remove and add items covering the difference
 * from the snapshot, converted back through toNjclValue, passes them to the owner, and refreshes
 * the snapshot. The static _an2id table picks the NDS syntax per attribute name for both
 * conversion and sort.
 */
package com.novell.application.rbs;

import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsBoolean;
import com.novell.service.nds.NdsCaseExactString;
import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsObjectACL;
import com.novell.service.nds.NdsOctetList;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.NdsStream;
import com.novell.service.nds.NdsTypedName;

import java.util.Enumeration;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

//
// Base class for RBS attributes
//
public class RbsAttribute
extends RbsVector
implements Cloneable
{
    /**
     * No-argument constructor that both newInstance methods call reflectively on the runtime
     * class, so every subclass needs one as well.
     */
    protected RbsAttribute() {}
    
    /**
     * Creates an empty attribute of the same runtime class as this prototype, so subclass
     * overrides of the conversions carry over. The flag starts false and there is no snapshot, so
     * a later update sends all values as one addition. Any reflection failure is wrapped in
     * RbsException.
     */
    protected RbsAttribute newInstance(RbsObject owner, String id) 
	throws RbsException 
    {
	RbsAttribute thiz = null;
	Class clazz = this.getClass();
	try {
	    
	    thiz = (RbsAttribute) clazz.getDeclaredConstructor().newInstance();
	    thiz.m_Owner = owner;
	    thiz.m_Id = id;
	    thiz.m_Changed = false;

	} catch (Exception e) {
	    throw new RbsException(e);
	}
	return thiz;
	
    }
    
    /**
     * Builds an attribute of this runtime class from a loaded JNDI attribute. Each value is
     * converted by toRbsValue and appended through add, so equal values collapse into one. The
     * syntax of the last NdsAttributeValue seen decides whether a snapshot is kept.
     */
    protected RbsAttribute newInstance(RbsObject owner, Attribute nattr) 
	throws RbsException 
    {
	if (!(nattr instanceof Attribute)) {
	    throw new RbsException("Unable to construct RbsAttribute using instance of "+ nattr.getClass().getName());
	}
	RbsAttribute thiz = null;
	Class clazz = this.getClass();
	try {
	    
	    thiz = (RbsAttribute) clazz.getDeclaredConstructor().newInstance();


	    // Stays -1 when no value is an NdsAttributeValue, for example when the attribute has no
	    // values, and then no snapshot is taken.
	    int syntax = -1;

	    thiz.m_Owner = owner;
	    thiz.m_Id = nattr.getID();
	    Enumeration values = nattr.getAll();
	    while (values.hasMoreElements()) {
		Object value = values.nextElement();
		if (value instanceof NdsAttributeValue) {
		    syntax = ((NdsAttributeValue) value).getNdsSyntaxId();
		}
		thiz.add(toRbsValue(value));
	    }

	    thiz.m_Original = null;

	    // keep the loaded values for diffing on update, except for stream syntax (21)
	    if (syntax != -1 && syntax != 21) {
		// clone() clears the copy's own snapshot, so snapshots never nest; an attribute left
		// without one is sent as a whole addition instead of a diff.
		thiz.m_Original = (RbsAttribute) thiz.clone();
	    }
	    


	    
	    // The add calls above set the flag, but loaded values are not pending changes, so it is
	    // cleared last.
	    thiz.m_Changed = false;


	} catch (Exception e) {
	    throw new RbsException(e);
	}
	return thiz;
    }
    
    /**
     * Object the attribute belongs to; update hands it the modification items, and equals compares
     * it.
     */
    protected RbsObject m_Owner = null;
    /**
     * Attribute name, used as the JNDI attribute id, as the _an2id key for syntax lookup and
     * sorting, and for case-insensitive matching in RbsAttributeSet.
     */
    protected String m_Id = null;

    //
    // Attribute addition/removal
    //

    public boolean add(Object value) {
	// Keeps values unique: an equal value already present is logged and skipped, false is returned
	// and the change flag is left as it was.
	if (contains(value)) {
	    RbsTrace.trace("Ignored duplicated value["+value+"]");
	    return false;
	} else {
	    super.addElement(value);
	    m_Changed = true;
	    return true;
	}
    }
    
    /**
     * The int and boolean overloads box the value and go through add(Object), so the same
     * duplicate rule applies.
     */
    public void add(int value) 
    throws RbsException 
    {
	add(new Integer(value));
    }
    
    public void add(boolean value) 
    throws RbsException 
    {
	add(new Boolean(value));
    }

    public boolean remove(Object value) {
	// Only a value that is actually present marks the attribute changed; a missing one is logged
	// and reported as false.
	if (!contains(value)) {
	    RbsTrace.trace("Ignored non-existing value["+value+"]");
	    return false;
	} else {
	    boolean success = super.removeElement(value);
	    m_Changed = true;
	    return success;
	}
    }

    public Object remove(int value) {
	// Boxes the int, removes it through remove(Object) and returns that outcome wrapped as a
	// Boolean.
	return new Boolean(remove(new Integer(value)));
    }
    
    public void remove(boolean value) 
    throws RbsException 
    {
	remove(new Boolean(value));
    }

    public void replace(Object value) 
    throws RbsException 
    {
	// Other values are not cleared: an equal value is taken out and appended again, so it moves to
	// the end. The attribute is marked changed even when the contents end up identical.
	if (contains(value)) {
	    super.removeElement(value);
	}
	super.addElement(value);
	m_Changed = true;
    }
    
    public void replace(int value) 
    throws RbsException 
    {
	replace(new Integer(value));
    }
    
    public void replace(boolean value) 
    throws RbsException 
    {
	replace(new Boolean(value));
    }
    
    public Object get() 
	throws RbsException 
    {
	// Returns the first value in enumeration order; RbsAttributeSet.remove treats an RbsException
	// from here as the attribute having no values.
	return getAll().next();
    }

    //
    // Remove attribute from RbsSet
    //

    public void removeAll() 
	throws RbsException 
    {
	// Clears the values only; the change flag and snapshot are left as they are.
	super.removeAllElements();
    }
    
    //
    // Attribute enumeration
    //

    public RbsEnumeration getAll() {
	return super.getAll();
    }
    
    public boolean empty() {
	return (super.size()== 0) ? true : false;
    }

    public void update() 
    throws RbsException 
    {
	// Without an owner there is nowhere to send changes, so the call is only logged. Items are
	// sent before the snapshot is refreshed and the flag cleared, so an RbsException from the
	// owner's update leaves both unchanged.
	if (m_Owner == null) {
	    RbsTrace.trace("Ignore unknown owner");
	} else {
	    ModificationItem[] nitems = getNjclModificationItem();
	    m_Owner.update(nitems);
	    // Only an attribute that already had a snapshot gets a fresh one; one without keeps
	    // sending all its values as an addition whenever it changes.
	    if (m_Original != null) {
		m_Original = (RbsAttribute) this.clone();
	    }
	    setChanged(false);
	}
    }

    //
    // Comparison
    //

    public String getID() {
	return m_Id;
    }
    
    //
    // NJCL helpers
    //

    protected RbsEnumeration getAll(RbsExchange exchange, boolean sorted) 
    throws RbsException {
	// Sorting affects only attributes whose _an2id syntax is 25; see sort.
	RbsEnumeration all = super.getAll(exchange);
	if (sorted) {
	    all = sort(m_Id, all);
	}
	return all;
    }

    protected Attribute getNjclAttribute() 
	throws RbsException 
    {
	return RbsAttribute.getNjclAttribute(this);
    }

    protected static Attribute getNjclAttribute(RbsAttribute self) 
	throws RbsException 
    {
	// Converts every current value through toNjclValue under the attribute's own id. It is static
	// so it can be applied to the snapshot as well as to this.
	Attribute njcl = new BasicAttribute(self.m_Id);
	RbsEnumeration values = self.getAll();
	while (values.hasMore()) {
	    Object rbs = values.next();
	    Object nval = self.toNjclValue(self.m_Id, rbs);
	    njcl.add(nval);
	}
	return njcl;
    }

    protected ModificationItem[] getNjclModificationItem() 
    throws RbsException {

        //
        // Avoid issuing LDAP command if not needed.
        //

        if (!m_Changed) {
            return new ModificationItem[0];
        }

        // Outcomes: without a snapshot, a non-empty attribute is added whole. With a snapshot and
        // an owner directory class, converted NDS values are diffed, and an emptied attribute
        // removes every original value. With a snapshot and no directory class, RBS values are
        // diffed before conversion. Removal always comes before addition.
        if (m_Original != null) {
            if (m_Owner.getDirClass() != null) {
		if (this.size() != 0 ) {

		    // Example: snapshot {a, b} and current {b, c} give a REMOVE_ATTRIBUTE item holding a
		    // and an ADD_ATTRIBUTE item holding c. Membership uses Attribute.contains on the
		    // converted values, so it rests on the equals of the NDS value classes.
		    Attribute originalNjcl = getNjclAttribute(m_Original);
		    Attribute currentNjcl = getNjclAttribute(this);

		    BasicAttribute delAttr = new BasicAttribute(m_Original.getID());
		    try {
			javax.naming.NamingEnumeration	originalValues = originalNjcl.getAll();
			
			while (originalValues.hasMore()) {
			    Object originalNjvalue = originalValues.next();
			    if (!currentNjcl.contains(originalNjvalue)) {
				delAttr.add(originalNjvalue);
			    }
			}
		    } catch (javax.naming.NamingException e) {
			throw new RbsException(e);
		    }



		    BasicAttribute addAttr = new BasicAttribute(m_Original.getID());
		    try {
			javax.naming.NamingEnumeration	currentValues = currentNjcl.getAll();
			
			while (currentValues.hasMore()) {
			    Object currentNjvalue = currentValues.next();
			    if (!originalNjcl.contains(currentNjvalue)) {
				addAttr.add(currentNjvalue);
			    }
			}
		    } catch (javax.naming.NamingException e) {
			throw new RbsException(e);
		    }



            	    ModificationItem[] nitems = null;
            
		    int delSize = delAttr.size();
		    int addSize = addAttr.size();

		    // Only non-empty halves become items, removal first. Identical value sets, as after a
		    // replace of an existing value, give an empty array even though the flag was set.
		    if (delSize > 0 && addSize > 0 ) {
			nitems = new ModificationItem[2];
			nitems[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
							 delAttr);
			nitems[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
							 addAttr);
		    } else if (delSize == 0 && addSize == 0) {
			nitems = new ModificationItem[0];
		    } else if (delSize > 0) {
			nitems = new ModificationItem[1];
			nitems[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
							 delAttr);
		    } else if (addSize > 0) {
			nitems = new ModificationItem[1];
			nitems[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
							 addAttr);
		    }


		    return nitems;
		} else {
			// Every current value was removed, so one item deletes all the snapshot's values.
			ModificationItem[] nitems = new ModificationItem[1];
			nitems[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
							 getNjclAttribute(m_Original));
			return nitems;
		}
	    } else {
		// Same diff as above, but done on RBS values with contains before conversion. Emptied
		// clones of this serve as containers, so getNjclAttribute converts the differences with
		// this attribute's id and class.
		RbsVector vecAdd = new RbsVector();
		RbsAttribute rbsAttrRemove = (RbsAttribute) this.clone();
		rbsAttrRemove.removeAll();

		int origCount = m_Original.size();
		for (int i=0; i<origCount; i++) {
		    Object origVal = m_Original.elementAt(i);
		    if (!this.contains(origVal)) {
			rbsAttrRemove.addElement(origVal);
		    }
		}		
		if (rbsAttrRemove.size() != 0 ) {
		    vecAdd.addElement(new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
							   getNjclAttribute(rbsAttrRemove)));
		}    

		RbsAttribute rbsAttrAdd = (RbsAttribute) this.clone();
		rbsAttrAdd.removeAll();

		int currCount = this.size();
		for (int i=0; i<currCount; i++) {
		    Object currVal = this.elementAt(i);
		    if (!m_Original.contains(currVal)) {
			rbsAttrAdd.addElement(currVal);
		    }
		}
		if (rbsAttrAdd.size() != 0 ) {
		    vecAdd.addElement(new ModificationItem(DirContext.ADD_ATTRIBUTE,
							   getNjclAttribute(rbsAttrAdd)));
		}

		// Holds zero, one or two items, removal first.
		ModificationItem[] nitems = new ModificationItem[vecAdd.size()];
		vecAdd.copyInto(nitems);
		return nitems;
	    }
    	} else { // no m_Original; new attr added
	    // A new or snapshot-less attribute sends all current values as a single addition and sends
	    // nothing when it is empty.
	    if (this.size() != 0) {
		ModificationItem[] nitems = new ModificationItem[1];
		nitems[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						 getNjclAttribute(this));
		
		return nitems;
	    } else {
		return new ModificationItem[0];
	    }
	}
    }


    protected void setChanged(boolean setFlag) {
	// The flag gates getNjclModificationItem: while it is false, no items are produced.
	m_Changed = setFlag;
    }


    //
    // Attribute helpers
    //

    // NDS syntax id per attribute name
    protected static RbsHashtable _an2id = new RbsHashtable();
    static {
	// Read by toNjclValue and sort; a name absent from the table falls back to conversion by Java
	// type. Every syntax id registered here has a branch in toNjclValue(int, Object).
	_an2id.put(     "Lower Limit", new Integer(8));
	_an2id.put(     "Upper Limit", new Integer(8));
	_an2id.put(     "Syntax ID", new Integer(8));
        _an2id.put(     "Flags", new Integer(8));
        _an2id.put(     "ASN1Name", new Integer(9));

	_an2id.put(	"Object Super Classes",		new Integer(1));
	_an2id.put(	"Object Naming Attributes",	new Integer(1));
	_an2id.put(	"Object Containment Classes",	new Integer(1));
	_an2id.put(	"Object Optional Attributes",	new Integer(1));
	_an2id.put(	"Object Mandatory Attributes",	new Integer(1));
	_an2id.put(	"Object Class", new Integer(20));
	_an2id.put(	"O",		new Integer(3));
	_an2id.put(	"OU",		new Integer(3));
	_an2id.put(	"CN",		new Integer(3));
	_an2id.put(	"Description",	new Integer(3));
	_an2id.put(	"Owner",			new Integer(1));
	_an2id.put(	"ACL",			new Integer(17));

	_an2id.put(	"Group Membership",	new Integer(1));
	_an2id.put(	"Security Equals",	new Integer(1));
	_an2id.put(	"Login Maximum Simultaneous",	new Integer(8));

	_an2id.put(	"RBS:Content",			new Integer(25));

	_an2id.put(	"RBS:Member",			new Integer(25));


        // RBS:Flags gets integer syntax only when jobs are supported at class load; otherwise its
        // values are converted by their Java type.
        if ( RbsOption.isJobSupported() )
	{
	    _an2id.put(	"RBS:Flags",			new Integer(8));
	}

	_an2id.put(	"RBS:Task Rights",		new Integer(9));
	_an2id.put(	"RBS:Entry Point",		new Integer(2));
	_an2id.put(	"RBS:Task Parameters",		new Integer(9));
	_an2id.put(	"RBS:Assigned Roles",		new Integer(25));
	_an2id.put(	"RBS:Owned Roles",		new Integer(1));
	_an2id.put(	"RBS:Trustee Of",		new Integer(25));
	_an2id.put(	"RBS:URL",			new Integer(9));
	_an2id.put(	"RBS:Path",			new Integer(25));
	_an2id.put(	"RBS:Type",			new Integer(3));

	_an2id.put(	"RBS:Content Membership",	new Integer(25));
    }
    
    protected Object toNjclValue(String attrId, Object rbs) 
    throws RbsException {
	    // Example: "CN" maps to 3, so a String becomes an NdsCaseIgnoreString. For an unlisted
	    // name, a String gets the same class and an Integer an NdsInteger, while any other object
	    // is passed through unconverted.
	    Integer intry = (Integer) _an2id.get(attrId);
	    if (intry == null) {
		if (rbs instanceof String) {
		    return new NdsCaseIgnoreString((String) rbs);
		} else if (rbs instanceof Integer) {
		    return new NdsInteger(((Integer) rbs).intValue());
		} else if (rbs instanceof Boolean) {
		    return new NdsBoolean((Boolean) rbs);
		} else if (rbs instanceof byte[]) {
		    return new NdsOctetString((byte[]) rbs);
		}
		return rbs;
	    }
	    return toNjclValue(intry.intValue(), rbs);
    }

    // Converts an RBS value to the NJCL value for the given NDS syntax id
    protected Object toNjclValue(int id, Object rbs) 
    throws RbsException {
	    // A value whose Java type does not fit the syntax breaks out of the switch and, like an
	    // unlisted syntax id, ends in the internal-error RbsException below. Only syntax 21
	    // accepts every value.
	    try {
		switch (id) {
		case 20:
		    if (rbs instanceof String) {
			return new NdsClassName((String) rbs);
		    } else {
			break;
		    }
		case 25:
		    if (rbs instanceof RbsTypedName) {
			// Level and interval are widened to long and masked to their low 32 bits, so a level
			// of -1 goes out as 4294967295.
			long level = ((RbsTypedName) rbs).getLevel();
			long interval = ((RbsTypedName) rbs).getInterval();
		
			
			return new NdsTypedName(((RbsTypedName) rbs).getObjectName(), level & 0xffffffffL, interval & 0xffffffffL);
		    } else {
			break;
		    }
		case 3:
		    if (rbs instanceof String) {
			return new NdsCaseIgnoreString((String) rbs);
		    } else {
			break;
		    }
		case 1:
		    if (rbs instanceof String) {
			return new NdsDistinguishedName((String) rbs);
		    } else {
			break;
		    }
		case 21:
		    if (rbs instanceof java.io.InputStream) {
			return new com.novell.application.rbs.RbsNdsStream((java.io.InputStream)rbs);
		    } else if (rbs instanceof String) {
			return new NdsCaseIgnoreString((String) rbs);
		    } else if (rbs instanceof byte[]) {
			return new NdsOctetString((byte[])rbs);
		    } else {
			return new NdsCaseIgnoreString("");
		    }
		    
		case 8:
		    if (rbs instanceof Integer) {
			return new NdsInteger(((Integer) rbs).intValue());
		    } else {
			break;
		    }
		case 17:
		    if (rbs instanceof RbsAcl) {
			return new NdsObjectACL(((RbsAcl) rbs).getProtectedAttributeName(), ((RbsAcl) rbs).getSubjectName(), ((RbsAcl) rbs).getPrivileges());
		    } else {
			break;
		    }
		case 7:
		    if (rbs instanceof Boolean) {
			return new NdsBoolean((Boolean) rbs);
		    } else {
			break;
		    }
		case 2:
		    if (rbs instanceof String) {
			return new NdsCaseExactString((String) rbs);
		    } else {
			break;
		    }
		case 9:
		    if (rbs instanceof byte[]) {
			return new NdsOctetString((byte[]) rbs);
		    } else {
			break;
		    }
		case 13:
		    if (rbs instanceof byte[][]) {
			return new NdsOctetList((byte[][]) rbs);
		    } else {
			break;
		    }
		case 12:
		    if (rbs instanceof RbsNetAddress) {
			return new NdsNetAddress(((RbsNetAddress) rbs).getType(), ((RbsNetAddress) rbs).getAddress());
		    } else {
			break;
		    }
		}
	    } 
	    catch (Exception e) {
		throw new RbsException(e);
	    }
	    throw new RbsException("Internal error - njcl syntax "+id+" not handled");
    }
		    
		
    protected Object toRbsValue(Object nval) 
    throws RbsException {
	// Inverse of toNjclValue, chosen by runtime class rather than by syntax id. Plain Strings and
	// Integers and any unrecognised object come back unchanged, and numeric NDS fields are
	// narrowed with int casts.
	try {
	    if (nval instanceof NdsClassName) {
		return ((NdsClassName) nval).getClassName();
	    } else if (nval instanceof NdsTypedName) {
		// The interval is passed to the RbsTypedName constructor before the level, the reverse of
		// the order in the NdsTypedName constructor call in toNjclValue.
		return new RbsTypedName(((NdsTypedName) nval).getObjectName(), (int) ((NdsTypedName) nval).getInterval(),(int) ((NdsTypedName) nval).getLevel());
	    } else if (nval instanceof NdsCaseIgnoreString) {
		return ((NdsCaseIgnoreString) nval).getCaseIgnoreString();
	    } else if (nval instanceof String) {
		return nval;
	    } else if (nval instanceof NdsDistinguishedName) {
		return ((NdsDistinguishedName) nval).getDistinguishedName();
	    } else if (nval instanceof NdsStream) {
		return ((NdsStream) nval).getInputStream();
	    } else if (nval instanceof NdsInteger) {
 		return new Integer(((NdsInteger) nval).intValue());
	    } else if (nval instanceof Integer) {
		return nval;
	    } else if (nval instanceof NdsObjectACL) {
		return new RbsAcl(((NdsObjectACL) nval).getProtectedAttrName(), ((NdsObjectACL) nval).getSubjectName(), (int) ((NdsObjectACL) nval).getPrivileges());
	    } else if (nval instanceof NdsBoolean) {
		return new Boolean(((NdsBoolean) nval).booleanValue());
	    } else if (nval instanceof NdsCaseExactString) {
		return ((NdsCaseExactString) nval).getCaseExactString();
	    } else if (nval instanceof NdsOctetString) {
		return ((NdsOctetString) nval).getOctetString();
	    } else if (nval instanceof NdsOctetList) {
		return ((NdsOctetList) nval).getOctetList();
	    } else if (nval instanceof NdsNetAddress) {
		int type = (int) ((NdsNetAddress) nval).getType();
		int length = (int) ((NdsNetAddress) nval).getLength();
		byte address[] = ((NdsNetAddress) nval).getAddress();
		return new RbsNetAddress(type, length, address);
	    }
	    else {
		return nval;
	    }
	} catch (Exception e) {
	    throw new RbsException(e);
	}
    }
    
    protected RbsEnumeration sort(String id, RbsEnumeration values) 
    throws RbsException {
	// Only attributes with syntax 25 are reordered; all others come back as given.
	Integer intry = (Integer) _an2id.get(id);
	if (intry == null) {
	    return values;
	} else {
	    switch (intry.intValue()) {
		case 25:
		    {
			// replace with values sorted by level
			RbsVector sorted = new RbsVector();
			while (values.hasMore()) {
			    Object value = values.next();
			    // Binary insertion puts each value before the first element whose level is not
			    // lower. Levels end up ascending, with equal levels in reverse arrival order:
			    // levels arriving 2, 1, 2 end as 1, second 2, first 2. RbsObject values use
			    // getIndex_RT as their level.
			    int toplev = 0;
			    if (value instanceof RbsObject) {
				toplev = ((RbsObject) value).getIndex_RT();
			    } else if (value instanceof RbsTypedName) {
				toplev = ((RbsTypedName) value).getLevel();
			    } else {
				// A value of any other kind aborts sorting: the input enumeration is reset and
				// returned in its original order, and the partly built list is dropped.
				values.reset();
				return values;
			    }
			    int start = 0;
			    int end = sorted.size();
			    while (start < end) {
				int pos = (start + end) / 2;
				Object val = sorted.elementAt(pos);
				int crntlev = -1;
				if (val instanceof RbsObject) {
				    crntlev = ((RbsObject) val).getIndex_RT();
				} else {
				    crntlev = ((RbsTypedName) val).getLevel();
				}
				if (toplev > crntlev) {
				    start = pos + 1;
				} else {
				    end = pos;
				}
			    }
			    sorted.insertElementAt(value, start);
			}
			return sorted.getAll();
		    }
		default:
		    return values;
	    }
	}
    }

    public boolean equals(Object thot) {
	// Identity is owner plus name, not the values. Two ownerless attributes match on id alone, and
	// an ownerless attribute never equals an owned one.
	if (!(thot instanceof RbsAttribute)) {
	    return false;
	} else if (m_Owner == null || ((RbsAttribute) thot).m_Owner == null) {
	    if (m_Owner == null && ((RbsAttribute) thot).m_Owner == null) {
		return m_Id.equals( ((RbsAttribute) thot).m_Id);
	    }
	    return false;
	} else {
	    if ( m_Owner.equals( ((RbsAttribute) thot).m_Owner) &&
		m_Id.equals( ((RbsAttribute) thot).m_Id) ) {
		return true;
	    } else {
		return false;
	    }
	}
    }

    public Object clone() {
	// The copy never carries a snapshot, so snapshots do not nest, and scratch clones in
	// getNjclModificationItem start without one.
	RbsAttribute attr = (RbsAttribute)super.clone();
	attr.m_Original = null;
	return attr;
    }

    /**
     * Set by add, remove and replace, and otherwise only through setChanged.
     */
    private boolean m_Changed;
    /**
     * Values as last loaded or sent, compared against the current list. It is null for attributes
     * created by id, and for those loaded with syntax 21 or with no NDS-typed value; these are
     * then sent as a whole addition.
     */
    private RbsAttribute m_Original;

}
