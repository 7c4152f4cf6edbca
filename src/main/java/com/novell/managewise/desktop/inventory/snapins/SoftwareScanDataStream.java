/*
 * Reads and rewrites a software scan data file made of free-text sections followed by an
 * [Applications] row list. importDataFromFile must run first: it keeps the lines before the
 * ScanExtensions=, NumberOfApps= and [Applications] markers, the extension text and the row count
 * in fields, stores each row's leading method name in methodVect, and returns the other four
 * columns of each row. exportDataToFile then writes the kept sections back verbatim, a fresh count
 * and the given rows, pairing row i with methodVect entry i. Every line written ends in CRLF,
 * whatever line endings the input used.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class SoftwareScanDataStream {
	/**
	 * Line ending used both when rebuilding the kept sections and after each exported row.
	 */
	public static final String NEW_LINE = "\r\n";

	/**
	 * Supplies the error messages and COLUMN_SEPARATOR; export uses only the separator's first
	 * character, while import treats every character of it as a delimiter.
	 */
	private ResourceBundle m_resources = SSEUtility.getResourceBundle();

	/**
	 * All lines before the ScanExtensions= line, each followed by CRLF, with the marker itself
	 * appended; it stays null until an import gets that far.
	 */
	private String m_blockBeforeExtensions;

	/**
	 * Text after ScanExtensions= on the trimmed marker line, written back unchanged by export.
	 */
	protected StringBuffer  m_scanExtensionsBuffer;

	/**
	 * Lines between the extensions line and the NumberOfApps= line; it opens with CRLF to end the
	 * extensions line, whose own line break is not kept.
	 */
	private String 	        m_blockBeforeNumApps;

	/**
	 * Row count parsed from the NumberOfApps= line; import reads exactly this many rows, while
	 * export writes data.size() instead.
	 */
	protected int 			m_numApps;

	/**
	 * Lines between the count line and the [Applications] header, opening with CRLF to end the
	 * count line and closing with the header and CRLF.
	 */
	private String 			m_blockBeforeAppsList;

	protected StringBuffer 	m_applListBuffer;

	//scaning method
	 protected Vector methodVect = new Vector ();

	/**
     * exportDataToFile
	 *
     * Exports data  in vector to a file
	 *
     * @param fileName The name of the file
     *
     * @param data The vector contains the data to be exported to a file
     *
     * @return true if the data was written, false otherwise
	 */
	public boolean exportDataToFile(String fileName, Vector data) {
		// Opening the FileWriter creates or truncates the file, and any exception, including a
		// failed open, ends in false rather than reaching the caller.
		try {
			OutputStreamWriter fs = new FileWriter(fileName);
            if (fs == null) {
                throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED_FILE_SIZE_ZERO"));
            }
			BufferedWriter writer = new BufferedWriter(fs);
	        if (writer == null) {
                throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
            }
            // Failures inside exportToStream come back as false, so the writers are still closed
            // and whatever part was written is flushed, leaving a partial file.
            boolean retVal = exportToStream(writer, data);
            writer.close();
			fs.close();
            if(retVal) {
                return true;
            }
            else {
                return false;
            }
		} catch (Exception E) {
				return false;
		}
	}

	/**
	 * exportToStream
     *
     * make formated string from the vector passed in and
     * write it to String writer
     *
     * The format:
     * <block read before the scan extensions>ScanExtensions=<scan extensions>
     * <block read before the number of apps>NumberOfApps=<#>
     * <block read before the app list>[Applications]
     * <method><sep><fileName><sep><fileSize><sep><productName><sep><productVersion>
     * <repeated for each row>
     */
    private boolean exportToStream(Writer writer, Vector data) {
		// If no import has filled the kept sections they are null, writing them throws, and the
		// method returns false.
		try {

 			writer.write(m_blockBeforeExtensions);
 			writer.write(m_scanExtensionsBuffer.toString());
 			writer.write(m_blockBeforeNumApps);
 			// The count written is the size of the data passed in, not the count read at import.
 			writer.write(String.valueOf(data.size()));
 			writer.write(m_blockBeforeAppsList);

 			for (int i = 0; i < data.size(); i++) {
 					// Each line starts with the method name stored at the same index during
 					// import, so data must not have more rows than methodVect holds, or elementAt
 					// throws and the export returns false.
 					StringBuffer dataLine = new StringBuffer(methodVect.elementAt(i).toString());
            		dataLine.append(m_resources.getString("COLUMN_SEPARATOR").charAt(0));
            		Vector row = (Vector)data.elementAt(i);
 					// Every column but the last is followed by the separator, and the last is
 					// appended bare before CRLF; with method M and a separator of ;, the row
 					// {a.exe, 7, Prod, 1.0} becomes M;a.exe;007;Prod;1.0.
 					for (int j = 0; j < row.size() - 1; j++) {
						// the second column is padded with leading zeros to three characters
						if(j == 1 && ((String)row.elementAt(j)).length() <3) {
						      // Example: 7 becomes 007 and 42 becomes 042; values of three or more
						      // characters take the else branch unchanged.
						      int len = ((String)row.elementAt(j)).length();
						      if(len == 2) {
							     dataLine.append("0").append(row.elementAt(j).toString()).append(m_resources.getString("COLUMN_SEPARATOR").charAt(0));
							  }
						      if(len ==1) {
							     dataLine.append("00").append(row.elementAt(j).toString()).append(m_resources.getString("COLUMN_SEPARATOR").charAt(0));
							  }
						}
						else {
							dataLine.append(row.elementAt(j).toString()).append(m_resources.getString("COLUMN_SEPARATOR").charAt(0));
						}
					}
					dataLine.append(row.elementAt(row.size() - 1).toString());
					dataLine.append(NEW_LINE);

					writer.write(dataLine.toString(), 0, dataLine.length());
 			}
    		return true;
    	}
    	catch (Exception e) {
    			return false;
    	}
	}

	/**
     * importDataFromFile
	 *
     * Reads the scan data file and parses its application rows
	 *
     * @param fileName - The name of the file to import
	 *
     * @return Vector of row vectors (file name, file size, product name, product version)
	 */
	public Vector importDataFromFile(String fileName)
		throws DataCorruptedException,
		FileNotFoundException  {

		// A FileNotFoundException from opening the file reaches the caller unchanged; the other
		// failures arrive as DataCorruptedException.
		BufferedReader reader;
		InputStreamReader fs;
        Vector retVal = null;

		//get a stream
		fs = new FileReader(fileName);

		if (fs == null) {
    		    throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED_FILE_SIZE_ZERO"));
	    }

		reader = new BufferedReader(fs);

	    if (reader == null) {
                    throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED_FILE_SIZE_ZERO"));
        }

		try {
			retVal = importFromStream(reader);
		}
		catch (DataCorruptedException dce) {
			throw dce;
		}

		// A failure while closing is reported as corruption too, and the rows already parsed are
		// discarded.
		try {
			reader.close();
			fs.close();
		}
        catch (IOException ioe) {
            throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED_FILE_SIZE_ZERO"));
        }

        return( retVal );
    }

    /**
	 * importFromStream
     *
	 * Reads from reader and parses out scan extentions and applist
	 */
    private Vector importFromStream(BufferedReader reader)
		throws DataCorruptedException {
		String buffer = null;
		Vector vect = null;

		// Each marker must start its line after trimming, and the marker is re-added as a literal,
		// so leading spaces on a marker line are dropped on export. Reaching end of file before a
		// marker is reported as corruption.
		try {
           // get the scan extentions
   			buffer = reader.readLine();
			StringBuffer blockBeforeExtensions = new StringBuffer();
           	while((buffer != null) &&
		         (buffer.trim().indexOf("ScanExtensions=") != 0)) {
              	blockBeforeExtensions.append(buffer).append(NEW_LINE);
		      	buffer = reader.readLine();
			}
           	if(buffer == null) {
                throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
            }
           	blockBeforeExtensions.append("ScanExtensions=");
           	m_blockBeforeExtensions = blockBeforeExtensions.toString();

            // save the scanExtensions
            m_scanExtensionsBuffer = new StringBuffer(
                buffer.trim().substring("ScanExtensions=".length()));

            // get the nubmer of apps
            buffer = reader.readLine();
           	StringBuffer blockBeforeNumApps = new StringBuffer(NEW_LINE);
           	while((buffer != null) &&
		         (buffer.trim().indexOf("NumberOfApps=") != 0)) {
              	blockBeforeNumApps.append(buffer).append(NEW_LINE);
		      	buffer = reader.readLine();
			}
           	if(buffer == null) {
                throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
            }
            blockBeforeNumApps.append("NumberOfApps=");
            m_blockBeforeNumApps = blockBeforeNumApps.toString();

            // Example: NumberOfApps=12 gives 12. A non-numeric value, or a negative one that later
            // makes the Vector constructor throw, reaches the final catch and becomes
            // DataCorruptedException after the stack trace is printed.
            m_numApps = Integer.parseInt(buffer.trim().
                                         substring("NumberOfApps=".length(),
                                                   buffer.trim().length()));

            //get applications list
            StringBuffer blockBeforeAppsList = new StringBuffer(NEW_LINE);
            buffer = reader.readLine();
           	while((buffer != null) &&
		         !buffer.trim().equals("[Applications]")) {
              	blockBeforeAppsList.append(buffer).append(NEW_LINE);
		      	buffer = reader.readLine();
			}
            if(buffer == null) {
                throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
            }
            blockBeforeAppsList.append("[Applications]").append(NEW_LINE);
            m_blockBeforeAppsList = blockBeforeAppsList.toString();

    		// get the rest of the data file from the stream
			try {
					// The reader now sits just past the [Applications] line, so row parsing begins
					// at the first data row.
					vect = importVectorFromStream(reader);
			} catch (DataCorruptedException dce) {
					throw dce;
			}
    	}
        catch (DataCorruptedException dce2) {
            throw dce2;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
        }
    		return vect;
	}


	/**
	 * importVectorFromStream
     *
	 * Reads from reader and parses out scanned information from the vector
	 */
    private Vector importVectorFromStream( BufferedReader reader)
		throws DataCorruptedException   {
		// Reads exactly m_numApps lines: lines after them are never read, and a file with fewer
		// lines is reported as corrupted.
		Vector vector = new Vector(m_numApps);
		Vector aVect;
		String aLine;

		try {
				for (int i = 0; i < m_numApps; i++) {
						aVect = new Vector(4);
						aLine = reader.readLine();
						// A null line means the file ended before the promised count of rows.
						if( aLine == null ) {
							throw new DataCorruptedException( m_resources.getString("DATA_CORRUPTED"));
						}

						// break up the line into data elements
						StringTokenizer st = new StringTokenizer(aLine, m_resources.getString("COLUMN_SEPARATOR"));

                        //Method name
                        if(st.hasMoreTokens()==false) {
                            throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
                        }
                        // StringTokenizer skips empty fields, so two adjacent separators shift the
                        // later columns left and a short line fails a hasMoreTokens check; tokens
                        // after the fifth are ignored.
                        String methodName = st.nextToken();
                        if(SSEUtility.isValidFunction(methodName) == false) {
                            // The row number in this and the later messages counts from zero.
                            throw new DataCorruptedException(m_resources.getString("ROW_NUM") + " " +
                                                             i + " " + m_resources.getString("INVALID_FUNCTION_NAME"));
						}
						// Method names go to methodVect rather than into the row, so each returned
						// row has four columns, and export puts the name back in front by index.
						methodVect.addElement(methodName);

						//file Name
						if(st.hasMoreTokens()==false) {
							throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
						}
						String fileName = st.nextToken();
						if (SSEUtility.DEBUG) {
                            SSEUtility.tracer.out(Tracer.BRIEF, fileName);
                        }
						if(SSEUtility.isValidFileName(fileName) == false) {
							throw new DataCorruptedException( m_resources.getString("ROW_NUM") + " " +
																i + " " + m_resources.getString("INVALID_FILE_NAME"));
						}
						aVect.addElement(fileName);

						// file size
						if(st.hasMoreTokens()==false) {
							throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
						}
						String fileSize = st.nextToken();
						if(SSEUtility.isValidFileSize(fileSize) == false) {
							throw new DataCorruptedException( m_resources.getString("ROW_NUM") + " " +
															  i + " " + m_resources.getString("INVALID_FILE_SIZE"));
						}
						aVect.addElement(fileSize);

						//product name
						if(st.hasMoreTokens()==false) {
							throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
						}
						String productName = st.nextToken();
						if(SSEUtility.isValidProductName(productName) == false) {
							throw new DataCorruptedException( m_resources.getString("ROW_NUM") + " " +
															  i + " " + m_resources.getString("INVALID_PRODUCT_NAME"));
						}
						aVect.addElement(productName);

						//product version
						if(st.hasMoreTokens()==false) {
							throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
						}
						String productVersion = st.nextToken();
						if(SSEUtility.isValidProductVersion(productVersion) == false) {
							throw new DataCorruptedException( m_resources.getString("ROW_NUM") + " " +
															  i + " " + m_resources.getString("INVALID_FILE_VERSION"));
						}
						aVect.addElement(productVersion);

						// add this vector to the return vector
						vector.addElement(aVect);
			}
		} catch (DataCorruptedException dce) {
    		throw dce;
    	} catch (Exception e) {
	        // Any other failure, such as a read error, is reported as corruption.
	        throw new DataCorruptedException(m_resources.getString("DATA_CORRUPTED"));
	    }

		return vector;
	}

	public static void main(String[] arg) {
	}
}
