/*
 * Drives one MIB compilation run. It seeds a shared symbol table and OID tree with the standard
 * SMI root nodes and base types, then parses each listed file into that table and links the
 * result. Depending on Utility flags, it then writes the tree to the database and either assigns
 * trap OIDs or uploads traps to a template store. startCompilation fixes the order: roots, prime
 * tree, prime types, compileFiles, database write, trap handling, and last the OID-to-name
 * rebuild. The symbol table, error handler and trap list are created once per instance and shared
 * with every parser, so traps from all files are handled together at the end.
 */
package com.novell.managewise.mib.compiler;

import com.novell.managewise.mib.db.MIBDBTrap;
import com.novell.managewise.mib.db.MIBDBTreeNode;
import com.novell.managewise.mib.db.MIBTextualData;
import com.novell.managewise.mib.db.OracleDb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Vector;

public class MIBCompiler implements SDConsts, StdMIBType {
    SDEntry symbolDefManager;

    /**
     * One table for the whole run, shared by both priming methods, every MIBParser and the final
     * SDFlush link.
     */
    MIBSymbolTable symbolTable;

    /**
     * Routes messages by key to its registered listeners; it is also the lookup used by getString
     * for message text.
     */
    MIBCErrorHandler errHandler;

    /**
     * Handed to each MIBParser and read back as MIBDBTrap entries; after compilation their trapOID
     * fields are filled in, and the list feeds the template upload and the OID-to-name rebuild.
     */
    private Vector trapList;

    /**
     * Assigned only when Utility.dbIntegration is true at construction; startCompilation
     * dereferences it only under the same flag.
     */
    private OracleDb db;

    /**
     * Start time of compileFiles, used only for the elapsed-time printout.
     */
    private long t1;

    public MIBCompiler(String name) throws IOException, MIBCException {
        this("DBA", "sql", null);
    }

    /**
     * Builds a compiler over an existing JDBC connection. The catch turns any setup exception into
     * a MIBCException carrying the IDERROR02 text.
     */
    public MIBCompiler(Connection con, ResultsInterface result) throws IOException, MIBCException {
        try {
            if (Utility.dbIntegration) {
                db = new OracleDb(con);
            }

            trapList = new Vector();
            errHandler = new MIBCErrorHandler();
            // Two listeners are registered: a recorder, and an updater that forwards to the
            // caller's ResultsInterface, which main passes as null.
            MIBCErrorRecorder listner = new MIBCErrorRecorder();
            errHandler.addMIBCErrorListner(listner);

            MIBCResultUpdater temp = new MIBCResultUpdater(result);
            errHandler.addMIBCErrorListner(temp);

            // The symbol table is built last, so it receives the handler with both listeners
            // already attached.
            symbolTable = new MIBSymbolTable(errHandler);
        } catch (Exception e) {
            e.printStackTrace();
            errHandler.errMsg("IDERROR02");
            throw new MIBCException(errHandler.getString("IDERROR02"));
        }
    }

    /**
     * Same setup as the connection constructor, but it opens the database from Utility.dbURL with
     * the given credentials. errHandler is created first, so the catch block can report through it
     * even when opening the database fails.
     */
    public MIBCompiler(String user, String password, ResultsInterface result) throws IOException,
            MIBCException {
        try {
            errHandler = new MIBCErrorHandler();
            if (Utility.dbIntegration) {
                db = new OracleDb(Utility.dbURL, user, password);
            }

            trapList = new Vector();
            MIBCErrorRecorder listner = new MIBCErrorRecorder();
            errHandler.addMIBCErrorListner(listner);

            MIBCResultUpdater temp = new MIBCResultUpdater(result);
            errHandler.addMIBCErrorListner(temp);

            symbolTable = new MIBSymbolTable(errHandler);
        } catch (Exception e) {
            e.printStackTrace();
            errHandler.errMsg("IDERROR02");
            throw new MIBCException(errHandler.getString("IDERROR02"));
        }
    }

