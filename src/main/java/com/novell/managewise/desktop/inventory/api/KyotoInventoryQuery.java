/*
 * Reads stored inventory records for one machine, or for one of its components, by running fixed
 * SQL joins over dba tables through a KyotoInventory handle. Results come back as Vectors of
 * TypeValues rows, each holding MWDTTypeValue name/value entries. Constructors open the handle and
 * may resolve the machine with registerMachine, which stores its row id in UCSOid; every
 * machine-level query binds that id. getCompleteComponentSummary sets DepClassRowID for each
 * dependent row and calls the matching summary method by reflection, so the component-level
 * branches depend on that field. Several summaries fold the first row of several queries into one
 * row.
 */
package com.novell.managewise.desktop.inventory.api;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Only executeQuery, getColumnNames, getColumnValues and getQueryResult take the instance lock.
 * The summary methods read UCSOid and DepClassRowID without it, and getCompleteComponentSummary
 * and registerMachine write those fields without it.
 */
public class KyotoInventoryQuery
{
	/**
	 * Stays 0 until registerMachine runs. It is the parameter bound into every machine-level
	 * query, so after a constructor that skips registration those queries run against id 0.
	 */
	private int UCSOid;                   // System id (OID)
	/**
	 * A nonzero value makes the component-aware summary methods query one component row instead of
	 * the whole machine. Only getCompleteComponentSummary assigns it: it resets the field to 0 on
	 * entry and leaves the last processed dependent's id in place when it returns, so later calls
	 * on the same object keep taking the component branch.
	 */
	private int DepClassRowID = 0;        // Component id (OID)
	/**
	 * Every query goes through this handle; each constructor creates a new one, and
	 * closeConnection releases it through decrementConnection.
	 */
	private KyotoInventory kInv;

	/**
	 * Database kind codes; checkDBEmpty passes SYBASE to the handle's checkDBEmpty.
	 */
	public final int ORACLE = 1;
	public final int SYBASE = 2;

