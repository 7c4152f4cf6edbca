package com.novell.application.rbs;

import java.io.PrintWriter;

public class RbsException extends Exception {

  /** constructor */
  public RbsException(String msg) {
    super(msg);
  }

  private Throwable m_RootCause = null;

  /**
   * constructor
   * @param rootCause the wrapped exception
   */
  public RbsException(Throwable rootCause) {
    // A null rootCause fails here. Wrapping another RbsException keeps only its message, so
    // getRootCause then returns null rather than that exception or its cause.
    this(rootCause.getMessage());
    if (!(rootCause instanceof RbsException))
      m_RootCause = rootCause;
  }

  /**
   * getRootCause
   * @return the wrapped exception
   */
  public Throwable getRootCause() {
    return m_RootCause;
  }

  /**
   * Prints the stack trace of the wrapped exception, or of this one if none is wrapped
   */
  public void printStackTrace() {
    if (m_RootCause == null)
      super.printStackTrace();
    else
      m_RootCause.printStackTrace();
  }

  /**
   * Prints the stack trace of the wrapped exception, or of this one if none is wrapped
   * @param w PrintWriter used to print exception stack trace
   */
  public void printStackTrace(PrintWriter w) {
    if (m_RootCause == null)
      super.printStackTrace(w);
    else
      m_RootCause.printStackTrace(w);
  }
}
