/*
 * Builds a non-modal Swing dialog in which the user picks where to print (printer, or a new or
 * appended file), the output format (summary, hex, full or brief decode) and which packets (all or
 * a from/to range, optionally filtered), then confirms with OK, Cancel or Help. The spacing fields
 * start with built-in defaults and the constructor overrides them from the LSMParameters bundle
 * before buildGUI runs, because every Insets in the layout is computed from them. buildGUI creates
 * one PrintListener, hands it this dialog, and attaches it to most of the controls and to the
 * window. Callers then use showGUI each time the dialog is wanted, to push in the packet count,
 * the filter state and the last file path before showing or raising it.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.tracedisplay.PrintInterface;
import com.novell.managewise.lsm.utils.LSMButton;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Package-visible fields hold the controls, groups and listener, so other classes in this package
 * can reach them. Private fields are used only while building the layout.
 */
class PrintDialog extends JDialog {
    JFrame parent;
    Tracer tracer;

    private GridBagLayout printFrameLayout;
    private JPanel printPanel;
    private JPanel formatPanel;
    private JPanel packetsPanel;
    private JPanel buttonPanel;

    private GridBagLayout printPanelLayout;
    private GridBagLayout formatPanelLayout;
    private GridBagLayout packetsPanelLayout;
    private FlowLayout buttonPanelLayout;
    private GridBagConstraints layoutConstraints;

    JRadioButton printerButton;
    JRadioButton fileButton;
    JRadioButton newButton;
    JRadioButton appendButton;
    JRadioButton summaryButton;
    JRadioButton hexButton;
    JRadioButton fullDecodeButton;
    JRadioButton halfDecodeButton;
    JRadioButton allButton;
    JRadioButton fromButton;
    private JLabel blankLabel;
    private JLabel toLabel;

    ButtonGroup printDestGroup;
    ButtonGroup fileTypeGroup;
    ButtonGroup formatGroup;
    ButtonGroup packetGroup;

    JButton okButton;
    JButton cancelButton;
    JButton helpButton;
    JButton browseButton;

    JCheckBox filterCheckBox;
    JTextField fileNameText;
    JTextField startPktText;
    JTextField endPktText;

    /**
     * Set by showGUI on every display, so it holds the count passed in by the most recent call.
     */
    int numberOfPackets;
    /**
     * Decides both whether the filter check box can be used and whether it starts ticked (see
     * showGUI).
     */
    private boolean isfiltered;

    PrintListener mylistener;
    private MyKeyListener listener1;
    private MyKeyListener listener2;

    private ResourceBundle mybundle;
    private ResourceBundle myLsmBundle;

    private PrintInterface packetStore;
    PrintController controller;

    /**
     * Default spacing values, kept whenever LSMParameters or one of its keys is missing. With the
     * defaults, the common expression hgapInContainer - 4 gives 10 pixels and vgapRadioButtons - 8
     * gives 0.
     */
    public int hgapOutContainer = 14;
    public int vgapOutContainer = 14;
    public int hgapInContainer = 14;
    public int vgapInContainer = 14;
    public int vgapRadioButtons = 8;
    public int hgapButtons = 6;
    public int vgapButtons = 6;
    public int buttonEnabledWidth = 66;
    public int buttonEnabledHeight = 23;
    public int buttonDisabledWidth = 65;
    public int buttonDisabledHeight = 22;

    private Shell shell;
    private String title;

