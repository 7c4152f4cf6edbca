/*
 * Builds the registration items the console shell reads to load this module's snapins; each item
 * pairs a scope with a class name given as a string. getRegistration appends to the shared vector
 * in a fixed order: the namespace snapin, the container extensions and display names, views from
 * two tables, and actions crossed with three menu kinds. It then adds the global items, the pages,
 * the trend pages with their instance data and the trend commands, and copies the vector into the
 * returned array. The node helper scopes items to the node namespace id, while items on node
 * entries themselves are scoped to the file system namespace id.
 */
package com.novell.managewise.nodemanagement.registration;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.GlobalViewScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapinType;

import java.util.Vector;

/**
 * Registers the node management snapins (019, 020) with the console shell: the node namespace,
 * the snapins that extend its NLM, connection and processor containers, and the views, menus,
 * toolbar items and pages of its entries.
 */
public class NamespaceRegistration implements Registration
{
    /** Snapin type of the container extension snapins that NodeSnapin loads. */
    public static Object EXTEND_CHILDREN_SNAPIN = new NodeSnapinType(1001);

    /**
     * Namespace id for the containers and instances named by the NodeManagement constants; node
     * uses it for every item it adds.
     */
    private static final String NODE_NAMESPACE_ID = "com.novell.managewise.node.NodeSnapin";
    /**
     * Namespace id that holds the nodes themselves; items on NODE_TYPE entries are scoped to it,
     * not to the node namespace.
     */
    private static final String FILE_SYSTEM_NAMESPACE_ID = "Novell Sample File System";
    private static final String GENERIC_NODE_ID = "GenericNode";
    /**
     * Entry type of a node in that namespace; the node views, node pages, node popup menu and
     * server actions are keyed to it.
     */
    private static final String NODE_TYPE = "mw";
    private static final String PROVIDERS_TYPE = "_Providers";
    /**
     * These prefixes end in a dot, so a table entry such as "nlms.NLMsView" becomes a full class
     * name by plain concatenation; ACTIONS, NAMESPACE and PAGES are joined the same way.
     */
    private static final String VIEWS = "com.novell.managewise.nodemanagement.views.";
    private static final String ACTIONS = "com.novell.managewise.nodemanagement.actions.";
    private static final String NAMESPACE = "com.novell.managewise.nodemanagement.namespace.";
    private static final String PAGES = "com.novell.managewise.nodemanagement.pages.";

    /**
     * Every item getRegistration adds lands here, and nothing clears it, so a second call on the
     * same instance appends another full set and returns both sets.
     */
    private Vector items = new Vector();

