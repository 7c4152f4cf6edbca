/*
 * Adds one console menu item that opens the Software Scan Editor on the software list file of the
 * single object selected in the console. The framework calls initSnapin, which stores the shell
 * and the selected entry and fails unless exactly one object is selected. It also calls
 * getMenuItems, which hands out the item and registers this class as its listener. A click starts
 * a background thread that runs launchSoftwareScanEditor. That method derives a server name from
 * the entry's NDS name, reads the FILE setting from the server's INVSCAN.INI, and probes for
 * SWAPPL.INI at that location, then under SYS\SYSTEM, and finally asks the user to pick the file.
 * The launching flag, the shell, the selected entry and the current editor are shared between
 * these calls.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.objectdata.ObjectProperties;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This is the snapin class for Software Scan Editor. The functionality of this
 * module is to derive the DN of the server whose swappl.ini file is to be edited
 * and to launch the editor on that file. 
 */
public class SSESnapin implements MenuSnapin , ActionListener , DynamicSnapin
{
    // FIELDS

    private JMenuItem sse            = null;
    /**
     * Shared bundle from SSEUtility; every menu text, dialog title and error message this class
     * shows is looked up here.
     */
    private ResourceBundle resources      = null;
    /**
     * Set only in the non-dynamic branch of initSnapin. launchSoftwareScanEditor uses its frame as
     * the owner of the chooser, the message boxes and the editor.
     */
    private Shell shell;
    private InitSnapinInfo info;
    /**
     * The one selected object saved by initSnapin; the server name is derived from its NDSName
     * property.
     */
    private ObjectEntry oe;
    private String ndsName;
    /**
     * The SWAPPL.INI path being resolved. It is set back to null whenever a probe fails, which
     * lets the next fallback step run, and its final value is the file the editor opens.
     */
    private String fileName;
    private SoftwareScanEditor softwareScanEditor;
    /**
     * True while launchSoftwareScanEditor runs. The click thread checks it, so a click that
     * arrives during a launch does not start another one; each of the launch's return points sets
     * it back to false.
     */
    boolean launching = false;
    
    //~ CONSTRUCTORS
    public SSESnapin()
    {
        // Calling SSEUtility here also runs its static initialiser, which creates the tracer this
        // class writes to.
        resources = SSEUtility.getResourceBundle();
        sse = new JMenuItem(resources.getString("SSE_MENU_NAME"));
    }    

    /**
     * Invoke Software Scan Editor.
     * 
     * @param event the ActionEvent which occurs when the menu item is clicked.    
     */
    public void actionPerformed( ActionEvent event )
    {
        if (event.getSource() == sse)
        {
            // The launch runs off the event thread, so the file probes on the server share and the
            // editor setup do not hold up the console. The Swing chooser and message boxes are
            // still opened from this thread.
            Thread launchThread = new Thread("FetchThread")
                                  {
                                      public void run()
                                      {
                                          if(!launching)
                                          {
                                              // Recreates the tracer if releaseResourceBundle
                                              // cleared it, because the launch writes to
                                              // SSEUtility.tracer directly.
                                              SSEUtility.getTracer();
                                              launchSoftwareScanEditor();
                                          }
                                      }
                                  };
            launchThread.start();
        }
    }

    /**
     * Snapins of this kind always exist.
     *
     * @param scope 
     * @param context 
     * @return always true
     */
    public boolean doSnapinsExist( Scope scope, SnapinContext context )
    {
        return true;
    }    

