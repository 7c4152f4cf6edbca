/*
 * Turns a raw packet into readable text and a protocol path. bringUpStack must succeed first: it
 * loads protocol ids, names and descriptions from one resource, and from the other a table keyed
 * by lower protocol and field value that names the next protocol. Until then decode throws
 * StackNotUpException. Decode walks the bytes: the medium's method lays out the frame header and
 * names the next protocol, and layer is then called with each name in turn, each step moving off
 * past the header it wrote. Each header and field goes into a WholeOutputBuffer with the byte
 * range it covers, and each protocol start goes into the ProtocolPath that decode sets on the
 * packet.
 */
package com.novell.managewise.lsm.tracedisplay.driver;

import com.novell.managewise.lsm.tracedisplay.buffer.WholeOutputBuffer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The packet decoder. Its stack is the INI file TDDriver.ini (a line per protocol: id, name,
 * description) and the mapping file TDDriver.map (a line per link: lower protocol, the value of its
 * type field in hex, the higher protocol), both on the class path beside this class. Each
 * protocol's header is laid out below; the mapping file says which protocol follows it.
 */
public class Driver {
    /**
     * Static, so one tree is shared by every Driver; the shown code only stores it.
     */
    private static Object oid2NameTree_ = null;
    private ProtocolInformation info_ = new ProtocolInformation();
    /**
     * Maps a protocol name to the description text used in full-mode header lines.
     */
    private Hashtable descriptions_ = new Hashtable();
    /**
     * Maps keys of the form "PROTO:value", with the value in decimal, to the name of the next
     * protocol.
     */
    private Hashtable links_ = new Hashtable();
    private boolean up_ = false;

    public Driver() {
    }

    /** keeps the SNMP OID name tree (the MIB server's) for naming OIDs; null leaves them numeric */
    public static void loadOID2NameTree(Object tree) {
        oid2NameTree_ = tree;
    }

    public ProtocolInformation getProtocolInformation() {
        return info_;
    }

    /** reads the INI and mapping files; false when either is missing or incomplete */
    public boolean bringUpStack() {
        // Any exception, including a number that fails to parse, is caught here and leaves up_
        // false, so decode keeps refusing.
        try {
            readStack();
            up_ = true;
        } catch (Exception e) {
            up_ = false;
        }
        return up_;
    }

    void readStack() throws INIFileNotFoundException, IncompleteEntryInINIFileException,
            MappingFileNotFoundException, IncompleteEntryInMappingFileException, IOException {
        BufferedReader ini = open("TDDriver.ini");
        if (ini == null) {
            throw new INIFileNotFoundException("TDDriver.ini");
        }
        // Blank lines are skipped, and a line is a comment only when '#' is its first character.
        // An indented "#" line with three or more tokens fails on parseInt.
        for (String l; (l = ini.readLine()) != null; ) {
            StringTokenizer st = new StringTokenizer(l);
            if (!st.hasMoreTokens() || l.startsWith("#")) {
                continue;
            }
            // Fewer than three tokens throws.
            if (st.countTokens() < 3) {
                throw new IncompleteEntryInINIFileException(l);
            }
            int id = Integer.parseInt(st.nextToken());
            String name = st.nextToken();
            info_.add(id, name);
            // nextToken("") switches to no delimiters, so the whole rest of the line becomes the
            // description. For example, "5 ABC First layer" gives id 5, name ABC and description
            // "First layer".
            descriptions_.put(name, st.nextToken("").trim());
        }
        BufferedReader map = open("TDDriver.map");
        if (map == null) {
            throw new MappingFileNotFoundException("TDDriver.map");
        }
        for (String l; (l = map.readLine()) != null; ) {
            StringTokenizer st = new StringTokenizer(l);
            if (!st.hasMoreTokens() || l.startsWith("#")) {
                continue;
            }
            // Mapping lines need exactly three tokens.
            if (st.countTokens() != 3) {
                throw new IncompleteEntryInMappingFileException(l);
            }
            // The lower protocol is upper-cased and the hex value is stored in decimal, so "llc E0
            // IPX" gives the key "LLC:224" for "IPX". The higher name is kept as written, because
            // layer upper-cases it.
            links_.put(st.nextToken().toUpperCase() + ":" + Integer.parseInt(st.nextToken(), 16),
                st.nextToken());
        }
    }

    private BufferedReader open(String name) {
        // The resource is looked up relative to Driver's package, and a missing file gives null.
        InputStream is = Driver.class.getResourceAsStream(name);
        return is == null ? null : new BufferedReader(new InputStreamReader(is));
    }

