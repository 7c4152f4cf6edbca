package com.novell.managewise.nodemanagement.actions;

import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;

import java.util.Properties;

/**
 * The Action class provides generic Set routines that can be used by
 * all Netware Server action classes.
 *
 */
public
class Action
{
  /**
   * Does a SNMP SET with a string value.
   * @param value The String value in the SNMP OID to be set.
   * @param oid   The OID string of the instance to be set.
   * @param oid_type Indicates whether the OID is SCALAR or TABULAR
   * @param pp  Protocol properties of the node for which action is being performed
   * @return the error status of the set, or -1 if the set could not be done
   */
  public int
  Set(String value, String oid, int oid_type, Properties pp)
  {
    // 3 = display string syntax
    SnmpIdentifier id = new SnmpIdentifier(oid, oid_type, 3);
    // The data item is attached and the protocol properties set before the value, so the
    // definition is complete before syncSetAgentData runs.
    DisplayStringDataItem dispItem = new DisplayStringDataItem(id);
    TextDataDefinition tdd = new TextDataDefinition();

    // Stays 0 only when the set returns and the agent reports no error; any caught exception
    // replaces it with -1.
    int errorStatus = 0;

    tdd.setDataItem(dispItem);
    tdd.setProtocolProperties(pp);
    ((OctetStringDataItem)dispItem).setValue(new String(value));
    try
    {
      tdd.syncSetAgentData();
      // Read only after the set returns, so the status belongs to this request.
      errorStatus = tdd.getErrorStatus();
      tdd.close();
    } 
    catch (UninitializedDataDefinitionException e)
    {
      // All three exceptions map to the same -1, so callers can tell only that the set was not
      // done; the message goes to the console.
      errorStatus = -1; /* Action internal error */
      System.out.println(e.getMessage());
    } 
    catch (ProxyAddressNotSetException e)
    {
      errorStatus = -1; /* Action Internal error */
      System.out.println(e.getMessage());
    } 
    catch (ProxyNotRespondingException e)
    {
      errorStatus = -1; /* Action has failed */
      System.out.println(e.getMessage());
    }
    return errorStatus;
  }

  /**
   * Does a SNMP SET with a int value.
   * @param value The integer value in the SNMP OID to be set.
   * @param oid   The OID string of the instance to be set.
   * @param oid_type Indicates whether the OID is SCALAR or TABULAR
   * @param pp  Protocol properties of the node for which action is being performed
   * @return the error status of the set, or -1 if the set could not be done
   */
  public int
  Set(int value, String oid, int oid_type, Properties pp)
  {
    // 1 = integer syntax
    SnmpIdentifier id = new SnmpIdentifier(oid, oid_type, 1);
    // Same steps as the String overload, but with integer syntax 1 and an IntegerDataItem; the
    // syntax code and item type must match.
    IntegerDataItem intItem = new IntegerDataItem(id);
    TextDataDefinition tdd = new TextDataDefinition();

    int errorStatus=0;

    tdd.setDataItem(intItem);
    tdd.setProtocolProperties(pp);
    intItem.setValue(new Integer(value));
    try
    {
      tdd.syncSetAgentData();
      errorStatus = tdd.getErrorStatus();
      tdd.close();
    } 
    catch (UninitializedDataDefinitionException e)
    {
      // As in the String overload, -1 stands for every caught exception and is kept apart from
      // agent error statuses.
      errorStatus = -1; /* Action Internal error */
      System.out.println(e.getMessage());
    } 
    catch (ProxyAddressNotSetException e)
    {
      errorStatus = -1; /* Action Internal error */
      System.out.println(e.getMessage());
    } 
    catch (ProxyNotRespondingException e)
    {
      errorStatus = -1; /* Action has failed */
      System.out.println(e.getMessage());
    }
    return errorStatus;
  }
}
