/*
 * Builds a two-field console status bar showing the protocol distribution view's status text and
 * agent name, and keeps both current from snapin events. initSnapin must run before
 * getStatusBarItem, because that method uses the shell to read the current view's values and to
 * register this object as a listener. The listener name is "ProtocolDist_" plus the shell frame's
 * hash code, the same name ProtocolDistView posts under. Each matching event's text gets its
 * prefix and is applied on the Swing event thread through UpdateStatusBarRun.
 */
package com.novell.managewise.lsm.protocoldistribution;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.StatusBarSnapin;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.utils.StatusTextField;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class ProtocolDistStatusBarSnapin implements StatusBarSnapin, SnapinListener, ProtocolDistConstants
{
  /**
   * Loaded at field initialisation so the constructor can read the prefixes; shutdownSnapin nulls
   * it and initSnapin reloads it.
   */
  private ResourceBundle distBundle = ProtocolDistResources.loadDistBundle();
  private Tracer tracer;
  private Shell shell;
  private String snapinEventIdentifier;
  private JTextField statusLabel;
  private JTextField agentNameLabel;
  /**
   * Prepended to every text the two fields show, including initial values and later event updates.
   */
  private String statusPrefix, agentNamePrefix;

  public ProtocolDistStatusBarSnapin()
  {
    tracer = Tracer.getTracer("ProtocolDistribution",
                              distBundle.getString("tracer_name"));
    statusPrefix = distBundle.getString("status_label_prefix");
    agentNamePrefix = distBundle.getString("agent_name_prefix");
  }

  public Component getStatusBarItem() 
  {
     // build the status bar panel
    GridBagLayout layout = new GridBagLayout();
    Container statusField = new JPanel(layout);

    // set up grid bag contraints
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    // set borders and colors
    BevelBorder bevel = new BevelBorder(BevelBorder.LOWERED);
    EmptyBorder emptyBorder = new EmptyBorder(2, 3, 0, 6); 
    SystemColor sysColor = SystemColor.control;
   
    statusLabel = new StatusTextField(statusPrefix);

    statusLabel.setBorder(new CompoundBorder(bevel, emptyBorder));
    statusLabel.setBackground(sysColor);
    statusLabel.setEditable(false);

    // Use the current view's getCurrentStatus() value
    ProtocolDistView currentViewSnapin = (ProtocolDistView)shell.getCurrentViewSnapin();
    String statusText = currentViewSnapin.getCurrentStatus();
    // The view's status stays null until its setStatusText has been called, so a placeholder
    // string is shown instead.
    if(statusText == null)
      statusText = LSMUtilities.getErrorString("SB_INITIALIZING");

    statusText = statusPrefix + statusText;
    statusLabel.setText(statusText);


    agentNameLabel = new StatusTextField(agentNamePrefix);

    agentNameLabel.setBorder(new CompoundBorder(bevel, emptyBorder));
    agentNameLabel.setBackground(sysColor);
    agentNameLabel.setEditable(false);

    // Use the current view's getAgentName() value
    String agentNameText = currentViewSnapin.getAgentName();
    // A single space keeps the concatenation below from producing the literal text "null".
    if(agentNameText == null)
      agentNameText = " ";

    agentNameText = agentNamePrefix + agentNameText;
    agentNameLabel.setText(agentNameText);
  
    // Each field spans four grid columns (0–3 and 4–7) with equal weightx 1, so extra width is
    // split evenly and both stretch horizontally.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1; 
    layout.setConstraints(statusLabel, gridBagConstraints);
    statusField.add(statusLabel);
                                          
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1;
    layout.setConstraints(agentNameLabel, gridBagConstraints);
    statusField.add(agentNameLabel);
                                          
    // For example, a frame hash code of 12345 gives the listener name "ProtocolDist_12345"; events
    // posted for another frame carry a different name and are ignored.
    String hashText = String.valueOf(shell.getShellFrame().hashCode());
    snapinEventIdentifier = new StringBuffer("ProtocolDist_").append(hashText).toString();
    String events[] = new String[1];
    events[0] = snapinEventIdentifier;
    shell.addSnapinListener(this,events);

    return statusField;
  }


  /** 
   * Return the description string for the snapin. 
   */
  public String getSnapinDescription()
  {
    return (distBundle.getString("statusbar_snapin_description"));
  }

  public boolean initSnapin(InitSnapinInfo initInfo)
  {
    if(distBundle == null) 
    {
      distBundle = ProtocolDistResources.loadDistBundle();
    }

    if(tracer == null)
    {
      tracer = Tracer.getTracer("ProtocolDistribution",
                                distBundle.getString("tracer_name"));
    }

    statusPrefix = distBundle.getString("status_label_prefix");
    agentNamePrefix = distBundle.getString("agent_name_prefix");

    shell = initInfo.getShell();

    return true;
  }

  public void shutdownSnapin()
  {
    // Unregisters before clearing shell, so shutdownSnapin is only valid after initSnapin has set
    // it.
    shell.removeSnapinListener(this);
    statusLabel = null;
    agentNameLabel = null;
    tracer = null;
    distBundle = null;
    shell = null;
  }

  public String getSnapinName()
  {
    return (distBundle.getString("statusbar_snapin_name"));
  }

  public void snapinListener(SnapinEvent snapinEvent)
  {
    if (snapinEvent instanceof ProtocolDistSnapinEvent)
    {
      // The command and text are read only after both the type check and the name match, so events
      // from other snapins never reach the cast below.
      if(snapinEvent.getEvent().equals(snapinEventIdentifier))
      {
        ProtocolDistSnapinEvent event = (ProtocolDistSnapinEvent)snapinEvent;
        switch(event.getCommand())
        {
          // ProtocolDistView posts command 8193 from setStatusText and 8194 from setAgentName; any
          // other command falls through with no change.
          case 8193 : // status changed
            String statusText =  statusPrefix + event.getStatus();
            // Posting the update keeps the text change on the Swing event thread, whichever thread
            // delivered the event.
            SwingUtilities.invokeLater(new UpdateStatusBarRun(statusLabel, statusText));
            break;

          case 8194: // agent name changed
            String agentnameText = agentNamePrefix + event.getStatus();
            SwingUtilities.invokeLater(new UpdateStatusBarRun(agentNameLabel, agentnameText));
            break;
        }
      } 
    }
  }


  /************************************************************************
   * @purpose: This class is used by the ProtocolDistStatusBarSnapin 
   *           to properly update the status line on the main console 
   *           status bar. 
   ***********************************************************************/
  class UpdateStatusBarRun implements Runnable
  {
    /**
     * Holds the field reference as it was when the event arrived; it is null if the event came
     * before getStatusBarItem built the fields.
     */
    private JTextField componentToUpdate;
    private String stringToSet;

    public UpdateStatusBarRun(JTextField cTU, String sTS)
    {
      componentToUpdate = cTU;
      stringToSet = sTS;
    }

    public void run()
    {
      // A null field means there is nothing to update, so the text is silently dropped.
      if(componentToUpdate != null)
      {
        componentToUpdate.setText(stringToSet);
      }
    }
  }

}
