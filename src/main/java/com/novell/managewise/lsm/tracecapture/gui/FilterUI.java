/*
 * Builds a modal, fixed-size dialog for setting up a packet capture buffer. It stacks a name
 * field, then stations, protocols, capture, buffer and size panes in one grid, with a column of
 * OK, Clear All, Cancel and Help buttons to the right. Each constructor measures the font into
 * BasePane's shared character size, lays everything out through createComponent, which ends with
 * pack, and only then centres the dialog by its packed size. All four buttons report to one
 * FiltUIEventListener given this dialog, the segment and the object entry, while getTraceName and
 * setTraceName read and write the name field.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.mwbeans.MwButton;
import com.novell.managewise.lsm.mwbeans.MwRadioButtonPanel;
import com.novell.managewise.lsm.mwbeans.Utils;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Segment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>
 * Title: FilterUI.java
 * </p>
 * Description: The common UI used to create and edit a Trace buffer.
 */
public class FilterUI extends JDialog
	implements FilterLayoutConstants, LSMCacheConstants, FocusListener {
    private JPanel filtPanel_;
    private Segment currSeg_;
    private Node currNode_; // current node or computer node.
    /**
     * Object entry handed to the button listener; only the four-argument constructor sets it, so
     * it stays null when the three-argument constructor is used.
     */
    private ObjectEntry oe_;
    private JTextField bufferValue_;
    /**
     * Maximum number of characters TextDocument lets the name field hold.
     */
    private static final int BUFFER_NAME_LENGTH = 30;
    /**
     * Indexed by the four constants below; composeControlPane fills every slot.
     */
    private MwButton controlButtons_[] = new MwButton[4];
    private static final int OK_BUTTON		= 0;
    private static final int CLEARALL_BUTTON= 1;
    private static final int CANCEL_BUTTON	= 2;
    private static final int HELP_BUTTON	= 3;
    StationsPane 	stations_;
    ProtocolsPane	protocols_;
    CapturePane 	capture_;
    BufferPane 		buffer_;
    SizePane 		size_;
    /**
     * Shared by every dialog instance and incremented each time a name pane is built, so
     * successive dialogs get default names ending 1, 2, 3 and so on.
     */
    private static int capt_counter = 1;

    /**
     * Builds the dialog without an object entry, so the button listener receives null for it;
     * firstPane is passed through createComponent to CapturePane.
     */
    public FilterUI(Segment currSeg, Node currNode, int firstPane) {
	super(TCCommonInfo.shell.getShellFrame(),
	      TCCommonInfo.tcProp_.getString("TC_PACKET_CAPTURE_SETUP"), false);
	addFocusListener(this);
	filtPanel_ = new JPanel(true);
	filtPanel_.setBorder(Utils.getCustomEmptyBorder());
	setResizable(false);
	setContentPane(filtPanel_);
	setModal(true);
	currSeg_ = currSeg;
	currNode_ = currNode;
	FontMetrics tmp = filtPanel_.getFontMetrics(filtPanel_.getFont());
	// These are static fields of BasePane, so each new dialog overwrites them; they are set before
	// createComponent constructs the panes.
	BasePane.CHAR_WIDTH = tmp.getMaxAdvance();
	BasePane.CHAR_HEIGHT = tmp.getHeight();

	createComponent(firstPane);
	Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	// getSize gives the real dialog size here only because createComponent ends with pack.
	Dimension frameDim = getSize();
	// Centres the dialog and pins an axis to 0 when the dialog is larger than the screen; e.g. a
	// 1024-wide screen and a 600-wide dialog give x = (1024 - 600) / 2 = 212.
	setLocation(((screenDim.width < frameDim.width) ? 0 : ((screenDim.width - frameDim.width) / 2)),
		    ((screenDim.height < frameDim.height) ? 0 : ((screenDim.height - frameDim.height) / 2)));
    }

    /**
     * Same steps as the three-argument constructor, except that oe_ is stored first so
     * composeControlPane can hand it to the listener.
     */
    public FilterUI(Segment currSeg, Node currNode, int firstPane, ObjectEntry oe) {
	super(TCCommonInfo.shell.getShellFrame(),
	      TCCommonInfo.tcProp_.getString("TC_PACKET_CAPTURE_SETUP"), false);
	addFocusListener(this);
	oe_ = oe;
	filtPanel_ = new JPanel(true);
	filtPanel_.setBorder(Utils.getCustomEmptyBorder());
	setResizable(false);
	setContentPane(filtPanel_);
	setModal(true);
	currSeg_ = currSeg;
	currNode_ = currNode;
	FontMetrics tmp = filtPanel_.getFontMetrics(filtPanel_.getFont());
	BasePane.CHAR_WIDTH = tmp.getMaxAdvance();
	BasePane.CHAR_HEIGHT = tmp.getHeight();

	createComponent(firstPane);
	Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameDim = getSize();
	setLocation(((screenDim.width < frameDim.width) ? 0 : ((screenDim.width - frameDim.width) / 2)),
		    ((screenDim.height < frameDim.height) ? 0 : ((screenDim.height - frameDim.height) / 2)));
    }

    /**
     * Stacks the four buttons in one column at gridy 0 to 3, all sharing one listener built from
     * this dialog, currSeg_ and oe_; the action commands 11 to 14 tell the listener which button
     * fired. OK gets comp_space above it and Help gets no insets.
     */
    private void composeControlPane(JPanel pane) {
	GridBagLayout gridbag = new GridBagLayout();
	pane.setLayout(gridbag);
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(BasePane.comp_space, 0, BasePane.button_space, 0);
	c.fill = GridBagConstraints.BOTH;

	FiltUIEventListener listener = new FiltUIEventListener(this, currSeg_, oe_);
	controlButtons_[OK_BUTTON] = new MwButton(TCCommonInfo.tcProp_.getString("TC_OK"),
		true, listener, Integer.toString(11));
	gridbag.setConstraints(controlButtons_[OK_BUTTON], c);
	pane.add(controlButtons_[OK_BUTTON]);

	c.gridy = 1;
	c.insets = BasePane.vertButtonInsets;
	controlButtons_[CLEARALL_BUTTON] = new MwButton(TCCommonInfo.tcProp_.getString("TC_CLEAR_ALL"),
		true, listener, Integer.toString(12));
	gridbag.setConstraints(controlButtons_[CLEARALL_BUTTON], c);
	pane.add(controlButtons_[CLEARALL_BUTTON]);

	c.gridy++;
	controlButtons_[CANCEL_BUTTON] = new MwButton(TCCommonInfo.tcProp_.getString("TC_CANCEL"),
		true, listener, Integer.toString(13));
	gridbag.setConstraints(controlButtons_[CANCEL_BUTTON], c);
	pane.add(controlButtons_[CANCEL_BUTTON]);

	c.gridy++;
    c.insets = BasePane.nullInsets;
	controlButtons_[HELP_BUTTON] = new MwButton(TCCommonInfo.tcProp_.getString("TC_HELP"),
		true, listener, Integer.toString(14));
	gridbag.setConstraints(controlButtons_[HELP_BUTTON], c);
	pane.add(controlButtons_[HELP_BUTTON]);
    }

    /**
     * Overwrites only position, span, insets and fill; anchor and weights keep whatever an earlier
     * step set, which is why callers set those separately.
     */
    private void setGridBagConstraints(GridBagConstraints c, int gridx, int gridy,
		Insets insets, int gridwidth, int gridheight, int fill) {
	c.gridx = gridx;
	c.gridy = gridy;
	c.insets = insets;
	c.gridwidth = gridwidth;
	c.gridheight = gridheight;
	c.fill = fill;
    }

    private void composeNamePane(JPanel pane) {
	GridBagLayout gridbag = new GridBagLayout();
	pane.setLayout(gridbag);
	GridBagConstraints c = new GridBagConstraints();
	c.weightx = 0.25;
	c.anchor = GridBagConstraints.EAST;

	JLabel label = new JLabel (TCCommonInfo.tcProp_.getString("TC_BUFFER_NAME_COLON"));
	setGridBagConstraints (c, 0, 0, BasePane.labelValueInsets,
		1, 1, GridBagConstraints.NONE);

	gridbag.setConstraints(label, c);
	pane.add(label);
	c.weightx = 1.0;
	c.anchor = GridBagConstraints.WEST;

	bufferValue_ = new JTextField(18);
	// The length-limiting document is installed before setText, so the default name is also
	// checked against BUFFER_NAME_LENGTH; a default longer than 30 characters would be refused and
	// leave the field empty.
	bufferValue_.setDocument(new TextDocument(this));
	// Default name is the TC_CAPTURE text plus the shared counter, post-incremented: with the
	// counter at 1 this dialog shows that text followed by 1 and the next dialog gets 2.
	bufferValue_.setText(new StringBuffer(String.valueOf(TCCommonInfo.tcProp_.getString("TC_CAPTURE"))).append(capt_counter++).toString());
	// Selecting the default lets the first keystroke replace it.
	bufferValue_.selectAll();

	setGridBagConstraints (c, 1, 0, BasePane.nullInsets,
		2, 1, GridBagConstraints.NONE);
	gridbag.setConstraints(bufferValue_, c);
	pane.add(bufferValue_);
    }

    /**
     * Grid rows are 0 name, 1 separator, 2 stations, 3 to 5 protocols, 6 and 7 capture (columns 0
     * to 2) beside buffer (columns 3 to 5), and 8 size, with the button column at gridx 6 from row
     * 2. One constraints object is reused throughout, so anchor and weightx carry into later panes
     * unless reset.
     */
    private void createComponent(int capturePaneMode) {
	GridBagLayout gridbag = new GridBagLayout();
	filtPanel_.setLayout(gridbag);
	int rowIndex = 0;
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;

	// Compose the Name Pane
	JPanel pane = new JPanel(true);
	pane.setBorder (BorderFactory.createEmptyBorder (0, 0, BasePane.comp_space, 0));

	setGridBagConstraints (c, 0, rowIndex, BasePane.nullInsets, 6, 1, GridBagConstraints.HORIZONTAL);
	composeNamePane (pane);
	gridbag.setConstraints(pane, c);
	filtPanel_.add(pane);

	rowIndex++;
	JSeparator sepa = new JSeparator();
	setGridBagConstraints (c, 0, rowIndex, BasePane.nullInsets, 6, 1, GridBagConstraints.BOTH);
	gridbag.setConstraints(sepa, c);
	filtPanel_.add(sepa);

	// create the Stations panel
	rowIndex++;
	pane = new JPanel(true);
	pane.setBorder(BasePane.getPanelInternalBorder(
		TCCommonInfo.tcProp_.getString("TC_STATIONS")));
	setGridBagConstraints(c, 0, rowIndex, new Insets(BasePane.comp_space - 7, 0, 0, 0),
		6, 1, GridBagConstraints.HORIZONTAL);
	// The same station array builds the pane here and initialises its list at the end.
	Node [] stations = currSeg_.getComputerSystems();
	stations_ = new StationsPane(pane, stations, currSeg_);
	gridbag.setConstraints(pane, c);
	filtPanel_.add(pane);
	
	// create the Protocols panel
	rowIndex++;
	pane = new JPanel(true);
	pane.setBorder(BasePane.getPanelInternalBorder(
		TCCommonInfo.tcProp_.getString("TC_PROTOCOL")));
	setGridBagConstraints(c, 0, rowIndex, BasePane.betweenPanelInsets, 6, 3, GridBagConstraints.BOTH);

	protocols_ = new ProtocolsPane(pane);
	// Chains keyboard focus from the last stations control into the available-protocols list; the
	// casts below assume both are JComponents.
	Component lc = stations_.getLastFocusableComponent();
	Component fc = protocols_.getFirstFocusableComponent();
	((JComponent)lc).setNextFocusableComponent(fc);	// connect stations with protocols

	gridbag.setConstraints(pane, c);
	filtPanel_.add(pane);
   
	// create the Capture panel
	rowIndex += 3;	// 3 is the height of Protocol Pane
	// This weightx of 1.0 stays in effect for the buffer, size and button panels because c is
	// reused.
	c.weightx = 1.0;
	MwRadioButtonPanel radBtnPanel = new MwRadioButtonPanel (TCCommonInfo.tcProp_.getString("TC_CAPTURE"));
	radBtnPanel.setBorder(BasePane.getPanelInternalBorder(
		TCCommonInfo.tcProp_.getString("TC_CAPTURE")));
	setGridBagConstraints(c, 0, rowIndex, BasePane.betweenPanelInsets, 3, 2, GridBagConstraints.BOTH);
	capture_ = new CapturePane(radBtnPanel, capturePaneMode);
	gridbag.setConstraints(radBtnPanel, c);
	filtPanel_.add(radBtnPanel);

	c.anchor = GridBagConstraints.SOUTH;
	c.weightx = 1.0;
	radBtnPanel = new MwRadioButtonPanel(TCCommonInfo.tcProp_.getString("TC_BUFFER"));
	radBtnPanel.setBorder(BasePane.getPanelInternalBorder(
		TCCommonInfo.tcProp_.getString("TC_BUFFER")));
	setGridBagConstraints(c, 3, rowIndex, BasePane.betweenPanelInsets, 3, 2, GridBagConstraints.BOTH);
	buffer_ = new BufferPane(radBtnPanel);
	gridbag.setConstraints(radBtnPanel, c);
	filtPanel_.add(radBtnPanel);
    
	// Size panel
	rowIndex += 2;	// 2 is the height of capture pane or Buffer pane
	c.anchor = GridBagConstraints.CENTER;
	pane = new JPanel(true);
	pane.setBorder(BasePane.getPanelInternalBorder(
		TCCommonInfo.tcProp_.getString("TC_SIZE")));
	setGridBagConstraints(c, 0, rowIndex, BasePane.betweenPanelInsets, 6, 1, GridBagConstraints.BOTH);
	size_ = new SizePane(pane);
	gridbag.setConstraints(pane, c);
	filtPanel_.add(pane);

	// create the control buttons panel
	c.anchor = GridBagConstraints.NORTH;
	pane = new JPanel(true);
	setGridBagConstraints(c, 6, 2, new Insets(BasePane.comp_space, BasePane.comp_space, 0, 0),
		6, 2, GridBagConstraints.HORIZONTAL);
	composeControlPane(pane);
	
	// Focus runs from the size pane to OK, and Help wraps back to the name field, closing the tab
	// cycle.
	Component fcc = controlButtons_[OK_BUTTON];
	lc = (Component)size_.getLastFocusableComponent();
	((JComponent)lc).setNextFocusableComponent(fcc);
	fcc = bufferValue_;
	lc = controlButtons_[HELP_BUTTON];	
	((JComponent)lc).setNextFocusableComponent(fcc);
	gridbag.setConstraints(pane, c);
	filtPanel_.add(pane);
	// The station list is initialised only after every pane exists, and pack runs last so the
	// constructors can centre the dialog by its final size.
	stations_.initStationList(stations, currNode_);
	pack();
    }

    /**
     * show on a modal dialog blocks the caller until the dialog is hidden.
     */
    public void launch() {
	show();
    }

    public String getTraceName() {
	return bufferValue_.getText();
    }

    public void setTraceName(String name) {
	bufferValue_.setText(name);
    }

    /**
     * Any focus the dialog itself receives is passed straight to the name field.
     */
    public void focusGained(FocusEvent e) {
	bufferValue_.requestFocus();
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Drops references so they can be collected; afterwards getTraceName, setTraceName and
     * focusGained would throw NullPointerException because bufferValue_ is null.
     */
    public void cleanup() {
	filtPanel_ = null;
	currSeg_ = null;
	currNode_ = null;
	bufferValue_ = null;
	controlButtons_ = null;
	stations_ = null;
	protocols_ = null;
	capture_ = null;
	buffer_ = null;
	size_ = null;
    }

    /**
     * Document for the name field that refuses any insertion which would make the text longer than
     * BUFFER_NAME_LENGTH.
     */
    private static class TextDocument extends PlainDocument {
	private FilterUI owner;

	public void insertString(int offset, String str, AttributeSet a)
		throws BadLocationException {
		int j = getLength();

		// The whole string is refused rather than truncated: with 28 characters present, inserting
		// 3 gives 31 > 30, so nothing is added and the toolkit beeps, while inserting 2 gives
		// exactly 30 and is accepted.
		if (j + str.length() <= BUFFER_NAME_LENGTH) {
			super.insertString(offset, str, a);
		} else {
			// Exceed max name length
			Toolkit.getDefaultToolkit().beep();
		}
	}

	TextDocument(FilterUI owner1) {
		owner = owner1;
		owner = owner1;
	}
    }
}
