package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.NTextArea;
import com.novell.managewise.desktop.common.ui.NVerticalFlowLayout;
import com.novell.managewise.desktop.common.ui.uicommon;
import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *   This class is the root class for the advanced panel query dialog.
 *	it contains the ScriptedPanel's and the Division Operators as well
 * 	as any other functional code that would not rightfully be contained
 *	in another panel.
 *<p>
 */
public class AdvancedQueryPanel extends JPanel 
implements ActionListener, SSPListener, GDOListener
{
/**
 * The following constants define				  .<BR>
 * operator types, these are seperate from SubScriptedPanel's relational 
 * operator mnemonic values and should be kept separate; there is no 
 * guarantee that the two will have the same value.
 **/
public static final int AND_OPERATOR_DIVIDER = 0;
public static final int OR_OPERATOR_DIVIDER = 1;
private static final int VISIBLE_ROW_COUNT_LESS = 5;
private static final int VISIBLE_ROW_COUNT_BIG = 7;
private JPanel advancedQueryPanel;
/**
 * main query panel that is displayed on the left side of the query dialog.
 **/
private JPanel scriptedPanel;
/**
 * main button panel that is displayed on the right side of the query dialog.
 * this panel will be the right side bounds of the query dialog.
 **/
 private JPanel buttonPanel;
 /**
  * holds the height and width for the query dialog
  **/
 int height,width;
 /** 
  * scroller pane to display rows that no longer fit in the dialog
  **/
 private JScrollPane scroller;
 private NTextArea summary;
/**
 * Vector which contains the ScriptedPanel groups, each holding a column of SSP's
 **/
 private Vector groupPanelV;
/**
 * contains the GroupPanels which are displayed in the query dialog
 **/
 private Vector groupDividerV;
/**
 * contains a list of all listeners to this class.
 **/
 private Vector listenersV;
/**
 * contains a Vector of attributes separated by their respective class name
 **/
 private Vector attrListV;
 /** 
  * contains cumulative String summary of Query
  **/   
 private String summaryArea;
/**
 * contains the last seen divider operator type for logically inserted
 * rows that increment the number of groups.
 **/
 private int dividerOpType;
 /**
  * boolean to keep track of if the scroller is present, false for not present
  * true for scroller present
  */
 private boolean scrollerPresent = false;
 /**
  * denotes whether the scroller is being ran for the first time so that 
  * we can grab the query dialogs width on first scroller run. 
  */
 private boolean firstScroller = false;
/**
 * width of the scripted panel recorded the first time the scroller is created.
 */
 private int scrollerHeight; 
/**
 * reference to the query frame for easy access.
 */
 private JFrame parentFrame; 
     static KyotoInventoryQuery inv;
     static InventoryNode invNode;
   
   
   private Dimension parentFrameDimension;     
   private boolean widthFlag=false;
     /**
      * The constructor creates the left (scroll) window, aligns its contents,
	  * and sets up all of the relevant menus and button arrays.
      */
      
    public AdvancedQueryPanel(Vector tempAttrListV, JFrame queryDialog) {
        attrListV = tempAttrListV;
        parentFrame=queryDialog;
//       Added for initialize invNode 
        invNode=new W95InventoryTree(QueryConstants.resources.getString("Key_String_Server"), uicommon.getImageIcon("Server.gif"));
//       Initializes the groupPanelV groupDividerV and Listeners
        init();	
        
        FontMetrics fm=this.getFontMetrics(this.getFont());
        int endKeyWidth=fm.stringWidth(QueryConstants.resources.getString("endKey"));
        int endGroupKeyWidth=fm.stringWidth(QueryConstants.resources.getString("endGroupKey"));
    	int andKeyWidth=fm.stringWidth(QueryConstants.resources.getString("andKey"));
    	int orKeyWidth=fm.stringWidth(QueryConstants.resources.getString("orKey"));
    	
    	int maxWord1=endKeyWidth>endGroupKeyWidth?endKeyWidth:endGroupKeyWidth;
    	int maxWord2=maxWord1>andKeyWidth?maxWord1:andKeyWidth;
    	int operatorWidth=(maxWord2>orKeyWidth?maxWord2:orKeyWidth)+35;
    	
    	Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
    	if(d.width<700) width=d.width-100;
    	else
    	{
    	width=653+MainPanel.buttonPanelwidth+operatorWidth;
    	widthFlag=true;
    	}
    	
//       Gathers all of the GUI elements together.
        layoutControls();

		height=buttonPanel.getPreferredSize().height+80;
		System.out.println("height: "+height+" width: "+width);
		parentFrame.setResizable(false);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		System.out.println("screen width: "+screenSize.width);
		parentFrame.setSize(width,height+60);
    }
/**
 * Handles all of the jbutton actions in the query dialog
 */ 
    public void actionPerformed(ActionEvent e) {
        Object eventSource = e.getSource();
    }
/**
 * adds all of the GroupPanel elements and the SubScriptedPanel elements
 * of the groupPanelV Vector and groupDividerV Vector Vector.  This adds
 * all of the GroupPanels which are displayed in the query dialog. 
 */ 	
    private void addAllGroupPanels() {
		for (int counter = 0; counter < groupPanelV.size();counter++) {
        	if (counter > 0) {
				GroupPanel tempPanel = (GroupPanel)
				groupDividerV.elementAt(counter-1);
				scriptedPanel.add(tempPanel);
            }          
            ScriptedPanel tempPanel = (ScriptedPanel)
            groupPanelV.elementAt(counter);
            scriptedPanel.add(tempPanel);
        }
    }
/** 
 * Clears the SSP Window, getting rid of any and all rows which are not needed.
 * This insures that our Vector and display is consistent. <p>
 **/
    public void clear() {
    	scriptedPanel.removeAll();
    	groupPanelV.removeAllElements();
    	groupDividerV.removeAllElements();
               
       	ScriptedPanel start = new ScriptedPanel(1,new FlowLayout(FlowLayout.LEFT));
        groupPanelV.addElement(start);
        SubScriptedPanel ssp = new SubScriptedPanel(new FlowLayout(FlowLayout.LEFT), attrListV, 1, 1, parentFrame);
        ssp.addSSPListener(this);
        start.addPanel(ssp); 
        start.addElement(ssp);
        updateSummaryArea();
		scriptedPanel.add(start);
		scrollerNeeded();
		revalidate(); 
    }
/**
 * Creates the scroller pane to be used to display queries
 * that are beyond a certain size; its preferred size is fixed
 * at 400x175. <p>
 **/
    private void createScroller() {
        /**
         * we only want this run the first time to get the initial scroller
         * dimensions which will be saved.
         */
        if (!firstScroller) {
	        scrollerHeight = scriptedPanel.getWidth() + 30;
	        firstScroller = true;
       	}
       	System.out.println("scroller width :" + scrollerHeight);
        scroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS) {
            		public Dimension getPreferredSize() {
                        return new Dimension(400, 175);
                    }
                };
    }
    public void gdoChanged(GDOEvent e) {
    	GroupPanel oldGDO;
        switch (e.getType()) {
          // AND divider chosen
          case GDOEvent.GDO_EVENT_AND: 
		  	oldGDO = (GroupPanel) groupDividerV.elementAt(e.getPanel() - 1);
            if (oldGDO.getDividerType() == AdvancedQueryPanel.OR_OPERATOR_DIVIDER) {
              oldGDO.setSelectedMenuItem(GroupPanel.MENU_ITEM_AND);
              oldGDO.setTextForSelectedMenu();
              updateSummaryArea();
            }
            break;          
          // OR divider chosen
          case GDOEvent.GDO_EVENT_OR:
		  	oldGDO = (GroupPanel) groupDividerV.elementAt(e.getPanel() - 1);
            if (oldGDO.getDividerType() == AdvancedQueryPanel.AND_OPERATOR_DIVIDER) {
              oldGDO.setSelectedMenuItem(GroupPanel.MENU_ITEM_OR);
              oldGDO.setTextForSelectedMenu();
              updateSummaryArea();
            }
            break;
        }
    }
