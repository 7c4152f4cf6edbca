/*
 * Wraps a FilterExpression and renders it as a select-all query over CIM_UnitaryComputerSystem,
 * with the wrapped expression's own toString supplying the WHERE clause; getFilterExpression hands
 * back the same wrapped instance.
 */
package com.novell.managewise.rbs;

import com.novell.managewise.util.filter.FilterExpression;

import java.io.Serializable;

/*****************************************************************************
 * This class wraps a FilterExpression and renders it as a query against
 * CIM_UnitaryComputerSystem.
 *
 * **************************************************************************
 */

public class MWFilterExpression implements java.io.Serializable
{
    /////////////////////////////////////////////////////////////
    //  Private attributes
    /////////////////////////////////////////////////////////////
    private FilterExpression fe;

    /////////////////////////////////////////////////////////////
    //  Constructor
    /////////////////////////////////////////////////////////////
    public MWFilterExpression(FilterExpression inFE)
    {
        // Stores the reference, so toString reflects the expression's state at the time it is
        // called.
        fe = inFE;
    }

    public String toString()
    {
        // The wrapped text is appended unchanged; if fe renders as Name = "x", the result is
        // Select * FROM CIM_UnitaryComputerSystem WHERE Name = "x".
        return "Select * FROM CIM_UnitaryComputerSystem WHERE " + fe.toString();
    }

    /////////////////////////////////////////////////////////////
    //  Public methods
    /////////////////////////////////////////////////////////////
    public FilterExpression getFilterExpression()
    {
        return fe;
    }

};
