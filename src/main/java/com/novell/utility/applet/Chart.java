/*
 * Builds a chart view from two text resources and places it in the applet, either from applet
 * parameters when the applet starts or from explicit arguments passed to createChart. readDataFile
 * fetches a delimited data file by URL and a color file from the code base. The first data line
 * names the columns and each later line adds a labelled row of numbers, while m_Min and m_Max
 * record the data range. The separator in cSep must be set before the data is read. Only
 * createChart turns the recorded range into the chart's axis limits.
 */
package com.novell.utility.applet;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;

/**************************************************************************
   Class definition.
**************************************************************************/
public 
class Chart extends Applet {


   /**********************************************************************
      Data declarations.
   **********************************************************************/
   cchart chartView;



   /**********************************************************************
      Private data declarations.
   **********************************************************************/
   private String       cSep = ",";





   /**********************************************************************
      Get Chart object.
   **********************************************************************/
   public cchart getChart () {

      // Returns null until init or createChart has built a view; each of those replaces the
      // previous one.
      return chartView;

   }  // getChart ()



   /**********************************************************************
      Create the chart.
   **********************************************************************/
   public void createChart (Applet applet, String fontName, int fontStyle, int fontSize,
                            int bkColor, String title, String dataFile, String colorFile,
                            int presStyle, int presExtStyle,
                            int xPosition, int yPosition, int width, int height,
                            int hscale, int min, int max, int decPre, String sep) {
      chartView = new cchart ();

      chartView.clearData ();
      
      chartView.setNan (-1.0);

      chartView.setFont(fontName, fontStyle, fontSize);

      chartView.setBkColor(bkColor);

      chartView.setTitle(title);

      // The data is read with whatever cSep currently holds, and this step must come before the
      // range step below because it updates m_Min and m_Max.
      readDataFile(applet, dataFile, colorFile);

      chartView.setPress(presStyle, presExtStyle);


      add(chartView);


      chartView.reshape(xPosition, yPosition, width, height);

      chartView.setVal(hscale);

      // Get rounded value of the range read from the data...
      m_Max = Math.ceil (m_Max);
      // m_Min and m_Max start at 0.0 and only widen, so the range always includes 0; values from
      // 2.3 to 7.6 give 0 and 8.
      m_Min = Math.floor (m_Min);

      // A floored value of exactly -1.0 is reset to 0, so data reaching down only to -0.5 still
      // starts the axis at 0.
      if (m_Min == -1.0) m_Min = 0.0;
      if (m_Max == -1.0) m_Max = 0.0;

      // With no rows, or all values zero, both ends are 0, and this turns the range into 0 to 1 so
      // it is never zero wide.
      if (m_Max == m_Min) m_Max = m_Min + 1.0;

      chartView.setMinMax ((int) m_Min, (int) m_Max);

      chartView.setDec(decPre);

   }  // createChart ()



   /**********************************************************************
      Parse an integer parameter, using the default when it is absent.
   **********************************************************************/
   private int integer(String value, int defaultValue) {

      // For example, integer(null, 10) gives 10 and integer("12", 10) gives 12, but a present
      // non-numeric value throws NumberFormatException.
      return value == null ? defaultValue : Integer.parseInt(value);

   }  // integer ()



   /**********************************************************************
      Initialize.
   **********************************************************************/
   private void initChart() {
      chartView = new cchart();

      chartView.clearData();
      
      chartView.setFont(getParameter("font") == null ? "Arial" : getParameter("font"),
                        integer(getParameter("fontstyle"),0),
                        integer(getParameter("fontsize"),10));

      chartView.setBkColor(integer(getParameter("bgcolor"),12640511));

      chartView.setTitle(getParameter("title"));

      // The separator is needed before the data file is read.
      String c = getParameter("cSep");
      // A missing cSep parameter falls back to a comma, the same as the field's initial value.
      if(c == null) { c = ",";}
      cSep = c;

      // The data file URL is the document base text with the dataFile parameter appended; the
      // color file, color.txt by default, is resolved against the code base inside readDataFile.
      readDataFile(this,
                   new String(getDocumentBase().toString() + getParameter("dataFile")),
                   getParameter("colorFile") == null ? "color.txt" : getParameter("colorFile"));

      chartView.setPress(integer(getParameter("presStyle"),1),
                         integer(getParameter("presExtStyle"),3));


      add(chartView);


      // These are absolute bounds, which a layout manager leaves alone because init sets a null
      // layout before this runs.
      chartView.reshape(integer(getParameter("xPosition"),0),
                        integer(getParameter("yPosition"),0),
                        integer(getParameter("width"),400),
                        integer(getParameter("height"),720));

      chartView.setVal(integer(getParameter("hscale"),0));

      // Unlike createChart, this path takes the axis range from the Min and Max parameters (0 to
      // 110 by default), not from the data read.
      chartView.setMinMax(integer(getParameter("Min"),0),
                          integer(getParameter("Max"),110));

      chartView.setDec(integer(getParameter("decpre"),2));

   }  // initChart ()






