/*
 * Shares one named semaphore between the test and a child JVM running this class's main. The test
 * starts the ServiceLoader with no arguments, starts the child, binds to the manager by name
 * through the ORB and steps the child through standard input while reading its printed lines.
 */
package com.novell.utility.synchronization;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.novell.utility.synchronization.SemaphoreManagerPackage.SMException;
import com.valrovio.vbroker.Processes;

/**
 * The semaphore manager that the shipped ServiceLoader configuration starts, shared by this
 * process and another one.
 */
class SemaphoreManagerRemoteTest
{
  static final String NAME = "Semaphore Manager[local]";

  /** The other process: takes the semaphore, and gives it back when told. */
  public static void main(String[] args) throws Exception
  {
    SemaphoreManager manager = SemaphoreManagerRemote.getInstance(NAME, null);
    Semaphore sem = manager.alloc("Topology Database", 1, 1);
    System.out.println("taken " + sem.waitForSignal());
    // The child waits here for a line, sent by other.send, so the test can read the count while
    // the child still holds the semaphore.
    new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine();
    System.out.println("given " + sem.signal());
    manager.free(sem);
    System.out.println("freed");
  }

  @Test
  void twoProcessesShareANamedSemaphore() throws Exception
  {
    try (Processes p = new Processes(15503)) {
      p.start("ready", "com.novell.utility.servicemanager.ServiceLoader");
      // Its awaited text is "taken true", so the test goes on only once the child holds the
      // semaphore.
      Processes.Server other = p.start("taken true", "-cp", "target/test-classes:target/classes", SemaphoreManagerRemoteTest.class.getName());

      SemaphoreManager manager = SemaphoreManagerHelper.narrow(p.orb().bind(SemaphoreManagerHelper.id(), NAME, null, null));
      Semaphore sem = manager.alloc("Topology Database", 0, 5);
      assertEquals(0, sem.count());
      other.send("go");
      other.expect("given true");
      assertEquals(1, sem.count());
      assertFalse(sem.signal());
      assertTrue(sem.waitForSignal());
      other.expect("freed");
      // After the child's free one entry is left, the test's own allocation; freeing that one
      // empties the list.
      assertEquals(1, manager.list().length);
      manager.free(sem);
      assertEquals(0, manager.list().length);
      assertThrows(SMException.class, () -> manager.alloc("Other", 2, 1));
    }
  }
}