    /**
     * Runs a full compilation of fileNames and returns 0 on success, or -1 if any stage set
     * exitProcess. Because the finally block returns, any exception leaving the try, including the
     * rethrown IOException, is discarded, and the caller sees only the return value.
     */
    public int startCompilation(String fileNames[]) {
        MIBDBTreeNode bDTree;
        int exitProcess = 0;
        try {
            try {
                errHandler.errMsg("IDERROR01"); /* Begin */

                if (Utility.debug) {
                    System.out.println("Compilation started..:");
                }
                if (Utility.debug) {
                    System.out.println(System.currentTimeMillis());
                }
                // Both roots must exist before MIBPrimeTree, which hangs the standard nodes under
                // MIBDBTreeNode.getRoot(). bDTree keeps this root for the later database walk.
                bDTree = MIBDBTreeNode.createRoot();
                MIBTextualData.createRoot();
                if (Utility.debug) {
                    System.out.println("Test point 1");
                }
                // Priming runs before compileFiles, so the symbol table handed to every parser
                // already holds the standard OIDs and base types.
                MIBPrimeTree();
                if (Utility.debug) {
                    System.out.println("Test point 2");
                }
                MIBPrimeTypes();
                if (Utility.debug) {
                    System.out.println("MIBCompiler_init():calling compileFiles");
                }
                t1 = System.currentTimeMillis();
                compileFiles(fileNames);

                System.out.println("Time taken in actual compilation "
                        + (System.currentTimeMillis() - t1));
                System.out
                        .println("No. of tokens = " + MIBTokenizer.nTok
                                + " Total time taken for tokenizing " + MIBTokenizer.av1);
                // Post-compilation stages. Any exception here sets exitProcess and skips the
                // stages after it, including the OID-to-name rebuild.
                try {
                    if (Utility.dbIntegration) {
                        long t2 = System.currentTimeMillis();
                        errHandler.directMsgs(errHandler.getString("DBINTEGRATIONSTART"));
                        // Write order: load procedures, walk the whole tree from bDTree through
                        // MIBTreeBrowser, then commit once at the end.
                        db.loadProc();
                        MIBTreeBrowser mtb = new MIBTreeBrowser(db);
                        mtb.browse(bDTree);

                        errHandler.directMsgs(errHandler.getString("MESSAGE01") + "\n");
                        db.doCommit();
                        System.out.println("Time taken to write into the DB "
                                + (System.currentTimeMillis() - t2));
                    }

                    if (!Utility.trapIntegration) {
                        // Build the trap OID from the enterprise OID (101: v1 style, 102: v2 style)
                        for (int j = 0; j < trapList.size(); j++) {
                            MIBDBTrap trapToPrint = (MIBDBTrap) trapList.elementAt(j);
                            if (trapToPrint.nodeType == TYPE_NOTIFICATION_TYPE) {
                                trapToPrint.trapOID = "." + trapToPrint.enterprise.oID;
                            } else if (trapToPrint.nodeType == TYPE_TRAP_TYPE) {
                                // For a TRAP-TYPE with enterprise.oID 1.3.6.1.4.1.99 and
                                // trapNumber 5, this gives .1.3.6.1.4.1.99.0.5. A
                                // NOTIFICATION-TYPE with the same enterprise gets .1.3.6.1.4.1.99.
                                // Every entry's trapOID is overwritten in this branch.
                                trapToPrint.trapOID = "." + trapToPrint.enterprise.oID + ".0."
                                        + Integer.toString(trapToPrint.trapNumber);
                            }
                            // The same reference is stored back, so the Vector changes only
                            // through the field updates above.
                            trapList.setElementAt(trapToPrint, j);
                        }
                    } else {
                        errHandler.directMsgs(errHandler.getString("TRAPINTEGRATIONSTART"));
                        AddTemplate template = null;
                        template = new AddTemplate();
                        // The template store is reached at this host's own address.
                        InetAddress address = InetAddress.getLocalHost();
                        if (Utility.debug) {
                            System.out.println(address.getHostAddress());
                        }

                        boolean connectStatus = template.connect(address.getHostAddress());
                        if (connectStatus) {
                            if (Utility.debug) {
                                System.out.println("Connected to template DB");
                            }

                            for (int j = 0; j < trapList.size(); j++) {
                                MIBDBTrap trapToPrint = (MIBDBTrap) trapList.elementAt(j);
                                // Unlike the branch above, a trapOID already on the trap is kept,
                                // and only a null or empty one is computed.
                                if (trapToPrint.trapOID == null || trapToPrint.trapOID.isEmpty()) {
                                    if (trapToPrint.nodeType == TYPE_NOTIFICATION_TYPE) {
                                        trapToPrint.trapOID = "." + trapToPrint.enterprise.oID;
                                    } else if (trapToPrint.nodeType == TYPE_TRAP_TYPE) {
                                        trapToPrint.trapOID = "." + trapToPrint.enterprise.oID
                                                + ".0."
                                                + Integer.toString(trapToPrint.trapNumber);
                                    }
                                }
                                // If enterprise.oID was null, string concatenation yields text
                                // such as .null.0.5. Such traps are neither printed nor uploaded,
                                // but they stay in the list.
                                if (trapToPrint.trapOID.indexOf("null") == -1) {
                                    System.out.println(trapToPrint.trapOID);
                                    template.addTemplate(trapToPrint);
                                }
                                trapList.setElementAt(trapToPrint, j);
                            }
                            System.out.println("Trap DB Written ");
                            template.disconnect();
                            errHandler.directMsgs(errHandler.getString("MESSAGE01") + "\n");
                        } else {
                            // When the connection fails, the message is shown and -1 will be
                            // returned, yet the OID-to-name rebuild below still runs.
                            errHandler.directMsgs(errHandler
                                    .getString("AlarmServerNotRunning")
                                    + "\n");
                            exitProcess = 1;
                        }
                    }
                    // Outside command-line use, the rebuild runs on its own thread, so
                    // startCompilation returns without waiting for it. From main it runs inline
                    // before the method returns.
                    if (!Utility.fromCommandLine) {
                        new Thread("OID2NameThread") {
                            public void run() {
                                makeNewOID2NameTree();
                            }
                        }.start();
                    } else {
                        makeNewOID2NameTree();
                    }
                } catch (Exception e) {
                    if (Utility.debug) {
                        e.printStackTrace();
                    }
                    exitProcess = 1;
                }
                System.out.println("MIBCompiler_init():Test point 2");
                System.out.println("MIBCompiler_init():DB transaction commited");
            } catch (IOException e1) {
                // exitProcess is set before the rethrow, so the finally block returns -1.
                System.out.println("Error file is not found");
                exitProcess = 1;
                throw e1;
            } catch (MIBCException e2) {
                // compileFiles throws this with a null message after per-file errors, which were
                // already reported through errHandler, or after a link failure. Here only the
                // return code changes.
                if (Utility.debug) {
                    System.out.println("MIBCompiler_init() : MIBCException");
                }
                exitProcess = 1;
            } catch (RuntimeException e3) {
                if (Utility.debug) {
                    e3.printStackTrace();
                }
                exitProcess = 1;
            }
        } finally {
            if (Utility.debug) {
                System.out.println(" finally called");
            }
            // Closed on every path, whether the run succeeded or failed.
            errHandler.close();
            if (exitProcess == 1) {
                return -1;
            } else {
                System.out.println("Successful exit");
                return 0;
            }
        }
    }

