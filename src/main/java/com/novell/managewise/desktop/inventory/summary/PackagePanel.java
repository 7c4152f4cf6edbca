/*
 * Shows a list of packages and the vendor and version of the selected one. The constructor turns
 * each PackageInfo in the given Array into a list entry at the same index, puts the list above a
 * tabbed details area in a vertical split pane, and fills the details from element 0.
 * PackageListListener refreshes the vendor and version labels on each selection change by looking
 * up the selected index in that Array. The panel's first move scrolls the list and gives it focus,
 * and a double-click on the dependent-file list opens a FileDetailsDialog centred on the parent
 * frame.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.common.ui.NList;
import com.novell.managewise.desktop.common.ui.NVerticalFlowLayout;
import com.novell.managewise.desktop.common.ui.uicommon;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PackagePanel extends JPanel implements ComponentListener{

    private Array packVect;
    private JFrame parentFrame;
    NList nList;
    private JScrollPane sp;
    JTextArea text;
    ResourceBundle resource;
    JLabel vendorLabel;
    JLabel versionLabel;
    JLabel vendorValueLabel;
    JLabel versionValueLabel;

    JPanel vendorPanel;
    JPanel versionPanel;
    JScrollPane dependentListScrollPane;

    NList dependentList;
    int alignment;

    /**
     * Once-only flag for componentMoved: 0 until the first move event, then 1.
     */
    private int i=0;
    JSplitPane split;

    /**
     * Double-click handler for the dependent-file list; it reads parentFrame through the panel
     * reference and calls getBounds on it, so the panel needs a non-null frame.
     */
    static class FileDetailsListener extends MouseAdapter{

	private final PackagePanel packagePanel;
	FileDetailsListener(PackagePanel panel){
	    packagePanel = panel;
	}

	public void mouseClicked(MouseEvent e){

	    if(e.getClickCount() == 2){
		System.out.println("trying to open file dialog");
		FileDetailsDialog fileDetails = new FileDetailsDialog(packagePanel.parentFrame);
		// pack() sizes the dialog to its preferred size, which the centring below then uses.
		fileDetails.pack();	

		int x = packagePanel.parentFrame.getBounds().x;
		int y = packagePanel.parentFrame.getBounds().y;
		int height = packagePanel.parentFrame.getBounds().height;
		int width = packagePanel.parentFrame.getBounds().width;

		System.out.println("heiht "+height+ " width "+
				   width + " X "+x + " Y "+y );
		System.out.println(
		    x + width/2 - 
		    fileDetails.getPreferredSize().width/2);
		System.out.println(
		    y + height - 
		    fileDetails.getPreferredSize().height/2
		    );

		// Centres the dialog on the frame: with the frame at x=100, width 800 and a dialog 300
		// wide, the left edge lands at 100 + 400 - 150 = 350; the vertical position works the same
		// way with y, height and the dialog's height.
		fileDetails.setLocation(
		    x + width/2 - fileDetails.getPreferredSize().width/2,
		    y + height/2 - fileDetails.getPreferredSize().height/2);
		fileDetails.setVisible(true);
	    }
	}
    }
    

    PackagePanel(Array packVect, JFrame parentFrame){

	this.packVect = packVect;
	this.parentFrame = parentFrame;

	resource = ResourceBundle.getBundle("com.novell.managewise."+
					    "desktop.inventory.summary.InventoryInfoBundle");

	setBorder(
	    BorderFactory.createCompoundBorder(
		BorderFactory.createEmptyBorder(10, 10, 10, 10),
		getBorder()
		));
	

	setLayout(new BorderLayout(2, 5));
	
	// Registers the panel as its own component listener so that componentMoved below fires when
	// the panel moves.
	addComponentListener(this);
	nList = new NList(false, true);
	PackageListListener packListener = new PackageListListener();
	nList.addListSelectionListener(packListener);

	alignment = SwingConstants.LEFT;
	Vector vector = new Vector();

	System.out.println("size of pack Vector "+packVect.size());

	// The loop's local i shadows the field i, so the once-only flag is untouched here; entry k in
	// the list matches packVect.at(k), which the selection listener relies on.
	for(int i=0; i < packVect.size();i++){
	    PackageInfo pack = (PackageInfo)packVect.at(i);
	    JLabel label = new JLabel(pack.getName(),
		    uicommon.getImageIcon("Products.gif"),alignment); 
	    vector.addElement(label);
	}
	
	System.out.println("size of pack Vector "+packVect.size());
	nList.addNodes(vector);




	// The scroll pane always reports a 200 by 200 preferred size, whatever the list holds.
	sp =  new JScrollPane(nList)
	{
	    public Dimension getPreferredSize(){
		return new Dimension(200,200);
	    }
	};

        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

	JButton startMenuButton = new JButton(resource.getString("Key_String_Details"));
	JButton dependentFileButton = new JButton("Dependent Files");

	JPanel detailsPanel = new JPanel(new NVerticalFlowLayout());
	detailsPanel.setBorder(BorderFactory.createEtchedBorder());

	vendorPanel = new JPanel(new BorderLayout(10, 1));
	vendorLabel = new JLabel(resource.getString("Key_String_Vendor"));
	vendorLabel.setForeground(Color.black);
	vendorValueLabel = new JLabel("");

	vendorValueLabel.setForeground(Color.black);
	vendorValueLabel.setPreferredSize(new Dimension(250, 20));

	vendorPanel.add(vendorLabel, BorderLayout.WEST);
	vendorPanel.add(vendorValueLabel, BorderLayout.CENTER);
	versionPanel = new JPanel(new BorderLayout(10, 1));
	versionLabel = new JLabel(resource.getString("Key_String_Version"));
	versionLabel.setForeground(Color.black);
	// This placeholder text is replaced a few lines below, once element 0's version is read.
	versionValueLabel = new JLabel("3.0.2");
	versionValueLabel.setPreferredSize(new Dimension(250, 20));
	versionValueLabel.setForeground(Color.black);

	versionPanel.add(versionLabel, BorderLayout.WEST);
	versionPanel.add(versionValueLabel, BorderLayout.CENTER);


	detailsPanel.add(vendorPanel);
	detailsPanel.add(versionPanel);


	tabbedPane.addTab(resource.getString("Key_String_Details"), 
			  detailsPanel);

	layoutDependentList();

	split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	split.setLeftComponent(sp);
	JScrollPane jsp2 = new JScrollPane(tabbedPane);
	split.setRightComponent(jsp2);

	add(split);

	FontMetrics fm = getFontMetrics(getFont());
	int width1 = fm.stringWidth(resource.getString("Key_String_Vendor"));
	int width2 = fm.stringWidth(resource.getString("Key_String_Version"));
	int maxwidth = 0;
	// The vendor caption gets the wider of the two caption widths plus 20 pixels, at a height of
	// 13.
	maxwidth = width1 > width2 ? width1 : width2;

	vendorLabel.setPreferredSize(new Dimension(maxwidth + 20, 13));

	// Element 0 is read without a size check, so the constructor expects packVect to hold at least
	// one PackageInfo; its vendor and version fill the details directly, and null or empty text is
	// replaced by the NotAvailable string.
	nList.setSelectedIndex(0);
	PackageInfo pInfo = 
	    (PackageInfo)packVect.at(0);
	String vendor = pInfo.getVendor();
	if(vendor != null && !vendor.equals("")) {
	    vendorValueLabel.setText(vendor);
	}else{
	    vendorValueLabel.setText(resource.getString("Key_String_NotAvailable"));
	}
	vendor = pInfo.getVersion();
	if(vendor == null || vendor.equals("")) {
	    versionValueLabel.setText(resource.getString("Key_String_NotAvailable"));
	}else{

	    versionValueLabel.setText(vendor);
	}
	// Adds a title at the bottom right of the existing border showing the package count, for
	// example "12 applications found" when the Array holds 12 entries.
	setBorder(BorderFactory.createTitledBorder(getBorder(),
	    Integer.toString(packVect.size())+" applications found",
	    TitledBorder.RIGHT, TitledBorder.BOTTOM));
    }

    public void componentHidden(ComponentEvent e){
    }

    // on the first move, page the list down and up once and give it the focus
    public void componentMoved(ComponentEvent e){
	// The flag is set before the key events are sent, so every later move skips this block.
	if(i == 0){
	    System.out.println("moved");
	    i =1;
	    nList.processKeyEvent(new KeyEvent(nList, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,KeyEvent.VK_PAGE_DOWN));
	    nList.processKeyEvent(new KeyEvent(nList, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,KeyEvent.VK_PAGE_UP));
	    nList.requestFocus();
	}
    }

    public void componentResized(ComponentEvent e){
    }

    public void componentShown(ComponentEvent e){
    }
    
    public String getSelectedString(){
	return nList.getSelectedString();
    }

    /**
     * Builds the dependent-file list with two fixed entries and wraps it in a scroll pane with a
     * 10-pixel margin; the double-click listener attached here opens the file details dialog.
     */
    private void layoutDependentList(){
	dependentList = new NList(false, false);
	dependentList.addMouseListener(new FileDetailsListener(this));
	Vector vector = new Vector();
	vector.addElement(new JLabel("file1",
				     uicommon.getImageIcon("products.gif"), alignment));
	vector.addElement(new JLabel("file2",
				     uicommon.getImageIcon("products.gif"), alignment));
	System.out.println("size of pack Vector "+packVect.size());
	dependentList.addNodes(vector);
	dependentListScrollPane = new JScrollPane(dependentList) ;
	
	dependentListScrollPane.setBorder(BorderFactory.createCompoundBorder(
	    BorderFactory.createEmptyBorder(10, 10, 10, 10), dependentListScrollPane.getBorder()));
    }
    /**
     * Places the split pane's divider at half the given value, measured from the top because the
     * split is vertical: 600 puts it at 300. The parameter shadows the field i.
     */
    public void setDividerLocation(int i){
	System.out.println(i/2);
	split.setDividerLocation(i/2);
    }
    class PackageListListener implements ListSelectionListener{

	public void valueChanged(ListSelectionEvent e){
	    int index = nList.getSelectedIndex();
	    // A negative index means nothing is selected, so the labels keep their current text.
	    if(index < 0) return;
	    System.out.println("selected index "+index);

	    PackageInfo pInfo = 
		(PackageInfo)packVect.at(index);
	    String vendor = pInfo.getVendor();
	    if(vendor != null && !vendor.equals("")) {
	    
		vendorValueLabel.setText(vendor);
	    }else{
		vendorValueLabel.setText(resource.getString("Key_String_NotAvailable"));
	    }
	    vendor = pInfo.getVersion();
	    // Null and empty versions both show the NotAvailable string, the same rule the constructor
	    // applies.
	    if(vendor == null){
		versionValueLabel.setText(resource.getString("Key_String_NotAvailable"));
	    }else{
		if(vendor.equals("")){
		    versionValueLabel.setText(resource.getString("Key_String_NotAvailable"));
		}else{
		    versionValueLabel.setText(vendor);
		}
	    }

	    // getFont and getFontMetrics resolve to the enclosing panel's methods; the vendor value
	    // label's preferred width becomes the wider value text plus 20, so texts of 140 and 60
	    // pixels give 160 by 13.
	    Font font = getFont();

	    FontMetrics fm = getFontMetrics(font);
	    int width1 = fm.stringWidth(vendorValueLabel.getText());
	    int width2 = fm.stringWidth(versionValueLabel.getText());
	    int maxwidth = 0;
	    maxwidth = width1 > width2 ? width1 : width2;
	    vendorValueLabel.setPreferredSize(new Dimension(maxwidth+20, 13));

	}
    }
    
}
