/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

import java.util.Properties;

/**
 * The ORB: the factory for TypeCodes, Anys and streams, and (in com.valrovio.vbroker.orb.ORB,
 * the class init returns) the binder of references through the directory agent.
 */
public abstract class ORB
{
  private static ORB _default;

  /** The process-wide ORB, with the system properties as its settings. */
  public static synchronized ORB init()
  {
    if (_default == null)
      _default = new com.valrovio.vbroker.orb.ORB(null, null);
    return _default;
  }

  /** A new ORB whose settings are the -ORBxxx arguments over props over the system properties. */
  public static ORB init(String[] args, Properties props)
  {
    ORB orb = new com.valrovio.vbroker.orb.ORB(args, props);
    synchronized (ORB.class) {
      if (_default == null)
        _default = orb;
    }
    return orb;
  }

  public abstract BOA BOA_init();
  public BOA BOA_init(String type, Properties props) { return BOA_init(); }
  public abstract org.omg.CORBA.Object bind(String repId, String name, String host, BindOptions options);
  public abstract String object_to_string(org.omg.CORBA.Object obj);
  public abstract org.omg.CORBA.Object string_to_object(String ior);
  public abstract org.omg.CORBA.Object resolve_initial_references(String name) throws org.omg.CORBA.ORBPackage.InvalidName;
  public abstract void shutdown();

  public TypeCode get_primitive_tc(TCKind kind) { return new TypeCode(kind, null, null, null, null, 0); }
  public TypeCode create_sequence_tc(int bound, TypeCode element) { return new TypeCode(TCKind.tk_sequence, null, null, null, element, bound); }
  public TypeCode create_array_tc(int length, TypeCode element) { return new TypeCode(TCKind.tk_array, null, null, null, element, length); }
  public TypeCode create_string_tc(int bound) { return new TypeCode(TCKind.tk_string, null, null, null, null, bound); }
  public TypeCode create_interface_tc(String id, String name) { return new TypeCode(TCKind.tk_objref, id, name, null, null, 0); }
  public TypeCode create_alias_tc(String id, String name, TypeCode original) { return new TypeCode(TCKind.tk_alias, id, name, null, original, 0); }
  public TypeCode create_struct_tc(String id, String name, StructMember[] members) { return new TypeCode(TCKind.tk_struct, id, name, members, null, 0); }
  public TypeCode create_exception_tc(String id, String name, StructMember[] members) { return new TypeCode(TCKind.tk_except, id, name, members, null, 0); }
  public TypeCode create_enum_tc(String id, String name, String[] members) { return new TypeCode(TCKind.tk_enum, id, name, null, null, members.length); }

  /** An extensible struct: a struct that may derive from the base struct (null for none). */
  public TypeCode create_estruct_tc(String id, String name, TypeCode base, StructMember[] members) { return new TypeCode(TCKind.tk_struct, id, name, members, base, 0); }

  public Any create_any() { return new Any(); }
  public org.omg.CORBA.portable.OutputStream create_output_stream() { return new org.omg.CORBA.portable.OutputStream(this); }

  public DynSequence create_dyn_sequence(TypeCode type) throws org.omg.CORBA.DynAnyPackage.InconsistentTypeCode
  {
    if (type.kind().value() != TCKind._tk_sequence)
      throw new org.omg.CORBA.DynAnyPackage.InconsistentTypeCode();
    return new DynSequence(type);
  }
}
