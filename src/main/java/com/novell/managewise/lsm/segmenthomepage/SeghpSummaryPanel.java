/*
 * Builds a read-only segment summary view: a two-row Swing panel with a two-column panel of
 * segment details on top and a three-column, titled panel of network element counts below. The
 * constructor creates the empty panels and a 16-slot Vector, and initGui fills each panel with
 * label and text field pairs while storing each pair in the Vector slot named by its constant. The
 * setters then look up those slots to write text, so initGui must run before any setter. After
 * shutdown drops the panel and Vector, further setter calls fail.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.Services;
import com.novell.managewise.switchmgmt.summary.NodeInfoPanel;
import com.novell.managewise.switchmgmt.summary.NodeInfoPanelElement;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Count slots and detail slots share the one nodeInfoPanelElements Vector, so the two groups of
 * index constants must not overlap.
 */
public class SeghpSummaryPanel implements SeghpConstants {
    
    /**
     * Holds infoPanel in its upper half and nwElementsPanel in its lower half.
     */
    private JPanel summaryPanel = new JPanel() ;
    private NodeInfoPanel infoPanel ; 
    private NodeInfoPanel nwElementsPanel ;
    /**
     * Each slot holds the NodeInfoPanelElement that addElement stored at the index given by a
     * SEGHP_ constant. A slot stays null until initGui fills it.
     */
    private Vector nodeInfoPanelElements ;
    
    /**
     * Detail indices start at 9, just after the count indices 0 to 8, which gives SEGHP_NAME 9 and
     * SEGHP_TYPE 10 through SEGHP_PRIM_AGENT_STATUS 14. NO_OF_ENTRIES (16) must stay larger than
     * the highest index used, or setElementAt throws ArrayIndexOutOfBoundsException.
     */
    public static final int NO_OF_ENTRIES                       = 16 ;
    public static final int SEGHP_NAME                          = 0 + 9 ;
    public static final int SEGHP_TYPE                          = 1 + 9 ;
    public static final int SEGHP_IPADDR                        = 0 + 11 ;
    public static final int SEGHP_IPXADDR                       = 1 + 11;
    public static final int SEGHP_PRIM_AGENT_NAME               = 0 + 13;
    public static final int SEGHP_PRIM_AGENT_STATUS             = 1 + 13;
    public static final int SEGHP_STATUS                        = 0 + 15;

    public static final int NO_OF_COLS_IN_INFO_PANEL            = 2 ;
    public static final int NO_OF_COLS_IN_NWELTS_PANEL          = 3 ;
    public static final int SEGHP_NO_OF_NODES			= 0 ;
    public static final int SEGHP_NO_OF_IP_NODES		= 1 ;
    public static final int SEGHP_NO_OF_IPX_NODES		= 2 ;
    public static final int SEGHP_NO_OF_SERVERS		        = 3 ;
    public static final int SEGHP_NO_OF_WS_OTHERS		= 4 ;
    public static final int SEGHP_NO_OF_NW_PROBES               = 5 ;
    public static final int SEGHP_NO_OF_SWITCHES		= 6 ;
    public static final int SEGHP_NO_OF_ROUTERS         	= 7 ;
    public static final int SEGHP_NO_OF_HUBS         	        = 8 ;

    SeghpSummaryPanel(Toolkit toolkit) {
        
        summaryPanel.setLayout(new GridLayout(2,1));
        summaryPanel.setBorder(new EmptyBorder(0,0,0,0));

        infoPanel = new NodeInfoPanel(toolkit,
                    NO_OF_COLS_IN_INFO_PANEL,
                    new EmptyBorder(0,0,0,0));
        nwElementsPanel = new NodeInfoPanel(toolkit,
                    NO_OF_COLS_IN_NWELTS_PANEL,
                    new TitledBorder(LineBorder.createBlackLineBorder(),
		        SeghpView.resourceBundle.getString("SEGHP_NO_OF_NW_ELTS"))) ;

        nodeInfoPanelElements = new Vector() ;
        // setSize fills the Vector with nulls, so addElement can use setElementAt at any index
        // below 16 in any order.
        nodeInfoPanelElements.setSize(NO_OF_ENTRIES) ; 
    } 

