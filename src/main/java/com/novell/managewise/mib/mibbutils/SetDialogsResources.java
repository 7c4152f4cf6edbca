/*
 * Supplies the English labels, titles, tool tips, validation messages and dialog sizes for the
 * value-setting dialogs as key and value pairs of a ListResourceBundle, looked up by key through
 * getString.
 */
package com.novell.managewise.mib.mibbutils;

import java.util.ListResourceBundle;

/**
 * English resource bundle.
 */
 
public class SetDialogsResources extends ListResourceBundle 
{
	/**
	 * Each row is a key followed by its value; keys match exactly, including spaces and case, so
	 * "Set Not Done String" must be asked for with its spaces, and "OKButtonLabel" here is a
	 * different key from "OkButtonLabel" in UtilityResources. Sizes are stored as text, so a
	 * reader must parse them, e.g. "340" into the int 340.
	 */
	private final static Object[][] m_contents = 
	{
		// LOCALIZE THIS
		{ "SnapinName1", "ManageWise Namespace"},
		{ "MIBBrowserWindowTitle", "SNMP MIB Browser"},
		// These are the height and width of the main SetDialogs dialog windows
		{ "SetDialogsWidth", "340"},
		{ "SetDialogsHeight", "150"},
		// static labels for dialogs
		{ "IntegerDialogIntegerTitle", "Set Integer"},
		{ "IntegerDialogCounterTitle", "Set Counter"},
		{ "IntegerDialogGaugeTitle", "Set Gauge"},
		{ "IntegerDialogTimeTicksTitle", "Set Time Ticks"},
		{ "IPAddressDialogIPAddressTitle", "Set IP Address"},
		{ "IPAddressDialogNetworkAddressTitle", "Set Network Address"},
		{ "Set Not Done String", "Set_Not_Done"},
		{ "Set Done String", "Set_Done"},
		{ "OctetStringDialogOctetStringTitle", "Set Octet String"},
		{ "OctetStringDialogOpaqueTitle", "Set Opaque"},
		{ "EnumerationDialogTitle", "Set Enumeration"},
		{ "OIDDialogTitle", "Set Object Identifier"},
		// generic command button labels
		{ "OKButtonLabel", "OK"},
		{ "CancelButtonLabel", "Cancel"},
		{ "HelpButtonLabel", "Help"},
		// labels used by multiple dialogs
		{ "NameLabel", "Name:"},
		{ "TypeLabel", "Type:"},
		{ "ValueLabel", "Value:"},
		// tool tips
		{ "OKButtonToolTip", "Issue SNMP Set Request"},
		{ "CancelButtonToolTip", "Cencel the Set Request"},
		{ "HelpButtonToolTip", "Get help on this dialog"},
		{ "AddRowOKButtonToolTip", "Set the value"},
		{ "AddRowCancelButtonToolTip", "Close the dialog"},
		{ "AddRowHelpButtonToolTip", "Get help on this dialog"},
		// validation messages
		{ "InvalidCounterInput", "Counter input is not valid."},
		{ "InvalidGaugeInput", "Gauge input is not valid."},
		{ "InvalidTimeTicksInput", "TimeTicks input is not valid."},
		{ "InvalidOIDInput", "OID input is not valid."}
		
	};

	/**
	 * Returns the array itself, which ListResourceBundle reads to build its key lookup.
	 */
	protected Object[][] getContents()
	{
		return m_contents;
	}
}
