/* Stand-in for the vendor ORB API (org.omg.CORBA.portable): own code written from its callers in this project. */
package org.omg.CORBA.portable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedList;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;

/**
 * Where a reference points: the repository id, the host and port of the server process, the
 * object key there and the name it was made ready under. Carries requests over TCP: each
 * request is key, operation and body; each reply a status (0 result, 1 user exception,
 * 2 system exception) and a body. Connections are kept open and reused.
 */
public class Delegate
{
  public final ORB orb;
  public final String repId;
  public final String host;
  public final int port;
  public final String key;
  public final String name;

  private static final HashMap<String, LinkedList<Socket>> _idle = new HashMap<>();

  public Delegate(ORB orb, String repId, String host, int port, String key, String name)
  {
    this.orb = orb;
    this.repId = repId;
    this.host = host;
    this.port = port;
    this.key = key;
    this.name = name;
  }

  /** The stringified reference: "IOR:" and the hex of its fields. */
  public String ior()
  {
    String s = repId + "\t" + host + "\t" + port + "\t" + key + "\t" + (name == null ? "" : name);
    StringBuilder b = new StringBuilder("IOR:");
    for (byte c : s.getBytes(java.nio.charset.StandardCharsets.UTF_8))
      b.append(String.format("%02x", c & 0xff));
    return b.toString();
  }

  public static Delegate parse(ORB orb, String ior)
  {
    try {
      byte[] b = new byte[(ior.length() - 4) / 2];
      for (int i = 0; i < b.length; i++)
        b[i] = (byte)Integer.parseInt(ior.substring(4 + 2 * i, 6 + 2 * i), 16);
      String[] f = new String(b, java.nio.charset.StandardCharsets.UTF_8).split("\t", -1);
      if (!ior.startsWith("IOR:") || f.length != 5)
        throw new INV_OBJREF(ior);
      return new Delegate(orb, f[0], f[1], Integer.parseInt(f[2]), f[3], f[4].length() == 0 ? null : f[4]);
    } catch (RuntimeException e) {
      if (e instanceof INV_OBJREF)
        throw e;
      throw new INV_OBJREF(ior);
    }
  }

  public OutputStream request(String operation)
  {
    OutputStream out = new OutputStream(orb);
    out._target = this;
    out._operation = operation;
    return out;
  }

  /**
   * Sends the request and returns the reply. A user exception puts its id into exceptionId and
   * returns the reply from its start, so the helper reads the id again. A dead server gives
   * COMM_FAILURE.
   */
  public InputStream invoke(OutputStream out, StringHolder exceptionId)
  {
    InputStream in = new InputStream(orb, call(out._operation, out.toByteArray()));
    int status = in.read_octet();
    if (status == 2) {
      String cls = in.read_string(), reason = in.read_string();
      SystemException ex;
      try {
        ex = (SystemException)Class.forName(cls).getConstructor(String.class).newInstance(reason);
      } catch (Exception e) {
        ex = new UNKNOWN(cls + ": " + reason);
      }
      throw ex;
    }
    if (status == 1) {
      if (exceptionId == null)
        throw new MARSHAL("Unexpected User Exception");
      byte[] rest = in.remaining();
      exceptionId.value = new InputStream(orb, rest).read_string();
      return new InputStream(orb, rest);
    }
    return in;
  }

  private byte[] call(String operation, byte[] body)
  {
    String endpoint = host + ":" + port;
    for (int attempt = 0; ; attempt++) {
      Socket s;
      synchronized (_idle) {
        LinkedList<Socket> idle = _idle.get(endpoint);
        s = idle == null || idle.isEmpty() || attempt > 0 ? null : idle.removeFirst();
      }
      boolean reused = s != null;
      try {
        if (s == null) {
          s = new Socket(host, port);
          s.setTcpNoDelay(true);
        }
        DataOutputStream o = new DataOutputStream(s.getOutputStream());
        o.writeUTF(key);
        o.writeUTF(operation);
        o.writeInt(body.length);
        o.write(body);
        o.flush();
        DataInputStream i = new DataInputStream(s.getInputStream());
        byte[] reply = new byte[i.readInt()];
        i.readFully(reply);
        synchronized (_idle) {
          _idle.computeIfAbsent(endpoint, e -> new LinkedList<>()).add(s);
        }
        return reply;
      } catch (IOException e) {
        try {
          if (s != null)
            s.close();
        } catch (IOException ignored) { }
        if (!reused) {
          com.valrovio.vbroker.orb.ORB.serverAborted(this);
          throw new COMM_FAILURE(endpoint + ": " + e);
        }
      }
    }
  }
}
