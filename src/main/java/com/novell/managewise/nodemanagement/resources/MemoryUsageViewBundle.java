package com.novell.managewise.nodemanagement.resources;

/** Labels and fonts of the memory usage views: the same entries as the node home pages'. */
public class MemoryUsageViewBundle extends NodeSummaryViewBundle
{
}
