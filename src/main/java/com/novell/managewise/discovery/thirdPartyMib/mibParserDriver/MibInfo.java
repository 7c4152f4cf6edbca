package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTMacAddressType;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTNoFilterType;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTOneMacAddress;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTOneMibOIDLiteral;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTSysIdType;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.SimpleNode;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An MibInfo is used to hold the data about one MibOID. The states it has is from tha parser parsed result (the Mib rule file). 
 * It also holds the value of the actual MibOID appeared in the system (Once the agent which is running on some network node realized 
 * a Mib rule includes it, it will get the value of the MibOID and put it in this MibInfo for MibMegaLists to access).
 * It also holds the necessary infomation to search the oid value from the target system.
 *<p>
 *<br>
 */
public class MibInfo{
	
	/////////////////////////////////// static type vars ///////////////////////////////////////
	/**
     * One kind of FilterType, for SysId types of rules
     * 
     */
	public static final int SysIdFilterType = 0;
	
	/**
     * One kind of FilterType, for Mac types of rules
     * 
     */
	public static final int MacFilterType = 1;
	
	/**
     * One kind of FilterType, for the rules without values at the position of filters
     * 
     */
	public static final int NoFilterType = 2;
	
	/**
     * One kind of MibOidDataType, integer data
     * 
     */
	public static final int oidIntegerType = 0;
	
	/**
     * One kind of MibOidDataType, string data
     * 
     */
	public static final int oidStringType = 1;
	
	/**
     * One kind of MibOidDataType, binary data
     * 
     */
	public static final int oidBinaryType = 2;
	
	/**
     * One kind of TransportType
     * 
     */
	public static final int ipTransportType = 0;
	
	/**
     * One kind of TransportType
     * 
     */
	public static final int ipxTransportType = 1;
	
	/**
     * One kind of TransportType
     * 
     */
	public static final int ipIpxTransportType = 2;
	
	
	/**
     * All the ASTOneMibOIDLiterals whose values reference to the corresponding MibInfo.
     */
	public Vector vectorOfBackReferenceToASTOneMibOIDLiteral;
	
	/**
     * Could is for testing whether all vars are OK, so the system needs not to query it.
     */
	public boolean youCanQueryForthisMibInfo;
	
	/////////////////////////////////// instance vars ///////////////////////////////////////
	/**
     * This mibOid MibInfo wants to get
     * 
     */
	public String mibOid;
	
	/**
     * The data type of the oid
     * 
     */
	public int mibOidDataType;
	
	/**
     * TransportType
     * 
     */
	public int transportType;
	
	/**
     * Filtertype
     * 
     */
	public int FilterType;
	
	/**
     * aSysIdFilter
     * 
     */
	public SysIdFilter aSysIdFilter;
	
	/**
     * aMacFilter
     * 
     */
	public Macfilter aMacFilter;
	
	
	/**
     * Is it the discovery retrieves the data and stores it here
     * 
     */
	public boolean dataAvailable;
	
	/**
     * The integer value of this MibOID
     * 
     */
	public int integerMibOidValue;
	
	/**
     * The string value of this MibOID
     * 
     */
	public String stringMibOidValue;
	
	/**
     * The binary value of this MibOID
     * 
     */
	public byte[] binaryMibOidValue;
    
    
    /////////////////////////////////// methods ///////////////////////////////////////
    /**
	 * This func lets all the ASTOneMibOIDLiteral instances referencing itself point their aMibInfo to this MibInfo, so
	 * the instances can get the data from this MibInfo.
	 * <p>
	 * @return void 
	 */
	public void setAllTheASTOneMibOIDLiteralsaMibInfo(){
		
		// The back-reference list is null after every constructor, so this does nothing until a
		// caller fills it. Every element must be an ASTOneMibOIDLiteral or the cast fails.
		if( vectorOfBackReferenceToASTOneMibOIDLiteral == null ){
			
			return;
			
		}
		
		Enumeration anEnum =  vectorOfBackReferenceToASTOneMibOIDLiteral.elements();
		while( anEnum.hasMoreElements() ){
			
			ASTOneMibOIDLiteral aASTOneMibOIDLiteralThatWillReferenceToMe = (ASTOneMibOIDLiteral)anEnum.nextElement();
			// Replaces whatever MibInfo the literal pointed to before, so afterwards every listed
			// literal reads its data from this instance.
			aASTOneMibOIDLiteralThatWillReferenceToMe.aMibInfo = this;
			
		}
		
	}
    
    
    
