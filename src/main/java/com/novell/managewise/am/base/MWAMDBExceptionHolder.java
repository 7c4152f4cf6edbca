/*
 * Streamable wrapper whose value _read fills and _write sends, both through MWAMDBExceptionHelper;
 * _type reports the helper's cached TypeCode.
 */
package com.novell.managewise.am.base;

public final class MWAMDBExceptionHolder implements org.omg.CORBA.portable.Streamable {
   public com.novell.managewise.am.base.MWAMDBException value = null;

   public MWAMDBExceptionHolder() {}

   public MWAMDBExceptionHolder(com.novell.managewise.am.base.MWAMDBException __arg) {
      value = __arg;
   }

   public void _read (org.omg.CORBA.portable.InputStream input) {
      value = com.novell.managewise.am.base.MWAMDBExceptionHelper.read (input);
   }

   public void _write (org.omg.CORBA.portable.OutputStream output) {
      com.novell.managewise.am.base.MWAMDBExceptionHelper.write (output, value);
   }

   public org.omg.CORBA.TypeCode _type () {
      return com.novell.managewise.am.base.MWAMDBExceptionHelper.type ();
   }
}
