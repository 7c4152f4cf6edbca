package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.utility.localization.Loc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;

/**
 * Abstract console menu snapin. getSnapins builds the item table once, then returns one instance
 * of the concrete subclass per item, each bound to a task ID. Cut, copy and paste state is static,
 * so every menu instance and subclass shares it.
 */
public abstract class AtlasMenu implements DynamicSnapin 
{
  // static -------------------------------------------------------------------------------

  // cut & paste info
  private static Vector m_objectArray = new Vector();
  /**
   * setCopy and setMove each reset the other mode first, so m_isCopy and m_isMove are never both
   * true after either call.
   */
  private static ObjectEntry m_copyFromEntry = null;
  private static ObjectEntry m_moveFromEntry = null;
  private static boolean m_isCopy = false;
  private static boolean m_isMove = false;

  // These strings are used to look up resources and create the actual menu item
  protected static String Create_Menu     = "Create";
  protected static String Open_Menu       = "Open";
  protected static String Save_Menu       = "Save";
  protected static String Import_Menu     = "Import";
  protected static String Print_Menu      = "Print";
  protected static String Undo_Menu       = "Undo";
  protected static String Cut_Menu        = "Cut";
  protected static String Copy_Menu       = "Copy";
  protected static String Paste_Menu      = "Paste";
  protected static String Delete_Menu     = "Delete";
  protected static String Rename_Menu     = "Rename";
  protected static String Layout_Menu     = "Layout";
  protected static String Refresh_Menu    = "Refresh";
  protected static String Rebuild_Menu    = "Rebuild";
  protected static String Test_Menu       = "Test";

  // instance -----------------------------------------------------------------------------

  protected String m_menuName;
  protected String m_menuDescription;
  /**
   * Static table keyed by Integer task ID with JMenuItem values. Every isMenu call replaces it,
   * and per-item instances read it through m_proxyID, so a later selection's table overrides what
   * earlier instances see.
   */
  protected static Hashtable m_menuItems = null;

  protected Vector m_taskList; // current list of active tasks

  protected String m_view;
  protected String m_typeName;

  protected int     m_type;
  protected ObjectEntry       m_firstObjectEntry;
  protected ObjectEntry       m_parentEntry;
  protected Shell             m_shell;
  protected ObjectEntryCollection m_objectEntries;
  protected NamespaceSnapin   m_nameSnapin;
  protected AtlasSnUtil       m_atSnUtil;
  /**
   * The task ID that this instance's single menu item is stored under; set by setInstanceData.
   */
  protected int               m_proxyID; 

  protected abstract boolean isRightContext(SnapinContext context);
  protected abstract void addMenuItems();

  public boolean initSnapin(InitSnapinInfo initSnapinInfo) 
  { 
    m_shell = initSnapinInfo.getShell();
    m_nameSnapin = m_shell.getNamespaceSnapin(AtlasSn.NAMESPACE_UNIQUE_ID);
    return true; 
  } 
  
  public String getSnapinName() { return m_menuName; }
  
  public String getSnapinDescription() { return m_menuDescription; } 
  
  public void shutdownSnapin() {}

  /**
   * Returns null for a missing scope, a wrong context, or when isMenu builds no items. isMenu must
   * run before the table is read because it fills m_menuItems.
   */
  public Snapin[]  getSnapins(Scope scope, SnapinContext context) 
  { 
    AtlasMenu menu;
    Snapin[]  retSnapins; 
    int       index = 0;
    
    if (scope == null) { return null; }
    if (isRightContext(context) == false) { return null; }

    if (isMenu() == false) { return null; }

	  if (m_menuItems == null || m_menuItems.size() == 0 ){ return null; }
    
    retSnapins = new Snapin [m_menuItems.size()];

    // one snapin instance per menu item, each bound to its task ID
    Enumeration enumeration = m_menuItems.keys();
    while(enumeration.hasMoreElements())
    {
      Object key = enumeration.nextElement();
      try
      {
        // Subclasses need a public no-argument constructor. The new instance receives only its
        // task ID; its menu item is looked up in the shared static table.
        retSnapins[index] = (Snapin)getClass().getConstructor().newInstance();
        menu = (AtlasMenu)retSnapins[index++];
        menu.setInstanceData(key);
      } 
      catch(Exception e) 
      {  
        System.out.println("Error: "+ e.toString());
      }
    }
    
    return retSnapins; 
  }
  
//-----------------------------------------------------------------------------
// Menu Setup
//-----------------------------------------------------------------------------

