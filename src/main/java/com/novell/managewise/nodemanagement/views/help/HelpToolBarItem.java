/*
 * Adds a Help button to the console toolbar that opens help for whichever view is showing. On each
 * click the button reads the current view snapin's unique ID and looks it up in HelpBundle to get
 * a help topic. It then asks the shell to open that topic in the help set named by the same
 * bundle. A click must come after initSnapin, because that is the only place the shell is stored.
 */
package com.novell.managewise.nodemanagement.views.help;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ToolBarSnapin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;

 public class HelpToolBarItem implements ToolBarSnapin,ActionListener
 {
   private Shell shell;
   /**
    * Maps each view's unique ID to a help topic, and also holds the HELP_SET_NAME key; a missing
    * key makes getString throw MissingResourceException.
    */
   private ResourceBundle m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.views.help.HelpBundle");


   public HelpToolBarItem(){ }

   public String getSnapinName()
   {
     return "Help ToolBar Name";
   }


   public String getSnapinDescription()
   {
     return "Help ToolBar Description";
   }

   public boolean initSnapin(InitSnapinInfo info)
   {
     this.shell = info.getShell();
     return true;
   }

   public void shutdownSnapin()
   {

   }
   public Component getToolBarItem()
   {
     JButton toolBarButton = new JButton("Help");
     // Each call builds a new button, and each one routes its clicks back to this snapin's
     // actionPerformed.
     toolBarButton.addActionListener(this);
     return toolBarButton;
   }

   public void actionPerformed(ActionEvent event)
   {
    System.out.println("#############################");
    System.out.println("The button has been hit");

    // The view is read at click time, so the topic follows whichever view is current when the
    // button is pressed.
    String helpID = shell.getCurrentViewSnapin().getUniqueID();

    System.out.println("the unique ID is " + helpID);
    System.out.println("The help ID follows");
    System.out.println(m_Bundle.getString(helpID));

    launchHelp(m_Bundle.getString(helpID));


    System.out.println("#############################");
   }


  public void launchHelp(String helpid)
  {
    System.out.println("launchHelp called with id = " + helpid);
    shell.launchHelp(m_Bundle.getString("HELP_SET_NAME"),helpid);
  }

} //HelpToolBarItem
