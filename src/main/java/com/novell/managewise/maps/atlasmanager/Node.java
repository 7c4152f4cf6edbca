package com.novell.managewise.maps.atlasmanager;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

//
// Node -- An element that can appear on one or more Pages and hold links
//

abstract class Node
{
    /**
     * The id must not be null, because equals and hashCode dereference it.
     */
    protected Node(Long id, String name)
    {
        m_id   = id;
        m_name = name;
    }
    
    /**
     * Hash and equality use only the id, so a renamed node keeps its place in hash sets, and nodes
     * with equal ids count as one in page and link lists.
     */
    public int hashCode()
    {
        return m_id.hashCode();
    }
    
    public boolean equals(Object o)
    {
        if (o instanceof Node && m_id.equals (((Node)o).m_id))
            return true;
        return false;
    }

    public String toString()
    {
        // A WAN segment with id 7 named Main prints "{ Segment 7 Main WAN }"; subclasses add their
        // extra text through toStringExtras.
        String name = this.getClass().getName();
        StringBuffer buffer = new StringBuffer (128);
        buffer.append ("{ ");
        buffer.append (name.substring (name.lastIndexOf ('.') + 1));
        buffer.append (" ");
        buffer.append (m_id);
        buffer.append (" ");
        buffer.append (m_name);
        buffer.append (" ");
        toStringExtras (buffer);
        buffer.append (" }");
        return buffer.toString();
    }

    protected void     toStringExtras (StringBuffer buffer)
    {
    }
    
    protected Long     getId()
    {
        return m_id;
    }
    
    protected String   getName()
    {
        return m_name;
    }

    protected void     setName (String name)
    {
        m_name = name;
    }

    /**
     * m_pages is null, a single Page, or a Vector of two or more pages; removePage shrinks it
     * back, so the one-page case needs no Vector.
     */
    protected void     addPage(Page page)
    {
        // No pages yet?  Add this one
        if (null == m_pages) {
            m_pages = page;
        }
        // New page not yet in our page list?
        else if (m_pages != page) {
            // If page is an array, simply add << page >> to array
            if (m_pages instanceof Vector) {
                Vector pages = (Vector) m_pages;
                // Vector.contains compares with equals, so a page with the same id is not added
                // twice.
                if (! pages.contains (page))
                    pages.addElement (page);
            }
            // Were only one page?  Make a page list with << m_pages >> and << page >>
            else {
                Vector array = new Vector (2);
                array.addElement (m_pages);
                array.addElement (page);
                m_pages = array;
            }
        }
    }

    protected void     removePage(Page page)
    {
        // Were only member? Done
        if (m_pages == page)
            m_pages = null;
        // Page member of page array?
        else if (m_pages instanceof Vector) {
            Vector pages = (Vector) m_pages;
            pages.removeElement (page);
            int size = pages.size();
            // Collapse back: an empty list becomes null and a lone survivor is stored bare,
            // keeping the three states that pageCount and pages rely on.
            if (0 == size)
                m_pages = null;
            else if (1 == size)
                m_pages = pages.elementAt (0);
        }
    }

    protected Enumeration pages()
    {
        // A Vector is copied before enumerating, so callers may add or remove pages meanwhile, as
        // Page.merge does.
        return m_pages instanceof Vector
        ? ((Vector) ((Vector) m_pages).clone()).elements()
        : trivialEnumeration (m_pages);
    }

    protected int pageCount()
    {
        return null == m_pages
        ?      0
        :      m_pages instanceof Vector
               ? ((Vector)m_pages).size()
               : 1;
    }

    protected int linkCount()
    {
        return null == m_links
        ?      0
        :      m_links instanceof Vector
               ? ((Vector)m_links).size()
               : 1;
    }

    protected Enumeration links()
    {
        return m_links instanceof Vector
        ? ((Vector) ((Vector) m_links).clone()).elements()
        : trivialEnumeration (m_links);
    }

    // Enumeration over a single element, empty if that element is null
    private Enumeration trivialEnumeration (final Object obj)
    {
        return
        (
            new Enumeration()
            {
                Object value = obj;

                public boolean hasMoreElements()
                {
                    return     null != value;
                }

                public Object  nextElement()
                {
                    // Yields the value once; any later call throws.
                    Object ret = value;
                    value = null;
                    if (null != ret)
                        return ret;
                    throw (new NoSuchElementException ("Node Enumeration"));
                }
            }
        );
    }

    /**
     * m_links follows the same null, single Node or Vector scheme as m_pages.
     */
    protected void     addLink(Node segment)
    {
        // No links yet?  Add this one
        if (null == m_links) {
            m_links = segment;
        }
        // New segment not yet in our link list?
        else if (m_links != segment) {
            // If links are an array, simply add << segment >> to array
            if (m_links instanceof Vector) {
                Vector links = (Vector) m_links;
                if (! links.contains (segment))
                    links.addElement (segment);
            }
            // Were only one link?  Make a link list with << m_links >> and << segment >>
            else {
                Vector array = new Vector (2);
                array.addElement (m_links);
                array.addElement (segment);
                m_links = array;
            }
        }
    }
    
    protected void     removeLink(Node segment)
    {
        // Were only member? Done
        if (m_links == segment)
            m_links = null;
        // Node member of link array?
        else if (m_links instanceof Vector) {
            Vector links = (Vector) m_links;
            links.removeElement (segment);
            int size = links.size();
            if (0 == size)
                m_links = null;
            else if (1 == size)
                m_links= links.elementAt (0);
        }
    }
    
    private Long       m_id;
    private String     m_name;
    /**
     * Each holds null, one element, or a Vector of at least two.
     */
    private Object     m_pages;
    private Object     m_links;
}
