package com.novell.managewise.discovery.consolidator;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.InLogicalNetwork;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L3ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.Network;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.IPXCompatibilityModeSegment;
import com.novell.managewise.cim.schema.ManageWise.InternalSegment;
import com.novell.managewise.cim.schema.ManageWise.UnknownSegment;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

/**
 *  A consolidator of discovery.
 *
 */
public class DatabaseOp {

  /**
   * Define a wrapper class for Computer entry.
   */
  class CIMComputer extends Entry {

    /**
     * Construct a Computer wrapper.
     *
     * @param e the CIMObject to be wrapped
     */
    CIMComputer(CIMObject e) {
      super(e);
      this.e.setClassId(m_db.getclass$("CIM", "ComputerSystem"));
    }
  }

  /**
   * Define a wrapper class for Segment entry.
   */
  class CIMSegment extends Entry {

    /**
     * Construct a Segment wrapper.
     *
     * @param e the CIMObject to be wrapped
     */
    CIMSegment(CIMObject e) {
      super(e);
      this.e.setClassId(m_db.getclass$("CIM", "Segment"));
    }
  }

  CIMDatabase m_db;

  /**
   * Add a CIM_InLogicalNetwork instance.
   *
   * @param pe the protocol endpoint
   * @param ln the logical network
   *
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  private InLogicalNetwork addInLogicalNetwork(
    ProtocolEndpoint pe, LogicalNetwork ln)
    throws CIMException {

    // The endpoint and the network must map to the same CIM class name. That name is later
    // combined with "In" and the network kind to pick the association class.
    String l2pe = CIMClass.getCIMClass(pe);
    if (!l2pe.equals(CIMClass.getCIMClass(ln)))
      throw new CIMException("Mismatched logical network type " +
        "and protocol endpoint type[" + ln.getCIMClassName() +
        "," + pe.getCIMClassName() + "]");

    String rPart = null;
    if (ln instanceof Network)
      rPart = new String("Network");
    else if (ln instanceof Segment)
      rPart = new String("Segment");
    else
      throw new CIMException("Unsupported logical network type[" +
        ln.getCIMClassName() + "]");

    Class placBlc = CIMClass.getCIMClass(l2pe, "In", rPart);
    // The association is created, both references are filled in, and only then is it inserted.
    InLogicalNetwork bnd = (InLogicalNetwork)m_db.create(placBlc);
    ((CIMObject)bnd).setProperty("GroupComponent",
      ((CIMObject)ln).getId());
    ((CIMObject)bnd).setProperty("PartComponent",
      ((CIMObject)pe).getId());
    m_db.insert(bnd);

    if (Option.debug)
      Misc.trace("added " + bnd.getCIMClassName() +
        "[" + pe.getAddress() + "->" +
        ((ManagedSystemElement)ln).getName() + "]");

    // The event is raised only when the endpoint belongs to a computer system.
    ComputerSystem cs = searchComputerSystem(pe);
    if (cs != null) {
      addEvent(4,
        new CIMComputer(cs), new CIMSegment(ln), null);
    }

    return bnd;
  }

  /**
   * Update a CIM_InLogicalNetwork instance.
   *
   * @param pe the protocol endpoint
   * @param ln the logical network
   *
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  private InLogicalNetwork updateInLogicalNetwork(ProtocolEndpoint pe,
    LogicalNetwork ln) throws CIMException {

    InLogicalNetwork bnd = null;
    CIMEnumeration iterator = null;

    StringBuffer sb = new StringBuffer();
    sb.append("select iln.* from CIM.InLogicalNetwork as iln ");
    sb.append("where iln.PartComponent=");
    sb.append(((CIMObject)pe).getId());
    sb.append(" and iln.GroupComponent=");
    sb.append(((CIMObject)ln).getId());

    iterator = m_db.list(sb.toString());
    // Only the first matching association is returned, and any duplicates are left as they are. A
    // missing association is created, so repeated calls for the same pair add at most one.
    if (iterator.hasMore()) {
      bnd = (InLogicalNetwork)iterator.next();

      if (Option.debug) {
        Misc.trace("found " + bnd.getCIMClassName() + "[" +
          pe.getAddress() + "," +
          ((ManagedSystemElement)ln).getName() + "]");
      }
    } else {
      bnd = addInLogicalNetwork(pe, ln);
    }

    return bnd;
  }

  /**
   * Remove a CIM_InLogicalNetwork instance.
   *
   * @param pe the protocol endpoint
   *
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  private void removeInLogicalNetwork(ProtocolEndpoint pe)
    throws CIMException {

    CIMEnumeration iterator = null;

    StringBuffer sb = new StringBuffer();
    sb.append("PartComponent=");
    sb.append(((CIMObject)pe).getId());

    // This deletes every membership of pe in any logical network. The trace is written only when
    // something was deleted.
    iterator = m_db.list("CIM", "InLogicalNetwork", sb.toString());
    if (iterator.hasMore()) {
      while (iterator.hasMore()) {
        InLogicalNetwork bnd = (InLogicalNetwork)iterator.next();
        m_db.delete(bnd);
      }

      if (Option.debug) {
        Misc.trace("removed CIM_InLogicalNetwork[" +
          pe.getAddress() + ", all]");
      }
    }
  }

  /**
   * Create or update the mac address bound to an IP address.
   *
   * @param ip the protocol endpoint
   * @param mac the mac address
   * @param mac_class the mac address class
   * @exception CIMException if an error occurred during
   *            the invocation
   */
  ProtocolEndpoint updateMacAddress(ProtocolEndpoint ip, String mac,
    String mac_class) throws CIMException {

    if (Option.api)
      Misc.trace("---updateMacAddress---");

    // ip, mac and mac_class all go through Misc.assert__4, and ip must already be stored in the
    // database.
    Misc.assert__4(ip);
    Misc.assert__4(mac);
    Misc.assert__4(mac_class);
    Misc.assert_(((CIMObject)ip).isPersistent());

    ProtocolEndpoint mpe = null;
    CIMEnumeration iterator = null;

    // create a temporary mac object and use its class for comparison
    Class mclass = CIMClass.getCIMClass(mac_class,
      "", "ProtocolEndpoint");
    // This object is created only to read its class id for the comparisons below. It is never
    // inserted.
    CIMObject mobj = (ProtocolEndpoint)m_db.create(mclass);

    // if the mac address is already in the database then
    // we have to check its existence with both address and
    // dependent from it
    StringBuffer sb = new StringBuffer();
    // This selects the endpoints that ip depends on through CIM_BindsTo.
    sb.append("select pe.* from CIM.ProtocolEndpoint as pe, ");
    sb.append("CIM.BindsTo as bt where pe.id$=bt.Antecedent ");
    sb.append("and bt.Dependent=");
    sb.append(((CIMObject)ip).getId());

    iterator = m_db.list(sb.toString());
    ProtocolEndpoint match = null;
    // The first bound endpoint whose address equals mac exactly is taken.
    while (match == null && iterator.hasMore()) {
      ProtocolEndpoint cand = (ProtocolEndpoint)iterator.next();
      if (mac.equals(cand.getAddress()))
        match = cand;
    }
    if (match != null) {
      ProtocolEndpoint temp = match;
      if (Option.debug) {
        Misc.trace("found " + temp.getCIMClassName() + "[" +
          ip.getAddress() + "->" + mac + "]");
      }

      // The class "Unknown" never forces a replacement. Any other class that differs from the
      // stored endpoint's class causes the endpoint to be replaced by one of the new class.
      if (!mac_class.equals("Unknown") &&
        !mobj.getClassId().equals(((CIMObject)temp).getClassId())) {

        if (Option.debug) {
          Misc.trace("ignored " + temp.getCIMClassName() + "[" +
            mac + "]");
        }

        mpe = replaceProtocolEndpoint(temp, mac_class, true);
        // If the replacement fails, the whole update stops and returns null, with no network
        // changes.
        if (mpe == null)
          return null;
      } else {
        mpe = temp;
      }
    } else {
      // Special MAC addresses are never matched against other endpoints, so each gets its own
      // endpoint below.
      if (!Misc.isSpecialMacAddress(mac_class, mac)) {
        ProtocolEndpoint temp = searchProtocolEndpoint(
          mac, "L2");  // this is for IP-MAC binding
        if (temp != null) {
          if (!mac_class.equals("Unknown") &&
            !mobj.getClassId().equals(((CIMObject)temp).getClassId())) {

            mpe = replaceProtocolEndpoint(temp, mac_class, true);
            if (mpe == null)
              return null;
          } else {
            mpe = temp;
          }
          if (updateBindsTo(ip, mpe) == null)
            return null;
        }
      }
    }

    LogicalNetwork ipln = null;
    LogicalNetwork macln = null;
    LogicalNetwork newn = null;
    Vector v = null;

    ipln = searchLogicalNetwork(ip);
    if (mpe == null) {
      // A new endpoint of unknown class takes its type from ipln's lower networks, but only when
      // they all have the same type.
      if (ipln != null && mac_class.equals("Unknown")) {
        v = searchLowerLogicalNetwork(ipln);
        if (countLogicalNetworkType(v) == 1) {
          LogicalNetwork tmp = (LogicalNetwork)v.elementAt(0);
          mac_class = CIMClass.getCIMClass(tmp);
        }
      }

      mpe = addProtocolEndpoint(mac, mac_class);
      if (addBindsTo(ip, mpe) == null)
        return null;
    } else {
      // Switch port MACs are returned with no network changes.
      if (isSwitchPortMacAddress(mpe)) {
        Misc.trace("info: ignored switch port mac address " +
          mpe.getAddress());
        return mpe;
      }

      if (ipln != null) {
        macln = searchLogicalNetwork(mpe);
      }
    }

    // An IP endpoint that is in no network leaves nothing to reconcile.
    if (ipln == null) {
      return mpe;
    }
    else if (macln != null && hasRunsOver(ipln, macln)) {
      return mpe;
    }
    else {
      boolean any_partition = false;
      boolean is_moved = false;

      if (v == null)
        v = searchLowerLogicalNetwork(ipln);
      // macln is already a lower network of ipln but lacks the RunsOver link, so the link is
      // restored and nothing else changes.
      if (macln != null && v.contains(macln)) {
        Misc.trace("warning: association between " +
          ((ManagedSystemElement)ipln).getName() + " and " +
          ((ManagedSystemElement)macln).getName() +
          " is missing(internal)");
        addRunsOver(ipln, macln);
        return mpe;
      }

      // Unless Option.scope is set, a non-router MAC whose other bound endpoints place it in a
      // different upper network of ipln's class is detached (macln = null), so that it is moved
      // below.
      if (!Option.scope && macln != null) {
        String cimc_ipln = CIMClass.getCIMClass(ipln);
        if (!isRouterNetworkAddress(ip, cimc_ipln) &&
          !isRouterMacAddress(mpe, cimc_ipln)) {
          LogicalNetwork ln = searchUpperLogicalNetwork(mpe, cimc_ipln);
          if (ln != null && !ln.equals(ipln)) {
            Misc.trace("info: moving " + mpe.getAddress() + " from " +
              ((ManagedSystemElement)macln).getName() + " to " +
              ((ManagedSystemElement)ipln).getName());

            is_moved = true;
            macln = null;
          }
        }
      }

      String cimc_mac = null;

      cimc_mac = CIMClass.getCIMClass(mpe);

      // Lower networks are scanned from the end, and any that already have switch ports are
      // skipped. any_partition is set by the first type match even when that match sits across a
      // router from macln, so a skipped match still counts as a partition later.
      for (int i = v.size() - 1; i >= 0; i--) {
        LogicalNetwork ln = (LogicalNetwork)v.elementAt(i);
        Vector sw = searchSwitchPort(ln, false);
        if (sw.size() > 0)
          continue;

        String any_cimc = CIMClass.getCIMClass(ln);
        if (any_cimc.equals(cimc_mac)) {
          any_partition = true;
          if (macln != null && acrossRouter(macln, ln))
            continue;

          if (Option.debug) {
            Misc.trace("used " + ln.getCIMClassName() + "[" +
              ((ManagedSystemElement)ln).getName() + "]");
          }

          newn = ln;
          break;
        }
      }

      // An Unknown MAC that still has no network is placed in the only lower network when all
      // lower networks share one type.
      if (macln == null && newn == null &&
        cimc_mac.equals("Unknown") && countLogicalNetworkType(v) == 1) {
        LogicalNetwork ln = (LogicalNetwork)v.elementAt(0);

        Misc.trace("info: moving " +
          mpe.getAddress() + " to " +
          ((ManagedSystemElement)ln).getName());

        is_moved = true;
        newn = ln;
      }

      boolean is_routed = false;

      if (macln != null && newn == null) {
        // Only the last same-type lower network is considered, because the loop breaks there. A
        // MAC that is a router MAC on IP is never moved.
        if (any_partition) {
          boolean is_routed_mac = false;

          int sz = v.size();
          if (sz > 0)
            is_routed_mac = isRouterMacAddress(mpe, "IP");

          for (int i = sz - 1; i >= 0; i--) {
            LogicalNetwork ln = (LogicalNetwork)v.elementAt(i);
            if (CIMClass.getCIMClass(ln).equals(cimc_mac)) {
              if (!is_routed_mac) {
                Misc.trace("info: moving " +
                  mpe.getAddress() + " from " +
                  ((ManagedSystemElement)macln).getName() + " to " +
                  ((ManagedSystemElement)ln).getName());

                is_moved = true;
                newn = ln;
                macln = null;
              }
              break;
            }
          }
        } else {
          // With no same-type partition, this checks whether an upper network of macln with ipln's
          // class lies across a router from ipln. A target is taken only for an Unknown MAC class
          // with one lower network type. Otherwise macln is cleared with newn still null, and a
          // fresh network is created at the end.
          boolean is_routed_mac = false;

          String cimc_ipln = CIMClass.getCIMClass(ipln);
          Vector sn = searchUpperLogicalNetwork(macln);
          int sz = sn.size();
          if (sz > 0)
            is_routed_mac = isRouterMacAddress(mpe, "IP");

          for (int i = sz - 1; i >= 0; i--) {
            LogicalNetwork ln = (LogicalNetwork)sn.elementAt(i);
            if (CIMClass.getCIMClass(ln).equals(cimc_ipln)) {
              if (acrossRouter(ln, ipln)) {
                is_routed = true;

                if (!is_routed_mac) {
                  Misc.trace("info: moving " +
                    mpe.getAddress() + " from " +
                    ((ManagedSystemElement)macln).getName() + " to " +
                    ((ManagedSystemElement)ipln).getName());

                  if (cimc_mac.equals("Unknown") && countLogicalNetworkType(v) == 1) {
                    LogicalNetwork tmp = (LogicalNetwork)v.elementAt(0);

                    is_moved = true;
                    newn = tmp;
                  }

                  macln = null;
                  break;
                }
              }
            }
          }
        }
      }

      ComputerSystem macln_sw = null;
      ComputerSystem newn_sw = null;

      if (macln == null) {
        if (newn != null) {
          if (is_moved)
            return moveProtocolEndpoint(mpe, newn, false, false, true);
          else
            addInLogicalNetwork(mpe, newn);
          return mpe;
        }
        else
          newn_sw = searchPhantomSwitch(v, "Phantom");
      }
      else if (newn == null) {
        if (macln != null) {
          addRunsOver(ipln, macln);

          if (any_partition || is_routed) {
            return mpe;
          }
          macln_sw = searchPhantomSwitch(macln, "Phantom");
        }
        newn_sw = searchPhantomSwitch(v, "Phantom");
        // The MAC's existing network becomes the target after it is linked under ipln.
        newn = macln;
      }
      else {
        macln_sw = searchPhantomSwitch(macln, "Phantom");
        newn_sw = searchPhantomSwitch(newn, "Phantom");

        // The flag is true only when the target alone has a phantom switch. newn is dropped from v
        // because it has been merged into the result, so the loops below must not see it.
        LogicalNetwork merged = mergeLogicalNetwork(macln, newn,
          (macln_sw == null && newn_sw != null));
        v.removeElement(newn);
        newn = merged;
      }

      // When the MAC's network and the target each have a different phantom switch, their
      // same-class segments are merged pairwise. The target switch's remaining segments become
      // ports of macln_sw, and newn_sw is then removed. Removing from nsw inside the inner loop is
      // sound only because j counts down.
      if (macln_sw != null && newn_sw != null &&
        !((CIMObject)macln_sw).equals(newn_sw)) {

        Vector msw = searchLogicalNetwork(macln_sw, "Segment");
        Vector nsw = searchLogicalNetwork(newn_sw, "Segment");

        for (int i = msw.size() - 1; i >= 0; i--) {
          LogicalNetwork mln = (LogicalNetwork)msw.elementAt(i);
          String mcpc = CIMClass.getCIMClass(mln);
          for (int j = nsw.size() - 1; j >= 0; j--) {
            LogicalNetwork nln = (LogicalNetwork)nsw.elementAt(j);
            if (CIMClass.getCIMClass(nln).equals(mcpc)) {
              if (!((CIMObject)nln).equals(mln)) {
                mergeLogicalNetwork(mln, nln, false);
                nsw.removeElement(nln);
              }
            }
          }
        }

        for (int i = nsw.size() - 1; i >= 0; i--) {
          LogicalNetwork nln = (LogicalNetwork)nsw.elementAt(i);
          addPhantomSwitchPort(macln_sw, nln);
        }
        removePhantomSwitch(newn_sw);
        return mpe;
      }
      else if (newn == null) {
        // The new network is a Segment for an L2 endpoint and a Network for an L3 endpoint. It
        // takes ipln's name and is linked under ipln.
        String l2pe = cimc_mac;

        Class newc = null;
        if (mpe instanceof L2ProtocolEndpoint)
          newc = CIMClass.getCIMClass(l2pe, "", "Segment");
        else if (mpe instanceof L3ProtocolEndpoint)
          newc = CIMClass.getCIMClass(l2pe, "", "Network");
        else
          throw new CIMException("Unsupported protocol endpoint type[" +
            mpe.getCIMClassName() + "]");
        newn = addLogicalNetwork(newc, ((ManagedSystemElement)ipln).getName(), null);

        moveProtocolEndpoint(mpe, newn, false, false, false);

        addRunsOver(ipln, newn);
      }

      // Internal and IPX compatibility-mode segments are never joined to phantom switches.
      if (newn instanceof InternalSegment || newn instanceof IPXCompatibilityModeSegment) {
        return mpe;
      }

      int sz = v.size();
      if (sz == 0) {
        return mpe;
      }

      ComputerSystem primary_sw = null;
      if (macln_sw != null)
        primary_sw = macln_sw;
      if (primary_sw == null)
        primary_sw = newn_sw;

      // With exactly one lower network, an UnknownSegment on either side is merged into the other
      // when no router separates them. The merged phantom switch is removed when it is the
      // target's switch.
      if (sz == 1) {
        LogicalNetwork ln = (LogicalNetwork)v.elementAt(0);
        if (ln instanceof UnknownSegment && !acrossRouter(newn, ln)) {
          mergeLogicalNetwork(newn, ln, false);
          if (primary_sw != null && newn_sw != null &&
            ((CIMObject)primary_sw).equals(newn_sw)) {
            removePhantomSwitch(primary_sw);
          }
          return mpe;
        } else {
          if (newn instanceof UnknownSegment && !acrossRouter(ln, newn)) {
            mergeLogicalNetwork(ln, newn, true);
            return mpe;
          }
        }
      }

      LogicalNetwork ln = null;
      // The first network in v that is neither internal nor separated from newn by a router or
      // switch gets a phantom switch shared with newn. The switch is created on demand and named
      // after ipln. If no network qualifies, ln ends as null and nothing is attached.
      for (int i = 0; i < sz; i++) {
        ln = (LogicalNetwork)v.elementAt(i);
        if (ln instanceof InternalSegment || ln instanceof IPXCompatibilityModeSegment) {
          ln = null;
        } else if (!acrossRouter(newn, ln) && !acrossSwitch(newn, ln)) {
          if (primary_sw == null) {
            primary_sw = addPhantomSwitch("Switch on " +
              ((ManagedSystemElement)ipln).getName(), "Phantom");
          }

          addPhantomSwitchPort(primary_sw, newn);
          break;
        } else {
          ln = null;
        }
      }
      if (ln != null && !acrossRouter(newn, ln) && !acrossSwitch(newn, ln)) {
        addPhantomSwitchPort(primary_sw, ln);
      }
    }
    return mpe;
  }

