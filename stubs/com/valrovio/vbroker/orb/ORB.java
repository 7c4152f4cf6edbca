/* Stand-in for the vendor ORB (com.valrovio.vbroker.orb): own code written from its callers in this project. */
package com.valrovio.vbroker.orb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

import com.valrovio.vbroker.IOP.IOR;
import com.valrovio.vbroker.IOP.TaggedProfile;
import com.valrovio.vbroker.ds.DSUser;
import com.valrovio.vbroker.interceptor.ClientEventHandler;
import com.valrovio.vbroker.interceptor.ConnectionInfo;
import com.valrovio.vbroker.interceptor.HandlerRegistry;
import com.valrovio.vbroker.interceptor.ImplEventHandler;

import org.omg.CORBA.BOA;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Skeleton;

/**
 * The ORB of this process. Settings: -ORBxxx arguments, then the properties given to init,
 * then the system properties; ORBagentAddr/ORBagentPort (or OSAGENT_ADDR/OSAGENT_PORT) name
 * the directory agent, 127.0.0.1:14000 by default.
 *
 * All servants of the process share one server socket on 127.0.0.1; each connection is served
 * by its own thread, one request after the other.
 */
public class ORB extends org.omg.CORBA.ORB
{
  private final Properties _props = new Properties();
  private BOA _boa;
  private DSUser _locator;
  private boolean _shutdown;

  private static final HandlerRegistry _handlers = new HandlerRegistry();
  private static final HashMap<String, ObjectImpl> _active = new HashMap<>();
  private static ServerSocket _server;
  private static int _lastKey;
  private static int _running;

  public ORB(String[] args, Properties props)
  {
    _props.putAll(System.getProperties());
    if (System.getenv("OSAGENT_ADDR") != null)
      _props.put("ORBagentAddr", System.getenv("OSAGENT_ADDR"));
    if (System.getenv("OSAGENT_PORT") != null)
      _props.put("ORBagentPort", System.getenv("OSAGENT_PORT"));
    if (props != null)
      _props.putAll(props);
    for (int i = 0; args != null && i + 1 < args.length; i++)
      if (args[i].startsWith("-ORB"))
        _props.put(args[i].substring(1), args[++i]);
  }

  public PropertyManager getPropertyManager() { return new PropertyManager(_props); }

  public synchronized BOA BOA_init()
  {
    if (_boa == null)
      _boa = new BOA(this);
    return _boa;
  }

  /** The directory agent of this ORB. */
  public synchronized DSUser locator()
  {
    if (_locator == null)
      _locator = new DSUser(this, _props.getProperty("ORBagentAddr", "127.0.0.1"),
                            Integer.parseInt(_props.getProperty("ORBagentPort", "14000")));
    return _locator;
  }

  /**
   * Finds through the directory agent the object made ready under name (any name when null)
   * with that repository id; OBJECT_NOT_EXIST when there is none. The host is not checked:
   * every server runs on this machine.
   */
  public org.omg.CORBA.Object bind(String repId, String name, String host, BindOptions options)
  {
    org.omg.CORBA.Object obj = null;
    if (name != null)
      obj = locator().resolve(repId + "|" + name);
    else
      for (Object n : locator().allNames())
        if (obj == null && ((com.valrovio.vbroker.ds.DSName)n).string().startsWith(repId + "|"))
          obj = string_to_object(((com.valrovio.vbroker.ds.DSName)n).userAttrObj().string());
    for (ClientEventHandler h : _handlers.clientHandlers())
      if (obj == null)
        h.bind_failed(null);
      else
        h.bind_succeeded(obj, new ConnectionInfo(locator().agentAddr().hostName(), locator().agentAddr().port()));
    if (obj == null)
      throw new OBJECT_NOT_EXIST(repId + (name == null ? "" : " named " + name));
    if (options != null && obj instanceof ObjectImpl && !(obj instanceof Skeleton)) {
      ((ObjectImpl)obj)._bind_options().defer_bind = options.defer_bind;
      ((ObjectImpl)obj)._bind_options().enable_rebind = options.enable_rebind;
    }
    return obj;
  }

