package com.novell.managewise.lsm.mwbeans;

import java.util.ListResourceBundle;

public class CommonProperties extends ListResourceBundle {
    /**
     * Every value is a string. MwButton, MwDialog and Utils parse the size entries with
     * Integer.valueOf, so those entries must remain plain decimal integers. The disabled height is
     * one pixel below the enabled height, and both share the 64-pixel width.
     */
    static final Object[][] contents = {
        //width of a standard size button
        { "STD_BUTTON_WIDTH",           "64" }, 

        //enabled button height
        { "STD_ENABLED_BUTTON_HEIGHT",  "24" },

        // disabled button height
        { "STD_DISABLED_BUTTON_HEIGHT", "23" }, 

        //vertical margin
        { "STD_BUTTON_MARGIN_VERT",     "0" },

        //horizontal margin
        { "STD_BUTTON_MARGIN_HORZ",     "0" },

        //space for layout
        { "STD_CONTAINER_INSET",        "14" },

        //space b/w standard buttons
        { "STD_SPACE_BETWEEN_BUTTONS",  "6" },
        //space b/w a label and its value
        { "STD_SPACE_BETWEEN_LABEL_VALUE",  "4" },

        // Standard button labels
        { "OK_LABEL",             "OK" }, 
        { "CANCEL_LABEL",             "Cancel" }, 
        { "APPLY_LABEL",             "Apply" }, 
        { "HELP_LABEL",             "Help" }, 
        { "ADD_LABEL",             "Add >>" },
        { "REMOVE_LABEL",        "<< Remove" },
        { "CLEAR_LABEL",             "Clear" }
    };
    public Object[][] getContents() { return contents; }
}