    /**
     * Returns the summary panel for embedding. Each call adds another set of rows and replaces the
     * stored elements, so it is meant to run once.
     */
    Component initGui(){

        ResourceBundle rs = SeghpView.resourceBundle ;

        // Within each panel, the col argument cycles 0,1 (or 0,1,2) to place fields side by side,
        // matching that panel's column count.
        addElement(infoPanel, 
                  rs.getString("SEG_HP_SEG_NAME"), 
                  0, 
                  SEGHP_NAME) ;

        addElement(infoPanel, 
                  rs.getString("SEG_HP_SEG_TYPE"), 
                  1, 
                  SEGHP_TYPE) ;

        addElement(infoPanel, 
                  rs.getString("SEG_HP_SEG_IP_ADDR"), 
                  0, 
                  SEGHP_IPADDR) ;

        addElement(infoPanel, 
                  rs.getString("SEG_HP_SEG_IPX_ADDR"), 
                  1, 
                  SEGHP_IPXADDR) ;

        addElement(infoPanel, 
                  rs.getString("SEG_HP_PRIMARY_AGENT_NAME"), 
                  0, 
                  SEGHP_PRIM_AGENT_NAME) ;

        addElement(infoPanel, 
                  rs.getString("SEG_HP_PRIMARY_AGENT_STATUS"), 
                  1, 
                  SEGHP_PRIM_AGENT_STATUS) ;

        addElement(nwElementsPanel, 
                  rs.getString("SEG_HP_NO_OF_NODES"), 
                  0, 
                  SEGHP_NO_OF_NODES) ;

        // The IP and IPX count labels reuse the node count label with a fixed, untranslated
        // prefix.
        addElement(nwElementsPanel, 
                  new StringBuffer("IP ").append(
                  rs.getString("SEG_HP_NO_OF_NODES")).toString(), 
                  1, 
                  SEGHP_NO_OF_IP_NODES) ;

        addElement(nwElementsPanel, 
                  new StringBuffer("IPX ").append(
                  rs.getString("SEG_HP_NO_OF_NODES")).toString(), 
                  2, 
                  SEGHP_NO_OF_IPX_NODES) ;

        addElement(nwElementsPanel, 
                  rs.getString("SEG_HP_NO_OF_SERVERS"), 
                  0, 
                  SEGHP_NO_OF_SERVERS) ;

        addElement(nwElementsPanel, 
                  rs.getString("SEG_HP_NO_OF_WS/OTHERS"), 
                  1, 
                  SEGHP_NO_OF_WS_OTHERS) ;

        addElement(nwElementsPanel, 
                  rs.getString("SEG_HP_NO_OF_NW_PROBES"), 
                  2, 
                  SEGHP_NO_OF_NW_PROBES) ;

        addElement(nwElementsPanel, 
                  rs.getString("SEG_HP_NO_OF_SWITCHES"), 
                  0, 
                  SEGHP_NO_OF_SWITCHES) ;

        addElement(nwElementsPanel, 
                  rs.getString("SEG_HP_NO_OF_ROUTERS"), 
                  1, 
                  SEGHP_NO_OF_ROUTERS) ;

        addElement(nwElementsPanel, 
                  rs.getString("SEG_HP_NO_OF_HUBS"), 
                  2, 
                  SEGHP_NO_OF_HUBS) ;

        summaryPanel.add(infoPanel.getComponent()) ;
        summaryPanel.add(nwElementsPanel.getComponent()) ;

        return summaryPanel ;
    }

    /**
     * The setters end by setting the horizontal scroll model to 0, which shows the start of the
     * text when it is wider than the field.
     */
    void setSegName(String name) {
        NodeInfoPanelElement ele = (NodeInfoPanelElement)
                nodeInfoPanelElements.elementAt(SEGHP_NAME);
        ((JTextField)ele.comp).setText(name);
        ((JTextField)ele.comp).getHorizontalVisibility().setValue(0);
    }

    /**
     * Joins the first address with the rest in reverse order, each preceded by the bundle's COMMA
     * string. For example, {"a","b","c"} gives "a", COMMA, "c", COMMA, "b". A null or empty array
     * shows a single space, as addElement does.
     */
    void setSegIPAddresses(String[] ipaddress) {

        StringBuffer ipaddressList = null ;

        if (ipaddress == null || ipaddress.length == 0) {
	    ipaddressList = new StringBuffer(" ") ;
        } else {
	    ipaddressList = new StringBuffer(ipaddress[0]) ;
            for (int i = ipaddress.length - 1 ; i > 0 ; i--) {
		ipaddressList.append(SeghpView.resourceBundle.getString("COMMA")).
                              append(ipaddress[i]);
            }
        }

        NodeInfoPanelElement ele = (NodeInfoPanelElement)
                nodeInfoPanelElements.elementAt(SEGHP_IPADDR);
        ((JTextField)ele.comp).setText(ipaddressList.toString()) ;
        ((JTextField)ele.comp).getHorizontalVisibility().setValue(0);
    }

    /**
     * Builds the list in the same order as setSegIPAddresses: the first entry, then the remaining
     * entries from last to second.
     */
    void setSegIPXAddresses(String[] ipxaddress) {

        StringBuffer ipxaddressList = null ;

        if (ipxaddress == null || ipxaddress.length == 0) {
	    ipxaddressList = new StringBuffer(" ") ;
        } else {
	    ipxaddressList = new StringBuffer(ipxaddress[0]) ;

            for (int i = ipxaddress.length - 1; i > 0 ; i--) {

		ipxaddressList.append(SeghpView.resourceBundle.getString("COMMA")).
                              append(ipxaddress[i]);
            }
        }

        NodeInfoPanelElement ele = (NodeInfoPanelElement)
                nodeInfoPanelElements.elementAt(SEGHP_IPXADDR);
        ((JTextField)ele.comp).setText(ipxaddressList.toString()) ;
        ((JTextField)ele.comp).getHorizontalVisibility().setValue(0);
    }

