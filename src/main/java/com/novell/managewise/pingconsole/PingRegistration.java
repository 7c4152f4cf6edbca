/*
 * Gives the console the ping feature's snap-in classes and the scopes each one is registered for.
 * getRegistration builds two groups. The first is tied to Atlas segments, the polling view and
 * tabular views. The second covers Atlas computer objects and is extended by CrossNamespaceSupport
 * for in-place export. Each group goes through ViewSnapinFactory.getRegistration, and the two
 * results are joined into one array with the Atlas-only group first. The class keeps no state, so
 * repeated calls build the lists afresh.
 */
package com.novell.managewise.pingconsole;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.GlobalViewScope;
import com.novell.application.console.snapin.scope.MultiSelectNamespaceBaseTypeScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.viewsaver.ViewSnapinFactory;

import java.util.Vector;

public class PingRegistration implements Registration {
    
    /**
     * View id that the seven table menu and status bar registrations in getAtlasOnlySnapins are
     * scoped to.
     */
    private static final String ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID = "AbstractMWTabularView";
    /**
     * View id for the polling toolbar item; it equals the simple name of the polling view class
     * registered for segments.
     */
    private static final String POLLING_UNIQUE_ID = "PingPollingView";
    /**
     * Namespace id passed to every namespace-based scope in this class.
     */
    private static final String ATLAS_NAMESPACE_ID = "Atlas";
    
    public RegistrationItem[] getRegistration( ) {
        RegistrationItem[] atlasItems = getAtlasOnlySnapins( ); // Add Atlas-only snapins.
        RegistrationItem[] crossNamespaceItems = getCrossNamespaceSnapins( ); // Add cross-namespace snapins.
        // Sizes come from the arrays the factory returned, not from the input lists. For example,
        // results of 10 and 3 items give a 13-slot array.
        RegistrationItem[] registrationItems = new RegistrationItem[atlasItems.length + crossNamespaceItems.length];
        System.arraycopy( atlasItems, 0, registrationItems, 0, atlasItems.length );
        // The second group is copied at offset atlasItems.length, so with 10 and 3 items it fills
        // slots 10 to 12 after the first group.
        System.arraycopy( crossNamespaceItems, 0, registrationItems, atlasItems.length, crossNamespaceItems.length );
        return registrationItems;
    }
    
    /**
     * Builds ten fixed registrations: a global menu, the polling view on Atlas segments, the
     * polling toolbar item, and seven table snap-ins. The list then goes through the view snap-in
     * factory.
     */
    private RegistrationItem[] getAtlasOnlySnapins( ) {
        RegistrationItem[] atlasOnlySnapins = {
                // Registers menu items.
                new RegistrationItem( new GlobalScope( Shell.SNAPIN_MENU ), "com.novell.managewise.pingconsole.PingMenuSnapin" ),
                // Registers the polling view on Atlas segments.
                new RegistrationItem( new NamespaceTypeScope( ViewSnapinFactory.SNAPIN_VIEW, ATLAS_NAMESPACE_ID, "segment" ), "com.novell.managewise.pingconsole.PingPollingView" ),
                // Adds toolbar item.
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_TOOLBARITEM, POLLING_UNIQUE_ID ), "com.novell.managewise.pingconsole.PingPollingToolbarSnapin" ),
                // Registers standard tabular view snapins.
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID ), "com.novell.utility.table.AppearanceMenuToolbarSnapin" ),
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID ), "com.novell.utility.table.ColumnSelectorMenuToolbarSnapin" ),
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID ), "com.novell.utility.table.ExportMenuToolbarSnapin" ),
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID ), "com.novell.utility.table.FilterMenuToolbarSnapin" ),
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID ), "com.novell.utility.table.PrintMenuToolbarSnapin" ),
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID ), "com.novell.utility.table.SortMenuToolbarSnapin" ),
                new RegistrationItem( new GlobalViewScope( Shell.SNAPIN_STATUSBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID ), "com.novell.utility.table.TabularViewStatusBarSnapin" ),
        };
        // Returns a registration listing for ViewSnapins.
        return ViewSnapinFactory.getRegistration( atlasOnlySnapins );                                
    }
    
    /**
     * Uses a Vector because CrossNamespaceSupport works on the growable list before it is turned
     * into an array.
     */
    private RegistrationItem[] getCrossNamespaceSnapins( ) {
        // Registers popup menu.
        Vector registrationItems = new Vector( );
        registrationItems.addElement( new RegistrationItem( new NamespaceTypeScope( Shell.SNAPIN_POPUP_MENU, ATLAS_NAMESPACE_ID, "computer" ), "com.novell.managewise.pingconsole.PingPopupMenuSnapin" ) );
        // Registers the same popup snap-in a second time under a multi-select base-type scope,
        // alongside the single-object scope above.
        registrationItems.addElement( new RegistrationItem( new MultiSelectNamespaceBaseTypeScope( Shell.SNAPIN_POPUP_MENU, ATLAS_NAMESPACE_ID, "computer" ), "com.novell.managewise.pingconsole.PingPopupMenuSnapin" ) );
        
        // Registers page snapins.
        registrationItems.addElement( new RegistrationItem( new NamespaceTypeScope( Shell.SNAPIN_PAGE, ATLAS_NAMESPACE_ID, "computer" ), "com.novell.managewise.pingconsole.PingPageSnapin" ) );
        
        // Adds "replication" for in-place exported objects.    
        CrossNamespaceSupport.replicateForExportInPlace( registrationItems );

        // The array is sized only after replicateForExportInPlace has run, so any items it added
        // to the vector are carried over; sizing it earlier would drop them.
        RegistrationItem[] registrationArray = new RegistrationItem[registrationItems.size( )];
        registrationItems.copyInto( registrationArray );
        // As with the Atlas-only group, the caller gets the factory's returned array rather than
        // the list built here.
        return ViewSnapinFactory.getRegistration( registrationArray );
    }
}
