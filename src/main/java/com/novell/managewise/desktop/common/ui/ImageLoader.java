/*
 * Loads an image resource whose path is a fixed prefix plus a name, returning null on any failure.
 * get waits until the image is fully loaded or fails, while getAsync returns it at once and
 * loading continues.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.net.URL;

/** Used for loading images from the jar file. */

public class ImageLoader
{
	private final String imageLocationString;
	
	private ImageLoader()
	{
		imageLocationString = null;
	}
	
	public ImageLoader(String location)
	{
		imageLocationString = location;
	}
	
	public Image get(String image)
	{
		return getImpl(image, true);
	}
	
	public Image getAsync(String image)
	{
		return getImpl(image, false);
	}
	
	private Image getImpl(String name, boolean block)
	{
		// Colons become underscores, so "a:b.gif" is looked up as "a_b.gif".
		name = name.replace(':', '_');
		String tempLocation = new String(new StringBuffer(String.valueOf(imageLocationString)).append(name).toString());
		Image image;

		try
		{
			// The path resolves against this class's package unless it starts with a slash. A
			// missing resource gives a null URL, and the resulting exception is caught below,
			// which returns null.
			URL url = getClass().getResource(tempLocation);
			image = Toolkit.getDefaultToolkit().createImage(
				(ImageProducer)url.getContent());
		}
		catch (Exception e)
		{
			return null;
		}
		
		if (block)
		{
			ImageObserver observer = new ImageObserver()
			{
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
				{
					if ((infoflags & (ERROR|ABORT)) > 0)
						return false;
					else
						return true;
				}
			};
		
			// Polls every 15 ms until the image is fully prepared or its loading fails.
			while (image != null && !Toolkit.getDefaultToolkit().prepareImage(
									image, -1, -1, observer))
			{
				// Stops waiting once loading has errored or aborted, which would otherwise loop
				// forever.
				if ((Toolkit.getDefaultToolkit().checkImage(image, -1, -1, null)
					& (ImageObserver.ERROR|ImageObserver.ABORT)) != 0)
					break;
				try
				{
					Thread.currentThread().sleep(15);
				}
				catch (InterruptedException e){}
			}
		}
		return image;
	}
}
