/*
 * Console snap-in that listens for RBS association events and mirrors them onto MW objects. For an
 * association with an external scope, the role, scope and member are each looked up by full name
 * through getMWObject; if all three are found, event type 0 gives the member rights equal to the
 * role, the scope and the first account of the scope, type 1 removes them, and type 2 moves the
 * member when only the scope changed. The RBS caches are reset after handling unless a case
 * returns early.
 */
package com.novell.managewise.rbs;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.rbs.RBSAssociation;
import com.novell.admin.rbs.RBSEvent;
import com.novell.admin.rbs.RBSObject;
import com.novell.admin.rbs.RBSRole;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsName;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsRole;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rbs.RbsStoreSet;
import com.novell.application.rbs.RbsUrl;
import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;
import java.util.Vector;

public class MwServiceSnapin implements ServiceSnapin, SnapinListener
{
	private Shell shell;

  private static String ID = "MwScopeService";
  private static String NAME = "MwScopeService";
  Tracer tracer= Tracer.getTracer(ID, NAME);

  /**
   * Loaded lazily by getSnapinName; getSnapinDescription reads it without loading, so it depends
   * on getSnapinName having run first.
   */
  private static ResourceBundle Resource = null;
  final static protected String RESOURCE_BUNDLE_NAME =
       "com.novell.managewise.rbs.resource.RoleResource";


	public String getSnapinName()
	{
		tracer.out(Tracer.DEBUG10, "(->) getSnapinName()");		
		if(Resource == null)
		{
			Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
		}
		return Resource.getString("MwScope Service Snapin");		
	}


