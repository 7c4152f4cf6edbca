/*
 * Lets the user move protocol names between an available list and a selected list with the Add,
 * Remove and Clear buttons or by double-clicking an entry. Two Vectors hold what the lists show,
 * and every change edits those Vectors and then reloads both lists with setListData. Button
 * enablement follows list selection: picking in one list clears the other's selection and switches
 * Add or Remove on. The lists are filled from TCFactory on construction or by initWithDefaults, or
 * from caller-supplied Vectors by initTrace, and getUserInputs returns copies with a summary text.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.managewise.lsm.mwbeans.MwButton;
import com.novell.managewise.lsm.mwbeans.MwScrollableList;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.utils.TCFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>
 * Title: ProtocolsPane.java
 * </p>
 * Description: The protocols pane in FilterUI (Trace buffer Setup).
 */
public class ProtocolsPane extends BasePane
	implements ActionListener, ListSelectionListener, MouseListener, FocusListener {
	/**
	 * These values are the action commands given to the buttons and parsed back in
	 * actionPerformed.
	 */
	private static final int ADD_BUTTON		= 1;
	private static final int REMOVE_BUTTON  = 2;
	private static final int CLEAR_BUTTON	= 3;

	private JList availList_;
	private JList selectedList_;
	/**
	 * Backing data for availList_ and selectedList_, kept in step with them by reloading both
	 * lists after each change.
	 */
	private Vector availableProts_;
	private Vector selectedProts_;
	private MwButton add_;
	private MwButton remove_;
	private MwButton clear_;

	/**
	 * Snapshot built by getUserInputs; composeSummaryString must run before getSummaryString, or
	 * the summary is still null.
	 */
	protected class UserSelection {
		Vector availableProtocols_;
		Vector selectedProtocols_;
		private String summary;		// description string for current selection.
		/**
		 * Joins the selected protocols with a space after each, so "IP" and "IPX" give "IP IPX "
		 * with a trailing space; an empty selection gives the localised all-protocols text
		 * instead.
		 */
		public void composeSummaryString() {
			int nProt = selectedProtocols_.size();
			if (nProt != 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < nProt; i++) {
					sb.append(selectedProtocols_.elementAt(i));
					sb.append(" ");
				}
				summary = sb.toString();
			} else {
				summary = new String(TCCommonInfo.tcProp_.getString("TC_ALL_PROTOCOLS"));
			}
		}
	
		public String getSummaryString() {
			return summary;
		}
	}

	public ProtocolsPane(JPanel pane) {
		composePane (pane);
	}
	
	/**
	 * Selecting the first row when a non-empty list gains focus fires valueChanged, which enables
	 * the matching buttons for keyboard users.
	 */
	public void focusGained(FocusEvent fe) {
		if (fe.getSource() == availList_) {
			if (availList_.getModel().getSize() > 0) {
				availList_.setSelectedIndex(0);
			}
		} else if (fe.getSource() == selectedList_) {
			if (selectedList_.getModel().getSize() > 0) {
				selectedList_.setSelectedIndex(0);
			}
		}
	}

	public void focusLost(FocusEvent fe) {
	}

	/**
	 * Used by FilterUI to link focus from the stations pane into this pane.
	 */
	Component getFirstFocusableComponent() {
		return (Component)availList_;
	}

	/**
	 * Both lists get this pane as selection and mouse listener, so valueChanged and mouseClicked
	 * tell them apart by event source.
	 */
	private MwScrollableList createList() {
		MwScrollableList listPane = new MwScrollableList(true, 6);
		listPane.getList().addListSelectionListener(this);
		listPane.getList().addMouseListener(this);
		return listPane;
	}

	/**
	 * Compose the panel containing available protocols, add and
	 * remove buttons, and selected protocols
	 * @param pane The container panel
	 */ 
	private void composePane (JPanel pane) {
		// Column 0 holds the available label and list, column 1 the Add and Remove buttons in
		// their own grid, and column 2 the selected label and list with Clear beneath at row 2.
		GridBagLayout gridbag = new GridBagLayout();
		pane.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
	
		JLabel label = new JLabel(TCCommonInfo.tcProp_.getString("TC_AVAILABLE_COLON"));
		setGridBagConstraints (c, 0, 0, new Insets(0, 0, 0, BasePane.comp_space), 1, 1, GridBagConstraints.BOTH);
		gridbag.setConstraints(label, c);
		pane.add(label);

		setGridBagConstraints (c, 0, 1, BasePane.onlyRightInsets, 1, 1, GridBagConstraints.BOTH);
		MwScrollableList availList = createList();
		availList_ = availList.getList();
		availList_.addFocusListener(this);
		gridbag.setConstraints(availList, c);
		pane.add(availList);

		Container p = new JPanel();
		GridBagLayout gridbag1 = new GridBagLayout();
		p.setLayout(gridbag1);
		GridBagConstraints c1 = new GridBagConstraints();

		add_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_ADD"),
			false, this, Integer.toString(ADD_BUTTON));
		setGridBagConstraints (c1, 0, 0, BasePane.vertButtonInsets, 1, 1, GridBagConstraints.HORIZONTAL);
		c1.anchor = GridBagConstraints.SOUTH;
		gridbag1.setConstraints(add_, c1);
		p.add(add_);

		remove_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_REMOVE"),
			false, this, Integer.toString(REMOVE_BUTTON));
		setGridBagConstraints (c1, 0, 1, BasePane.nullInsets, 1, 1, GridBagConstraints.HORIZONTAL);
		c1.anchor = GridBagConstraints.NORTH;
		gridbag1.setConstraints(remove_, c1);
		p.add(remove_);

		setGridBagConstraints(c, 1, 1, BasePane.nullInsets, 1, 1, GridBagConstraints.BOTH);
		gridbag.setConstraints(p, c);
		pane.add(p);		// done with add and remove buttons

		label = new JLabel(TCCommonInfo.tcProp_.getString("TC_SELECTED_COLON"));
		setGridBagConstraints(c, 2, 0, new Insets(0, BasePane.comp_space, 4, 0),
			1, 1, GridBagConstraints.BOTH);
		gridbag.setConstraints(label, c);
		pane.add(label);

		setGridBagConstraints(c, 2, 1, BasePane.leftOnlyInsets, 1, 1, GridBagConstraints.BOTH);
		MwScrollableList selectedList = createList();
		selectedList_ = selectedList.getList();
		selectedList_.addFocusListener(this);

		gridbag.setConstraints(selectedList, c);
		pane.add(selectedList);

		clear_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_CLEAR"),
			false, this, Integer.toString(CLEAR_BUTTON));
		setGridBagConstraints(c, 2, 2, new Insets(6, 0, 0, 0), 1, 1, GridBagConstraints.NONE);
		gridbag.setConstraints(clear_, c);
		pane.add(clear_);
		// Runs last because it fills both lists and sets all three buttons, which must already
		// exist.
		initializeUI();
	}

	/**
	 * Resets to the factory list with nothing selected, dropping any earlier choice.
	 */
	public void initWithDefaults() {
		initializeUI();
	}

	public void initializeUI() {
		availableProts_ = TCFactory.getAvailableProtocols();
		selectedProts_ = new Vector();
		availList_.setListData(availableProts_);
		selectedList_.setListData(selectedProts_);
		setUIControls(true);
	}

	/**
	 * bEnable only affects the two lists; Add and Remove are switched off until a selection
	 * enables them, and Clear is on only when the selected list has entries.
	 */
	public void setUIControls(boolean bEnable) {
		availList_.setEnabled(bEnable);
		selectedList_.setEnabled(bEnable);
		add_.setEnabled(false);
		remove_.setEnabled(false);
		if (selectedList_.getModel() != null) {
			if (selectedList_.getModel().getSize() > 0) {
				clear_.setEnabled(true);
			} else {
				clear_.setEnabled(false);
			}
		}
	}

	/**
	 * Copies the caller's Vectors so later moves in this pane leave them unchanged.
	 */
	public void initTrace(Vector availableProtocols, Vector selectedProtocols) {
		availableProts_ = (Vector) availableProtocols.clone();
		selectedProts_ = (Vector) selectedProtocols.clone();
		availList_.setListData(availableProts_);
		selectedList_.setListData(selectedProts_);
		setUIControls(true);
	}

	public void valueChanged(ListSelectionEvent e) {
		JList list = (JList) e.getSource();
		// Returning on an empty selection also covers the event fired when the other list's
		// selection is cleared below.
		if (list.isSelectionEmpty()) {
			return;
		}
		if (list == availList_) {
			selectedList_.clearSelection();
			add_.setEnabled(true);
			clear_.setEnabled(true);
		} else if (list == selectedList_) {
			availList_.clearSelection();
			add_.setEnabled(false);
			remove_.setEnabled(true);
		}
	}

	/**
	 * Moves every highlighted available protocol to the end of the selected Vector, then reloads
	 * both lists; Add is switched off because setListData replaces the model and clears the
	 * highlight.
	 */
	private void addProtocol() {
		Object[] prots = availList_.getSelectedValues();
		int length = prots.length;
		for (int i = 0; i < length; i++) {
			selectedProts_.addElement(prots[i]);
			availableProts_.removeElement(prots[i]);
		}
	
		availList_.setListData(availableProts_);
		selectedList_.setListData(selectedProts_);
	
		availList_.repaint();
		selectedList_.repaint();

		add_.setEnabled(false);
	}

	/**
	 * Moves highlighted selected protocols back to the end of the available Vector, so their
	 * earlier order there is not restored.
	 */
	private void deleteProtocol() {
		Object[] prots = selectedList_.getSelectedValues();
		int length = prots.length;
		for (int i = 0; i < length; i++) {
			availableProts_.addElement(prots[i]);
			selectedProts_.removeElement(prots[i]);
		}

		ListModel selectedListModel = selectedList_.getModel();
		if (selectedListModel.getSize() == 0)
			clear_.setEnabled(false);

		availList_.setListData(availableProts_);
		selectedList_.setListData(selectedProts_);
	
		availList_.repaint();
		selectedList_.repaint();

		remove_.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		// Action commands are parsed as integers; a command other than 1, 2 or 3 does nothing.
		switch (Integer.valueOf(e.getActionCommand()).intValue()) {
		case ADD_BUTTON: {
			addProtocol();
			break;
		}

		case REMOVE_BUTTON: {
			deleteProtocol();
			break;
		}

		case CLEAR_BUTTON: {
			// first clean up the selected protocols 
			ListModel aModel = selectedList_.getModel();
			int nSize = aModel.getSize();
			for (int i = 0; i < nSize; i++) {
				availableProts_.addElement(aModel.getElementAt(i));
			}

			selectedProts_ = new Vector();
			availList_.setListData(availableProts_);
			selectedList_.setListData(selectedProts_);
	
			availList_.repaint();
			selectedList_.repaint();
			clear_.setEnabled(false);
			add_.setEnabled(false);
			remove_.setEnabled(false);
			break;
		}
		}
	}

	public void mouseClicked(MouseEvent e) {
		// A double-click on the available list adds; any other source, which in this pane can only
		// be the selected list, removes the highlighted entries.
		if (e.getClickCount() == 2) {
			if (e.getSource() == availList_)
				addProtocol();
			else
				deleteProtocol();
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Returns copies of both Vectors with the composed summary, so later edits in the pane do not
	 * change the returned selection.
	 */
	public Object getUserInputs() {
		UserSelection protocols = new UserSelection();
		protocols.availableProtocols_ = (Vector)availableProts_.clone();
		protocols.selectedProtocols_ = (Vector)selectedProts_.clone();
		protocols.composeSummaryString();
		return protocols;
	}
}
