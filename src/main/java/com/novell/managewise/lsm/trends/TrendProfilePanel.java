/*
 * Shows a modal dialog in which the user picks the data series to chart, either one by one or by
 * choosing a named profile that preselects a stored set of series. Callers construct the dialog,
 * call buildGUI once to create the lists and buttons, and then call setParameters to fill them.
 * OK, Cancel or the window close box disposes the dialog and reports back through
 * TrendProfileHelper.processNewProfile. The list listener keeps the two lists consistent: choosing
 * a profile copies its stored indices into the series list, and editing the series by hand clears
 * the profile choice.
 */
package com.novell.managewise.lsm.trends;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.utils.LSMButton;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TrendProfilePanel extends JDialog implements TrendConstants 
{
   
   /**
    * Sends the window close box down the same path as Cancel, so the helper hears of the dismissal
    * either way.
    */
   static class ProfileWindowListener extends WindowAdapter 
   {
      private TrendProfilePanel profilePanel;

      public void windowClosing(WindowEvent event) 
      {
         profilePanel.handleCancelPressed();
      }

      ProfileWindowListener(TrendProfilePanel parent) 
      {
         super();
         profilePanel = parent;
      }
   }


   private final static String OK_BUTTON_COMMAND = "ok";
   private final static String CANCEL_BUTTON_COMMAND = "cancel";

   private TrendProfileHelper helper;
   private Tracer tracer;
   private ResourceBundle trendBundle;
   private JList seriesList;
   private JList profileList;
   private DefaultListModel seriesListModel;
   private DefaultListModel profileListModel;
   /**
    * Series indices selected when the dialog was filled; checkForChange compares the selection
    * present at OK time against them.
    */
   private String[] currentSeriesList;
   private int[] currentSeriesIndices;
   private int currentProfileIndex;
   /**
    * Holds the profile name keys, while currentProfileList holds each profile's series indices,
    * with row i belonging to profile i; setParameters fills them from its fourth and fifth
    * arguments.
    */
   private String[] currentProfile;
   private int[][] currentProfileList;
   private ProfileListListener listListener;
   private JFrame parentFrame;

   public TrendProfilePanel(
      TrendProfileHelper helper, 
      JFrame parentFrame,
      Tracer tracer, 
      ResourceBundle trendBundle)
   {
      // The true flag makes the dialog modal over parentFrame.
      super(parentFrame, trendBundle.getString("profile_panel_title"),true);
      this.parentFrame = parentFrame;
      this.helper = helper;
      this.tracer = tracer;
      this.trendBundle = trendBundle;
   }
   
   /**
    * Must run before setParameters, which uses the list models and listListener created here.
    */
   public void buildGUI()
   {
      Container contentPane = this.getContentPane();
      GridBagLayout gridBagLayout = new GridBagLayout();   
      GridBagConstraints constraints = new GridBagConstraints();
      contentPane.setLayout(gridBagLayout);

      //Create button and list listeners
      ProfileButtonListener buttonListener = new ProfileButtonListener();
      listListener = new ProfileListListener();

      // Add window listener
      this.addWindowListener( new ProfileWindowListener(this));
      
      //Create and Add labels
      JLabel seriesListLabel = new JLabel(trendBundle.getString("series_list_label_title"));
      // Column 0 holds the series label, the series list and the buttons, and RELATIVE places the
      // profile widgets in the next column.
      setLayoutConstraints(gridBagLayout, constraints, seriesListLabel, GridBagConstraints.NORTHWEST, 
         GridBagConstraints.HORIZONTAL, 0, 0, 1, 1, new Insets(7,14,4,6), 1, 0);
      contentPane.add(seriesListLabel);

      JLabel profileListLabel = new JLabel(trendBundle.getString("profile_list_label_title"));
      setLayoutConstraints(gridBagLayout, constraints, profileListLabel, GridBagConstraints.NORTHWEST, 
         GridBagConstraints.HORIZONTAL, GridBagConstraints.RELATIVE, 0, 1, 1, new Insets(7,6,4,14), 1, 0);
      contentPane.add(profileListLabel);

      //Add series JList with scroll pane
      seriesListModel = new DefaultListModel();
      seriesList = new JList(seriesListModel);
      seriesList.setValueIsAdjusting(true);
      seriesList.addListSelectionListener(listListener);
      JScrollPane seriesScrollPane = new JScrollPane(seriesList);
      seriesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      seriesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      seriesScrollPane.setPreferredSize(new Dimension(100,100));
      // Both lists span six rows with weight 1 on both axes, so they take up any extra space; the
      // series list keeps JList's default multiple selection, while the profile list is set to
      // single selection below.
      setLayoutConstraints(gridBagLayout, constraints, seriesScrollPane, GridBagConstraints.NORTHWEST, 
         GridBagConstraints.BOTH, 0, GridBagConstraints.RELATIVE, 1, 6, new Insets(0, 14, 14, 6), 1, 1);
      contentPane.add(seriesScrollPane);

      //Add profile JList with scroll pane
      profileListModel = new DefaultListModel();
      profileList = new JList(profileListModel);
      profileList.setValueIsAdjusting(true);
      profileList.addListSelectionListener(listListener);
      profileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      JScrollPane profileScrollPane = new JScrollPane(profileList);
      profileScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      profileScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      profileScrollPane.setPreferredSize(new Dimension(100,100));
      setLayoutConstraints(gridBagLayout, constraints, profileScrollPane, GridBagConstraints.NORTHWEST, 
         GridBagConstraints.BOTH, GridBagConstraints.RELATIVE, 1, 1, 6, new Insets(0, 6, 14, 14), 1, 1);
      contentPane.add(profileScrollPane);

      //Create and Add buttons
      FlowLayout buttonPanelFlowLayout = new FlowLayout(FlowLayout.RIGHT,6,0);
      JPanel buttonPanel = new JPanel(buttonPanelFlowLayout);
      
      LSMButton okButton = new LSMButton(trendBundle.getString("ok_button_title"), OK_BUTTON_COMMAND);
      okButton.setPreferredSize(new Dimension(66, 23));
      okButton.setMargin(new Insets(0, 0, 0, 0));
      okButton.addActionListener(buttonListener);
      buttonPanel.add(okButton);
      
      LSMButton cancelButton = new LSMButton(trendBundle.getString("cancel_button_title"), CANCEL_BUTTON_COMMAND);
      cancelButton.setPreferredSize(new Dimension(66, 23));
      cancelButton.setMargin(new Insets(0, 0, 0, 0));
      cancelButton.addActionListener(buttonListener);
      buttonPanel.add(cancelButton);
      
      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button row spans both columns.
      setLayoutConstraints(gridBagLayout, constraints, buttonPanel, GridBagConstraints.NORTHWEST, 
         GridBagConstraints.HORIZONTAL, 0, GridBagConstraints.RELATIVE, 0, 1, new Insets(0, 14, 14, 8), 1, 0);
      contentPane.add(buttonPanel);
      
      this.setSize(new Dimension(350,300));
      this.setResizable(false);
      LSMUtilities.placeComponentAtCenter(this, this.parentFrame); 
   }
   
   /**
    * Each string in both name arrays is a bundle key read through getString, so an unknown key
    * throws MissingResourceException. The profile loop runs currentProfileSettings.length times,
    * so the names array needs at least that many entries. A profile index of -1 leaves no profile
    * selected.
    */
   public void setParameters(
      String[] currentSeriesList,
      int[] currentSeriesIndices,
      int currentProfileIndex,
      String[] currentProfileList,
      int[][] currentProfileSettings)
   {
      this.currentSeriesList = currentSeriesList;
      this.currentSeriesIndices = currentSeriesIndices;
      this.currentProfileIndex = currentProfileIndex;
      this.currentProfile = currentProfileList;
      this.currentProfileList = currentProfileSettings;

      if (seriesListModel.size() > 0)
      {
         seriesListModel.clear();
      }
      for (int i = 0; i < currentSeriesList.length; i++)
      {
         seriesListModel.addElement(trendBundle.getString(currentSeriesList[i]));
      }
      seriesList.setSelectedIndices(currentSeriesIndices);
      if (profileListModel.size() > 0)
      {
         profileListModel.clear();
      }
      for (int i = 0; i < currentProfileSettings.length; i++)
      {
         profileListModel.addElement(trendBundle.getString(currentProfileList[i]));
      }
      if (currentProfileIndex != -1)
      {
         profileList.setSelectedIndex(currentProfileIndex);
      }
      // The listener is enabled only after both lists are filled. On the first call this keeps the
      // programmatic selections above from clearing the profile choice or from overwriting the
      // series selection with that profile's stored indices.
      listListener.setValidity(true);
   }


   /**
    * Sets every field except insets on the shared constraints object before handing it to the
    * layout, so earlier values do not carry over; null insets keep the previous component's
    * insets.
    */
   private void setLayoutConstraints(
      GridBagLayout gridBagLayout,
      GridBagConstraints constraints,
      Component component,
      int anchor,
      int fill,
      int gridx,
      int gridy,
      int gridwidth,
      int gridheight,
      Insets insets,
      int weightx,
      int weighty)
   {
      constraints.anchor = anchor;
      constraints.fill = fill;
      constraints.gridx = gridx;
      constraints.gridy = gridy;
      constraints.gridwidth = gridwidth;
      constraints.gridheight = gridheight; 
      if (insets != null)
         {
            constraints.insets = insets;
         }
      constraints.weightx = weightx;
      constraints.weighty = weighty;
      gridBagLayout.setConstraints(component, constraints);
   }

   /**
    * The dialog is disposed first, but the lists keep their selections and are read afterwards.
    * Example: the dialog opened with series {0,2} and the user adds 3, giving {0,2,3}. The length
    * check reports a change, so the helper receives true, the new selection and the profile index,
    * which is -1 if the edit cleared the profile.
    */
   private void handleOkPressed()
   {
      dispose();
      int[] currentSelections = seriesList.getSelectedIndices();
      int currentProfileIndex = profileList.getSelectedIndex();
      if (checkForChange(currentSelections))
      {
         helper.processNewProfile(true, currentSelections, currentProfileIndex);
      }
      else
      {
         helper.processNewProfile(false, currentSelections, currentProfileIndex);
      }
   }

   /**
    * Compares position by position, so both arrays must be in the same order;
    * JList.getSelectedIndices returns indices in ascending order.
    */
   private boolean checkForChange(int[] newSeries)
   {
      if (newSeries.length != currentSeriesIndices.length)
      {
         return true;
      }
      for (int i = 0; i < currentSeriesIndices.length; i++)
      {
         if (newSeries[i] != currentSeriesIndices[i])
         {
            return true;
         }
      }
      return false;
   }

   private void handleCancelPressed()
   {
      // Cancel reports no change, a null selection and profile index -1.
      dispose();
      helper.processNewProfile(false, null, -1);
   }



   class ProfileButtonListener 
      implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         String command = event.getActionCommand();  

         if (command.equals(OK_BUTTON_COMMAND) ) {
            handleOkPressed();
            return;
         }
         if (command.equals(CANCEL_BUTTON_COMMAND) ) {
            handleCancelPressed();
            return;            
         }
      }
   }
                     

   /**
    * Starts invalid and is switched on at the end of setParameters.
    */
   class ProfileListListener
      implements ListSelectionListener
   {
      private boolean valid = false;
      public void setValidity(boolean valid)
      {
         this.valid = valid;
      }

      public void valueChanged(ListSelectionEvent event)
      {
         if (! this.valid) return;

         if (event.getSource() == profileList)
         {
            int selection  = profileList.getSelectedIndex();
            if (selection != -1)
            {
               // Detaching itself while setting the series selection keeps that programmatic
               // change from arriving here as a hand edit and clearing the profile that was just
               // chosen.
               seriesList.removeListSelectionListener(this);
               seriesList.setSelectedIndices(currentProfileList[selection]);
               seriesList.addListSelectionListener(this);
            }
         }
         else if (event.getSource() == seriesList)
         {
            // A hand-edited series selection no longer matches a stored profile, so the profile
            // choice is dropped.
            profileList.clearSelection();
         }
      }
      
   }
}
