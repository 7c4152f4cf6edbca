/*
 * Presents a modal dialog for editing one NetWare server parameter and writes the edited value to
 * the agent over SNMP. The constructor builds the button row and a SetPanel whose fields suit the
 * parameter's type, then fills those fields from the shared NetWareSetParameter through update().
 * When OK or Apply is pressed, ButtonListener calls SetPanel.save(). save() runs isModified() to
 * range-check the field contents and copy them into the parameter, then sends the value and the
 * apply mode in one SNMP set, reads both back, and stores the agent's answer in the parameter. Key
 * presses and the on/off buttons enable Apply, and isChangeSaved() tells callers whether any set
 * succeeded.
 */
package com.novell.managewise.nodemanagement.pages.netware;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.EditableTextUI;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.InternationalDisplayStringDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.util.Constraints;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The parameter object passed in is edited in place, so any caller holding the same
 * NetWareSetParameter sees the agent's read-back values after a successful save.
 */
public class NWSetPageDialog extends JDialog
{
   protected NetWareSetParameter m_Parameter;
   /**
    * Static so that the static nested SetPanel can read it; each new dialog replaces it, so the
    * bundle given to the most recently constructed dialog is the one in use.
    */
   private static ResourceBundle m_labels;
   private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
   private Frame frame;
   private SetPanel setPanel;
   private JPanel buttonPanel;
   private ButtonListener actionListener;
   /**
    * Mirrors the result of the last SetPanel.isModified() call; it stays false until the first OK
    * or Apply.
    */
   private boolean modified = false;
   /**
    * Becomes true only after both the set and the following read-back report error status 0, and
    * nothing resets it, so it stays true even if a later Apply fails.
    */
   private boolean m_changeSaved = false;
   private JButton ok;
   private JButton apply;
   private JButton cancel;

   public NWSetPageDialog(Frame parent,
                          NetWareSetParameter param,
                          SnmpPropertiesProvider snmpPropertiesProvider,
                          ResourceBundle labels)
   {
      // The third argument makes the dialog modal. ResourceBundle.getString throws
      // MissingResourceException for an absent key, so the bundle must hold every label key this
      // class reads.
      super(parent, labels.getString("Edit Parameters"), true);
      frame = parent;
      m_Parameter = param;
      m_SnmpPropertiesProvider = snmpPropertiesProvider;
      // The bundle must be stored before buildButtonPanel() runs, because the button captions are
      // read from it.
      m_labels = labels;
      JLabel top_label = new JLabel(labels.getString("Edit: ") + param.name);
      // An empty panel sized 1x1 that shows only its titled border, drawn as a horizontal rule
      // between the heading and the editing panel.
      JComponent dash = new JPanel();
      dash.setBorder(BorderFactory.createTitledBorder(""));
      dash.setPreferredSize(new Dimension(1, 1));
      // Order matters here. The listener must exist before buildButtonPanel() attaches it, and the
      // buttons must exist before SetPanel, whose key listener keeps a reference to the Apply
      // button.
      actionListener = new ButtonListener(this);
      buttonPanel = buildButtonPanel();
      setPanel = new SetPanel(this, m_Parameter);
      // Copies the parameter's current value and limits into the newly created fields.
      setPanel.update();
      Container cont = getContentPane();
      cont.setLayout(new GridBagLayout());
      // The four parts are stacked in a single column as grid rows 0 to 3: heading, rule, editing
      // panel, buttons.
      Constraints.constrain(cont, top_label, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, 1.0, 0.0, 8, 14, 0, 6);
      Constraints.constrain(cont, dash, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.CENTER, 1.0, 0.0, 10, 13, 8, 13);
      Constraints.constrain(cont, setPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, 1.0, 0.0, 2, 10, 5, 10);
      Constraints.constrain(cont, buttonPanel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 5, 5);
      pack();
      validate();
      // Called after pack() so the dialog keeps the size computed from its contents.
      this.setResizable(false);
   }

   protected boolean isModified()
   {
      return modified;
   }

   /* External objects call here to see if a setting was saved to the agent.
   */
   public boolean isChangeSaved()
   {
      return m_changeSaved;
   }


