/*
 * Turns an Atlas menu or button action into one of six operations on the selected view objects:
 * rename, auto layout, wallpaper import, rebuild, print or save. The constructor captures the
 * shell, the menu and the menu's object-entry collection. actionPerformed then gets the Atlas
 * connection helper from the first entry, records the last entry and dispatches on the action
 * number. Each operation reads and updates cached view objects through AtlasSnUtil and sends
 * changes through its client. Most then refresh the shell and post a menu event for the last
 * entry. The operations rely on fields that only actionPerformed sets, so they run only through
 * it.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewDimension;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewWallpaper;
import com.novell.utility.nmsgbox.NMsgBox;
import com.novell.utility.print.ViewPrint;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;

/**
 * AtlasActionListener
 *
 * Main listener for menu and button items for Atlas Manager
 *
 */
class AtlasActionListener implements ActionListener
{
   private Shell m_shell;
   private AtlasMenu m_atMenu;
   private AtlasSnUtil m_atSnUtil;
   private AtlasUndoEngine m_undoEngine;
   /**
    * Collection obtained from the menu at construction; actionPerformed ignores the action when it
    * is null or empty.
    */
   private DefaultObjectEntryCollection m_viewObjEnt;
   private DefaultObjectEntryCollection m_lastViewObjEntColl;
   private int m_actionSelected;

   /**
    * Last entry of m_viewObjEnt, found by walking the whole enumeration in actionPerformed; rename
    * and the container lookup act on it rather than on the first entry.
    */
   private ObjectEntry m_lastViewObjEnt;
   private int m_nViewObjEnt;

   private String m_printMsgStr = AtlasHelper.getResourceString("Print viewable page only");
   private String m_printTitleStr = AtlasHelper.getResourceString("Print Atlas View");
   /**
    * Resource text parsed with Integer.parseInt at print time; a non-numeric value throws inside
    * printAction's try and goes to the console exception handler.
    */
   private String m_printFontSize = AtlasHelper.getResourceString("Print font size");
   private String m_printFont = AtlasHelper.getResourceString("Print font");
   /**
    * Passed to ViewPrint as all four page margins.
    */
   private double m_margin = 0.25;

   /**
    * Creates a listener for one menu action.
    * @param atMenu AtlasMenu object
    * @param actionSelected number that identifies menu entry
    */
   public AtlasActionListener(AtlasMenu atMenu,int actionSelected)
   {
      m_shell = atMenu.getShell();
      m_atMenu = atMenu;

      m_viewObjEnt = (DefaultObjectEntryCollection)atMenu.getObjEntry();
      m_actionSelected = actionSelected;
   }

   public void actionPerformed(ActionEvent e)
   {
      if (m_viewObjEnt == null)
         return;

      // return if empty collection
      if (m_viewObjEnt.hasNoElements())
         return;

      NamespaceSnapin snapin = m_shell.getNamespaceSnapin(
         AtlasSn.NAMESPACE_UNIQUE_ID);

      // if not an Atlas snapin return
      if (!(snapin instanceof AtlasSn))
         return;

      // get the atlas connection
      try { m_atSnUtil = ((AtlasSn)snapin).getAtlasSnUtil(
         m_viewObjEnt.getFirstElement()); }
      catch (Exception ex) {
         AtlasSnStaticUtils.handleConsoleException(m_atSnUtil,this,ex,ManageWiseExceptionEvent.GENERAL); return; }

      m_undoEngine = AtlasSnUtil.getUndoEngine();

      // Reset on every action so repeated use of the same listener does not accumulate; after the
      // loop, three entries give a count of 3 and m_lastViewObjEnt holds the third.
      m_nViewObjEnt = 0;
      ObjectEntryEnumeration objEnum = m_viewObjEnt.elements();
      // get the last element of this object entry collection
      while (objEnum.hasMoreElements())
      {
         m_nViewObjEnt++;
         m_lastViewObjEnt = objEnum.next();
      }

      // Single-entry collection holding the last entry; rename, layout, import and save pass it to
      // postShellMenuEvent.
      m_lastViewObjEntColl = new DefaultObjectEntryCollection(m_lastViewObjEnt);

      // selection dispatch
      switch (m_actionSelected)
      {
         // An action number not listed in this switch does nothing.
         case 117: // rename
            renameAction();
            break;
         case 118: // layout
            layoutAction();
            break;
         case 103: // import
            importAction();
            break;
         case 122: // rebuild
            rebuildAction();
            break;
         case 104: // print
            printAction();
            break;
         case 102: // save
            saveAction();
            break;
      }
   }

