/*
 * Each test writes a small MIB source into a temporary file, builds a parser over it with new
 * database roots and a new symbol table, and runs MIBParseFile. Errors reach the test in two ways.
 * One is a thrown MIBCParseException or MIBCLinkException. The other is the text the handler
 * passes to the registered listener, which collects it in messages. A header error stops the parse
 * at once with a message key, while definition errors are collected and the file is still read to
 * END.
 */
package com.novell.managewise.mib.compiler;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.managewise.mib.db.MIBDBTreeNode;
import com.novell.managewise.mib.db.MIBTextualData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The parser's and linker's error paths, with the messages of MIBCErrorBundle. */
class MIBParserTest
{
    @TempDir Path dir;
    /**
     * Every string the handler reports, in arrival order; the tests compare the whole list, so an
     * extra or reordered report fails them.
     */
    List<String> messages = new ArrayList<>();
    MIBCErrorHandler handler = new MIBCErrorHandler();
    /**
     * Assigned by parser(); the import test flushes it after parsing.
     */
    MIBSymbolTable table;

    /**
     * Each call registers one more listener on this test's handler, so a test calls it once.
     */
    MIBParser parser(String text) throws Exception
    {
        Path mib = dir.resolve("BROKEN.mib");
        Files.writeString(mib, text);
        handler.addMIBCErrorListner(new MIBCErrorListener() {
            public void onErrorReceived(String err) { messages.add(err); }
            public void exit() {}
        });
        MIBDBTreeNode.createRoot();
        MIBTextualData.createRoot();
        table = new MIBSymbolTable(handler);
        return new MIBParser(mib.toString(), table, handler, new Vector());
    }

    @Test
    void moduleHeaderErrorStopsTheFile() throws Exception
    {
        MIBCParseException e = assertThrows(MIBCParseException.class, parser("BROKEN-MIB\n  ::= BEGIN\nEND\n")::MIBParseFile);
        assertEquals(2, e.lineNo);
        assertEquals("DEFINITIONS expected after the module name", handler.getString(e.getMessage()));
    }

    @Test
    void headerIdentifierNumericEnterpriseAndCommentAfterAStringParse() throws Exception
    {
        MIBParser p = parser("GOOD-MIB { iso 99 } DEFINITIONS ::= BEGIN\n"
            + "t TRAP-TYPE ENTERPRISE { 1 3 6 1 4 1 99 } DESCRIPTION \"x\ny\" -- note\n::= 3\nEND\n");
        // The timeout makes a parser that loops on this header, the numeric ENTERPRISE braces or
        // the comment after a two-line string fail instead of hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(20), p::MIBParseFile);
        assertEquals(List.of(), messages);
    }

    @Test
    void definitionErrorsAreReportedAndParsingGoesOn() throws Exception
    {
        MIBParser p = parser("BROKEN-MIB DEFINITIONS ::= BEGIN\n"
            + "b OBJECT IDENTIFIER ::= { iso 99 }\n"
            + "a OBJECT-TYPE SYNTAX INTEGER { up(1), down(1) } ACCESS read-only STATUS mandatory ::= { b 1 }\n"
            + "c OBJECT-TYPE SYNTAX INTEGER ACCESS read-only ::= { b 2 }\n"
            + "d OBJECT-TYPE SYNTAX INTEGER ACCESS read-only STATUS mandatory ::= { b 3 }\n"
            + "e OBJECT-TYPE SYNTAX INTEGER ACCESS read-only ::= { b 4 }\n"
            + "END\n");
        // Both up and down use 1, and c and e lack STATUS; each is reported with its line, d adds
        // nothing, and only at END is an exception with a null message thrown.
        MIBCParseException e = assertThrows(MIBCParseException.class, p::MIBParseFile);
        assertNull(e.getMessage());
        assertEquals(List.of("PARSE ERROR: LINE:3 Two enumerated labels have the same number\n",
            "PARSE ERROR: LINE:4 STATUS expected\n", "PARSE ERROR: LINE:6 STATUS expected\n"), messages);
    }

    @Test
    void undefinedParentIsALinkError() throws Exception
    {
        MIBParser p = parser("BROKEN-MIB DEFINITIONS ::= BEGIN\nb OBJECT IDENTIFIER ::= { nowhere 1 }\nEND\n");
        assertThrows(MIBCLinkException.class, p::MIBParseFile);
        assertEquals(List.of("LINK ERROR: nowhere is used but not defined in its module\n"), messages);
    }

    @Test
    void importFromAModuleNotCompiledIsALinkErrorAtTheEnd() throws Exception
    {
        // Parsing succeeds because other is imported; the module it comes from is checked only
        // when SDFlush runs.
        parser("BROKEN-MIB DEFINITIONS ::= BEGIN\nIMPORTS other FROM OTHER-MIB;\nb OBJECT IDENTIFIER ::= { other 1 }\nEND\n").MIBParseFile();
        assertThrows(MIBCLinkException.class, () -> table.SDFlush(null));
        assertEquals(List.of("LINK ERROR: OTHER-MIB is a module that symbols are imported from but that was not compiled\n"), messages);
    }
}
