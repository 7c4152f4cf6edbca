/*
 * Serves a query result as a remote Result object by streaming matching CIM objects through a
 * bounded buffer. init starts a ReadAhead thread that lists every object of the FROM class and
 * keeps those the parser accepts on the WHERE properties. Each kept object gets an OID and the
 * extra SELECT properties, and is pushed onto the ItemQueue as one row. Client calls to hasMore
 * and next pop rows from that queue in batches. A Monitor thread watches a heartbeat counter that
 * both the reader and client calls bump, and stops the reader after about thirty idle seconds.
 */
package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsHashtable;
import com.novell.application.rbs.RbsSemaphore;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.rbs.query.ResultPackage.Attribute;
import com.novell.managewise.rbs.query.ResultPackage.BadResultException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;
import com.novell.managewise.rbs.query.parser.ParserHMMQL1;
import com.objectspace.jgl.Queue;

public class ResultImpl extends _ResultImplBase {

    /**
     * FIFO row buffer whose semaphore is created with 0 and the given capacity (READAHEAD, 8, from
     * init). The semaphore is produced on every push and consumed on every pop, so its count
     * follows the buffered rows.
     */
    static class ItemQueue extends Queue
	{
		private ResultImpl resultImpl;
		public RbsSemaphore m_Semaphore;

		public ItemQueue(ResultImpl resultImpl, int capacity) {
            super();
			this.resultImpl = resultImpl;
			m_Semaphore = new RbsSemaphore(0,capacity);
		}

		public void push(Object item) {
			m_Semaphore.produce();
			super.push(item);
		}

		public synchronized Object pop() {
            Object object;
			m_Semaphore.consume();
            object = super.pop();
			return object;
		}
	}
    
    
    /**
     * Reader thread that owns the CIM enumeration; m_ExtentReady becomes true once listing
     * succeeds, and prepareStop sets m_Dying to end the scan.
     */
    static class ReadAhead extends Thread
	{
		private ResultImpl resultImpl;
		private CIMEnumeration m_Extent;
		private boolean m_ExtentReady;
		private boolean m_TranReady;
		private boolean m_Dying;    
        
		public ReadAhead(ResultImpl resultImpl) {
			this.resultImpl = resultImpl;
			m_TranReady = false;
			m_ExtentReady = false;
			this.resultImpl.m_TranOwner = false;
			m_Dying = false;
		}
        
		public void run() {
			try {
				// The mapped name is cached in the static table, so each FROM class is translated
				// once for every result, e.g. CIM_Segment becomes CIM.Segment.
				String cimClass = (String) m_CIMClasses.get(resultImpl.m_ObjClass);
				if (cimClass == null) {
					// CIM_UnitaryComputerSystem is listed as CIM.UnitaryComputerSystem
					cimClass = resultImpl.m_ObjClass.replaceFirst("_", ".");
					m_CIMClasses.put(resultImpl.m_ObjClass, cimClass);
				}
				m_Extent = resultImpl.m_Database.list(cimClass,"");
				m_ExtentReady = true;
			} catch (CIMException e) {
                e.printStackTrace();
			}

			if (isReady()) {
				Monitor monitor = new Monitor(this);
				monitor.setPriority(Thread.MIN_PRIORITY+1);
				monitor.start();
				try {
					while (!m_Dying && procNextItem());
				} catch (RbsException e) {
					e.printStackTrace();
				}
				// done is set before join, so the Monitor leaves its loop without calling
				// prepareStop and the rows still buffered are kept.
				monitor.done = true;
				try {
                    monitor.join();
                } catch ( InterruptedException ex ) {
                    ex.printStackTrace();
                }                
				monitor = null;
			}

			if (m_ExtentReady) {
				m_Extent = null;
				m_ExtentReady = false;
			}
		}
        
		/**
		 * Queues the next object that passes the WHERE filter as one row, or returns false when
		 * not ready or the extent is exhausted. It is synchronized so the reader thread and a
		 * client thread in hasMoreElements never advance the enumeration together.
		 */
		private synchronized boolean procNextItem()
            throws RbsException {
			if (!isReady())
				return false;

			String objectID;
			CIMObject object = null;
			ParserAttributeSet data = null;
			ParserAttributeSet retdata = null;

			do{
                // Counted per candidate, so a long run of non-matching objects still looks alive
                // to the Monitor.
                resultImpl.m_HeartBeat++;
                
				if (!m_Extent.hasMore()) {
                    return false;
                }
                
				try {
					object = m_Extent.next();                    
				} catch (CIMException e) {
					throw new RbsException(e);
				}
                
				data = resultImpl.getAttributes(resultImpl.m_Database,
					object,resultImpl.m_WhereProp);                
			}while (!resultImpl.m_Parser.check(data));

			objectID = object.getId().toString();
			// Each row also carries an OID attribute holding the object's id string.
			ParserAttribute oidAttr = QueryManager.createParserAttribute("","OID");
			oidAttr.add(objectID);
			data.add(oidAttr);

			// SELECT properties that were also WHERE properties were removed in init, so they are
			// not fetched twice.
			if(resultImpl.m_SelectProp.length > 0){
				retdata = resultImpl.getAttributes(resultImpl.m_Database,
					object,resultImpl.m_SelectProp);
				RbsEnumeration e = retdata.getAll();
				while (e.hasMore())
					data.add((ParserAttribute) e.next());
			}
            
			resultImpl.m_Items.push((Object) data);

			return true;
		}