    public PrintDialog(JFrame parent, PrintController controller, String title, ResourceBundle printBundle, Shell cshell, Tracer tracer) {
        // Makes the dialog owned by the parent frame with the given title; modality and size are
        // settled at the end of buildGUI.
        super(parent, title);
        this.title = title;
        this.tracer = tracer;
        this.parent = parent;
        mybundle = printBundle;
        shell = cshell;
        this.controller = controller;

        // The overrides are assigned one after another, so a key missing partway keeps the values
        // read before it and leaves every later field at its default.
        try {
            myLsmBundle = ResourceBundle.getBundle("LSMParameters");
            hgapOutContainer = Integer.valueOf(myLsmBundle.getString("external_hgap_for_container")).intValue();
            vgapOutContainer = Integer.valueOf(myLsmBundle.getString("external_vgap_for_container")).intValue();
            hgapInContainer = Integer.valueOf(myLsmBundle.getString("internal_hgap_for_container")).intValue();
            vgapInContainer = Integer.valueOf(myLsmBundle.getString("internal_vgap_for_container")).intValue();
            vgapRadioButtons = Integer.valueOf(myLsmBundle.getString("vgap_radio_buttons")).intValue();
            hgapButtons = Integer.valueOf(myLsmBundle.getString("hgap_buttons")).intValue();
            vgapButtons = Integer.valueOf(myLsmBundle.getString("vgap_buttons")).intValue();
            buttonEnabledWidth = Integer.valueOf(myLsmBundle.getString("button_enabled_width")).intValue();
            buttonEnabledHeight = Integer.valueOf(myLsmBundle.getString("button_enabled_height")).intValue();
            buttonDisabledWidth = Integer.valueOf(myLsmBundle.getString("button_disabled_width")).intValue();
            buttonDisabledHeight = Integer.valueOf(myLsmBundle.getString("button_disabled_height")).intValue();
        }
        catch (MissingResourceException mre) {
            // Only traced at testing level; the dialog is still built with whatever spacing values
            // are set by now.
            tracer.out(LSMUtilities.TRACER_TESTING, "Resource Bundle LSMParameters Missing", mre);
        }

        // Must come after the bundle read, since the layout code reads the gap fields.
        buildGUI();
    }

