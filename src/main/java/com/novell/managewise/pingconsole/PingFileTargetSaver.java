package com.novell.managewise.pingconsole;

import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Asks the user for a file through PingFileChooser, confirms overwriting an existing file, then
 * writes the targets as one serialized PingPersistentTargetWrapper. The main method runs this flow
 * with generated test targets.
 */
public class PingFileTargetSaver implements TargetSaver {

    //member variables
    private PingFileChooser fileChooser;
    private Component parent;
    private ResourceBundle resource;

    /**
     * Results of isFileOK. Only FILE_OVERWRITE_CANCEL sends the user back to the chooser.
     * FILE_ERROR ends the save after its message has been shown.
     */
    private static final int FILE_OK = 0;
    private static final int FILE_OVERWRITE_CANCEL = 1;
    private static final int FILE_ERROR = 2;

    public PingFileTargetSaver(Component parent){
        this.parent = parent;
        this.resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());
    }

    public void saveTargets(PingPersistentTargetInfo[] targets){
        //create a filechooser if none present
        if(fileChooser == null){
            // The chooser is fetched on the first save and reused by later saves on this instance.
            fileChooser = PingFileChooser.getInstance(parent);
        }
        //process user input till proper file is got and status is reported
        String fileName = null;
        int fileStatus;
        // Repeats while the user declines to overwrite, so another name can be picked. A null name
        // from the chooser is a cancel and nothing is written.
        do{
            //get filename for saving
            fileName = fileChooser.getFile(2);
            //check file name for cancel
            if(fileName == null){
                //user has cancelled. do nothing.
                return;
            }
            //check file name
            //check for file existence
            fileStatus = isFileOK(fileName);
         }while(fileStatus == FILE_OVERWRITE_CANCEL);
         // isFileOK has already shown the error dialog, so this only stops.
         if(fileStatus != FILE_OK){ //that means there is something wrong
             return;
         }
         PingClientUtility.debugOut("User chose: " + fileName, Tracer.DEBUG10);
         writeTargets(targets, fileName);
    }
         
    /**
     * May show dialogs. A name that does not exist yet is accepted at once. An existing non-file,
     * such as a directory, is an error. An existing file needs a yes to the overwrite question and
     * then read and write permission.
     */
    private int isFileOK(String fileName){
        File fileObj = new File(fileName);
        //is not existing implies ok
        if(!fileObj.exists()){
            return FILE_OK;
        }
        //existing implies some problem!
        
        //not a file?! means it could be a directory?
        if(!fileObj.isFile()){
            PingClientUtility.errorOut(parent, fileName + ": " + resource.getString("FileNotFileError"));
            return FILE_ERROR;
        }
        //if it is a file then if overwritable, then check for perms
        if(isOverWriteOK(fileObj)){
            // Permissions are checked only after the user agrees, so the question always comes
            // before any permission error.
            if(fileObj.canRead() && fileObj.canWrite()){
                return FILE_OK;
            }else{
                PingClientUtility.errorOut(parent, fileName + ": " + resource.getString("FileNotEditableError"));
                return FILE_ERROR;
            }
        }
        //ok. user does not want to write to this file; send back a cancel signal
        return FILE_OVERWRITE_CANCEL;
    }

    private boolean isOverWriteOK(File fileObj){
        return PingClientUtility.launchQuestionDialog(parent, fileObj.getAbsolutePath() 
                                                                + ": " + PingClientUtility.
                                                                getResourceString(resource, "OverWriteFileMessage"));
    }

    /**
     * Errors are shown to the user and not rethrown, so saveTargets returns normally whether or
     * not the write succeeded.
     */
    private void writeTargets(PingPersistentTargetInfo[] targets, String fileName){
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try{
            // Truncates an existing file; the overwrite was confirmed in isFileOK.
            fos = new FileOutputStream(fileName);
            oos = new ObjectOutputStream(fos);
            //Add PingPersistentTargetWrapper object holding the targets
            PingPersistentTargetWrapper wrapperObject = new PingPersistentTargetWrapper();
            wrapperObject.setTargets(targets);
            oos.writeObject(wrapperObject);
        }catch(FileNotFoundException e){
            PingClientUtility.errorOut(parent, fileName + ": " + resource.getString("FileCannotCreateError"));
        }catch(Exception e){
            // Any other failure, such as a target that cannot be serialized, gets a generic
            // message. The detail goes only to the debug trace.
            PingClientUtility.errorOut(parent, resource.getString("TargetSaveError"));
            PingClientUtility.debugOut("Exception in writing targets handled: " + e, Tracer.DEBUG1);
        }finally{
            // Closing oos also closes fos. fos is closed directly when the ObjectOutputStream
            // constructor failed and oos stayed null.
            try{
                if(oos != null){
                    oos.close();
                }
                if(fos != null){
                    fos.close();
                }
            }catch(IOException e){
                PingClientUtility.debugOut("Exception handled in closing output streams; may not have closed them!", Tracer.DEBUG1);
            }
        }
    }
    /**
     * The service index is |random| % 5 and sets the port, the interval and the timeout. For
     * example, index 3 (HTTP) gives port 80, interval 60 and timeout 8000. The last octet cycles
     * from 1 to 253, so counter 0 and counter 253 both give .1.
     */
    private PingPersistentTargetInfo getTarget(int counter, int random){
        String[] serviceNames = {"IPX", "IP", "SNMP", "HTTP", "DHCP"};
        int[] servicePorts = {-1, -1, 161, 80, 68};
        int serviceIndex = Math.abs(random) % serviceNames.length;
        PingPersistentTargetInfo targetInfo = new PingPersistentTargetInfo();
        //the IPX service uses an IPX node; all other services use IP addresses
        if(serviceIndex == 0){
            //IPX address
            targetInfo.setName("FFFFFFFD" + ":" + "0101ab0202cd");
            targetInfo.setAddress("FFFFFFFD" + ":" + "0101ab0202cd");
            targetInfo.setAddressType(2);
            targetInfo.setPort(servicePorts[serviceIndex]);
            targetInfo.setServiceName(serviceNames[serviceIndex]);
        }else{
           //IP address
           targetInfo.setName("203.0.113." + ((counter % 253) + 1));
           targetInfo.setAddress("203.0.113." + ((counter % 253) + 1));
           targetInfo.setAddressType(1);
           targetInfo.setPort(servicePorts[serviceIndex]);
           targetInfo.setServiceName(serviceNames[serviceIndex]);
        }
        //set defaults for associated values: interval, timeout 
        targetInfo.setInterval(30 + (10 * serviceIndex));
        targetInfo.setIntervalUnit(1000);
        targetInfo.setTimeout(5000 + (1000 * serviceIndex));
        targetInfo.setTimeoutUnit(1);
        return targetInfo;
    }

    private PingPersistentTargetInfo[] getTestTargets(int numberOfTargets){
        //create a bunch of targets and return them.
        //each target gets a service picked from a fixed-seed random sequence.
        PingPersistentTargetInfo[] targets = new PingPersistentTargetInfo[numberOfTargets];
        // A fixed seed makes runs with the same count produce the same targets.
        Random random = new Random(0);
        for(int i = 0; i < numberOfTargets; i++){
            targets[i] = getTarget(i, random.nextInt());
        }
        return targets;
    }  

     /**
     * Main function to test the unit
     */
    public static void main(String arg[]){
        if(arg.length < 1){
            System.out.println("usage: java com.novell.managewise.pingconsole.PingFileTargetSaver <number of test targets>");
            System.exit(-1);
        }
        int numberOfTargets = 10;
        try{
            numberOfTargets = Integer.parseInt(arg[0]);
        }catch(Exception e){
            System.out.println("invalid argument. Pass in a +ve number for the count.");
            System.exit(-1);
        }
        JFrame frame = new JFrame("Test Frame");
        frame.show();
        PingFileTargetSaver fts = new PingFileTargetSaver(frame.getContentPane());
        fts.saveTargets(fts.getTestTargets(numberOfTargets));
    }
    
    
  }
