/*
 * Reads one inventory scan file line by line and stores its contents in a database through
 * DatabaseOperator. parse() resets state with init(), opens the file, checks the four header
 * lines, and finds or creates the workstation row. Each data line is then split into tag and meta
 * names, mapped through mapTable to class, attribute and type, and buffered until its tag.class
 * group changes. A finished group is flushed to initialise() as a new object, or to update() when
 * presenceTable already holds it. At end of file it adds monitor fixes, associations and cleanup,
 * then resets the lock table and commits; the helpers share all their state through instance
 * fields.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.algorithms.Finding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A single instance is reused across calls to parse(File); init() clears the per-file fields,
 * while dmiFlag, prevdmiFlag, ignoreperiod, listOfAss and the two lookup tables carry over between
 * files.
 */
public class Parse {
    /**
     * Set on I/O errors, header read failures and database failures, and also when
     * createWorkStation returns false for an ignored scan; callers read it through
     * getFatalErrorFlag().
     */
    private boolean fatalErrorFlag;

    private boolean versionErrorFlag;

    /**
     * Set when the file cannot be opened or the database connection is found lost; it makes
     * parse() skip the final commit and makes closeFile() skip closing.
     */
    private boolean noFileFlag;

    /**
     * Set when a "_SOFTWARE" marker line is read; that line itself stores nothing.
     */
    private boolean softwareScanFlag;

    private boolean debugFlag;

    /**
     * True when the workstation already existed in the database; initialise() then looks for an
     * existing object before creating one, and createWorkStation() applies the ignore period.
     */
    private boolean presenceFlag;

    /**
     * True when the current line's first token is "D" in any case; prevdmiFlag keeps the value
     * from the line before, set at the start of processScannerString().
     */
    boolean dmiFlag;

    boolean prevdmiFlag;

    /**
     * Maps "metaClass.metaAttribute" keys from scan lines to "className|attribName|attribType"
     * strings, which processMappingString() splits.
     */
    private Hashtable mapTable;

    /**
     * Holds DMI group names that are not written as raw DMI rows when a D line has no mapTable
     * entry.
     */
    private Hashtable dmiHash;

    /**
     * Maps "tag.className" to the Integer id stored during this parse, so that a repeated group is
     * updated instead of created; "0.UnitaryComputerSystem" holds machineID.
     */
    private Hashtable presenceTable;

    private DatabaseOperator databaseOperator;

    /**
     * Containers keyed by class name, each holding ObjectType entries with tag, id and a flag that
     * is true for objects created in this scan; handed to createAssociations().
     */
    private OrderedSet assArray;

    private BufferedReader clientFile;

    /**
     * Current line of the file; null once the end of the file is reached.
     */
    private String inputLine;

    /**
     * className, attribName and attribType come from the mapTable entry for the current line, or
     * are fixed by readConfigurationFile().
     */
    private String className = null;

    private String attribName = null;

    private String attribType = null;

    private String attribValue = null;

    /**
     * attribNames, attribTypes and attribValues are parallel buffers for the group being
     * collected, so index i of each belongs to one attribute; they are null right after a flush.
     */
    private java.util.Vector attribNames;

    private java.util.Vector attribTypes;

    private java.util.Vector attribValues;

    /**
     * Instance tag of the current line as a decimal string; D lines get DMICONSTANT added.
     */
    private String tag;

    /**
     * Third token of the line, with the trailing "|instance" part removed on D lines; together
     * with metaAttribName it forms the mapTable key.
     */
    private String metaClassAttribName = null;

    private String dmitag = null;

    private String metaAttribName = null;

    private String dn;

    private String tree;

    /**
     * -1 until createWorkStation finds or creates the workstation; parse() commits only when it is
     * not -1.
     */
    private int machineID;

    /**
     * Set through setAssociation() and passed unchanged to createAssociations().
     */
    private java.util.Vector listOfAss;

    /**
     * Minimum gap between the file's modification time and the stored modification time; a
     * negative value is replaced by IGNORE_INTERVAL when it is first used.
     */
    private long ignoreperiod = 0;

    private static final long IGNORE_INTERVAL = 0;

    /**
     * Set when a line starts a tag.class group different from the one being buffered, which forces
     * that buffered group to be flushed.
     */
    private boolean dataReady = false;

    /**
     * Added to tags on D lines, so a D tag "5" becomes "30005" and is kept apart from ordinary
     * tags below 30000 in the tag.class keys.
     */
    private static final int DMICONSTANT = 30000;

    /**
     * Id of the last ComponentID object stored; later new DMI objects are linked to it through
     * ComponentIDSystem rows. It is -1 after init().
     */
    private int currentCompID;

    /**
     * table[0] is used as the mapping table and table[1] as the DMI group set, so the array needs
     * at least two entries.
     */
    Parse(Hashtable[] table, DatabaseOperator databaseOperator, boolean flag)
    {
		mapTable = table[0];
		dmiHash = table[1];
		this.databaseOperator = databaseOperator;
		debugFlag = flag;
    }