    private void buildGUI() {
        // The content pane stacks four full-width rows: destination panel, format panel, packets
        // panel and the OK/Cancel/Help strip.
        Container contentPane = getContentPane();
        printFrameLayout = new GridBagLayout();
        contentPane.setLayout(printFrameLayout);

        printPanelLayout = new GridBagLayout();
        // A single GridBagConstraints is reused for every component. GridBagLayout.setConstraints
        // stores a copy, so each block below changes only the fields it needs, and anything it
        // does not reset carries over from the block before.
        layoutConstraints = new GridBagConstraints();

        // Created before any control so it can be attached as each one is built; the same instance
        // serves action events and window events.
        mylistener = new PrintListener(this, controller, mybundle, shell, tracer, title);

        printPanel = new JPanel(printPanelLayout);

        // Every getString on the print bundle throws MissingResourceException if the key is
        // absent, and buildGUI does not catch it.
        printPanel.setBorder(new TitledBorder(mybundle.getString("Panel1Title")));

        // Sets the layout constraints for the Data Display Panel Control (Printer Button)
        layoutConstraints.ipadx = 0;
        layoutConstraints.ipady = 0;
        layoutConstraints.fill = GridBagConstraints.NONE;
        // REMAINDER ends the row, so the printer choice sits alone on the first line of the panel.
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layoutConstraints.anchor = GridBagConstraints.WEST;
        // With default gaps this gives insets of top 0, left 10, bottom 0, right 10.
        layoutConstraints.insets = new Insets(0, hgapInContainer - 4, vgapRadioButtons - 8, hgapInContainer -4);
        // Printer is the default destination, which is why the file name field, Browse button and
        // New/Append choices below all start disabled.
        printerButton = createRadioButton(mybundle.getString("PrinterButton"), true);
        printerButton.addActionListener(mylistener);
        // The shared listener tells events apart by these action command strings, so they must
        // stay in step with whatever the listener compares against.
        printerButton.setActionCommand("PrintToPrinter");
        printPanelLayout.setConstraints(printerButton, layoutConstraints);
        printPanel.add(printerButton);

        // Sets the layout constraints for the Data Display Panel Control (FILE Button)
        layoutConstraints.fill = GridBagConstraints.NONE;
        // -1 is the value of GridBagConstraints.RELATIVE, so the File choice goes on the row below
        // the printer choice, pinned to column 0 by gridx.
        layoutConstraints.gridy = -1;
        layoutConstraints.gridx = 0;
        // One cell for the File choice; the name field then spans three cells and Browse takes the
        // rest of the row.
        layoutConstraints.gridwidth = 1;
        layoutConstraints.anchor = GridBagConstraints.WEST;
        layoutConstraints.insets = new Insets(0, hgapInContainer - 4, vgapRadioButtons - 8, hgapButtons);
        fileButton = createRadioButton(mybundle.getString("FileButton"), false);
        fileButton.addActionListener(mylistener);
        fileButton.setActionCommand("PrintToFile");
        printPanelLayout.setConstraints(fileButton, layoutConstraints);
        printPanel.add(fileButton);

        // Grouping makes printer and file mutually exclusive.
        printDestGroup = new ButtonGroup();
        printDestGroup.add(printerButton);
        printDestGroup.add(fileButton);

        // Sets the layout constraints for the Data Display Panel Control (File Name Text)
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        layoutConstraints.gridwidth = 3;
        layoutConstraints.gridx = GridBagConstraints.RELATIVE;
        layoutConstraints.insets = new Insets(0, 0, vgapRadioButtons - 8 , hgapButtons);
        // Twelve columns sets its preferred width. It starts disabled to match the printer
        // default.
        fileNameText = new JTextField(12);
        fileNameText.setEnabled(false);
        printPanelLayout.setConstraints(fileNameText, layoutConstraints);
        printPanel.add(fileNameText);

        // Sets the layout constraints for the Data Display Panel Control ("Browse" Button)
        layoutConstraints.fill = GridBagConstraints.NONE;
        layoutConstraints.gridx = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layoutConstraints.insets = new Insets(1, 0, vgapRadioButtons - 8, hgapInContainer - 2);
        browseButton = new LSMButton(mybundle.getString("BrowseButton"));
        // Fixes the preferred size to the value computed now from the button's text.
        browseButton.setPreferredSize(browseButton.getPreferredSize());
        browseButton.setActionCommand("Browse");
        browseButton.addActionListener(mylistener);
        browseButton.setEnabled(false);
        printPanelLayout.setConstraints(browseButton, layoutConstraints);
        printPanel.add(browseButton);

        // Sets the layout constraints for the Data Display Panel Control (BlankLabel)
        layoutConstraints.gridy = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = 1;
        layoutConstraints.insets = new Insets(0, hgapInContainer, vgapInContainer - 4, hgapButtons);
        blankLabel = new JLabel();
        printPanelLayout.setConstraints(blankLabel, layoutConstraints);
        printPanel.add(blankLabel);

        // Sets the layout constraints for the Data Display Panel Control (NEW Button)
        layoutConstraints.gridx = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = 1;
        layoutConstraints.insets = new Insets(0, 0, vgapInContainer - 5, hgapButtons);
        // New is the default file mode; like Append it stays disabled while printer is the
        // destination.
        newButton = createRadioButton(mybundle.getString("NewButton"), true);
        newButton.setActionCommand("New");
        newButton.setEnabled(false);
        printPanelLayout.setConstraints(newButton, layoutConstraints);
        printPanel.add(newButton);

        // Sets the layout constraints for the Data Display Panel Control (APPEND Button)
        layoutConstraints.gridx = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layoutConstraints.insets = new Insets(0, 0, vgapInContainer - 5, hgapInContainer - 4);
        appendButton = createRadioButton(mybundle.getString("AppendButton"), false);
        appendButton.setActionCommand("Append");
        appendButton.setEnabled(false);
        printPanelLayout.setConstraints(appendButton, layoutConstraints);
        printPanel.add(appendButton);

        // Makes New and Append mutually exclusive.
        fileTypeGroup = new ButtonGroup();
        fileTypeGroup.add(newButton);
        fileTypeGroup.add(appendButton);

        // Sets the layout constraints for the Data Display Panel
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layoutConstraints.fill = GridBagConstraints.BOTH;
        layoutConstraints.insets = new Insets(vgapOutContainer-2, hgapOutContainer, vgapOutContainer-7, hgapOutContainer);
        printFrameLayout.setConstraints(printPanel, layoutConstraints);
        contentPane.add(printPanel);

        formatPanelLayout = new GridBagLayout();
        formatPanel = new JPanel(formatPanelLayout);
        formatPanel.setBorder(new TitledBorder(mybundle.getString("Panel2Title")));

        // Sets the layout constraints for the Print Format Panel Control (Summary Button)
        layoutConstraints.weightx = 1.0;
        layoutConstraints.weighty = 1.0;
        layoutConstraints.gridwidth = 1;
        layoutConstraints.fill = GridBagConstraints.NONE;
        layoutConstraints.anchor = GridBagConstraints.WEST;
        // The format choices use explicit coordinates for a 2x2 grid: Summary and Hex on row 0,
        // Full and Brief decode on row 1.
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 0;
        // hgapButtons - 8 is -2 with the defaults, a small negative right inset that draws Hex a
        // little closer to Summary.
        layoutConstraints.insets = new Insets(0, hgapInContainer - 5, vgapRadioButtons - 8 , hgapButtons - 8);
        summaryButton = createRadioButton(mybundle.getString("SummaryButton"), true);
        summaryButton.setActionCommand("Summary");
        formatPanelLayout.setConstraints(summaryButton, layoutConstraints);
        formatPanel.add(summaryButton);

        // Sets the layout constraints for the Print Format Panel Control (Hex Button)
        layoutConstraints.gridwidth = 1;
        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = 0;
        layoutConstraints.insets = new Insets(0, 0, vgapRadioButtons - 8, hgapInContainer - 5);
        hexButton = createRadioButton(mybundle.getString("HexButton"), false);
        hexButton.setActionCommand("Hex");
        formatPanelLayout.setConstraints(hexButton, layoutConstraints);
        formatPanel.add(hexButton);

        // Sets the layout constraints for the Print Format Panel Control (Full Decode Button)
        layoutConstraints.gridwidth = 1;
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 1;
        layoutConstraints.insets = new Insets(0, hgapInContainer - 5, vgapInContainer - 5, hgapButtons - 8);
        fullDecodeButton = createRadioButton(mybundle.getString("FullDecodeButton"), false);
        fullDecodeButton.setActionCommand("Full Decode");
        formatPanelLayout.setConstraints(fullDecodeButton, layoutConstraints);
        formatPanel.add(fullDecodeButton);

        // Sets the layout constraints for the Print Format Panel Control (Half Decode Button)
        layoutConstraints.gridwidth = 1;
        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = 1;
        layoutConstraints.insets = new Insets(0, 0, vgapInContainer - 5, hgapInContainer - 5);
        halfDecodeButton = createRadioButton(mybundle.getString("BriefDecodeButton"), false);
        halfDecodeButton.setActionCommand("Brief Decode");
        formatPanelLayout.setConstraints(halfDecodeButton, layoutConstraints);
        formatPanel.add(halfDecodeButton);

        // Exactly one of the four formats can be chosen; Summary is the one selected at start.
        formatGroup = new ButtonGroup();
        formatGroup.add(summaryButton);
        formatGroup.add(hexButton);
        formatGroup.add(fullDecodeButton);
        formatGroup.add(halfDecodeButton);

        // Sets the layout constraints for the Print Format Panel
        layoutConstraints.gridx = 0;
        // Column 0 with a relative row places the format panel below the destination panel.
        layoutConstraints.gridy = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layoutConstraints.fill = GridBagConstraints.BOTH;
        layoutConstraints.insets = new Insets(0, hgapOutContainer, vgapOutContainer - 7, hgapOutContainer);
        printFrameLayout.setConstraints(formatPanel, layoutConstraints);
        contentPane.add(formatPanel);

        packetsPanelLayout = new GridBagLayout();
        packetsPanel = new JPanel(packetsPanelLayout);
        packetsPanel.setBorder(new TitledBorder(mybundle.getString("Panel3Title")));

        // Sets the layout constraints for the Packets Panel Control (All Radio Button)
        layoutConstraints.weightx = 0;
        layoutConstraints.weighty = 0;
        layoutConstraints.fill = GridBagConstraints.NONE;
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layoutConstraints.gridx = 0;
        layoutConstraints.anchor = GridBagConstraints.WEST;
        layoutConstraints.insets = new Insets(0, hgapInContainer - 5, vgapRadioButtons - 8, hgapInContainer - 5);
        // All packets is the default, so both range fields start disabled.
        allButton = createRadioButton(mybundle.getString("AllButton"), true);
        allButton.addActionListener(mylistener);
        allButton.setActionCommand("AllPackets");
        packetsPanelLayout.setConstraints(allButton, layoutConstraints);
        packetsPanel.add(allButton);

        // Sets the layout constraints for the Packets Panel Control (From Radio Button)
        layoutConstraints.gridx = 0;
        layoutConstraints.gridwidth = 1;
        layoutConstraints.insets = new Insets(0, hgapInContainer - 5, vgapRadioButtons - 8, hgapButtons);
        fromButton = createRadioButton(mybundle.getString("FromButton"), false);
        fromButton.addActionListener(mylistener);
        fromButton.setActionCommand("FromPackets");
        layoutConstraints.anchor = GridBagConstraints.WEST;
        packetsPanelLayout.setConstraints(fromButton, layoutConstraints);
        packetsPanel.add(fromButton);

        // Makes All and From mutually exclusive.
        packetGroup = new ButtonGroup();
        packetGroup.add(allButton);
        packetGroup.add(fromButton);

        // Sets the layout constraints for the Packets Panel Control (Start Packet Text Field)
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        layoutConstraints.gridx = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = 2;
        layoutConstraints.weightx = 1;
        layoutConstraints.insets = new Insets(0, 0, vgapRadioButtons - 8, hgapButtons);
        startPktText = new JTextField();
        // Each range field gets its own MyKeyListener instance, bound to that field.
        listener1 = new MyKeyListener(startPktText);
        startPktText.addKeyListener(listener1);
        startPktText.setEnabled(false);
        packetsPanelLayout.setConstraints(startPktText, layoutConstraints);
        packetsPanel.add(startPktText);

        // Sets the layout constraints for the Packets Panel Control (To Label)
        layoutConstraints.fill = GridBagConstraints.NONE;
        layoutConstraints.weightx = 0;
        layoutConstraints.gridx = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = 1;
        // The "to" label is centred between the two range fields; the end field switches the
        // anchor back to WEST.
        layoutConstraints.anchor = GridBagConstraints.CENTER;
        layoutConstraints.insets = new Insets(0, 0, vgapRadioButtons - 8, hgapButtons);
        toLabel = new JLabel(mybundle.getString("ToLabel"));
        toLabel.setForeground(Color.black);
        packetsPanelLayout.setConstraints(toLabel, layoutConstraints);
        packetsPanel.add(toLabel);

        // Sets the layout constraints for the Packets Panel Control (End Packet Text Field)
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        layoutConstraints.gridx = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = 2;
        layoutConstraints.weightx = 1;
        layoutConstraints.anchor = GridBagConstraints.WEST;
        layoutConstraints.insets = new Insets(0, 0, vgapRadioButtons - 8, hgapInContainer);
        endPktText = new JTextField();
        listener2 = new MyKeyListener(endPktText);
        endPktText.addKeyListener(listener2);
        endPktText.setEnabled(false);
        packetsPanelLayout.setConstraints(endPktText, layoutConstraints);
        packetsPanel.add(endPktText);

        // Sets the layout constraints for the Packets Panel Control (Filter CheckBox)
        layoutConstraints.gridx = 0;
        // Placed on its own full-width row below the range row.
        layoutConstraints.gridy = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        layoutConstraints.insets = new Insets(0, hgapInContainer - 5, vgapInContainer - 5, hgapInContainer);
        // Starts unticked; showGUI later sets both its enabled and selected state from the filter
        // flag.
        filterCheckBox = createCheckBox(mybundle.getString("FilterCheckBox"), false);
        filterCheckBox.addActionListener(mylistener);
        filterCheckBox.setActionCommand("Filter Check");
        packetsPanelLayout.setConstraints(filterCheckBox, layoutConstraints);
        packetsPanel.add(filterCheckBox);

        // Sets the layout constraints for the Packets Panel
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // Bottom inset 0 because the button strip's own top inset of 14 provides the gap below
        // this panel.
        layoutConstraints.insets = new Insets(0, hgapOutContainer, 0, hgapOutContainer);
        layoutConstraints.fill = GridBagConstraints.BOTH;
        printFrameLayout.setConstraints(packetsPanel, layoutConstraints);
        contentPane.add(packetsPanel);

        // Sets the layout constraints for the buttons on the PrintDisplay Screen
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, hgapButtons, 0));
        okButton = new LSMButton(mybundle.getString("OKButton"));
        okButton.addActionListener(mylistener);
        okButton.setActionCommand("OKButton");
        printFrameLayout.setConstraints(okButton, layoutConstraints);
        buttonPanel.add(okButton);
        cancelButton = new LSMButton(mybundle.getString("CancelButton"));
        cancelButton.addActionListener(mylistener);
        cancelButton.setActionCommand("CancelButton");
        printFrameLayout.setConstraints(cancelButton, layoutConstraints);
        buttonPanel.add(cancelButton);
        helpButton = new LSMButton(mybundle.getString("HelpButton"));
        helpButton.addActionListener(mylistener);
        helpButton.setActionCommand("HelpButton");
        printFrameLayout.setConstraints(helpButton, layoutConstraints);
        buttonPanel.add(helpButton);

        // Sets the layout constraints for the button panel
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = GridBagConstraints.RELATIVE;
        layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // The right inset is hgapOutContainer - hgapButtons, 8 with the defaults. FlowLayout also
        // leaves one hgap after the last button, so the total right margin comes to 14, matching
        // the panels above.
        layoutConstraints.insets = new Insets(14, hgapOutContainer, 14, hgapOutContainer - hgapButtons);
        // HORIZONTAL stretches the strip across the dialog's full width so the right-aligned
        // buttons reach the right edge.
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        printFrameLayout.setConstraints(buttonPanel, layoutConstraints);
        contentPane.add(buttonPanel);

        // pack sizes the dialog to its preferred size before it is made non-resizable.
        // setLocationRelativeTo comes last so it centres on the parent using the packed size.
        pack();
        setModal(false);
        setResizable(false);
        setLocationRelativeTo(parent);

        // Window events such as closing go to the same listener as the buttons.
        addWindowListener(mylistener);
    }

    /**
     * Ticks the filter check box and lets it be used only when isfiltered is true, passes
     * tmpFileLocation to the listener as the last selected path, then either raises the dialog if
     * it is already showing or shows it. The same dialog instance is reused across calls.
     */
    public void showGUI(int numberofpkts, boolean isfiltered , String tmpFileLocation) {
        this.numberOfPackets = numberofpkts;
        this.isfiltered = isfiltered;
		this.filterCheckBox.setEnabled(this.isfiltered);
		this.filterCheckBox.setSelected(this.isfiltered);
		this.mylistener.setLastSelectedFilePath(tmpFileLocation);
        if (isVisible()) {
            toFront();
        }
        else {
            setVisible(true);
        }
    }

    // Used for Resizing of the Window
    public void reLayoutDialog() {
        // revalidate marks the component tree invalid and schedules a new layout; repaint then
        // redraws with the new sizes.
        getRootPane().revalidate();
        this.repaint();
    }

    /**
     * Despite its name, i18nTag receives text the caller has already looked up in the bundle;
     * LSMUtilities.setText applies it to the button.
     */
    private JRadioButton createRadioButton(String i18nTag, boolean defaultSelected) {
        JRadioButton button = new JRadioButton();

        LSMUtilities.setText(button, i18nTag);
        button.setSelected(defaultSelected);

        return button;
    }

    /**
     * Same as createRadioButton, for a check box.
     */
    private JCheckBox createCheckBox(String i18nTag, boolean defaultSelected) {
        JCheckBox checkBox = new JCheckBox();

        LSMUtilities.setText(checkBox, i18nTag);
        checkBox.setSelected(defaultSelected);

        return checkBox;
    }

}
