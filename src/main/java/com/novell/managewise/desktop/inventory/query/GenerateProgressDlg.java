/*
 * A non-modal progress dialog that shows an icon beside a message and is titled from the query
 * resources. The constructor builds and packs the layout so its size is known before startGen
 * centers it over the parent frame and shows it. A nested thread class can center and show the
 * dialog the same way from another thread.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GenerateProgressDlg extends JDialog {
    private JLabel imageLabel;
    private String labelString;
    private JFrame parent;
    private GenerateThread thread;
    
    public GenerateProgressDlg(JFrame p, String s){
        // Passing false makes the dialog non-modal, so showing it does not block the caller.
        super(p, QueryConstants.resources.getString("querytitleKey"), false);
        labelString = s;
        parent = p;
        // pack must run after the layout so that getSize in startGen returns the real laid-out
        // size.
        layoutControls();
        pack();
        
    }
    
    private void layoutControls(){
        JPanel imagePanel = new JPanel();
        getContentPane().setLayout(new BorderLayout(20, 10));
        imagePanel.setLayout(new BorderLayout(20, 10));
                
        
        ImageIcon icon = new ImageIcon(uicommon.getCachedImageAsync("Progress.gif"));
        JLabel iconLabel = new JLabel(icon);
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        imagePanel.add(iconLabel, BorderLayout.WEST);
        
        JLabel infoLabel = new JLabel(labelString);
        imagePanel.add(infoLabel,BorderLayout.CENTER);
        
                
        // Blank labels in the four edge regions act as padding around the center panel, on top of
        // the 20-pixel horizontal and 10-pixel vertical layout gaps.
        getContentPane().add(new JLabel(" "), BorderLayout.WEST);
        getContentPane().add(new JLabel(" "), BorderLayout.EAST);
        getContentPane().add(new JLabel(" "), BorderLayout.NORTH);
        getContentPane().add(new JLabel(" "), BorderLayout.SOUTH);
        getContentPane().add(imagePanel, BorderLayout.CENTER);
                
    }
    public void startGen(){
        int x = parent.getBounds().x;
        int y = parent.getBounds().y;
        
        int ph = parent.getBounds().height;
        
        // Centers the dialog on the parent. A parent at x=100 with width 800 and a dialog 200 wide
        // gives x = 100 + 400 - 100 = 400.
        this.setLocation(x+parent.getBounds().width/2-this.getSize().width/2, 
        y+ph/2-this.getSize().height/2);
        // Because the dialog is non-modal, show returns at once.
        this.show();
        
    }
    
    static class GenerateThread extends Thread implements Runnable {
        private final GenerateProgressDlg dialog;
        
        public GenerateThread(GenerateProgressDlg dlg) {
            this.dialog = dlg;
            // Priority 4 is one below Thread.NORM_PRIORITY.
            setPriority(4);
        }
        public void run() {
            int x = dialog.parent.getBounds().x;
            int y = dialog.parent.getBounds().y;
            
            int ph = dialog.parent.getBounds().height;
            int pw = dialog.parent.getBounds().width;
            dialog.setLocation(x+pw/2-dialog.getSize().width/2, 
            y+ph/2-dialog.getSize().height/2);
            dialog.show();
        }
    }
    
    
}
