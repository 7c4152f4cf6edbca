package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsVector;
import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.rbs.query.parser.Node;
import com.novell.managewise.rbs.query.parser.ParseException;
import com.novell.managewise.rbs.query.parser.ParserHMMQL1;
import com.novell.managewise.rbs.query.parser.ParserPropertyExpr;
import com.novell.managewise.rbs.query.parser.ParserPropertyTerm;
import com.novell.managewise.rbs.query.parser.ParserRelOperator;
import com.novell.managewise.rbs.query.parser.ParserSimpleExpr;
import com.novell.managewise.rbs.query.parser.ParserTrailConstExpr;
import com.novell.managewise.rbs.query.parser.ParserTrailPropExpr;
import com.novell.managewise.rbs.query.parser.SimpleNode;

/**
 * Class for constructing/parsing/defining a filter for a given query.
 * More than one filter Groups can be set via add(NGWFilterGroup) method. The
 * filter group can be retrieved via get(i) that return the  <CODE>i</CODE>th group. The
 * filter can be built from a query string via the
 * <code>NGWFilter(String)</code> constructor or <code>toNGWFilter(String)</code>.
 */

public class NGWFilter implements Cloneable {

    /**
     * These codes are turned into text by getLogicOpString. Any unrecognised code renders the same
     * as LOGIC_NONE, as an empty string.
     */
    public static final int LOGIC_NONE          = 0;
    public static final int LOGIC_AND           = 1;
    public static final int LOGIC_OR            = 2;
    public static final int LOGIC_NOT           = 3;


    /**
     * The operator strings carry a space on each side so they can be placed directly between
     * terms.
     */
    protected static final String LOGIC_NONE_STR    = "";
    protected static final String LOGIC_AND_STR     = " AND ";
    protected static final String LOGIC_OR_STR      = " OR ";
    protected static final String LOGIC_NOT_STR     = " NOT ";

    private String[] m_PropertyList;
    private String   m_ClassName;


    /**
     * To construct a filter using an existing query string.
     */
    public NGWFilter(String queryDefn)
        throws RbsException
    {
        // Only the parsed groups are copied. The select list stays "*" and the query class stays
        // null, because toNGWFilter sets neither.
        this();
        NGWFilter qFilter = toNGWFilter(queryDefn);
        for (int i = 0; i < qFilter.size(); i++)
               add( qFilter.get(i) );
    }

    /** To construct a filter. */
    public NGWFilter()
    {
        // initialize with select * prop list
        setPropertyList(new String[]{"*"});
    }

   /**
    * List of filter Groups in this filter object.
    */
    protected RbsVector m_Groups = new RbsVector();


    /**
     * Adds the filter Group to this query filter object
     * @param filterGroup the filter group to be added to this filter object
     */
    public void add(NGWFilterGroup filterGroup)
    {
        // contains compares with equals, so a group equal in logic and items to one already listed
        // is dropped even if it is a different object.
        if (!m_Groups.contains(filterGroup))
        {
            m_Groups.addElement(filterGroup);
        }
    }


    /**
     * Returns a filter group at the i'th (0-based) position.
     * @param index   the i'th (0-based) position of the filter group.
     */
    public NGWFilterGroup get(int index)
    {
        return ((NGWFilterGroup)m_Groups.elementAt(index));
    }


   /**
    * Removes the specific filter group from this filter object.
    * @param filterGroup the filter group object to be removed
    */
    protected void remove(NGWFilterGroup filterGroup)
    {
        // Removes the first listed group that equals the argument, which need not be the same
        // object.
        if (m_Groups.contains(filterGroup))
        {
            m_Groups.removeElement(filterGroup);
        }
    }


    /**
     * Removes the filter group at the i'th (0-based) position.
     * @param index the filter group to be removed at the specified index where
     * the index value is (0-based).
     */
    public void remove(int index)
    {
        m_Groups.removeElementAt(index);
    }


    /**
     * Removes all the filter group objects in this filter object.
     */
    public void removeAll()
    {
        m_Groups.removeAllElements();
    }


    /**
     * Returns the number of filter group objects in this filter object.
     */
    public int size()
    {
        return m_Groups.size();
    }


