/*
 * Server-side base for the registration service. _methods publishes the two operations with method
 * ids 0 and 1. _execute unmarshals the arguments, calls the abstract method the subclass supplies,
 * and marshals its result.
 */
package com.novell.managewise.mib.mibcserver;

public abstract class _ClientRegistrationInterfaceImplBase extends org.omg.CORBA.portable.Skeleton
    implements ClientRegistrationInterface
{
  protected ClientRegistrationInterface _wrapper;

  public ClientRegistrationInterface _this() { return this; }

  protected _ClientRegistrationInterfaceImplBase (java.lang.String repositoryId) {
    super (repositoryId);
  }

  public _ClientRegistrationInterfaceImplBase()
  {
  }

  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:com/novell/managewise/mib/mibcserver/ClientRegistrationInterface:1.0"};

  public org.omg.CORBA.portable.MethodPointer[] _methods ()
  {
    // Method ids must line up with the cases below: registerClient is 0 and deregisterClient is 1.
    // For example, a deregister request arrives as (0, 1) and reaches case 1.
    org.omg.CORBA.portable.MethodPointer[] m = {new org.omg.CORBA.portable.MethodPointer ("registerClient", 0, 0), new org.omg.CORBA.portable.MethodPointer ("deregisterClient", 0, 1)};
    return m;
  }

  public boolean _execute (org.omg.CORBA.portable.MethodPointer m, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.OutputStream _out)
  {
    switch (m.interface_id)
    {
      case 0:
        // Interface id 0 is the only one served; the call is passed on with this object as the
        // target.
        return _execute (_this(), m.method_id, _in, _out);
      default:
        throw new org.omg.CORBA.MARSHAL (); 
    } // switch
  } // _execute

  public static boolean _execute (ClientRegistrationInterface _self, int $method, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.OutputStream _out)
  {
    switch ($method)
    {
      case 0 :
      {
        // The client reference is read through the browser helper without a remote type check, and
        // the long id goes back as a CORBA long long.
        _out.write_longlong (_self.registerClient (BrowserClientInterfaceHelper.read (_in)));
        return false;
      }

      case 1 :
      {
        // The id comes in as a CORBA long long, matching the long written by registerClient, and
        // the boolean result is written back.
        _out.write_boolean (_self.deregisterClient (_in.read_longlong ()));
        return false;
      }

      default:
        // A method id other than 0 or 1 throws MARSHAL.
        throw new org.omg.CORBA.MARSHAL (); 
    } // switch
  } // _execute

  abstract public long registerClient (BrowserClientInterface newClient);
  abstract public boolean deregisterClient (long clientId);

} // class _ClientRegistrationInterfaceImplBase
