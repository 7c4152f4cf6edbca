package com.novell.managewise.lego;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * This class is a subclass of DataItem
 * that is specialized for handling
 * the TimeTicks data type.
 * 
 *
 */
public class TimeTicksDataItem extends DataItem {
   
   /**
    * Transient fields are skipped by serialization, and initialisers do not run on
    * deserialisation, so all five are null afterwards.
    */
   private transient Long m_Data = new Long(0);
   private transient Long m_Days = new Long(0);
   private transient Long m_Hours = new Long(0);
   private transient Long m_Minutes = new Long(0);
   private transient Long m_Seconds = new Long(0);

   public final static int LONG_FORMAT = 1;
   public final static int MEDIUM_FORMAT = 2;
   public final static int SHORT_FORMAT = 3;

   private int m_style = MEDIUM_FORMAT;
   private static String fmstr1 = bundle.getString("Long TimeTicks Display Format");
   private static String fmstr2 = bundle.getString("Medium TimeTicks Display Format");
   private static String fmstr3 = bundle.getString("Short TimeTicks Display Format");
   private final static String ptrn1 = bundle.getString("Long TimeTicks Parse Format");
   private final static String ptrn2 = bundle.getString("Medium TimeTicks Parse Format");
   private final static String ptrn3 = bundle.getString("Short TimeTicks Parse Format");

