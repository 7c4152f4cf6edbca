/*
 * Detects which stages of a server inventory install are present by scanning startup NCF scripts
 * for database and module names, and records each detected stage as a marker file in the home
 * directory. main first reads the home directory from a system property and stores it in the
 * static zfsHomeDir. The stage-C check and both marker methods build their paths from that field,
 * so it must be set before they run. main then runs the four checks in order A to D and writes a
 * marker for each one that succeeds. A first argument of "rename" instead renames one file and
 * exits.
 */
package com.novell.managewise.install.inventory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

class ZFSInvDetect
{
	/**
	 * Stage numbers passed to writeZFSStage and deleteZFSStage; any other value makes them return
	 * false without touching the disk.
	 */
	static private int ZFS_STAGE_A = 1;
	static private int ZFS_STAGE_B = 2;
	static private int ZFS_STAGE_C = 3;
	static private int ZFS_STAGE_D = 4;

	/**
	 * For each stage, the marker file name created in zfsHomeDir and the single comment line
	 * written into it.
	 */
	static private String ZFS_FILE_STAGEA = "ZFSINVSTAGEA.CHK";
	static private String ZFS_FILEDATA_STAGEA = "#ZFS Server Inventory StageA";
	static private String ZFS_FILE_STAGEB = "ZFSINVSTAGEB.CHK";
	static private String ZFS_FILEDATA_STAGEB = "#ZFS Server Inventory StageB";
	static private String ZFS_FILE_STAGEC = "ZFSINVSTAGEC.CHK";
	static private String ZFS_FILEDATA_STAGEC = "#ZFS Server Inventory StageC";
	static private String ZFS_FILE_STAGED = "ZFSINVSTAGED.CHK";
	static private String ZFS_FILEDATA_STAGED = "#ZFS Server Inventory StageD";

	/**
	 * Path pieces joined with backslashes; for example SYS: + \ + SYSTEM + \ + MGMTDBS.NCF gives
	 * "SYS:\SYSTEM\MGMTDBS.NCF".
	 */
	static private String ZFS_DIR_SYS = "SYS:";
	static private String ZFS_DIR_SYSTEM = "SYSTEM";
	static private String ZFS_DIR_MWSERVERBIN = "MWSERVER\\BIN";
	static private String ZFS_DB_MW = "mw.db";
	static private String ZFS_DB_ZENINV = "zeninv.db";
	static private String ZFS_NLM_ZENINV = "zeninv.nlm";
	static private String ZFS_NCF_MGMTDBS = "MGMTDBS.NCF";
	static private String ZFDS_NCF_GATHERER = "GATHERER.NCF";
	static private String ZFD_NCF_STARTINV = "STARTINV.NCF";
	static private String ZFS_HOMEDIR = "ZFSHomeDir";

	/**
	 * Until main sets this, String.valueOf turns it into the text "null" inside built paths.
	 */
	static private String zfsHomeDir = null;

