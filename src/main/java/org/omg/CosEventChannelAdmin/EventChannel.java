package org.omg.CosEventChannelAdmin;

/** An event channel: what its suppliers give, its consumers get. */
public interface EventChannel extends org.omg.CORBA.Object
{
  ConsumerAdmin for_consumers();
  SupplierAdmin for_suppliers();
  void destroy();
}