   /**********************************************************************
      Return applet information.
   **********************************************************************/
   public String getAppletInfo() {

      return "com.novell.utility.applet.Chart";

   }  // getAppletInfo ()



   /**********************************************************************
      Initialize called only one time automatically when applet executed.
   **********************************************************************/
   public void init() {

      // No Layout
      setLayout(null);

      initChart ();

      repaint();

   }  // init()



   /**********************************************************************
      Read the data file.
   **********************************************************************/
   private void readDataFile (Applet u, String infile, String colorFile) {

      BufferedReader fd1 = null;
      BufferedReader fd2 = null;
      String dataFileUrl = null;
      // Only the first '%' is escaped: "a%b.txt" becomes "a%25b.txt", and any later '%' characters
      // are left unchanged.
      int x = infile.indexOf("%");


      // Escape the first '%' in the data file URL as "%25".
      if(x != -1) {
         String s1 = infile.substring(0,x+1);
         String s2 = s1 + "25";
         dataFileUrl = s2 + infile.substring(x+1);
      }
      else{
         dataFileUrl = infile;
      }

      try {

         fd1 = new BufferedReader (new InputStreamReader (
                  new URL (dataFileUrl).openStream ()));
         fd2 = new BufferedReader (new InputStreamReader (
                  new URL (u.getCodeBase (), colorFile).openStream ()));

         int col = 0;

         // An empty data file leaves the view with no columns and no rows.
         String aLine = fd1.readLine ();    // read 1st line
         if (aLine == null)
            return;

         //  Initialize the dft table....
         StringTokenizer st = new StringTokenizer (aLine, cSep);


         //  Read the columns...
         col = st.countTokens() - 1;
         // The header's first field names the label column and is skipped, so "Name,CPU,Disk"
         // gives 2 columns labelled CPU and Disk.
         chartView.setCol (col);
         st.nextToken ();

         int color = 0;
         String label = null;

         for (int i=0; i<col; i++) {
            try {
               // The color file holds one color per line in column order; a missing line gives
               // null, and like non-numeric text this makes parseInt throw NumberFormatException,
               // so the color becomes 0.
               color = Integer.parseInt (fd2.readLine ());

            }  catch (NumberFormatException nfe) {
                color = 0;

            }

            chartView.addCol (i, color, st.nextToken ());

         }


         //  Read the rows and associated values...
         while ((aLine = fd1.readLine ()) != null) {
            // StringTokenizer merges adjacent separators, so an empty field shifts later values
            // left; a row with too few fields or a non-numeric value is skipped.
            st = new StringTokenizer (aLine, cSep);
            // Fields beyond col + 1 are ignored; with 2 columns, "Mon,3.5,7" gives the label Mon
            // and the values 3.5 and 7.0.
            if (st.countTokens () < col + 1)
               continue;
            label = st.nextToken ();

            double[] v = new double[col];
            try {
               for (int i=0; i<col; i++)
                  v[i] = Double.valueOf (st.nextToken ()).doubleValue ();
            }  catch (NumberFormatException nfe) {
               continue;
            }
            for (int i=0; i<col; i++) {

               // The range covers every value of every accepted row, but only createChart uses it.
               if (v[i] > m_Max) {
                  m_Max = v[i];
               }

               if (v[i] < m_Min) {
                  m_Min = v[i];
               }

            }

            chartView.addRow (v, label);

         }

         fd1.close ();
         fd2.close ();

         fd1 = null;

      }  catch (FileNotFoundException fnf) {
         // FileNotFoundException is also an IOException; it is caught here first, so this path
         // only prints the trace.
         fnf.printStackTrace ();

      }  catch (IOException io) {
         io.printStackTrace ();

         // Make sure everything is closed after a read error...
         if (fd1 != null) {
            try {
               fd1.close ();

            }  catch (IOException closeError) {
               closeError.printStackTrace ();

            }

         }

         if (fd2 != null) {
            try {
               fd2.close ();

            }  catch (IOException closeError) {
               closeError.printStackTrace ();

            }

         }

      }

   }  // readDataFile ()


   /**
    * Both start at 0.0 and are never reset, so they keep values from any earlier read.
    */
   private double m_Min;

   private double m_Max;
}
