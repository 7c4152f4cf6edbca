/*
 * Serves MWAMTemplate calls by converting between mwAlarmTemplateStruct and AlarmTemplate and
 * delegating the work to AlarmTemplateDataAccess. The named constructor opens the data store once,
 * and each add, modify and delete checks the open-failure flag before using it. Exceptions caught
 * inside a call are printed to standard output and become a 0 result or an empty struct.
 */
package com.novell.managewise.am.db.template;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.db.access.AlarmTemplateDataAccess;

/**
 * Servant backed by AlarmTemplateDataAccess. Modify, add and delete return 1, or 0 when any
 * exception is caught or the store could not be opened.
 */
public class TemplateServer extends _MWAMTemplateImplBase {

    private AlarmTemplateDataAccess tDataAccess;

    /**
     * Set only by the named constructor when open fails. It separates that case from the
     * no-argument form, which also leaves tDataAccess null but keeps this flag false.
     */
    private boolean storeOpenFailed = false;

    public TemplateServer(String name)
    {
            super(name);

            tDataAccess = new AlarmTemplateDataAccess();
            try
            {
                tDataAccess.open();
            }
            catch (AMException e)
            {
                System.out.println("Error: " + e);
                // A failed open leaves the server running with no data access; add, modify and
                // delete then return 0.
                tDataAccess = null;
                storeOpenFailed = true;
            }

    }
    /**
     * Leaves tDataAccess null and the flag false, so modify and delete report 1 without touching
     * any store, and GetTemplate returns the struct of an empty template.
     */
    public TemplateServer()
    {
    }

	public int AddTemplate(mwAlarmTemplateStruct struct)
	{
        // Built before the try, so an exception while converting the struct is not turned into a 0
        // result.
        AlarmTemplate template = new AlarmTemplate(struct);
        try 
        {
        	if (storeOpenFailed)
        	{
        		return 0;
        	}
        	if (tDataAccess != null)
        	{
        		tDataAccess.addTemplate(template);
        	}
        	// Also returns 1 when the no-argument form has no data access and nothing was stored.
        	return 1;
        }
        catch (Exception e)
        {
        	System.out.println("Error: " + e);
        	return 0;
        }
	}

    public mwAlarmTemplateStruct GetTemplate (String resourceID, String alarmName, String alarmObjID)
    {
        try
        {
        	// Starts as an empty template, so a server without data access returns an empty
        	// template's struct; any caught exception yields a new default mwAlarmTemplateStruct
        	// instead.
        	AlarmTemplate template = new AlarmTemplate();
        	if( tDataAccess != null)
        	{
        		template = tDataAccess.getTemplate(resourceID, alarmName, alarmObjID);
        	}
        	return template.toAlarmTemplateStruct();
        }
        catch (Exception e)
        {
        	System.out.println("Error: " + e);
        	return new mwAlarmTemplateStruct();
        }
    }

    public int ModifyTemplate(mwAlarmTemplateStruct struct)
    {
        // As in AddTemplate, the conversion happens outside the try.
        AlarmTemplate template = new AlarmTemplate(struct);
        try 
	    {
        	if (storeOpenFailed)
        	{
        		return 0;
        	}
        	if( tDataAccess != null)
	        {
        		tDataAccess.modifyTemplate(template);
	        }
        	return 1;
	    }
        catch (Exception e)
        {
        	System.out.println("Error: " + e);
        	return 0;
        }
    }

    public int DeleteTemplate (String resourceID, String alarmName, String alarmObjID)
    {
        try 
	    {
        	if (storeOpenFailed)
        	{
        		return 0;
        	}
        	if (tDataAccess != null)
        	{
        		tDataAccess.deleteTemplate(resourceID, alarmName, alarmObjID);
        	}
        	return 1;
         }
        catch (Exception e)
        {
        	System.out.println("Error: " + e);
        	return 0;
        }
    }


}
