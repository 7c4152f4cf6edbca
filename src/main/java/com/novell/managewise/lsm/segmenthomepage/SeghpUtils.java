/*
 * Static helpers for the segment home page that turn agent codes and flags into display strings or
 * yes/no answers. Link-type and agent-status codes map to resource-bundle or error strings.
 * Version strings are compared as plain strings against fixed thresholds, and rmonType bits decide
 * RMON1 and RMON2 support. processInvalidIndices joins the names of flagged tables into one
 * status-bar message through the given controller, using a table-name list read once from
 * SeghpView's resource bundle when the class initializes.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.MonitoredSegRec;

public class SeghpUtils implements SeghpConstants, LSMCacheConstants {
    /**
     * For example rmonType 0x101 gives true and 0x001 gives false.
     */
    public static boolean isRMON2ServiceAvailable( int rmonType ) {
        // bit 0x100 flags RMON2 support
        if( (rmonType & 0x100) == 0x100 ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any code not listed falls back to the same string as UNKNOWN.
     */
    public static String getSegTypeAsString( int dataLinkType ) {
        switch( dataLinkType ) {
          case UNKNOWN:
            return SeghpView.resourceBundle.getString("SEG_HP_UNKNOWN");
          case OTHER:
            return SeghpView.resourceBundle.getString("SEG_HP_OTHER");
          case ETHERNET_8023:
            return SeghpView.resourceBundle.getString("SEG_HP_ETHERNET");
          case TOKENRING_8025:
            return SeghpView.resourceBundle.getString("SEG_HP_TOKEN_RING");
          case FDDI:
            return SeghpView.resourceBundle.getString("SEG_HP_FDDI");
          case ARCNET:
            return SeghpView.resourceBundle.getString("SEG_HP_ARCNET");
          case LOCALTALK:
            return SeghpView.resourceBundle.getString("SEG_HP_LOCALTALK");
          case SERIAL:
            return SeghpView.resourceBundle.getString("SEG_HP_SERIAL");
          case X25:
            return SeghpView.resourceBundle.getString("SEG_HP_X25");
          case PPP:
            return SeghpView.resourceBundle.getString("SEG_HP_PPP");
          case ISDN:
            return SeghpView.resourceBundle.getString("SEG_HP_ISDN");
          case FRAME_RELAY:
            return SeghpView.resourceBundle.getString("SEG_HP_FRAME_RELAY");
          case DIALUP:
            return SeghpView.resourceBundle.getString("SEG_HP_DIALUP");
          case A_56KB_SERIAL:
            return SeghpView.resourceBundle.getString("SEG_HP_A_56KB_SERIAL");
          case HDLC:
            return SeghpView.resourceBundle.getString("SEG_HP_HDLC");
          case SDLC:
            return SeghpView.resourceBundle.getString("SEG_HP_SDLC");
          case T1:
            return SeghpView.resourceBundle.getString("SEG_HP_T1");
          case T3:
            return SeghpView.resourceBundle.getString("SEG_HP_T3");
          case ATM:
            return SeghpView.resourceBundle.getString("SEG_HP_ATM");
          case SMDS:
            return SeghpView.resourceBundle.getString("SEG_HP_SMDS");
          case SNA:
            return SeghpView.resourceBundle.getString("SEG_HP_SNA");
          case LOCATIONUNKNOWN:
            return SeghpView.resourceBundle.getString("SEG_HP_LOCATIONUNKNOWN");
          default:
            return SeghpView.resourceBundle.getString("SEG_HP_UNKNOWN");
        }
    }

    /**
     * Codes 1 and 2 share one message, and any code not listed, such as 3 or 12, returns a single
     * space.
     */
    public static String getAgentStatusAsString( int agentStatus ) {
        switch( agentStatus ) {
            case 0:
                return LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");

            case 1:
            case 2:
                return LSMUtilities.getErrorString("SB_IF_ERROR");

            case 4:
                return LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED");

            case 5:
                return LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND");

            case 6:
                {
                // table not found
                String table_names = SeghpView.resourceBundle.getString("SEG_HP_VIEW_TABLES");
                SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "table_names: " + table_names );
                return table_names + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND");
                }

            case 7:
                return LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER");

            case 8:
                return LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER");

            case 9:
                return LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER");

            case 10:
                return LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA");

            case 11:
                return LSMUtilities.getErrorString("SB_IF_NOT_LICENSED");

          case 13:
                return LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE");

          case 15:
                return LSMUtilities.getErrorString("SB_IF_NOT_FOUND");

          case 129:
                return LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE");

          case 130:
                return LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE");

          case 256:
                return LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");

          default:
            break;
        }
        return " ";
    }

    /**
     * Plain string comparison against "1.3": "1.3" and "1.30" give true, "1.21" gives false, and
     * null gives false.
     */
    public static boolean isStdTokenRingMibCompliant( String version ) {
        if( version == null ) {
            return false;
        }

        if( version.compareTo("1.3") >= 0 ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same string comparison against "1.21": "1.21" and "1.3" give true, "1.2" gives false.
     */
    public static boolean isNovellFDDIMibCompliant( String version ) {
        if( version == null ) {
            return false;
        }

        if( version.compareTo("1.21") >= 0 ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes no controller, so the names are joined but no status bar is updated.
     */
    public final static void processInvalidIndices( boolean[] invalidIndices ) {
        processInvalidIndices(invalidIndices, null);
    }

    /**
     * Position i of invalidIndices flags entry i of tableNames; for {true, false, true} the
     * message starts with the stats and protocol-distribution table names joined by a comma and
     * space.
     */
    public final static void processInvalidIndices( boolean[] invalidIndices, SeghpController controller ) {
        if( invalidIndices == null ) {
            return;
        }

        // find out about the tables flagged as invalid
        int len = invalidIndices.length;
        int i=0;
        String table_names = null;

        // find the first table that is flagged
        for( i=0; i<len; i++ ) {
            if( invalidIndices[i] == false ) {
                continue;
            }

            table_names = tableNames[i];
            break;
        }

        // append the table names as we find them
        for( i=i+1; i<len; i++ ) {
            if( invalidIndices[i] == false ) {
                continue;
            }

            table_names += ", " + tableNames[i];
        }

        // if we found some flagged tables
        if( table_names != null && controller != null) {
            controller.updateStatusBar( table_names + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND") );
        }
    }

    /**
     * A segment qualifies only when rmonType bit 0 is set and its version sorts strictly after a
     * per-link-type threshold.
     */
    public final static boolean isGTrendCompliant( MonitoredSegRec monSegRec ) {
        if( monSegRec == null ) {
            return false;
        }

        boolean isRMON1Agent = false;

        // check to see this segment is RMON1...
        if( (monSegRec.rmonType & 1) == 1 ) {
            isRMON1Agent = true;
        }

        // this is not an RMON1 agent, so this is not G-Trends compliant
        if( ! isRMON1Agent ) {
            return false;
        }
        
        switch( monSegRec.dataLinkType ) {
          case ETHERNET_8023: // ethernet
            // A negative compareTo means the version sorts after "1.1" as a string: "1.1" itself
            // fails, while "1.10" and "1.2" pass.
            if( new String("1.1").compareTo(monSegRec.version) < 0 ) {
                return true;
            } else {
                return false;
            }
          case TOKENRING_8025: // token ring
            if( new String("1.2").compareTo(monSegRec.version) < 0 ) {
                return true;
            } else {
                return false;
            }
          case FDDI: // FDDI
            // FDDI needs a version after "1.21", stricter than isNovellFDDIMibCompliant, which
            // also accepts "1.21" itself.
            if( new String("1.21").compareTo(monSegRec.version) < 0 ) {
                return true; 
            } else {
                return false;
            }
          default:
            // Link types other than Ethernet, token ring and FDDI are never compliant.
            break;
        }

        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Data members private to this class 
    ///////////////////////////////////////////////////////////////////////////

    private static final String[] tableNames = {
                                                SeghpView.resourceBundle.getString("SEG_HP_STATS_TABLE"),
                                                SeghpView.resourceBundle.getString("SEG_HP_HIST_TABLE"),
                                                SeghpView.resourceBundle.getString("SEG_HP_PROT_DIST_TABLE")
                                               };
}