    /**
     * Reads the INVSCAN.INI file at the given path line by line and returns the token after the
     * first FILE keyword. It returns null when the file cannot be opened or read, when no FILE
     * token exists, or when FILE is the last token on its line.
     */
    private String getFileLocation(String fileName)
    {

        BufferedReader br = null;
        String st;
        StringTokenizer st2;
        try
        {
            FileReader fileReader = new FileReader(fileName);
            if( fileReader != null )
                br = new BufferedReader(fileReader);
        }
        catch( FileNotFoundException e )
        {
            SSEUtility.tracer.out(Tracer.DEBUG10, "File Not Found");
            return null;
        }
        catch( IOException e )
        {
            SSEUtility.tracer.out(Tracer.DEBUG10, "Error in closing SSE Stream");
            return null;
        }

        if( br != null )
        {
            try
            {
                while(( st = br.readLine()) != null)
                {
                    // Tokens are split on both '=' and spaces. A line such as FILE = SYS:SYSTEM
                    // yields the tokens FILE and SYS:SYSTEM, so the method returns SYS:SYSTEM; a
                    // value that contains a space is cut off at that space.
                    st2 = new StringTokenizer(st , "= ");
                    while (st2.hasMoreTokens()) 
                    {
                        String s1 = st2.nextToken();
                        if( s1 != null )
                        {
                            // FILE is matched in any case and at any position on a line, not only
                            // at its start, and the first match in the file wins.
                            if( s1.trim().equalsIgnoreCase("FILE") )
                            {
                                if( st2.hasMoreTokens() )
                                {
                                    return st2.nextToken(); 
                                }
                                else
                                {
                                    SSEUtility.tracer.out(Tracer.DEBUG10, "No token after File = ");
                                    return null;
                                }    
                            }
                        }    
                    }
                }
                SSEUtility.tracer.out(Tracer.DEBUG10, "FILE= line not found");
                return null;
            }
            catch( IOException e )
            {    
                SSEUtility.tracer.out(Tracer.DEBUG10, "IOException in reading invscan.ini");
                return null;
            }
        }
        else
        {    
            SSEUtility.tracer.out(Tracer.DEBUG10, "Not able to open invscan.ini , Buffered reader is null");
            return null;
        }
    }

    /**
     * Return the menu items provided by this snapin.
     *
     * @return the menu items of this snapin 
     */
    public JMenuItem[] getMenuItems()
    {
        // The array has exactly one element, the item created in the constructor.
        JMenuItem[] items = new JMenuItem[1];
        items[0] = sse;
        sse.addActionListener(this);
        return items;
    }

    public String getMenuLocation()
    {
        return resources.getString("SSE_MENU_LOCATION");
    }

    /**
     * getSnapinDescription method retunrs the description of this snapin
     * @return String snapin description 
     */
    public String getSnapinDescription()
    {
        return resources.getString("SSE_SNAPIN_DESCRIPTION");
    }

    /**
     * getSnapinName method retunrs the name of this snapin
     * @return String snapin name 
     */
    public String getSnapinName()
    {
        return resources.getString("SSE_SNAPIN_NAME");
    }

    /**
     * Called by the snapin framework when the Snapin needs to be created in 
     * the context being passed. Always returns this snapin.
     */
    public Snapin[] getSnapins( Scope scope, SnapinContext context )
    {
        Snapin[] snapins = new Snapin[1];
        snapins[0] = this;
        return snapins;
    }

    /**
     * Interface method to provide a place for this snapin to perform necessary 
     * initialization as required when the console is started. Any Menu item 
     * specific initializations goes here.
     */    
    public synchronized boolean initSnapin(InitSnapinInfo info)
    {
        SSEUtility.getTracer();
        // Dynamic initialisation only reports success; shell and oe are set only by the branch
        // below.
        if( info.getSnapinType() == Shell.SNAPIN_DYNAMIC )
        {
            return true;
        }    
        SSEUtility.tracer.out(Tracer.DEBUG10, "Here , SSE:initSnapin: Initialization.");
        shell = info.getShell();        
        ObjectEntryCollection objectCollection =((MenuSnapinContext)info.getSnapinContext())
                                                                        .getObjectCollection();
        // A null collection, or one without exactly one element, makes initialisation fail, so the
        // editor is always tied to a single selected object.
        if( objectCollection != null && objectCollection.hasSingleElement() )
        {
            oe = objectCollection.getFirstElement();     
            if( oe == null )    
            {
                SSEUtility.tracer.out(Tracer.DEBUG10, "OE of the object selected is null");
                return false;
            }
            else
            {
                return true;
            }    
        }
        else
        {
            SSEUtility.tracer.out(Tracer.DEBUG10, "No. of objects selected  <> 1");
            return false;
        }    
    }

