/*
 * Looks up the database connection details for a named service through the role service, then
 * either opens a JDBC connection or pulls the host out of the URL; it also inserts a separator
 * character into strings. Both lookups first pick a domain: the default one when no parent is
 * given, otherwise the parent's preferred domain, falling back to the default when that is null.
 * Any exception during a lookup is caught and turned into a null result.
 */
package com.novell.managewise.desktop.inventory.snapins.utility;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.rbs.RoleService;
import com.novell.managewise.rbs.RoleService.dbConnectionInfo;

import java.sql.Connection;
import java.sql.DriverManager;

public class InventoryUtils {
   private static final boolean DEBUG_ON = false;
	
	/**
	 * Returns an open connection, which the caller must close, or null if any step from the
	 * context lookup to DriverManager throws.
	 */
	public static Connection getDBConnection(ObjectEntry parent, String svcName) {
		java.util.Vector rbsURL = null;
		Connection connection = null;
		System.out.println("[DEBUG] - Entered getDBConnection ");
		DomainMappings domainMappings = DomainMappings.getInstance();
		ObjectEntry domain = null;
		if (parent == null) {
			domain = domainMappings.getDefaultMWDomain();
			System.out.println("[DEBUG] - Default Domain " + domain);
		}
		else {
			domain = domainMappings.getPreferredMWDomain(parent);
			System.out.println("[DEBUG] Preferred  Domain " + domain);
			if (domain == null) {
				domain = domainMappings.getDefaultMWDomain();
				System.out.println("[DEBUG] Default Domain " + domain);
			}
		}
		RoleService roleService = RoleService.getInstance();
		try {
			String rbsContext = roleService.findRBSContext(domain);
			System.out.println("[DEBUG] - RbsContext "+rbsContext);	
			rbsURL = roleService.getDatabaseURLforService(rbsContext, svcName);
			dbConnectionInfo dbConnInfo = roleService.parseConnection(rbsURL);
			printMessage("Inventory Utils : URL = " +dbConnInfo.dbUrl+ 
									", User = " +dbConnInfo.dbUser+
									", Password = ****" +
									", Driver = " +dbConnInfo.dbJdbcDrv
						);
			// Loading the driver class by name lets older JDBC drivers register themselves with
			// DriverManager before the connection is requested.
			Class.forName(dbConnInfo.dbJdbcDrv);
			connection = DriverManager.getConnection(dbConnInfo.dbUrl, dbConnInfo.dbUser, dbConnInfo.dbPassword);
		} catch (Exception e) {
			printException(e);
			return null;
		}
		return connection;
	}
   public static String getIPAddress(ObjectEntry parent, String svcName) {
      java.util.Vector rbsURL = null;
      String ipAddr = null;
    
      try      
      {
         System.out.println("[DEBUG] - Entered getIPAddress ");
         DomainMappings domainMappings = DomainMappings.getInstance();
         ObjectEntry domain = null;
         if (parent == null) {
            domain = domainMappings.getDefaultMWDomain();
            System.out.println("[DEBUG] - Default Domain " + domain);
         }
         else {
            domain = domainMappings.getPreferredMWDomain(parent);
            System.out.println("[DEBUG] Preferred  Domain " + domain);
            if (domain == null) {
               domain = domainMappings.getDefaultMWDomain();
               System.out.println("[DEBUG] Default Domain " + domain);
            }
         }
         RoleService roleService = RoleService.getInstance();
         String rbsContext = roleService.findRBSContext(domain);
         System.out.println("[DEBUG] - RbsContext "+rbsContext);	
         rbsURL = roleService.getDatabaseURLforService(rbsContext, svcName);
         dbConnectionInfo dbConnInfo = roleService.parseConnection(rbsURL);
         printMessage("Inventory Utils : URL = " +dbConnInfo.dbUrl);
         // The host is the text between the third and fourth colons of the URL. For example,
         // jdbc:x:y:@host:1521:db yields @host, and the leading @ is then dropped, while
         // jdbc:x:y:host:2638 yields host directly.
         int firstColon = dbConnInfo.dbUrl.indexOf(":");
         int secondColon = dbConnInfo.dbUrl.indexOf(":", (firstColon+1));
         int thirdColon = dbConnInfo.dbUrl.indexOf(":", (secondColon+1));  // followed by the IP address, or '@<ipaddress>' for oracle
         ipAddr = dbConnInfo.dbUrl.substring(thirdColon+1, dbConnInfo.dbUrl.indexOf(":", (thirdColon+1)));
         if(ipAddr.charAt(0) == '@')
            ipAddr = ipAddr.substring(1);
         printMessage("Inventory Utils : IP Address = ***"+ipAddr+"***");
         return ipAddr;
      } catch (Exception e) {
         printException(e);
         return null;
      }
   }
      
   /**
   	Insert char ch after every 'number' number of characters of each string.
   	Eg. insertChar('123456789','.',2) will return 12.34.56.78.9
	*/
	public static String[] insertChar(String[] paramArray, char ch, int number){
		// A null array, an empty array or a non-positive spacing is returned unchanged, as the
		// very same array.
		if((paramArray == null) || (paramArray.length == 0) || (number <= 0)) 
			return paramArray;
		String[] newArray = new String[paramArray.length];
		for(int i=0; i< paramArray.length; i++)
		{
			// Strings shorter than the spacing are copied as they are.
			if(paramArray[i].length() < number)
			{
				newArray[i]=paramArray[i];
				continue;
			}
			char[] oldString = paramArray[i].toCharArray();
			int retLen = oldString.length;
			int retIndex = 0;
			int totalLen = (oldString.length % number == 0) ?(oldString.length/number)-1 : (oldString.length/number);
			char[] newString = new char[oldString.length+totalLen];			
			// All but the last character are copied, with a separator after each full group; the
			// last character is appended after the loop so that nothing follows it.
			for(int j=0; j<retLen-1; j++)
			{
				newString[retIndex++] = oldString[j];
				if( (j+1)%number == 0)
					newString[retIndex++] = ch;						
			}
			newString[retIndex++] = oldString[retLen-1];
			newArray[i] = new String(newString);			
		}
		return newArray;
	}	      
	
	private static void printException(Exception e) {
		// With DEBUG_ON false these helpers print nothing, while the unconditional [DEBUG] lines
		// in the lookup methods still print.
		if(DEBUG_ON == true )
		   System.out.println("[DEBUG] - get DB connection: "+e.toString());
	}	
	
	private static void printMessage(String message) {
		if(DEBUG_ON == true)
	   	System.out.println("[DEBUG] - "+message);
	}	
}