    public RegistrationItem[] getRegistration()
    {
        // The namespace snapin is registered three times: globally as a namespace, and as an
        // extension of an entry type in each of two other namespaces.
        String nodeSnapin = NAMESPACE + "NodeSnapin";
        items.addElement(new RegistrationItem(new GlobalScope(Shell.SNAPIN_NAMESPACE), nodeSnapin));
        // The node namespace adds the Devices, OS and Services containers under each node, and
        // extends the generic node namespace's providers entry ("_Providers").
        items.addElement(new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_NAMESPACE, FILE_SYSTEM_NAMESPACE_ID, NODE_TYPE), nodeSnapin));
        items.addElement(new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_NAMESPACE, GENERIC_NODE_ID, PROVIDERS_TYPE), nodeSnapin));

        // Container extensions use the custom snapin type EXTEND_CHILDREN_SNAPIN rather than a
        // Shell type; VOLUMES_CONTAINER gets two, so both of its list views extend it.
        node(EXTEND_CHILDREN_SNAPIN, NodeManagement.NLMS_CONTAINER, VIEWS + "nlms.NLMContainerExtensionSnapin");
        node(EXTEND_CHILDREN_SNAPIN, NodeManagement.CONNECTIONS_CONTAINER, VIEWS + "connections.ConnectionContainerExtensionSnapin");
        node(EXTEND_CHILDREN_SNAPIN, NodeManagement.CPU_CONTAINER, VIEWS + "processors.ProcessorContainerExtensionSnapin");
        node(EXTEND_CHILDREN_SNAPIN, NodeManagement.VOLUMES_CONTAINER, VIEWS + "volume.NWVolumeListView");
        node(EXTEND_CHILDREN_SNAPIN, NodeManagement.VOLUMES_CONTAINER, VIEWS + "filesystem.HostFileSystemView");
        node(EXTEND_CHILDREN_SNAPIN, NodeManagement.QUEUE_CONTAINER, VIEWS + "Queue.NWQueueListView");
        // The connection and processor classes are registered again as display-name snapins for
        // the instances inside their containers, and the volume open-files view serves
        // FILE_INSTANCE.
        node(Shell.SNAPIN_DISPLAYNAME, NodeManagement.CONNECTIONS_INSTANCE, VIEWS + "connections.ConnectionContainerExtensionSnapin");
        node(Shell.SNAPIN_DISPLAYNAME, NodeManagement.CPU_INSTANCE, VIEWS + "processors.ProcessorContainerExtensionSnapin");
        node(Shell.SNAPIN_DISPLAYNAME, NodeManagement.FILE_INSTANCE, VIEWS + "volume.NWVolumeXOpenFilesView");

        // Views of a node.
        String[] nodeViews = { "nodesummary.NodeSummarySnapin", "trend.NWNodeTrendView", "trend.NTNodeTrendView" };
        // Node views are added directly rather than through node, because node entries live in the
        // file system namespace.
        for (int i = 0; i < nodeViews.length; i++)
        {
            items.addElement(new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, FILE_SYSTEM_NAMESPACE_ID, NODE_TYPE), VIEWS + nodeViews[i]));
        }

        // Views of the node namespace's containers and instances, each by the type of entry it shows.
        String[][] views = {
            { NodeManagement.ADDRESS_SPACE_CONTAINER, "AddressSpaces.AddressSpacesSummaryView" },
            { NodeManagement.INTERRUPTS_CONTAINER, "interrupts.InterruptSummaryView" },
            { NodeManagement.INTERRUPT_INSTANCE, "interrupts.ServiceRoutineSummaryView" },
            { NodeManagement.PRINTER_CONTAINER, "printer.PrinterSummaryView" },
            { NodeManagement.PRINTER_INSTANCE, "printer.Printer_X_SummaryView" },
            { NodeManagement.CPU_CONTAINER, "processors.ProcessorSummaryView" },
            { NodeManagement.CPU_CONTAINER, "trend.NWCPUContainerTrendView" },
            { NodeManagement.CPU_CONTAINER, "trend.NTCPUContainerTrendView" },
            { NodeManagement.CPU_INSTANCE, "processors.Processor_X_SummaryView" },
            { NodeManagement.CPU_INSTANCE, "trend.NWCPUInstanceTrendView" },
            { NodeManagement.CPU_INSTANCE, "trend.NTCPUInstanceTrendView" },
            { NodeManagement.THREADS_CONTAINER, "threads.ThreadSummaryView" },
            { NodeManagement.NLMS_CONTAINER, "nlms.NLMsView" },
            { NodeManagement.NLM_INSTANCE, "nlms.NLM_X_SummaryView" },
            { NodeManagement.NLM_INSTANCE, "nlms.NLM_X_ResourceTagView" },
            { NodeManagement.MEMORY_CONTAINER, "resourcetags.ResourceTagView" },
            { NodeManagement.MEMORY_CONTAINER, "memory.CacheView" },
            { NodeManagement.MEMORY_CONTAINER, "memory.VMView" },
            { NodeManagement.MEMORY_CONTAINER, "memory.NWHostMemoryUsageView" },
            { NodeManagement.MEMORY_CONTAINER, "memory.NTHostMemoryUsageView" },
            { NodeManagement.MEMORY_CONTAINER, "trend.NWMemoryTrendView" },
            { NodeManagement.MEMORY_CONTAINER, "trend.NTMemoryTrendView" },
            { NodeManagement.CONNECTIONS_CONTAINER, "user.NWConnectionListView" },
            { NodeManagement.CONNECTIONS_CONTAINER, "trend.NWConnectionContainerTrendView" },
            { NodeManagement.CONNECTIONS_CONTAINER, "trend.NTConnectionContainerTrendView" },
            { NodeManagement.CONNECTIONS_INSTANCE, "connections.Connection_X_SummaryView" },
            { NodeManagement.CONNECTIONS_INSTANCE, "connections.NWConnectionXOpenFilesView" },
            { NodeManagement.USERS_CONTAINER, "user.NWUserListView" },
            { NodeManagement.USERS_CONTAINER, "trend.NWUserContainerTrendView" },
            { NodeManagement.VOLUMES_CONTAINER, "volume.NWVolumeListView" },
            { NodeManagement.VOLUMES_CONTAINER, "filesystem.HostFileSystemView" },
            { NodeManagement.VOLUMES_CONTAINER, "trend.NWVolContainerTrendView" },
            { NodeManagement.VOLUMES_CONTAINER, "trend.NTVolContainerTrendView" },
            { NodeManagement.VOLUME_INSTANCE, "volume.NWVolumeXSummaryView" },
            { NodeManagement.VOLUME_INSTANCE, "volume.NWVolumeXOpenFilesView" },
            { NodeManagement.VOLUME_INSTANCE, "volume.NWVolumeSegmentView" },
            { NodeManagement.VOLUME_INSTANCE, "volume.NWVolumeUsageView" },
            { NodeManagement.VOLUME_INSTANCE, "trend.NWVolInstanceTrendView" },
            { NodeManagement.VOLUME_INSTANCE, "trend.NTVolInstanceTrendView" },
            { NodeManagement.FILE_SERVICE_CONTAINER, "openfile.NWOpenFileListView" },
            { NodeManagement.QUEUE_CONTAINER, "Queue.NWQueueListView" },
            { NodeManagement.QUEUE_CONTAINER, "trend.NWQueueContainerTrendView" },
            { NodeManagement.QUEUE_INSTANCE, "Queue.NWQueueJobsListView" },
            { NodeManagement.QUEUE_INSTANCE, "trend.NWQueueInstanceTrendView" },
            { NodeManagement.INSTALLED_SOFTWARE_CONTAINER, "installedsoftware.InstalledSoftwareView" },
            { NodeManagement.KERNEL_CONTAINER, "runningsoftware.RunningSoftwareView" },
            { NodeManagement.NETWORK_CONTAINER, "network.NTNetworkView" },
            { NodeManagement.NETWORK_CONTAINER, "network.NWNetworkMediaView" },
            { NodeManagement.NETWORK_CONTAINER, "network.NetworkPerformanceView" },
            { NodeManagement.NETWORK_CONTAINER, "trend.NWNetworkContainerTrendView" },
            { NodeManagement.NETWORK_CONTAINER, "trend.NTNetworkContainerTrendView" },
            { NodeManagement.NETWORK_CONTAINER, "network.NWNetworkProtocolView" },
            { NodeManagement.LAN_ADAPTER_CONTAINER, "adapters.NWAdapterView" },
            { NodeManagement.DISK_ADAPTER_CONTAINER, "adapters.NWAdapterView" },
            { NodeManagement.OTHER_ADAPTER_CONTAINER, "adapters.NWAdapterView" },
            { NodeManagement.LAN_ADAPTER_INSTANCE, "trend.NWLANAdapterInstanceTrendView" },
            { NodeManagement.LAN_ADAPTER_INSTANCE, "trend.NTLANAdapterInstanceTrendView" },
            { NodeManagement.STORAGE_CONTAINER, "disk.NWDiskListView" },
            { NodeManagement.STORAGE_CONTAINER, "disk.NTDiskListView" },
            { NodeManagement.STORAGE_CONTAINER, "trend.NWDiskContainerTrendView" },
            { NodeManagement.STORAGE_CONTAINER, "trend.NTDiskContainerTrendView" },
            { NodeManagement.STORAGE_INSTANCE, "disk.NWPartitionView" },
            { NodeManagement.STORAGE_INSTANCE, "disk.NTPartitionView" },
            { NodeManagement.STORAGE_INSTANCE, "trend.NWDiskInstanceTrendView" },
        };
        // Each row yields one item, so a type listed in several rows gets several views:
        // VOLUME_INSTANCE gets six, while the three adapter containers share the one class
        // adapters.NWAdapterView.
        for (int i = 0; i < views.length; i++)
        {
            // Column 0 is the entry type and column 1 the class under VIEWS; for example, {
            // NLMS_CONTAINER, "nlms.NLMsView" } becomes a SNAPIN_VIEW item on NLMS_CONTAINER of
            // the node namespace, with the VIEWS prefix followed by nlms.NLMsView.
            node(Shell.SNAPIN_VIEW, views[i][0], VIEWS + views[i][1]);
        }

        // The actions, on the entries they act on; each also checks the node's MIBs itself.
        String[][] actions = {
            { NODE_NAMESPACE_ID, NodeManagement.CONNECTIONS_INSTANCE, "connections.ClearConnection" },
            { NODE_NAMESPACE_ID, NodeManagement.NLM_INSTANCE, "nlms.DirectUnloadNLM" },
            { NODE_NAMESPACE_ID, NodeManagement.NLMS_CONTAINER, "nlms.LoadNLM" },
            { NODE_NAMESPACE_ID, NodeManagement.NLMS_CONTAINER, "nlms.UnloadNLM" },
            { FILE_SYSTEM_NAMESPACE_ID, NODE_TYPE, "server.DownServer" },
            { FILE_SYSTEM_NAMESPACE_ID, NODE_TYPE, "server.RestartServer" },
            { NODE_NAMESPACE_ID, NodeManagement.VOLUME_INSTANCE, "volume.MountUnMountVolumes" } };
        // Each action is registered once per type here, so the seven rows give 21 items, and
        // editing a row changes its menu, popup menu and toolbar entries together.
        Object[] actionTypes = { Shell.SNAPIN_MENU, Shell.SNAPIN_POPUP_MENU, Shell.SNAPIN_TOOLBARITEM };
        for (int i = 0; i < actions.length; i++)
        {
            for (int j = 0; j < actionTypes.length; j++)
            {
                // Columns are the namespace id, the entry type and the class under ACTIONS; the
                // server actions sit on node entries of the file system namespace, the rest on the
                // node namespace.
                items.addElement(new RegistrationItem(new NamespaceTypeScope(actionTypes[j], actions[i][0], actions[i][1]), ACTIONS + actions[i][2]));
            }
        }
        // These items are not tied to a container: a help toolbar item in the global scope, a menu
        // snapin in the global scope and a popup menu on node entries.
        items.addElement(new RegistrationItem(new GlobalScope(Shell.SNAPIN_TOOLBARITEM), VIEWS + "help.HelpToolBarItem"));
        items.addElement(new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), NAMESPACE + "MibPokeMenuSnapin"));
        items.addElement(new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, FILE_SYSTEM_NAMESPACE_ID, NODE_TYPE), NAMESPACE + "MibPokePopupMenuSnapin"));

        // Pages of a node.
        String[] pages = { "snmp.SnmpPageSnapin", "netware.NWSetProxy" };
        for (int i = 0; i < pages.length; i++)
        {
            items.addElement(new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, FILE_SYSTEM_NAMESPACE_ID, NODE_TYPE), PAGES + pages[i]));
        }

        // The trend page, on each entry that has a trend view; its instance data picks the counters.
        Object[][] trendPages = { { NodeManagement.VOLUMES_CONTAINER, 0 }, { NodeManagement.VOLUME_INSTANCE, 1 },
            { NodeManagement.CPU_CONTAINER, 2 }, { NodeManagement.CPU_INSTANCE, 3 }, { NodeManagement.CONNECTIONS_CONTAINER, 4 },
            { NodeManagement.USERS_CONTAINER, 6 }, { NodeManagement.STORAGE_CONTAINER, 8 }, { NodeManagement.STORAGE_INSTANCE, 9 },
            { NodeManagement.QUEUE_CONTAINER, 10 }, { NodeManagement.QUEUE_INSTANCE, 11 }, { NodeManagement.MEMORY_CONTAINER, 12 },
            { NodeManagement.NETWORK_CONTAINER, 16 }, { NodeManagement.LAN_ADAPTER_INSTANCE, 19 } };
        // Column 0 must be a String, because it is cast below; the int literals in column 1 are
        // boxed to Integer, the same type as the explicit Integer on the node entry.
        for (int i = 0; i < trendPages.length; i++)
        {
            // If a row's first column is not a String, the cast throws ClassCastException while
            // the list is being built.
            items.addElement(new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, NODE_NAMESPACE_ID, (String) trendPages[i][0]), PAGES + "trend.TrendPageProxy", trendPages[i][1]));
        }
        // The node entry gets the same proxy page, scoped to the file system namespace with 20 as
        // its instance data.
        items.addElement(new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, FILE_SYSTEM_NAMESPACE_ID, NODE_TYPE), PAGES + "trend.TrendPageProxy", new Integer(20)));

        // The trend views' commands, on every view that extends the "Trend" id.
        String[] trendCommands = { "Config", "Duration", "Expert", "HORIZONTAL_GRID", "Legend", "Print", "ScaleToFit", "Stack", "Strip", "VERTICAL_GRID" };
        // Each command becomes a class name by adding the trend prefix and a suffix: "Config"
        // gives trend.ConfigMenuToolbarSnapin under VIEWS. Each class is registered both as a menu
        // and as a toolbar item, so ten commands give twenty items.
        for (int i = 0; i < trendCommands.length; i++)
        {
            items.addElement(new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, "Trend"), VIEWS + "trend." + trendCommands[i] + "MenuToolbarSnapin"));
            items.addElement(new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, "Trend"), VIEWS + "trend." + trendCommands[i] + "MenuToolbarSnapin"));
        }

        // The array is sized from the vector just before the copy, and copyInto keeps insertion
        // order, so the result holds exactly the collected items in the order they were added.
        RegistrationItem[] result = new RegistrationItem[items.size()];
        items.copyInto(result);
        return result;
    }

    /**
     * Callers pass either a Shell type or EXTEND_CHILDREN_SNAPIN as snapinType; the namespace id
     * is always the node namespace.
     */
    private void node(Object snapinType, String objectType, String className)
    {
        items.addElement(new RegistrationItem(new NamespaceTypeScope(snapinType, NODE_NAMESPACE_ID, objectType), className));
    }
}