  /** A servant that is not active yet is activated as a transient object. */
  public String object_to_string(org.omg.CORBA.Object obj)
  {
    ObjectImpl o = (ObjectImpl)obj;
    if (o._get_delegate() == null)
      activate(o, false);
    return o._get_delegate().ior();
  }

  /** A reference to an active object of this process gives the servant itself. */
  public org.omg.CORBA.Object string_to_object(String ior)
  {
    Delegate d = Delegate.parse(this, ior);
    synchronized (_active) {
      ObjectImpl servant = _active.get(d.key);
      if (servant != null && _server != null && d.port == _server.getLocalPort())
        return servant;
    }
    ObjectImpl ref = new ObjectImpl() {
      public String[] _ids() { return new String[] { _get_delegate().repId }; }
    };
    ref._set_delegate(d);
    return ref;
  }

  public org.omg.CORBA.Object resolve_initial_references(String name) throws org.omg.CORBA.ORBPackage.InvalidName
  {
    if (!name.equals("HandlerRegistry"))
      throw new org.omg.CORBA.ORBPackage.InvalidName();
    return _handlers;
  }

  public IOR string_to_ior(String ior)
  {
    Delegate d = Delegate.parse(this, ior);
    return new IOR(d.repId, new TaggedProfile[] { new TaggedProfile(0, ior.getBytes(java.nio.charset.StandardCharsets.UTF_8)) });
  }

  public ProtocolManager protocolManager() { return new ProtocolManager(); }

  /** The key of a named object is "n|repId|name", that of a transient one "n". */
  public ObjectId toObjectId(byte[] key)
  {
    String[] f = new String(key, java.nio.charset.StandardCharsets.UTF_8).split("\\|", 3);
    return f.length == 3 ? new PersistentId(f[1], f[2]) : new ObjectId();
  }

  /**
   * Puts a servant on the server socket. When publish is set, a named servant is registered
   * with the directory agent under "repId|name" for each of its repository ids.
   */
  public void activate(ObjectImpl obj, boolean publish)
  {
    String name = obj._object_name();
    synchronized (_active) {
      if (obj._get_delegate() == null || _active.get(obj._get_delegate().key) != obj) {
        String key = ++_lastKey + (name == null ? "" : "|" + obj._ids()[0] + "|" + name);
        obj._set_delegate(new Delegate(this, obj._ids()[0], "127.0.0.1", listen(), key, name));
        _active.put(key, obj);
      }
    }
    if (publish && name != null)
      for (String id : obj._ids())
        locator().rebind(id + "|" + name, obj);
  }

  public void deactivate(ObjectImpl obj)
  {
    Delegate d = obj._get_delegate();
    if (d == null)
      return;
    synchronized (_active) {
      _active.remove(d.key);
    }
    if (d.name != null)
      for (String id : obj._ids())
        ((ORB)d.orb).locator().unbind(id + "|" + d.name);
  }

  /** Serves until shutdown, and until the request that asked for it has been answered. */
  public void serve()
  {
    synchronized (_active) {
      while (!_shutdown || _running > 0)
        try {
          _active.wait();
        } catch (InterruptedException e) {
          return;
        }
    }
  }

  public void shutdown()
  {
    synchronized (_active) {
      _shutdown = true;
      _active.notifyAll();
    }
  }

  /** Tells the client handlers that the server of a reference has gone. */
  public static void serverAborted(Delegate d)
  {
    for (ClientEventHandler h : _handlers.clientHandlers())
      h.server_aborted(null);
  }