   /**
    * Also assigns the ok, cancel and apply fields, which ButtonListener compares against event
    * sources. Apply starts disabled and is enabled only by an edit.
    */
   private JPanel buildButtonPanel()
   {
      buttonPanel = new JPanel();
      FlowLayout flowLayout = new FlowLayout();
      flowLayout.setAlignment(FlowLayout.RIGHT);
      buttonPanel.setLayout(flowLayout);
      ok = new JButton(m_labels.getString("OK"));
      ok.addActionListener(actionListener);
      cancel = new JButton(m_labels.getString("Cancel"));
      cancel.addActionListener(actionListener);
      apply = new JButton(m_labels.getString("Apply"));
      apply.addActionListener(actionListener);
      apply.setEnabled(false);
      buttonPanel.add(ok);
      buttonPanel.add(cancel);
      buttonPanel.add(apply);
      return buttonPanel;

   }


   /**
    * Holds the editing controls and performs the SNMP set. As a RetryListener it is passed to the
    * error handler, which can ask save() to repeat its attempt.
    */
   static class SetPanel extends JPanel implements RetryListener
   {
      private NWSetPageDialog owner;
      UIKeyListener keyListener;
      LegoErrorHandler m_ErrorHandler;
      JPanel valuePanel;
      JPanel setFromPanel;
      JPanel buttonPanel;
      JRadioButton onButton;
      JRadioButton offButton;
      EditableTextUI valueField;
      TextUI minValueField;
      TextUI maxValueField;
      EditableTextUI stringField;
      JRadioButton setNow;
      JRadioButton setOnReboot;
      JRadioButton setNowAndOnReboot;
      /**
       * Cleared at the start of each set attempt in save(); retry() sets it to true to make the
       * do-while loop run again.
       */
      boolean m_Retry;
      /**
       * The mode button that was selected when the panel was built or after the last successful
       * save; it is null when no mode was selectable.
       */
      JRadioButton m_SavedMode;

