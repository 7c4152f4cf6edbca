/*
 * Builds the console shell's registration table. getRegistration returns a fixed array of
 * RegistrationItem, each pairing a scope with a snapin class named only by a string. The scope
 * fixes the kind of contribution (view, menu, toolbar item, status bar item, popup menu or page).
 * It also fixes where it applies: everywhere (GlobalScope), under a view key (GlobalViewScope), or
 * for one object type in a namespace (NamespaceTypeScope). The view helper shortens the common
 * case of a view on an Atlas object type.
 */
package com.novell.managewise.lsm;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.GlobalViewScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Registers the segment monitoring (LSM) and switch management snapins with the console shell:
 * views of the map's segments and computers, the menus, toolbar and status items of those views,
 * the trace capture menus and the segment pages.
 */
public class LSMRegistration implements Registration
{
    /**
     * Namespace name used in every scope over map objects (segment, computer, page).
     */
    private static final String ATLAS = "Atlas";
    /**
     * Used as a namespace name in scopes for services under a map computer, not as a class to load
     * here.
     */
    private static final String NODE = "com.novell.managewise.node.NodeSnapin";
    /**
     * Package prefixes end in a dot so relative names can be appended; LSM + "trends.TrendView"
     * gives "com.novell.managewise.lsm.trends.TrendView". A renamed package means changing the
     * prefix here.
     */
    private static final String LSM = "com.novell.managewise.lsm.";
    private static final String SWITCH = "com.novell.managewise.switchmgmt.";

    /**
     * A scope may carry several classes, and a class may appear under several scopes. For example,
     * "segment" pages and the trends menu each list two classes. DashboardView is registered as a
     * view, a menu and a toolbar item.
     */
    public RegistrationItem[] getRegistration()
    {
        // The GlobalViewScope keys are literal strings not built from the prefixes: some are short
        // names such as "Dashboard" or "Rmonhp", others a package or full class name. A package
        // rename must update them by hand. NetsumView is registered for both "page" and
        // "computer".
        return new RegistrationItem[] {
            // Views of a segment.
            view("segment", LSM + "dashboard.DashboardView"),
            view("segment", LSM + "stations.StationsView"),
            view("segment", LSM + "tr.TRViewSnapin"),
            view("segment", LSM + "fddi.FddiViewSnapin"),
            view("computer", LSM + "conversations.ConversationsView"),
            view("segment", LSM + "protocoldistribution.ProtocolDistView"),
            view("segment", LSM + "trends.TrendView"),
            view("segment", LSM + "segmenthomepage.SeghpView"),
            view("segment", LSM + "hsm.HSMView"),
            // The segments of a map page, or those a server is bound to.
            view("page", LSM + "netsum.NetsumView"),
            view("computer", LSM + "netsum.NetsumView"),
            // Views of a probe's or a bridge's service in the node namespace under a map computer.
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, NODE, "RMON Service"), LSM + "rmonhomepage.Rmonhp"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, NODE, "Switch Service"), SWITCH + "porttrafficview.PortTrafficView"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, NODE, "Switch Service"), SWITCH + "summary.BridgeSummaryView"),
            // The dashboard is also its own menu and toolbar.
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, "Dashboard"), LSM + "dashboard.DashboardView"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, "Dashboard"), LSM + "dashboard.DashboardView"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_STATUSBARITEM, "Dashboard"), LSM + "dashboard.DashboardStatusBar"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, "com.novell.managewise.lsm.stations"), LSM + "stations.StationsMenu"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, "com.novell.managewise.lsm.stations"), LSM + "stations.StationsToolBar"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, "com.novell.managewise.lsm.protocoldistribution"), LSM + "protocoldistribution.ProtocolDistMenuSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_STATUSBARITEM, "com.novell.managewise.lsm.protocoldistribution"), LSM + "protocoldistribution.ProtocolDistStatusBarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, "com.novell.managewise.lsm.trends"), LSM + "trends.TrendFileMenu"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, "com.novell.managewise.lsm.trends"), LSM + "trends.TrendMenu"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, "com.novell.managewise.lsm.trends"), LSM + "trends.TrendToolBar"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_STATUSBARITEM, "com.novell.managewise.lsm.trends"), LSM + "trends.TrendStatusBar"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, "com.novell.managewise.lsm.segmenthomepage.SeghpView"), LSM + "segmenthomepage.SeghpToolBarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, "Rmonhp"), LSM + "rmonhomepage.ButtonController"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_TOOLBARITEM), LSM + "hsm.HSMToolBarSnapin"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, ATLAS, "computer"), LSM + "hsm.HSMPopupMenuSnapin"),
            // Trace capture and display.
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), LSM + "tracecapture.snapins.TCSnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_POPUP_MENU), LSM + "tracecapture.snapins.TCPopupSnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), LSM + "tracedisplay.MWITTraceDisplayMenu"),
            // Pages of a segment, and the protocol directory of an RMON2 probe.
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, ATLAS, "segment"), LSM + "setsegalarms.SegmentAlarmsPageSnapin"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, NODE, "RMON_II Service"), LSM + "protocoldirectory.ProtocolDirSnapin"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, ATLAS, "segment"), LSM + "preferredLanz.ObjectDataBasePage"),
        };
    }

    /**
     * Shorthand for an Atlas view only; view("segment", LSM + "trends.TrendView") equals new
     * RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, "Atlas", "segment"),
     * "com.novell.managewise.lsm.trends.TrendView"). Views in the node namespace are written out
     * in full.
     */
    private static RegistrationItem view(String objectType, String className)
    {
        return new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, ATLAS, objectType), className);
    }
}
