/*
 * Prints each error as one line on standard output in the form "<title> : <message>".
 */
package com.novell.managewise.lego;

/**
 * A simple class for displaying error messages to the standard out.
 */
public class LegoErrorStatusPrintln extends LegoErrorStatusIndicator
{
    public LegoErrorStatusPrintln()
    {
        super();
        
	    m_MessageTitle = m_Bundle.getString("Communication Error");
        
    }

    public LegoErrorStatusPrintln(String title)
    {
        // Keeps the given title as it is until setErrorTitle replaces it.
        m_MessageTitle = title;
    }
    
    public void setErrorTitle(String title)
    {
        m_MessageTitle = m_Bundle.getString("Communication Error") + " " + title;
    }
    
    public void displayErrorMessage()
    {
        System.out.println(m_MessageTitle + " : " + getErrorMessage());
    }
    
}
