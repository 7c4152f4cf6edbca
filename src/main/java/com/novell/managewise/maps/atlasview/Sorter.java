package com.novell.managewise.maps.atlasview;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Container;
import com.objectspace.jgl.Sequence;
import com.objectspace.jgl.algorithms.Sorting;

import java.util.Vector;

/** This is a domain-specific sort routine that is meant to order a
  * sequence of objects in a semi-logical order.  The objects that are to
  * be sorted are expected to have a label associated with them by the
  * caller; the object only needs to identify its label to the sorter.
  * The caller must implement the NameLocator interface and pass it to
  * whichever sort routine is to be used.
  *
  * The sorter separates alpha names from numbers, and moves the names
  * to the front of the sequence, followed by IP addresses, IPX addresses,
  * MAC addresses, other numeric labels and finally empty labels.  Within
  * a group, labels are ordered by a key in which embedded numbers are
  * rewritten as fixed-width hex, so that they sort numerically.
  *
  * The sort functions optionally accept a Comparator, which imposes an
  * ordering ahead of the ordering by label. */
public class Sorter {
    // alphanumeric names will group like names together, then numeric,
    // in the following order of keys:  name, ip, ipx, mac, other numeric.
    // key may be null, but type must validly identify it as such.

    private static class Holder {
        /**
         * Groups sort by these numbers, and the gaps between them have no effect. NULL must stay
         * highest so that empty labels sort last.
         */
        final static int NAME = 0;
        final static int IP_ADDRESS = 1;
        final static int IPX_ADDRESS = 2;
        final static int MAC_ADDRESS = 3;
        final static int OTHER_NUMERIC = 8;
        final static int NULL = 9;

        int type = NULL;
        String key;
        Object value;
    }


    public static Sequence sort( Sequence sequence, NameLocator nameLocator )
    {
        return sort( sequence, nameLocator, null );
    }

    /**
     * Returns a new Array holding the original elements in sorted order, and the input sequence is
     * only read. A null sequence gives null, and a null locator throws.
     */
    public static Sequence sort(
     Sequence sequence, NameLocator nameLocator, final Comparator comparator )
    {
        if ( sequence == null ) {
            return null;
        }

        if ( nameLocator == null ) {
            throw new IllegalArgumentException(
              "nameLocator must not be null" );
        }

        // sequence must also be a jgl Container, or this cast throws.
        int limit = (( Container ) sequence ).size(); //ick
        Array sortable = new Array( limit );

        for ( int index = 0; index < limit; index++ ) {
            Object element = sequence.at( index );
            sortable.put( index, makeHolder( nameLocator.getName( element ), element ));
        }

        doSort( sortable, nameLocator, comparator );

        for ( int index = 0; index < limit; index++ ) {
            Holder	sorted = ( Holder ) sortable.at( index );
            sortable.put( index, sorted.value );
        }

        return sortable;
    }


    public static Vector sort( Vector vector, NameLocator nameLocator )
    {
        return sort( vector, nameLocator, null );
    }


    /**
     * Returns a new Vector in sorted order and leaves the input unchanged. A null vector gives
     * null, and a null locator throws.
     */
    public static Vector sort( Vector vector, NameLocator nameLocator,
      final Comparator comparator )
    {
        if ( vector == null ) {
            return null;
        }

        if ( nameLocator == null ) {
            throw new IllegalArgumentException(
              "nameLocator must not be null" );
        }

        int limit = vector.size();
        Array sortable = new Array( limit );

        for ( int index = 0; index < limit; index++ ) {
            Object element = vector.elementAt( index );
            sortable.put( index, makeHolder( nameLocator.getName( element ), element ));
        }

        doSort( sortable, nameLocator, comparator );

        Vector output = new Vector( limit );

        for ( int index = 0; index < limit; index++ ) {
            Holder	sorted = ( Holder ) sortable.at( index );
            output.addElement( sorted.value );
        }

        return output;
    }



    private static void doSort( Array arraySequence, NameLocator namelocator,
      final Comparator comparator )
    {
        // Strict less-than for Sorting.sort. The comparator decides first, and only a tie falls
        // back to the order by label.
        BinaryPredicate lessPredicate = new BinaryPredicate() {
            public boolean execute( Object arg1, Object arg2 )
            {
                int comparison = 0;

                if ( comparator != null ) {
                    comparison = comparator.compare(
                      (( Holder ) arg1 ).value, (( Holder ) arg2 ).value );
                }

                // execute should return true if the first arg
                // goes first; if the second arg goes first, it should return false.
                
                if ( comparison == 0 ) {
                    return nameCompare(( Holder )arg1, ( Holder ) arg2 );

                } else if ( comparison < 0 ) {
                    return true;

                } else {
                    return false;
                }
            }
        };

        Sorting.sort( arraySequence, lessPredicate );
    }

