/*
 * Runs a dialog that steps through pages stacked in a CardLayout, each registered under its
 * 1-based position as the card name. Callers add pages with addPage and then call launch, which
 * returns ID_OK only after the current page's finish() accepts Finish; otherwise it returns
 * ID_CANCEL. For a modal dialog, show blocks until Cancel or Finish hides it, so rval is read
 * after the user is done. Next asks the current page's nextPage for a target, and gotoPage records
 * the page being left on a stack. The target's onActivate may redirect elsewhere, Back pops the
 * stack, and setupButtons enables Back, Next and Finish from the page's position. At least one
 * page must be added before launch, since show reads element currentPage - 1.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class NWizard extends JDialog implements java.awt.event.ActionListener
{

  private JPanel buttonPanel;
  private JPanel sunkenPanel;
  private JPanel bottomPanel;
  private JPanel pagePanel;
  private JButton backButton;
  private JButton nextButton;
  private JButton cancelButton;
  private JButton finishButton;
  private JButton helpButton;   

  /**
   * Value returned by launch; it is ID_OK only after an accepted Finish.
   */
  private int rval;

  // Return Code Constants

  public static final int ID_OK = 0;
  public static final int ID_CANCEL = 1;

  // Instance Variables

  private CardLayout pagePanelLayout;
  private int totalPages;
  /**
   * Page numbers are 1-based: the pageList index is currentPage - 1 and the card name is the
   * number as a string.
   */
  private int currentPage;
  private Vector pageList;      // Contains NWizardPages
  /**
   * Holds the page number left on each forward step, so Back follows the path actually taken,
   * including redirections, rather than going to currentPage - 1.
   */
  private Stack visitOrder;     // Contains Integers

  private JFrame parentFrame;
  private Image wizardImage;

  /**
   * Every NWizardPage reports this as both its preferred and minimum size through
   * getWizardPageSize.
   */
  private Dimension pageSize = new Dimension(350, 300);

  //////////////////////////////////////////////////////////////////////////////
  // PUBLIC FIELDS
  //////////////////////////////////////////////////////////////////////////////

  public static final int NEXT = 0;
  public static final int BACK = 1;

