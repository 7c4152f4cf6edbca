package com.novell.managewise.utility.cache;

/**
 * An entry that the cache is about to prune, handed to ObjectCache.approvePruning.
 */
public interface CachePrunerEntry
{
}
