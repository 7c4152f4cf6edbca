/*
 * Fans out Atlas events to two separate listener lists kept in static Vectors. eventOccured
 * delivers to AtlasServerEventListener registrations, and sendEvent delivers to
 * AtlasServerSendEventListener registrations. One shared instance is created lazily and handed out
 * by four static getters, each typed as a different implemented interface, so whoever sends and
 * whoever subscribes reach the same lists. Registering a listener twice, or removing one that is
 * absent, throws. Delivery runs in registration order on the caller's thread, and a listener that
 * throws stops delivery to those after it.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;

import java.util.NoSuchElementException;
import java.util.Vector;

public class AtlasEventMulticaster
        implements AtlasServerSendEventSubscriber, AtlasServerEventSubscriber, AtlasServerEvent, AtlasServerSendEvent {

    /**
     * Static, so the registrations belong to the class and are shared by every getter's view.
     */
    private static Vector eventListenerList = new Vector();
    private static Vector senderListenerList = new Vector();
    /**
     * The single shared instance, assigned under the ownerClass lock.
     */
    private static AtlasEventMulticaster This = null;
    /**
     * Lock object for the lazy creation, resolved through loadClass the first time a getter runs.
     */
    static Class ownerClass;

    private AtlasEventMulticaster() {
    }

    public static AtlasServerEventSubscriber getAtlasServerEventSubscriber() {
        if (This == null) {
            // Double-checked creation. The outer test avoids locking once the instance exists, and
            // the inner test stops a thread that waited on the lock from making a second instance.
            synchronized (ownerClass != null
                          ? ownerClass
                          : (ownerClass = loadClass("com.novell.managewise.maps.cmdserver.AtlasEventMulticaster"))) {
                if (This == null) {
                    This = new AtlasEventMulticaster();
                }
            }
        }

        return This;
    }

    public static AtlasServerSendEventSubscriber getAtlasServerSendEventSubscriber() {
        if (This == null) {
            synchronized (ownerClass != null
                          ? ownerClass
                          : (ownerClass = loadClass("com.novell.managewise.maps.cmdserver.AtlasEventMulticaster"))) {
                if (This == null) {
                    This = new AtlasEventMulticaster();
                }
            }
        }

        return This;
    }

    public void addAtlasServerEventListener(AtlasServerEventListener listener) {
        // indexOf compares with equals, so a distinct listener that compares equal to a registered
        // one is rejected as a duplicate.
        if (eventListenerList.indexOf(listener) == -1) {
            eventListenerList.addElement(listener);
        } else {
            throw new RuntimeException(" object alread is registered ");
        }
    }

    public void addAtlasServerSendEventListener(AtlasServerSendEventListener listener) {
        if (senderListenerList.indexOf(listener) == -1) {
            senderListenerList.addElement(listener);
        } else {
            throw new RuntimeException(" object alread is registered ");
        }
    }

    public void removeAtlasServerSendEventListener(AtlasServerSendEventListener listener) {
        // Membership is tested with equals, the same way as in the add methods.
        if (senderListenerList.indexOf(listener) != -1) {
            senderListenerList.removeElement(listener);
        } else {
            throw new NoSuchElementException(" The Listener was not registerd so it cannot be dregistered " +
                                             listener);
        }
    }

    public void removeAtlasServerEventListener(AtlasServerEventListener listener) {
        if (eventListenerList.indexOf(listener) != -1) {
            eventListenerList.removeElement(listener);
        } else {
            throw new NoSuchElementException(" The Listener was not registerd so it cannot be dregistered" +
                                             listener);
        }
    }

    public void eventOccured(ManageWiseAtlasEvent event) {
        // The size is read again on every pass, so a listener added by another listener during
        // delivery is also called in this round.
        for (int i = 0; i < eventListenerList.size(); i++) {
            ((AtlasServerEventListener)eventListenerList.elementAt(i)).processEvent(event);
        }
    }

    public static AtlasServerEvent getAtlasServerEvent() {
        if (This == null) {
            synchronized (ownerClass != null
                          ? ownerClass
                          : (ownerClass = loadClass("com.novell.managewise.maps.cmdserver.AtlasEventMulticaster"))) {
                if (This == null) {
                    This = new AtlasEventMulticaster();
                }
            }
        }

        return This;
    }

    public static AtlasServerSendEvent getAtlasServerEventSender() {
        if (This == null) {
            synchronized (ownerClass != null
                          ? ownerClass
                          : (ownerClass = loadClass("com.novell.managewise.maps.cmdserver.AtlasEventMulticaster"))) {
                if (This == null) {
                    This = new AtlasEventMulticaster();
                }
            }
        }

        return This;
    }

    /**
     * Same delivery loop as eventOccured, but over the sender list only.
     */
    public void sendEvent(ManageWiseAtlasEvent event) {
        for (int i = 0; i < senderListenerList.size(); i++) {
            ((AtlasServerSendEventListener)senderListenerList.elementAt(i)).processEvent(event);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an error so the call can sit inside the
     * synchronized expression.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
