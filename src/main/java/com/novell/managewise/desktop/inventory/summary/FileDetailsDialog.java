package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.common.ui.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog with file version information in it
 */
class FileDetailsDialog extends JDialog {

    FileDetailsDialog(JFrame frm) {
        // The second argument makes the dialog modal, so showing it blocks input to the owner
        // frame until the dialog is disposed.
        super (frm, true);
        setForeground(Color.black);

        JPanel mainPanel = new JPanel( new NVerticalFlowLayout() );

        JPanel versionHolder = new JPanel( new BorderLayout(5, 1));
        // resource is already set here, because field initializers run right after the super call
        // and before the rest of the constructor body.
        versionLabel = new JLabel(resource.getString("Key_String_FileVersion"));
        versionLabel.setForeground(Color.black);
        versionValueLabel = new JLabel("3.2.1.0");
        versionValueLabel.setForeground(Color.black);
        versionHolder.add(versionLabel, BorderLayout.WEST);
        versionHolder.add(versionValueLabel, BorderLayout.CENTER);

        JPanel descHolder = new JPanel( new BorderLayout(5, 1));
        descLabel = new JLabel(resource.getString("Key_String_FileDescription"));
        descLabel.setForeground(Color.black);
        descValueLabel = new JLabel("windows zip file");
        descValueLabel.setForeground(Color.black);
        descHolder.add(descLabel, BorderLayout.WEST);
        descHolder.add(descValueLabel, BorderLayout.CENTER);

        JPanel copyRightHolder = new JPanel( new BorderLayout(5, 1));
        copyRightLabel = new JLabel(resource.getString("Key_String_FileCopyRight"));
        copyRightLabel.setForeground(Color.black);
        copyRightValueLabel = new JLabel("Microsoft 1995 -1998");
        copyRightValueLabel.setForeground(Color.black);
        copyRightHolder.add(copyRightLabel, BorderLayout.WEST);
        copyRightHolder.add(copyRightValueLabel, BorderLayout.CENTER);

        JPanel languageHolder = new JPanel( new BorderLayout(5, 1));
        languageLabel = new JLabel(resource.getString("Key_String_FileLanguage"));
        languageLabel.setForeground(Color.black);
        languageValueLabel = new JLabel("English(United States)");
        languageValueLabel.setForeground(Color.black);
        languageHolder.add(languageLabel, BorderLayout.WEST);
        languageHolder.add(languageValueLabel, BorderLayout.CENTER);

        // Measures each caption in the dialog's font and gives all four captions the widest width
        // plus 20 pixels. For example, widths 60, 85, 70 and 75 give 105; the height is fixed at
        // 15.
        FontMetrics fm = getFontMetrics(getFont());
        int length1 = fm.stringWidth(resource.getString("Key_String_FileVersion"));
        int length2 = fm.stringWidth(resource.getString("Key_String_FileDescription"));
        int length3 = fm.stringWidth(resource.getString("Key_String_FileCopyRight"));
        int length4 = fm.stringWidth(resource.getString("Key_String_FileLanguage"));
        int longest = length1 > length2 ? length1 : length2;
        longest = longest > length3 ? longest : length3;
        longest = longest > length4 ? longest : length4;
        longest +=20;
        versionLabel.setPreferredSize(new Dimension(longest, 15));
        descLabel.setPreferredSize(new Dimension(longest, 15));
        copyRightLabel.setPreferredSize(new Dimension(longest, 15));
        languageLabel.setPreferredSize(new Dimension(longest, 15));

        JButton okButton = new JButton(resource.getString("Key_String_OKButton")) {};
        okButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // dispose releases the dialog's window resources and, since the dialog is modal,
                // lets the call that showed it return.
                dispose();
            }
        });

        JPanel buttonHolder = new JPanel();
        // buttonHolder keeps its default FlowLayout, which centers the button by itself and
        // ignores the BorderLayout constraint.
        buttonHolder.add(okButton, BorderLayout.CENTER);

        mainPanel.add(versionHolder);
        mainPanel.add(descHolder);
        mainPanel.add(copyRightHolder);
        mainPanel.add(languageHolder);
        mainPanel.add(buttonHolder);

        // Replaces the default content pane; the vertical flow layout stacks the four rows and the
        // button in the order they were added.
        setContentPane(mainPanel);
    }

    /**
     * Loaded separately for each dialog instance, before the constructor body uses it for captions
     * and the button text.
     */
    ResourceBundle resource = ResourceBundle.getBundle("com.novell.managewise.desktop.inventory.summary.InventoryInfoBundle");   
    JLabel versionLabel;
    JLabel descLabel;
    JLabel copyRightLabel;
    JLabel languageLabel;
    JLabel versionValueLabel;
    JLabel descValueLabel;
    JLabel copyRightValueLabel;
    JLabel languageValueLabel;
}