    /**
     * Adds a missing MWDesktopMonitor object when MonitorResolution data was stored but no
     * MWDesktopMonitor container exists. It returns false only when the database connection is
     * lost; all other database errors are ignored and it returns true.
     */
    private boolean checkMonitor()
    {
		String className = "MWDesktopMonitor";
		String className2 = "MonitorResolution";
		Object result1 = Finding.detect(assArray, new BinaryFilter(className));
		Object result2 = Finding.detect(assArray, new BinaryFilter(className2));
		if ((result1 == null) && (result2 != null))
		{
		    // Only the first MonitorResolution entry is checked; its flag is true when
		    // initialise() created it in this scan rather than finding an existing one.
		    ObjectType temp = (ObjectType) ((ObjectContainer) result2)
	                                      .getVector().elementAt(0);
		    int id = 0;
	
		    // Means not new. So no need to check
		    if (!temp.getFlag())
				return true;
	
		    try
		    {
				// An id of 0 is treated as failed creation, so no container is added.
				id = databaseOperator.initialise(className, "class$", "0", "Integer");
	
				if (id != 0)
				{
				    ObjectContainer class_container = new ObjectContainer(
					    className);
				    // Tag 0 with the new flag true, matching how initialise() marks objects
				    // created in this scan.
				    class_container.addElement(new ObjectType(0, id, true));
				    assArray.put(class_container);
				}
		    } catch (DatabaseException e)
		    {
				if (databaseOperator.connectionExistsFlag == false)
				{
				    System.out.println(new StringBuffer().append(e).append(" State: ")
					                      .append(e.getSQLState()).toString());
				    return false;
				}
		    }
		} // end of monitor resolution check
		return true;
    }

    private void closeFile()
    {
		// A missing file also sets noFileFlag, so clientFile is never closed while it is still
		// null.
		if (noFileFlag == false)
		{
		    try
		    {
			/* Now close the File */
			clientFile.close();
		    } catch (IOException e1)
		    {
				System.out.println("Error : while closing the file");
				fatalErrorFlag = true;
		    }
		}
    }

    /**
     * Looks up the workstation by DN and tree, or creates a UnitaryComputerSystem named "dn.tree",
     * then marks the lock table with flag 1 and the file time. It returns false for a skipped scan
     * or any database error; parse() then sets fatalErrorFlag.
     */
    private boolean createWorkStation(String name, String tree, File f)
    {
		int locktableFlag = 1;
	
		long lastMod = f.lastModified();
		Date lastModDate = new Date(lastMod);
		if (debugFlag)
		    System.out.println("last modified " + lastMod + " Date " + lastModDate);
	
		System.out.println(
			StorerConstants.resource.getString("Scan Sent") + " " + lastModDate);
		Misc.println(StorerConstants.resource.getString("Scan Sent") + " " + lastModDate);
		Misc.println(StorerConstants.resource.getString("DN") + " " + name + " "
				+ StorerConstants.resource.getString("Tree") + " " + tree);
		
		try
		{
		    // A result of -1 means no matching workstation exists.
		    machineID = databaseOperator.workstationPresent(name, tree);
		} catch (DatabaseException e)
		{
		    System.out.println(" Error in finding the workstation: " + e);		
		    fatalErrorFlag = true;
		    return false;
		}
	
		if (machineID == -1)
		{
		    if (debugFlag)
				System.out.println("workstation not present");
	
		    try
		    {
				// For name "WS1" and tree "T" the stored name is "WS1.T".
				machineID = databaseOperator.initialise("UnitaryComputerSystem", "name", new String(
					           name + "." + tree), "String");
		    } catch (DatabaseException e)
		    {
				fatalErrorFlag = true;
		
				if (databaseOperator.connectionExistsFlag == false)
				{
				    noFileFlag = true;
				    System.out.println(new StringBuffer().append(e).append(" State: ")
					                      .append(e.getSQLState()).toString());
				}
		
				if (debugFlag)
				{
				    System.out.println("Exception while creating workstation");
				    System.out.println(e);
				}
		
				return false;
		    }
	
		} else
		{
		    if (debugFlag)
				System.out
				          .println(" workstation present with id$ " + machineID);
	
		    presenceFlag = true;
		}
	
		try
		{
		    if (presenceFlag)
		    { // table present because its not the first scan
		
				long machineCompModTime = databaseOperator.checkModificationTime(machineID);
		
				// /////////////////////////////////
				// work out ignore period if negitive
				// make zero
		
				if (ignoreperiod < 0)
				{
				    ignoreperiod = IGNORE_INTERVAL;
				}
		
				// With ignoreperiod 60000, a stored time of 1000000 and lastMod 1030000, the gap
				// is 30000, which is below 60000, so the scan is skipped. With the default 0 a
				// scan is skipped only when the file is older than the stored time.
				if ((lastMod - machineCompModTime) < ignoreperiod)
				{
				    if (debugFlag)
						System.out.println("Ignored ");
		
				    Misc.println(
					    StorerConstants.resource.getString("Ignore") + " "
				                      + new Date(machineCompModTime));
		
				    return false;
				}
		    }
	
		    // parse() later calls updateLockTable again with flag 0 and time 0 just before
		    // committing.
		    databaseOperator.updateLockTable(machineID, locktableFlag, lastMod, presenceFlag);
	
		    if (debugFlag)
				System.out.println("locktable updated");
	
		    return true;
		} catch (DatabaseException e)
		{
		    fatalErrorFlag = true;
	
		    if (databaseOperator.connectionExistsFlag == false)
		    {
				noFileFlag = true;
				System.out.println(new StringBuffer().append(e).append(" State: ")
					                  .append(e.getSQLState()).toString());
		    }
	
		    if (debugFlag)
		    {
				System.out.println("Exception while creating workstation");
				System.out.println(e);
		    }
	
		    return false;
		}
    }

