/*
 * Serves alarm templates to remote callers through the TemplateEnumerator skeleton it extends,
 * backed by one AlarmTemplateEnumeration per server object. Each constructor starts that
 * enumeration immediately. If starting fails, the field is set to null, and from then on every
 * method returns zero or an empty array, or does nothing. The paging methods copy the
 * AlarmTemplate objects from the returned Vector into mwAlarmTemplateStruct arrays. The
 * string-list methods replace a null result with an empty array. Errors are printed to standard
 * output and never reach the caller, so a failure looks the same as an empty result.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.db.access.AlarmTemplateEnumeration;

import java.util.Enumeration;
import java.util.Vector;

public class TemplateEnumServer extends _TemplateEnumeratorImplBase
{
    /**
     * Passes the name to the skeleton's String constructor. The field initializer below runs right
     * after super(name) and before this body. So tEnum already exists when startEnum is called,
     * even though it is declared later in the file.
     */
    public TemplateEnumServer(String name)
    {
        super(name);
        try {
            tEnum.startEnum();
       }
        catch(AMException ame) {
         System.out.println("Error in Enumeration Server: " + ame);
         tEnum=null;
       }
    }
    /**
     * Shared by every method. Null means the enumeration could not be started, and each method
     * checks for that before using it.
     */
    private AlarmTemplateEnumeration tEnum = new AlarmTemplateEnumeration();

   /**
    * Same start-up as the named constructor, but without a name for the skeleton.
    */
   public TemplateEnumServer()
   {
       try{
          tEnum.startEnum();
       }
       catch(AMException ame) {
         System.out.println("Error in Enumeration Server: " + ame);
         tEnum=null;
       }
   }

   public long getCount()
   {
       // Stays 0 when tEnum is null or its getCount throws, so callers cannot tell a failure from
       // an empty set.
       long ret=0;
       try {
         if (tEnum!=null)
            ret=tEnum.getCount();
       }
       catch (AMException ame) {
         System.out.println("Error in TEnumeration Server: getCount(): " + ame);
       }
       return ret;
   }

   public mwAlarmTemplateStruct[] getNext(long noOfItems)
   {
       // Starts as an empty Vector so that a null tEnum yields a zero-length array rather than an
       // error.
       Vector v = new Vector();
       try {
          if (tEnum!=null)
             v=tEnum.getNext(noOfItems);

          // The array is sized from the Vector, and i advances in step with the Enumeration. If an
          // element is not an AlarmTemplate, the cast throws and the catch-all below returns an
          // empty array. If getNext returned null, v.size() throws and the same catch-all applies.
          mwAlarmTemplateStruct tStruct[]=new mwAlarmTemplateStruct[v.size()];
          int i=0;
          for (Enumeration e = v.elements(); e.hasMoreElements() ;)
          {
             AlarmTemplate a=(AlarmTemplate)e.nextElement();
             tStruct[i]=a.toAlarmTemplateStruct();
             i++;
          }
          return tStruct;
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: getNext(): " + ame);
         return new mwAlarmTemplateStruct[0];
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
         return new mwAlarmTemplateStruct[0];
       }

   }

   public mwAlarmTemplateStruct[] getPrevious(long noOfItems)
   {
       // Same steps as getNext, with tEnum.getPrevious as the source and the same empty-array
       // results on null or error.
       Vector v = new Vector();
       try {
          if (tEnum!=null)
             v=tEnum.getPrevious(noOfItems);

          mwAlarmTemplateStruct tStruct[]=new mwAlarmTemplateStruct[v.size()];
          int i=0;
          for (Enumeration e = v.elements(); e.hasMoreElements() ;)
          {
             AlarmTemplate a=(AlarmTemplate)e.nextElement();
             tStruct[i]=a.toAlarmTemplateStruct();
             i++;
          }
          return tStruct;

       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: getPrevious(): " + ame);
         return new mwAlarmTemplateStruct[0];
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
         return new mwAlarmTemplateStruct[0];
       }
   }

   public void reset()
   {
      try {
          // reset, skip and stopEnum all return quietly when the enumeration never started, and
          // only print any error.
          if (tEnum==null)
             return;
          tEnum.reset();
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: reset(): " + ame);
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
       }
   }

   public void skip(long noItems)
   {
      try {
          if (tEnum==null)
             return;
          tEnum.skip(noItems);
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: skip(): " + ame);
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
       }

   }

   public void stopEnum()
   {
      try {
          if (tEnum==null)
             return;
        tEnum.stopEnum();
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: stopEnum(): " + ame);
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
       }

   }

   public mwAlarmTemplateStruct[] getAll()
   {
       // Converts the whole result of tEnum.getAll the same way getNext converts one page.
       Vector v = new Vector();
       try {
          if (tEnum!=null)
             v=tEnum.getAll();

          mwAlarmTemplateStruct tStruct[]=new mwAlarmTemplateStruct[v.size()];
          int i=0;
          for (Enumeration e = v.elements(); e.hasMoreElements() ;)
          {
             AlarmTemplate a=(AlarmTemplate)e.nextElement();
             tStruct[i]=a.toAlarmTemplateStruct();
             i++;
          }
          return tStruct;
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: getAll(): " + ame);
         return new mwAlarmTemplateStruct[0];
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
         return new mwAlarmTemplateStruct[0];
       }
   }

   public String[] getAlarmTemplateGeneratorTypes()
   {
       // Starts empty so a null tEnum returns an empty array.
       String[] temparray = new String[0];
       try {
            if (tEnum != null) {
                temparray = tEnum.getAlarmTemplateGeneratorTypes();
            }

            // A null from the enumeration is turned into an empty array, so this method never
            // returns null.
            if (temparray == null) {
                temparray = new String[0];
            }

            return temparray;
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: getAlarmTemplateGeneratorTypes(): " + ame);
         return new String[0];
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
         return new String[0];
       }
   }

   public String[] getAlarmTemplateCategories()
   {
       // Same null and error handling as getAlarmTemplateGeneratorTypes.
       String[] temparray = new String[0];
       try {
            if (tEnum != null) {
               temparray = tEnum.getAlarmTemplateCategories();
            }

            if (temparray == null) {
                temparray = new String[0];
            }

            return temparray;
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: getAlarmTemplateCategories(): " + ame);
         return new String[0];
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
         return new String[0];
       }
   }

   public String[] getAlarmTemplateTypes()
   {
       // Same null and error handling as getAlarmTemplateGeneratorTypes.
       String[] temparray = new String[0];
       try {
            if (tEnum != null) {
                temparray = tEnum.getAlarmTemplateTypes();
            }

            if (temparray == null) {
                temparray = new String[0];
            }

            return temparray;
       }
       catch(AMException ame) {
         System.out.println("Error in TEnumeration Server: getAlarmTemplateTypes(): " + ame);
         return new String[0];
       }
       catch(Exception e) {
         System.out.println("Error: " + e);
         return new String[0];
       }
   }

}

;
