-- Asset Management Report: BIOS, computer, processor and OS of each server named like WSPARAM.
select u.name as Server, u.Description as ComputerDescription, u.PrimaryOwnerName as Owner,
 (select min(b.SerialNumber) from dba.BIOS b, dba.InstalledBIOS s where s.GroupComponent = u.id$ and s.PartComponent = b.id$) as BIOSSerialNumber,
 (select min(b.ReleaseDate) from dba.BIOS b, dba.InstalledBIOS s where s.GroupComponent = u.id$ and s.PartComponent = b.id$) as BIOSReleaseDate,
 (select min(p.Family) from dba.MWProcessor p, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = p.id$) as ProcessorFamily,
 (select min(o.name || ' ' || o.Version) from dba.OperatingSystem o, dba.InstalledOS s where s.GroupComponent = u.id$ and s.PartComponent = o.id$) as OperatingSystem
from dba.UnitaryComputerSystem u where u.name like :WSPARAM order by u.name