		/**
		 * If the buffer is empty, reads one row on the caller's thread; a read failure is printed
		 * and treated as no new row.
		 */
		public boolean hasMoreElements() {
			if (resultImpl.m_Items.size() != 0)
				return true;
			try {
				if (procNextItem())
					return true;
            } catch (RbsException e) {
                e.printStackTrace();
            }
			if (resultImpl.m_Items.size() == 0)
				return false;
			return true;
		}

		public Attribute[][] nextElements() throws BadResultException {
			// The batch size is the buffer size right now, so an empty buffer yields a zero-length
			// array rather than an exception.
			Attribute[][] nextElements = new Attribute[resultImpl.m_Items.size()][];
			for (int i = 0; i<nextElements.length; i++) {
				nextElements[i] = nextElement();
			}
			
			return nextElements;
		}

		/**
		 * Converts one row into Attributes named by attribute id, typed by the FROM class and
		 * holding all string values. For example, a row with OID and Name gives two entries.
		 */
		public Attribute[] nextElement() throws BadResultException {
			if (!hasMoreElements())
				throw new BadResultException("No more elements");

			try {
				ParserAttributeSet element = (ParserAttributeSet) resultImpl.m_Items.pop();

				RbsEnumeration attributeSet = element.getAll();
				// Counts first and then resets the enumeration, because the array length must be
				// known before it is filled.
				int cnt = 0;
				while (attributeSet.hasMore()) {
					attributeSet.next();
                    cnt++;
                }

				int totalFields = cnt;
				Attribute[] fields = new Attribute[totalFields];
				attributeSet.reset();
				int i = 0;
				while (attributeSet.hasMore()) {
					ParserAttribute attribute =
						(ParserAttribute) attributeSet.next();
					fields[i] = new Attribute();
					fields[i].name = attribute.getID();
					fields[i].type = resultImpl.m_ObjClass;
					RbsEnumeration enum2 = attribute.getAll();

					int j = 0;
					while (enum2.hasMore()) {
						enum2.next();
						j++;
					}

					fields[i].value = new String[j];
					j = 0;
					enum2.reset();
					while (enum2.hasMore()) {
						String element1 = (String) enum2.next();
						fields[i].value[j] = element1;
						j++;
					}

					i++;
				}

				return fields;
			} catch (RbsException e) {
				throw new BadResultException(e.getMessage());
			}
		}

		/**
		 * m_Dying is set first so isReady turns false and the reader loop stops, then every
		 * buffered row is discarded.
		 */
		public void prepareStop() {
			m_Dying = true;
			while (resultImpl.m_Items.size() != 0)
				resultImpl.m_Items.pop();
		}

		public boolean isReady() {
			if (m_ExtentReady && !m_Dying)
				return true;
			else
				return false;
		}
        
        static class Monitor extends Thread
		{
			private ReadAhead readAhead;
			boolean done;
            
			Monitor(ReadAhead readAhead) {
				this.readAhead = readAhead;
				done = false;
			}
            
            /**
             * Checks once per second; any heartbeat resets the idle count, otherwise it grows
             * until it exceeds DEADCOUNT, i.e. 31 idle checks.
             */
            public void run() {
                readAhead.resultImpl.m_HeartBeat = 0;
				readAhead.resultImpl.m_DeadCount = 0;
				while (!done) {
					try {
                        Thread.sleep(ONESECOND); 
                    } catch ( InterruptedException ex ) {
                        ex.printStackTrace();
                    }
					if (readAhead.resultImpl.m_HeartBeat != 0) {
						readAhead.resultImpl.m_HeartBeat = 0;
						readAhead.resultImpl.m_DeadCount = 0;
					}
					else {
						readAhead.resultImpl.m_DeadCount++;
						if (readAhead.resultImpl.m_DeadCount > DEADCOUNT)
							break;
					}
				}
				// Stops the reader on timeout only: after a normal finish the queue still holds the
				// rows the client has not read yet.
				if (!done)
					readAhead.prepareStop();
			}
        }
    }
    
