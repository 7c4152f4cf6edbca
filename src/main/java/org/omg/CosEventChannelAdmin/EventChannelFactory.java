package org.omg.CosEventChannelAdmin;

/**
 * Every operation is a remote call and may raise CORBA system exceptions as well as the declared
 * ones.
 */
public interface EventChannelFactory extends org.omg.CORBA.Object{

    /** 
     * factory for an event channel 
     */
    public EventChannel create();

    public EventChannel create_by_name(String name) throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists;

    /** 
     * lookup an existing event channel
     */
    public EventChannel lookup_by_name(String name);

    public void destroy() throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist;

} /* interface EventChannelFactory */
