/*
 * Builds a dialog that searches the Atlas namespace for computers by name, IP, IPX or MAC address
 * and shows the matches in a table appended below the search controls. The selected radio button
 * sets the attribute index in m_findAttr, the text field supplies the search string, and run
 * validates that string before passing both to FindTable.find. The Find button and the Enter key
 * both queue the dialog itself on the event thread through SwingUtilities.invokeLater instead of
 * calling run directly. A chosen result comes back through handleFind, which this dialog
 * implements unless another FindInterface is passed in.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.util.Constraints;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 *  This class is a finder for Atlas Namespace
 */
public class AtlasSnFindDialog extends JDialog implements Runnable, FindInterface {	
    private static final String m_dialogTitle = AtlasHelper.getResourceString("Find in Atlas");
    /**
     * Tab titles, indexed by m_COMPUTER, m_SEGMENT and m_PAGE, so their order must match those
     * constants.
     */
    private static final String  m_tabName[] = {AtlasHelper.getResourceString("Computer"),
					       AtlasHelper.getResourceString("Segment"),
					       AtlasHelper.getResourceString("Page")};
    
    /**
     * Only the computer row is defined, and its order gives the attribute index handed to find: 0
     * Name, 1 IP, 2 IPX, 3 MAC.
     */
    protected String m_pageLabels[][] = {{AtlasHelper.getResourceString("Name"),
				      	  AtlasHelper.getResourceString("IP Address"),
				      	  AtlasHelper.getResourceString("IPX Address"),
				      	  AtlasHelper.getResourceString("MAC Address")},
    };
   
    private static final String m_findUsingLabel = AtlasHelper.getResourceString("Find using:");
    /**
     * ButtonActionListener maps a button to m_FIND through m_HELP by its position in
     * m_buttonVector, so this order must match those constants.
     */
    private static final String m_btnLabels[] = {AtlasHelper.getResourceString("Find Now"),
		  		     		 AtlasHelper.getResourceString("New Search"),
		  		     		 AtlasHelper.getResourceString("Close"),
		  		     		 AtlasHelper.getResourceString("Help")};  
    private static final String m_findError = AtlasHelper.getResourceString("Error using find");
    private static final String m_invalidFindStr = AtlasHelper.getResourceString("Find using field not entered");

    protected static final int m_btnMargin = 6;
    protected static final int m_margin = 8;
    protected static final int m_radioMargin = 4;

    protected static final int m_FIND = 0,
			       m_NEWSEARCH = 1,
			       m_CLOSE = 2,
			       m_HELP = 3;

    protected static final int m_COMPUTER = 0,
			       m_SEGMENT = 1,
			       m_PAGE = 2;

    /**
     * Static, so every instance of the dialog shares the selected tab; FindTabListener sets it and
     * the editable-component methods index by it.
     */
    protected static int m_tabType;

    /**
     * Starts at 0, which matches the Name radio button selected when the tab is built; no item
     * event fires for that initial selection.
     */
    protected int m_findAttr;
    protected String m_findAttrName;
    /**
     * Ensures the results panel is appended only once; New Search clears it after removing the
     * panel.
     */
    protected boolean m_tableAdded = false;
    protected Container m_container;

    protected Vector m_buttonVector = new Vector();
    protected JComponent m_findByField;
    /**
     * One row per tab, filled only for the computer tab with its four radio buttons followed by
     * the text field.
     */
    protected JComponent m_editableFields[][] = new JComponent[m_tabName.length][];

    protected FindTableModel m_findTableModel[] = new FindTableModel[m_tabName.length];
    FindTable m_findTable;

    FindInterface m_findInterface;
    Shell m_shell;
    FindTextFieldKeyListener m_ftx;

    /**
     *  Constructor for Find Dialog. Creates a find dialog container for radio buttons,
     *  buttons and text field
     *
     *
     *  @param shell Atlas shell
     */
     
    public AtlasSnFindDialog(Shell shell, boolean modal) {
      this(shell,modal,null);
    }