  protected boolean isMenu() 
  {
    
    // Caches the current selection, view, type and task list in instance fields for the *Allowed
    // checks. Returns false for an empty selection, a failure to reach its connection, no active tasks,
    // or a type outside the listed set.
    try
    {
      if (m_objectEntries == null || m_objectEntries.hasNoElements()) {  return false; }

      m_firstObjectEntry = m_objectEntries.getFirstElement();
      m_view             = m_shell.getCurrentViewSnapin().getUniqueID();
      // getType also sets m_typeName, which createAllowed, cutAllowed and the other name checks
      // read later.
      m_type             = getType(m_firstObjectEntry);

      if (m_nameSnapin instanceof AtlasSn) 
      {
        m_atSnUtil = ((AtlasSn)m_nameSnapin).getAtlasSnUtil(m_firstObjectEntry);
      }
      m_parentEntry      = getParentDocument(m_firstObjectEntry);
    }
    catch (Exception e) 
    { 
      AtlasSnStaticUtils.handleConsoleException(m_atSnUtil, this, e, ManageWiseExceptionEvent.GENERAL); return false;
    }

    m_taskList = m_atSnUtil.getActiveTaskList();

    if (m_taskList.size() == 0) {  return false; }

    // Only these object types get menus.
    if (m_type != AtlasDefs.ATLAS_TYPE  && 
        m_type != AtlasDefs.DOC_TYPE  && 
        m_type != AtlasDefs.CUSTOMDOC_TYPE &&
        m_type != AtlasDefs.PAGE_TYPE  && 
        m_type != AtlasDefs.SEGMENT_TYPE  &&
        m_type != AtlasDefs.COMPUTER_TYPE)    
    { 
      return false; 
    }

	  // A fresh table is created so items from an earlier selection are not offered again.
	  m_menuItems = new Hashtable();

    // Runs last because addMenuItem and the *Allowed checks read m_taskList, m_type, m_typeName
    // and m_view, all set above.
    addMenuItems();

	  return true;

	}

  public boolean doSnapinsExist(Scope scope, SnapinContext context) { return true; }

  public void setInstanceData(Object obj)
  {
    // obj must be an Integer task ID; any other type throws ClassCastException.
    m_proxyID = ((Integer)obj).intValue(); 
  }

  /**
   * Always a one-element array. The element is null if the current table holds no item for
   * m_proxyID.
   */
  public JMenuItem[] getMenuItems() 
  { 
    JMenuItem[] menuItems = new JMenuItem[1];
    menuItems[0] = (JMenuItem)m_menuItems.get(new Integer(m_proxyID));
    return menuItems;  
  }


  // ---------------------------------------------------------------------------------------
  // Protected
  // ---------------------------------------------------------------------------------------
  
  protected void addMenuItem(String menuName, int taskID)
  {
    // An item is added only when the task suits the object type and its menu name is in the active
    // task list. Adding the same taskID again replaces the earlier item.
    if (taskAllowed(taskID) == false) { return; }
    if (m_taskList.contains(menuName) == false) { return; }

	  String label = AtlasHelper.getResourceString(menuName);
	  JMenuItem menuItem = new JMenuItem();
		Loc.setText(menuItem, label);
		AtlasActionListener item = new AtlasActionListener(this, taskID);
		menuItem.addActionListener(item);
		// The enabled state is computed once here, when the item is created, not when the menu is
		// shown.
		menuItem.setEnabled(taskEnabled(item, taskID));
	  m_menuItems.put(new Integer(taskID), menuItem);
	  
  }

 
  /**
   * Returns true if the task is allowed for this object type
   * 
   * @param taskId - task ID
   * @return
   */
  protected boolean taskAllowed(int taskId)
  {

    // Task IDs not listed here are allowed by default.
    switch(taskId)
    {
    // always allowed
    case 102:         return true;

    case 103:         return importAllowed();

    case 104:         return printAllowed();

    // always allowed
    case 117:         return true;

    case 118:         return layoutAllowed();

    case 122:         return rebuildAllowed();

    // default true.
    default:          return true;
    }
  }

  /**
   * Returns true if the task is enabled for this object type and the type of selection
   * 
   * @param item - menu item
   * @param taskId - task ID
   * @return
   */
  protected boolean taskEnabled(AtlasActionListener item, int taskId)
  {

    // Task IDs not listed here are disabled by default, unlike taskAllowed.
    switch(taskId)
    {
    // Only enabled if something was made dirty
    case 102:
    {
      ObjectEntry oe;
      // Enabled if any selected entry has a modified view object; entries without a view object
      // are skipped.
      ObjectEntryEnumeration enumeration = m_objectEntries.elements();
      AtlasViewAdapter av;
      while (enumeration.hasMoreElements())
      {
        oe = enumeration.next();
        av = (AtlasViewAdapter)m_atSnUtil.getViewObject(oe);
        if(av != null && av.isModified())
        {
          // If any object is dirty, enable the menu
          return true;   
        }
      }
      return false;
    }
    // these operations all enabled if single element selection
    case 103:
    case 104:
    case 117:
    case 118:
    case 122:
    {
      if (m_objectEntries.hasMultipleElements()) { return false; }
      else { return true; }
    }

    default:
      return false;
    }
  }
 
