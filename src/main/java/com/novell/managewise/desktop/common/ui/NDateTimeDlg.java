/*
 * Shows a modal dialog for picking a date and time: a month combo box, a year field with arrow
 * buttons, a grid of day cells and a time field with hour and minute buttons. All edits work on
 * newCalendar, a clone of the Calendar given to the constructor, so the caller's object is not
 * changed. setupDays rebuilds the day grid whenever month or year changes, and currentDay tracks
 * the highlighted cell across rebuilds. The caller must use launch rather than show; it blocks
 * until the dialog is disposed, and then getCalendar returns the edited or restored calendar.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
* This is the NDateTimeDlg dialog class which brings up a dialog for 
* choosing a date and time.   It assumes that the owner is interested only
* in the result of the launch method.   When the user presses OK in the
* dialog the new date is retained.  The owner can get the Calendar returned
* which will have the new date and time with respect to the default time
* zone.   The Calendar passed into the constructor will not be changed.
*/

public class NDateTimeDlg extends NDialog implements ActionListener, KeyListener, FocusListener {
  /**
   * One clickable day number in the grid; day is its 1-based day of month and also its index plus
   * one in the dialog's cells array.
   */
  private static class DayCell extends JPanel {
    int day;

    JLabel label;

    Color regularForeground;

    Color regularBackground;

    Color selectedForeground;

    Color selectedBackground;

    /**
     * Mouse handler that moves the selection to this cell; it reaches the dialog's state through
     * the cell's dialog field.
     */
    private static class CellMouseAdapter extends MouseAdapter {
      private DayCell cell;

      CellMouseAdapter(DayCell cell) {
        this.cell = cell;
      }

      @Override
      public void mousePressed(MouseEvent e) {
        cell.requestFocus();
        // Clicking the already selected day changes nothing and leaves the OK button as it was.
        if (cell.day != cell.dialog.currentDay) {
          cell.activate();
          // The old cell is found by currentDay - 1, so currentDay must still hold the previous
          // day when this runs and is updated only afterwards.
          cell.dialog.cells[cell.dialog.currentDay - 1].deactivate();
          cell.dialog.currentDay = cell.day;
          cell.dialog.okButton.setEnabled(true);
        }
      }
    }

    public DayCell(NDateTimeDlg dialog, int num) {
      super(new BorderLayout());
      this.dialog = dialog;
      selectedForeground = Color.white;
      selectedBackground = Color.gray;
      label = new JLabel(Integer.toString(num), SwingConstants.CENTER);
      label.setForeground(Color.black);
      add(label, BorderLayout.CENTER);
      day = num;

      addMouseListener(new CellMouseAdapter(this));

      // Captured after the label is set to black, so deactivate restores black text and the
      // panel's default background rather than the selected colours.
      regularForeground = label.getForeground();
      regularBackground = getBackground();
    }

    public void activate() {
      label.setForeground(selectedForeground);
      setBackground(selectedBackground);
      repaint();
    }

    public void deactivate() {
      label.setForeground(regularForeground);
      setBackground(regularBackground);
      repaint();
    }

    private final NDateTimeDlg dialog;
  };

  private static class DayNameCell extends JPanel {
    String day;

    private JLabel label;

    public DayNameCell(NDateTimeDlg dialog, String dayName) {
      super(new BorderLayout());
      this.dialog = dialog;
      label = new JLabel(dayName, SwingConstants.CENTER);
      add(label, BorderLayout.CENTER);
      day = dayName;
      setForeground(Color.black);
    }

    private final NDateTimeDlg dialog;
  };

  /**
   * Arrow button drawn at three quarters of the basic size, so the two year arrows fit stacked
   * beside the year field.
   */
  private static class MiniArrowButton extends BasicArrowButton {
    MiniArrowButton(NDateTimeDlg dialog, int direction) {
      super(direction);
      this.dialog = dialog;
    }

    @Override
    public Dimension getPreferredSize() {
      Dimension d = super.getPreferredSize();
      return new Dimension(3 * d.width / 4, 3 * d.height / 4);
    }

    private final NDateTimeDlg dialog;
  }

  /**
   * The combo box items are JLabels, so the renderer copies their text onto itself rather than
   * showing the label objects.
   */
  private static class MonthCBRenderer extends JLabel implements ListCellRenderer {
    public MonthCBRenderer(NDateTimeDlg dialog) {
      this.dialog = dialog;
      setOpaque(true);
    }

