/*
 * Holds the consolidator's process-wide settings as static fields, fills them from command-line
 * words in parse, and acts on them in init and clean. init is reference counted. Only its first
 * call creates the tracer, parses the arguments, loads filter, switch and agent settings, opens
 * the database and starts the optional services; later calls just raise the counter. clean undoes
 * one init, and only the call that brings the counter down to zero or below tears things down and
 * resets the fields it assigns.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.discovery.consolidator.resources.TpmResource;
import com.novell.utility.trace.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

public class Option 
{
/**
 * Number of init calls not yet matched by clean; init sets up only when it was zero, and clean
 * tears down only when its decrement leaves it at zero or below.
 */
static int init = 0;
static File dat = null;
static String dburl = null;
static DatabaseOp dbop = null;
static boolean debug = false;
/**
 * Starts at 60*1000 = 60000; the -exit option sets it to 0.
 */
static int loop = 60*1000;
/**
 * Cleared by -database; set back to true when no database URL was given or opening the database
 * fails.
 */
static boolean parse = true;
public static boolean sysoid = false;
static String notify = null;
static File log = null;
static boolean comm = false;
static String sn3a = null;
static String ba = null;
static String osn = "Consolidator";
static boolean command = false;
static int yield = 0;
static int event = -1;
/**
 * Obtained in init and dropped in clean; init reads its trace levels to decide debug and packet.
 */
static Tracer tracer = null;
static boolean rebuild = false;
static long offset = 0L;
static long index = 0L;
/**
 * 64*1024*1024 = 67108864 unless -size gives another value.
 */
static long size = 64*1024*1024L;
static boolean remove = false;
static boolean history = true;
static boolean bridge = true;
static boolean time = false;
static boolean api = false;
static File record = null;
static File play = null;
static String smgr = null;
static String sem = null;
static File filter = null;
static File scpf = null;
static int rsize = 4096;
static boolean nxp = false;
/**
 * Stays true when a log file is named or the tracer is at VERBOSE or DEBUG10; init clears it
 * otherwise.
 */
static boolean packet = true;
static boolean rmonstn = false;
static boolean scope = true;
static boolean skip = false;
/**
 * Null means no properties file is loaded, so only the built-in AGENT entries set in init are
 * registered.
 */
static File prop = null;

/**
 * Reads the options in two passes over args, matching names case-insensitively. The first pass
 * handles -debug, -log, -record, -sem, -smgr and -properties before anything else, and the second
 * handles the rest. A value option given as the last word makes args[++i] throw
 * ArrayIndexOutOfBoundsException, and a non-numeric number value throws NumberFormatException out
 * of parse.
 */
