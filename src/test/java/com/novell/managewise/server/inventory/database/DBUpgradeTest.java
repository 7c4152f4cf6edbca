package com.novell.managewise.server.inventory.database;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The upgrade job through the SQL server stand-in: the first run adds OSNAME, the second finds it. */
class DBUpgradeTest
{
	@Test
	void firstRunCreatesOsnameAndSecondRunReportsItExists(@TempDir Path data) throws Exception
	{
		System.setProperty("sybase.datadir", data.toString());
		File log = new File("\\ETC\\ZfSDBUpgrade.log");
		try
		{
			DBUpgrade.main(new String[0]);
			assertTrue(Files.readString(log.toPath()).contains(">Database upgrade done successfully"));
			try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:localhost:2638?ServiceName=zeninv", "dba", "sql");
				ResultSet r = c.createStatement().executeQuery("select count(*), max(name) from osname"))
			{
				assertTrue(r.next());
				assertEquals(2, r.getInt(1));
				assertEquals("Novell NetWare", r.getString(2));
			}
			DBUpgrade.main(new String[0]);
			String second = Files.readString(log.toPath());
			assertTrue(second.contains(">ASA Error -110: Item 'OSNAME' already exists"), second);
			assertTrue(second.contains(">ZENworks for Servers Inventory database already upgraded."), second);
		}
		finally
		{
			DBUpgrade.close();
			log.delete();
			System.clearProperty("sybase.datadir");
		}
	}
}
