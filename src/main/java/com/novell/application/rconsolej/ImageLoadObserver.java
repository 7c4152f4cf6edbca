/*
 * Image observer that asks for more updates while neither the ERROR nor the ABORT flag is set, and
 * for none once either appears.
 */
package com.novell.application.rconsolej;

import java.awt.Image;
import java.awt.image.ImageObserver;

final class ImageLoadObserver implements ImageObserver
{
    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
    {
        return ((flags & (ERROR | ABORT)) <= 0);
    }
}
