/*
 * Holds the values for one table row as public fields that callers fill in, and returns them by
 * column index for FDDITableModel. Columns 0 to 17 follow the field order. The int order is boxed
 * as an Integer, fields 1 to 10 are Strings and 11 to 17 are untyped Objects.
 */
package com.novell.managewise.lsm.fddi;

public class FddiDisplayRow
{
	/**
	 * Shown in column 0; FDDITableModel.resetOrderData sets it to 0 for every row.
	 */
	public int order = 0;
  	public String name = null;
  	public String nodeMACAddr = null;
  	public String status = null;
				public String upDuration = null;
  	public String upStreamNghr = null;
  	public String downStreamNghr = null;
  	public String lastEnterTime = null;
  	public String lastExitTime = null;
  	public String smtReqType = null;
  	public String smtResponse = null;
  	/**
  	 * FDDITableModel reports column 11 as IntegerDataItem and columns 12 to 17 as CounterDataItem,
  	 * and a JTable uses those classes to choose how these values are rendered.
  	 */
  	public Object reqDeniedResp = null;
  	public Object inCRCErr = null;
  	public Object outCRCErr = null;
  	public Object lostFrameErr = null;
  	public Object inBeacons = null;
  	public Object outBeacons = null;
  	public Object insertions = null;

	public Object getDisplayData(int i)
	{
		Object temp = null;
		switch(i)
		{
	  		case 0:
	    		temp = new Integer(order);
	    		break;
	  		case 1:
	    		temp = name;
	    		break;
	  		case 2:
	    		temp = nodeMACAddr;
	    		break;
	  		case 3:
	    		temp = status;
	    		break;
	  		case 4:
	    		temp = upDuration;
	    		break;
	  		case 5:
	    		temp = upStreamNghr;
	    		break;
	  		case 6:
	    		temp = downStreamNghr;
	    		break;
	  		case 7:
	    		temp = lastEnterTime;
	    		break;
	  		case 8:
	    		temp = lastExitTime;
	    		break;
	  		case 9:
	    		temp = smtReqType;
	    		break;
	  		case 10:
	    		temp = smtResponse;
	    		break;
	  		case 11:
	    		temp = reqDeniedResp;
	    		break;
	  		case 12:
	    		temp = inCRCErr;
	    		break;
	  		case 13:
	    		temp = outCRCErr;
	    		break;
	  		case 14:
	    		temp = lostFrameErr;
	    		break;
	  		case 15:
	    		temp = inBeacons;
	    		break;
	  		case 16:
	    		temp = outBeacons;
	    		break;
	  		case 17:
	    		temp = insertions;
	    		break;
	  		default:
	    		// Any index outside 0 to 17, e.g. 18 or -1, logs a message and yields null.
	    		PrintHelper.println("Error: returning null for column "+i);
	    		return null;
	    }
		return temp;
	}
}
