/*
 * Runs the stage detector's main against input files at server-style paths, with the zfshomedir
 * property pointing into a temporary directory. It then checks which stage marker files the
 * detector writes there.
 */
package com.novell.managewise.install.inventory;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The stage detector on local files named as the server's volume paths: stages A, C and D are found, B is not. */
class ZFSInvDetectTest
{
	@Test
	void writesTheStageFilesOfTheStagesFound(@TempDir Path dir) throws Exception
	{
		String home = dir.resolve("zfs").toString();
		// On a local file system these names are plain files in the working directory, outside the
		// temporary directory, which is why the finally block deletes them.
		Path mgmtdbs = Paths.get("SYS:\\SYSTEM\\MGMTDBS.NCF"), startinv = Paths.get("SYS:\\SYSTEM\\STARTINV.NCF");
		System.setProperty("zfshomedir", home);
		try
		{
			Files.writeString(mgmtdbs, "load MW.DB\nload zeninv.db\n");
			Files.writeString(startinv, "");
			Files.writeString(Paths.get(home + "\\MWSERVER\\BIN\\GATHERER.NCF"), "load ZENINV.NLM\n");
			ZFSInvDetect.main(new String[0]);
			assertEquals("#ZFS Server Inventory StageA", Files.readString(Paths.get(home + "\\ZFSINVSTAGEA.CHK")));
			assertFalse(Files.exists(Paths.get(home + "\\ZFSINVSTAGEB.CHK")));
			assertTrue(Files.exists(Paths.get(home + "\\ZFSINVSTAGEC.CHK")));
			assertTrue(Files.exists(Paths.get(home + "\\ZFSINVSTAGED.CHK")));
		}
		finally
		{
			// Clearing the property keeps later tests from seeing this home directory.
			System.clearProperty("zfshomedir");
			Files.deleteIfExists(mgmtdbs);
			Files.deleteIfExists(startinv);
		}
	}
}
