package com.novell.managewise.cim.schema;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An instance of a CIM class: the class com.novell.managewise.cim.schema.Family.Class stands for
 * CIM class Family_Class, and each of its typed setters setX(T) for a property X. Besides its
 * properties, every object has an id (id$, unique in the database) and a class id (class$).
 */
public abstract class CIMObject {

    /** The property values, keyed by the property name in lower case. */
    private Hashtable values = new Hashtable();

    /** The names of the properties set since the last resetChanges(). */
    private Vector changes = new Vector();

    protected Object get(String name) {
        return values.get(name.toLowerCase());
    }

    protected void set(String name, Object value) {
        if (value == null)
            values.remove(name.toLowerCase());
        else
            values.put(name.toLowerCase(), value);
        if (!changes.contains(name))
            changes.addElement(name);
    }

    public Long getId() {
        return (Long) get("id$");
    }

    public void setId$(Long value) {
        set("id$", value);
    }

    public Integer getClassId() {
        return (Integer) get("class$");
    }

    public void setClass$(Integer value) {
        set("class$", value);
    }

    /** True once the object is stored, that is, has an id. */
    public boolean isPersistent() {
        return getId() != null && getId().longValue() >= 0;
    }

    /** The family: "CIM" or "ManageWise". */
    public String getClassFamily() {
        String name = getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public String getClassName() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** For example "CIM_Segment". */
    public String getCIMClassName() {
        return getClassFamily() + "_" + getClassName();
    }

    public Object getProperty(String name) {
        return get(name);
    }

    /**
     * Sets the property through the setter setX of the class (X matched in any case) that takes
     * the value's type. A property that the class lacks, or a value of another type, throws a
     * CIMException whose root cause is a NoSuchMethodException.
     */
    public void setProperty(String name, Object value) throws CIMException {
        Method[] methods = getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] types = methods[i].getParameterTypes();
            if (methods[i].getName().equalsIgnoreCase("set" + name) && types.length == 1
                    && (value == null || types[0].isInstance(value))) {
                try {
                    methods[i].invoke(this, new Object[] { value });
                    return;
                } catch (IllegalAccessException e) {
                    throw new CIMException(e);
                } catch (InvocationTargetException e) {
                    throw new CIMException(e.getTargetException());
                }
            }
        }
        throw new CIMException(new NoSuchMethodException(getClass().getName() + ".set" + name + "("
                + (value == null ? "null" : value.getClass().getName()) + ")"));
    }

    /** The names of the properties set since the last resetChanges(). */
    public String[] getChanges() {
        String[] names = new String[changes.size()];
        changes.copyInto(names);
        return names;
    }

    public void resetChanges() {
        changes.removeAllElements();
    }

    /** Two objects read from the database are equal when they have the same id. */
    public boolean equals(Object o) {
        if (!(o instanceof CIMObject) || getId() == null)
            return this == o;
        return getId().equals(((CIMObject) o).getId());
    }

    public int hashCode() {
        return getId() == null ? System.identityHashCode(this) : getId().hashCode();
    }
}
