/*
 * Flag bits for MIBType.flags and built-in MIBType instances with fixed numeric type codes and
 * zero ranges. The flags are distinct powers of two, so they can be combined. Each built-in is one
 * shared instance for all users of the interface, so changing one changes it everywhere;
 * MIBType.copy gives a separate instance apart from the shared enumList.
 */
package com.novell.managewise.mib.compiler;

import com.novell.managewise.mib.db.MIBTypeConsts;

interface StdMIBType extends MIBTypeConsts
{
     byte TYPEFLAG_BUILTIN = (byte)0x01;
    byte TYPEFLAG_NAME = (byte)0x02;
    byte TYPEFLAG_ENUMLIST = (byte)0x04;
    byte TYPEFLAG_DISPLAY = (byte)0x08;
    byte TYPEFLAG_IMPORT = (byte)0x10;

    MIBType TypeInteger =
	new MIBType((byte)7, TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0 );
    MIBType TypeOctetString =
	new MIBType((byte)18, TYPEFLAG_BUILTIN, (long)0,(long)0, (byte)0);
    MIBType TypeObjectIdentifier =
	new MIBType((byte)4, TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0);
    MIBType TypeNull =
	new MIBType((byte)5, TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0);
    MIBType TypeSequence =
	new MIBType((byte)3,  TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0);
    MIBType TypeSequenceOf =
	new MIBType((byte)2, TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0);
    MIBType TypeSpecificTrap =
	new MIBType((byte)-2, TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0);
    MIBType TypeEnterpriseTraps =
	new MIBType((byte)-1, TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0);
     MIBType TypeBits =
	new MIBType((byte)21, TYPEFLAG_BUILTIN, (long)0, (long)0, (byte)0);
} ;
