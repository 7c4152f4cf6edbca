package com.novell.managewise.lsm.mwbeans;

import java.awt.GridBagConstraints;

import javax.swing.JComponent;

/** Data element for a single component item in MwDialog:
 *  the component and its layout constraints.
 */
public class CompLayoutCons {
    /**
     * The fields are package-private and set directly. MwDialog.launchDialog overwrites
     * cons.insets.
     */
    JComponent comp;
    GridBagConstraints cons;
}
