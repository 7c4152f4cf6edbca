/*
 * Loads icons and images from the images resource folder that sits beside these classes. getIcon
 * returns null for a missing resource. getImage also maps ':' to '_' in the name, returns null on
 * any loading exception, and blocks until the toolkit reports the image prepared.
 */
package com.novell.application.rconsolej;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.net.URL;

import javax.swing.ImageIcon;

public class InvGifs
{
    private static final String imageLocationString="/com/novell/application/rconsolej/images/";
    
    public ImageIcon getIcon(String filename)
    {
        ImageIcon returnIcon=null;
        // Resolved by the class's loader against the absolute images folder path.
        URL url=getClass().getResource(imageLocationString + filename);
        if (url!=null)
        {
            returnIcon=new ImageIcon(url);
        }
        return returnIcon;
    }
    
    public Image getImage(String filename)
    {
        Image retVal = null;
        boolean wait = true;
        // Colons in the requested name are looked up as underscores, so "a:b.gif" loads "a_b.gif".
        String fileCmp = filename.replace(':','_');
        String imageLocationCmp = new String(imageLocationString + fileCmp);
        try
        {
            URL url = getClass().getResource(imageLocationCmp);
            // A missing resource gives a null URL, and content that is not an ImageProducer fails
            // the cast; the catch turns either failure into a null result.
            retVal = Toolkit.getDefaultToolkit().createImage((ImageProducer)url.getContent());
        }
        catch (Exception e)
        {
            return null;
        }
        
        if (wait == true)
        {
            ImageLoadObserver obs = new ImageLoadObserver();
            
            // Block until the image has been fully prepared
            while (retVal != null && Toolkit.getDefaultToolkit().prepareImage(retVal, -1, -1, obs) == false)
            {
                try { Thread.sleep(15); } catch (InterruptedException e){ }
            }
        }
        return retVal;
	}
}