static void parse(String[] args)
{
    int i;
    File f;
    StringBuffer sbuf;

    for(i = 0; i < args.length; i++)
    {
        // Null entries are traced and skipped in every pass rather than failing.
        if(args[i] == null)
        {
            Misc.trace(new StringBuffer("ignored null option[").append(i).append("]").toString());
        }
        else if(args[i].equalsIgnoreCase("-debug"))
        {
            debug = true;
        }
        else if(args[i].equalsIgnoreCase("-log"))
        {
            // A path that does not exist yet is kept; an existing one is kept only if it is a
            // writable regular file.
            log = new File(args[++i]);
            if(log.exists())
            {
                if(!log.isFile())
                {
                    Misc.log(new StringBuffer(log.getAbsolutePath()).append(TpmResource.getLocaleString(" is not a file")).toString());
                    log = null;
                }
                else if(!log.canWrite())
                {
                    Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to write to file ")).append(log.getAbsolutePath()).toString());
                    log = null;
                }
            }
        }
        else if(args[i].equalsIgnoreCase("-record"))
        {
            record = new File(args[++i]);
            if(record.exists())
            {
                if(!record.isFile())
                {
                    Misc.log(new StringBuffer(record.getAbsolutePath()).append(TpmResource.getLocaleString(" is not a file")).toString());
                    record = null;
                }
                else if(!record.canWrite())
                {
                    Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to write to file ")).append(record.getAbsolutePath()).toString());
                    record = null;
                }
            }
        }
        else if(args[i].equalsIgnoreCase("-sem"))
        {
            sem = args[++i];
        }
        else if(args[i].equalsIgnoreCase("-smgr"))
        {
            smgr = args[++i];
        }
        else if(args[i].equalsIgnoreCase("-properties"))
        {
            prop = new File(args[++i]);
            // Unlike -log and -record, a path that does not exist is dropped here.
            if(prop.exists())
            {
                if(!prop.isFile())
                {
                    Misc.log(new StringBuffer(prop.getAbsolutePath()).append(TpmResource.getLocaleString(" is not a file")).toString());
                    prop = null;
                }
                else if(!prop.canRead())
                {
                    Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to read file ")).append(prop.getAbsolutePath()).toString());
                    prop = null;
                }
            }
            else
            {
                prop = null; //which means the default unless explicitly overriden
            }
        }
    }

    for(i = 0; i < args.length; i++)
    {
        if(args[i] == null)
        {
            Misc.trace(new StringBuffer("ignored null option[").append(i).append("]").toString());
        }
        else if(args[i].equalsIgnoreCase("-dat"))
        {
            // dat is set without checking that the file exists.
            Misc.trace(new StringBuffer(TpmResource.getLocaleString("data file: ")).append(args[++i]).toString());
            dat = new File(args[i]);
        }
        else if(args[i].equalsIgnoreCase("-play"))
        {
            Misc.trace(new StringBuffer(TpmResource.getLocaleString("recording file: ")).append(args[++i]).toString());
            play = new File(args[i]);
            if(!play.exists())
            {
                Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to find file ")).append(play.getAbsolutePath()).toString());
                play = null;
            }
            else if(!play.isFile())
            {
                Misc.log(new StringBuffer(play.getAbsolutePath()).append(TpmResource.getLocaleString(" is not a file")).toString());
                play = null;
            }
            else if(!play.canRead())
            {
                Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to read file ")).append(play.getAbsolutePath()).toString());
                play = null;
            }
            // The result depends on order: with "-dat a -play b" the recording is dropped, but
            // with "-play b -dat a" dat is still null when -play is read, so both are kept.
            if((dat != null) && (play != null))
            {
                Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to play ")).append(play.getAbsolutePath()).append(TpmResource.getLocaleString(" while processing the data file ")).append(dat.getName()).toString());
                play = null;
            }
        }
        else if(args[i].equalsIgnoreCase("-database"))
        {
            dburl = args[++i];
            Misc.trace(new StringBuffer(TpmResource.getLocaleString("database: ")).append(dburl).toString());
            // A database URL turns parse off; the check after the loop turns it back on only when
            // no URL was given.
            parse = false;
        }
        else if(args[i].equalsIgnoreCase("-exit"))
        {
            loop = 0;
        }
        else if(args[i].equalsIgnoreCase("-sysoid"))
        {
            sysoid = true;
        }
        else if(args[i].equalsIgnoreCase("-notify"))
        {
            notify = args[++i];
        }
        else if(args[i].equalsIgnoreCase("-comm"))
        {
            comm = true;
        }
        else if(args[i].equalsIgnoreCase("-sn3a"))
        {
            sn3a = args[++i];
        }
        else if(args[i].equalsIgnoreCase("-ba"))
        {
            ba = args[++i];
        }
        else if(args[i].equalsIgnoreCase("-osn"))
        {
            osn = args[++i];
        }
        else if(args[i].equalsIgnoreCase("-command"))
        {
            command = true;
        }
        else if(args[i].equalsIgnoreCase("-yield"))
        {
            yield = Integer.valueOf(args[++i]).intValue();
        }
        else if(args[i].equalsIgnoreCase("-event"))
        {
            event = Integer.valueOf(args[++i]).intValue();
        }
        else if(args[i].equalsIgnoreCase("-offset"))
        {
            offset = Long.valueOf(args[++i]).longValue();
        }
        else if(args[i].equalsIgnoreCase("-rebuild"))
        {
            rebuild = true;
        }
        else if(args[i].equalsIgnoreCase("-nohistory"))
        {
            history = false;
        }
        else if(args[i].equalsIgnoreCase("-nobridge"))
        {
            bridge = false;
        }
        else if(args[i].equalsIgnoreCase("-time"))
        {
            time = true;
        }
        else if(args[i].equalsIgnoreCase("-api"))
        {
            api = true;
        }
        else if(args[i].equalsIgnoreCase("-filter"))
        {
            // -filter and -switch files must already exist and be readable; init later hands them
            // to Misc.initFilter and Misc.initSwitch.
            filter = new File(args[++i]);
            if(!filter.exists())
            {
                Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to find file ")).append(filter.getAbsolutePath()).toString());
                filter = null;
            }
            else if(!filter.isFile())
            {
                Misc.log(new StringBuffer(filter.getAbsolutePath()).append(TpmResource.getLocaleString(" is not a file")).toString());
                filter = null;
            }
            else if(!filter.canRead())
            {
                Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to read file ")).append(filter.getAbsolutePath()).toString());
                filter = null;
            }
        }
        else if(args[i].equalsIgnoreCase("-rsize"))
        {
            rsize = Integer.valueOf(args[++i]).intValue();
        }
        else if(args[i].equalsIgnoreCase("-nxpsvc"))
        {
            nxp = true;
        }
        else if(args[i].equalsIgnoreCase("-rmonstn"))
        {
            rmonstn = true;
        }
        else if(args[i].equalsIgnoreCase("-noscope"))
        {
            scope = false;
        }
        else if(args[i].equalsIgnoreCase("-skip"))
        {
            skip = true;
        }
        else if(args[i].equalsIgnoreCase("-switch"))
        {
            scpf = new File(args[++i]);
            if(!scpf.exists())
            {
                Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to find file ")).append(scpf.getAbsolutePath()).toString());
                scpf = null;
            }
            else if(!scpf.isFile())
            {
                Misc.log(new StringBuffer(scpf.getAbsolutePath()).append(TpmResource.getLocaleString(" is not a file")).toString());
                scpf = null;
            }
            else if(!scpf.canRead())
            {
                Misc.log(new StringBuffer(TpmResource.getLocaleString("Unable to read file ")).append(scpf.getAbsolutePath()).toString());
                scpf = null;
            }
        }
        else if(args[i].equalsIgnoreCase("-index"))
        {
            index = Long.valueOf(args[++i]).longValue();
        }
        else if(args[i].equalsIgnoreCase("-size"))
        {
            size = Long.valueOf(args[++i]).longValue();
        }
        else if(args[i].equalsIgnoreCase("-remove"))
        {
            remove = true;
        }
        else if(args[i].equalsIgnoreCase("-debug"))
        {
        }
        else if(args[i].equalsIgnoreCase("-log"))
        {
            // Options already handled in the first pass are passed over here, and their value word
            // is skipped so it is not reported as unknown.
            i++;
        }
        else if(args[i].equalsIgnoreCase("-record"))
        {
            i++;
        }
        else if(args[i].equalsIgnoreCase("-sem"))
        {
            i++;
        }
        else if(args[i].equalsIgnoreCase("-smgr"))
        {
            i++;
        }
        else if(args[i].equalsIgnoreCase("-properties"))
        {
            i++;
        }
        else 
        {
            // Anything else, including a stray value word, is logged and ignored without stopping
            // the parse.
            Misc.log(new StringBuffer(TpmResource.getLocaleString("ignored unknown command line option ")).append(args[i]).toString()); 
        }
    }

    // Without a database URL, rebuild cannot run and parsing stays on, whatever the other options
    // asked for.
    if(dburl == null)
    {
        rebuild = false;
        parse = true;
    }

    // Echoes the non-null words to the trace, each followed by a space.
    sbuf = new StringBuffer();
    for(i = 0; i < args.length; i++)
    {
        if(args[i] == null)
        {
            Misc.trace(new StringBuffer("ignored null option[").append(i).append("]").toString());
        }
        else
        {
            sbuf.append(args[i]);
            sbuf.append(" ");
        }
    }
    Misc.trace(new StringBuffer(TpmResource.getLocaleString("options: ")).append(sbuf.toString()).toString());
}