    OrderedSet getAssArray()
    {
		return assArray;
    }

    boolean getFatalErrorFlag()
    {
		return fatalErrorFlag;
    }

    int getMachineID()
    {
		return machineID;
    }

    boolean getNoFileFlag()
    {
		return noFileFlag;
    }

    boolean getSoftwareScanFlag()
    {
		return softwareScanFlag;
    }

    boolean getVersionErrorFlag()
    {
		return versionErrorFlag;
    }

    /**
     * Must run first in each parse() call because every later step relies on these starting
     * values, such as machineID being -1 and the buffers being null.
     */
    private void init()
    {
		versionErrorFlag = false;
		fatalErrorFlag = false;
		noFileFlag = false;
		softwareScanFlag = false;
		presenceFlag = false;
		clientFile = null;
		inputLine = null;
		presenceTable = new Hashtable();
		// Each parse builds a fresh association set, so objects from an earlier file are never
		// handed to createAssociations().
		assArray = new OrderedSet(new BinaryComparator(), false);
		currentCompID = -1;
		machineID = -1;
		attribValues = null;
		attribTypes = null;
		attribNames = null;
		dataReady = false;
    }

    /**
     * Writes one buffered group. When the workstation already existed, it first looks for a stored
     * object by class, numeric tag and machine and updates that object. Otherwise it creates the
     * object, sets its class$ to the tag and records it in the delete table. Either path adds it
     * to assArray, and new objects in D groups are linked to currentCompID. It returns false only
     * when the connection is lost.
     */
    private boolean initialise(String className, String tag, java.util.Vector name, java.util.Vector parameter, java.util.Vector type)
    {
		String parameterNames[] = null;
		String parameterValues[] = null;
		String parameterTypes[] = null;
		int newObjID = -1;
	
		if (debugFlag)
		    System.out.println(" Init called " + tag + "." + className);
	
		try
		{
	
		    // Null buffers stay null arrays; when the group came from storeVariables all three
		    // arrays have the same length.
		    if (name != null)
		    {
	
				int size = name.size();
				parameterNames = new String[size];
				for (int i = 0; i < size; i++)
				    parameterNames[i] = (String) name.elementAt(i);
		    }
	
		    if (parameter != null)
		    {
		
				int size = parameter.size();
				parameterValues = new String[size];
				for (int i = 0; i < size; i++)
				    parameterValues[i] = (String) parameter.elementAt(i);
		    }
		    if (type != null)
		    {
				int size = type.size();
				parameterTypes = new String[size];
				for (int i = 0; i < size; i++)
				    parameterTypes[i] = (String) type.elementAt(i);
		    }
	
		    if (presenceFlag)
		    {
		
				// getObjectID returns -1 when no object exists, and that value makes the creation
				// branch below run.
				newObjID = databaseOperator.getObjectID(className, Integer.parseInt(tag), machineID);
		
				// object doesnt exists so add
				if (newObjID == -1)
				{
				    if (debugFlag)
						System.out.println("Object not found of " + className
							+ "  tag " + tag);
		
				} else
				{
		
				    if (debugFlag)
				    {
						System.out.println("Object Found with id$ " + newObjID
							+ " classname " + className + " tag " + tag);
					}
		
				    databaseOperator.update(className, parameterNames, parameterValues,
				               parameterTypes, newObjID);
		
				    databaseOperator.updatePresenceFlag(className, machineID, newObjID);
		
				    // add to assArray
				    ObjectType addobj = new ObjectType(Integer.parseInt(tag),
				                                       newObjID, false);
		
				    // Finds the container already holding this class's objects; one is created for
				    // the first object of a class.
				    Object result = Finding.detect(assArray, new BinaryFilter(
			                                className));
		
				    if (result == null)
				    {
						ObjectContainer addcontainer = new ObjectContainer(className);
		
						addcontainer.addElement(addobj);
		
						assArray.put(addcontainer);
				    } // end if
		
				    else
				    {
						ObjectContainer addcontainer = (ObjectContainer) result;
						addcontainer.addElement(addobj);
				    } // end else
			
				    // When called during a mid-file flush, the current line already belongs to the
				    // next group, so prevdmiFlag describes the last line of the group being
				    // written.
				    if (prevdmiFlag)
				    {
						if (className.equalsIgnoreCase("ComponentID"))
					    	currentCompID = newObjID;
					
				    }
		    
				}// end else objID != -1
		    } // end if in createmode
		    if (newObjID == -1)
		    {
				newObjID = databaseOperator.initialise(className, parameterNames,
				           parameterValues, parameterTypes);
			
				 // A returned id of 0 means creation failed; nothing is added to assArray, but
				 // presenceTable still records 0 below.
				 if (newObjID == 0)
				 {
					if (debugFlag)
					    System.out.println(" Exception inside stored procedure ");
				 }
				 else 
				 {
				    databaseOperator.update(className, "class$", tag, "Integer", newObjID);
				    databaseOperator.updateDeleteTable(className, machineID, newObjID);
			
				    // add to assArray
				    ObjectType addobj = new ObjectType(Integer.parseInt(tag),
				                                       newObjID, true);
			
				    Object result = Finding.detect(assArray, new BinaryFilter(
				                                className));
			
				    if (result == null)
				    {
						ObjectContainer addcontainer = new ObjectContainer(className);
			
						addcontainer.addElement(addobj);
			
						assArray.put(addcontainer);
				    } 
				    else
				    {
						ObjectContainer addcontainer = (ObjectContainer) result;
						addcontainer.addElement(addobj);
				    }//end else
				    if (prevdmiFlag)
				    {
				        if (className.equalsIgnoreCase("ComponentID"))
					        currentCompID = newObjID;
				        else
				        {
				            if (debugFlag)
				                System.out.println("currentcompid "+currentCompID);
				            
				            // With currentCompID 812 and new object 905 of class X, this creates
				            // the row Antecedent "812", Dependent "905", depclassName "X".
				            String parameterNamesEmpty[] = { "Antecedent", "Dependent",
					                "depclassName" };
				            String parameterValuesEmpty[] = { Integer
			                                .toString(currentCompID),
				                    Integer.toString(newObjID), className };
				            String parameterTypesEmpty[] = { "Integer", "Integer",
				                    "String" };
				            
				            databaseOperator.initialise("ComponentIDSystem", parameterNamesEmpty,
				                    parameterValuesEmpty, parameterTypesEmpty);
				        }
				    }
				 }// end inner else
		    } // end outer if
		    // Recorded even when the id is -1 or 0, so later lines with the same tag.class take
		    // the update path.
		    presenceTable.put(tag + "." + className, new Integer(newObjID));
	
		    return true;
		} // end try 
		catch (DatabaseException e)
		{
		    // When the connection is still open the error is absorbed and the group counts as
		    // stored, but presenceTable is not updated because the exception skips that step.
		    if (databaseOperator.connectionExistsFlag == true)
				return true;
	
		    else
		    {
				System.out.println(new StringBuffer().append(e).append(" State: ")
				                                     .append(e.getSQLState()).toString());
				return false;
		    }
		}
    }

