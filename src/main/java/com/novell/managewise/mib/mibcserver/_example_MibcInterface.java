/*
 * Servant for the compiler interface built on _MibcInterfaceImplBase. Each operation ignores its
 * arguments and returns false, 0 or null as its type requires.
 */
package com.novell.managewise.mib.mibcserver;

public class _example_MibcInterface
    extends com.novell.managewise.mib.mibcserver._MibcInterfaceImplBase
{
    public _example_MibcInterface(String name) {
	super(name);
    }
    public _example_MibcInterface(){
	super();
    }
    public boolean copyFile(java.lang.String fileName, char[] mibContent, boolean isRegistered){
	return false;
    }
    /**
     * Returns 0 whatever flags are passed, and the skeleton sends that value back as an IDL long.
     */
    public int compilerStart(com.novell.managewise.mib.compiler.ResultsInterface mibResults, boolean enableTrapTool, boolean enableInform, boolean verbose, boolean supportpad){
	return 0;
    }
    public boolean removeFiles(java.lang.String[] fileNames, boolean isRegistered){
	return false;
    }
    public java.lang.String[] GetMibList(){
	return null;
    }
    public byte[] getOID2NameTree(){
	return null;
    }
}