    public synchronized void launchSoftwareScanEditor()
    {  
        launching = true;
        // The console property NDSName:String holds the object's NDS name. A null value skips the
        // INVSCAN.INI steps below and leaves s2 null.
        ndsName = ObjectProperties.getString( oe, "NDSName:String" );    
        String s2 = null;
        String fileName1 = null;
        String fileLocation = null;
        boolean success = false;    
        if( ndsName != null )
        {
            int ctr = 0;
            SSEUtility.tracer.out(Tracer.DEBUG10, new StringBuffer("NDS Name of the object selected : ")
                                                             .append(ndsName)
                                                             .toString());    
            // The server name is the text between the first '=' and the first '.', so
            // CN=SRV1.OU=X.O=Y gives SRV1. If either character is missing, or the '=' comes after
            // the '.', the whole NDS name is used.
            ctr = ndsName.indexOf("=");
            int ctr2 = ndsName.indexOf(".");
            s2 = ndsName;
            if( ctr != -1 && ctr2 != -1 && ctr < ctr2) 
            {
                try
                {
                    s2 = ndsName.substring(ctr + 1, ctr2);        
                }
                catch( StringIndexOutOfBoundsException e ){}
            }

            // Check that the server's invscan.ini file can be opened
            fileName1 = new StringBuffer("\\\\")
                                        .append(s2)
                                        .append("\\\\SYS\\SYSTEM\\INVSCAN.INI")
                                        .toString();  
            // For SRV1, the literals above produce the path \\SRV1\\SYS\SYSTEM\INVSCAN.INI.
            SSEUtility.tracer.out(Tracer.DEBUG10, new StringBuffer("ini File Name ")
                                                           .append(fileName1)
                                                           .toString());   
            FileReader fileReader = null;

            try
            {
                // The reader is opened and closed at once only to test that the file can be
                // opened; getFileLocation opens it again to read it.
                fileReader = new FileReader(fileName1);
                fileReader.close();
                success = true;
            }
            catch( FileNotFoundException e )
            {
                SSEUtility.tracer.out(Tracer.DEBUG10, "File Not Found");
                success = false;
            }
            catch( IOException e )
            {
                SSEUtility.tracer.out(Tracer.DEBUG10, "Error in closing SSE Stream");
                success = false;
            }
        }    

        // The FILE setting is read only if INVSCAN.INI could be opened; otherwise fileLocation
        // stays null.
        if( success == true )
        {
            fileLocation = getFileLocation(fileName1);
            SSEUtility.tracer.out(Tracer.DEBUG10, new StringBuffer("File Location : ")
                                                           .append(fileLocation)
                                                           .toString()); 
        }
        // Reset so that from here on, success reflects only the SWAPPL.INI probe at the FILE
        // location; if it stays false, control goes on to the default location.
        success = false;

        if( fileLocation != null )
        {    
            // The FILE value is turned into a share-relative path before the join. For example,
            // SYS:SYSTEM becomes SYS\SYSTEM, and the probed file becomes
            // \\SRV1\\SYS\SYSTEM\SWAPPL.INI.
            fileLocation = removeColons( fileLocation );
            fileName = new StringBuffer("\\\\")
                                      .append(s2)
                                      .append("\\\\")
                                      .append(fileLocation)
                                      .append("\\SWAPPL.INI")
                                      .toString();
            SSEUtility.tracer.out(Tracer.DEBUG10, new StringBuffer("File Name : ")
                                                           .append(fileName)
                                                           .toString());    
            FileReader fileReader = null;
            try
            {
                fileReader = new FileReader(fileName);
                fileReader.close();        
                success = true;
            }
            catch( FileNotFoundException e )
            {
                SSEUtility.tracer.out(Tracer.DEBUG10, "File Not Found");
                success = false;
                fileName = null;
            }
            catch( IOException e )
            {
                SSEUtility.tracer.out(Tracer.DEBUG10, "Error in closing SSE Stream");
                success = false;
                fileName = null;
            }
        }    

        // Relative path of file is not found looking at the location. So just use 
        // the default location SYS\SYSTEM\SWAPPL.INI
        if( !success )
        {    
            // Reached when there was no FILE value or the file was not found at that location. If
            // there was no NDS name, s2 is still null and StringBuffer appends it as the text
            // null.
            fileName = new StringBuffer("\\\\")
                                      .append(s2)
                                      .append("\\\\SYS\\SYSTEM\\SWAPPL.INI")
                                      .toString();    
            FileReader fileReader = null;
                                                // Check the existence of file.
            try
            {
                fileReader = new FileReader(fileName);
                fileReader.close();        
            }
            catch( FileNotFoundException e )
            {
                SSEUtility.tracer.out(Tracer.DEBUG10, "File Not Found");                
                fileName = null;
            }
            catch( IOException e )
            {
                SSEUtility.tracer.out(Tracer.DEBUG10, "Error in closing SSE Stream");
                fileName = null;
            }    

        } 
        
        // Null here means every probed path failed, so the user is asked to pick the file.
        // Cancelling the dialog leaves fileName null, and nothing is opened.
        if( fileName == null )
        {    
            // Choose the path using the file chooser.
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle(resources.getString("OPEN_SOFTWARE_SCAN_FILE"));
            int status = fileChooser.showOpenDialog(shell.getShellFrame());
            if( status == JFileChooser.APPROVE_OPTION )
            {    
                File selectedFile = fileChooser.getSelectedFile();
                if( selectedFile == null )
                {
                    JOptionPane.showMessageDialog( shell.getShellFrame(), 
                                                   resources.getString( "FILE_OPEN_ERROR" ));    
                    launching = false;
                    return ;
                }    
                s2 = selectedFile.getName();
                // Only a file named SWAPPL.INI, in any case, is accepted; any other name shows
                // FILE_OPEN_ERROR and ends the launch.
                if( s2 != null && s2.equalsIgnoreCase("SWAPPL.INI") )
                {    
                    fileName = selectedFile.getAbsolutePath();
                }
                else
                {
                    JOptionPane.showMessageDialog( shell.getShellFrame(), 
                                                   resources.getString( "FILE_OPEN_ERROR" ));    
                    launching = false;
                    return ;

                }    
            }    
        }    

        // If the filename is still null, it means that the user has not chosen it from the dialog-box. So no need to 
        // procced any further , just return.
        if( fileName != null )
        {    
            // The dialog of the previous editor is hidden before a new editor replaces it, so only
            // the newest one stays on screen.
            if( softwareScanEditor != null )
            {
                if( softwareScanEditor.m_dialog != null )
                {
                    softwareScanEditor.m_dialog.setVisible(false);
                }    
            }    
            softwareScanEditor = new SoftwareScanEditor( shell.getShellFrame(), 
                                                          fileName,
                                                          shell );
        }    
        launching = false; 
    }