	/**
	 * Stage A needs MGMTDBS.NCF to mention both mw.db and zeninv.db. The file is read twice, once
	 * per name, and a missing file or any read error gives false.
	 */
	public static boolean checkZFSStageA()
	{
		boolean foundMW = false;
		boolean foundZenInv = false;

		FileInputStream fin = null;
		BufferedReader reader = null;

		String mgmtdbsName = new StringBuffer(ZFS_DIR_SYS).append("\\").append(ZFS_DIR_SYSTEM).append("\\").append(ZFS_NCF_MGMTDBS).toString();
		File mgmtdbsF = new File(mgmtdbsName);
		// This outer try only catches an IOException thrown by close() in the inner handlers; it
		// is swallowed and the flags keep their values.
		try {
			if (mgmtdbsF != null && mgmtdbsF.exists()) {
				// read the file line by line looking for ZFS_DB_MW.
				try {
					fin = new FileInputStream(mgmtdbsF);
				} catch (FileNotFoundException fnf) {
					return false;
				} catch (IOException iox) {
					return false;
				}

				try {
					reader = new BufferedReader(new InputStreamReader(fin));
				} catch (Exception ex) {
					return false;
				}
				String token;
				try {
					while (true) {
						token = reader.readLine();
						if (token == null)
							break;
						else {
							// Substring test on the lowercased line, so a line such as "LOAD
							// SYS:\MW.DB" matches; the constants are already lowercase.
							if (token.toLowerCase().indexOf(ZFS_DB_MW) != -1) {
								foundMW = true;
								break;
							}
						}
					}
					reader.close();
				} catch (IOException ioex) {
					reader.close();
					return false;
				} catch (Exception ex) {
					reader.close();
					return false;
				}
			}
		} catch (IOException iox) {
		}
		// Without mw.db the second pass for zeninv.db is skipped.
		if (!foundMW)
			return false;
		else {
			foundMW = false;
		}
		// search for zeninv.db
		mgmtdbsF = new File(mgmtdbsName);
		try {
			if (mgmtdbsF != null && mgmtdbsF.exists()) {
				// read the file line by line looking for ZFS_DB_ZENINV.
				try {
					fin = new FileInputStream(mgmtdbsF);
				} catch (FileNotFoundException fnf) {
					return false;
				} catch (IOException iox) {
					return false;
				}

				try {
					reader = new BufferedReader(new InputStreamReader(fin));
				} catch (Exception ex) {
					return false;
				}
				String token;
				try {
					while (true) {
						token = reader.readLine();
						if (token == null)
							break;
						else {
							if (token.toLowerCase().indexOf(ZFS_DB_ZENINV) != -1) {
								foundZenInv = true;
								break;
							}
						}

					}
					reader.close();
				} catch (IOException ioex) {
					reader.close();
					return false;
				} catch (Exception ex) {
					reader.close();
					return false;
				}
			}
		} catch (IOException iox) {
		}

		return foundZenInv;
	}

	/**
	 * Stage B is true only when GATHERER.NCF in SYS:\SYSTEM exists and one of its lines mentions
	 * zeninv.nlm; a missing file gives false.
	 */
	public static boolean checkZFSStageB()
	{
		boolean foundNlm = false;

		FileInputStream fin = null;
		BufferedReader reader = null;


		String gathererName = new StringBuffer(ZFS_DIR_SYS).append("\\").append(ZFS_DIR_SYSTEM).append("\\").append(ZFDS_NCF_GATHERER).toString();
		File gathererF = new File(gathererName);
		try {
			if (gathererF != null && gathererF.exists()) {
				// read the file line by line looking for ZFS_NLM_ZENINV.
				try {
					fin = new FileInputStream(gathererF);
				} catch (FileNotFoundException fnf) {
					return false;
				} catch (IOException iox) {
					return false;
				}

				try {
					reader = new BufferedReader(new InputStreamReader(fin));
				} catch (Exception ex) {
					return false;
				}
				String token;
				try {
					while (true) {
						token = reader.readLine();
						if (token == null)
							break;
						else {
							if (token.toLowerCase().indexOf(ZFS_NLM_ZENINV) != -1) {
								foundNlm = true;
								break;
							}
						}
					}
					reader.close();
				} catch (IOException ioex) {
					reader.close();
					return false;
				} catch (Exception ex) {
					reader.close();
					return false;
				}
			}
		} catch (IOException iox) {
		}

		return foundNlm;
	}