    private static boolean nameCompare( Holder arg1, Holder arg2 )
    {
        // get the holder types in order first -- no point
        // to mixing ip with names when it is more human semantic to bunch them separately.

        if (( arg1.type == arg2.type )
         && ( arg1.type != Holder.NULL ))  {

            if ( arg1.key.compareTo( arg2.key ) < 0 ) {
                return true;

            } else {
                return false;
            }

        } else if ( arg1.type < arg2.type ) {
            return true;

        } else {
            return false;
        }
    }

    private final static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
           '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    
    /**
     * Builds a holder whose type is the label's group and whose key is the upper-cased label, with
     * numbers rewritten as fixed-width hex. A null or empty label, or a single space, gives type
     * NULL with a null key.
     */
    private static Holder makeHolder( String name, Object value )
    {
        // builds the group type and the sort key for one label

        Holder holder = new Holder();
        holder.value = value;

	int redo = 0;
        
        int keyLength = 0;
        if (( name == null ) || (( keyLength = name.length() ) == 0 ) ||
            (( keyLength == 1 ) && ( name.charAt( 0 ) == ' ' ))) {

            holder.type = Holder.NULL;
            holder.key = null;
            return holder;
        }

        // The extra slot holds a space sentinel, so every scan below can stop on a space.
        char nameArray[] = new char[keyLength + 1];
        name.getChars( 0, keyLength, nameArray, 0 );
        
        int limit = keyLength;

        // Only the first word decides the address groups.
        int tail = name.indexOf( ' ' );
        // a length that is same as total, ie no spaces
        int noSpaceLength = keyLength;
        if ( tail >= 0 ) {
            // the length of the first word
            noSpaceLength = tail;
        }

        int type = Holder.NAME;

        // classify by the length of the first word:
        // 8 (ipx network), 12 (mac), 21 (ipx network:node);
        // any other first word that starts with a digit and is all hex
        // counts as other numeric.
        switch( noSpaceLength ) {
            default:
                // A first word that starts with a digit but is not all hex stays in the name
                // group, unless key building below regroups it. An all-decimal first word of
                // length 8 counts as IPX, since decimal digits are hex.
                if ( Character.isDigit( nameArray[0] )) {

                    if ( isHex( nameArray, 0, noSpaceLength )) {
                        type = Holder.OTHER_NUMERIC;
                    }
                }
                break;

            case 21:
                // Reading index 8 is in range, because the first word is 21 characters long.
                if (( nameArray[8] == ':' )
                 && ( isHex( nameArray, 0, 8 ))
                 && ( isHex( nameArray, 9, 12 ))
                         ) {
                    type = Holder.IPX_ADDRESS;
                }
                break;

            case 12:
                if ( isHex( nameArray, 0, 12 )) {
                    type = Holder.MAC_ADDRESS;
                }
                break;

            case 8:
                if ( isHex( nameArray, 0, 8 )) {
                    type = Holder.IPX_ADDRESS;
                }
                break;
        }


        // Build the key: dotted decimal fields (optionally with a :port) that
        // end on a space are rewritten as fixed-width hex, '#nnn' tags become
        // '#' followed by eight hex digits, and everything else is copied
        // upper-cased a word at a time.
        int index = 0;
        int fillIndex = 0;
        // Rewritten pieces can be longer than the text they replace; for example, '#1' becomes
        // nine characters. An overflow ends key building in the catch below.
        char transmogrifiedField[] = new char[Math.max( limit * 2, 32 )];

        //write a delimiter after the last character
        nameArray[limit] = ' ';

        try {
            // Using <= lets the sentinel space be processed. Each pass handles one field, up to
            // and including its space.
            while( index <= limit ) {
                char nameChar = nameArray[index];

                if ( ! Character.isDigit( nameChar )) {

                    if ( nameChar == '#' ) {

                        // a '#' followed by a series of digits trailed by a space
                        // is an embedded key.
                        int keyVal = 0;

                        int keyLimit = limit;
                        int keyPointer = index;

		        // break at the first non- digit
                        int nonDigit = Integer.MAX_VALUE;

                        while( ++keyPointer <= keyLimit ) {
                          char keyChar = nameArray[keyPointer];

                          if ( ! Character.isDigit( keyChar )) {
                              nonDigit = keyChar;
                              break;
                          }

                          keyVal = keyVal * 10 + Character.digit( keyChar, 10 );
                        }

                        // A tag is only accepted when at least one digit is followed by a space.
                        // For example, '#12 ' becomes '#0000000C', and the space is then copied.
                        if ( ( nonDigit == ' ' ) && ( keyPointer - index > 1 )) {

                            // A label that starts with a tag goes into the other numeric group.
                            if ( index == 0 ) {
                                type = Holder.OTHER_NUMERIC;
                            }

                            // write out transmogrified form of the key
                            transmogrifiedField[fillIndex++] = '#';

                            // eight hex digits
                            for ( int keyShift = 7; keyShift >= 0; keyShift-- ) {
                                transmogrifiedField[fillIndex++] =
                                  hexDigits[( keyVal >> ( 4 * keyShift )) & 0x0f ];
                            }

                            index = keyPointer;
                        }
                    }
		    
                } else {
                
                    int	tempValue = Character.digit( nameChar, 10 );
                    int	chunkSize = 1;
                    int fieldCount = 0;
                    int colonFound = 0;

                    // we're hoping for four dotted fields, optionally followed by
                    // a colon field, that stop at a space.  The hex form is only
                    // kept if the whole piece matches.
                    int piecePointer = index;
                    // Hex is written at a trial position. fillIndex only moves on a full match, so
                    // a failed attempt is overwritten by the plain copy.
                    int testFillIndex = fillIndex;

                    while( ++piecePointer <= limit ) {
                        char pieceChar = nameArray[piecePointer];

                        if ( Character.isDigit( pieceChar )) {
                            // A digit run longer than five ends the attempt.
                            if ( ++chunkSize <= 5 ) {
                                tempValue = tempValue * 10 + Character.digit( pieceChar, 10 );

                            } else {
                                break;
                            }

                        } else {

                            // A port can have up to five digits, so it gets four hex digits
                            // instead of two. For example, 8080 becomes 1F90.
                            if ( colonFound == 1 ) {
                                // the field after a colon gets four hex digits
                                transmogrifiedField[testFillIndex++] = hexDigits[( tempValue >> 12 ) & 0x0f];
                                transmogrifiedField[testFillIndex++] = hexDigits[( tempValue >> 8 ) & 0x0f];
                            }

                            //end of sequence of digits; write out.
                            transmogrifiedField[testFillIndex++] = hexDigits[( tempValue >> 4 ) & 0x0f];
			    transmogrifiedField[testFillIndex++] = hexDigits[tempValue & 0x0f];

                            // Continue if this is a dot after at most three dots and
                            // before any colon, or the first colon after three dots;
                            // either must follow 1, 2, or 3 digits.
                            if (((( pieceChar == '.' )
                              && ( fieldCount++ < 3 ) && ( chunkSize > 0 ) && ( chunkSize < 4 )
                              && ( colonFound == 0 ))
                              || (( pieceChar == ':' )
                              && ( colonFound++ < 1 ) && ( chunkSize > 0 ) && ( chunkSize < 4 )
                              && ( fieldCount == 3 ))) ) {

                                chunkSize = tempValue = 0;

                            } else {
                                // accept if the final chunk ends on a space with a valid size
                                if (( pieceChar == ' ' ) && ( fieldCount == 3 )
                                 && ( chunkSize > 0 ) && ( chunkSize < ( colonFound == 0 ? 4 : 6 ))) {

                                    // numeric seq at position zero
                                    if ( index == 0 ) {
                                        // Only an address at the very start sets the IP group. An
                                        // address later in the label changes the key only.
                                        type = Holder.IP_ADDRESS;
                                    }

                                    index = piecePointer;
                                    fillIndex = testFillIndex;
                                    break;

                                } else {
                                    // no match; the main loop copies the field as it is
                                    break;
                                }
                            }
                        }                      
		    } 

                } // end numeric key else

                //copy the rest of the field, including its trailing space.
                do {
                    // Upper-cases and copies up to and including the next space. After a
                    // successful rewrite, index sits on the space, so only the space is copied.
                    transmogrifiedField[fillIndex++] = Character.toUpperCase( nameArray[index] );
                } while (( nameArray[index++] != ' ' ) && ( index <= limit ));

            }

        } catch( ArrayIndexOutOfBoundsException aioobe ) {
            // the key buffer overflowed; keep the key built so far
        }

        // drop the trailing delimiter
        holder.type = type;
        holder.key = new String( transmogrifiedField, 0, fillIndex - 1);

        return holder;
    }

    /**
     * Checks positions from index up to, but not including, limit. An empty range counts as hex.
     */
    private static boolean isHex( char nameArray[], int index, int limit )
    {
        for ( int p = index; p < limit; p++ ) {
            if ( Character.digit( nameArray[p], 16 ) < 0 ) {
                return false;
            }
        }

        return true;
    }



}
