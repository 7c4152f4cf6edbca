/*
 * Runs one client session with a remote console server over a single socket, either directly or
 * through a proxy that relays to an agent. connect (and, behind a proxy, connectToAgent) reads the
 * server's nonce, name, code page and version. authorize then sends the password digest and reads
 * the first screen list, and only after that does start launch the daemon thread whose run loop
 * reads every later reply and dispatches it through replyHandler. Screens register their IDs in
 * the shared table through screenIDChange, and outgoing requests go through the synchronized send.
 * Ending the loop closes the socket and marks every registered screen disconnected.
 */
package com.novell.application.rconsolej;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  Main client socket class to communicate with the server.
*/
public class RConsoleJClient implements Runnable {
  
  private Socket socket = null;
  private OutputStream outStream = null;
  private InputStream inStream = null;
  private boolean connected = false;
  private boolean proxy = false;
  /**
   * 16-byte challenge from the server's DIGEST_NONCE reply; authorize hashes it together with the
   * password.
   */
  private byte[] nonce;

  /** Debugging flag for RConsoleJ */
  public static final boolean DEBUG = false;

  private String serverName;
  /**
   * Static, so it is shared by every client in the JVM: readServerName overwrites it, and
   * readString and isDoubleByte read it.
   */
  private static String codePage = "437";
  private InputStream singleByteFont = null;
  private InputStream doubleByteFont = null;
  private Thread thread = null;
  /**
   * Counts replies handled by run, so that a garbage collection can be requested every 101
   * replies.
   */
  private int cycles = 0;

  private boolean authorized = false;
  private Vector screenList;

  private ScreenListChangeListener listener = null;

  /**
   * Maps Integer screen IDs to RConsoleJScreen objects; screenIDChange fills it and replyHandler
   * looks replies up in it.
   */
  private Hashtable screens = new Hashtable();

static {
    // A load failure is only printed, so the class still initializes and the digest is computed in
    // Java either way.
    try {
                System.loadLibrary("rconsolejEncrypt");
    } catch(Throwable e) {
                System.out.println("Error :"+ e);
    }
  }
/**
  EncryptPassword: the MD5 digest of the server's nonce followed by the password (its native
  library cannot be had, so this Java replacement stands in for it)
*/
public byte[] EncryptPassword(String pass, String serverVersion, byte[] nonce, int nonce_sz, String str, String port) {
  // The digest is built with init, then update with the nonce bytes, then the password, then
  // finish into a 16-byte buffer; the server and host arguments do not enter the hash.
  Md5 md = new Md5();
  md.init();
  md.update(nonce, nonce_sz);
  md.update(pass);
  byte[] digest = new byte[16];
  md.finish(digest);
  return digest;
}


  /**
     Add event for listeners

     @param l  Add listener with this function
  */
  public void addScreenListChangeListener(ScreenListChangeListener l) {
    listener = l;
  }

  /**
   Authorize for connection with proper password 
   @param pwd      password for authorization
   @return 	   true if connection is successful
  */
  public boolean authorize(String pwd)
      throws IOException, RConsoleJException {

    if (! connected)
      throw new RConsoleJException("discon");

    // The local port and address of the socket are passed to the digest call, with the port turned
    // into its decimal string.
    int port = socket.getLocalPort();
    String hostip = socket.getLocalAddress().getHostAddress();
  
    // A null password is hashed as the empty string, not rejected.
    if (null == pwd) {
      pwd="";
    }

    String post = new String( new Integer(port).toString());
    byte[] key = EncryptPassword(pwd, RConsoleJ.serverVersion, nonce, nonce.length,hostip, post);
    Request msg;
    msg = new Request(Request.DIGEST);
    msg.setData(key);      
    outStream.write(msg.getData());
    // A wrong password gives DIGEST_ERROR and a false return; any code other than DIGEST_OK is a
    // protocol error.
    Reply reply = Reply.readMessage(inStream);
    if (reply.getCode() == Reply.DIGEST_ERROR)
      return false;
    if (reply.getCode() != Reply.DIGEST_OK) 
      throw new RConsoleJException("badReply");
    // the screen list follows a successful authorization
    reply = Reply.readMessage(inStream);
    if (reply.getCode() != Reply.SCREENLIST) 
      throw new RConsoleJException("badReply");
    // The screen list is read on the calling thread before start, so only one thread ever reads
    // the input stream at a time.
    replyHandler(reply);
    authorized = true;
    start();
    return true;
  }

