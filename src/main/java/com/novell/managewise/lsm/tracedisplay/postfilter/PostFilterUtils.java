/*
 * Static checks that test one captured packet against a PostFilterSettings: station addresses,
 * protocol IDs, and a byte pattern at an offset. The protocol check can also require the pattern,
 * measured from the start of each matching layer. The caller combines the station, protocol and
 * field tests.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayMediaConstants;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;
import com.novell.managewise.lsm.tracedisplay.driver.ProtocolPath;
import com.novell.managewise.lsm.tracedisplay.driver.ProtocolWrtPacket;

public class PostFilterUtils implements TraceDisplayMediaConstants {
  /**
   * With any_dir_ set, a rule from A to B also matches a packet from B to A; otherwise only source
   * A with destination B matches.
   */
  public static boolean checkMacAddress(Packet packet, PostFilterSettings rule, int mac_offset) {
    byte[] src = TDUtility.getPktSrcAddr(packet, mac_offset);
    byte[] dest = TDUtility.getPktDestAddr(packet, mac_offset);

    if (rule.any_dir_) {
      return (checkMacAddr_Aux(src, dest, rule.from_, rule.to_)
              || checkMacAddr_Aux(dest, src, rule.from_, rule.to_));
    } else {
      return (checkMacAddr_Aux(src, dest, rule.from_, rule.to_));
    }
  }

  /**
   * A null from or to acts as a wildcard; otherwise the first six bytes must be equal, so the
   * arrays need at least six bytes.
   */
  private static boolean checkMacAddr_Aux(byte[] src, byte[] dest, byte[] from, byte[] to) {
    if (from != null) {
      for (int i = 0; i < 6; i++) {
        if (src[i] != from[i]) {
          return false;
        }
      }
    }

    if (to != null) {
      for (int i = 0; i < 6; i++) {
        if (dest[i] != to[i]) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Expects prot_id_list_ to be non-null, and fetches layers 1-based. Without both, any layer with
   * a listed ID matches. With both, the pattern must also appear at that layer's offset plus
   * rule.offset_: a layer at 14 with offset 2 is checked from byte 16.
   */
  public static boolean checkProtocolsInPacket(Packet packet, PostFilterSettings rule,
                                               boolean both) {
    int[] prot_arr = rule.prot_id_list_;

    ProtocolWrtPacket protocol;
    ProtocolPath ppath = packet.pp;

    int id, offset, total_layer = ppath.getTotalProtocols();
    for (int i = 0; i < total_layer; i++) {
      protocol = ppath.getLayerData(i + 1);
      id = protocol.getProtocolAsID();
      offset = protocol.getOffset() + rule.offset_;

      for (int j = 0; j < prot_arr.length; j++) {
        if (id == prot_arr[j]) {
          if (!both) {
            return true;
          } else {
            if (checkBytesInPacket(packet, offset, rule.data_)) {
              return true;
            }
          }
        }
      }
    }

    return false;
  }

  public static boolean checkBytesInPacket(Packet packet, PostFilterSettings rule) {
    return checkBytesInPacket(packet, rule.offset_, rule.data_);
  }

  public static boolean checkBytesInPacket(Packet packet, int offset, byte[] ptn) {
    if (ptn == null) {
      return false;
    }

    int ptn_len = ptn.length;
    // Example: offset 10 with a 4-byte pattern needs at least 14 bytes of data.
    if ((offset + ptn_len) > packet.getDataLength()) {
      return false; /*
                     * pattern should be entirely in the packet
                     */
    }

    byte[] pkt_ptn = new byte[ptn_len];
    // Mark and reset return the data stream to where it was before the read, so repeated checks on
    // the same packet start from the same place.
    packet.data.mark(0);
    packet.data.skip(offset);
    packet.data.read(pkt_ptn, 0, ptn_len);
    packet.data.reset();

    if (TDUtility.equalHexBytes(ptn, pkt_ptn)) {
      return true;
    }

    return false;
  }
}
