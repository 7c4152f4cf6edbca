/*
 * Builds a horizontal three-part chooser: an object entry selector with its label and extra
 * components, a column holding the add and remove buttons, and a scrolling list of chosen
 * distinguished names with its own label and components. Entries picked in the selector, either
 * through the add button or when the selector reports action 1, go through addToList(ObjectEntry).
 * That method keeps only entries whose type name matches the stored type filter, converts each to
 * a distinguished name and passes the string to addToList(String), which drops case-insensitive
 * duplicates before appending. Callers read the results through getSelections or through the list
 * and model accessors.
 */
package com.novell.managewise.rbs;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelectorEvent;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelectorListener;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelectorPanel;
import com.novell.application.rbs.RbsException;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * When filled through addToList, the list model holds only String distinguished names; the remove
 * button deletes one contiguous block of them at a time.
 */
public class GenericObjectSelectorPanel extends JPanel
{
    /////////////////////////////////////////////////////////////
    //  Private attributes
    /////////////////////////////////////////////////////////////
    private static ResourceBundle Resource =null;
    protected static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.rbs.resource.RoleResource";

    private JList theList;
    /**
     * Every add and remove goes through this model, so any data listener attached to it sees each
     * change.
     */
    private DefaultListModel theListModel;

    private JButton addButton;
    private JButton removeButton;
    private ObjectEntrySelectorPanel oes;

    /**
     * Copy of the constructor's type array; when it is null, addToList(ObjectEntry) rejects every
     * entry.
     */
    private ObjectType[] typeFilter;
    private Tracer tracer;
    /**
     * Folder prefix read from the bundle and prepended to the image file names when the button
     * icons are loaded.
     */
    private String resourcePath;

    final int INSET_TOP    = 3;
    final int INSET_BOTTOM = 3;
    final int INSET_LEFT   = 5;
    final int INSET_RIGHT  = 5;

    /////////////////////////////////////////////////////////////
    //  Constructor
    /////////////////////////////////////////////////////////////
    public GenericObjectSelectorPanel(JLabel selectorLabel,
                                      Component[] selectorComponents,
                                      JLabel listLabel,
                                      Component[] listComponents,
                                      ObjectEntry initialContext,
                                      String initialFilter,
                                      ObjectType[] objectType,
                                      Tracer inputTracer,
                                      ListDataListener listListener,
                                      MouseAdapter doubleClickListener)
    {
        super();

        // The bundle is static, so the first panel constructed looks it up and every later panel
        // reuses it.
        if(Resource ==null)
            Resource =ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
        resourcePath=Resource.getString("Resource path");

        //  Store the object type
        if(objectType!=null)
        {
            // The array itself is copied, so later changes to the caller's array do not alter the
            // filter; the ObjectType elements are shared.
            typeFilter = new ObjectType[objectType.length];
            for(int i=0 ; i<objectType.length ; i++)
                typeFilter[i] = objectType[i];
        }

        //  Setup the tracer
        tracer = inputTracer;
        //  Layout this control
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);

        URL url = getClass().getResource(resourcePath+Resource.getString("Role Create Add image file name"));
        addButton = new JButton(new ImageIcon(url));
        addButton.setToolTipText(Resource.getString("Generic Selector Panel Add Button Tip"));
        addButton.setMargin(new Insets(0, 0, 0, 0));
        url = getClass().getResource(resourcePath+Resource.getString("Role Create Remove image file name"));
        removeButton = new JButton(new ImageIcon(url));
        removeButton.setToolTipText(Resource.getString("Generic Selector Panel Remove Button Tip"));
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        // Starts disabled because the list is empty and has no selection yet; the list selection
        // listener below turns it on.
        removeButton.setEnabled(false);

