/* Stand-in for the vendor ORB's directory (location) agent: own code written from its callers in this project. */
package com.valrovio.vbroker.ds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The directory agent: a registry of name -> object reference (IOR) that server processes
 * register with and that binds look up. Listens on ORBagentAddr:ORBagentPort (default
 * 127.0.0.1:14000). One request per line, words separated by tabs: "rebind name ior",
 * "unbind name", "resolve name", "list", "ping"; each answer is a count line and that many
 * lines. An entry goes away when the connection that registered it closes.
 */
public class DirectoryAgent
{
  private final Map<String, String[]> _entries = new TreeMap<>();

  public static void main(String[] args) throws IOException
  {
    String addr = System.getProperty("ORBagentAddr", "127.0.0.1");
    int port = Integer.getInteger("ORBagentPort", 14000);
    ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(addr));
    System.out.println("DirectoryAgent listening on " + addr + ":" + port);
    DirectoryAgent agent = new DirectoryAgent();
    while (true) {
      Socket s = server.accept();
      new Thread(() -> agent.serve(s)).start();
    }
  }

  private void serve(Socket s)
  {
    String owner = s.toString();
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
      Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
      String line;
      while ((line = in.readLine()) != null) {
        ArrayList<String> answer = new ArrayList<>();
        String[] w = line.split("\t", -1);
        synchronized (_entries) {
          if (w[0].equals("rebind") && w.length == 3)
            _entries.put(w[1], new String[] { w[2], owner });
          else if (w[0].equals("unbind") && w.length == 2 && _entries.containsKey(w[1]) && _entries.get(w[1])[1].equals(owner))
            _entries.remove(w[1]);
          else if (w[0].equals("resolve") && w.length == 2 && _entries.containsKey(w[1]))
            answer.add(_entries.get(w[1])[0]);
          else if (w[0].equals("list"))
            for (Map.Entry<String, String[]> e : _entries.entrySet())
              answer.add(e.getKey() + "\t" + e.getValue()[0]);
        }
        out.write(answer.size() + "\n");
        for (String a : answer)
          out.write(a + "\n");
        out.flush();
      }
    } catch (IOException e) {
    } finally {
      synchronized (_entries) {
        _entries.values().removeIf(v -> v[1].equals(owner));
      }
      try {
        s.close();
      } catch (IOException e) { }
    }
  }
}