    /**
     * Parses the entries of fileList in order, each with a fresh MIBParser over the shared symbol
     * table and trap list, then links once. A missing file, a parse error or a link error is
     * recorded and the loop moves on, so every file is tried. After the loop, any such error
     * aborts with MIBCException and linking never runs. Any other IOException stops the loop at
     * once.
     */
    void compileFiles(String fileList[]) throws MIBCException, IOException {
        int programError = 0;
        MIBParser parser = null;
        for (int i = 0; i < fileList.length; i++) {
            // The list read by main ends with a null entry (the tokenizer's look-ahead at end of
            // file), so the name is taken only from a present entry.
            String shortFileName = null;
            if (fileList[i] != null) {
                File f = new File(fileList[i]);
                shortFileName = f.getName();
            }

            try {
                if (fileList[i] != null) {
                    if (Utility.debug) {
                        System.out.println("Compiling : " + fileList[i]);
                    }

                    errHandler.directMsgs(errHandler.getString("MESSAGE02") + shortFileName
                            + errHandler.getString("WAITSYMBOL"));

                    parser = new MIBParser(fileList[i], symbolTable, errHandler, trapList);
                    parser.MIBParseFile();
                    // Reached only when parsing succeeds. The catch blocks below close the parser
                    // themselves, because MIBParseFile threw before this line.
                    parser.close();

                    errHandler.directMsgs(errHandler.getString("MESSAGE01") + "\n");

                    System.out.println(fileList[i] + ": compiled successfuly");
                }
            } catch (FileNotFoundException e) {
                programError = 1;
                if (Utility.debug) {
                    System.out.println("FileNotFoundException");
                }
            } catch (MIBCParseException e) {
                parser.close();
                if (Utility.debug) {
                    System.out.println(e.getMessage());
                }
                if (Utility.debug) {
                    System.out.println(e.ext);
                }
                if (Utility.debug) {
                    System.out.println(e.lineNo);
                }

                // The message names the file, the parse exception's line number and its extra
                // text, e.g. a.mib:Line No:42: followed by the ext value.
                errHandler
                        .directMsgs(fileList[i] + ":Line No:" + e.lineNo + ":" + e.ext + "\n");
                errHandler.errMsg(e.getMessage());
                programError = 1;
            } catch (MIBCLinkException e) {
                parser.close();
                programError = 1;
                System.out.println("MIBCLinkException");
            } catch (IOException e) {
                System.out.println("IOException");
                throw e;
            }
        }
        // Reached only after every file was tried, so one bad file still lets the others be parsed
        // and reported before the run stops here, ahead of linking.
        if (programError == 1) {
            throw new MIBCException(null);
        }

        try {
            // Link the symbols of all compiled modules
            errHandler.directMsgs(errHandler.getString("LINKING"));
            // A MIBCLinkException from SDFlush becomes a MIBCException with no message, and an
            // IOException passes through unchanged.
            symbolTable.SDFlush(null);
            errHandler.directMsgs(errHandler.getString("MESSAGE01") + "\n");
        } catch (IOException e3) {
            throw e3;
        } catch (MIBCLinkException e4) {
            throw new MIBCException(null);
        }
    }

