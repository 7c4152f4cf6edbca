/*
 * The five compiler service operations without the CORBA object base type: file copy, compile
 * start, file removal, list retrieval and tree retrieval.
 */
package com.novell.managewise.mib.mibcserver;

public interface MibcInterfaceOperations 
{
  boolean copyFile (String sourceFileName, char buffer[], boolean append);
  int compilerStart (com.novell.managewise.mib.compiler.ResultsInterface compilerResult, boolean oracleIn, boolean nsmTree, boolean traps, boolean smiFormat);
  boolean removeFiles (String fileList[], boolean Force);
  String[] GetMibList ();
  byte[] getOID2NameTree ();
} // interface MibcInterfaceOperations