        // The add button is passed into the selector here, and the selection listener below keeps
        // its enabled state in step with whether the selector has a current selection.
        oes = new ObjectEntrySelectorPanel(addButton, null, null, false);
        if(initialContext!=null)
            oes.setInitialContext(initialContext);
        oes.setFilter(initialFilter, objectType);
        oes.setFederationMode(1);
        oes.setDialogMode(2);
        oes.setSelectionMode(2);
        oes.init();
        oes.addObjectEntrySelectorListener(new ObjectEntrySelectorListener(){
            // An action of 1 adds only the event's current selection, while the add button walks
            // every selected object; both paths end in addToList(ObjectEntry), so both are
            // type-filtered and de-duplicated.
            public void selectionChanged(ObjectEntrySelectorEvent e)
            {
                //  Make sure the addButton is freshened
                addButton.setEnabled(e.getCurrentSelection()!=null);

                //  If the selector reports action 1 on the selection
                if(e.getAction()==1)
                    //  Add the selections to the list
                    addToList(e.getCurrentSelection());
            }
        });
        // The selector and the list's scroll pane share the same 250 by 300 preferred and minimum
        // size, so the two sides start out even.
        oes.setPreferredSize(new Dimension(250, 300));
        oes.setMinimumSize(new Dimension(250, 300));
        oes.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        /////////////////////////////////////////////////////////////
        //  ObjectEntrySelector
        /////////////////////////////////////////////////////////////
        JPanel rightAlignedPanel = new JPanel();
        rightAlignedPanel.setLayout(new BoxLayout(rightAlignedPanel, BoxLayout.Y_AXIS));
        rightAlignedPanel.add(selectorLabel);
        rightAlignedPanel.add(oes);
        if(selectorComponents!=null)
            for(int i=0 ; i<selectorComponents.length ; i++)
                rightAlignedPanel.add(selectorComponents[i]);

        /////////////////////////////////////////////////////////////
        //  Add and Remove buttons
        /////////////////////////////////////////////////////////////
        //  Add button
        addButton.addActionListener(new ActionListener(){
            // Every selected object is added, even when the selector holds several.
            public void actionPerformed(ActionEvent e)
            {
                //  Take each selected entry from the selector
                ObjectEntryEnumeration oees = oes.getSelectedObjects().elements();

                // Each entry is checked on its own, so a selection that mixes allowed and
                // disallowed types adds only the allowed ones.
                while(oees.hasMoreElements())
                {
                    addToList(oees.next());
                }
            }
        });

        //  Remove button
        removeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Indices come back in increasing order, and the list allows only a single
                // interval, so the first and last index bound exactly the selected block; for
                // example, selecting rows 2 to 4 gives {2, 3, 4} and then removeRange(2, 4).
                int[] indices = theList.getSelectedIndices();

                //  If nothing is selected, this is pretty pointless
                if(indices.length==0)
                    return;

                //  Remove the selected elements from the list
                theListModel.removeRange(indices[0], indices[indices.length-1]);