	/**
	 * Opens a KyotoInventory from a database URL and credentials, then loads serialized attribute
	 * data from java\Attribs.ser into it. No machine is registered, so UCSOid stays 0 until
	 * registerMachine is called.
	 */
	public KyotoInventoryQuery(String database_url, String userid,
									String password)
		throws SQLException, FileNotFoundException, IOException, Exception 
	{
		try
		{
			if (kInv != null) {
				this.kInv.closeConnection();
			}
		}
		catch (SQLException sqle)
		{
			// ignore this exception in the context of this call
			// it is a case of, closing a closed connection
		}

		try
		{
			kInv = (new KyotoInventory (database_url, userid, password));

			// A relative path, resolved against the process working directory.
			FileInputStream fis = new FileInputStream ("java\\Attribs.ser");
			ObjectInputStream ois = new ObjectInputStream (fis);
			kInv.bufferAttributes (ois);
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
		catch (FileNotFoundException fnfe)
		{
			// This clause must come before the IOException clause because FileNotFoundException is
			// a subclass of IOException. Any other IOException raised while reading the serialized
			// data is swallowed below, and construction still succeeds.
			throw fnfe;
		}
		catch (IOException ioe1)
		{
		}

	}

	/**
	 * Opens the handle from a URL and credentials and resolves the machine from DN and treeName,
	 * so machine-level queries work at once. Unlike the three-argument form it does not load
	 * java\Attribs.ser. Exceptions from registerMachine other than SQLException and
	 * FileNotFoundException pass through the declared throws Exception.
	 */
	public KyotoInventoryQuery(String database_url, String userid, String DN,
								String treeName, String password)
		throws SQLException, FileNotFoundException, IOException, Exception
	{

		try
		{
			if (kInv != null) {
				this.kInv.closeConnection();
			}
		}
		catch (SQLException sqle)
		{
			// ignore this exception in the context of this call
			// it is a case of, closing a closed connection
		}

		try
		{
			kInv = new KyotoInventory(database_url, userid, password);
			registerMachine (DN, treeName);
		} catch (SQLException sqle) {
			throw sqle;
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		}

	} // End of KyotoInventoryQuery (String, String, String, String, String)

	/**
	 * Wraps an existing Connection. It registers the machine only when DN and treeName are both
	 * non-null; otherwise it returns with UCSOid still 0. No attribute file is loaded.
	 */
	public KyotoInventoryQuery(String DN, String treeName, Connection con)
		throws SQLException, FileNotFoundException, IOException, Exception
	{

		try
		{
			if (kInv != null) {
				this.kInv.closeConnection();
			}
		}
		catch (SQLException sqle)
		{
			// ignore this exception in the context of this call
			// it is a case of, closing a closed connection
		}

		try
		{
			this.kInv = new KyotoInventory(con);
			if((DN==null)||(treeName==null)) {
				return;
			}
			registerMachine (DN, treeName);
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}

	} // End of KyotoInventoryQuery (String, String, Connection)

	/**
	 * Wraps an existing Connection and loads java\Attribs.ser as the first constructor does, but
	 * without any catch, so every I/O failure, including a missing file, reaches the caller. No
	 * machine is registered.
	 */
	public KyotoInventoryQuery(Connection con)
		throws SQLException, FileNotFoundException, IOException, Exception
	{
		this.kInv = new KyotoInventory(con);
			FileInputStream fis = new FileInputStream ("java\\Attribs.ser");
			ObjectInputStream ois = new ObjectInputStream (fis);
			kInv.bufferAttributes (ois);
	} // End of KyotoInventoryQuery (Connection)

	// doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String quoteLiteral(String value) {
		// A null value stays null; callers that concatenate the result then insert the text null,
		// giving for example m.name = 'null'. Example: it's becomes it''s.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	public boolean checkColumnforNull(String tableName,String AttribName)
		throws SQLException
	{
		return kInv.checkTableAttributeforNull(tableName,AttribName);
	}

	/**
	 * Always asks the handle with the SYBASE code, whatever database the handle was opened on.
	 */
	public boolean checkDBEmpty()
		throws SQLException
	{
		return kInv.checkDBEmpty(SYBASE);
	}

	/**
	 * Registers the machine, overwriting UCSOid as a side effect, then reads the OSType of its
	 * Netware OS record. Returns true only when the first value of the first row is the string
	 * "21". An empty result, a null row or a row with no values gives false.
	 */
	public boolean checkNetware(String DN,String treeName)
		throws SQLException, Exception
	{
		registerMachine (DN, treeName);
		String q = "select m.OSType from dba.UnitaryComputerSystem u, "
			+ "dba.NetwareOperatingSystem m, dba.InstalledOS s "
			+ "where u.id$=? and u.id$=s.GroupComponent and "
			+ "m.id$=s.PartComponent ";

		Vector result = kInv.getComponentSummary(q,UCSOid);
		if(result==null || result.isEmpty()) {
			return false;
		}
		TypeValues tkv = new TypeValues();
		tkv = (TypeValues)result.elementAt(0);
		if(tkv == null) {
			return false;
		}

		Vector vResult = new Vector();
		vResult = tkv.getmwdtObjects();
		if(vResult.size() == 0) {
			return false;
		}
		MWDTTypeValue mwt = new MWDTTypeValue();
		mwt = (MWDTTypeValue)vResult.elementAt(0);
		if(mwt.getValue()[0].equals("21")){
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns {dn, treeName} when the machine's OSType is "18" or "21", otherwise null. With
	 * machineID null, the machine is looked up from fullMachineName and registered, which changes
	 * UCSOid. With machineID given, no lookup happens and a match returns an array whose two
	 * entries are null, so callers can test only the array itself for null.
	 */
	public String[] checkServerMachine(String fullMachineName,Integer machineID)
		throws SQLException, Exception
	{
		String dn = null;
		String treeName = null;
		if(machineID==null) {
               		// getTree takes the text after the last dot and getDN rewrites the text before
               		// it. Example: "OU=lab.O=corp.MYTREE" gives treeName "MYTREE" and dn
               		// "lab.corp", and registerMachine then looks up "lab.corp.MYTREE". The name
               		// must contain a dot, because getDN passes lastIndexOf to substring.
               		treeName = getTree(fullMachineName);
               		if(treeName == null) {
                       		return null;
               		}
               		dn = getDN(fullMachineName);
               		if(dn == null) {
                       		return null;
               		}

			registerMachine (dn, treeName);
			// Boxing the newly registered id lets both paths share the queries below.
			machineID = new Integer(UCSOid);
		}

		String q = "select m.OSType from dba.UnitaryComputerSystem u, "
			+ "dba.MWOperatingSystem m, dba.InstalledOS s "
			+ "where u.id$=? and u.id$=s.GroupComponent and "
			+ "m.id$=s.PartComponent and m.class$<30000";

		Vector result = new Vector();
		result = kInv.getComponentSummary(q,machineID.intValue());
		// The general OS table is tried first; the Netware OS table is consulted only when that
		// gives no row.
		if(result==null || result.isEmpty()) {
			result = kInv.getComponentSummary("select m.OSType from dba.UnitaryComputerSystem u, "
				+ "dba.NetwareOperatingSystem m, dba.InstalledOS s "
				+ "where u.id$=? and u.id$=s.GroupComponent and "
				+ "m.id$=s.PartComponent ", machineID.intValue());
		}
		if(result == null || result.isEmpty()) {
			return null;
		}
		TypeValues tkv = new TypeValues();
		tkv = (TypeValues)result.elementAt(0);
		if(tkv == null) {
			return null;
		}

		Vector vResult = new Vector();
		vResult = tkv.getmwdtObjects();
		if(vResult.size() == 0) {
			return null;
		}
		MWDTTypeValue mwt = new MWDTTypeValue();
		mwt = (MWDTTypeValue)vResult.elementAt(0);
		// Only the first value of the first row decides the result.
		String osType = mwt.getValue()[0];
		if(osType.equals("18")||osType.equals("21")){
			return new String[]{dn,treeName};
		}
		else {
			return null;
		}
	}

	/**
	 * Finds a machine that owns one of the given Ethernet addresses and returns its name split at
	 * the last dot as {part before, part after}. The split is returned only if checkServerMachine
	 * accepts that machine's OSType; otherwise the method returns null. Only the first matching
	 * row is examined.
	 */
	public String[] checkServerMachines(String[] ipAddresses)
		throws SQLException, Exception
	{
		if(ipAddresses == null) {
			return null;
		}
		String in = null;
		// Builds a comma-separated list of quoted, escaped literals for the IN clause. Example:
		// {"a1","b2"} gives 'a1','b2'. An empty array leaves in as null, so the clause reads in
		// (null).
		for(int i=0;i<ipAddresses.length;i++) {
			if(i==0) {
				in = new StringBuffer("'").append(quoteLiteral(ipAddresses[i])).append("'").toString();
			}
			else {
				in = new StringBuffer(in).append(",").append("'").append(quoteLiteral(ipAddresses[i])).append("'").toString();
			}
		}

		String q = "select u.id$,u.name from dba.UnitaryComputerSystem u, "
			+ "dba.EthernetProtocolEndpoint m, dba.HostedAccessPoint s "
			+ "where u.id$!=? and u.id$=s.Antecedent and "
			+ "m.id$=s.Dependent  and m.class$<30000 and m.address in ("+in+")";

		Vector result = new Vector();
		// The bound 0 fills u.id$!=?, so rows whose id is 0 are left out.
		result = kInv.getComponentSummary(q,0);
		if(result == null || result.isEmpty()) {
			return null;
		}
		TypeValues tkv = new TypeValues();
		tkv = (TypeValues)result.elementAt(0);
		if(tkv == null) {
			return null;
		}

		Vector vResult = new Vector();
		vResult = tkv.getmwdtObjects();
		MWDTTypeValue mwt = new MWDTTypeValue();
		// Assumes the row carries both selected columns, the id at index 0 and the name at index
		// 1, in the select's column order.
		mwt = (MWDTTypeValue)vResult.elementAt(0);
		String machineID = mwt.getValue()[0];
		if(machineID != null) {
			// machineID is parsed by new Integer, so a non-numeric id throws
			// NumberFormatException. Passing null as the name skips registration, so UCSOid is
			// unchanged.
			if(checkServerMachine(null,new Integer(machineID)) == null) {
				return null;
			}
			mwt = (MWDTTypeValue)vResult.elementAt(1);
			String fullName = mwt.getValue()[0];
			String[] tree_dn = new String[2];
			// Example: the name "srv.corp.MYTREE" gives {"srv.corp", "MYTREE"}. A name without a
			// dot makes lastIndexOf return -1, and the first substring throws.
			int dotIndex = fullName.lastIndexOf(".");
			tree_dn[0] = fullName.substring(0,dotIndex);
			tree_dn[1] = fullName.substring(dotIndex+1);
			return tree_dn;
		}
		else {
			return null;
		}
	}

	/**
	 * Delegates to decrementConnection on the handle and declares no checked exception, because
	 * the SQLException below is swallowed.
	 */
	public void closeConnection()
	{
		try
		{
			kInv.decrementConnection();
		} catch (SQLException sqle) {
			// ignore this exception in the context of this call
			// it is a case of, closing a closed connection
		}

	}


	/**
	 * Runs the three handle steps in a fixed order: registerQuery, then generateSQLQuery with the
	 * caller's text, table and fields, then runQuery. The instance lock keeps other synchronized
	 * calls on this object from interleaving with these steps, but it is released before any later
	 * getQueryResult call.
	 */
	public synchronized void executeQuery(String q,String tableName,String[] fieldNames)
		throws SQLException, Exception
	{
		kInv.registerQuery();
		kInv.generateSQLQuery(q,tableName,fieldNames);
		kInv.runQuery();
	}

	/**
	 * Component-level only: with DepClassRowID 0 it returns an empty Vector without touching the
	 * database.
	 */
	public Vector getBIOSCharacteristicsSummary()
		throws SQLException
	{
		String q = "Select m.BIOSNumber,m.Characteristics,m.Description "
			+ "from dba.MWBIOSFeature m where m.id$= ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v  = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Has two query shapes. With DepClassRowID set, it reads the BIOS row directly by id and
	 * selects Version and PrimaryBIOS. Otherwise it joins through InstalledBIOS to the registered
	 * machine and selects BIOSModel instead.
	 */
	public Vector getBIOSSummary()
		throws SQLException
	{
		String q = "Select m.BIOSIDBytes,m.Copyright,"
			+ "m.SerialNumber,m.Capacity, m.ReleaseDate,m.Manufacturer,m.BIOSModel "
			+ "from dba.BIOS m,dba.UnitaryComputerSystem u,  dba.InstalledBIOS s "
			+ "where  u.id$ = ? and s.PartComponent=m.id$ and s.GroupComponent=u.id$  "
			+ "and m.class$<30000 ";
		Vector v = new Vector();
		if (DepClassRowID != 0) {
			q = "Select m.BIOSIDBytes,m.Copyright,m.SerialNumber,m.Capacity,m.ReleaseDate, "
				   + "m.Version,m.Manufacturer,m.PrimaryBIOS from dba.BIOS m where m.id$=?";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		else {
			v = kInv.getComponentSummary (q, UCSOid);
		}
		return v;
	}

	/**
	 * Component-level only; returns an empty Vector when DepClassRowID is 0.
	 */
	public Vector getBusPortSummary()
		throws SQLException
	{
		String q = "Select m.ProtocolSupported,m.Description,"
			+ "m.Signal,m.AddressBus,m.Isochronous,m.MaxWidth,m.MaxTransferRate,"
			+ "m.MaxNumberControlled,m.ConnectorType,m.ConnectorTypeDescription,m.ConnectorGender "
			+ "from dba.BusPort m where m.id$= ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v  = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Machine-level: buses linked to the registered machine through SystemDevice, filtered on
	 * m.class$.
	 */
	public Vector getBusSummary()
		throws SQLException
	{
		String q = "Select m.Type,m.BusVersion,"
			+ "m.LastBus from dba.Bus m,  dba.UnitaryComputerSystem u, dba.SystemDevice s  "
			+ "where u.id$ = ? and s.PartComponent=m.id$ and s.GroupComponent=u.id$ "
			+ "and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Machine-level: CD-ROM drives linked through SystemDevice, sorted by name.
	 */
	public Vector getCDROMSummary()
		throws SQLException
	{
		String q = "Select m.name, m.Description, m.DeviceID,m.Caption "
			+ "from dba.UnitaryComputerSystem u, dba.SystemDevice s, dba.CDROMDrive m "
			+ "where u.id$=? and m.id$ = s.PartComponent and "
			+ "u.id$ = s.GroupComponent  and m.class$<30000 order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Delegates to getTableAttributes on the handle while holding the instance lock.
	 */
	public synchronized Vector getColumnNames(String tableName)
	{
		Vector columns = new Vector();
		columns = kInv.getTableAttributes(tableName);
		return columns;
	}

	/**
	 * Delegates to getTableAttributeValues on the handle while holding the instance lock.
	 */
	public synchronized Vector getColumnValues(String column,String tableName)
	{
		Vector values=null;
		values =kInv.getTableAttributeValues(column,tableName);
		return values;
	}

	/**
	 * Builds one combined result for a component id. First comes the component's own row from
	 * ComponentID. Then, for each dependent row in ComponentIDSystem, comes the output of the
	 * public summary method chosen by reflection. A component with no dependents returns only its
	 * own row.
	 */
	public Vector getCompleteComponentSummary(int oid)
		throws Exception
	{
		// With the field reset on entry, a component with no dependents leaves it at 0, so later
		// calls query whole-machine data.
		DepClassRowID = 0;
		String q = "Select InstallDate,IdentifyingNumber,"
			+ "Name,Vendor,Version,Verify from dba.ComponentID where id$=?";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, oid);

		// Each dependent row carries the dependent's id and its stored class name, in that order.
		q = "Select Dependent,DepClassName from dba.ComponentIDSystem "
			+ "where Antecedent=?";
		Vector v1 = new Vector();
		v1 = kInv.getComponentSummary (q, oid);
		if((v1==null) || (v1.isEmpty()))
			return v;
		// now we have all the Dependent classes and names now call
		// the generar method to get the component summary
		TypeValues tkvDependec = null;
		for (int i = 0; i < v1.size(); i++)
		{
			tkvDependec = ((TypeValues) v1.elementAt(i));
			Vector nvv = tkvDependec.getmwdtObjects();
			if((nvv == null) || (nvv.isEmpty()))
				continue;
			// new Integer throws NumberFormatException for a non-numeric id; the value is unboxed
			// into the int field. The id is stored before the method runs because the invoked
			// summary method reads DepClassRowID instead of taking a parameter.
			String  IDString= ((MWDTTypeValue)nvv.elementAt(0)).getValue()[0];
			DepClassRowID = new Integer( IDString);
			// classname is the next elemnt in the vector
			String className = ((MWDTTypeValue)nvv.elementAt(1)).getValue()[0];
// Prints each raw class name to standard output.
System.out.println(className);
			// mapp the DepClassName to the db class name
			String DepClassName = kInv.findAPIClass(className);
			String methodName = null;
			Method method=null;
			// Invoke the method with the name "get"+classname +"Summary"
			// only if the class name could be mapped
			if(DepClassName != null) {
				// Example: the mapped name "Processor" gives getProcessorSummary. getMethod with a
				// null parameter array finds only public methods with no arguments, so private
				// ones such as getNTOperatingSystemSummary are out of reach. When no method is
				// found, method stays null and the dependent adds an empty Vector.
				methodName = new StringBuffer("get").append(DepClassName).append("Summary").toString();
				Class cls = getClass();
				try {
					method = cls.getMethod(methodName,null);
				}
				catch (NoSuchMethodException nsme) {
					method = null;
				}
			}
			else {
				continue;
			}
			// Starts empty so the finally merge adds nothing when no method was found or the call
			// failed.
			Vector depSummary = new Vector();
			try {
				if(method!=null) {
					depSummary = (Vector) method.invoke(this,null);
					Vector tmpVect = null;
					// Only the first returned row is kept; a ClassName entry holding the mapped
					// name is merged into it, and depSummary is replaced by a one-row Vector.
					if (! depSummary.isEmpty())
					{
						TypeValues tvP = (TypeValues) depSummary.elementAt(0);
						if(tvP != null) {
							tmpVect = tvP.getmwdtObjects();
						}
						MWDTTypeValue classValue = new MWDTTypeValue();
						classValue.setAttrName("ClassName");
						classValue.setValue(new String[] {DepClassName});
						Vector classValueVect = new Vector();
						classValueVect.addElement(classValue);
						tmpVect = Convenience.merge2MWDTTypeValueVectors(tmpVect,classValueVect);
						tvP = new TypeValues(tmpVect);
						depSummary = new Vector();
						depSummary.addElement(tvP);
					}
				}
			}
			catch (IllegalAccessException iae) {}
			catch (InvocationTargetException ite) {}
			finally {
				// The merge runs in finally, so it also runs after a swallowed
				// IllegalAccessException or InvocationTargetException, with depSummary still
				// empty.
				v = Convenience.merge2TypeValueVectors(v, depSummary);
			}
		} //- end of for for dependent class
		return v;
	} // - end of getCompleteComponentSummary

	/**
	 * Lists each component of the registered machine with its name and ComponentID row id, sorted
	 * by name; those ids match the id$ that getCompleteComponentSummary queries with its oid.
	 */
	public Vector getComponentNameSummary()
		throws SQLException
	{
		String q = "Select m.name,m.id$ from dba.ComponentID m, "
			+ "dba.UnitaryComputerSystem u, dba.ComponentSystem s "
			+ "where u.id$=? and m.id$ = s.PartComponent and "
			+ "u.id$ = s.GroupComponent order by m.name ";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Describes three columns, Name, FileSize and CreationDate, as MWDTTypeValue entries that
	 * carry names and types but no values.
	 */
	private Vector getConfigFileColumns() {
		MWDTTypeValue tmwt;
		Vector vTypes = new Vector();
		tmwt = new MWDTTypeValue();
		tmwt.setAttrName("Name");
		tmwt.setAttrType(tmwt.ATTR_TYPE_STRING);
		vTypes.addElement(tmwt);

		tmwt = new MWDTTypeValue();
		tmwt.setAttrName("FileSize");
                tmwt.setAttrType(tmwt.ATTR_TYPE_INT);
                vTypes.addElement(tmwt);

                tmwt = new MWDTTypeValue();
                tmwt.setAttrName("CreationDate");
                tmwt.setAttrType(tmwt.ATTR_TYPE_STRING);
                vTypes.addElement(tmwt);

		return vTypes;
	}

	/**
	 * Walks from each configuration file to the local file system holding it through FileStorage,
	 * and from there to the machine through HostedFileSystem. The file contents are selected along
	 * with name, size and date.
	 */
	public Vector getConfigurationFileSummary()
		throws SQLException
	{
		String q = "Select m.name,m.contents,m.FileSize,m.CreationDate "
			+ "from dba.ConfigurationFile m, dba.MWLocalFileSystem mw, "
			+ "dba.FileStorage fs, dba.UnitaryComputerSystem u, "
			+ "dba.HostedFileSystem s "
			+ "where u.id$=? and m.id$=fs.PartComponent and "
			+ "mw.id$=fs.GroupComponent and mw.id$=s.PartComponent and "
			+ "u.id$ = s.GroupComponent  and m.class$<30000 "
			+ "order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Hands out the handle's Connection.
	 */
	public Connection getConnectionObject()
		throws SQLException
	{
		return kInv.getConnectionObject();
	}

	/**
	 * Component-level only; the aliases rename Availability and BurstMode to DMA-prefixed
	 * attribute names in the result.
	 */
	public Vector getDMASummary() throws SQLException {
		String q = "Select m.Availability as DMAChannelAvailability,"
				+ "m.BurstMode as DMABurstMode,m.Description from dba.DMA m where m.id$= ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v  = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Machine-level, with no class$ filter, unlike most joins through SystemDevice.
	 */
	public Vector getDMIStatusSummary()
		throws SQLException
	{
		String q = "Select m.StatusInfo from dba.DMIEnabled m,"
			+ "dba.UnitaryComputerSystem u, dba.SystemDevice s "
			+ "where u.id$ = ? and s.PartComponent=m.id$ and s.GroupComponent=u.id$";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Rewrites the dotted name, minus its last part, into a form without type prefixes. Each part
	 * typed CN, O, OU, C or L, in any case, keeps only its value; any other part is copied as its
	 * text before the first "=". Example: "CN=srv.OU=lab.O=corp.MYTREE" becomes "srv.lab.corp". A
	 * separator is appended only while more parts follow, so the result has no trailing dot.
	 */
	private String getDN(String machineName) {
		if(machineName == null) {
			return null;
		}
		// Requires at least one dot; with none, lastIndexOf returns -1 and substring throws.
		String dn = machineName.substring(0,machineName.lastIndexOf("."));
		StringBuffer dbDN = new StringBuffer();
		StringTokenizer dnST = new StringTokenizer(dn,".");
		while(dnST.hasMoreTokens()) {
			String temp1 = dnST.nextToken();
			StringTokenizer tempST = new StringTokenizer(temp1,"=");
			if(tempST.hasMoreTokens()) {
				String type = tempST.nextToken();
				// A typed part must have a value after "=". For "CN=", the tokenizer yields only
				// "CN", so the nextToken below throws NoSuchElementException. A value that itself
				// contains "=" keeps only its first segment.
				if(type.equalsIgnoreCase("CN")|type.equalsIgnoreCase("O")|
				type.equalsIgnoreCase("OU")|type.equalsIgnoreCase("C")|
				type.equalsIgnoreCase("L")) {
					dbDN.append(tempST.nextToken());
					if(dnST.hasMoreTokens()) {
						dbDN.append(".");
					}
				}
				else {
					dbDN.append(type);
					if(dnST.hasMoreTokens()) {
						dbDN.append(".");
					}
				}
			}
		}
		return dbDN.toString();
	}

	/**
	 * Component-level: reads one disk row by id.
	 */
	public Vector getDiskSummary()
		throws SQLException
	{
		String q = "Select m.type,m.StorageInterfaceType,m.Description,m.MediaLoaded, "
			+ "m.RemovableDrive,m.RemovableMedia,m.DeviceID,m.LogicalUnitNumber, "
			+ "m.NumberOfCylinders,m.SectorsPerTrack,m.NumberOfHeads,m.CylinderPrecomp,"
			+ "m.CylinderLandingZone,m.SectorSize,m.TotalSize,m.NumberBadBlocks,"
			+ "m.NoPartitions,m.Location,m.SecuritySettings "
			+ "from dba.MWDiskDrive m where m.id$= ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v  = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Machine-level: installed drivers, sorted by name.
	 */
	public Vector getDriverSummary()
		throws SQLException
	{
		String q = "Select m.name,m.InstallDate,m.version,"
			+ "m.TargetOperatingSystem,m.IdentificationCode,m.Address "
			+ "from dba.Driver m, dba.UnitaryComputerSystem u,"
			+ "dba.InstalledDriver s where u.id$=? and m.id$ = s.PartComponent and "
			+ "u.id$ = s.GroupComponent  and m.class$<30000 "
			+ "order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Component-level: power and docking states read by id.
	 */
	public Vector getDynamicStatesSummary() throws SQLException {
		String q = "Select m.ACLineStatus, m.DockingStatus "
			+ "from dba.DynamicStates m  where m.id$ = ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v  = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Component-level: one current-sensor row with its readings and threshold columns.
	 */
	public Vector getElectricalCurrentProbeSummary()
		throws SQLException
	{
		String q = "Select m.Status,m.Description,m.CurrentReading,"
			+ "m.NominalReading,m.NormalMax,m.NormalMin,MaxReadable,"
			+ "m.MinReadable,m.Resolution,m.Tolerance,m.Accuracy,"
			+ "m.LowerThresholdNonCritical,m.UpperThresholdNonCritical,"
			+ "m.LowerThresholdCritical,m.UpperThresholdCritical,m.LowerThresholdFatal,"
			+ "m.UpperThresholdFatal from dba.CurrentSensor m where m.id$ = ?";
		Vector v = new Vector();
		if (DepClassRowID != 0){
			v  = kInv.getComponentSummary (q, DepClassRowID);
		}
		return v;
	}

	/**
	 * Environment variables reach the machine through its installed OS: the OS links to the
	 * machine through InstalledOS, and each variable links to the OS through ElementSetting.
	 */
	public Vector getEnvironmentVariableSummary()
		throws SQLException
	{
		String q = "Select m.name,m.value from dba.EnvironmentVariableSetting m, "
			+ "dba.OperatingSystem o, dba.InstalledOS io, "
			+ "dba.UnitaryComputerSystem u, dba.ElementSetting s where "
			+ "u.id$=? and o.id$ = io.PartComponent and u.id$ = io.GroupComponent "
			+ "and m.id$=s.Setting and o.id$=s.Element "
                        + " and m.class$<30000 order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Floppy drives are the mwdiskdrive rows whose type is the literal 'Floppy Drive'; there is no
	 * component branch.
	 */
	public Vector getFloppyDiskSummary() throws SQLException {
		String q = "Select m.Name,m.Description,m.StorageInterfaceType,"
			+ "m.MaxMediaSize,m.TotalSize,m.NumberOfHeads,m.DeviceID ,"
			+ "m.SectorsPerTrack,m.SectorSize,m.maxNumberOfCylinders,"
			+ "m.NumberOfTracks from dba.mwdiskdrive m,"
			+ "dba.unitarycomputersystem u, dba.systemdevice s where u.id$=? "
			+ "and m.id$ = s.PartComponent and u.id$ = s.GroupComponent "
			+ "and m.type='Floppy Drive' and m.class$<30000 order by m.name ";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Component-level: reads the owner fields of UnitaryComputerSystem using DepClassRowID as the
	 * row id.
	 */
	public Vector getGeneralInformationSummary()
		throws SQLException
	{
		String q = "Select m.PrimaryOwnerContact,m.PrimaryOwnerName"
			+ "  from dba.UnitaryComputerSystem m where m.id$=? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Machine-level: local file systems hosted on the machine, sorted by name.
	 */
	public Vector getHardDiskSummary()
		throws SQLException
	{
		String q = "Select m.name,m.description,m.filesystemsize,m.availablespace, "
			+ "m.FileSystemLabel, m.BlockSize,m.root,m.NumberOfDisks,"
			+ "m.NumberOfCylinders,  m.FileSystemType,m.VolumeSerialNumber  "
			+ "from dba.mwlocalfilesystem m, dba.unitarycomputersystem u, "
			+ "dba.HostedFileSystem s where u.id$=? "
			+ "and m.id$=s.PartComponent and u.id$=s.GroupComponent "
			+ " and m.class$<30000 order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Flattens the IP address rows into a String array through Convenience.vectorToString.
	 */
	public String[] getIPSummary()
		throws SQLException
	{
		String q = "Select m.Address from dba.ipprotocolendpoint m,"
			+ "dba.unitarycomputersystem u,dba.HostedAccessPoint s where "
			+ "u.id$=? and m.id$ = s.Dependent and u.id$ = s.Antecedent";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		String[] ipSummary = Convenience.vectorToString(v);
		return ipSummary;
	}

	/**
	 * Same flattening as getIPSummary, applied to IPX endpoint addresses.
	 */
	public String[] getIPXSummary()
		throws SQLException
	{
		String q = "Select m.address from dba.ipxprotocolendpoint m,"
			+ "dba.unitarycomputersystem u,dba.HostedAccessPoint s  "
			+ "where u.id$=? and m.id$ = s.Dependent and u.id$ = s.Antecedent";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		String[] ipxSummary = Convenience.vectorToString(v);
		return ipxSummary;
	}

	/**
	 * Component-level: one IRQ row by id.
	 */
	public Vector getIRQSummary()
		throws SQLException
	{
		String q = "Select m.IRQNumber,m.Availability,m.TriggerType,m.Shareable,"
			+ " m.Description "
			+ "from dba.IRQ m where m.id$=? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * The scanner is found as an installed product of the machine through InstalledProduct.
	 */
	public Vector getInventoryScannerSummary()
		throws SQLException
	{
		String q = "Select  m.LastScanDate,m.version "
			+ "from dba.InventoryScanner m,dba.UnitaryComputerSystem u,"
			+ "dba.InstalledProduct s "
			+ "where u.id$ = ? and s.Product=m.id$ and s.ComputerSystem=u.id$ "
			+ "and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Has two query shapes: the component branch reads Layout, Type and SecuritySetting by id, and
	 * the machine branch joins through SystemDevice.
	 */
	public Vector getKeyboardSummary() throws SQLException {
		String q = "Select m.description,m.deviceid,m.NumberOfFunctionKeys,"
			+ "m.Layout,m.TypeMaticRate,m.Delay, m.Type, m.subtype "
			+ "from dba.mwkeyboard m,dba.UnitaryComputerSystem u,"
			+ "dba.SystemDevice s where u.id$ = ? and s.PartComponent=m.id$ "
			+ "and s.GroupComponent=u.id$ and m.class$<30000";
		Vector v = new Vector();
		if (DepClassRowID != 0) {
			q = "Select m.Layout, m.Type, m.SecuritySetting from "
			  + "dba.mwkeyboard  m where m.id$=? ";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		else {
			v  = kInv.getComponentSummary (q, UCSOid);
		}
		return v;
	}

	/**
	 * Same join as getInventoryScannerSummary, but selects only the scan date.
	 */
	public Vector getLastScanTimeSummary()
		throws SQLException
	{
		String q = "Select  m.LastScanDate from dba.InventoryScanner m,"
			+ "dba.UnitaryComputerSystem u,dba.InstalledProduct s "
			+ "where u.id$ = ? and s.Product=m.id$ and s.ComputerSystem=u.id$ "
			+ "and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Component-level: directory rows from DirectorySpecification.
	 */
	public Vector getLocationSummary()
		throws SQLException
	{
		String q = "Select m.DirectoryType, m.Directorypatch  "
			+ "from dba.DirectorySpecification m where m.id$=? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Flattens the Ethernet endpoint addresses into a String array.
	 */
	public String[] getMACSummary()
		throws SQLException
	{
		String q = "select Address from dba.EthernetProtocolEndpoint m,"
			+ "dba.UnitaryComputerSystem u,dba.HostedAccessPoint s "
			+ "where u.id$=? and m.id$=s.Dependent and u.id$=s.Antecedent";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		String[] macSummary = Convenience.vectorToString(v);
		return macSummary;
	}

	/**
	 * Runs two machine-level queries over the same physical-memory join, the second for set,
	 * partition and address columns, and returns the merge2TypeValueVectors of both results.
	 */
	public Vector getMemoryDeviceSummary()
		throws SQLException
	{
		String q = "Select m.Locator, m.BankLabel,m.Capacity,m.FormFactor,m.TotalWidth,"
			+ "m.DataWidth,m.MemoryType,m.TypeDetail,m.DeviceSetID,m.ErrorAccess,"
			+ "m.ErrorTransferSize,m.ErrorData,m.AdditionalErrorData,m.ErrorAddress,"
			+ "m.SystemLevelAddress,m.ErrorResolution,m.Speed "
			+ "from dba.MWPhysicalMemory m,dba.UnitaryComputerSystem u, "
			+ "dba.SystemPhysicalDevice s where u.id$=? and m.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent  and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		q = "Select m.DeviceSetID,m.Partition,m.StartingAddress,m.EndingAddress,"
			+ "m.PositionInRow,m.InterleavePosition,m.DataDepth from dba.MWPhysicalMemory "
			+ "m,dba.UnitaryComputerSystem u, dba.SystemPhysicalDevice s "
			+ "where  u.id$=? and m.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent  and m.class$<30000";
		Vector v1 = new Vector();
		v1 = kInv.getComponentSummary (q, UCSOid);

		return (Convenience.merge2TypeValueVectors(v,v1));
	}

	/**
	 * Folds the first row of four machine-level queries into one list of entries: DOS-style
	 * settings, extended memory settings, expanded memory settings and the memory block count.
	 * Returns a one-element Vector holding a TypeValues built from that list. If every query is
	 * empty, the list stays null and the single TypeValues is built from null.
	 */
	public Vector getMemorySummary()
		throws SQLException
	{
		String q = "Select m.SettingID,m.HighMemoryUsed,m.TotalConventionalMemory,"
			+ "m.FreeConventionalMemory "
			+ "from dba.DosStyleMemorySetting m, dba.DOSOperatingSystem d, "
			+ "dba.DOSMemoryElementSetting ds, dba.InstalledOS s,  "
			+ "dba.UnitaryComputerSystem u  where u.id$=?  and d.id$=s.PartComponent "
			+ "and s.GroupComponent=u.id$ and m.id$=ds.Setting and d.id$=ds.Element "
			+ " and m.class$<30000";
		// return this vector
		Vector returnVect = new Vector();
		TypeValues retTV;
		// vector used for extracting objects in turn of typevalue objects
		Vector tmp1;
		// typevalue object used to extract the desired object
		TypeValues tmpTV;
		// the result returned by the query
		Vector result;
		// merged vector of mwdtypevalues
		Vector mergVect = null;
		// Each block keeps only the first result row and skips it when its first entry is null;
		// later rows are dropped. The result must be non-null, because isEmpty is called on it
		// directly.
		result = kInv.getComponentSummary(q,UCSOid);
		if(!result.isEmpty()){
			tmpTV = (TypeValues)result.elementAt(0);
			if(tmpTV !=null) {
				tmp1 = tmpTV.getmwdtObjects();
				if(!tmp1.isEmpty() && (MWDTTypeValue)tmp1.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmp1);
				}
			}
		}

		// Extended memory settings reach the machine through the DOS OS, DOSMemoryElementSetting
		// and InstalledOS, like the first query.
		q = "Select m.TotalExtendedMemory,m.FreeExtendedMemory,m.Version,m.A20Enabled,"
			+ "m.LargestBlock, m.DriverVersion,m.HMAAvailable,"
			+ "m.ExtendedMemoryManagerName,m.ExtendedMemoryManagerVersion "
			+ "from dba.ExtendedMemorySetting m, dba.DOSOperatingSystem d, "
			+ "dba.DOSMemoryElementSetting ds, dba.UnitaryComputerSystem u, dba.InstalledOS s "
			+ "where u.id$=? and d.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent and  m.id$=ds.setting and d.id$=ds.element "
			+ " and m.class$<30000";
		// result vector replaced by the result of the new query
		result = new Vector();
		result = kInv.getComponentSummary(q,UCSOid);
		if(!result.isEmpty()){
			tmpTV = (TypeValues)result.elementAt(0);
			if(tmpTV !=null) {
				tmp1 = tmpTV.getmwdtObjects();
				if(!tmp1.isEmpty() && (MWDTTypeValue)tmp1.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmp1);
				}
			}
		}

		q = "Select m.TotalExpandedMemory,m.FreeExpandedMemory,m.ExpandedMemoryManagerName, "
			+ "m.ExpandedMemoryManagerVersion,m.ExpandedMemoryPageFrameSize,"
			+ "m.ExpandedMemoryPageSize from dba.ExpandedMemorySetting m,dba.DOSOperatingSystem d,"
			+ " dba.DOSMemoryElementSetting ds, dba.UnitaryComputerSystem u, dba.InstalledOS s "
			+ "where u.id$=? and d.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent and m.id$=ds.Setting and d.id$=ds.Element "
			+ " and m.class$<30000";
		// result vector replaced by the result of the new query
		result = new Vector();
		result = kInv.getComponentSummary(q,UCSOid);
		if(!result.isEmpty()){
			tmpTV = (TypeValues)result.elementAt(0);
			if(tmpTV !=null) {
				tmp1 = tmpTV.getmwdtObjects();
				if(!tmp1.isEmpty() && (MWDTTypeValue)tmp1.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmp1);
				}
			}
		}

		// The block count comes from the Memory table linked by ComputerSystemMemory, not through
		// the DOS OS.
		q = "Select m.NumberOfBlocks from dba.Memory m,  dba.UnitaryComputerSystem u, "
			+ "dba.ComputerSystemMemory s "
			+ "where u.id$=? and m.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent "
			+ " and m.class$<30000";
		// result vector replaced by the result of the new query
		result = new Vector();
		result = kInv.getComponentSummary(q,UCSOid);
		if(!result.isEmpty()){
			tmpTV = (TypeValues)result.elementAt(0);
			if(tmpTV !=null) {
				tmp1 = tmpTV.getmwdtObjects();
				if(!tmp1.isEmpty() && (MWDTTypeValue)tmp1.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmp1);
				}
			}
		}
		// now add the merged vector of MWDTTypeValue
		// to the retuyrn vector
		returnVect = new Vector();
		retTV = new TypeValues();
		retTV = new TypeValues(mergVect);
		returnVect.addElement(retTV);

		return returnVect;
	}

	/**
	 * Machine-level: modems linked through SystemDevice.
	 */
	public Vector getModemSummary()
		throws SQLException
	{
		String q = "Select m.name,m.Caption,m.description,m.SystemName from "
			+ "dba.POTSModem m,dba.UnitaryComputerSystem u,dba.SystemDevice s "
			+ "where u.id$=? and s.PartComponent=m.id$ "
			+ "and s.GroupComponent=u.id$ and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Builds one merged row for the display: the first monitor-with-resolution row, then the first
	 * video adapter row and the first video controller row.
	 */
	public Vector getMonitorSummary() throws SQLException {
		String q = "Select m.DeviceID,m.SystemName,m.MonitorDisplayType, m.Bandwidth, "
			+ "mr.HorizontalResolution,mr.VerticalResolution,mr.RefreshRate, "
			+ "mr.MinRefreshRate,mr.MaxRefreshRate,mr.ScanMode "
			+ "from dba.MWDesktopMonitor m, dba.MonitorResolution mr, "
			+ "dba.MonitorSetting ms, dba.UnitaryComputerSystem u, "
			+ "dba.SystemDevice s where u.id$ = ? and s.PartComponent=m.id$ "
			+ "and s.GroupComponent=u.id$ "
			+ "and  ms.Element=m.id$ and mr.id$=ms.Setting"
			+ "  and m.class$<30000";
		Vector mon = new Vector();
		Vector mergVect = null;
		Vector result = new Vector();
		TypeValues retTV;
		TypeValues tmpTV;
		Vector tmpVect; // temp vector to get one attrib
		mon = kInv.getComponentSummary (q, UCSOid);
		// The monitor row seeds mergVect directly, without a merge; if it is missing, mergVect
		// stays null until a later block merges into it.
		if(!mon.isEmpty()) {
			tmpTV = (TypeValues)mon.elementAt(0);
			if(tmpTV !=null) {
				tmpVect = tmpTV.getmwdtObjects();
				mergVect = tmpVect;
			}
		}

		q = "Select m.vesaSupport,m.vesaVersion,m.type,"
			+ "m.DACType,m.ChipSet,m.BIOSString"
			+ " from dba.VideoAdapter m, dba.UnitaryComputerSystem u, "
			+ "dba.SystemDevice s where u.id$ = ? "
			+ "and s.PartComponent=m.id$ and s.GroupComponent=u.id$";
		// the result returned by the query
		Vector result1;
		result1 = kInv.getComponentSummary(q,UCSOid);
		if(!result1.isEmpty()){
			tmpTV = (TypeValues)result1.elementAt(0);
			if(tmpTV !=null) {
				tmpVect = tmpTV.getmwdtObjects();
				if(!tmpVect.isEmpty() && (MWDTTypeValue)tmpVect.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmpVect);
				}
			}
		}

		q = "Select m.VideoMemoryType,m.MaxMemorySupported,"
			+ "m.CurrentHorizontalResolution,m.CurrentVerticalResolution,m.Location,"
			+ "m.CurrentNumberOfRows,m.CurrentNumberOfColumns,m.VideoArchitecture,"
			+ "m.NumberOfColorPlanes from dba.MWPCVideoController m, dba.UnitaryComputerSystem u, "
			+ "dba.SystemDevice s "
			+ "where u.id$ = ? and s.PartComponent=m.id$ and s.GroupComponent=u.id$ ";
		// the result returned by the query
		result1 = kInv.getComponentSummary(q,UCSOid);
		if(!result1.isEmpty()){
			tmpTV = (TypeValues)result1.elementAt(0);
			if(tmpTV !=null) {
				tmpVect = tmpTV.getmwdtObjects();
				if(!tmpVect.isEmpty() && (MWDTTypeValue)tmpVect.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmpVect);
				}
			}

		}

		// now add the merged vector of MWDTTypeValue
		// to the retuyrn vector
		result = new Vector();
		retTV = new TypeValues(mergVect);
		result.addElement(retTV);

		return result;
	}

	/**
	 * Has two query shapes. The machine branch reads pointing devices through SystemDevice. The
	 * component branch reads the device by id and, when found, adds its driver name and version
	 * from DeviceSoftware with addupMWDTTypeValue. Both component queries select m.id$ first, and
	 * removeID$ is applied to the combined result.
	 */
	public Vector getMouseSummary()
		throws SQLException
	{
		Vector v = new Vector();
		String q = "Select m.name,m.NumberOfButtons,m.PortName,m.IRQ "
			+ "from dba.MWPointingDevice m,dba.SystemDevice s, "
			+ "dba.UnitaryComputerSystem u where u.id$ = ? and "
			+ "s.PartComponent=m.id$ and s.GroupComponent=u.id$ "
			+ "and m.class$<30000";
		if (DepClassRowID != 0)
		{
			q = "Select m.id$,m.PointingType,m.NumberOfButtons,m.Interface,m.IRQ,"
			  + "m.PortName, m.SecuritySettings from dba.MWPointingDevice m where "
			  + "m.id$=? ";
			v = kInv.getComponentSummary (q, DepClassRowID);
			if (v != null && ! v.isEmpty())
			{
				String q2 = "Select m.id$,p.Name,p.Version from dba.MWPointingDevice m, "
						  + "dba.Driver p, dba.DeviceSoftware s "
						  + "where m.id$ = ? and s.Dependent=p.id$ and s.Antecedent=m.id$ ";
				Vector v2 = new Vector();
				v2 = kInv.getComponentSummary (q2, DepClassRowID);
				if (v2 != null && ! v2.isEmpty())
				{
					v = Convenience.addupMWDTTypeValue(v, v2);
				}
			}
			// Runs even when the device query returned nothing.
			v = Convenience.removeID$(v);
		}
		else
		{
			v = kInv.getComponentSummary (q, UCSOid);
		}

		return v;
	}

	/**
	 * Machine-level: network adapter descriptions.
	 */
	public Vector getNICSummary()
		throws SQLException
	{
		String q = "Select m.Description from dba.NetworkAdapter m,dba.unitarycomputersystem u,"
			+ "dba.SystemDevice s  where u.id$=? and m.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent  and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * The fallback getOperatingSystemSummary uses when no Netware OS row exists. It reads the
	 * generic OS row and, when one is present, adds its code page from OperatingSystemSetting with
	 * addupMWDTTypeValue. Both queries select the OS id$ first, and removeID$ strips it from the
	 * combined rows.
	 */
	private Vector getNTOperatingSystemSummary() throws SQLException {
		String q = "Select m.id$,m.Version,m.Description, m.OSType,m.FreePhysicalMemory,"
			+ "m.TotalSwapSpaceSize,m.TotalVirtualMemorySize,m.FreeVirtualMemory,"
			+ "m.SizeStoredInPagingFiles, m.LastBootupTime,m.LocalDateTime,m.NumberOfUsers,"
			+ "m.Distributed from dba.OperatingSystem m,dba.UnitaryComputerSystem u,"
			+ "dba.InstalledOS s where  u.id$=? "
			+ "and m.id$ = s.PartComponent and u.id$ = s.GroupComponent "
			+ " and m.class$<30000 order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		if (v != null && ! v.isEmpty()) {
			String q1 = "Select mwos.id$,m.CodePage from dba.OperatingSystemSetting m,"
				+ "dba.OSElementSetting ose,dba.OperatingSystem mwos,dba.UnitaryComputerSystem u,"
				+ "dba.InstalledOS s where  u.id$=? "
				+ "and mwos.id$ = s.PartComponent and u.id$ = s.GroupComponent "
				+ "and m.id$=ose.Setting and mwos.id$=ose.Element "
				+ "and m.class$<30000 ";
			Vector v1 = new Vector();
			v1 = kInv.getComponentSummary (q1, UCSOid);
			if (v1 != null && ! v1.isEmpty())
			{
				v = Convenience.addupMWDTTypeValue(v, v1);
			}
			v = Convenience.removeID$(v);
		}

		return v;
	}

	/**
	 * Machine-level: NT services hosted on the machine, sorted by name.
	 */
	public Vector getNTServiceSummary() throws SQLException {
		String q = "Select m.name,m.status,m.StartMode,m.Started "
			+ "from dba.NTService m, dba.UnitaryComputerSystem u, "
			+ "dba.HostedService s where u.id$=? and m.id$=s.Dependent and "
			+ "u.id$=s.Antecedent  and m.class$<30000 order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Machine-level: the machine's own name and description.
	 */
	public Vector getNameSummary()
		throws SQLException
	{
		String q = "Select m.name, m.Description from dba.UnitaryComputerSystem m "
			+ "where m.id$=? ";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Component-level: the query is built and run only when DepClassRowID is nonzero.
	 */
	public Vector getNetworkAdapterDriverSummary() throws SQLException {
		Vector v = new Vector();
		if (DepClassRowID != 0) {
			String q = "Select m.name,m.version,m.description,m.size,m.interfaceType, "
				+ "m.interfaceversion,m.interfaceDescription from dba.NetworkAdapterDriver m "
				+ "where m.id$=? ";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		return v;
	}

	/**
	 * Component-level: adapter hardware row read by id.
	 */
	public Vector getNetworkAdapterHardwareSummary() throws SQLException {
		Vector v = new Vector();
		if (DepClassRowID != 0) {
			String q = "Select m.Topology,m.trasmissionCapability,m.RamSize,"
				+ "m.BusType,m.BusWidth from dba.NetworkAdapterHardware m "
				+ "where m.id$=? ";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		return v;
	}

	public Vector getNetworkSummary()
		throws SQLException
	{
		Vector finalVect = new Vector();
		Vector tmp;
		String ipAddress[];

		//get the ipaddresses for the system and format them in a string array
		String q = "Select m.Address from dba.ipprotocolendpoint m,"
			+ "dba.unitarycomputersystem u,dba.HostedAccessPoint s where "
			+ "u.id$=? and m.id$ = s.Dependent and u.id$ = s.Antecedent";
		tmp = new Vector();
		tmp = kInv.getComponentSummary (q, UCSOid);

		// format the list of IP addresses in one field
		ipAddress = new String[1];
		// If rows exist but none of them has values, the attribute is still added, with a null
		// value.
		if(!tmp.isEmpty()) {
			TypeValues tkVals;
			Vector tempVect;
			MWDTTypeValue mkTV;
			for(int i=0;i<tmp.size();i++) {
				tkVals = (TypeValues)tmp.elementAt(i);
				if(tkVals!=null) {
					tempVect = tkVals.getmwdtObjects();
					if(!tempVect.isEmpty()) {
						mkTV = (MWDTTypeValue)tempVect.elementAt(0);
						if(ipAddress[0]!=null) {
							ipAddress[0] = new StringBuffer(ipAddress[0]).append(", ").append(mkTV.getValue()[0]).toString();
						}
						else {
							ipAddress[0] = mkTV.getValue()[0];
						}
					}
				}
			}
			MWDTTypeValue ipTKV = new MWDTTypeValue();
			ipTKV.setAttrName("IP Address");
			ipTKV.setValue(ipAddress);
			finalVect.addElement(ipTKV);
		}

	//get the subnetmask list for the system
		q = "Select i.SubnetMask from dba.ipprotocolendpoint m,"
			+ "dba.unitarycomputersystem u,dba.HostedAccessPoint s, dba.IPNetwork i, dba.InIPNetwork inip "
			+ " where u.id$=? and m.id$=s.Dependent and u.id$=s.Antecedent  "
			+ "and  i.id$=inip.GroupComponent and m.id$=inip.PartComponent "
			+ " and m.class$<30000";
		// Subnet masks come from the IPNetwork that each IP endpoint belongs to, through
		// InIPNetwork.
		tmp = new Vector();
		tmp = kInv.getComponentSummary (q, UCSOid);

		if(!tmp.isEmpty()) {
			TypeValues tkVals;
			Vector tempVect;
			MWDTTypeValue mkTV;

		//format the list of subnetmask in one field
			String subNetMask[] = new String[1];
			for(int i=0;i<tmp.size();i++) {
				tkVals = (TypeValues)tmp.elementAt(i);
				if(tkVals!=null) {
					tempVect = tkVals.getmwdtObjects();
					if(!tempVect.isEmpty()) {
						mkTV = (MWDTTypeValue)tempVect.elementAt(0);
						if(subNetMask[0]!=null) {
							subNetMask[0] = new StringBuffer(subNetMask[0]).append(", ").append(mkTV.getValue()[0]).toString();
						}
						else {
							subNetMask[0] = mkTV.getValue()[0];
						}
					}
				}
			}
			mkTV = new MWDTTypeValue();
			mkTV.setAttrName("SubnetMask");
			mkTV.setValue(subNetMask);
			finalVect.addElement(mkTV);
		}

	//get the IPX address for the system
		q = "Select m.address from dba.ipxprotocolendpoint m,"
			+ "dba.unitarycomputersystem u,dba.HostedAccessPoint s  "
			+ "where u.id$=? and m.id$ = s.Dependent and u.id$ = s.Antecedent";
		tmp = new Vector();
		tmp = kInv.getComponentSummary (q, UCSOid);

		if(!tmp.isEmpty()) {
			TypeValues tkVals;
			Vector tempVect;
			MWDTTypeValue mkTV;

		//format the list of ipx address in one string
			String ipxAddress[] = new String[1];
			for(int i=0;i<tmp.size();i++) {

				tkVals = (TypeValues)tmp.elementAt(i);
				if(tkVals!=null) {
					tempVect = tkVals.getmwdtObjects();
					if(!tempVect.isEmpty()) {
						mkTV = (MWDTTypeValue)tempVect.elementAt(0);
						if(ipxAddress[0]!=null) {
							ipxAddress[0] = new StringBuffer(ipxAddress[0]).append(", ").append(mkTV.getValue()[0]).toString();
						}
						else {
							ipxAddress[0] = mkTV.getValue()[0];
						}
					}
				}
			}
			mkTV = new MWDTTypeValue();
			mkTV.setAttrName("IPX Address");
			mkTV.setValue(ipxAddress);
			finalVect.addElement(mkTV);
		}

	//get the mac addresses for the systems
		q = "select Address from dba.EthernetProtocolEndpoint m,"
			+ "dba.UnitaryComputerSystem u,dba.HostedAccessPoint s "
			+ "where u.id$=? and m.id$=s.Dependent and u.id$=s.Antecedent";
		tmp = new Vector();
		tmp = kInv.getComponentSummary (q, UCSOid);

		if(!tmp.isEmpty()) {
			TypeValues tkVals;
			Vector tempVect;
			MWDTTypeValue mkTV;

		//format the lsit of mac address in one string.
			String macAddress[] = new String[1];
			for(int i=0;i<tmp.size();i++) {
				tkVals = (TypeValues)tmp.elementAt(i);
				if(tkVals!=null) {
					tempVect = tkVals.getmwdtObjects();
					if(!tempVect.isEmpty()) {
						mkTV = (MWDTTypeValue)tempVect.elementAt(0);
						if(macAddress[0]!=null) {
							macAddress[0] = new StringBuffer(macAddress[0]).append(", ").append(mkTV.getValue()[0]).toString();
						}
						else {
							macAddress[0] = mkTV.getValue()[0];
						}
					}
				}
			}
			mkTV = new MWDTTypeValue();
			mkTV.setAttrName("MAC Address");
			mkTV.setValue(macAddress);
			finalVect.addElement(mkTV);
		}


		//get the DNS names for the systems
		q = "Select m.label from dba.DNSName m,dba.unitarycomputersystem u,"
			+ "dba.designates s  where u.id$=? and m.id$ = s.Designation "
			+ "and u.id$ = s.Host ";
		// DNS names link to the machine through designates, from Designation to Host, not through
		// HostedAccessPoint.
		tmp = new Vector();
		tmp = kInv.getComponentSummary (q, UCSOid);

		if(!tmp.isEmpty()) {
			TypeValues tkVals;
			Vector tempVect;
			MWDTTypeValue mkTV;

		//format the lsit of dns names in one string.
			String dnsName[] = new String[1];
			for(int i=0;i<tmp.size();i++) {
				tkVals = (TypeValues)tmp.elementAt(i);
				if(tkVals!=null) {
					tempVect = tkVals.getmwdtObjects();
					if(!tempVect.isEmpty()) {
						mkTV = (MWDTTypeValue)tempVect.elementAt(0);
						if(dnsName[0]!=null) {
							dnsName[0] = new StringBuffer(dnsName[0]).append(", ").append(mkTV.getValue()[0]).toString();
						}
						else {
							dnsName[0] = mkTV.getValue()[0];
						}
					}
				}
			}
			mkTV = new MWDTTypeValue();
			mkTV.setAttrName("DNS Name");
			mkTV.setValue(dnsName);
			finalVect.addElement(mkTV);
		}

		//return the finalVect containing the combined vector of
		// of MWDTypeValues
		Vector rVect = new Vector();
		// The result is always one TypeValues wrapping all the attributes, even when finalVect is
		// empty.
		TypeValues rmTV = new TypeValues();
		rmTV = new TypeValues(finalVect);
		rVect.addElement(rmTV);
		return rVect;
	}

	/**
	 * Registers the machine, which changes UCSOid, then returns the first row's OSType parsed as
	 * an int. Returns 0 when there is no row, no TypeValues or no value. A non-numeric or null
	 * value makes parseInt throw NumberFormatException.
	 */
	public int getOSType (String DN, String treeName)
		throws SQLException, Exception
	{
		registerMachine (DN, treeName);
		String q = "select m.OSType from dba.UnitaryComputerSystem u, "
			+ "dba.OperatingSystem m, dba.InstalledOS s "
			+ "where u.id$=? and u.id$=s.GroupComponent and "
			+ "m.id$=s.PartComponent ";

		Vector result = kInv.getComponentSummary(q,UCSOid);
		if(result==null || result.isEmpty()) {
			return 0;
		}
		TypeValues tkv = new TypeValues();
		tkv = (TypeValues)result.elementAt(0);
		if(tkv == null) {
			return 0;
		}

		Vector vResult = new Vector();
		vResult = tkv.getmwdtObjects();
		if(vResult.size() == 0) {
			return 0;
		}
		MWDTTypeValue mwt = new MWDTTypeValue();
		mwt = (MWDTTypeValue)vResult.elementAt(0);
		return Integer.parseInt(mwt.getValue()[0]);
	}

	/**
	 * Tries the Netware OS table first; when that returns no rows, it falls back to
	 * getNTOperatingSystemSummary's generic OS query. The first result must be non-null, because
	 * isEmpty is called on it directly.
	 */
	public Vector getOperatingSystemSummary()
		throws SQLException
	{
		String q = "Select m.osType,m.Version,m.NumberOfLicensedUsers,"
			+ "m.MaxNumberOfVolumes,m.RevisionLevel,m.SFTLevel,m.TTSLevel,"
			+ "m.NumberOfUsers,m.AccountingVersion,m.VAPVersion,"
			+ "m.QueuingVersion,m.PrintServerVersion,m.VirtualConsoleVersion,"
			+ "m.SecurityRestrictionLevel,m.InternetBridgeSupport"
			+ " from dba.NetwareOperatingSystem m,dba.UnitaryComputerSystem u,"
			+ "dba.InstalledOS s where u.id$=? and m.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent ";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		if( v.isEmpty()) {
			v = getNTOperatingSystemSummary();
		}
		return v;
	}

	/**
	 * For each distinct DMI class recorded for the machine, reads its attribute name/value pairs
	 * and turns them into one row. The row holds a "Registered DMI class" entry plus one entry per
	 * attribute, named by attribName. A class whose attribute query returns nothing adds no row.
	 */
	public Vector getOtherDMISummary()
		throws SQLException
	{
		Vector vFinal = new Vector();
		String q = "Select distinct classname from dba.dmitable where "
			+ "machineid=? order by className";
		Vector qVect = new Vector();
		qVect = kInv.getComponentSummary (q, UCSOid);
		if((qVect == null) || (qVect.isEmpty()))
			return vFinal;
		// got list of classnames now need sto get the attributes.
		// names and values for the classes
		TypeValues tmp = null; // temporary typevalue holding one result row
		Vector vTemp = null;			// temporary vector will be used to get the mwdtypevalues
		Vector vTmp = null;
		String className = null;
		String attribName = null;
		String attribValue = null;
		TypeValues tmpT;
		Vector tmpVctr;
		for (int i = 0; i < qVect.size(); i++) {
			tmp = ((TypeValues)qVect.elementAt(i));
			vTemp = tmp.getmwdtObjects();
			vTmp = null;
			if((vTemp == null) || (vTemp.isEmpty()))
				continue;
			className = ((MWDTTypeValue)vTemp.elementAt(0)).getValue()[0];
			if(className==null)
				continue;

			// The class name is inlined as an escaped literal, while the machine id stays a bound
			// parameter.
			q = new StringBuffer("Select attribName, attribValue from dba.DMITable where className = '").append(quoteLiteral(className)).append("'").append(" and machineID = ?").toString();
			vTemp =  new Vector();
			vTemp = kInv.getComponentSummary (q, UCSOid);
			vTmp = null;
			if(!vTemp.isEmpty()) {
				MWDTTypeValue classValue = new MWDTTypeValue();
				classValue.setAttrName("Registered DMI class");
				classValue.setValue(new String[]{className});
				Vector classValueVect = new Vector();
				classValueVect.addElement(classValue);
				vTmp = Convenience.merge2MWDTTypeValueVectors(vTmp,classValueVect);
				// Each attribute row must carry two values, name then value. Here the new entry is
				// passed as the first merge argument, the reverse of the class-name merge above.
				for(int j=0;j<vTemp.size();j++) {
					tmp = ((TypeValues)vTemp.elementAt(j));
					tmpVctr = tmp.getmwdtObjects();
					if((tmpVctr == null) || (tmpVctr.isEmpty())) {
						continue;
					}
					attribName = ((MWDTTypeValue)tmpVctr.elementAt(0)).getValue()[0];
					attribValue = ((MWDTTypeValue)tmpVctr.elementAt(1)).getValue()[0];
					MWDTTypeValue tmwt = new MWDTTypeValue();
					tmwt.setAttrName(attribName);
					tmwt.setValue(new String[]{attribValue});
					classValueVect = new Vector();
					classValueVect.addElement(tmwt);
					vTmp = Convenience.merge2MWDTTypeValueVectors(classValueVect,vTmp);
				}
				tmpT = new TypeValues(vTmp);
				tmpVctr = new Vector();
				tmpVctr.addElement(tmpT);
				// Appends one row for this class to vFinal.
				vFinal = Convenience.merge2TypeValueVectors(vFinal,tmpVctr);
			}
		}
		return vFinal;
	}

	/**
	 * Installed products of the machine whose name matches tag exactly. tag is inlined through
	 * quoteLiteral, so a null tag matches the text 'null'.
	 */
	public Vector getPackageDetailsSummary(String tag)
		throws SQLException
	{
		String q = "Select m.name, m.Description,m.SKUNumber,m.Vendor, m.Version from "
			+ "dba.Product m,dba.UnitarycomputerSystem u, "
			+ "dba.InstalledProduct s where u.id$=? and m.id$ = s.Product "
			+ "and u.id$ = s.ComputerSystem and m.name = '"
			+ quoteLiteral(tag) + "' " + " and m.class$<30000 order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Binds fileName through the String overload of getComponentSummary. The query is not limited
	 * to the registered machine, so every LogicalFile row with that name is returned.
	 */
	public Vector getPackageFileDetailsSummary(String fileName)
		throws SQLException
	{
		String q = "Select y.name, y.FileSize, y.CreationDate, "
			+ "y.LastModified, y.LastAccessed from dba.LogicalFile y "
			+ "where name = ? ";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, fileName);
		return v;
	}

	/**
	 * Returns files of any product named tag, with no machine filter.
	 */
	public Vector getPackageFileSummary(String tag)
		throws SQLException
	{
		String q = "Select y.name from dba.Product m, dba.LogicalFile y, "
			+ "dba.ProductFile s where m.name=? and "
			+ " s.Product=m.id$ and "
			+ "  s.InstalledFile=y.id$ ";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, tag);
		return v;
	}

	/**
	 * Machine-level: names of installed products, sorted.
	 */
	public Vector getPackageSummary()
		throws SQLException
	{
		String q = "Select m.name from dba.Product m, dba.UnitaryComputerSystem u, "
			+ "dba.InstalledProduct s where u.id$=? and m.id$ = s.Product "
			+ "and u.id$ = s.ComputerSystem  and m.class$<30000 "
			+ "order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Has two query shapes: the component branch reads one port by id and adds DMASupport; the
	 * machine branch lists ports sorted by name.
	 */
	public Vector getParallelPortSummary()
		throws SQLException
	{
		String q = "Select m.Name,m.Address,m.InterruptLine "
			+ "from dba.ParallelPort m, dba.UnitaryComputerSystem u, "
			+ "dba.SystemDevice s where u.id$ = ? and s.PartComponent=m.id$ "
			+ "and s.GroupComponent=u.id$ and m.class$<30000 "
			+ "order by m.name";
		Vector v = new Vector();
		if (DepClassRowID != 0)
		{
			q = "Select Name,Address,m.InterruptLine,m.DMASupport from dba.ParallelPort m "
			  + "where m.id$=? ";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		else
		{
			v  = kInv.getComponentSummary (q, UCSOid);
		}
		return v;
	}

	/**
	 * Component-level: one power supply row by id.
	 */
	public Vector getPowerSupplySummary()
		throws SQLException
	{
		String q = "Select m.Type,m.InputVoltageCapability,"
			+ "m.Range1InputVolageLow,m.Range1InputVoltageHigh,"
			+ "m.Range1InputFrequencyLow,m.Range1InputFrequencyHigh,"
			+ "m.Range2InputVolageLow,m.Range2nputVoltageHigh,"
			+ "m.Range2InputFrequencyLow,m.Range2InputFrequencyHigh,"
			+ "m.ActiveInputVoltage,m.TypeOfRangeSwitching,m.TotalOutputPower "
			+ "from dba.MWPowerSupply m where m.id$=?";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * The component branch reads by id and also selects MaxClockSpeed; the machine branch joins
	 * through SystemDevice.
	 */
	public Vector getProcessorSummary()
		throws SQLException
	{
		String q = "Select m.DeviceID,m.Description,m.Family,"
			+ "m.OtherFamilyDescription,m.Role,m.UpgradeMethod, "
			+ "m.CurrentClockSpeed,m.DataWidth,m.AddressWidth,m.LoadPercentage,"
			+ "m.Stepping,m.ProcessorVersion "
			+ "from dba.MWProcessor m ,dba.UnitaryComputerSystem u,"
			+ "dba.SystemDevice s where u.id$ = ? "
			+ "and s.PartComponent=m.id$ and s.GroupComponent=u.id$ "
			+ " and m.class$<30000";
		Vector v = new Vector();
		if (DepClassRowID != 0) {
			q = "Select m.DeviceID,m.Description,m.Family,m.OtherFamilyDescription,"
				+ "m.Role,m.UpgradeMethod,m.MaxClockSpeed, m.CurrentClockSpeed,"
				+ "m.DataWidth,m.AddressWidth,m.LoadPercentage,m.Stepping, "
				+ "m.ProcessorVersion from dba.MWProcessor m where m.id$=? ";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		else {
			v  = kInv.getComponentSummary (q, UCSOid);
		}
		return v;
	}

	/**
	 * Delegates to getQueryResult on the handle while holding the instance lock.
	 */
	public synchronized String[] getQueryResult(int i) throws SQLException {
		String [] eachRow;
		eachRow = kInv.getQueryResult(i);
		return eachRow;
	}

	/**
	 * Machine-level: remote file systems with their directory paths, sorted by name.
	 */
	public Vector getRemoteFileSystemSummary()
		throws SQLException
	{
		String q = "Select m.name,m.description,m.root,"
			+ "m.blocksize,m.filesystemsize, "
			+ "m.RemoteDirectoryPath  from dba.mwRemotefilesystem m, "
			+ "dba.Unitarycomputersystem u, dba.HostedFileSystem s "
			+ "where u.id$=? and m.id$ = s.PartComponent and "
			+ "u.id$ = s.GroupComponent  and m.class$<30000 "
			+ "order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Machine-level: SCSI controllers through SystemDevice, with no class$ filter.
	 */
	public Vector getSCSIControllerSummary()
		throws SQLException
	{
		String q = "Select Identification,BusMaster,ControllerTimeouts,ProtectionManagement "
			+ "from dba.MWSCSIController m,dba.UnitaryComputerSystem u,"
			+ "dba.SystemDevice s "
			+ "where u.id$ = ? and s.PartComponent=m.id$ and s.GroupComponent=u.id$";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Reads the LockTable row keyed by the machine's own id.
	 */
	public Vector getScanTimeSummary()
		throws SQLException
	{
		String q = "Select modificationTime from dba.LockTable where id$=?";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Has two query shapes. The component branch reads one port by id, including SecuritySetting.
	 * The machine branch lists ports, adds connector pinouts from PhysicalConnector (linked by
	 * Realizes) with addupMWDTTypeValue, then strips id$ with removeID$. removeID$ runs even when
	 * no ports were found.
	 */
	public Vector getSerialPortSummary() throws SQLException {
		String q = "Select m.id$,m.Name,m.Address,m.InterruptLine,m.MaxBaudRate "
			+ "from dba.SerialPort m, dba.UnitaryComputerSystem u, "
			+ "dba.SystemDevice s where u.id$=? and m.id$=s.PartComponent and "
			+ "u.id$=s.GroupComponent  and m.class$<30000 order by m.name";
		Vector v = new Vector();
		if (DepClassRowID != 0)
		{
			q = "Select m.Name,m.Address,m.InterruptLine,m.MaxBaudRate,m.SecuritySetting "
				+ "from dba.SerialPort m where m.id$=? "
				+ "order by m.Name";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		else
		{
			Vector v1 = kInv.getComponentSummary (q, UCSOid);
			if (v1 != null && ! v1.isEmpty())
			{
				String q1 = "Select m.id$,p.ConnectorPinOut from dba.SerialPort m, "
				  		  + "dba.UnitaryComputerSystem u, dba.SystemDevice s, "
					      + "dba.PhysicalConnector p, dba.Realizes r "
				  		  + "where u.id$ = ? and s.PartComponent=m.id$ "
				  		  + "and s.GroupComponent=u.id$ and  p.id$=r.Dependent and m.id$=r.Antecedent";
				Vector v2 = new Vector();
				v2 = kInv.getComponentSummary (q1, UCSOid);
				if (v2 != null && ! v2.isEmpty()) {
					v1 = Convenience.addupMWDTTypeValue(v1, v2);
				}
			}
			v = Convenience.removeID$(v1);
		}
		return v;
	}

	/**
	 * Machine-level: server components linked through SystemComponent, sorted by name.
	 */
	public Vector getServerSummary()
		throws SQLException
	{
		String q = "Select m.name, m.InstallDate,m.Description  from dba.Server m,"
			+ "dba.UnitaryComputerSystem u,dba.SystemComponent s "
			+ "where u.id$ = ? and s.PartComponent=m.id$ and s.GroupComponent=u.id$ "
			+ "and m.class$<30000 order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Machine-level: shell drivers through InstalledDriver, sorted by name.
	 */
	public Vector getShellDriverSummary() throws SQLException {
		String q = "Select m.name,m.InstallDate,m.version,m.TargetOperatingSystem,m.IdentificationCode,"
			+ "m.Address, m.SerialNumber,m.BuildNumber, m.InterruptedLine1, m.InterruptedLine2, "
			+ "m.DMALine1, m.DMALine2, m.OSText,m.OSVersion,m.description "
			+ "from dba.ShellDriver m, dba.UnitaryComputerSystem u,"
			+ "dba.InstalledDriver s where u.id$=? and m.id$ = s.PartComponent "
			+ "and u.id$ = s.GroupComponent  and m.class$<30000 "
			+ "order by m.name";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Component-level: one software feature row by id.
	 */
	public Vector getSubComponentSoftwareSummary() throws SQLException {
		Vector v = new Vector();
		String q = "select m.Type,m.Vendor,m.Version,m.Description,m.IdentifyingNumber, "
		   	 + "m.LanguageEdition,m.InterfaceDescription,m.InterfaceVersion from "
		   	 + "dba.MWSoftwareFeature m  where m.id$=? ";
		if (DepClassRowID != 0) {
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		return v;
	}

	/**
	 * Component-level: one cache memory row by id.
	 */
	public Vector getSystemCacheSummary() throws SQLException {
		String q = "Select m.Level,m.cacheSpeed,m.Capacity,m.WritePolicy,m.ErrorMethodology,"
				+ "m.CacheType,m.LineSize,m.ReplacementPolicy,m.ReadPolicy,m.FlushTimer,"
				+ "m.Associativity from dba.MWCacheMemory m  where m.id$=?";
		Vector v = new Vector();
		if (DepClassRowID != 0) {
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		return v;
	}

	/**
	 * Component-level: contact fields read by id.
	 */
	public Vector getSystemContactInfoSummary() throws SQLException {
		Vector v = new Vector();
		String q = "select m.PrimaryOwnerName,m.PrimaryOwnerContact,m.ContactType  "
			+ " from  dba.SystemContactInfo m where m.id$=? ";
		if (DepClassRowID != 0) {
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		return v;
	}

	/**
	 * Component-level: enclosure row by id, with the class$ filter.
	 */
	public Vector getSystemEnclosureSummary() throws SQLException {
		Vector v = new Vector();
		String q = "select m.TypeOfRack,m.Tag,m.PowerState,m.BootUpState,m.ThermalState "
			+ " from dba.SystemEnclosure m where m.id$=?  and m.class$<30000";
		if (DepClassRowID != 0) {
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		return v;
	}

	/**
	 * Runs the same query either way; the machine branch looks up SystemHardwareSecurity using the
	 * machine's own id.
	 */
	public Vector getSystemHardwareSecuritySummary() throws SQLException {
		String q = "Select m.Password,m.PasswordStatus,"
			+ "m.KeyboardPassword,m.ResetCapability from dba.SystemHardwareSecurity m "
			+ "where m.id$ = ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0) {
			v  = kInv.getComponentSummary (q, DepClassRowID);
		}
		else {
			v = kInv.getComponentSummary (q, UCSOid);
		}
		return v;
	}

	/**
	 * Component-level: one DMAInfo row by id.
	 */
	public Vector getSystemResourceDMAInfoSummary() throws SQLException {
		String q = "Select m.TransferWidths,m.AddressSize,m.MaxTransferSize, "
				+ "m.ByteMode,m.WordMode,m.ChannelTiming, "
				+ "m.TypeCTiming,m.BusMaster,m.TransferPreference "
				+ "from dba.DMAInfo m where m.id$= ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v  = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Has two query shapes: the component branch reads slot capabilities by id; the machine branch
	 * joins through SystemPhysicalDevice and adds connector and voltage columns.
	 */
	public Vector getSystemSlotSummary() throws SQLException {
		Vector v = new Vector();
		String q;
		if (DepClassRowID != 0) {
			q = "select m.MaxDataWidth, m.PurposeDescription,m.Category,m.VirtualSlot,"
			  + "m.ResourceUserID,m.ThermalRating  "
			  + "from dba.MWSlot m where m.id$=? ";
			v = kInv.getComponentSummary (q, DepClassRowID);
		}
		else {
			q = "Select m.ConnectorType,m.MaxDataWidth,m.VccMixedVoltageSupport,"
				+ "m.VppMixedVoltageSupport,m.PurposeDescription,m.SlotLayout,m.Category,"
				+ "m.VirtualSlot,m.ResourceUserID,m.ThermalRating from dba.MWSlot m,"
				+ "dba.UnitaryComputerSystem u,dba.SystemPhysicalDevice s "
				+ "where u.id$ = ? and s.PartComponent=m.id$ and s.GroupComponent=u.id$";
			v  = kInv.getComponentSummary (q, UCSOid);
		}
		return v;
	}

	/**
	 * Component-level: one temperature sensor row by id.
	 */
	public Vector getTemperatureProbeSummary()
		throws SQLException
	{
		String q = "Select m.Status,m.Description,m.CurrentReading,"
			+ "m.NominalReading,m.NormalMax,m.NormalMin,m.MaxReadable,"
			+ "m.MinReadable,m.Resolution,m.Tolerance,m.Accuracy,"
			+ "m.LowerThresholdNonCritical,m.UpperThresholdNonCritical "
			+ "from dba.MWTemperatureSensor m where m.id$=?";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Returns the text after the last dot, or the whole name when it has no dot; null stays null.
	 */
	private String getTree(String machineName) {
		if(machineName == null) {
			return null;
		}
		return machineName.substring(machineName.lastIndexOf(".")+1);
	}

	/**
	 * Builds one row from the machine description, aliased ComputerType, plus the first
	 * OtherIdentifyingInfo, Model and Tag values of its physical components, aliased ModelNumber,
	 * ComputerModel and AssetTag. Here mergVect starts as an empty Vector, so a missing first row
	 * leaves an empty list rather than null.
	 */
	public Vector getUCSSummary() throws SQLException {
		String q = "Select Description as ComputerType from dba.UnitaryComputerSystem "
			+ "where id$=?";
		Vector mon = new Vector();
		Vector mergVect = new Vector();
		Vector result = new Vector();
		TypeValues retTV;
		TypeValues tmpTV;
		Vector tmpVect; // temp vector to get one attrib
		mon = kInv.getComponentSummary (q, UCSOid);
		if(!mon.isEmpty()) {
			tmpTV = (TypeValues)mon.elementAt(0);
			if(tmpTV !=null) {
				tmpVect = tmpTV.getmwdtObjects();
				mergVect = tmpVect;
			}
		}

		// Each aliased query keeps only the first physical component row; any further physical
		// devices are ignored.
		q = "Select p.OtherIdentifyingInfo as ModelNumber from dba.UnitaryComputerSystem u,"
			+ "dba.SystemPhysicalDevice s, dba.PhysicalComponent p where u.id$ = ? "
			+ "and s.PartComponent=p.id$ and s.GroupComponent=u.id$";
		// the result returned by the query
		Vector result1;
		result1 = kInv.getComponentSummary(q,UCSOid);
		if(!result1.isEmpty()){
			tmpTV = (TypeValues)result1.elementAt(0);
			if(tmpTV !=null) {
				tmpVect = tmpTV.getmwdtObjects();
				if(!tmpVect.isEmpty() && (MWDTTypeValue)tmpVect.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmpVect);
				}
			}
		}

		q = "Select p.Model as ComputerModel from dba.UnitaryComputerSystem u,"
			+ "dba.SystemPhysicalDevice s, dba.PhysicalComponent p where u.id$ = ? "
			+ "and s.PartComponent=p.id$ and s.GroupComponent=u.id$";
		// the result returned by the query
		result1 = kInv.getComponentSummary(q,UCSOid);
		if(!result1.isEmpty()){
			tmpTV = (TypeValues)result1.elementAt(0);
			if(tmpTV !=null) {
				tmpVect = tmpTV.getmwdtObjects();
				if(!tmpVect.isEmpty() && (MWDTTypeValue)tmpVect.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmpVect);
				}
			}
		}

		q = "Select p.Tag as AssetTag from dba.UnitaryComputerSystem u,"
			+ "dba.SystemPhysicalDevice s, dba.PhysicalComponent p where u.id$ = ? "
			+ "and s.PartComponent=p.id$ and s.GroupComponent=u.id$";
		// the result returned by the query
		result1 = kInv.getComponentSummary(q,UCSOid);
		if(!result1.isEmpty()){
			tmpTV = (TypeValues)result1.elementAt(0);
			if(tmpTV !=null) {
				tmpVect = tmpTV.getmwdtObjects();
				if(!tmpVect.isEmpty() && (MWDTTypeValue)tmpVect.elementAt(0)!=null) {
					mergVect = Convenience.merge2MWDTTypeValueVectors(mergVect,tmpVect);
				}
			}
		}

		// now add the merged vector of MWDTTypeValue
		// to the retuyrn vector
		result = new Vector();
		retTV = new TypeValues();
		retTV = new TypeValues(mergVect);
		result.addElement(retTV);

		return result;
	}

	/**
	 * Unlike the other component methods, it has no zero guard, so with DepClassRowID 0 it still
	 * queries InventoryName with id 0.
	 */
	public Vector getUserInformationSummary()
		throws SQLException
	{
		String q = "select m.Label from dba.InventoryName m where m.id$=?  and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Machine-level: users linked through UsedBy.
	 */
	public Vector getUserSummary() throws SQLException {
		String q = "Select m.name,m.Description  from dba.User m,"
			+ "dba.UnitaryComputerSystem u,dba.UsedBy s where u.id$=? "
			+ "and s.user=m.id$ and s.Computer=u.id$ and m.class$<30000";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Component-level: one video BIOS row by id.
	 */
	public Vector getVideoBIOSSummary()
		throws SQLException
	{
		String q = "Select m.Version,m.Manufacturer,m.InstallDate,m.IsShadowed "
				+ "from dba.VideoBIOSElement m where m.id$= ? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v  = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Component-level: one video output device row by id.
	 */
	public Vector getVideoOutputDeviceSummary()
		throws SQLException
	{
		String q = "Select   m.BuiltIn,m.Type,m.Color,m.Brightness,m.Contrast,m.Reference "
			+ "from dba.VideoOutputDevice m where m.id$=? ";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Component-level: one video controller row by id.
	 */
	public Vector getVideoSummary()
		throws SQLException
	{
		String q = "Select m.VideoMemoryType,m.MaxMemorySupported,"
			+ "m.CurrentBitsPerPixel,m.CurrentHorizontalResolution,"
			+ "m.CurrentVerticalResolution,m.Location,m.MaxRefreshRate,"
			+ "m.MinRefreshRate,m.CurrentRefreshRate,m.CurrentScanMode,"
			+ "m.CurrentNumberOfRows,m.CurrentNumberOfColumns,"
			+ "m.VideoArchitecture,m.VideoMode from dba.MWPCVideoController m "
	        + "where m.id$=?";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Component-level: one voltage sensor row by id.
	 */
	public Vector getVoltageProbeSummary()
		throws SQLException
	{
		String q = "Select m.Status,m.Description,m.CurrentReading,"
			+ "m.NominalReading,m.NormalMax,m.NormalMin,m.MaxReadable,"
			+ "m.MinReadable,m.Resolution,m.Tolerance,m.Accuracy,"
			+ "m.LowerThresholdNonCritical,m.UpperThresholdNonCritical "
			+ "from dba.VoltageSensor m where m.id$=?";
		Vector v = new Vector();
		if (DepClassRowID != 0)
			v = kInv.getComponentSummary (q, DepClassRowID);
		return v;
	}

	/**
	 * Aliases the LogicalDisk columns to VOLUMENAME and VOLUMESIZE.
	 */
	public Vector getVolumeSummary() throws SQLException {
		String q = "Select m.DeviceID as VOLUMENAME, m.NumberOfBlocks as VOLUMESIZE from "
			   + "dba.LogicalDisk m,dba.unitarycomputersystem u, dba.systemdevice s "
			   + "where u.id$=? and m.id$ = s.PartComponent and u.id$ = s.GroupComponent ";
		Vector v = new Vector();
		v = kInv.getComponentSummary (q, UCSOid);
		return v;
	}

	/**
	 * Joins DN and treeName with a dot and stores the id that findUCSoid returns in UCSOid, which
	 * every machine-level query binds. Example: "lab.corp" and "MYTREE" look up "lab.corp.MYTREE".
	 * A null DN or treeName becomes the text null in the name, through String.valueOf and
	 * StringBuffer.append.
	 */
	public void registerMachine(String DN, String treeName)
		throws Exception
	{
		String fullName = new StringBuffer(String.valueOf(DN)).append(".").append(treeName).toString();
		UCSOid = kInv.findUCSoid (fullName);

	}

}
