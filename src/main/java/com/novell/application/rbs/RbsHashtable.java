package com.novell.application.rbs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Hashtable that stores string keys in upper case and can optionally track
 * key usage to evict entries once a maximum size is reached.
 */
public class RbsHashtable extends Hashtable {

  /**
   * Usage record per key, present only in simulate mode. It is itself an RbsHashtable, so its
   * String keys are upper-cased too and match the data keys.
   */
  RbsHashtable m_Reference;

  class Reference {
    long m_Time = System.currentTimeMillis();
    int m_Count;

    void increaseCount() {
      m_Count++;
    }

    void decreaseCount() {
      m_Count--;
    }

    int count() {
      return m_Count;
    }

    long time() {
      return m_Time;
    }
  }

  /**
   * A failed preCheck, a null returned by exchange, or a failed postCheck, drops the element and the search moves on.
   * A failing exchange is traced and this call reports no more elements.
   */
  class ElementEnumerator implements RbsEnumeration, Enumeration {

    private RbsExchange m_Exchanger;
    private Enumeration m_Element;
    private Object m_Next;

    ElementEnumerator(Enumeration e, RbsExchange exchanger) {
      m_Exchanger = exchanger;
      m_Element = e;
      m_Next = null;
    }

    ElementEnumerator(RbsExchange exchanger) {
      m_Exchanger = exchanger;
      m_Element = this;
      m_Next = null;
    }

    public boolean hasMoreElements() {
      while ((m_Next == null) && m_Element.hasMoreElements()) {
        m_Next = m_Element.nextElement();
        if (m_Exchanger != null) {
          try {
            if (!m_Exchanger.preCheck(m_Next)) {
              m_Next = null;
              continue;
            }
            m_Next = m_Exchanger.exchange(m_Next);
            if (!m_Exchanger.postCheck(m_Next)) {
              m_Next = null;
            }
          } catch (RbsException ignore) {
            RbsTrace.trace(ignore);
            m_Next = null;
            break;
          }
        }
      }
      if (m_Next == null)
        return false;
      return true;
    }

    public Object nextElement() throws NoSuchElementException {
      if (!hasMoreElements())
        throw new NoSuchElementException();
      Object next = m_Next;
      m_Next = null;
      return next;
    }

    public boolean hasMore() {
      return hasMoreElements();
    }

    public Object next() throws RbsException {
      try {
        return nextElement();
      } catch (NoSuchElementException ex) {
        throw new RbsException(ex);
      }
    }

    /**
     * Always fails, so these enumerations are single-pass.
     */
    public void reset() throws RbsException {
      throw new RbsException("Unable to reset enumeration");
    }
  }

  /**
   * Only enforced in simulate mode; otherwise there is no limit.
   */
  int m_MaxSize = Integer.MAX_VALUE;

  /**
   * constructor; when bSimulate is set, usage is tracked and entries are
   * evicted once max entries are stored
   */
  public RbsHashtable(boolean bSimulate, int max) {
    super();
    if(!bSimulate)
    	return;

    m_MaxSize = max;
    m_Reference = new RbsHashtable();
  }

  /**
   * constructor
   */
  public RbsHashtable() {
    super();
  }

  /**
   * constructor
   */
  public RbsHashtable(int size) {
    super(size);
  }

  /**
   * constructor
   */
  public RbsHashtable(int size, float loadFactor) {
    super(size, loadFactor);
  }

  /**
   * retrieves the value associated with the key.
   */
  public Object get(Object key) {
    if (m_Reference != null) {
      Reference ref = (Reference) m_Reference.get(key);
      if (ref != null) {
        // Every read of a tracked key raises its use count.
        ref.increaseCount();
        m_Reference.put(key, ref);
      }
    }
    if (key instanceof String) {
      return super.get(((String) key).toUpperCase());
    } else {
      return super.get(key);
    }
  }

  /**
   * adds a key/value pair to hashtable.
   */
  public Object put(Object key, Object value) {

    if (m_Reference != null) {
      if (size()>= m_MaxSize) {
        Reference min = new Reference();
        min.m_Count = Integer.MAX_VALUE;
        Object key1 = null;
        for (Enumeration e = m_Reference.keys(); e.hasMoreElements();) {
          Object k = e.nextElement();
          Reference ref = (Reference) m_Reference.get(k);
          // A candidate must be both less used and older than the current pick, which starts at
          // "now" with the maximum count. If no entry qualifies, nothing is evicted and the table
          // grows past m_MaxSize.
          if (ref.count() < min.count() && ref.time() < min.time()) {
            min = ref;
            key1 = k;
          }
        }
        if (min.m_Count != Integer.MAX_VALUE && key1 != null) {
          m_Reference.remove(key1);
          super.remove(key1);
        }
      }
      // Every put, including one that overwrites a key, restarts that key's count at 1 with the
      // current time.
      Reference ref = new Reference();
      ref.increaseCount();
      m_Reference.put(key, ref);
    }

    // String keys are stored upper-cased, so lookups ignore case and keys() and getKeys return the
    // upper-cased forms.
    if (key instanceof String) {
      return super.put(((String) key).toUpperCase(), value);
    } else {
      return super.put(key, value);
    }
  }

  /**
   * deletes a key/value pair from hashtable.
   */
  public Object remove(Object key) {
    if (m_Reference != null) {
      m_Reference.remove(key);
    }
    if (key instanceof String) {
      return super.remove(((String) key).toUpperCase());
    } else {
      return super.remove(key);
    }
  }

  /**
   * retrieves keys of the hashtable.
   */
  public RbsEnumeration getKeys() {
    return new ElementEnumerator(keys(), null);
  }

  /**
   * retrieves values of the hashtable.
   */
  public RbsEnumeration getValues() {
    return new ElementEnumerator(elements(), null);
  }

  /**
   * retrieves values after each value is processed(exchanged) with object of specific
   *   exchanger subclass.
   */
  public RbsEnumeration getValues(RbsExchange exchanger) {
    return new ElementEnumerator(elements(), exchanger);
  }

}
