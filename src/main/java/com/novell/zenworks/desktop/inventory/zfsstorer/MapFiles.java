package com.novell.zenworks.desktop.inventory.zfsstorer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Writes the storer's map.ser (the Hashtables cimInfoHash and dmiHash, in that order) and
 * Association.ser (a Vector of AssociationType) from the readable table txtfiles/StorerMap.txt,
 * whose lines are "map key Class|column|type", "dmi group" and
 * "association name class1 column1 class2 column2 multiplicity"; and Attribs.ser, the Hashtable
 * of each mapped class's Vector of column names that the inventory query API reads (from
 * java\Attribs.ser in the working directory).
 */
public class MapFiles
{
	public static void main(String[] args) throws IOException
	{
		if (args.length != 2)
		{
			System.out.println(" java com.novell.zenworks.desktop.inventory.zfsstorer.MapFiles <StorerMap.txt> <output directory>");
			return;
		}
		Hashtable cimInfoHash = new Hashtable(), dmiHash = new Hashtable(), attributes = new Hashtable();
		Vector associations = new Vector();
		try (BufferedReader in = new BufferedReader(new FileReader(args[0])))
		{
			for (String line; (line = in.readLine()) != null; )
			{
				StringTokenizer t = new StringTokenizer(line);
				if (!t.hasMoreTokens())
					continue;
				String kind = t.nextToken();
				if (kind.equals("map"))
				{
					String key = t.nextToken(), target = t.nextToken();
					cimInfoHash.put(key, target);
					String[] classColumn = target.replace("BeginContents", "ConfigurationFile").split("\\|");
					if (!attributes.containsKey(classColumn[0]))
						attributes.put(classColumn[0], new Vector());
					((Vector) attributes.get(classColumn[0])).addElement(classColumn[1]);
				}
				else if (kind.equals("dmi"))
					dmiHash.put(t.nextToken(), "");
				else if (kind.equals("association"))
					associations.addElement(new AssociationType(t.nextToken(), t.nextToken(), t.nextToken(), t.nextToken(), t.nextToken(), t.nextToken()));
			}
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(args[1], "map.ser"))))
		{
			out.writeObject(cimInfoHash);
			out.writeObject(dmiHash);
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(args[1], "Association.ser"))))
		{
			out.writeObject(associations);
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(args[1], "Attribs.ser"))))
		{
			out.writeObject(attributes);
		}
		System.out.println(cimInfoHash.size() + " attributes, " + dmiHash.size() + " DMI groups, " + associations.size() + " associations");
	}
}
