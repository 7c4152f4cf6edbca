package com.novell.managewise.discovery.common;

public class ClientMain
{
    public static void main( String [] args )
    {

        // At least seven arguments are needed: args[0] to args[4] name the clients, and args[5]
        // and args[6] name the servers.
        // args[7], when given, is the address of the other side's servers
        String serverAddress = args.length > 7 ? args[7] : "203.0.113.10";
        CorbaCommonServicesStuff.setCommandLineArgs ( args ) ;
        CorbaCommonServicesStuff.setNumberOFServers ( 2 ) ;
        ServerMainThread Server1 = new ServerMainThread ( args [5] ) ;
        ServerMainThread Server2 = new ServerMainThread ( args [6] ) ;

        // The servers are exported before any client is created, so the clients have something to
        // bind to.
        CorbaCommonServicesStuff.exportAllTheServices () ;
        // start 5 clients that push test objects to the servers
        ClientMainThread Client1 = new ClientMainThread ( null, args[ 0 ], 260000, serverAddress) ;
        ClientMainThread Client2 = new ClientMainThread ( null, args[ 1 ], 260000, serverAddress) ;
        ClientMainThread Client3 = new ClientMainThread ( null, args[ 2 ], 260000, serverAddress) ;

        ClientMainThread Client4 = new ClientMainThread ( null, args[ 3 ], 260000, serverAddress) ;
        ClientMainThread Client5 = new ClientMainThread ( null, args[ 4 ], 260000, serverAddress) ;
    }
}
