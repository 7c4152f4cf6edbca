package com.novell.managewise.lsm.netsum;

  /**
   * this is netsum controller listener interface used to notify the
   * controller of segment records and agent events.
   */
  public interface NetsumControllerListener {

      /**
       * Implemented by NetsumController, which receives segment records and agent events through
       * these calls.
       */
      Segment getSegment(long l);
      void updateSegmentRec(com.novell.managewise.lsm.netsum.Segment segment);
      void addSegmentRec(com.novell.managewise.lsm.netsum.Segment segment);
      long getAgentId(long l);
      void primaryAgentChange(Segment segment);
      void handleProxyNotResponding();
  }
