package com.novell.managewise.pingconsole;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * The table model needed for the ping table.
 */
public final class PingTableDataModel extends AbstractTableModel implements PingGUIConstants, PingTargetEntryConstants{

   /**
    * The initial size of the rows array.
    */
    public static final int INITIAL_TABLE_SIZE = 50;

    /**
     * The number rows to increment the size of the rows array by when
     * auto-growing.
     */
    public static final int DEFAULT_TABLE_SIZE_INCR = 25;

    /*
     * Holds the rows of the table.
     */
    private PingTargetEntryList rows = new PingTargetEntryList(
                                           INITIAL_TABLE_SIZE, DEFAULT_TABLE_SIZE_INCR);

    /*
     * Holds the column names.
     */
    private Object[] columnIds;

    /**
     * The message resource for interaction with the user.
     */
    private ResourceBundle resource;

    /**
     * The label for hosts that are up.
     */
    private String upLabel;

    /**
     * The label for hosts that are down.
     */
    private String downLabel;

    /**
     * The label for hosts with unknown status.
     */
    private String unknownLabel;

    private String disabledLabel;

    private String enabledLabel;


    /**
     * The label for values that do not apply.
     */
    private String notApplicableLabel;

    /**
    * Constructor.
    */
    public PingTableDataModel(Object[] columnNames) {
        super();
        columnIds = columnNames;

        resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle",
                Locale.getDefault());