    /**
     * Decodes a packet of the given medium ("Ethernet", "802.5", "FDDI"), every field (full) or a
     * line a protocol (brief), and sets the packet's protocol path.
     */
    public WholeOutputBuffer decode(Packet pkt, String media, boolean full) throws StackNotUpException {
        // bringUpStack must have succeeded before decode is called.
        if (!up_) {
            throw new StackNotUpException("decoding stack is not up");
        }
        Decode d = new Decode(pkt.getRawBytes(), full);
        String next;
        if ("802.5".equals(media)) {
            next = d.tokenRing();
        } else if ("FDDI".equals(media)) {
            next = d.fddi();
        } else if ("Ethernet".equals(media)) {
            next = d.ethernet();
        } else {
            // An unhandled medium returns null and leaves pkt.pp untouched.
            return null;
        }
        // Stops when a layer names no successor or every byte is consumed. A mapped name with no
        // branch in layer falls through to data(null), which dumps the rest of the packet.
        while (next != null && d.off < d.b.length) {
            next = d.layer(next);
        }
        pkt.pp = d.pp;
        return d.wob;
    }

    /**
     * The lower protocol is matched regardless of case, and the value must be decimal, matching
     * the keys built in readStack.
     */
    String link(String proto, int value) {
        return (String) links_.get(proto.toUpperCase() + ":" + value);
    }

    /** the walk over one packet's bytes */
    class Decode {
        byte[] b;
        boolean full;
        /**
         * Current byte offset; each layer method sets it past the header it decoded.
         */
        int off = 0;
        /**
         * Offset where the current layer began; f() counts field offsets from it.
         */
        int start;
        WholeOutputBuffer wob = new WholeOutputBuffer();
        ProtocolPath pp = new ProtocolPath();
        StringBuffer brief;
        String name;

        Decode(byte[] b, boolean full) {
            this.b = b;
            this.full = full;
        }

        int u8(int o) {
            // Reads past the end give 0, so a truncated packet decodes with zeros instead of
            // throwing.
            return o < b.length ? b[o] & 0xff : 0;
        }

        int u16(int o) {
            // Network order (big-endian), unlike TDUtility.getInt. For example, 12 34 gives
            // 0x1234.
            return (u8(o) << 8) | u8(o + 1);
        }

        long u32(int o) {
            // A long keeps values of 2^31 and above positive.
            return ((long) u16(o) << 16) | u16(o + 2);
        }

