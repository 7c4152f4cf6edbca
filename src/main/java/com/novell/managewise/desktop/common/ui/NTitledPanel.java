/*
 * A JPanel with fixed insets that, when given a title, draws an etched titled border. Disabling it
 * greys only the title text.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

//
//  A Panel with a title
//
public class NTitledPanel extends JPanel
{

    /**
     * This stays null for the no-argument constructor, which sets no border.
     */
    private TitledBorder border;


    public NTitledPanel()
    {
        super();
    }


    public NTitledPanel(String title)
    {
        super();
        setBorder( border = new TitledBorder( new EtchedBorder(), title));
    }


    public NTitledPanel(String title, LayoutManager lm)
    {
        super(lm, true);
        setBorder( border = new TitledBorder( new EtchedBorder(), title));
    }


    public NTitledPanel(String title, LayoutManager lm, boolean isDoubleBuffered)
    {
        super(lm, isDoubleBuffered);
        setBorder( border = new TitledBorder( new EtchedBorder(), title));
    }


    public Insets getInsets()
    {
        // These fixed values replace whatever the border reports: 20 on top leaves room for the
        // title, and 15 on each other side.
        return new Insets( 20, 15, 15, 15);
    }

    public void setEnabled(boolean bEnabled)
    {
      // The untitled panel has no border to recolor
      if (border == null)
        return;
      // Only the title color changes; super.setEnabled is not called, so child components and
      // isEnabled keep their state.
      if (bEnabled)
        border.setTitleColor(UIManager.getColor("TextField.foreground"));
      else
        border.setTitleColor(UIManager.getColor("TextField.inactiveForeground"));
    }
}