    /**
     *  converts the intended operator to a string
     */
    protected static String getLogicOpString(int logicOperator)
    {
        switch (logicOperator)
        {
            case LOGIC_AND:
                return LOGIC_AND_STR;

            case LOGIC_OR:
                return LOGIC_OR_STR;

            case LOGIC_NOT:
                return LOGIC_NOT_STR;

            case LOGIC_NONE:
                return LOGIC_NONE_STR;
        }

        return LOGIC_NONE_STR;
    }

    /**
     * Tests if the specified object is an NGWFilter object
     *  with equal filter groups
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        // Groups are compared in order. The property list and query class are not compared.
        if (!(obj instanceof NGWFilter) ||
            m_Groups.size() != ((NGWFilter)obj).m_Groups.size())
        {
            return false;
        }

        for (int i = 0; i < m_Groups.size(); i++)
        {
            if (!m_Groups.elementAt(i).
                equals( ((NGWFilter)obj).m_Groups.elementAt(i) ))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates and returns a copy of this filter object as well as all the
     * filter group objects in this filter.
     * @exception CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        NGWFilter newFilter = (NGWFilter)super.clone();

        // The copy shares the property-list array. Only the group vector is rebuilt, holding
        // cloned groups.
        newFilter.m_Groups = new RbsVector();

        for (int l = 0; l < this.m_Groups.size(); l++)
        {
            NGWFilterGroup g = (NGWFilterGroup)m_Groups.elementAt(l);
            newFilter.m_Groups.addElement(g.clone());
        }

        return newFilter;
    }

    /**
     *  Set the select property list of the query. Multiple properties
     * can be specified. Default is to set the property list to every
     * property (*).
     */
    public void setPropertyList(String[] pl)
    {
        // The array is stored as given, so later changes to it by the caller show up in the query
        // string.
        m_PropertyList = pl;
    }
    public String[] getPropertyList()
    {
        return m_PropertyList;
    }

    /**
     *  Set the query (from) class. Only one class can be specified.
     */
    public void setQueryClass(String cl)
    {
        m_ClassName = cl;
    }
    public String getQueryClass()
    {
        return m_ClassName;
    }

    /**
     * Creates and add an empty filter group to this filter object.
     * FilterGroup object can be associated with one node which constitute
     * a group of filterGroupItems.
     * @return the newly created FilterGroup object to this filter object.
     */
    public NGWFilterGroup create()
    {
        NGWFilterGroup group = new NGWFilterGroup();
        add(group);
        return group;
    }

    /**
        Returns the default query filter string
    */

    public String toString()
    {
        // default query filter (select * from "query class")
        String strQuery =  "select" + " ";
        
        // add property list
        String[] propList = getPropertyList();
        // The properties are joined with commas. For example, {"Name","OS"} with class X gives
        // "select Name,OS from X".
        for( int i=0; i < propList.length; i++ )
        {
            if( 0 != i )
                strQuery = strQuery + ","; 
            strQuery = strQuery +  propList[i]; 
        }
        
        strQuery = strQuery +  " ";
        
        strQuery += "from";
        strQuery = strQuery +  " ";  
        // An unset class prints as "null".
        strQuery += getQueryClass();
        
        // With no groups the text ends after the class name and has no where clause.
        if (m_Groups.size() == 0)
        {
            return strQuery;
        }
        
        strQuery = strQuery +  " ";  
        strQuery += "where";
        strQuery = strQuery +  " ";  
        // The groups follow one another, the first without its logic operator.
        for (int i = 0; i < m_Groups.size(); i++)
        {
            NGWFilterGroup group = (NGWFilterGroup)m_Groups.elementAt(i);
            int li = group.getLogicOp();
            if (0 == i)
                group.setLogicOp(LOGIC_NONE);
            strQuery += group.toString();
            group.setLogicOp(li);
        }
        return strQuery;
    }