    /**
     *  Constructor for Find Dialog. Creates a find dialog container for radio buttons,
     *  buttons and text field
     *
     *
     *  @param shell Atlas shell
	 *  @param findinter Object for all the Interface functionality
     */
     
    public AtlasSnFindDialog(Shell shell, FindInterface findinter) {
      this(shell,true, findinter);
    }
    
    /**
     *  Constructor for Find Dialog. Creates a find dialog container for radio buttons,
     *  buttons and text field based on a passed in parameter
     *
     *
     *  @param shell Atlas shell
	 *  @param findinter Object for all the Interface functionality
     *  @param modal whether modal style is used
     */    
    public AtlasSnFindDialog(Shell shell, boolean modal, FindInterface findinter) {
	super(shell.getShellFrame(), AtlasSnFindDialog.m_dialogTitle, modal);
	    
        
	JTabbedPane tabbedPane = new JTabbedPane();
	int x =0, y=0;
	Container buttonPane = new JPanel();
	int lastGridx = 0;
	ButtonActionListener actionListener = new ButtonActionListener();

	m_shell = shell;
	m_container = getContentPane();
	m_container.setLayout(new GridBagLayout());	

	// Only the computer tab gets a table model and a field row, sized as 4 labels plus 1 text
	// field = 5; the other rows stay null.
	for (int i=0; i<AtlasSnFindDialog.m_tabName.length; i++) {
	    int labelCount = 0;
	    
	    switch (i) {
	    case m_COMPUTER:
		labelCount = m_pageLabels[m_COMPUTER].length+1;
		m_findTableModel[m_COMPUTER] = new ComputerTableModel(shell);
		break;

	    default:
		break;
	    }

	    if (labelCount!=0) {
		m_editableFields[i] = new JComponent[labelCount];
	    }
	}

        if(findinter == null)
	  m_findInterface = this;
        else
          m_findInterface = findinter;
	m_findTable = new FindTable(m_findTableModel,shell,m_findInterface);

	tabbedPane.addChangeListener(new FindTabListener());
	// Only the computer tab is added, so the title loop below sets index 0 alone.
	tabbedPane.add(buildComputerTab());

	for (int i=0; i<tabbedPane.getTabCount(); i++) {
	    tabbedPane.setTitleAt(i, AtlasSnFindDialog.m_tabName[i]);
	}

	tabbedPane.setSelectedIndex(m_COMPUTER);

	// One column with one row per button, in m_btnLabels order.
	buttonPane.setLayout(new GridLayout(AtlasSnFindDialog.m_btnLabels.length, 1, m_btnMargin, m_btnMargin));

	for (int i=0; i<AtlasSnFindDialog.m_btnLabels.length; i++) {
	    AbstractButton button = new JButton(AtlasSnFindDialog.m_btnLabels[i]);
	    button.addActionListener(actionListener);
	    m_buttonVector.addElement(button);
	    buttonPane.add(button);
	}

 	// Find and New Search start disabled and are enabled by typing in the dialog.
 	setFindButtonsStatus(false);
		
	Constraints.constrain(m_container, tabbedPane, x, y, 1, 1, GridBagConstraints.HORIZONTAL, 
                       	      GridBagConstraints.NORTHWEST, 1.0, 0.0, 
                      	      m_margin, m_margin, m_margin, m_margin);

        // The button column sits to the right of the tab pane in row 0.
        Constraints.constrain(m_container, buttonPane, GridBagConstraints.RELATIVE, y++, 1, 1, GridBagConstraints.NONE, 
                       	      GridBagConstraints.CENTER, 0.0, 0.0, 
                      	      m_margin, 0, m_margin, m_margin);
        
	m_ftx = new FindTextFieldKeyListener(this);

	// Runs after every component exists, so each one gets the shared key listener.
	addKeyListeners(m_container);	
	addWindowListener(new FindWindowListener(this));
	pack();
        AtlasSnStaticUtils.centerWindow(m_shell, this);
	// For a modal dialog, show blocks until the dialog closes, so the constructor returns only
	// then.
	show();	    
    }

