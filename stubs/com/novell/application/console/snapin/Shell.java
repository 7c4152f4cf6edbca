/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.util.Locale;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

/** The host as the snapins see it; the launcher (shell.ConsoleShell) implements it. */
public interface Shell {
    ConsoleOneSnapinType SNAPIN_DYNAMIC = new ConsoleOneSnapinType("Dynamic", 0);
    ConsoleOneSnapinType SNAPIN_NAMESPACE = new ConsoleOneSnapinType("Namespace", 1);
    ConsoleOneSnapinType SNAPIN_VIEW = new ConsoleOneSnapinType("View", 2);
    ConsoleOneSnapinType SNAPIN_MENU = new ConsoleOneSnapinType("Menu", 3);
    ConsoleOneSnapinType SNAPIN_POPUP_MENU = new ConsoleOneSnapinType("PopupMenu", 4);
    ConsoleOneSnapinType SNAPIN_TOOLBARITEM = new ConsoleOneSnapinType("ToolBarItem", 5);
    ConsoleOneSnapinType SNAPIN_STATUSBARITEM = new ConsoleOneSnapinType("StatusBarItem", 6);
    ConsoleOneSnapinType SNAPIN_PAGE = new ConsoleOneSnapinType("Page", 7);
    ConsoleOneSnapinType SNAPIN_DISPLAYNAME = new ConsoleOneSnapinType("DisplayName", 8);
    ConsoleOneSnapinType SNAPIN_SERVICE = new ConsoleOneSnapinType("Service", 10);

    JFrame getShellFrame();
    ViewSnapin getCurrentViewSnapin();
    Component getCurrentView();
    void setCurrentView(String viewMenuName);
    ObjectEntry getTreeSelection();
    void setTreeSelection(ObjectEntry entry);
    NamespaceSnapin getTreeSelectionNamespace();
    ObjectEntryCollection getCurrentSelections();
    ObjectEntryEnumeration getChildren(ObjectEntry parent);
    ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier) throws SnapinException;
    NamespaceSnapin getNamespaceSnapin(String uniqueID);
    String getDisplayName(ObjectEntry entry);
    Icon getDisplayIcon(ObjectEntry entry);
    Locale getLocale();
    Object getObject(String key);
    void setObject(String key, Object value);
    JPopupMenu getPopupMenu(ObjectEntryCollection selection);
    JPopupMenu getViewPopupMenu(String namespaceID, String viewID);
    void launchHelp(String helpSet, String topic);
    void launchHelp(String helpSet, String topic, Window owner);
    /** type 2 asks yes/no and answers 8 for yes, 16 for no; other types answer 1 (OK). */
    int launchMsgBox(String title, String message, int type);
    Snapin[] loadSnapins(Scope[] scopes, SnapinContext context);
    ObjectEntry mapObjectEntryToNamespace(ObjectEntry entry, String namespaceID) throws SnapinException;
    void addSnapinListener(SnapinListener listener, String[] eventIDs);
    void removeSnapinListener(SnapinListener listener);
    /** The listener hears the shell's shutdown (ShellLifecycleEvent.SHELL_SHUTDOWN) when the console closes. */
    void addShellLifecycleListener(ShellLifecycleListener listener);
    void postSnapinEvent(SnapinEvent event);
    void addShellSelectionListener(ShellSelectionListener listener);
    void removeShellSelectionListener(ShellSelectionListener listener);
    void postShellSelectionEvent(ShellSelectionEvent event);
    void addInvalidateCacheListener(InvalidateCacheListener listener);
    void removeInvalidateCacheListener(InvalidateCacheListener listener);
    void invalidateCacheOnCurrentTreeSelection();
    void refreshCurrentView();
    void refreshCurrentTreeSelection();
    void refreshEntireTree();
    void refreshGUISnapins();
    void refreshTreeEntry(ObjectEntry entry);
    void refreshTreeEntryNameAndIcon(ObjectEntry entry);
    void refreshTreeEntryWithoutPostingSelChanged(ObjectEntry entry);
    void deleteObjectEntryFromTree(ObjectEntry entry);
    void ensureViewObjectIsVisible(ObjectEntry entry);
    boolean executeDefaultPopupMenuItemAction(ObjectEntry entry);
    void setViewSelections(ObjectEntryCollection selection);
    /** 1 while the tree has the focus, 2 while the view has it. */
    int getFocusState();
    void viewGainedFocus();
    void setBusy(Object who, boolean busy, int kind);
    void setCursor(Cursor cursor);
}
