package com.valrovio.vbroker.ObjLocation;

/** A sequence of repository ids travels as a sequence of host names does: as strings. */
public abstract class RepositoryIdSeqHelper extends HostnameSeqHelper
{
}
