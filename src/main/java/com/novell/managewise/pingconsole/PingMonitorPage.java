/*
 * Lets a user choose, for each address of one ping target node, which services are polled and with
 * what timeout, polling interval and alarm-on-status-change flag. Each address has its own list
 * model in allMonitoredModels, IP addresses first and then IPX addresses, but only one is shown at
 * a time through monitoredModel. currentModel records which slot is shown, so monitoredModel is
 * copied back into that slot before the view switches, before validation and before the slots are
 * read. The constructor loads the slots from the node information, builds the widgets, attaches
 * one shared event handler and then fills the view. validateData, getRetainedTargetEntries and
 * getDeletedTargetEntries then turn the edited slots into results for the caller.
 */
package com.novell.managewise.pingconsole;

import com.novell.managewise.pingserver.NodeInfo;
import com.novell.managewise.pingserver.NodeInfoArrayHolder;
import com.novell.managewise.pingserver.PingTargetTableConstants;
import com.novell.managewise.pingserver.Service;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PingMonitorPage extends JPanel implements PingGUIConstants, 
PingTargetEntryConstants, PingTargetTableConstants,
PingServiceAdditionListenerIfc
{

	/**
	 * Action commands given to the buttons; AddTargetsEventHandler.actionPerformed compares
	 * against these strings to pick the branch to run.
	 */
	public static final String ADD_BUTTON_ACTION_COMMAND = "AddButton";
	public static final String REMOVE_BUTTON_ACTION_COMMAND = "RemoveButton";
	public static final String ADD_SERVICE_BUTTON_ACTION_COMMAND = "AddServiceButton";

	private ResourceBundle resource;
	private PingTargetEntryImpl targetEntry;
	/**
	 * Used to enable the OK/Apply buttons whenever the page changes, and to supply the owner frame
	 * for the custom service dialog.
	 */
	PingPageSnapin pageSnapin;

	private String targetName;
	/**
	 * Element i matches allMonitoredModels[i].
	 */
	private String[] targetIPAddress;
	/**
	 * Element k matches allMonitoredModels[iplen + k], so the IPX slots come after all the IP
	 * slots.
	 */
	private String[] targetIPXAddress;
	private String targetMACAddress;

	/**
	 * Holds one model of ListItem objects per address, iplen + ipxlen in all; with two IP
	 * addresses and one IPX address, slots 0 and 1 are IP and slot 2 is IPX.
	 */
	private DefaultListModel[] allMonitoredModels;
	/**
	 * Slot whose items monitoredModel shows; it must be written back with copyListModel before
	 * this index changes, or the edits made to that address are lost.
	 */
	private int currentModel;
	/**
	 * Node information as first received; the constructor loads from it and
	 * getDeletedTargetEntries compares against it.
	 */
	private NodeInfoArrayHolder nodeDetails;
	private int iplen;
	private int ipxlen;

	private JComboBox ipCombo;
	private JComboBox ipxCombo;
	/**
	 * Holds PROTOCOL_IP_SELECTED or PROTOCOL_IPX_SELECTED to show which radio button is active;
	 * the radio handlers use it to decide whether the available list must be rebuilt.
	 */
	private int  protocol;
	/**
	 * Set to "IP" in initializeGUI and used to preselect that entry whenever the full service list
	 * is shown.
	 */
	private String ip;
	private String time;
	private String nfs;
	/**
	 * Sole entry of the available list while IPX is active.
	 */
	private static final String ipx = "IPX";
	private String snmp;
	private String dns;

	private String tftp;
	private String echo;
	private String wuser;
	private String dhcp;
	private String http;
	private String ftp;
	private String smtp;
	private String https;
	private String nntp;
	private String localhostLabel;
	
	private JList availableList;
	private JList monitoredList;
	/**
	 * Holds plain service-name strings, while monitoredModel holds ListItem objects.
	 */
	private DefaultListModel availableModel;
	private DefaultListModel monitoredModel;
	private JButton addButton;
	private JButton removeButton;
	private PingGeneralButton addServiceButton;
	private PingTextField intervalField;
	private PingTextField timeoutField;
	private JCheckBox statusAlarmCheckBox;
	private JRadioButton ipRadio;
	private JRadioButton ipxRadio;
	private ButtonGroup buttonGroup;
	/**
	 * Created on first use in launchAddServiceDialog and reused after that.
	 */
	private PingCustomServiceDialog serviceDialog;
	private PingPollingClient client;
	/**
	 * Service catalogue used to reject duplicate custom names and to fill the available list.
	 */
	private PingServiceList services;
	/**
	 * Parses the interval and timeout fields in the default locale; parse reads a leading number
	 * and stops there, so "45s" gives 45, and intValue turns "12.9" into 12.
	 */
	private NumberFormat numberFormat;

	/**
	 * Appends each selected available service to the shown list as a ListItem with
	 * DEFAULT_TIMEOUT, DEFAULT_INTERVAL and the alarm off, skipping names already present. It then
	 * selects one item and loads its values into the option fields.
	 */
	public void addService() {

		int index = -1;
		Object[] strs = availableList.getSelectedValues();
		if ((strs == null) || (strs.length <= 0)) {
			return;
		}

		for (int i = 0; i < strs.length; i++) {
			// index is overwritten on every pass, so after the loop it reflects only the last
			// selected name.
			index = indexOf((String)strs[i]);
			if (index < 0) { // service doesn't already 
// exist in the monitored 
// model
				// append at the end of the list.
				monitoredModel.addElement(new ListItem((String)strs[i], DEFAULT_TIMEOUT, DEFAULT_INTERVAL, false));
				pageSnapin.setEnableOKApplyButtons(true);
			}
		}
		// -1 means the last name was just appended, so it sits at the end. Example: the list is
		// [IP] and SNMP is added, so SNMP goes to index 1 and index becomes 2 - 1 = 1. If that
		// name was already monitored at index 0, index stays 0 and the existing item is selected
		// instead.
		if (index == -1) {
			index = monitoredModel.getSize() - 1;
		}

		ListItem value = (ListItem)monitoredModel.elementAt(index);            

		// select the item in the listbox just added.
		monitoredList.setSelectedValue(value, true); 
		// The fields mirror the selected item, and the handler writes their edits back into that
		// same ListItem.
		timeoutField.setText(String.valueOf(value.timeout));
		intervalField.setText(String.valueOf(value.interval));
		statusAlarmCheckBox.setSelected(value.alarm);

		timeoutField.setEnabled(true);
		intervalField.setEnabled(true);
		statusAlarmCheckBox.setEnabled(true);

		// Clearing the selection fires valueChanged for availableList, which disables addButton
		// until a new service is picked.
		availableList.clearSelection();
		return;        
	}// End Of addService()

	/**
	 * Registers a custom service under its upper-cased name, for example "http" becomes "HTTP". A
	 * name already in services returns DUPLICATE_SERVICE_PARAMETER without calling the client.
	 * Otherwise the new Service is sent to client.addService. SERVICE_ADDED shows, selects and
	 * records it; DUPLICATE_SERVICE_PARAMETER shows and records it without selecting it. Any other
	 * status leaves both lists unchanged and is returned to the caller.
	 */
	public int addService(String name, int timeout) {

		// Retrieve the available model with this service in it. If
		// it exists already, then return error.status.
		String serviceName = name.toUpperCase();
		int status = 0;
		Service svc = services.getService(serviceName);
		if (svc == null) {
			svc = new Service(serviceName, timeout);
			status = client.addService(svc, 0);
			if (status == SERVICE_ADDED) {
				availableModel.addElement(serviceName);
				availableList.setSelectedValue(serviceName, true);                
				services.addService(svc);
			}// End Of status is not in error
			else  
				// if the error code is -2, then add
				// it to the list of services.
				if (status == DUPLICATE_SERVICE_PARAMETER) {
					availableModel.addElement(serviceName);
					services.addService(svc);
				}
		}// end if service exists
		else {
			status = DUPLICATE_SERVICE_PARAMETER; // service exists already
		}
		return status;
	}// End of Additional Service
	public void removeService() {                            
		// Example: selected indices {1, 3} become {3, 1}. Removing 3 first leaves index 1 pointing
		// at the same item, whereas removing 1 first would move the old index 3 to 2.
		int[] selectedIndexes = sort(monitoredList.getSelectedIndices());
		// sort returns null only when it is given null.
		if (selectedIndexes == null) {                
			return;
		}
		// indexes are sorted in descending order, so removal doesn't shift the remaining ones
		for (int i = 0; i < selectedIndexes.length; i++) {                
			monitoredModel.removeElementAt(selectedIndexes[i]);
		}
		pageSnapin.setEnableOKApplyButtons(true);
		// Nothing is selected after the removal, so the remove button and the option controls are
		// disabled until a new selection is made.
		removeButton.setEnabled(false);
		timeoutField.setEnabled(false);
		intervalField.setEnabled(false);
		statusAlarmCheckBox.setEnabled(false);
	}

	/**
	 * Builds one entry per monitored item across every address, carrying the item's interval,
	 * timeout and alarm flag plus the node's MAC address. Before reading the slots it copies the
	 * shown list back into its slot, so unsaved edits are included. It returns an empty array, not
	 * null, when nothing is monitored.
	 */
	public PingTargetEntryImpl[] getRetainedTargetEntries() {
		PingTargetEntryImpl[] newEntries = null;
		Vector tempNewEntries = null;

		// Starting capacity is one entry per address, growing by 3 when full.
		tempNewEntries = new Vector(iplen+ipxlen, 3);

		// first copy the current list (is the default currentModel=ipCombo.getSelectedIndex())
		copyListModel(monitoredModel, allMonitoredModels[currentModel]);

		ListItem litem = null;
		PingTargetEntryImpl target = null;

		for(int i=0; i<iplen; i++) {
			int size = allMonitoredModels[i].getSize();

			for(int j=0; j<size; j++) {
				litem = (ListItem) allMonitoredModels[i].elementAt(j);
				PingClientUtility.debugOut("Jordan: In getRetainedTargets: targetName = " +targetName);
				target = PingTargetEntryImpl.newPingTargetEntryImpl(targetName,targetIPAddress[i],
						litem.service);
				target.interval(litem.interval);
				target.timeout(litem.timeout);
				target.alarmOnStatusChange(litem.alarm);
				target.macAddress(targetMACAddress);
				tempNewEntries.addElement(target);
			}
		}

		// IPX slots come after the IP slots. With iplen 2 and ipxlen 1, slot 2 is read with
		// targetIPXAddress[2 - 2], which is targetIPXAddress[0].
		int endLoop = iplen+ipxlen;

		for(int i=iplen; i<endLoop; i++) {
			int size = allMonitoredModels[i].getSize();

			for(int j=0; j<size; j++) {
				litem = (ListItem) allMonitoredModels[i].elementAt(j);
				target = PingTargetEntryImpl.newPingTargetEntryImpl(targetName,targetIPXAddress[i-iplen],litem.service);
				target.interval(litem.interval);
				target.timeout(litem.timeout);
				target.alarmOnStatusChange(litem.alarm);
				target.macAddress(targetMACAddress);
				tempNewEntries.addElement(target);
			}
		}

		// Copies the Vector into a typed array, keeping the order in which entries were built.
		int s = tempNewEntries.size();

		newEntries = new PingTargetEntryImpl[s];
		for(int i=0; i<s; i++) {
			newEntries[i] = (PingTargetEntryImpl)tempNewEntries.elementAt(i);
		}

		return newEntries;
	}

	/**
	 * Finds the services in the original node information that are no longer in the slot for their
	 * address. The entries it builds keep the original interval, timeout and alarm values, and no
	 * MAC address is set. It returns null rather than an empty array when nothing was removed.
	 */
	public PingTargetEntryImpl[] getDeletedTargetEntries() {
		PingTargetEntryImpl[] newEntries = null;
		Vector tempNewEntries = null;

		int size = nodeDetails.value.length;
		NodeInfo[] info = nodeDetails.value;
		boolean found;

		tempNewEntries = new Vector(iplen+ipxlen,3);

		// save the current list i.e. the monitoredModel to allMonitoredModels[currentModel]
		// before comparing it with the original node information.
		copyListModel(monitoredModel, allMonitoredModels[currentModel]);

		// A single record named "NONE" stands for a node with no services, so there is nothing
		// that could have been deleted; the constructor uses the same test.
		if( !((size==1) && (info[0].service.equals("NONE"))) ) {

			for(int i=0; i<size; i++) {            	
				found = false;
				DefaultListModel model = allMonitoredModels[info[i].index];
				int msize = model.getSize();
				for(int j=0; j<msize; j++) {
					// Only the service name is compared, so a service whose timeout or interval
					// changed still counts as kept.
					if  (((ListItem)model.elementAt(j)).service.equals(info[i].service) ) {
						found = true;
						break;
					} // end of if
				} // end of for j = 0..

				if(!found)
				{
					String node;

					// The slot index decides the address. With iplen 2, index 1 maps to
					// targetIPAddress[1] and index 2 maps to targetIPXAddress[0].
					if(info[i].index < iplen) {
						node = targetIPAddress[info[i].index];
					} else {
						node = targetIPXAddress[info[i].index-iplen];
					}
					PingTargetEntryImpl tg = PingTargetEntryImpl.newPingTargetEntryImpl(targetName,
							node,info[i].service);
					tg.interval(info[i].interval);
					tg.timeout(info[i].timeout);
					tg.alarmOnStatusChange(info[i].alarm);

					tempNewEntries.addElement(tg);
				} // end of if(!found)
			} // end of for i = 0..
		} // end if size
		int s = tempNewEntries.size();

		if(s > 0) {
			newEntries = new PingTargetEntryImpl[s];
			for(int i=0; i<s; i++) {
				newEntries[i] = (PingTargetEntryImpl)tempNewEntries.elementAt(i);
			}
		}
		return newEntries;
	}

	public String getInterval() {
		return intervalField.getText();
	}

	public String getTimeout() {
		return timeoutField.getText();
	}
	
	/**
	 * A null value leaves the field unchanged; setTimeout behaves the same way.
	 */
	public void setInterval(String value) {
		if(value != null) {
			intervalField.setText(value);
		}
	}

	public void setTimeout(String value) {
		if(value != null) {
			timeoutField.setText(value);
		}
	}
	
	/**
	 * The page requests focus first and then the field.
	 */
	public void setFocusToTimeoutField() {
		requestFocus();
		timeoutField.requestFocus();
	}

	public void setFocusToIntervalField() {
		requestFocus();
		intervalField.requestFocus();
	}

	/**
	 * Counts only the items of the address being shown, not the total across all addresses.
	 */
	public int getNumberOfMoniteredServices() {
		return monitoredModel.getSize();
	}

	/**
	 * Linear search comparing each ListItem.service to the argument with String.equals, so a
	 * non-String argument never matches; returns the first matching index or -1.
	 */
	private int indexOf( Object monitoreditem )
	{
		ListItem item = null;
		for( int i =0; i < monitoredModel.getSize(); i++ )
		{
			item  = (ListItem)monitoredModel.elementAt(i);
			if( item.service.equals(monitoreditem) )
				return i;
		}
		return -1;

	} /* indexOf() */
	
	/**
	 * With a null tNode no component is created and every field keeps its default value.
	 */
	public PingMonitorPage(PingPageSnapin pgSnapin, PingTargetNode tNode,
			NodeInfoArrayHolder nInfo, PingPollingClient client) {
		super(new GridBagLayout());
		pageSnapin = pgSnapin;
		if( tNode != null ) {

			targetName = tNode.getName();
			targetIPAddress = tNode.getIPAddresses();
			targetIPXAddress = tNode.getIPXAddresses();
			targetMACAddress = tNode.getMACAddress();            

			nodeDetails = nInfo;
			this.client = client;

			// Placeholder that initializeGUI replaces with the client's catalogue; it stays in
			// place when client is null.
			services = new PingServiceList(); // dummy initialization            

			// A null address array counts as zero addresses.
			iplen = (targetIPAddress != null) ? targetIPAddress.length : 0;
			ipxlen = (targetIPXAddress != null) ? targetIPXAddress.length : 0;

			// The array is allocated only when the node has at least one address.
			if((iplen+ipxlen) > 0) {
				allMonitoredModels = new DefaultListModel[iplen+ipxlen];
			}

			for(int i=0; i<(iplen+ipxlen); i++) {
				allMonitoredModels[i] = new DefaultListModel();
			}

			// now go through the node information and insert each entry into the corresponding monitoredModel
			int size = nInfo.value.length;

			if( !((size==1) && (nInfo.value[0].service.equals("NONE"))) ) {

				NodeInfo[] info = nInfo.value;

				for(int j=0; j<size; j++) {
					// Each record's index picks its address slot. Note that ListItem takes the
					// timeout before the interval.
					allMonitoredModels[info[j].index].addElement(new ListItem(info[j].service, info[j].timeout,
							info[j].interval, info[j].alarm));
					PingClientUtility.debugOut("PingMonitorPage <init> : For index "+info[j].index+" added "+info[j].service);
				}
			} 
			// Slot 0 is the first IP address when any exist; otherwise it is the first IPX
			// address.
			currentModel = 0; // i.e, start with ipaddress[0]         

			// The bundle must be loaded before addComponents, because every label and tooltip is
			// read from it.
			resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle",Locale.getDefault());                
			numberFormat = NumberFormat.getNumberInstance();

			// Order matters: listeners attach to components that addComponents creates, and
			// initializeGUI fills the lists only afterwards, so its selections reach valueChanged.
			addComponents();
			addListenersToComponents();
			initializeGUI();

		}// end if node is non-null
	}// end of constructor

	/**
	 * Stacks the target panel, the service list panel and the options panel in one column, in that
	 * order. createComponents must run first, because the panel builders place the components it
	 * creates.
	 */
	private void addComponents() {
		JPanel panel1 = null;

		GridBagConstraints c = new GridBagConstraints();

		createComponents();
		setLayout(new GridBagLayout());
		panel1 = createPingTargetPanel();
		PingClientUtility.addComponent(this,panel1,c,new Insets(14,14,0,14),0,1,1,1,1.0d,1.0d,GridBagConstraints.BOTH,GridBagConstraints.CENTER);
		panel1 =createServiceListPanel();
		PingClientUtility.addComponent(this,panel1,c,new Insets(14,14,0,14),0,2,1,1,1.0d,1.0d,GridBagConstraints.BOTH,GridBagConstraints.CENTER);
		panel1 = createPingOptionsPanel();
		PingClientUtility.addComponent(this,panel1,c,new Insets(14,14,14,14),0,3,1,1,1.0d,1.0d,GridBagConstraints.BOTH,GridBagConstraints.CENTER);
	}

	/**
	 * Creates the lists, buttons, combos, fields and check box that the panel builders lay out and
	 * addListenersToComponents wires.
	 */
	private void createComponents() {
		String addbuttonlabel = PingClientUtility.getResourceString(resource,"AddButtonLabel");
		String addbuttontooltip = PingClientUtility.getResourceString(resource,"MonitorPageAddButtonTooltip");
		String removebuttonlabel = PingClientUtility.getResourceString(resource,"RemoveButtonLabel");
		String removebuttontooltip = PingClientUtility.getResourceString(resource,"MonitorPageRemoveButtonTooltip");

		availableModel = new DefaultListModel();
		availableList = new JList(availableModel);
		availableList.setVisibleRowCount(4);
		// A prototype value makes JList size every cell from the text "SNMP" instead of measuring
		// each entry.
		availableList.setPrototypeCellValue(new String("SNMP"));
		monitoredModel = new DefaultListModel();
		monitoredList = new JList(monitoredModel);
		monitoredList.setPrototypeCellValue(new String("SNMP"));

		addButton = new PingGeneralButton(addbuttonlabel,ADD_BUTTON_ACTION_COMMAND,addbuttontooltip);
		addButton.setMargin(new Insets(0,0,0,0));
		removeButton = new PingGeneralButton(removebuttonlabel,REMOVE_BUTTON_ACTION_COMMAND,removebuttontooltip);
		removeButton.setMargin(new Insets(0,0,0,0));            
		ipCombo = new JComboBox();

		// Heavyweight popups let the drop-down draw above any heavyweight components around it.
		ipCombo.setLightWeightPopupEnabled(false);
		// Both combos start disabled; initializeGUI enables the one for the active protocol.
		ipCombo.setEnabled(false);            
		ipxCombo = new JComboBox();            
		ipxCombo.setLightWeightPopupEnabled(false);
		ipxCombo.setEnabled(false);            

		intervalField = new PingTextField(INTERVAL_FIELD_INPUT_LENGTH,10);
		intervalField.setMargin(new Insets(0,0,0,0));
		timeoutField = new PingTextField(TIMEOUT_FIELD_INPUT_LENGTH,10);            
		timeoutField.setMargin(new Insets(0,0,0,0));            
		statusAlarmCheckBox = new JCheckBox(PingClientUtility.getResourceString(resource,"AlarmOnStatusCheckBoxLabel")); 
		PingClientUtility.setText(statusAlarmCheckBox,PingClientUtility.getResourceString(resource,"AlarmOnStatusCheckBoxLabel"));
		statusAlarmCheckBox.setMargin(new Insets(0,0,0,0));            
	}

	/**
	 * Puts the available list on the left, the add and remove buttons in a middle column and the
	 * monitored list on the right, with the custom service button on a row below.
	 */
	private JPanel createServiceListPanel() {
		GridBagConstraints c = new GridBagConstraints();
		JPanel servicepanel = null;
		Container leftPanel = null;
		Container rightPanel = null;
		Container buttonPanel1 = null;
		Container buttonPanel2 = null;
		Container catButton = null;
		JScrollPane sp = null;

		String servicePanelTitle = PingClientUtility.getResourceString(resource,"MonitorPageServicesTitle");
		String availableservicesLabel = PingClientUtility.getResourceString(resource,"MonitorPageAvailableServicesLabel");
		String monitoredservicesLabel = PingClientUtility.getResourceString(resource,"MonitorPageMonitoredServicesLabel");

		// left panel
		leftPanel = new JPanel() {
			// get rid of the default insets for this container
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};            

		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(new JLabel(availableservicesLabel),BorderLayout.NORTH);
		// The vertical scroll bar is always shown, and the horizontal one appears only when it is
		// needed.
		sp = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.getViewport().setView(availableList);
		leftPanel.add(sp,BorderLayout.CENTER);

		// right panel
		rightPanel = new JPanel() {
			// get rid of the default insets for this container
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};            

		rightPanel.setLayout(new BorderLayout());            
		rightPanel.add(new JLabel(monitoredservicesLabel),BorderLayout.NORTH);

		sp = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.getViewport().setView(monitoredList);
		rightPanel.add(sp,BorderLayout.CENTER);            

		// middle panel
		buttonPanel1 = new JPanel() {
			// get rid of the default insets for this container
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};

		// add and remove buttons, one panel each
		buttonPanel2 = new JPanel();
		catButton = new JPanel();
		buttonPanel2.add(addButton);            
		catButton.add(removeButton);

		buttonPanel1.setLayout(new GridBagLayout());            
		// Empty panels in the first and last rows of the button column surround the add and remove
		// buttons.
		PingClientUtility.addComponent(buttonPanel1,new JPanel(),c,null,0,0,1,1,1.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER);
		PingClientUtility.addComponent(buttonPanel1,buttonPanel2,c,null,0,1,1,1,1.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.SOUTH);
		PingClientUtility.addComponent(buttonPanel1,catButton,c,null,0,2,1,1,1.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER);
		PingClientUtility.addComponent(buttonPanel1,new JPanel(),c,null,0,3,1,1,1.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER);
		// panel for the service list.

		servicepanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};            

		servicepanel.setLayout( new GridBagLayout() );
		servicepanel.setBorder(LineBorder.createBlackLineBorder());            
		PingClientUtility.addComponent(servicepanel,leftPanel,c,new Insets(14,14,0,0),0,0,1,1,5.0d,1.0d,GridBagConstraints.BOTH,GridBagConstraints.CENTER);
		PingClientUtility.addComponent(servicepanel,buttonPanel1,c,new Insets(14,14,0,0),1,0,1,1,1.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER);
		PingClientUtility.addComponent(servicepanel,rightPanel,c,new Insets(14,14,0,14),2,0,1,1,5.0d,1.0d,GridBagConstraints.BOTH,GridBagConstraints.CENTER);            

		// control buttons panel.
		Container buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};

		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,14));
		String addtoservicesLabel = PingClientUtility.getResourceString(resource,"PingAddCustomServiceButton");
		String addtoservicesTooltip = PingClientUtility.getResourceString(resource,"AddToServicesTooltip");

		addServiceButton = new PingGeneralButton(addtoservicesLabel,ADD_SERVICE_BUTTON_ACTION_COMMAND,addtoservicesTooltip);
		buttonPanel.add(addServiceButton);
		PingClientUtility.addComponent(servicepanel,buttonPanel,c,new Insets(0,14,4,0),0,1,1,1,0.0d,0.0d,
				GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);

		return servicepanel;
	}

	/**
	 * The two radio buttons share a ButtonGroup, so only one protocol can be active; each is
	 * paired with the combo listing that protocol's addresses.
	 */
	private JPanel createPingTargetPanel() {
		JPanel targetpanel = null;
		String targetTabTitle = null;

		GridBagConstraints c = new GridBagConstraints();

		buttonGroup = new ButtonGroup();

		targetTabTitle = PingClientUtility.getResourceString(resource, "MonitorPingTargetTabTitle");        
		String ipradiolabel = PingClientUtility.getResourceString(resource,"IPFieldLabel");
		String ipxradiolabel = PingClientUtility.getResourceString(resource,"IPXFieldLabel");
		ipRadio = new JRadioButton(ipradiolabel);
		PingClientUtility.setText(ipRadio,ipradiolabel);
		ipxRadio = new JRadioButton(ipxradiolabel);
		PingClientUtility.setText(ipxRadio,ipxradiolabel);
		ipRadio.setMargin(new Insets(0,0,0,0));
		ipxRadio.setMargin(new Insets(0,0,0,0));
		// actionPerformed matches these action commands.
		ipRadio.setActionCommand("IPRadioButton");
		ipxRadio.setActionCommand("IPXRadioButton");            
		buttonGroup.add(ipRadio);
		buttonGroup.add(ipxRadio);

		targetpanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};
		targetpanel.setLayout(new GridBagLayout());            
