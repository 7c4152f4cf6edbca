/*
 * Server-side base for the browser client. The ORB asks _methods for the operation table, then
 * calls _execute with the chosen entry. _execute routes the call to the subclass's
 * displayMessageOnCompilerStart.
 */
package com.novell.managewise.mib.mibcserver;

public abstract class _BrowserClientInterfaceImplBase extends org.omg.CORBA.portable.Skeleton
    implements BrowserClientInterface
{
  protected BrowserClientInterface _wrapper;

  public BrowserClientInterface _this() { return this; }

  protected _BrowserClientInterfaceImplBase (java.lang.String repositoryId) {
    super (repositoryId);
  }

  public _BrowserClientInterfaceImplBase()
  {
  }

  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:com/novell/managewise/mib/mibcserver/BrowserClientInterface:1.0"};

  public org.omg.CORBA.portable.MethodPointer[] _methods ()
  {
    // The entry's second number, 0, must match case 0 in the static _execute, which is what routes
    // a call to this operation.
    org.omg.CORBA.portable.MethodPointer[] m = {new org.omg.CORBA.portable.MethodPointer ("displayMessageOnCompilerStart", 0, 0)};
    return m;
  }

  public boolean _execute (org.omg.CORBA.portable.MethodPointer m, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.OutputStream _out)
  {
    // Only interface id 0 exists, and any other id throws MARSHAL.
    switch (m.interface_id)
    {
      case 0:
        return _execute (_this(), m.method_id, _in, _out);
      default:
        throw new org.omg.CORBA.MARSHAL (); 
    } // switch
  } // _execute

  public static boolean _execute (BrowserClientInterface _self, int $method, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.OutputStream _out)
  {
    switch ($method)
    {
      case 0 :
      {
        // No arguments are read from _in and nothing is written to _out, because the operation has
        // neither.
        _self.displayMessageOnCompilerStart ();
        return false;
      }

      default:
        throw new org.omg.CORBA.MARSHAL (); 
    } // switch
  } // _execute

  abstract public void displayMessageOnCompilerStart ();

} // class _BrowserClientInterfaceImplBase
