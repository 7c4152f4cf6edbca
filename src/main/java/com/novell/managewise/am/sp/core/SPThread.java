/*
 * Loads a provider object on its own thread: the constructor starts a thread named after the
 * provider, and run picks, by reflection, a public constructor of the named class and calls it.
 * When outPut is null it looks for a two-argument constructor taking (hostId, nm); otherwise for a
 * three-argument one taking (hostId, nm, outPut). The object is stored as an AMSP and read through
 * getAMSPObject, which returns null until run has finished. getThread exposes the thread so a
 * caller can wait for it before reading the result.
 */
package com.novell.managewise.am.sp.core;

import java.lang.reflect.Constructor;

public class SPThread implements Runnable
{
	
	protected Thread tSPService;
	protected String nm;
	protected String clsNm;
	protected String hostId;
	protected AMSP obj;
	protected IOutputInterface outPut;
	
	public SPThread(String name, 
				String className, 
				String server, 
				IOutputInterface intfOutput)
				{	
					nm = name;
					clsNm = className;		
					hostId = server;
					outPut = intfOutput;			
					// Every field is set before start, so run sees them, because Thread.start
					// happens-before the new thread's actions.
					tSPService = new Thread(this, nm);
					tSPService.start();
				}
	public void run()				{					
					// The cast throws ClassCastException if the created object is not an AMSP; a
					// null from loadObject is stored as null.
					obj = (AMSP)loadObject(clsNm);										 			
				}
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
				// If the class cannot be found or its constructors cannot be read, loading ends
				// here with null.
				return obj;
			}
				
			for (int i=0; i<constructorList.length; i++)
				{
					Class[] allArgs = constructorList[i].getParameterTypes();
					// isInstance returns false for a null argument, so a null hostId or nm matches
					// no constructor and the result stays null.
					if ((outPut == null) && (allArgs.length == 2))
						{
							if (allArgs[0].isInstance(hostId)&&
									allArgs[1].isInstance(nm))
								{
									Object[] args = new Object[] {hostId, nm};									
									try 
										{ 
											// Each match overwrites obj, so the last matching
											// constructor in the getConstructors array is the one
											// kept.
											obj = constructorList[i].newInstance(args); 
										} 
									catch (Exception e) 
										{ 											
											// A failing constructor is only printed; the loop goes
											// on and obj keeps any earlier result.
											System.out.println("Error" + e);
										}
								}
						} 
					else 
						if ((outPut != null) && (allArgs.length == 3))
							{
								if (allArgs[0].isInstance(hostId)&&
										allArgs[1].isInstance(nm)&&
										allArgs[2].isInstance(outPut))
									{
										Object[] args = new Object[] {hostId, nm, outPut};												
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

	public AMSP getAMSPObject()
		{
			return obj;
		}
	public Thread getThread()
		{
			return tSPService;
		}
}
