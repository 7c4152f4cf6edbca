/*
 * Sends blocks through AdventSNMPStack to the shared test agents and to one agent a test starts
 * itself. The tests cover gets, sets of several SNMP types, table walks, trend reads, errors and
 * the community-string probe. Each test makes its own stack from properties, sends a PDU created
 * from a block, collects reply blocks from the callback with a ten-second poll and closes the
 * stack in finally. Table and trend replies may arrive as several blocks; the callback's second
 * argument marks the last one, and the loops stop there.
 */
package com.novell.managewise.lego;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import snmpagent.DataFileAgent;

/**
 * The lego SNMP stack (AdventSNMPStack and its PDU collections over the SNMP API) against the
 * test agents: snmpd for MIB-II, the data-file agent for RMON.
 */
class LegoSnmpTest
{
    private static final String BUCKETS = ".1.3.6.1.2.1.16.2.1.1.3.1";  // historyControlBucketsRequested.1, writable
    private static final String GRANTED = ".1.3.6.1.2.1.16.2.1.1.4.1";  // historyControlBucketsGranted.1, read-only

    @BeforeAll
    static void agents() throws Exception
    {
        SnmpTestAgents.start();
    }

    static Properties properties(int port)
    {
        Properties p = new Properties();
        p.put("PROXY_ADDRESS", "<<LOCAL>>");
        p.put("TARGET_ADDRESS", "127.0.0.1");
        p.put("TARGET_PORT", String.valueOf(port));
        p.put("READ_COMMUNITY_STRING", "public");
        p.put("WRITE_COMMUNITY_STRING", "public");
        p.put("NUMBER_OF_RETRIES", "0");
        p.put("RETRY_TIMEOUT", "1000");
        return p;
    }

    /** Sends the block through a stack for the given port and waits for the reply block. */
    static DataBlock send(int port, int requestType, SnmpIdentifier... ids) throws Exception
    {
        // Each call gets a fresh stack, and closing it in finally releases it even when an
        // assertion fails.
        AdventSNMPStack stack = new AdventSNMPStack();
        stack.setProtocolProperties(properties(port));
        try
        {
            DataBlock block = new DataBlock();
            block.setRequestType(requestType);
            for (SnmpIdentifier id : ids)
                block.addDataIdentifier(id);
            LinkedBlockingQueue<DataBlock> replies = new LinkedBlockingQueue<DataBlock>();
            // The reply reaches the callback asynchronously, so it is handed over through a queue;
            // a null after ten seconds fails the test.
            stack.sendPDU(stack.createPDU(block), (reply, retry) -> replies.add(reply));
            DataBlock reply = replies.poll(10, TimeUnit.SECONDS);
            assertTrue(reply != null, "no reply block");
            return reply;
        }
        finally
        {
            stack.close();
        }
    }

    /**
     * Returns the identifier at index i of the block, counting from 0.
     */
    static SnmpIdentifier identifier(DataBlock block, int i)
    {
        return (SnmpIdentifier)block.getIdentifiersVector().elementAt(i);
    }

    @Test
    void getNextReadsSysDescrAndAnInterfaceCounterFromSnmpd() throws Exception
    {
        // The first OID has no instance and comes back as instance .0; the second is marked as an
        // instance and comes back unchanged, with counters arriving as Long values.
        DataBlock reply = send(SnmpTestAgents.SNMPD_PORT, DataBlock.s_GET,
            new SnmpIdentifier(".1.3.6.1.2.1.1.1"),
            new SnmpIdentifier(new OID(".1.3.6.1.2.1.2.2.1.10.1", OID.INSTANCE_OID)));

        assertEquals(0, reply.getErrorStatus());
        assertEquals(".1.3.6.1.2.1.1.1.0", identifier(reply, 0).getOIDString());
        assertEquals(SnmpIdentifier.OCTET_STRING, identifier(reply, 0).getSnmpType());
        assertTrue(new String((byte[])identifier(reply, 0).getData()).length() > 0);
        assertEquals(".1.3.6.1.2.1.2.2.1.10.1", identifier(reply, 1).getOIDString());
        assertEquals(SnmpIdentifier.COUNTER, identifier(reply, 1).getSnmpType());
        assertTrue(identifier(reply, 1).getData() instanceof Long);
    }

