package com.novell.managewise.am.disp.smtpmail;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Sends one message. Either start() it as a thread or call submit() directly.
 */
public class SmtpClient extends Thread {

    protected String smtpServer;
    protected String from;
    protected String to;
    protected String subject;
    protected String header;
    protected String body;
    protected int smtpPort;
    protected DataInputStream in;
    protected InetOutputStream out; 

    // the SMTP port, 25 unless the system property smtp.port says otherwise
    private static final int defaultPort = Integer.getInteger("smtp.port", 25).intValue();

    private SmtpClient() {
	// no default constructor
    }

    //sets the SMTP server with the default port
    public SmtpClient(String smtp) {
	this(smtp, defaultPort);
    }

    //sets the SMTP server with a given port 
    public SmtpClient(String smtp, int port) {
	smtpPort = port;
	smtpServer = smtp;
    }

    //set the sender of the email message
    public void setFrom(String from) { 
	this.from = from; 
    }

    //set the recipients of the email
    public void setTo(String to) { 
	this.to = to; 
    }

    //set the subject
    public void setSubject(String subject) {
	this.subject = subject;
    }

    //set the header
    public void setHeader(String header) {
	this.header = header;
    }

    //set the message body
    public void setBody(String body) {
	this.body = body;
    }
    //check the response code from the SMTP server
    protected void checkResponse(String code, String msg)
	throws IOException {
	String s = in.readLine();
	// Only the first reply line's code is checked. The exception message is msg followed by that
	// line.
	if (!s.startsWith(code)) throw new SMTPErrorException(msg + s); 
	
	// skip the continuation lines of a multi-line reply
	while (s.startsWith(code + '-')) {
	    s = in.readLine();
	}
	return;
    }

    //send to all the recipients
    protected void sendRecipients() throws IOException {
	// to is comma separated, e.g. "A <a@x>, b@y" sends RCPT TO:<a@x> then RCPT TO:<b@y>. A
	// trailing comma adds nothing.
	int pos = 0; 
	try {
	    while (to.length() > pos) {
		int indexOfDelimiter = to.indexOf(',', pos);
		if (indexOfDelimiter == -1)  {
		    indexOfDelimiter = to.length();
		}

		String rcpt = to.substring(pos, indexOfDelimiter);
		pos = indexOfDelimiter + 1;
		
		int ltIndex = rcpt.indexOf('<');
		if (ltIndex >= 0) {
		    rcpt = rcpt.substring(ltIndex + 1,
					  rcpt.indexOf('>'));
		}
		
		rcpt = rcpt.trim();
		out.println("RCPT TO:<"+rcpt+">");
		checkResponse("250", "RCPT TO: ");
	    }
	} catch (SMTPErrorException e) {
	    System.out.println(e);
	    // The first rejected recipient aborts the whole message, and later recipients are not
	    // tried.
	    throw new UnknownUserException();
	}
    }

    //send the SMTP DATA command and subsequent mail message
    protected void sendData() throws IOException {
	out.println("DATa");
	checkResponse("354", "DATA: ");
	// Line mode is off for the content, so the whole message is buffered and sent by the flush
	// before the reply check.
	out.setLineMode(false);
	
	out.println("DATE: " + new InetDate());
	out.println("FROM: " + headerValue(from));
	out.println("TO: " + headerValue(to));

	if  (subject != null) {
	    out.println("Subject: " + headerValue(subject));
	}

	if (header != null) { 
	    out.println(header);
	}
	out.println();
	
	if (body != null) {
	    // double a dot at the start of a line
	    StringBuffer buf = new StringBuffer(body.length());
	    int pos = 0;
	    int endPos; 
	    // "a\n.b" becomes "a\n..b", since only dots right after an LF are doubled.
	    while ((endPos = body.indexOf("\n.", pos)) != -1) {
		buf.append(body.substring(pos, endPos)).append("\n..");
		pos = endPos + 2;
	    }
	    
	    // pos is still 0 when no dot was doubled, so the body is sent unchanged.
	    if (pos > 0)  {
		buf.append(body.substring(pos));
		out.print(buf.toString());
	    } else {
		out.print(body);
	    }
	}
	// Ends the last body line before the lone "." terminator, even if the body lacks a trailing
	// newline.
	out.println();
	out.println(".");
	out.flush();
	checkResponse("250", "message: ");
	// Line mode is restored so QUIT is flushed on its own.
	out.setLineMode(true);
    }

    //keep a header field value on a single line
    private static String headerValue(String value) {
	// CR and LF become spaces, so a value cannot start a new header line.
	return value.replace('\r', ' ').replace('\n', ' ');
    }

    //thread body: submit the mail
    public void run() {
	try {
	    submit();
	} catch (IOException e) {
	    System.out.println(e);
	}
    }

    //send the mail using SMTP
    public void submit() throws IOException {
	// Checked before any connection is opened.
	if (from == null || to == null) {
	    throw new IllegalArgumentException("missing parameters");
	}
	
	Socket sock = new Socket(smtpServer, smtpPort);

	try  {
	    in = new DataInputStream(sock.getInputStream());
	    out = new InetOutputStream(sock.getOutputStream(), true);
	
	    // Each reply is read before the next command: greeting 220, then HELO, MAIL FROM, RCPT,
	    // DATA and QUIT 221.
	    checkResponse("220","");
	    out.println("HELO there.com");
	    checkResponse("250","HELO: ");	    
	    out.println("MAIL FROM:<"+ from + ">");
	    checkResponse("250","MAIL FROM: ");
	    sendRecipients();
	    sendData();
	    out.println("QUIT");
	    checkResponse("221","QUIT ");

	    out.close();
	    
	} catch (IOException e) {
	    // On any IOException the socket is closed and the error passed on.
	    sock.close();
	    throw e;
	}
    }
}