  /**
   * Tests if a create menu is allowed on this type
   * 
   * @return
   */
  protected boolean createAllowed()
  {
    // m_typeName is set only by getType, so this must run after isMenu.
    if (!m_typeName.equals("Domain") &&
        !m_typeName.equals("customdoc"))
    {
      return false;
    }
    return true;
  }

  /**
   * Rebuild is allowed only for type 10007.
   * @return
   */
  protected boolean rebuildAllowed()
  {
    if (m_type == AtlasDefs.DOC_TYPE) { return true; }
    else { return false; }
  }

  /**
   * Tests if a cut menu is allowed on this type
   * 
   * @return
   */
  protected boolean cutAllowed()
  {
    // domains and doc items cannot be cut
    if (m_typeName.equals("Domain")) { return false; }
    // A missing parent document gives "" from getTypeName, so objects with no parent doc pass this
    // check.
    if (this.getTypeName(m_parentEntry).equals("doc")) { return false; }
    return true;
  }

  /**
   * Tests if a delete menu is allowed on this type
   * 
   * @return
   */
  protected boolean deleteAllowed()
  {
    // domains and doc items cannot be deleted
    if (m_typeName.equals("Domain")) { return false; }
    if (this.getTypeName(m_parentEntry).equals("doc")) { return false; }
    return true;
  }