   public TimeTicksDataItem(long value) {
      m_Data = new Long(value);
      ConvertTo();
   }
   public TimeTicksDataItem() {
   }
   /**
    * Constructor TimeTicksDataItem
    *
    * This constructor creates a TimeTicksDataItem referenced by ref.
    * @param ref References the base DataIdentifier
    *
    */
   public TimeTicksDataItem(DataIdentifier ref) {
   	   Object data = ref.getData();
   	   if (data != null)
      	  if (data instanceof Long) {
      	  	 m_Data = (Long)data;
      	  	 ConvertTo();
      	  }
      addDataIdentifier(ref);
   }
   /**
    * Constructor TimeTicksDataItem
    *
    * Creates a TimeTicksDataItem using the long supplied for m_data
    * @param data
    *
    */
   public TimeTicksDataItem(Long data) {
      m_Data = data;
      ConvertTo();
   }
   public TimeTicksDataItem(String source) 
      throws java.text.ParseException {
      try {
         // Tries the long pattern, then the medium, then the short one. The first pattern that
         // parses wins.
         ParseInput(source, ptrn1);
      } catch (ParseException pe) {
         try {
            ParseInput(source, ptrn2);
         } catch (ParseException pe2) {
            try {
               ParseInput(source, ptrn3);            
            } catch (ParseException pe3) {
               System.out.println("Wrong Input: "+source);
               throw new ParseException("Wrong Input: "+source, 0);
            }
         }
      }
   }
   /**
    *
    * Parses user input with the given MessageFormat pattern into days,
    * hours, minutes and seconds, and computes the tick value.
    * If a problem occurs during parsing, a ParseException is thrown by
    * the MessageFormat.
    * @param input text entered by the user
    * @param text the parse pattern
    *
   */
   private void ParseInput(String input, String text) 
      throws ParseException {
      Object[] objs;
      MessageFormat pattern;
      pattern = new MessageFormat(text);
      objs = pattern.parse(input);
      m_Days = (Long) objs[0];
      m_Hours = (Long) objs[1];
      m_Minutes = (Long) objs[2];
      m_Seconds = (Long) objs[3];
      ConvertFrom();
   }
   /**
    * 
    * Converts the tick value (hundredths of a second) into days, hours,
    * minutes and seconds for displaying.
   *
   */
   private void ConvertTo() {
      long second;
      long minute;
      long hour;
      long day;
      
      second = m_Data.longValue();

      // Ticks are hundredths of a second, so a day is 8640000. Example: 9006100 gives 1 day, 1
      // hour, 1 minute, 1 second.
      day = second/8640000;
      second = second%8640000;
      m_Days = new Long(day);
      
      hour = second/360000;
      second = second%360000;
      m_Hours = new Long(hour);
      
      minute = second/6000;
      second = second%6000;
      m_Minutes = new Long(minute);
      // minute is reused here as the whole seconds. Any hundredths left over are dropped.
      minute = second/100;
      second = second%100;
      m_Seconds = new Long(minute);
   }
   /*
    * Converts days, hours, minutes and seconds back into the tick value
    * for sending to the agent.
    *
    */
   private void ConvertFrom() {
      // Works back from the ConvertTo() units. Example: 1 day, 1 hour, 1 minute, 1 second gives
      // 9006100. Hundredths are lost.
      m_Data = new Long(m_Days.longValue()*8640000 +
                             m_Hours.longValue()*360000 +
                             m_Minutes.longValue()*6000 +
                             m_Seconds.longValue()*100 );
   }
   /**
    * setParameters
    *
    * The set method of this function stores the data supplied in 
    * m_data.  The data is expected to be in an array
    * with one Long
    * @param DataIdentifier[] refs
    * @return none
    *
    */
   public synchronized void setParameters(Object[] refs) 
      throws IllegalArgumentException {
      // Only refs[0] is read, and its data must be a Long.
      Object obj0 = ((DataIdentifier)refs[0]).getData();      
      if (obj0 instanceof Long)
      	m_Data = (Long) obj0;
      else 
        throw new IllegalArgumentException();
      ConvertTo();
   }
   /**
    * Method setFormat
    *
    * Sets the format for this TimeTicksDataItem
    *
    * @param style LONG_FORMAT, MEDIUM_FORMAT or SHORT_FORMAT
    *
    */
   public void setFormat(int style) {
      m_style = style;
   }
   /**
    * Method toString
    *
    * Returns a string representation of this TimeTicksDataItem 
    *
    * @param none
    * @return Returns a String that represents this object
    *
    */
   public synchronized String toString() {
      MessageFormat form = null;
      String fmString = null;
      NumberFormat fmt = NumberFormat.getInstance();

      switch (m_style) {
         case LONG_FORMAT:
            fmString = fmstr1;
            fmt.setMinimumIntegerDigits(1);
            break;
         case MEDIUM_FORMAT:
            fmString = fmstr2;
            fmt.setMinimumIntegerDigits(2);
            break;
         case SHORT_FORMAT:
            fmString = fmstr3;
            fmt.setMinimumIntegerDigits(2);
            break;
         default:
            break;
      }
      
      // setFormat() counts format elements in pattern order, so elements 1 to 3 get the padding.
      // Medium and short show 5 as 05.
      form = new MessageFormat(fmString);
      form.setFormat(1, fmt);
      form.setFormat(2, fmt);
      form.setFormat(3, fmt);
      return form.format(new Object[]{m_Days, m_Hours, m_Minutes, m_Seconds});
   }
   /**
    * Returns the value of the TimeTicksDataItem as a Long.
    *
    * @return Returns the value of the TimeTicksDataItem
    *
    */
   public Object getValue() {
   	   return (Object)m_Data;
   }
   /**
    * Sets the value of this TimeTicksDataItem and marks the data as changed.
    * The value must be a Long.
    *
    * @param value
    *
    */
   public void setValue(Object value) throws IllegalArgumentException {
      if (value instanceof Long) {
         m_Data = (Long)value;
         ConvertTo();
         setChangedData(true);
      } else
         throw new IllegalArgumentException();
   }
   /**
    * Parses a UI entry with the long, medium or short parse pattern and
    * returns the tick value as a Long.
    */
    public Object convertToProtocolData(String uiEntry) 
       throws ParseException {
       Object objs[];
       MessageFormat pattern;
       try {
          pattern = new MessageFormat(ptrn1);
          objs = pattern.parse(uiEntry);
       } catch (ParseException pe) {
          try {
             pattern = new MessageFormat(ptrn2);
             objs = pattern.parse(uiEntry);
          } catch (ParseException pe2) {
             pattern = new MessageFormat(ptrn3);
             // If the short pattern also fails, its ParseException passes to the caller.
             objs = pattern.parse(uiEntry);
          }
       }
       Long result = new Long(((Long)objs[0]).longValue()*8640000 +
                              ((Long)objs[1]).longValue()*360000 +
                              ((Long)objs[2]).longValue()*6000 +
                              ((Long)objs[3]).longValue()*100);
       // An optional fifth field is added as raw hundredths. Example: 1 second plus 25 gives 125.
       if (objs.length == 5)
         result = new Long(result.longValue() + ((Long)objs[4]).longValue());
       return (Object)result;
    }
   /** 
   * 
   * Compare the contained data item to another data item
   * @param o Data item to be compared to
   * @return  -1 value < modelVal
   * 0 value == modelVal
   * 1 valule > modelVal
   *
   */
   public int compareTo(Object other) {
   	  if (!(other instanceof TimeTicksDataItem))
         throw new IllegalArgumentException();
      Long value = (Long) ((TimeTicksDataItem) other).getValue();
      // A null value sorts below any number.
      if (m_Data == null && value == null) return 0;
      if (m_Data == null) return -1;
      if (value == null) return 1;
      long i1 = m_Data.longValue();
      long i2 = value.longValue();
      if (i1 < i2) return -1;
      else if (i1 > i2) return 1;
      else return 0;
   }
}
