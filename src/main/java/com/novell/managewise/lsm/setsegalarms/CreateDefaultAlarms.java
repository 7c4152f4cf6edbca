/*
 * Keeps one default SegmentAlarms set per media type (Ethernet, Token Ring, FDDI) in
 * PersistentStore, serialized with Java object streams under a fixed stream name per media.
 * getDefaultAlarms reads the saved set. When the stream is missing or cannot be read, it builds
 * the built-in table for that media, writes it back and returns it, so the first call seeds the
 * store. createDefaultAlarms overwrites the saved set for a media type. Unrecognized media types
 * give false or null.
 */
package com.novell.managewise.lsm.setsegalarms;

import com.novell.application.console.viewsaver.PersistentStore;
import com.novell.managewise.lsm.cache.LSMCacheConstants;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 *
 * This class serializes a set of default set seg alarm values and returns them when required.
 *
 */
public class CreateDefaultAlarms implements Constants, LSMCacheConstants, Serializable, Cloneable {

    /** Creates a new instance of CreateDefaultAlarms */
    public CreateDefaultAlarms() {
    }

    /**
     * Returns false for any other media type, and also when the write fails.
     */
    public static final boolean createDefaultAlarms(int mediaType, SegmentAlarms sAlarms) {
        switch (mediaType) {
            case ETHERNET_8023:// Ethernet
                return createDefaultAlarmsForMedia(ETHER_SER_FILE, sAlarms);
            case TOKENRING_8025:// Token Ring
                return createDefaultAlarmsForMedia(TR_SER_FILE, sAlarms);
            case FDDI:// FDDI
                return createDefaultAlarmsForMedia(FDDI_SER_FILE, sAlarms);
        }
        return false;
    }

