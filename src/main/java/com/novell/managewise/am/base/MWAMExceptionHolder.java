/*
 * Streamable wrapper for an MWAMException: _read fills value and _write sends it through
 * MWAMExceptionHelper, and _type reports the helper's cached TypeCode.
 */
package com.novell.managewise.am.base;

public final class MWAMExceptionHolder implements org.omg.CORBA.portable.Streamable {
   public com.novell.managewise.am.base.MWAMException value = null;

   public MWAMExceptionHolder() {}

   public MWAMExceptionHolder(com.novell.managewise.am.base.MWAMException __arg) {
      value = __arg;
   }

   public void _read (org.omg.CORBA.portable.InputStream input) {
      value = com.novell.managewise.am.base.MWAMExceptionHelper.read (input);
   }

   public void _write (org.omg.CORBA.portable.OutputStream output) {
      com.novell.managewise.am.base.MWAMExceptionHelper.write (output, value);
   }

   public org.omg.CORBA.TypeCode _type () {
      return com.novell.managewise.am.base.MWAMExceptionHelper.type ();
   }
}