   /**
    * Depth-first search from currentDir for a resources/wallpapers path, returning the first one
    * found or null. Each level first tests currentDir/resources/wallpapers, then recurses into
    * each child in the order File.list gives them; a non-directory ends that branch. Example: if
    * /opt/app/resources/wallpapers is absent but /opt/app/lib/resources/wallpapers exists, the
    * call recurses into the children of /opt/app until lib returns that path.
    */
   protected String doesWallpaperPathExist(String currentDir)
   {
      if (currentDir == null)
         return null;

      File file = new File(currentDir + File.separator + "resources/wallpapers");
      if (file.exists())
      {
         // file exists
         return( file.getPath());
      }

      File dir = new File(currentDir);
      if (!dir.isDirectory())
         return null;

      // search the subdirectories recursively
      String[] str = dir.list();
      // File.list returns null when the path cannot be listed, which ends this branch with null.
      if (str != null)
      {
         for (int i = 0; i < str.length; i++)
         {
            String str2 = doesWallpaperPathExist(currentDir + File.separator + str[i]);
            if (str2 != null)
                return str2;
         }
         return null;
      }

      return null;
   }

   /**
    * Replaces the wallpaper of the selected container with a JPG or GIF the user picks, saves the
    * container through the client and stores the chosen directory. The container is the one given
    * by getSelectedContainerObjEntry.
    */
   private void importAction()
   {
      // get the container selected
      ObjectEntry selectedOEntry = getSelectedContainerObjEntry();

      // get the view object of the container
      AtlasViewAdapter objPtr = (AtlasViewAdapter)m_atSnUtil.getViewObject(
         selectedOEntry);

      JFrame parent = m_shell.getShellFrame();
      // The start directory comes from the stored property, otherwise from a search beneath the
      // parent of the canonical working directory. If canonicalisation throws, dir stays "." whose
      // parent is null, so the search returns null and JFileChooser opens at its default
      // directory.
      String directoryPath = AtlasHelper.getProperty("WallpaperDirectory");
      if (directoryPath == null) {
         File dir = new File(".");
         try { dir = new File(dir.getCanonicalPath());
         } catch (Exception e) {}
         directoryPath = doesWallpaperPathExist(dir.getParent());
      }

      JFileChooser fileChooser = new JFileChooser(directoryPath);
      fileChooser.setDialogTitle(AtlasMenu.Import_Menu);

      AtlasFileFilter fileFilter = new AtlasFileFilter();
      fileFilter.addExtension("jpg");
      fileFilter.addExtension("gif");
      fileFilter.setDescription("JPG & GIF Images");

      fileChooser.setFileFilter(fileFilter);

      int status = fileChooser.showOpenDialog(parent);
      if (status != JFileChooser.APPROVE_OPTION)
         // canceled by user
         return;

      // read the wallpaper file into memory
      byte[] imageData = null;
      try
      {
         FileInputStream fileStream = new FileInputStream(
            fileChooser.getSelectedFile());
         // The buffer is sized from available() and filled with one read call.
         imageData = new byte[fileStream.available()];
         status = fileStream.read(imageData);
      }
      catch (IOException e)
      {
         e.printStackTrace();
         return;
      }

      // Uses the cached wallpaper if present, else asks the server by object id, else starts a new
      // one; an exception from the server call ends the import.
      AtlasViewWallpaper wallpaper = objPtr.getWallpaper();
      if (wallpaper == null)
      {
         // not cached, fetch it from the server
         try { wallpaper = m_atSnUtil.getClient().getWallpaper(
            objPtr.getObjectId()); }
         catch (Exception e) { e.printStackTrace(); return; }

         if (wallpaper == null)
            wallpaper = new AtlasViewWallpaper();
      }

      // If setImageData throws, an error box is shown and the import stops before anything is
      // saved.
      try { wallpaper.setImageData(imageData); }
      catch (Exception e) {
         new NMsgBox(parent, AtlasHelper.getResourceString("Import error"),
                 AtlasHelper.getResourceString("Import of wallpaper failed."),
         3).launch();
         return;
      }

      // The image dimensions set the wallpaper's view size and feed getWallpaperAdjustedSize. For
      // an anchor the wallpaper goes onto its referenced node, while the anchor itself still gets
      // the adjusted size.
      ImageIcon image = new ImageIcon(imageData);

      if (image != null)
         wallpaper.setViewSize(image.getIconWidth(),image.getIconHeight());

      // save the new wallpaper
      if (objPtr instanceof AtlasViewAnchor)
      {
         // get the anchor's referenced link
         ((AtlasViewAdapter)(
            (AtlasViewAnchor)objPtr).getNode()).setWallpaper(wallpaper);
      }
      else
         objPtr.setWallpaper(wallpaper);

      // also, adjust the object's size if smaller than wallpaper
      objPtr.setViewSize(getWallpaperAdjustedSize(objPtr,image));
      // Marked modified after the size change; the save below clears it again through
      // resetModified.
      wallpaper.setModified(true);

      // save the current directory into an app property
      AtlasHelper.setProperty("WallpaperDirectory",
         fileChooser.getCurrentDirectory().toString());

      // queue the newly added wallpaper for saving
      Vector saveVector = new Vector();
      // Only the container object is sent to save, yet afterwards the modified flags of its
      // children are cleared as well.
      saveVector.addElement(objPtr);
      try
      {
         m_atSnUtil.getClient().save(saveVector);

         // reset all modified flags
         AtlasSnStaticUtils.resetModified(saveVector);

         // reset the modified flags of the container's children
         AtlasSnEnumeration childEnum = m_atSnUtil.getChildrenEnumeration(selectedOEntry);
         // A null enumeration returns here, so the repaint and menu event below are skipped.
         if (childEnum == null)
            return;
         while (childEnum.hasMoreElements())
         {
            // get the atlas object
            ObjectEntry anOEntry = childEnum.next();
            AtlasViewAdapter anObj = (AtlasViewAdapter)
               m_atSnUtil.getViewObject(anOEntry);
            if (anObj != null) {
               if (anObj.isModified()) {
                  anObj.setModified(false); } }
         }
      }
      catch (Exception e) {
         AtlasSnStaticUtils.handleConsoleException(m_atSnUtil,this,e,ManageWiseExceptionEvent.GENERAL); }

      AtlasSnStaticUtils.repaintView(m_shell);

      AtlasSnStaticUtils.postShellMenuEvent(m_shell,
         m_lastViewObjEntColl);
   }