    private boolean openFile(File f)
    {
		try
		{
	
		    clientFile = new BufferedReader(new FileReader(f));
	
		    return true;
		} // end try
	
		catch (FileNotFoundException e)
		{
		    if (debugFlag)
				System.out.println("OpenFile:File " + f.getName() + " Not found ");
		    noFileFlag = true;
		    fatalErrorFlag = true;
		    return false;
		}
    }

    /**
     * Processes one file, and the caller reads the outcome through the flag getters afterwards.
     * The lock table is reset and the work committed whenever machineID was set and no missing
     * file or lost connection was recorded.
     */
    public void parse(File f)
    {
		init();
	
		if (openFile(f))
		{
	
		    if (processFirst4Lines())
		    {
				// createWorkStation sets this flag again when the workstation already exists.
				presenceFlag = false;
		
				if (createWorkStation(dn, tree, f))
				{
				    // Lets a tag-0 group that maps to UnitaryComputerSystem update the workstation
				    // row instead of creating a second one.
				    presenceTable.put("0." + "UnitaryComputerSystem", new Integer(
				            machineID));
		
				    // readLine() fails only on IOException; a null line at end of file is handled
				    // inside the loop.
				    if (readLine())
				    {
				    // Identify the group being buffered; both stay null until the first line that
				    // maps to a class.
				    String currentClass = null;
				    String currentTag = null;
		
				    while (true)				    
				    {		
						// End of file: flush the last buffered group, then add monitor data, build
						// associations, clean up and report success.
						if (inputLine == null)
						{		    
						    // With no data lines both names are null, so the key is "null.null"
						    // and neither flush runs.
						    if (presenceTable.containsKey(currentTag + "." + currentClass))
						    {
						        if (debugFlag)
						            System.out.println("I am inside update block ");
						        
						        boolean status = update(currentClass, currentTag, attribNames, attribValues, attribTypes);
						        
						        if (status == false)
						        {
						            noFileFlag = true;
						            return;
						        }
						    } else if (currentClass != null)
						    {
						        if (debugFlag)
						            System.out.println("I am inside initialise block ");
						        
						        boolean status = initialise(currentClass, currentTag, attribNames, attribValues, attribTypes);
		        
						        if (status == false)
						        {
						            noFileFlag = true;
						            return;
						        }
						    }
			                
						    boolean status = checkMonitor();
		
		                    if (!status)
		                    {
		                        noFileFlag = true;
		                        break;
		                    }		                    
		                    
						    // Associations are built only when at least one object was recorded.
						    if (assArray.size() > 0)
						    {
						        if (debugFlag)
									System.out.println("Starting creating association");
						        
						        // Database errors other than a lost connection are printed only in
						        // debug mode and processing continues; the same holds for cleanUp
						        // below.
						        try
								{
									databaseOperator.createAssociations(listOfAss, machineID, assArray);
								} 
								catch (DatabaseException e)
								{
									if (debugFlag)
										System.out.println(e);
									
									if (databaseOperator.connectionExistsFlag == false)
									{
										System.out.println(new StringBuffer().append(e).append(" State: ")
									                              .append(e.getSQLState()).toString());
										noFileFlag = true;
										return;
								    
									} // end if
								} // end catch
							
						        
						    }// end if						    		    		    
						    
						    try
						    {
						        databaseOperator.cleanUp(machineID);
			                    
							} // end try
							catch (DatabaseException e)
							{
							    if (debugFlag)
							    	System.out.println(e);
														
								// if connection closed
							    // make file exists
								if (databaseOperator.connectionExistsFlag == false)
								{
								    System.out.println(new StringBuffer().append(e).append(" State: ")
					                                         .append(e.getSQLState()).toString());
								    noFileFlag = true;
								    return;
								}
							}
									    
						    Misc.println(StorerConstants.resource.getString("Success_Console")
		                                + " " + new Date(System.currentTimeMillis()));
					
						    System.out.println(StorerConstants.resource.getString("Success_Console") + " " + dn + ".");
						    				
						    break;
						} // end if					
					
						// Marks lines that add no attribute: marker lines, lines that cannot be
						// split, and keys missing from mapTable.
						boolean badData = false;
					
						if (debugFlag)
						    System.out.println(" I am inside the while loop");
					
						if (inputLine.equals("_EndContents"))
						    badData = true;
						else if (inputLine.equals("_SOFTWARE"))
						{
						    softwareScanFlag = true;
						    badData = true;
						}
					
						if (!badData)
						{
						    if (!processScannerString())
						        badData = true;

							if (debugFlag)
							    System.out.println("Search string from hashTable ="
						                               + metaClassAttribName);
							if (badData == false)
						    {
							    // For "A.3.Processor.Speed=800" the key is "Processor.Speed" and
							    // the value is "800".
							    String mapInfo = (String) mapTable.get(metaClassAttribName + "." + metaAttribName);
							    
							    if (debugFlag)
								    System.out.println("HASH TABLE GAVE ME :" + mapInfo);
							    
								// Unmapped lines are dropped, except that a D line with a value is
								// written as a raw DMI row when its group is not in dmiHash.
								if (mapInfo == null)
								{
								    if (debugFlag)
										System.out.println(" Hello I am Inside the MAPINFO loop");
								    
								    if (dmiFlag)
								    {
										if (attribValue != null)
										{
										    try
											{
										        // For the third token "Comp|Group|7",
										        // processScannerString leaves "Comp|Group", so
										        // groupName is "Group".
										        String groupName = metaClassAttribName.substring(metaClassAttribName.indexOf('|') + 1, metaClassAttribName.length());
	
										        if (!dmiHash.containsKey(groupName))
												{
											        //insert into dmi;
									
											        databaseOperator.createDMIRow(machineID,Integer.parseInt(tag),groupName,metaAttribName,attribValue,presenceFlag);
												}
											} catch (DatabaseException e)
											{
												if (debugFlag)
													System.out.println(e);
												if (databaseOperator.connectionExistsFlag == false)
												{
													System.out.println(new StringBuffer().append(e).append(" State: ")
								                                       .append(e.getSQLState()).toString());
											        noFileFlag = true;
											        return;
												}
											}
										}// end value null
									    
								    }// end outer if
								    
								    badData = true;
								    
								    if (debugFlag)
								        System.out.println(" LINE READ = mapinfo == null " +inputLine);
								} else
								{
								    if (!processMappingString(mapInfo))
								    {									    
								        badData = true;
								    }
								    if (debugFlag)
					                    System.out.println("No Error : MAPINFO test input -> mapInfo "
     						                + inputLine + "  " + mapInfo);
								}
						    }
						}
						if (!badData)
						{
							// A line mapped to BeginContents makes the following lines, up to
							// "_EndContents", become one ConfigurationFile.contents attribute.
							if (className.equals("BeginContents"))
							{
							    boolean status = readConfigurationFile();
							    if (!status)
							        break;
							}
							else if (debugFlag)
							{
							    System.out.println("ATTRIBUTE VALUE  = " + attribValue);
							}
								
		
							if (debugFlag)
							    System.out.println("Checking the Statetable with-->" + tag + "." + className);							
						
						    // A line from a different tag.class than the buffered group marks that
						    // group ready to flush; the first data line only starts a group.
						    if (!((tag + "." + className).equals(currentTag + "."+ currentClass))
						            && currentClass != null)
						    {
						        dataReady = true;
						    }						
						    else if (currentClass == null)
						    {
						        currentClass = className;
								currentTag = tag;
						    }
						    						    							
							
							// While flushing, currentTag and currentClass still name the finished
							// group, so presenceTable decides between update and create. The
							// current line's attribute then goes into fresh buffers; for
							// 1.Processor followed by 1.Memory, the Processor group is written and
							// the Memory attribute is buffered.
							if (presenceTable.containsKey(currentTag + "."+ currentClass))
							{
							    if (debugFlag)
							        System.out.println("I am inside update block ");
							    
							    if (dataReady)
							    {
							        boolean status = update(currentClass, currentTag, attribNames, attribValues, attribTypes);
							    
							        if (status == false)
							        {
							            noFileFlag = true;
							            return;
							        }
							    
							        currentClass = className;
							        currentTag = tag;
							        dataReady = false;
							    
							        attribNames = null;
							        attribValues = null;
							        attribTypes = null;							    
							    }
							    
							   storeVariables();
							} else
							{
							    if (debugFlag)
							        System.out.println("I am inside initialise block ");
							    
							    if (dataReady)
							    {
							        boolean status = initialise(currentClass, currentTag, attribNames, attribValues, attribTypes);
							    
							        if (status == false)
							        {
							            noFileFlag = true;
							            return;
							        }
							    
							        currentClass = className;
							        currentTag = tag;
							        dataReady = false;
							    
							        attribNames = null;
							        attribValues = null;
							        attribTypes = null;							    
							    }
							    
							    storeVariables();
							}
		
							
						}// end if bad data close
					
						// On an I/O error the loop ends without the end-of-file steps; readLine()
						// has already set fatalErrorFlag.
						boolean status = readLine();
			         
				        if (!status)
				            break;
				        
				        if (debugFlag)
				            System.out.println(" LINE READ = " + inputLine);
				    }// end while
				    }// end if readLine
				} else
				{
				    fatalErrorFlag = true;
				}
		    }
		}
	
		if (noFileFlag == false)
		{
		    try
		    {
				// Resets the lock table with flag 0 and time 0 before committing; this also runs
				// after a skipped scan, because machineID is set by then.
				if (machineID != -1)
				{
				    databaseOperator.updateLockTable(machineID, 0, 0, true);
		
				    databaseOperator.commit();
				}
		    }
	
		    // end try
	
		    catch (DatabaseException e)
		    {
				if (debugFlag)
				    System.out.println(e);
				// if connection closed
				// make file exists
				if (databaseOperator.connectionExistsFlag == false)
				{
				    System.out.println(new StringBuffer().append(e).append(" State: ")
					                      .append(e.getSQLState()).toString());
				    noFileFlag = true;
				}
		    }
		}
	
		closeFile();
    }

