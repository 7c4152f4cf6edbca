/*
 * Builds a protocol tree from the text file MasterTreeInfo and saves it with Java serialization as
 * MasterTreeInfo.ser. Each entry is a pair of quoted strings, a protocol directory id and then its
 * name, and it is added as a DataObject through the MasterTree built on the root node; that root
 * node is what gets written.
 */
package com.novell.managewise.lsm.rmon2;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;
import java.io.StreamTokenizer;

public class Ser
{
      
    static String PROTOCOL_DIR_IDS_FILE = "MasterTreeInfo";
    
    public static void main(String args[]) throws Exception 
    {
        Node root = new Node("root","root");
        MasterTree m = new MasterTree(root);
        
        /* get all the strings stored in the file into the tree.
         */
        FileReader fr = new FileReader(PROTOCOL_DIR_IDS_FILE);
        StreamTokenizer st = new StreamTokenizer(fr);
        st.quoteChar('"');
        st.eolIsSignificant(false);
        st.slashSlashComments(true);
        st.slashStarComments(true);
        String protocolDirId;
        String protocolName;
        while ((st.nextToken())!=StreamTokenizer.TT_EOF) 
            if (st.ttype!='"') 
                throw new IncorrectTreeDataException();
            else 
            {
                protocolDirId =st.sval;
                st.nextToken();
                if (st.ttype!='"') 
                    throw new IncorrectTreeDataException();
                protocolName = st.sval;
                m.addNode(new DataObject(protocolDirId,protocolName));
            }

        FileOutputStream fos = new FileOutputStream(PROTOCOL_DIR_IDS_FILE+".ser");
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(root);
        oos.close();
        
        }
        
}
