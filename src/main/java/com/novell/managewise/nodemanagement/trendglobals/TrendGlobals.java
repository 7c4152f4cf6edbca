/*
 * Defines the NW and NT trend table OIDs, the agents' counter numbers, per-counter Y-axis and
 * trend-ratio tables, and a loader that reads an agent's trend control table into TrendItem
 * objects. The NW_YValue, NW_TREND_RATIO and NT_TREND_RATIO arrays are laid out by counter number,
 * so entry 0 is an unknown placeholder and entry n belongs to counter n. CacheAllTrendItems
 * defines a three-column table under the given control-table OID and fetches it synchronously. It
 * keeps rows whose status and counter pass its checks, drops repeated counter/instance pairs, and
 * stores the resulting array in Cache under the key held by TREND_ALL_ITEMS.
 */
package com.novell.managewise.nodemanagement.trendglobals;

import com.novell.managewise.lego.Cache;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagementLog;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.Vector;

/**
 * <code>TrendGlobals</code> is a central location for some global values 
 * used by the trend code.
 *
 */

public class TrendGlobals
{
	
    static public final int NW = 0;
    static public final int NT = 1;

    /**
     * CacheAllTrendItems compares its rootOID with NW_CONTROL_TABLE_OID by exact string equality
     * to choose the counter range; its counter, instance and status columns are this OID plus .1,
     * .3 and .17.
     */
    static public final String NW_CONTROL_TABLE_OID =
        new String(".1.3.6.1.4.1.23.2.26.1.1.1");
    static public final String NW_HISTORY_TABLE_OID =
        new String(".1.3.6.1.4.1.23.2.26.1.2.1");
    static public final String NT_CONTROL_TABLE_OID =
        new String(".1.3.6.1.4.1.23.2.45.1.1.1");
    static public final String NT_HISTORY_TABLE_OID =
        new String(".1.3.6.1.4.1.23.2.45.1.2.1");
    // These numbers correspond to the counter numbers in the agent
    
    public static final int NW_AVG_LOGGED_IN_USERS                  = 1;
    public static final int NW_AVG_CONNECTIONS                      = 2;
    public static final int NW_FILE_READS                           = 3;
    public static final int NW_FILE_WRITES                          = 4;
    public static final int NW_FILE_READ_KBYTES                     = 5;
    public static final int NW_FILE_WRITE_KBYTES                    = 6;    
    public static final int NW_LSL_IN_PACKETS                       = 7;
    public static final int NW_LSL_OUT_PACKETS                      = 8;
    public static final int NW_NCP_REQUESTS                         = 9;
    public static final int NW_PCT_CPU_UTILIZATION                  = 10;
    public static final int NW_PCT_CACHE_BUFFERS                    = 11;
    public static final int NW_PCT_CODE_AND_DATA_MEMORY             = 12;
    public static final int NW_PCT_ALLOCATED_MEMORY                 = 13;
    public static final int NW_PCT_DIRTY_CACHE_BUFFERS              = 14;
    public static final int NW_PHYS_IF_IN_PACKETS                   = 15;
    public static final int NW_PHYS_IF_OUT_PACKETS                  = 16;
    public static final int NW_PHYS_IF_IN_KBYTES                    = 17;
    public static final int NW_PHYS_IF_OUT_KBYTES                   = 18;
    public static final int NW_QUEUE_AVG_NUM_READY_JOBS             = 19;
    public static final int NW_QUEUE_AVG_NUM_READY_KBYTES           = 20;
    public static final int NW_QUEUE_AVG_NEXT_JOB_WAIT_TIME         = 21;
    public static final int NW_VOLUME_PCT_FREE_SPACE                = 22;
    public static final int NW_PCT_CACHE_HIT_RATE                   = 23;
    /**
     * Highest NW counter number; CacheAllTrendItems uses it as the upper bound for NW rows, and
     * NW_YValue and NW_TREND_RATIO have entries 0 through 24, so a new counter needs this bound
     * and both arrays extended.
     */
    public static final int NW_DISK_PCT_FREE_REDIRECTION_AREA       = 24;
	
