/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/** An object reference, or a servant, of this ORB. */
public interface Object
{
  boolean _is_a(String repositoryId);
  boolean _non_existent();
  String _repository_id();
  String _object_name();
  boolean _is_persistent();
  boolean _is_local();
  BindOptions _bind_options();
}
