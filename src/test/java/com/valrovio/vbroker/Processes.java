package com.valrovio.vbroker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts a directory agent and servers as separate processes, the way their users start them,
 * all pointed at the agent port given; close() stops them.
 */
public class Processes implements AutoCloseable
{
  private final List<Server> started = new ArrayList<>();
  private final int agentPort;

  public Processes(int agentPort) throws Exception
  {
    this.agentPort = agentPort;
    start("DirectoryAgent listening", "com.valrovio.vbroker.ds.DirectoryAgent");
  }

  /** An ORB of this (client) process that uses the agent. */
  public org.omg.CORBA.ORB orb()
  {
    Properties props = new Properties();
    props.put("ORBagentPort", "" + agentPort);
    return org.omg.CORBA.ORB.init(null, props);
  }

  /** Runs java with the class path of the build and waits until it prints a line containing ready. */
  public Server start(String ready, String... args) throws Exception
  {
    List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "-DORBagentPort=" + agentPort));
    cmd.addAll(List.of(args));
    Server s = new Server(new ProcessBuilder(cmd).redirectErrorStream(true).start());
    started.add(s);
    s.expect(ready);
    return s;
  }

  /** Drops the domains CORBADomain keeps per JVM: they point at another test's directory agent. */
  public static void forgetDomains() throws ReflectiveOperationException
  {
    java.lang.reflect.Field instances = com.novell.managewise.utility.CORBADomain.class.getDeclaredField("instances");
    instances.setAccessible(true);
    ((java.util.Map<?, ?>) instances.get(null)).clear();
  }

  public void close()
  {
    for (Server s : started)
      s.process.destroyForcibly();
  }

  public static class Server
  {
    public final Process process;
    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private final Writer in;

    Server(Process process)
    {
      this.process = process;
      in = new OutputStreamWriter(process.getOutputStream());
      Thread reader = new Thread(() -> {
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
          for (String line; (line = out.readLine()) != null; )
            lines.add(line);
        } catch (Exception e) { }
      });
      reader.setDaemon(true);
      reader.start();
    }

    /** The next output line containing text; fails after 10 seconds. */
    public String expect(String text) throws Exception
    {
      while (true) {
        String line = lines.poll(10, TimeUnit.SECONDS);
        if (line == null)
          throw new AssertionError("no output line with \"" + text + "\"");
        if (line.contains(text))
          return line;
      }
    }

    public void send(String line) throws Exception
    {
      in.write(line + "\n");
      in.flush();
    }

    public int exitValue() throws Exception
    {
      if (!process.waitFor(10, TimeUnit.SECONDS))
        throw new AssertionError("still running");
      return process.exitValue();
    }
  }
}