    private boolean processFirst4Lines()
    {
		int count = 0;
		for (int i = 0; i < 4; i++)
		{
		    boolean status = readLine();
	
		    if (!status)
				return false;
	
		    // A null line means the file ended before the four header lines.
		    if (inputLine == null)
		    {
				fatalErrorFlag = true;
				return false;
		    }
	
		    if (inputLine.equals("Version=1") && (i == 0))
		    {
				if (debugFlag)
				    System.out.println("got version correctly");
		
				count++;
		    } else if (inputLine.startsWith("0.Device.0") && (i == 1))
		    {
				count++;
		    } else if (inputLine.startsWith("0.WS.DNName") && (i == 2))
		    {
		
				// Only the text between the first and second '=' is kept, so "0.WS.DNName=WS1.Org"
				// gives "WS1.Org" and "0.WS.DNName=a=b" gives "a".
				StringTokenizer st = new StringTokenizer(inputLine, "=");
		
				try
				{
				    st.nextToken();
		
				    dn = st.nextToken().trim();
		
				    if (debugFlag)
				        System.out.println(dn);
		      
		            System.out.println(StorerConstants.resource.getString("Storing system with dn") + " " + dn);
		                    
				    count++;
		
				} // end try
		
				catch (NoSuchElementException e)
				{
				    fatalErrorFlag = true;
				    return false;
				}
		    }// end else if
		    else if (inputLine.startsWith("0.WS.TreeName") && (i == 3))
		    {
		
				StringTokenizer st = new StringTokenizer(inputLine, "=");
		
				try
				{
				    st.nextToken();
				    tree = st.nextToken().trim();
		
				    if (debugFlag)
				        System.out.println("tree " + tree);
		    
				    count++;
				} // end try
		
				catch (NoSuchElementException e1)
				{
				    fatalErrorFlag = true;
				    return false;
				}
			} // end else if
	
		    if (count != (i + 1))
		    {
		
				switch (i)
				{
				
				case 0:
				    Misc.println(StorerConstants.resource.getString("Error in version"));
					
					break;
		
				case 1:
				    Misc.println(StorerConstants.resource.getString("Error in getting device id"));
					
					break;
		
				case 2:
				    Misc.println(StorerConstants.resource.getString("Error in getting dn"));
					
					break;
		
				case 3:
				    Misc.println(StorerConstants.resource.getString("Error in getting tree name"));
					
					break;
		
				default:
		
				    break;
				}
				return false;
			}
		} // end for
		return true;
    }