/**
 * builds the query string from all groups and their rows, which can be
 * used on the execute Query command of the advanced query button.	
 */  	
	public String getQueryString() {
        int elementCount = groupPanelV.size();
        ScriptedPanel tempPanel;
        SubScriptedPanel ssp;
        int subPanelCount;
        String outputString = "";
        for (int counter = 0; counter < elementCount; counter++) {
        	//If the element is not the 0th element then we get the dividers operator
        	//type. it then prints this out into our outputString
			if (counter > 0) {
            	GroupPanel getDivider = (GroupPanel) groupDividerV.elementAt(counter - 1);
            	if (getDivider.getDividerType() == AdvancedQueryPanel.AND_OPERATOR_DIVIDER) {
            		outputString = outputString.concat(" And ");
            	}else {
            		outputString = outputString.concat(" Or ");
            	}
			}
            tempPanel = (ScriptedPanel)
            groupPanelV.elementAt(counter);
            for (int subCounter = 0; subCounter < tempPanel.numSubPanels(); subCounter++) {
                ssp =
                tempPanel.getPanelAt(subCounter);
                outputString = outputString.concat(ssp.getFilterString());
            }
        }
        return(outputString);
	}
/**
 * returns the human readable summary of the query shown in the summary area.
 */ 	
	public String getSummaryString() {
		return(summary.getText());
	}
/**
 * Provides initial values for important Vector variables.
 */ 
    private void init() {
		listenersV = new Vector(2);
        groupPanelV = new Vector(5);
        groupDividerV = new Vector(5);
        summaryArea = new String();
        dividerOpType = AdvancedQueryPanel.AND_OPERATOR_DIVIDER;
    }
