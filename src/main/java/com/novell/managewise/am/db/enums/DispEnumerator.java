/*
 * Remote interface for paging through alarm dispositions: count them, fetch batches forward or
 * backward, skip, reset, and stop.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmDispStruct;

public interface DispEnumerator extends org.omg.CORBA.Object {

    public long getCount();

    public mwAlarmDispStruct[] getNext( long count );

    public mwAlarmDispStruct[] getPrevious( long count );

    public void reset();

    public void skip( long count );

    public void stopEnum();
}
