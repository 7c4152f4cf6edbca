/*
 * Runs the ServiceLoader daemon and the Start and Stop tools as child processes through Processes,
 * checking their output and exit codes. The daemon reads a configuration file with one service per
 * line: a name, a yes or no start flag, a class and an instance name, which may be quoted, with #
 * starting a comment.
 */
package com.novell.utility.servicemanager;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valrovio.vbroker.Processes;

/** The ServiceLoader daemon and the Start and Stop tools, each run as its own process. */
class ServiceLoaderTest
{
  static final String SEMAPHORES = "com.novell.utility.synchronization.SemaphoreManagerRemote";

  /**
   * Writes the lines to services.cfg in the test's temporary directory and returns the path that
   * the loader takes as its argument.
   */
  static String configuration(Path dir, String lines) throws Exception
  {
    Path file = dir.resolve("services.cfg");
    Files.writeString(file, lines);
    return file.toString();
  }

  @Test
  void startsTheMarkedServicesAndListsThemAll(@TempDir Path dir) throws Exception
  {
    String cfg = configuration(dir, "# services\n"
      + "Missing yes com.novell.NotInTheBuild\n"
      + "Semaphores yes " + SEMAPHORES + " \"Semaphore Manager[a b]\"  # a comment\n"
      + "Later no " + SEMAPHORES + " other\n");
    try (Processes p = new Processes(15501)) {
      // The first argument to start is the text awaited in the child's output; the listing must
      // show the line whose class is absent as stopped, the yes line running and the no line
      // stopped, then the ready line.
      Processes.Server loader = p.start("Services of", "com.novell.utility.servicemanager.ServiceLoader", cfg);
      assertTrue(loader.expect("Missing").contains("stopped"));
      assertTrue(loader.expect("Semaphores").contains("running"));
      assertTrue(loader.expect("Later").contains("stopped"));
      loader.expect("Novell:MW:ServiceLoader ready");
      assertTrue(loader.process.isAlive());
    }
  }

  @Test
  void startAndStopOneServiceByName(@TempDir Path dir) throws Exception
  {
    String cfg = configuration(dir, "Semaphores no " + SEMAPHORES + " Sems\n");
    try (Processes p = new Processes(15502)) {
      p.start("ready", "com.novell.utility.servicemanager.ServiceLoader", cfg, "Loader");
      assertEquals(0, p.start("successfully started", "com.novell.utility.servicemanager.ui.Start", "Semaphores", "127.0.0.1", "Loader").exitValue());
      // Exit code 0 means success and 255 failure: a second start of the running service, a stop
      // of a stopped one, an unknown name and a call without host and loader name all fail.
      assertEquals(255, p.start("Failed to start", "com.novell.utility.servicemanager.ui.Start", "Semaphores", "localhost", "Loader").exitValue());
      assertEquals(0, p.start("successfully stopped", "com.novell.utility.servicemanager.ui.Stop", "Semaphores", "127.0.0.1", "Loader").exitValue());
      assertEquals(255, p.start("Failed to stop", "com.novell.utility.servicemanager.ui.Stop", "Semaphores", "127.0.0.1", "Loader").exitValue());
      assertEquals(255, p.start("Failed to start", "com.novell.utility.servicemanager.ui.Start", "Unknown", "127.0.0.1", "Loader").exitValue());
      assertEquals(255, p.start("not appear to be running", "com.novell.utility.servicemanager.ui.Start", "Semaphores").exitValue());
    }
  }
}
