/*
 * CORBA user exception carrying an int errorCode and an errorString; toString marshals it into a
 * fresh Any through MWAMExceptionHelper and returns that Any's text.
 */
package com.novell.managewise.am.base;

public final class MWAMException extends org.omg.CORBA.UserException {
   public int errorCode;
   public String errorString;

   public MWAMException () {
   }

   public MWAMException (int _errorCode, String _errorString) {
      errorCode = _errorCode;
      errorString = _errorString;
   }

   public String toString () {
      org.omg.CORBA.Any anytmp = org.omg.CORBA.ORB.init ().create_any ();
      com.novell.managewise.am.base.MWAMExceptionHelper.insert (anytmp, this);
      return anytmp.toString ();
   }
}
