package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpCounter;
import Snmp2.SnmpException;
import Snmp2.SnmpInt;
import Snmp2.SnmpIpAddress;
import Snmp2.SnmpNull;
import Snmp2.SnmpOID;
import Snmp2.SnmpOpaque;
import Snmp2.SnmpPDU;
import Snmp2.SnmpString;
import Snmp2.SnmpTimeticks;
import Snmp2.SnmpUnsignedInt;
import Snmp2.SnmpVar;
import Snmp2.SnmpVarBind;

import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds SNMP PDUs from a DataBlock, sends them through m_snmpStack, and matches replies by
 * request id. When the last reply is in, it hands one combined DataBlock to the listener. Changes
 * to the unit list and counters happen under synchronized(this).
 */
public class SnmpPDUCollection implements PDUDataListener
{
   protected Vector                  m_pduDataUnits;
   /** instance to handle the results of Snmp REQUESTS. */
   protected SNMPDataListener        m_snmpDataListener;
   /**
    * Requests sent and not yet answered. The reply DataBlock is built when this drops to zero.
    */
   protected int                     noOfPendingRequests;
   protected SnmpStackInterface      m_snmpStack;              //interface to send and receive snmp request

   protected SnmpAPI                 m_adventSnmpAPI;
   protected SNMPProperties          m_agentSnmpProperties;

   /**
    * Set by close(). setReplyPDU ignores replies once this is true.
    */
   protected boolean                 m_pduClosed            = false;

   protected SnmpPDUCollection()
   {
   }
   
   public SnmpPDUCollection(SnmpStackInterface snmpStack) 
   {
      m_pduDataUnits = new Vector(1,1);
      m_snmpStack = snmpStack;
   }

   /**
    * True when other begins with base. When base has more than two components, the first two are
    * skipped. For example, base {1,3,6,1} matches other {9,9,6,1,5}, because only indexes 2 and 3
    * are compared. A null base matches everything.
    */
   protected static boolean checkSnmpOidInstance(int[] base, int[] other) 
   {
  	  // A missing base OID applies to anything.
   	  if ( base == null )
   	     return true;

   	  if ( other == null )
   	     return false;

   	  int l, startpos;

   	  l = other.length;
   	  if (l < base.length)
   	     return false;

   	  if (base.length > 2)
   	     startpos = 2;
   	  else
   	     startpos = 0;

   	  for (int i=startpos; i<base.length; i++)
  	  {
   	     if (base[i] != other[i])
   	        return false;
   	  }
   	  return true;
   }
   
   /**
    * Compares component by component as unsigned 32-bit values; when one OID is a prefix of the
    * other, the shorter sorts first. Only the sign of the result counts. For example, {1,3,-1}
    * against {1,3,5} gives 4294967295 - 5, which is positive. The long return keeps that
    * difference from overflowing.
    */
   protected static long compareSnmpOids(int[] target1, int[] target2)
   {
      int l = target1.length;
      int rc = target1.length - target2.length;

      // l becomes the shorter of the two lengths.
      if (rc > 0)
         l = target2.length;

      for (int i = 0; i < l; i++)
      {
         if (target1[i] != target2[i])
            return (((long)target1[i])&0xFFFFFFFFL)
                  -(((long)target2[i])&0xFFFFFFFFL);
      }

      return rc;
   }