    /**
     * Command-line entry point. It marks the run as command-line, parses the flags, reads the list
     * file and runs one compilation. The status returned by startCompilation is not used.
     */
    public static void main(String[] args) throws Exception
    {
        String baseName = null;
        ResultsInterface result = null;
        Utility.fromCommandLine = true;
        String username = null;
        String password = null;
        String argv[] = args;

        String usage = "Usages: java com.novell.mangewise.mib.compiler.MIBCompiler"
                + " [-d,-t] -U<DB URL> -u<user> -p<pwd> -f<filename> \n"
                + "Mandatory flags :\n" + "-U : specify the Database url here eg."
                + Utility.dbURL + "\n" + "-u : specify the Database user loging name\n"
                + "-p : specify the user password\n"
                + "-f : specify the file name which conatins the list of MIB"
                + " files to be compiled\n" + "Optional flags :\n"
                + "-d : To turn on the debug mode\n"
                + "-t : To integrate the trap annotation in template db\n"
                + "-I : To turn off integration of compiled info in Database\n"
                + "-r : To relax the ASN.1 syntax";

        // Each argument is a dash, one flag letter and a value joined with no space: -uadmin sets
        // username to admin, and -Uurl sets Utility.dbURL. An argument that does not start with a
        // dash, an unknown letter, or a -d with trailing text prints the usage and ends main.
        for (int i = 0; i < argv.length; i++) {
            if (argv[i].charAt(0) != '-') {
                System.out.println(usage);
                return;
            }
            switch (argv[i].charAt(1)) {
                case 'U':
                    Utility.dbURL = argv[i].substring(2);
                    break;
                case 'u':
                    username = argv[i].substring(2);
                    Utility.userID = username;
                    break;
                case 'p':
                    password = argv[i].substring(2);
                    Utility.pwd = password;
                    break;
                case 'r':
                case 'R':
                    Utility.asn_1_syntaxRealxation = true;
                    break;
                case 'i':
                    Utility.incrementalCompiation = true;
                    break;
                case 'f':
                    baseName = argv[i].substring(2);
                    break;
                case 't':
                case 'T':
                    Utility.trapIntegration = true;
                    break;
                case 'D':
                case 'd':
                    if (argv[i].length() == 2) {
                        Utility.debug = true;
                    } else {
                        System.out.println(usage);
                        return;
                    }
                    break;
                case 'I':
                    Utility.dbIntegration = false;
                    break;
                default:
                    System.out.println(usage);
                    return;
            }
        }
        // dbURL is checked as a field, so a value already set in Utility passes this check without
        // -U.
        if (baseName == null || Utility.dbURL == null || username == null || password == null) {
            System.out.println(usage);
            return;
        }
        // The list file holds base names only. Tokens are read until MIBProcessToken returns 1,
        // and ".mib" is appended to each, e.g. "RFC1213" becomes "RFC1213.mib". The buffer starts
        // at 50 names and grows when full.
        MIBTokenizer inputFile = new MIBTokenizer(baseName, null);
        Token tok = new Token();
        int name = 0;
        String ar1[] = new String[50];
        while (inputFile.MIBProcessToken(tok) != 1) {
            {
                // Capacity doubles when full: the 51st name finds name == 50, and the array is
                // copied into 100 slots.
                if (name == ar1.length) {
                    ar1 = Arrays.copyOf(ar1, name * 2);
                }
                ar1[name++] = tok.value;
            }
        }
        // ar2 is sized to the names actually read. A null token value leaves its slot null, and
        // compileFiles skips null entries.
        String ar2[] = new String[name];
        for (int i = 0; i < name; i++) {
            if (ar1[i] != null) {
                ar2[i] = ar1[i] + ".mib";
            }
        }
        // result is still null here, so the result-updater listener gets no ResultsInterface.
        MIBCompiler mc = new MIBCompiler(username, password, result);
        mc.startCompilation(ar2);
    }