    /**
     * Create and returns a NGWFilter object built from the specified HMM filter
     * query string.
     *
     * @param filterQueryStr the query filter string to be converted.
     * @exception RbsException
     */
    public static NGWFilter toNGWFilter(String filterQueryStr)
        throws RbsException
    {
        // Expected tree shape: the where clause holds ParserPropertyExpr nodes, and each child of
        // those is a ParserPropertyTerm that becomes one group. Each ParserSimpleExpr under a term
        // becomes one item. An unexpected node at the first two levels throws; at the item level
        // it is skipped.
        NGWFilter NGWFilter = new NGWFilter();
        Node filter2       = null;

        // Parse the query
        HMMQL1 parser = null;
        ParserHMMQL1 filterRoot;

        try {
            // A parse failure is rethrown as RbsException wrapping the ParseException.
            parser = new HMMQL1(filterQueryStr);
            filterRoot = parser.parse();
        } catch (ParseException pe) {
            throw new RbsException( pe );
        }

        // without a where, there are no filter groups, get out now.
        SimpleNode where = filterRoot.getWhereClause();
        // With no where clause the result has no groups, a "*" select list and no query class.
        if( null == where ) {
            return NGWFilter;
        }

        // We have filter groups in this filter, so construct filter object

        // crank through the filter Groups (there should be at least one)
        for( int i = 0; i < where.jjtGetNumChildren(); i++ )
        {
            filter2 = where.jjtGetChild(i);
            // this better be a filter2, find out

            if( filter2 instanceof ParserPropertyExpr ) {
                // (group1 or group2 or group3 ...) where group1 group..
                // should be ORed when performing selection
                
                // crank through all ANDED items in this filter group.
                for( int j = 0; j < filter2.jjtGetNumChildren(); j++ )
                {
                    // create lists the group while it is still empty, and the add at the end of
                    // the loop is then a no-op. If an equal empty group is already listed, create
                    // skips it, and that later add places it once it has been filled.
                    NGWFilterGroup NGWFilterGroup = NGWFilter.create();
         
                    Node filter3 = filter2.jjtGetChild(j);
                    // this too better be a filter3
                    
                    if( filter3 instanceof ParserPropertyTerm ) {
                        // (filter1 and filter2 ...) where filters within group
                        // should be ANDED when performing selection.
                        // Crank through all OR items in this filter
                        for( int k = 0; k < filter3.jjtGetNumChildren(); k++ )
                        {
                            Node filter4 = filter3.jjtGetChild(k);

                            if( filter4 instanceof ParserSimpleExpr )
                            {
                                // this is the OR item
                                if( filter4.jjtGetNumChildren() <= 2 ) {
                                    throw new RbsException("Unable to interpret");
                                }
                                String  value = null;
                                String  name = null;
                                String relop;

                                // The property may be on either side of the operator. With the
                                // constant on the left the operator is reversed, so that the item
                                // reads property, operator, constant.
                                if( filter4.jjtGetChild(0) instanceof
                                             ParserTrailPropExpr ) {
                                    name = ((ParserTrailPropExpr)
                                     filter4.jjtGetChild(0)).getName();
                                    value = ((ParserTrailConstExpr)
                                     filter4.jjtGetChild(2)).getValue();
                                } else if( filter4.jjtGetChild(0) instanceof
                                             ParserTrailConstExpr ) {
                                    value = ((ParserTrailConstExpr)
                                     filter4.jjtGetChild(0)).getValue();
                                    name = ((ParserTrailPropExpr)
                                     filter4.jjtGetChild(2)).getName();
                                }

                                // If child 0 is neither a property nor a constant, name and value
                                // stay null and the expression is skipped without error.
                                if( null != value && null != name ) {
                                    // create has already added the new empty item unless an equal
                                    // item was listed. The add below then places it once it is
                                    // filled.
                                    NGWFilterItem item = NGWFilterGroup.create();
                                    item.setName( name );
                                    relop = ((ParserRelOperator)
                                              filter4.jjtGetChild(1)).getOp();                                    
                                    if( filter4.jjtGetChild(0) instanceof ParserTrailConstExpr )
                                        relop = relop.startsWith("<") ? ">" + relop.substring(1)
                                              : relop.startsWith(">") ? "<" + relop.substring(1) : relop;
                                    item.setRelationOp( relop );
                                    item.setValue( value.toString() );
                                    NGWFilterGroup.add(item);
                                    //loop around for next OR'ed item
                                }
                            }
                        }
                    } else {
                        throw new RbsException("Unable to interpret");
                    }
                    // we got all thru one item group
                    NGWFilter.add( NGWFilterGroup );
                    //loop around for next group (member filter2)
                }
            } else {
                throw new RbsException("Unable to interpret");
            }
        }

        return NGWFilter;
    }
}
