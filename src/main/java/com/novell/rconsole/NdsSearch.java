/*
 * Reads the "Network Address" attribute of an NDS object through JNDI and turns its IPX and IP
 * entries into text. getIP_IPX_NDS_Address opens a context on the given host with
 * createInitialContext, fetches the attribute, and sends each address's bytes to one of two
 * formatters, chosen by the entry's type. Lookup and naming failures end in a null result rather
 * than an exception. All diagnostics pass through printMessage and printException, which DEBUG_ON
 * gates.
 */
package com.novell.rconsole;

import com.novell.service.nds.NdsNetAddress;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchControlsException;
import javax.naming.directory.InvalidSearchFilterException;

/**
 * Reads the IP and IPX network addresses of an NDS object.
 */
class NdsSearch {

    /**
     * While false, printMessage and printException print nothing, so every diagnostic in this
     * class is silent.
     */
    private static final boolean DEBUG_ON = false;

    StringBuffer PROVIDER_URL;

    Throwable EXCEPTION;

    /**
     * Returns the root directory context of the given NDS tree URL, or null if creating it or
     * looking it up throws a NamingException.
     */
    private static DirContext createInitialContext(String ndsTree) {
        DirContext ctx = null;
        try {
            Hashtable env = new Hashtable(11);
            env.put(Context.INITIAL_CONTEXT_FACTORY,
                    "com.novell.service.nds.naming.NdsInitialContextFactory");

            env.put(Context.PROVIDER_URL, ndsTree);
            ctx = new InitialDirContext(env);
            // Looking up the empty name yields the context for the URL itself, on which
            // getAttributes later resolves the object name.
            ctx = (DirContext) ctx.lookup("");
            printMessage("Successfully looked it up");

        } catch (NamingException e) {
            printMessage("Couldn't lookup NDS" + ndsTree);
            printMessage("Operation failed") ;
            printException(e);
            return null;
        }
        return ctx;
    }

    private static String getIPAddressAsString(byte[] addrData) {
        // Bytes 2 to 5 of addrData hold the four parts of the IP address.

        if (addrData.length < 6) {
            printMessage("getIPAddressAsString: address passed in has only "
                    + addrData.length + " bytes");
            return null;
        }

        String ipAddr = new String("");
        String[] val = new String[4];
        // Bytes are signed, so Integer.toHexString of a negative byte gives eight digits;
        // prefixing "0" and keeping the last two digits yields the unsigned value. Example: -64
        // gives "ffffffc0", kept as "c0", parsed to 192; 5 gives "05", parsed to 5.
        for (int i = 3, j = 5; j >= 2; i--, j--) {
            val[i] = "0" + Integer.toHexString(addrData[j]);
            if (val[i].length() > 2)
                val[i] = val[i].substring(val[i].length() - 2);
            val[i] = new Integer(Integer.parseInt(val[i], 16)).toString();
        }
        // val[0] holds byte 2 and val[3] holds byte 5, so bytes 2 to 5 print in order, as in
        // 203.0.113.1.
        for (int i = 0; i <= 3; i++) {
            ipAddr += val[i];
            if (i < 3)
                ipAddr += ".";
        }
        return ipAddr;
    }