    private static final int ONESECOND = 1000; // -- Amount of time to sleep while
                                               // -- the client is not responding
    private static final int DEADCOUNT = 30;   // -- Number of seconds that will be
                                               // -- waited before stopping the thread
    private static final int READAHEAD = 8;    // -- Size of buffer for ReadAhead
	private ReadAhead m_ReadAhead;
	/**
	 * Bumped by the reader per candidate object and by hasMore and next; cleared by the Monitor
	 * each second.
	 */
	private int m_HeartBeat;
	private int m_DeadCount;
	private ParserHMMQL1 m_Parser;
	private String[] m_WhereProp = new String[0];
	private String[] m_SelectProp = new String[0];
	private String m_ObjClass;
	private CIMDatabase m_Database;
	private boolean m_TranOwner;
	private boolean m_Init;
	private static RbsHashtable m_CIMClasses = new RbsHashtable();
	private ItemQueue m_Items;    
    

	protected ResultImpl(CIMDatabase database, ParserHMMQL1 parser) {
		m_Database = database;
		m_Parser = parser;
		init();
	}
    
	/**
	 * Stops the current scan and starts a new one from the first object, discarding unread rows.
	 */
	public void reset() {
		clean();
		init();
	}

	protected void init() {
		m_WhereProp = m_Parser.getWhereProperties();
		String[] selectProp = m_Parser.getSelectProperties();

		// Drops SELECT properties already in the WHERE list, ignoring case. For example, WHERE
		// {Name} with SELECT {name, Type} leaves m_SelectProp as {Type}.
		int x = 0;
		for (int i = 0; i<selectProp.length; i++) {
			for (int j = 0; j<m_WhereProp.length; j++) {
				if (selectProp[i].equalsIgnoreCase(m_WhereProp[j])) {
					selectProp[i] = null;
					break;
				}
			}
			if (selectProp[i] != null)
				x++;
		}

		m_SelectProp = new String[x];
		int i = 0;
		for (int j = 0; j<selectProp.length; j++) {
			if (selectProp[j] != null) {
				m_SelectProp[i] = selectProp[j];
				i++;
			}
		}

		m_ObjClass = m_Parser.getFromProperty();

		m_Items = new ItemQueue(this,READAHEAD);

		m_ReadAhead = new ReadAhead(this);
		m_ReadAhead.setPriority(Thread.NORM_PRIORITY+1);
        m_ReadAhead.start();
        

		// This thread drops to minimum priority and yields until the reader has listed the extent
		// or has died, then restores its priority.
		Thread thr = Thread.currentThread();
		int prev = thr.getPriority();
		thr.setPriority(Thread.MIN_PRIORITY);

		while (m_ReadAhead.isAlive() && !m_ReadAhead.isReady())
			Thread.yield();

		thr.setPriority(prev);

		m_HeartBeat = 0;
		m_DeadCount = 0;
		m_Init = true;
	}

	/**
	 * m_Init makes this a no-op before init or when called twice; otherwise it stops the reader
	 * and waits for it before dropping the queue.
	 */
	protected synchronized void clean() {
		if (!m_Init)
			return;

		if (m_ReadAhead != null && m_ReadAhead.isAlive()) {
			m_ReadAhead.prepareStop();
			try {
                m_ReadAhead.join();
            } catch ( InterruptedException ex ) {
                ex.printStackTrace();
            }
		}

        m_Items = null;

		m_Init = false;
	}

	public boolean hasMore() {
		m_HeartBeat++;
		return m_ReadAhead.hasMoreElements();
	}

	public Attribute[][] next() throws BadResultException {
		m_HeartBeat++;
		return m_ReadAhead.nextElements();
	}

	/**
	 * Stops the reader, drops all references and deactivates this object with the adapter from
	 * _boa(); the object cannot be used afterwards.
	 */
	public void release() {
		clean();
		m_ReadAhead = null;
		m_Database = null;
		m_Parser = null;
		m_WhereProp = null;
		m_SelectProp = null;
		m_ObjClass = null;
		_boa().deactivate_obj(this);
	}

	/**
	 * A null set from the FROM class's handler, e.g. SegmentHandler given a non-Segment object,
	 * becomes an RbsException.
	 */
	protected ParserAttributeSet getAttributes(CIMDatabase database, CIMObject cimObj,String[] wantedProps)
		throws RbsException {
		QueryHandler qh = QueryManager.getQueryHandler(m_ObjClass);        		
		ParserAttributeSet set = qh.getAttributes(database,cimObj,wantedProps);
		if (set == null)
			throw new RbsException("Don't know how to query the database!");
		return set;
	}    
}