	/**
	 * Stage C inverts stage B for SYS:\SYSTEM: if that copy of GATHERER.NCF mentions zeninv.nlm,
	 * the result is false at once. Otherwise the copy under zfsHomeDir\MWSERVER\BIN decides; with
	 * zfsHomeDir "C:\ZFS" that is "C:\ZFS\MWSERVER\BIN\GATHERER.NCF".
	 */
	public static boolean checkZFSStageC()
	{
		boolean foundNLM = false;

		FileInputStream fin = null;
		BufferedReader reader = null;

		String gathererName = new StringBuffer(ZFS_DIR_SYS).append("\\").append(ZFS_DIR_SYSTEM).append("\\").append(ZFDS_NCF_GATHERER).toString();
		File gathererF = new File(gathererName);
		try {
			if (gathererF != null && gathererF.exists()) {
				// read the file line by line looking for ZFS_NLM_ZENINV.
				try {
					fin = new FileInputStream(gathererF);
				} catch (FileNotFoundException fnf) {
					return false;
				} catch (IOException iox) {
					return false;
				}

				try {
					reader = new BufferedReader(new InputStreamReader(fin));
				} catch (Exception ex) {
					return false;
				}
				String token;
				try {
					while (true) {
						token = reader.readLine();
						if (token == null)
							break;
						else {
							if (token.toLowerCase().indexOf(ZFS_NLM_ZENINV) != -1) {
								foundNLM = true;
								break;
							}
						}
					}
					// In this first pass a read error does not return. The reader is closed and
					// foundNLM keeps its current value, so a failed read falls through to the
					// home-directory search.
					reader.close();
				} catch (IOException ioex) {
					reader.close();
				} catch (Exception ex) {
					reader.close();
				}
			}
		} catch (IOException iox) {
		}
		if (foundNLM)
			return false;

		foundNLM = false;

		// In home directory
		gathererName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_DIR_MWSERVERBIN).append("\\").append(ZFDS_NCF_GATHERER).toString();
		gathererF = new File(gathererName);
		try {
			if (gathererF != null && gathererF.exists()) {
				// read the file line by line looking for ZFS_NLM_ZENINV.
				try {
					fin = new FileInputStream(gathererF);
				} catch (FileNotFoundException fnf) {
					return false;
				} catch (IOException iox) {
					return false;
				}

				try {
					reader = new BufferedReader(new InputStreamReader(fin));
				} catch (Exception ex) {
					return false;
				}
				String token;
				try {
					while (true) {
						token = reader.readLine();
						if (token == null)
							break;
						else {
							if (token.toLowerCase().indexOf(ZFS_NLM_ZENINV) != -1) {
								foundNLM = true;
								break;
							}
						}
					}
					reader.close();
				} catch (IOException ioex) {
					reader.close();
					return false;
				} catch (Exception ex) {
					reader.close();
					return false;
				}
			}
		} catch (IOException iox) {
		}

