/*
 * Evaluates one rule condition that tests a MIB OID value. Child 0 is the OID literal, child 1 an
 * operator node, and an optional child 2 the value to compare against.
 * markTheMibOidDefinesForQuering checks the rule against the defines table, flags each matching
 * MibInfo for querying and attaches it to the literal nodes. evaluateYourself reads that attached
 * MibInfo and dispatches on the operator node's class to the integer, string or binary handler.
 * convertToByteArray and compareBinary serve the binary path.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibInfo;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibParserDriver;

public class ASTSimpleStatement extends SimpleNode {

    public ASTSimpleStatement(int id) {
        super(id);
    }

    public ASTSimpleStatement(mibParser p, int id) {
        super(p, id);
    }

    // mibOidDataType: 0 = integer, 1 = string, 2 = binary
    boolean dealWithOperatorInteger()
    {
	int value;
	ASTOneMibOIDLiteral mibOid;
	SimpleNode tmp1,tmp2;

      	mibOid=(ASTOneMibOIDLiteral)jjtGetChild(0);

      	tmp1=(SimpleNode)jjtGetChild(1);
      	// The operator node wraps the actual operator node; that inner node's value is the text
      	// compared below, such as > or exist.
      	tmp1=(SimpleNode)tmp1.jjtGetChild(0);


    	value=0;

      	// The branches key on the child count: three children means child 2 holds a comparison
      	// value, and two means only the operator is present.
      	if((children.length==3) && ((tmp1.getNodeValue().compareTo("exist")==0) || (tmp1.getNodeValue().compareTo("EXIST")==0) ))
    	{
    		// exist needs no comparison value
    	}
      	else if(children.length==3)
      	{
		tmp2=(SimpleNode)jjtGetChild(2);
	      	if(tmp2.getSimpleClassName().compareTo("ASTValueInteger")==0)
	      	{
	   		// Integer.valueOf throws NumberFormatException for a token that is not a decimal int,
	   		// and the exception leaves this method.
	   		value=(Integer.valueOf(tmp2.getNodeValue())).intValue();
	      	}
	      	else if( (tmp2.getSimpleClassName().compareTo("ASTOneMibOIDLiteral")==0) )
	      	{
	      		if(((ASTOneMibOIDLiteral)tmp2).aMibInfo.mibOidDataType==MibInfo.oidIntegerType)
	      		{
					// A right-hand OID without data makes the whole condition false.
					if(((ASTOneMibOIDLiteral)tmp2).aMibInfo.dataAvailable==false)
						return(false);
					value=((ASTOneMibOIDLiteral)tmp2).aMibInfo.integerMibOidValue;
		  		}
		  	}

      	}
      	else if((children.length==2) && ((tmp1.getNodeValue().compareTo("EXIST")==0)||(tmp1.getNodeValue().compareTo("exist")==0)))
      	{
      		// When reached through evaluateYourself this is true, since that method has already
      		// returned false for unavailable data.
      		if(mibOid.aMibInfo.dataAvailable)
      			return(true);
      		else
      			return(false);
      	}
      	// The left OID's value is compared against value: a stored 7 with operator > and literal 5
      	// gives 7 > 5, so true. Operator text not listed ends at the final false.
      	if(tmp1.getNodeValue().compareTo(">")==0)
		{
				if(mibOid.aMibInfo.integerMibOidValue>value)
					return(true);
				else
					return(false);
		}
		else if(tmp1.getNodeValue().compareTo("<")==0)
		{
				if(mibOid.aMibInfo.integerMibOidValue<value)
					return(true);
				else
					return(false);
		}
		else if(tmp1.getNodeValue().compareTo("<=")==0)
		{
				if(mibOid.aMibInfo.integerMibOidValue<=value)
					return(true);
				else
					return(false);
		}
		else if(tmp1.getNodeValue().compareTo(">=")==0)
		{
				if(mibOid.aMibInfo.integerMibOidValue>=value)
					return(true);
				else
					return(false);
		}
		else if(tmp1.getNodeValue().compareTo("!=")==0)
		{
				if(mibOid.aMibInfo.integerMibOidValue!=value)
					return(true);
				else
					return(false);
		}
		else if(tmp1.getNodeValue().compareTo("==")==0)
		{
				if(mibOid.aMibInfo.integerMibOidValue==value)
					return(true);
				else
					return(false);
		}

	return(false);
    }

    boolean dealWithOperatorString()
    {
	String value;
	ASTOneMibOIDLiteral mibOid;
	SimpleNode tmp1,tmp2;

      	mibOid=(ASTOneMibOIDLiteral)jjtGetChild(0);

      	tmp1=(SimpleNode)jjtGetChild(1);
      	tmp1=(SimpleNode)tmp1.jjtGetChild(0);


    	value=null;

      	if((children.length==3) && ((tmp1.getNodeValue().compareTo("exist")==0) || (tmp1.getNodeValue().compareTo("EXIST")==0) ))
    	{
    	}
      	if(children.length==3)
      	{
		tmp2=(SimpleNode)jjtGetChild(2);
	      	if(tmp2.getSimpleClassName().compareTo("ASTValueString")==0)
	      	{
          	value=tmp2.getNodeValue();
	      		// Drops the first and last characters, so a seven-character token yields its five
	      		// inner characters.
	      		value=value.substring(1,value.length()-1);
	      	}
	      	else if( (tmp2.getSimpleClassName().compareTo("ASTOneMibOIDLiteral")==0) )
	      	{
	      		if(((ASTOneMibOIDLiteral)tmp2).aMibInfo.mibOidDataType==MibInfo.oidStringType)
	      		{
				if(((ASTOneMibOIDLiteral)tmp2).aMibInfo.dataAvailable==false)
					return(false);
				value=((ASTOneMibOIDLiteral)tmp2).aMibInfo.stringMibOidValue;
		  	}
		}
      	}
      	else if((children.length==2) && ((tmp1.getNodeValue().compareTo("EXIST")==0)||(tmp1.getNodeValue().compareTo("exist")==0)))
      	{
      		if(mibOid.aMibInfo.dataAvailable)
      			return(true);
      		else
      			return(false);
      	}
      	// With stored Router-5 and value rout, P fails because indexOf is case-sensitive, while PI
      	// upper-cases both sides and finds ROUT at index 0.
      	if((tmp1.getNodeValue().compareTo("P")==0)||(tmp1.getNodeValue().compareTo("p")==0))
	{
		if(mibOid.aMibInfo.stringMibOidValue.indexOf(value,0)==0)
			return(true);
		else
			return(false);
	}
	else if((tmp1.getNodeValue().compareTo("PI")==0) ||(tmp1.getNodeValue().compareTo("pi")==0))
	{
		if(mibOid.aMibInfo.stringMibOidValue.toUpperCase().indexOf(value.toUpperCase(),0)==0)
			return(true);
		else
			return(false);
	}
	else if((tmp1.getNodeValue().compareTo("EQS")==0)||(tmp1.getNodeValue().compareTo("eqs")==0))
	{
		if(value.equals(mibOid.aMibInfo.stringMibOidValue))
			return(true);
		else
			return(false);
	}
	else if((tmp1.getNodeValue().compareTo("EQSI")==0)||(tmp1.getNodeValue().compareTo("eqsi")==0))
	{
		if(value.equalsIgnoreCase(mibOid.aMibInfo.stringMibOidValue))
			return(true);
		else
			return(false);
	}
	else if((tmp1.getNodeValue().compareTo("S")==0)||(tmp1.getNodeValue().compareTo("s")==0))
	{
		// indexOf returns -1 only when value occurs nowhere, so stored Router-5 with value ter
		// gives true.
		if(mibOid.aMibInfo.stringMibOidValue.indexOf(value,0)!=-1)
			return(true);
		else
			return(false);
	}
	else if((tmp1.getNodeValue().compareTo("SI")==0)||(tmp1.getNodeValue().compareTo("si")==0))
	{
		if(mibOid.aMibInfo.stringMibOidValue.toUpperCase().indexOf(value.toUpperCase(),0)!=-1)
			return(true);
		else
			return(false);
	}
	else if((tmp1.getNodeValue().compareTo("EXIST")==0)||(tmp1.getNodeValue().compareTo("exist")==0))
		return(true);

	// An exist operator that has a comparison value still reaches the EXIST branch above and
	// returns true, so only unknown operator text ends here.
	return(false);
    }


    /**
     * This is the binary counterpart. The comparison value is either a literal converted by
     * convertToByteArray or the bytes of another binary-typed OID, and EQB requires byte-for-byte
     * equality through compareBinary.
     */
    boolean dealWithOperatorBinary()
    {
	byte[] value;
	ASTOneMibOIDLiteral mibOid;
	SimpleNode tmp1,tmp2;

      	mibOid=(ASTOneMibOIDLiteral)jjtGetChild(0);

      	tmp1=(SimpleNode)jjtGetChild(1);
      	tmp1=(SimpleNode)tmp1.jjtGetChild(0);


    	value=null;

      	if((children.length==3) && ((tmp1.getNodeValue().compareTo("exist")==0) || (tmp1.getNodeValue().compareTo("EXIST")==0) ))
    	{
    	}
      	if(children.length==3)
      	{
		tmp2=(SimpleNode)jjtGetChild(2);
	      	if(tmp2.getSimpleClassName().compareTo("ASTValueBinary")==0)
	      	{
          		String originalStr=tmp2.getNodeValue();

		  	try {
				// A NumberFormatException from a non-hex digit is caught here, leaving value null.
				value=convertToByteArray(originalStr);

		 	}
		 	catch (NumberFormatException ex){
		 	}
	      	}

	      	else if( (tmp2.getSimpleClassName().compareTo("ASTOneMibOIDLiteral")==0) )
	      	{
	      		if(((ASTOneMibOIDLiteral)tmp2).aMibInfo.mibOidDataType==MibInfo.oidBinaryType)
	      		{
				if(((ASTOneMibOIDLiteral)tmp2).aMibInfo.dataAvailable==false)
					return(false);
				value=((ASTOneMibOIDLiteral)tmp2).aMibInfo.binaryMibOidValue;
		  	}
		}
      	}
      	else if((children.length==2) && ((tmp1.getNodeValue().compareTo("EXIST")==0)||(tmp1.getNodeValue().compareTo("exist")==0)))
      	{
      		if(mibOid.aMibInfo.dataAvailable)
      			return(true);
      		else
      			return(false);
      	}
      	if((tmp1.getNodeValue().compareTo("EQB")==0)||(tmp1.getNodeValue().compareTo("eqb")==0))
      	{
		if(compareBinary(mibOid.aMibInfo.binaryMibOidValue,value))
			return(true);
		else
			return(false);
      	}
		else if((tmp1.getNodeValue().compareTo("EXIST")==0)||(tmp1.getNodeValue().compareTo("exist")==0))
		return(true);

	return(false);
    }


    /**
     * This is the public entry point. It returns false at once when the left OID has no data, then
     * picks the handler by the class name of child 1; an operator node of any other class gives
     * false.
     */
    public boolean evaluateYourself()
    {
    	ASTOneMibOIDLiteral mibOid;
    	SimpleNode tmp;

 	    mibOid=(ASTOneMibOIDLiteral)jjtGetChild(0);

    	if( mibOid.aMibInfo.dataAvailable==false )
    		return(false);


    	tmp=(SimpleNode)jjtGetChild(1);
    	if(tmp.getSimpleClassName().compareTo("ASTOperatorInteger")==0 )
    		return(dealWithOperatorInteger());
    	else if(tmp.getSimpleClassName().compareTo("ASTOperatorString")==0 )
    		return(dealWithOperatorString());
    	else if(tmp.getSimpleClassName().compareTo("ASTOperatorBinary")==0 )
    		return(dealWithOperatorBinary());

    	return(false);
    }

	/**
	 * Child 0 must be an OID literal that resolves in the defines table. The operator kind must
	 * match that entry's data type, though exist is allowed for all three types. The entry is then
	 * flagged queryable and attached to the literal node, where the evaluation methods read it.
	 */
	public void markTheMibOidDefinesForQuering() throws ruleFileOutOfOrderException
	{
        SimpleNode tmp,tmp1,tmp2;
        MibInfo aMibInfo;
        String excp;

        tmp=(SimpleNode)jjtGetChild(0);

        if(tmp.getSimpleClassName().compareTo("ASTOneMibOIDLiteral")!=0 )
                throw(new ruleFileOutOfOrderException("class out of order"));

        aMibInfo=MibParserDriver.getTheRightMibInfoFromibOidDefinesHashTable((ASTOneMibOIDLiteral)tmp);

        if(aMibInfo==null)
        {
            excp=new StringBuffer("ther is no mib iod defined in the defines section for ").append(":").append(((ASTOneMibOIDLiteral)tmp).toString()).toString();
            throw(new ruleFileOutOfOrderException(excp));
        }

        // the operator kind has to match the data type of the defined mib oid
        tmp1=(SimpleNode)jjtGetChild(1);
        // An OID defined as oidIntegerType under ASTOperatorString fails every clause unless the
        // operator's child is ASTExist, and so reaches the out-of-sync throw.
        if( ((aMibInfo.mibOidDataType==MibInfo.oidIntegerType) && (tmp1.getSimpleClassName().compareTo("ASTOperatorInteger")==0)) ||
            ((aMibInfo.mibOidDataType==MibInfo.oidStringType) && (tmp1.getSimpleClassName().compareTo("ASTOperatorString")==0)) ||
            ((aMibInfo.mibOidDataType==MibInfo.oidBinaryType) && (tmp1.getSimpleClassName().compareTo("ASTOperatorBinary")==0)) ||
            ( (((SimpleNode)tmp1.jjtGetChild(0)).getSimpleClassName().compareTo("ASTExist")==0)&& (
              ( (aMibInfo.mibOidDataType==MibInfo.oidIntegerType) ||
                (aMibInfo.mibOidDataType==MibInfo.oidStringType) ||
                (aMibInfo.mibOidDataType==MibInfo.oidBinaryType ))) ))
        {
            aMibInfo.youCanQueryForthisMibInfo=true;
            ((ASTOneMibOIDLiteral)tmp).aMibInfo=aMibInfo;

        	// Exist takes no comparison value, so child 2 is not inspected.
        	if(((SimpleNode)tmp1.jjtGetChild(0)).getSimpleClassName().compareTo("ASTExist")==0)
        		return;

            tmp2=(SimpleNode)jjtGetChild(2);
        	// Only an OID on the right-hand side is checked; a literal value passes unchecked. A
        	// second OID must match the operator kind exactly.
        	if(tmp2.getSimpleClassName().compareTo("ASTOneMibOIDLiteral")==0 )
        	{
        		aMibInfo=MibParserDriver.getTheRightMibInfoFromibOidDefinesHashTable((ASTOneMibOIDLiteral)tmp2);
        		if(aMibInfo==null)
        		{
            		excp=new StringBuffer("ther is no mib iod defined in the defines section for ").append(":").append(((ASTOneMibOIDLiteral)tmp2).toString()).toString();
        			throw(new ruleFileOutOfOrderException(excp));
        		}
        		if( ((aMibInfo.mibOidDataType==MibInfo.oidIntegerType) && (tmp1.getSimpleClassName().compareTo("ASTOperatorInteger")==0)) ||
            		((aMibInfo.mibOidDataType==MibInfo.oidStringType) && (tmp1.getSimpleClassName().compareTo("ASTOperatorString")==0)) ||
            		((aMibInfo.mibOidDataType==MibInfo.oidBinaryType) && (tmp1.getSimpleClassName().compareTo("ASTOperatorBinary")==0)) )
            	{
            		aMibInfo.youCanQueryForthisMibInfo=true;
            		((ASTOneMibOIDLiteral)tmp2).aMibInfo=aMibInfo;
            		return;
            	}
            	else
        		{
            		excp=new StringBuffer("class type defined in the defines section and the operator used in rule are out of sync for").append(":").append(((ASTOneMibOIDLiteral)tmp2).toString()).toString();
        			throw(new ruleFileOutOfOrderException(excp));
        		}

        	}
        }
        else
        {
            excp=new StringBuffer("class type defined in the defines section and the operator used in rule are out of sync for").append(":").append(((ASTOneMibOIDLiteral)tmp).toString()).toString();
    		throw(new ruleFileOutOfOrderException(excp));
        }

    }

    /**
     * Turns the hex digits after the prefix into bytes, two digits per byte, left-padding an odd
     * count with 0. For example, digits 1A3 become 01A3, giving 0x01 and 0xA3, which byteValue
     * stores as -93. No digits give an empty array.
     */
    static public byte[] convertToByteArray(String origStr) throws NumberFormatException
    {
    	String strBuf;
    	byte[] retBuff;
    	int counter;
    	boolean even;

		// skip the two-character prefix of the hex literal
		strBuf=new String(origStr.substring(2,origStr.length()));
		even=false;
		if( (strBuf.length()%2)==0)
			even=true;

		if(even==false)
			strBuf=new StringBuffer("0").append(strBuf).toString();

		retBuff=new byte[strBuf.length()/2];
		counter=0;
		// Because the length is now even, stepping by two up to length-2 visits every pair once.
		for(int index=0;index<=(strBuf.length()-2);index+=2)
		{
			Short tmp;
			tmp=Short.parseShort(strBuf.substring(index,index+2),16);

			retBuff[counter]=tmp.byteValue();
			counter++;


		}
		return(retBuff);

    }

    /**
     * Returns true only when both arrays have the same length and equal bytes at every index; two
     * empty arrays compare equal.
     */
    boolean compareBinary(byte[] val1,byte[]val2)
    {
    	if(val1.length==val2.length)
    	{
    		for(int index=0;index<val1.length;index++)
    		{
    			if(val1[index]!=val2[index])
    			return(false);
    		}
    		return(true);
    	}
    	return(false);
    }
}