/**
 * inserts a new row below the row that raised the event. 
 */
    private void insertRow(SSPEvent e) {
//    	find out which panel
        int logicalOp;
        ScriptedPanel tempPanel = (ScriptedPanel)
        groupPanelV.elementAt(e.getPanel() - 1);
        logicalOp = tempPanel.getOperatorType();
        SubScriptedPanel subPanel =
        tempPanel.getPanelAt(e.getRow() - 1);
        SubScriptedPanel newSPanel =
        new SubScriptedPanel(new FlowLayout(FlowLayout.LEFT), attrListV,
                             e.getPanel(), e.getRow() + 1, parentFrame);        
        newSPanel.addSSPListener(this);
		scriptedPanel.removeAll();
		// if this is true, then there is already at least one logical
        //row below this one.
        if (e.getRow() < tempPanel.numSubPanels()) {
		    tempPanel.insertElementAt(newSPanel, e.getRow());
            tempPanel.renumberRows();
		   	tempPanel.removeAll();
            newSPanel.setLogicalMenuItem(subPanel.getLogicalMenuItem());
            newSPanel.setTextForLogicalMenu();
            for (int counter2 = 0; counter2 < tempPanel.numSubPanels();counter2++) {
              tempPanel.addPanel(tempPanel.getPanelAt(counter2));
            }
		} else {
            if ((groupPanelV.size() == 1) && (tempPanel.numSubPanels() == 1)) {
              subPanel.enableDeleteMenu();
            }
            if (logicalOp == ScriptedPanel.AND_OPERATOR) {
                subPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_AND);                
            } else {
                subPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_OR);
            }
            subPanel.setTextForLogicalMenu();
            // last group ends the query, others end their group
            if (e.getPanel() == groupPanelV.size()) {
                newSPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END);
            } else {
                newSPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END_GROUP);
            }
            newSPanel.setTextForLogicalMenu();
		   	tempPanel.addPanel(newSPanel);
            tempPanel.addElement(newSPanel);
            tempPanel.renumberRows();
        }
        addAllGroupPanels();
        scrollerNeeded();
		revalidate();
		scrollPanelVisible(e.getPanel(),e.getRow());
    }