    /**
     * Splits a mapping such as "Processor|Speed|Integer" into className, attribName and
     * attribType; fewer than three parts returns false, and extra parts are ignored.
     */
    private boolean processMappingString(String mapInfo)
    {
		StringTokenizer mapInfoToken = new StringTokenizer(mapInfo, "|");
	
		try
		{
		    className = mapInfoToken.nextToken().trim();
	
		    attribName = mapInfoToken.nextToken().trim();
	
		    attribType = mapInfoToken.nextToken().trim();
	
		    return true;
		} // end try
	
		catch (NoSuchElementException e)
		{
		    if (debugFlag)
		    {
				System.out.println("Error : tokenizer failed during parsing the CIM Class info obtained from the mapping table");
				System.out.println(" LINE READ = parsing CIM Class" + inputLine);
		    }
		    
		    return false;
		}
	
		// end catch
    }

    /**
     * Splits the current line on '.' and '=' into the prefix, tag, meta class and meta attribute,
     * followed by the value. Because StringTokenizer skips empty tokens, adjacent separators
     * collapse into one. It returns false for fewer than four tokens or a non-numeric D tag.
     */
    private boolean processScannerString()
    {
		StringTokenizer tokenizer = new StringTokenizer(inputLine, ".=");
	
		if (tokenizer.countTokens() < 4)
		{
	
		    if (debugFlag)
				System.out.println("Error : Less no of tokens in the Input line  "
				                   + inputLine);
	
		    return false;
		}
	
		boolean reachedValuePoint = false;
	
		try
		{
		    dmitag = tokenizer.nextToken().trim();
		    // Updated before this line is checked, so a rejected line still shifts both DMI flags.
		    prevdmiFlag = dmiFlag;
		
		    if(dmitag.equalsIgnoreCase("D"))
		    {
				dmiFlag = true;
		    } else
		    {
				dmiFlag = false;
		    }
		
		    tag = tokenizer.nextToken().trim();
		    if (dmiFlag)
		    {
			    tag = Integer.toString(Integer.parseInt(tag) + DMICONSTANT);
			}
    
    	    metaClassAttribName = tokenizer.nextToken().trim();
    
		    // for DMI Classes strip instance number
		    if (dmiFlag)
		    {
		
				// Drops the trailing instance number, so "Comp|Group|7" becomes "Comp|Group".
				int last = metaClassAttribName.lastIndexOf("|");
				metaClassAttribName = metaClassAttribName.substring(0, last)
				                          .trim();
				
		    }	
		    metaAttribName = tokenizer.nextToken().trim();
		
		    reachedValuePoint = true;
		    
		    attribValue = tokenizer.nextToken().trim();
		
		    // hack for pathnames containing '.'
		    while (tokenizer.hasMoreElements())
		    {
				attribValue = new StringBuffer(attribValue).append('.')
				                  .append(tokenizer.nextToken()).toString();
		    }
	
		    return true;
		} // end try
	
		catch (NoSuchElementException e)
		{
	
		    if (debugFlag)
				System.out.println("I am inside the Stringtokenizer's catch block : Error in the file sent by the Scanner");
	
		    // for the DMI row with attribname = ""
		    if (reachedValuePoint && dmiFlag)
		    {
		    	attribValue = null;
		    	return true;
		    }
		    return false;
		} // end of catch
		catch (NumberFormatException e)
		{
		    if (debugFlag)
				System.out.println("I am inside the Stringtokenizer's catch block : tag value got corrupted");
	
		    return false;
		}
    }

