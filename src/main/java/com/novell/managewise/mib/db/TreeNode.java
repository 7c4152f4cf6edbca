/*
 * Serializable named tree node that carries child nodes, a trap description and an enum table; the
 * array constructor copies the given children into a new array of the same length.
 */
package com.novell.managewise.mib.db;

import java.io.Serializable;
import java.util.Hashtable;

public class TreeNode implements Serializable{
   public String nodeName;
   public TreeNode[]children;
   public String trapDescription;
   public Hashtable enumTable;

   public TreeNode(){
   }

   public TreeNode(String nodeName){
      this.nodeName = nodeName;
   }

   /**
    * The nodes argument must be non-null; only the array is copied, and the child nodes themselves
    * are shared.
    */
   public TreeNode(String nodeName, TreeNode[] nodes){
      this.nodeName = nodeName;
      children = new TreeNode[nodes.length];
      System.arraycopy(nodes,0,children,0,nodes.length);
   }
}
