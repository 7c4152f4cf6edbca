package com.novell.rconsole;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/****************************************************************************
 * A JComboBox class that implements a tool tip.
 * The tool tip shows the text of the selected item, and the list
 * shows the text of the highlighted entry as its tool tip.
 ***************************************************************************/
 public class JComboBoxWithToolTip extends JComboBox implements ItemListener
    {
    /**
     * Creates a <code>JComboBoxWithToolTip</code>
     **/
    public JComboBoxWithToolTip()
        {
        super();
        // Every constructor installs the renderer and registers this object as its own item
        // listener; a new constructor must do both, or neither tool tip is ever set.
        setRenderer( new ComboBoxWithToolTipRenderer( this ) );
        addItemListener( this );
        }

    /**
     * Creates a <code>JComboBoxWithToolTip</code> where each item is
     * stored in a Vector.  By default the first item
     * in the vector is selected.
     * @param items a vector of items.
     **/
    public JComboBoxWithToolTip( Vector items )
        {
        super( items );
        setRenderer( new ComboBoxWithToolTipRenderer( this ) );
        addItemListener( this );
        }

    /**
     * Creates a <code>JComboBoxWithToolTip</code> where each item is
     * stored by a <code>ComboBoxModel</code>.
     * By default the first item in the list is selected.
     * @param model a model to store the list items.
     * @see javax.swing.DefaultComboBoxModel
     **/
    public JComboBoxWithToolTip( ComboBoxModel model )
        {
        super( model );
        setRenderer( new ComboBoxWithToolTipRenderer( this ) );
        addItemListener( this );
        }

    /**
     * Creates a <code>JComboBoxWithToolTip</code> containing an Object array.
     * @param items an Object array of items to place in the drop-down list.
     **/
    public JComboBoxWithToolTip( Object[] items )
        {
        super( items );
        setRenderer( new ComboBoxWithToolTipRenderer( this ) );
        addItemListener( this );
        }

    /****************************************************************************
     * Updates tool tip text on item change.
     ***************************************************************************/
    public void itemStateChanged( ItemEvent _e )
        {
        // Selection changes send a DESELECTED event for the old item before the SELECTED event for
        // the new one. The state is not checked, so the last write leaves the new item's text.
        Object _selectedItem = _e.getItem();
        // A null item gives an empty string instead of null tool tip text.
        setToolTipText( _selectedItem == null ? "" : _selectedItem.toString() );
        }

    /****************************************************************************
     * ComboBoxWithToolTipRenderer embedded class
     * Used to display text with tool tip on the active box and
     * on the combo box list.
     ***************************************************************************/
    static class ComboBoxWithToolTipRenderer extends BasicComboBoxRenderer
        {
        private final JComboBoxWithToolTip owner;

        /****************************************************************************
         * Constructor for embedded class
         ***************************************************************************/
        ComboBoxWithToolTipRenderer( JComboBoxWithToolTip _comboBoxWithToolTip )
            {
            owner = _comboBoxWithToolTip;
            }

        /****************************************************************************
         * Method to return the list cell renderer component 
         ***************************************************************************/
        public Component getListCellRendererComponent(
            JList _list, 
            Object _value, 
            int _index, 
            boolean _isSelected, 
            boolean _hasFocus )
            {
            // A null value, such as when nothing is selected, is shown as empty text.
            String _valueToDisplay = _value == null ? "" : _value.toString();

            if( _isSelected )
                {
                setBackground( _list.getSelectionBackground() );
                setForeground( _list.getSelectionForeground() );
                // Only the highlighted row is rendered with _isSelected set, so the whole list's
                // tool tip follows the highlighted entry.
                _list.setToolTipText( _valueToDisplay );
                }
            else
                {
                setBackground( _list.getBackground() );
                setForeground( _list.getForeground() );
                }
            setFont( _list.getFont() );
            setText( _valueToDisplay );
            // The same label is returned for every cell. This is why both branches set the
            // colours: otherwise one row's colours would carry into the next.
            return this;
            }
        }
    } // JComboBoxWithToolTip