  private static int listen()
  {
    synchronized (_active) {
      if (_server == null) {
        try {
          _server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
          throw new org.omg.CORBA.COMM_FAILURE(e.toString());
        }
        Thread t = new Thread(() -> {
          while (true)
            try {
              Socket s = _server.accept();
              s.setTcpNoDelay(true);
              Thread c = new Thread(() -> connection(s));
              c.setDaemon(true);
              c.start();
            } catch (IOException e) {
              return;
            }
        }, "ORB listener");
        t.setDaemon(true);
        t.start();
      }
      return _server.getLocalPort();
    }
  }

  /** Serves the requests of one client connection; when it drops, tells the servants' handlers. */
  private static void connection(Socket s)
  {
    ConnectionInfo info = new ConnectionInfo(s.getInetAddress().getHostAddress(), s.getPort());
    HashSet<ObjectImpl> bound = new HashSet<>();
    try {
      DataInputStream in = new DataInputStream(s.getInputStream());
      DataOutputStream out = new DataOutputStream(s.getOutputStream());
      while (true) {
        String key = in.readUTF(), operation = in.readUTF();
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        ObjectImpl obj;
        synchronized (_active) {
          obj = _active.get(key);
          _running++;
        }
        try {
          byte[] reply = dispatch(obj, key, operation, body, info, bound);
          out.writeInt(reply.length);
          out.write(reply);
          out.flush();
        } finally {
          synchronized (_active) {
            _running--;
            _active.notifyAll();
          }
        }
      }
    } catch (EOFException e) {
    } catch (IOException e) {
    } finally {
      try {
        s.close();
      } catch (IOException e) { }
      for (ObjectImpl obj : bound) {
        ImplEventHandler h = _handlers.implHandler(obj);
        if (h != null)
          h.client_aborted(info, obj);
      }
    }
  }

  /**
   * Runs one request: the reply is a status octet (0 result, 1 user exception, 2 system
   * exception) and the body that _execute wrote, or the exception's class and message.
   */
  private static byte[] dispatch(ObjectImpl obj, String key, String operation, byte[] body,
                                 ConnectionInfo info, HashSet<ObjectImpl> bound)
  {
    org.omg.CORBA.ORB orb = obj == null ? org.omg.CORBA.ORB.init() : obj._orb();
    OutputStream out = new OutputStream(orb);
    ImplEventHandler h = obj == null ? null : _handlers.implHandler(obj);
    try {
      InputStream in = new InputStream(orb, body);
      if (operation.equals("_non_existent")) {
        out.write_octet((byte)0);
        out.write_boolean(obj == null);
      } else if (obj == null) {
        throw new OBJECT_NOT_EXIST(key);
      } else if (operation.equals("_is_a")) {
        out.write_octet((byte)0);
        out.write_boolean(obj._is_a(in.read_string()));
      } else {
        MethodPointer method = null;
        for (MethodPointer m : ((Skeleton)obj)._methods())
          if (m.method_name.equals(operation))
            method = m;
        if (method == null)
          throw new NO_IMPLEMENT(operation);
        if (h != null && bound.add(obj))
          h.bind(info, null, obj);
        else
          bound.add(obj);
        if (h != null)
          h.pre_method(info, null, operation, obj);
        OutputStream result = new OutputStream(orb);
        boolean userException = ((Skeleton)obj)._execute(method, in, result);
        out.write_octet((byte)(userException ? 1 : 0));
        byte[] b = result.toByteArray();
        out.write_octet_array(b, 0, b.length);
        if (h != null)
          h.post_method(info, null, operation, obj);
      }
    } catch (RuntimeException e) {
      if (h != null)
        h.post_method_exception(info, null, operation, e.getClass().getName(), obj);
      out = new OutputStream(orb);
      out.write_octet((byte)2);
      out.write_string(e instanceof SystemException ? e.getClass().getName() : org.omg.CORBA.UNKNOWN.class.getName());
      out.write_string(e instanceof SystemException ? e.getMessage() : e.toString());
    }
    return out.toByteArray();
  }
}
