/*
 * A parse-tree node that keeps a parent link, a position-indexed child array, a numeric id and an
 * optional text value. jjtAddChild stores children by index, growing the array to fit and leaving
 * skipped slots null; the recursive walks in dump and markTheMibOidDefinesForQuering skip those
 * null slots and cast each child to SimpleNode. toString and getSimpleClassName use the last
 * dotted segment of the runtime class name, while atoString looks the id up in
 * mibParserTreeConstants.jjtNodeName.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.utility.trace.Tracer;

import java.util.StringTokenizer;

public class SimpleNode implements Node
{
 
	/**
	 * Shared by every node; dump writes to it at DEBUG10.
	 */
	private static Tracer tracer = Tracer.getTracer("Discovery", "Mib_Parse_Driver",Tracer.BACKGROUND);
    protected Node parent;
    protected Node[] children;
    protected int id;
    protected mibParser parser;
    public String nodeValue;

    public SimpleNode(int i)
    {
        id = i;
    }

    public SimpleNode(mibParser p, int i)
    {
        this(i);
        parser = p;
    }

    public int getId()
    {
        return id;
    }

    public void jjtOpen()
    {
    }

    public void jjtClose()
    {
    }

    public void jjtSetParent(Node n)
    {
    	parent = n;
    }

    public Node jjtGetParent()
    { 
    	return parent; 
    }

    /**
     * Grows the array to exactly i+1 slots when i is past the end: with 2 children and i=4 the
     * array becomes 5 long, slots 2 and 3 stay null, and jjtGetNumChildren then reports 5.
     */
    public void jjtAddChild(Node n, int i)
    { 
    	
    	if (children == null) {
    		children = new Node[i + 1];
    	} else if (i >= children.length) {
    		Node c[] = new Node[i + 1];
    		System.arraycopy(children, 0, c, 0, children.length);
    		children = c;
    	}
    	children[i] = n; 	
    }
    
    /**
     * Copies the entries before and after slot i into an array one shorter; with length 4 and i=1,
     * index 0 stays and indices 2 and 3 move to 1 and 2.
     */
    public void removeChildren(int i)
    {     
	Node[] tmp = new Node[children.length-1];
	System.arraycopy(children, 0, tmp, 0, i);
	System.arraycopy(children, i+1, tmp, i, children.length - (i+1));
	children = tmp;
    }


    public Node jjtGetChild(int i)
    { 
    	return children[i]; 
    }

    public int jjtGetNumChildren()
    {
    	return (children == null) ? 0 : children.length; 
    }

    /**
     * The id must be a valid index into jjtNodeName, from 0 to 53.
     */
    public String atoString() { return mibParserTreeConstants.jjtNodeName[id]; }
    public String toString(String prefix) { return prefix + toString(); }

    public void dump(String prefix)
    {
		tracer.out(Tracer.DEBUG10,toString(prefix));
		if (children == null)
		    return;
		else{
		    for (int i = 0; i < children.length; ++i)
		    {
			SimpleNode n = (SimpleNode)children[i];	
			if (n != null) {
			    n.dump(prefix + " ");
			}
		    } 				    
		}	   
    }

    public void setNodeValue(String value) { 
	nodeValue = value; 
    }
    
    public void setName(String name) { 
	nodeValue = name; 
    }
    
    public String getNodeValue() { 
	return nodeValue; 
    }
    
    public String getSimpleClassName() {
	StringTokenizer forDots = new StringTokenizer(this.getClass().getName(), ".");
	String token = null;
	
	while ( forDots.hasMoreElements() ) {
	    token = (String)forDots.nextElement();
	}
	return token;
    }
    
    public String toString() {
	if (nodeValue != null) {
	    StringTokenizer forDots = new StringTokenizer(this.getClass().getName(), ".");
	    String token = null;
	    
	    while ( forDots.hasMoreElements() ) {
		token = (String)forDots.nextElement();
	    }	    
	    return token + "=" + nodeValue;	    
	}
	else {
	    StringTokenizer forDots = new StringTokenizer(this.getClass().getName(), ".");
	    String token = null;
	    
	    while ( forDots.hasMoreElements() ) {
		token = (String)forDots.nextElement();
	    }	    
	    return token;
	}

    }
    
    public void markTheMibOidDefinesForQuering() throws ruleFileOutOfOrderException
    {
	if (children == null){
	    return;
	}else{
	    for (int i = 0; i < children.length; ++i){
		SimpleNode n = (SimpleNode)children[i];	
		if (n != null) {
		    n.markTheMibOidDefinesForQuering();
		}
	    } 				    
	}	   
    }
    
    /**
     * With no children the array is null, so jjtGetChild throws NullPointerException.
     */
    public boolean evaluateYourself() {
	SimpleNode child = (SimpleNode)jjtGetChild(0);
	return child.evaluateYourself();
    }

}
