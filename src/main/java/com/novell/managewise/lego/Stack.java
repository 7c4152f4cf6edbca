package com.novell.managewise.lego;

import java.util.Vector;

/**
 * The Stack class implements a Last-In-First-Out Stack.
 */

class Stack extends Vector
{
   /**
    * Construct a Stack with the specified capacity increment and 
    * initial capacity.
    *
    * @param  size  initial size of stack
    * @param  increment  number of elements to expand size of stack
    * if overflow occurs
    */
   public Stack(int size, int increment)
   {
      super(size, increment);
   }

   /**
    * Push an object onto the top of the stack.
    *
    * @param  obj  Object to be pushed onto the stack
    */
   public void push(Object obj)
   {
      addElement(obj);
   }

   /**
    * Pop an object from the top of the stack.
    *
    * @return  Object from top of stack or null if stack is empty
    */
   public Object pop()
   {
      Object obj;

      // An empty stack gives null rather than an exception, so a pushed null cannot be told apart
      // from an empty stack.
      if (elementCount == 0)
      {
         return null;
      }

      // The top of the stack is the last element of the Vector.
      obj = elementAt(elementCount - 1);
      removeElementAt(elementCount - 1);
      return obj;
   }

   /**
    * Get the object on top of the stack.
    *
    * @return  Object on top of the stack.
    *          Returns null if the stack is empty.
    */
   public Object peek()
   {

      if (elementCount == 0)
      {
         return null;
      }

      return elementAt(elementCount - 1);
   }
}