  /**
  Shutdown client and socket
  */
  public void close () {
    // stop only clears the thread field; the reader leaves its loop once its blocking read fails
    // on the stream closed below. Close errors are ignored.
    stop();
    try {
      connected = false;
      if (inStream != null)
        inStream.close();
      if (outStream != null)
        outStream.close();
      if (socket != null)
        socket.close();
    } catch (IOException e) {}
  }

  /**
   Connect to server at specified port
   @param ip      IP Address
   @param port    Port
   @return 	   true if the server is a proxy
  */
  public boolean connect(InetAddress ip, int port) 
      throws RConsoleJException, IOException {

    socket = new Socket(ip, port);
    outStream = socket.getOutputStream();
    inStream = socket.getInputStream();
    Reply reply;
    // Per-connection state is reset so that a reused client does not keep proxy, authorization or
    // version data from an earlier session.
    proxy = false;
    authorized = false;
    RConsoleJ.serverVersion = "";
    reply = Reply.readMessage(inStream);
    // A proxy answers with PROXY and sends no nonce; the caller must then call connectToAgent
    // before authorize.
    if (reply.getCode() == Reply.PROXY) 
      proxy = true;
    else if (reply.getCode() != Reply.DIGEST_NONCE)
      throw new RConsoleJException("badReply");
    else {
      nonce = reply.getData();
      readServerName();
      // The nonce length is checked only after the server name has been read, so connected is
      // already true when this throws.
      if (nonce.length != 16) 
        throw new RConsoleJException("oldAgent");
      // The client version packs the high part into the upper byte; for version 2.0 it is 256 * 2
      // + 0 = 512.
      int version = 256 * RConsoleJVersion.getVersionHi() +
        RConsoleJVersion.getVersionLo();
      Request msg = new Request(Request.CLIENT_VERSION);
      msg.setData(version);
      outStream.write(msg.getData());
      readServerVersion();
      // Servers below major version 2 are refused, including the 1.0 fallback that
      // readServerVersion sets on an unparsable version.
      if (RConsoleJ.serverMajorVersion < 2 ||
          RConsoleJ.serverMinorVersion < 0)
        throw new RConsoleJException("oldAgent");
    }
    return proxy;
  }

  /**
   Connect to agent from proxy
  */
  public void connectToAgent(int method, String objectDN, int objectType) 
      throws RConsoleJException, IOException {

    if (! proxy) 
      throw new RConsoleJException("proxy");
    // Byte-swaps both 16-bit values and packs them as method low, method high, type low, type
    // high; method 1 with type 0x0203 gives 0x01000302.
    int screenID = method;
    screenID = ((screenID << 8) | ((screenID >> 8) & 0xff));
    screenID = ((screenID << 8) | (objectType & 0xff));
    screenID = ((screenID << 8) | ((objectType >> 8) & 0xff));
    ByteArrayOutputStream b = 
      new ByteArrayOutputStream(objectDN.length() + 1);
    // The DN is sent in the platform's default charset with a trailing zero byte, and the request
    // length counts that zero.
    byte[] dnBytes = objectDN.getBytes();
    b.write(dnBytes, 0, dnBytes.length);
    b.write(0);
    Request msg = new Request(Request.PROXY_CONNECT_NAME, screenID, 
                              b.size());
    msg.setData(b.toByteArray());
    outStream.write(msg.getData());
    Reply reply = Reply.readMessage(inStream);
    if (reply.getCode() != Reply.DIGEST_NONCE)
      throw new RConsoleJException("badReply");
    nonce = reply.getData();
    readServerName();
    if (nonce.length != 16)
      throw new RConsoleJException("oldAgent");
    // The version is fixed at 2.0 here instead of being read from RConsoleJVersion.
    int version = 256 * 2 + 0;
    msg = new Request(Request.CLIENT_VERSION);
    msg.setData(version);
    outStream.write(msg.getData());
    // The relay info is the client's own local address as text in the form "host:port", sent so
    // the agent learns the client endpoint.
    String hostip = socket.getLocalAddress().getHostAddress();
    int hostport = socket.getLocalPort();
    String relayinfo = new String(hostip);
    relayinfo = relayinfo.concat(":");
    relayinfo = relayinfo.concat( new String(new Integer(hostport).toString()));
    msg = new Request(Request.CLIENT_IPADDR_PORT, 0, relayinfo.length());
    msg.setData(relayinfo.getBytes());
    
    outStream.write(msg.getData());
    // The server version is read only after both requests have been written.
    readServerVersion();
    if (RConsoleJ.serverMajorVersion < 2 ||
        RConsoleJ.serverMinorVersion < 0)
      throw new RConsoleJException("oldAgent");
  }

