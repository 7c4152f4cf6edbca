/*
 * Maps ACCESS and STATUS clause keywords to byte codes. Each table ends with a null-named entry of
 * code 0.
 */
package com.novell.managewise.mib.compiler;

interface MIBValues extends AccessValues, StatusValues
{
    /**
     * Codes are not in numeric order: write-only (3) is listed after not-accessible (4).
     */
    MIBNamedValue accessValues[] =
    {
        new MIBNamedValue("read-only", (byte)1),
        new MIBNamedValue("read-write", (byte)2),
        new MIBNamedValue("not-accessible", (byte)4),
        new MIBNamedValue("write-only", (byte)3),
        new MIBNamedValue("accessible-for-notify", (byte)5),
        new MIBNamedValue("read-create", (byte)6),
        new MIBNamedValue(null, (byte)0)
    } ;

    MIBNamedValue statusValues[] =
    {
        new MIBNamedValue("mandatory", STATUS_MANDATORY),
        new MIBNamedValue("deprecated", STATUS_DEPRECATED),
        new MIBNamedValue("obsolete", STATUS_OBSOLETE),
        new MIBNamedValue("current", STATUS_CURRENT),
        new MIBNamedValue(null, (byte)0)
    } ;
} ;
