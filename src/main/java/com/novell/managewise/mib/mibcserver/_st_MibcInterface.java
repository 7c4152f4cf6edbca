/*
 * Client proxy for the compiler interface. Each operation opens a request that expects a reply,
 * writes its arguments in declaration order, invokes it and reads a single result. This mirrors
 * the reading order in the static _execute of _MibcInterfaceImplBase. A TRANSIENT exception
 * repeats the whole request, including re-marshalling the arguments, with no cap on attempts;
 * other system exceptions propagate to the caller.
 */
package com.novell.managewise.mib.mibcserver;

public class _st_MibcInterface
    extends org.omg.CORBA.portable.ObjectImpl
    implements com.novell.managewise.mib.mibcserver.MibcInterface
{
    protected com.novell.managewise.mib.mibcserver.MibcInterface _wrapper;

    public com.novell.managewise.mib.mibcserver.MibcInterface _this(){
	return (com.novell.managewise.mib.mibcserver.MibcInterface)this;
    }
    public String[] _ids() { return __ids; }
    private static String[] __ids = {"IDL:com/novell/managewise/mib/mibcserver/MibcInterface:1.0"};
    
    public boolean copyFile(java.lang.String fileName, char[] mibContent, boolean isRegistered){
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("copyFile", true);
		_os.write_wstring(fileName);
		// The char array goes out through charSeqHelper as a length followed by each char.
		charSeqHelper.write(_os, mibContent);
		_os.write_boolean(isRegistered);
		org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
		boolean result = _is.read_boolean();
		return result;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
    public int compilerStart(com.novell.managewise.mib.compiler.ResultsInterface mibResults, boolean enableTrapTool, boolean enableInform, boolean verbose, boolean supportpad){
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("compilerStart", true);
		// The write order must match the reads in the skeleton: the results reference first, then
		// the four flags.
		com.novell.managewise.mib.compiler.ResultsInterfaceHelper.write(_os, mibResults);
		_os.write_boolean(enableTrapTool);
		_os.write_boolean(enableInform);
		_os.write_boolean(verbose);
		_os.write_boolean(supportpad);
		org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
		// The reply is an IDL long, which is 32 bits and maps to Java int.
		int result = _is.read_long();
		return result;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
    public boolean removeFiles(java.lang.String[] fileNames, boolean isRegistered){
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("removeFiles", true);
		// The array length goes out first, then each file name as a wide string.
		stringSeqHelper.write(_os, fileNames);
		_os.write_boolean(isRegistered);
		org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
		boolean result = _is.read_boolean();
		return result;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
    public java.lang.String[] GetMibList(){
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("GetMibList", true);
		org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
		java.lang.String[] result = stringSeqHelper.read(_is);
		return result;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
    public byte[] getOID2NameTree(){
	while (true) {
	    try {
		
		org.omg.CORBA.portable.OutputStream _os = _request("getOID2NameTree", true);
		org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
		// The tree arrives as an opaque octet sequence, and nothing here interprets its bytes.
		byte[] result = byteSeqHelper.read(_is);
		return result;
	    }
	    catch (org.omg.CORBA.TRANSIENT _x){
		continue;
	    }
	}
    }
}