   /**
    * Computes the container size after a wallpaper import, one axis at a time. A view smaller than
    * the image grows to the image size. A larger view shrinks to the farthest child point plus 36
    * horizontally or 32 vertically, but only when that is below the current size; equal sizes stay
    * unchanged. Example: a view 800 wide, image 640 and farthest child x 664 give 700, so the
    * width becomes 700; a view 500 wide grows to 640. The dimension from getViewSize is modified
    * and returned.
    */
   protected AtlasViewDimension getWallpaperAdjustedSize(
      AtlasViewAdapter objPtr,ImageIcon image)
   {
      int imageWidth = image.getIconWidth();
      int imageHeight = image.getIconHeight();

      AtlasViewDimension viewDim = objPtr.getViewSize();
      AtlasViewPoint objPt = AtlasSnStaticUtils.getMaxPoint(objPtr);

      objPt.x += 36;
      objPt.y += 32;

      if (viewDim.width < imageWidth)
         viewDim.width = imageWidth;
      else
      {
         if (viewDim.width > imageWidth)
         {
            // obj bigger than wallpaper
            // make sure all children fit in
            if (objPt.x < viewDim.width)
               // adjust to minimum still containing children
               viewDim.width = objPt.x;
         }
      }

      if (viewDim.height < imageHeight)
         viewDim.height = imageHeight;
      else
      {
         if (viewDim.height > imageHeight)
         {
            // obj bigger than wallpaper
            // make sure all children fit in
            if (objPt.y < viewDim.height)
               // adjust to minimum still containing children
               viewDim.height = objPt.y;
         }
      }

      return viewDim;
   }


   /**
    * Prints the shell's current view for the tree selection. When the node's view size exceeds the
    * visible component in either dimension, a dialog asks whether to print only the viewable part
    * (YES) or everything (NO), and any other answer cancels. AtlasPrint receives the negated
    * choice, so true means print the whole view.
    */
   private void printAction()
   {
      JFrame parent = m_shell.getShellFrame();

      Component view = m_shell.getCurrentView();
      AtlasViewAdapter objPtr = (AtlasViewAdapter)m_atSnUtil.getViewObject(
         m_shell.getTreeSelection());

      boolean viewableOnly = false;
      Dimension parentSize = view.getSize();
      AtlasViewDimension nodeSize = objPtr.getViewSize();
      if ((nodeSize.width > parentSize.width) ||
         (nodeSize.height > parentSize.height))
      {
         // give user choice of printing entire view or viewable part
         NMsgBox dialog = new NMsgBox(parent,m_printTitleStr,
            m_printMsgStr,0);
         int dialogStatus = dialog.launch();
         if ((dialogStatus != NMsgBox.YES) &&
            (dialogStatus != NMsgBox.NO))
            return;
         viewableOnly = (dialogStatus == NMsgBox.YES);
         dialog.dispose();
      }

      // The wait cursor is restored after the try, and that also happens when the print job
      // throws, since the catch handles any Exception.
      Cursor cursor = AtlasSnStaticUtils.setWaitCursor(parent);
      try
      {
         ViewPrint viewPrint = new ViewPrint(parent,m_printTitleStr,
            Integer.parseInt(m_printFontSize),m_printFont,
            m_margin,m_margin,m_margin,m_margin);

         // Create an AtlasPrint object to print
         viewPrint.setPrintObject(new AtlasPrint(
            AtlasSnStaticUtils.getViewCanvas(m_shell),objPtr,!viewableOnly,
            m_atSnUtil.getDomain().getFullName()));
         viewPrint.printJob();
      }
      catch (Exception e) {
         AtlasSnStaticUtils.handleConsoleException(m_atSnUtil,this,e,ManageWiseExceptionEvent.GENERAL); }
      AtlasSnStaticUtils.resetCursor(parent,cursor);
   }

