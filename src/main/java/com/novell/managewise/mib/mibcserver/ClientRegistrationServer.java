package com.novell.managewise.mib.mibcserver;

import java.security.SecureRandom;
import java.util.Hashtable;

//Remote implementation of ClientRegistrationInterface

public class ClientRegistrationServer extends _ClientRegistrationInterfaceImplBase{

   private MibcServer server;  //Refer to the global MIBC Server Object
   
   public ClientRegistrationServer(String name, MibcServer server){
       super(name);
       this.server = server;
   }
   
   /** 
    * Method to register a client.
    * @param bci - A reference to the remote ClientInterface object for
    *              registered client
    * @return long - A unique transaction ID assigned to this client, or 1
    *                if the server is currently locked.
    */
   
   public long registerClient( BrowserClientInterface bci ){
     
      // Locking on the server makes the lock check and the choice of ID atomic with respect to
      // other code holding the same lock.
      synchronized( server ){
      
         // 1 signals that the server is locked, which is why 1 is never given out as an ID.
         if ( server.semaphore == 1 )
            return 1L;
         
         // The search starts at 0, so 0 is handed out first while it is free; after that IDs are
         // random.
         long transactionID = 0;
         boolean found = false;
         SecureRandom r = new SecureRandom();
         // The table is created on the first registration.
         if ( server.browserClients == null )
            server.browserClients = new Hashtable(10);
         Hashtable h = server.browserClients;
         
         // Find/Obtain a unique transaction ID, 1 and 2 are never handed out
         while( found != true){
            if (transactionID != 1 && transactionID != 2
                  && !(h.containsKey( new Long(transactionID)))){
               found = true;
               break;
            }
            transactionID = r.nextLong();
         }
            
         h.put(new Long(transactionID),bci);
         return transactionID;
      }
   }
   
   /**
    * Returns false when no client was ever registered or when the ID is not in the table.
    */
   public boolean deregisterClient(long transactionID){
      //If deregistered successfully, return true
      //If deregistration unsuccessful, return false
      synchronized( server ){
         Hashtable h = server.browserClients;
         if ( h == null) return false;
         
         // Find out if there is a client with the assigned ID in the list
         // of registered clients (browserClients Hashtable in server class)
         // If a client is found, remove it from list and return true.
         // Otherwise, return false.
         
         if ( h.containsKey(new Long(transactionID))){
            h.remove(new Long(transactionID));
            return true;
         }
      }
      
      return false;
   }
}