    /**
     * Recurses into nested containers and also registers on each container itself, so a key typed
     * anywhere reaches m_ftx.
     */
    protected void addKeyListeners(Container container) {
	for (int i=0; i<container.getComponentCount(); i++) {
	    Component component = container.getComponent(i);

	    if (component instanceof Container) {
		addKeyListeners((Container) component);
	    }

	    component.addKeyListener(m_ftx);
	}
    }

    protected JPanel buildComputerTab() { 
	JPanel tabPane = new JPanel();
	JPanel radioPane = new JPanel();
	TitledBorder radioBorder = new TitledBorder( (Border) null, 
						     AtlasSnFindDialog.m_findUsingLabel, 
						     TitledBorder.LEFT /*Justification*/, 
						     TitledBorder.TOP /*Position*/ );

	ButtonGroup radioBtnGroup = new ButtonGroup();	
	JLabel findLabel = new JLabel(m_pageLabels[m_COMPUTER][0]+":");

	int x=0, y=0;

	tabPane.setLayout(new GridBagLayout());
	radioPane.setLayout(new GridBagLayout());
	radioPane.setBorder(radioBorder);

	int i;
	// Lays the buttons out two per row: Name at (0,0), IP at (1,0), then x reaches 2 and wraps, so
	// IPX is at (0,1) and MAC at (1,1).
	for (i=0; i<m_pageLabels[m_COMPUTER].length; i++) {
	    AbstractButton radioBtn = new JRadioButton(m_pageLabels[m_COMPUTER][i], i==0);

	    radioBtn.addItemListener(new ComponentItemListener(findLabel, i));
	    radioBtnGroup.add(radioBtn);
	    m_editableFields[m_COMPUTER][i] = radioBtn;

	    Constraints.constrain(radioPane, radioBtn, x++, y, 1, 1, GridBagConstraints.HORIZONTAL, 
				  GridBagConstraints.NORTHWEST, 0.0, 0.0, 
				  m_radioMargin, m_radioMargin, 0, 0);

	    if (x==2) {
		x = 0;
		y++;
	    }
	}

	x = 0;
	y = 0;

	Constraints.constrain(tabPane, radioPane, x, y++, 2, 1, GridBagConstraints.HORIZONTAL, 
			      GridBagConstraints.NORTHWEST, 1.0, 0.0, 
			      m_margin, m_margin, m_margin, m_margin);

	Constraints.constrain(tabPane, findLabel, x, y, 1, 1, GridBagConstraints.HORIZONTAL, 
			      GridBagConstraints.NORTHWEST, 0.0, 0.0, 
			      0, m_margin, m_margin, m_margin);

	// After the loop i equals 4, so the text field takes the extra fifth slot reserved in the
	// constructor.
	m_findByField = new JTextField();
	// the text field takes the slot after the radio buttons
	m_editableFields[m_COMPUTER][i] = m_findByField;

	Constraints.constrain(tabPane, m_findByField, GridBagConstraints.RELATIVE, y++, 1, 1, GridBagConstraints.HORIZONTAL, 
			      GridBagConstraints.NORTHWEST, 1.0, 0.0, 
			      0, m_margin, m_margin, m_margin);

	return tabPane;
    }

    protected void appendPanel(Container container) {
	// The value -1 is that of GridBagConstraints.RELATIVE; the panel spans two columns with both
	// weights at 1 so the table takes any extra space.
	Constraints.constrain(m_container, container, 0, -1, 2, 1, GridBagConstraints.BOTH, 
			      GridBagConstraints.NORTHWEST, 1.0, 1.0, 
			      0, 0, 0, 0);

	pack();
    }

    protected void removePanels() {	
	int count;
	count = m_container.getComponentCount();

	// The first two components are the tab pane and the button pane, and anything after them is a
	// results panel; pack runs once, when only those two remain.
	while (count>2) {
	    m_container.remove(m_container.getComponent(count-1));
	    count--;

	    if (count==2) {
		pack();
	    }
	}
    }