   //Creates a new SnmpVarBind for the SnmpIdentifier passed. 
   //SnmpVarBind contains the OID and the value of the bind.
   //Based on the type in the snmpIdentifier creates a new object.
   protected SnmpVarBind getSnmpVarBind(SnmpIdentifier snmpID)
   {
       OID oid = snmpID.getOID();
       String strOid;
       SnmpOID varBindOID;

       // A base OID is sent with ".0" appended, so "1.3.6.1.2.1.1.3" becomes "1.3.6.1.2.1.1.3.0".
       if (oid.isBaseOID())
           strOid = new StringBuffer( String.valueOf(oid.getOID()) ).append(".0").toString();
       else
           strOid = oid.getOID();

       varBindOID = new SnmpOID(strOid);
       SnmpVarBind varBind = new SnmpVarBind();
       varBind.oid = varBindOID;

       Object data = snmpID.getData();
       // The data must be the Java type each case casts to: Integer, Long, OID or byte[]. GAUGE
       // is sent as SnmpUnsignedInt. Types with no case, such as INTEGER_ARRAY, leave variable
       // unset.
       switch(snmpID.getSnmpType())
       {
       case SnmpIdentifier.INTEGER: 
           varBind.variable = new SnmpInt(((Integer)data).intValue());
           break;

       case SnmpIdentifier.COUNTER: 
           varBind.variable = new SnmpCounter(((Long)data).longValue());
           break;
           
       case SnmpIdentifier.GAUGE:
           varBind.variable = new SnmpUnsignedInt(((Long)data).longValue());
           break;
           
       case SnmpIdentifier.NULL:
           varBind.variable = new SnmpNull();
           break;
           
       case SnmpIdentifier.OID: 
           varBind.variable = new SnmpOID(((OID)data).toIntArray());
           break;
           
       case SnmpIdentifier.OCTET_STRING:
           varBind.variable = new SnmpString((byte[])data);
           break;
           
       case SnmpIdentifier.TIMETICKS: 
           varBind.variable = new SnmpTimeticks(((Long)data).longValue());
           break;
           
       case SnmpIdentifier.IP_ADDRESS:
           varBind.variable = new SnmpIpAddress((byte[])data);
           break;

       case SnmpIdentifier.OPAQUE:
           varBind.variable = new SnmpOpaque((byte[])data);
           break;
   
       case SnmpIdentifier.UNSIGNED_INT:
           varBind.variable = new SnmpUnsignedInt(((Long)data).longValue());
           break;
       }    
        
       return varBind;
   }

   //Creates a new SnmpIdentifier from the SnmpVarBind passed. 
   //IdentifierSnmp contains the OID and the value of the bind.
   //Based on the ASN.1 tag of the variable creates a new object.
   protected SnmpIdentifier getSnmpIdentifier(SnmpVarBind varBind)
   {
      SnmpIdentifier snmpID = new SnmpIdentifier();
      if (varBind.oid != null)
         snmpID.setOID(new OID(varBind.oid.toIntArray(), 0));
      SnmpVar var = varBind.variable;
      if (var != null)
      {
         // Type holds the ASN.1 tag of the value. For an unknown tag, the data stays unset and the
         // type stays at its default of 0, which is NULL.
         switch(var.Type)
         {
         case 2: // INTEGER
            snmpID.setData(var.toValue());
            snmpID.setSnmpType(SnmpIdentifier.INTEGER);
            break;

         case 4: // OCTET STRING
            snmpID.setData(var.toBytes());
            snmpID.setSnmpType(SnmpIdentifier.OCTET_STRING);
            break;

         case 5: // NULL
            snmpID.setData(null);
            snmpID.setSnmpType(SnmpIdentifier.NULL);
            break;

         case 6: // OBJECT IDENTIFIER
            snmpID.setData(new OID(((SnmpOID)var).toIntArray(), 1));
            snmpID.setSnmpType(SnmpIdentifier.OID);
            break;

         case 64: // IpAddress
            snmpID.setData(var.toBytes());
            snmpID.setSnmpType(SnmpIdentifier.IP_ADDRESS);
            break;
            
         case 65: // Counter
            snmpID.setData(var.toValue());
            snmpID.setSnmpType(SnmpIdentifier.COUNTER);
            break;
            
         case 66: // Gauge
            snmpID.setData(var.toValue());
            snmpID.setSnmpType(SnmpIdentifier.GAUGE);
            break;
            
         case 67: // TimeTicks
            snmpID.setData(var.toValue());
            snmpID.setSnmpType(SnmpIdentifier.TIMETICKS);
            break;
            
         case 68: // Opaque
            snmpID.setData((String)var.toValue());
            snmpID.setSnmpType(SnmpIdentifier.OPAQUE);
            break;

         default:
             LegoLog.Server.out(Tracer.VERBOSE, "Unknown Data Type received.");
             break;
         }
      }
      return snmpID;
   }

