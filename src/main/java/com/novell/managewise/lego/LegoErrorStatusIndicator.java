/*
 * Records which error occurred as a numeric type, sets the title from the failing proxy or target
 * address, and leaves the actual display to subclasses. Each callback follows the same order:
 * store the type (for GenericError also the item), call setErrorTitle when an address is known,
 * then displayErrorMessage. Subclasses read the text back through getErrorMessage, which maps the
 * stored type to a resource-bundle key.
 */
package com.novell.managewise.lego;

import java.util.Properties;
import java.util.ResourceBundle;

public abstract class LegoErrorStatusIndicator implements ErrorListener
{
    // Data
    String m_MessageTitle;
    /**
     * Codes set by the callbacks are -1 proxy, 5 agent, 1 too big, 2 no such name, 3 bad value, 4
     * read only and 6 generic; the initial 0 has no case and yields the DEFAULT text.
     */
    int m_ErrorType = 0;
    /**
     * Set only by GenericError and read only for type 6, where -2 selects the
     * authentication-required text.
     */
    int m_ErrorIndex;
 
    /**
     * Static, so one flag is shared by every instance of every subclass; this class only declares
     * it and leaves setting and clearing it to subclasses.
     */
    static boolean m_DisplayingMessage = false;
    
    protected static ResourceBundle m_Bundle =
        ResourceBundle.getBundle(
            "com.novell.managewise.lego.resources.LegoBundle");

    /**
     * When PROXY_ADDRESS is missing the title is left unchanged, so the title from an earlier
     * error may remain.
     */
    public void ProxyNotResponding(Properties protocolProperties)
    {
        m_ErrorType = -1;
        
        String proxyAddress = protocolProperties.getProperty("PROXY_ADDRESS");
        
        if (proxyAddress != null)
        {
            setErrorTitle(proxyAddress);
        }
        
        displayErrorMessage();
    }
    
    /**
     * The address comes from the data definition's own protocol properties, unlike the proxy case,
     * which reads the properties passed in.
     */
    public void AgentNotResponding(DataDefinition dataDefiniton)
    {
        m_ErrorType = 5;
        
        String targetAddress = dataDefiniton.getProtocolProperties("TARGET_ADDRESS");
        
        if (targetAddress != null)
        {
            setErrorTitle(targetAddress);
        }
        
        displayErrorMessage();
    }
    
    public void NoSuchName(DataDefinition dataDefiniton, int item)
    {
        m_ErrorType = 2;
        
        String targetAddress = dataDefiniton.getProtocolProperties("TARGET_ADDRESS");
        
        if (targetAddress != null)
        {
            setErrorTitle(targetAddress);
        }
        
        displayErrorMessage();
    }

    public void BadValue(DataDefinition dataDefiniton, int item)
    {
        m_ErrorType = 3;
        
        String targetAddress = dataDefiniton.getProtocolProperties("TARGET_ADDRESS");
        
        if (targetAddress != null)
        {
            setErrorTitle(targetAddress);
        }
        
        displayErrorMessage();
    }

    public void ReadOnly(DataDefinition dataDefiniton, int item)
    {
        m_ErrorType = 4;
        
        String targetAddress = dataDefiniton.getProtocolProperties("TARGET_ADDRESS");
        
        if (targetAddress != null)
        {
            setErrorTitle(targetAddress);
        }
        
        displayErrorMessage();
    }

    /**
     * The item is kept so getErrorMessage can tell the authentication case (-2) from other generic
     * errors.
     */
    public void GenericError(DataDefinition dataDefiniton, int item)
    {
        m_ErrorType = 6;
        
        m_ErrorIndex = item;
        
        String targetAddress = dataDefiniton.getProtocolProperties("TARGET_ADDRESS");
        
        if (targetAddress != null)
        {
            setErrorTitle(targetAddress);
        }
        
        displayErrorMessage();
    }

    public void TooBig(DataDefinition dataDefiniton, int item)
    {
        m_ErrorType = 1;
        
        String targetAddress = dataDefiniton.getProtocolProperties("TARGET_ADDRESS");
        
        if (targetAddress != null)
        {
            setErrorTitle(targetAddress);
        }
        
        displayErrorMessage();
    }

    /**
     * Called before displayErrorMessage, and only when an address is known.
     */
    abstract public void setErrorTitle(String title);
    
    /**
     * Any value without a case in getErrorMessage shows the DEFAULT text.
     */
    public void setErrorType(int errorType)
    {
        m_ErrorType = errorType;
    }

    public int getErrorType()
    {
        return m_ErrorType;
    }

    /**
     * Example: after GenericError with item -2 the type is 6 and the index -2, so
     * AUTHENTICATION_REQUIRED_LONG is returned; a missing key makes getString throw.
     */
    public String getErrorMessage()
    {
        String errorMsg;

        switch (m_ErrorType)
        {
            case -1
                :
                {
                errorMsg = m_Bundle.getString("PROXY_ERROR_LONG");

                break;
                }
            case 5
                :
                {
                errorMsg = m_Bundle.getString("AGENT_TIMEOUT_LONG");

                break;
                }
            case 1
                :
                {
                errorMsg = m_Bundle.getString("TOO_BIG_LONG");

                break;
                }
            case 2
                :
                {
                errorMsg = m_Bundle.getString("NO_SUCH_NAME_LONG");

                break;
                }
            case 3
                :
                {
                errorMsg = m_Bundle.getString("BAD_VALUE_LONG");

                break;
                }
            case 4
                :
                {
                errorMsg = m_Bundle.getString("READ_ONLY_LONG");

                break;
                }
            case 6
                :
                {
                if (m_ErrorIndex == -2)
                {
                    errorMsg = m_Bundle.getString("AUTHENTICATION_REQUIRED_LONG");
                }
                else
                {
                    errorMsg = m_Bundle.getString("GENERIC_ERROR_LONG");
		        }

                break;
                }
            default
                :
                {
                errorMsg = m_Bundle.getString("DEFAULT");

                break;
                }
        }
        return errorMsg;
        
    }
    
    /**
     * Called last by every callback, after the type and title are set.
     */
    abstract public void displayErrorMessage();
    
}
