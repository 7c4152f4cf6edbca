/*
 * Client-side proxy that turns each MWAMSP call into a remote request on the object this stub is
 * bound to. Every method follows one pattern: it opens a request named after the operation, writes
 * the arguments in parameter order, invokes, then reads back the single return value. Operations
 * that declare MWAMSPException pass a StringHolder to _invoke and check it before reading the
 * result, while the rest pass null. Each body sits in an endless loop, so a TRANSIENT failure
 * drops the attempt and rebuilds the request from scratch, with no retry limit here; all other
 * exceptions reach the caller.
 */
package com.novell.managewise.am.sp.core;

public class _st_MWAMSP extends org.omg.CORBA.portable.ObjectImpl implements com.novell.managewise.am.sp.core.MWAMSP {

  protected MWAMSP _wrapper;


  /**
   * The stub is itself an MWAMSP, so it hands back the same object whose methods send remote
   * requests.
   */
  public com.novell.managewise.am.sp.core.MWAMSP _this() {

    return this;

  }


  /**
   * Returns the shared static array, not a copy, so a caller that changes an element changes the
   * ids reported by every instance of this class.
   */
  public String[] _ids() {

    return __ids;

  }

  /**
   * Only one repository id is listed, so the stub reports just the MWAMSP interface type.
   */
  private static String[] __ids = {

    "IDL:com/novell/managewise/am/sp/core/MWAMSP:1.0"

  };

  /**
   * Fetches the remote SP's state snapshot; the operation takes no arguments, so the request
   * carries only the operation name.
   */
  public com.novell.managewise.am.sp.core.mwAMSPStateStruct returnSPState() {
    // Each pass creates a new output stream, so the stream used by a failed attempt is never sent
    // again after a TRANSIENT failure loops back here.
    while(true){
    // The true flag asks for a reply, which every operation here needs because each one returns a
    // value.
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "returnSPState", true);

    try {

      // Passing null instead of a StringHolder collects no user exception id, which matches the
      // empty throws clause of this method.
      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      // The struct is rebuilt by its class name, the same string that mwAMSPStateStructHelper
      // uses, so renaming or moving mwAMSPStateStruct means changing both strings.
      return (com.novell.managewise.am.sp.core.mwAMSPStateStruct)_input.read_estruct(
              "com.novell.managewise.am.sp.core.mwAMSPStateStruct");


    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Asks for the source SP's name as a plain string; a TRANSIENT failure repeats the whole
   * exchange.
   */
  public String getSourceSPName() {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getSourceSPName", true);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  _input.read_string()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Unlike getSourceSPName, the reply is decoded by MWAMSPHelper.read as an MWAMSP reference
   * rather than read as a string.
   */
  public com.novell.managewise.am.sp.core.MWAMSP getSourceSP() {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getSourceSP", true);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  MWAMSPHelper.read(_input)
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Sends the new name and returns the server's boolean; a server-side MWAMSPException surfaces
   * here as a thrown exception instead of a boolean.
   */
  public boolean setSourceSPName(String spName) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "setSourceSPName", true);

    _output.write_string(spName);

    // Filled in by _invoke with the repository id of any user exception the server raised; it
    // stays null on a normal reply.
    org.omg.CORBA.StringHolder _eid = new org.omg.CORBA.StringHolder();

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, _eid);

      // The id decides the outcome: a match with MWAMSPExceptionHelper.id() rethrows the decoded
      // MWAMSPException, any other id becomes MARSHAL because this operation declares no other
      // user exception, and only a null id goes on to read the boolean.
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
   * The name is written before the reference, and the receiver reads the arguments in that same
   * order, so swapping the two writes would misalign the request.
   */
  public boolean setSourceSP(String spName, com.novell.managewise.am.sp.core.MWAMSP sp) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "setSourceSP", true);

    _output.write_string(spName);

    com.novell.managewise.am.sp.core.MWAMSPHelper.write(_output, sp);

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
   * Destination counterpart of getSourceSPName, with the same retry and reply handling.
   */
  public String getDestinationSPName() {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getDestinationSPName", true);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  _input.read_string()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Mirrors getSourceSP for the destination side: the reply is decoded as an MWAMSP reference.
   */
  public com.novell.managewise.am.sp.core.MWAMSP getDestinationSP() {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getDestinationSP", true);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  MWAMSPHelper.read(_input)
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Same exception handling as setSourceSPName; only the operation name on the request differs.
   */
  public boolean setDestinationSPName(String spName) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "setDestinationSPName", true);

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
   * As in setSourceSP, the name is marshalled before the reference.
   */
  public boolean setDestinationSP(String spName, com.novell.managewise.am.sp.core.MWAMSP sp) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "setDestinationSP", true);

    _output.write_string(spName);

    com.novell.managewise.am.sp.core.MWAMSPHelper.write(_output, sp);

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
   * MWAlarmsHelper writes the whole alarm array into one request, so queuing N alarms costs one
   * round trip rather than N.
   */
  public boolean addAlarmsToQueue(com.novell.managewise.am.base.mwAlarmStruct[] alarms) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "addAlarmsToQueue", true);

    com.novell.managewise.am.sp.core.MWAlarmsHelper.write(_output, alarms);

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
   * Shares addAlarmsToQueue's marshalling and exception checks; the two differ only in the
   * operation name the server dispatches on.
   */
  public boolean pushAlarmsToDestinationSP(com.novell.managewise.am.base.mwAlarmStruct[] alarms) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "pushAlarmsToDestinationSP", true);

    com.novell.managewise.am.sp.core.MWAlarmsHelper.write(_output, alarms);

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
   * Asks the remote SP for its own name, as distinct from the source and destination names above.
   */
  public String getSPName() {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getSPName", true);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  _input.read_string()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


  /**
   * Three arguments are written in order: the listener reference, its name, then the filter
   * struct; the name is the same kind of string that updateListenerSPFilter and removeListenerSP
   * take.
   */
  public boolean addListenerSP(com.novell.managewise.am.sp.core.MWAMSP listener, String listenerName, com.novell.managewise.am.base.mwAlarmFilterStruct filter) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "addListenerSP", true);

    com.novell.managewise.am.sp.core.MWAMSPHelper.write(_output, listener);

    _output.write_string(listenerName);

    com.novell.managewise.am.base.mwAlarmFilterStructHelper.write(_output, filter);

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
   * Sends only the listener name and a replacement filter; the listener reference is not sent
   * again.
   */
  public boolean updateListenerSPFilter(String listenerName, com.novell.managewise.am.base.mwAlarmFilterStruct filter) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "updateListenerSPFilter", true);

    _output.write_string(listenerName);

    com.novell.managewise.am.base.mwAlarmFilterStructHelper.write(_output, filter);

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
   * Removal sends only the listener name, with no reference.
   */
  public boolean removeListenerSP(String listenerName) throws com.novell.managewise.am.sp.core.MWAMSPException {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "removeListenerSP", true);

    _output.write_string(listenerName);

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
   * Like getSPName, a call with no arguments whose reply is a single string; it declares no user
   * exception, so _invoke gets null.
   */
  public String getDomainName() {
    while(true){
    org.omg.CORBA.portable.OutputStream _output = _request(
                                     "getDomainName", true);

    try {

      org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);

      return  _input.read_string()
      ;

    } catch (org.omg.CORBA.TRANSIENT e) {

    }
  }

  }


}
