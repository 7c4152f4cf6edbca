package com.novell.managewise.mib.mibbutils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * This class creates an abstraction for dealing with a file that stores
 * IP Addresses strings.  It provides basic functions for manipulating and
 * processing IP addresses file.  That is, opening, closing, reading and
 * writting IP addresses strings to the file. It also guarrantees that at
 * any one time, the file will not contain over a maximum.
 */
public class IPAddressesFile {
    /**
     * File name of an existing file or to be created file.
     */
    protected String i_fileName = "ipAddresses.ini";

    /**
     * Maximum number of lines that can be put into the file
     * before scrolling up occurs.
     * The default value (if no value is set explicitly) is 10.
     */
    protected int i_maxSize = 10;

    /**
     * A FileReader object created for reading lines from the file.
     */
    protected FileReader i_fileReader;

    /**
     * Replaced by every call to getIPAddresses.
     */
    protected BufferedReader i_bufferedReader;

    /**
     * Opened in append mode by the constructors and replaced by a truncating stream on rollover.
     * Later appends use whichever stream was opened last.
     */
    protected FileOutputStream i_fileOutputStream;

    protected DataOutputStream i_dataOutputStream;

    /**
     * Creates an IPAddressesFile with the given filename.
     * @param fileName  File name of an existing file or
     * 						   a non-existing file.
     */
    public IPAddressesFile(String fileName) {
        // A null or empty name keeps the default ipAddresses.ini.
        if (fileName != null && !fileName.equals(""))
            i_fileName = fileName;
        // Append mode keeps existing lines. If opening fails, the stream fields stay null.
        try {	//create or open a FileOutputStream for writting
            i_fileOutputStream =
                new FileOutputStream(i_fileName, true);
            i_dataOutputStream =
                new DataOutputStream(i_fileOutputStream);
        }
        catch (IOException ie) {
            return;
        }
    }

    /**
     * Creates an IPAddressesFile with the given filename and maximum
     * number of allowed lines.
     * @param fileName  File name of an existing file or a non-existing file.
     * @param maxSize   Maximum number of lines that can be put into the file
     *                  before scrolling up occurs.
     *
     */
    public IPAddressesFile(String fileName, int maxSize) {
        if (fileName != null && !fileName.equals(""))
            i_fileName = fileName;
        if (maxSize > 0)
            i_maxSize = maxSize;
        // Append mode keeps existing lines. If opening fails, the stream fields stay null.
        try {	//create or open a FileOutputStream for writting
            i_fileOutputStream =
                new FileOutputStream(i_fileName, true);
            i_dataOutputStream =
                new DataOutputStream(i_fileOutputStream);
        }
        catch (IOException ie) {
            return;
        }
    }

    /**
     * Creates an IPAddressesFile with the default filename.
     */
    public IPAddressesFile() {
        // Uses the same name as the field default, so the file and the size limit match the
        // two-argument form with defaults.
        this("ipAddresses.ini");
    }

    /**
     * Sets the maximum number of lines that can be put into the file
     * before scrolling up occurs.
     * @param maxSize   Maximum number of lines that can be put into the file
     *                  before scrolling up occurs.
     */
    public void setMaxSize(int maxSize) {
        // Zero or negative values are ignored and the previous limit stays.
        if (maxSize > 0)
            i_maxSize = maxSize;
    }