        String hex(int o, int n, String sep) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < n; i++) {
                sb.append(i > 0 ? sep : "").append(Integer.toHexString(u8(o + i) | 0x100).substring(1).toUpperCase());
            }
            return sb.toString();
        }

        String mac(int o) {
            // The name is looked up only when all six bytes are present.
            String n = o + 6 <= b.length ? MACToNameConvertor.getName(b, o) : null;
            return hex(o, 6, "-") + (n == null ? "" : " (" + n + ")");
        }

        String ip(int o) {
            return u8(o) + "." + u8(o + 1) + "." + u8(o + 2) + "." + u8(o + 3);
        }

        /** starts a protocol at the current offset, header length len */
        void begin(String proto, int len, String summary) {
            name = proto;
            start = off;
            // Every protocol begun, DATA included, adds a layer at the current offset to the path.
            int id = info_.getProtocolsAsID(proto);
            pp.addLayer(new ProtocolWrtPacket(id, off));
            Object desc = descriptions_.get(proto);
            // The header's byte range is clipped to the packet, so len 14 on a 10-byte packet
            // covers bytes 0..9.
            int end = Math.min(off + len, b.length) - 1;
            if (full) {
                wob.addProtocol(proto + ":  ----- " + (desc == null ? proto : desc) + " -----", summary, off, end);
            } else {
                wob.addProtocol(proto + ": " + summary, summary, off, end);
            }
        }

        /** a field of n bytes at offset o (from the layer's start) */
        void f(int o, int n, String label, String value) {
            // Field offsets are relative to start. In brief mode no field lines are added, so each
            // protocol keeps only its header line.
            if (full) {
                wob.addLine("    " + name + ":  " + label + " = " + value, start + o,
                    Math.min(start + o + n, b.length) - 1);
            }
        }

        String ethernet() {
            int t = u16(12);
            // A value of 0x600 (1536) or more is read as a type and looked up under ETHER. A
            // smaller value is read as a length.
            if (t >= 0x600) {
                begin("ETHER", 14, "Ethernet II from " + hex(6, 6, "-") + " to " + hex(0, 6, "-"));
                f(0, 6, "Destination", mac(0));
                f(6, 6, "Source", mac(6));
                f(12, 2, "Ethertype", "0x" + hex(12, 2, ""));
                off = 14;
                return link("ETHER", t);
            }
            // 0xFFFF right after the header sends the frame straight to IPX, with no LLC layer.
            boolean raw = u16(14) == 0xffff;
            begin("ETHER", 14, (raw ? "802.3 raw" : "802.3") + " from " + hex(6, 6, "-") + " to " + hex(0, 6, "-"));
            f(0, 6, "Destination", mac(0));
            f(6, 6, "Source", mac(6));
            f(12, 2, "Length", String.valueOf(t));
            off = 14;
            return raw ? "IPX" : "LLC";
        }

        String tokenRing() {
            begin("TR", 14, "802.5 from " + hex(8, 6, "-") + " to " + hex(2, 6, "-"));
            f(0, 1, "Access control", "0x" + hex(0, 1, ""));
            f(1, 1, "Frame control", "0x" + hex(1, 1, ""));
            f(2, 6, "Destination", mac(2));
            f(8, 6, "Source", mac(8));
            off = 14;
            // LLC follows only when the top two frame-control bits are 01; any other value ends
            // decoding after the frame header.
            return (u8(1) & 0xc0) == 0x40 ? "LLC" : null;
        }

        String fddi() {
            begin("FDDI", 13, "FDDI from " + hex(7, 6, "-") + " to " + hex(1, 6, "-"));
            f(0, 1, "Frame control", "0x" + hex(0, 1, ""));
            f(1, 6, "Destination", mac(1));
            f(7, 6, "Source", mac(7));
            off = 13;
            // LLC follows only when frame-control bits 0x30 equal 0x10; otherwise decoding stops.
            return (u8(0) & 0x30) == 0x10 ? "LLC" : null;
        }

        String layer(String proto) {
            int o = off;
            String p = proto.toUpperCase();
            if (p.equals("LLC")) {
                // A DSAP of 0xaa means an 8-byte header with SNAP. Its type is looked up under
                // ETHER, so the Ethertype mapping lines serve it as well.
                boolean snap = u8(o) == 0xaa;
                begin("LLC", snap ? 8 : 3, "DSAP 0x" + hex(o, 1, "") + " SSAP 0x" + hex(o + 1, 1, ""));
                f(0, 1, "DSAP", "0x" + hex(o, 1, ""));
                f(1, 1, "SSAP", "0x" + hex(o + 1, 1, ""));
                f(2, 1, "Control", "0x" + hex(o + 2, 1, ""));
                if (snap) {
                    f(3, 3, "SNAP OUI", hex(o + 3, 3, "-"));
                    f(6, 2, "SNAP type", "0x" + hex(o + 6, 2, ""));
                    off = o + 8;
                    return link("ETHER", u16(o + 6));
                }
                off = o + 3;
                // Without SNAP, the next protocol is found by the DSAP under LLC.
                return link("LLC", u8(o));
            } else if (p.equals("IP")) {
                // The low nibble counts 4-byte words, so 5 gives 20 bytes.
                int hl = (u8(o) & 0xf) * 4;
                int pr = u8(o + 9);
                begin("IP", hl, "From " + ip(o + 12) + " to " + ip(o + 16) + " protocol " + pr);
                f(0, 1, "Version, header length", (u8(o) >> 4) + ", " + hl + " bytes");
                f(1, 1, "Type of service", "0x" + hex(o + 1, 1, ""));
                f(2, 2, "Total length", String.valueOf(u16(o + 2)));
                f(4, 2, "Identification", String.valueOf(u16(o + 4)));
                // The 13-bit offset counts 8-byte units, so 0x00B9 gives 1480.
                f(6, 2, "Flags, fragment offset", "0x" + hex(o + 6, 1, "") + ", " + (u16(o + 6) & 0x1fff) * 8);
                f(8, 1, "Time to live", String.valueOf(u8(o + 8)));
                f(9, 1, "Protocol", String.valueOf(pr));
                f(10, 2, "Checksum", "0x" + hex(o + 10, 2, ""));
                f(12, 4, "Source address", ip(o + 12));
                f(16, 4, "Destination address", ip(o + 16));
                // Moves at least 20 bytes, so a header-length nibble below 5 still moves forward.
                off = o + Math.max(hl, 20);
                // Only a packet whose fragment offset is zero is decoded further; later fragments
                // stop here.
                return (u16(o + 6) & 0x1fff) == 0 ? link("IP", pr) : null;
            } else if (p.equals("TCP")) {
                // The upper nibble of byte 12 counts 4-byte words.
                int hl = (u8(o + 12) >> 4) * 4;
                String flags = "";
                String[] fl = {"FIN", "SYN", "RST", "PSH", "ACK", "URG"};
                for (int i = 0; i < 6; i++) {
                    // Checks the low six flag bits, so 0x12 gives "SYN ACK".
                    if ((u8(o + 13) & (1 << i)) != 0) {
                        flags += (flags.length() > 0 ? " " : "") + fl[i];
                    }
                }
                begin("TCP", hl, "Port " + u16(o) + " -> " + u16(o + 2) + " [" + flags + "] seq " + u32(o + 4)
                    + " ack " + u32(o + 8) + " win " + u16(o + 14));
                f(0, 2, "Source port", String.valueOf(u16(o)));
                f(2, 2, "Destination port", String.valueOf(u16(o + 2)));
                f(4, 4, "Sequence number", String.valueOf(u32(o + 4)));
                f(8, 4, "Acknowledgement number", String.valueOf(u32(o + 8)));
                f(12, 1, "Header length", hl + " bytes");
                f(13, 1, "Flags", flags);
                f(14, 2, "Window", String.valueOf(u16(o + 14)));
                f(16, 2, "Checksum", "0x" + hex(o + 16, 2, ""));
                f(18, 2, "Urgent pointer", String.valueOf(u16(o + 18)));
                off = o + Math.max(hl, 20);
                // The lower of the two ports is looked up, so ports 1025 and 80 give the key
                // "TCP:80". data() returns a mapped name or dumps the remaining bytes.
                return data(link("TCP", Math.min(u16(o), u16(o + 2))));
            } else if (p.equals("UDP")) {
                begin("UDP", 8, "Port " + u16(o) + " -> " + u16(o + 2) + " length " + u16(o + 4));
                f(0, 2, "Source port", String.valueOf(u16(o)));
                f(2, 2, "Destination port", String.valueOf(u16(o + 2)));
                f(4, 2, "Length", String.valueOf(u16(o + 4)));
                f(6, 2, "Checksum", "0x" + hex(o + 6, 2, ""));
                off = o + 8;
                return data(link("UDP", Math.min(u16(o), u16(o + 2))));
            } else if (p.equals("ICMP")) {
                begin("ICMP", 8, "Type " + u8(o) + " code " + u8(o + 1)
                    + (u8(o) == 8 ? " (echo request)" : u8(o) == 0 ? " (echo reply)" : ""));
                f(0, 1, "Type", String.valueOf(u8(o)));
                f(1, 1, "Code", String.valueOf(u8(o + 1)));
                f(2, 2, "Checksum", "0x" + hex(o + 2, 2, ""));
                f(4, 4, "Rest of header", hex(o + 4, 4, " "));
                off = o + 8;
                return data(null);
            } else if (p.equals("ARP")) {
                int op = u16(o + 6);
                begin("ARP", 28, (op == 1 ? "Request: who has " + ip(o + 24) + " tell " + ip(o + 14)
                    : "Reply: " + ip(o + 14) + " is at " + hex(o + 8, 6, "-")));
                f(0, 2, "Hardware type", String.valueOf(u16(o)));
                f(2, 2, "Protocol type", "0x" + hex(o + 2, 2, ""));
                f(4, 1, "Hardware address length", String.valueOf(u8(o + 4)));
                f(5, 1, "Protocol address length", String.valueOf(u8(o + 5)));
                f(6, 2, "Operation", op == 1 ? "1 (request)" : op + " (reply)");
                f(8, 6, "Sender hardware address", mac(o + 8));
                f(14, 4, "Sender protocol address", ip(o + 14));
                f(18, 6, "Target hardware address", mac(o + 18));
                f(24, 4, "Target protocol address", ip(o + 24));
                off = o + 28;
                return null;
            } else if (p.equals("IPX")) {
                int type = u8(o + 5);
                // Each address is network, node and socket in hex, separated by colons.
                String dst = hex(o + 6, 4, "") + ":" + hex(o + 10, 6, "") + ":" + hex(o + 16, 2, "");
                String src = hex(o + 18, 4, "") + ":" + hex(o + 22, 6, "") + ":" + hex(o + 28, 2, "");
                begin("IPX", 30, "From " + src + " to " + dst + " type " + type);
                f(0, 2, "Checksum", "0x" + hex(o, 2, ""));
                f(2, 2, "Length", String.valueOf(u16(o + 2)));
                f(4, 1, "Transport control", String.valueOf(u8(o + 4)));
                f(5, 1, "Packet type", String.valueOf(type));
                f(6, 12, "Destination", dst);
                f(18, 12, "Source", src);
                off = o + 30;
                // The destination socket is tried first, then the source socket, then the packet
                // type under IPX.
                String n = link("IPXSOCKET", u16(o + 16));
                if (n == null) {
                    n = link("IPXSOCKET", u16(o + 28));
                }
                return n != null ? n : link("IPX", type);
            } else if (p.equals("SPX")) {
                begin("SPX", 12, "Connection " + hex(o + 2, 2, "") + " -> " + hex(o + 4, 2, "") + " seq "
                    + u16(o + 6) + " ack " + u16(o + 8));
                f(0, 1, "Connection control", "0x" + hex(o, 1, ""));
                f(1, 1, "Datastream type", "0x" + hex(o + 1, 1, ""));
                f(2, 2, "Source connection id", "0x" + hex(o + 2, 2, ""));
                f(4, 2, "Destination connection id", "0x" + hex(o + 4, 2, ""));
                f(6, 2, "Sequence number", String.valueOf(u16(o + 6)));
                f(8, 2, "Acknowledge number", String.valueOf(u16(o + 8)));
                f(10, 2, "Allocation number", String.valueOf(u16(o + 10)));
                off = o + 12;
                return data(null);
            } else if (p.equals("NCP")) {
                int t = u16(o);
                // 0x2222 gives a 7-byte header; every other type is taken as 8 bytes.
                boolean req = t == 0x2222;
                begin("NCP", req ? 7 : 8, (req ? "Request function " + u8(o + 6) : t == 0x3333
                    ? "Reply completion code " + u8(o + 6) : "Type 0x" + hex(o, 2, "")) + " seq " + u8(o + 2));
                f(0, 2, "Request type", "0x" + hex(o, 2, ""));
                f(2, 1, "Sequence number", String.valueOf(u8(o + 2)));
                f(3, 1, "Connection number low", String.valueOf(u8(o + 3)));
                f(4, 1, "Task number", String.valueOf(u8(o + 4)));
                f(5, 1, "Connection number high", String.valueOf(u8(o + 5)));
                f(6, 1, req ? "Function" : "Completion code", String.valueOf(u8(o + 6)));
                off = o + (req ? 7 : 8);
                return data(null);
            } else if (p.equals("SAP")) {
                int op = u16(o);
                // Counts the whole 64-byte entries that fit after the 2-byte operation, so 132
                // remaining bytes give (132 - 2) / 64 = 2.
                int n = (b.length - o - 2) / 64;
                begin("SAP", 2 + 64 * n, (op == 1 ? "General query" : op == 2 ? "General response" : op == 3
                    ? "Nearest query" : op == 4 ? "Nearest response" : "Operation " + op) + ", " + n + " services");
                f(0, 2, "Operation", String.valueOf(op));
                for (int i = 0; i < n; i++) {
                    int e = 2 + 64 * i;
                    // The name is the 48 bytes after the 2-byte type, decoded as ISO-8859-1 and
                    // trimmed. Every entry is whole, so these reads stay inside the array.
                    String srv = new String(b, o + e + 2, 48, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
                    f(e, 64, "Service", "type 0x" + hex(o + e, 2, "") + " " + srv + " hops " + u16(o + e + 62));
                }
                off = o + 2 + 64 * n;
                return null;
            } else if (p.equals("RIP")) {
                int op = u16(o);
                // Counts the whole 8-byte network entries after the operation, so 19 remaining
                // bytes give 2.
                int n = (b.length - o - 2) / 8;
                begin("RIP", 2 + 8 * n, (op == 1 ? "Request" : "Response") + ", " + n + " networks");
                f(0, 2, "Operation", String.valueOf(op));
                for (int i = 0; i < n; i++) {
                    int e = 2 + 8 * i;
                    f(e, 8, "Network", hex(o + e, 4, "") + " hops " + u16(o + e + 4) + " ticks " + u16(o + e + 6));
                }
                off = o + 2 + 8 * n;
                return null;
            }
            return data(null);
        }

        /** the application protocol named, else the rest of the packet as data */
        String data(String next) {
            // Returns straight away when a next protocol is named or no bytes are left.
            if (off >= b.length || next != null) {
                return next;
            }
            begin("DATA", b.length - off, (b.length - off) + " bytes");
            // Rows of 16 bytes, each labelled by its offset within the data layer in four hex
            // digits. The last row may be shorter.
            for (int i = off; i < b.length; i += 16) {
                int n = Math.min(16, b.length - i);
                f(i - start, n, String.format("%04X", i - start), hex(i, n, " "));
            }
            // Moving off to the end stops the decode loop.
            off = b.length;
            return null;
        }
    }
}