  /**
    Connect to agent from proxy
   @param ip      agent address (6 or 12 bytes)
  */
  public void connectToAgent(byte[] ip) 
      throws RConsoleJException, IOException {
    
    if (ip.length != 6 && ip.length != 12)
      throw new RConsoleJException("badAddr");
    if (! proxy)
      throw new RConsoleJException("proxy");
    // The screen ID field carries a flag: 1 for a 12-byte address and 0 for a 6-byte one.
    int screenID = (ip.length == 12) ? 1 : 0;
    Request msg = new Request(Request.PROXY_CONNECT, screenID);
    msg.setData(ip);
    outStream.write(msg.getData());
    Reply reply = Reply.readMessage(inStream);
    if (reply.getCode() != Reply.DIGEST_NONCE)
      throw new RConsoleJException("badReply");
    nonce = reply.getData();
    readServerName();
  }
  
  
    private void createList(InputStream stream) throws IOException 
   {
    int id;
    String name;
    screenList = new Vector();
    DataInputStream dstream = new DataInputStream(stream);
    while (true) {
      try {
        // Each entry is a 4-byte big-endian ID followed by a zero-terminated name. Reading stops
        // when no bytes remain, a name is empty or the stream ends, and each call replaces the
        // previous list.
        if (dstream.available() < 1) {
	    return;
        }
        id = dstream.readInt();
        name = readString(dstream);
        if (name.length() < 1)
          break;
        screenList.addElement(new ScreenInfo(id, name));
      } catch (java.io.EOFException e) {
        break;
      }
    }
  }

  public RConsoleJScreen createScreen()
      throws RConsoleJException, IOException {
      if (! authorized)
        throw new RConsoleJException("illegal");

    return new RConsoleJScreen(this);
  }

  /** 
  * Create screen from a stream.
  * Not supported; always returns null.
  */      
  public RConsoleJScreen createScreen(InputStream s)
		  throws RConsoleJException, IOException {
	    return null;
  }



    
  /**
    Finalizer
  */        
  protected void finalize () throws Throwable {
    close();
    super.finalize();
  }

  /**
   * The reply's screen ID is passed on as the listener's change code.
   */
  private void fireScreenListChangeEvent(int code) {
    if (listener != null) {
      listener.screenListChange(screenList, code);
    }
  }

  /**
  * Provide the code page reported by the server
  */
  public String getCodePage() {
    return codePage;
  }

  /**
  * Provide InputStream Double byte font
  */
  public InputStream getDoubleByteFont() {
    return doubleByteFont;
  }

  /**
  * Provide VectorList of Agent based Screens
  */
  public Vector getScreens() throws RConsoleJException {
    if (! authorized)
      throw new RConsoleJException("illegal");
    if (! connected)
      throw new RConsoleJException("discon");
    return screenList;
  }

  /**
  * Provide the server name
  */
  public String getServerName() {
    return serverName;
  }
  
  /**
  * Provide InputStream Single byte font
  */ 
  public InputStream getSingleByteFont() {
    return singleByteFont;
  }

  /**
  * Check Double byte support 
  */
  public boolean isDoubleByte() {
      // Only 932, 950 and 936 count as double-byte here; RConsoleJFont builds a double-byte font
      // only when this is true.
      return codePage.equals("932") || codePage.equals("950") ||
    	      codePage.equals("936");
  }

  private void readServerName() 
      throws RConsoleJException, IOException {
    Reply reply = Reply.readMessage(inStream);
    if (reply.getCode() != Reply.SERVER_NAME)
      throw new RConsoleJException("badReply");
    InputStream s = reply.getDataStream();
    // The name is decoded with the code page in effect before this reply, because the new code
    // page is read after it.
    serverName = readString(s);
    codePage = readString(s);
    connected = true;
  }

  private void readServerVersion()
      throws RConsoleJException, IOException {
    Reply reply = Reply.readMessage(inStream);
    if (reply.getCode() != Reply.SERVER_VERSION)
      throw new RConsoleJException("badReply");
    InputStream s = reply.getDataStream();
    RConsoleJ.serverVersion = readString(s);
    // The version text is split at the first dot, so "2.1" gives major 2 and minor 1.
    int index = RConsoleJ.serverVersion.indexOf('.');
    String maj = RConsoleJ.serverVersion.substring(0, index);
    String min = RConsoleJ.serverVersion.substring(index + 1,
      RConsoleJ.serverVersion.length());
    try {
      RConsoleJ.serverMajorVersion = Integer.parseInt(maj);
      RConsoleJ.serverMinorVersion = Integer.parseInt(min);
    } catch (NumberFormatException e) {
      // A non-numeric part falls back to 1.0, which the callers then refuse as too old.
      RConsoleJ.serverVersion = "1.0";
      RConsoleJ.serverMajorVersion = 1;
      RConsoleJ.serverMinorVersion = 0;
    }
  }