/**
 * Adds the first panel to the main advanced query dialog,
 * the one with the dropdown choice menus pre-populated for the
 * inital row that is encountered when the query dialog window 
 * is first popped-up.
 */ 
    private void layoutControls() {
//		created a new JPanel to hold the scriptedPanel
        setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        advancedQueryPanel = new JPanel(new BorderLayout(0, 0));
        scriptedPanel = new JPanel(new NVerticalFlowLayout(true,0));
        summary = new NTextArea();
        summary.setEditable(false);
        summary.setBackground(uicommon.bgColor);
        summary.setRows(4);
        summary.setText(QueryConstants.resources.getString("includeEntryKey"));
        JScrollPane jsp = new JScrollPane(summary);
        advancedQueryPanel.add(jsp, BorderLayout.NORTH);
/**
 * The following code adds the first ScriptedPanel group controls.
 **/
               	ScriptedPanel start = new ScriptedPanel(1,new FlowLayout(FlowLayout.LEFT));
               	groupPanelV.addElement(start);
              	SubScriptedPanel ssp = new SubScriptedPanel(new FlowLayout(FlowLayout.LEFT), attrListV, 1, 1, parentFrame);
                ssp.addSSPListener(this);
                start.addPanel(ssp); 
                start.addElement(ssp);
                updateSummaryArea();
                scriptedPanel.add(start);
        advancedQueryPanel.add(scriptedPanel, BorderLayout.WEST);
/**
	* The following code is used to lay out the buttonPanel on the right hand
	* side of the swing pane.
	**/
        setLayout(new BorderLayout(15,10));
        buttonPanel = new JPanel() {
                     public Insets getInsets() {
                         return(new Insets(0, 10, 0, 5));
                     }
			};
        buttonPanel.setLayout(new NVerticalFlowLayout(true,6));
/**
 * Creates all of the buttons on the right hand side of the query dialog.
 **/
        ButtonHandler bListener = new ButtonHandler();
        JButton okButton = new JButton(QueryConstants.resources.getString("okKey"));       
        JButton cancelButton = new JButton(QueryConstants.resources.getString("cancelKey"));
        JButton helpButton = new JButton(QueryConstants.resources.getString("helpKey"));
        helpButton.setActionCommand("Help");
        helpButton.addActionListener(bListener);
        JButton clearButton = new JButton(QueryConstants.resources.getString("clearKey"));
        buttonPanel.add(okButton);
        buttonPanel.add(clearButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
		add(advancedQueryPanel,BorderLayout.CENTER);       
        /**
         * Puts the rows into the scroller window if it is needed.
         */
        scrollerNeeded();
    }
/**
 * Loads a saved query from the given file, or from a file chosen
 * in a FileDialog when fileName is null.
 */
	public void loadQuery(String fileName) {
		FileInputStream file = null;
		String filename;						
		if (fileName == null) {
			FileDialog fd = new FileDialog(parentFrame, QueryConstants.resources.getString("querytitleKey"), FileDialog.LOAD);
			fd.setVisible(true);
			String basename = fd.getFile();
			if (basename == null) {
	      		System.out.println("Cancel");				
	      		return;
			} else {
	      		String filemask = fd.getDirectory();
	      		filename = filemask + basename;
			}
		}else {
			filename = fileName;
		}
	  	try {
			System.out.println("filename: " + filename);
			file = new FileInputStream(filename);
			ObjectInputStream s = new ObjectInputStream(file);
			SaveQuery recout = (SaveQuery) s.readObject();
			if (!(recout.prevLocale.equals(Locale.getDefault()) || (fileName == null))) return;
			Vector parentVector = recout.simpleQueryV;
			scriptedPanel.removeAll();
			groupPanelV.removeAllElements();
    		groupDividerV.removeAllElements();
    		int elementCount = parentVector.size();
    		GroupPanel tempGroupPanel;
    		for (int counter1 = 0; counter1 < elementCount;counter1++) {
    			if (counter1 > 0) {
    				tempGroupPanel = new GroupPanel(counter1);
               		tempGroupPanel.addGDOListener(this);
               		Integer tempInt = (Integer) recout.groupDividerV.elementAt(counter1 - 1);
               		if (tempInt.intValue() == AND_OPERATOR_DIVIDER) {
               			tempGroupPanel.setSelectedMenuItem(GroupPanel.MENU_ITEM_AND);
               		}else {
						tempGroupPanel.setSelectedMenuItem(GroupPanel.MENU_ITEM_OR);
               		}
               		tempGroupPanel.setTextForSelectedMenu();
               		groupDividerV.addElement(tempGroupPanel);
          		}
               	ScriptedPanel tempPanel = new ScriptedPanel(counter1 + 1,new FlowLayout(FlowLayout.LEFT));
               	groupPanelV.addElement(tempPanel);
               	Vector tempVector = (Vector)parentVector.elementAt(counter1);
               	for (int counter2 = 0;  counter2 < tempVector.size(); counter2++) {
                 	SaveSimpleQuery temp2;
                 	temp2 = (SaveSimpleQuery) tempVector.elementAt(counter2);
                 	System.out.println("" + temp2.className + "  " + temp2.attrName);
                 	System.out.println("" + temp2.displayName + "  " + temp2.type);
                 	SubScriptedPanel ssp = new SubScriptedPanel(new FlowLayout(FlowLayout.LEFT), attrListV,
                 				(counter1 + 1), counter2 + 1, parentFrame);
                 	ssp.addSSPListener(this);
                    ssp.setLoadParameters(temp2.className, temp2.attrName, temp2.displayName, temp2.relOp, temp2.logOp, temp2.type,temp2.value, temp2.unit, temp2.icon);
                    tempPanel.addPanel(ssp);
                    tempPanel.addElement(ssp);
                    updateSummaryArea();
                    scriptedPanel.add(tempPanel);
                    scrollerNeeded();
                }
                if ((tempVector.size() > 1) || ((tempVector.size() == 1) && (parentVector.size() > 1))) {
                	tempPanel.getPanelAt(0).enableDeleteMenu();
                }
          }
          addAllGroupPanels();
    	  }catch (FileNotFoundException fnf) {
				System.out.println(filename);
				if (fileName == null) {
					JOptionPane.showMessageDialog(parentFrame, QueryConstants.resources.getString("filenotfoundKey"), QueryConstants.resources.getString("querytitleKey"),
            	    JOptionPane.ERROR_MESSAGE);
				} 	
    		}catch (IOException frm) {
				if (fileName == null) {
				JOptionPane.showMessageDialog(parentFrame, QueryConstants.resources.getString("invalidqueryfile"), QueryConstants.resources.getString("querytitleKey"),
            	    JOptionPane.ERROR_MESSAGE);
				} 
    		}catch (ClassNotFoundException cnf) {
				if (fileName == null) {
				JOptionPane.showMessageDialog(parentFrame, QueryConstants.resources.getString("invalidqueryfile"), QueryConstants.resources.getString("querytitleKey"),
            	    JOptionPane.ERROR_MESSAGE);
				}     	    	    
    		} finally { 
        		if (file != null) {
					try {
						file.close();
					} catch (IOException e) {}
				}
    		}
		revalidate();
    }
/** 
 * Renumbers all of the ScriptedPanels and GroupDivider elements with a new
 * panel number.  The panel number is the panel ID used for build the query
 * results.
 **/
private void renumberAllPanels() {
    for (int counterA = 0; counterA < groupPanelV.size(); counterA++) {
      ScriptedPanel temp = (ScriptedPanel) groupPanelV.elementAt(counterA);
      temp.setPanelNum(counterA + 1);
      temp.renumberRows();
    }
    for (int counterB = 0; counterB < groupDividerV.size(); counterB++) {
      GroupPanel temp2 = (GroupPanel) groupDividerV.elementAt(counterB);
      temp2.setPanelNum(counterB + 1);
    }        
}
/**
 * resets the parent dialog width to the value stored by storeParentFrameSize method
 * before the dialog was expanded by the scroller.  This can then be changed if 
 * needed.
 */
public void restoreParentFrameSize() {
	parentFrame.setSize(parentFrameDimension);
}
/**
 * Saves a persisted copy of the scriptedPanel query Vector Vector
 */
public void saveQuery(String fileName) {
	  FileOutputStream f = null;
	  String filename;
	  if (fileName == null) {
		  FileDialog fd = new FileDialog(parentFrame, QueryConstants.resources.getString("querytitleKey"), FileDialog.SAVE);
		  fd.setVisible(true);
		  String basename = fd.getFile();
		  if (basename == null) return;
		   	String filemask = fd.getDirectory();
	       	filename = filemask + basename;
	  }else {
	  	filename = fileName;
	  }
	  int headerCount = groupPanelV.size();      
	  Vector listOfHeaders = new Vector();
	  ScriptedPanel tempHeader;
	  Vector tempList;
             
      for (int counter = 0; counter < headerCount; counter++) {
        tempHeader = (ScriptedPanel) groupPanelV.elementAt(counter);
        tempList = new Vector();
        for (int subCounter = 0; subCounter < tempHeader.numSubPanels(); subCounter++) {
          SubScriptedPanel temp = tempHeader.getPanelAt(subCounter);
          tempList.addElement(temp.getQueryToSave());
        }
        listOfHeaders.addElement(tempList);
      }
      Vector groupDividerList = new Vector();
      GroupPanel tempPanel;
      Integer tempInt;
      for (int counter2 = 0; counter2 < groupDividerV.size(); counter2++) {
        tempPanel = (GroupPanel) groupDividerV.elementAt(counter2);
        tempInt = new Integer(tempPanel.getDividerType());
        groupDividerList.addElement(tempInt);
      }
      SaveQuery saveRecord = new SaveQuery();
      saveRecord.simpleQueryV = listOfHeaders;
      saveRecord.groupDividerV = groupDividerList;
      saveRecord.prevLocale = Locale.getDefault();
  	  try {
   		f = new FileOutputStream(filename);
   		ObjectOutputStream s = new ObjectOutputStream(f);			
   		s.writeObject(saveRecord);
 	  } catch (IOException e) {
 	  	if (fileName == null) {
        	JOptionPane.showMessageDialog(parentFrame, QueryConstants.resources.getString("writeerrorKey"), QueryConstants.resources.getString("querytitleKey"),
                JOptionPane.ERROR_MESSAGE);
		}
      }finally { 
		if (f != null) { 
			try {
				f.close();
			} catch (IOException e) {}
		}
	  }

    }
/**
 * Method determines the absolute location of the element so that
 * it can be made visible to the user in the scroller window.
 * this only works for the scroller window if it is active.
 */
private void scrollPanelVisible(int panel, int row) {
	if (scrollerPresent) {
		Rectangle r = new Rectangle(scroller.getWidth(), scroller.getHeight());	
		GroupPanel tempGroupPanel;
		ScriptedPanel tempPanel;
		int x,y;
		x=0;
		y=0;
		for (int counter = 0;counter < panel;counter++) {
			if (counter > 0) {
				tempGroupPanel = (GroupPanel)groupDividerV.elementAt(counter-1);
				y+=tempGroupPanel.getHeight();
			}
			tempPanel = (ScriptedPanel)groupPanelV.elementAt(counter);
			if (counter < panel-1) {
				y+=tempPanel.getHeight();
			}else {
				for (int counter2 = 0;counter2 < row;counter2++) {
					SubScriptedPanel tempSub = tempPanel.getPanelAt(counter2);
					y+=tempSub.getHeight();
				}
			}
		}
			r.setLocation(x, y);
			scroller.getViewport().scrollRectToVisible(r);
	}
}
/**
 * creates the scroller window and displays it when needed. For a screen
 * narrower than 700 the scroller is always used; otherwise it is shown
 * when the rows exceed VISIBLE_ROW_COUNT_BIG. While all rows are visible
 * the query frame's height follows the row count.
 */           
private void scrollerNeeded() {
	if(!widthFlag)
	{
        // Make sure that the scroller is being displayed.
        if ((scrollerPresent == false)) {
        	System.out.println("less width "+ width);
        	createScroller();
        	advancedQueryPanel.remove(scriptedPanel);
       		scroller.getViewport().add(scriptedPanel);
       		advancedQueryPanel.add(scroller, BorderLayout.CENTER);
       		scrollerPresent = true;
		}
    }
    else {    
    	if ((totalRows() > VISIBLE_ROW_COUNT_BIG) && (scrollerPresent == false)) {
        	createScroller();
        	advancedQueryPanel.remove(scriptedPanel);
       		scroller.getViewport().add(scriptedPanel);
       		advancedQueryPanel.add(scroller, BorderLayout.CENTER);
       		scrollerPresent = true;
        }else if ((totalRows() <= VISIBLE_ROW_COUNT_BIG) && (scrollerPresent == true)) {
        	advancedQueryPanel.remove(scroller);
        	advancedQueryPanel.add(scriptedPanel, BorderLayout.CENTER);
        	scrollerPresent = false;
        	scroller = null;
        }
    }
     
      if(!widthFlag)
      {
      	if (totalRows()<= VISIBLE_ROW_COUNT_LESS)  parentFrame.setSize(parentFrame.getSize().width,
        height+(totalRows()*34+groupDividerV.size()*12)+8);
      }
    else
    {
    	if (totalRows() <= VISIBLE_ROW_COUNT_BIG)  parentFrame.setSize(parentFrame.getSize().width,
        height+(totalRows()*34+groupDividerV.size()*12)+8);
    
    }
         		
    revalidate();
    updateSummaryArea();
    System.out.println("parentFrame height " + parentFrame.getSize().height);
}
/**
 * Sets the inventory query object shared by the query panels.
 */    
    public void setInv(KyotoInventoryQuery temp) {
        inv = temp;
    }
/**
 * This sspChanged method is a listener that catches events that are
 * associated to the SSPEvent object.  Each panel that is populated with
 * choices has an associated listener.  This listener then registers
 * and catches all events released by the droplist of aformentioned popup
 * menu(s).
 */
	public void sspChanged(SSPEvent e) {
        ScriptedPanel tempPanel = null;
        ScriptedPanel tempPanel2 = null;
        SubScriptedPanel subPanel = null;
        SubScriptedPanel subPanel2 = null;
    	switch (e.getType()) {
          // AND chosen on a row
          case SSPEvent.SSP_EVENT_AND: 
           	tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
       	   	subPanel = tempPanel.getPanelAt(e.getRow()-1);
           	if (subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_AND) {
              break;
            }
            if (subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_END || subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_END_GROUP) {
            	insertRow(e);
            }
            if (subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_OR) {
              	tempPanel.setOperatorType(ScriptedPanel.AND_OPERATOR);
                subPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_AND);
                subPanel.setTextForLogicalMenu();
            }
            updateSummaryArea();
            break;
          // OR chosen on a row
          case SSPEvent.SSP_EVENT_OR:
          	tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
      	   	subPanel = tempPanel.getPanelAt(e.getRow()-1);
            if (subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_OR) {
              break;
            }
            if (subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_END || subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_END_GROUP) {
            	insertRow(e);
            }
            if (subPanel.getCurrentLogicalMenuItem() == SubScriptedPanel.LOGICAL_AND) {
            	tempPanel.setOperatorType(ScriptedPanel.OR_OPERATOR);
                subPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_OR);
                subPanel.setTextForLogicalMenu();
            }
            updateSummaryArea();
            break;
          // insert a row
          case SSPEvent.SSP_EVENT_INSERT_ROW:
            insertRow(e);
            break;
          // delete a row
          case SSPEvent.SSP_EVENT_DELETE_ROW: 
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
            subPanel = tempPanel.getPanelAt(e.getRow()-1);
            if ((e.getPanel() > 1 ) && (tempPanel.numSubPanels() == 1)) {
                    if (e.getPanel() == groupPanelV.size()) {
                        tempPanel2 = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 2);
                        subPanel2 = tempPanel2.getPanelAt(tempPanel2.numSubPanels() - 1);
                        subPanel2.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END);
                        subPanel2.setTextForLogicalMenu();
                        if ((e.getPanel() - 1) == 1 && tempPanel2.numSubPanels() == 1) {
                            subPanel2 = tempPanel2.getPanelAt(0);
                            subPanel2.disableDeleteMenu();
                        }
                    }
                    scriptedPanel.removeAll();
            		groupPanelV.removeElementAt(e.getPanel() - 1);
            		subPanel.removeSSPListener(this);
            		((GroupPanel)groupDividerV.elementAt(e.getPanel()-2)).removeGDOListener(this);
            		groupDividerV.removeElementAt(e.getPanel()-2);
            		renumberAllPanels();
            		addAllGroupPanels();
            		scrollerNeeded();
                    revalidate();
            }else {
            	if ((e.getPanel() == 1) && (tempPanel.numSubPanels() == 1) && (groupPanelV.size() > 1)) {
                  scriptedPanel.removeAll();
    		      groupPanelV.removeElementAt(e.getPanel()-1);
            	  subPanel.removeSSPListener(this);
          		  ((GroupPanel)groupDividerV.elementAt(e.getPanel()-1)).removeGDOListener(this);
            	  groupDividerV.removeElementAt(e.getPanel()-1);
            	  renumberAllPanels();
                  if (groupPanelV.size() == 1) {
                    ScriptedPanel test = (ScriptedPanel)groupPanelV.elementAt(0);
                    if (test.numSubPanels() == 1) {
                      subPanel = test.getPanelAt(0);
                      subPanel.disableDeleteMenu();
                    }
                  }
                  addAllGroupPanels();
                  scrollerNeeded();
              	  revalidate();
				  }else {
                  		if (e.getRow() == tempPanel.numSubPanels()) {
                         subPanel2 = tempPanel.getPanelAt(e.getRow() - 2);
                         subPanel2.setLogicalMenuItem(subPanel.getLogicalMenuItem());
                         subPanel2.setTextForLogicalMenu();
                  		}
                        tempPanel.removeElementAt(e.getRow() - 1);
                  		subPanel.removeSSPListener(this);
                  		tempPanel.renumberRows();
                  		if ((groupPanelV.size() == 1) && (((ScriptedPanel)groupPanelV.elementAt(0)).numSubPanels() == 1)) {
                     subPanel2 =
                     tempPanel.getPanelAt(0);
                     							subPanel2.disableDeleteMenu();
                      					}
                        tempPanel.removeAll();
                    	for (int counter2 = 0; counter2 < tempPanel.numSubPanels();
                         counter2++) {
                      	 tempPanel.addPanel(
                                    tempPanel.getPanelAt(
                                    counter2));
                    	}
                  scrollerNeeded();
                  revalidate();
              	}
            }
            break;
          // start a new group after the row
          case SSPEvent.SSP_EVENT_NEW_GROUP:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
            subPanel = tempPanel.getPanelAt(e.getRow() - 1);
            ScriptedPanel newPanel =
            new ScriptedPanel(e.getPanel() + 1, new FlowLayout(FlowLayout.LEFT));
            GroupPanel addPanel =  new GroupPanel(e.getPanel());
            addPanel.addGDOListener(this);
		    if (dividerOpType == AdvancedQueryPanel.AND_OPERATOR_DIVIDER) {
              addPanel.setSelectedMenuItem(GroupPanel.MENU_ITEM_AND);
            } else {
              addPanel.setSelectedMenuItem(GroupPanel.MENU_ITEM_OR);
              }
            addPanel.setTextForSelectedMenu();
            groupDividerV.insertElementAt(addPanel, e.getPanel() - 1);
            if (e.getPanel() < groupPanelV.size()) {
              if (e.getRow() != tempPanel.numSubPanels()) {
                scriptedPanel.removeAll();
                tempPanel.removeAll();
                for (int count = tempPanel.numSubPanels(); count > e.getRow(); count--) {
                    SubScriptedPanel subtemp = tempPanel.getPanelAt(count - 1);
                   	tempPanel.removeElementAt(count - 1);
                    newPanel.insertElementAt(subtemp, 0);
                }
                for (int counter2 = 0; counter2 < newPanel.numSubPanels(); counter2++) {
                    newPanel.addPanel(newPanel.getPanelAt(counter2));
                }
                for (int counter3 = 0; counter3 < tempPanel.numSubPanels(); counter3++) {
                    tempPanel.addPanel(tempPanel.getPanelAt(counter3));
                }
                if (tempPanel.numSubPanels() == 1) {
                    subPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END_GROUP);
                	subPanel.setTextForLogicalMenu();                        
                }else {
                    //new for changed panel
                    subPanel.setTextForLogicalMenu();
                }
                groupPanelV.insertElementAt(newPanel,e.getPanel());
                renumberAllPanels();
                addAllGroupPanels();
              }else {
                SubScriptedPanel temp =
                new SubScriptedPanel(new FlowLayout(FlowLayout.LEFT), attrListV, (e.getPanel() + 1), 1, parentFrame);                                    
                temp.addSSPListener(this);
                newPanel.addPanel(temp);
                newPanel.addElement(temp);
              	scriptedPanel.removeAll();
                groupPanelV.insertElementAt(newPanel,e.getPanel());
                temp.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END_GROUP);
                temp.setTextForLogicalMenu();
                renumberAllPanels();
                addAllGroupPanels();
              }
            }else {
              if (e.getRow() != tempPanel.numSubPanels()) {
                scriptedPanel.removeAll();
                tempPanel.removeAll();
                for (int count = tempPanel.numSubPanels(); count > e.getRow(); count--) {
                	SubScriptedPanel subtemp =tempPanel.getPanelAt(count - 1);
                	tempPanel.removeElementAt(count - 1);
                    newPanel.insertElementAt(subtemp, 0);                            
                }
                for (int counter2 = 0; counter2 < newPanel.numSubPanels(); counter2++) {
                    newPanel.addPanel(newPanel.getPanelAt(counter2));
                }
                for (int counter3 = 0; counter3 < tempPanel.numSubPanels(); counter3++) {
                    tempPanel.addPanel(tempPanel.getPanelAt(counter3));
                }
            	if (tempPanel.numSubPanels() == 1) {
            		subPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END_GROUP);
                    subPanel.setTextForLogicalMenu();                            
                }else {
                    //new for changed panel
                    subPanel.setTextForLogicalMenu();
                }
                groupPanelV.insertElementAt(newPanel,e.getPanel());
                renumberAllPanels();
                addAllGroupPanels();
              }else {
             // at end
                SubScriptedPanel temp =
                new SubScriptedPanel(new FlowLayout(FlowLayout.LEFT), attrListV, (e.getPanel() + 1), 1, parentFrame);                                   
                temp.addSSPListener(this);
                newPanel.addPanel(temp);
                newPanel.addElement(temp);
                tempPanel2 = (ScriptedPanel)groupPanelV.elementAt(e.getPanel()-1);  
                subPanel2 = tempPanel2.getPanelAt(tempPanel2.numSubPanels()-1);                            
                subPanel2.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END_GROUP);
                subPanel2.setTextForLogicalMenu();                            
                if ((groupPanelV.size() == 1) && (tempPanel2.numSubPanels() == 1)) {
                  subPanel2.enableDeleteMenu();
                }
                groupPanelV.insertElementAt(newPanel,e.getPanel());
                temp.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END);
                temp.setTextForLogicalMenu();
                tempPanel2.removePanelAt(tempPanel2.numSubPanels()-1);
                tempPanel2.addPanel(subPanel2);
                scriptedPanel.add(addPanel);
                scriptedPanel.add(newPanel);
              }
            }
            scrollerNeeded();
            revalidate();
            scrollPanelVisible(e.getPanel() + 1, 1);
            break;
            // remove all rows and groups after the row
            case SSPEvent.SSP_EVENT_END_ROW: 
          	tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
      		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setLogicalMenuItem(SubScriptedPanel.LOGICAL_END);
            subPanel.setTextForLogicalMenu();
            if ((e.getPanel() == 1) && (e.getRow() == 1)) {
              subPanel.disableDeleteMenu();
            }
            tempPanel.removeAll();
            scriptedPanel.removeAll();
            for (int count = tempPanel.numSubPanels() - 1; e.getRow() <= count; count--) {
              SubScriptedPanel subtemp = tempPanel.getPanelAt(count);
              subtemp.removeSSPListener(this);
              tempPanel.removeElementAt(count);
            }
            for (int counter3 = 0; counter3 < tempPanel.numSubPanels(); counter3++) {
              tempPanel.addPanel(tempPanel.getPanelAt(counter3));
            }
            if (e.getPanel() < groupPanelV.size()) {
              for (int outerCount = groupPanelV.size() - 1; outerCount >= e.getPanel(); outerCount--) {
                tempPanel2 = (ScriptedPanel)groupPanelV.elementAt(outerCount);
                for (int innerCount = tempPanel2.numSubPanels() - 1; innerCount >= 0; innerCount--) {
                    subPanel2 = tempPanel2.getPanelAt(innerCount);
                    subPanel2.removeSSPListener(this);
                    tempPanel2.removeElementAt(innerCount);
                }
                groupPanelV.removeElementAt(outerCount);
                                    
                ((GroupPanel)
                 groupDividerV.elementAt(outerCount - 1)).
                  removeGDOListener(this);
                groupDividerV.removeElementAt(outerCount -
                              1);
              }
            }
            addAllGroupPanels();
            scrollerNeeded();
            revalidate();
            scrollPanelVisible(e.getPanel(),e.getRow());
		    break;
            case SSPEvent.SSP_SUMMARY:
            	updateSummaryArea();
                break;
          // attribute operator chosen
          case SSPEvent.SSP_EVENT_A_EQUAL_TO:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
   	   		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setAttrOperatorMenuItem(1);
            subPanel.setTextForAttrOperatorMenu();
            updateSummaryArea();
            break;
          case SSPEvent.SSP_EVENT_A_LESS_THAN:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
      		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setAttrOperatorMenuItem(3);
            subPanel.setTextForAttrOperatorMenu();
            updateSummaryArea();
            break;
          case SSPEvent.SSP_EVENT_A_LT_EQ_TO:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
  	   		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setAttrOperatorMenuItem(4);
            subPanel.setTextForAttrOperatorMenu();
            updateSummaryArea();
            break;
          case SSPEvent.SSP_EVENT_A_GREATER_THAN:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
  	   		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setAttrOperatorMenuItem(5);
            subPanel.setTextForAttrOperatorMenu();
            updateSummaryArea();
            break;
          case SSPEvent.SSP_EVENT_A_GT_EQ_TO:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
  	   		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setAttrOperatorMenuItem(6);
            subPanel.setTextForAttrOperatorMenu();
            updateSummaryArea();
            break;
          case SSPEvent.SSP_EVENT_A_NOT_EQUAL_TO:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
  	   		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setAttrOperatorMenuItem(2);
            subPanel.setTextForAttrOperatorMenu();
            updateSummaryArea();
            break;
          // class operator chosen
          case SSPEvent.SSP_EVENT_C_EQUAL_TO:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
  	   		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setClassOperatorMenuItem(1);
            subPanel.setTextForClassOperatorMenu();
            updateSummaryArea();
            break;
          case SSPEvent.SSP_EVENT_C_NOT_EQUAL_TO:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
      		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setClassOperatorMenuItem(2);
            subPanel.setTextForClassOperatorMenu();
            updateSummaryArea();
            break;
          case SSPEvent.SSP_EVENT_C_LIKE:
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(e.getPanel() - 1);
  	   		subPanel = tempPanel.getPanelAt(e.getRow()-1);
            subPanel.setClassOperatorMenuItem(7);
            subPanel.setTextForClassOperatorMenu();
            updateSummaryArea();
            break;
          default:
            break;
        }
	}