                //  Refresh the buttons - just in case
                removeButton.setEnabled(!theList.isSelectionEmpty());
            }
        });

        //  Layout the buttons the way we want them
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);

        /////////////////////////////////////////////////////////////
        //  Final list of objects and other stuff
        /////////////////////////////////////////////////////////////
        //  Create the list
        theListModel = new DefaultListModel();
        theList = new JList(theListModel);
        // Single-interval selection is what lets the remove handler delete the whole selection as
        // one range.
        theList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        theList.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e)
            {
                int clicks = e.getClickCount();

            }
        });
        theList.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        //  Refresh on a selection
        theList.addListSelectionListener(new ListSelectionListener(){
            // Intermediate events during a drag are skipped, so only the final selection state
            // updates the remove button.
            public void valueChanged(ListSelectionEvent e)
            {
                //  Don't respond, if this is the start of an event sequence
                if (e.getValueIsAdjusting())
                    return;

                //  Otherwise, refresh all the buttons
                removeButton.setEnabled(!theList.isSelectionEmpty());
            }
        });

        //  Add list listeners
        if(listListener!=null)
            theListModel.addListDataListener(listListener);
        // This is added as a plain mouse listener, so it receives every click and must check the
        // click count itself.
        if(doubleClickListener!=null)
            theList.addMouseListener(doubleClickListener);

        JScrollPane listScroll = new JScrollPane(theList);
        listScroll.setPreferredSize(new Dimension(250, 300));
        listScroll.setMinimumSize(new Dimension(250, 300));
        listScroll.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        JPanel leftAlignedPanel = new JPanel();
        leftAlignedPanel.setLayout(new BoxLayout(leftAlignedPanel, BoxLayout.Y_AXIS));
        leftAlignedPanel.add(listLabel);
        leftAlignedPanel.add(listScroll);
        if(listComponents!=null)
            for(int i=0 ; i<listComponents.length ; i++)
                leftAlignedPanel.add(listComponents[i]);

        /////////////////////////////////////////////////////////////
        //  Final layout of everything
        /////////////////////////////////////////////////////////////
        //  Layout the main panel with a horizontal layout
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));


        // The panel named rightAlignedPanel holds the selector and is added first, so it sits
        // leftmost; the list column ends up on the right.
        add(rightAlignedPanel);
        add(buttonPanel);
        add(leftAlignedPanel);
    }

    /////////////////////////////////////////////////////////////
    //  List management
    /////////////////////////////////////////////////////////////
    private void addToList(ObjectEntry oe)
    {
        //  If there was no OE, just skip this
        if(oe==null)
            return;

        //  Get the object type
        ObjectType ot = oe.getObjectType();

        //  Make sure the object type is in the filter
        boolean isOk = false;
        // With no type filter the loop never runs and isOk stays false, so every entry is
        // rejected.
        if (typeFilter != null)
        {
            for (int i = 0; i < typeFilter.length; i++)
            {
                if (tracer != null)
                    tracer.out(Tracer.DEBUG10, "Checking '" + ot.getName() + "' against '" + typeFilter[i].getName());

                // Types match by name ignoring case, so a type named User passes a filter entry
                // named USER; the first match ends the scan.
                if (ot.getName().equalsIgnoreCase(typeFilter[i].getName()))
                {
                    isOk = true;
                    break;
                }
            }
        }
        if (!isOk)
            return;

        //  Just put this on in the next free location
        try
        {
            // If conversion fails, the stack trace is printed and the entry is not added, and no
            // error reaches the caller.
            addToList(RbsHelper.oeToDN(oe));
        }
        catch (RbsException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Package-level entry point that also lets other classes in the package add a distinguished
     * name directly, bypassing the type filter.
     */
    void addToList(String dnToAdd)
    {
        //  Make sure this item doesn't already exist in the list
        int elementCount = theListModel.size();
        // Linear scan over the whole model, so each add costs time proportional to the list
        // length; elements that are not Strings are left out of the comparison.
        for(int i=0 ; i<elementCount ; i++)
        {
            Object o = theListModel.get(i);
            if(o instanceof String)
            {
                String dnFound = (String)o;
                // Duplicates are judged ignoring case, so cn=admin.o=org is refused when
                // CN=Admin.O=Org is already listed, and the existing spelling is kept.
                if(dnFound.equalsIgnoreCase(dnToAdd))
                    return;
            }
        }

        //  Just put this on in the next free location
        theListModel.addElement(dnToAdd);
    }

    void refresh()
    {
    }

    /////////////////////////////////////////////////////////////
    //  Accessors
    /////////////////////////////////////////////////////////////
    JList getSelectionList()
    {
        // Returns the live list itself rather than a copy, so callers can change its selection or
        // listeners directly.
        return theList;
    }

    DefaultListModel getSelectionListModel()
    {
        // Returns the live model; elements added through it skip the duplicate check in
        // addToList(String).
        return theListModel;
    }

    Vector getSelections()
    {
        // Builds a new Vector in list order on each call, so later model changes do not show up in
        // a Vector already returned; the elements themselves are shared.
        Vector selections = new Vector();
        int elements = theListModel.size();
        for(int i=0 ; i<elements ; i++)
        {
            selections.addElement(theListModel.getElementAt(i));
        }

        return selections;
    }

    public ObjectEntry getContext()
    {
        // Delegates to the selector's own getContext.
        return oes.getContext();
    }
}