  /**
   * Tests if a move menu is allowed on this type
   * 
   * @return
   */
  protected boolean moveAllowed()
  {
    // if this type, s/b a container.
    if (isContainer())
    {
      // doc items cannot be moved
      if (this.getTypeName(m_parentEntry).equals("doc")) { return false; }
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Tests if a open menu is allowed on this type
   * 
   * @return
   */
  protected boolean openAllowed()
  {
    // Allow open for an anchor of type 10006, otherwise allow if a container
    Object view = m_atSnUtil.getViewObject(m_firstObjectEntry);
    // instanceof is false for null, so the null test adds nothing.
    if (view != null && view instanceof AtlasViewAnchor)
    {
      if (((AtlasViewAdapter)view).getType() == AtlasDefs.PAGE_TYPE) { return true; }
    }
    return isContainer();
  }

  /**
   * Tests if a paste or copy menu is allowed on this type
   * 
   * @return
   */
  protected boolean pasteAllowed()
  {
    // paste allowed if container
    if (isContainer())
    {
      // items in a doc cannot be copied and pasted
      if (this.getTypeName(m_parentEntry).equals("doc")) { return false; }
      return true;
    }
    return false;
  }

  /*** CONTEXT SPECIFIC ENABLE/DISABLE ***/

  protected boolean importAllowed()
  {
    // allow this menu item if the view active is Atlas View &&
    //   selected object is of type 10007, 10006 or 10003
    if (m_view.equals("Atlas View"))
    {  if (m_type == AtlasDefs.DOC_TYPE || m_type == AtlasDefs.PAGE_TYPE || m_type == AtlasDefs.SEGMENT_TYPE)
        { return true;  } }
    return false;
  }

  protected boolean printAllowed()
  {
    // allow print menu item if atlas view is active
    if (m_view.equals("Atlas View")) { return true; }
    return false;
  }

  protected boolean saveAllowed()
  {
    // allow save at all times
    return true;
  }

  protected boolean renameAllowed()
  {
    // allow rename at all times
    return true;
  }

  protected boolean layoutAllowed()
  {
    if (m_view.equals("Atlas View"))
    {
      if (m_type == AtlasDefs.PAGE_TYPE ||
          m_type == AtlasDefs.COMPUTER_TYPE ||
          m_type == AtlasDefs.SEGMENT_TYPE ||
          m_type == AtlasDefs.DOC_TYPE) { return true; }
    }
    return false;
  }

  /**
   * Needs a single target. Moving into a customdoc checks only the first clipboard element, and
   * elementAt throws if the clipboard vector is empty.
   */
  protected boolean moveActive()
  {
    // move is avail if all these cds are true. if moving into a customdoc, allow move of a non-doc
    if (m_isMove &&
        m_objectEntries.hasSingleElement())
    {
      if (m_typeName.equals("customdoc"))
      {
        Object clip = m_objectArray.elementAt(0);
        if (clip instanceof ObjectEntry)
        {
          String type = getTypeName((ObjectEntry)clip);
          if (type.equals("doc") || type.equals("customdoc"))
          {
            return false;
          }
          else
          {
            return true;
          }
        }
      }
      // else target selection type must be same as original type
      else if (getTypeName(m_moveFromEntry).equals(m_typeName)) { return true; }
    }
    return false;
  }

  protected boolean pasteActive()
  {
    // paste is avail if all these cds are true. pasting into a customdoc is allowed unless the clipboard holds a doc
    if((m_isCopy || m_isMove) &&
        m_objectEntries.hasSingleElement())
    {
      if (m_typeName.equals("customdoc"))
      {
        Object clip = m_objectArray.elementAt(0);
        // This checks the clipboard's view classes, whereas moveActive checks entry type names.
        if (clip instanceof AtlasViewDoc || clip instanceof AtlasViewCustomDoc)
        {
          return false;
        }
        else
        {
          return true;
        }
      }
      // else object type must be same as target selection type
      else if (getTypeName(m_copyFromEntry).equals(m_typeName)) { return true; }
    }
    return false;
  }

  protected boolean undoActive()
  {
    Debug.print("AtlasSnUtil ---------->"+m_atSnUtil);
    Debug.print("UndoEnging ----------->"+AtlasSnUtil.getUndoEngine());    
    return AtlasSnUtil.getUndoEngine().isUndoActive();
  }

  // ---------------------------------------------------------------------------------------
  // Protected - Helper Methods
  // ---------------------------------------------------------------------------------------

  /*** UTILITIES ***/

  protected Vector getVector()
  {
    return m_objectArray;
  }

  protected ObjectEntry getMoveFromEntry()
  {
    return m_moveFromEntry;
  }

	/**
	 * Service routine that will find the parent document of the specified object.
	 * 
	 * @param entry - object to find the parent document of
	 * @return  the parent document entry, or null
	 */
  protected ObjectEntry getParentDocument(ObjectEntry entry)
  {
    if (entry == null) { return null; }
    if (m_atSnUtil == null) { return null; }
    return m_atSnUtil.getParentDocument(entry);

  }

  protected ObjectEntryCollection getObjEntry()
  {
	return m_objectEntries;
  }  

  protected Shell getShell()
  {
  	return m_shell;
  }

  /**
	 * Returns the String name corresponding to the object type
	 * 
	 * @param entry - object
	 * @return 
	 */
  protected String getTypeName(ObjectEntry entry)
  {
    // Returns "" for null so the equals comparisons here never throw.
    if (entry == null) { return ""; }
  	return entry.getObjectType().getName();	
  }
  
  /**
	 * Returns the type id of the specified object
	 * 
	 * @param entry - object
	 * @return 
	 */
  protected int getType(ObjectEntry entry)
  {
    // A null entry gives 10001 and leaves m_typeName unchanged.
    if (entry == null) { return AtlasDefs.UNKNOWN_TYPE; }
    m_typeName = getTypeName(entry);

  	// Special case domain.
  	if (m_typeName.equals("Domain")) { return AtlasDefs.ATLAS_TYPE; }
    return AtlasDefs.getType(m_typeName);
  }

  /**
   * Returns True if the object selected is a container
   * 
   * @return
   */
  protected boolean isContainer()
  {
    // Only a single selection can count as a container.
    if (m_objectEntries.hasSingleElement() &&
            m_firstObjectEntry.getObjectType().isContainer()) { return true; }
    else { return false; }
  }

  /**
   * Returns True if the Atlas View is active, the selected object is the tree selection
   * and its type is 10006, 10003 or 10007
   * @return
   */
  protected boolean isDocSegPageType()
  { 
    // The selected entry must also be the tree's current selection.
    if (m_view.equals("Atlas View") &&
        m_firstObjectEntry.equals(m_shell.getTreeSelection()) &&
            (m_type == AtlasDefs.PAGE_TYPE ||
             m_type == AtlasDefs.SEGMENT_TYPE ||
             m_type == AtlasDefs.DOC_TYPE)) { return true; }
    else
    {
      return false;
    }
  }

  protected void setCopy(ObjectEntry objEntry)
  {
    // Clearing move first keeps the two clipboard modes exclusive.
    resetMove();
    m_isCopy = true;
    m_copyFromEntry = objEntry;
  }

  protected void resetCopy()
  {
    m_isCopy = false;
    m_copyFromEntry = null;
  }

  protected void setMove(ObjectEntry objEntry)
  {
    resetCopy();
    m_isMove = true;
    m_moveFromEntry = objEntry;
  }

  protected void resetMove()
  {
    m_isMove = false;
    m_moveFromEntry = null;
  }


}
