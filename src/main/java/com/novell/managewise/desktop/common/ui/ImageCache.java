package com.novell.managewise.desktop.common.ui;

import java.awt.Image;
import java.security.InvalidParameterException;
import java.util.Hashtable;

/** An <b>ImageCache</B> class for storing images by name.
 *  <P>When caching the images, the user needs to define a name for the image so
 *  it can later be found.  The initial capacity defaults to 20 and can be
 *  changed through the constructor.
 */

public class ImageCache
{
	/**
	 * Only the constructor's capacity sets the initial size. The cache has no maximum and never
	 * evicts entries.
	 */
	private int maxElements;
	private Hashtable cache;
	
	/**
	 *   * The default constructor for <b>ImageCache</b>, which defines an initial
	 *   * capacity of 20.  
	 *       */
	public ImageCache()
	{
		this(20);
	}
	
	/**
	 *   * The constructor for creating an <b>ImageCache</b> with the user defined
	 *   * initial capacity.
	 *   *
	 *   * @param     capacity      the initial capacity of the table.
	 *       */
	public ImageCache(int capacity)
	{
		// Hashtable throws IllegalArgumentException for a negative capacity.
		cache = new Hashtable(capacity);
	}
	
	/**
	 *   * Adds an image to the cache.
	 *   *
	 *   * @param        image                 the image to be cached.
	 *   * @param        name                  the name identifying the image in the
	 *   *                                      hashtable.
	 *   *
	 *   * @exception    InvalidParameterException     thrown if the image in param
	 *   *                              <i>image</i> is null.
	 *   * @exception    InvalidParameterException     thrown if the name in param
	 *   *                              <i>name</i> is null.
	 *       */
	public final void add(Image image, String name)
	{
		if (image == null)
		{
			throw new InvalidParameterException("ImageCache.add(): image cannot be null");
		}
		
		if (name == null)
		{
			throw new InvalidParameterException("ImageCache.add(): image name cannot be null");
		}
		
		// Adding under an existing name replaces the earlier image.
		cache.put(name, image);
	}
	
	/**
	 *   * Finds a cached image in the cache by name.
	 *   *
	 *   * @param        name          the name of image to look for.
	 *   *
	 *   * @return       the found image or <code>null</code> if the image could not be
	 *   *                       found.
	 *       */
	public final Image find(String name)
	{
		// A null name makes Hashtable throw NullPointerException rather than return null.
		return (Image)cache.get(name);
	}
	
	/**
	 *   * Removes an image from the cache.
	 *   *
	 *   * @param    name     identifies the image to be removed.
	 *   *
	 *   * @exception   InvalidParameterException     thrown if the name in param
	 *   *                              <i>name</i> is null.
	 *       */
	public final void remove(String name)
	{
		// Removing an unknown name is a no-op.
		if (name == null)
		{
			throw new InvalidParameterException("ImageCache.add(): image name cannot be null");
		}
		
		cache.remove(name);
	}
}