    // Y-axis scale values for these counters, arrayed by counter numbers
    static public final int NW_YValue[][] =
            {{0, 0}, //NW_UNKNOWN
            {-1, 0}, //NW_AVG_LOGGED_IN_USERS    
            {-1, 0}, //NW_AVG_CONNECTIONS    
            {-1, -1}, //NW_FILE_READS    
            {-1, -1}, //NW_FILE_WRITES
            {-1, -1}, //NW_FILE_READ_KBYTES    
            {-1, -1}, //NW_FILE_WRITE_KBYTES
            {-1, -1}, //NW_LSL_IN_PACKETS
            {-1, -1}, //NW_LSL_OUT_PACKETS
            {-1, 0},//    NW_NCP_REQUESTS    
            {100, 0}, //NW_PCT_CPU_UTILIZATION    
            {100, 0}, //NW_PCT_CACHE_BUFFERS    
            {100, 0}, //NW_PCT_CODE_AND_DATA_MEMORY    
            {100, 0}, //NW_PCT_ALLOCATED_MEMORY    
            {100, 0},//NW_PCT_DIRTY_CACHE_BUFFERS    
            {-1, -1}, //NW_PHYS_IF_IN_PACKETS
            {-1, -1}, //NW_PHYS_IF_OUT_PACKETS
            {-1, -1}, //NW_PHYS_IF_IN_KBYTES
            {-1, -1}, //NW_PHYS_IF_OUT_KBYTES
            {-1, 0}, //NW_QUEUE_AVG_NUM_READY_JOBS
            {-1, -1},//NW_QUEUE_AVG_NUM_READY_KBYTES
            {-1, 0},//NW_QUEUE_AVG_NEXT_JOB_WAIT_TIME
            {100, 0}, //NW_VOLUME_PCT_FREE_SPACE
            {100, 0}, //NW_PCT_CACHE_HIT_RATE    
            {100, 0} }; //NW_DISK_PCT_FREE_REDIRECTION_AREA

    // Trend ratio for each counter, arrayed by counter numbers.
    static public final int NW_TREND_RATIO[] = 
            {4, // NW_UNKNOWN
            4, // NW_AVG_LOGGED_IN_USERS    
            4, // NW_AVG_CONNECTIONS    
            6, // NW_FILE_READS    
            6, // NW_FILE_WRITES
            6, // NW_FILE_READ_KBYTES    
            6, // NW_FILE_WRITE_KBYTES
            6, // NW_LSL_IN_PACKETS
            6, // NW_LSL_OUT_PACKETS
            4,//    NW_NCP_REQUESTS    
            4, // NW_PCT_CPU_UTILIZATION    
            4, // NW_PCT_CACHE_BUFFERS    
            4, // NW_PCT_CODE_AND_DATA_MEMORY    
            4, // NW_PCT_ALLOCATED_MEMORY    
            4, //NW_PCT_DIRTY_CACHE_BUFFERS    
            6, // NW_PHYS_IF_IN_PACKETS
            6, // NW_PHYS_IF_OUT_PACKETS
            6, // NW_PHYS_IF_IN_KBYTES
            6, // NW_PHYS_IF_OUT_KBYTES
            4, // NW_QUEUE_AVG_NUM_READY_JOBS
            4, //NW_QUEUE_AVG_NUM_READY_KBYTES
            4, //NW_QUEUE_AVG_NEXT_JOB_WAIT_TIME
            4, // NW_VOLUME_PCT_FREE_SPACE
            4, // NW_PCT_CACHE_HIT_RATE    
            4}; //NW_DISK_PCT_FREE_REDIRECTION_AREA

   /**
    * Laid out by NT counter number with 23 entries, 0 through NT_READY_WORK_QUEUE_KBYTES (22);
    * indexing it with a higher counter throws ArrayIndexOutOfBoundsException.
    */
   static final public int NT_TREND_RATIO[] = 
           {4, // NT_UNKNOWN
           4, // NT_PCT_PROCESSOR_TIME
           4, // NT_TOTAL_SERVER_TRAFFIC_KBYTES
           4, // NT_TOTAL_SERVER_OUT_KBYTES
           4, // NT_TOTAL_SERVER_IN_KBYTES    
           4, // NT_AVG_ALL_SERVER_LOGONS    
           4, // NT_SERVER_ERROR_LOGONS    
           4, // NT_AVG_SERVER_SESSIONS    
           4, // NT_PCT_MEMORY_AVAILABLE
           6, //NT_FILE_READS,    
           6, // NT_FILE_WRITES
           6, // NT_FILE_READ_KBYTES
           6, // NT_FILE_WRITE_KBYTES
           4, // NT_PCT_CACHE_HIT_RATE
           4, // NT_AVG_DISK_TRANSFER
           4, // NT_PCT_LOGICAL_DISK_FREE_SPACE
           6, // NT_PHYS_IF_IN_PACKETS
           6, // NT_PHYS_IF_OUT_PACKETS
           6, // NT_PHYS_IF_IN_KBYTES
           6, // NT_PHYS_IF_OUT_KBYTES
           4, // NT_READY_WORK_QUEUE_ITEMS
           4, // NT_READY_WORK_QUEUE_LENGTH
           4, // NT_READY_WORK_QUEUE_KBYTES
           };
    
