/*
 * Runs as a thread that reads a text file line by line and passes each non-empty line to
 * DatFileReader. With BRIDGEAGENT the line goes in as a bridge record, together with the bridge
 * object queue and the bridge MIB query object from the first constructor. Any other agent type
 * sends it as an "IP" SN3A record to the AgentManager from the second constructor. Before each
 * read, the loop copies the matching class's static stopFlag into shouldStop. Reading ends at end
 * of file, at a blank line, on an I/O error, or once that flag is seen; the readers are then
 * closed. myStop closes the readers from the calling thread and stops this thread.
 */
package com.novell.managewise.discovery.bridge;

import com.novell.managewise.discovery.agentManager.AgentManager;
import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TextFileReader extends Thread {
    private String          m_textFileName;
    private int         m_agentType;
    private BridgeObjectQ       m_boq;
    private QueryBridgeMib      m_qbm;
    private AgentManager        m_am;
    private boolean shouldStop;

    private BufferedReader      m_file;

    /**
     * Shared by all instances; the keys "TFR0" to "TFR4" select the trace texts.
     */
    private static BridgeInter Inter = new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");
    /**
     * Static and reassigned by each constructor, so the most recently built reader decides the
     * trace category for every instance.
     */
    private static Tracer tracer = null;
    public static final int BRIDGEAGENT = 1;
    public static final int SN3AGENT = 2;

    private static boolean DEBUG = true;
    private FileReader fr;


    /**
     * constructor
     *
     * @param floc is the name of this thread
     * @param staticBridgeFile is the name of the file containing
     * the static addresses of the bridges on the network
     */
     public TextFileReader(String floc, String staticBridgeFile, int agentType, BridgeObjectQ boq, QueryBridgeMib qbm)
     {
        super(floc);
        tracer = Tracer.getTracer("Discovery", "Bridge Agent", Tracer.BACKGROUND);
        shouldStop = false;
        m_textFileName = staticBridgeFile;
        m_agentType = agentType;
        m_boq = boq;
        m_qbm = qbm;
     }
     public TextFileReader(String floc, String staticFile, int agentType, AgentManager am)
     {
         super(floc);
         shouldStop = false;
         m_textFileName = staticFile;
         m_agentType = agentType;
         m_am = am;
         tracer = Tracer.getTracer("Discovery", "SN3Agent", Tracer.BACKGROUND);
     }
    /**
     * The run method of the thread reads the
     * static addresses from the static addresses file.
     * Reading stops at the end of the file or at the first empty line.
     */
    public void run()
    {
        String          record;
        fr = null;
        m_file = null;
        // With a null file name run does nothing at all.
        if (m_textFileName != null) {
            try {
                fr = new FileReader(m_textFileName);
                m_file = new BufferedReader(fr);
            } catch (FileNotFoundException f) {
                // If the file cannot be opened the thread returns at once, without the
                // end-of-thread trace.
                if (DEBUG) tracer.out(Tracer.DEBUG2,Inter.InterString("TFR0") + m_textFileName + Inter.InterString("TFR1") + f.getMessage());
                return;
            }
            while (!shouldStop) {
                // The flag is sampled before the read, so a line read just after the flag turns
                // true is still handled once before the loop exits.
                if (m_agentType == SN3AGENT)
                    shouldStop = AgentManager.stopFlag;
                else
                    shouldStop = QueryBridgeMib.stopFlag;
                try {
                    record = m_file.readLine();
                    // A blank line ends the scan: for a file holding "a", then an empty line, then
                    // "b", only "a" is handled.
                    if ( (record == null) || (record.length() <= 0) ) {
                        break;
                    } else {
                        // Any agent type other than BRIDGEAGENT is handled as SN3A.
                        if (m_agentType == BRIDGEAGENT)
                            DatFileReader.handleBridgeRecord(record, null, null, m_boq, m_qbm, null);
                        else
                            DatFileReader.handleSN3ARecord("IP", record, null, null, m_am, null);
                    }
                } catch ( IOException ioe ) {
                    if (DEBUG) tracer.out(Tracer.DEBUG2,Inter.InterString("TFR2") + ioe.getMessage());
                    break;
                }
            }
            try {
                if (m_file != null) {
                    m_file.close();
                    m_file = null;
                }
                if (fr != null) {
                    fr.close();
                    fr = null;
                }
            } catch( IOException ioe ) {
                if (DEBUG) tracer.out(Tracer.DEBUG2,Inter.InterString("TFR3") + ioe.getMessage());
            }
            if (DEBUG) tracer.out(Tracer.DEBUG2,Inter.InterString("TFR4"));
            System.out.println("Textfile reader thread ended");
            return;
        }
    }
    /**
     * Closes the BufferedReader first and then the FileReader it wraps, then calls Thread.stop on
     * this thread.
     */
    public void myStop() {
        try {
            if (m_file != null) {
                m_file.close();
                m_file = null;
            }
            if (fr != null) {
                fr.close();
                fr = null;
            }
        } catch( IOException ioe ) {
            if (DEBUG) tracer.out(Tracer.DEBUG2,Inter.InterString("TFR3") + ioe.getMessage());
        }
        stop();
    }
}
