/*
 * Client-side proxy for the manager interface, sending each MWAMSPManager call as a named remote
 * request on the bound object. Arguments are written in parameter order, and the reply is read as
 * a boolean, a string or a string array. Calls that declare MWAMSPException check the returned
 * exception id before reading anything. A TRANSIENT failure restarts the loop with a new request,
 * so a call keeps trying until it gets some other outcome.
 */
package com.novell.managewise.am.sp.core;

public class _st_MWAMSPManager extends org.omg.CORBA.portable.ObjectImpl implements com.novell.managewise.am.sp.core.MWAMSPManager {

  protected MWAMSPManager _wrapper;


  public com.novell.managewise.am.sp.core.MWAMSPManager _this() {

    return this;

  }


  /**
   * Returns the static array itself, so changes made by a caller affect every instance.
   */
  public String[] _ids() {

    return __ids;

  }

  private static String[] __ids = {

    "IDL:com/novell/managewise/am/sp/core/MWAMSPManager:1.0"

  };

  /**
   * Writes the SP reference first, then spName, then secondName; swapping the two strings would
   * still marshal without error but send the names in each other's places, since both have the
   * same type.
   */
  public boolean addSP(com.novell.managewise.am.sp.core.MWAMSP sp, String spName, String secondName) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "addSP", true);

    com.novell.managewise.am.sp.core.MWAMSPHelper.write(_output, sp);

    _output.write_string(spName);

    _output.write_string(secondName);

    org.omg.CORBA.StringHolder _eid = new org.omg.CORBA.StringHolder();

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, _eid);

      if (_eid.value != null)

        if (_eid.value.equals(com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.id()))

          throw com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.read(_input);

        else

          throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _eid.value);

      return  _input.read_boolean()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Identifies the SP to remove by name only.
   */
  public boolean removeSP(String spName) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "removeSP", true);

    _output.write_string(spName);

    org.omg.CORBA.StringHolder _eid = new org.omg.CORBA.StringHolder();

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, _eid);

      if (_eid.value != null)

        if (_eid.value.equals(com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.id()))

          throw com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.read(_input);

        else

          throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _eid.value);

      return  _input.read_boolean()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * The string array reply is decoded by SPNamesHelper rather than element by element here.
   */
  public String[] getSPNames() {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getSPNames", true);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  com.novell.managewise.am.sp.core.SPNamesHelper.read(_input)
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Takes no arguments yet still collects an exception id, because it is the only call here with
   * no arguments that declares MWAMSPException.
   */
  public boolean reconnectSPs() throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "reconnectSPs", true);

    org.omg.CORBA.StringHolder _eid = new org.omg.CORBA.StringHolder();

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, _eid);

      if (_eid.value != null)

        if (_eid.value.equals(com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.id()))

          throw com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.read(_input);

        else

          throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _eid.value);

      return  _input.read_boolean()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Sends a name and gets a name back; with no user exception declared, null is passed in place of
   * the StringHolder.
   */
  public String getNextActiveSPName(String spName) {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getNextActiveSPName", true);

    _output.write_string(spName);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  _input.read_string()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


}