//////////////////////////////////////////////////////////////////////////////
// PUBLIC METHODS
//////////////////////////////////////////////////////////////////////////////

  public NWizard(JFrame parent, String title, Image image, boolean modal)
  {
    super(parent, title, modal);
    this.wizardImage = image;
    this.getContentPane().setLayout(new BorderLayout(15, 10));
    this.getContentPane().setBackground(uicommon.bgColor);

    totalPages = 0;
    // Starting at 1 makes show activate the first page added.
    currentPage = 1;
    parentFrame = parent;
    rval = ID_CANCEL;
    pageList = new Vector(15, 5);
    visitOrder = new Stack();

    backButton = new JButton(uicommon.getString("backKey"));
    nextButton = new JButton(uicommon.getString("nextKey"));
    cancelButton = new JButton(uicommon.getString("cancelKey"));
    finishButton = new JButton(uicommon.getString("finishKey"));
    helpButton = new JButton(uicommon.getString("helpKey"));

    buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT, 1, 0));
    buttonPanel.add(backButton);
    buttonPanel.add(nextButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(finishButton);
    buttonPanel.add(helpButton);
	  
    backButton.addActionListener(this);
    nextButton.addActionListener(this);
    cancelButton.addActionListener(this);
    finishButton.addActionListener(this);

    helpButton.addActionListener(this);

    pagePanelLayout = new CardLayout();
    pagePanel = new JPanel(pagePanelLayout);


    if (wizardImage != null) {
      JLabel imageLabel = 
	  new JLabel(new ImageIcon(wizardImage));
      
      Border border = new BevelBorder( BevelBorder.LOWERED );
      imageLabel.setBorder(border);
      
      imageLabel.setVerticalAlignment(SwingConstants.TOP);
      Container imagePanel = new JPanel(new BorderLayout());
      imagePanel.add(imageLabel, "North");
      getContentPane().add("West", imagePanel);
    }

    bottomPanel = new JPanel( new BorderLayout(0, 5));
    // A 2-pixel-high panel with a lowered bevel, drawn as a separator line above the buttons.
    sunkenPanel = new JPanel() {
      public Dimension getPreferredSize() {
        return new Dimension( 0, 2);
      }
    };
    final Border b2 = new BevelBorder( BevelBorder.LOWERED );
    this.sunkenPanel.setBorder( b2);
    bottomPanel.add( "North", sunkenPanel);
    bottomPanel.add( "South", buttonPanel);

    this.getContentPane().add("Center", pagePanel);
    this.getContentPane().add("South", bottomPanel);

    // This is the first button state; show calls setupButtons again once all pages have been
    // added.
    setBackButton(false);
    setFinishButton(false);

    pack();

  }

  public void actionPerformed(java.awt.event.ActionEvent ev)
  {
    if (ev.getSource() == backButton) {
      backButtonPressed();
    }
    else if (ev.getSource() == nextButton) {
      nextButtonPressed();
    }
    else if (ev.getSource() == cancelButton) {
      // rval starts as ID_CANCEL, so only Finish changes what launch() returns.
      rval = ID_CANCEL;
      this.setVisible(false);
      this.dispose();
    }
    else if (ev.getSource() == finishButton) {
      // The dialog stays open with rval unchanged if the page's finish returns false.
      if ( ((NWizardPage)pageList.elementAt(currentPage - 1)).finish()) {
	rval = ID_OK;
	this.setVisible(false);
	this.dispose();
      }
    }
    else if (ev.getSource() == helpButton) {
      ((NWizardPage)pageList.elementAt(currentPage - 1)).help();
    }
  }

  public void addPage(NWizardPage newPage)
  {
    totalPages++;
    // The card name is the new page count, so the first page is "1", matching the numbers passed
    // to pagePanelLayout.show.
    pagePanel.add( newPage, Integer.toString(totalPages));
    pageList.addElement(newPage);
  }

  private void backButtonPressed()
  {
    // Returns to the page last pushed by gotoPage; onActivate gets BACK and its return value is
    // ignored, so a page cannot redirect a backward step.
    Integer manPage = (Integer)visitOrder.pop();
    currentPage = manPage.intValue();
    setupButtons(currentPage);
    pagePanelLayout.show(pagePanel, manPage.toString());
    ((NWizardPage)pageList.elementAt(currentPage - 1)).onActivate(NWizard.BACK);
  }

  @Override
  public Insets getInsets() {
    Insets tmp = super.getInsets();
    // Adds a 10-pixel margin on every side inside the dialog's own insets.
    return new Insets(tmp.top + 10, tmp.left + 10, tmp.bottom + 10, tmp.right + 10);
  }

  public Dimension getWizardPageSize() {
    return pageSize;
  }

  public Frame getWizardParent() {
    return parentFrame;
  }

  /**
   * Buttons are set for the requested page before its onActivate runs. A redirect recurses with no
   * push, so the stack keeps only the page the user left. Example: on page 2, Next targets 3 and
   * page 3's onActivate returns 5, so 2 is pushed, page 5 is shown, and Back returns to 2.
   */
  private void gotoPage(int newPage, boolean addNewPageToVisitOrder)
  {
    int maybeRedirect;

    if (addNewPageToVisitOrder) {
      visitOrder.push( new Integer(this.currentPage));
    }

    setupButtons( newPage);
    maybeRedirect = ((NWizardPage)pageList.elementAt(newPage - 1)).onActivate(NWizard.NEXT);

    if (maybeRedirect == -1) {
      // true! we can now accurately set the current page!
      this.currentPage = newPage;
      pagePanelLayout.show(pagePanel, Integer.toString(this.currentPage));
    }
    else {
      this.currentPage = maybeRedirect;
      gotoPage(this.currentPage, false);
    }
  }

  public int launch()
  {
    // show is overridden below to activate the current page and position the dialog before
    // displaying it.
    show();
    return rval;
  }

  private void nextButtonPressed()
  {
    int maybeRedirect = 0;
    maybeRedirect = ((NWizardPage)pageList.elementAt(currentPage - 1)).nextPage();
    // Accepted values are -1, 0 and 1..totalPages. With 4 pages, a return of 7 prints a message
    // and leaves the wizard on the current page.
    if ((maybeRedirect > totalPages) || (maybeRedirect < -1)) {
      System.out.println("Invalid next page returned by page: " + currentPage);
      return;
    }
    
    switch (maybeRedirect) {
    case -1:
      // The page has indicated it doesn't want to advance
      break;
    case 0:
      // 0 means the next page in the order pages were added.
      gotoPage(currentPage + 1, true);
      break;
    default:
      gotoPage(maybeRedirect, true);
      break;
    }
  }

  public void setBackButton(boolean boo) {
    backButton.setEnabled(boo);
  }

  public void setFinishButton(boolean boo) {
    finishButton.setEnabled(boo);
  }

  public void setNextButton(boolean boo) {
    nextButton.setEnabled(boo);
  }

  public void setWizardPageSize( Dimension size) {
    pageSize = size;
  }

  private void setupButtons(int page)
  {
    // Page 1 is checked first, so a one-page wizard gets Back and Next disabled and Finish enabled.
    if (page == 1) {
      setBackButton(false);
      // With a single page, Next stays disabled because there is no page 2.
      setNextButton(totalPages > 1);
      setFinishButton(totalPages == 1);
    }
    else if (page == totalPages) {
      setBackButton(true);
      setNextButton(false);
      setFinishButton(true);
    }
    else {
      setBackButton(true);
      setNextButton(true);
      setFinishButton(false);
    }
  }

  @Override
  public void show() {
     // Packing first gives getSize the real dialog size, which the centering below needs; the
     // onActivate result here is ignored, so the first page cannot redirect.
     pack();
    setupButtons(currentPage);
    ((NWizardPage)pageList.elementAt(currentPage - 1)).onActivate(NWizard.NEXT);
    this.setBackground(uicommon.bgColor);

    Rectangle refBounds = new Rectangle();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // If our parent is invalid or hidden use the full screen size otherwise
    // just use the parent bounds.

    if( parentFrame == null
	|| parentFrame.isVisible() == false
	|| parentFrame.getSize().width == 0
	|| parentFrame.getSize().height == 0){

      // A missing, hidden or zero-sized parent would center the dialog on nothing useful, so the
      // whole screen is used instead.
      refBounds.setBounds( 0, 0, screenSize.width, screenSize.height);
    }else {
      refBounds = parentFrame.getBounds();
    }

    // Position box on screen.
    // Don't use the reference bounds if it makes bounds go outside of screen.
    int wizardPosMaxX = screenSize.width - this.getSize().width;
    int wizardPosMaxY = screenSize.height - this.getSize().height;

    // Example: parent x=100 and width 800 with a 400-wide dialog gives 100 + (800 - 400) / 2 =
    // 300, raised to at least 0 here and then limited below to the screen width minus the dialog
    // width.
    int wizardPosX = Math.max(0, refBounds.x + (refBounds.width - this.getSize().width) / 2);
    int wizardPosY = Math.max(0, refBounds.y + (refBounds.height - this.getSize().height) / 2);

    setLocation(Math.min(wizardPosX, wizardPosMaxX), Math.min(wizardPosY,	wizardPosMaxY));

    super.show();
    requestFocus();
  }

}