   //create a base pdu object carrying the agent's target address,
   //community strings, retries and timeout
   protected SnmpPDU newSnmpPDU(boolean isSetRequest)
   {
      // Without agent properties, the PDU keeps the library defaults for host, port, community,
      // retries and timeout.
      SnmpPDU pdu = new SnmpPDU(m_adventSnmpAPI);
      pdu.alwaysEncode = false;
      pdu.cloneFlag = false;

      if ( m_agentSnmpProperties == null )
      {
         return pdu;
      }
      
      // -1 in the properties means "not set", so the PDU default is kept.
      if ( m_agentSnmpProperties.m_targetPort != -1 )
         pdu.remotePort = m_agentSnmpProperties.m_targetPort;
      
      // Set requests go to the write address with the write community; every other request uses
      // the read address and read community.
      if ( isSetRequest )
	   {
	      pdu.remoteHost = m_agentSnmpProperties.getTargetAddressForWrite();      
	      pdu.community = m_agentSnmpProperties.m_writeCommunityString;      
	      pdu.writeCommunity = m_agentSnmpProperties.m_writeCommunityString;
	   }
	   else
	   {
	      pdu.remoteHost = m_agentSnmpProperties.getTargetAddressForRead();      
	      pdu.community = m_agentSnmpProperties.m_readCommunityString;      
	   }
   	
      if ( m_agentSnmpProperties.m_numberOfRetries != -1 )
         pdu.retries = m_agentSnmpProperties.m_numberOfRetries;
      
      if ( m_agentSnmpProperties.m_retryTimeout != -1 )
         pdu.timeout = m_agentSnmpProperties.m_retryTimeout;            
   	
      return pdu;
   }
   
   //Sets the variables in the PDU and sets SnmpRequestPDU
   protected void createGETRequestPDU(SnmpPDU pdu, DataBlock dataBlock, SnmpAPI snmpAPI)
   {
      // -95 is 0xA1 as a signed byte (161 - 256). GetNext answers with the variable after the one
      // asked for, so each non-base OID is asked for by its previous instance.
      pdu.command = -95; // GetNextRequest PDU tag (0xA1)

      Enumeration varElements = dataBlock.getDataIdentifiers();

      while (varElements.hasMoreElements())
      {
         SnmpIdentifier snmpID = (SnmpIdentifier) varElements.nextElement();
         OID oid = snmpID.getOID();
         if( ! oid.isBaseOID() ) // if not a base oid
            oid = oid.previousInstance();
         pdu.addNull(new SnmpOID(oid.toIntArray()));
      }
      return;
   }
   
   //Sets the variables in the PDU and sets SnmpRequestPDU
   protected void createSETRequestPDU(SnmpPDU pdu, DataBlock dataBlock, SnmpAPI snmpAPI)
   {
      // -93 is 0xA3 as a signed byte (163 - 256). Unlike GET, each OID goes out with its value.
      pdu.command = -93; // SetRequest PDU tag (0xA3)

      Enumeration varElements = dataBlock.getDataIdentifiers();
      while (varElements.hasMoreElements())
      {
         SnmpIdentifier snmpID = (SnmpIdentifier) varElements.nextElement();
         SnmpVarBind var = getSnmpVarBind(snmpID);
         pdu.variables.addElement(var);
      }
   }
   
   /**
    * Replaces any earlier PDUs with one PDU for this block. Request type 1 builds a SET and type 0
    * a GET. Any other type is logged and leaves the list empty.
    */
   public void setDataBlock(DataBlock dataBlock, SnmpAPI snmpAPI,
                             SNMPProperties agentSnmpProperties)
   {
      m_adventSnmpAPI = snmpAPI;
      m_agentSnmpProperties = agentSnmpProperties;
      synchronized ( this)
      {
         m_pduDataUnits.removeAllElements();
   
         int requestType = dataBlock.getRequestType();
         SnmpPDU  pdu;
         switch( requestType )
         {
            case DataBlock.s_SET :   // set request
               pdu = newSnmpPDU( true );
               createSETRequestPDU(pdu, dataBlock, snmpAPI);
               break;
         
            case DataBlock.s_GET :   // get request
               pdu = newSnmpPDU( false );
               createGETRequestPDU(pdu, dataBlock, snmpAPI);
               break;
         
            default :      
               LegoLog.Server.out(Tracer.VERBOSE,
           	         		  "SnmpPDUCollection::SetDataBlock() " +
                             "Unexpexted Snmp Request Type "+ 
                                          requestType );
                       return;
         }
         PDUDataUnit pduDataUnit = new PDUDataUnit(pdu);
         m_pduDataUnits.addElement(pduDataUnit);
      }
      return;
   }