//synch to ensure that init is executed before clean
static synchronized boolean init(String[] args)
{
    // Returns false only when the database named by -database cannot be opened, and then comm and
    // command are not started and the counter stays raised. Any other failing step is either
    // logged or skipped silently, clears its option, and still leads to true.
    Properties p;
    String s;
    Enumeration e;

    //prevent multiple init
    if(init++ > 0)
    {
        // Repeat calls return true at once without reading args, so options passed on a later call
        // are ignored.
        return true;
    }
    tracer = Tracer.getTracer("TopologyManager", "TopologyManager", Tracer.BACKGROUND);

    TpmResource.initResource();
    // With an empty args array parse is never called, so the fields keep their declared defaults
    // and dburl stays null.
    if(args.length > 0)
    {
        parse(args);
    }

    // With no log file, tracer level DEBUG10 turns debug on, VERBOSE leaves the settings alone,
    // and any lower level turns packet off.
    if(log == null)
    {
        if((tracer != null) && tracer.traceEnabled(Tracer.DEBUG10))
        {
            debug = true;
        }
        else if((tracer != null) && tracer.traceEnabled(Tracer.VERBOSE))
        {
            ;
        }
        else
        {
            packet = false;
        }
    }

    if(filter != null)
    {
        // A filter or switch file that Misc cannot load is forgotten, so later code sees none.
        if(!Misc.initFilter(filter))
        {
            filter = null;
        }
    }

    if(scpf != null)
    {
        if(!Misc.initSwitch(scpf))
        {
            scpf = null;
        }
    }

    // The three AGENT defaults go in first, so a properties file with the same keys replaces them
    // and can add more; a load failure is ignored and leaves the defaults.
    p = new Properties();
    p.put("AGENT1", "tm.DatFileProcessor");
    p.put("AGENT2", "bridge.DatFileReader");
    p.put("AGENT3", "sn3a.DatFileReader");
    if(prop != null)
    {
        try
        {
            p.load(new FileInputStream(prop));
        }
        catch(Throwable t)
        {
        }
    }
    e = p.propertyNames();
    // Every key beginning with "AGENT" is registered in Properties enumeration order, which is not
    // sorted by key.
    while(e.hasMoreElements())
    {
        s = (String)e.nextElement();
        if(s.startsWith("AGENT"))
        {
            DiscoveryDatFile.register(p.getProperty(s));
        }
    }

    if(dburl != null)
    {
        try
        {
            // If the DatabaseOp constructor throws, init logs the error, falls back to parse mode
            // and returns false.
            dbop = new DatabaseOp(dburl);
        }
        catch(Throwable t)
        {
            Misc.log(t);
            parse = true;
            return false;
        }
    }
    else
    {
        parse = true;
    }

    // rebuild can be true here only when a URL was given and DatabaseOp was built above, so dbop
    // is set; a failed rebuild is logged and cleared.
    if(rebuild)
    {
        try
        {
            dbop.rebuild();
        }
        catch(Throwable t)
        {
            Misc.log(t);
            rebuild = false;
        }
    }

    if(comm)
    {
        try
        {
            Communicator.startCommunicator();
        }
        catch(Throwable t)
        {
            Misc.log(t);
            // Clearing comm on failure keeps clean from stopping a communicator that never
            // started.
            comm = false;
        }
    }
    if(command)
    {
        Commander.initCommander();
    }
    return true;
}