      SetPanel(NWSetPageDialog owner,
               NetWareSetParameter param)
      {
         this.owner = owner;
         this.owner = owner;
         // owner.apply must already be built, otherwise the key listener would hold null.
         keyListener = new UIKeyListener(this.owner, this.owner.apply);
         // Passing this makes the handler call back retry() on this panel.
         m_ErrorHandler = new LegoErrorHandler(owner.frame, owner.m_SnmpPropertiesProvider, this);

         this.setLayout(new GridBagLayout());
         JLabel valueLabel;
         valuePanel = new JPanel();
         valuePanel.setLayout(new GridBagLayout());
         // Boolean parameters get On/Off radio buttons, time offsets and strings get a single text
         // field, and every other type gets a numeric field with its minimum and maximum shown
         // beside it.
         switch(param.type)
         {
            case NetWareSetParameter.s_BOOLEAN:    // on/off value
               valuePanel.setBorder(BorderFactory.createTitledBorder(m_labels.getString("Value Border")));
               onButton = new JRadioButton(m_labels.getString("On"), false);
               onButton.addActionListener(owner.actionListener);
               // Off is the default selection; update() then selects the button that matches the
               // current value.
               offButton = new JRadioButton(m_labels.getString("Off"), true);
               offButton.addActionListener(owner.actionListener);
               ButtonGroup onOffGroup = new ButtonGroup();
               onOffGroup.add(onButton);
               onOffGroup.add(offButton);

               Constraints.constrain(valuePanel, onButton, 0, 0, 1, 1,
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
               Constraints.constrain(valuePanel, offButton, 0, 1, 1, 1,
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
               Constraints.constrain(this, valuePanel, 0, 0, 1, 1,
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
               break;

            case NetWareSetParameter.s_TIME_OFFSET:
            case NetWareSetParameter.s_STRING:    // values edited as text
               valueLabel = new JLabel(m_labels.getString("Value"));
               valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
               stringField = new EditableTextUI();
               stringField.addKeyListener(keyListener);
               Constraints.constrain(valuePanel, valueLabel, 0, 0, 1, 1);
               Constraints.constrain(valuePanel, stringField, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
               Constraints.constrain(this, valuePanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 4, 8, 0);
               break;

            // Covers the ticks, number and trigger types. For any other type code, update() and
            // isModified() have no case, so these fields stay empty and edits to them are ignored.
            default:    // numeric and time tick values, shown with their limits
               valueLabel = new JLabel(m_labels.getString("Value"));
               valueField = new EditableTextUI();
               valueField.addKeyListener(keyListener);
               minValueField = new TextUI(false);
               maxValueField = new TextUI(false);
               Constraints.constrain(valuePanel, valueLabel, 0, 0, 1, 1);
               Constraints.constrain(valuePanel, valueField, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
               Constraints.constrain(valuePanel, minValueField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 0, 14, 0, 0);
               Constraints.constrain(valuePanel, maxValueField, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 0, 14, 0, 0);
               Constraints.constrain(this, valuePanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 4, 0, 0);
               break;
         }

         setFromPanel = new JPanel();
         setFromPanel.setLayout(new GridBagLayout());
         TitledBorder tb = BorderFactory.createTitledBorder(m_labels.getString("Apply value"));
         setFromPanel.setBorder(tb);
         setNow = new JRadioButton(m_labels.getString("Now, until reboot"), true);
         setOnReboot = new JRadioButton(m_labels.getString("Only after reboot"), false);
         setNowAndOnReboot = new JRadioButton(m_labels.getString("Now, and after reboot"), false);
         ButtonGroup modeGroup = new ButtonGroup();
         modeGroup.add(setNow);
         modeGroup.add(setOnReboot);
         modeGroup.add(setNowAndOnReboot);

         // The radio buttons are enabled from the parameter's mode bits before the initial
         // selection is recorded, so a later change of mode can be detected by comparing buttons.
         enableRadioButtons(param.mode);
         m_SavedMode = selectedModeButton();
         Constraints.constrain(setFromPanel, setNow, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
         Constraints.constrain(setFromPanel, setOnReboot, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);
         Constraints.constrain(setFromPanel, setNowAndOnReboot, 0, 2, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 10, 0, 0);

         Constraints.constrain(this, setFromPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 2, 0, 0, 0);
      }

      /**
       * Fills the fields from the parameter; the ticks, number and trigger types also show the
       * lower and upper limits after their localized captions.
       */
      protected void update()
      {
         NumberFormat nf = NumberFormat.getNumberInstance();
         switch(owner.m_Parameter.type)
         {
            case NetWareSetParameter.s_BOOLEAN:
               // Zero selects Off and any other value selects On, matching isModified(), which
               // writes back 0 for Off and 1 for On.
               if(owner.m_Parameter.intValue == 0)
                  offButton.setSelected(true);
               else
                  onButton.setSelected(true);
               break;
            case NetWareSetParameter.s_TICKS:
               valueField.setText(owner.m_Parameter.formatValue());
               minValueField.setText(m_labels.getString("Min Value") + owner.m_Parameter.formatValue(owner.m_Parameter.lowerLimit, owner.m_Parameter.type));
               maxValueField.setText(m_labels.getString("Max Value") + owner.m_Parameter.formatValue(owner.m_Parameter.upperLimit, owner.m_Parameter.type));
               break;
            case NetWareSetParameter.s_TIME_OFFSET:
               stringField.setText(owner.m_Parameter.formatValue());
               break;
            case NetWareSetParameter.s_STRING:
               // A null string leaves the field empty rather than showing formatted text.
               if(owner.m_Parameter.stringValue != null)
                  stringField.setText(owner.m_Parameter.formatValue());
               break;
            case NetWareSetParameter.s_NUMBER:
            case NetWareSetParameter.s_TRIGGER:
               valueField.setText(owner.m_Parameter.formatValue());
               minValueField.setText(m_labels.getString("Min Value") + owner.m_Parameter.formatValue(owner.m_Parameter.lowerLimit, owner.m_Parameter.type));
               maxValueField.setText(m_labels.getString("Max Value") + owner.m_Parameter.formatValue(owner.m_Parameter.upperLimit, owner.m_Parameter.type));
               break;
         }
      }

      /**
       * Besides reporting a change, this writes each accepted new value into the shared parameter.
       * A value that is out of range or cannot be parsed produces a warning box and leaves both
       * the parameter and the result unchanged.
       */
      private boolean isModified()
      {
         boolean modified = false;
         switch(owner.m_Parameter.type)
         {
            case NetWareSetParameter.s_BOOLEAN:
               int newVal = (offButton.isSelected() ? 0 : 1);
               if(newVal != owner.m_Parameter.intValue)
               {
                  owner.m_Parameter.intValue = newVal;
                  modified = true;
               }
               break;
            case NetWareSetParameter.s_TICKS:
               TimeTicksDataItem dItem = new TimeTicksDataItem();
               dItem.setFormat(2);
               String value = valueField.getText();
               try
               {
                  // The protocol value is divided by 100 and truncated, so 12345 becomes 123
                  // seconds; the cast to int is what gets compared with the stored value.
                  long longNewVal = ((Long)dItem.convertToProtocolData(value)).longValue()/100;
                  int newVal2 = (int)longNewVal;
                  if (newVal2 != owner.m_Parameter.intValue)
                  {
                     // The mask reads the limits as unsigned 32-bit values, so an upperLimit of -1
                     // becomes 4294967295 and a negative parsed value is always treated as too
                     // small.
                     long longMax = (long)owner.m_Parameter.upperLimit & 0xffffffffL;
                     long longMin = (long)owner.m_Parameter.lowerLimit & 0xffffffffL;
                     if(longNewVal <= longMax && longNewVal >= longMin)
                     {
                        owner.m_Parameter.intValue = newVal2;
                        modified = true;
                     }
                     else
                     {
                        // Only one bound can be violated, so exceeding the maximum chooses the
                        // "Too big" message and anything else chooses "Too small".
                        String errString = (longNewVal > longMax ? m_labels.getString("Too big") : m_labels.getString("Too small"));
                        JOptionPane.showMessageDialog(this,
                            errString,
                            m_labels.getString("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                     }
                  }
               }
               catch(ParseException pe)
               {
                  JOptionPane.showMessageDialog(this,
                     m_labels.getString("Invalid Format"),
                     m_labels.getString("Syntax Error"),
                     JOptionPane.WARNING_MESSAGE);
               }
               break;
            case NetWareSetParameter.s_TIME_OFFSET:
               boolean negative = false;
               long tmpVal = 0;

               // The text is tried first against the positive pattern and then against the
               // negative one; the sign is known only from which pattern matched.
               MessageFormat mf = new MessageFormat(m_labels.getString("Positive Time Offset Format"));
               Object[] parsedVals;
               try
               {
                  parsedVals = mf.parse(stringField.getText());
               }
               catch(ParseException pe1)
               {
                  try
                  {
                    mf.applyPattern(m_labels.getString("Negative Time Offset Format"));
                    parsedVals = mf.parse(stringField.getText());
                    negative = true;
                  }
                  catch(ParseException pe2)
                  {
                     JOptionPane.showMessageDialog(this,
                        m_labels.getString("Invalid Format"),
                        m_labels.getString("Syntax Error"),
                        JOptionPane.WARNING_MESSAGE);
                     // Leaves the switch, so an unparseable offset keeps modified false and the
                     // parameter untouched.
                     break;
                  }
               }
               // hours, minutes and seconds combined into seconds
               tmpVal = 3600 * Math.abs(((Long)parsedVals[0]).longValue());
               tmpVal += ((Long)parsedVals[1]).longValue() * 60;
               tmpVal += ((Long)parsedVals[2]).longValue();
               // For example, 1 hour, 30 minutes and 5 seconds give 3600 + 1800 + 5 = 5405, stored
               // as -5405 when the negative pattern matched. Math.abs covers hours only, so
               // minutes and seconds are always added as parsed.
               if(negative)
                  tmpVal = -tmpVal;
               if(tmpVal != owner.m_Parameter.intValue)
               {
                  owner.m_Parameter.intValue = (int)tmpVal;
                  modified = true;
               }
               break;
            case NetWareSetParameter.s_STRING:
               String val = stringField.getText();
               // Null-safe comparison: a null field text counts as a change only when the stored
               // string is not null.
               if(val == null ? owner.m_Parameter.stringValue != null : !val.equals(owner.m_Parameter.stringValue))
               {
                  owner.m_Parameter.stringValue = val;
                  modified = true;
               }
               break;
            case NetWareSetParameter.s_NUMBER:
            case NetWareSetParameter.s_TRIGGER:
               NumberFormat numFormat = NumberFormat.getNumberInstance();
               // NumberFormat.parse(String) reads from the start of the text and may stop early,
               // so "12abc" is accepted as 12; fractions are dropped.
               numFormat.setParseIntegerOnly(true);
               try
               {
                  Number num = numFormat.parse(valueField.getText());
                  // Both widths are kept. The int is what gets stored and compared, while the long
                  // is range-checked against the unsigned limits, so 3000000000 can pass the check
                  // and is stored as the int with the same bit pattern.
                  int newIntVal = num.intValue();
                  long newLongVal = num.longValue();
                  if (newIntVal != owner.m_Parameter.intValue)
                  {
                     long longMax = (long)owner.m_Parameter.upperLimit & 0xffffffffL;
                     long longMin = (long)owner.m_Parameter.lowerLimit & 0xffffffffL;
                     if(newLongVal <= longMax && newLongVal >= longMin)
                     {
                        owner.m_Parameter.intValue = newIntVal;
                        modified = true;
                     }
                     else
                     {
                        String errString = (newLongVal > longMax ? m_labels.getString("Too big") : m_labels.getString("Too small"));
                        JOptionPane.showMessageDialog(this,
                            errString,
                            m_labels.getString("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                     }
                  }
               }
               catch(ParseException pe)
               {
                  JOptionPane.showMessageDialog(this,
                     m_labels.getString("Invalid Format"),
                     m_labels.getString("Syntax Error"),
                     JOptionPane.WARNING_MESSAGE);
               }
               break;
            default:
               break;
         }
         owner.modified = modified;
         return modified;
      }

      /**
       * Bit 1 means the value can be applied now, and either bit 2 or bit 4 means it can be
       * applied after reboot. Mode 5, for example, enables all three buttons and selects "Now",
       * while mode 2 enables and selects only "Only after reboot".
       */
      private void enableRadioButtons(int modeBits)
      {
         boolean oneSelected = false;
         boolean nowBitIsOn = false;
         boolean rebootBitIsOn = false;
         if((modeBits & 1) == 1)
         {  // the now bit is on (now is an option), so select it first
            setNow.setEnabled(true);
            setNow.setSelected(true);
            oneSelected = true;
            nowBitIsOn = true;
         }
         else
         {
            setNow.setEnabled(false);
            setNow.setSelected(false);
         }
         // see if either of the reboot bits is on
         if((modeBits & 6) > 0)
         {  // they are, so enable Reboot button, but select it only if a selection has not already been made
            setOnReboot.setEnabled(true);
            rebootBitIsOn = true;
            if(!oneSelected)
            {
               setOnReboot.setSelected(true);
               oneSelected = true;
            }
         }
         else
         {  // both reboot bits are off, so don't enable it, because it's not an option
            setOnReboot.setEnabled(false);
            setOnReboot.setSelected(false);
         }
         if(nowBitIsOn && rebootBitIsOn)
         {
           setNowAndOnReboot.setEnabled(true);
           if(!oneSelected)
           {
             setNowAndOnReboot.setSelected(true);
           }
         }
         else
         {
            setNowAndOnReboot.setEnabled(false);
            setNowAndOnReboot.setSelected(false);
         }
      }

      /**
       * Identity of the selected button is what save() compares with m_SavedMode.
       */
      private JRadioButton selectedModeButton()
      {
         if(setNow.isSelected())
            return setNow;
         if(setOnReboot.isSelected())
            return setOnReboot;
         if(setNowAndOnReboot.isSelected())
            return setNowAndOnReboot;
         return null;
      }

      /**
       * Maps the selection back to mode bits: "Now" gives 1, reboot-only gives 2 or 4, and both
       * give 3 or 5, choosing 4 or 5 when the parameter's current mode already has bit 4 set. With
       * nothing selected the result is 0.
       */
      private void updateMode()
      {
         int modeVal = 0;
         if (setNow.isSelected())
         {
            modeVal = 1;
         }

         if (setOnReboot.isSelected())
         {
            if ((owner.m_Parameter.mode & 4) == 4)
            {
               modeVal = 4;
            }
            else
            {
               modeVal = 2;
            }
         }

         if (setNowAndOnReboot.isSelected())
         {
            if ((owner.m_Parameter.mode & 4) == 4)
            {
               modeVal = 5;
            }
            else
            {
               modeVal = 3;
            }
         }

         owner.m_Parameter.mode = modeVal;
      }

      /**
       * Called when the hitting OK or Apply buttons.
       * If there is a modification saves it
       * to the agent, then reads back the attributes
       * in case the change has a cascading effect.
       */
      public void save()
      {
         // Something is sent when the value changed or a different apply mode was chosen.
         boolean modeChanged = selectedModeButton() != m_SavedMode;
         // isModified() is the left operand, so it always runs and copies the field contents into
         // the parameter, even when only the apply mode changed.
         if(owner.setPanel.isModified() || modeChanged)
         {
            String fullOID;
            // The parameter's index is appended as the OID suffix to each column prefix below,
            // addressing that parameter's row.
            fullOID = owner.m_Parameter.getParameterIndex().toString();
            // The mode must be written into the parameter before the mode data item below reads
            // it.
            updateMode();
            // construct the OID by appending the parameter index to the oid start number.
            GroupDataDefinition def = new GroupDataDefinition();
            SnmpIdentifier dataID;
            // String parameters are set through a display-string column, and every other type goes
            // through an integer column.
            if(owner.m_Parameter.type == NetWareSetParameter.s_STRING)
            {
               // Set up for the string value here
               dataID = new SnmpIdentifier(
                                  ".1.3.6.1.4.1.23.2.28.10.2.1.6" + fullOID,
                                  1, 3);
               OctetStringDataItem dataItem = new InternationalDisplayStringDataItem(dataID);
               dataItem.setValue(owner.m_Parameter.stringValue);
               TextDataDefinition singleDef = new TextDataDefinition();
               singleDef.setDataItem(dataItem);
               def.add(singleDef);
            }
            else // all the other types we're setting
            {
               dataID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.5" + fullOID,
                                                1, 1);
               IntegerDataItem dataItem = new IntegerDataItem(dataID);
               if(owner.m_Parameter.type == NetWareSetParameter.s_TICKS)
               {
                  // convert seconds to ticks (about 18.2 ticks per second)
                  dataItem.setValue(new Integer((int)Math.round(owner.m_Parameter.intValue * 18.204444444444444)));
               }
               else
               {
                  dataItem.setValue(new Integer(owner.m_Parameter.intValue));
               }
               TextDataDefinition singleDef = new TextDataDefinition();
               singleDef.setDataItem(dataItem);
               def.add(singleDef);
            }
            // The mode item is added after the value item; the read-back below depends on this
            // order, taking the value first and the mode second.
            dataID = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.10" + fullOID,
                                             1, 1);
            IntegerDataItem dataItem2 = new IntegerDataItem(dataID);
            dataItem2.setValue(new Integer(owner.m_Parameter.mode));
            TextDataDefinition singleDef2 = new TextDataDefinition();
            singleDef2.setDataItem(dataItem2);
            def.add(singleDef2);
            def.addErrorListener(m_ErrorHandler);
            // Each pass sends the whole group again; the loop repeats only while the error
            // handler's retry() callback has set m_Retry.
            do
            {
               m_Retry = false;
               try
               {
                  // Protocol properties are fetched again on every pass, so a retry uses whatever
                  // the provider holds by then.
                  def.setProtocolProperties(owner.m_SnmpPropertiesProvider.getProtocolProperties());
                  def.syncSetAgentData();
                  // The agent is read back only when the set reported error status 0; otherwise
                  // nothing in the parameter is refreshed and m_changeSaved is left as it was.
                  if (def.getErrorStatus() == 0)
                  {
                     def.close () ;
                     // Since we make the assumption that the value we enter is
                     // the one that gets stored, we should read it to see if it
                     // matches what we entered earlier.
                     def.syncGetAgentData();
                     if(def.getErrorStatus() == 0)
                     {
                        // now get the values and convert if necessary
                        Vector vec = (Vector)def.getDataItems();
                        Enumeration en = vec.elements();
                        if(owner.m_Parameter.type == NetWareSetParameter.s_STRING)
                        {  // get the String value first
                           owner.m_Parameter.stringValue = ((DataItem)en.nextElement()).toString();
                        }
                        else
                        {  // get the integer value first, then convert ticks back to seconds
                           int newVal = ((Integer)(((DataItem)en.nextElement()).getValue())).intValue();
                           if(owner.m_Parameter.type == NetWareSetParameter.s_TICKS)
                              owner.m_Parameter.intValue = (int)Math.round(newVal * 0.054931640625);
                           else
                              owner.m_Parameter.intValue = newVal;
                        }
                        // The mode is refreshed from the agent as well, replacing the bits
                        // computed by updateMode().
                        owner.m_Parameter.mode = ((Integer)(((DataItem)en.nextElement()).getValue())).intValue();
                        owner.m_changeSaved = true;
                        // Recording the current button means a later Apply with no edits and no
                        // mode change sends nothing.
                        m_SavedMode = selectedModeButton();
                     }
                  }
                  def.close();
               }
               catch(ProxyNotRespondingException ope)
               {
                  // no code necessary in here - the dialog is handled by the callback implemented in this class
               }
               catch(LegoException le)
               {
                  // Other protocol errors are only printed, and the loop ends unless retry() was
                  // called.
                  System.out.println("Exception: " + le.getMessage());
                  le.printStackTrace();
               }
            }
            while (m_Retry);
         }
      }

      // RetryListener methods

      public void retry(DataDefinition dt, Properties props)
      {
         // Invoked by the error handler when the user asks to try again, which makes save() repeat
         // its set after the current pass.
         m_Retry = true;
      }
   }

   /**
    * An inner (non-static) class, so ok, apply, cancel and setPanel here refer to the enclosing
    * dialog's fields.
    */
   class ButtonListener implements ActionListener{
      private NWSetPageDialog dialog;

      public ButtonListener(NWSetPageDialog dialog)
      {
         this.dialog = dialog;
      }

      public void actionPerformed(ActionEvent e)
      {
         // OK saves and then closes the dialog whatever the save outcome; a failed set only shows
         // up through m_changeSaved staying false.
         if(e.getSource() == ok)
         {
            dialog.setPanel.save();
            dialog.dispose();
         }
         else if(e.getSource() == apply)
         {
            // Apply does not disable itself after saving, so pressing it again runs isModified()
            // again, which finds no difference if nothing was edited.
            dialog.setPanel.save();
         }
         else if(e.getSource() == cancel)
         {
            dialog.dispose();
         }
         else if(e.getSource() == setPanel.onButton)
         {
            dialog.apply.setEnabled(true);
         }
         else if(e.getSource() == setPanel.offButton)
         {
            dialog.apply.setEnabled(true);
         }
      }
   }

   /**
    * Any key press in a value field enables Apply, including keys that leave the text unchanged;
    * whether a real change exists is decided later by isModified().
    */
   static class UIKeyListener extends KeyAdapter
   {
      private NWSetPageDialog owner;
      private JButton m_apply;

      public UIKeyListener(NWSetPageDialog owner,
                           JButton apply)
      {
         this.owner = owner;
         this.owner = owner;
         m_apply = apply;
      }
      public void keyPressed(KeyEvent e){
         m_apply.setEnabled(true);
      }
   }
}
