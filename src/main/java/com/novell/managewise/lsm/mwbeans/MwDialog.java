package com.novell.managewise.lsm.mwbeans;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class MwDialog extends JDialog implements Serializable {
    /**
     * Stays 0 if the resource cannot be read.
     */
    private static int space;
    static {     
      try {
        space = Integer.valueOf(Utils.res.getString("STD_CONTAINER_INSET")).intValue();
        } catch (Exception e) {
            System.out.println(" Button size strings missing");
        }
   
    }

    public MwDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }
    /** Lays out the given components with their constraints
     *  and shows the dialog.
     */
    public void launchDialog(CompLayoutCons myarr[]) {
        // create panel for content pane
        JPanel panel = new JPanel();

        // create a grid bag layout object
        GridBagLayout gridbag = new GridBagLayout();
        panel.setLayout(gridbag);
        // Add some space in the south-east region
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, space,space));
        // The panel border supplies the bottom and right margin, and each component's insets
        // supply the top and left margin. Neighbouring components are therefore separated by one
        // space, not two.
        setContentPane(panel);

        int nelds = myarr.length;
        for (int j = 0; j < nelds; j++) {
            // put space on west and north
            myarr[j].cons.insets = new Insets(space, space, 0, 0);
            gridbag.setConstraints(myarr[j].comp, myarr[j].cons);
            // put the component in the panel
            panel.add(myarr[j].comp);
        }
        // (re)draw this dialog to scale it to its preferred size
        pack();
        // make this dialog visible
        show();
    }
}
