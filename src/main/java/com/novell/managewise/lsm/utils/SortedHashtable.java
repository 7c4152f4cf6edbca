/*
 * A Hashtable whose elements() returns values in the order set by the given BinaryPredicate. The
 * order is rebuilt from the table on each call, while keys and lookups keep plain Hashtable
 * behaviour.
 */
package com.novell.managewise.lsm.utils;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.OrderedSet;

import java.util.Enumeration;
import java.util.Hashtable;

public class SortedHashtable extends Hashtable
{
   private BinaryPredicate comparator;
   private boolean allowDuplicates;
   private OrderedSet sortedList;
   
   public SortedHashtable(BinaryPredicate comparator)
   {
      this(comparator, true);
   }

   public SortedHashtable(BinaryPredicate comparator, boolean allowDuplicates)
   {
       this.comparator = comparator;
       this.allowDuplicates = allowDuplicates;

       sortedList = new OrderedSet(comparator, allowDuplicates); 
   }

   public Enumeration elements()
   {
       // Clearing and refilling the one shared OrderedSet costs n inserts per call; when
       // duplicates are disallowed, values the predicate ranks equal appear once.
       sortedList.clear();
       Enumeration elements = super.elements();
       
       while( elements.hasMoreElements() )
       {
	   sortedList.add(elements.nextElement());
       }

       return sortedList.elements();
   }
}
