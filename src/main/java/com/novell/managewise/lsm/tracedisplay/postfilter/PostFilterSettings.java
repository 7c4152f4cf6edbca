/*
 * Holds the post-filter criteria that the dialog tabs write and PostFilterUtils reads. Each filter
 * counts as on when its key field is non-null: the station addresses, the protocol IDs or the data
 * pattern.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

/**
 * This class holds the information of the filters set in the post-filter dialog.
 *
 */
public class PostFilterSettings {
  public byte[] from_ = null;
  public byte[] to_ = null;
  /**
   * When true, checkMacAddress accepts the two addresses in either direction.
   */
  public boolean any_dir_ = true;
  public int[] prot_id_list_ = null;
  /**
   * Set to -1 when the field filter is cleared; for a layer check it is added to each matching
   * protocol layer's offset.
   */
  public int offset_;
  public boolean from_header_ = true;
  public byte[] data_ = null;
  public String from_name_ = null;
  public String to_name_ = null;

  public boolean isStationFilterOn() {
    if (from_ == null && to_ == null) {
      return false;
    } else {
      return true;
    }
  }

  public boolean isProtocolFilterOn() {
    if (prot_id_list_ == null) {
      return false;
    } else {
      return true;
    }
  }

  public boolean isFieldFilterOn() {
    if (data_ == null) {
      return false;
    } else {
      return true;
    }
  }
}
