package com.novell.managewise.lsm.protocoldistribution;

import com.novell.utility.print.ViewPrint;

import java.awt.Frame;

/**
 * The main purpose of this class is to override the viewprint class's close
 * method.
 */
public class ProtocolDistViewPrint extends ViewPrint
{
   
/**
 * Protocol Distribution View Print constructor.
 *
 * @param parent the parent
 * @exception PrintCanceledException if the print is canceled
 */
public ProtocolDistViewPrint(Frame parent) throws PrintCanceledException
{
  // If the superclass throws PrintCanceledException, no object is created, so callers must handle
  // it.
  super(parent);
}
   
/**
 * Protocol Distribution View Print constructor.
 *
 * @param parent the parent
 * @param documentTitle the document title
 * @param orientation the orientation
 * @param tM the top margin
 * @param lM the left margin
 * @param bM the bottom margin
 * @param rM the right margin
 * @exception PrintCanceledException if the print is canceled
 */
public ProtocolDistViewPrint(Frame parent, String documentTitle,
 int orientation, double tM, double lM, double bM, double rM)
    throws PrintCanceledException
{
  super(parent,documentTitle,orientation,tM,lM,bM,rM);
}
   
/**
 * Protocol Distribution View Print constructor.
 *
 * @param parent the parent
 * @param documentTitle the document title
 * @param orientation the orientation
 * @param head the header
 * @param tM the top margin
 * @param lM the left margin
 * @param bM the bottom margin
 * @param rM the right margin
 * @exception PrintCanceledException if the print is canceled
 */
public ProtocolDistViewPrint(Frame parent, String documentTitle,
 int orientation, String head, double tM, double lM, double bM, double rM)
    throws PrintCanceledException
{
  // The header string goes to the superclass unchanged, along with the title, orientation and
  // margins.
  super(parent,documentTitle,orientation,head,tM,lM,bM,rM);
}
   
/**
 * This method overrides the close method in view print so it doesn't do 
 * anything.
 */ 
public void close() {
}

/**
 * This method is actually what calls the close method in the viewprint class.
 */ 
public void closePrintJob() {
  // close() is overridden to do nothing, so this is the only path to the inherited close; callers
  // end the print job here.
  super.close();
} 
}
