package com.novell.managewise.discovery.consolidator;

import java.io.IOException;

/**
 * The Topology Manager's reader of the data file ("tm.DatFileProcessor"): each record goes into
 * the database in a transaction of its own; the records of a router (15001 and its 15002
 * interface records) are gathered into one IPRouter first.
 */
public class DiscoveryDatFileThread extends Thread
{
	DiscoveryDatFile m_datFile = new DiscoveryDatFile();
	boolean m_stop = false;

	public DiscoveryDatFileThread()
	{
		super("tm.DatFileProcessor");
	}

	public void run()
	{
		IPRouter router = null;

		while (!m_stop && m_datFile.open())
		{
			while (!m_stop)
			{
				DiscoveryRecord rec;
				try {
					rec = new DiscoveryRecord(m_datFile);
				}
				catch (IOException e) {
					break;
				}
				if (!rec.process || Option.dbop == null)
					continue;
				try
				{
					DiscoveryRecord done = rec;
					if (rec.event.eventType == 15001 || rec.event.eventType == 15002)
					{
						if (router == null)
							router = new IPRouter(rec);
						router.processRecord(rec);
						done = null;
						if (router.myrouterinfo != null && router.myinterfaceCount == router.myrouterinfo.interfaceCount)
						{
							done = router;
							router = null;
						}
					}
					if (done != null)
					{
						Option.dbop.startTransaction();
						done.update(Option.dbop);
						Option.dbop.commitTransaction();
					}
				}
				catch (Throwable t) {
					Misc.log(t);
				}
			}
			m_datFile.close();
		}
	}

	public void shutdown()
	{
		m_stop = true;
		m_datFile.stop();
		try {
			join();
		}
		catch (InterruptedException e) {
		}
	}
}