    protected void setFindButtonsStatus(boolean bool) {
	((AbstractButton)m_buttonVector.elementAt(m_NEWSEARCH)).setEnabled(bool);
	((AbstractButton)m_buttonVector.elementAt(m_FIND)).setEnabled(bool);
    }

    protected void setEditableComponents(boolean bool) {
	((AbstractButton)m_buttonVector.elementAt(m_NEWSEARCH)).setEnabled(bool);
	((AbstractButton)m_buttonVector.elementAt(m_FIND)).setEnabled(bool);
	
	// Works on the row of the shared static tab type, so it assumes that tab's row was built.
	for (int i=0; i<m_editableFields[m_tabType].length; i++) {
	    JComponent component = m_editableFields[m_tabType][i];

	    // A disabled text field gets the look-and-feel "control" colour so that it looks greyed
	    // out.
	    if (component instanceof JTextField) {
		((JTextField)component).setBackground((bool ? Color.white : UIManager.getColor("control")));
	    }

	    component.setEnabled(bool);
	}
    }

    protected void resetEditableComponents() {
	for (int i=0; i<m_editableFields[m_tabType].length; i++) {
	    JComponent component = m_editableFields[m_tabType][i];

	    if ((component instanceof JRadioButton) && ((JRadioButton)component).isSelected()) {
		((JRadioButton)component).setSelected(true);
	    }

	    // Only the text is cleared; the radio selection and m_findAttr keep their values.
	    if (component instanceof JTextField) {
		((JTextField)component).setText("");
	    }
	}
    }

    protected boolean isFindAttrNameValid() {	
        boolean blankField = false;

	if (m_findByField instanceof JTextField) {
	    m_findAttrName = ((JTextField)m_findByField).getText();
	}

	if (m_findAttrName!=null) {
	    StringBuffer blank = new StringBuffer();
	    
	    // Builds a run of spaces as long as the text; if they are equal the text held only spaces,
	    // so "   " counts as blank while a tab character does not.
	    for (int i=0; i<m_findAttrName.length(); i++) {
		blank.append(" ");
	    }
	    
	    if (blank.toString().equals(m_findAttrName)) {
		blankField = true;
	    }
	}
	
	if (m_findAttrName==null || m_findAttrName.length()==0) {
	    blankField = true;
	}

	// Shows the error box and restores the default cursor, because run may already have set a wait
	// cursor.
	if (blankField) {
	    (new NMsgBox(this, m_findError, m_invalidFindStr, 3)).launch();
	    setCursor(Cursor.getDefaultCursor());
	    return false;
	}
	else {
	    return true;
	}
    }
  
    /**
     * Validates the find string and runs the find.
     */
    public void run() {    
	if (isFindAttrNameValid()) {
	    // Disables the controls and shows a wait cursor while the search runs, then restores both
	    // afterwards.
	    setEditableComponents(false);
	    Cursor currentCursor = getCursor();
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            m_findTable.find(m_findAttr,m_findAttrName);
       
	    // Later searches reuse the same table panel that was appended the first time.
	    if (!m_tableAdded) {
		appendPanel(m_findTable.getTablePanel());
		m_tableAdded = true;
	    }

	    setEditableComponents(true);
	    setCursor(currentCursor);
	}
	else { 
	    // An invalid string also disables Find and New Search until a key is typed again.
	    setFindButtonsStatus(false);
	}
    }
    //Selects the found entries in the tree and the view
    public void handleFind(ObjectEntry oe,ObjectEntry hoe,ObjectEntry voe)
    {
    // hoe is selected after oe, so when both are given the tree is left showing hoe.
    if(oe != null)
            m_shell.setTreeSelection(oe);
	    
    if(hoe != null)
	    m_shell.setTreeSelection(hoe);

    // In an AtlasSnView, FindTable is queued as a Runnable on the event thread; in any other view
    // voe is selected and scrolled into view.
    if(m_shell.getCurrentViewSnapin() instanceof com.novell.managewise.maps.atlassnapins.AtlasSnView)
	   SwingUtilities.invokeLater(m_findTable);

    else  if(voe != null){
	   m_shell.setViewSelections(new 
			  DefaultObjectEntryCollection(voe));
	   m_shell.ensureViewObjectIsVisible(voe);
   }
	
  }

    

