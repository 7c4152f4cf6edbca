package com.novell.managewise.mib.browser;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 ** This class represents combination of three componets the label the text field
 ** and the combo box.
 **
 */
public class TimeUnitInput
{
	 public JLabel     label;  //label on the left
	 public JTextField tf;     //the text field in the center
	 public JComboBox  combo;  //combo box on the right

	 public TimeUnitInput(String title, ActionHandler actionHandler)
	 {
			label = new JLabel(title);
			label.setHorizontalAlignment(JLabel.RIGHT);

			tf = new JTextField();

			//register action listeners
			tf.addActionListener(actionHandler);

			combo = new JComboBox(TimeConstant.names);
			combo.addActionListener(actionHandler);
	 }

	 /**
	  * Shows the duration in the largest unit it reaches. The loop stops at the first unit with
	  * more seconds than the duration, so a duration below the first unit keeps index 0 and the
	  * raw number.
	  */
	 protected void initializeValue(long duration)
	 {

			long seconds = duration;

			int selected = 0;
			TimeConstant unit = TimeConstant.constants[0];

			double value = seconds;

			//pick the largest unit that the duration reaches
			for (int i = 0;
					i < TimeConstant.constants.length
					&& seconds >= TimeConstant.constants[i].numberOfSeconds;
					i++)
			{
				 selected = i;
				 unit = TimeConstant.constants[i];
				 value = (double)seconds / unit.numberOfSeconds;
			}

			combo.setSelectedIndex(selected);
			tf.setText(String.valueOf(value));
	 }

	 /**
	  * False when the text is not a number, or when the number is outside the range of the
	  * selected unit.
	  */
	 protected boolean isInputValid()
	 {
			int selected = combo.getSelectedIndex();
			String strValue = tf.getText();
			double doubleValue;
			try
			{
				 doubleValue = Double.valueOf(strValue).doubleValue();
			}
			catch (NumberFormatException ex)
			{
				 return false;
			}
			return TimeConstant.constants[selected].isInRange(doubleValue);
	 }

	 /**
	  * Returns the period in seconds. Text that does not parse gives 5.
	  */
	 protected long getPeriodDefined()
	 {
			int selected = combo.getSelectedIndex();
			String strValue = tf.getText();
			double doubleValue;
			try
			{
				 doubleValue = Double.valueOf(strValue).doubleValue();
			}
			catch (NumberFormatException ex)
			{
				 return 5L;
			}
			// The parsed value is multiplied before rounding to whole seconds, so any fraction is
			// kept: 1.5 in a unit counts as 1.5 units.
			return Math.round(doubleValue
					* TimeConstant.constants[selected].numberOfSeconds);
	 }

	 /**
	  * Lets an ActionHandler shared by several inputs tell whether this input's text field or
	  * combo box fired the event.
	  */
	 protected boolean containsGeneratedEvent(ActionEvent e)
	 {
			Object source = e.getSource();
			return combo == source || tf == source;
	 }
}