   /**
    * Called by the stack for each reply. A null replyPDU means the request timed out. The listener
    * is called only after the lock is released.
    */
   public void setReplyPDU(SnmpPDU replyPDU, int reqid )
   {
      DataBlock dataBlock = null;

      synchronized(this)
      {
         if (m_pduClosed)
            return;

         if (noOfPendingRequests <= 0)
         {
             LegoLog.Server.out(Tracer.VERBOSE, 
                "Some error occured. Received unexpected reply.");
         }
         else if(replyPDU != null)
         {
            int sz = m_pduDataUnits.size();
            for (int inx = 0; inx < sz; inx++)
            {
               PDUDataUnit pduDataUnit = (PDUDataUnit) m_pduDataUnits.elementAt(inx);
               // Replies are matched to their unit by request id; a matched unit's id is then
               // cleared to 0.
               if (pduDataUnit.reqid != reqid)
                  continue; // next pduDataUnit please.
         
               pduDataUnit.requestPending = false;
               pduDataUnit.replyPDU = replyPDU;
               pduDataUnit.reqid = 0;
               noOfPendingRequests--;  // removing another pending request reply.
         
               // The unit is replaced by two halves, and both are sent. This raises the pending
               // count by two, so the reply block waits for both halves.
               if (replyPDU.errstat == 1) // tooBig
               {
                  // split the request in two and resend both halves
                  LegoLog.Server.out(Tracer.VERBOSE,
                             "Snmp response was too big to fit in a datagram.");
                  LegoLog.Server.out(Tracer.VERBOSE,
                             "Splitting original request into multiple requests.");
                  if (!handleTooBigError(inx)
                        && m_pduDataUnits.elementAt(inx) != pduDataUnit)
                  {
                     // a half could not be sent, so the request ends with a send error.
                     removeAllRequestPDUs();
                     dataBlock = new DataBlock();
                     dataBlock.setErrorStatus(-1);
                  }
               } // end of TOO_BIG error handling code.      

               break ; // jump out of the for loop
            } // end of each pdu processing for loop

            // Every unit has answered, so the replies are combined in list order.
            if (dataBlock == null && noOfPendingRequests == 0)
            {
               dataBlock = createReplyDataBlock();
            }
         }
         else
         {
             if ( LegoLog.Server.traceEnabled(Tracer.VERBOSE ) )
             {
                 LegoLog.Server.out(Tracer.VERBOSE,
                                                "Request timed out : " +
                                                reqid);
             }

            //remove all the pdus that are still in the hashtable.  Can
            //happen with an asynchronous delivery.
            removeAllRequestPDUs();//remove all pdus from the stack

            //prepare datablock that indicates that this request reply was a timeout.
            dataBlock = new DataBlock();
            // 5 tells the listener the request timed out. Only the status is set; the block has no
            // data.
            dataBlock.setErrorStatus(DataIdentifier.AGENT_TIMEOUT);
         }
      }

      if ( dataBlock != null )
         m_snmpDataListener.dataAvailable(dataBlock, true );
   }

   /**
    * Appends length elements of src, starting at fromInx. The caller must keep fromInx + length
    * within src.
    */
   private void vectorCopy(Vector src, int fromInx, Vector dest, int length)
   {
	  for (int i = 0; i < length; i++)
	  {
		  dest.addElement(src.elementAt(fromInx++));
	  }
   }

   /**
    * Divides the request's varbinds over howMany new units, rounding up, and the last unit takes
    * the remainder. For example, 10 varbinds over 3 units gives 4, 4 and 2. The new units are
    * inserted where the old one was but are not sent here.
    */
   private boolean splitPDU(int reqInx, int howMany)
   {
	  if (howMany < 2)
	  {
	 	  return false;
	  }

	  PDUDataUnit pduDataUnit = (PDUDataUnit) m_pduDataUnits.elementAt(reqInx);
	  SnmpPDU  requestPDU = pduDataUnit.requestPDU;

	  Vector   varBinds = requestPDU.variables;

	  int totalNoOfVarBinds = varBinds.size();
	  if (totalNoOfVarBinds < 2)
	  {
	 	  return false;
	  }

	  int varBindsInEachReq = (totalNoOfVarBinds + howMany - 1)/howMany;
	  int curVarBindsCount = 0;

	  // remove this request pdu
	  m_pduDataUnits.removeElementAt(reqInx);

	  PDUDataUnit[] newPDUDataUnit = new PDUDataUnit[howMany];

	  boolean isSetRequest = false;
	  if (requestPDU.command == -93) // SetRequest
	  {
	 	  isSetRequest = true;
	  }

	  for (int i = 0; i < howMany; i++)
	  {
		  SnmpPDU  pdu;
		  pdu = newSnmpPDU(isSetRequest);
		  pdu.alwaysEncode = false;
		  pdu.cloneFlag = false;

		  if (i == (howMany-1))// last request
		  {
			 varBindsInEachReq = totalNoOfVarBinds - curVarBindsCount;
		  }

		  vectorCopy(varBinds, curVarBindsCount, pdu.variables,
			  	varBindsInEachReq);

		  curVarBindsCount += varBindsInEachReq;
		  pdu.command = requestPDU.command;

		  newPDUDataUnit[i] = new PDUDataUnit( pdu );
		  m_pduDataUnits.insertElementAt(newPDUDataUnit[i], reqInx+i);
	  }

	  return true;
   }


