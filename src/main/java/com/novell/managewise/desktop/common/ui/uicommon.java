/*
 * Static helpers for the desktop UI: images are loaded by resource name through one shared loader
 * rooted at a fixed images directory. Loaded images are kept in a shared image cache, and icons in
 * a separate Hashtable of ImageIcon wrappers. Named fallbacks are used when a load fails.
 * Package-private getters read fonts, ints, strings and objects from a resource bundle that is
 * loaded once, when the class is initialized. getFrame walks a component's parent chain.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class uicommon 
{       
    static final String NAME = new String("com.novell.managewise.desktop.common.ui");
    
	private static final ResourceBundle res = ResourceBundle.getBundle("com.novell.managewise.desktop.common.ui.CommonResourceBundle");
    private static final ImageLoader imageLoader = new ImageLoader("/com/novell/managewise/desktop/images/");
    private static final ImageCache cache = new ImageCache(40);
    private static final Hashtable imageIconCache = new Hashtable(40);
    
    /** 
     * The default background color of a panel.
     */
    public static final Color bgColor =
       UIManager.getColor ("Panel.background");
    
    /**
     * Checks the cache first, then the loader. A successful load is cached under the requested
     * name. On a failed load the "Unknown.gif" image is returned instead and cached under its own
     * name, so the missing name is tried again on every call. The result is null only if the
     * fallback also fails to load.
     */
    public static Image getCachedImage(String resourceName)
    {
        Image image = cache.find(resourceName);
        
        if (image == null)
        {
            image = imageLoader.get(resourceName);
            if (image != null)
                cache.add(image, resourceName);
            else
            {
                image = cache.find("Unknown.gif");
                if (image == null)
                {
                    image = imageLoader.get("Unknown.gif");
                    if (image != null)
                        cache.add(image, "Unknown.gif");
                }
            }
        }
        
        return image;
    }
    
    /**
     * Unlike getCachedImage, there is no fallback: a failed asynchronous load returns null and
     * nothing is cached.
     */
    public static Image getCachedImageAsync(String resourceName)
    {
        Image image = cache.find(resourceName);
        
        if (image == null)
        {
            image = imageLoader.getAsync(resourceName);
            if (image != null)
                cache.add(image, resourceName);
        }
        
        return image;
    }    
    
    static String getErrorString(String key)
    {
        return "bogus";
    }

    static Font getFont(String key)
    {
        return (Font) res.getObject(key);
    }

    /** 
     * Get the JFrame that contains this component.
     * @param startComponent the component to start the search at
     * @returns the parent frame of the startComponent.
     */
    public static JFrame getFrame(Component startComponent)
    {
	JFrame   aFrame = null;
	Component parent;

	    // Climbs getParent until a JFrame or the top of the hierarchy is reached, so a null start
	    // or a component with no JFrame ancestor yields null.
	    for (parent = startComponent; 
		 parent != null; 
		 parent = parent.getParent ())
	    {
		if (parent instanceof JFrame)
		{
		    aFrame = (JFrame) parent;
		    break;
		}
	    }
	    return aFrame;
    }
    
    public static Image getImage(String resourceName)
    {
        return imageLoader.get(resourceName);
    }
    
    public static Image getImageAsync(String resourceName)
    {
        return imageLoader.getAsync(resourceName);
    }
    
    public static ImageIcon getImageIcon(String resourceName)
    {
        ImageIcon imageIcon = (ImageIcon) imageIconCache.get(resourceName);
        
        if (imageIcon == null)
        {
            // A missing image produces an icon of the Unknown.gif fallback, and that icon stays
            // cached under the missing name.
            imageIcon = new ImageIcon(getCachedImage(resourceName));
            imageIconCache.put(resourceName, imageIcon);
        }
        
        return imageIcon;
    }

    static int getInt(String key)
    {
        return ((Integer) res.getObject(key)).intValue();
    }
    
    public static Image getNDSImage(String className)
    {
	    // Colons and dots become underscores before ".gif" is appended; for example "a:b.c"
	    // becomes "a_b_c.gif".
	    className = className.replace(':','_').replace('.', '_') +".gif";
        Image image = getCachedImageAsync(className);
    	if (image == null)
    	{
	            // The fallback is read through getImage, bypassing the cache, so it is loaded
	            // again on each miss.
	            image = getImage("UnknownType.gif");
    	}
	    return image;
    }

    static Object getObject(String key)
    {
        return res.getObject(key);
    }

    static String getString(String key)
    {
        return res.getString(key);
    }   
}