   // NT counter numbers in the agent
   static public final int NT_PCT_PROCESSOR_TIME                  = 1;
   static public final int NT_TOTAL_SERVER_TRAFFIC_KBYTES         = 2;
   static public final int NT_TOTAL_SERVER_OUT_KBYTES             = 3;
   static public final int NT_TOTAL_SERVER_IN_KBYTES              = 4;
   static public final int NT_AVG_ALL_SERVER_LOGONS               = 5;
   static public final int NT_SERVER_ERROR_LOGONS                 = 6;    
   static public final int NT_AVG_SERVER_SESSIONS                 = 7;
   static public final int NT_PCT_MEMORY_AVAILABLE                = 8;
   static public final int NT_FILE_READS                          = 9;
   static public final int NT_FILE_WRITES                         = 10;
   static public final int NT_FILE_READ_KBYTES                    = 11;
   static public final int NT_FILE_WRITE_KBYTES                   = 12;    
   static public final int NT_PCT_CACHE_HIT_RATE                  = 13;    
   static public final int NT_AVG_DISK_TRANSFER                   = 14;
   static public final int NT_PCT_LOGICAL_DISK_FREE_SPACE         = 15;
   static public final int NT_PHYS_IF_IN_PACKETS                  = 16;
   static public final int NT_PHYS_IF_OUT_PACKETS                 = 17;
   static public final int NT_PHYS_IF_IN_KBYTES                   = 18;
   static public final int NT_PHYS_IF_OUT_KBYTES                  = 19;
   static public final int NT_READY_WORK_QUEUE_ITEMS              = 20;
   static public final int NT_READY_WORK_QUEUE_LENGTH             = 21;
   /**
    * Highest NT counter number; CacheAllTrendItems uses it as the upper bound whenever rootOID is
    * anything other than the NW control table OID.
    */
   static public final int NT_READY_WORK_QUEUE_KBYTES             = 22;
   
