/*
 * Checks WSLister on the seeded tree MWTREE: building the tree, listing workstations and
 * containers, and telling whether a dotted name is a container.
 */
package com.novell.managewise.desktop.inventory.query;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The workstations and containers of the directory stand-in's seeded tree MWTREE. */
class WSListerTest
{
    @Test
    void listsWorkstationsAndContainers() throws Exception
    {
        assertEquals(List.of("O=MW", "O"), WSLister.buildTree("nds://MWTREE", null));
        // Names come back typed, with CN=, OU= and O=; the workstation's name is returned in upper
        // case, while getContexts keeps the tree's case.
        assertEquals(List.of("CN=WS1.OU=SALES.O=MW"), WSLister.getWorkStations("nds://MWTREE", "[Root]", true));
        assertEquals(List.of("OU=Roles.O=MW", "OU=Sales.O=MW"), WSLister.getContexts("nds://MWTREE", "MW", false));
        // isContainer takes untyped dotted names, with the leaf first.
        assertTrue(WSLister.isContainer("nds://MWTREE", "Sales.MW"));
        assertFalse(WSLister.isContainer("nds://MWTREE", "WS1.Sales.MW"));
    }
}