    @Override
    public Insets getInsets() {
      // Fixed padding of 1 pixel top and bottom and 5 pixels left and right around each month
      // name.
      return new Insets(1, 5, 1, 5);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      JLabel label = (JLabel) value;
      setText(label.getText());
      setBackground(isSelected ? Color.blue : Color.white);
      setForeground(isSelected ? Color.white : Color.black);
      return this;
    }

    private final NDateTimeDlg dialog;
  };

  /**
   * Icon button sized at half the basic width and three quarters of the height, e.g. a 40x24
   * preferred size becomes 20x18.
   */
  private static class TimeButton extends JButton {
    TimeButton(NDateTimeDlg dialog, String imageKey) {
      super(uicommon.getImageIcon(imageKey));
      this.dialog = dialog;
    }

    @Override
    public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      return new Dimension(size.width / 2, 3 * size.height / 4);
    }

    private final NDateTimeDlg dialog;
  }

  private Calendar calendar;

  /**
   * Working copy that every control edits; the cancel button resets it from calendar.
   */
  private Calendar newCalendar;

  /**
   * Selected day of month, 1-based; setupDays clamps it to the length of the newly shown month.
   */
  private int currentDay;

  private JButton cancelButton;

  private JButton helpButton;

  private JButton hourDown;

  private JButton hourUp;

  private JComboBox monthCB;

  private JPanel dayPanel;

  private NTitledPanel dayTitlePanel;

  private JButton okButton;

  private JButton minuteDown;

  private JButton minuteUp;

  private MiniArrowButton yearUp;

  private MiniArrowButton yearDown;

  /**
   * Day cells of the month on display, index 0 for day 1; replaced on each setupDays call.
   */
  private DayCell[] cells;

  /**
   * Days per month for a common year, indexed like Calendar.MONTH; setupDays overrides February in
   * leap years.
   */
  private int[] monthLength;

  private String[] months;

  private String[] weekdays;

  private NTextField timeTF;

  private NIntTextField yearTF;

  private JFrame parentFrame;

  // Return value from modal dialog

  int rval = -1;

  public final static int ID_CANCEL = 0;

  public final static int ID_OK = 1;

  private DateFormat timeFormat;

  public NDateTimeDlg(JFrame parentFrame, Calendar cal) {
    super(parentFrame, uicommon.getString("NDateTimeDlgCaptionKey"), true);
    this.parentFrame = parentFrame;

    calendar = cal;
    // Cloning here is what keeps the caller's Calendar unchanged, since every control edits
    // newCalendar.
    newCalendar = (Calendar) cal.clone();
    currentDay = newCalendar.get(Calendar.DAY_OF_MONTH);
    timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    timeFormat.setTimeZone(java.util.TimeZone.getDefault());
    // months, monthLength and weekdays must be filled before layoutControls, because it adds the
    // month names and setupDays reads the other two arrays.
    months = new String[] { uicommon.getString("JanuaryKey"), uicommon.getString("FebruaryKey"), uicommon.getString("MarchKey"),
        uicommon.getString("AprilKey"), uicommon.getString("MayKey"), uicommon.getString("JuneKey"), uicommon.getString("JulyKey"),
        uicommon.getString("AugustKey"), uicommon.getString("SeptemberKey"), uicommon.getString("OctoberKey"),
        uicommon.getString("NovemberKey"), uicommon.getString("DecemberKey") };
    monthLength = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    weekdays = new String[] { uicommon.getString("sundayCharKey"), uicommon.getString("mondayCharKey"),
        uicommon.getString("tuesdayCharKey"), uicommon.getString("wednesdayCharKey"), uicommon.getString("thursdayCharKey"),
        uicommon.getString("fridayCharKey"), uicommon.getString("saturdayCharKey") };
    layoutControls();
    setResizable(false);
    pack();
    // The size taken from the resource replaces the one computed by pack.
    setSize((Dimension) uicommon.getObject("NDateTimeDlgSizeKey"));
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == yearUp) {
      // The arrows only change the field value; setupDays then reads the year back from yearTF and
      // moves newCalendar to it.
      yearTF.setIntValue(yearTF.getIntValue() + 1);
      okButton.setEnabled(true);
      setupDays();
    }

    else if (source == yearDown) {
      yearTF.setIntValue(yearTF.getIntValue() - 1);
      okButton.setEnabled(true);
      setupDays();
    }

    else if (source == hourUp) {
      // roll wraps within the field without carrying into the date, e.g. hour 23 rolled up becomes
      // 0 on the same day, and minute 59 becomes 0 without changing the hour.
      newCalendar.roll(Calendar.HOUR_OF_DAY, true);
      updateTimeTF();
      okButton.setEnabled(true);
    }

    else if (source == hourDown) {
      newCalendar.roll(Calendar.HOUR_OF_DAY, false);
      updateTimeTF();
      okButton.setEnabled(true);
    }

    else if (source == minuteUp) {
      newCalendar.roll(Calendar.MINUTE, true);
      updateTimeTF();
      okButton.setEnabled(true);
    }

    else if (source == minuteDown) {
      newCalendar.roll(Calendar.MINUTE, false);
      updateTimeTF();
      okButton.setEnabled(true);
    }

    else if (source == monthCB) {
      okButton.setEnabled(true);
      setupDays();
    }

    else if (source == cancelButton) {
      rval = ID_CANCEL;
      // Restoring the clone means getCalendar returns the original date and time after a cancel.
      newCalendar = (Calendar) calendar.clone();
      dispose();
    }

    else if (source == helpButton) {
      help();
    }

    else if (source == okButton) {
      int month = monthCB.getSelectedIndex();
      int year = yearTF.getIntValue();
      // Only year, month and day are set here; hour and minute stay as the time buttons or
      // keyReleased left them.
      newCalendar.set(year, month, currentDay);

      try {
        // A time typed into the field is parsed once more, and only its hour and minute are
        // copied, so the chosen date is not replaced by the parsed value's date.
        if (timeTF.isModified()) {
          Date newTime = timeFormat.parse(timeTF.getText());
          Calendar tmpCalendar = (Calendar) newCalendar.clone();
          tmpCalendar.setTime(newTime);
          newCalendar.set(Calendar.HOUR_OF_DAY, tmpCalendar.get(Calendar.HOUR_OF_DAY));
          newCalendar.set(Calendar.MINUTE, tmpCalendar.get(Calendar.MINUTE));
        }
        rval = ID_OK;
        dispose();
      }

      catch (java.text.ParseException pe) {
        String errMsg1 = uicommon.getString("timeFormatErrorMessageKey");
        // The message shows the current time in the expected short format as an example of valid
        // input.
        String errMsg2 = errMsg1 + "\n\n" + timeFormat.format(newCalendar.getTime());
        JOptionPane.showMessageDialog(parentFrame, errMsg2, uicommon.getString("timeFormatErrorCaptionKey"),
            JOptionPane.ERROR_MESSAGE);
        getToolkit().beep();
        // The text is selected and refocused so the user can retype the time straight away; the
        // dialog stays open.
        timeTF.selectAll();
        timeTF.requestFocus();
      }
    }
    // Hands the event to NDialog as well, which acts only on the "CANCEL" and "HELP" commands.
    super.actionPerformed(e);
  }

  public void focusGained(FocusEvent e) {}

  public void focusLost(FocusEvent e) {
    if (e.getSource() == yearTF) {
      if (yearTF.isModified()) {
        String t = yearTF.getText();
        // A year of fewer than four characters is replaced by the year held in newCalendar, e.g.
        // typing "99" and tabbing away brings back the year last applied.
        if (t.length() < 4) {
          yearTF.setIntValue(newCalendar.get(Calendar.YEAR));
        }
        else {
          setupDays();
        }
      }
    }
  }

  /**
   * Gives the edited calendar after OK, the original values after cancel, and otherwise whatever
   * edits had been applied to newCalendar.
   */
  public Calendar getCalendar() {
    return newCalendar;
  }

  /**
  * Get the margin around the dialog
  *
  * @return an Insets object with the margins for surrounding the dialog
  */
  @Override
  public Insets getInsets() {
    Insets superInsets = super.getInsets();
    // Adds a 10-pixel margin on every side of the insets from NDialog.
    return new Insets(superInsets.top + 10, superInsets.left + 10, superInsets.bottom + 10, superInsets.right + 10);
  }

  protected void help() {}

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {
    // Applies the typed time on every key release; text that does not parse yet is ignored, so
    // partial input leaves the last good hour and minute in place.
    if (e.getSource() == timeTF) {
      try {
        Date newTime = timeFormat.parse(timeTF.getText());
        Calendar tmpCalendar = (Calendar) newCalendar.clone();
        tmpCalendar.setTime(newTime);
        newCalendar.set(Calendar.HOUR_OF_DAY, tmpCalendar.get(Calendar.HOUR_OF_DAY));
        newCalendar.set(Calendar.MINUTE, tmpCalendar.get(Calendar.MINUTE));
      }

      catch (java.text.ParseException pe) {}
    }
  }

  public void keyTyped(KeyEvent e) {
    // Both yearTF and timeTF register this listener, so typing in either field enables OK.
    okButton.setEnabled(true);
  }

  /**
  * Launch the modal dialog
  *
  * @return ID_OK, ID_CANCEL, or -1 if the dialog was closed some other way
  */
  public int launch() {
    setBackground(uicommon.bgColor);
    // Focus starts on cancel, so pressing Enter at once does not accept an unchanged date.
    cancelButton.requestFocus();
    // Calls NDialog.show, which centres the dialog; being modal, it returns only after dispose,
    // when rval has been set.
    super.show();
    // Returns ID_OK only after a successful OK, ID_CANCEL after cancel or closing the window, and
    // -1 if the dialog was closed some other way.
    return rval;
  }

  private void layoutControls() {
    getContentPane().setLayout(new BorderLayout(0, 10));

    JPanel mainPanel = new JPanel(new BorderLayout(0, 10));

    JPanel monthYearPanel = new JPanel(new BorderLayout(20, 0));

    JPanel monthPanel = new JPanel(new BorderLayout(0, 1));

    JPanel yearPanel = new JPanel(new BorderLayout(0, 1));

    monthCB = new JComboBox();
    monthCB.setRenderer(new MonthCBRenderer(this));
    monthCB.setMaximumRowCount(6);

    for (int i = 0; i < 12; i++) {
      monthCB.addItem(new JLabel(months[i]));
    }
    // The month is selected before the action listener is added, so this does not fire
    // actionPerformed while okButton is still null.
    monthCB.setSelectedIndex(newCalendar.get(Calendar.MONTH));
    monthCB.setFont(getFont());
    monthCB.addActionListener(this);

    monthPanel.add(new JLabel(uicommon.getString("monthKey")), BorderLayout.NORTH);
    monthPanel.add(monthCB, BorderLayout.CENTER);

    yearTF = new NIntTextField(6, 9999L);
    yearTF.setIntValue(newCalendar.get(Calendar.YEAR));
    yearTF.addFocusListener(this);
    yearTF.addKeyListener(this);

    yearUp = new MiniArrowButton(this, SwingConstants.NORTH);
    yearUp.addActionListener(this);

    yearDown = new MiniArrowButton(this, SwingConstants.SOUTH);
    yearDown.addActionListener(this);

    JPanel arrowPanel = new JPanel(new BorderLayout(0, 0));
    arrowPanel.add(yearUp, BorderLayout.NORTH);
    arrowPanel.add(yearDown, BorderLayout.SOUTH);
    yearPanel.add(new JLabel(uicommon.getString("yearKey")), BorderLayout.NORTH);
    yearPanel.add(yearTF, BorderLayout.CENTER);
    yearPanel.add(arrowPanel, BorderLayout.EAST);

    monthYearPanel.add(monthPanel, BorderLayout.CENTER);
    monthYearPanel.add(yearPanel, BorderLayout.EAST);

    mainPanel.add(monthYearPanel, BorderLayout.NORTH);

    // Zero rows and seven columns make the grid wrap after every seventh cell, one column per
    // weekday.
    dayPanel = new JPanel(new GridLayout(0, 7));
    dayTitlePanel = new NTitledPanel(uicommon.getString("dayKey"), new BorderLayout());
    // Must run after monthCB and yearTF exist, since it reads the month and year from them.
    setupDays();
    dayTitlePanel.add(dayPanel, BorderLayout.CENTER);

    mainPanel.add(dayTitlePanel, BorderLayout.CENTER);

    NTitledPanel timePanel = new NTitledPanel(uicommon.getString("timeKey"), new BorderLayout(0, 1));
    timeTF = new NTextField(15);
    timeTF.addKeyListener(this);
    // timeTF must exist before this call fills it from newCalendar.
    updateTimeTF();

    JPanel timeControlsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    hourUp = new TimeButton(this, uicommon.getString("hourUpImageKey"));
    hourUp.addActionListener(this);

    hourDown = new TimeButton(this, uicommon.getString("hourDownImageKey"));
    hourDown.addActionListener(this);

    minuteUp = new TimeButton(this, uicommon.getString("minuteUpImageKey"));
    minuteUp.addActionListener(this);

    minuteDown = new TimeButton(this, uicommon.getString("minuteDownImageKey"));
    minuteDown.addActionListener(this);

    timeControlsPanel.add(hourDown);
    timeControlsPanel.add(minuteDown);
    timeControlsPanel.add(timeTF);
    timeControlsPanel.add(minuteUp);
    timeControlsPanel.add(hourUp);

    timePanel.add(timeControlsPanel, BorderLayout.CENTER);

    mainPanel.add(timePanel, BorderLayout.SOUTH);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    okButton = new JButton(uicommon.getString("okKey"));
    okButton.addActionListener(this);
    // OK starts disabled and is enabled by the first edit to any control.
    okButton.setEnabled(false);
    buttonPanel.add(okButton);

    cancelButton = new JButton(uicommon.getString("cancelKey"));
    cancelButton.addActionListener(this);
    buttonPanel.add(cancelButton);

    helpButton = new JButton(uicommon.getString("helpKey"));
    helpButton.addActionListener(this);
    buttonPanel.add(helpButton);

    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // Closing the window records a cancel; NDialog's processEvent then disposes the dialog.
        rval = ID_CANCEL;
      }
    });
  }

  private void setupDays() {
    dayPanel.removeAll();

    int month = monthCB.getSelectedIndex();
    int year = yearTF.getIntValue();

    // Moving to the first of the month lets DAY_OF_WEEK below give the weekday on which the month
    // starts.
    newCalendar.set(year, month, 1);

    int daysInMonth;
    if (month == 1) {
      // Get the year
      if ((year % 4 == 0)) {
        daysInMonth = 29;
      }
      else
        daysInMonth = monthLength[month];
    }
    else
      daysInMonth = monthLength[month];

    int startingWeek = newCalendar.getFirstDayOfWeek();

    // Header labels start at the calendar's first day of the week and wrap around, e.g. with
    // Monday (2) first, indices 1 to 6 give Monday to Saturday and the loop below adds Sunday.
    for (int i = (startingWeek - 1); i < 7; i++) {
      dayPanel.add(new DayNameCell(this, weekdays[i]));
    }

    if (startingWeek != Calendar.SUNDAY)
      for (int i = 0; i < (startingWeek - 1); i++)
        dayPanel.add(new DayNameCell(this, weekdays[i]));

    int ndx = newCalendar.get(Calendar.DAY_OF_WEEK);

    // Blank cells shift day 1 under its weekday, e.g. with Sunday (1) first and a month starting
    // on Wednesday (4), (4 - 1 + 7) % 7 = 3 blanks.
    for (int i = 0; i < (ndx - startingWeek + 7) % 7; i++)
      dayPanel.add(new DayNameCell(this, ""));

    cells = new DayCell[daysInMonth];

    for (int i = 0; i < daysInMonth; i++)
      dayPanel.add(cells[i] = new DayCell(this, i + 1));

    // Keeps the selection valid when the new month is shorter, e.g. day 31 becomes 30 on moving to
    // April.
    if (currentDay > daysInMonth) {
      currentDay = daysInMonth;
    }

    cells[currentDay - 1].activate();

    // Needed because the cells were replaced while the panel may already be showing.
    dayPanel.validate();
    dayPanel.repaint();
  }

  /**
  * Not supported for this dialog; use the launch method instead.
  */
  @Override
  public void show() {
    // Blocks plain show so the dialog is always opened through launch, which returns the result
    // code.
    throw new RuntimeException("PROGRAMMING ERROR, Use method launch() not show() in NDateTimeDlg.java");
  }

  /**
  * Update the time in the time textfield when the time buttons
  * are pressed.
  */
  private void updateTimeTF() {
    timeTF.setText(timeFormat.format(newCalendar.getTime()));
  }

}
