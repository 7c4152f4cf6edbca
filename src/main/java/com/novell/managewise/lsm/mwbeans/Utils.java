package com.novell.managewise.lsm.mwbeans;

import java.awt.Insets;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/** Utility class for all thin client utilities.
 */
public class Utils implements Serializable {
    /**
     * Null if the bundle cannot be loaded. MwButton and MwDialog then fail in their own static
     * blocks, which catch the exception.
     */
    public static ResourceBundle res;
    /**
     * Stays 0 if loading fails.
     */
    private static int space;

    static {
        try {
            res = java.util.ResourceBundle.getBundle("com.novell.managewise.lsm.mwbeans.CommonProperties");
            space = Integer.valueOf(res.getString("STD_CONTAINER_INSET")).intValue();
        } catch (Exception e) {
            System.out.println(" Properties file is misssing");
        }
    }

    /** Returns a custom titled border for normal gridbag panels. The inner
     *  empty border is reduced by the given insets.
     *  For radio buttons.
     */
    public static Border getCustomTitledBorder(String title, Insets jpb_insets) {
        // For example, a space of 14 and radio-button insets of 4 give an inner margin of 10 on
        // that side.
        return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
               BorderFactory.createEmptyBorder(space - jpb_insets.top, space - jpb_insets.left,
               space - jpb_insets.bottom, space - jpb_insets.right));
    }


    /** Returns a custom titled border for normal gridbag panels.
     * For other components.
     */
    public static Border getCustomTitledBorder(String title) {
        return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
               BorderFactory.createEmptyBorder(space, space, space, space));
    }

    /** Returns a custom border for normal gridbag panels.
     */
    public static Border getCustomEmptyBorder() {
        return BorderFactory.createEmptyBorder(space, space, space, space);
    }
}
