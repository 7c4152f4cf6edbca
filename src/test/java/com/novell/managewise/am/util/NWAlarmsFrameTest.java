/*
 * Starts an alarm manager process that uses a temporary directory and trap port 16064, and
 * subscribes to its alarms with a default filter. It then drives the NetWare alarm panel to
 * generate the one trap defined in a properties file. The alarm that comes back is checked for its
 * type, its severity and the value of its time variable.
 */
package com.novell.managewise.am.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.valrovio.vbroker.Processes;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The NetWare alarm simulator window injects the alarm of the trap type chosen in its list (needs a display). */
class NWAlarmsFrameTest
{
  @Test
  void generateInjectsTheSelectedTrapType() throws Exception
  {
    File dir = Files.createTempDirectory("nwalarms").toFile();
    File props = new File(dir, "traps.properties");
    // Trap keys end in the trap number; variable keys add the variable number, so 11 and 12 are
    // the two variables that TRAPTOTALVARS1=2 declares for trap 1.
    Files.writeString(props.toPath(), String.join("\n", "TOTALTRAPS=1", "CATEGORY=NetWare-Server-Alarm-MIB",
      "TRAPROOT=.1.3.6.1.4.1.23.2.28.0.", "TRAPVARROOT=.1.3.6.1.4.1.23.2.28.2.", "TRAP1=9", "TRAPTYPE1=Server down",
      "TRAPSEVERITY1=CRITICAL", "TRAPSTATE1=NONOPERATIONAL", "TRAPTOTALVARS1=2", "TRAPVAROID11=1",
      "TRAPVARNAME11=serverName", "TRAPVARTYPE11=InternationalDisplayString", "TRAPVAROID12=2", "TRAPVARNAME12=trapTime",
      "TRAPVARTYPE12=INTEGER") + "\n");
    // Gives this JVM the same agent port, 16001, that is passed to Processes below.
    System.setProperty("ORBagentPort", "16001");
    try (Processes procs = new Processes(16001)) {
      // The manager runs on this test's class path and gets the temporary directory as its data
      // directory.
      procs.start("BRIEF Done", "-cp", System.getProperty("java.class.path"), "-Dsybase.datadir=" + dir, "-Dsnmp.trapPort=16064",
        "com.novell.managewise.am.manager.AlarmManager", "-p", "127.0.0.1", "-h", "127.0.0.1");
      LinkedBlockingQueue<Alarm> received = new LinkedBlockingQueue<>();
      AMServer server = new AMServer();
      server.connect("127.0.0.1");
      // Each alarm delivered is added to the queue, which is polled below.
      server.subscribe(null, received::add, new AlarmFilter());

      NWAlarmsFrame frame = new NWAlarmsFrame(props.getPath(), "127.0.0.1");
      nwAlarmsPanel panel = (nwAlarmsPanel) frame.getComponent(0);
      // Index 0 is the only trap in the list, the "Server down" definition.
      panel.list1.select(0);
      panel.affectedObjId.setText("0");
      panel.generateButton_Clicked(null);
      // The poll gives null if no alarm arrives within 10 seconds, and the next line then fails on
      // it.
      Alarm alarm = received.poll(10, TimeUnit.SECONDS);
      assertEquals("Server down", alarm.alarm_type);
      // CRITICAL in the definition arrives as severity 4.
      assertEquals(4, alarm.severity);
      // an INTEGER variable named trapTime carries the time of sending
      assertTrue(((Number) alarm.getVariable("trapTime").var_value).longValue() >= alarm.alarm_time - 60000);
      // Disposed inside the try, so the window closes before the manager process is closed.
      frame.dispose();
    }
  }
}