    /**
     * Collects the lines after a BeginContents line into attribValue, each prefixed with '\n', so
     * the lines "a" and "b" give "\na\nb". It returns true with inputLine still on "_EndContents",
     * and the next readLine() in parse() moves past it.
     */
    private boolean readConfigurationFile()
    {
		className = "ConfigurationFile";
		attribName = "contents";
		attribType = "String";
		attribValue = "";
	
		boolean status = readLine();
	
		if (!status)
		{
	
		    fatalErrorFlag = true;
	
		    return false;
		}
	
		if (inputLine == null)
		{
	
		    fatalErrorFlag = true;
	
		    return false;
		}
	
		while (true)		
		{		
		    if (inputLine.equals("_EndContents"))
		    {
				return true;
		    }
	
		    attribValue = new StringBuffer(attribValue).append('\n')
		                      .append(inputLine).toString();
	
		    boolean ret_status = readLine();
	
		    if (!ret_status)
		    {
				fatalErrorFlag = true;
		
				return false;
		    }
	
		    if (debugFlag)
			{
		    	System.out.println("ATTRIBUTE VALUE FOR THE CONTENTS = " + attribValue);
			}
		
		    // End of file before the end marker returns false; here fatalErrorFlag is not set,
		    // unlike the check on the first line.
		    if (inputLine == null)
			    return false;
		    
		}
    }

