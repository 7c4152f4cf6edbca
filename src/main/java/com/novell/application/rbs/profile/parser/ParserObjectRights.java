package com.novell.application.rbs.profile.parser;

/**
 * The list of rights of a profile entry; its children are ParserObjectRight nodes.
 */
public class ParserObjectRights extends SimpleNode
{
}