        upLabel = PingClientUtility.getResourceString(resource, "PingStatusUp");
        downLabel = PingClientUtility.getResourceString(resource, "PingStatusDown");
        unknownLabel = PingClientUtility.getResourceString(resource, "PingStatusUnknown");
        notApplicableLabel = PingClientUtility.getResourceString(resource, "PingNotApplicable");
        disabledLabel = PingClientUtility.getResourceString(resource, "PingingDisabled");
        enabledLabel = PingClientUtility.getResourceString(resource, "PingingEnabled");
    }

    /*
     * Gets a pointer the rows in the table model.
     */
    public PingTargetEntryList getRows() {
        return rows;
    }

    public int getColumnCount() {
        return columnIds.length;
    }

    /*
     * Returns the number of rows in the model.
     * @ret the number of rows in the model
     * @see #getColumnCount
     */
    public int getRowCount() {
        if (rows != null) {
            return rows.size();
        }else{
            return 0;
        }
    }

    /*
     * Returns the value for the cell at columnIndex and rowIndex.
     * @param     rowIndex    the row whose value is to be looked up
     * @param     columnIndex     the column whose value is to be looked up
     * @rturn     the value Object at the specified cell
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        Object retval = null;
        PingTargetEntryImpl obj = null;

        obj = rows.elementAt(rowIndex);

        if ((rowIndex >= rows.size()) || (rowIndex < 0)
                || (columnIndex >= columnIds.length) ||
                    (columnIndex < 0)){
            return retval;
        }

        switch (columnIndex) {

        case NAME: // host

            if (obj.name() == null || obj.name().equals("")) {
            	return obj.address();
            }else if(!obj.name().equals(obj.address())){
            	StringBuffer sb = new StringBuffer(obj.name());
            	sb.append("(").append((obj.address())).append(")");
            	retval = sb.toString();
            }else{
                retval = obj.address();
            }
            break;

        case SERVICE: // service
						retval = (obj.serviceName());
			break;
		case PORT: // port
			// An IPX service shows no port, and a port of -1 also shows as empty.
			String test = new String("IPX");
			if (test.equals (obj.serviceName()))
			{
				retval = null;
			}
			else if(obj.port() != -1)
			{
				retval = new Integer(obj.port());
			}
			else
			{
				retval = null;
			}
			break;
		case STATUS: // status
			// Status codes are 2 for down, 1 for up and 0 for unknown. Any other code shows the
			// round trip delay number instead of a label.
			switch(obj.status()){
                case STATUS_DOWN:
						retval =downLabel;
					break;
                case STATUS_UP:
                    retval = upLabel;
                    break;
                case STATUS_UNKNOWN:
                    retval = unknownLabel;
                    break;
                default:
                    retval = new Integer(obj.rtd());
                    break;
			}
			break;
		case RTD: // round trip delay
                // Down hosts leave the delay cell empty.
                if (obj.status() == STATUS_DOWN){
                    retval = null;
                }else{
                    retval = new Integer(obj.rtd());
                }
			break;
		case SENT_PKTS: // sent packets
                retval = new Integer(obj.sentPackets());
			break;
		case RECV_PKTS: // received packets
                retval = new Integer(obj.recvPackets());
			break;
		case PKTS_LOST: // lost packets
		    {
                // lost is sent minus received, clamped to zero when received is not below sent.
                // This also prevents division by zero when nothing was sent. The percentage is
                // truncated. For example, 7 sent and 2 received gives "5 (71%)", since 5/7*100 is
                // 71.4.
                int lost = 0;
                float percent = 0;
                lost = obj.sentPackets() - obj.recvPackets();
                if(lost > 0){
                    percent = ((float) lost / (float) obj.sentPackets()) * 100;
                }else{
                    lost = 0;
                }

                StringBuffer strb =  new StringBuffer();
                strb.append(String.valueOf(lost)).append(" (");
                strb.append(String.valueOf(
                    new Float(percent).intValue())).append("%)");

                retval = strb.toString();

                break;
		    }
		case INTERVAL: // interval
            retval = new Integer(obj.interval());
			break;
		case TIMEOUT: // timeout
            retval = new Integer(obj.timeout());
			break;
		case SERVER: // server
                // The server is shown as "name (address)", or as the address alone when it has no
                // name.
                retval = ((obj.serverName() != null) ?
                    (new StringBuffer(obj.serverName())).append(" (").append(
                        obj.serverAddress()).append(")").toString() :
                    obj.serverAddress());

			break;
		default:
			retval = null;
		}
   		return retval;
    }

    public String getColumnName(int i) {

        if(i >= columnIds.length || i < 0){
            return null;
        }else{
            return (String) columnIds[i];
        }
    }

    /**
     * Port, delay, sent, received, interval and timeout are Integer columns. All others, and
     * unknown indexes, are String.
     */
    public Class getColumnClass(int columnIndex) {
        Integer val = new Integer(1);
        String st = new String();

        switch (columnIndex) {

             case NAME: {
                return (st.getClass());
             }
             case SERVICE: {
		return (st.getClass());
             }
             case PORT: {
                return (val.getClass());
               }
             case STATUS: {
                return (st.getClass());
             }
             case RTD: {
                return (val.getClass());
             }
             case SENT_PKTS: {
               return (val.getClass());
             }
             case RECV_PKTS: {
                return (val.getClass());
             }
             case PKTS_LOST:
                return (st.getClass());

             case INTERVAL:
                return (val.getClass());
             case TIMEOUT:
                return (val.getClass());
             case SERVER:
                return (st.getClass());
             default:
                 return st.getClass();
             }
  }

  /**
   * No cell is ever editable.
   */
  public boolean isCellEditable (int rowIndex, int columnIndex) {
      return false;
  }

  public void setValueAt (Object value, int rowIndex, int columnIndex ) {

    if ( rowIndex >= rows.size() || rowIndex < 0 ||
         columnIndex >= columnIds.length || columnIndex < 0 ) {
    }
    else {
    }
  }

/**
 * Call super.fireTableRowsUpdated(firstIndex, lastIndex)
 */
    public void fireTableRowsUpdated(int firstIndex, int lastIndex) {
        super.fireTableRowsUpdated(firstIndex, lastIndex);
    }

/**
 * Call super.fireTableRowsDeleted(firstIndex, lastIndex)
 */
    public void fireTableRowsDeleted(int firstIndex, int lastIndex) {
        super.fireTableRowsDeleted(firstIndex, lastIndex);
    }

/**
 * Call super.fireTableRowsInserted(firstRow, lastRow).
 */
    public void fireTableRowsInserted(int firstRow, int lastRow) {
        super.fireTableRowsInserted(firstRow, lastRow);
    }

    /**
    * Calls super.fireTableDataChanged()
    */
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }
}