  /**
  * Reads a zero terminated string in the server's code page
  */
  private static String readString(InputStream stream) 
      throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream(64); 
    int c;
    // Reading stops at a zero byte or at end of stream (-1), and neither one is kept in the
    // string.
    while ((c = stream.read()) > 0)
      buf.write(c);
    String enc;
    // The four East Asian pages get named charsets; any other page becomes "Cp" plus its number,
    // for example "850" gives "Cp850".
    switch (Integer.decode(codePage).intValue()) {
    case 932:
      enc = "SJIS";
      break;
    case 936:
      enc = "GB2312";
      break;
    case 949:
      enc = "KSC5601";
      break;
    case 950:
      enc = "Big5";
      break;
    default:
      enc = "Cp" + codePage;
    }
    return new String(buf.toByteArray(), enc);
  }

  private void replyHandler(Reply reply) 
    throws RConsoleJException {

    int screenID = reply.getScreenID();
    // Replies for IDs not in the table are ignored for the per-screen codes, but they still reach
    // the screen list case.
    RConsoleJScreen screen = 
      (RConsoleJScreen) screens.get(new Integer(screenID));
    try {
      switch (reply.getCode()) {
      case Reply.SCREENLIST:
       	createList(reply.getDataStream());
      		fireScreenListChangeEvent(screenID);
      
   	break;
      case Reply.SCREEN_DESTROYED:
        if (screen != null)
          screen.setDestroyed(true);
        break;
      case Reply.SCREEN_LOCKED:
        if (screen != null)
          screen.setLocked(true);
        break;
      case Reply.SCREEN_UNLOCKED:
        if (screen != null)
          screen.setLocked(false);
        break;
      case Reply.SCREEN_COPY:
        if (screen != null)
          screen.setContent(reply.getDataStream(), true);
        break;
      case Reply.SCREEN_CHANGE:
        if (screen != null)
          screen.setContent(reply.getDataStream(), false);
        break;
      // An unknown code throws, which ends the run loop and disconnects the client; IO errors
      // while parsing screen content are swallowed below.
      default:
        throw new RConsoleJException("badReply");
      }
    } catch (IOException e) {}
  }

  /**
   Thread for reading and dispatching replies from the socket
  */        
  public void run() {

    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    try {
      // The loop keeps going only while this thread is still the one stored in the field, so
      // clearing the field ends it after the current read.
      while (Thread.currentThread() == thread) {
        Reply reply = Reply.readMessage(inStream);
        replyHandler(reply);
        // cycles runs from 1 to 101, so a garbage collection is requested on every 101st reply and
        // the count then restarts.
        if (++cycles > 100) {
          Runtime.getRuntime().gc();
          cycles = 0;
        }
      }
    } catch (IOException e) {
    } catch (RConsoleJException e) {
    } finally {
      // Any exception or stop lands here: the socket is closed and every registered screen learns
      // the connection is gone.
      close();
      Enumeration e = screens.elements();
      while (e.hasMoreElements())
        ((RConsoleJScreen) e.nextElement()).setDisconnected(true);
    }
  }

  void screenIDChange (int oldID, int newID, RConsoleJScreen screen) 
      throws IOException {
    // A close request is sent only if the old ID was registered. The new ID is registered before
    // the open request, so its first replies find the screen.
    if (screens.remove(new Integer(oldID)) != null) 
      send(new Request(Request.SCREEN_CLOSE, oldID));
    screens.put(new Integer(newID), screen);
    send(new Request(Request.SCREEN_OPEN, newID));
  }


    /**
     secure connect method, not implemented in RConsoleJ
    */
  public boolean secureconnect(InetAddress ip, int port) 
        throws RConsoleJException, IOException {
	return false;

  }

  /**
   * Synchronized so that messages from several callers are written whole and do not interleave on
   * the stream.
   */
  synchronized void send(Request msg) throws IOException {
    outStream.write(msg.getData());
  }

  /**
   Sets the double byte font.
  */
  public void setDoubleByteFont (InputStream s) {
    doubleByteFont = s;
  }

  /**
   Sets the single byte font.
  */
  public void setSingleByteFont (InputStream s) {
   singleByteFont = s;
  }

  private void start() {
    // Only the first call creates a reader; it is a daemon thread, so it does not keep the JVM
    // alive.
    if (thread == null) {
      thread = new Thread(this, "RConsoleJClient");
      thread.setDaemon(true);
      thread.start();
    }
  }

  private void stop() {
    thread = null;
  }
}
