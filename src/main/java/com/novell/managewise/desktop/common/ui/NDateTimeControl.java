package com.novell.managewise.desktop.common.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** <b>NDateTimeControl</b> is a date/time control that contains an embedded
  * text field and a button that opens a date/time dialog.
  * <P>The text is formatted with the <B>java.text.DateFormat</B> class.
  */

public class NDateTimeControl extends JPanel implements ActionListener, FocusListener
{
	private NTextField textField;
	private JButton button;
	private Calendar calendar;
	private DateFormat dateTimeFormat;
	private Vector listeners;
	private JFrame frame;
	private boolean modified;
	private boolean enabled;
	
	public NDateTimeControl(long mtime, JFrame par)
	{
		frame = par;
		calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTime(new Date(mtime));
		layoutControls();
	}
	
	/**
	 * instantiates control with initial date/time set
	 *
	 * @param cal - Calendar initializing control
	 */
	public NDateTimeControl(Calendar cal, JFrame par)
	{
		// The caller's Calendar is used directly, not copied. layoutControls clears its seconds,
		// and later changes affect both.
		calendar = cal;
		frame = par;
		layoutControls();
	}
	
	/**
	 * instantiates control with initial data/time set
	 *
	 * @param dat - Date initializing control
	 */
	public NDateTimeControl(Date dat, JFrame par)
	{
		calendar = Calendar.getInstance(TimeZone.getDefault());
		frame = par;
		calendar.setTime(dat);
		layoutControls();
	}
	
	/**
	 * instantiates control with default data/time set
	 */
	public NDateTimeControl(JFrame par)
	{
		frame = par;
		calendar = Calendar.getInstance(TimeZone.getDefault());
		layoutControls();
	}
	
	/**
	 * callback method when button is clicked - brings up calendar
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == button)
		{
			NDateTimeDlg dlg = null;
			dlg = new NDateTimeDlg(frame, calendar);
			
			int selStatus = dlg.launch();
			// Only status 1 accepts the dialog. Any other result leaves the calendar and modified
			// flag unchanged.
			if (selStatus == 1)
			{
				// The control then holds the dialog's Calendar instance in place of its own.
				calendar = dlg.getCalendar();
				updateTextField();
				dispatch();
				modified = true;
			}
		}
	}
	
	/**
	 * clears the date/time control
	 */
	public void clear()
	{
		// Only the text is emptied; the calendar keeps its previous date.
		textField.setText("");
	}
	
	private void dispatch()
	{
	}
	
	/**
	 *  display error in case the date time format entered is wrong
	 */
	public void displayError()
	{
		String message = uicommon.getString("timeDateFormatErrorMessageKey");
		message = new StringBuffer(String.valueOf(message)).append("\n\n").
		append(dateTimeFormat.format(calendar.getTime())).toString();
		// Beeps and selects the whole text so the user can retype it at once.
		getToolkit().beep();
		textField.selectAll();
		textField.requestFocus();
	}
	
	public void focusGained(FocusEvent e)
	{
	}
	
	/**
	 * callback method for when textlines loses focus
	 */
	public void focusLost(FocusEvent e)
	{
		if (e.getSource() == textField)
		{
			if (textField.isModified())
			{
				try
				{
					// Text that does not parse is ignored, and the last valid date stays in
					// effect.
					syncCalendar();
				}
				catch (ParseException ex)
				{
				}
			}
		}
	}
	
	/**
	 * Return the Calendar object associated with the control.
	 *
	 * @return Calendar - object associated with the control 
	 */
	public Calendar getCalendar()
	{
		// On a parse failure the last valid calendar is returned.
		try{
			syncCalendar();
		}catch(ParseException ex){}
		
		return calendar;
	}
	
	/**
	 * Return the date associated with the control.
	 *
	 * @return Date - inetgral time associated with control
	 */
	public Date getDate()
	{
		try{
			syncCalendar();
		}catch(ParseException ex){}
		
		return calendar.getTime();
	}
	
