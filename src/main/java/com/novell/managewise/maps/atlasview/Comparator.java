package com.novell.managewise.maps.atlasview;

/** This callback if supplied to Sorter.sort is called for pairs of
  * sequence elements.  This enables the caller of sort to impose an
  * ordering ahead of the ordering by name.
  *
  * The compare function should return zero if the elements are "equal".
  * Returning under zero indicates that first precedes second;
  * returning over zero indicates that second precedes first. */
public interface Comparator {

    /**
     * Only the sign of the result is used. Zero falls through to the ordering by label in Sorter.
     */
    public int compare( Object first, Object second );

} // end public interface Comparator
