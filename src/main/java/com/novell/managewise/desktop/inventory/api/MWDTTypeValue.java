/*
 * Serializable holder for one named attribute: its name, an int type code and an array of string
 * values, each set and read through plain accessors with no checks.
 */
package com.novell.managewise.desktop.inventory.api;

import java.io.Serializable;

public class MWDTTypeValue implements Serializable {

	/**
	 * The type codes run from 1 to 5; attrType keeps whatever int setAttrType is given, unchecked
	 * against them.
	 */
	public static int ATTR_TYPE_INT = 1;
    public static int ATTR_TYPE_FLOAT = 2;
    public static int ATTR_TYPE_STRING = 3;
    public static int ATTR_TYPE_OTHER = 4;
    public static int ATTR_TYPE_INVALID = 5;

    private String attrName;
    private int attrType;
    private String[] value;

    public String getAttrName() {
        return attrName;
    }

    public int getAttrType() {
        return attrType;
    }

    public String[] getValue() {
        return value;
    }

    public void setAttrName(String name) {
        attrName = name;
    }

    public void setAttrType(int type) {
        attrType = type;
    }

    public void setValue(String val[]) {
        value = val;
    }
}
