/*
 * Stand-in for the console host program (it cannot be had): the launcher. It reads the parts'
 * registrations, starts the service snapins, builds the tree from the namespace snapins, opens the
 * views registered for the selected entry, places menu, toolbar and status items, shows popups and
 * property pages, and carries the snapin events. Start: java com.novell.application.console.shell.ConsoleShell
 * (properties: console.registrations = Registration classes, comma separated, else the list in
 * registrations.txt beside this class; console.nodes = the sample namespace's nodes; console.store).
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.*;
import com.novell.application.console.snapin.context.*;
import com.novell.application.console.snapin.scope.*;
import com.novell.application.jhelp.htmlHelpFrame;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.swing.*;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ConsoleShell implements Shell {
    public static final String CONSOLE_VIEW = "Console View";
    private final Vector items = new Vector();
    private final Hashtable singletons = new Hashtable();
    private final Hashtable namespaces = new Hashtable();
    private final Hashtable objects = new Hashtable();
    private final Hashtable snapinListeners = new Hashtable();
    private final Vector selectionListeners = new Vector();
    private final Vector cacheListeners = new Vector();
    private final Vector lifecycleListeners = new Vector();
    private final Vector guiSnapins = new Vector();
    private final Vector views = new Vector();
    private final JFrame frame = new JFrame("Console");
    private final DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(ShellNamespace.getRootObjectEntry());
    private final DefaultTreeModel model = new DefaultTreeModel(rootNode);
    private final JTree tree = new JTree(model);
    private final JPanel viewPane = new JPanel(new BorderLayout());
    private final JToolBar toolBar = new JToolBar();
    private final JPanel statusBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JList consoleView = new JList();
    private ViewSnapin currentView;
    private Component currentComponent;
    private ObjectEntryCollection viewSelection;
    private int focusState = 1;
    private final Vector missing = new Vector();
    private final Hashtable displaySnapins = new Hashtable();
    private htmlHelpFrame help;

    public ConsoleShell(String[] registrations) {
        MainShell.setInstance(this);
        ShellNamespace.roots.clear();
        items.addElement(new RegistrationItem(new GlobalScope(SNAPIN_NAMESPACE), SampleFileSystemNamespace.class.getName()));
        items.addElement(new RegistrationItem(new NamespaceTypeScope(SNAPIN_NAMESPACE, "Atlas", "computer"), GenericNodeNamespace.class.getName()));
        items.addElement(new RegistrationItem(new NamespaceTypeScope(SNAPIN_NAMESPACE, GenericNodeNamespace.NAMESPACE_ID, "computer"), GenericNodeNamespace.class.getName()));
        for (int i = 0; i < registrations.length; i++) {
            try {
                RegistrationItem[] r = ((Registration) Class.forName(registrations[i].trim()).getConstructor().newInstance()).getRegistration();
                for (int j = 0; r != null && j < r.length; j++)
                    if (!registered(r[j]))
                        items.addElement(r[j]);
            } catch (Throwable e) {
                System.err.println("Console: registration " + registrations[i] + " not loaded: " + e);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            RegistrationItem item = (RegistrationItem) items.elementAt(i);
            Object type = item.getScope().getSnapinType();
            if (type == SNAPIN_SERVICE || type == SNAPIN_NAMESPACE) {
                Snapin s = singleton(item.getClassName(), type);
                if (s instanceof NamespaceSnapin && !namespaces.containsKey(((NamespaceSnapin) s).getUniqueID())) {
                    namespaces.put(((NamespaceSnapin) s).getUniqueID(), s);
                    if (item.getScope() instanceof GlobalScope)
                        ShellNamespace.roots.addElement(s);
                }
            }
        }
        buildFrame();
    }

    /** The one instance of a namespace, service or display snapin, inited once with its type. */
    private Snapin singleton(String className, Object type) {
        Snapin s = (Snapin) singletons.get(className);
        if (s == null) {
            try {
                s = (Snapin) Class.forName(className).getConstructor().newInstance();
                if (!s.initSnapin(new InitSnapinInfo(this, type, new SnapinContext())))
                    System.err.println("Console: " + className + " did not init");
                singletons.put(className, s);
            } catch (Throwable e) {
                System.err.println("Console: " + className + " not loaded: " + e);
            }
        }
        return s;
    }

    private Vector create(RegistrationItem item, Scope scope, SnapinContext context) {
        return create(item, scope, context, true);
    }

    /** New snapins for one registration: a dynamic class is asked first which snapins exist; init gives them their type. */
    private Vector create(RegistrationItem item, Scope scope, SnapinContext context, boolean init) {
        Vector out = new Vector();
        Object type = scope.getSnapinType();
        try {
            Snapin s = (Snapin) Class.forName(item.getClassName()).getConstructor().newInstance();
            if (s instanceof Template)
                ((Template) s).setInstanceData(item.getInstanceData());
            Snapin[] made = { s };
            if (s instanceof DynamicSnapin) {
                s.initSnapin(new InitSnapinInfo(this, SNAPIN_DYNAMIC, context));
                made = ((DynamicSnapin) s).doSnapinsExist(scope, context) ? ((DynamicSnapin) s).getSnapins(scope, context) : null;
            }
            for (int i = 0; made != null && i < made.length; i++) {
                if (made[i] == null)
                    continue;
                if (!init || made[i].initSnapin(new InitSnapinInfo(this, type, context)))
                    out.addElement(made[i]);
            }
        } catch (Throwable e) {
            if (!missing.contains(item.getClassName()))
                System.err.println("Console: " + item.getClassName() + " not created: " + e);
            missing.addElement(item.getClassName());
        }
        return out;
    }

    private static boolean inNamespace(ObjectEntry oe, String nsID, String typeName) {
        ObjectType t = oe == null ? null : oe.getObjectType();
        return t != null && t.getNamespace() != null && nsID.equals(t.getNamespace().getUniqueID()) && (typeName == null || typeName.equals(t.getName()));
    }

    private boolean matches(Scope sc, Object type, ObjectEntryCollection sel) {
        if (sc.getSnapinType() != type)
            return false;
        if (sc instanceof GlobalViewScope)
            return currentViewIDs().contains(((GlobalViewScope) sc).getViewID());
        if (!(sc instanceof NamespaceTypeScope))
            return true;
        if (sel == null || sel.hasNoElements() || (sc instanceof MultiSelectNamespaceBaseTypeScope) != sel.hasMultipleElements())
            return false;
        NamespaceTypeScope ns = (NamespaceTypeScope) sc;
        for (ObjectEntryEnumeration en = sel.elements(); en.hasMoreElements();)
            if (!inNamespace(en.next(), ns.getNamespaceUniqueID(), ns.getObjectType()))
                return false;
        return true;
    }

    /** All snapins of a type that apply to the selection and the current view. */
    private Vector snapinsFor(Object type, ObjectEntryCollection sel, SnapinContext context) {
        Vector out = new Vector();
        for (int i = 0; i < items.size(); i++) {
            RegistrationItem item = (RegistrationItem) items.elementAt(i);
            if (matches(item.getScope(), type, sel))
                out.addAll(create(item, item.getScope(), context));
        }
        return out;
    }

    private Vector currentViewIDs() {
        Vector ids = new Vector();
        try {
            if (currentView != null) {
                ids.addElement(currentView.getUniqueID());
                if (currentView instanceof ExtendedViewSnapin) {
                    ids.addElement(((ExtendedViewSnapin) currentView).getParentUniqueID());
                    String[] ext = ((ExtendedViewSnapin) currentView).getExtendedUniqueIDs();
                    for (int i = 0; ext != null && i < ext.length; i++)
                        ids.addElement(ext[i]);
                }
            }
        } catch (RuntimeException e) {
            System.err.println("Console: view ids: " + e);
        }
        return ids;
    }

    // ---- window, tree and views ----

    private void buildFrame() {
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp, boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
                Object o = ((DefaultMutableTreeNode) value).getUserObject();
                if (o instanceof ObjectEntry) {
                    setText(getDisplayName((ObjectEntry) o));
                    Icon icon = getDisplayIcon((ObjectEntry) o);
                    if (icon != null)
                        setIcon(icon);
                }
                return this;
            }
        });
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent e) {
                load((DefaultMutableTreeNode) e.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent e) {
            }
        });
        tree.addTreeSelectionListener(e -> {
            focusState = 1;
            viewSelection = null;
            showViews(getTreeSelection());
            postShellSelectionEvent(new ShellSelectionEvent(getCurrentSelections(), 1, 1));
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                TreePath p = tree.getPathForLocation(e.getX(), e.getY());
                if (!e.isPopupTrigger() || p == null)
                    return;
                tree.setSelectionPath(p);
                getPopupMenu(getCurrentSelections()).show(tree, e.getX(), e.getY());
            }
        });
        rootNode.add(new DefaultMutableTreeNode("..."));
        load(rootNode);
        tree.expandRow(0);
        toolBar.setFloatable(false);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), viewPane);
        split.setDividerLocation(260);
        frame.getContentPane().add(toolBar, BorderLayout.NORTH);
        frame.getContentPane().add(split);
        frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
        frame.setSize(900, 600);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                for (Object l : lifecycleListeners.toArray())
                    ((ShellLifecycleListener) l).processEvent(new ShellLifecycleEvent(ConsoleShell.this, ShellLifecycleEvent.SHELL_SHUTDOWN));
            }
        });
        showViews(null);
    }

    /** Fills a tree node with the entry's children the first time it is opened. */
    private void load(DefaultMutableTreeNode node) {
        if (node.getChildCount() != 1 || !"...".equals(((DefaultMutableTreeNode) node.getFirstChild()).getUserObject()))
            return;
        node.removeAllChildren();
        for (ObjectEntryEnumeration en = getChildren((ObjectEntry) node.getUserObject()); en.hasMoreElements();) {
            ObjectEntry oe = en.next();
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(oe);
            if (oe.getObjectType() == null || oe.getObjectType().isContainer() || extended(oe))
                child.add(new DefaultMutableTreeNode("..."));
            node.add(child);
        }
        model.nodeStructureChanged(node);
    }

    /** Whether a namespace extends the entry's type (the entry is then promoted to a container). */
    private boolean extended(ObjectEntry oe) {
        for (int i = 0; i < items.size(); i++)
            if (extendedBy(((RegistrationItem) items.elementAt(i)).getScope(), oe))
                return true;
        return false;
    }

    /** Whether the scope registers a namespace on the entry's namespace and type. */
    private static boolean extendedBy(Scope sc, ObjectEntry oe) {
        return sc.getSnapinType() == SNAPIN_NAMESPACE && sc instanceof NamespaceTypeScope
                && inNamespace(oe, ((NamespaceTypeScope) sc).getNamespaceUniqueID(), ((NamespaceTypeScope) sc).getObjectType());
    }

    private void closeViews() {
        for (int i = 0; i < views.size(); i++) {
            ViewSnapin v = (ViewSnapin) views.elementAt(i);
            try {
                if (v == currentView && currentComponent != null)
                    v.setInactive(currentComponent);
                if (v == currentView && v instanceof Stoppable)
                    ((Stoppable) v).stop();
                v.shutdownSnapin();
            } catch (Throwable e) {
                System.err.println("Console: closing view: " + e);
            }
        }
        views.clear();
        currentView = null;
    }

    /** Opens the views registered for the entry and shows the first of them. */
    private void showViews(ObjectEntry oe) {
        closeViews();
        if (oe != null)
            views.addAll(snapinsFor(SNAPIN_VIEW, new DefaultObjectEntryCollection(oe), new ViewSnapinContext(oe)));
        setCurrentView(views.isEmpty() ? CONSOLE_VIEW : ((ViewSnapin) views.elementAt(0)).getViewMenuName());
    }

    public void setCurrentView(String name) {
        ObjectEntry oe = getTreeSelection();
        if (currentView != null && currentComponent != null)
            currentView.setInactive(currentComponent);
        currentView = null;
        currentComponent = null;
        for (int i = 0; i < views.size() && currentComponent == null; i++) {
            ViewSnapin v = (ViewSnapin) views.elementAt(i);
            if (v.getViewMenuName() != null && v.getViewMenuName().equals(name)) {
                currentView = v;
                try {
                    currentComponent = v.getView(new ViewSnapinContext(oe));
                } catch (Throwable e) {
                    System.err.println("Console: view " + name + ": " + e);
                    currentComponent = new JLabel(name + ": " + e);
                }
            }
        }
        if (currentComponent == null) {
            Vector v = new Vector();
            if (oe != null)
                for (ObjectEntryEnumeration en = getChildren(oe); en.hasMoreElements();)
                    v.addElement(getDisplayName(en.next()));
            consoleView.setListData(v);
            currentComponent = new JScrollPane(consoleView);
        }
        viewPane.removeAll();
        viewPane.add(currentComponent);
        viewPane.revalidate();
        viewPane.repaint();
        refreshGUISnapins();
    }

    /** Menus, toolbar and status items again for the current selection and view. */
    public void refreshGUISnapins() {
        for (int i = 0; i < guiSnapins.size(); i++)
            try {
                ((Snapin) guiSnapins.elementAt(i)).shutdownSnapin();
            } catch (Throwable e) {
                System.err.println("Console: " + e);
            }
        guiSnapins.clear();
        ObjectEntryCollection sel = getCurrentSelections();
        JMenuBar bar = new JMenuBar();
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(e -> frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        menu(bar, "File").add(exit);
        JMenuItem props = new JMenuItem("Properties...");
        props.addActionListener(e -> showProperties(getCurrentSelections()));
        menu(bar, "File").add(props);
        ButtonGroup group = new ButtonGroup();
        Vector names = new Vector();
        names.addElement(CONSOLE_VIEW);
        for (int i = 0; i < views.size(); i++)
            names.addElement(((ViewSnapin) views.elementAt(i)).getViewMenuName());
        for (int i = 0; i < names.size(); i++) {
            final String n = (String) names.elementAt(i);
            JRadioButtonMenuItem r = new JRadioButtonMenuItem(n, currentView == null ? i == 0 : n.equals(currentView.getViewMenuName()));
            r.addActionListener(e -> setCurrentView(n));
            group.add(r);
            menu(bar, "View").add(r);
        }
        menu(bar, "Tools");
        menu(bar, "Help");
        Vector menus = snapinsFor(SNAPIN_MENU, sel, new MenuSnapinContext(sel));
        for (int i = 0; i < menus.size(); i++) {
            MenuSnapin m = (MenuSnapin) menus.elementAt(i);
            place(bar, null, m.getMenuLocation(), m.getMenuItems());
        }
        toolBar.removeAll();
        Vector tools = snapinsFor(SNAPIN_TOOLBARITEM, sel, new ToolBarSnapinContext(sel));
        for (int i = 0; i < tools.size(); i++) {
            Component c = ((ToolBarSnapin) tools.elementAt(i)).getToolBarItem();
            if (c != null)
                toolBar.add(c);
        }
        statusBar.removeAll();
        statusBar.add(new JLabel(" "));
        if (currentView instanceof StatusBarSnapin && ((StatusBarSnapin) currentView).getStatusBarItem() != null)
            statusBar.add(((StatusBarSnapin) currentView).getStatusBarItem());
        Vector status = snapinsFor(SNAPIN_STATUSBARITEM, sel, new SnapinContext());
        for (int i = 0; i < status.size(); i++) {
            Component c = ((StatusBarSnapin) status.elementAt(i)).getStatusBarItem();
            if (c != null)
                statusBar.add(c);
        }
        guiSnapins.addAll(menus);
        guiSnapins.addAll(tools);
        guiSnapins.addAll(status);
        frame.setJMenuBar(bar);
        frame.getContentPane().validate();
        frame.repaint();
    }

    private static JMenu menu(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (bar.getMenu(i).getText().equals(name))
                return bar.getMenu(i);
        return bar.add(new JMenu(name));
    }

    private static JMenu submenu(JMenu parent, String name) {
        for (int i = 0; i < parent.getItemCount(); i++)
            if (parent.getItem(i) instanceof JMenu && parent.getItem(i).getText().equals(name))
                return (JMenu) parent.getItem(i);
        return (JMenu) parent.add(new JMenu(name));
    }

    /** Places items by a '%' path ("File%Actions%"): the first name is a menu of the bar (or of the popup), the rest submenus. */
    private static void place(JMenuBar bar, JPopupMenu popup, String location, JMenuItem[] menuItems) {
        if (menuItems == null)
            return;
        String[] path = (location == null ? "" : location.replace("&", "")).split("%");
        JMenu m = null;
        for (int i = 0; i < path.length; i++) {
            if (path[i].length() == 0)
                continue;
            if (m != null)
                m = submenu(m, path[i]);
            else if (bar != null)
                m = menu(bar, path[i]);
            else {
                JMenu sub = new JMenu(path[i]);
                for (int j = 0; j < popup.getComponentCount(); j++)
                    if (popup.getComponent(j) instanceof JMenu && ((JMenu) popup.getComponent(j)).getText().equals(path[i]))
                        sub = (JMenu) popup.getComponent(j);
                m = sub.getParent() == null ? (JMenu) popup.add(sub) : sub;
            }
        }
        if (m == null && bar != null)
            m = menu(bar, "Tools");
        for (int i = 0; i < menuItems.length; i++)
            if (menuItems[i] != null) {
                if (m != null)
                    m.add(menuItems[i]);
                else
                    popup.add(menuItems[i]);
            }
    }

    public JPopupMenu getPopupMenu(ObjectEntryCollection sel) {
        JPopupMenuPlus popup = new JPopupMenuPlus();
        Vector pops = snapinsFor(SNAPIN_POPUP_MENU, sel, new PopupMenuSnapinContext(sel));
        for (int i = 0; i < pops.size(); i++) {
            PopupMenuSnapin p = (PopupMenuSnapin) pops.elementAt(i);
            place(null, popup, p.getMenuLocation(), p.getMenuItems());
        }
        if (hasPages(sel)) {
            if (popup.getComponentCount() > 0)
                popup.addSeparator();
            final ObjectEntryCollection s = sel;
            JMenuItem props = new JMenuItem("Properties...");
            props.addActionListener(e -> showProperties(s));
            popup.add(props);
        }
        return popup;
    }

    public JPopupMenu getViewPopupMenu(String namespaceID, String viewID) {
        return getPopupMenu(getCurrentSelections());
    }

    private boolean hasPages(ObjectEntryCollection sel) {
        for (int i = 0; i < items.size(); i++)
            if (matches(((RegistrationItem) items.elementAt(i)).getScope(), SNAPIN_PAGE, sel))
                return true;
        return false;
    }

    /** The selection's pages in a tabbed book; OK saves every page when all can save. */
    public JDialog showProperties(ObjectEntryCollection sel) {
        final JDialog dialog = new JDialog(frame, "Properties", false);
        final JTabbedPane tabs = new JTabbedPane(JTabbedPane.LEFT);
        final Vector pages = snapinsFor(SNAPIN_PAGE, sel, new PageSnapinContext(sel, new PropertyBook() {
            public Component getComponent() {
                return dialog;
            }

            public void setModified(boolean modified, PageSnapin page) {
                dialog.setTitle(modified ? "Properties *" : "Properties");
            }
        }));
        for (int i = 0; i < pages.size(); i++) {
            PageSnapin p = (PageSnapin) pages.elementAt(i);
            tabs.addTab(p.getTabName(), p.getPage());
        }
        final JButton help = new JButton("Help");
        help.setEnabled(!pages.isEmpty() && ((PageSnapin) pages.elementAt(0)).hasHelp());
        help.addActionListener(e -> ((PageSnapin) pages.elementAt(tabs.getSelectedIndex())).showHelp());
        tabs.addChangeListener(e -> {
            for (int i = 0; i < pages.size(); i++)
                ((PageSnapin) pages.elementAt(i)).setActive(i == tabs.getSelectedIndex());
            help.setEnabled(((PageSnapin) pages.elementAt(tabs.getSelectedIndex())).hasHelp());
        });
        if (!pages.isEmpty())
            ((PageSnapin) pages.elementAt(0)).setActive(true);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            for (int i = 0; i < pages.size(); i++)
                if (!((PageSnapin) pages.elementAt(i)).canSave())
                    return;
            for (int i = 0; i < pages.size(); i++)
                if (!((PageSnapin) pages.elementAt(i)).saveData())
                    return;
            close(dialog, pages);
        });
        cancel.addActionListener(e -> close(dialog, pages));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        buttons.add(help);
        dialog.getContentPane().add(tabs);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(640, 480);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return dialog;
    }

    private static void close(JDialog dialog, Vector pages) {
        for (int i = 0; i < pages.size(); i++)
            ((PageSnapin) pages.elementAt(i)).shutdownSnapin();
        dialog.dispose();
    }

    // ---- Shell ----

    public JFrame getShellFrame() {
        return frame;
    }

    public ViewSnapin getCurrentViewSnapin() {
        return currentView;
    }

    public Component getCurrentView() {
        return currentComponent;
    }

    public ObjectEntry getTreeSelection() {
        TreePath p = tree.getSelectionPath();
        Object o = p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
        return o instanceof ObjectEntry ? (ObjectEntry) o : null;
    }

    /** Selects the entry, opening the tree along its parents. */
    public void setTreeSelection(ObjectEntry oe) {
        Vector chain = new Vector();
        for (ObjectEntry e = oe; e != null; e = e.getParent())
            chain.insertElementAt(e, 0);
        DefaultMutableTreeNode node = rootNode;
        for (int i = 0; i < chain.size(); i++) {
            DefaultMutableTreeNode found = find(node, (ObjectEntry) chain.elementAt(i));
            if (found != null)
                node = found;
        }
        TreePath path = new TreePath(node.getPath());
        tree.expandPath(path.getParentPath() == null ? path : path.getParentPath());
        tree.setSelectionPath(path);
    }

    private DefaultMutableTreeNode find(DefaultMutableTreeNode node, ObjectEntry oe) {
        if (node.getUserObject() == oe)
            return node;
        load(node);
        for (Enumeration en = node.children(); en.hasMoreElements();) {
            DefaultMutableTreeNode c = (DefaultMutableTreeNode) en.nextElement();
            if (oe.equals(c.getUserObject()))
                return c;
        }
        return null;
    }

    public NamespaceSnapin getTreeSelectionNamespace() {
        ObjectEntry oe = getTreeSelection();
        return oe == null ? null : oe.getObjectType().getNamespace();
    }

    public ObjectEntryCollection getCurrentSelections() {
        if (focusState == 2 && viewSelection != null)
            return viewSelection;
        if (focusState == 2 && currentView instanceof SelectionSet)
            return ((SelectionSet) currentView).getSelectedObjects();
        return new DefaultObjectEntryCollection(getTreeSelection());
    }

    public ObjectEntryEnumeration getChildren(ObjectEntry parent) {
        return getChildren(parent, null);
    }

    /** The entry's namespace's children, then those of the namespaces registered to extend its type. */
    public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier) {
        Vector v = new Vector();
        NamespaceSnapin own = parent.getObjectType().getNamespace();
        try {
            for (ObjectEntryEnumeration en = own.getChildren(parent, modifier); en != null && en.hasMoreElements();)
                v.addElement(en.next());
        } catch (Throwable e) {
            System.err.println("Console: children of " + parent.getName() + ": " + e);
        }
        for (int i = 0; i < items.size(); i++) {
            RegistrationItem item = (RegistrationItem) items.elementAt(i);
            if (!extendedBy(item.getScope(), parent))
                continue;
            Snapin ns = (Snapin) singletons.get(item.getClassName());
            try {
                if (ns instanceof NamespaceSnapinRev2) {
                    ObjectEntry[] e = ((NamespaceSnapinRev2) ns).getInitialObjectEntries(parent, new GetChildrenContext());
                    for (int j = 0; e != null && j < e.length; j++)
                        v.addElement(e[j]);
                } else if (ns instanceof NamespaceSnapin && ns != own) {
                    ObjectEntryEnumeration en = ((NamespaceSnapin) ns).getChildren(parent, modifier);
                    // a namespace that gives no children of the entry extends it by the entry it maps it to
                    ObjectEntry mapped = en == null && ns instanceof MapObjectEntrySnapin ? ((MapObjectEntrySnapin) ns).mapObjectEntry(parent) : null;
                    if (mapped != null)
                        v.addElement(mapped);
                    for (; en != null && en.hasMoreElements();)
                        v.addElement(en.next());
                }
            } catch (Throwable e) {
                System.err.println("Console: " + item.getClassName() + " children of " + parent.getName() + ": " + e);
            }
        }
        return new DefaultObjectEntryEnumeration(v);
    }

    public NamespaceSnapin getNamespaceSnapin(String uniqueID) {
        return ShellNamespace.NAMESPACE_ID.equals(uniqueID) ? ShellNamespace.getInstance() : (NamespaceSnapin) namespaces.get(uniqueID);
    }

    public String getDisplayName(ObjectEntry oe) {
        NamespaceSnapin ns = oe.getObjectType() == null ? null : oe.getObjectType().getNamespace();
        String name = null;
        try {
            if (ns instanceof DisplayNameSnapin)
                name = ((DisplayNameSnapin) ns).getDisplayName(oe);
            for (int i = 0; name == null && i < items.size(); i++) {
                RegistrationItem item = (RegistrationItem) items.elementAt(i);
                if (matches(item.getScope(), SNAPIN_DISPLAYNAME, new DefaultObjectEntryCollection(oe))) {
                    Vector made = (Vector) displaySnapins.get(item);
                    if (made == null)
                        displaySnapins.put(item, made = create(item, item.getScope(), new SnapinContext()));
                    for (int j = 0; name == null && j < made.size(); j++)
                        name = ((DisplayNameSnapin) made.elementAt(j)).getDisplayName(oe);
                }
            }
        } catch (Throwable e) {
            System.err.println("Console: display name of " + oe.getName() + ": " + e);
        }
        return name == null ? oe.getName() : name;
    }

    public Icon getDisplayIcon(ObjectEntry oe) {
        NamespaceSnapin ns = oe.getObjectType() == null ? null : oe.getObjectType().getNamespace();
        try {
            return ns instanceof DisplayIconSnapin ? ((DisplayIconSnapin) ns).getDisplayIcon(oe) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public Object getObject(String key) {
        return objects.get(key);
    }

    public void setObject(String key, Object value) {
        if (value == null)
            objects.remove(key);
        else
            objects.put(key, value);
    }

    /** Opens the help frame on the topic's page, help/<help set>/<topic> in the working directory. */
    public void launchHelp(String helpSet, String topic) {
        System.err.println("Console: help " + helpSet + " " + topic);
        if (help == null)
            help = new htmlHelpFrame(frame, null);
        help.show("help" + File.separator + helpSet + File.separator + topic);
        help.toFront();
    }

    public void launchHelp(String helpSet, String topic, Window owner) {
        launchHelp(helpSet, topic);
    }

    public int launchMsgBox(String title, String message, int type) {
        if (type == 2)
            return JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ? 8 : 16;
        JOptionPane.showMessageDialog(frame, message, title, JOptionPane.INFORMATION_MESSAGE);
        return 1;
    }

    /** The snapins registered for the scopes; the caller inits them. */
    public Snapin[] loadSnapins(Scope[] scopes, SnapinContext context) {
        Vector out = new Vector();
        for (int s = 0; s < scopes.length; s++)
            for (int i = 0; i < items.size(); i++) {
                RegistrationItem item = (RegistrationItem) items.elementAt(i);
                Scope r = item.getScope();
                if (r.getSnapinType().equals(scopes[s].getSnapinType()) && sameTarget(r, scopes[s]))
                    out.addAll(create(item, scopes[s], context, false));
            }
        return (Snapin[]) out.toArray(new Snapin[out.size()]);
    }

    /** Whether the same class is registered for the same scope already (two parts may both list a shared snapin). */
    private boolean registered(RegistrationItem r) {
        for (int i = 0; i < items.size(); i++) {
            RegistrationItem item = (RegistrationItem) items.elementAt(i);
            if (item.getClassName().equals(r.getClassName()) && item.getScope().getSnapinType().equals(r.getScope().getSnapinType()) && sameTarget(item.getScope(), r.getScope()))
                return true;
        }
        return false;
    }

    private static boolean sameTarget(Scope a, Scope b) {
        if (a instanceof GlobalViewScope && b instanceof GlobalViewScope)
            return ((GlobalViewScope) a).getViewID().equals(((GlobalViewScope) b).getViewID());
        if (!(a instanceof NamespaceTypeScope) || !(b instanceof NamespaceTypeScope))
            return a.getClass() == b.getClass();
        NamespaceTypeScope x = (NamespaceTypeScope) a, y = (NamespaceTypeScope) b;
        return x.getNamespaceUniqueID().equals(y.getNamespaceUniqueID()) && String.valueOf(x.getObjectType()).equals(String.valueOf(y.getObjectType()));
    }

    /** The entry if it is in the namespace, else what a map snapin registered for (namespace, the entry's type) makes of it. */
    public ObjectEntry mapObjectEntryToNamespace(ObjectEntry oe, String namespaceID) throws SnapinException {
        if (inNamespace(oe, namespaceID, null))
            return oe;
        for (int i = 0; i < items.size(); i++) {
            RegistrationItem item = (RegistrationItem) items.elementAt(i);
            Scope sc = item.getScope();
            if (sc.getSnapinType() == SNAPIN_NAMESPACE && sc instanceof NamespaceTypeScope && namespaceID.equals(((NamespaceTypeScope) sc).getNamespaceUniqueID())
                    && oe.getObjectType().getName().equals(((NamespaceTypeScope) sc).getObjectType())) {
                Snapin m = singleton(item.getClassName(), SNAPIN_NAMESPACE);
                ObjectEntry mapped = m instanceof MapObjectEntrySnapin ? ((MapObjectEntrySnapin) m).mapObjectEntry(oe) : null;
                if (mapped != null)
                    return mapped;
            }
        }
        return null;
    }

    public void addSnapinListener(SnapinListener l, String[] ids) {
        for (int i = 0; ids != null && i < ids.length; i++) {
            Vector v = (Vector) snapinListeners.get(ids[i]);
            if (v == null)
                snapinListeners.put(ids[i], v = new Vector());
            if (!v.contains(l))
                v.addElement(l);
        }
    }

    public void addShellLifecycleListener(ShellLifecycleListener l) {
        lifecycleListeners.addElement(l);
    }

    public void removeSnapinListener(SnapinListener l) {
        for (Enumeration en = snapinListeners.elements(); en.hasMoreElements();)
            ((Vector) en.nextElement()).removeElement(l);
    }

    /** Hands the event to every listener subscribed to its id. */
    public void postSnapinEvent(SnapinEvent event) {
        Vector v = (Vector) snapinListeners.get(event.getEvent());
        Object[] ls = v == null ? new Object[0] : v.toArray();
        for (int i = 0; i < ls.length; i++)
            ((SnapinListener) ls[i]).snapinListener(event);
    }

    public void addShellSelectionListener(ShellSelectionListener l) {
        selectionListeners.addElement(l);
    }

    public void removeShellSelectionListener(ShellSelectionListener l) {
        selectionListeners.removeElement(l);
    }

    public void postShellSelectionEvent(ShellSelectionEvent event) {
        Object[] ls = selectionListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((ShellSelectionListener) ls[i]).selectionChanged(event);
        refreshGUISnapins();
    }

    public void addInvalidateCacheListener(InvalidateCacheListener l) {
        cacheListeners.addElement(l);
    }

    public void removeInvalidateCacheListener(InvalidateCacheListener l) {
        cacheListeners.removeElement(l);
    }

    public void invalidateCacheOnCurrentTreeSelection() {
        ObjectEntry oe = getTreeSelection();
        if (oe == null)
            return;
        Object[] ls = cacheListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((InvalidateCacheListener) ls[i]).invalidateCache(new InvalidateCacheEvent(this, oe, 0));
        refreshCurrentTreeSelection();
    }

    public void refreshCurrentView() {
        if (currentView != null) {
            currentView.refresh();
            viewPane.repaint();
        } else
            setCurrentView(CONSOLE_VIEW);
    }

    public void refreshCurrentTreeSelection() {
        ObjectEntry oe = getTreeSelection();
        if (oe != null)
            refreshTreeEntry(oe);
    }

    public void refreshEntireTree() {
        rootNode.removeAllChildren();
        rootNode.add(new DefaultMutableTreeNode("..."));
        load(rootNode);
        tree.expandRow(0);
    }

    private DefaultMutableTreeNode nodeOf(ObjectEntry oe) {
        for (Enumeration en = rootNode.breadthFirstEnumeration(); en.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) en.nextElement();
            if (n.getUserObject() == oe)
                return n;
        }
        return null;
    }

    public void refreshTreeEntry(ObjectEntry oe) {
        // a snapin's notification thread refreshes on the event thread, so no menu sees the views closed
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> refreshTreeEntry(oe));
            return;
        }
        DefaultMutableTreeNode n = nodeOf(oe);
        if (n == null)
            return;
        boolean open = tree.isExpanded(new TreePath(n.getPath()));
        ObjectEntry sel = getTreeSelection();
        n.removeAllChildren();
        n.add(new DefaultMutableTreeNode("..."));
        load(n);
        if (sel != null && getTreeSelection() == null)
            setTreeSelection(sel);
        if (open)
            tree.expandPath(new TreePath(n.getPath()));
        if (oe == getTreeSelection())
            showViews(oe);
    }

    public void refreshTreeEntryNameAndIcon(ObjectEntry oe) {
        DefaultMutableTreeNode n = nodeOf(oe);
        if (n != null)
            model.nodeChanged(n);
    }

    public void refreshTreeEntryWithoutPostingSelChanged(ObjectEntry oe) {
        DefaultMutableTreeNode n = nodeOf(oe);
        if (n == null)
            return;
        ObjectEntry sel = getTreeSelection();
        n.removeAllChildren();
        n.add(new DefaultMutableTreeNode("..."));
        load(n);
        if (sel != null && getTreeSelection() == null)
            setTreeSelection(sel);
    }

    public void deleteObjectEntryFromTree(ObjectEntry oe) {
        DefaultMutableTreeNode n = nodeOf(oe);
        if (n != null && n.getParent() != null)
            model.removeNodeFromParent(n);
    }

    public void ensureViewObjectIsVisible(ObjectEntry oe) {
    }

    /** Runs the first item of the entry's popup menu. */
    public boolean executeDefaultPopupMenuItemAction(ObjectEntry oe) {
        JPopupMenu p = getPopupMenu(new DefaultObjectEntryCollection(oe));
        for (int i = 0; i < p.getComponentCount(); i++)
            if (p.getComponent(i) instanceof JMenuItem && !(p.getComponent(i) instanceof JMenu) && p.getComponent(i).isEnabled()) {
                ((JMenuItem) p.getComponent(i)).doClick();
                return true;
            }
        return false;
    }

    public void setViewSelections(ObjectEntryCollection sel) {
        viewSelection = sel;
        focusState = 2;
    }

    public int getFocusState() {
        return focusState;
    }

    public void viewGainedFocus() {
        focusState = 2;
    }

    public void setBusy(Object who, boolean busy, int kind) {
        setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    public void setCursor(Cursor cursor) {
        frame.setCursor(cursor);
    }

    /** The Registration classes: the property console.registrations, else registrations.txt. */
    static String[] registrations() throws java.io.IOException {
        String p = System.getProperty("console.registrations");
        if (p != null)
            return p.split(",");
        Vector v = new Vector();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(ConsoleShell.class.getResourceAsStream("registrations.txt")))) {
            for (String l; (l = r.readLine()) != null;)
                if (l.trim().length() > 0 && !l.startsWith("#"))
                    v.addElement(l.trim());
        }
        return (String[]) v.toArray(new String[v.size()]);
    }

    public static void main(String[] args) throws Exception {
        final String[] regs = registrations();
        SwingUtilities.invokeAndWait(() -> new ConsoleShell(regs).getShellFrame().setVisible(true));
    }
}
