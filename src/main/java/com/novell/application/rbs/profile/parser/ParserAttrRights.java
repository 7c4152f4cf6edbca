package com.novell.application.rbs.profile.parser;

/**
 * The same list read as attribute rights: a rights entry's text does not say which kind it holds,
 * the entry it was read from does.
 */
public class ParserAttrRights extends ParserObjectRights
{
}
