/*
 * Shows the indicator's error message in a Swing message box on its own thread, so the thread
 * reporting the error is not blocked. The busy flag is static in the base class, so only one box
 * is raised at a time across all indicators. Errors that arrive meanwhile only set
 * m_MultipleErrors, and once the first box closes the thread follows up with a single "Multiple
 * Errors" notice.
 */
package com.novell.managewise.lego;

import java.awt.Component;

import javax.swing.JOptionPane;

public class LegoErrorStatusDialog extends LegoErrorStatusIndicator implements Runnable
{
    // Data
    Component m_ParentComponent;
    Thread m_Thread;
    boolean m_MultipleErrors;
    
    public LegoErrorStatusDialog(Component parentComponent)
    {
        super();
        
	    m_MessageTitle = m_Bundle.getString("Communication Error");	    	    
        
        m_ParentComponent = parentComponent;
    }

    public LegoErrorStatusDialog(String title, Component parentComponent)
    {
        super();
        
        m_MessageTitle = title;
        
        m_ParentComponent = parentComponent;
    }
    
    /**
     * Produces the "Communication Error" text, a space and the given title, replacing any title
     * passed to the constructor.
     */
    public void setErrorTitle(String title)
    {
        m_MessageTitle = m_Bundle.getString("Communication Error") + " " + title;
    }
    
    public void displayErrorMessage()
    {
        // Display message in separate thread
        
        m_Thread = new Thread(this, "LegoErrorStatusDialog");
        
        if (!m_DisplayingMessage)
        {
            m_DisplayingMessage = true;
            
            m_Thread.start();	   
        }
        else
        {
            m_MultipleErrors = true;            
        }
    }
    
    public void run()
    {
        try
        {
            JOptionPane.showMessageDialog(m_ParentComponent, getErrorMessage(), m_MessageTitle, JOptionPane.ERROR_MESSAGE);
            
            // Cleared before the follow-up notice, so an error arriving during that notice starts
            // another thread.
            m_DisplayingMessage = false;

            if (!m_MultipleErrors)
            {
                return;
            }
            
            JOptionPane.showMessageDialog(m_ParentComponent, m_Bundle.getString("Multiple Errors"), m_MessageTitle, JOptionPane.ERROR_MESSAGE);
	
	         m_MultipleErrors = false;
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        
    }
    
}
