package com.novell.managewise.lsm.tracedisplay;

/********************************************************************
   The following contains the constants needed for the media type.
********************************************************************/
public interface TraceDisplayMediaConstants {
    int ETHERNET = 0xe2;
    int TOKENRING = 0xe3;
    int TOKENRING2 = 0xe4;
    int FDDI   = 0xe5;
    //Detection failed
    int UNKNOWN_MEDIA = -1;
    //Used in Summary Window
    String MEDIA_STR_ETHERNET  = "Ethernet";
    String MEDIA_STR_TOKENRING = "802.5";
    String MEDIA_STR_FDDI      = "FDDI";
    String MEDIA_STR_UNKNOWN   = "";


    /**
     * For each media type the source address starts MAC_ADDR_LEN (6) bytes after the destination.
     */
    int E_DEST_OFFSET = 0;
    int E_SRC_OFFSET  = 6;
    int TR_DEST_OFFSET = 2;
    int TR_SRC_OFFSET  = 8;
    int FDDI_DEST_OFFSET = 1;
    int FDDI_SRC_OFFSET  = 7;
    int MAC_ADDR_LEN = 6;

    //Error mode codes
    int GOOD_ERR = 8;
    /**
     * 257 = UNDERSIZE_ERR | CRC_ALIGN_ERR and 513 = OVERSIZE_ERR | CRC_ALIGN_ERR. A test of the
     * 256 bit alone therefore also matches a fragment.
     */
    int FRAG_ERR = 257; //Fragment problem
    int JABBER_ERR = 513;
    int CRC_ALIGN_ERR = 1; //CRC/Alignment error
    int OVERSIZE_ERR = 512;
    int DRPPKT_ERR = 128;
    int UNDERSIZE_ERR = 256;
}
