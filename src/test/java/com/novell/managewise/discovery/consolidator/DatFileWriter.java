package com.novell.managewise.discovery.consolidator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;

/**
 * Writes discovery data files (DiscoveryRecord framing) for tests: routers (15001 and 15002
 * records) and hosts (30000 generic records). main writes a sample network: a router between
 * 10.1.0.0/16 and 10.2.0.0/16 and one host on each network.
 */
public class DatFileWriter {
    private final ByteArrayOutputStream file = new ByteArrayOutputStream();

    public static void main(String[] args) throws IOException {
        if (args.length > 1)
            new DatFileWriter().host(args[1], "255.0.0.0", "001b213a4c5d", true).writeTo(args[0]);
        else
            sample().writeTo(args[0]);
    }

    public static DatFileWriter sample() throws IOException {
        return new DatFileWriter()
                .router("10.1.0.1", "gateway", new String[][] { { "10.1.0.1", "255.255.0.0", "00a0c9000001" }, { "10.2.0.1", "255.255.0.0", "00a0c9000002" } })
                .host("10.1.0.5", "255.255.0.0", "00a0c9000105")
                .host("10.2.0.7", "255.255.0.0", "00a0c9000207");
    }

    public void writeTo(String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(name)) {
            file.writeTo(out);
        }
    }

    /** A router: interfaces of {address, mask, mac}. */
    public DatFileWriter router(String ip, String name, String[][] interfaces) throws IOException {
        Body b = new Body().ip(ip).text(name + " router", 128).text(name, 128).int32(interfaces.length);
        record(15001, b);
        for (int i = 0; i < interfaces.length; i++)
            record(15002, new Body().int32(i + 1).text("if" + (i + 1), 128).int32(6).mac(interfaces[i][2])
                    .ip(interfaces[i][1]).ip(interfaces[i][0]).ip("0.0.0.0").int32(1));
        return this;
    }

    /** A host with one Ethernet interface and its IP binding. */
    public DatFileWriter host(String ip, String mask, String mac) throws IOException {
        return host(ip, mask, mac, false);
    }

    /** A host; an instrumented one answers SNMP (the bridge agent asks only those). */
    public DatFileWriter host(String ip, String mask, String mac, boolean instrumented) throws IOException {
        Body tlv = new Body();
        tlv.tlv(1, new Body().mac(mac).ip(ip).ip(ip).ip(mask).int8(instrumented ? 1 : 0).int8(0).int16(1));
        tlv.tlv(5, new Body().int32(1).int32(6).int32(1500).int32(10000000).mac(mac).int32(1).text("eth0", 24));
        tlv.tlv(6, new Body().int32(1).int32(1).int32(0).ip(ip).ip(mask));
        Body b = new Body().int16(1).int16(tlv.size()).int16(1).int16(0).int32(1);
        tlv.writeTo(b);
        record(30000, b);
        return this;
    }

    private void record(int type, Body body) throws IOException {
        new Body().int32(type).int32(body.size()).writeTo(file);
        body.writeTo(file);
    }

    static class Body extends ByteArrayOutputStream {
        Body int8(int v) { write(v); return this; }
        Body int16(int v) { write(v); write(v >>> 8); return this; }
        Body int32(int v) { int16(v); return int16(v >>> 16); }
        Body ip(String ip) throws IOException { write(InetAddress.getByName(ip).getAddress()); return this; }
        Body mac(String hex) { for (int i = 0; i < 12; i += 2) write(Integer.parseInt(hex.substring(i, i + 2), 16)); return this; }
        Body text(String s, int n) { byte[] t = new byte[n]; System.arraycopy(s.getBytes(), 0, t, 0, s.length()); write(t, 0, n); return this; }
        Body tlv(int type, Body value) throws IOException { int8(type); int16(value.size()); value.writeTo(this); return this; }
    }
}