    /**
     * Builds the standard OID skeleton under the tree root and registers each node by name in the
     * symbol table. The child numbers give the paths: iso 1, org 3, dod 6, internet 1, private 4,
     * enterprises 1 is 1.3.6.1.4.1, and internet's mgmt 2, mib-2 1 is 1.3.6.1.2.1.
     */
    private void MIBPrimeTree() {
        MIBDBTreeNode ccitt = null;
        MIBDBTreeNode iso = null;
        MIBDBTreeNode joint_iso_ccitt = null;
        MIBDBTreeNode org = null;
        MIBDBTreeNode dod = null;
        MIBDBTreeNode internet = null;
        MIBDBTreeNode directory = null;
        MIBDBTreeNode mgmt = null;
        MIBDBTreeNode mib2 = null;
        MIBDBTreeNode experimental = null;
        MIBDBTreeNode Private = null;
        MIBDBTreeNode security = null;
        MIBDBTreeNode snmpv2 = null;
        MIBDBTreeNode enterprises = null;
        MIBDBTreeNode snmpDomains = null;
        MIBDBTreeNode snmpProxys = null;
        MIBDBTreeNode snmpModules = null;

        // Nodes are created only when firstTimeCompile is set. Otherwise every local stays null,
        // and the def.mem assignments below store null.
        if (MIBDBTreeNode.firstTimeCompile) {
            ccitt = MIBDBTreeNode.getRoot().addChild(0, (byte) 4, "ccitt",
                    "RFC1155-SMI");
            ccitt.nodeType = TYPE_OBJECTIDENTIFIER;
            iso = MIBDBTreeNode.getRoot().addChild(1, (byte) 4, "iso", "RFC1155-SMI");
            iso.nodeType = TYPE_OBJECTIDENTIFIER;
            joint_iso_ccitt = MIBDBTreeNode.getRoot().addChild(2, (byte) 4,
                    "joint-iso-ccitt", "RFC1155-SMI");
            joint_iso_ccitt.nodeType = TYPE_OBJECTIDENTIFIER;
            org = iso.addChild(3, (byte) 4, "org", "RFC1155-SMI");
            org.nodeType = TYPE_OBJECTIDENTIFIER;
            dod = org.addChild(6, (byte) 4, "dod", "RFC1155-SMI");
            dod.nodeType = TYPE_OBJECTIDENTIFIER;
            internet = dod.addChild(1, (byte) 4, "internet", "RFC1155-SMI");
            internet.nodeType = TYPE_OBJECTIDENTIFIER;
            directory = internet.addChild(1, (byte) 4, "directory", "RFC1155-SMI");
            directory.nodeType = TYPE_OBJECTIDENTIFIER;
            mgmt = internet.addChild(2, (byte) 4, "mgmt", "RFC1155-SMI");
            mgmt.nodeType = TYPE_OBJECTIDENTIFIER;
            mib2 = mgmt.addChild(1, (byte) 4, "mib-2", "RFC1213-MIB");
            mib2.nodeType = TYPE_OBJECTIDENTIFIER;
            experimental = internet.addChild(3, (byte) 4, "experimental",
                    "RFC1155-SMI");
            experimental.nodeType = TYPE_OBJECTIDENTIFIER;
            Private = internet.addChild(4, (byte) 4, "private", "RFC1155-SMI");
            Private.nodeType = TYPE_OBJECTIDENTIFIER;
            security = internet.addChild(5, (byte) 4, "security", "SNMPv2-SMI");
            security.nodeType = TYPE_OBJECTIDENTIFIER;
            snmpv2 = internet.addChild(6, (byte) 4, "snmpV2", "SNMPv2-SMI");
            snmpv2.nodeType = TYPE_OBJECTIDENTIFIER;
            enterprises = Private.addChild(1, (byte) 4, "enterprises",
                    "RFC1155-SMI");
            enterprises.nodeType = TYPE_OBJECTIDENTIFIER;
            snmpDomains = snmpv2.addChild(1, (byte) 4, "snmpDomains",
                    "SNMPv2-SMI");
            snmpDomains.nodeType = TYPE_OBJECTIDENTIFIER;
            snmpProxys = snmpv2
                    .addChild(2, (byte) 4, "snmpProxys", "SNMPv2-SMI");
            snmpProxys.nodeType = TYPE_OBJECTIDENTIFIER;
            snmpModules = snmpv2.addChild(3, (byte) 4, "snmpModules",
                    "SNMPv2-SMI");
            snmpModules.nodeType = TYPE_OBJECTIDENTIFIER;
        }

        // RFC1155-SMI gets eleven names: the three roots and the internet subtree, except mib-2,
        // security, snmpV2 and snmpV2's children.
        SDEntry smiMod = symbolTable.SDInsertModule("RFC1155-SMI", true);
        SDEntry sdccitt = symbolTable.SDInsert("ccitt", smiMod);
        sdccitt.attributes = SDATTRIB_OBJID;
        sdccitt.inScope = SDSCOPE_GLOBAL;
        sdccitt.def.mem = ccitt;
        SDEntry sdiso = symbolTable.SDInsert("iso", smiMod);
        sdiso.attributes = SDATTRIB_OBJID;
        sdiso.inScope = SDSCOPE_GLOBAL;
        sdiso.def.mem = iso;
        SDEntry sdjoint_iso_ccitt = symbolTable.SDInsert("joint-iso-ccitt", smiMod);
        sdjoint_iso_ccitt.attributes = SDATTRIB_OBJID;
        sdjoint_iso_ccitt.inScope = SDSCOPE_GLOBAL;
        sdjoint_iso_ccitt.def.mem = joint_iso_ccitt;
        SDEntry sdorg = symbolTable.SDInsert("org", smiMod);
        sdorg.attributes = SDATTRIB_OBJID;
        sdorg.inScope = SDSCOPE_GLOBAL;
        sdorg.def.mem = org;
        SDEntry sddod = symbolTable.SDInsert("dod", smiMod);
        sddod.attributes = SDATTRIB_OBJID;
        sddod.inScope = SDSCOPE_GLOBAL;
        sddod.def.mem = dod;
        SDEntry sdinternet = symbolTable.SDInsert("internet", smiMod);
        sdinternet.attributes = SDATTRIB_OBJID;
        sdinternet.inScope = SDSCOPE_GLOBAL;
        sdinternet.def.mem = internet;
        SDEntry sddirectory = symbolTable.SDInsert("directory", smiMod);
        sddirectory.attributes = SDATTRIB_OBJID;
        sddirectory.inScope = SDSCOPE_GLOBAL;
        sddirectory.def.mem = directory;
        SDEntry sdmgmt = symbolTable.SDInsert("mgmt", smiMod);
        sdmgmt.attributes = SDATTRIB_OBJID;
        sdmgmt.inScope = SDSCOPE_GLOBAL;
        sdmgmt.def.mem = mgmt;
        SDEntry sdexperimental = symbolTable.SDInsert("experimental", smiMod);
        sdexperimental.attributes = SDATTRIB_OBJID;
        sdexperimental.inScope = SDSCOPE_GLOBAL;
        sdexperimental.def.mem = experimental;
        SDEntry sdprivate = symbolTable.SDInsert("private", smiMod);
        sdprivate.attributes = SDATTRIB_OBJID;
        sdprivate.inScope = SDSCOPE_GLOBAL;
        sdprivate.def.mem = Private;
        SDEntry sdenterprises = symbolTable.SDInsert("enterprises", smiMod);
        sdenterprises.attributes = SDATTRIB_OBJID;
        sdenterprises.inScope = SDSCOPE_GLOBAL;
        sdenterprises.def.mem = enterprises;

        // mib-2 is registered only under RFC1213-MIB, the same module name given to its tree node.
        SDEntry mibMod = symbolTable.SDInsertModule("RFC1213-MIB", true);
        SDEntry sdmib2 = symbolTable.SDInsert("mib-2", mibMod);
        sdmib2.attributes = SDATTRIB_OBJID;
        sdmib2.inScope = SDSCOPE_GLOBAL;
        sdmib2.def.mem = mib2;
        // SNMPv2-SMI registers the same names, bound to the same node objects as under
        // RFC1155-SMI, so an import from either module reaches one shared node. It also adds
        // security, snmpV2 and snmpV2's three children.
        SDEntry smiv2Mod = symbolTable.SDInsertModule("SNMPv2-SMI", true);
        SDEntry sdCcitt = symbolTable.SDInsert("ccitt", smiv2Mod);
        sdCcitt.attributes = SDATTRIB_OBJID;
        sdCcitt.inScope = SDSCOPE_GLOBAL;
        sdCcitt.def.mem = ccitt;
        SDEntry sdIso = symbolTable.SDInsert("iso", smiv2Mod);
        sdIso.attributes = SDATTRIB_OBJID;
        sdIso.inScope = SDSCOPE_GLOBAL;
        sdIso.def.mem = iso;
        SDEntry sdJoint_Iso_Ccitt = symbolTable.SDInsert("joint-iso-ccitt", smiv2Mod);
        sdJoint_Iso_Ccitt.attributes = SDATTRIB_OBJID;
        sdJoint_Iso_Ccitt.inScope = SDSCOPE_GLOBAL;
        sdJoint_Iso_Ccitt.def.mem = joint_iso_ccitt;
        SDEntry sdOrg = symbolTable.SDInsert("org", smiv2Mod);
        sdOrg.attributes = SDATTRIB_OBJID;
        sdOrg.inScope = SDSCOPE_GLOBAL;
        sdOrg.def.mem = org;
        SDEntry sdDod = symbolTable.SDInsert("dod", smiv2Mod);
        sdDod.attributes = SDATTRIB_OBJID;
        sdDod.inScope = SDSCOPE_GLOBAL;
        sdDod.def.mem = dod;
        SDEntry sdInternet = symbolTable.SDInsert("internet", smiv2Mod);
        sdInternet.attributes = SDATTRIB_OBJID;
        sdInternet.inScope = SDSCOPE_GLOBAL;
        sdInternet.def.mem = internet;
        SDEntry sdDirectory = symbolTable.SDInsert("directory", smiv2Mod);
        sdDirectory.attributes = SDATTRIB_OBJID;
        sdDirectory.inScope = SDSCOPE_GLOBAL;
        sdDirectory.def.mem = directory;
        SDEntry sdMgmt = symbolTable.SDInsert("mgmt", smiv2Mod);
        sdMgmt.attributes = SDATTRIB_OBJID;
        sdMgmt.inScope = SDSCOPE_GLOBAL;
        sdMgmt.def.mem = mgmt;
        SDEntry sdExperimental = symbolTable.SDInsert("experimental", smiv2Mod);
        sdExperimental.attributes = SDATTRIB_OBJID;
        sdExperimental.inScope = SDSCOPE_GLOBAL;
        sdExperimental.def.mem = experimental;
        SDEntry sdPrivate = symbolTable.SDInsert("private", smiv2Mod);
        sdPrivate.attributes = SDATTRIB_OBJID;
        sdPrivate.inScope = SDSCOPE_GLOBAL;
        sdPrivate.def.mem = Private;
        SDEntry sdEnterprises = symbolTable.SDInsert("enterprises", smiv2Mod);
        sdEnterprises.attributes = SDATTRIB_OBJID;
        sdEnterprises.inScope = SDSCOPE_GLOBAL;
        sdEnterprises.def.mem = enterprises;
        SDEntry sdSecurity = symbolTable.SDInsert("security", smiv2Mod);
        sdSecurity.attributes = SDATTRIB_OBJID;
        sdSecurity.inScope = SDSCOPE_GLOBAL;
        sdSecurity.def.mem = security;
        SDEntry sdSnmpv2 = symbolTable.SDInsert("snmpV2", smiv2Mod);
        sdSnmpv2.attributes = SDATTRIB_OBJID;
        sdSnmpv2.inScope = SDSCOPE_GLOBAL;
        sdSnmpv2.def.mem = snmpv2;
        SDEntry sdSnmpDomains = symbolTable.SDInsert("snmpDomains", smiv2Mod);
        sdSnmpDomains.attributes = SDATTRIB_OBJID;
        sdSnmpDomains.inScope = SDSCOPE_GLOBAL;
        sdSnmpDomains.def.mem = snmpDomains;
        SDEntry sdSnmpProxys = symbolTable.SDInsert("snmpProxys", smiv2Mod);
        sdSnmpProxys.attributes = SDATTRIB_OBJID;
        sdSnmpProxys.inScope = SDSCOPE_GLOBAL;
        sdSnmpProxys.def.mem = snmpProxys;
        SDEntry sdssnmpModules = symbolTable.SDInsert("snmpModules", smiv2Mod);
        sdssnmpModules.attributes = SDATTRIB_OBJID;
        sdssnmpModules.inScope = SDSCOPE_GLOBAL;
        sdssnmpModules.def.mem = snmpModules;
    }

