-- General Server Inventory Report: BIOS, computer, OS, processor, video, network adapter, IP and MAC address of each server named like WSPARAM.
select u.name as Server, u.Description as ComputerDescription,
 (select min(b.Manufacturer || ' ' || b.Version || ' ' || b.ReleaseDate) from dba.BIOS b, dba.InstalledBIOS s where s.GroupComponent = u.id$ and s.PartComponent = b.id$) as BIOS,
 (select min(o.name || ' ' || o.Version) from dba.OperatingSystem o, dba.InstalledOS s where s.GroupComponent = u.id$ and s.PartComponent = o.id$) as OperatingSystem,
 (select min(p.MaxClockSpeed) from dba.MWProcessor p, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = p.id$) as ProcessorSpeed,
 (select min(v.type) from dba.VideoAdapter v, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = v.id$) as VideoType,
 (select min(n.Description) from dba.NetworkAdapter n, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = n.id$) as NICType,
 (select min(a.Address) from dba.IPProtocolEndPoint a, dba.HostedAccessPoint h where h.Antecedent = u.id$ and h.Dependent = a.id$) as IPAddress,
 (select min(a.Address) from dba.EthernetProtocolEndPoint a, dba.HostedAccessPoint h where h.Antecedent = u.id$ and h.Dependent = a.id$) as MACAddress
from dba.UnitaryComputerSystem u where u.name like :WSPARAM order by u.name