    void setSegType(int type) {
        NodeInfoPanelElement ele = (NodeInfoPanelElement)
                nodeInfoPanelElements.elementAt(SEGHP_TYPE);
        ((JTextField)ele.comp).setText(SeghpUtils.getSegTypeAsString(type)); 
        ((JTextField)ele.comp).getHorizontalVisibility().setValue(0);
    }


    /**
     * Writes to the type field, not a separate status field, by appending "(monitored text)" to
     * its current text. Call it after setSegType, because each call adds another suffix and a
     * later setSegType call erases it.
     */
    void setSegStatus(boolean status) {
        NodeInfoPanelElement ele = (NodeInfoPanelElement)
                nodeInfoPanelElements.elementAt(SEGHP_TYPE);
        String uStr = status ? 
		        SeghpView.resourceBundle.getString("SEG_HP_MONITORED") : 
	                SeghpView.resourceBundle.getString("SEG_HP_NOT_MONITORED");
        ((JTextField)ele.comp).setText(new StringBuffer(String.valueOf(((JTextField)ele.comp).getText())).append("(").append(uStr).append(")").toString());
        ((JTextField)ele.comp).getHorizontalVisibility().setValue(0);
    }

    void setPrimaryAgentName(String name) {
        NodeInfoPanelElement ele = (NodeInfoPanelElement)
                nodeInfoPanelElements.elementAt(SEGHP_PRIM_AGENT_NAME);
        ((JTextField)ele.comp).setText(name); 
        ((JTextField)ele.comp).getHorizontalVisibility().setValue(0);
    }

    /**
     * Converts the numeric status to text with SeghpUtils and delegates to the String overload.
     */
    void setPrimaryAgentStatus(int status) {
        setPrimaryAgentStatus(SeghpUtils.getAgentStatusAsString(status));
    }

    void setPrimaryAgentStatus(String status) {
        NodeInfoPanelElement ele = (NodeInfoPanelElement)
                nodeInfoPanelElements.elementAt(SEGHP_PRIM_AGENT_STATUS);
        ((JTextField)ele.comp).setText(status);
    }

    /**
     * Copies the nine counts from services into slots 0 to 8. A null services argument throws
     * NullPointerException.
     */
    void setServices(Services services) {
        addServicesToPanel(SEGHP_NO_OF_NODES,
                    services.noOfNodes) ;
        addServicesToPanel(SEGHP_NO_OF_IP_NODES,
                    services.noOfIPNodes) ;
        addServicesToPanel(SEGHP_NO_OF_IPX_NODES,
                    services.noOfIPXNodes) ;
        addServicesToPanel(SEGHP_NO_OF_SERVERS,
                    services.noOfServers) ;
        addServicesToPanel(SEGHP_NO_OF_WS_OTHERS,
                    services.noOfWorkStations) ;
        addServicesToPanel(SEGHP_NO_OF_NW_PROBES,
                    services.noOfNetworkProbes) ;
        addServicesToPanel(SEGHP_NO_OF_SWITCHES,
                    services.noOfSwitches) ;
        addServicesToPanel(SEGHP_NO_OF_ROUTERS,
                    services.noOfRouters) ;
        addServicesToPanel(SEGHP_NO_OF_HUBS,
                    services.noOfHubs) ;
    }
    
    /**
     * Drops the references to the panel and the elements. Any setter called afterwards throws
     * NullPointerException.
     */
    void shutdown() {
        SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "shutdown in summ");
        summaryPanel = null;
        nodeInfoPanelElements = null;
    }
    
    /**
     * Creates a label and a borderless, non-editable field that starts blank, adds the pair to the
     * given panel column, and records it at slot eleNo, replacing any earlier entry there.
     */
    private void addElement(NodeInfoPanel panel, 
                    String label, 
                    int col, 
                    int eleNo) {

        JLabel jLabel = new JLabel(label) ;
        JTextField jText = new JTextField(" ");
	jText.setEditable(false);
        jText.setBorder(new EmptyBorder(0,0,0,0));
        NodeInfoPanelElement ele = new NodeInfoPanelElement(jLabel, jText) ;
        panel.add(col, jLabel, jText) ;
        nodeInfoPanelElements.setElementAt(ele, eleNo);
    }

    /**
     * Shows the count j in decimal form in the field at slot i, which must already have been
     * filled by initGui.
     */
    private void addServicesToPanel(int i,int j){
         
    NodeInfoPanelElement ele = 
                 (NodeInfoPanelElement)(nodeInfoPanelElements.elementAt(i));
    ((JTextField)ele.comp).setText(String.valueOf(j));
    } 

}
