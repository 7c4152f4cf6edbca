/*
 * Contract that lets LinkedList chain, match and copy nodes through each node's own next pointer.
 */
package com.novell.managewise.am.base;

public interface ILinkable
{
   ILinkable getNextElement();

   void setNextElement(ILinkable ob);

   boolean compareElements(ILinkable other);

   ILinkable cloneData();
}
