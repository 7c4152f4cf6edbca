/*
 * Builds the protocol suite descriptions from the "ProtocolSuites" resource stored beside this
 * class. The constructor keeps the driver's protocol information, which createSuites later uses to
 * turn each protocol name into an id. The resource is tokenized as a suite count, then for each
 * suite a quoted name followed by one or more counted lists of quoted protocol names. Any
 * structural mismatch or read failure ends parsing with a BadProtocolSuiteFile.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

import com.novell.managewise.lsm.tracedisplay.driver.Driver;
import com.novell.managewise.lsm.tracedisplay.driver.ProtocolInformation;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

public class SuiteReader
{
	private ProtocolInformation drv_prot_info_;

	public SuiteReader(Driver drv)
	{
		drv_prot_info_ = drv.getProtocolInformation();
	}

	public SuiteDescription[]
	createSuites() throws BadProtocolSuiteFile
	{
		try
		{
			int            i        = 0;
			int            j        = 0;
			int            count    = 0;
			StreamTokenizer st_ps   = null;
			SuiteDescription[] suites   = null;
			String         suite    = null;
			SuiteDescription desc  = null;

			// getResourceAsStream returns null rather than throwing when the resource is absent,
			// so the null is turned into FileNotFoundException here and mapped by the catch below
			// to the "missing" message.
			InputStream  is = this.getClass().getResourceAsStream("ProtocolSuites");
			if (is == null)
				throw new FileNotFoundException("ProtocolSuites");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			st_ps = new StreamTokenizer(br);
			st_ps.parseNumbers();
			// A quoted string comes back as token '"' with its text in sval, which is what the
			// name checks below test for; C and C++ style comments in the file are skipped.
			st_ps.quoteChar('\"');
			st_ps.slashSlashComments(true);
			st_ps.slashStarComments(true);
			st_ps.eolIsSignificant(false);

			// read the number of suites
			if (st_ps.nextToken() != StreamTokenizer.TT_NUMBER)
			{
				throw new BadProtocolSuiteFile();
			}
			// The count arrives as a double and is truncated to size the array, which fixes how
			// many quoted suite names must follow.
			suites = new SuiteDescription[(int) st_ps.nval];

			for (i = 0; i < suites.length; i++) {
				// read the suite's name
				if (st_ps.nextToken() != '\"') {
					throw new BadProtocolSuiteFile("Suite name expected....");
				}

				suite = st_ps.sval;
				desc = new SuiteDescription(suite);
				suites[i] = desc;

				// the first suite has IP, IPX and IP+IPX protocol lists,
				// every other suite has a single list
				int lists = (i == 0) ? 3 : 1;
				// Example: with a suite count of 2, suite 0 reads three counted lists and suite 1
				// reads one, so four counts appear in total.
				for (j = 0; j < lists; j++) {
					// read number of protocols in the suite
					if (st_ps.nextToken() != StreamTokenizer.TT_NUMBER) {
						throw new BadProtocolSuiteFile();
					}
					ProtocolDescription[] temp = new ProtocolDescription[(int)st_ps.nval];
					String temp_str	= null;
					int	   temp_int	= 0;

					// save protocol names
					for (count = 0; count < temp.length; count++) {
						if (st_ps.nextToken() != '\"') {
							throw new BadProtocolSuiteFile("Protocol Name Expected....");
						}
						temp_str = st_ps.sval;
						// The driver-assigned id is stored in each ProtocolDescription so
						// SuiteDescription.getProtocolForId can find entries by id later.
						temp_int = drv_prot_info_.getProtocolsAsID(temp_str);
						temp[count] = new ProtocolDescription(suite, temp_str,temp_int);
					}
					desc.addProtocolList(temp);
				}
			}
			return suites;
		}
		catch (FileNotFoundException e)
		{
			throw new BadProtocolSuiteFile("ProtocolSuiteFile is missing");
		}
		catch (IOException e)
		{
			throw new BadProtocolSuiteFile("Error reading ProtocolSuiteFile");
		}
	}
}