/**
 * stores the width and height of the dialog when first popped up so that it can be 
 * restored when the scroller is removed after clear is pressed.
 */
public void storeParentFrameSize() {
	parentFrameDimension = parentFrame.getSize();
	System.out.println("height + width " + parentFrameDimension.height + " "+parentFrameDimension.width);
}
/**
 * Method to tally the total number of rows in the query window and to
 * bind these rows to a numeric value.
 */
 public int totalRows() {
 	int totalRows = 0;
	for (int counter = 0;counter < groupPanelV.size(); counter++) {
		ScriptedPanel tempPanel = (ScriptedPanel)groupPanelV.elementAt(counter);	
		totalRows = totalRows + tempPanel.numSubPanels();
	}
	totalRows = totalRows + groupDividerV.size();
	return totalRows;
}
/**
 * Updates the summary text area with the human readable form of the
 * query.
 */    
	private void updateSummaryArea() {
        ScriptedPanel tempPanel;
        SubScriptedPanel subPanel;
        summaryArea = "";
        for (int counter = 0; counter < groupPanelV.size(); counter++) {
			if (counter > 0) {
        		GroupPanel getDivider =
        		(GroupPanel)groupDividerV.elementAt(counter - 1);
              if (getDivider.getDividerType() == AdvancedQueryPanel.AND_OPERATOR_DIVIDER) {
                summaryArea = summaryArea.concat(" " + QueryConstants.resources.getString("andKey") + " ");
              } else {
                summaryArea = summaryArea.concat(" " + QueryConstants.resources.getString("orKey") + " ");
              }
            }
            tempPanel = (ScriptedPanel)groupPanelV.elementAt(counter);
            for (int subCounter = 0; subCounter < tempPanel.numSubPanels(); subCounter++) {
                subPanel = tempPanel.getPanelAt(subCounter);
                summaryArea = summaryArea.concat(subPanel.getSummaryString());
            }
        }
        summary.setText(QueryConstants.resources.getString("includeEntryKey") + summaryArea); 
	}
/**
 *
 * Private utility class to process button-based actions.<p>.
 * 
 **/   
    class ButtonHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        }
    }
}
