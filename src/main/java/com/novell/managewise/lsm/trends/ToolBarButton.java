package com.novell.managewise.lsm.trends;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 *
 * <p>
 * The ToolBarButton class wraps an icon with a button.
 * The size of the button is predefined so that the button is square.
 * </p>
 *
 */
public class ToolBarButton extends JButton implements TrendConstants
{
   private int index;

   /**
    * Constructs a button with no toolbar index.
    *
    * @param icon The image to display
    */
   public ToolBarButton(ImageIcon icon)
   {
       // -1 marks a button with no toolbar index; getIndex returns -1 until setIndex assigns a
       // real position.
       this(icon, -1);
   }

   /**
    * Constructs a button with the given toolbar index.
    *
    * @param icon The image to display
    * @param index The button index into the toolbar.
    */
    public ToolBarButton(ImageIcon icon, int index)
    {
       super(icon);
       this.index = index;
    }

    /**
     * Ignores the icon's own size and always reports BUTTON_WIDTH by BUTTON_HEIGHT (27 by 27), so
     * layouts keep every toolbar button square.
     */
    public Dimension getPreferredSize()
    {
       return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
    }

    public void setIndex(int index)
    {
       this.index = index;
    }

    public int getIndex()
    {
       return index;
    }
}