    class FindTabListener implements ChangeListener 
    {
	public void stateChanged(ChangeEvent event) {
	    // Updates the shared tab type and passes it on, so that both the dialog and the table
	    // agree on what is being searched.
	    AtlasSnFindDialog.m_tabType = ((JTabbedPane)event.getSource()).getSelectedIndex();
	    m_findTable.setFindType(m_tabType);
	}
    }

    class ComponentItemListener implements ItemListener 
    {
	JComponent component;
	int radioBtnIndex;
	
	ComponentItemListener(JComponent component, int radioBtnIndex) 
	{
	    this.component = component;
	    this.radioBtnIndex = radioBtnIndex;
	}

	/**
	 * Runs on both selection and deselection; each listener writes its own index and label text
	 * and clears the field, so a new attribute starts with an empty string.
	 */
	public void itemStateChanged(ItemEvent event) 
	{
	    if (component instanceof JLabel) {
		((JLabel)component).setText(AtlasSnFindDialog.this.m_pageLabels[AtlasSnFindDialog.m_tabType][radioBtnIndex]+":");
	    }

	    AtlasSnFindDialog.this.m_findAttr = radioBtnIndex;
	    ((JTextField)m_findByField).setText("");
	}
    }

    static class FindTextFieldKeyListener extends KeyAdapter 
    {
	private AtlasSnFindDialog dialog;

	FindTextFieldKeyListener(AtlasSnFindDialog dialog) 
	{
	    this.dialog = dialog;
	}

	public void keyTyped(KeyEvent event) 
	{
	    char key = event.getKeyChar();	    

	    // Key events from buttons are ignored, so pressing Enter on a focused button does not also
	    // start a search.
	    if (event.getSource() instanceof JButton) {
		return;
	    }

	    if (key == KeyEvent.VK_ENTER) {
		SwingUtilities.invokeLater(dialog);
		return;
	    }

	    else if ((key==KeyEvent.VK_BACK_SPACE || key==KeyEvent.VK_SPACE) && ((JTextField)dialog.m_findByField).getText().length()==0) {
		dialog.setFindButtonsStatus(false);
	    }

	    else {
		dialog.setFindButtonsStatus(true);
	    }
	}
    }

    static class FindWindowListener extends WindowAdapter 
    {
	private AtlasSnFindDialog dialog;

	FindWindowListener(AtlasSnFindDialog dialog) 
	{
	    this.dialog = dialog;
	}

	public void windowOpened(WindowEvent event) 
	{
	    dialog.m_findByField.requestFocus();
	}
    }  

    class ButtonActionListener implements ActionListener 
    {	
	public void actionPerformed(ActionEvent event) 
	{
	    JButton button   = (JButton)event.getSource();

	    // indexOf returns the button's position, which matches the constants because the buttons
	    // were added in m_btnLabels order.
	    switch (m_buttonVector.indexOf(button)) {
	    case AtlasSnFindDialog.m_NEWSEARCH:
		// Removes the results panel and clears the text so that the next Find appends a fresh
		// panel.
		AtlasSnFindDialog.this.removePanels();
		AtlasSnFindDialog.this.resetEditableComponents();
		m_tableAdded = false;		
		break;

	    case AtlasSnFindDialog.m_FIND:
		SwingUtilities.invokeLater(AtlasSnFindDialog.this);
		break;

	    case AtlasSnFindDialog.m_CLOSE:
		AtlasSnFindDialog.this.dispose();	
		break;

	    case AtlasSnFindDialog.m_HELP:
		AtlasSnHelp.launchHelp(m_shell, "jh_find");
		break;

	    default:
		break;
	    }
	}
    }  
    // end of AtlasSnFindDialog
}
