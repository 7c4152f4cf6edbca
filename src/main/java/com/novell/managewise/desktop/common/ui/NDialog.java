package com.novell.managewise.desktop.common.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
* This is the extended dialog class which provides some default behavior for all
* MWM dialog including modal behavior, closing the dialog when the user hits the
* escape key.
*/
public class NDialog extends JDialog implements ActionListener {
  private Frame parentFrame;

  private JPanel mainPanel; // effectively our contentPane

  /**
   * These are bit values, so button sets can be combined with |.
   */
  public final static int NULL_BUTTON = 0x0;

  public final static int OK_BUTTON = 0x1;

  public final static int CANCEL_BUTTON = 0x2;

  public final static int CLOSE_BUTTON = 0x4;

  public final static int YES_BUTTON = 0x8;

  public final static int NO_BUTTON = 0x10;

  public final static int HELP_BUTTON = 0x20;

  private int pressedButton = NULL_BUTTON;

  /**
* Constructor for NDialog.
*
* @param parent Frame that is the parent frame for the dialog
* @param title String containing the title of the dialog
* @param modal boolean flag indicating whether the dialog is modal
*/
  public NDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    setResizable(true);
    this.parentFrame = parent;

    setBackground(uicommon.bgColor);

    mainPanel = new JPanel();
    setContentPane(mainPanel);

    KeyStroke hks = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0);
    // WHEN_IN_FOCUSED_WINDOW makes F1 and Escape work whichever child has focus. Both reach
    // actionPerformed and are told apart by their command strings.
    mainPanel.registerKeyboardAction(this, "HELP", hks, JComponent.WHEN_IN_FOCUSED_WINDOW);

    KeyStroke hke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
    mainPanel.registerKeyboardAction(this, "CANCEL", hke, JComponent.WHEN_IN_FOCUSED_WINDOW);

    // This is mainPanel, set just above; it gets a 10-pixel border on every side.
    Container c = getRootPane().getContentPane();
    if (c instanceof JComponent) {
      ((JComponent) c).setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    // Lets processEvent see window events even when no WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  /**
* Constructor for NDialog with an empty title.
*
* @param parent  Frame that is the parent frame for the dialog
* @param modal   Flag indicating whether dialog should be modal (true) or modeless (false)
*/
  public NDialog(Frame parent, boolean modal) {
    this(parent, "", modal);
  }

  /**
* Handle the keyboard actions: escape cancels and closes the dialog,
* F1 shows help.
*/
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    // Only these two commands act and any other is ignored, so subclasses may forward all their
    // events here.
    if (cmd.equals("CANCEL")) {
      pressedButton = CANCEL_BUTTON;
      dispose();
    }
    else if (cmd.equals("HELP")) {
      help();
    }
  }

  public Component add(Component comp) {
    Component retVal;
    // The root pane is added to the dialog itself; every other component goes to the content pane,
    // so callers can add as if to a plain Dialog.
    if (comp instanceof javax.swing.JRootPane) {
      retVal = super.add(comp);
    }
    else {
      retVal = this.getContentPane().add(comp);
    }
    return retVal;
  }

  public Component add(Component comp, int index) {
    Component retVal;
    if (comp instanceof javax.swing.JRootPane) {
      retVal = super.add(comp, index);
    }
    else {
      retVal = this.getContentPane().add(comp, index);
    }
    return retVal;
  }

  public void add(Component comp, Object constraints) {
    if (comp instanceof javax.swing.JRootPane) {
      super.add(comp, constraints);
    }
    else {
      this.getContentPane().add(comp, constraints);
    }
  }

  public void add(Component comp, Object constraints, int index) {
    if (comp instanceof javax.swing.JRootPane) {
      super.add(comp, constraints, index);
    }
    else {
      this.getContentPane().add(comp, constraints, index);
    }
  }

  public Component add(String name, Component comp) {
    Component retVal;
    if (comp instanceof javax.swing.JRootPane) {
      retVal = super.add(name, comp);
    }
    else {
      retVal = this.getContentPane().add(name, comp);
    }
    return retVal;
  }

  private void center() {
    int x, y;
    Rectangle paBounds = new Rectangle();

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Center on the parent frame when it is showing, otherwise on the screen

    if (parentFrame != null && parentFrame.isVisible() && parentFrame.getSize().width != 0 && parentFrame.getSize().height != 0)
      paBounds = parentFrame.getBounds();
    else
      paBounds.setBounds(0, 0, screenSize.width, screenSize.height);
    // Centers within the parent or the screen and clamps to the top-left corner. For example, a
    // 300-wide dialog over a frame at x=100 that is 800 wide lands at x=350.
    x = Math.max(0, paBounds.x + (paBounds.width - getSize().width) / 2);
    y = Math.max(0, paBounds.y + (paBounds.height - getSize().height) / 2);
    // Don't let dialog be off screen to right or bottom
    setLocation(Math.min(x, screenSize.width - getSize().width), Math.min(y, screenSize.height - getSize().height));

  }

  protected void closeDialog() {
    dispose();
  }

  public int getPressedButton() {
    return pressedButton;
  }

  protected void help() {}

  /**
   * For a modal dialog this returns after it closes. For a modeless one it returns at once with
   * the current pressedButton.
   */
  public int launch() {
    setVisible(true);
    return pressedButton;
  }

  /**
* Process window events occurring on this dialog by dispatching them to any registered
* WindowListener objects. If the window event is WindowEvent.WINDOW_CLOSING then this
 * dialog is closed.
*
*/
  protected void processEvent(AWTEvent e) {
    // The dialog is disposed before listeners see the closing event, so they still run but cannot
    // keep it open.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      closeDialog();

    super.processEvent(e);
  }

  protected void setEmptyBorder(int inset) {
    Container c = getRootPane().getContentPane();
    if (c instanceof JComponent) {
      ((JComponent) c).setBorder(new EmptyBorder(inset, inset, inset, inset));
    }
  }

  protected void setEmptyBorder(int top, int left, int bottom, int right) {
    Container c = getRootPane().getContentPane();
    if (c instanceof JComponent) {
      ((JComponent) c).setBorder(new EmptyBorder(top, left, bottom, right));
    }
  }

  /**
* Sets the layout on the content pane when one is available,
* otherwise on the dialog itself.
*/
  public void setLayout(LayoutManager mgr) {
    Container contentPane = null;
    // If getContentPane throws or returns null, the layout is applied to the dialog itself.
    try {
      contentPane = getContentPane();
    }
    catch (Exception e) {}

    if (contentPane != null) {
      if (getContentPane() instanceof JRootPane) {
        super.setLayout(mgr);
      }
      else {
        getContentPane().setLayout(mgr);
      }
    }
    else {
      super.setLayout(mgr);
    }
  }

  protected void setPressedButton(int buttonId) {
    pressedButton = buttonId;
  }

  public void setVisible(boolean show) {
    // Centering happens only when showing, so hiding never moves the dialog.
    if (show)
      center();
    super.setVisible(show);
  }

  /**
* Centers the dialog before showing it.
*/
  public void show() {
    // Also centers when shown through this entry point, which subclasses can still reach through
    // super.show().
    center();
    super.show();
  }

}