   /**
    * Renames the last selected entry. It prompts with the current name and rejects empty or
    * all-space names. It then renames on the server by id and afterwards updates the cached copies
    * and tree entries.
    */
   private void renameAction()
   {
      Object objPtr = m_atSnUtil.getViewObject(m_lastViewObjEnt);
      if (!(objPtr instanceof AtlasViewAdapter))
         return;

      String oldName = ((AtlasViewAdapter)objPtr).getName();

      String renameStr = AtlasHelper.getResourceString("NewName_Query");
      JTextField newNameField = new JTextField(oldName);
      Object inputTmp[] = { renameStr, newNameField };

      String renamePrompt = AtlasMenu.Rename_Menu + " " + oldName;
      // The result is handled below: null returns, an Integer is a button code (OK reads the text
      // field), and any other value is cast to String.
      Object input = AtlasSnStaticUtils.showAtlasDialog(m_shell,
         renamePrompt,inputTmp,2,JOptionPane.QUESTION_MESSAGE,
         "jh_rename");

      // cancelled?
      if (input == null)
         return;

      String strNew = null;
      if (input instanceof Integer)
      {
         int nType = ((Integer)input).intValue();
         if (nType == JOptionPane.CANCEL_OPTION)
            return;

         // user pressed OK, retrieve string
         if (nType == JOptionPane.OK_OPTION)
            strNew = ((JTextField)inputTmp[1]).getText();
      }
      else // must be simple rename
         strNew = (String)input;

      // some proper name entered?
      if ((strNew.length() == 0) ||
          (AtlasSnStaticUtils.isNameSpaces(strNew)))
      {
         new NMsgBox(m_shell.getShellFrame(),
            AtlasHelper.getResourceString("Atlas View Message"),
             AtlasHelper.getResourceString("Invalid name. Rename failed."),
            3).launch();
         return;
      }

      // something to change ?
      if (strNew.equals(oldName))
         return;

      // Anchors are renamed through the node they reference, and other objects through their own
      // id. The server call comes first, so the caches change only when it succeeds.
      long itemId = 0;
      if (objPtr instanceof AtlasViewAnchor)
         itemId = ((AtlasViewAnchor)objPtr).getNodeId();
      else
         itemId = ((AtlasViewAdapter)objPtr).getObjectId();

      // really rename the object, even anchor's
      try { m_atSnUtil.getClient().rename(itemId,strNew); }
      catch (Exception e) {
         AtlasSnStaticUtils.handleConsoleException(m_atSnUtil,this,e,ManageWiseExceptionEvent.GENERAL); return; }

      // update cache
      ((AtlasViewAdapter)objPtr).setName(strNew);

      // rename the referenced node too
      if (((AtlasViewAdapter)objPtr).getType() == AtlasDefs.SEGMENT_TYPE)
      {
         // SEGMENT_TYPE objects are treated as anchors here, and their referenced node is renamed
         // in the cache as well.
         m_atSnUtil.getNode(
            (AtlasViewAnchor)objPtr).setName(strNew);
      }

      // for this type, also update the matching anchor under the parent container
      if (((AtlasViewAdapter)objPtr).getType() == AtlasDefs.PAGE_TYPE)
      {
         // For PAGE_TYPE, the parent entry's object holds groups that each hold anchors. Every
         // anchor whose node id equals this object's id gets the new name. The inner loop stops at
         // the first match within a group, but every group is visited.
         ObjectEntry linkOEntry =
            m_lastViewObjEnt.getParent(); // link container

         AtlasViewAdapter linkObj = (AtlasViewAdapter)m_atSnUtil.
            getViewObject(linkOEntry);

         // shoot through the list to find the expected anchor associated
         // with objPtr
         Vector groupList = linkObj.getChildrenList();
         for (int i=0;(i!=groupList.size());i++)
         {
            // this might be null, if the group's been collapsed
            Vector linkList = ((AtlasViewAdapter)
               groupList.elementAt(i)).getChildrenList();

            if (linkList != null)
            {
               boolean linkFound = false;
               for (int j=0;(j!=linkList.size()) && !linkFound;j++)
               {
                  AtlasViewAnchor anchor = (AtlasViewAnchor)linkList.elementAt(j);
                  // found the anchor?
                  if (anchor.getNodeId() == ((AtlasViewAdapter)objPtr).getObjectId())
                  {
                     // rename cached copy
                     ((AtlasViewAdapter)anchor).setName(strNew);
                     m_atSnUtil.getObjectEntry(anchor);
                     linkFound = true;
                  }
               }
            }
         }
      }

      // maybe renaming a shortcut object
      if (m_lastViewObjEnt.getObjectType().isShortcut())
      {
         // get the original (dereference)
         ObjectEntry baseOEntry = AtlasSnStaticUtils.dereferenceShortcut(
            m_atSnUtil,m_lastViewObjEnt);

         // change cached copy
         ((AtlasViewAdapter)m_atSnUtil.getViewObject(baseOEntry)).setName(strNew);

         // refresh the tree entry of the original
         m_shell.refreshTreeEntryNameAndIcon(baseOEntry);
      }
      else
         m_shell.refreshTreeEntryNameAndIcon(m_lastViewObjEnt);

      // For a shortcut, the tree refresh above targets the dereferenced original rather than the
      // shortcut entry itself.
      m_shell.refreshCurrentView();

      AtlasSnStaticUtils.postShellMenuEvent(m_shell,
         m_lastViewObjEntColl);

      // notify the rest of the snapin about the rename
      m_shell.postSnapinEvent(new AtlasSnEvent(this,
         3, m_lastViewObjEnt));
   }


