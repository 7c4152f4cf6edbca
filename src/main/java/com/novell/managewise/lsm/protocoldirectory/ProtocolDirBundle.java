/*
 * Supplies the Protocol Directory texts, keyed by name, through the standard ListResourceBundle
 * lookup. Two entries, group_panel_height and group_panel_width, are Integers rather than strings.
 * Callers must fetch those two with getObject and cast them, since getString throws
 * ClassCastException on a non-String value.
 */
package com.novell.managewise.lsm.protocoldirectory;

import java.util.ListResourceBundle;

/**
 * Strings and sizes of the Protocol Directory.
 */
public class ProtocolDirBundle extends ListResourceBundle {
    /**
     * Key and value pairs that ListResourceBundle loads into its lookup map. A null key or value
     * here makes the first lookup throw NullPointerException, and with a duplicate key the later
     * pair wins.
     */
    static final Object[][] contents = {
        { "add_button_text", "Add..." },
        { "add_dialog_title", "Add Protocol" },
        { "address_map_checkbox_text", "&Address map" },
        { "address_map_group", "Address map: " },
        { "bad_protocol_name", "Enter a protocol name." },
        { "cancel_button_text", "Cancel" },
        { "confirm_application_protocol_remove", "Remove the selected protocol?" },
        { "confirm_edit", "Change the protocol on the agent?" },
        { "confirm_remove", "Remove the selected protocol and the protocols under it?" },
        { "description_label_text", "Description:" },
        { "disabled_text", "Disabled" },
        { "duplicate_protocol", "The protocol is already in the directory." },
        { "edit_button_text", "Edit..." },
        { "edit_dialog_title", "Edit Protocol" },
        { "enabled_text", "Enabled" },
        { "error_adding_protocol", "The protocol could not be added on the agent." },
        { "error_editing_protocol", "The protocol could not be changed on the agent." },
        { "error_removing_protocol", "The protocol could not be removed from the agent." },
        { "group_panel_height", Integer.valueOf(90) },
        { "group_panel_width", Integer.valueOf(260) },
        { "groups_panel_title", "Collect in" },
        { "help_button_text", "Help" },
        { "host_group", "Host table: " },
        { "host_table_checkbox_text", "&Host table" },
        { "invalid", "Invalid value:" },
        { "matrix_group", "Matrix table: " },
        { "matrix_table_checkbox_text", "&Matrix table" },
        { "no_rmon2_service", "The agent of this object is not an RMON2 agent." },
        { "not_supported_text", "Not supported" },
        { "ok_button_text", "OK" },
        { "protocol_ID_label_text", "&Port/ID:" },
        { "protocol_descr_label_text", "Description:" },
        { "protocol_name_label_text", "&Name:" },
        { "protocol_root_text", "Protocols" },
        { "rbs_error", "You have no rights to change the protocol directory." },
        { "remove_button_text", "Remove" },
        { "snapin_description", "Lists, adds, edits and removes the protocols an RMON2 agent decodes" },
        { "snapin_name", "Protocol Directory" },
        { "support_label_text", "Support:" },
        { "tab_name", "Protocol Directory" },
        { "table_names", "protocolDirTable" },
        { "tracer_name", "Protocol Directory" },
    };

    /**
     * Returns the static array itself. ListResourceBundle reads it into its own map once, on the
     * first lookup, so the array is shared by every instance of this bundle class.
     */
    public Object[][] getContents() {
        return contents;
    }
}
