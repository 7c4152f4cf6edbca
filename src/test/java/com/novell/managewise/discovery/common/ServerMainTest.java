package com.novell.managewise.discovery.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valrovio.vbroker.Processes;

import org.junit.jupiter.api.Test;

/**
 * The queue harnesses as their users start them: ServerMain's servers S1..S5 take the nodes of
 * ClientMain's clients, and ClientMain's servers C1, C2 those of ServerMain's clients.
 */
class ServerMainTest {
    @Test
    void nodesPassThroughTheQueuesBothWays() throws Exception {
        String[] names = { "S1", "S2", "S3", "S4", "S5", "C1", "C2", "127.0.0.1" };
        try (Processes p = new Processes(16104)) {
            Processes.Server server = p.start("", cmd("ServerMain", names));
            Processes.Server client = p.start("Got objectIP", cmd("ClientMain", names));
            server.expect("Got objectIP");
            client.expect("Got objectIP");
        }
    }

    @Test
    void aNodeKeepsItsDottedAddressInOrder() throws Exception {
        assertArrayEquals(new byte[] { 10, 1, 2, (byte) 203 }, new Node("IP", "10.1.2.203", "aaaaaaaaaaaa").l3address);
    }

    @Test
    void aNullQueuedAfterAFailedSerializationIsTakenOff() {
        CommonQueue queue = new CommonQueue();
        queue.Push(null);
        queue.Push("next");
        assertNull(queue.Pop());
        assertEquals("next", queue.Pop());
    }

    static String[] cmd(String main, String[] names) {
        String[] cmd = new String[names.length + 4];
        cmd[0] = "-cp";
        cmd[1] = System.getProperty("java.class.path");
        cmd[2] = "-Dtrace.Discovery=DEBUG10";
        cmd[3] = "com.novell.managewise.discovery.common." + main;
        System.arraycopy(names, 0, cmd, 4, names.length);
        return cmd;
    }
}
