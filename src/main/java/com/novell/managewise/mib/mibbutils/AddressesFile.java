package com.novell.managewise.mib.mibbutils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 ** This class creates an abstraction for dealing with the file
 ** that stores IP Addresses strings.  It provides basic functions
 ** for opening and closing the file, reading and writting strings
 ** to the file.  It also guarrantees that at any one time, the
 ** file will not contain over a specified maximum line limit.
 **
 */
public class AddressesFile
{

	 private static final String RESOURCE_BUNDLE_NAME =
			"com.novell.managewise.mib.browser.MIBBrowserResources";

	 /**
	  * Supplies the file name for the no-argument constructor.
	  */
	 private ResourceBundle m_resources = MIBBUtility.getResourceBundle();

	 /**
	  * File name of an existing file or to be created file.
	  */
	 protected String i_fileName;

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
	  * Replaced by every call to getAddresses.
	  */
	 protected BufferedReader i_bufferedReader;

	 /**
	  * Opened in append mode by the constructors and replaced by a truncating stream when the list
	  * rolls over. Later appends go to whichever stream was opened last.
	  */
	 protected FileOutputStream i_fileOutputStream;

	 protected DataOutputStream i_dataOutputStream;

	 /**
		* Closes the reader and the output stream of the file, if open.
		*/
	 public void close()
	 {

			// An IOException while closing the reader returns before the output stream is closed.
			try
			{
				 if (i_fileReader != null)
				 {
						i_fileReader.close();
				 }
				 if (i_fileOutputStream == null)
				 {
						return;
				 }
				 i_fileOutputStream.close();
			}
			catch (IOException ie)
			{
				 return;
			}

	 }

	 /**
		* Creates an AddressesFile with the given filename.
		**
		* @param fileName  File name of an existing file or a non-existing file.
		*/
	 public AddressesFile(String fileName)
	 {

			if (fileName != null || fileName.equals(""))
			{
				 i_fileName = fileName;
			}
			// Append mode keeps existing lines. If opening fails, both stream fields stay null.
			try
			{
				 //create or open a FileOutputStream for writting
				 i_fileOutputStream =
						new FileOutputStream(i_fileName, true);
				 i_dataOutputStream =
						new DataOutputStream(i_fileOutputStream);
			}
			catch (IOException ie)
			{
				 return;
			}
	 }

	 /**
		* Creates an AddressFile with the given filename and maximum
		* number of allowed lines.
		*
		* @param fileName  File name of an existing file or a non-existing file.
		* @param maxSize   Maximum number of lines that can be put into the file
		*                  before scrolling up occurs.
		*/
	 public AddressesFile(String fileName, int maxSize)
	 {

			if (fileName != null || fileName.equals(""))
			{
				 i_fileName = fileName;
			}
			if (maxSize > 0)
			{
				 i_maxSize = maxSize;
			}
			try
			{
				 i_fileOutputStream =
						new FileOutputStream(i_fileName, true);
				 i_dataOutputStream =
						new DataOutputStream(i_fileOutputStream);
			}
			catch (IOException ie)
			{
				 return;
			}
	 }

	 /**
		* Create AddressesFile that opens "ipAddresses.ini" for writing
		* and then takes its file name from the resources.
		*/
	 public AddressesFile()
	 {
			// The stream opened here is on ipAddresses.ini. The name from the resources is used
			// only by later reads and by the rollover rewrite.
			this("ipAddresses.ini");
			i_fileName = m_resources.getString("ipAddressesFileName");
	 }

	 /**
		* Sets the maximum number of lines that can be put into the file
		* before scrolling up occurs.
		*
		* @param maxSize   Maximum number of lines that can be put into the file
		*                  before scrolling up occurs.
		*/
	 public void setMaxSize(int maxSize)
	 {

			// Zero or negative values are ignored and the previous limit stays.
			if (maxSize > 0)
			{
				 i_maxSize = maxSize;
			}
	 }

