/* Stand-in for the vendor ORB API (com.valrovio.vbroker.ds): own code written from its callers in this project. */
package com.valrovio.vbroker.ds;

import java.util.Vector;

/** A set of directory entries (names, providers or addresses). */
public class DSSet extends Vector<Object>
{
  public DSSet unionOf(DSSet other)
  {
    DSSet union = (DSSet)clone();
    for (Object o : other)
      if (!union.contains(o))
        union.add(o);
    return union;
  }

  public Object findObjectWithKey(Object key)
  {
    int i = indexOf(key);
    return i < 0 ? null : get(i);
  }
}
