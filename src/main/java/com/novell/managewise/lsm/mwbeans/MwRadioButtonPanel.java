/*
 * Stacks radio buttons one per row in a GridBag layout inside a titled border and puts them all in
 * one ButtonGroup, so only one stays selected. Callers read the choice through getButtonGroup,
 * which is null until setButtons has been given a non-empty array.
 */
package com.novell.managewise.lsm.mwbeans;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MwRadioButtonPanel extends JPanel implements Serializable {
    private JRadioButton[] buttons;
    private String title;
    private ButtonGroup group;

    /**
     * @param
     * title : title of the panel border
     **/
    public MwRadioButtonPanel(String title) {
        this.title = title;
        // A fresh JRadioButton's insets are subtracted from the border padding, so the buttons'
        // own margin plus the border equals STD_CONTAINER_INSET.
        setBorder(Utils.getCustomTitledBorder(this.title, new JRadioButton().getInsets()));
    }

    /**
     *@param buttons should have atleast one JRadioButton
     */
    public void setButtons(JRadioButton buttons[]) {
        this.buttons = buttons;
        if (this.buttons == null)
            return;
        int bnum = buttons.length;
        if (bnum <= 0)
            return;
        // A null or empty array returns before this, leaving layout and group unset.
        group = new ButtonGroup();
        GridBagLayout gb = new GridBagLayout();
        setLayout(gb);
        GridBagConstraints cons = new GridBagConstraints();
        // Full horizontal weight with a WEST anchor keeps each button at the left edge as the
        // panel widens.
        cons.weightx = 1.0;
        cons.gridx = 0;
        cons.gridy = 0;
        cons.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < bnum; i++) {
            // GridBagLayout stores a copy of the constraints, so reusing cons and bumping gridy
            // gives rows 0, 1, 2 and so on.
            gb.setConstraints(buttons[i], cons);
            add(buttons[i]);
            group.add(buttons[i]);
            cons.gridy++;
        }
    }

    public JRadioButton[] getButtons() {
        return buttons;
    }

    public ButtonGroup getButtonGroup() {
        return group;
    }

    /**
     * Demo: builds three buttons, selects the first and prints its action command, 0.
     */
    public static void main(String a[]) {
        MwRadioButtonPanel rb = new MwRadioButtonPanel("Capture");
        JRadioButton jrb[] = new JRadioButton[3];
        jrb[0] = new JRadioButton("Good And Error Packets");
        jrb[0].setActionCommand(Integer.toString(0));
        jrb[1] = new JRadioButton("Good Packets Only");
        jrb[1].setActionCommand(Integer.toString(1));
        jrb[2] = new JRadioButton("Error Packets Only");
        jrb[2].setActionCommand(Integer.toString(2));
        rb.setButtons(jrb);
        jrb[0].setSelected(true);
        System.out.println(Integer.parseInt(rb.getButtonGroup().getSelection().getActionCommand()));
    }
}