		return foundNLM;
	}

	/**
	 * Stage D is only an existence test on SYS:\SYSTEM\STARTINV.NCF; the file's content is never
	 * read.
	 */
	public static boolean checkZFSStageD()
	{
		boolean foundStartInv = false;

		String startinvName = new StringBuffer(ZFS_DIR_SYS).append("\\").append(ZFS_DIR_SYSTEM).append("\\").append(ZFD_NCF_STARTINV).toString();
		File startinvF = new File(startinvName);
		if (startinvF != null && startinvF.exists())
			foundStartInv = true;

		return foundStartInv;
	}

	/**
	 * Removes the marker file of the given stage. Returns true when the file existed, whatever the
	 * result of delete().
	 */
	public static boolean deleteZFSStage(int stage)	// 1,2,3,4
	{
		boolean foundZFSStage = false;
		File fi = null;
		String fileName = null;

		if (stage == ZFS_STAGE_A)
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGEA).toString();
		else if (stage == ZFS_STAGE_B)
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGEB).toString();
		else if (stage == ZFS_STAGE_C)
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGEC).toString();
		else if (stage == ZFS_STAGE_D)
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGED).toString();
		else
			return false;
		fi = new File(fileName);
		if (fi != null && fi.exists()) {
			foundZFSStage = true;
			fi.delete();
		}

	    return foundZFSStage;
	}

	/**
	 * Walks every system property name instead of calling getProperty directly, so "zfshomedir" or
	 * "ZFSHOMEDIR" set with -D also match. The first match in enumeration order wins, and
	 * "Variable Error" is returned when none matches, which main tests for.
	 */
	public static String getZFSHomeDirProp()
	{
		String retStr = "Variable Error";
		Properties prop = System.getProperties();
		Enumeration propEnum = prop.propertyNames();
		while (propEnum.hasMoreElements())
		{
			String propName = (String) propEnum.nextElement();
			if (propName.equalsIgnoreCase(ZFS_HOMEDIR))	{
				retStr = prop.getProperty(propName);
				break;
			}
		}
		return retStr;
	}

	public static void main(String[] args)
	{
		// With arguments "rename old new", only the rename runs and the process exits with status
		// 0. A missing argument throws an ArrayIndexOutOfBoundsException, which the empty catch
		// swallows.
		if (args.length != 0) {
			if (args[0].equalsIgnoreCase("rename")) {
				try {
					rename(args[1], args[2]);
				} catch (Exception e) {
				}
				System.exit(0);
			}
		}

		zfsHomeDir = getZFSHomeDirProp();
		// Exits with status 0 even when the property is absent, so callers cannot tell this case
		// apart from a run that found no stages.
		if (zfsHomeDir.equalsIgnoreCase("Variable Error")) {
			System.out.println("ZFSHomeDir not set");
			System.exit(0);
		} else
			System.out.println("ZFSHomeDir "+zfsHomeDir);

		// check for existence of StageA
		if (checkZFSStageA()) {
			System.out.println("ZFSStageA detected");
			// Each stage is checked and written on its own, so one run can write several markers.
			// A stage that is not detected leaves any marker from an earlier run in place.
			writeZFSStage(ZFS_STAGE_A);
		}

		// check for existence of StageB
		if (checkZFSStageB()) {
			System.out.println("ZFSStageB detected");
			writeZFSStage(ZFS_STAGE_B);
		}

		// check for existence of StageC
		if (checkZFSStageC()) {
			System.out.println("ZFSStageC detected");
			writeZFSStage(ZFS_STAGE_C);
		}

		// check for existence of StageD
		if (checkZFSStageD()) {
			System.out.println("ZFSStageD detected");
			writeZFSStage(ZFS_STAGE_D);
		}

	}

	/**
	 * The boolean result of File.renameTo is not checked, so a failed rename returns normally.
	 */
	public static void rename(String oldName, String newName) throws Exception
	{
		File        oldf = new File(oldName);
		File        newf = new File(newName);
		oldf.renameTo(newf);
	}

	/**
	 * Replaces the stage's marker file with a fresh one holding that stage's comment line, encoded
	 * with the platform default charset. Returns true once the bytes are written.
	 */
	public static boolean writeZFSStage(int stage)	// 1,2,3,4
	{
		boolean writtenSuccess = false;
		File fi = null;
		String fileName = null;
		FileOutputStream fout = null;
		byte[] b = null;

		if (stage == ZFS_STAGE_A) {
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGEA).toString();
		} else if (stage == ZFS_STAGE_B) {
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGEB).toString();
		} else if (stage == ZFS_STAGE_C) {
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGEC).toString();
		} else if (stage == ZFS_STAGE_D) {
			fileName = new StringBuffer(String.valueOf(zfsHomeDir)).append("\\").append(ZFS_FILE_STAGED).toString();
		} else
			return false;
		fi = new File(fileName);
		if (fi != null) {
			try {
				if (fi.exists())
					fi.delete();
				try {
					fout = new FileOutputStream(fi);
				} catch (IOException iox) {
					return false;
				}
				if (stage == ZFS_STAGE_A)
					b = ZFS_FILEDATA_STAGEA.getBytes();
				else if (stage == ZFS_STAGE_B)
					b = ZFS_FILEDATA_STAGEB.getBytes();
				else if (stage == ZFS_STAGE_C)
					b = ZFS_FILEDATA_STAGEC.getBytes();
				else if (stage == ZFS_STAGE_D)
					b = ZFS_FILEDATA_STAGED.getBytes();
				else {
					fout.close();
					fi.delete();
					return false;
				}
				// On a write failure the stream is closed and the partial file deleted, so no
				// empty or truncated marker is left behind.
				try {
					fout.write(b);
				} catch (IOException iox) {
					fout.close();
					fi.delete();
					return false;
				} catch (Exception ex) {
					fout.close();
					fi.delete();
					return false;
				}
				writtenSuccess = true;
				// If close() throws, the outer handler catches it after writtenSuccess is already
				// true, so the method still returns true.
				fout.close();
			} catch (IOException iox) {
			}
		}
	    return writtenSuccess;
	}
}
