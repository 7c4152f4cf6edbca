package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import java.io.Serializable;

/**
 * Serializable record of one fired rule: the generated class, its members, module name, root oid
 * and address.
 */
public class RootNode implements Serializable{
	
	public static String MEMBER_TYPE_IP = "IP";
	public static String MEMBER_TYPE_IPX = "IPX";
	public String transportType;
	public String l3Address;
	public RootOidInfo rootOidInfo;
	public String className;					   // the String which points to the name of the
												   //class generated when a rule is fired
	public ClassMemberInfo[] arrayOfClassMemberInfo;
	public MibModuleNameClass mibModuleNameInfo;   //a MibModuleNameClass object that holds the MibModuleName	

//		ClassMemberInfo.memberType is used to indicate either INTEGER or STRING
	
	public String toString(){
		
		// A null member array is skipped. Each entry's memberType must be non-null.
		String aStr = new String("");
		
		aStr += "The class name is: " + className; 
		
		if( arrayOfClassMemberInfo != null ){
			
			for( int x=0; x<arrayOfClassMemberInfo.length; x++){
			
				aStr += " Class Member name:" + arrayOfClassMemberInfo[x].memberName; 
				aStr += " Class Member type: " + arrayOfClassMemberInfo[x].memberType; 
				
				// The match is case-sensitive. Types other than INTEGER and STRING print their
				// name and type but no value.
				if( arrayOfClassMemberInfo[x].memberType.equals( "INTEGER" ) ){
				
					aStr += " IntegerValue:" + arrayOfClassMemberInfo[x].memberIntegerData; 
					
				}else if( arrayOfClassMemberInfo[x].memberType.equals( "STRING" ) ){
					
					aStr += " StringValue:" + arrayOfClassMemberInfo[x].memberStringData; 
					
				}
				
			}
			
		}
		
		if( mibModuleNameInfo != null ){
			
			aStr += " Mib Module Name Info:" + mibModuleNameInfo.MibModuleName; 
			
		}
		
		// transportType and l3Address are always appended and show as "null" when unset.
		aStr += " transportType:" + transportType; 	
		aStr += " l3Address:" + l3Address; 
				
		return aStr;

	}

}
///////////////////////////// End of class RootNode declaration/////////////////////////////////////////////
