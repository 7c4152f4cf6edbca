/*
 * Property page for editing a role scope, in three parts: the domain it belongs to, a filter
 * expression built in a FilterDialog, and a hand-picked list of computers. initMwScopePage builds
 * and wires every control, then calls fillData to load the scope's stored script into them.
 * saveData later rebuilds the script: one filter query first, then one OID query per distinct
 * computer id. domainObject is shared state, set by typing a name, by browsing, or by loading, and
 * saveData refuses to write while it is null. The initializing flag keeps edits made during
 * loading from marking the page modified, so initMwScopePage must run before any other method.
 */
package com.novell.managewise.rbs;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsName;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rbs.RbsUrl;
import com.novell.managewise.maps.atlasapi.ManagewiseDefs;
import com.novell.managewise.maps.atlassnapins.ManagewiseAtlasApi;
import com.novell.managewise.rbs.query.QueryManager;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.util.filter.FilterDialog;
import com.novell.managewise.util.filter.FilterExpression;
import com.novell.managewise.util.filter.FilterStateException;
import com.novell.managewise.util.filter.FilterStatusListener;
import com.novell.utility.trace.Tracer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Admin page that creates no controls in its constructor. Every widget field stays null until
 * initMwScopePage runs, and the listeners, fillData and saveData all depend on those fields.
 */
public class MwScopePage extends AdminPage {
  /**
   * Both bundles are held in static fields and loaded lazily by initMwScopePage, so only the first
   * page built in the JVM reads them from disk.
   */
  private static ResourceBundle Resource = null; 
  protected final static String RESOURCE_BUNDLE_NAME = "com.novell.managewise.rbs.resource.RoleResource"; 
  private static ResourceBundle MWResource = null; 
  protected final static String MWRESOURCE_BUNDLE_NAME = "com.novell.managewise.domain.resource.MWResource"; 

  /**
   * NAME and ID are passed together to Tracer.getTracer in the constructor.
   */
  static String NAME = "MwScopePage";
  static String ID = "MwScopePage";

  // Layout constants
  final int INSET_TOP = 3;
  /**
   * These insets are applied to every grid cell in initMwScopePage; the top inset is set to 2
   * there directly.
   */
  final int INSET_BOTTOM = 3;
  final int INSET_LEFT = 5;
  final int INSET_RIGHT = 5;

  /**
   * Holds WrapperOE items, each wrapping the ObjectEntry of one chosen computer. saveData and
   * selectScripts cast every element to WrapperOE.
   */
  private JList              scriptList;
  private DefaultListModel   scriptListModel;
  private JScrollPane        scriptScroller;

  /**
   * Read-only mirror of the query: either the filter expression's text or a stored plain string
   * query.
   */
  private JTextArea          sqlTextArea;

  /**
   * The filter editor is the only child of filterPanel, which sits inside fdScroller. The scroller
   * is revalidated after row and group changes so it tracks the editor's new size.
   */
  private FilterDialog                   fd;
  private MwScopeFilterEntries           filterEntries;
  private JScrollPane                    fdScroller;

  /**
   * Every edit to this field triggers a store lookup through validateDomainName.
   */
  private JTextField domainName;
  private JButton domainButton;

  /**
   * The last domain object resolved. validateDomainName and browseForDomain set it to whatever the
   * lookup returned, and fillData sets it from the service's memberships. Any failed lookup or
   * failed load sets it to null, and saveData returns false while it is null.
   */
  private RbsObject domainObject;

  private JPanel filterPanel;

  private JButton addButton;
  private JButton removeButton;
  private Shell shell;
  private JFrame frame;

  /**
   * The scope being edited. Its service, script and object store are read and written throughout
   * the page.
   */
  private MwScope scopeObject;

  private RbsStore store;
  /**
   * Receives setModified alongside the property book whenever enableButtons runs.
   */
  private MwScopeProps theSnapin;

  /**
   * True until fillData finishes inside initMwScopePage. Document events and filter callbacks
   * fired by the loading itself therefore do not mark the page modified.
   */
  private boolean initializing = true;
  
  Tracer tracer;


  /**
   * Only passes the arguments to AdminPage and creates the tracer; initMwScopePage must follow
   * before the page can be used.
   */
  public MwScopePage(InitSnapinInfo info, AdminPageSnapin snapin, NSObject dsobject)
  {
    super(info, snapin, dsobject);
    tracer = Tracer.getTracer(ID, NAME);    
   
  }
  
