package com.novell.managewise.lego;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ResourceBundle;

/**
 * The DataIdentifier is a container used to hold the data retrieved
 * from the agent. It is contained in each
 * SnmpVarBind or SnmpRequestResponse object. This DataIdentifier can be
 * set with data represented using an Object. The DataIdentifier can be
 * examined for any errors found during retrieval of the specific piece of
 * data this SnmpVarBind contains.
 * <p>
 */
public class DataIdentifier implements Externalizable
{
    // The PROXY_ERROR is sent back from the Proxy.
    // It signifies that the server is not responding.
    public static final int PROXY_ERROR = -1;

    //The following errors are sent by the Agent.
    //Any changes to these values should be
    //reflected in the Agent also.
    public static final int NO_ERROR            = 0; //No error: Data Okay.
    /**
     * Codes 1 to 6 come from the agent and must keep these numbers.
     * DataDefinition.callErrorListener maps them to listener callbacks.
     */
    public static final int TOO_BIG             = 1; //Generated response is too big to fit into a packet.
    public static final int NO_SUCH_NAME        = 2; //Data request cannot be valid mapped; does not exist.
    public static final int BAD_VALUE           = 3; //A value specified for response is invalid
    public static final int READ_ONLY           = 4; //Attempt to modify read-only object.
    public static final int AGENT_TIMEOUT       = 5; //Agent has timed-out.
    public static final int GENERIC_ERROR       = 6; //Some general error has occurred

    //The following error is only generated if the lego client
    //experiences an exception.  If this error is received the same
    //error will be found in the error status.
    public static final int LEGO_CLIENT_EXCEPTION = -1; //Lego client exception

    //The following STATUS is used to indicate that the lego level
    //protocol expects clients to provide credentials
    public static final int AUTHENTICATION_REQUIRED = -2; //Credentials required

    //This container is used to hold the error message strings.
    private static ResourceBundle bundle = ResourceBundle.getBundle("com.novell.managewise.lego.resources.LegoBundle");


    // This holds a reference to the Java object containing the value
    // of the related data entry.
    private Object m_data = null;

    /**
     * Constructor for data identifier
     */
    public DataIdentifier()
    {
    }

    /**
     * Returns the data item.
     * The data type for this object depends on the dataType of the SnmpDataDefn
     * @return the data item represented using an Object.
     */
    public Object getData()
    {
        // Null until setData is called.
        return m_data;
    }

    /**
     * Sets the data container with data.
     * The data type for this object depends on the dataType of the
     * SnmpDataDefn
     * @param anItem the data item represented using an Object.
     */
    public void setData(Object anItem)
    {
        m_data = anItem;
    }

    /**
     * Maps a status to its text from LegoBundle. LEGO_CLIENT_EXCEPTION equals PROXY_ERROR (-1), so
     * it gets the PROXY_ERROR text. AUTHENTICATION_REQUIRED (-2), NO_ERROR and any other value get
     * the DEFAULT entry. The bundle loads during class initialization, so a missing bundle or key
     * throws MissingResourceException.
     */
    protected static String getErrorMessage(int errorStatus)
    {
        // This method will take in the errorStatus and return the particular
        // error message in the resource bundle.

        String errMsg;

        switch(errorStatus)
        {
            case PROXY_ERROR:
                errMsg = bundle.getString("PROXY_ERROR");
            break;

            case TOO_BIG:
                errMsg = bundle.getString("TOO_BIG");
            break;

            case NO_SUCH_NAME:
                errMsg = bundle.getString("NO_SUCH_NAME");
            break;

            case BAD_VALUE:
                errMsg = bundle.getString("BAD_VALUE");
            break;

            case READ_ONLY:
                errMsg = bundle.getString("READ_ONLY");
            break;

            case AGENT_TIMEOUT:
                errMsg = bundle.getString("AGENT_TIMEOUT");
            break;

            case GENERIC_ERROR:
                errMsg = bundle.getString("GENERIC_ERROR");
            break;

            default:
                errMsg = bundle.getString("DEFAULT");
            break;
        }

        return errMsg;
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
    }

}