	 /**
		* Adds an address string to the file.
		* If a duplicate exists, no addition will be made. Otherwise the
		* string is appended at the end of the file. If the maximum number
		* of lines is reached, the first line is scrolled up.
		*
		* @param newAddress The address to add
		* @return  true if a string has been added
		*          false if there is a duplicate already present or
		*                     the file could not be read or written
		*/
	 public boolean addAddress(String newAddress)
	 {

			// The file is reread on every check. An unreadable file counts as having no duplicate.
			if (duplicateAddress(newAddress, getAddresses()))
			{
				 return false;
			}
			else
			{

				 // At or over the limit, the oldest line is dropped and the file is rewritten with
				 // exactly i_maxSize lines. With a limit of 3 and lines a,b,c,d,e, adding f leaves
				 // b,c,f.
				 if (getAddresses().length >= i_maxSize)
				 {
						String[] currentListOfAddress = getAddresses();

						if (currentListOfAddress == null)
						{
							 return false;
						}

						//rolling the addresses up in the array
						for (int i = 0; i < i_maxSize - 1; i++)
						{
							 currentListOfAddress[i] = currentListOfAddress[i + 1];
						}
						//add the new address at the last index of the array
						currentListOfAddress[i_maxSize - 1] = newAddress.trim();
						//clear the file
						try
						{
							 // Opening without append truncates the file before the rewrite.
							 i_fileOutputStream =
									new FileOutputStream(i_fileName, false);
							 i_dataOutputStream =
									new DataOutputStream(i_fileOutputStream);
						}
						catch (IOException ie)
						{
							 return false;
						}

						//rewrite the file from the rolled array
						for (int i = 0; i < i_maxSize; i++)
						{
							 try
							 {
									i_dataOutputStream.writeBytes(currentListOfAddress[i]);
									i_dataOutputStream.writeBytes("\n");
							 }
							 catch (IOException ie)
							 {
									return false;
							 }

						}

				 }
				 else
				 {
						try
						{
							 // Written untrimmed; only the rollover path trims the new address.
							 i_dataOutputStream.writeBytes(newAddress);
							 i_dataOutputStream.writeBytes("\n");

						}
						catch (IOException ie)
						{
							 return false;
						}
				 }
			}
			return true;
	 }

	 /**
		* Checks if an address is duplicated in the given list of addresses.
		*
		* @param newAddress  New address to be added.
		* @param addresses   Addresses already in the file.
		*
		* @return true if a duplicate exists, otherwise false.
		*/
	 private boolean duplicateAddress(String newAddress, String[] addresses)
	 {

			// A null list or a null address reports no duplicate.
			if (addresses == null || newAddress == null)
			{
				 return false;
			}

			if (addresses != null)
			{
				 //loop through the list to find a duplicate
				 for (int i = 0; i < addresses.length; i++)
				 {
						// Leading and trailing whitespace on either side is ignored in the
						// comparison.
						if (addresses[i].trim().equals(newAddress.trim()))
						{
							 return true;
						}
				 }
			}
			return false;

	 }

	 /**
		* Reads the addresses from the file, one per line.
		*
		* @return  The trimmed lines of the file, or null if it can't be read
		*/
	 public java.lang.String[] getAddresses()
	 {

			String inputLine;
			String[] addresses;
			Vector addressVector = new Vector();

			// Open file for reading.
			try
			{
				 // Reads from the start of the file each time. A missing file gives null, not an
				 // empty array.
				 i_fileReader = new FileReader(i_fileName);
				 i_bufferedReader = new BufferedReader(i_fileReader);
			}
			catch (FileNotFoundException fe)
			{

				 return null;
			}

			// read a line
			for (; ; )
			{
				 try
				 {
						if ((inputLine = i_bufferedReader.readLine()) != null)
						{
							 addressVector.addElement(inputLine.trim());
						}
				 }
				 catch (IOException ie)
				 {
						// A read error discards the lines already read.
						return null;
				 }
				 // check if EOF
				 if (inputLine == null)
				 {
						break;
				 }
			}
			try
			{
				 // Close I/O resources.
				 i_bufferedReader.close();
			}
			catch (IOException ie)
			{
				 return null;
			}

			//return in String array
			int count = addressVector.size();
			addresses = new String[count];
			for (int i = 0; i < count; i++)
			{
				 addresses[i] = new String((String)addressVector.elementAt(i));
			}
			return addresses;
	 }

}