	/**
	 * Return the time as milliseconds since Jan 1 1970 associated with
	 * the control.
	 *
	 * @return long - time in milliseconds
	 */
	public long getMilliSeconds()
	{
		// The text field is not re-parsed here, unlike in getCalendar and getDate.
		return calendar.getTime().getTime();
	}
	
	/**
	 * Returns true if the text area contains a date/time in valid format as
	 * specified by the date/time format of the control.
	 *
	 * @return boolean - true if pattern is in valid date/time format
	 */
	public boolean isDataValid()
	{
		try {
			// Uses the same format as the display, so only text in the LONG date/time form is
			// accepted.
			Date tmpDate = dateTimeFormat.parse(textField.getText());
			return true;
		}
		catch (ParseException pe)
		{
			return false;
		}
	}
	
	/**
	 * Returns if the control is active and can receive inputs
	 *
	 * @return boolean -  true if control is active
	 */
	public boolean isEnabled()
	{
		// The flag starts false, so this returns false until setEnabled(true) is called.
		return enabled;
	}
	
	/**
	 * Routine to determine if date control has been modified since 
	 * modify status was last reset.
	 *
	 * @return boolean - True if value changed
	 */
	public boolean isModified()
	{
		return modified;
	}
	
	private void layoutControls()
	{
		listeners = new Vector();
		modified = false;
	    // Leaves a 5-pixel horizontal gap between the text field and the button.
	    setLayout(new BorderLayout(5, 0));
	    dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.LONG,
	    	DateFormat.LONG);
	    dateTimeFormat.setTimeZone(TimeZone.getDefault());
	    // Every construction path clears seconds, so the initial time falls on a whole minute.
	    calendar.set(Calendar.SECOND, 0);
	    
	    textField = new NTextField(20);
	    textField.setEditable(false);
	    updateTextField();
	    textField.changeBackgroundColor(false);
	    textField.addFocusListener(this);
	    
	    button = new JButton(uicommon.getImageIcon("DateTime.gif"))
    	{
    		// Making the minimum equal the preferred size keeps the button at 20 x 20 in the EAST
    		// slot.
    		public Dimension getMinimumSize()
    		{
    			return getPreferredSize();
    		}
    		
    		public Dimension getPreferredSize()
    		{
    			return new Dimension(20, 20);
    		}
    	};
	    button.addActionListener(this);

	    add(textField, BorderLayout.CENTER);
	    add(button, BorderLayout.EAST);
	}

	public void paint(Graphics g)
	{
		// The background is refreshed from the enabled flag on every paint. Until setEnabled(true)
		// is called, the field is drawn disabled.
		textField.changeBackgroundColor(!enabled);
		super.paint(g);
	}

	/**
	 * resets date/time control
	 */
	public void reset()
	{
		updateTextField();
	}
	
	/**
	 * Sets the time/date of the control.
	 *
	 * @param cal - Calendar Object for initializing time/date
	 */
	public void setCalendar(Calendar cal)
	{
		// The text is not updated here; call reset() to show the new value.
		calendar = cal;
	}
	
	/**
	 * Changes the time/date of a calendar control.
	 *
	 * @param dat - new date/time data
	 */
	public void setDate(Date dat)
	{
		// Like setCalendar, this leaves the displayed text unchanged until reset().
		calendar.setTime(dat);
	}
	
	/**
	 * Enables or disables date time control.
	 *
	 * @param enable - set to true to enable date/time control
	 */
	public void setEnabled(boolean enable)
	{
		enabled = enable;
		textField.setEnabled(enable);
		button.setEnabled(enable);
		repaint();
	}
	
	/**
	 * Sets control's modify status based on passed in value.
	 *
	 * @param mod - true if value changed
	 */
	public void setModified(boolean mod)
	{
		modified = mod;
	}
	
	private void syncCalendar() throws ParseException
	{
		// Text is parsed only when the field reports that it was changed. On ParseException the
		// calendar keeps its previous value.
		if (textField.isModified())
		{
			Date tmpDate = dateTimeFormat.parse(textField.getText());
			setDate(tmpDate);
		}
	}
	
	private void updateTextField()
	{
		textField.setText(dateTimeFormat.format(calendar.getTime()));
	}
}