    /**
     * Adds an IP address string to the file.
     * If the address is not valid or a duplicate exists, no addition will
     * be made. Otherwise, it appends the IP Address at the
     * end of the file. If the maximum number of lines is reached,
     * the first line will be scroll up.
     * @param myNewIPAddress The IP address to add
     * @return  true if a string has been added
     *          false if
     *                     the address is not valid, there is a duplicate
     *                     IP Address already present or the file could
     *                     not be written
     */
    public boolean addIPAddress(String myNewIPAddress) {
        //return true if new IPAdd is legally in dotted-decimal format
        //and not duplicated
        if (!MIBBUtility.isIPAddressValid(myNewIPAddress))
            return false;
        else if (duplicateIPAddress(myNewIPAddress, getIPAddresses()))
            return false;
        else {
            // getIPAddresses never returns null, so length is safe here. At or over the limit, the
            // oldest line is dropped and any lines past the limit are discarded. With a limit of 3
            // and lines a,b,c,d,e, adding f leaves b,c,f.
            if (getIPAddresses().length >= i_maxSize) {
                String[] currentListOfAddresses = getIPAddresses();
                String[] newArray = new String[i_maxSize];
                //rolling addresses up in the array
                for (int i = 0; i < i_maxSize -1; i++) {
                    // Source lines 1 to i_maxSize-1 fill slots 0 to i_maxSize-2, leaving the last
                    // slot for the new address.
                    newArray[i] = new String(currentListOfAddresses[i + 1]);
                }
                //add the new IP address at the last index
                newArray[i_maxSize -1] = new String(myNewIPAddress.trim());
                //clear the file
                try {
                    if (i_dataOutputStream != null)
                        i_dataOutputStream.close();
                }
                catch (IOException ie) {
                    // the old stream is replaced either way
                }
                try {
                    // Opening without append truncates the file before the rewrite.
                    i_fileOutputStream =
                        new FileOutputStream(i_fileName, false);
                    i_dataOutputStream =
                        new DataOutputStream(i_fileOutputStream);
                }
                catch (IOException ie) {
                    return false;
                }
                //rewrite the file from the rolled array
                for (int i = 0; i < newArray.length; i++) {
                    try {
                        i_dataOutputStream.writeBytes(newArray[i]);
                        i_dataOutputStream.writeBytes("\n");
                    }
                    catch (IOException ie) {
                        return false;
                    }
                }
            }
            else {
                if (i_dataOutputStream == null)
                    return false;
                try {
                    // Written untrimmed; only the rollover path trims the new address.
                    i_dataOutputStream.writeBytes(myNewIPAddress);
                    i_dataOutputStream.writeBytes("\n");
                }
                catch (IOException ie) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks if an IP address is duplicated in the file of IP Addresses.
     *
     * @param newIPAddress  New address to be added.
     * @param listIPAddress List of String containing IP addressess.
     *
     * @return true if a duplicate exists, otherwise false.
     */
    private boolean duplicateIPAddress(String newIPAddress, String[] listIPAddress) {
        // Comes into play only for callers passing null, because getIPAddresses always returns an
        // array.
        if (listIPAddress == null) {
            return false;
        }
        if (listIPAddress != null) {
            //loop through the list to find a duplicate
            for (int i = 0; i < listIPAddress.length; i++) {
                // Leading and trailing whitespace on either side is ignored in the comparison.
                if (listIPAddress[i].trim().equals(newIPAddress.trim()))
                    return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reads the IP addresses from the file, one per line.
     * @return  The trimmed lines of the file, empty if the file is missing
     */
    public java.lang.String[] getIPAddresses() {

        String inputLine;
        String[] listOfIPAddresses;
        Vector addressVector = new Vector();

        // Open file for reading.
        try {
            i_fileReader = new FileReader(i_fileName);
            i_bufferedReader = new BufferedReader(i_fileReader);
        }
        catch (FileNotFoundException fe) {
            // A missing file reads as zero lines, so the first add simply appends.
            return new String[0];
        }

        // read a line
        for (; ; ) {
            try {
                if ((inputLine = i_bufferedReader.readLine()) != null)
                    addressVector.addElement(inputLine.trim());

            }
            catch (IOException e) {
                // A failed read ends reading and the lines already read are kept.
                break;
            }
			// check if EOF
            if (inputLine == null)
                break;
        }
        // An error on close is ignored and the lines already read are still returned.
        try {
            // Close I/O resources.
            i_bufferedReader.close();
        }
        catch (IOException e) {
            // keep the lines already read
        }

        //return in String array
        listOfIPAddresses = new String[addressVector.size()];
        for (int i = 0; i < addressVector.size(); i++) {
            listOfIPAddresses[i] = new String((String) addressVector.elementAt(i));
        }
        return listOfIPAddresses;
    }

}
