package com.novell.managewise.rbs.query.parser;

import java.util.Stack;

/**
 * Builds the tree bottom-up: finished nodes sit on one stack, and each open scope records on the
 * other where its children start.
 */
class JJTHMMQL1State {
    private Stack nodes;
    private Stack marks;

    private int sp;        // number of nodes on stack
    private int mk;         // current mark
    private boolean node_created;

    JJTHMMQL1State()
    {
        nodes = new Stack();
        marks = new Stack();
        sp = 0;
        mk = 0;
    }

    /* Determines whether the current node was actually closed and
       pushed.  This should only be called in the final user action of a
       node scope.  */
    boolean nodeCreated()
    {
        return node_created;
    }

    /* Call this to reinitialize the node stack.  */
    void reset()
    {
        nodes.removeAllElements();
        marks.removeAllElements();
        sp = 0;
        mk = 0;
    }

    /* Returns the root node of the AST.  It only makes sense to call
       this after a successful parse.  */
    Node rootNode()
    {
        // The root is the first node pushed; on an empty stack elementAt throws
        // ArrayIndexOutOfBoundsException.
        return (Node)nodes.elementAt(0);
    }

    /* Pushes a node on to the stack.  */
    void pushNode(Node n)
    {
        nodes.push(n);
        ++sp;
    }

    /* Returns the node on the top of the stack, and remove it from the
       stack.  */
    Node popNode()
    {
        // Dropping below the mark means this scope's nodes are used up, so the enclosing scope's
        // mark is restored.
        if (--sp < mk) {
            mk = ((Integer)marks.pop()).intValue();
        }

        return (Node)nodes.pop();
    }

    /* Returns the node currently on the top of the stack.  */
    Node peekNode()
    {
        return (Node)nodes.peek();
    }

    /* Returns the number of children on the stack in the current node
        scope.  */
    int nodeArity()
    {
        return sp - mk;
    }


    /* Clears all nodes in the current node scope.  This method can be
       called to explicitly clear a node scope.  */
    void clearNodeScope(Node n)
    {
        while (sp > mk) {
            popNode();
        }
        mk = ((Integer)marks.pop()).intValue();
    }


    /* Opens a new node scope.  The #node argument must be the same as
       that passed to the corresponding #closeNodeScope method.  */
    void openNodeScope(Node n)
    {
        // Saving the old mark and moving it to sp makes nodeArity count only the nodes pushed
        // inside this scope.
        marks.push(new Integer(mk));
        mk = sp;
        n.jjtOpen();
    }


    /* Closes the current node scope.  It sets the parent of all nodes
       pushed within this scope to the node #n, clears these nodes
       from the stack, then adds #n to the top of the stack.  */
    void closeNodeScope(Node n, int num)
    {
        mk = ((Integer)marks.pop()).intValue();
        // Children are popped last-first while num counts down, so the first pushed child gets
        // index 0; with num 3 the top node becomes child 2.
        while (num-- > 0) {
            Node c = popNode();
            c.jjtSetParent(n);
            n.jjtAddChild(c, num);
        }
        n.jjtClose();
        pushNode(n);
        node_created = true;
    }

    /* Closes the current node scope.  If the condition holds, all nodes
       of the current scope become children of #n and #n is pushed;
       otherwise the scope is dropped and no node is created.  */
    void closeNodeScope(Node n, boolean node_created) {
        if (node_created) {
            // Arity must be read before the mark is popped, since nodeArity depends on mk.
            int a = nodeArity();
            mk = ((Integer)marks.pop()).intValue();
            while (a-- > 0) {
                Node c = popNode();
                c.jjtSetParent(n);
                n.jjtAddChild(c, a);
            }
            n.jjtClose();
            pushNode(n);
            this.node_created = true;
        } else {
            // The scope's nodes stay on the stack and now count toward the enclosing scope.
            mk = ((Integer)marks.pop()).intValue();
            this.node_created = false;
        }
    }
}
