-- The inventory database zeninv, owner dba. Created by the SQL driver stand-in when a program first
-- opens it. Object tables carry id$ (from the sequence s$id) and class$ (the scanner's tag; 30000 and
-- up for DMI groups); association tables join two id$ values. The storer fills them through
-- map.ser/Association.ser (025's StorerMap.txt), whose classes and columns must stand here.
-- OSNAME is not here: the upgrade utility DBUpgrade adds it.
CREATE SCHEMA IF NOT EXISTS dba;
SET SCHEMA dba;
CREATE SEQUENCE s$id;
CREATE TABLE sysinfo(case_sensitivity VARCHAR(3));
INSERT INTO sysinfo VALUES('OFF');
CREATE TABLE UnitaryComputerSystem(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(512), Description VARCHAR(256),
	PrimaryOwnerName VARCHAR(256), PrimaryOwnerContact VARCHAR(256));
CREATE TABLE MWOperatingSystem(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), OSType INT, Version VARCHAR(64),
	Description VARCHAR(256), TotalVisibleMemorySize INT);
CREATE TABLE NetwareOperatingSystem(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), OSType INT, Version VARCHAR(64),
	Description VARCHAR(256), TotalVisibleMemorySize INT);
-- The CIM class OperatingSystem yields the rows of its subclasses.
CREATE VIEW OperatingSystem AS SELECT id$, class$, name, OSType, Version, Description FROM MWOperatingSystem
	UNION ALL SELECT id$, class$, name, OSType, Version, Description FROM NetwareOperatingSystem;
CREATE TABLE BIOS(id$ INT PRIMARY KEY, class$ INT, BIOSIDBytes VARCHAR(64), Copyright VARCHAR(256), SerialNumber VARCHAR(64),
	Capacity INT, ReleaseDate VARCHAR(64), Version VARCHAR(64), Manufacturer VARCHAR(256), PrimaryBIOS INT);
CREATE TABLE MWProcessor(id$ INT PRIMARY KEY, class$ INT, DeviceID VARCHAR(64), Description VARCHAR(256), Family INT,
	OtherFamilyDescription VARCHAR(256), Role VARCHAR(64), UpgradeMethod INT, MaxClockSpeed INT, CurrentClockSpeed INT,
	DataWidth INT, AddressWidth INT, LoadPercentage INT, Stepping VARCHAR(64), ProcessorVersion VARCHAR(64));
CREATE TABLE IPProtocolEndpoint(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), Address VARCHAR(64));
CREATE TABLE EthernetProtocolEndpoint(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), Address VARCHAR(64));
CREATE TABLE IPXProtocolEndpoint(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), Address VARCHAR(64));
CREATE TABLE Product(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), Description VARCHAR(256), SKUNumber VARCHAR(64),
	Vendor VARCHAR(256), Version VARCHAR(64));
CREATE TABLE InventoryScanner(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), LastScanDate VARCHAR(64), Version VARCHAR(64));
CREATE TABLE ConfigurationFile(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), contents CLOB, FileSize INT, CreationDate VARCHAR(64));
CREATE TABLE ComponentID(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), InstallDate VARCHAR(64), IdentifyingNumber VARCHAR(64),
	Vendor VARCHAR(256), Version VARCHAR(64), Verify INT);
CREATE TABLE InstalledOS(id$ INT PRIMARY KEY, class$ INT, GroupComponent INT, PartComponent INT);
CREATE TABLE InstalledBIOS(id$ INT PRIMARY KEY, class$ INT, GroupComponent INT, PartComponent INT);
CREATE TABLE SystemDevice(id$ INT PRIMARY KEY, class$ INT, GroupComponent INT, PartComponent INT);
CREATE TABLE HostedAccessPoint(id$ INT PRIMARY KEY, class$ INT, Antecedent INT, Dependent INT);
CREATE TABLE InstalledProduct(id$ INT PRIMARY KEY, class$ INT, ComputerSystem INT, Product INT);
CREATE TABLE ComponentIDSystem(id$ INT PRIMARY KEY, class$ INT, Antecedent INT, Dependent INT, DepClassName VARCHAR(128));
CREATE TABLE DMITable(id$ INT PRIMARY KEY, class$ INT, machineID INT, tag INT, className VARCHAR(256), attribName VARCHAR(256),
	attribValue VARCHAR(1024));
CREATE TABLE DeleteTable(id$ INT PRIMARY KEY, viewName VARCHAR(128), machineID INT, oid INT, presenceFlag INT, newFlag INT);
CREATE TABLE LockTable(id$ INT PRIMARY KEY, busyFlag INT, modificationtime BIGINT);
CREATE TABLE Action(Name VARCHAR(256), Version VARCHAR(64));
-- The path from each class to its machine: fromClass.id$ = association.fromAttribute and
-- association.ToAttribute = toClass.id$.
CREATE TABLE UCSAssociation(fromClass VARCHAR(128), toClass VARCHAR(128), association VARCHAR(128), fromAttribute VARCHAR(128),
	ToAttribute VARCHAR(128));