    @Test
    void setWritesAWritableRowOfTheAgentAndAReadOnlyRowIsRefused() throws Exception
    {
        SnmpIdentifier buckets = new SnmpIdentifier(new OID(BUCKETS, OID.INSTANCE_OID));
        buckets.setSnmpType(SnmpIdentifier.INTEGER);
        buckets.setData(Integer.valueOf(33));
        // The set is followed by a separate get, so the 33 is checked against the agent's value.
        assertEquals(0, send(SnmpTestAgents.AGENT_PORT, DataBlock.s_SET, buckets).getErrorStatus());

        DataBlock read = send(SnmpTestAgents.AGENT_PORT, DataBlock.s_GET,
            new SnmpIdentifier(new OID(BUCKETS, OID.INSTANCE_OID)));
        assertEquals(Integer.valueOf(33), identifier(read, 0).getData());

        SnmpIdentifier granted = new SnmpIdentifier(new OID(GRANTED, OID.INSTANCE_OID));
        granted.setSnmpType(SnmpIdentifier.INTEGER);
        granted.setData(Integer.valueOf(5));
        DataBlock refused = send(SnmpTestAgents.AGENT_PORT, DataBlock.s_SET, granted);
        assertEquals(2, refused.getErrorStatus());   // noSuchName: SNMPv1's answer to a read-only row
        // The error index counts from 1, so 1 names the only identifier sent.
        assertEquals(1, refused.getErrorIndex());
    }

    @Test
    void setOfTimeTicksIsSentAsTimeTicks() throws Exception
    {
        SnmpIdentifier sent = new SnmpIdentifier(new OID(".1.3.6.1.2.1.16.9.1.1.5.1", OID.INSTANCE_OID));  // eventLastTimeSent.1
        sent.setSnmpType(SnmpIdentifier.TIMETICKS);
        // The value is a Long with the type set explicitly, and the agent must accept it with
        // status 0.
        sent.setData(Long.valueOf(1234));
        assertEquals(0, send(SnmpTestAgents.AGENT_PORT, DataBlock.s_SET, sent).getErrorStatus());
    }

    @Test
    void setOfAnOpaqueValueIsSentAsOpaque(@TempDir File dir) throws Exception
    {
        File data = new File(dir, "opaque.txt");
        Files.writeString(data.toPath(), ".1.3.6.1.4.1.23.99.1.0 rw OPAQUE 00\n");
        // A separate agent on its own port serves one writable opaque object from the data file,
        // so the write leaves the shared agents untouched; it is closed in finally.
        DataFileAgent agent = new DataFileAgent(15263, data.getPath(), "public");
        try
        {
            OID oid = new OID(".1.3.6.1.4.1.23.99.1.0", OID.INSTANCE_OID);
            SnmpIdentifier value = new SnmpIdentifier(oid);
            value.setSnmpType(SnmpIdentifier.OPAQUE);
            value.setData("LEGO".getBytes());   // as the MIB browser's set dialog gives it
            assertEquals(0, send(15263, DataBlock.s_SET, value).getErrorStatus());
            // Bytes go out, but the value read back compares equal to a String, the same form the
            // serialization test in LegoJobsTest uses.
            assertEquals("LEGO", identifier(send(15263, DataBlock.s_GET, new SnmpIdentifier(oid)), 0).getData());
        }
        finally
        {
            agent.close();
        }
    }

    @Test
    void tableWalkReadsTheRowsOfIfTableFromSnmpd() throws Exception
    {
        AdventSNMPStack stack = new AdventSNMPStack();
        stack.setProtocolProperties(properties(SnmpTestAgents.SNMPD_PORT));
        try
        {
            TableDataBlock block = new TableDataBlock();
            block.setRequestType(DataBlock.s_GET);
            block.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.1"));   // ifIndex
            block.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.2"));   // ifDescr
            LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<Object[]>();
            stack.sendPDU(stack.createPDU(block), (reply, done) -> replies.add(new Object[] {reply, done}));
            Vector ids = new Vector();
            int inserts = 0;
            // Counts INSERT_ROW commands across all reply blocks. Each inserted row carries one
            // identifier per requested column, so with two columns there are twice as many
            // identifiers as inserts.
            for (Object[] r; (r = replies.poll(10, TimeUnit.SECONDS)) != null; )
            {
                TableDataBlock reply = (TableDataBlock)r[0];
                for (int i = 0; i < reply.m_commandCount; i++)
                    if (reply.m_commands[i] == TableDataBlock.INSERT_ROW)
                        inserts++;
                ids.addAll(reply.getIdentifiersVector());
                if (((Boolean)r[1]).booleanValue())
                    break;
            }
            assertTrue(inserts >= 1, "no row");
            assertEquals(2 * inserts, ids.size());
            // The first row is interface 1: ifIndex 1 and ifDescr lo.
            assertEquals(".1.3.6.1.2.1.2.2.1.1.1", ((SnmpIdentifier)ids.elementAt(0)).getOIDString());
            assertEquals(Integer.valueOf(1), ((SnmpIdentifier)ids.elementAt(0)).getData());
            assertEquals(".1.3.6.1.2.1.2.2.1.2.1", ((SnmpIdentifier)ids.elementAt(1)).getOIDString());
            assertEquals("lo", new String((byte[])((SnmpIdentifier)ids.elementAt(1)).getData()));
        }
        finally
        {
            stack.close();
        }
    }

