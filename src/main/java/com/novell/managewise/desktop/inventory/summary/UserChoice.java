/*
 * Serializable holder for saved window settings: a divider position, the frame width and height,
 * and a screen location. The numbers stay 0 and the location stays null until their setters are
 * called.
 */
package com.novell.managewise.desktop.inventory.summary;

import java.awt.Point;
import java.io.Serializable;

public class UserChoice implements Serializable {
    int dividerLocation;
    int frameWidth, frameHeight;
    Point location;

    public UserChoice() {
    }

    public int getDividerLocation() {
        return dividerLocation;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public Point getLocation() {
        return location;
    }

    public void setDividerLocation(int loc) {
        dividerLocation = loc;
    }

    /**
     * Width and height are always set together in one call.
     */
    public void setFrameSize(int w, int h) {
        frameWidth = w;
        frameHeight = h;
    }

    public void setLocation(Point point) {
        location = point;
    }
}
