/*
 * Tie servant for the compiler interface. _MibcInterfaceImplBase unmarshals each request and calls
 * the matching method here. That method forwards the arguments unchanged to the operations object
 * in _delegate and returns its result for marshalling. This lets an implementation of the
 * operations interface serve requests without extending the skeleton.
 */
package com.novell.managewise.mib.mibcserver;

public class _tie_MibcInterface
    extends com.novell.managewise.mib.mibcserver._MibcInterfaceImplBase
{
    public _tie_MibcInterface(com.novell.managewise.mib.mibcserver.MibcInterfaceOperations delegate, String name) {
	super(name);
	_delegate = delegate;
    }
    public _tie_MibcInterface(com.novell.managewise.mib.mibcserver.MibcInterfaceOperations delegate) {
	super();
	_delegate = delegate;
    }
    
    /**
     * Assigned only in the constructors and never changed, so _delegate() returns the same object
     * for the servant's lifetime.
     */
    private com.novell.managewise.mib.mibcserver.MibcInterfaceOperations _delegate;
    
    public com.novell.managewise.mib.mibcserver.MibcInterfaceOperations _delegate() {
	return _delegate;
    }
    public boolean copyFile(java.lang.String fileName, char[] mibContent, boolean isRegistered){
	return _delegate.copyFile(fileName, mibContent, isRegistered);
    }
    public int compilerStart(com.novell.managewise.mib.compiler.ResultsInterface mibResults, boolean enableTrapTool, boolean enableInform, boolean verbose, boolean supportpad){
	return _delegate.compilerStart(mibResults, enableTrapTool, enableInform, verbose, supportpad);
    }
    public boolean removeFiles(java.lang.String[] fileNames, boolean isRegistered){
	return _delegate.removeFiles(fileNames, isRegistered);
    }
    public java.lang.String[] GetMibList(){
	return _delegate.GetMibList();
    }
    public byte[] getOID2NameTree(){
	return _delegate.getOID2NameTree();
    }
}
