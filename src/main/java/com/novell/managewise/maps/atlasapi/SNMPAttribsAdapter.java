/*
 * Wraps an SNMPAttributes record behind the SNMPAttribs interface and pairs it with an owning
 * object that decides how changes are committed. The getters and setters pass straight through to
 * the wrapped record, so a setter only changes that record in memory. Calling setSNMPAttributes
 * afterwards does the commit: it either asks a ManagedObjectImpl owner's snap-in object to set its
 * SNMP attributes, or hands the record to an AtlasSnUtil owner's client as the global SNMP
 * attributes.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlassnapins.AtlasSnUtil;
import com.novell.managewise.utility.LinkedRuntimeException;

/**
*   Adapts SNMPAttributes.
*/
public class SNMPAttribsAdapter implements SNMPAttribs
{
    /**
     * The wrapped record that every accessor reads or writes directly; the constructor ensures it
     * is non-null.
     */
    private SNMPAttributes attrs;
    /**
     * Typed as Object because the owner may be a ManagedObjectImpl or an AtlasSnUtil; its runtime
     * type picks the commit path in setSNMPAttributes.
     */
    private Object managedObject;


    public SNMPAttribsAdapter(Object mo, SNMPAttributes a)
    {
        // Both arguments are rejected here, so a missing value fails at construction rather than
        // later inside a getter or the commit.
        if (mo == null  ||  a == null)
        {
           throw new NullPointerException();
        }
        attrs = a;
        managedObject = mo;
    }


    public int getTimeout()
    {
        return attrs.getTimeOut();
    }


     public int getNumberOfRetries()
     {
         return attrs.getNumberOfRetries();
     }


     public String[] getMIBs()
     {
         return attrs.getMIBS();
     }


     public String getTransport()
     {
        if (attrs == null)
        {
           return null;
        }
        else
        {
           return null;
        }
     }


    public String getReadCommunityString()
    {
        return attrs.getReadCommunityString();
    }


     public String getWriteCommunityString()
     {
         return attrs.getWriteCommunityString();
     }


     public int getIPPort()
     {
         return attrs.getIPPort();
     }


     public int getIPXPort()
     {
         return attrs.getIPXPort();
     }


     public int getReadAuthentication()
     {
	 return attrs.getReadAuthentication();
     }


     public int getWriteAuthentication()
     {
	 return attrs.getWriteAuthentication();
     }


     public boolean useCustomCommData()
     {
	 return attrs.useCustomCommData();
     }


     public boolean useCustomAuthData()
     {
	 return attrs.useCustomAuthData();
     }


     /**
      * Setters change only the wrapped record; nothing reaches the owner until setSNMPAttributes
      * runs.
      */
     public void setTimeout(int i)
     {
         attrs.setTimeOut(i);
     }


     public void setNumberOfRetries(int i)
     {
         attrs.setNumberOfRetries(i);
     }


     public void setWriteCommunityString(String s)
     {
         attrs.setWriteCommunityString(s);
     }


     public void setReadCommunityString(String s)
     {
         attrs.setReadCommunityString(s);
     }


     public void  setMIBs(String[] mib)
     {
         attrs.setMIBS(mib);
     }


     public void setIPPort(int i)
     {
        if (attrs == null)
        {
           return;
        }
        attrs.setIPPort(i);
     }


     public void setIPXPort(int i)
     {
        if (attrs == null)
        {
           return;
        }
        else
        {
           attrs.setIPXPort(i);
        }
     }


     public void setReadAuthentication(int authLevel)
     {
	 attrs.setReadAuthentication(authLevel);
     }


     public void setWriteAuthentication(int authLevel)
     {
	 attrs.setWriteAuthentication(authLevel);
     }


     public void setCustomCommData(boolean state)
     {
	 attrs.setCustomCommData(state);
     }


     public void setCustomAuthData(boolean state)
     {
	 attrs.setCustomAuthData(state);
     }


     public void setSNMPAttributes() {
        try {
            // For a ManagedObjectImpl owner the record itself is not passed along; the snap-in
            // object is only told to set its attributes.
            if (managedObject instanceof ManagedObjectImpl) {

                ((ManagedObjectImpl) managedObject).atlasSnObject.setSNMPAttributes();

            } else if (managedObject instanceof AtlasSnUtil) {

                ((AtlasSnUtil)managedObject).getClient().setGlobalSNMPAttributes(attrs);
            } else {
                // Any other owner type has no commit path.
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            // Every failure, including the IllegalArgumentException above and any exception from
            // the commit calls, is rethrown unchecked with the cause attached.
            throw new LinkedRuntimeException("Could not Set the Attributes", e);
        }
    }
}
