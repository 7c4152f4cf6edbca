/* Stand-in for the vendor ORB API (com.valrovio.vbroker.orb): own code written from its callers in this project. */
package com.valrovio.vbroker.orb;

import com.valrovio.vbroker.IOP.ProfileBody;
import com.valrovio.vbroker.IOP.TaggedProfile;

import org.omg.CORBA.portable.Delegate;

public class IiopProtocol
{
  public ProfileBody profileBody(TaggedProfile profile)
  {
    Delegate d = Delegate.parse(org.omg.CORBA.ORB.init(), new String(profile.profile_data, java.nio.charset.StandardCharsets.UTF_8));
    return new ProfileBody(d.host, d.port, d.key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }
}
