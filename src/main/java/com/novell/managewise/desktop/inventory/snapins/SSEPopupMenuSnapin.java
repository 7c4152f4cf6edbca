/*
 * Adds one popup-menu item to the console that opens a SoftwareScanEditor for the single selected
 * directory object, after locating that server's software scan file. initSnapin records the shell
 * and the selected object entry. Choosing the menu item starts a background thread that calls
 * launchSoftwareScanEditor, guarded by the launching flag. The launcher derives a server name from
 * the object's NDS name and reads the FILE entry of that server's INVSCAN.INI to find a directory.
 * It then tries SWAPPL.INI in that directory, then in SYS\SYSTEM, and finally asks the user to
 * choose the file.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.objectdata.ObjectProperties;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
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
 * Popup menu snapin that opens the software scan editor for the selected object.
 */

public class SSEPopupMenuSnapin implements PopupMenuSnapin, ActionListener, 
                                            DynamicSnapin
{
    
    /**
     * The single menu item; its label comes from the resource bundle, and getMenuItems registers
     * this object as its listener.
     */
    private JMenuItem sse = null;
    private ResourceBundle resources = null;
    /**
     * Set by initSnapin; later used as the owner frame for dialogs and passed to the editor.
     */
    private Shell shell;
    private InitSnapinInfo info;
    /**
     * The selected object from the last successful initSnapin. launchSoftwareScanEditor reads its
     * NDS name, so initSnapin must have succeeded first.
     */
    private ObjectEntry oe;
    private String ndsName;
    /**
     * The SWAPPL.INI path chosen for the editor, or null while no candidate has been found.
     */
    private String fileName;
    /**
     * Kept so a later launch can hide the previous editor's dialog before opening a new one.
     */
    private SoftwareScanEditor softwareScanEditor;
    /**
     * True while launchSoftwareScanEditor runs; the menu thread skips the launch while it is set.
     */
    boolean launching = false;
    
    /**
     * Initialize the class
     */
    public SSEPopupMenuSnapin()
    {
        super();
        resources = SSEUtility.getResourceBundle();
        sse = new JMenuItem(resources.getString("SSE_MENU_NAME"));
    }
    /**
     * Launches the software scan editor on a separate thread when the menu item is chosen
     */
    public void actionPerformed(ActionEvent ev)
    {
        if (ev.getSource() == sse)
        {
            // Runs on its own thread so the network file checks and the dialogs do not block the
            // event thread that delivered the click.
            new Thread("FetchThread")
            {
                public void run()
                {
                    if(launching == false)
                    {
                        // Called before launching, as in initSnapin, ahead of the launcher's use
                        // of SSEUtility.tracer.
                        SSEUtility.getTracer();
                        launchSoftwareScanEditor();
                    }
                }
            }.start();
        }
    }
    /**
     * Always reports that snapins exist
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        return true;
    }
    
    /**
     * Returns the value following the FILE key in the given ini file, or null.
     */
    private String getFileLocation(String fileName)
    {
        // Returns null when the file cannot be opened or read, or when no FILE key with a value is
        // found.
        BufferedReader in = null;
        FileReader fis = null;
        
        try
        {
            fis = new FileReader(fileName);
            if(fis!=null)
                in = new BufferedReader(fis);
        }
        catch(FileNotFoundException ex)
        {
            SSEUtility.tracer.out(Tracer.DEBUG10,"File Not Found");
            return null;
            
        }
        catch(IOException e) 
        {
            SSEUtility.tracer.out(Tracer.DEBUG10,"Error in closing SSE Stream");
            return null;	
        }
        
        String fileDirName = null;
        if(in != null)
        {
            
            String thisLine=null;
            String temp = "";
            
            try{
                boolean found = false;
                while((thisLine = in.readLine())!=null)
                {
                    // Splits on both '=' and space. The line "FILE = SYS:\INVDATA" yields the
                    // tokens "FILE" and "SYS:\INVDATA", and the method returns "SYS:\INVDATA"; a
                    // value containing a space is cut at the first space.
                    StringTokenizer st =new StringTokenizer(thisLine,"= ");
                    while (st.hasMoreTokens() && !found)
                    {
                        temp = st.nextToken();
                        
                        // The key is matched without regard to case, at any token position on the
                        // line, not only the first.
                        if(temp!= null && temp.trim().equalsIgnoreCase("FILE"))
                        {
                            
                            // A FILE token with nothing after it on its line ends the search with
                            // null instead of reading further lines.
                            if(st.hasMoreTokens())
                            {
                                fileDirName = st.nextToken();
                                
                                return fileDirName;
                            }
                            else
                            {
                                SSEUtility.tracer.out(Tracer.DEBUG10,"No token after File = " );
                                return null;
                            }
                            
                        }
                    }
                    
                }
                SSEUtility.tracer.out(Tracer.DEBUG10,"FILE= line not found");
                return null;
            }
            catch(IOException ex)
            {
                SSEUtility.tracer.out(Tracer.DEBUG10,"IOException in reading invscan.ini");
                return null;
                
            }
        }
        else
        {
            SSEUtility.tracer.out(Tracer.DEBUG10,"Not able to open invscan.ini , Buffered reader is null" );
            return null;
        }
    }
    
    
    /**
     * Returns the one shared item and registers this object as its action listener on each call.
     */
    public JMenuItem[] getMenuItems()
    {
        JMenuItem[] item = new JMenuItem[1];
        item[0] = sse;
        sse.addActionListener(this);
        return item;
    }
    public String getMenuLocation()
    {        
        return resources.getString("SSE_ACTIONS");
    }
    public String getSnapinDescription()
    {
        
        return resources.getString("SSE_SNAPIN_DESCRIPTION");
    }
    public String getSnapinName()
    {
        
        return resources.getString("SSE_SNAPIN_NAME");
    }
    /**
     * Return the current Snapin
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {
        Snapin[] snapin = new Snapin[1];
        snapin[0] = this;
        
        return snapin;
    }
    /**
     * Initializes the snapin; succeeds only when exactly one object is selected
     */
    public synchronized boolean initSnapin(InitSnapinInfo info)
    {
        SSEUtility.getTracer();
        
        // For dynamic-snapin registration only success is reported; the shell and the object entry
        // are left unchanged.
        if(info.getSnapinType() == Shell.SNAPIN_DYNAMIC)
        {
            return true; 
        }
        
        SSEUtility.tracer.out(Tracer.DEBUG10,"Here , SSE:initSnapin: Initialization." );
        
        this.shell = info.getShell();
        SnapinContext scontext = info.getSnapinContext();
        
        // The context is cast to the popup-menu form, so this path expects to be initialized from
        // a popup menu.
        PopupMenuSnapinContext pmsc = (PopupMenuSnapinContext)scontext;
        ObjectEntryCollection oec = pmsc.getObjectCollection();
        
        // The menu applies only to a single selection; zero objects or several objects make
        // initialization fail.
        if (oec == null || !oec.hasSingleElement() )
        {  
            SSEUtility.tracer.out(Tracer.DEBUG10,"No. of objects selected  <> 1");
            return false;
        }
        this.oe = oec.getFirstElement();
        if( this.oe == null )
        {  
            SSEUtility.tracer.out(Tracer.DEBUG10,"OE of the object selected is null");
            return false;
        }
        
        return true;
    }
    /**
     * Launch the Software Scanner
     */
    public synchronized void launchSoftwareScanEditor()
    {
        // Set at the start and cleared before every return, so a later menu choice can launch
        // again.
        this.launching = true;
        this.ndsName = ObjectProperties.getString(this.oe
        , "NDSName:String");
        String serverName = null;
        String iniFileName = null;
        String fName = null;
        boolean fileExists = false;
        if(this.ndsName != null)
        	{
            SSEUtility.tracer.out(Tracer.DEBUG10
            , "NDS Name of the object selected : " + this.ndsName);
            
            // The server name is the text between the first '=' and the first '.'. For
            // "CN=SRV1.O=ORG", beginPos is 2 and endPos is 7, so serverName is "SRV1"; without
            // that pattern the whole NDS name is used.
            int beginPos = this.ndsName.indexOf("=");
            int endPos = this.ndsName.indexOf(".");
            
            serverName = this.ndsName;
            
            if( ( beginPos != -1 ) && ( endPos != -1 )
            && ( beginPos < endPos ) )
            {
                try
                {
                    serverName= this.ndsName.substring(beginPos+1,endPos);
                }
                catch(StringIndexOutOfBoundsException ex)
                {
                    serverName = this.ndsName;
                }
            }
            
            
            
            // In Java source "\\\\" is two backslashes, so this builds a UNC path to INVSCAN.INI
            // under SYS\SYSTEM on that server.
            iniFileName = "\\\\"+serverName+"\\\\SYS\\SYSTEM\\INVSCAN.INI";
            
            SSEUtility.tracer.out(Tracer.DEBUG10,"ini File Name "+
            iniFileName);



                FileReader fis = null;
                try
                {
                    // Opening and closing the file only tests that it can be read; getFileLocation
                    // reads its contents later.
                    fis = new FileReader(iniFileName);
                    fis.close();
					
                    fileExists = true;
                }
                catch(FileNotFoundException ex)
                {
                    SSEUtility.tracer.out(Tracer.DEBUG10,"File Not Found");
                    fileExists = false;
                    
                }
                catch(IOException ex) {
                    SSEUtility.tracer.out(Tracer.DEBUG10,"Error in closing SSE Stream");
                    fileExists = false;
                    
                }
            

        }
        String dirName = null;
        if(fileExists)
        {
            // Only attempted when INVSCAN.INI opened; otherwise dirName stays null and the
            // directory step is skipped.
            dirName = getFileLocation(iniFileName);
            
            SSEUtility.tracer.out(Tracer.DEBUG10,"File Location : "+dirName);
            
        }
        boolean exists = false;
        if(dirName != null)
        {
            // The FILE value is a volume path such as "SYS:\INVDATA". It is converted to
            // "SYS\INVDATA" so it can follow the server name in a UNC path.
            dirName = removeColons(dirName);
            fName = "\\\\"+ serverName + "\\\\" +dirName +  "\\SWAPPL.INI";
            this.fileName = fName;
            SSEUtility.tracer.out(Tracer.DEBUG10,"File Name : "+this.fileName);

                FileReader fis = null;
                try
                {
                    // exists becomes true only when SWAPPL.INI opens in the configured directory;
                    // any failure clears fileName so the default location is tried next.
                    fis = new FileReader(fName);
                    if(fis != null)
                    {
                        exists = true;
                        fis.close();
                    }
                }
                catch(FileNotFoundException ex)
                {
                    SSEUtility.tracer.out(Tracer.DEBUG10,"File Not Found");
                    exists = false;
                    this.fileName = null;

                    
                }
                catch(IOException e) 
                {
                    SSEUtility.tracer.out(Tracer.DEBUG10,"Error in closing SSE Stream");
                    exists = false;
                    this.fileName = null;
                }
            

            
        }
        // Fall back to the default location on the server
        if(!exists)
        {
            // Tried when there was no FILE value or SWAPPL.INI was missing there; a failure here
            // leaves fileName null.
            this.fileName = "\\\\"+ serverName + "\\\\SYS\\SYSTEM\\SWAPPL.INI";
            FileReader fis = null;
            try
            {
                fis = new FileReader(this.fileName);
                fis.close();

            }
            catch(FileNotFoundException ex)
            {
                SSEUtility.tracer.out(Tracer.DEBUG10,"File Not Found");
                this.fileName = null;

                
            }
            catch(IOException e) 
            {
                SSEUtility.tracer.out(Tracer.DEBUG10,"Error in closing SSE Stream");
                this.fileName = null;
            }
            
            
        }
        
        // Let the user pick the file when none was found
        if(this.fileName == null)
        {
        // The chooser accepts only a file named SWAPPL.INI, in any case. A cancelled chooser
        // leaves fileName null, so no editor is opened.
        JFileChooser fileDlg = new JFileChooser();
        fileDlg.setDialogTitle(
                 this.resources.getString("OPEN_SOFTWARE_SCAN_FILE"));
        int status = fileDlg.showOpenDialog(this.shell.getShellFrame());
    	if(status == JFileChooser.APPROVE_OPTION)
    	    {
                File theFile = fileDlg.getSelectedFile();
                if(theFile == null)
                {
                    JOptionPane.showMessageDialog(this.shell.getShellFrame(),
                    this.resources.getString("FILE_OPEN_ERROR"));
                    this.launching = false;
                    return;
                }
                String theFileName = theFile.getName();
                if( (theFileName  != null) &&
                theFileName.equalsIgnoreCase("SWAPPL.INI"))
                {
                    String theAbsolutePath = theFile.getAbsolutePath();
                    this.fileName = theAbsolutePath;
                }
                else
                {
                    JOptionPane.showMessageDialog(this.shell.getShellFrame(),
                    this.resources.getString("FILE_OPEN_ERROR"));
                    this.launching = false;
                    return;
                }
    	    }
    	}
        // Only the previous editor's dialog is hidden; a new editor is created on every successful
        // launch.
        if(this.fileName != null)
    	{
            if(this.softwareScanEditor != null && this.softwareScanEditor.m_dialog!=null)
            {
                this.softwareScanEditor.m_dialog.setVisible(false);
            }
            this.softwareScanEditor =
            new SoftwareScanEditor(this.shell.getShellFrame()
            , this.fileName , this.shell ) ;
    	}
        this.launching = false;
        
        return;			
        
    }
    
    /**
     * Turns a drive-style path such as "VOL:\DIR" into "VOL\DIR" for use in a UNC path.
     */
    public String removeColons(String path)
    {
        String newPath = path ;
        int colonPos = path.indexOf(":");
        // A colon at index 0, or no colon, leaves the path unchanged. "VOL1:\DIR" has colonPos 4
        // followed by a backslash, giving "VOL1\DIR"; in "VOL1:DIR" every colon becomes a
        // backslash, which also gives "VOL1\DIR".
        if( colonPos > 0 )
        {
            try
            {
                if( path.charAt(colonPos+1) == '\\' )
                {
                    newPath = path.substring(0,colonPos)+'\\'+
                    path.substring(colonPos+2,path.length());
                }
                else
                {
                    newPath = path.replace(':','\\');
                }
                
            }
            catch(StringIndexOutOfBoundsException ex)
            {
                // A colon in the last position makes charAt fail, and the path is returned as
                // given.
                newPath = path;
            }
        }
        return newPath;
        
    }
    /**
     * The snapin holds no resources to release, so shutdown does nothing.
     */
    public void shutdownSnapin()
    {
    }
    
    
}
