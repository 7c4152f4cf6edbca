/*
 * Serializable holder pairing a controller number with a device index.
 */
package com.novell.managewise.nodemanagement.views.disk;

import java.io.Serializable;

class ControllerData implements Serializable {

    int controllerNumber;
    int deviceIndex;
}