  /**
   * Search for upper logical network among all neighbors
   */
  private LogicalNetwork searchUpperLogicalNetwork(
    ProtocolEndpoint pe, String cimc) throws CIMException {

    LogicalNetwork ln = null;

    Vector v = searchBoundProtocolEndpoint(pe, cimc);

    int sz = v.size();
    // Bound endpoints are tried from the end, and the first one that belongs to a network decides
    // the result. The result is null when none does.
    for (int i = sz - 1; i >= 0; i--) {
      ProtocolEndpoint ipe = (ProtocolEndpoint)v.elementAt(i);
      ln = searchLogicalNetwork(ipe);
      if (ln != null)
        return ln;
    }

    return null;
  }

  /**
   * Count the distinct logical network types in a vector.
   */
  private int countLogicalNetworkType(Vector v) {
    // The result is the number of distinct class names, for example 2 for classes A, A, B. An
    // empty vector gives 0.
    Vector cpc = new Vector();

    int sz = v.size();
    for (int j = sz - 1; j >= 0; j--) {
      LogicalNetwork ln = (LogicalNetwork)v.elementAt(j);
      String cimc = CIMClass.getCIMClass(ln);
      if (!cpc.contains(cimc)) {
        cpc.addElement(cimc);
      }
    }

    return cpc.size();
  }

