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
	Description VARCHAR(256), TotalVisibleMemorySize INT,
	NumberOfLicensedUsers VARCHAR(256), MaxNumberOfVolumes VARCHAR(256), RevisionLevel VARCHAR(256), SFTLevel VARCHAR(256), TTSLevel VARCHAR(256), NumberOfUsers VARCHAR(256), AccountingVersion VARCHAR(256), VAPVersion VARCHAR(256), QueuingVersion VARCHAR(256), PrintServerVersion VARCHAR(256), VirtualConsoleVersion VARCHAR(256), SecurityRestrictionLevel VARCHAR(256), InternetBridgeSupport VARCHAR(256));
-- The CIM class OperatingSystem yields the rows of its subclasses.
CREATE VIEW OperatingSystem AS SELECT id$, class$, name, OSType, Version, Description FROM MWOperatingSystem
	UNION ALL SELECT id$, class$, name, OSType, Version, Description FROM NetwareOperatingSystem;
CREATE TABLE BIOS(id$ INT PRIMARY KEY, class$ INT, BIOSIDBytes VARCHAR(64), Copyright VARCHAR(256), SerialNumber VARCHAR(64),
	Capacity INT, ReleaseDate VARCHAR(64), Version VARCHAR(64), Manufacturer VARCHAR(256), PrimaryBIOS INT,
	BIOSModel VARCHAR(256));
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
-- The classes and associations the inventory summary and query read (KyotoInventoryQuery).
CREATE TABLE MWBIOSFeature(id$ INT PRIMARY KEY, class$ INT, BIOSNumber VARCHAR(256), Characteristics VARCHAR(256), Description VARCHAR(256));
CREATE TABLE BusPort(id$ INT PRIMARY KEY, class$ INT, ProtocolSupported VARCHAR(256), Description VARCHAR(256), Signal VARCHAR(256), AddressBus VARCHAR(256), Isochronous VARCHAR(256), MaxWidth VARCHAR(256), MaxTransferRate VARCHAR(256), MaxNumberControlled VARCHAR(256), ConnectorType VARCHAR(256), ConnectorTypeDescription VARCHAR(256), ConnectorGender VARCHAR(256));
CREATE TABLE Bus(id$ INT PRIMARY KEY, class$ INT, Type VARCHAR(256), BusVersion VARCHAR(256), LastBus VARCHAR(256));
CREATE TABLE CDROMDrive(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), Description VARCHAR(256), DeviceID VARCHAR(256), Caption VARCHAR(256));
CREATE TABLE ComponentSystem(id$ INT PRIMARY KEY, class$ INT, PartComponent INT, GroupComponent INT);
CREATE TABLE MWLocalFileSystem(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), description VARCHAR(256), filesystemsize VARCHAR(256), availablespace VARCHAR(256), FileSystemLabel VARCHAR(256), BlockSize VARCHAR(256), root VARCHAR(256), NumberOfDisks VARCHAR(256), NumberOfCylinders VARCHAR(256), FileSystemType VARCHAR(256), VolumeSerialNumber VARCHAR(256));
CREATE TABLE FileStorage(id$ INT PRIMARY KEY, class$ INT, PartComponent INT, GroupComponent INT);
CREATE TABLE HostedFileSystem(id$ INT PRIMARY KEY, class$ INT, PartComponent INT, GroupComponent INT);
CREATE TABLE DMA(id$ INT PRIMARY KEY, class$ INT, Availability VARCHAR(256), BurstMode VARCHAR(256), Description VARCHAR(256));
CREATE TABLE DMIEnabled(id$ INT PRIMARY KEY, class$ INT, StatusInfo VARCHAR(256));
CREATE TABLE MWDiskDrive(id$ INT PRIMARY KEY, class$ INT, type VARCHAR(256), StorageInterfaceType VARCHAR(256), Description VARCHAR(256), MediaLoaded VARCHAR(256), RemovableDrive VARCHAR(256), RemovableMedia VARCHAR(256), DeviceID VARCHAR(256), LogicalUnitNumber VARCHAR(256), NumberOfCylinders VARCHAR(256), SectorsPerTrack VARCHAR(256), NumberOfHeads VARCHAR(256), CylinderPrecomp VARCHAR(256), CylinderLandingZone VARCHAR(256), SectorSize VARCHAR(256), TotalSize VARCHAR(256), NumberBadBlocks VARCHAR(256), NoPartitions VARCHAR(256), Location VARCHAR(256), SecuritySettings VARCHAR(256), Name VARCHAR(256), MaxMediaSize VARCHAR(256), maxNumberOfCylinders VARCHAR(256), NumberOfTracks VARCHAR(256));
CREATE TABLE Driver(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), InstallDate VARCHAR(256), version VARCHAR(256), TargetOperatingSystem VARCHAR(256), IdentificationCode VARCHAR(256), Address VARCHAR(256));
CREATE TABLE InstalledDriver(id$ INT PRIMARY KEY, class$ INT, PartComponent INT, GroupComponent INT);
CREATE TABLE DynamicStates(id$ INT PRIMARY KEY, class$ INT, ACLineStatus VARCHAR(256), DockingStatus VARCHAR(256));
CREATE TABLE CurrentSensor(id$ INT PRIMARY KEY, class$ INT, Status VARCHAR(256), Description VARCHAR(256), CurrentReading VARCHAR(256), NominalReading VARCHAR(256), NormalMax VARCHAR(256), NormalMin VARCHAR(256), MinReadable VARCHAR(256), Resolution VARCHAR(256), Tolerance VARCHAR(256), Accuracy VARCHAR(256), LowerThresholdNonCritical VARCHAR(256), UpperThresholdNonCritical VARCHAR(256), LowerThresholdCritical VARCHAR(256), UpperThresholdCritical VARCHAR(256), LowerThresholdFatal VARCHAR(256), UpperThresholdFatal VARCHAR(256), MaxReadable VARCHAR(256));
CREATE TABLE EnvironmentVariableSetting(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), value VARCHAR(256));
CREATE TABLE ElementSetting(id$ INT PRIMARY KEY, class$ INT, Setting INT, Element INT);
CREATE TABLE IRQ(id$ INT PRIMARY KEY, class$ INT, IRQNumber VARCHAR(256), Availability VARCHAR(256), TriggerType VARCHAR(256), Shareable VARCHAR(256), Description VARCHAR(256));
CREATE TABLE mwkeyboard(id$ INT PRIMARY KEY, class$ INT, description VARCHAR(256), deviceid VARCHAR(256), NumberOfFunctionKeys VARCHAR(256), Layout VARCHAR(256), TypeMaticRate VARCHAR(256), Delay VARCHAR(256), Type VARCHAR(256), subtype VARCHAR(256), SecuritySetting VARCHAR(256));
CREATE TABLE DirectorySpecification(id$ INT PRIMARY KEY, class$ INT, DirectoryType VARCHAR(256), Directorypatch VARCHAR(256));
CREATE TABLE MWPhysicalMemory(id$ INT PRIMARY KEY, class$ INT, Locator VARCHAR(256), BankLabel VARCHAR(256), Capacity VARCHAR(256), FormFactor VARCHAR(256), TotalWidth VARCHAR(256), DataWidth VARCHAR(256), MemoryType VARCHAR(256), TypeDetail VARCHAR(256), DeviceSetID VARCHAR(256), ErrorAccess VARCHAR(256), ErrorTransferSize VARCHAR(256), ErrorData VARCHAR(256), AdditionalErrorData VARCHAR(256), ErrorAddress VARCHAR(256), SystemLevelAddress VARCHAR(256), ErrorResolution VARCHAR(256), Speed VARCHAR(256), Partition VARCHAR(256), StartingAddress VARCHAR(256), EndingAddress VARCHAR(256), PositionInRow VARCHAR(256), InterleavePosition VARCHAR(256), DataDepth VARCHAR(256));
CREATE TABLE SystemPhysicalDevice(id$ INT PRIMARY KEY, class$ INT, PartComponent INT, GroupComponent INT);
CREATE TABLE DosStyleMemorySetting(id$ INT PRIMARY KEY, class$ INT, SettingID VARCHAR(256), HighMemoryUsed VARCHAR(256), TotalConventionalMemory VARCHAR(256), FreeConventionalMemory VARCHAR(256));
CREATE TABLE DOSOperatingSystem(id$ INT PRIMARY KEY, class$ INT);
CREATE TABLE DOSMemoryElementSetting(id$ INT PRIMARY KEY, class$ INT, Setting INT, Element INT);
CREATE TABLE ExtendedMemorySetting(id$ INT PRIMARY KEY, class$ INT, TotalExtendedMemory VARCHAR(256), FreeExtendedMemory VARCHAR(256), Version VARCHAR(256), A20Enabled VARCHAR(256), LargestBlock VARCHAR(256), DriverVersion VARCHAR(256), HMAAvailable VARCHAR(256), ExtendedMemoryManagerName VARCHAR(256), ExtendedMemoryManagerVersion VARCHAR(256));
CREATE TABLE ExpandedMemorySetting(id$ INT PRIMARY KEY, class$ INT, TotalExpandedMemory VARCHAR(256), FreeExpandedMemory VARCHAR(256), ExpandedMemoryManagerName VARCHAR(256), ExpandedMemoryManagerVersion VARCHAR(256), ExpandedMemoryPageFrameSize VARCHAR(256), ExpandedMemoryPageSize VARCHAR(256));
CREATE TABLE Memory(id$ INT PRIMARY KEY, class$ INT, NumberOfBlocks VARCHAR(256));
CREATE TABLE ComputerSystemMemory(id$ INT PRIMARY KEY, class$ INT, PartComponent INT, GroupComponent INT);
CREATE TABLE POTSModem(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), Caption VARCHAR(256), description VARCHAR(256), SystemName VARCHAR(256));
CREATE TABLE MWDesktopMonitor(id$ INT PRIMARY KEY, class$ INT, DeviceID VARCHAR(256), SystemName VARCHAR(256), MonitorDisplayType VARCHAR(256), Bandwidth VARCHAR(256));
CREATE TABLE MonitorResolution(id$ INT PRIMARY KEY, class$ INT, HorizontalResolution VARCHAR(256), VerticalResolution VARCHAR(256), RefreshRate VARCHAR(256), MinRefreshRate VARCHAR(256), MaxRefreshRate VARCHAR(256), ScanMode VARCHAR(256));
CREATE TABLE MonitorSetting(id$ INT PRIMARY KEY, class$ INT, Element INT, Setting INT);
CREATE TABLE VideoAdapter(id$ INT PRIMARY KEY, class$ INT, vesaSupport VARCHAR(256), vesaVersion VARCHAR(256), type VARCHAR(256), DACType VARCHAR(256), ChipSet VARCHAR(256), BIOSString VARCHAR(256));
CREATE TABLE MWPCVideoController(id$ INT PRIMARY KEY, class$ INT, VideoMemoryType VARCHAR(256), MaxMemorySupported VARCHAR(256), CurrentHorizontalResolution VARCHAR(256), CurrentVerticalResolution VARCHAR(256), Location VARCHAR(256), CurrentNumberOfRows VARCHAR(256), CurrentNumberOfColumns VARCHAR(256), VideoArchitecture VARCHAR(256), NumberOfColorPlanes VARCHAR(256), CurrentBitsPerPixel VARCHAR(256), MaxRefreshRate VARCHAR(256), MinRefreshRate VARCHAR(256), CurrentRefreshRate VARCHAR(256), CurrentScanMode VARCHAR(256), VideoMode VARCHAR(256));
CREATE TABLE MWPointingDevice(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), NumberOfButtons VARCHAR(256), PortName VARCHAR(256), IRQ VARCHAR(256), PointingType VARCHAR(256), Interface VARCHAR(256), SecuritySettings VARCHAR(256));
CREATE TABLE DeviceSoftware(id$ INT PRIMARY KEY, class$ INT, Dependent INT, Antecedent INT);
CREATE TABLE NetworkAdapter(id$ INT PRIMARY KEY, class$ INT, Description VARCHAR(256));
CREATE TABLE OperatingSystemSetting(id$ INT PRIMARY KEY, class$ INT, CodePage VARCHAR(256));
CREATE TABLE OSElementSetting(id$ INT PRIMARY KEY, class$ INT, Setting INT, Element INT);
CREATE TABLE NTService(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), status VARCHAR(256), StartMode VARCHAR(256), Started VARCHAR(256));
CREATE TABLE HostedService(id$ INT PRIMARY KEY, class$ INT, Dependent INT, Antecedent INT);
CREATE TABLE NetworkAdapterDriver(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), version VARCHAR(256), description VARCHAR(256), size VARCHAR(256), interfaceType VARCHAR(256), interfaceversion VARCHAR(256), interfaceDescription VARCHAR(256));
CREATE TABLE NetworkAdapterHardware(id$ INT PRIMARY KEY, class$ INT, Topology VARCHAR(256), trasmissionCapability VARCHAR(256), RamSize VARCHAR(256), BusType VARCHAR(256), BusWidth VARCHAR(256));
CREATE TABLE IPNetwork(id$ INT PRIMARY KEY, class$ INT, SubnetMask VARCHAR(256));
CREATE TABLE InIPNetwork(id$ INT PRIMARY KEY, class$ INT, GroupComponent INT, PartComponent INT);
CREATE TABLE DNSName(id$ INT PRIMARY KEY, class$ INT, label VARCHAR(256));
CREATE TABLE designates(id$ INT PRIMARY KEY, class$ INT, Designation INT, Host INT);
CREATE TABLE LogicalFile(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256));
CREATE TABLE ProductFile(id$ INT PRIMARY KEY, class$ INT, Product INT, InstalledFile INT);
CREATE TABLE ParallelPort(id$ INT PRIMARY KEY, class$ INT, Name VARCHAR(256), Address VARCHAR(256), InterruptLine VARCHAR(256), DMASupport VARCHAR(256));
CREATE TABLE MWPowerSupply(id$ INT PRIMARY KEY, class$ INT, Type VARCHAR(256), InputVoltageCapability VARCHAR(256), Range1InputVolageLow VARCHAR(256), Range1InputVoltageHigh VARCHAR(256), Range1InputFrequencyLow VARCHAR(256), Range1InputFrequencyHigh VARCHAR(256), Range2InputVolageLow VARCHAR(256), Range2nputVoltageHigh VARCHAR(256), Range2InputFrequencyLow VARCHAR(256), Range2InputFrequencyHigh VARCHAR(256), ActiveInputVoltage VARCHAR(256), TypeOfRangeSwitching VARCHAR(256), TotalOutputPower VARCHAR(256));
CREATE TABLE mwRemotefilesystem(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), description VARCHAR(256), root VARCHAR(256), blocksize VARCHAR(256), filesystemsize VARCHAR(256), RemoteDirectoryPath VARCHAR(256));
CREATE TABLE MWSCSIController(id$ INT PRIMARY KEY, class$ INT);
CREATE TABLE SerialPort(id$ INT PRIMARY KEY, class$ INT, Name VARCHAR(256), Address VARCHAR(256), InterruptLine VARCHAR(256), MaxBaudRate VARCHAR(256), SecuritySetting VARCHAR(256));
CREATE TABLE PhysicalConnector(id$ INT PRIMARY KEY, class$ INT, ConnectorPinOut VARCHAR(256));
CREATE TABLE Realizes(id$ INT PRIMARY KEY, class$ INT, Dependent INT, Antecedent INT);
CREATE TABLE Server(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), InstallDate VARCHAR(256), Description VARCHAR(256));
CREATE TABLE SystemComponent(id$ INT PRIMARY KEY, class$ INT, PartComponent INT, GroupComponent INT);
CREATE TABLE ShellDriver(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), InstallDate VARCHAR(256), version VARCHAR(256), TargetOperatingSystem VARCHAR(256), IdentificationCode VARCHAR(256), Address VARCHAR(256), SerialNumber VARCHAR(256), BuildNumber VARCHAR(256), InterruptedLine1 VARCHAR(256), InterruptedLine2 VARCHAR(256), DMALine1 VARCHAR(256), DMALine2 VARCHAR(256), OSText VARCHAR(256), OSVersion VARCHAR(256), description VARCHAR(256));
CREATE TABLE MWSoftwareFeature(id$ INT PRIMARY KEY, class$ INT, Type VARCHAR(256), Vendor VARCHAR(256), Version VARCHAR(256), Description VARCHAR(256), IdentifyingNumber VARCHAR(256), LanguageEdition VARCHAR(256), InterfaceDescription VARCHAR(256), InterfaceVersion VARCHAR(256));
CREATE TABLE MWCacheMemory(id$ INT PRIMARY KEY, class$ INT, Level VARCHAR(256), cacheSpeed VARCHAR(256), Capacity VARCHAR(256), WritePolicy VARCHAR(256), ErrorMethodology VARCHAR(256), CacheType VARCHAR(256), LineSize VARCHAR(256), ReplacementPolicy VARCHAR(256), ReadPolicy VARCHAR(256), FlushTimer VARCHAR(256), Associativity VARCHAR(256));
CREATE TABLE SystemContactInfo(id$ INT PRIMARY KEY, class$ INT, PrimaryOwnerName VARCHAR(256), PrimaryOwnerContact VARCHAR(256), ContactType VARCHAR(256));
CREATE TABLE SystemEnclosure(id$ INT PRIMARY KEY, class$ INT, TypeOfRack VARCHAR(256), Tag VARCHAR(256), PowerState VARCHAR(256), BootUpState VARCHAR(256), ThermalState VARCHAR(256));
CREATE TABLE SystemHardwareSecurity(id$ INT PRIMARY KEY, class$ INT, Password VARCHAR(256), PasswordStatus VARCHAR(256), KeyboardPassword VARCHAR(256), ResetCapability VARCHAR(256));
CREATE TABLE DMAInfo(id$ INT PRIMARY KEY, class$ INT, TransferWidths VARCHAR(256), AddressSize VARCHAR(256), MaxTransferSize VARCHAR(256), ByteMode VARCHAR(256), WordMode VARCHAR(256), ChannelTiming VARCHAR(256), TypeCTiming VARCHAR(256), BusMaster VARCHAR(256), TransferPreference VARCHAR(256));
CREATE TABLE MWSlot(id$ INT PRIMARY KEY, class$ INT, MaxDataWidth VARCHAR(256), PurposeDescription VARCHAR(256), Category VARCHAR(256), VirtualSlot VARCHAR(256), ResourceUserID VARCHAR(256), ThermalRating VARCHAR(256), ConnectorType VARCHAR(256), VccMixedVoltageSupport VARCHAR(256), VppMixedVoltageSupport VARCHAR(256), SlotLayout VARCHAR(256));
CREATE TABLE MWTemperatureSensor(id$ INT PRIMARY KEY, class$ INT, Status VARCHAR(256), Description VARCHAR(256), CurrentReading VARCHAR(256), NominalReading VARCHAR(256), NormalMax VARCHAR(256), NormalMin VARCHAR(256), MaxReadable VARCHAR(256), MinReadable VARCHAR(256), Resolution VARCHAR(256), Tolerance VARCHAR(256), Accuracy VARCHAR(256), LowerThresholdNonCritical VARCHAR(256), UpperThresholdNonCritical VARCHAR(256));
CREATE TABLE PhysicalComponent(id$ INT PRIMARY KEY, class$ INT, OtherIdentifyingInfo VARCHAR(256), Model VARCHAR(256), Tag VARCHAR(256));
CREATE TABLE InventoryName(id$ INT PRIMARY KEY, class$ INT, Label VARCHAR(256));
CREATE TABLE User(id$ INT PRIMARY KEY, class$ INT, name VARCHAR(256), Description VARCHAR(256));
CREATE TABLE UsedBy(id$ INT PRIMARY KEY, class$ INT, User INT, Computer INT);
CREATE TABLE VideoBIOSElement(id$ INT PRIMARY KEY, class$ INT, Version VARCHAR(256), Manufacturer VARCHAR(256), InstallDate VARCHAR(256), IsShadowed VARCHAR(256));
CREATE TABLE VideoOutputDevice(id$ INT PRIMARY KEY, class$ INT, BuiltIn VARCHAR(256), Type VARCHAR(256), Color VARCHAR(256), Brightness VARCHAR(256), Contrast VARCHAR(256), Reference VARCHAR(256));
CREATE TABLE VoltageSensor(id$ INT PRIMARY KEY, class$ INT, Status VARCHAR(256), Description VARCHAR(256), CurrentReading VARCHAR(256), NominalReading VARCHAR(256), NormalMax VARCHAR(256), NormalMin VARCHAR(256), MaxReadable VARCHAR(256), MinReadable VARCHAR(256), Resolution VARCHAR(256), Tolerance VARCHAR(256), Accuracy VARCHAR(256), LowerThresholdNonCritical VARCHAR(256), UpperThresholdNonCritical VARCHAR(256));
CREATE TABLE LogicalDisk(id$ INT PRIMARY KEY, class$ INT, DeviceID VARCHAR(256), NumberOfBlocks VARCHAR(256));
-- The path from each class to its machine: fromClass.id$ = association.fromAttribute and
-- association.ToAttribute = toClass.id$.
CREATE TABLE UCSAssociation(fromClass VARCHAR(128), toClass VARCHAR(128), association VARCHAR(128), fromAttribute VARCHAR(128),
	ToAttribute VARCHAR(128));
INSERT INTO UCSAssociation VALUES('MWOperatingSystem', 'UnitaryComputerSystem', 'InstalledOS', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('NetWareOperatingSystem', 'UnitaryComputerSystem', 'InstalledOS', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('EthernetProtocolEndPoint', 'UnitaryComputerSystem', 'HostedAccessPoint', 'Dependent', 'Antecedent');
INSERT INTO UCSAssociation VALUES('IPXProtocolEndPoint', 'UnitaryComputerSystem', 'HostedAccessPoint', 'Dependent', 'Antecedent');
INSERT INTO UCSAssociation VALUES('BIOS', 'UnitaryComputerSystem', 'InstalledBIOS', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('MWProcessor', 'UnitaryComputerSystem', 'SystemDevice', 'PartComponent', 'GroupComponent');
INSERT INTO UCSAssociation VALUES('IPProtocolEndPoint', 'UnitaryComputerSystem', 'HostedAccessPoint', 'Dependent', 'Antecedent');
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