    /**
     * The given filelocation may have form like c:\temp or c\temp . This 
     * function replaces the colon to \.
     */
    public String removeColons(String fileLocation)
    {
        // Only the first colon is examined, and only when it is not the first character. If a
        // backslash follows that colon, the colon is dropped, so C:\temp becomes C\temp; otherwise
        // every colon is replaced by a backslash, so SYS:SYSTEM becomes SYS\SYSTEM.
        String s = fileLocation;
        int ctr = fileLocation.indexOf(":");
        if( ctr > 0 )
        {
            try 
            {
                // When the colon is the last character, charAt goes out of range and the catch
                // returns the input unchanged, so SYS: stays SYS:.
                if( fileLocation.charAt(ctr + 1) == '\\' )
                    s = new StringBuffer(fileLocation.substring(0, ctr))
                                  .append('\\')
                                  .append(fileLocation.substring(ctr + 2, fileLocation.length()))
                                  .toString();
                else
                    s = fileLocation.replace(':','\\');
            }
            catch( StringIndexOutOfBoundsException e )
            {}    
        }                                
        return s;
    }
    

    /**
     * This method called by the SnapShell Application as it is exiting. In it 
     * you should perform any Menu item specific cleanup. 
     * We presently have nothing to do .
     */
    public void shutdownSnapin()
    {
    }    
}
