/*
 * Contributes a help button to the console toolbar and opens the segment summary help topic when
 * the button is clicked. The shell captured in initSnapin is passed to LSMUtilities.launchHelp, so
 * initSnapin must run before the button is used. shutdownSnapin detaches the listener and clears
 * both references.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.managewise.lsm.LSMUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class SeghpToolBarSnapin implements ToolBarSnapin,
                                                ActionListener {

    JButton helpButton ;
    Shell shell ;

    public SeghpToolBarSnapin() {
    }

    public String getSnapinDescription() {
        return SeghpView.resourceBundle.getString("SEG_HP_SNAPIN_DESC");
    }

    public String getSnapinName() {
        return SeghpView.resourceBundle.getString("SEG_HP_SNAPIN_NAME");
    }

    /**
     * Returning true reports successful initialisation. The stored shell is used later by
     * actionPerformed to launch help.
     */
    public boolean initSnapin(InitSnapinInfo iSnapinInfo) {
        shell = iSnapinInfo.getShell();
        return true;
    }

    public void shutdownSnapin() {
        if (helpButton != null){
            helpButton.removeActionListener(this) ;
        }
        helpButton = null ;
        shell = null ;
    }

    /**
     * Each call creates a new button and replaces helpButton. Only the latest button's clicks pass
     * the source check in actionPerformed, and only it is detached on shutdown.
     */
    public Component getToolBarItem() {
        helpButton = new JButton(
                     SeghpView.resourceBundle.getString("SEG_HP_HELP")) ;
        helpButton.addActionListener(this) ;
        return helpButton ;
    }

    /**
     * Clicks from any source other than the current helpButton are ignored.
     */
    public void actionPerformed( ActionEvent event ) {
        if ( event.getSource() == helpButton ) {
           String defaultFileName = "segmentsummary" ;
           LSMUtilities.launchHelp(shell, defaultFileName) ;
           return ;
        }
    }

}
