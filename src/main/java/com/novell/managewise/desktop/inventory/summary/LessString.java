/*
 * A jgl predicate that orders objects by their toString text and counts equal strings as less.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.objectspace.jgl.BinaryPredicate;

class LessString
    implements BinaryPredicate
{

    LessString()
    {
    }

    public boolean execute(Object obj, Object obj1)
    {
        if(obj.toString().compareTo(obj1.toString()) <= 0)
            return true;
        else
            return false;
    }
}