    @Test
    void trendReadsTheCounterHistoryOfTheRmonAgent() throws Exception
    {
        AdventSNMPStack stack = new AdventSNMPStack();
        stack.setProtocolProperties(properties(SnmpTestAgents.AGENT_PORT));
        try
        {
            TrendDataBlock block = new TrendDataBlock();
            block.setRequestType(DataBlock.s_GET);
            // etherHistoryOctets of control row 1, samples 1 to 3
            block.addDataIdentifier(new SnmpIdentifier(new OID(".1.3.6.1.2.1.16.2.2.1.5.1.1", OID.INSTANCE_OID)));
            // The two identifiers give the first and last samples of the range, 1 and 3. Each
            // reply's first identifier holds an int array, whose values are appended in arrival
            // order.
            block.addDataIdentifier(new SnmpIdentifier(new OID(".1.3.6.1.2.1.16.2.2.1.5.1.3", OID.INSTANCE_OID)));
            LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<Object[]>();
            stack.sendPDU(stack.createPDU(block), (reply, done) -> replies.add(new Object[] {reply, done}));
            Vector values = new Vector();
            for (Object[] r; (r = replies.poll(10, TimeUnit.SECONDS)) != null; )
            {
                TrendDataBlock reply = (TrendDataBlock)r[0];
                if (reply.getIdentifierCount() > 0)
                    for (int v : (int[])((SnmpIdentifier)reply.getIdentifiersVector().elementAt(0)).getData())
                        values.addElement(Integer.valueOf(v));
                if (((Boolean)r[1]).booleanValue())
                    break;
            }
            assertEquals("[48000, 89000, 130000]", values.toString());
        }
        finally
        {
            stack.close();
        }
    }

    @Test
    void aTrendBlockThatCannotBeBuiltEndsThePollWithAnErrorAndTheNextPollRuns() throws Exception
    {
        AdventSNMPStack stack = new AdventSNMPStack();
        stack.setProtocolProperties(properties(SnmpTestAgents.SNMPD_PORT));
        try
        {
            TrendDataBlock block = new TrendDataBlock();
            block.setRequestType(DataBlock.s_GET);
            // ifDescr.1, a string, which gives no trend value
            block.addDataIdentifier(new SnmpIdentifier(new OID(".1.3.6.1.2.1.2.2.1.2.1", OID.INSTANCE_OID)));
            block.addDataIdentifier(new SnmpIdentifier(new OID(".1.3.6.1.2.1.2.2.1.2.1", OID.INSTANCE_OID)));
            // The same PDU is sent twice to show that a failed poll does not keep the next one
            // from completing.
            Object pdu = stack.createPDU(block);
            LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<Object[]>();
            for (int poll = 1; poll <= 2; poll++)
            {
                stack.sendPDU(pdu, (reply, done) -> replies.add(new Object[] {reply, done}));
                Object[] r = replies.poll(10, TimeUnit.SECONDS);
                assertTrue(r != null, "no end of poll " + poll);
                assertTrue(((Boolean)r[1]).booleanValue());
                // Only the first poll's status is checked; each poll must end with the done flag
                // set within ten seconds.
                if (poll == 1)
                    assertEquals(DataIdentifier.GENERIC_ERROR, ((DataBlock)r[0]).getErrorStatus());
            }
        }
        finally
        {
            stack.close();
        }
    }

    @Test
    void noAnswerGivesTheTimeoutStatus() throws Exception
    {
        // Nothing answers on CLOSED_PORT, so the stack itself produces a block with status 5.
        DataBlock reply = send(SnmpTestAgents.CLOSED_PORT, DataBlock.s_GET, new SnmpIdentifier(".1.3.6.1.2.1.1.1"));
        assertEquals(5, reply.getErrorStatus());
    }

    @Test
    void probeKeepsOnlyTheCommunitiesThatAnswer() throws Exception
    {
        // private is tried as the first read community and public as the second. Only public
        // answers, so the result moves it into slot 1, leaves slot 2 unset, and the valid list
        // holds public alone.
        Properties p = properties(SnmpTestAgents.AGENT_PORT);
        p.put("READ_COMMUNITY_STRING1", "private");
        p.put("READ_COMMUNITY_STRING2", "public");
        SNMPPropertiesProbe probe = new SNMPPropertiesProbe();

        Properties result = probe.syncGetAgentProtocolProperties(p);

        assertEquals("public", result.getProperty("READ_COMMUNITY_STRING1"));
        assertEquals(null, result.getProperty("READ_COMMUNITY_STRING2"));
        Vector valid = probe.getValidCommunityStrings();
        assertEquals(1, valid.size());
        assertEquals("public", valid.elementAt(0));
    }
}