   /**
    * Replaces the unit at reqInx with two units holding the first and second halves of its
    * varbinds, then sends both. For example, 5 varbinds split into 2 and 3. Returns false if the
    * request held one varbind or if a send fails.
    */
   private boolean handleTooBigError(int reqInx)
   {
	  PDUDataUnit   pduDataUnit  = (PDUDataUnit) m_pduDataUnits.elementAt(reqInx);
	  SnmpPDU       requestPDU   = pduDataUnit.requestPDU;

	  Vector  varBinds = requestPDU.variables;

	  // A single varbind cannot be split: its unit stays, so the reply reports tooBig.
	  int   totalVarBinds = varBinds.size();
	  if(totalVarBinds == 1)
	  {
		  return false;
	  }

	  // The halves are inserted at the same index, so createReplyDataBlock still sees the varbinds
	  // in their original order.
	  m_pduDataUnits.removeElementAt(reqInx); //remove the too big pdu

	  SnmpPDU   pdu1;
	  // The halves of a SET take the write address and community, as in splitPDU.
	  pdu1 = newSnmpPDU(requestPDU.command == -93);
	  pdu1.alwaysEncode = false;
	  pdu1.cloneFlag = false;

	  SnmpPDU   pdu2;
	  pdu2 = newSnmpPDU(requestPDU.command == -93);
	  pdu2.alwaysEncode = false;
	  pdu2.cloneFlag = false;

	  int   i;
	  int   half = totalVarBinds/2;
	  PDUDataUnit firstHalfUnit;
	  PDUDataUnit secondHalfUnit;

	  for (i = 0; i < half; i++)
	  {
		  pdu1.variables.addElement((SnmpVarBind) varBinds.elementAt(i));
	  }

	  pdu1.command = requestPDU.command;

	  firstHalfUnit = new PDUDataUnit(pdu1);
	  m_pduDataUnits.insertElementAt(firstHalfUnit, reqInx); //insert the first half

	  for (i = half; i < totalVarBinds; i++)
	  {
		  pdu2.variables.addElement((SnmpVarBind) varBinds.elementAt(i));
	  }

	  secondHalfUnit = new PDUDataUnit(pdu2);
	  pdu2.command = requestPDU.command;

	  m_pduDataUnits.insertElementAt(secondHalfUnit, reqInx+1); //insert the second half

	  try
	  {
		int      reqid;
		// send each of the pdus. Dont know of the reply when
		// the reply comes we put it in this pduDataUnit.
		reqid = m_snmpStack.sendSnmpPDU(firstHalfUnit.requestPDU, this);
		// The pending count is raised only after each send succeeds.
		++noOfPendingRequests;
		firstHalfUnit.requestPending = true;

		firstHalfUnit.requestPDU.reqid = reqid;
		firstHalfUnit.reqid = reqid;

		reqid = m_snmpStack.sendSnmpPDU(secondHalfUnit.requestPDU, this);
		++noOfPendingRequests;
		secondHalfUnit.requestPending = true;

		secondHalfUnit.requestPDU.reqid = reqid;
		secondHalfUnit.reqid = reqid;
	  }
	  catch (SnmpException ex)
	  {
		  LegoLog.Server.out(Tracer.VERBOSE,
				  "SnmpDataBlock:SendPDU SnmpException : " + ex.getMessage());
		  ex.printStackTrace();
		  return false;
	  }
	  return true;
   }