    /**
     * Returns one TrendItem per distinct counter/instance pair in the agent's control table and
     * stores the same array in the Cache entry for store. rootOID must be non-null, since equals
     * is called on it; ps is handed to the table definition as its protocol properties. The result
     * can be empty, and a failed fetch is logged rather than thrown.
     */
    public static TrendItem[] CacheAllTrendItems(String store, Properties ps, 
                                                 String rootOID)
    {
        // Example: a rootOID equal to NW_CONTROL_TABLE_OID keeps the bound at 24;
        // NT_CONTROL_TABLE_OID, or any other string, sets it to 22.
        int maxCounter = NW_DISK_PCT_FREE_REDIRECTION_AREA;
        // We are caching NW trend items so use NW highest counter number
        if (!rootOID.equals(NW_CONTROL_TABLE_OID))
            maxCounter = NT_READY_WORK_QUEUE_KBYTES;    

        TableDataDefinition tdd = new TableDataDefinition();
        tdd.setProtocolProperties(ps);

        // Develop the counter column OID
        SnmpIdentifier oid=
                new SnmpIdentifier(rootOID + ".1", 1); 
        // Column 0 holds the integer counter number; the later getData(0) calls cast it back to
        // IntegerDataItem, so the order in which columns are added fixes their indexes.
        IntegerDataItem di = new IntegerDataItem(oid);
        TextDataDefinition dd = new TextDataDefinition();
        dd.setDataItem(di);
        dd.setRefreshRate(0);
        Column column = new Column("");
        tdd.addColumn(column, dd);

        // Develop the instance column OID
        oid = new SnmpIdentifier(rootOID + ".3", 1); 
        // Column 1 holds the instance as a display string, read back with getData(1).
        DisplayStringDataItem dsdi = new DisplayStringDataItem(oid);
        dd = new TextDataDefinition();
        dd.setDataItem(dsdi);
        dd.setRefreshRate(0);
        column = new Column("");
        tdd.addColumn(column, dd);
    
        // Develop the status column OID
        oid = new SnmpIdentifier(rootOID + ".17", 1); 
        // Column 2 holds the integer status, read back with getData(2) for filtering.
        IntegerDataItem ssdi = new IntegerDataItem(oid);
        dd = new TextDataDefinition();
        dd.setDataItem(ssdi);
        dd.setRefreshRate(0);
        column = new Column("status");
        tdd.addColumn(column, dd);

        tdd.addErrorListener(new LegoErrorStatusDialog(null));
        tdd.setRefreshRate(0);

        try
        {
            // On failure the exception is written to the verbose trace when enabled and its stack
            // trace printed, then the method carries on and builds items from whatever rows tdd
            // returns.
            tdd.syncGetAgentData();
        }
        catch (Exception e)
        {
           if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE))
            NodeManagementLog.NM.out(Tracer.VERBOSE
    ,"Exception : " + e);
            e.printStackTrace();
        }

        int i = 0;
        Vector importantRows = new Vector();
        Row row;
        Row priorRow = null;
        
        // i is post-incremented, so rows are read from index 0 until getRow returns null.
        while((row = tdd.getRow(i++)) != null)
        {
            // Both values are unboxed from Integer; a row is kept only when its status is not 2
            // and its counter is within 1..maxCounter, so with the NT bound a counter of 23 or 0
            // is dropped.
            int stat=(Integer)((IntegerDataItem)(row.getData(2))).getValue();
            int counter=(Integer)((IntegerDataItem)(row.getData(0))).getValue();
           
            // only store valid items
            if ( (stat != 2) && (counter <= maxCounter) && (counter >= 1))
            {
                String inst=((DisplayStringDataItem)(row.getData(1))).
                            toString();
                String cntr =((DataItem)(row.getData(0))).toString();
                // The first kept row is added without a search, as importantRows is still empty;
                // later rows are added only if no kept row has the same instance and counter
                // strings. Example: rows (3, SYS), (3, SYS), (3, VOL1) yield two entries.
                if (priorRow != null)
                {
                    if (!isInList(importantRows, inst, cntr))
                    {
                        importantRows.addElement(row);
                    }
                }
                else
                {
                    importantRows.addElement(row);
                }
                // priorRow is read only by the null test above, so it just marks that a row has
                // been kept.
                priorRow = row;
            }
        }// end while rows != null
                
        // Add them to the cache
        TrendItem ti[] = new TrendItem[importantRows.size()];
        // The loop runs backwards but writes ti[i] from element i, so ti keeps the order of
        // importantRows.
        for (i = (importantRows.size() - 1); i>= 0; i--)
        {
            // store the important details
            row = (Row) importantRows.elementAt(i);
            ti[i] = new TrendItem();
            ti[i].counter = 
                (Integer)((IntegerDataItem)(row.getData(0))).getValue();
            ti[i].instance = 
                ((DisplayStringDataItem)(row.getData(1))).toString();
        }
        // The literal key equals TREND_ALL_ITEMS, so readers can fetch this array with that
        // constant and the same store.
        Cache.put(store, "trend items", ti);
        return ti;
    }

    /**
     * Linear scan over kept rows comparing the string forms of column 1 and column 0, so
     * deduplication costs quadratic time in the number of kept rows.
     */
    private static boolean isInList(Vector v, String instance, String counter)
    {
    
        for (int i = 0; i < v.size(); i++)
        {
            Row row = (Row)v.elementAt(i);
            String inst=((DisplayStringDataItem)(row.getData(1))).
                        toString();
            String cntr =((DataItem)(row.getData(0))).toString();
        
            if (instance.equals(inst) && counter.equals(cntr))
                return true;
        }
        return false;
    }

/**
 * Cache key under which CacheAllTrendItems stores its TrendItem array.
 */
final public static String TREND_ALL_ITEMS = "trend items";

}
