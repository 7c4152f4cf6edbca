/*
 * Remote compiler service type. Its operations send file contents as chars with an append flag,
 * start a run that reports to a results object under four flags, remove named files, and return a
 * string list and a byte array.
 */
package com.novell.managewise.mib.mibcserver;

public interface MibcInterface extends org.omg.CORBA.Object
{
  boolean copyFile (String sourceFileName, char buffer[], boolean append);
  int compilerStart (com.novell.managewise.mib.compiler.ResultsInterface compilerResult, boolean oracleIn, boolean nsmTree, boolean traps, boolean smiFormat);
  boolean removeFiles (String fileList[], boolean Force);
  String[] GetMibList ();
  byte[] getOID2NameTree ();
} // interface MibcInterface
