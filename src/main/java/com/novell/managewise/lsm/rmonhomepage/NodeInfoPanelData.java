/*
 * Shows an RMON agent's name, IP and IPX addresses, version, type, interface count and status as
 * read-only text fields in two columns. initializeNodeInfoPanel must run before any update method,
 * because the updates cast each component to JTextField. Most values come from a MonitoredSegRec
 * and the addresses come from the controller. The interface count is fetched asynchronously:
 * getIfcNumber starts a request, and the value arrives in DataNotification.
 */
package com.novell.managewise.lsm.rmonhomepage;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.Address;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.switchmgmt.summary.NodeInfoPanel;
import com.novell.managewise.switchmgmt.summary.NodeInfoPanelElement;

import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class NodeInfoPanelData implements LSMCacheConstants,
                        RmonHpConstants, DataListener
{
    private NodeInfoPanel infoPanel;
    private RmonHpLegoIfc legoIfc;
    /** Label and text field pairs shown in the node info panel:
     * 0 agent name, 1 ip address, 2 ipx address, 3 version,
     * 4 agent type, 5 interface count, 6 agent status.
     */
    private NodeInfoPanelElement[] array = new NodeInfoPanelElement[NO_OF_FIELDS];

    /**
     * Sizes array; its slots are indexed 0 to 6 as listed above.
     */
    private static final int NO_OF_FIELDS = 7 ; // For RMON HP agent Panel info

    /** This is used for interface numbers DD */
    private TextDataDefinition text_dd;
    
    private RmonHpController controller;
    
    
    /**
     * Fills the placeholders through the no-argument constructor, then keeps the data interface
     * and controller that getIfcNumber, setAddresses and error handling rely on.
     */
    NodeInfoPanelData(MonitoredSegRec rec, RmonHpLegoIfc legoIfc, RmonHpController controller)
    {
        this();
        this.legoIfc = legoIfc;
        this.controller = controller;
    }
    
    NodeInfoPanelData() 
    {
        // Each slot gets a placeholder element, so none is null before initializeNodeInfoPanel
        // replaces them.
        for (int i=0; i<NO_OF_FIELDS; i++)
        {
            array[i] = new NodeInfoPanelElement();
        }
    }

    public JPanel initializeNodeInfoPanel(Toolkit toolkit)
    {
        // Each create call below replaces the placeholder at its index, so the order of those
        // calls does not matter.
        infoPanel = new NodeInfoPanel(toolkit);
        // RMONHPTODO:...Chek the labels for proper order
        createNodeInfoPanelElement(Rmonhp.resourceBundle.getString("RMONHP_AGENT_NAME"), " ", 0 );
        
        createNodeInfoPanelElement(Rmonhp.resourceBundle.getString("RMONHP_IP_ADDRESS")," ",1);
        createNodeInfoPanelElement(Rmonhp.resourceBundle.getString("RMONHP_IPX_ADDRESS"), " ", 2);
        createNodeInfoPanelElement(Rmonhp.resourceBundle.getString("RMONHP_AGENT_STATUS"), " ", 6);
        createNodeInfoPanelElement(Rmonhp.resourceBundle.getString("RMONHP_AGENT_VERSION"), " ", 3);
        createNodeInfoPanelElement(Rmonhp.resourceBundle.getString("RMONHP_AGENT_TYPE"), " ", 4);
        createNodeInfoPanelElement(Rmonhp.resourceBundle.getString("RMONHP_INTERFACE_COUNT"), " ", 5);
        // Create the label and add it to the column.
        infoPanel.add(0, array[0].label, array[0].comp);
        // The first argument picks the column: column 0 gets name, IP address, interface count and
        // type, and column 1 gets version, IPX address and status.
        infoPanel.add(1, array[3].label, array[3].comp );
        infoPanel.add(0, array[1].label, array[1].comp);
        infoPanel.add(1, array[2].label, array[2].comp);
        infoPanel.add(0, array[5].label, array[5].comp);
        infoPanel.add(0, array[4].label, array[4].comp);
        infoPanel.add(1, array[6].label, array[6].comp);
        // The blank pair gives column 1 a fourth row, matching the four rows in column 0.
        infoPanel.add(1, new JLabel(" "), new JLabel(" "));

        return (JPanel) (infoPanel.getComponent());
    }
    
    public void updateNodeInfoPanel(MonitoredSegRec rec)
    {
        if (rec==null)
            return ; // the ui keeps its blank values.
        // The interface count request starts first; its value arrives later in DataNotification,
        // while the other fields are filled now.
        getIfcNumber();
        ((JTextField )array[0].comp).setText(rec.agentName);
        // by this the text will get left justified.
        ((JTextField)array[0].comp).getHorizontalVisibility().setValue(0);
        setAddresses();
        ((JTextField )array[6].comp).setText(Rmonhp.resourceBundle.getString("RMONHP_AGENT_UP"));
        ((JTextField )array[3].comp).setText(rec.version);
        ((JTextField )array[4].comp).setText(getRmonType(rec.rmonType));

    }

     /**
      * Refreshes only the name and addresses; updateDynamicInfo covers status, version, type and
      * interface count, so together the two match updateNodeInfoPanel. Neither method checks rec
      * for null.
      */
     public void updateStaticInfo(MonitoredSegRec rec)
    {
        ((JTextField )array[0].comp).setText(rec.agentName);
        // by this the text will get left justified.
        ((JTextField)array[0].comp).getHorizontalVisibility().setValue(0);
        setAddresses();
    }
    public void updateDynamicInfo(MonitoredSegRec rec)
    {
        ((JTextField )array[6].comp).setText(Rmonhp.resourceBundle.getString("RMONHP_AGENT_UP"));
        ((JTextField )array[3].comp).setText(rec.version);
        ((JTextField )array[4].comp).setText(getRmonType((rec.rmonType)));
        ((JTextField )array[4].comp).getHorizontalVisibility().setValue(0);
        getIfcNumber();

    }
    
    public void DataNotification(DataDefinition dataDefinition,
                                 int errorCode,
                                 int errorDetail)
    {
    
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "DN: NodeInfoPanelData");
        // An error code of 0 means the agent answered; the casts assume the text definition from
        // getIfcNumber carries an IntegerDataItem.
        if (errorCode == 0)
        {

            IntegerDataItem dataItem = (IntegerDataItem) ((TextDataDefinition) dataDefinition).getDataItem();
            // The count is written into the interface count field only when that element has a
            // component.
            if (array[5].comp != null)
            {
                ((JTextField )array[5].comp).setText(
				(dataItem.toString()));
            }

        }
        else
        {
            controller.handleLegoErrors(errorCode, dataDefinition);
        }
    }
     /**
      * Closes the pending interface count definition but keeps the object usable, unlike cleanup.
      */
     public void closeDDs()
    {
        if (text_dd != null)
            text_dd.close();

    }
    public void cleanup()
    {
        if (text_dd != null)
            text_dd.close();
        // Because array and controller are dropped here, no update or notification method may run
        // after cleanup.
        array = null;
        legoIfc = null;
        text_dd = null;
        this.controller = null;
        
        
    }
    
    private void setAddresses()
    {
        // Addresses are sorted by protocol type: 0 goes to the IP list, 1 goes to the IPX list,
        // and any other type is ignored. With no address array at all, both fields show a single
        // blank.
        Address[] addresses = controller.getNetworkAddresses();
        Vector ip_addresses = new Vector() ;
        Vector ipx_addresses = new Vector() ;
        if (addresses != null)
        {
            for (int i=0; i<addresses.length ; i++)
            {
                int protocolType = addresses[i].getProtocolType();
                if ( protocolType == 0 )
                    ip_addresses.addElement(addresses[i].getAddress());
                else if ( protocolType == 1)
                    ipx_addresses.addElement(addresses[i].getAddress());
            }
        
        }else	// set as " ".
        {
            ip_addresses.addElement(" ");
            ipx_addresses.addElement(" ");
        }
        // Get the ip address info and show it to the ui.
        String comma = Rmonhp.resourceBundle.getString("RMONHP_COMMA");

        // Each list is joined with the resource comma, so addresses A and B show as A, comma, B;
        // an empty list leaves that field's old text in place.
        if (ip_addresses.size()>=1)
        {
            StringBuffer sb = new StringBuffer((String)ip_addresses.elementAt(0));
            for (int i=1; i<ip_addresses.size(); i++)
                sb.append(comma+(String)ip_addresses.elementAt(i));
            ((JTextField) array[1].comp).setText(sb.toString());
            ((JTextField) array[1].comp).getHorizontalVisibility().setValue(0);

        }
        if (ipx_addresses.size()>=1)
        {
            StringBuffer sb = new StringBuffer((String)ipx_addresses.elementAt(0));
            for (int i=1; i<ipx_addresses.size(); i++)
                sb.append(comma+(String)ipx_addresses.elementAt(i));
            ((JTextField) array[2].comp).setText(sb.toString());
            ((JTextField) array[2].comp).getHorizontalVisibility().setValue(0);
        }
        
    }
            

    /** Create the label in the Node info panel element and add it to
     *    the arrray.
     */
    private void createNodeInfoPanelElement(String label, String value, int index)
    {
        JLabel jlabel = new JLabel(label);
        JTextField comp ;
        // A null value becomes a blank, so this method does not build a field from null.
        if (value==null)
           value = " ";
        comp = new JTextField(value);

        comp.setEditable(false);
        comp.setBorder ( new EmptyBorder(0, 0, 0, 0)  );
        array[index]= new NodeInfoPanelElement(jlabel,comp);
    }
    
    private void createNodeInfoPanelElement(String label, int value, int index)
    {
        createNodeInfoPanelElement(label, String.valueOf(value), index);
    }
    
    /**
     * The controller turns the numeric status into the text shown in the status field.
     */
    public void setRmonStatus(int status)
    {
        ((JTextField )array[6].comp).setText(controller.getStatusAsString(status));
    }

    public void setRmonStatus(String status)
    {
        ((JTextField )array[6].comp).setText(status);
    }

    /**
     * Bit 1 gives the RMON and RMON+ text; otherwise bit 2 gives plain RMON. Bit 0x100 then adds
     * RMON2, after a comma when text comes before it. For example, 0x101 yields RMON and RMON+, a
     * comma, then RMON2; 3 yields only RMON and RMON+; 0 yields an empty string.
     */
    private String getRmonType(int type)
    {
	    // Build the type string from the flag bits.
	    StringBuffer s = new StringBuffer();
	    if ((type&1) == 1)
            s.append(Rmonhp.resourceBundle.getString("RMONHP_RMON_AND_RMONPLUS"));
	    else if ((type&2)==2)
        {
	        if (s.length()!=0)
                s.append(Rmonhp.resourceBundle.getString("RMONHP_COMMA"));
            s.append(Rmonhp.resourceBundle.getString("RMONHP_RMON"));

        }

	    if ((type&0x100)==0x100)
        {
	        if (s.length()!=0)
                s.append(Rmonhp.resourceBundle.getString("RMONHP_COMMA"));
            s.append(Rmonhp.resourceBundle.getString("RMONHP_RMON2"));
        }

	    return (s.toString());
    }
    private void getIfcNumber()
    {

        // Registers this object as the listener under the name InterfaceNumber and adds the
        // interface count item before requesting data; the reply comes through DataNotification.
        text_dd = new TextDataDefinition();
        legoIfc.initTextDataDefinition(text_dd, "InterfaceNumber", this);
        legoIfc.addInterfaceNumberDataItem(text_dd);
        try
        {
            text_dd.getAgentData();
        }
        catch(ProxyNotRespondingException e)
        {
            // A proxy that does not respond gets its own status bar message; any other failure is
            // reported as irrecoverable, and the field keeps its old text.
            this.controller.updateStatusBar(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
        }
        catch(Exception e)
        {
            this.controller.updateStatusBar(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
        }
            
    }
    
    /**
     * Prints the model's minimum, maximum, value, extent and adjusting flag to standard output,
     * one per line.
     */
    private void showProperties(BoundedRangeModel model)
    {
        System.out.println("minimum: " + model.getMinimum());
        System.out.println("maximum: " + model.getMaximum());
        System.out.println("value: "   + model.getValue());
        System.out.println("extent: "  + model.getExtent());
        System.out.println("valueIsAdjusting: " +model.getValueIsAdjusting());
    }

}