    /**
     * Builds eight lowercase hex digits from bytes 0 to 3, a colon, then twelve from bytes 4 to 9;
     * later bytes are not read. Example: bytes 00 00 00 01 00 00 00 00 00 01 give
     * "00000001:000000000001".
     */
    private static String getIPXAddressAsString(byte[] addrData) {
        // Format of IPX address = Network(4 bytes):
        // Node(6 bytes):Socket (2 bytes)
        if (addrData.length < 10) {
            printMessage("getIPXAddressAsString: address passed in has only "
                    + addrData.length + " bytes");
            return null;
        }

        String ipxAddr = new String("");
        int ipxIdx = 3;
        String[] netAddr = new String[4];
        for (int i = 3; i >= 0; i--) {
            // Same two-digit trick as in getIPAddressAsString: a byte of -1 becomes "ff".
            netAddr[ipxIdx] = "0" + Integer.toHexString(addrData[i]);
            if (netAddr[ipxIdx].length() > 2)
                netAddr[ipxIdx] = netAddr[ipxIdx]
                        .substring(netAddr[ipxIdx].length() - 2);
            ipxIdx--;
        }
        for (int i = 0; i < 4; i++)
            ipxAddr += netAddr[i];
        ipxAddr += ":";

        ipxIdx = 5;
        String[] nodeAddr = new String[10];
        for (int i = 9; i >= 4; i--) {
            nodeAddr[ipxIdx] = "0" + Integer.toHexString(addrData[i]);
            if (nodeAddr[ipxIdx].length() > 2)
                nodeAddr[ipxIdx] = nodeAddr[ipxIdx]
                        .substring(nodeAddr[ipxIdx].length() - 2);
            ipxIdx--;
        }
        for (int i = 0; i < 6; i++)
            ipxAddr += nodeAddr[i];

        return ipxAddr;
    }

    /**
     * Returns a two-element array with the IPX address at index 0 and the IP address at index 1,
     * each null when no entry of that type exists or its data is too short; returns null when the
     * attribute has no values or a naming or null-pointer failure occurs.
     */
    protected String[] getIP_IPX_NDS_Address(String host, String dn) {
        String[] ipAddresses = new String[2];
        ipAddresses[0] = null;
        ipAddresses[1] = null;

        try {
            DirContext ctx;
            NamingEnumeration results;
            PROVIDER_URL = new StringBuffer(host);
            ctx = createInitialContext("nds://" + PROVIDER_URL.toString() + "/");
            String[] attrIDs = new String[1];
            attrIDs[0] = "Network Address";

            // Specify the attributes to return.
            Attributes answer = ctx.getAttributes(dn, attrIDs);

            // Get the attributes that were requested from the one entry
            Attribute at = answer.get("Network Address");

            // If the object lacks the attribute, at is null and this throws the
            // NullPointerException caught below; a null ctx from createInitialContext ends there
            // too, one line earlier.
            results = at.getAll();

            if (!results.hasMore()) {
                printMessage("The NDS search returned no results");
                return null;
            }

            boolean ipFound = false;
            boolean ipxFound = false;

            // A later entry of the same type overwrites an earlier one; the loop stops as soon as
            // both types have been seen.
            while (results.hasMore()) {
                final byte[] data;
                NdsNetAddress next = (NdsNetAddress) results.next();
                data = next.getAddress();
                // type 1: IPX address
                if (next.getType() == 1L) {
                    printMessage(" Fetching IPX Addres from the NDS ");
                    ipAddresses[0] = getIPXAddressAsString(data);
                    printMessage("Complete IPX Address = " + ipAddresses[0]);
                    ipxFound = true;
                }
                // type 9: IP address
                if (next.getType() == 9L) {
                    printMessage("Fetching TCP/IP Address from the NDS ");
                    ipAddresses[1] = getIPAddressAsString(data);
                    printMessage("Complete IP Address = " + ipAddresses[1]);
                    ipFound = true;
                }

                if (ipFound && ipxFound)
                    break;
            }

        } catch (InvalidSearchFilterException e) {
            printMessage("\nThe search filter you specified was invalid");
            printException(e);
            return null;
        } catch (InvalidSearchControlsException e) {
            printMessage("\nThe search controls you specified were invalid");
            printException(e);
            return null;
        } catch (NamingException ne) {
            printMessage("\nReceived a general naming exception");
            printMessage("ne.getExplanation() == " + ne.getRootCause());
            printException(ne);
            return null;
        } catch (NullPointerException npe) {
            printMessage("\nReceived a null pointer exception");
            printException(npe);
            return null;
        }
        return ipAddresses;
    }

    /**
     * Prints only non-null messages, and only when DEBUG_ON is true.
     */
    private static void printMessage(final String str) {
        if (DEBUG_ON && str != null) {
            System.out.println(str);
        }
    }

    private static void printException(final Exception e) {
        if (DEBUG_ON && e != null) {
            e.printStackTrace();
        }
    }

}