    /**
     * Any exception while opening, writing or closing is caught and reported only as false.
     * Callers get no detail about the failure.
     */
    private static final boolean createDefaultAlarmsForMedia(String inFileName,
            SegmentAlarms sAlarms) {
        try {
            OutputStream pIn = PersistentStore.getOutputStream(inFileName);
            ObjectOutputStream tmpOut = new ObjectOutputStream(pIn);
            tmpOut.writeObject(sAlarms);
            tmpOut.flush();
            tmpOut.close();
            pIn.close();

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns null for media types other than the three handled; callers must check for it.
     */
    public static final SegmentAlarms getDefaultAlarms(int mediaType) {
        switch (mediaType) {
            case ETHERNET_8023:// Ethernet
                return getDefaultAlarmsForEther();
            case TOKENRING_8025:// Token Ring
                return getDefaultAlarmsForTR();
            case FDDI:// FDDI
                return getDefaultAlarmsForFDDI();
        }
        return null;
    }

    /**
     * A missing stream and an unreadable one are handled alike. A failed read, a bad stream or an
     * object of another type (ClassCastException) all lead to rebuilt initial values, which
     * replace the stored stream.
     */
    private static final SegmentAlarms getDefaultAlarmsForEther() {
        try {
            if (!PersistentStore.streamExists(ETHER_SER_FILE)) {
                return getInitialEtherAlarms();
            }

            InputStream pIn = PersistentStore.getInputStream(ETHER_SER_FILE);
            ObjectInputStream tmpIn = new ObjectInputStream(pIn);
            SegmentAlarms sAlarms = (SegmentAlarms) tmpIn.readObject();
            tmpIn.close();
            pIn.close();

            return sAlarms;
        } catch (Exception e) {
        }

        return getInitialEtherAlarms();
    }

    private static final SegmentAlarms getDefaultAlarmsForTR() {
        try {
            if (!PersistentStore.streamExists(TR_SER_FILE)) {
                return getInitialTRAlarms();
            }

            InputStream pIn = PersistentStore.getInputStream(TR_SER_FILE);
            ObjectInputStream tmpIn = new ObjectInputStream(pIn);
            SegmentAlarms sAlarms = (SegmentAlarms) tmpIn.readObject();
            tmpIn.close();
            pIn.close();

            return sAlarms;
        } catch (Exception e) {
        }

        return getInitialTRAlarms();
    }

    private static final SegmentAlarms getDefaultAlarmsForFDDI() {
        try {
            if (!PersistentStore.streamExists(FDDI_SER_FILE)) {
                return getInitialFDDIAlarms();
            }

            InputStream pIn = PersistentStore.getInputStream(FDDI_SER_FILE);
            ObjectInputStream tmpIn = new ObjectInputStream(pIn);
            SegmentAlarms sAlarms = (SegmentAlarms) tmpIn.readObject();
            tmpIn.close();
            pIn.close();

            return sAlarms;
        } catch (Exception e) {
        }

        return getInitialFDDIAlarms();
    }

    /**
     * The result of the write is ignored, so the built alarms are returned even when they could
     * not be saved.
     */
    private static final SegmentAlarms getInitialEtherAlarms() {
        SegmentAlarms refAlarms = createInitialEtherAlarms();
        createDefaultAlarmsForMedia(ETHER_SER_FILE, refAlarms);
        return refAlarms;
    }

    private static final SegmentAlarms getInitialTRAlarms() {
        SegmentAlarms refAlarms = createInitialTRAlarms();
        createDefaultAlarmsForMedia(TR_SER_FILE, refAlarms);
        return refAlarms;
    }

    private static final SegmentAlarms getInitialFDDIAlarms() {
        SegmentAlarms refAlarms = createInitialFDDIAlarms();
        createDefaultAlarmsForMedia(FDDI_SER_FILE, refAlarms);
        return refAlarms;
    }

    /**
     * Rows are positional: row i becomes alarms[i]. For example, row 1, {30, 60}, lands at
     * ETHER_UTILIZATION with threshold 30 and sampling interval 60. The loop reads
     * NUM_ETHER_ALARMS (9) rows, so the table must keep at least that many. alarmIndex stays at
     * the constructor's 0.
     */
    private static final SegmentAlarms createInitialEtherAlarms() {
        // This is how we set up default alarms: {threshold, sampling interval}
        int etherRawAlarms[][] = {
            {60000, 60},
            {30, 60},
            {6000, 60},
            {6000, 60},
            {300, 60},
            {60, 60},
            {60, 60},
            {100, 60},
            {60, 60}};
        SegmentAlarms refAlarms = new SegmentAlarms();

        refAlarms.alarms = new AlarmValue[NUM_ETHER_ALARMS];
        for (int i = 0; i < NUM_ETHER_ALARMS; i++) {
            refAlarms.alarms[i] = new AlarmValue();
            refAlarms.alarms[i].setThreshold(etherRawAlarms[i][0]);
            refAlarms.alarms[i].setSamplingInterval(etherRawAlarms[i][1]);
        }
        return refAlarms;
    }

    /**
     * Sixteen rows, indexed by the TR_ constants. Row 6, {50, 300}, gives TR_BURSTERRORS a
     * threshold of 50 and a sampling interval of 300 instead of 60.
     */
    private static final SegmentAlarms createInitialTRAlarms() {
        // This is how we set up default alarms: {threshold, sampling interval}
        int trRawAlarms[][] = {
            {60000, 60},
            {30, 60},
            {3, 60},
            {2, 60},
            {1, 60},
            {2, 60},
            {50, 300},
            {1, 60},
            {1, 60},
            {5, 60},
            {5, 60},
            {5, 60},
            {1, 300},
            {5, 60},
            {10000, 60},
            {10000, 60}};
        SegmentAlarms refAlarms = new SegmentAlarms();

        refAlarms.alarms = new AlarmValue[NUM_TOKENRING_ALARMS];
        for (int i = 0; i < NUM_TOKENRING_ALARMS; i++) {
            refAlarms.alarms[i] = new AlarmValue();
            refAlarms.alarms[i].setThreshold(trRawAlarms[i][0]);
            refAlarms.alarms[i].setSamplingInterval(trRawAlarms[i][1]);
        }
        return refAlarms;
    }

    /**
     * Twelve rows indexed by the FDDI_ constants, each {threshold, sampling interval}. Row 0 gives
     * FDDI_PACKETS a threshold of 300000 at an interval of 60.
     */
    private static final SegmentAlarms createInitialFDDIAlarms() {
        int fddiRawAlarms[][] = {
            {300000, 60},
            {40, 60},
            {3, 60},
            {2, 60},
            {3, 60},
            {5, 60},
            {1, 60},
            {10, 60},
            {10000, 60},
            {10000, 60},
            {60, 60},
            {60, 60}};
        SegmentAlarms refAlarms = new SegmentAlarms();

        refAlarms.alarms = new AlarmValue[NUM_FDDI_ALARMS];
        for (int i = 0; i < NUM_FDDI_ALARMS; i++) {
            refAlarms.alarms[i] = new AlarmValue();
            refAlarms.alarms[i].setThreshold(fddiRawAlarms[i][0]);
            refAlarms.alarms[i].setSamplingInterval(fddiRawAlarms[i][1]);
        }
        return refAlarms;
    }
}