INSERT INTO UCSAssociation VALUES('MWOperatingSystem', 'UnitaryComputerSystem', 'InstalledOS', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('NetwareOperatingSystem', 'UnitaryComputerSystem', 'InstalledOS', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('EthernetProtocolEndpoint', 'UnitaryComputerSystem', 'HostedAccessPoint', 'Dependent', 'Antecedent');
INSERT INTO UCSAssociation VALUES('IPXProtocolEndpoint', 'UnitaryComputerSystem', 'HostedAccessPoint', 'Dependent', 'Antecedent');
INSERT INTO UCSAssociation VALUES('BIOS', 'UnitaryComputerSystem', 'InstalledBIOS', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('MWProcessor', 'UnitaryComputerSystem', 'SystemDevice', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('IPProtocolEndpoint', 'UnitaryComputerSystem', 'HostedAccessPoint', 'Dependent', 'Antecedent');
INSERT INTO UCSAssociation VALUES('Product', 'UnitaryComputerSystem', 'InstalledProduct', 'Product', 'ComputerSystem');
INSERT INTO UCSAssociation VALUES('InventoryScanner', 'UnitaryComputerSystem', 'InstalledProduct', 'Product', 'ComputerSystem');
-- The procedures: c$<T>(OUT id) creates a row and returns its id$, d$<T>(id) deletes it with the
-- association rows that point at it.
CREATE ALIAS n$DeleteTable FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.n$DeleteTable";
CREATE ALIAS c$DMITable FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$DMITable";
CREATE ALIAS d$DMITable FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$DMITable";
CREATE ALIAS c$UnitaryComputerSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$UnitaryComputerSystem";
CREATE ALIAS d$UnitaryComputerSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$UnitaryComputerSystem";
CREATE ALIAS c$MWOperatingSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$MWOperatingSystem";
CREATE ALIAS d$MWOperatingSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$MWOperatingSystem";
CREATE ALIAS c$BIOS FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$BIOS";
CREATE ALIAS d$BIOS FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$BIOS";
CREATE ALIAS c$MWProcessor FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$MWProcessor";
CREATE ALIAS d$MWProcessor FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$MWProcessor";
CREATE ALIAS c$IPProtocolEndpoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$IPProtocolEndpoint";
CREATE ALIAS d$IPProtocolEndpoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$IPProtocolEndpoint";
CREATE ALIAS c$Product FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$Product";
CREATE ALIAS d$Product FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$Product";
CREATE ALIAS c$InventoryScanner FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$InventoryScanner";
CREATE ALIAS d$InventoryScanner FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$InventoryScanner";
CREATE ALIAS c$ConfigurationFile FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$ConfigurationFile";
CREATE ALIAS d$ConfigurationFile FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$ConfigurationFile";
CREATE ALIAS c$ComponentID FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$ComponentID";
CREATE ALIAS d$ComponentID FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$ComponentID";
CREATE ALIAS c$InstalledOS FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$InstalledOS";
CREATE ALIAS d$InstalledOS FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$InstalledOS";
CREATE ALIAS c$InstalledBIOS FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$InstalledBIOS";
CREATE ALIAS d$InstalledBIOS FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$InstalledBIOS";
CREATE ALIAS c$SystemDevice FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$SystemDevice";
CREATE ALIAS d$SystemDevice FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$SystemDevice";
CREATE ALIAS c$HostedAccessPoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$HostedAccessPoint";
CREATE ALIAS d$HostedAccessPoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$HostedAccessPoint";
CREATE ALIAS c$InstalledProduct FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$InstalledProduct";
CREATE ALIAS d$InstalledProduct FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$InstalledProduct";
CREATE ALIAS c$ComponentIDSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$ComponentIDSystem";
CREATE ALIAS d$ComponentIDSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$ComponentIDSystem";
CREATE ALIAS c$NetwareOperatingSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$NetwareOperatingSystem";
CREATE ALIAS d$NetwareOperatingSystem FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$NetwareOperatingSystem";
CREATE ALIAS c$EthernetProtocolEndpoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$EthernetProtocolEndpoint";
CREATE ALIAS d$EthernetProtocolEndpoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$EthernetProtocolEndpoint";
CREATE ALIAS c$IPXProtocolEndpoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.c$IPXProtocolEndpoint";
CREATE ALIAS d$IPXProtocolEndpoint FOR "com.novell.managewise.server.inventory.database.InventoryProcedures.d$IPXProtocolEndpoint";
