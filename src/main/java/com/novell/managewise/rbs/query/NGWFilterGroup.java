package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsVector;

import java.io.Serializable;

/**
 * A filter Group object is associated with a filter item group which connects each
 * filterGroupItems with an operator. Each filterGroupItem is also associated
 * with a relation operator which is used to define the beginning filter expression
 * for the returned objects.
 *
 */

public class NGWFilterGroup implements Serializable, Cloneable
{

    protected NGWFilterGroup()
    {
    }

    private RbsVector m_Items = new RbsVector( );

    /**
     * New groups default to OR. The group's operator is written in front of its items when the
     * group is rendered.
     */
    private int m_Logic = NGWFilter.LOGIC_OR;

    public int getLogicOp()
    {
        return m_Logic;
    }
    public void setLogicOp( int ol )
    {
        m_Logic = ol;
    }

    /**
     * Adds the filter group item to this filter group object
     * @param item the filter group item to be added
     */
    public void add(NGWFilterItem item)
    {
        // Items are matched with equals, so an item equal to one already listed is not added
        // again.
        if (!m_Items.contains(item))
        {
            m_Items.addElement(item);
        }
    }


    /**
     * Returns the filter group item at the i'th (0-based) position.
     * @param index the (0 based) index location of the filter group item that is
     * associated with this group of filter items.
     */
    public NGWFilterItem get(int index)
    {
        return ((NGWFilterItem)m_Items.elementAt(index));
    }

    /**
     * Removes the specified  filter group item from this filter group object.
     * @param item the filter group item to be removed.
     */
    public void remove(NGWFilterItem item)
    {
        if (m_Items.contains(item))
        {
            m_Items.removeElement(item);
        }
    }

    /**
     * Removes the filter group item at the i'th (0-based) position.
     * @param i the (0-based) index location of the filter group item that is to
     * be removed.
     */
    public void remove(int i)
    {
        m_Items.removeElementAt(i);
    }


    /**
     * Removes all filter group items associated with this filter group
     */
    public void removeAll()
    {
        m_Items.removeAllElements();
    }


    /**
     * Returns the number of filter items associated with this filter group.
     */

    public int size()
    {
        return m_Items.size();
    }


    /**
     * Returns true if the specified object is a filter group object with the
     * same logic operator and equal filter items; otherwise returns false.
     * @param obj the filter group object to be compared to for equality.
     */
    public boolean equals(Object obj)
    {
        // Two groups are equal only with the same operator and equal items in the same order.
        if (!(obj instanceof NGWFilterGroup) ||
            m_Logic != ((NGWFilterGroup)obj).m_Logic ||
            m_Items.size() != ((NGWFilterGroup)obj).m_Items.size())
        {
            return false;
        }

        for (int i = 0; i < m_Items.size(); i++)
        {
            if (!m_Items.elementAt(i).
                equals(((NGWFilterGroup)obj).m_Items.elementAt(i)))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the query filter string representation of this filter group object.
     */
    public String toString()
    {
        int           li;
        String        fstring = "";

        // An empty group renders as an empty string, without its operator.
        if( 0 == m_Items.size() ) {
            return "";
        }

        // Start with this group's logic operator
        fstring = NGWFilter.getLogicOpString(getLogicOp());

        // Crank through this Group
        for( int i = 0; i < m_Items.size(); i++ ) {
            NGWFilterItem item = (NGWFilterItem)m_Items.elementAt(i);

            // The first item's logic operator doesn't apply; suppress it temporarily.
            li = item.getLogicOp();
            // The first item must not print a leading operator. Its operator is restored
            // afterwards, so the item is left unchanged.
            if( 0 == i ) {
                item.setLogicOp(NGWFilter.LOGIC_NONE);
            }

            fstring += item.toString();

            item.setLogicOp(li);
        }

        return fstring;
    }


    /**
     * Creates and returns a copy of this filter group object and its items.
     * @exception CloneNotSupportedException
     */
    protected Object clone() throws CloneNotSupportedException
    {
        NGWFilterGroup newgroup = (NGWFilterGroup)super.clone();

        newgroup.m_Items = new RbsVector();

        for (int l = 0; l < this.m_Items.size(); l++)
        {
            NGWFilterItem currentItem = (NGWFilterItem)m_Items.elementAt(l);
            // Items are cloned so that editing the copy does not affect this group.
            newgroup.m_Items.addElement(currentItem.clone());
        }

        newgroup.m_Logic = this.m_Logic;

        return newgroup;
    }


    /**
     *  Add a new query FilterGroupItem.
     */
    public NGWFilterItem create()
    {
        // The new item is added straight away. If an equal item is already listed it is not added,
        // but it is still returned.
        NGWFilterItem newItem = new NGWFilterItem();
        add( newItem );
        return newItem;
    }
}