    /**
	 * get the hash code for this MibInfo, computed from the characters of mibOid
	 * @return the hash code<p>
	 */
	public int hashCode(){
		
		// mibOid must be non-null here. This is a base-37 polynomial over the characters, wrapping
		// on int overflow. For "ab" it is 97*37 + 98 = 3687. It depends only on mibOid, so two
		// MibInfos with the same oid hash alike, as equals requires.
		char[] ainstance = mibOid.toCharArray();
		
		int l = 0;
		int hashFinal = 0;
		int hashCode = 0;
		
		for( int i=mibOid.length(); i>0; i--){
			
					hashCode = hashCode * 37 + ainstance[l++];
						
		}
		
		hashFinal = hashCode;
		
		return hashFinal;
	
	}
	
		
	/**
     * 
     * equals compares the mibOid of this MibInfo with the string form
     * of the given object. <p>
     * @return true the equal is true 
     * @return false the instances are not equal
     */
	public boolean equals(Object obj){
		
		// Equality is by oid text only. A MibInfo equals any object whose toString() gives the
		// same oid, including a plain String or a MibInfo with another filter or transport. obj
		// must not be null.
		return this.mibOid.equals(obj.toString());
        
	}
	
	
	
	/**
     * toString
     * 
     */
	public String toString(){
		
		// Returning the bare oid is what lets equals compare two MibInfos through toString().
		return this.mibOid;
		
	}
	
	
	
	/**
     * copy constructor
     * 
     * copies the oid, data type, transport type and filter of the given MibInfo, but not its data.<p>
     */
	 public MibInfo(MibInfo aMibInfo){
		
		// Filter objects are shared by reference, not copied, so a change to a filter shows
		// through both instances.
		this.mibOid = aMibInfo.mibOid;
		this.mibOidDataType = aMibInfo.mibOidDataType;
		this.transportType = aMibInfo.transportType;
		
		this.FilterType = aMibInfo.FilterType;
		
		// Only the filter matching FilterType is carried over. For NoFilterType neither branch
		// runs and both filters keep their default null.
		if( this.FilterType == MibInfo.SysIdFilterType ){
			
			this.aSysIdFilter = aMibInfo.aSysIdFilter;
			this.aMacFilter = null;
			
		}else if( this.FilterType == MibInfo.MacFilterType ){
			
			this.aMacFilter = aMibInfo.aMacFilter;
			this.aSysIdFilter = null;
			
		}
		
		// The copy starts with no retrieved data. The value fields stay 0 and null, it is not
		// linked to any parse-tree literal, and it is not marked queryable.
		this.dataAvailable = false;
		
		//keep this var be null
		this.vectorOfBackReferenceToASTOneMibOIDLiteral = null;	
		
		youCanQueryForthisMibInfo = false;
		
	 }
	
	
	
