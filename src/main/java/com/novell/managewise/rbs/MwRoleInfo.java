/*
 * Keeps a role's accounts in the multi-valued ATTR_ACCOUNT attribute. The add and remove methods
 * turn an MwAccount into a typed name, and the enumeration getter and setter convert values
 * through the base class's exchangers.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsRoleInfo;
import com.novell.application.rbs.RbsTypedName;

public class MwRoleInfo extends RbsRoleInfo
{
    public final static int ACCOUNT_TYPE_DEFAULT_ACCOUNTS    = 0;
    public final static int ACCOUNT_TYPE_INHERITED_ACCOUNTS  = 1;
    public final static int ACCOUNT_TYPE_MEMBERSHIP_ACCOUNTS = 2;

    /**
     * Lists the one attribute id this class handles, the same account attribute every method here
     * reads or writes.
     */
    public final static String[] _attrId =  { MwSchema.ATTR_ACCOUNT };

    public void addAccount(MwAccount account) throws RbsException
    {
        // The typed name joins the account's distinguished name with its index and reference
        // values; removeAccount builds the same three-part name, so the two methods must stay in
        // step.
        super.addMVAttrValue(MwSchema.ATTR_ACCOUNT, new RbsTypedName(account.getDistinguishedName(),
                                                                  account.getIndex_RT(),
                                                                  account.getReference_RT()));
    }

    public void removeAccount(MwAccount account) throws RbsException
    {
        super.remMVAttrValue(MwSchema.ATTR_ACCOUNT, new RbsTypedName(account.getDistinguishedName(),
                                                                   account.getIndex_RT(),
                                                                   account.getReference_RT()));
    }

    public RbsEnumeration getAccounts() throws RbsException
    {
        // The tn2obj exchanger turns each stored typed name back into an object as the enumeration
        // is read.
        return super.getMVAttrValues(MwSchema.ATTR_ACCOUNT, getTn2ObjExchanger(), true);
    }

    public void setAccounts(RbsEnumeration accounts) throws RbsException
    {
        // The obj2tn exchanger converts each object in the given enumeration into a typed name
        // before storing.
        super.setMVAttrValues(MwSchema.ATTR_ACCOUNT, accounts, getObj2TnExchanger());
    }

}
