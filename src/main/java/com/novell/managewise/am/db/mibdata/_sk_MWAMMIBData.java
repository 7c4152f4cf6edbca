/*
 * Abstract skeleton base that adds only constructors forwarding to _MWAMMIBDataImplBase.
 */
package com.novell.managewise.am.db.mibdata;

public abstract class _sk_MWAMMIBData extends _MWAMMIBDataImplBase
{
    protected _sk_MWAMMIBData(String name)
    {
        super(name);
    }

    protected _sk_MWAMMIBData()
    {
    }
}
