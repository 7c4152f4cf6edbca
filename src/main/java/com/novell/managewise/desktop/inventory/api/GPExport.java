/*
 * Command-line export that reads report definitions from property files, runs database queries,
 * and writes comma-separated quoted headings followed by one line per record. An optional defaults
 * file backs the report configuration. The "Report" property lists report names, each needing a
 * ".title" and optionally a ".count" and a ".view". Consecutive reports that share a view become
 * one GPExportQuery. The first query's rows drive the output, and every other query contributes
 * one row per record. Output goes to the named file or to standard output.
 */
package com.novell.managewise.desktop.inventory.api;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.sql.Connection;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class GPExport
{
	public static void main(String args[]) throws Exception
	{
		String cfgFile = null;
		String ipAddress = null;
		String outputFileName = null;
		String defaultCfgFile = null;
		BufferedWriter out = null;

		System.out.println("");
		System.out.println("Examplesoft ZENworks for Server General Purpose Export Utility ");
		System.out.println("Copyright(c)1999-2000 Examplesoft, Inc.");
		System.out.println("All rights reserved.");
		System.out.println("");

		try
		{
			int curArg = 0;
			// process flags
			String curFlag = args[curArg];
			// "-d" must be the first argument, with the defaults path as the next argument. For
			// example, {"-d","def.cfg","host","rep.cfg","out.csv"} leaves curArg at 4 with length
			// 5, so the output file is set. Too few arguments raise
			// ArrayIndexOutOfBoundsException, which prints the usage message and exits.
			if (curFlag.equals("-d"))
			{
				curArg++;
				defaultCfgFile = args[curArg++];
			}
			ipAddress = args[curArg++];
			cfgFile = args[curArg++];
			// The output file is taken only when exactly one argument remains; with more, output
			// goes to standard output.
			if (args.length == curArg + 1)
				outputFileName = args[curArg];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			System.out.println(
				"GPExport [-d<default_cfg>] <IPAddress> <report_cfg> [outputFile]");
			System.out.println(
				"default_cfg : configuration file containing default information");
			System.out.println(
				"IPAddress : IP address of the ZENworks 2 Inventory database");
			System.out.println(
				"report_cfg : Configuration file containing the report specifics");
			System.out.println("outputFile : output file");
			System.exit(1);
		}
		Connection con = null;

		String ip = null;
		// Accepts a host name or a literal address; an unresolvable host throws out of main.
		ip = InetAddress.getByName(ipAddress).getHostAddress();

		if (outputFileName != null)
		{
			out = new BufferedWriter(new FileWriter(outputFileName));
		}
		else
			out = new BufferedWriter(new PrintWriter(System.out));

		Properties cfgProperties = null;
		if (defaultCfgFile != null)
		{
			FileInputStream in = new FileInputStream(defaultCfgFile);
			Properties defaultProperties = new Properties();
			defaultProperties.load(in);
			in.close();
			// Values from the defaults file become fallbacks, which the report configuration
			// loaded below can override.
			cfgProperties = new Properties(defaultProperties);
		}
		else
		{
			cfgProperties = new Properties();
		}

		// load the report specifics
		FileInputStream cfgin = new FileInputStream(cfgFile);
		cfgProperties.load(cfgin);
		cfgin.close();
		// Set before any GPExportQuery is constructed below.
		GPExportQuery.setProperties(cfgProperties);

		// get the list of reports.
		String reportNamesStr = cfgProperties.getProperty("Report");
		if (reportNamesStr == null)
		{
			System.out.println("Could not find report.");
			out.close();
			return;
		}
		StringTokenizer reportNamesTokenizer = new StringTokenizer(reportNamesStr, ",");
		String[] reportNames = new String[reportNamesTokenizer.countTokens()];
		int z = 0;
		while (true)
		{
			reportNames[z] = reportNamesTokenizer.nextToken().trim();
			String heading = cfgProperties.getProperty(reportNames[z] + ".title");
			if (heading == null)
			{
				System.out.println("Could not find heading for " + reportNames[z]);
				out.close();
				return;
			}

			String countStr = cfgProperties.getProperty(reportNames[z] + ".count");
			int count = 1;
			if (countStr != null)
				count = Integer.parseInt(countStr);

			// A count above one repeats the heading with a suffix; title "Disk" with count 3
			// writes "Disk 1","Disk 2","Disk 3". A missing count, or one that is one or less,
			// writes a single heading.
			if (count > 1)
			{
				for (int i = 1; i <= count; i++)
				{
					String headingStr = "\"" + heading + " " + i + "\"";
					out.write(headingStr);
					if (i < count)
					{
						out.write(",");
					}
				}
			}
			else
			{
				String headingStr = "\"" + heading + "\"";
				out.write(headingStr);
			}

			if (reportNamesTokenizer.hasMoreTokens())
				out.write(",");
			else
				break;
			z++;
		}
		out.newLine();

		con = (new KyotoInventory("dba", "sql", ip)).getConnectionObject();
		System.out.println("Connection to " + ip + " Successful.");

		try
		{
			// run the queries and store the resultsets in a vector.
			Vector queries = new Vector(10);

			// group the reports by view and run the queries for all report belonging to
			// the same view togther.
			int reportIndex = 0;
			// Only adjacent reports with equal views are grouped. For example, with A and B in
			// view v1 and C in view v2, the queries cover indexes [0,2) and [2,3). The progress
			// message shows the 1-based index of the group's first report.
			while (reportIndex < reportNames.length)
			{
				String reportName = reportNames[reportIndex];
				int beginIndex = reportIndex++;
				String view = cfgProperties.getProperty(reportName + ".view");
				while (reportIndex < reportNames.length)
				{
					String reportName1 = reportNames[reportIndex];
					String view1 = cfgProperties.getProperty(reportName1 + ".view");
					if (view1 == null)
					{
						System.out.println("Unable to resolve " + reportName1 + ".view");
						con.commit();
						con.close();
						out.close();
						return;
					}

					if (!view1.equals(view))
						break;
					reportIndex++;
				}
				// exceute the query
				GPExportQuery query =
					new GPExportQuery(reportNames, beginIndex, reportIndex, view);
				System.out.println("Executing query " + (beginIndex + 1));
				query.execute(con);
				queries.addElement(query);
			}

			// printout the output based on the resultsets
			StringBuffer outputBuff = new StringBuffer();
			int recCount = 1;
			// each iteration of this loop gives one record
			// get the first query

			GPExportQuery query = (GPExportQuery) queries.elementAt(0);
			// Each record joins the driving query's current row with one row from each later
			// query, and the driving query is passed to getRow.
			while (query.nextRow())
			{
				outputBuff.append(query.getRow(null).toString());
				for (int i = 1; i < queries.size(); i++)
				{
					GPExportQuery subQuery = (GPExportQuery) queries.elementAt(i);
					outputBuff.append(",");
					// each query is supposed to return a single row.
					outputBuff.append(subQuery.getRow(query).toString());
				}
				recCount++;
				// recCount starts at 1 and is incremented first, so "Processed 10" appears after
				// the ninth record, then after every further ten.
				if (recCount % 10 == 0)
					System.out.println("Processed " + recCount + " records");
				// print out the row
				out.write(outputBuff.toString());
				out.newLine();
				// Clears the buffer so the next record starts empty.
				outputBuff.setLength(0);
			}
			con.commit();
			con.close();
			out.close();
		}
		catch (Exception e)
		{
			// On any failure the connection is closed without a commit and the stack trace is
			// printed.
			con.close();
			e.printStackTrace();
		}

	}
}
