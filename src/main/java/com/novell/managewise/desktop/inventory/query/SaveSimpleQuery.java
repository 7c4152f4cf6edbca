/*
 * Serializable record of one query condition: class, attribute, value, relational and logical
 * operators, display icon, name, unit and type.
 */
package com.novell.managewise.desktop.inventory.query;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class SaveSimpleQuery implements Serializable
{
    public String className;
    public String attrName;
    public String value;
    public int relOp;
    public int logOp;
    public ImageIcon icon;
    public String displayName;
    public String unit;
    public int type;
}