  /**
   * Search for all protocol endpoints bound to a specified protocol endpoint.
   */
  Vector searchBoundProtocolEndpoint(ProtocolEndpoint pe, String type)
    throws CIMException {

    if (Option.api)
      Misc.trace("---searchBoundProtocolEndpoint---");

    Misc.assert__4(pe);
    Misc.assert_(((CIMObject)pe).isPersistent());

    Vector v = new Vector();
    CIMEnumeration iterator = null;

    StringBuffer sb = new StringBuffer();
    sb.append("select pe.* from CIM.");
    sb.append(type);
    sb.append("ProtocolEndpoint as pe, ");
    sb.append("CIM.BindsTo as bt where pe.id$=");
    // An L3 endpoint is the Dependent of its bindings and an L2 endpoint is the Antecedent. type
    // is placed in front of the table name, so "L2" selects CIM.L2ProtocolEndpoint.
    if (pe instanceof L3ProtocolEndpoint) {
      sb.append("bt.Antecedent and bt.Dependent=");
      sb.append(((CIMObject)pe).getId());
    }
    else if (pe instanceof L2ProtocolEndpoint) {
      sb.append("bt.Dependent and bt.Antecedent=");
      sb.append(((CIMObject)pe).getId());
    }
    else
      throw new CIMException("Unsupported protocol endpoint type[" +
        pe.getCIMClassName() + "]");

    iterator = m_db.list(sb.toString());
    while (iterator.hasMore()) {
      ProtocolEndpoint tpe = (ProtocolEndpoint)iterator.next();

      if (Option.debug) {
        Misc.trace("found " + tpe.getCIMClassName() + "[" +
          pe.getAddress() + "->" + tpe.getAddress() + "]");
      }

      // Endpoints reached through several bindings are listed once.
      if (!v.contains(tpe))
        v.addElement(tpe);
    }

    return v;
  }
}
