/*
 * Holds process-wide RBS settings in static fields. The static initializer fixes them when the
 * class loads, and other code reads them through the public getters. Only debug and the two
 * class-name setters can be called from outside this class; the other setters are private, so
 * those options keep their initializer values. Switching debug also sets RbsTrace's flag and
 * redirects System.err.
 */
package com.novell.application.rbs;

import java.io.PrintStream;

public class RbsOption {

    /**
     * Field initializers run before the static block below, so this captures the original error
     * stream before debug(true) redirects it.
     */
    private static final PrintStream _err = System.err;

    private static boolean _debug;

    private static String _rbsPackage;

    private static String _njclInitClass;

    private static boolean _auxClassImplemented;

    private static boolean _useDefaultRights;

    private static boolean _usePublicRights;

    private static boolean _useStoreCache;

    private static boolean _notification;

    private static boolean _supportJob;

    static {
        // Because this runs at class load, System.err points to System.out as soon as RbsOption is
        // first used.
        debug(true);

        setRbsPackage("com.novell.application.rbs");

        setNjclInitialClass("com.novell.service.nds.naming.NdsInitialContextFactory");

        implementAuxClass(false);

        useDefaultRights(true);

        usePublicRights(false);

        useStoreCache(true);

        notification(true);

        supportJob(false);
    }

    protected static final void debug(boolean on) {

        _debug = on;
        RbsTrace._debug = on;
        if (_debug) {
            System.setErr(System.out);
        } else {
            // Restores the stream saved at load, which discards any System.err set by other code
            // in between.
            System.setErr(_err);
        }
    }

    public static final boolean isDebugOn() {

        return _debug;
    }

    protected static final void setRbsPackage(String pkg) {

        _rbsPackage = pkg;
    }

    public static final String getRbsPackage() {

        return _rbsPackage;
    }

    protected static final void setNjclInitialClass(String cls) {

        _njclInitClass = cls;
    }

    public static final String getNjclInitialClass() {

        return _njclInitClass;
    }

    private static final void implementAuxClass(boolean yes) {

        _auxClassImplemented = yes;
    }

    public static boolean isAuxClassImplemented() {

        return _auxClassImplemented;
    }

    private static final void useDefaultRights(boolean yes) {

        _useDefaultRights = yes;
    }

    public static final boolean areDefaultRightsUsed() {

        return _useDefaultRights;
    }

    private static final void usePublicRights(boolean yes) {

        _usePublicRights = yes;
    }

    /**
     * RbsOrganization and RbsOrganizationalUnit check this in initNonPersistentObject; with the
     * initializer's false they set no [Root] rights.
     */
    public static final boolean arePublicRightsUsed() {

        return _usePublicRights;
    }

    private static final void useStoreCache(boolean yes) {

        _useStoreCache = yes;
    }

    public static final boolean isStoreCacheUsed() {

        return _useStoreCache;
    }

    private static final void notification(boolean yes) {

        _notification = yes;
    }

    public static boolean isNotificationOn() {

        return _notification;
    }

    private static final void supportJob(boolean yes) {

        _supportJob = yes;
    }

    public static boolean isJobSupported() {

        return _supportJob;
    }

}