// set the border
		targetpanel.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(),targetTabTitle));

// Add the IPRadio and IPCombo box entries
		PingClientUtility.addComponent(targetpanel,ipRadio,c,new Insets(15,14,0,14),0,0,1,1,1.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		PingClientUtility.addComponent(targetpanel,ipCombo,c,new Insets(15,6,0,14),1,0,1,1,1.0d,0.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
// Add the IPXRadio and ipxCombo box entries
		PingClientUtility.addComponent(targetpanel,ipxRadio,c,new Insets(8,14,14,14),0,1,1,1,1.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		PingClientUtility.addComponent(targetpanel,ipxCombo,c,new Insets(8,6,14,14),1,1,1,1,10.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		return targetpanel;
	}

	/**
	 * Lays out the interval field with the seconds label, the timeout field with the milliseconds
	 * label, and the alarm check box.
	 */
	private JPanel createPingOptionsPanel() {
		JPanel optionspanel = null;
		String optionsTabTitle = null;

		GridBagConstraints c = new GridBagConstraints();

		optionsTabTitle = PingClientUtility.getResourceString(resource,"PollingPingOptionsTabTitle");
		String pollingintervalLabel = PingClientUtility.getResourceString(resource,"PollingIntervalLabel");
		String timeoutLabel = PingClientUtility.getResourceString(resource,"TimeoutLabel");

		String alarmLabel = PingClientUtility.getResourceString(resource,"AlarmOnStatusCheckBoxLabel");
		String millisecondsLabel = PingClientUtility.getResourceString(resource,"MilliSecondsLabel");
		String secondsLabel = PingClientUtility.getResourceString(resource,"SecondsLabel");

		optionspanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};            

		JLabel l = null;

		optionspanel.setLayout(new GridBagLayout());            
		optionspanel.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(),optionsTabTitle));
		l = new JLabel(pollingintervalLabel);
		PingClientUtility.addComponent(optionspanel,l,c,new Insets(15,14,0,0),0,0,1,1,1.0d,1.0d,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		PingClientUtility.setLabelMnemonic(l, pollingintervalLabel, intervalField);            
		PingClientUtility.addComponent(optionspanel,intervalField,c,new Insets(15,6,0,0),1,0,1,1,2.0d,1.0d,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		PingClientUtility.addComponent(optionspanel, new JLabel(secondsLabel),c, new Insets(15,6,0,14),2,0,1,1,5.0d,1.0d, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
		l = new JLabel(timeoutLabel);

		PingClientUtility.addComponent(optionspanel,l,c,new Insets(8,14,0,0),0,1,1,1,1.0d,1.0d,GridBagConstraints.NONE,GridBagConstraints.WEST);
		PingClientUtility.setLabelMnemonic(l, timeoutLabel, timeoutField);            
		PingClientUtility.addComponent(optionspanel,timeoutField,c,new Insets(8,6,0,0),1,1,1,1,2.0d,1.0d,
				GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		PingClientUtility.addComponent(optionspanel, new JLabel(millisecondsLabel), c,new Insets(8,6,0,14),2,1,1,1,5.0d,1.0d,
				GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		PingClientUtility.addComponent(optionspanel,statusAlarmCheckBox,c,new Insets(8,14,14,0),0,3,1,1,1.0d,1.0d,GridBagConstraints.NONE,GridBagConstraints.WEST);

		return optionspanel;
	}

	/**
	 * One handler instance serves every component; it tells events apart by action command or by
	 * source.
	 */
	private void addListenersToComponents()
	{
		AddTargetsEventHandler actListener = new AddTargetsEventHandler(this);
		ipRadio.addActionListener(actListener);
		ipxRadio.addActionListener(actListener);
		addButton.addActionListener(actListener);
		removeButton.addActionListener(actListener);
		addServiceButton.addActionListener(actListener);

		// Each field gets both listener kinds, so pressing Enter (actionPerformed) and leaving the
		// field (focusLost) both store its value into the selected item.
		intervalField.addFocusListener(actListener);
		intervalField.addActionListener(actListener);
		timeoutField.addFocusListener(actListener);
		timeoutField.addActionListener(actListener);
		statusAlarmCheckBox.addItemListener(actListener);

		availableList.addMouseListener(actListener);
		availableList.addListSelectionListener(actListener);

		ipCombo.addActionListener(actListener);
		ipxCombo.addActionListener(actListener);
		// The combos send these commands with their action events, and actionPerformed checks for
		// them.
		ipCombo.setActionCommand("IPCombo");
		ipxCombo.setActionCommand("IPXCombo");            

		monitoredList.addMouseListener(actListener);
		monitoredList.addListSelectionListener(actListener);

	}

	/**
	 * Loads the catalogue from the client, sets default field values and fills both combos. IP
	 * becomes active if there is any IP address, with the full service list shown. Otherwise IPX
	 * becomes active, with only the IPX entry shown and custom services disabled. It then shows
	 * the slot at currentModel. With a null client it returns first, leaving the lists empty.
	 */
	private void initializeGUI() {
		if (client == null) {
			PingClientUtility.debugOut("MonitorPage - initializeGUI() - client is null");
			return;
		}

		Service[] servicesInfo = client.getAvailableServices(0);            
		services = new PingServiceList(servicesInfo);

		intervalField.setText(String.valueOf(DEFAULT_INTERVAL));
		intervalField.setEnabled(false);
		timeoutField.setText(String.valueOf(DEFAULT_TIMEOUT));
		timeoutField.setEnabled(false);
		ip = "IP";
		if (iplen > 0)  {
			ipRadio.setSelected(true);
			protocol = PROTOCOL_IP_SELECTED;
			for(int i=0; i<iplen; i++) {
				ipCombo.addItem(targetIPAddress[i]);
			}
			ipCombo.setSelectedItem(targetIPAddress[0]);
			protocol = PROTOCOL_IP_SELECTED;
			if(availableModel.getSize() > 0) {
				availableModel.removeAllElements();
			}
			addServicesToModel(services);
			// setSelectedValue selects "IP" when the list contains it and clears the selection
			// when it does not.
			availableList.setSelectedValue(ip,true);

			ipRadio.setSelected(true);

			ipCombo.setEnabled(true);
			ipxCombo.setEnabled(false);
		}
		else {
			ipRadio.setEnabled(false);
			ipCombo.setEnabled(false);
		}

		// The IPX addresses are listed even while IP is active, so the IPX radio can switch to
		// them later.
		if (ipxlen > 0 ) {
			for(int i=0; i<ipxlen; i++) {
				ipxCombo.addItem(targetIPXAddress[i]);
			}   
			ipxCombo.setSelectedItem(targetIPXAddress[0]);
			if( iplen == 0 ) {
				protocol = PROTOCOL_IPX_SELECTED;
				if(availableModel.getSize() > 0) {
					availableModel.removeAllElements();
				}
				availableModel.addElement(ipx);
				availableList.setSelectedValue(ipx,true);
				ipxRadio.setSelected(true);
				ipxCombo.setEnabled(true);                    
				// Custom services can be added only while IP is active; the IPX radio handler
				// disables this button as well.
				addServiceButton.setEnabled(false);
			}
		} else {
			ipxRadio.setEnabled(false);
			ipxCombo.setEnabled(false);                
		}

		// The check box stays disabled until a monitored item is selected.
		statusAlarmCheckBox.setEnabled(false);
		// So uncheck it
		statusAlarmCheckBox.setSelected(false);

		int size = allMonitoredModels[currentModel].getSize();
		if(size > 0) {
			for(int i=0; i<size; i++) {
				// The same ListItem objects are added, not copies, so edits made through the
				// fields change the stored slot's items too.
				monitoredModel.addElement(allMonitoredModels[currentModel].elementAt(i));
			}
		}

		// If no service ended up selected, adding stays disabled until valueChanged sees a
		// selection.
		if(availableList.getSelectedIndex() == -1) {
			addButton.setEnabled(false);
		}

		if(monitoredList.getSelectedIndex() == -1) {
			removeButton.setEnabled(false);
		}            
	}

	/**
	 * Replaces dest's contents with source's elements, keeping the same objects and the same
	 * order. When dest is monitoredModel, it also reloads the option fields from the list's
	 * selection after the refill, or disables them if nothing is selected.
	 */
	private void copyListModel( DefaultListModel source, DefaultListModel dest ) {            
		int sz;
		Object o = null;

		if(dest.getSize() > 0) { // clear the old.
			dest.removeAllElements();
		}

		sz = source.getSize();
		for(int i = 0; i<sz; i++) {
			o = source.elementAt(i);
			dest.addElement(o);
		}

		if( dest == monitoredModel) {
			int srcIndex = monitoredList.getSelectedIndex(); // index in source
			
			if(srcIndex == -1) {
				timeoutField.setEnabled(false);
				intervalField.setEnabled(false);
				statusAlarmCheckBox.setEnabled(false);                                    
				return;                    
			}                
			timeoutField.setText(String.valueOf((((ListItem)monitoredModel.elementAt(srcIndex)).timeout)));
			intervalField.setText(String.valueOf((((ListItem)monitoredModel.elementAt(srcIndex)).interval)));
			statusAlarmCheckBox.setSelected(((ListItem)monitoredModel.elementAt(srcIndex)).alarm);
			timeoutField.setEnabled(true);
			intervalField.setEnabled(true);
			statusAlarmCheckBox.setEnabled(true);
		}
	}


	// This method adds services to the model.
	private void addServicesToModel(PingServiceList services) {
		// Appends the name of each non-null service in enumeration order without clearing the list
		// first, so callers empty availableModel before calling it. A null enumeration adds
		// nothing.
		Enumeration o = services.elements();                        
		Service svc = null;
		if (o == null) {
			return;
		}            
		while(o.hasMoreElements()) {
			svc = (Service)o.nextElement();
			if (svc != null) {
				availableModel.addElement(svc.name);
			}// End of null service.
		}// End of while
	}            

	/*-----------------------------------------------------------------
				   END OF INITIALISATION FUNCTIONS
	-----------------------------------------------------------------*/

	/*-----------------------------------------------------------------
			START OF ADD SERVICE INTERFACE FUNCTION
	-----------------------------------------------------------------*/

	private void launchAddServiceDialog () {
		// create new dialog
		if(serviceDialog == null) {
			// Built only once; later calls just show the same dialog again.
			serviceDialog = new PingCustomServiceDialog(pageSnapin.getFrame(), this,this);
		}
		serviceDialog.showGUI();
	}

	/**
	 * Saves the shown list, then checks every item of every address in order. A timeout of 0 or
	 * less adds "Error24" to errorKey; an interval below 30 adds "Error25". On the first failure
	 * it shows that address, selects the item, focuses the field and returns false. Example: an
	 * interval of 20 gives Error25.
	 */
	public boolean validateData( StringBuffer errorKey )
	{
		copyListModel(monitoredModel, allMonitoredModels[currentModel]); 
		ListItem item = null;                
		int min_interval = 30;
		int size;
		int sz = iplen+ipxlen;
		
		// handles case where user types in 0 or bad values in the timeout or interval field but
		// doesn't change the focus before invoking apply or OK.

		for( int i = 0; i < sz; i++ ) {
			size = allMonitoredModels[i].getSize();
			for(int j=0; j<size; j++) {
				item = (ListItem)allMonitoredModels[i].elementAt(j);
				if( item.timeout <= 0 ) {
					errorKey.append("Error24");
					currentModel = i; 
					copyListModel(allMonitoredModels[i], monitoredModel);
					// make the invalid entry in the "monitored list" selected
					monitoredList.setSelectedIndex(j);
					// -1 is the value the handler stores when the text did not parse, so the field
					// is emptied instead of showing "-1"; the interval check below does the same.
					if ( item.timeout == -1 ) { 
						timeoutField.setText("");
					}
					timeoutField.requestFocus();
					return false;
				} else if ( item.interval < min_interval ) {
					errorKey.append("Error25");
					currentModel = i; 
					copyListModel(allMonitoredModels[i], monitoredModel);
					// make the invalid entry in the "monitored list" selected
					monitoredList.setSelectedIndex(j);
					if(item.interval == -1)
						intervalField.setText("");
					intervalField.requestFocus();
					return false;
				}
			}
		}
		return true;
	}                    
	/**
	 * Static nested handler that holds its page and reaches the page's private members directly.
	 * The window and key methods have no effect.
	 */
	private static class AddTargetsEventHandler extends MouseAdapter implements ActionListener, KeyListener, WindowListener, FocusListener, ItemListener, ListSelectionListener {

		private PingMonitorPage page;            

		// ActionListener method.

		public void actionPerformed(ActionEvent e) {
			// Checks the button commands first, then the radio buttons, then the combos, and
			// finally matches the event source for the fields.
			Number timeout = null;
			Number interval = null;
			String actionString = e.getActionCommand();

			int currentIndex = 0;
			Object source = e.getSource();

			if(actionString.equals(ADD_BUTTON_ACTION_COMMAND)) {
				page.addService();
				return;
			}                

			if(actionString.equals(REMOVE_BUTTON_ACTION_COMMAND)) {
				page.removeService();
				return;
			}

			if(actionString.equals(ADD_SERVICE_BUTTON_ACTION_COMMAND)) {
				page.launchAddServiceDialog();                
				return;
			}
			
			// The radio branches run only when the protocol has addresses; initializeGUI also
			// disables a radio button that has none.
			if(actionString.equals("IPRadioButton") && (page.iplen > 0) ) {
				page.ipCombo.setEnabled(true);
				page.ipxCombo.setEnabled(false); 
				page.addServiceButton.setEnabled(true);
				// Coming from IPX, the full service list is restored.
				if( page.protocol == PROTOCOL_IPX_SELECTED ) {
					if(page.availableModel.getSize() > 0) {
						page.availableModel.removeAllElements();
					}
					page.addServicesToModel(page.services);
					page.availableList.setSelectedValue(page.ip,true);
				}
				// The list being shown is saved before currentModel moves. ipCombo keeps its own
				// selection while IPX is active, so returning to IP reloads that address's list.
				page.copyListModel(page.monitoredModel,
						page.allMonitoredModels[page.currentModel]);
				// IP slots come first, so the combo index is the slot index.
				page.currentModel = page.ipCombo.getSelectedIndex();
				page.copyListModel(page.allMonitoredModels[page.currentModel],
						page.monitoredModel);
				page.protocol = PROTOCOL_IP_SELECTED;
				return;
			}
			if(actionString.equals("IPXRadioButton") && (page.ipxlen > 0) ) {
				page.ipxCombo.setEnabled(true);
				page.ipCombo.setEnabled(false);
				page.addServiceButton.setEnabled(false);
				// Coming from IP, the available list is cut down to the single IPX entry.
				if(page.protocol == PROTOCOL_IP_SELECTED) {
					if(page.availableModel.getSize() > 0) {
						page.availableList.setSelectedValue(page.availableModel.getElementAt(0),true);
						page.availableList.ensureIndexIsVisible(page.availableList.getSelectedIndex());
						page.availableModel.removeAllElements();
					}
					page.availableModel.addElement(PingMonitorPage.ipx);
					page.availableList.setSelectedValue(PingMonitorPage.ipx,true);
					page.availableList.ensureIndexIsVisible(page.availableList.getSelectedIndex());
					page.availableList.revalidate();
				}
				// The list being shown is saved before currentModel moves. IPX models follow the IP
				// ones in allMonitoredModels, so the combo index is offset by iplen; with two IP
				// addresses, the second IPX address is model 3.
				page.copyListModel(page.monitoredModel,
						page.allMonitoredModels[page.currentModel]);
				page.currentModel = page.ipxCombo.getSelectedIndex() + page.iplen;
				page.copyListModel(page.allMonitoredModels[page.currentModel],
						page.monitoredModel);
				page.protocol = PROTOCOL_IPX_SELECTED;
				return;
			}

			// optimisation of the combo box actions.
			if(actionString.equals("IPCombo") ) {
				currentIndex = page.ipCombo.getSelectedIndex();
				// Without this check the list would be saved and reloaded needlessly when the same
				// address is picked again.
				if(currentIndex != page.currentModel) { // initializeGUI() ensures that currentModel mirrors currentIndex.
					page.copyListModel(page.monitoredModel, page.allMonitoredModels[page.currentModel]);
					page.currentModel = currentIndex;
					page.copyListModel(page.allMonitoredModels[page.currentModel], page.monitoredModel);
				}                    
				return;
			}

			if(actionString.equals("IPXCombo") ) {
				// IPX combo events are ignored while IP is active; the IPX radio handler reads
				// this combo's index when the user switches.
				if(page.protocol != PROTOCOL_IPX_SELECTED) {
					return;
				}
				// Offset by iplen to skip past the IP slots.
				currentIndex = page.ipxCombo.getSelectedIndex() + page.iplen;
				if(currentIndex != page.currentModel) {
					page.copyListModel(page.monitoredModel, page.allMonitoredModels[page.currentModel]);
					page.currentModel = currentIndex;
					page.copyListModel(page.allMonitoredModels[page.currentModel], page.monitoredModel);
				}
				return;
			}                

			// Enter in the interval field stores the parsed value into the selected item: "45"
			// stores 45, and "abc" stores -1 for validateData to report.
			if(source == page.intervalField) {
				currentIndex = page.monitoredList.getSelectedIndex();
				if( currentIndex == -1 ) { // there is no selection. i.e none
					// in the monitored list, or user selected the scrollbar
					return;
				}                    
				try {
					interval = page.numberFormat.parse(page.intervalField.getText());
				} catch (ParseException pEx) {
					(((ListItem)page.monitoredModel.elementAt(currentIndex)).interval) = -1;
					return;
				}
				(((ListItem)page.monitoredModel.elementAt(currentIndex)).interval) = interval.intValue();
				return;                    
			}
			
			// Same as the interval branch, applied to the item's timeout.
			if(source == page.timeoutField) {
				currentIndex = page.monitoredList.getSelectedIndex();
				if( currentIndex == -1 ) { // there is no selection. i.e none
					// in the monitored list, or user selected the scrollbar
					return;
				}
				try {
					timeout = page.numberFormat.parse(page.timeoutField.getText());
				} catch (ParseException pEx) {
					(((ListItem)page.monitoredModel.elementAt(currentIndex)).timeout) = -1;
					return;
				}                    
				(((ListItem)page.monitoredModel.elementAt(currentIndex)).timeout) = timeout.intValue();
				return;                                        
			}
			if( source == page.statusAlarmCheckBox) { 
				currentIndex = page.monitoredList.getSelectedIndex();
				if(currentIndex == -1) {
					// user is clicking around in the empty jlist.
					return;
				}
				(((ListItem)page.monitoredModel.elementAt(currentIndex)).alarm) = page.statusAlarmCheckBox.isSelected();
				return;
			}            
		}

		/**
		 * A double click on the available list adds its selected services, and a double click on
		 * the monitored list removes every selected item.
		 */
		public void mouseClicked(MouseEvent e) {                
			if((e.getSource() == page.availableList) && (e.getClickCount() == 2)) {
				page.addService();
				return;
			}

			if((e.getSource() == page.monitoredList) && (e.getClickCount() == 2)) {
				page.removeService();
				return;
			}
		}			

		AddTargetsEventHandler(PingMonitorPage page) {
			super();                
			this.page = page;                
		}
		public void windowActivated(WindowEvent e) {}
		public void windowClosed (WindowEvent e) {}
		public void windowClosing(WindowEvent e) {}
		public void windowDeactivated(WindowEvent e) {}
		public void windowDeiconified(WindowEvent e) {}
		public void windowIconified(WindowEvent e) {}
		public void windowOpened(WindowEvent e) {}
		// Focus Listener
		public void focusGained(FocusEvent focus) {
			// Entering either field enables OK/Apply, even before anything is typed.
			if( (focus.getSource() == page.intervalField) ||
					(focus.getSource() == page.timeoutField) ) {
				page.pageSnapin.setEnableOKApplyButtons(true);
				return;
			}
		}

		/**
		 * Stores the field's value into the item selected when focus leaves it, so edits made
		 * without pressing Enter are kept; text that fails to parse stores -1.
		 */
		public void focusLost(FocusEvent focus) {
			// code to handle case when user changes focus after setting the values.
			int currentIndex = 0;
			Number interval = null, timeout = null;
			currentIndex = page.monitoredList.getSelectedIndex();
			if( currentIndex == -1 ) { // there is no selection. i.e none in the monitored list,
				return;
			}                    

			if( (focus.getSource() == page.intervalField) ) {
				try {
					interval = page.numberFormat.parse(page.intervalField.getText());
					(((ListItem)page.monitoredModel.elementAt(currentIndex)).interval) = interval.intValue();                    
				} catch (ParseException pEx) {
					(((ListItem)page.monitoredModel.elementAt(currentIndex)).interval) =-1;                           
				}
			}  
			if( (focus.getSource() == page.timeoutField) ) {
				try {
					timeout = page.numberFormat.parse(page.timeoutField.getText());
					(((ListItem)page.monitoredModel.elementAt(currentIndex)).timeout) = timeout.intValue();
				} catch (ParseException pEx) {
					(((ListItem)page.monitoredModel.elementAt(currentIndex)).timeout) = -1;                                       
				}                    
			}
		}            
		// Key listener.
		public void keyPressed(KeyEvent key) {// called for every key press which causes a change in state of the control.
		}
	
		public void keyTyped(KeyEvent key) { // called for character keys only.
		}

		public void keyReleased(KeyEvent key) {
			Object source = key.getSource();                
			if(key.getKeyCode() == KeyEvent.VK_ESCAPE) {
				return;
			}
			if(key.getKeyCode() == KeyEvent.VK_ENTER) {;
				return;
			}
		}
		// ItemListener Methods.
		public void itemStateChanged(ItemEvent chk) {
			// Stores the check box state into the selected item when there is one, and enables
			// OK/Apply in either case.
			int currentIndex=0;
			boolean new_alarm;
			if( chk.getSource() == page.statusAlarmCheckBox) { 

				currentIndex = page.monitoredList.getSelectedIndex();
				// isSelected() is true if checked.

				new_alarm = ( page.statusAlarmCheckBox.isSelected() ? true : false );
				if(currentIndex != -1) {
					(((ListItem)page.monitoredModel.elementAt(currentIndex)).alarm) = new_alarm;
				}
				page.pageSnapin.setEnableOKApplyButtons(true);
			}
		}			

		/**
		 * A monitored selection loads that item into the option fields and enables them and the
		 * remove button. An empty selection disables only the remove button. The available list's
		 * selection turns the add button on or off.
		 */
		public void valueChanged(ListSelectionEvent e) {

			int destIndex = 0;
			int timeout;
			int interval;
			boolean alarm;

			if(e.getSource() == page.monitoredList) {

				destIndex = page.monitoredList.getSelectedIndex();
				if( destIndex == -1 ) {                           
					page.removeButton.setEnabled(false);
					return;
				}                    

				// getSelectedIndex returns the smallest selected index, so with several items
				// selected the fields show, and edits change, only the first one.
				timeout = (((ListItem)page.monitoredModel.elementAt(destIndex)).timeout);
				interval = (((ListItem)page.monitoredModel.elementAt(destIndex)).interval);
				alarm = (((ListItem)page.monitoredModel.elementAt(destIndex)).alarm);
				page.timeoutField.setText(String.valueOf(timeout));
				page.intervalField.setText(String.valueOf(interval));
				page.statusAlarmCheckBox.setSelected(alarm);
				page.timeoutField.setEnabled(true);
				page.intervalField.setEnabled(true);
				page.statusAlarmCheckBox.setEnabled(true);
				page.removeButton.setEnabled(true);
				return;
			}
			if(e.getSource() == page.availableList) {
				if(page.availableList.getSelectedIndex() == -1) {
					page.addButton.setEnabled(false);
				}
				else {
					page.addButton.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Mutable settings for one monitored service; the handler writes to its fields directly
	 * through the shared references.
	 */
	private class ListItem {
		public String service;
		public int timeout;
		public int interval;
		public boolean alarm;

		/**
		 * Parameter order is service, timeout, interval, alarm.
		 */
		public ListItem(String servicename, int timeout, int interval, boolean alarm) {
			this.service = servicename;
			this.timeout = timeout;
			this.interval = interval;
			this.alarm = alarm;
		}

		/**
		 * JList shows this text, so each item appears by its service name.
		 */
		public String toString() {
			return service;
		}
	}
	// sorts the indexes in descending order
	private int[] sort(int[] nums) {
		int tmp;
		if (nums == null) {
			return null;
		}
		int numLen = nums.length;
		// In-place bubble sort into descending order that returns the same array. Example: {1, 4,
		// 2} becomes {4, 2, 1}; each pass moves the next largest value toward the front.
		for (int i = 0; i < numLen; i++) {
			for (int j = numLen - 1; j > i; j--) {
				if (nums[j] > nums[j-1]) {
					tmp = nums[j];
					nums[j] = nums[j-1];
					nums[j-1] = tmp;
				}
			}
		}
		return nums;
	}                
}
