/* Stand-in for the vendor ORB API (com.valrovio.vbroker.ds): own code written from its callers in this project. */
package com.valrovio.vbroker.ds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.portable.Delegate;

/**
 * A process's connection to the directory agent (DirectoryAgent), the ORB's locator. It keeps
 * one connection open, opened again when the agent has closed it (restarted); what it registers
 * is dropped by the agent when that connection closes.
 *
 * The registry is generic: a name maps to an object reference. The BOA registers a named object
 * as "repId|name" for each of its repository ids, and bind looks those names up. A naming
 * service is answered by the same calls: rebind(name, obj), resolve(name) (null when nothing
 * is bound), unbind(name) and allNames(), on the locator of an ORB or on a DSUser made for
 * the agent's host.
 */
public class DSUser
{
  private final org.omg.CORBA.ORB _orb;
  private final String _host;
  private final int _port;
  private Socket _socket;
  private BufferedReader _in;
  private Writer _out;

  /** A host that is this machine is reached on the loopback address, where the agent listens. */
  public DSUser(org.omg.CORBA.ORB orb, String host, int port)
  {
    _orb = orb;
    String h = host;
    try {
      InetAddress a = InetAddress.getByName(host);
      if (a.isLoopbackAddress() || a.isAnyLocalAddress() || NetworkInterface.getByInetAddress(a) != null)
        h = "127.0.0.1";
    } catch (IOException e) { }
    _host = h;
    _port = port;
  }

  public synchronized boolean connected()
  {
    try {
      ask("ping");
      return true;
    } catch (COMM_FAILURE e) {
      return false;
    }
  }

  /** Sends one request line and returns the lines of the answer; a connection the agent has closed is opened anew once. */
  private synchronized String[] ask(String... words)
  {
    boolean reused = _socket != null;
    try {
      if (_socket == null) {
        _socket = new Socket(_host, _port);
        _in = new BufferedReader(new InputStreamReader(_socket.getInputStream(), StandardCharsets.UTF_8));
        _out = new OutputStreamWriter(_socket.getOutputStream(), StandardCharsets.UTF_8);
      }
      _out.write(String.join("\t", words) + "\n");
      _out.flush();
      String count = _in.readLine();
      if (count == null)
        throw new IOException("agent closed the connection");
      String[] lines = new String[Integer.parseInt(count)];
      for (int i = 0; i < lines.length; i++)
        lines[i] = _in.readLine();
      return lines;
    } catch (IOException e) {
      try {
        if (_socket != null)
          _socket.close();
      } catch (IOException ignored) { }
      _socket = null;
      if (reused)
        return ask(words);
      throw new COMM_FAILURE("directory agent " + _host + ":" + _port + ": " + e);
    }
  }

  public void rebind(String name, org.omg.CORBA.Object obj) { ask("rebind", name, _orb.object_to_string(obj)); }
  public void unbind(String name) { ask("unbind", name); }

  public org.omg.CORBA.Object resolve(String name)
  {
    String[] ior = ask("resolve", name);
    return ior.length == 0 ? null : _orb.string_to_object(ior[0]);
  }

  /** Every registered name, each with its IOR as user attribute. */
  public DSSet allNames()
  {
    DSSet names = new DSSet();
    for (String line : ask("list")) {
      String[] f = line.split("\t");
      names.add(new DSName(f[0], 1, 4, new DSName(f[1], 1, 4, null)));
    }
    return names;
  }

  /**
   * The providers registered under a name "repId|instance": query is the repository id alone
   * or "repId_instance". Activation registrations (kind 5) are not kept by this agent.
   */
  public DSSet allProviders(DSName query)
  {
    DSSet providers = new DSSet();
    if (query.kind() == 5)
      return providers;
    for (Object o : allNames()) {
      DSName n = (DSName)o;
      String[] key = n.string().split("\\|", 2);
      if (key.length == 2 && (query.string().equals(key[0]) || query.string().equals(key[0] + "_" + key[1]))) {
        Delegate d = Delegate.parse(_orb, n.userAttrObj().string());
        providers.add(new DSProvider(n, new DSAddr(d.host, d.port), agentAddr()));
      }
    }
    return providers;
  }

  /** The other agents of the domain: this stand-in runs one. */
  public DSSet allAgentAddresses() { return new DSSet(); }
  public DSAddr agentAddr() { return new DSAddr(_host, _port); }
}
