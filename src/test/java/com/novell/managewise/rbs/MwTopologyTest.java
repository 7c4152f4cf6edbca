/*
 * Builds host objects with named multi-valued attributes and asks MwTopology.contains whether each
 * falls within an HMMQL1 scope query. It covers operator precedence, NOT, constants on either
 * side, wildcard patterns and case functions. It also checks what the parsed query reports for its
 * select, from and where parts, and which malformed queries are rejected.
 */
package com.novell.managewise.rbs;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.query.QueryManager;
import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.rbs.query.parser.ParseException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserHMMQL1;
import org.junit.jupiter.api.Test;

/** Scope checks (MwTopology.contains) and the rules of the query language they parse. */
class MwTopologyTest
{
    /**
     * Each call adds three attributes of CIM_UnitaryComputerSystem; with no segments the Segment
     * attribute holds no values.
     */
    static MwObject host(String name, String os, String... segments) throws RbsException
    {
        MwObject o = new MwObject();
        ParserAttribute a = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Name");
        a.add(name);
        o.add(a);
        a = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OS");
        a.add(os);
        o.add(a);
        a = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "Segment");
        for (String s : segments)
            a.add(s);
        o.add(a);
        return o;
    }

    @Test
    void scopeQueryChecksObjects() throws Exception
    {
        MwTopology t = new MwTopology();
        MwObject web = host("web1", "Linux", "lan1", "lan2");
        MwObject mail = host("MAIL", "NetWare", "lan3");
        // Both quote styles are accepted; web1 matches through its second segment lan2 (any one
        // value suffices) and MAIL through Name.
        String q = "Select * FROM CIM_UnitaryComputerSystem WHERE Segment = 'lan2' OR Name = \"MAIL\"";
        assertTrue(t.contains(web, q));
        assertTrue(t.contains(mail, q));
        assertFalse(t.contains(host("x", "Linux", "lan9"), q));
        // A query with no where clause takes in every object.
        assertTrue(t.contains(web, "select * from *"));
    }

    @Test
    void andBindsTighterThanOrAndNotNegates() throws Exception
    {
        MwTopology t = new MwTopology();
        MwObject web = host("web1", "Linux", "lan1");
        // Parsed as (false and false) or true, so true; the brackets make it false and (...), so
        // false.
        assertTrue(t.contains(web, "select * from * where OS = 'NetWare' and Name = 'x' or Name = 'web1'"));
        assertFalse(t.contains(web, "select * from * where OS = 'NetWare' and (Name = 'x' or Name = 'web1')"));
        assertTrue(t.contains(web, "select * from * where not (OS = 'NetWare')"));
        assertFalse(t.contains(web, "select * from * where NOT(OS != 'NetWare')"));
        // 'lan1' == Segment is read as Segment == 'lan1', and "web1" > "w" holds as a string
        // comparison.
        assertTrue(t.contains(web, "select * from * where 'lan1' == Segment and Name > 'w'"));
        // An attribute the object lacks makes the test false rather than throwing.
        assertFalse(t.contains(web, "select * from * where Missing = 'x'"));
    }

    @Test
    void aConstantLeftOfTheOperatorReversesItAndStaysThePattern() throws Exception
    {
        MwTopology t = new MwTopology();
        MwObject web = host("web1", "Linux", "lan1");
        // Reversed to Name < 'x', true for "web1"; 'a' >= Name becomes Name <= 'a', false.
        assertTrue(t.contains(web, "select * from * where 'x' > Name"));
        assertFalse(t.contains(web, "select * from * where 'a' >= Name"));
        // After reversal 'web*' is still the pattern, so it matches web1, as does 'web1*'.
        assertTrue(t.contains(web, "select * from * where 'web*' == Name and Name = 'web1*'"));
    }

    @Test
    void caseFunctionsApplyToConstants() throws Exception
    {
        MwTopology t = new MwTopology();
        MwObject web = host("web1", "Linux");
        // An attribute with no class name, added straight to the object.
        ParserAttribute a = new ParserAttribute("Location") { };
        a.add("LAB");
        web.add(a);
        // upper('lab') gives LAB and matches; lower('LAB') and plain 'lab' both fail, so the
        // comparison keeps case.
        assertTrue(t.contains(web, "SELECT * FROM * WHERE Location = upper('lab')"));
        assertFalse(t.contains(web, "select * from * where Location = lower('LAB')"));
        assertFalse(t.contains(web, "select * from * where Location = 'lab'"));
    }

    @Test
    void clausesAndPropertiesAreRead() throws Exception
    {
        ParserHMMQL1 q = new HMMQL1("select Name, OS from CIM_Segment where Name = 'a' and (OS = 1 or upper(DNSName) = 'b')").parse();
        assertArrayEquals(new String[] { "Name", "OS" }, q.getSelectProperties());
        assertEquals("CIM_Segment", q.getFromProperty());
        // DNSName comes back upper-cased because it sits inside upper(), and the value lookup by
        // "os" finds OS regardless of case.
        assertArrayEquals(new String[] { "Name", "OS", "DNSNAME" }, q.getWhereProperties());
        assertArrayEquals(new String[] { "1" }, q.getWherePropertyValues("os"));
        ParserHMMQL1 all = new HMMQL1("select * from * where Name = 'a'").parse();
        // With select * the reported select properties are those named in the where clause.
        assertArrayEquals(new String[] { "Name" }, all.getSelectProperties());
        assertEquals("*", all.getFromProperty());
        assertNull(new HMMQL1("select * from X").parse().getWhereClause());
    }

    @Test
    void malformedQueriesAreRejected()
    {
        // Among them are a trailing and, an unclosed bracket, a missing operator, two properties
        // or two constants compared, NOT without brackets and tokens after the end.
        String[] bad = {
            "", "select *", "select from X", "select * from X where", "select a, from X",
            "select * from X where Name = 'a' and", "select * from X where (Name = 'a'",
            "select * from X where Name 'a'", "select * from X where Name = Other",
            "select * from X where 'a' = 'b'", "select * from X where NOT Name = 'a'",
            "select * from X where upper(Name) = lower(Other)", "select * from X where Name = 'a' extra",
        };
        for (String q : bad)
            assertThrows(ParseException.class, () -> new HMMQL1(q).parse(), q);
        // contains reports a malformed query as RbsException, not as the parser's ParseException.
        assertThrows(RbsException.class, () -> new MwTopology().contains(new MwObject(), "select * where"));
    }
}
