/* Stand-in for the vendor ORB API (org.omg.CORBA.portable): own code written from its callers in this project. */
package org.omg.CORBA.portable;

import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;

/** Base of stubs and servants. A stub sends its calls through its Delegate. */
public abstract class ObjectImpl implements org.omg.CORBA.Object
{
  private transient Delegate __delegate;
  private transient BindOptions __bind_options;

  public abstract String[] _ids();

  /**
   * Gives null when no delegate is set, where the JDK class throws BAD_OPERATION.
   */
  public Delegate _get_delegate() { return __delegate; }
  public void _set_delegate(Delegate delegate) { __delegate = delegate; }

  public org.omg.CORBA.Object _this() { return this; }
  public ORB _orb() { return __delegate == null ? ORB.init() : __delegate.orb; }
  public org.omg.CORBA.BOA _boa() { return _orb().BOA_init(); }

  /**
   * responseExpected is ignored: every request waits for a reply, a oneway one included.
   */
  public OutputStream _request(String operation, boolean responseExpected) { return delegate().request(operation); }
  public InputStream _invoke(OutputStream output, StringHolder exceptionId) { return delegate().invoke(output, exceptionId); }

  private Delegate delegate()
  {
    if (__delegate == null)
      throw new org.omg.CORBA.OBJECT_NOT_EXIST("not bound: " + getClass().getName());
    return __delegate;
  }

  public boolean _is_a(String repositoryId)
  {
    for (String id : _ids())
      if (id.equals(repositoryId))
        return true;
    if (_is_local())
      return false;
    OutputStream out = _request("_is_a", true);
    out.write_string(repositoryId);
    return _invoke(out, null).read_boolean();
  }

  public boolean _non_existent()
  {
    return !_is_local() && _invoke(_request("_non_existent", true), null).read_boolean();
  }

  public String _repository_id() { return __delegate == null || _is_local() ? _ids()[0] : __delegate.repId; }
  public String _object_name() { return __delegate == null ? null : __delegate.name; }
  public boolean _is_persistent() { return _object_name() != null; }
  /**
   * True only for Skeleton subclasses, where the JDK class asks the delegate whether the object is
   * collocated.
   */
  public boolean _is_local() { return this instanceof Skeleton; }

  public BindOptions _bind_options()
  {
    if (__bind_options == null)
      __bind_options = new BindOptions(false, true);
    return __bind_options;
  }

  public boolean equals(Object other)
  {
    if (this == other || __delegate == null || !(other instanceof ObjectImpl))
      return this == other;
    Delegate d = ((ObjectImpl)other).__delegate;
    return d != null && d.ior().equals(__delegate.ior());
  }

  public int hashCode() { return __delegate == null ? super.hashCode() : __delegate.ior().hashCode(); }

  public String toString() { return getClass().getName() + "[" + (__delegate == null ? "" : __delegate.ior()) + "]"; }
}
