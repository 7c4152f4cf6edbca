package com.novell.managewise.am.sp.core;

import java.lang.reflect.Constructor;

/**
 * This class is the base object which represents the subscription provider
 * object that is a combination of Activatable and local record for
 * for the registered Subscription providers
 *
 */

public class SPObj implements IOutputInterface
{
	protected String spName;
	protected boolean bCmdFlag = true;
	
    /** The domain name for the subscription provider  */ 
    protected String domainName; 	

	String Id; 		/** Id assigned to SP on creation*/
	String className;
	IOutputInterface outPut;
	protected Object amspObj;

	boolean bLocal = true;
	
	/**
	 * Local record: loads the class named by objImplClsFileName while constructing, so every field
	 * the loader reads is assigned before activate().
	 */
	public SPObj(String dName,
								 String name,
								 String objImplClsFileName,
								 String id, boolean bFlag)
	{
		className = objImplClsFileName;
		// A non-null outPut means loadObject only tries three-argument constructors, called with
		// (Id, name, this).
		outPut = this;
		domainName = dName;
		Id = id;
		spName = name;
		bCmdFlag = bFlag;

		activate();
	}

	public MWAMSP getMWAMSPObject(){
		// Both getter pairs share one field; ask for the type that was stored, or the cast throws
		// ClassCastException.
		return (MWAMSP)amspObj;
	}
	
	public void setMWAMSPObject(MWAMSP amspObj){
		this.amspObj = amspObj;
	}	
	
	public AMSP getAMSPObject(){
		return (AMSP)amspObj;		
	}

	public void setAMSPObject(AMSP amspObj){
		this.amspObj = amspObj;
	}
	
	/**
	 * Returns null when the class cannot be found or no public constructor matches; if several
	 * match, the last one listed wins.
	 */
	private Object loadObject(String objImplClsFileName)
		{
			Object obj = null;
			Constructor[] constructorList = null;
			// Instantiate an object whose class file is given and pass the specified Id to its constructor
			try 
			{	 
				Class cls = Class.forName(objImplClsFileName);				
				constructorList = cls.getConstructors();
			} 
			catch (Exception e) 
			{				
				System.out.println("Error" + e);
				return obj;
			}
				
			for (int i=0; i<constructorList.length; i++)
				{
					Class[] allArgs = constructorList[i].getParameterTypes();
					// isInstance is false for null, so a null Id or name matches no constructor
					// and the result stays null.
					if ((outPut == null) && (allArgs.length == 2))
						{
							if (allArgs[0].isInstance(Id)&&
									allArgs[1].isInstance(spName))
								{
									Object[] args = new Object[] {Id, spName};									
									try 
										{ 
											obj = constructorList[i].newInstance(args); 
										} 
									catch (Exception e) 
										{ 											
											System.out.println("Error" + e);
										}
								}
						} 
					else 
						if ((outPut != null) && (allArgs.length == 3))
							{
								if (allArgs[0].isInstance(Id)&&
										allArgs[1].isInstance(spName)&&
										allArgs[2].isInstance(outPut))
									{
										Object[] args = new Object[] {Id, spName, outPut};										
										try 
											{ 
												obj = constructorList[i].newInstance(args); 
											} 
										catch (Exception e) 
											{ 												
												System.out.println("Error" + e);
											}

									}

							}
				} 
			return obj;
	}

	/**
	* @param name -> SP name
	*
	* @param dName -> Domain Name
	*
	*/		
	public SPObj(		
		String name, 
		String dName)
	{			
		spName = name;
		domainName = dName;
		// Remote record: className stays null, so activate() loads nothing and deactivate() leaves
		// amspObj alone.
		bLocal = false;
		AMSP.createSPObjectName(domainName, spName);
	}
		/**
	* Get the Sp's domain name
	*
	*/		

	public String getDomainName ()
    {
		return domainName;
    } 

	/**
	* Set the Sp's domain name
	*
	*/		
	public void setDomainName (String name)
	{
		domainName= name;
	}

	/**
	* Get the Subscription Provider Name
	*
	*/	
	
	public String getSPName ()
    {
        return spName;
    }	

	public void Printline(String str)
		{
			System.out.println(str);
		
		}
	public void activate()
    {		
		// The loaded class must implement MWAMSP, or this cast throws ClassCastException.
		if (amspObj == null)			
			if(className != null)
				amspObj = (MWAMSP)loadObject(className);  
	}

	public void deactivate() 
    {
		
			if ( (bLocal) && (amspObj != null)){
				((AMSP)amspObj).deactivate();
				// Clearing the field lets a later activate() load a fresh instance.
				amspObj = null;
			}					
	}
		
}