  /**
   * Stores the collaborators, builds and wires the controls, lays them out in a two-column grid,
   * then loads data with fillData. initializing is cleared only at the very end.
   */
  public void initMwScopePage(JFrame parentFrame, Shell shellObject,
	  						  MwScope currentObject, RbsStore store, MwScopeProps theSnapin)
  {
    // Bundles are loaded once per JVM and shared by all pages.
    if (Resource == null)
      Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
    if (MWResource == null)
      MWResource = ResourceBundle.getBundle(MWRESOURCE_BUNDLE_NAME);

    shell = shellObject;
    frame = parentFrame;
    scopeObject = currentObject;
    this.store = store;
    this.theSnapin = theSnapin;

	JLabel     domainLabel;

    domainLabel = new JLabel(Resource.getString("Scope Creation Domain Label"));
    // The bundle must hold an Integer under this key, or the cast throws.
    domainName = new JTextField(((Integer)Resource.getObject("Domain Name size")).intValue());
    // Each text change re-resolves the name. A name that resolves enables the add button and marks
    // the page modified; one that does not disables the button and passes false to setModified.
    domainName.getDocument().addDocumentListener(new DocumentListener() {

        // This method will be called when text is entered into the field
        public void insertUpdate(DocumentEvent e)
        {
        	e.getDocument();
					// validateDomainName also sets domainObject as a side effect, so this check
					// changes what saveData will see.
					if (validateDomainName(domainName.getText()))
					{
						addButton.setEnabled(true);
						enableButtons(true);
					}
					else
					{
						addButton.setEnabled(false);	      	
						enableButtons(false);
					}
        }
        
        // When the removal leaves the field empty, nothing is re-checked. The add button, the
        // modified state and domainObject keep whatever the previous validation left.
        public void removeUpdate(DocumentEvent e)
        {
            // Get changed document
            int length = e.getDocument().getLength();
            if (length > 0)
            {
            	if (validateDomainName(domainName.getText()))
            	{
            		addButton.setEnabled(true);
            		enableButtons(true);
            	}
            	else
            	{
            		addButton.setEnabled(false);
            		enableButtons(false);
            	}
            }
        }
        // Attribute changes do not alter the name, so no check is made here.
        public void changedUpdate(DocumentEvent e)
        {
        }
    });

    domainButton = new JButton(Resource.getString("Scope Creation Domain Button"));
    // Opens the domain browser. Anything other than an MwDomain disables the add button and leaves
    // the scope's service alone.
    domainButton.addActionListener(new ActionListener()
                           {
                              public void actionPerformed(ActionEvent e)
                              {
                                domainObject = browseForDomain(null);
                                if ((domainObject == null) ||
                                   (!(domainObject instanceof MwDomain)))
                                {
                                	addButton.setEnabled(false);
                                }
                                else
                                {
                                try
                                {
                                  // Assign the domain's first service to the scope
                                  RbsEnumeration services = 
                                    ((MwDomain)domainObject).getServices();
                                  if (services.hasMore())
                                  {
                                    MwService service = (MwService)services.next();
                                    tracer.out(Tracer.DEBUG10, "-->MWScopePage::adding service " +
                                           service + " to scope");

                                    scopeObject.setService(service);

                                    // Rights are granted as soon as the service is set, during
                                    // browsing rather than in saveData.
                                    MwAdmin.grantRights(scopeObject);
                                  }
                                  addButton.setEnabled(true);
                                }
                                catch (RbsException re)
                                {
                                  tracer.reportSync(Tracer.ERROR,
                                    "MwScopePage, browseForDomain failed", re);
                                  tracer.out(Tracer.BRIEF, "  (.) browseForDomain failed", re);
                                }
                                }
                              }
                           });
    // Script list
    JComponent scriptLabel = new JLabel(Resource.getString("Assign Scope Domain Caption"));
    scriptLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

    scriptListModel = new DefaultListModel();
    scriptList = new JList(scriptListModel);
    scriptList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // Remove is enabled exactly while at least one list row is selected.
    scriptList.addListSelectionListener(new ListSelectionListener()
                              {
                                public void valueChanged(ListSelectionEvent e)
                                {
                                  if (scriptList.isSelectionEmpty())
                                    removeButton.setEnabled(false);
                                  else
                                    removeButton.setEnabled(true);
                                }
                              });
    scriptScroller = new JScrollPane(scriptList);
    // A fixed preferred and minimum size keep the grid from shrinking the list below 250 by 80
    // pixels.
    scriptScroller.setPreferredSize(new Dimension(250, 80));
    scriptScroller.setMinimumSize(new Dimension(250, 80));
    scriptScroller.setAlignmentX(JComponent.LEFT_ALIGNMENT);

    // SQL Script
    JComponent sqlLabel = new JLabel(Resource.getString("Assign Scope SQL Script Caption"));
    sqlLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    // The row and column counts matter little, because the enclosing scroller's 250 by 80 size
    // governs the layout.
    sqlTextArea = new JTextArea(10,15);
    sqlTextArea.setLineWrap(true);
    sqlTextArea.setWrapStyleWord(true);
    sqlTextArea.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    sqlTextArea.setEditable(false);
    JComponent sqlScroller = new JScrollPane(sqlTextArea);
    sqlScroller.setPreferredSize(new Dimension(250, 80));
    sqlScroller.setMinimumSize(new Dimension(250, 80));
    sqlScroller.setAlignmentX(JComponent.LEFT_ALIGNMENT);

    // Create the filter component, add it to a scroller
    filterEntries = new MwScopeFilterEntries();
    fd = new FilterDialog(filterEntries.getFilterEntries());
    fd.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    
    filterPanel = new JPanel();
    // A JPanel uses FlowLayout by default, so the editor keeps its preferred size inside the
    // scroller.
    filterPanel.add(fd); // filterPanel always has just one child

    fdScroller = new JScrollPane(filterPanel);
    Dimension fdps = fd.getPreferredSize();
    // Resize the scroller to approximately show the filter dialog
    fdScroller.setPreferredSize(new Dimension(fdps.width+15,fdps.height*3));
    fdScroller.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    
    // Every callback rewrites the SQL text from the current filter expression and marks the page
    // modified. An IllegalArgumentException returns before any further step. In the callbacks
    // after filterValid, a FilterStateException still lets revalidate and enableButtons run.
    fd.setFilterStatusListener(new FilterStatusListener()
                               {
                                 // The valid argument is not read: any status report refreshes the
                                 // text and marks the page modified. The scroller is not
                                 // revalidated here.
                                 public void filterValid(int row, int subrow, boolean valid)
                                 {
                                   try
                                   {
                                     sqlTextArea.setText(fd.getFilterExpression().toString());
                                     enableButtons(true);
                                   } catch (IllegalArgumentException fnce)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                     	"(1)Filter exception", fnce);
                                       fnce.printStackTrace();
                                       return;
                                   }
                                   catch (FilterStateException fse)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                         "(2)Filter exception", fse);
                                       fse.printStackTrace();
                                       return;                                     
                                   }
                                 }

                                 // Adding a row grows the editor, so the scroller is revalidated
                                 // after the text refresh.
                                 public void rowAdded(int row, int subrow)
                                 {
                                   try
                                   {
                                     sqlTextArea.setText(fd.getFilterExpression().toString());
                                   }
                                   catch (IllegalArgumentException fnce)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                     	"(3)Filter exception", fnce);
                                       fnce.printStackTrace();
                                       return;
                                   }
                                   catch (FilterStateException fse)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                         "(4)Filter exception", fse);
                                       fse.printStackTrace();
                                   }
                                   // Revalidation lets fdScroller pick up the editor's new
                                   // preferred size.
                                   fdScroller.revalidate();
                                   enableButtons(true);
                                 }

                                 // Removing a row shrinks the editor; the same refresh, revalidate
                                 // and modified sequence follows.
                                 public void rowRemoved(int row, int subrow)
                                 {
                                   try
                                   {
                                     sqlTextArea.setText(fd.getFilterExpression().toString());
                                   }
                                   catch (IllegalArgumentException fnce)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                     	"(5)Filter exception", fnce);
                                       fnce.printStackTrace();
                                       return;
                                   }
                                   catch (FilterStateException fse)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                         "(6)Filter exception", fse);
                                       fse.printStackTrace();
                                   }
                                   fdScroller.revalidate();
                                   enableButtons(true);
                                 }

                                 // A new group changes the editor's size, handled the same way as
                                 // a row change.
                                 public void groupAdded(int row)
                                 {
                                   try
                                   {
                                     sqlTextArea.setText(fd.getFilterExpression().toString());
                                   }
                                   catch (IllegalArgumentException fnce)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                     	"(7)Filter exception", fnce);
                                       fnce.printStackTrace();
                                       return;
                                   }
                                   catch (FilterStateException fse)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                         "(8)Filter exception", fse);
                                       fse.printStackTrace();
                                   }
                                   fdScroller.revalidate();
                                   enableButtons(true);
                                 }

                                 // Removing a group follows the same refresh, revalidate and
                                 // modified sequence.
                                 public void groupRemoved(int row)
                                 {
                                   try
                                   {
                                     sqlTextArea.setText(fd.getFilterExpression().toString());
                                   }
                                   catch (IllegalArgumentException fnce)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                     	"(9)Filter exception", fnce);
                                       fnce.printStackTrace();
                                       return;
                                   }
                                   catch (FilterStateException fse)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                         "(10)Filter exception", fse);
                                       fse.printStackTrace();
                                   }
                                   fdScroller.revalidate();
                                   enableButtons(true);
                                 }

                                 // A changed row rewrites the text and marks the page modified,
                                 // like the structural callbacks.
                                 public void rowChanged(int row)
                                 {
                                   try
                                   {
                                     sqlTextArea.setText(fd.getFilterExpression().toString());
                                   }
                                   catch (IllegalArgumentException fnce)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                     	"(11)Filter exception", fnce);
                                       fnce.printStackTrace();
                                       return;
                                   }
                                   catch (FilterStateException fse)
                                   {
                                       tracer.reportSync(Tracer.ERROR, 
                                         "(12)Filter exception", fse);
                                       fse.printStackTrace();
                                   }
                                   fdScroller.revalidate();
                                   enableButtons(true);
                                 }
                               });

    // Add/remove buttons
    addButton = new JButton(Resource.getString("Assign Scope Add Button"));
    addButton.setToolTipText(Resource.getString("Assign Scope Add Button tip"));
    addButton.addActionListener(new ActionListener()
                                {
                                  public void actionPerformed(ActionEvent e)
                                  {
                                    selectScripts();
                                  }
                                });

    removeButton = new JButton(Resource.getString("Assign Scope Remove Button"));
    removeButton.setToolTipText(Resource.getString("Assign Scope Remove Button tip"));
    // Starts disabled because no row is selected yet.
    removeButton.setEnabled(false);
    removeButton.addActionListener(new ActionListener()
                                   {
                                     public void actionPerformed(ActionEvent e)
                                     {
                                       // Each selected value is removed by equality, taking the
                                       // first match. Remove is then disabled because the
                                       // selection is gone, and the page is marked modified.
                                       Object[] objs = scriptList.getSelectedValues();
                                       for (int i = 0; i < objs.length; i++)
                                       {
                                         scriptListModel.removeElement(objs[i]);
                                       }
                                       removeButton.setEnabled(false);
                                       enableButtons(true);
                                     }
                                   });

    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    // Column 0 holds the content and column 1 the browse and add/remove buttons. The rows are:
    // domain label, name with browse, list label, list with buttons, SQL label, SQL text, filter
    // editor. Extra height is shared by weighty 0.4, 0.3 and 0.3, so 100 spare pixels give the
    // list 40, the SQL text 30 and the filter 30.
    this.setLayout(gb);

    // Now place the components
    gbc.insets.top = 2;
    gbc.insets.left = INSET_LEFT;
    gbc.insets.right = INSET_RIGHT;
    gbc.insets.bottom = INSET_BOTTOM;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;

    // label domain:
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 2;
    this.add(domainLabel, gbc);

    // text field for the domain name
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    this.add(domainName, gbc);

    // select button domain:
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    this.add(domainButton, gbc);

    // label scripts
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 2;
    this.add(scriptLabel, gbc);

    // list scripts
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.weightx = 1.0;
    gbc.weighty = 0.4;
    gbc.gridwidth = 1;
    this.add(scriptScroller, gbc);

    // Add/remove buttons
    Container buttonPanel = new Box(BoxLayout.Y_AXIS);
    buttonPanel.add(addButton);
    buttonPanel.add(removeButton);
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    this.add(buttonPanel, gbc);

    // SQL Script label
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 2;
    this.add(sqlLabel, gbc);

    // SQL Script
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.weightx = 1.0;
    gbc.weighty = 0.3;
    gbc.gridwidth = 2;
    this.add(sqlScroller, gbc);

    // filter dialog
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.weightx = 1.0;
    gbc.weighty = 0.3;
    gbc.gridwidth = 2;
    this.add(fdScroller, gbc);

    // Clearing initializing only after fillData keeps the load's own text and filter events from
    // marking the page modified.
    fillData();
    initializing = false;
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //Methods from AdminPage.
  /////////////////////////////////////////////////////////////////////////////
  public String[] getHandledAttributeNames()
  {
    String[] return_names = new String[2];
    return_names[0] = "MW:Service";
    return_names[1] = "MW:Script";
    return return_names;
  }

  /**
   * Loading happens in fillData, which initMwScopePage calls, so nothing is read here.
   */
  protected void readData()
  {
  }

  /**
   * No rights check is performed by this page.
   */
  protected void checkRights()
  {
  }

  /**
   * Layout is done in initMwScopePage, so nothing is arranged here.
   */
  protected void layoutControls()
  {
  }
  
  /**
   * Merges the computers already listed with those picked in a selector, then rebuilds the list.
   * Any exception is traced and otherwise ignored.
   */
  void selectScripts()
  {
    tracer.out(Tracer.DEBUG10, "(->)MwScopePage::selectScripts");

    Vector v = new Vector();
    Object[] in = scriptListModel.toArray();
    ObjectEntry oe;
    for (int i = 0; i < in.length; i++)
    {
      // Every list element must be a WrapperOE; any other type throws to the outer catch.
      oe = ((WrapperOE)in[i]).getObjectEntry();
      v.addElement(oe);
    }

    try
    {
      // The first placeholder is the fallback start point when the domain has no namespace entry.
      ObjectEntry [] placeHolders = RbsHelper.getPlaceHolders(shell);
      NamespaceSnapin nsSnapin =
      shell.getNamespaceSnapin("ManageWise Namespace");

      // Restricts the selector to objects of type computer from that namespace.
      ObjectType[] types = {
        new ObjectType("computer", nsSnapin, false)
      };

      // Browsing starts at the domain of the scope's service, taken from its first domain
      // membership. The domain URL is upper-cased before it is looked up as a namespace entry.
      RbsObject domain = (RbsObject)scopeObject.getService().getDomainMemberships().next();

      ObjectEntry oe2 = null;
      ObjectEntry initialContext = null;
      try
      {
        if (domain != null)
          oe2 = nsSnapin.getObjectEntry(domain.getTypelessObjectUrl().toUpperCase());
		// A SnapinException leaves initialContext null, so the selector opens at its own default
		// location.
		initialContext = (oe2 != null) ? oe2 : placeHolders[0];
      }
	  catch (SnapinException ss)
	  {
	      tracer.reportSync(Tracer.ERROR, "selectScripts, getObjectEntry failed", ss);
	      tracer.out(Tracer.DEBUG10, "(.)MwScopePage::selectScripts, getObjectEntry failed, e = " + ss, ss);
	  }

      String title;
      String scopeName = null;

      // A failure to read the scope's name is traced and does not stop the selection.
      try
      {
        scopeName = scopeObject.getTypelessDistinguishedName(); 
      }
      catch (Exception e)
      {
        tracer.reportSync(Tracer.ERROR, "MwScopePage::selectScripts, scope.getTypelessDistinguishedName() failed", e);
        tracer.out(Tracer.DEBUG1, "MwScopePage::selectScripts, scope.getTypelessDistinguishedName() failed, e = ", e);
        title = Resource.getString("UNKNOWN Scope Title");
      }
	  
      ObjectEntrySelector scoes = new ObjectEntrySelector(frame);

      if (initialContext != null)
        scoes.setInitialContext(initialContext);
      
      scoes.setFilter("", types);
      scoes.setFederationMode(1);
      scoes.setDialogMode(2);
      scoes.setSelectionMode(2);
      scoes.setCollectionMode(2);
      scoes.show();

      // The picks are read as soon as show returns. A null result leaves the list and the modified
      // state untouched.
      ObjectEntry[] selected = scoes.getSelectedObjectEntries();
      if (selected != null)
      {
        for (int i = 0; i < selected.length; i++)
        {
          // only add if not already in list
          if (!v.contains(selected[i]))
            v.addElement(selected[i]);
        }

        if (v != null)
        {
          tracer.out(Tracer.DEBUG5, "MwScopePage.selectScripts(), got " + v.size() + " adhoc scripts");
          // The list is rebuilt from v with fresh wrappers, so the earlier entries come first,
          // followed by the new picks in selector order.
          scriptListModel.removeAllElements();
          for (int i = 0; i < v.size(); i++)
          {
            scriptListModel.addElement(new WrapperOE((ObjectEntry)v.elementAt(i), shell));
            tracer.out(Tracer.DEBUG5, "MwScopePagw.selectScripts(), added " + v.elementAt(i));
          }
          enableButtons(true);
        }
      }
    }
    catch (Exception e)
    {
        tracer.reportSync(Tracer.ERROR, "MwScopePage::selectScripts failed", e);
        tracer.out(Tracer.DEBUG1, "MwScopePage::selectScripts failed, e = ", e);
    }
    tracer.out(Tracer.DEBUG10, "(<-)MwScopePage::selectScripts");
  }

  /**
   * Rebuilds the scope script from scratch and stores it. Returns false without writing anything
   * when no domain has been chosen, as after a failed load. A failure while building the computer
   * queries also returns false, before setScopeScript, so the stored script stays as it was.
   */
  public boolean saveData()
  {
    tracer.out(Tracer.DEBUG10, "(->)MwScopePage::saveData()");
    try
    {
      if (domainObject == null)
        return false;        

      tracer.out(Tracer.DEBUG10, "MwScopePage::saveData() for " + scopeObject);

      // Starts an empty script, so queries stored earlier are dropped rather than merged.
      MwScript mwScr = new MwScript();
      mwScr.reset();

      FilterExpression fe = fd.getFilterExpression();
      MWFilterExpression mwfe = new MWFilterExpression(fe);
      tracer.out(Tracer.DEBUG10, "(-)updateScope::FilterExpression = " + fe.toString());
      tracer.out(Tracer.DEBUG10, "(-)updateScope::MWFilterExpression = " + mwfe.toString());
      // The filter query always goes first. The computer queries added below follow it.
      mwScr.addQuery(mwfe);

      // Add selected ad hoc computers to the script
      try
      {	
        // The maps namespace is required. When it is missing, the thrown RbsException is caught
        // just below and saveData returns false.
        ManagewiseAtlasApi mapsObject = (ManagewiseAtlasApi)
          shell.getNamespaceSnapin(ManagewiseDefs.NAMESPACE_UNIQUE_ID);
          
        if (mapsObject == null)
          throw new RbsException("Maps Namespace not loaded");

        ParserAttribute pa;
        MwObject mo;

        Object[] in = scriptListModel.toArray();
        
        Long longServerID = null;
        long serverID = 0;
          
        // Get the unique id(s) for current ad hoc list
        Vector v = new Vector();
        // Each listed entry is mapped to its CIM object id, and entries sharing an id collapse to
        // one. For example, two entries that both map to 42 produce a single query.
        for (int i = 0; i < in.length; i++)
        {
          // Lookup server ID
          serverID = mapsObject.getCIMObjectId(((WrapperOE)in[i]).getObjectEntry());
                
          // Boxing into Long lets Vector.contains compare ids by value.
          longServerID = new Long(serverID);
          // only add if not already in list
          if (!v.contains(longServerID))
            v.addElement(longServerID);
        }
          
        for (int i = 0; i < v.size(); i++)
        {	
          // Each id becomes its own MwObject holding one OID attribute on
          // CIM_UnitaryComputerSystem; id 42 is stored as the text 42.
          pa = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OID");
          pa.add(((Long)v.elementAt(i)).toString());
	
          mo = new MwObject();
          mo.add(pa);

          // add the queries to the script
          mwScr.addQuery(mo);
          tracer.out(Tracer.DEBUG10, "(-)saveData()::AdHoc computers, added " + in[i]);
        }
        }
        catch(Exception e)
        {
            tracer.reportSync(Tracer.ERROR, "(1)Save script failed", e);
            e.printStackTrace();
            return false;
        }

        // Persist the script
        scopeObject.setScopeScript(mwScr);
        scopeObject.update();

        tracer.out(Tracer.DEBUG10, "MwScopePage::saveData() succeeded");
        return true;
    }
	catch (IllegalArgumentException fnce)
	{
        tracer.reportSync(Tracer.ERROR, "(2)Save script failed", fnce);
        tracer.out(Tracer.DEBUG10, "MwScopePage::saveData() failed " + fnce);
        tracer.out(Tracer.DEBUG10, "(<-)MwScopePage::saveData()");
        fnce.printStackTrace();
		return false;
	}
	catch (Exception e)
    {
        tracer.reportSync(Tracer.ERROR, "(3)Save script failed", e);
		tracer.out(Tracer.DEBUG10, "MwScopePage::saveData() failed " + e);
        e.printStackTrace();
		return false;
    }
  }

  /**
   * Reloads every control from the stored scope. The SQL text, filter and computer list are
   * cleared first, so calling this again replaces their contents rather than adding to them. Any
   * exception stops the rest of the load and is only traced at DEBUG10, leaving whatever was
   * filled in so far; it also clears domainObject, so saveData keeps the stored script.
   */
  void fillData()
  {
    boolean filterSeen = false;
    String         s = null;

    Object oo;
    // Controls are cleared before the try, so even a load that fails at once leaves an empty SQL
    // text, filter and list.
    sqlTextArea.setText(null);

    fd.clearFilter();
    fdScroller.revalidate();

    scriptListModel.removeAllElements();
    scriptScroller.revalidate();

    try
    {				
      // setText fires the document listener, which runs validateDomainName and may set
      // domainObject before the service lookup below. initializing stops that event from marking
      // the page modified.
      domainName.setText(RbsHelper.getDomainName(scopeObject));

	  try
      {
        // Get the service for this scope
        MwService svc = scopeObject.getService();

        // instanceof is also false for null, so a scope without a service keeps whatever
        // domainObject and add button state the listener left.
        if (svc instanceof MwService)
        {
          RbsEnumeration domRem;
	      domRem = svc.getDomainMemberships();
          // Only the first domain membership is used. A service with no memberships disables the
          // add button.
          if (domRem.hasMore())
          {
            domainObject = (MwDomain)domRem.next();
            addButton.setEnabled(true);
          }
          else
            addButton.setEnabled(false);
        }
      }
      catch (RbsException exc)
      {
        exc.printStackTrace();
        tracer.out(Tracer.DEBUG5, "fillData, getting domain failed, e =  " + exc);
        domainObject = null;
        addButton.setEnabled(false);
      }

      // Scripts - filter expressions, ad hoc servers.
        
      MwScript mwScr = scopeObject.getScopeScript();
      // The order of the returned queries decides what ends up shown, as the branches below
      // explain.
      RbsEnumeration scriptRef = mwScr.listQueries();
      tracer.out(Tracer.DEBUG10, "MwScopePage::TreeSelectionListener, listQueries succeeded");

      ObjectEntry oe2 = null;
        
      ManagewiseAtlasApi mapsObject = (ManagewiseAtlasApi)
        shell.getNamespaceSnapin(ManagewiseDefs.NAMESPACE_UNIQUE_ID);
          
      if (mapsObject == null)
        throw new RbsException("Maps Namespace not loaded");

      // The domain is looked up again by the text now in domainName. Its upper-cased URL is the
      // context used to map stored OIDs back to computer entries.
      RbsObject domain = scopeObject.getObjectStore().lookup(domainName.getText());
      String distinguishedName = domain.getTypelessObjectUrl();
      distinguishedName	= distinguishedName.toUpperCase();

      if (scriptRef != null)
      {
        while (scriptRef.hasMore())
        {
          oo = scriptRef.next();
          
          tracer.out(Tracer.DEBUG10, "mwScr.listQueries returned, " + oo);

            // A plain FilterExpression is shown only until an MWFilterExpression has been seen.
            // After that, later plain filters, string queries and unknown items are ignored.
            // Before that, each later item replaces the earlier one: a FilterExpression followed
            // by a String leaves the String shown and the filter cleared.
            if (oo instanceof FilterExpression)
            {
              // Skip if an MWFilterExpression was already loaded
              if (!filterSeen)
              {
                tracer.out(Tracer.DEBUG10, "(TreeSelectionListener)FilterExpression = " + oo.toString());
                fd.setFilterExpression((FilterExpression)oo);
                tracer.out(Tracer.DEBUG10, "(TreeSelectionListener)after fd.setFilterExpression");
                sqlTextArea.setText(((FilterExpression)oo).toString());
                fdScroller.revalidate();
              }
              else
                tracer.out(Tracer.DEBUG10, "IGNORED - (TreeSelectionListener)FilterExpression = " + oo.toString());
            }
            else
            if (oo instanceof MWFilterExpression)
            {
              FilterExpression fe = ((MWFilterExpression)oo).getFilterExpression();
              tracer.out(Tracer.DEBUG10, "(TreeSelectionListener)MWFilterExpression.toString() = " + oo.toString());
              tracer.out(Tracer.DEBUG10, "(TreeSelectionListener)FilterExpression.toString() = " + fe.toString());
              fd.setFilterExpression(fe);
              tracer.out(Tracer.DEBUG10, "(TreeSelectionListener)after fd.setFilterExpression");
              sqlTextArea.setText(fe.toString());
              fdScroller.revalidate();

              // From here on the loaded filter editor and SQL text are fixed for the rest of the
              // load.
              filterSeen = true;
            }
            else
            if (oo instanceof String) // sql query
            {
						// A string query is shown as raw text and the filter editor is emptied, so
						// only the text carries the query.
						if (!filterSeen)
						{
  				s = oo.toString();
                sqlTextArea.setText(s);
						fd.clearFilter();
						fdScroller.revalidate();
						}
            }
            else
            if (oo instanceof MwObject)
            {
              MwObject mwObj = (MwObject)oo;

              ParserAttribute attr;
              // The OID text must parse as a long. Anything else throws to the outer catch, which
              // ends the load and clears domainObject.
              attr = mwObj.get("OID");
              tracer.out(Tracer.DEBUG10, "(-)fillData::AdHoc computers, got: " + attr.get());	
              oe2 = mapsObject.getObjectEntryForCIMLogicalElement(
                    distinguishedName, Long.parseLong(attr.get()));

              // OIDs with no matching entry are skipped. Because saveData rebuilds from the list,
              // they are dropped from the script on the next save.
              if (oe2 != null)
                scriptListModel.addElement(new WrapperOE(oe2, shell));
            }
            else if (!filterSeen)
            {
					sqlTextArea.setText(null);
					fd.clearFilter();
					fdScroller.revalidate();
            }
        }
      }
    }
    catch (Exception e)
    {
      tracer.out(Tracer.DEBUG10, "TreeSelectionListener, e = "+ e, e);
      // The page holds only part of the stored script, so saveData must not write it back.
      domainObject = null;
    }
  }

  /**
   * return true if valid, false if not
   */
  private boolean validateDomainName(String target)
  {
    // do a lookup on the name and set domainObject
    try
    {
      RbsUrl url;
      RbsName name;
      StringBuffer buff = new StringBuffer("nds://");
      buff.append(target);
      url = new RbsUrl(buff.toString());
      name = new RbsName(url.getContext(), true);
      domainObject = scopeObject.getObjectStore().lookup(name.getName());
      return true;
    }
    catch (RbsException rbse)
    {
        tracer.out(Tracer.DEBUG10, "validateDomainName failded", rbse);
      domainObject = null;
      return false;
    }
  }

  // Mark the page as modified if not still initializing
  void enableButtons(boolean val)
  {
    if (!initializing)
    {
      theSnapin.setModified(val);
      super.propertyBook.setModified(val, super.pageSnapin);
    }
  }

  /**
   * Opens a selector limited to MW:Domain objects and returns the looked-up object for the first
   * pick. It returns null on no pick, on a placeholder failure, on a context enumeration failure
   * or on a failed lookup. It also writes the picked name into domainName.
   */
  protected RbsObject browseForDomain(ObjectEntry oe)
  {
    tracer.out(Tracer.DEBUG10, "-->MWScopePage::browseForDomain()");

    ObjectEntry oe2 = null;

    ObjectEntrySelector scoes;
    scoes = new ObjectEntrySelector(frame);

    ObjectType[] types;
    ObjectEntry[] selected;
    NamespaceSnapin nsSnapin;

    ObjectEntry [] placeHolders;
    try
    {
      // The placeholders serve as the fallback start context; without them the browse is
      // abandoned.
      placeHolders = RbsHelper.getPlaceHolders(shell);
    }
    catch (SnapinException e)
    {
      tracer.reportSync(Tracer.ERROR, "browseForDomain failed to get place holders", e);
      e.printStackTrace();
      return null; 
    }
                
    nsSnapin = shell.getNamespaceSnapin(NDSNamespace.name);

    types = new ObjectType[]
    {
        new ObjectType("MW:Domain", nsSnapin, false)
    };    


    scoes.setFilter("", types);

    ObjectEntry   oe3 = null;

    // A caller-supplied entry is used as the start context. Otherwise browsing starts at the
    // scope's first context.
    if (oe != null)
      scoes.setInitialContext(oe);
    else
    {    	
      RbsUrl url;
      RbsName name;
      try
      {
        // The scope's first listed context is parsed as a URL to get its host and its context
        // name.
        RbsObject parentObject = (RbsObject)scopeObject.listContexts().next();
        url = new RbsUrl(parentObject.getObjectUrl());
        name = new RbsName(url.getContext(), true);
      }
      catch (RbsException rbse)
      {
        tracer.reportSync(Tracer.ERROR, "browseForDomain failed to enumerate contexts", rbse);
        rbse.printStackTrace();
        return null;
      }

      try
      {
        // Start browsing at the scope's context on its host
        oe2 = null;
        if (name != null)
        {
          String host = url.getHost();
          // The host's entry is resolved first, and the context name is then resolved beneath it.
          oe3 = ((NDSNamespace)nsSnapin).getObjectEntry(null, host);
          oe2 = (((NDSNamespace)nsSnapin).getObjectEntry(oe3, name.getName()));
        }
        
        if (oe2 != null)
          scoes.setInitialContext(oe2);
        else
          scoes.setInitialContext(placeHolders[0]);
      }
      catch (Throwable thr)
      {
        thr.printStackTrace();
      }
    }

    scoes.setFederationMode(1);
    scoes.show();
	
    selected = new ObjectEntry[1];
    selected = scoes.getSelectedObjectEntries();
    // A null or empty result means nothing was chosen; domainName is left unchanged in that case.
    if (selected == null || selected.length <= 0)
      return null;
	
    StringBuffer buff = new StringBuffer("nds://");
    buff.append(selected[0].getFullName());
	
    // setText triggers validateDomainName, which sets domainObject. The domain button handler then
    // overwrites domainObject with this method's return value.
    domainName.setText(selected[0].getFullName());

    tracer.out(Tracer.DEBUG5, "MWScopePage: Name = " + buff.toString());

    RbsName name = null;
    RbsObject obj = null;

    try
    {
      RbsUrl url = new RbsUrl(buff.toString());
      name = new RbsName(url.getContext(), true);
      obj = scopeObject.getObjectStore().lookup(name.getName());

      tracer.out(Tracer.DEBUG5, "MWScopePage::selectDomain() lookup for name = " +
                 selected[0].getFullName() + " succeeded, class = " +
                 obj.getClass().getName());
    }
    catch (Exception rbse)
    {
      // Failure details are built and traced only when DEBUG1 tracing is enabled.
      if (tracer.traceEnabled(Tracer.DEBUG1))
      {
        tracer.out(Tracer.DEBUG1, "MWScopePage::selectDomain() failed, name = " +
            selected[0].getFullName() + ", e = " + rbse);
        if (name != null)
          tracer.out(Tracer.DEBUG1, " dnName = " + name.getName());
        else
          tracer.out(Tracer.DEBUG1, " dnName is null");
      }
      obj = null;
    }
    
    return obj;
  }

  // Test bed code
  public static void main(String[] args)
  {
    try
    {
      // If the look and feel cannot be set, the default is kept.
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (Exception ex)
    {
    }

    MwScopePage jmw = new MwScopePage(null, null, null);
    JDialog d = new JDialog();
    d.getContentPane().add("Center", jmw);
    d.pack();

    d.setLocationRelativeTo(null);
    d.show();
  }
}
