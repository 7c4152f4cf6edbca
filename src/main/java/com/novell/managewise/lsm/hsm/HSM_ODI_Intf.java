package com.novell.managewise.lsm.hsm;

/**
 * Object identifiers used by the host monitor.
 *
 */
interface HSM_ODI_Intf {
    /** host monitor table address */
    static final String RPHostMonitorAddressOID = ".1.3.6.1.4.1.23.2.13.2.2.2.1.2";

    /** host monitor control table index */
    static final String RPHostMonitorControlIndexOID = ".1.3.6.1.4.1.23.2.13.2.2.1.1.1";

    /** host monitor control table owner */
    static final String RPHostMonitorControlOwner = ".1.3.6.1.4.1.23.2.13.2.2.1.1.6";

    /**
     * Same OID string as RPHostMonitorControlHostIndexOID; either name refers to the same
     * control-table column.
     */
    static final String RPHostMonitorControlHostIndex =
            ".1.3.6.1.4.1.23.2.13.2.2.1.1.2";

    /** event table objects */
    static final String EventStatusOID = ".1.3.6.1.2.1.16.9.1.1.7"; 

    static final String EventIndexOid = ".1.3.6.1.2.1.16.9.1.1.1"; 

    static final String EventOwnerOID = ".1.3.6.1.2.1.16.9.1.1.6"; 

    static final String EventDescription = ".1.3.6.1.2.1.16.9.1.1.2";

    /**
     * Column 3 of the event table. EventStatusOID above is column 7, so the two names are not
     * interchangeable.
     */
    static final String EventStatus = ".1.3.6.1.2.1.16.9.1.1.3";

    static final String EventCommunity = ".1.3.6.1.2.1.16.9.1.1.4";

    /**
     * The control-table OIDs share one prefix and differ only in the final arc: index 1, host
     * index 2, active event 3, inactive event 4, time-out 5, owner 6, row status 7.
     */
    static final String RPHostMonitorControlRowStatusOID =
            ".1.3.6.1.4.1.23.2.13.2.2.1.1.7";

    static final String RPHostMonitorControlHostIndexOID =
            ".1.3.6.1.4.1.23.2.13.2.2.1.1.2";

    static final String RPHostMonitorControlActiveEventOID =
            ".1.3.6.1.4.1.23.2.13.2.2.1.1.3";

    static final String RPHostMonitorControlInactiveEventOID =
            ".1.3.6.1.4.1.23.2.13.2.2.1.1.4";

    static final String RPHostMonitorControlTimeOutOID =
            ".1.3.6.1.4.1.23.2.13.2.2.1.1.5";

    /**
     * Same value as RPHostMonitorControlOwner.
     */
    static final String RPHostMonitorControlOwnerOID =
            ".1.3.6.1.4.1.23.2.13.2.2.1.1.6";

    /** used for polling state of agent */
    static final String RPHostMonitorStateOID =
            ".1.3.6.1.4.1.23.2.13.2.2.2.1.3";

    /** used for polling to delete/or add agent in the Agent Table */
    static final String RPHostMonitorAddDeleteOID =
            ".1.3.6.1.4.1.23.2.13.2.2.2.1.4";

}
