package com.novell.managewise.pingserver;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Which requests meet the same target entry: the key rules of the target table. */
class PingTableKeyTest
{
  @Test
  void privateKeysCompareTheClientPolledKeysTheNodeAndSegment()
  {
    // node -23456: a client's own target, whatever the port
    PingTableKey own = new PingTableKey(1, "127.0.0.1", "IP", -12345, -23456, 1);
    assertEquals(own, new PingTableKey(1, "127.0.0.1", "IP", -12345, -23456, 2));
    assertNotEquals(own, new PingTableKey(2, "127.0.0.1", "IP", -12345, -23456, 1));
    assertNotEquals(own, new PingTableKey(1, "127.0.0.1", "ECHO", -12345, -23456, 1));

    // a node's target is shared by every client of its segment, whatever the port
    PingTableKey polled = new PingTableKey(1, "127.0.0.1", "IP", 5, 9, 1);
    assertEquals(polled, new PingTableKey(2, "127.0.0.1", "IP", 5, 9, 2));
    assertEquals(polled.hashCode(), new PingTableKey(2, "127.0.0.1", "IP", 5, 9, 2).hashCode());
    assertNotEquals(polled, new PingTableKey(1, "127.0.0.1", "IP", 6, 9, 1));
    assertNotEquals(polled, new PingTableKey(1, "127.0.0.1", "IP", 5, 8, 1));
  }

  @Test
  void aPrivateKeyMeetsNoPolledKeyOfItsClient()
  {
    // equal keys must hash alike and compare alike in both orders
    assertNotEquals(new PingTableKey(1, "127.0.0.1", "IP", 5, 9, 1), new PingTableKey(1, "127.0.0.1", "IP", -12345, -23456, 1));
  }
}