	/////////////////////////////////// constructors ///////////////////////////////////////
	
	
	/**
     * constructor
     * 
     * builds a MibInfo from an ASTSysIdType node<br> 
     */
	public MibInfo(ASTSysIdType ASTSysIdType_){
		
		vectorOfBackReferenceToASTOneMibOIDLiteral = null;
		youCanQueryForthisMibInfo = false;
		
		this.dataAvailable = false;
		
		// Child order for this node is 0 filter value, 1 oid, 2 data type word, 3 transport node.
		SimpleNode childNode = (SimpleNode)ASTSysIdType_.jjtGetChild(0);
		aSysIdFilter = new SysIdFilter( childNode.getNodeValue() );
		this.FilterType = MibInfo.SysIdFilterType;
		
		childNode = (SimpleNode)ASTSysIdType_.jjtGetChild(1);
        this.mibOid = childNode.getNodeValue();
        
        childNode = (SimpleNode)ASTSysIdType_.jjtGetChild(2);
        // The type word is matched case-insensitively. Any other word leaves mibOidDataType at its
        // default 0, which is oidIntegerType.
        if( childNode.getNodeValue().equalsIgnoreCase( "INTEGER" ) ){
        	
        	this.mibOidDataType = MibInfo.oidIntegerType;
        	
        } else if( childNode.getNodeValue().equalsIgnoreCase( "STRING" ) ){
        	
        	this.mibOidDataType = MibInfo.oidStringType;
        	
        } else if( childNode.getNodeValue().equalsIgnoreCase( "BINARY" ) ){
        	
        	this.mibOidDataType = MibInfo.oidBinaryType;
        	
        }
        
        childNode = (SimpleNode)ASTSysIdType_.jjtGetChild(3);
        // Transport is chosen by the child node's class name, not its value. An unrecognised class
        // leaves transportType at 0, which is ipTransportType.
        if( childNode.getSimpleClassName().compareTo("ASTIpxTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipxTransportType;
        	
        }else if( childNode.getSimpleClassName().compareTo("ASTIpTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipTransportType;
        	
        }else if( childNode.getSimpleClassName().compareTo("ASTIpIpxTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipIpxTransportType;
        	
        }
        
	}
	
	
	
	/**
     * constructor
     * 
     * builds a MibInfo from an ASTNoFilterType node<br> 
     */
	public MibInfo(ASTNoFilterType ASTNoFilterType_){
		
		vectorOfBackReferenceToASTOneMibOIDLiteral = null;
		youCanQueryForthisMibInfo = false;
		
		this.dataAvailable = false;
		
		this.FilterType = MibInfo.NoFilterType;
		
		// This node has no filter child, so the oid is child 0, the data type child 1 and the
		// transport child 2.
		SimpleNode childNode = (SimpleNode)ASTNoFilterType_.jjtGetChild(0);
        this.mibOid = childNode.getNodeValue();
        
        childNode = (SimpleNode)ASTNoFilterType_.jjtGetChild(1);
        if( childNode.getNodeValue().equalsIgnoreCase( "INTEGER" ) ){
        	
        	this.mibOidDataType = MibInfo.oidIntegerType;
        	
        } else if( childNode.getNodeValue().equalsIgnoreCase( "STRING" ) ){
        	
        	this.mibOidDataType = MibInfo.oidStringType;
        	
        } else if( childNode.getNodeValue().equalsIgnoreCase( "BINARY" ) ){
        	
        	this.mibOidDataType = MibInfo.oidBinaryType;
        	
        }
        
        childNode = (SimpleNode)ASTNoFilterType_.jjtGetChild(2);
        if( childNode.getSimpleClassName().compareTo("ASTIpxTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipxTransportType;
        	
        }else if( childNode.getSimpleClassName().compareTo("ASTIpTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipTransportType;
        	
        }else if( childNode.getSimpleClassName().compareTo("ASTIpIpxTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipIpxTransportType;
        	
        }
        
	}
	
	
	
	/**
     * constructor
     * 
     * builds a MibInfo from an ASTMacAddressType node<br> 
     */
	public MibInfo(ASTMacAddressType ASTMacAddressType_){
		
		vectorOfBackReferenceToASTOneMibOIDLiteral = null;
		youCanQueryForthisMibInfo = false;
		
		this.dataAvailable = false;
		
		SimpleNode childNode = (SimpleNode)ASTMacAddressType_.jjtGetChild(0);
		// Child 0 must be an ASTOneMacAddress or the cast fails. The remaining children follow the
		// same order as for the SysId node.
		aMacFilter = new Macfilter(  (ASTOneMacAddress)childNode );
		this.FilterType = MibInfo.MacFilterType;
		
		childNode = (SimpleNode)ASTMacAddressType_.jjtGetChild(1);
        this.mibOid = childNode.getNodeValue();
        
        childNode = (SimpleNode)ASTMacAddressType_.jjtGetChild(2);
        if( childNode.getNodeValue().equalsIgnoreCase( "INTEGER" ) ){
        	
        	this.mibOidDataType = MibInfo.oidIntegerType;
        	
        } else if( childNode.getNodeValue().equalsIgnoreCase( "STRING" ) ){
        	
        	this.mibOidDataType = MibInfo.oidStringType;
        	
        } else if( childNode.getNodeValue().equalsIgnoreCase( "BINARY" ) ){
        	
        	this.mibOidDataType = MibInfo.oidBinaryType;
        	
        }
        
        childNode = (SimpleNode)ASTMacAddressType_.jjtGetChild(3);
        if( childNode.getSimpleClassName().compareTo("ASTIpxTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipxTransportType;
        	
        }else if( childNode.getSimpleClassName().compareTo("ASTIpTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipTransportType;
        	
        }else if( childNode.getSimpleClassName().compareTo("ASTIpIpxTransportType") == 0 ){
        	
        	this.transportType = MibInfo.ipIpxTransportType;
        	
        }
        
	}
	
	
	
	/////////////////////////////////// Public interfaces ///////////////////////////////////////
	
	/**
	 * This func fills in the structure by the real data
	 * <p>
	 * @param mibOid_  a mibOid
	 * @param mibOidDataType_ the mib data type
	 * @param transportType_ the transport type
	 * @return void 
	 */
	public void SetInfo( String mibOid_, int mibOidDataType_, int transportType_ ){
		
		this.mibOid = mibOid_;
		this.mibOidDataType = mibOidDataType_;
		this.transportType = transportType_;
		
		// In the no-filter form both filter references end up null.
		this.FilterType = MibInfo.NoFilterType;
		aSysIdFilter = null;
		aMacFilter = null;
		
		// Retrieved values are cleared, but dataAvailable, youCanQueryForthisMibInfo and the
		// back-reference list keep their old values. A caller reusing an instance must reset them
		// itself.
		integerMibOidValue = 0;
		stringMibOidValue = null;
		binaryMibOidValue = null;
		
		aSysIdFilter = null;
		aMacFilter = null;
		
	}
	
	
	
	/**
	 * This func fills in the structure by the real data
	 * <p>
	 * @param mibOid_  a mibOid
	 * @param mibOidDataType_ the mib data type
	 * @param transportType_ the transport type
	 * @param aSysIdFilter_ the SysId filter
	 * @return void 
	 */
	public void SetInfo( String mibOid_, int mibOidDataType_, int transportType_, SysIdFilter aSysIdFilter_ ){
		
		this.mibOid = mibOid_;
		this.mibOidDataType = mibOidDataType_;
		this.transportType = transportType_;
		
		// Setting one filter clears the other, so at most one filter is ever set.
		this.FilterType = MibInfo.SysIdFilterType;
		aSysIdFilter = aSysIdFilter_;
		aMacFilter = null;
		
		integerMibOidValue = 0;;
		stringMibOidValue = null;
		binaryMibOidValue = null;
		
	}
	
	
	
	/**
	 * This func fills in the structure by the real data
	 * <p>
	 * @param mibOid_  a mibOid
	 * @param mibOidDataType_ the mib data type
	 * @param transportType_ the transport type
	 * @param aMacFilter_ the Mac filter's Mac value
	 * @return void 
	 */
	public void SetInfo( String mibOid_, int mibOidDataType_, int transportType_, Macfilter aMacFilter_ ){
		
		this.mibOid = mibOid_;
		this.mibOidDataType = mibOidDataType_;
		this.transportType = transportType_;
		
		this.FilterType = MibInfo.MacFilterType;
		aSysIdFilter = null;
		aMacFilter = aMacFilter_;
		
		integerMibOidValue = 0;
		stringMibOidValue = null;
		binaryMibOidValue = null;
		
	}

	
	
	/**
	 * This func returns a copy of this MibInfo made by the copy constructor
	 * <p>
	 * @return the copy 
	 */
	public MibInfo cloneMibInfo(){
		
		// This follows the copy constructor's rules: filters are shared, while data and back
		// references are not carried over.
		return new MibInfo( this );
				
	}
	
	
}
///////////////////////////// End of class MibInfo declaration/////////////////////////////////////////////