    /**
     * Registers the base type names in RFC1155-SMI, RFC1213-MIB and SNMPv2-SMI as SDATTRIB_TYPE
     * entries. Each name gets its own new MIBType, and only the first constructor argument differs
     * between them.
     */
    private void MIBPrimeTypes() {
        SDEntry smiMod = symbolTable.SDInsertModule("RFC1155-SMI", true);
        SDEntry sdinteger = symbolTable.SDInsert("INTEGER", smiMod);
        sdinteger.attributes = SDATTRIB_TYPE;
        sdinteger.inScope = SDSCOPE_GLOBAL;
        sdinteger.def.mem = new MIBType((byte) 8, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry sdcounter = symbolTable.SDInsert("Counter", smiMod);
        sdcounter.attributes = SDATTRIB_TYPE;
        sdcounter.inScope = SDSCOPE_GLOBAL;
        sdcounter.def.mem = new MIBType((byte) 8, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry sdnetAdd = symbolTable.SDInsert("NetworkAddress", smiMod);
        sdnetAdd.attributes = SDATTRIB_TYPE;
        sdnetAdd.inScope = SDSCOPE_GLOBAL;
        sdnetAdd.def.mem = new MIBType((byte) 6, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry sdipAdd = symbolTable.SDInsert("IpAddress", smiMod);
        sdipAdd.attributes = SDATTRIB_TYPE;
        sdipAdd.inScope = SDSCOPE_GLOBAL;
        sdipAdd.def.mem = new MIBType((byte) 17, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry sdgauge = symbolTable.SDInsert("Gauge", smiMod);
        sdgauge.attributes = SDATTRIB_TYPE;
        sdgauge.inScope = SDSCOPE_GLOBAL;
        sdgauge.def.mem = new MIBType((byte) 9, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry sdtimeTicks = symbolTable.SDInsert("TimeTicks", smiMod);
        sdtimeTicks.attributes = SDATTRIB_TYPE;
        sdtimeTicks.inScope = SDSCOPE_GLOBAL;
        sdtimeTicks.def.mem = new MIBType((byte) 10, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry sdopaque = symbolTable.SDInsert("Opaque", smiMod);
        sdopaque.attributes = SDATTRIB_TYPE;
        sdopaque.inScope = SDSCOPE_GLOBAL;
        sdopaque.def.mem = new MIBType((byte) 19, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry sdNULL = symbolTable.SDInsert("NULL", smiMod);
        sdNULL.attributes = SDATTRIB_TYPE;
        sdNULL.inScope = SDSCOPE_GLOBAL;
        sdNULL.def.mem = new MIBType((byte) 0, (byte) 0, 0L, 0L, (byte) 0);

        SDEntry mibMod = symbolTable.SDInsertModule("RFC1213-MIB", true);
        SDEntry sddisplayString = symbolTable.SDInsert("DisplayString", mibMod);
        sddisplayString.attributes = SDATTRIB_TYPE;
        sddisplayString.inScope = SDSCOPE_GLOBAL;
        sddisplayString.def.mem = new MIBType((byte) 18, (byte) 0, 0L, 0L, (byte) 0);
        ((MIBType) sddisplayString.def.mem).name = "DisplayString";
        ((MIBType) sddisplayString.def.mem).moduleName = "RFC1213-MIB";
        SDEntry sdphysAddress = symbolTable.SDInsert("PhysAddress", mibMod);
        sdphysAddress.attributes = SDATTRIB_TYPE;
        sdphysAddress.inScope = SDSCOPE_GLOBAL;
        sdphysAddress.def.mem = new MIBType((byte) 18, (byte) 0, 0L, 0L, (byte) 0);
        ((MIBType) sdphysAddress.def.mem).name = "PhysAddress";
        ((MIBType) sdphysAddress.def.mem).moduleName = "RFC1213-MIB";

        // TimeTicks, Opaque and IpAddress appear in both SMI modules with identical arguments, so
        // either import yields an equal but separate MIBType.
        SDEntry smi2Mod = symbolTable.SDInsertModule("SNMPv2-SMI", true);
        SDEntry sdcounter32 = symbolTable.SDInsert("Counter32", smi2Mod);
        sdcounter32.attributes = SDATTRIB_TYPE;
        sdcounter32.inScope = SDSCOPE_GLOBAL;
        sdcounter32.def.mem = new MIBType((byte) 11, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sdgauge32 = symbolTable.SDInsert("Gauge32", smi2Mod);
        sdgauge32.attributes = SDATTRIB_TYPE;
        sdgauge32.inScope = SDSCOPE_GLOBAL;
        sdgauge32.def.mem = new MIBType((byte) 12, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sdinteger32 = symbolTable.SDInsert("Integer32", smi2Mod);
        sdinteger32.attributes = SDATTRIB_TYPE;
        sdinteger32.inScope = SDSCOPE_GLOBAL;
        sdinteger32.def.mem = new MIBType((byte) 14, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sdcounter64 = symbolTable.SDInsert("Counter64", smi2Mod);
        sdcounter64.attributes = SDATTRIB_TYPE;
        sdcounter64.inScope = SDSCOPE_GLOBAL;
        sdcounter64.def.mem = new MIBType((byte) 13, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sduinteger32 = symbolTable.SDInsert("UInteger32", smi2Mod);
        sduinteger32.attributes = SDATTRIB_TYPE;
        sduinteger32.inScope = SDSCOPE_GLOBAL;
        sduinteger32.def.mem = new MIBType((byte) 15, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sdtimeticks32 = symbolTable.SDInsert("TimeTicks", smi2Mod);
        sdtimeticks32.attributes = SDATTRIB_TYPE;
        sdtimeticks32.inScope = SDSCOPE_GLOBAL;
        sdtimeticks32.def.mem = new MIBType((byte) 10, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sdunsigned32 = symbolTable.SDInsert("Unsigned32", smi2Mod);
        sdunsigned32.attributes = SDATTRIB_TYPE;
        sdunsigned32.inScope = SDSCOPE_GLOBAL;
        sdunsigned32.def.mem = new MIBType((byte) 16, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sdOpaque = symbolTable.SDInsert("Opaque", smi2Mod);
        sdOpaque.attributes = SDATTRIB_TYPE;
        sdOpaque.inScope = SDSCOPE_GLOBAL;
        sdOpaque.def.mem = new MIBType((byte) 19, (byte) 0, 0L, 0L, (byte) 0);
        SDEntry sdIpAddress = symbolTable.SDInsert("IpAddress", smi2Mod);
        sdIpAddress.attributes = SDATTRIB_TYPE;
        sdIpAddress.inScope = SDSCOPE_GLOBAL;
        sdIpAddress.def.mem = new MIBType((byte) 17, (byte) 0, 0L, 0L, (byte) 0);
    }

    public MIBCErrorHandler getErrHandler() {
        return errHandler;
    }

    /**
     * Rebuilds the OID-to-name tree from this compiler's trap list. startCompilation calls it
     * last, either on its own thread or inline.
     */
    public void makeNewOID2NameTree() {
        OID2NameTreeUtility.makeNewOID2NameTree(trapList);
    }
}
