package com.novell.managewise.discovery.agentManager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.novell.managewise.lego.SnmpTestAgents;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * NWConnectionTable as run from its main against the stand-in agent: only the IP connections in
 * use of the users in the user table are printed.
 */
class NWConnectionTableTest {
    @Test
    void printsTheConnectionsOfKnownUsersOverIp(@TempDir Path dir) throws Exception {
        SnmpTestAgents.start();
        Path props = dir.resolve("protocol.properties");
        Files.writeString(props, "PROXY_ADDRESS=<<LOCAL>>\nTARGET_ADDRESS=127.0.0.1\nTARGET_PORT=" + SnmpTestAgents.AGENT_PORT
                + "\nREAD_COMMUNITY_STRING=public\nNUMBER_OF_RETRIES=0\nRETRY_TIMEOUT=1000\n");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "com.novell.managewise.discovery.agentManager.NWConnectionTable", props.toString()).start();
        List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines()
                .filter(l -> l.matches("\\d+ : .*")).collect(Collectors.toList());
        assertEquals(0, p.waitFor());
        assertEquals(List.of("0 : {Login Name : ADMIN, Transport Domain : IP, Transport Address : 7F000001020C, Connection Status : 2}"), lines);
    }
}