   /**
    * Concatenates the reply varbinds of every unit in list order. Only the first nonzero error
    * status is kept. Its errindex is shifted by the number of varbinds in earlier units, so it
    * points into the combined list. For example, units of 3 and 4 varbinds with errindex 2 in the
    * second give 5. Every unit must already hold a reply.
    */
   protected DataBlock createReplyDataBlock()
   {
      SnmpPDU           pdu = null;
      DataBlock         replyDataBlock = new DataBlock();
      replyDataBlock.setErrorStatus( DataIdentifier.NO_ERROR );
      int               errOffset = 0;

      Enumeration e = m_pduDataUnits.elements();
      //Enter the bind list in pdu to the datablock.
      while (e.hasMoreElements())
      {
         PDUDataUnit   pduDataUnit  = (PDUDataUnit) e.nextElement();
         pdu = pduDataUnit.replyPDU;

         if ( replyDataBlock.getErrorStatus() == DataIdentifier.NO_ERROR )
         {
            // SNMP error-status of the reply
            switch( pdu.errstat )
            {
               case 0: // noError
                  break;

               case 1: // tooBig
                  replyDataBlock.setErrorStatus(DataIdentifier.TOO_BIG);
                  break;

               case 2: // noSuchName
                  replyDataBlock.setError(2, errOffset + pdu.errindex);
                  break;

               case 3: // badValue
                  replyDataBlock.setError(3, errOffset + pdu.errindex);
                  break;

               case 4: // readOnly
                  replyDataBlock.setError(4, errOffset + pdu.errindex);
                  break;

               default:
            	  // Any other error status is reported as 6, and its errindex is not shifted.
            	  replyDataBlock.setError(6, pdu.errindex);
                  break;
            }
         }

         Enumeration varElements = pdu.variables.elements();

         while (varElements.hasMoreElements())
         {
            SnmpIdentifier snmpID;
            SnmpVarBind varBind = (SnmpVarBind)varElements.nextElement();
            snmpID = getSnmpIdentifier(varBind);
            replyDataBlock.addDataIdentifier(snmpID);
         }
         // errOffset counts the varbinds of all units before the next one.
         errOffset += pdu.variables.size();
      }
      replyDataBlock.trimToSize();
      return replyDataBlock;
   }

   /**      
    *  Send the SNMP request to the device.
    */
   public boolean sendRequest(SNMPDataListener snmpDataListener)
   {
      Enumeration e;
      DataBlock   dataBlock = null;

      m_snmpDataListener = snmpDataListener;
      noOfPendingRequests = 0;
      boolean errorSendingRequest = false;

      synchronized(this)
      {
         // Should never happen; only logged.
         if (m_pduClosed)
         {
            LegoLog.Server.out(Tracer.DEBUG1, 
              this + " sendRequest() called, but this object is already closed." );
         }

         e = m_pduDataUnits.elements();
         while (!errorSendingRequest && e.hasMoreElements())
         {
            PDUDataUnit   pduDataUnit  = (PDUDataUnit) e.nextElement();
   
            // this condition applies only in case of a split request
            if( pduDataUnit.requestPending )
            {
               m_snmpStack.removePDUDataListener( pduDataUnit.reqid );
               pduDataUnit.requestPending = false;
               pduDataUnit.reqid = 0;
            }

            try
            {
               int   reqid = 0;
               // send each of the pdus. Dont know of the reply when
               // the reply comes we put it in this pduDataUnit.
               reqid = m_snmpStack.sendSnmpPDU( pduDataUnit.requestPDU, this );
   
               ++noOfPendingRequests;
               pduDataUnit.requestPending = true;
               pduDataUnit.requestPDU.reqid = reqid;
               pduDataUnit.reqid = reqid;
            }
            catch ( SnmpException ex )
            {
               LegoLog.Server.out(Tracer.VERBOSE,
                                  "SnmpDataBlock:SendPDU SnmpException : " + ex.getMessage());
               ex.printStackTrace();
               // remove pending pdus
               removeAllRequestPDUs();

               errorSendingRequest = true;
            }
         } // end of while
      } // end of sync block

      if( errorSendingRequest )
      {
         dataBlock = new DataBlock();
         dataBlock.setErrorStatus(-1);
         m_snmpDataListener.dataAvailable(dataBlock, true);
      }

      return true;
   }
   
   /**
    * Unregisters every pending request from the stack and zeroes the count, so replies that arrive
    * later are only logged. Callers hold the lock.
    */
   protected void removeAllRequestPDUs()
   {
           Enumeration pduDataUnits = m_pduDataUnits.elements();
           while (pduDataUnits.hasMoreElements())
           {
               PDUDataUnit pduDataUnit = (PDUDataUnit) pduDataUnits.nextElement();
               if (pduDataUnit.requestPending)
               {
                   m_snmpStack.removePDUDataListener(pduDataUnit.reqid);
                   pduDataUnit.reqid = 0;
                   pduDataUnit.requestPending = false;
               }
           }
           noOfPendingRequests = 0; // removed all
   }

   /**
    * Pending requests are dropped before the flag is set. After this, setReplyPDU ignores replies,
    * and sendRequest still sends but logs a message.
    */
   public void close()
   {
       synchronized(this)
       {
           removeAllRequestPDUs(); // if any were pending
           m_pduClosed = true;
       }
   }

}