    /**
     * Returns true at end of file with inputLine null; only an IOException returns false.
     */
    private boolean readLine()
    {
		try
		{
		    inputLine = clientFile.readLine();
	
		    return true;
		} catch (java.io.IOException ex)
		{
		    if (debugFlag)
				System.out.println("Error :IOException");
	
		    fatalErrorFlag = true;
		    return false;
		} // end catch
    }

    void setAssociation(java.util.Vector pAss)
    {
		listOfAss = pAss;
    }

    // ////////////////////////////////////////////
    // set the ignore period
    // ////////////////////////////////////////////
    public void setIgnorePeriod(long pIgnore)
    {
		// Compared in createWorkStation with the file's lastModified time minus the stored
		// modification time.
		ignoreperiod = pIgnore;
    }

    /**
     * Appends the current attribute at the same index in all three buffers, creating them after a
     * flush has reset them to null.
     */
    private void storeVariables()
    {
        if (attribNames == null)
	        attribNames = new java.util.Vector();

        if (attribTypes == null)
            attribTypes = new java.util.Vector();

		if (attribValues == null)
			attribValues = new java.util.Vector();        

	
        attribNames.addElement(attribName);
        attribTypes.addElement(attribType);
        attribValues.addElement(attribValue);
    }

    /**
     * Writes a buffered group to the object already recorded in presenceTable; callers check that
     * the key exists first. It returns false only on a DatabaseException with the connection lost.
     */
    private boolean update(String className, String tag, java.util.Vector name, java.util.Vector parameter, java.util.Vector type)
    {
	    String parameterNames[] = null;
	    String parameterValues[] = null;
	    String parameterTypes[] = null;
	
	    if (name != null)
	    {
	
	        int size = name.size();
	        parameterNames = new String[size];
	        for (int i = 0; i < size; i++)
	            parameterNames[i] = (String) name.elementAt(i);
	    }
	
	    if (parameter != null)
	    {
	
	        int size = parameter.size();
	        parameterValues = new String[size];
	        for (int i = 0; i < size; i++)
	            parameterValues[i] = (String) parameter.elementAt(i);
	    }
	    if (type != null)
	    {
	        int size = type.size();
	        parameterTypes = new String[size];
	        for (int i = 0; i < size; i++)
	            parameterTypes[i] = (String) type.elementAt(i);
	    }
	    
	    // Check if product and update
	
	    int id = ((Integer) presenceTable.get(tag + "." + className)).intValue();
	
	    if (debugFlag)
	    	System.out.println("id$ of the object ==" + id);
	
	    // This test reads the last attribute buffered for this group. The value
	    // is used as an index into the Product container's objects.
	    if((className.equalsIgnoreCase("DependentFiles")) && (((String) name.lastElement()).equalsIgnoreCase("Association")))
	    {
	        Object result = assArray.get(new ObjectContainer("Product"));
	
	        if (result != null)
	        {
	
	            java.util.Vector productV = ((ObjectContainer) result).getVector();
	            if (productV.size() > 0)
	            {
					// A last value of "2" selects the third Product entry, whose id becomes the
					// Aggregate and this object's id the Part.
					ObjectType object = (ObjectType) productV.elementAt(Integer
			                                       .parseInt((String) parameter.lastElement()));
					try
					{
					    int assoID = databaseOperator.initialise("DependentFileAssociation",
					                              "Aggregate", Integer.toString(object.getID()),
					                              "Integer");
					    databaseOperator.update("DependentFileAssociation", "Part", Integer
				                     .toString(id), "Integer", assoID);
					} // end try
	
					catch (DatabaseException e)
					{
					    // if connection closed
					    // make file exists
	
					    if (databaseOperator.connectionExistsFlag == false)
					    {
							System.out.println(new StringBuffer().append(e).append(" State: ")
							                              .append(e.getSQLState()).toString());
							
							return false;
						}
					}
	            }
	        }
	    } // end if
	    else
	    {
	
	        try
	        {
	        
	            databaseOperator.update(className, parameterNames, parameterValues, parameterTypes, id);
	    
	            if (debugFlag)
	                System.out.println(" String update went through");
	    
	            // assumed that id is correct
	        } // end try
	        catch (Exception e)
	        {
	            if (debugFlag)
	            	System.out.println("Error: Update malfunctioning");
	    
	            // Any other exception, or a DatabaseException with the connection still open, is
	            // absorbed and the group counts as updated.
	            if (e instanceof DatabaseException)
	            {
	                if (databaseOperator.connectionExistsFlag == false)
	                {
	                	System.out.println(new StringBuffer().append(e).append(" State: ")
	                                                     .append(((DatabaseException) e).getSQLState()).toString());
	                    return false;
	                } // end if
	                
	            } // end if
	        } // end catch
	    } // end else 
	    return true;
    }
}
