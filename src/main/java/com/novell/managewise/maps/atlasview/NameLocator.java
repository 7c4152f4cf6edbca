package com.novell.managewise.maps.atlasview;

/** This interface should be implemented by the owner of the sequence
  * to be sorted.  The sorter calls the getName() method for each
  * element in the sequence. */
public interface NameLocator {
    /**
     * The result may be null, empty or a single space. Such elements sort into the last group.
     */
    public String getName( Object element );
}