//synch to ensure that init is not executed in the middle of clean
static synchronized void clean()
{
    //honor try for more than one call to stop
    if(--init > 0)
    {
        if(init < 0) init=0;
        return;
    }
    // Reached when the counter drops to zero or below: after two inits, the first clean lowers it
    // to 1 and returns, and the second tears down. A clean with no prior init also reaches here
    // and leaves the counter at zero.
    if(comm)
    {
        try
        {
            Communicator.stopCommunicator();
        }
        catch(Throwable t)
        {
            Misc.log(t);
        }
    }
    // The database is closed before the fields are cleared, so the old dbop must not be reused
    // after clean.
    if(dbop != null)
    {
        dbop.close();
        dbop = null;
    }

    // Misc.cleanFilter and Misc.cleanSwitch are called whether or not a filter or switch file was
    // loaded.
    Misc.cleanFilter();
    Misc.cleanSwitch();

    // Puts the fields assigned below back to their declared starting values, so a later init
    // starts over for them.
    dat = null;
    dburl = null;
    dbop = null;
    debug = false;
    loop = 60*1000;
    parse = true;
    sysoid = false;
    notify = null;
    log = null;
    comm = false;
    sn3a = null;
    ba = null;
    osn = "Consolidator";
    command = false;
    yield = 0;
    event = -1;
    rebuild = false;
    offset = 0L;
    history = true;
    bridge = true;
    time = false;
    api = false;
    record = null;
    play = null;
    sem = null;
    smgr = null;
    filter = null;
    rsize = 4096;
    nxp = false;
    packet = true;
    scpf = null;
    tracer = null;
    // Zeroing the counter last lets the next init run the full setup.
    init = 0;
}
}
