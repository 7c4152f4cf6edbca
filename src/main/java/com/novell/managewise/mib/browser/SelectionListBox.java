package com.novell.managewise.mib.browser;

import javax.swing.JList;

/**
 * Class which implements List Box for customized List Box selection
 */
public class SelectionListBox extends JList {
}
