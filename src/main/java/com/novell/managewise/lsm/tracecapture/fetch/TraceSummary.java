package com.novell.managewise.lsm.tracecapture.fetch;

import com.novell.managewise.lsm.cache.LSMCacheConstants;

/**
 * This class provides information about the Trace itself, specifically the
 * collection type, number of packets and maximum size of the packet/FETCH
 * operation (to provide a rough estimate of the data to come).
 */
public class TraceSummary
	implements LSMCacheConstants {

    /** Number of captured packets */
    private int numCapturedPackets;

    /** media type */
    private int mediaType;

    /** maximum size of transfer */
    private int maxSliceSize;

    /**
     * Create a summary for the given packet count and media type
     */
    public TraceSummary(int tot, int media) {
        // maxSliceSize stays 0 until setMaxSliceSize is called.
        numCapturedPackets = tot;
        mediaType = media;
    }

    /**
     * Get the capture media type
     */
    public int getMedia() {
        return mediaType;
    }

    /**
     * Set the capture media type
     */
    public void setMedia(int mType) {
        mediaType = mType;
    }

    /**
     * Set the max slice size.
     *
     * If the max size is -1, we get the default max
     * for the given media type, and internally set the
     * max size.
     *
     * NOTE that if the Agent max size is not -1, that
     * takes precedence
     *
     * @param mSize int indicating the maximum size
     */
    public void setMaxSliceSize(int mSize) {
        // Any value other than -1 is stored as given. For -1, the default is chosen from
        // mediaType, so setMedia must come first. A media type not listed here leaves -1 in place.
        maxSliceSize = mSize;
        if (mSize == -1) {
            // default maximum sizes per media type
            switch (mediaType) {
            case ETHERNET_8023 : {
                maxSliceSize = 1518;
                break;
            }
            case TOKENRING_8025 : {
                maxSliceSize = 8188;
                break;
            }
            case FDDI : {
                maxSliceSize = 4491;
                break;
            }
            }
         }
    }

    /**
     * Get the max size of transfer
     *
     * @return the max slice size
     */
    public int getMaxSliceSize() {
        return maxSliceSize;
    }

    /**
     * Get the number of captured packets
     */
    public int getTotPkts() {
        return numCapturedPackets;
    }

    /**
     * Set the total number of packets
     */
    public void setTotPkts(int totPkts) {
        numCapturedPackets = totPkts;
    }

}