	public String getSnapinDescription()
	{
		return Resource.getString("MwScope Service Snapin Description");		
		
	}


	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		
		String[] snEvents = new String[1];		
		snEvents[0] = "com.novell.admin.rbs.RBSEvent";
		// Registers for events of the RBSEvent class only, which is what lets snapinListener cast
		// every event it gets.
		shell.addSnapinListener(this, snEvents);
		tracer.out(Tracer.DEBUG10, "****** MwScopeProps::addSnapinListener ***, name = "+snEvents[0]);
		return true;
	}


	public void shutdownSnapin()
	{
	}

  public void snapinListener(SnapinEvent event)
  {
    RBSEvent rbsevent = (RBSEvent)event;
    int eventType = rbsevent.getEventType();
    RBSAssociation association = rbsevent.getAssociation();

    // only associations with an external scope are handled, other events are ignored
    try
    {
      // A NamespaceException or SPIException anywhere in this block is traced and still lets the
      // cache reset run.
      boolean eDir = false;
      if (association.isExternalScope()) eDir = true;
      if (eDir)
      {
        RBSRole rolelocal  = association.getRole();
        RBSObject rsAL1 = (RBSObject) rolelocal; 
        String sRole = rsAL1.oe.getFullName();

        RbsObject mwLocalRole = (RbsRole) getMWObject (sRole);

        association.getIndex();
        ObjectEntry scopelocal = association.getScope();
        String sscope = scopelocal.getFullName();

        RbsObject mwLocalScope = getMWObject (sscope);

        ObjectEntry mmlocal = association.getObject();
        String sMember = mmlocal.getFullName();

        RbsObject mwLocalMember = getMWObject (sMember);

        // If any of the three lookups returned null the event is dropped, apart from the cache
        // reset.
        if (mwLocalRole != null && mwLocalScope != null && mwLocalMember != null)
        switch(eventType)
        { 
          case 0:
          {
            try 
            {
              MwService mwservice   = ((MwScope)mwLocalScope).getService ();

              // Only the first account found for the scope is used; with none the method returns,
              // which also skips the cache reset at the end.
              Vector vec = RbsHelper.getAccountsforScope((MwScope)mwLocalScope);
              if (vec != null && vec.size() != 0)
              {
                MwAccount [] accounts = {(MwAccount)vec.elementAt(0)};
                
                // Scope and role get their self rights and are saved before the member is made
                // equal to them.
                mwLocalScope.addObjectRights(mwLocalScope, 1);
                mwLocalScope.addAttributeRights(mwLocalScope, "[All Attributes Rights]", 3);
  
  
                mwLocalRole.addObjectRights(mwLocalRole, 1);
                mwLocalRole.addAttributeRights(mwLocalRole, "[All Attributes Rights]", 3);
  
                mwLocalScope.update();
                mwLocalRole.update();
  
                // Member order: rights equal to role and scope, account added within the scope's
                // service, scope rights added, rights equal to the account, then a single update
                // saves the member.
                mwLocalMember.addRightsEqualTo (mwLocalRole);

                mwLocalMember.addRightsEqualTo (mwLocalScope);
                  
                MwAdmin.addAccountToMember (accounts[0], mwLocalMember, mwservice, true);
                RbsAdmin.addScopeRightsToMember(mwLocalScope, mwLocalMember, true);
                      
                mwLocalMember.addRightsEqualTo (accounts[0]);
                mwLocalMember.update();
              }
              else return;
            }
            catch(RbsException e) {tracer.out(Tracer.DEBUG10, e.toString(), e);}
            break;
          }
          case 1:
          {
            try 
            {   
              MwService mwservice   = ((MwScope)mwLocalScope).getService ();

              Vector vec = RbsHelper.getAccountsforScope((MwScope)mwLocalScope);
              if (vec != null && vec.size() != 0)
              {
              MwAccount [] accounts = {(MwAccount)vec.elementAt(0)};
              // Removal goes role rights, then account membership, then scope rights, with no
              // update call on the member here.
              RbsAdmin.removeRoleRightsFromMember (mwLocalRole, mwLocalMember, true);
              MwAdmin.removeAccountFromMember (accounts[0], mwLocalMember, mwservice, true);
              RbsAdmin.removeScopeRightsFromMember (mwLocalScope, mwLocalMember, true);
              }
              else return;
            }
            catch(RbsException e) {tracer.out(Tracer.DEBUG10, e.toString(), e);}
            break;
          }
          case 2:
          {
            try
            {
              // Example: old (R, S, M) and new (R, S, M) returns with no cache reset; new (R, S,
              // N) breaks with no change.
              RBSAssociation oldassociation = rbsevent.getOldAssociation();

              RBSObject rsOL = (RBSObject) oldassociation.getRole();
              String role1NameFNOLD = rsOL.oe.getFullName();
              // only a modification that keeps the role is handled
              if (role1NameFNOLD.equals(sRole))
              {
                ObjectEntry scopelocalOld = oldassociation.getScope();
                String sscopeOld = scopelocalOld.getFullName();
                if (sscopeOld.equals(sscope))
                {
                  if (oldassociation.getObject().getFullName().equals(sMember))
                  {
                    return;
                  }
                  break;
                }

                // the scope changed: move the member from the old scope's account to the new one
                RbsObject mwLocalScopeOld = getMWObject (sscopeOld);
                // Example: old (R, S1, M) and new (R, S2, M): M leaves S1's first account and
                // loses S1 scope rights, then gains S2 scope rights, rights equal to R, S2's first
                // account and rights equal to it.
                if (mwLocalScopeOld == null) break;
                MwService mwservice   = ((MwScope)mwLocalScopeOld).getService ();

                Vector vec = RbsHelper.getAccountsforScope((MwScope)mwLocalScopeOld);
                if (vec != null && vec.size() != 0)
                {
                  MwAccount [] accounts1 = {(MwAccount)vec.elementAt(0)};
                                      
                  MwAdmin.removeAccountFromMember (accounts1[0], mwLocalMember, mwservice, true);
                  RbsAdmin.removeScopeRightsFromMember (mwLocalScopeOld, mwLocalMember, true);

                  // The service is taken again from the new scope so the account is added within
                  // that service.
                  mwservice   = ((MwScope)mwLocalScope).getService ();

                  vec = RbsHelper.getAccountsforScope((MwScope)mwLocalScope);

                  if (vec != null && vec.size() != 0)
                  {
                    MwAccount [] accounts = {(MwAccount)vec.elementAt(0)};

                    RbsAdmin.addScopeRightsToMember (mwLocalScope, mwLocalMember, true);
                    mwLocalMember.addRightsEqualTo (mwLocalRole);
            
                  
                    MwAdmin.addAccountToMember (accounts[0], mwLocalMember, mwservice, true);
                    mwLocalMember.addRightsEqualTo (accounts[0]);
                  
                    mwLocalMember.update();
                  }
                  else return;
                }
                else return;
              }
            }
            catch(RbsException e) {tracer.out(Tracer.DEBUG10, e.toString(), e);}
            break;
          }
        }


      }
    }
    catch(NamespaceException e) {tracer.out(Tracer.DEBUG10, e.toString(), e);}
    catch(SPIException e)       {tracer.out(Tracer.DEBUG10, e.toString(), e); }     

    // Runs for every handled or ignored event that did not return early; a failure here is only
    // traced.
    try{RbsAdmin.resetCaches();}
    catch(RbsException e){tracer.out(Tracer.DEBUG10, e.toString(), e);}
  }


  private RbsObject getMWObject(String sLocalRole)
  {
    RbsObject mwObject = null;
    String sBuf = "nds://"+sLocalRole;
    try
    {
      RbsStoreSet rs = MwStoreSet.getInstance();
      RbsUrl rbsurl = new RbsUrl(sBuf);
      String[] s2 = rbsurl.getContext();
      RbsName rbsname = new RbsName(s2, true);
      StringBuffer stringbuffer = new StringBuffer("nds://");
      stringbuffer.append(rbsurl.getHost());
      RbsStore rbsstoreset1 = rs.lookup(stringbuffer.toString());
      mwObject = rbsstoreset1.lookup(rbsname.getName());
    }
    catch(RbsException e)
    {tracer.out(Tracer.BRIEF,"  (.)getMWObject failed, "+e, e);}
    // Any RbsException from parsing or either lookup is traced and leaves null, which the listener
    // treats as not found.
    return mwObject;
  }
}
