/*
 * Converts the text file named by STDRMON_FLT into a serialized Hashtable. Each record is a key, a
 * count, then that many groups of offset, data, mask and not-mask. Each group becomes a
 * FilterDataInfo, and the groups are collected into one Vector per key. The table is written to
 * StdRmonFltSettings.ser in the working directory.
 */
package com.novell.managewise.lsm.tracecapture.filtersetup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Vector;

public class StdRmonFltSettingsSerialize {

    public static void main(String args[])
				    throws FileNotFoundException, IOException {

	Hashtable ht = new Hashtable(20);
	Vector vector;
	String key;
	FilterDataInfo fDataInfo;

	FileReader fr = new FileReader(new File(FilterSetupConstants.STDRMON_FLT));
	StreamTokenizer st = new StreamTokenizer(fr);
	// Numeric tokens land in nval, which the count and offset reads rely on.
	st.parseNumbers(); // Specify that numbers should be parsed by this tokenizer
	st.quoteChar('"');
	st.eolIsSignificant(false);	// let end of line be treated as white space
	st.slashSlashComments(true);	// recognize // comments
	st.slashStarComments(true);	// recognize /* */ comments
	// The first token of each record is read through sval as the key.
	while (st.nextToken() != StreamTokenizer.TT_EOF) {
	   key = st.sval;
	   vector = new Vector();
	   st.nextToken();
	   // The cast truncates any fraction, and a count of zero stores an empty Vector.
	   int num_data = (int)st.nval;
	   for (int i=0; i<num_data; i++) {
		fDataInfo = new FilterDataInfo();
		st.nextToken();
		fDataInfo.data_offset = (int)st.nval;
		st.nextToken();
		String data = st.sval;
		// Each two hex digits make one byte, so "0a1f" gives 0x0A, 0x1F; an odd-length string
		// fails on its last pair.
		fDataInfo.data = new byte[data.length()/2];
		for (int z=0; z<data.length(); z+=2) {
		    fDataInfo.data[z/2] = (byte)Integer.parseInt(data.substring(z, z+2), 16);
		}
		st.nextToken();
		String data_mask = st.sval;
		fDataInfo.data_mask = new byte[data_mask.length()/2];
		for (int z=0; z<data_mask.length(); z+=2) {
		    fDataInfo.data_mask[z/2] = (byte)Integer.parseInt(data_mask.substring(z, z+2), 16);
		}
		st.nextToken();
		String data_not_mask = st.sval;
		fDataInfo.data_not_mask = new byte[data_not_mask.length()/2];
		for (int z=0; z<data_not_mask.length(); z+=2) {
		    fDataInfo.data_not_mask[z/2] = (byte)Integer.parseInt(data_not_mask.substring(z, z+2), 16);
		}

		vector.addElement(fDataInfo);
	    }
	    // A repeated key replaces the Vector from the earlier record.
	    ht.put(key, vector);
	}
	FileOutputStream file = new FileOutputStream("StdRmonFltSettings.ser");
	ObjectOutputStream s = new ObjectOutputStream(file);
	s.writeObject(ht);
	s.close();

    }

}