   // auto arrange a snapshot container view
   private void layoutAction()
   {
      // Layout works on the shell's tree selection, not on m_viewObjEnt.
      ObjectEntry objEnt = m_shell.getTreeSelection();
      AtlasViewAdapter objPtr = (AtlasViewAdapter)m_atSnUtil.getViewObject(
         objEnt);

      AtlasSnObject object = m_atSnUtil.getAtlasSnObject(objEnt);

      if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10))
         AtlasSn.AtlasTracer.out(Tracer.DEBUG10,
            "AtlasActionListener.layoutAction()");

      // lock down the cache
      try
      {
         // Layout and the view updates run with the cache locked. Both the normal path and any
         // Exception unlock it, and the exception is otherwise ignored.
         m_atSnUtil.lockCache();
         object.layout();

         // update views
         AtlasSnStaticUtils.setAdapterViewSize(objPtr);
         AtlasSnStaticUtils.repaintView(m_shell);
         AtlasSnStaticUtils.postShellMenuEvent(m_shell,
            m_lastViewObjEntColl);
         m_atSnUtil.unlockCache();
      }
      catch (Exception e) { m_atSnUtil.unlockCache(); return; }
   }


   /**
    * Picks the container for import and save. When the focus state is 2 it is the parent of the
    * last selected entry, otherwise it is the last entry itself.
    */
   protected ObjectEntry getSelectedContainerObjEntry()
   {
      ObjectEntry selectedOEntry = null;

      if (m_shell.getFocusState() == 2)
      {
         // get the parent
         selectedOEntry = m_lastViewObjEnt.getParent();
      }
      else
      {
         // otherwise the entry itself is the container
         selectedOEntry = m_lastViewObjEnt;
      }
      return selectedOEntry;
   }


   private void saveAction()
   {
      // get the container selected
      ObjectEntry selectedOEntry = getSelectedContainerObjEntry();

      // check cache modified, and ask for save if so
      m_atSnUtil.doSaveCheck(selectedOEntry);

      // The menu event is posted whether or not the save check saved anything.
      AtlasSnStaticUtils.postShellMenuEvent(m_shell,
         m_lastViewObjEntColl);
   }


   /**
    * Only opens the rebuild dialog; unlike the other actions, it posts no menu event here.
    */
   protected void rebuildAction()
   {
      AtlasSnRebuildDialog rebuildDlg = new AtlasSnRebuildDialog(
         m_atSnUtil,m_shell,"Rebuild_Query");
      rebuildDlg.show();
   }
}
