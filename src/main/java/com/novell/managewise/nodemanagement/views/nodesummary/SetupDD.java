package com.novell.managewise.nodemanagement.views.nodesummary;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.GaugeDataDefinition;
import com.novell.managewise.lego.GaugeUI;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IPAddressDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.lego.TimeTicksDataItem;

import java.awt.Component;

/**
* Utility to setup Lego data definitions.
*/
public class SetupDD {
      /**
       * Type codes for add. Any other value leaves the data item null.
       */
      public static final int OIDTYPE = 1;
      public static final int INTEGER = 2;
      public static final int TIME = 3;
      public static final int DATETIME = 4;
      public static final int IPADDRESS = 5;
      public static final int STRING = 6;
      public static final int OCTET = 7;

    /**
    * Creates a math DataItem that evaluates calc over the two given
    * OIDs, puts it into a TextDataDefinition,
    * then into the given TableDataDefinition as a column.
    */
    public static void mathToTable(String divideByOid, String divideOid, TableDataDefinition tdd, String calc) {
        DataItem value = new MathDataItem (calc);
        value.addDataIdentifier(new SnmpIdentifier(divideByOid, 1));
        value.addDataIdentifier(new SnmpIdentifier(divideOid, 1));
        TextDataDefinition column = new TextDataDefinition (value);
        // Every column created here is named "program".
        tdd.addColumn (new Column("program"), column);
    }

    public static void add (String oidTree, TableDataDefinition dd, int type) {
        // A scalar with no UI and refresh rate 0, added as a column of dd.
        add (oidTree, 0, null, dd, 0, type);
    }

    /**
    * Creates a data item of the given type for oidTree and adds its
    * data definition to g.
    *
    * @param occurrence the address of the OID, 0 for scalars, and the
    * table column number if you're trying to create a table.
    *
    * An unknown "type" leaves the data item null.
    */
    public static void add (String oidTree, int occurrence, Component ui, DataDefinition g,
                            int refreshRate, int type) {
        DataItem di = null;
        DataDefinition dd = null;
        // OIDTYPE ignores occurrence and always uses 0.
        if (type == OIDTYPE)
            di = new OIDDataItem (new SnmpIdentifier (oidTree, 0));
        else if (type == INTEGER)
            di = new IntegerDataItem (new SnmpIdentifier (oidTree, occurrence, 1));
        else if (type == TIME)
            di = new TimeTicksDataItem (new SnmpIdentifier (oidTree, occurrence, 7));
        else if (type == IPADDRESS)
            di = new IPAddressDataItem (new SnmpIdentifier (oidTree, occurrence, 3));
        else if (type == DATETIME)
            di = new DateAndTimeDataItem (new SnmpIdentifier (oidTree, occurrence, 1));
        else if (type == STRING)
            di = new DisplayStringDataItem (new SnmpIdentifier (oidTree, occurrence, 3));
        else if (type == OCTET)
            di = new OctetStringDataItem (new SnmpIdentifier (oidTree, occurrence, 3));

        // A ui that is neither TextUI, GaugeUI nor null leaves dd null, and that null is still
        // added to g.
        if (ui instanceof TextUI) {
            dd = new TextDataDefinition (di, (TextUI)ui);
            dd.setRefreshRate(refreshRate);
        }
        else if (ui instanceof GaugeUI) {
            dd = new GaugeDataDefinition();
            ((GaugeDataDefinition)dd).setDisplayItem ((GaugeUI)ui);
            ((GaugeDataDefinition)dd).setValueDataItem (di);
            ((GaugeDataDefinition)dd).setRefreshRate(refreshRate);
        }
        else if (ui == null) {
            dd = new TextDataDefinition (di);
            dd.setRefreshRate(refreshRate);
        }

        // Any g that is not a TableDataDefinition is cast to GroupDataDefinition. Other kinds
        // throw ClassCastException.
        if (g instanceof TableDataDefinition)
            (( TableDataDefinition)g).addColumn ("program", dd);
        else
            ((GroupDataDefinition)g).add (dd);
    }
}
